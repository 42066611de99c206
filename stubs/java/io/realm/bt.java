// Stand-in for the Realm library (io.realm): "bt" is the short name of the generated accessor
// interface that SubjectRecord implements (the first commit holds the model, not the interface).
package io.realm;

public interface bt {
    void a(String value);
    void a(int value);
    void b(int value);
    int c();
    String d();
    int e();
}
