package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for a classroom of a department ("OfflineClassroomResponse"): its standard, its
 * subjects and teachers, and the rights the user has in it. In the server's terms a classroom is
 * also a department, so getClassroomId() and getDepartmentId() both give its id.
 */
public class ClassRecord extends RealmObject {
    @SerializedName("class_id")
    private int classId;

    @SerializedName("class_name")
    private String className;

    private boolean isClassRoomSetup;

    private RealmList<SectionRecord> subjects;

    private RealmList<SectionRecord> subjects2;

    @SerializedName("class_teachers")
    private RealmList<ClassMember> classTeachers;

    @SerializedName("roll_no")
    private String rollNo;

    private String rights;

    @SerializedName("standard_id")
    private int standardId;

    private boolean selectable;

    private boolean enabled;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassroomId() {
        return classId;
    }

    public int getDepartmentId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getStandardId() {
        return standardId;
    }

    public RealmList<SectionRecord> getSubjects() {
        return subjects;
    }

    public void setSubjects(RealmList<SectionRecord> subjects) {
        this.subjects = subjects;
    }

    /**
     * The second subject list, as the sections of this classroom.
     */
    public RealmList<SectionRecord> getSections() {
        return subjects2;
    }

    public RealmList<ClassMember> getClassTeachers() {
        return classTeachers;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getRights() {
        return rights;
    }

    public boolean isClassRoomSetup() {
        return isClassRoomSetup;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
