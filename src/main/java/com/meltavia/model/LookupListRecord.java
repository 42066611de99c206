package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object wrapping a list of LookupRecord entries. a() returns the list exactly as set by
 * a(RealmList).
 */
public class LookupListRecord extends RealmObject implements io.realm.n {
    @SerializedName("countries")
    private RealmList<LookupRecord> entries;

    public LookupListRecord() {
    }

    @Override
    public RealmList a() {
        return entries;
    }

    @Override
    public void a(RealmList entries) {
        this.entries = entries;
    }
}
