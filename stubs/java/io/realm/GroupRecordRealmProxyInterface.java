// Stand-in for the Realm library (io.realm): the generated accessor
// interface that GroupRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface GroupRecordRealmProxyInterface {
    String realmGet$name();
    void realmSet$id(int value);
    void realmSet$items(RealmList value);
    void realmSet$name(String value);
    int realmGet$id();
    void realmSet$code(String value);
    String realmGet$code();
    RealmList realmGet$items();
}
