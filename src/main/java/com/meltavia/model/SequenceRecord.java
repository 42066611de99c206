package com.meltavia.model;

import io.realm.RealmObject;
import io.realm.cf;

/**
 * Realm object holding a single int value, read by a() and written by a(int).
 */
public class SequenceRecord extends RealmObject implements cf {
    private int value;

    public SequenceRecord() {
    }

    @Override
    public int a() {
        return value;
    }

    @Override
    public void a(int value) {
        this.value = value;
    }
}
