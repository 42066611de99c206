/*
 * Declares single-letter methods a through p. The no-argument methods return int, String, Notice
 * or Homework, the one-argument methods take int, String, Notice or Homework and return nothing,
 * and a is declared five ways.
 */
package io.realm;

import com.meltavia.model.Homework;
import com.meltavia.model.Notice;

public interface bf {
    public int a();
    public void a(int value);
    public void a(Homework value);
    public void a(Notice value);
    public void a(String value);
    public int b();
    public void b(int value);
    public void b(String value);
    public int c();
    public void c(int value);
    public void c(String value);
    public int d();
    public void d(int value);
    public void d(String value);
    public int e();
    public void e(int value);
    public void e(String value);
    public int f();
    public void f(int value);
    public void f(String value);
    public String g();
    public void g(int value);
    public void g(String value);
    public String h();
    public String i();
    public int j();
    public String k();
    public String l();
    public String m();
    public String n();
    /**
     * o and p are the only methods returning model types, Notice and Homework respectively.
     */
    public Notice o();
    public Homework p();
}
