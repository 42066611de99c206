/*
 * Realm model for an institute filled from JSON, holding its id, name, department list and year
 * id.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.InstituteRecordRealmProxyInterface;

public class InstituteRecord extends RealmObject implements InstituteRecordRealmProxyInterface {
    /**
     * Gson fills this from the JSON key i_id; AcademicSpinnerHelper compares its text with the
     * institute_id pref.
     */
    @SerializedName("i_id")
    private int instituteId;

    @SerializedName("name")
    private String instituteName;

    /**
     * No SerializedName, so Gson matches the JSON key departments; realmSet$departments takes a
     * raw RealmList.
     */
    private RealmList<Department2> departments;

    /**
     * The academic year this record belongs to; DatabaseUtils.getAudienceCount queries it.
     */
    @SerializedName("year_id")
    private String yearId;


    /**
     * Reads through realmGet$instituteId, so a managed Realm proxy can supply the stored value.
     */
    public int getInstituteId() {
        return realmGet$instituteId();
    }



    /**
     * Returns the stored list as set by realmSet$departments(RealmList). AcademicSpinnerHelper checks it for null and
     * empty before use.
     */
    public RealmList<Department2> getDepartments() {
        return realmGet$departments();
    }


    @Override
    public void realmSet$instituteId(int instituteId) {
        this.instituteId = instituteId;
    }

    @Override
    public void realmSet$departments(RealmList departments) {
        this.departments = departments;
    }

    @Override
    public void realmSet$instituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    @Override
    public int realmGet$instituteId() {
        return instituteId;
    }

    @Override
    public String realmGet$instituteName() {
        return instituteName;
    }

    @Override
    public RealmList realmGet$departments() {
        return departments;
    }
}
