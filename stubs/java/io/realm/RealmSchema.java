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

    /** get */
    public RealmObjectSchema a(String className) {
        return classes.get(className);
    }

    /** create */
    public RealmObjectSchema b(String className) {
        RealmObjectSchema schema = new cl(className);
        classes.put(className, schema);
        sharedRealm.b("class_" + className);
        return schema;
    }

    /** contains */
    public boolean c(String className) {
        return classes.containsKey(className);
    }

    /** getColumnInfo(class): what a proxy registered for the class, or null. */
    public ColumnInfo d(Class<? extends RealmModel> cls) {
        return columnInfos.get(cls);
    }

    public void a(Class<? extends RealmModel> cls, ColumnInfo info) {
        columnInfos.put(cls, info);
    }

    public RealmObjectSchema get(String className) {
        return a(className);
    }

    public RealmObjectSchema create(String className) {
        return b(className);
    }

    public boolean contains(String className) {
        return c(className);
    }

    @Override
    public String toString() {
        return "RealmSchema" + classes.values();
    }
}
