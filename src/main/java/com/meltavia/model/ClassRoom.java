package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for the stored classroom listing of an institute ("i_id"): the default classrooms
 * and the classrooms the user created.
 */
public class ClassRoom extends RealmObject {
    @SerializedName("i_id")
    private String instituteId;

    @SerializedName("default_class")
    private RealmList<DefaultClassObj> defaultClasses;

    @SerializedName("created_class")
    private RealmList<CreatedClassObj> createdClasses;

    public RealmList<DefaultClassObj> getDefaultClasses() {
        return defaultClasses;
    }

    public RealmList<CreatedClassObj> getCreatedClasses() {
        return createdClasses;
    }
}
