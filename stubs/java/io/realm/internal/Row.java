// Stand-in for the Realm library (io.realm.internal): Row, one row of an in-memory Table, read and
// written by column index.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isNullLink(long column) {
        return table.get(column, index) == null;
    }

    public void setLong(long column, long value) {
        table.set(column, index, value);
    }

    public void setString(long column, String value) {
        table.set(column, index, value);
    }

    public void setBoolean(long column, boolean value) {
        table.set(column, index, value);
    }

    public void setLink(long column, long targetRow) {
        table.set(column, index, targetRow);
    }

    /**
     * Nullability is not checked here, so a null is stored even in a column added as non-nullable,
     * where Realm would throw.
     */
    public void setNull(long column) {
        table.set(column, index, null);
    }

    public long getLong(long column) {
        Object v = table.get(column, index);
        return v == null ? 0 : ((Number) v).longValue();
    }

    public boolean getBoolean(long column) {
        return Boolean.TRUE.equals(table.get(column, index));
    }

    public String getString(long column) {
        Object v = table.get(column, index);
        return v == null ? null : String.valueOf(v);
    }

    public long getLink(long column) {
        Object v = table.get(column, index);
        return v == null ? -1 : ((Number) v).longValue();
    }

    public LinkView getLinkList(long column) {
        return table.linkView(column, index);
    }

    public void nullifyLink(long column) {
        table.set(column, index, null);
    }
}
