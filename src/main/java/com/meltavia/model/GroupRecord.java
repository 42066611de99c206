package com.meltavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for a group with an id, a code, a name and a list of OfflineAudienceResponse items.
 */
public class GroupRecord extends RealmObject implements io.realm.d_2 {

    private int id;
    private String code;

    private RealmList<OfflineAudienceResponse> items;
    private String name;

    public RealmList<OfflineAudienceResponse> getItems() {
        return e();
    }

    @Override
    public String d() {
        return name;
    }

    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public void a(RealmList items) {
        this.items = items;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public int b() {
        return id;
    }

    @Override
    public void a(String code) {
        this.code = code;
    }

    /**
     * Returns code, which a(String) writes. The name is written by b(String) and read by d().
     */
    @Override
    public String Q_() {
        return code;
    }

    @Override
    public RealmList e() {
        return items;
    }
}
