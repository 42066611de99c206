// Stand-in for the Realm library (io.realm.internal): a list cell of an in-memory Table: the row
// indices of the linked rows.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {
    private static final List<LinkView> BY_PTR = new ArrayList<>();

    final Table target;
    final List<Long> rows = new ArrayList<>();
    final long ptr;

    /**
     * Pointers here are 1-based positions in a static Java list, not native addresses as in Realm,
     * and views are never removed from it.
     */
    LinkView(Table target) {
        this.target = target;
        synchronized (BY_PTR) {
            BY_PTR.add(this);
            ptr = BY_PTR.size();
        }
    }

    static LinkView byPtr(long ptr) {
        synchronized (BY_PTR) {
            return BY_PTR.get((int) ptr - 1);
        }
    }

    public long getNativePtr() {
        return ptr;
    }

    public void clear() {
        rows.clear();
    }

    public void add(long rowIndex) {
        rows.add(rowIndex);
    }

    public long size() {
        return rows.size();
    }

    public Table getTargetTable() {
        return target;
    }

    public static void nativeAdd(long ptr, long rowIndex) {
        byPtr(ptr).add(rowIndex);
    }

    public static void nativeClear(long ptr) {
        byPtr(ptr).clear();
    }
}
