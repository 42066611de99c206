// Stand-in for the Realm library (io.realm): "n" is the short name of the generated accessor
// interface that LookupListRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface n {
    RealmList a();
    void a(RealmList value);
}
