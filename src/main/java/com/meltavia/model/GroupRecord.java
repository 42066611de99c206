/*
 * Realm model for a group with an int id, a code, a name and a list of OfflineAudienceResponse
 * items.
 */
package com.meltavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Only the item list has a named getter; id, code and name are reached through the realmGet$ and
 * realmSet$ methods alone.
 */
public class GroupRecord extends RealmObject implements io.realm.GroupRecordRealmProxyInterface {

    private int id;
    private String code;

    /**
     * Null until realmSet$items runs, which takes a raw RealmList, so element types are not
     * checked at compile time.
     */
    private RealmList<OfflineAudienceResponse> items;
    private String name;

    public RealmList<OfflineAudienceResponse> getItems() {
        return realmGet$items();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$items(RealmList items) {
        this.items = items;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    /**
     * Returns code, which realmSet$code(String) writes. The name is written by realmSet$name(String) and read by realmGet$name().
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }
}
