/*
 * Declares the list-field accessors that the copy, insert and JSON code calls.
 */
package io.realm;

import com.meltavia.model.InstituteRecord;

public interface OfflineResponseRealmProxyInterface {
    public RealmList<InstituteRecord> getOfflineUserList();

    public void setOfflineUserList(RealmList<InstituteRecord> realmList);
}
