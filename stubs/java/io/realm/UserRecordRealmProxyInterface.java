// Stand-in for the Realm library (io.realm): the generated accessor
// interface that UserRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface UserRecordRealmProxyInterface {
    void realmSet$id(int value);
    void realmSet$name(String value);
    int realmGet$id();
    String realmGet$name();
    void realmSet$email(String value);
    String realmGet$email();
}
