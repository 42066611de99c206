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

    /** getName */
    public String i() {
        return name;
    }

    /** getColumnIndex(name), -1 when missing. */
    public long a(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /** addColumn(type, name, nullable) */
    public long a(RealmFieldType type, String columnName, boolean isNullable) {
        columnNames.add(columnName);
        columnTypes.add(type);
        nullable.add(isNullable);
        return columnNames.size() - 1;
    }

    public void setLinkTarget(long column, Table target) {
        linkTargets.put(column, target);
    }

    /** isColumnNullable */
    public boolean b(long column) {
        return nullable.get((int) column);
    }

    /** getColumnCount */
    public long c() {
        return columnNames.size();
    }

    /** getColumnName */
    public String c(long column) {
        return columnNames.get((int) column);
    }

    /** getPrimaryKey: the key column, or -2 when there is none. */
    public long d() {
        return primaryKey;
    }

    /** getColumnType */
    public RealmFieldType d(long column) {
        return columnTypes.get((int) column);
    }

    /** hasPrimaryKey */
    public boolean e() {
        return primaryKey >= 0;
    }

    /** getLinkTarget */
    public Table e(long column) {
        Table target = linkTargets.get(column);
        return target != null ? target : this;
    }

    /** hasSameSchema */
    public boolean a(Table other) {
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
            v = new LinkView(e(column));
            set(column, row, v);
        }
        return (LinkView) v;
    }

    public Row getRow(long row) {
        return new Row(this, row);
    }

    /** setLong(column, row, value, isDefault) */
    public void a(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    /** setString */
    public void a(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    /** setBoolean */
    public void a(long column, long row, boolean value, boolean isDefault) {
        set(column, row, value);
    }

    /** setLink */
    public void b(long column, long row, long targetRow, boolean isDefault) {
        set(column, row, targetRow);
    }

    /** setNull */
    public void a(long column, long row, boolean isDefault) {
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
