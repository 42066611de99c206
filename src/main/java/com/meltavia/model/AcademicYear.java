/*
 * Realm-stored academic year with its id, name, start and end dates and the departments it
 * contains; the getters only read the stored values.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for one academic year of an institute and the departments it has.
 */
public class AcademicYear extends RealmObject {
    private int id;

    private String name;

    /**
     * The JSON keys start_date and end_date map onto these camel-case fields.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    private RealmList<Department> departments;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public RealmList<Department> getDepartments() {
        return departments;
    }
}
