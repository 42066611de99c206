// Stand-in for the Realm library (io.realm): "j" is the short name of the generated accessor
// interface that ContactRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface j {
    void a(String value);
    void b(String value);
    void c(String value);
    void d(String value);
    void e(String value);
    void f(String value);
    String g();
    String h();
    String i();
    String j();
    String k();
    String l();
}
