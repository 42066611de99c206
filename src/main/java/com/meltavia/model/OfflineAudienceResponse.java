package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for one user of a department's audience: who they are, their role, and the
 * classrooms (with subjects) they are assigned to. As the response of the audience download it
 * carries the departments (by id) whose audience it brings; storing it with copyToRealmOrUpdate
 * gives those stored departments their audience.
 */
public class OfflineAudienceResponse extends RealmObject {
    private String status;

    private RealmList<Department2> departments;

    @SerializedName("institute_user_id")
    private int instituteUserId;

    @SerializedName("role_id")
    private int roleId;

    private String name;

    private String city;

    @SerializedName("photo_url")
    private String photoUrl;

    private RealmList<ClassRecord> classrooms;

    public int getInstituteUserId() {
        return instituteUserId;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * A student's id is their institute user id.
     */
    public int getStudentId() {
        return instituteUserId;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public RealmList<ClassRecord> getClassrooms() {
        return classrooms;
    }
}
