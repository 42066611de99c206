// Stand-in for the Realm library (io.realm): the generated accessor
// interface that ProfileRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface ProfileRecordRealmProxyInterface {
    String realmGet$mobileNo();
    void realmSet$mobileNo(String value);
    String realmGet$emailId();
    void realmSet$emailId(String value);
    String realmGet$aadhaarNo();
    void realmSet$aadhaarNo(String value);
    String realmGet$religion();
    void realmSet$religion(String value);
    String realmGet$category();
    void realmSet$category(String value);
    String realmGet$admissionNo();
    void realmSet$admissionNo(String value);
    String realmGet$firstName();
    void realmSet$firstName(String value);
    String realmGet$lastName();
    void realmSet$lastName(String value);
    String realmGet$fatherName();
    void realmSet$fatherName(String value);
    String realmGet$motherName();
    void realmSet$motherName(String value);
    String realmGet$dateOfBirth();
    void realmSet$dateOfBirth(String value);
    String realmGet$gender();
    void realmSet$gender(String value);
    String realmGet$bloodGroup();
    void realmSet$bloodGroup(String value);
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$city();
    void realmSet$city(String value);
    String realmGet$pincode();
    void realmSet$pincode(String value);
}
