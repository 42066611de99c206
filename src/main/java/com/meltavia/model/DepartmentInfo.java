package com.meltavia.model;

/**
 * A department as the department pickers and the download dialog list it: id and name, whether it
 * is checked for download, and the list position and department a download result refers to.
 */
public class DepartmentInfo {
    private int id;
    private String name;
    private boolean checked;
    private int position;
    private int departmentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The department a download result was reported for.
     */
    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }
}
