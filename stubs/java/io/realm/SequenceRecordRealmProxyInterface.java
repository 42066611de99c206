// Stand-in for the Realm library (io.realm): the generated accessor
// interface that SequenceRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface SequenceRecordRealmProxyInterface {
    int realmGet$value();
    void realmSet$value(int value);
}
