package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Key/value pair kept as a Realm object. a() and b() read key and value, and a(String) and
 * b(String) write them.
 */
public class SettingEntry extends RealmObject implements io.realm.b_2 {

    private String key;
    private String value;

    public SettingEntry() {

    }

    @Override
    public String a() {
        return key;
    }

    @Override
    public void a(String key) {
        this.key = key;
    }

    @Override
    public String b() {
        return value;
    }

    @Override
    public void b(String value) {
        this.value = value;
    }
}
