// Stand-in for the Realm library (io.realm): the generated accessor
// interface that ContactRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface ContactRecordRealmProxyInterface {
    void realmSet$name(String value);
    void realmSet$phone(String value);
    void realmSet$email(String value);
    void realmSet$address(String value);
    void realmSet$city(String value);
    void realmSet$state(String value);
    String realmGet$name();
    String realmGet$phone();
    String realmGet$email();
    String realmGet$address();
    String realmGet$city();
    String realmGet$state();
}
