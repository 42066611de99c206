package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a department within an academic year, with its study-material counts.
 */
public class Department extends RealmObject {
    private int id;

    private String name;

    @SerializedName("total_materials")
    private String totalMaterials;

    @SerializedName("new_materials")
    private String newMaterials;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotalMaterials() {
        return totalMaterials;
    }

    public String getNewMaterials() {
        return newMaterials;
    }
}
