// Stand-in for the Realm library (io.realm): the generated accessor
// interface that UserAttendanceRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface UserAttendanceRecordRealmProxyInterface {
    String toString();
    Integer realmGet$id();
    String realmGet$loginUserId();
    void realmSet$loginUserId(String value);
    String realmGet$instituteId();
    void realmSet$instituteId(String value);
    String realmGet$userUniqueId();
    void realmSet$userUniqueId(String value);
    String realmGet$punchTime();
    void realmSet$punchTime(String value);
}
