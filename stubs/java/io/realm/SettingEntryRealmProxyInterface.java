// Stand-in for the Realm library (io.realm): the generated accessor
// interface that SettingEntry implements (the first commit holds the model, not the interface).
package io.realm;

public interface SettingEntryRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String value);
    String realmGet$value();
    void realmSet$value(String value);
}
