/*
 * Realm model for a section parsed from JSON, holding its id, name, a list of SubjectRecord
 * entries and an active flag.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SectionRecordRealmProxyInterface;

public class SectionRecord extends RealmObject implements SectionRecordRealmProxyInterface {
    /**
     * Filled from JSON subject_id; subject_name fills sectionName.
     */
    @SerializedName("subject_id")
    private int sectionId;

    @SerializedName("subject_name")
    private String sectionName;

    /**
     * JSON subject_teachers fills this list; getSubjects returns it as stored, null until
     * realmSet$subjects runs.
     */
    @SerializedName("subject_teachers")
    private RealmList<SubjectRecord> subjects;

    /**
     * Has no named accessor. It is written only by realmSet$active(boolean) and read only by realmGet$active().
     */
    @SerializedName("isSubjectDataSetup")
    private boolean active;

    /**
     * Takes a raw RealmList, so the element type is not checked at compile time.
     */
    @Override
    public void realmSet$subjects(RealmList subjects) {
        this.subjects = subjects;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    /**
     * realmSet$sectionId(int) writes sectionId and realmSet$sectionName(String) writes sectionName.
     */
    public void setSectionId(int sectionId) {
        this.realmSet$sectionId(sectionId);
    }

    public void setSectionName(String sectionName) {
        this.realmSet$sectionName(sectionName);
    }

    /**
     * Both getters read through realmGet$, so a managed Realm proxy can supply the stored values.
     */
    public int getSectionId() {
        return realmGet$sectionId();
    }

    public String getSectionName() {
        return realmGet$sectionName();
    }


    /**
     * Returns the list typed as SubjectRecord, trusting that only such entries were stored.
     */
    public RealmList<SubjectRecord> getSubjects() {
        return realmGet$subjects();
    }

    @Override
    public void realmSet$sectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void realmSet$sectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public int realmGet$sectionId() {
        return sectionId;
    }

    @Override
    public String realmGet$sectionName() {
        return sectionName;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public RealmList realmGet$subjects() {
        return subjects;
    }
}
