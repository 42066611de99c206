package io.realm;

import com.meltavia.classroom.model.MemberBean;

/**
 * Implemented by ba. A null argument to a is ambiguous between String and list, hence (String)
 * null in ba.
 */
public interface bb {
    public int d();
    public void a(int value);
    public String e();
    public void a(String value);
    public int f();
    public void b(int value);
    public int g();
    public void c(int value);
    public int h();
    public void d(int value);
    public String i();
    public void b(String value);
    public RealmList<MemberBean> j();
    public void a(RealmList<MemberBean> value);
}
