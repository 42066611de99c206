// Stand-in for the Realm library (io.realm.internal): "o" is the short name of the Row interface:
// one row of a table, read and written by column index.
package io.realm.internal;

public interface o {
    /** getTable */
    Table b();

    /** getIndex */
    long c();

    /** isNullLink */
    boolean a(long column);

    void a(long column, long value);

    void a(long column, String value);

    void a(long column, boolean value);

    /** setLink */
    void b(long column, long targetRow);

    /** setNull */
    void c(long column);

    /** getLong */
    long f(long column);

    /** getBoolean */
    boolean g(long column);

    /** getString */
    String k(long column);

    /** getLink */
    long m(long column);

    /** getLinkList */
    LinkView n(long column);

    /** nullifyLink */
    void o(long column);
}
