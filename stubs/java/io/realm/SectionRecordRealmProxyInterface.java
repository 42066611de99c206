// Stand-in for the Realm library (io.realm): the generated accessor
// interface that SectionRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface SectionRecordRealmProxyInterface {
    void realmSet$subjects(RealmList value);
    void realmSet$active(boolean value);
    void realmSet$sectionId(int value);
    void realmSet$sectionName(String value);
    int realmGet$sectionId();
    String realmGet$sectionName();
    boolean realmGet$active();
    RealmList realmGet$subjects();
}
