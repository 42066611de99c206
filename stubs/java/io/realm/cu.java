// Stand-in for the Realm library (io.realm): "cu" is the short name of the generated accessor
// interface that UserAttendanceRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface cu {
    String toString();
    Integer c();
    String d();
    void e(String value);
    String e();
    void f(String value);
    String f();
    void g(String value);
    String g();
    void h(String value);
}
