// Stand-in for the Realm library (io.realm.internal): one row of an in-memory Table.
package io.realm.internal;

public class Row implements o {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table b() {
        return table;
    }

    public long c() {
        return index;
    }

    public boolean a(long column) {
        return table.get(column, index) == null;
    }

    public void a(long column, long value) {
        table.set(column, index, value);
    }

    public void a(long column, String value) {
        table.set(column, index, value);
    }

    public void a(long column, boolean value) {
        table.set(column, index, value);
    }

    public void b(long column, long targetRow) {
        table.set(column, index, targetRow);
    }

    public void c(long column) {
        table.set(column, index, null);
    }

    public long f(long column) {
        Object v = table.get(column, index);
        return v == null ? 0 : ((Number) v).longValue();
    }

    public boolean g(long column) {
        return Boolean.TRUE.equals(table.get(column, index));
    }

    public String k(long column) {
        Object v = table.get(column, index);
        return v == null ? null : String.valueOf(v);
    }

    public long m(long column) {
        Object v = table.get(column, index);
        return v == null ? -1 : ((Number) v).longValue();
    }

    public LinkView n(long column) {
        return table.linkView(column, index);
    }

    public void o(long column) {
        table.set(column, index, null);
    }
}
