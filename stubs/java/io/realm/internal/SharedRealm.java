// Stand-in for the Realm library (io.realm.internal): the tables of one in-memory realm, by name.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class SharedRealm {
    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public SharedRealm(String path) {
        this.path = path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** getTable: created when missing. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
