// Stand-in for the Realm library (io.realm): the generated accessor
// interface that LookupListRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface LookupListRecordRealmProxyInterface {
    RealmList realmGet$entries();
    void realmSet$entries(RealmList value);
}
