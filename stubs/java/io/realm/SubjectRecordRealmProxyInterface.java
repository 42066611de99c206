// Stand-in for the Realm library (io.realm): the generated accessor
// interface that SubjectRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface SubjectRecordRealmProxyInterface {
    void realmSet$subjectName(String value);
    void realmSet$subjectId(int value);
    void realmSet$sortOrder(int value);
    int realmGet$subjectId();
    String realmGet$subjectName();
    int realmGet$sortOrder();
}
