// Stand-in for the Realm library (io.realm): "f_2" is the short name of the generated accessor
// interface that ProfileRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface f_2 {
    String A();
    void A(String value);
    String B();
    void B(String value);
    String C();
    void C(String value);
    String D();
    void D(String value);
    String E();
    void E(String value);
    String p();
    void p(String value);
    String q();
    void q(String value);
    String r();
    void r(String value);
    String s();
    void s(String value);
    String t();
    void t(String value);
    String u();
    void u(String value);
    String v();
    void v(String value);
    String w();
    void w(String value);
    String x();
    void x(String value);
    String y();
    void y(String value);
    String z();
    void z(String value);
}
