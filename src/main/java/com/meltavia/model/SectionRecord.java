package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.br;

/**
 * Realm object for a section with its subjects and an active flag. The named setters and getters
 * delegate to the overloaded b, d, e and g methods.
 */
public class SectionRecord extends RealmObject implements br {
    @SerializedName("subject_id")
    private int sectionId;

    @SerializedName("subject_name")
    private String sectionName;

    @SerializedName("subject_teachers")
    private RealmList<SubjectRecord> subjects;

    /**
     * Has no named accessor. It is written only by a(boolean) and read only by f().
     */
    @SerializedName("isSubjectDataSetup")
    private boolean active;

    @Override
    public void a(RealmList subjects) {
        this.subjects = subjects;
    }

    @Override
    public void a(boolean active) {
        this.active = active;
    }

    /**
     * b is overloaded by type: b(int) writes sectionId and b(String) writes sectionName.
     */
    public void setSectionId(int sectionId) {
        this.b(sectionId);
    }

    public void setSectionName(String sectionName) {
        this.b(sectionName);
    }

    public int getSectionId() {
        return d();
    }

    public String getSectionName() {
        return e();
    }


    public RealmList<SubjectRecord> getSubjects() {
        return g();
    }

    @Override
    public void b(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void b(String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public int d() {
        return sectionId;
    }

    @Override
    public String e() {
        return sectionName;
    }

    @Override
    public boolean f() {
        return active;
    }

    @Override
    public RealmList g() {
        return subjects;
    }
}
