// Stand-in for the Realm library (io.realm): "br" is the short name of the generated accessor
// interface that SectionRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface br {
    void a(RealmList value);
    void a(boolean value);
    void b(int value);
    void b(String value);
    int d();
    String e();
    boolean f();
    RealmList g();
}
