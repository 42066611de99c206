package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.bv;

/**
 * Realm object for an institute and its departments. a is overloaded by argument type to set the
 * id, the name or the department list.
 */
public class InstituteRecord extends RealmObject implements bv {
    @SerializedName("i_id")
    private int instituteId;

    @SerializedName("name")
    private String instituteName;

    private RealmList<Department2> departments;

    /**
     * The academic year this record belongs to; DatabaseUtils.getLectureCount queries it.
     */
    @SerializedName("year_id")
    private String yearId;


    public int getInstituteId() {
        return c();
    }



    /**
     * Returns the stored list as set by a(RealmList). AcademicSpinnerHelper checks it for null and
     * empty before use.
     */
    public RealmList<Department2> getDepartments() {
        return e();
    }


    @Override
    public void a(int instituteId) {
        this.instituteId = instituteId;
    }

    @Override
    public void a(RealmList departments) {
        this.departments = departments;
    }

    @Override
    public void a(String instituteName) {
        this.instituteName = instituteName;
    }

    @Override
    public int c() {
        return instituteId;
    }

    @Override
    public String d() {
        return instituteName;
    }

    @Override
    public RealmList e() {
        return departments;
    }
}
