// Stand-in for the Realm library (io.realm): "l" is the short name of the generated accessor
// interface that LookupRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface l {
    void a(String value);
    void b(String value);
    void c(String value);
    void d(String value);
    String e();
    String f();
    String g();
    String h();
}
