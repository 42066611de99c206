// Stand-in for the Realm library (io.realm.internal): "c_2" is the short name of ColumnInfo that
// some generated proxies use.
package io.realm.internal;

public abstract class c_2 extends ColumnInfo {
    protected c_2(int columnCount) {
        super(columnCount);
    }

    protected c_2(ColumnInfo src, boolean mutable) {
        super(src, mutable);
    }

    @Override
    protected abstract c_2 a(boolean mutable);

    protected abstract void a(c_2 src, c_2 dst);

    @Override
    protected final void a(ColumnInfo src, ColumnInfo dst) {
        a((c_2) src, (c_2) dst);
    }
}
