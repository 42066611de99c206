// Stand-in for the Realm library (io.realm): the work of the generated proxies whose classes the
// first commit doesn't hold (copy, insert, create from JSON, schema), done on the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ProxyStandIn {
    private ProxyStandIn() {
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> cls, JSONObject json) throws JSONException {
        return realm.store.add(RealmStore.fromJson(cls, json));
    }

    static <E extends RealmModel> E copy(Realm realm, E object) {
        return realm.copyToRealmOrUpdate(object);
    }

    /** Stores the object; returns its row index in its class. */
    static <E extends RealmModel> long insert(Realm realm, E object) {
        realm.copyToRealm(object);
        List<? extends RealmModel> rows = realm.store.all(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /** The class's schema, made from the model's fields when absent. */
    static RealmObjectSchema schema(RealmSchema schema, String className, Class<?> cls) {
        if (schema.contains(className)) {
            return schema.get(className);
        }
        RealmObjectSchema objectSchema = schema.create(className);
        for (Field f : RealmStore.fields(cls)) {
            Class<?> t = f.getType();
            RealmFieldType type;
            if (t == String.class) {
                type = RealmFieldType.STRING;
            } else if (t == boolean.class || t == Boolean.class) {
                type = RealmFieldType.BOOLEAN;
            } else if (t == double.class || t == Double.class) {
                type = RealmFieldType.DOUBLE;
            } else if (t == float.class || t == Float.class) {
                type = RealmFieldType.FLOAT;
            } else if (List.class.isAssignableFrom(t)) {
                type = RealmFieldType.LIST;
            } else if (RealmModel.class.isAssignableFrom(t)) {
                type = RealmFieldType.OBJECT;
            } else {
                type = RealmFieldType.INTEGER;
            }
            if (type == RealmFieldType.LIST || type == RealmFieldType.OBJECT) {
                objectSchema.add(RealmStore.nameOf(f), type, (RealmObjectSchema) null);
            } else {
                objectSchema.add(RealmStore.nameOf(f), type, false, false, t.isPrimitive());
            }
        }
        return objectSchema;
    }
}
