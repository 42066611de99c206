package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bt;

/**
 * Realm object for one subject. a(int) writes subjectId, a(String) writes subjectName and b(int)
 * writes sortOrder, whatever the parameters are named.
 */
public class SubjectRecord extends RealmObject implements bt {
    @SerializedName("subjectteacher_id")
    private int subjectId;

    @SerializedName("subjectteacher_name")
    private String subjectName;

    @SerializedName("institute_user_id")
    private int sortOrder;

    public String getSubjectName() {
        return d();
    }

    /**
     * Reads sortOrder through e().
     */
    public int getSortOrder() {
        return e();
    }


    @Override
    public void a(String subjectteacherName) {
        this.subjectName = subjectteacherName;
    }

    @Override
    public void a(int subjectteacherId) {
        this.subjectId = subjectteacherId;
    }

    @Override
    public void b(int instituteUserId) {
        this.sortOrder = instituteUserId;
    }

    @Override
    public int c() {
        return subjectId;
    }

    @Override
    public String d() {
        return subjectName;
    }

    @Override
    public int e() {
        return sortOrder;
    }
}
