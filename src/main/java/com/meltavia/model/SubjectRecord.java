/*
 * Realm model for one subject parsed from JSON, with an int id, a name and an int sort value.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SubjectRecordRealmProxyInterface;

/**
 * Realm object for one subject. realmSet$subjectId(int) writes subjectId, realmSet$subjectName(String)
 * writes subjectName and realmSet$sortOrder(int) writes sortOrder, whatever the parameters are named.
 */
public class SubjectRecord extends RealmObject implements SubjectRecordRealmProxyInterface {
    /**
     * JSON subjectteacher_id fills subjectId, subjectteacher_name fills subjectName and
     * institute_user_id fills sortOrder.
     */
    @SerializedName("subjectteacher_id")
    private int subjectId;

    @SerializedName("subjectteacher_name")
    private String subjectName;

    @SerializedName("institute_user_id")
    private int sortOrder;

    /**
     * subjectId has no named getter; it is read only through realmGet$subjectId().
     */
    public String getSubjectName() {
        return realmGet$subjectName();
    }

    /**
     * Reads sortOrder through realmGet$sortOrder().
     */
    public int getSortOrder() {
        return realmGet$sortOrder();
    }


    @Override
    public void realmSet$subjectName(String subjectteacherName) {
        this.subjectName = subjectteacherName;
    }

    @Override
    public void realmSet$subjectId(int subjectteacherId) {
        this.subjectId = subjectteacherId;
    }

    @Override
    public void realmSet$sortOrder(int instituteUserId) {
        this.sortOrder = instituteUserId;
    }

    /**
     * Plain field reads; the named getters route through these so a managed Realm proxy can return
     * stored values.
     */
    @Override
    public int realmGet$subjectId() {
        return subjectId;
    }

    @Override
    public String realmGet$subjectName() {
        return subjectName;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }
}
