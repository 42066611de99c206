package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a teacher of a classroom (ClassRecord "class_teachers").
 */
public class ClassMember extends RealmObject {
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
