package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object wrapping a list of LookupRecord entries. realmGet$entries() returns the list exactly as set by
 * realmSet$entries(RealmList).
 */
public class LookupListRecord extends RealmObject implements io.realm.LookupListRecordRealmProxyInterface {
    @SerializedName("countries")
    private RealmList<LookupRecord> entries;

    public LookupListRecord() {
    }

    @Override
    public RealmList realmGet$entries() {
        return entries;
    }

    @Override
    public void realmSet$entries(RealmList entries) {
        this.entries = entries;
    }
}
