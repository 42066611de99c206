// Stand-in for the Realm library (io.realm): "b_2" is the short name of the generated accessor
// interface that SettingEntry implements (the first commit holds the model, not the interface).
package io.realm;

public interface b_2 {
    String a();
    void a(String value);
    String b();
    void b(String value);
}
