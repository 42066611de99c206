// Stand-in for the Realm library (io.realm): "bp" is the short name of the generated accessor
// interface that UserRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface bp {
    void a(int value);
    void a(String value);
    int c();
    String d();
    void b(String value);
    String e();
}
