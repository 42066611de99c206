// Stand-in for the Realm library (io.realm.internal): the column indices of one stored class, found
// by name in its table.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indices;
    private final boolean mutable;

    protected ColumnInfo(int columnCount) {
        this.indices = new HashMap<>(columnCount);
        this.mutable = true;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this.indices = new HashMap<>(src == null ? new HashMap<String, Long>() : src.indices);
        this.mutable = mutable;
    }

    /** The index of a column, added to the table when missing. */
    protected final long addColumnDetails(Table table, String columnName, RealmFieldType type) {
        long index = table.getColumnIndex(columnName);
        if (index < 0) {
            index = table.addColumn(type, columnName, true);
        }
        indices.put(columnName, index);
        return index;
    }

    public long getColumnIndex(String columnName) {
        Long index = indices.get(columnName);
        return index == null ? -1 : index;
    }

    public boolean isMutable() {
        return mutable;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
