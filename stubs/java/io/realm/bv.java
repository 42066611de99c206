// Stand-in for the Realm library (io.realm): "bv" is the short name of the generated accessor
// interface that InstituteRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface bv {
    void a(int value);
    void a(RealmList value);
    void a(String value);
    int c();
    String d();
    RealmList e();
}
