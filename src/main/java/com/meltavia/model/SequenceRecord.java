package com.meltavia.model;

import io.realm.RealmObject;
import io.realm.SequenceRecordRealmProxyInterface;

/**
 * Realm object holding a single int value, read by realmGet$value() and written by realmSet$value(int).
 */
public class SequenceRecord extends RealmObject implements SequenceRecordRealmProxyInterface {
    private int value;

    public SequenceRecord() {
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
