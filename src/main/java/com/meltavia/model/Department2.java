package com.meltavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm object for a department of the offline organisation data ("OfflineDepartmentResponse"):
 * its standards, its classrooms and its audience (the users, each with the classrooms and
 * subjects they are assigned to).
 */
public class Department2 extends RealmObject {
    @PrimaryKey
    private int id;

    private String name;

    private FacultyInfo owner;

    private RealmList<OfflineAudienceResponse> audience;

    private RealmList<ClassRecord> classrooms;

    private RealmList<UserRecord> standards;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDepartmentId() {
        return id;
    }

    public String getDepartmentName() {
        return name;
    }

    public FacultyInfo getOwner() {
        return owner;
    }

    public RealmList<UserRecord> getStandards() {
        return standards;
    }

    /**
     * The classrooms of this department; getChildren() and getClassQueryList() return the same
     * list.
     */
    public RealmList<ClassRecord> getClasses() {
        return classrooms;
    }

    public RealmList<ClassRecord> getChildren() {
        return classrooms;
    }

    public RealmList<ClassRecord> getClassQueryList() {
        return classrooms;
    }

    /**
     * The audience of this department; the other audience getters below return the same list,
     * which is queried by member fields ("role_id") and by assignment ("classrooms.class_id").
     */
    public RealmList<OfflineAudienceResponse> getMembers() {
        return audience;
    }

    public RealmList<OfflineAudienceResponse> getAssignments() {
        return audience;
    }

    public RealmList<OfflineAudienceResponse> getClassroomEntries() {
        return audience;
    }

    public RealmList<OfflineAudienceResponse> getClassSubjectMappings() {
        return audience;
    }

    public RealmList<OfflineAudienceResponse> getSubjectQueryList() {
        return audience;
    }
}
