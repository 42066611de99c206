// Stand-in for the Realm library (io.realm): the generated accessor
// interface that LookupRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface LookupRecordRealmProxyInterface {
    void realmSet$code(String value);
    void realmSet$label(String value);
    void realmSet$description(String value);
    void realmSet$status(String value);
    String realmGet$code();
    String realmGet$label();
    String realmGet$description();
    String realmGet$status();
}
