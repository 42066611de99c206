// Stand-in for the Realm library (io.realm): "cf" is the short name of the generated accessor
// interface that SequenceRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface cf {
    int a();
    void a(int value);
}
