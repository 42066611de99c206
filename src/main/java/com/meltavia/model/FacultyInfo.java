package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for the faculty member who owns a department (Department2 "owner").
 */
public class FacultyInfo extends RealmObject {
    @SerializedName("institute_user_id")
    private int instituteUserId;

    private String name;

    public int getInstituteUserId() {
        return instituteUserId;
    }

    public String getName() {
        return name;
    }
}
