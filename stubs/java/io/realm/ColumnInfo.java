// Stand-in for the Realm library (io.realm): the column indices of one stored class, as the older
// generated proxies declare them (io.realm.internal.ColumnInfo is the same thing). The proxies
// override either the short-named pair a(...) or the public pair copy(...); each pair calls the other.
package io.realm;

public abstract class ColumnInfo extends io.realm.internal.ColumnInfo {
    protected ColumnInfo(int columnCount) {
        super(columnCount);
    }

    protected ColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
        super(src, mutable);
    }

    @Override
    protected ColumnInfo a(boolean mutable) {
        return copy(mutable);
    }

    protected ColumnInfo copy(boolean mutable) {
        return a(mutable);
    }

    protected void a(ColumnInfo src, ColumnInfo dst) {
        copy(src, dst);
    }

    protected void copy(ColumnInfo src, ColumnInfo dst) {
        a(src, dst);
    }

    @Override
    protected final void a(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
        a((ColumnInfo) src, (ColumnInfo) dst);
    }
}
