// Stand-in for the Realm library (io.realm): the schemas of the stored classes, by class name, and
// the column infos the generated proxies register per model class.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.SharedRealm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final SharedRealm sharedRealm;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(SharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        sharedRealm.getTable("class_" + className);
        return schema;
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** getColumnInfo(class): what a proxy registered for the class, or null. */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> cls) {
        return columnInfos.get(cls);
    }

    public void putColumnInfo(Class<? extends RealmModel> cls, ColumnInfo info) {
        columnInfos.put(cls, info);
    }

    @Override
    public String toString() {
        return "RealmSchema" + classes.values();
    }
}
