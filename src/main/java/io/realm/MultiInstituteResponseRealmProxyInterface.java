/*
 * Declares the accessor pairs that an implements for MultiInstituteResponse: int getters and
 * setters for six fields, a String pair for display_message and a RealmList pair for institutes.
 */
package io.realm;

import com.meltavia.model.InstituteResponseObj;

public interface MultiInstituteResponseRealmProxyInterface {
    public int a();
    public void a(int value);
    public int b();
    public void b(int value);
    public String c();
    public void a(String value);
    public int d();
    public void c(int value);
    public int e();
    public void d(int value);
    public int f();
    public void e(int value);
    public int g();
    public void f(int value);
    public RealmList<InstituteResponseObj> h();
    public void a(RealmList<InstituteResponseObj> value);
}
