/*
 * Declares single-letter methods a through l: some take no argument and return int or String,
 * others take one int or String argument and return nothing.
 */
package io.realm;

public interface bd {
    public void a(int value);
    public void a(String value);
    public void b(int value);
    public void b(String value);
    public int c();
    public void c(int value);
    public void c(String value);
    public int d();
    public void d(int value);
    public void d(String value);
    public String e();
    public void e(String value);
    public int f();
    public void f(String value);
    public int g();
    public String h();
    public String i();
    public String j();
    public String k();
    public String l();
}
