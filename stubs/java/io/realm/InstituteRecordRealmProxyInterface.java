// Stand-in for the Realm library (io.realm): the generated accessor
// interface that InstituteRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface InstituteRecordRealmProxyInterface {
    void realmSet$instituteId(int value);
    void realmSet$departments(RealmList value);
    void realmSet$instituteName(String value);
    int realmGet$instituteId();
    String realmGet$instituteName();
    RealmList realmGet$departments();
}
