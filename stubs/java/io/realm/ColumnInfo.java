// Stand-in for the Realm library (io.realm): the column indices of one stored class, as the older
// generated proxies declare them (io.realm.internal.ColumnInfo is the same thing); the proxies'
// copy(src, dst) takes this type.
package io.realm;

public abstract class ColumnInfo extends io.realm.internal.ColumnInfo {
    protected ColumnInfo(int columnCount) {
        super(columnCount);
    }

    protected ColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
        super(src, mutable);
    }

    @Override
    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);

    @Override
    protected final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
        copy((ColumnInfo) src, (ColumnInfo) dst);
    }
}
