package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Key/value pair kept as a Realm object. realmGet$key() and realmGet$value() read key and value,
 * and realmSet$key(String) and realmSet$value(String) write them.
 */
public class SettingEntry extends RealmObject implements io.realm.SettingEntryRealmProxyInterface {

    private String key;
    private String value;

    public SettingEntry() {

    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
