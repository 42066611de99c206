// Stand-in for the Realm library (io.realm.internal): an in-memory table: named, typed columns and
// rows of values; list columns hold LinkViews, object columns the linked row index.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {
    private static final List<Table> BY_PTR = new ArrayList<>();

    private final String name;
    private final long ptr;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> nullable = new ArrayList<>();
    private final Map<Long, Table> linkTargets = new HashMap<>();
    private final List<Map<Long, Object>> rows = new ArrayList<>();
    private long primaryKey = -2;

    /**
     * The pointer is this table's 1-based position in a static Java list rather than a native
     * handle, and tables are never removed from that list.
     */
    public Table(String name) {
        this.name = name;
        synchronized (BY_PTR) {
            BY_PTR.add(this);
            ptr = BY_PTR.size();
        }
    }

    static Table byPtr(long ptr) {
        synchronized (BY_PTR) {
            return BY_PTR.get((int) ptr - 1);
        }
    }

    public long getNativePtr() {
        return ptr;
    }

    public String getName() {
        return name;
    }

    /** getColumnIndex(name), -1 when missing. */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public long addColumn(RealmFieldType type, String columnName, boolean isNullable) {
        columnNames.add(columnName);
        columnTypes.add(type);
        nullable.add(isNullable);
        return columnNames.size() - 1;
    }

    public void setLinkTarget(long column, Table target) {
        linkTargets.put(column, target);
    }

    public boolean isColumnNullable(long column) {
        return nullable.get((int) column);
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long column) {
        return columnNames.get((int) column);
    }

    /** The key column, or -2 when there is none. */
    public long getPrimaryKey() {
        return primaryKey;
    }

    public RealmFieldType getColumnType(long column) {
        return columnTypes.get((int) column);
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public Table getLinkTarget(long column) {
        Table target = linkTargets.get(column);
        return target != null ? target : this;
    }

    /**
     * Only the very same instance counts as the same schema in this stub, whereas Realm compares
     * the tables' columns.
     */
    public boolean hasSameSchema(Table other) {
        return other == this;
    }

    public long size() {
        return rows.size();
    }

    long addEmptyRow() {
        rows.add(new HashMap<Long, Object>());
        return rows.size() - 1;
    }

    Object get(long column, long row) {
        return rows.get((int) row).get(column);
    }

    void set(long column, long row, Object value) {
        rows.get((int) row).put(column, value);
    }

    LinkView linkView(long column, long row) {
        Object v = get(column, row);
        if (!(v instanceof LinkView)) {
            v = new LinkView(getLinkTarget(column));
            set(column, row, v);
        }
        return (LinkView) v;
    }

    public Row getRow(long row) {
        return new Row(this, row);
    }

    /**
     * The isDefault flag is ignored here and in the other setters below, and neither type nor
     * nullability is checked, so a null is stored even in a non-nullable column.
     */
    public void setLong(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    public void setString(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    public void setBoolean(long column, long row, boolean value, boolean isDefault) {
        set(column, row, value);
    }

    public void setLink(long column, long row, long targetRow, boolean isDefault) {
        set(column, row, targetRow);
    }

    public void setNull(long column, long row, boolean isDefault) {
        set(column, row, null);
    }

    public static void nativeSetString(long ptr, long column, long row, String value, boolean isDefault) {
        byPtr(ptr).set(column, row, value);
    }

    public static void nativeSetNull(long ptr, long column, long row, boolean isDefault) {
        byPtr(ptr).set(column, row, null);
    }

    public static void nativeSetLong(long ptr, long column, long row, long value, boolean isDefault) {
        byPtr(ptr).set(column, row, value);
    }

    public static void nativeSetBoolean(long ptr, long column, long row, boolean value, boolean isDefault) {
        byPtr(ptr).set(column, row, value);
    }

    public static void nativeSetLink(long ptr, long column, long row, long targetRow, boolean isDefault) {
        byPtr(ptr).set(column, row, targetRow);
    }

    public static void nativeNullifyLink(long ptr, long column, long row) {
        byPtr(ptr).set(column, row, null);
    }

    /** The list cell's LinkView pointer. */
    public static long nativeGetLinkView(long ptr, long column, long row) {
        return byPtr(ptr).linkView(column, row).getNativePtr();
    }
}
