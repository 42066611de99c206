// Stand-in for the Realm library (io.realm.internal): creates rows.
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    /** The index of a new empty row. */
    public static long createRow(SharedRealm sharedRealm, Table table) {
        return table.addEmptyRow();
    }
}
