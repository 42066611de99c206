// Stand-in for the Realm library (io.realm): "d_2" is the short name of the generated accessor
// interface that GroupRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface d_2 {
    String d();
    void a(int value);
    void a(RealmList value);
    void b(String value);
    int b();
    void a(String value);
    String Q_();
    RealmList e();
}
