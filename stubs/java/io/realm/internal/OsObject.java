// Stand-in for the Realm library (io.realm.internal): creates rows.
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    /** createRow(sharedRealm, table): the index of a new empty row. */
    public static long b(SharedRealm sharedRealm, Table table) {
        return table.addEmptyRow();
    }
}
