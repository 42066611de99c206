package com.meltavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object wrapping the offline organisation data: one InstituteRecord per institute year,
 * under the "offlineUserList" key.
 */
public class OfflineResponse extends RealmObject {
    private RealmList<InstituteRecord> offlineUserList;

    public RealmList<InstituteRecord> getOfflineUserList() {
        return offlineUserList;
    }

    public void setOfflineUserList(RealmList<InstituteRecord> offlineUserList) {
        this.offlineUserList = offlineUserList;
    }
}
