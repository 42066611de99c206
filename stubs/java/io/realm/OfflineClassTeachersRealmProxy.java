// Stand-in for the Realm library (io.realm): the generated proxy "OfflineClassTeachersRealmProxy" of ClassMember (table
// "OfflineClassTeachers"), which the first commit doesn't hold; the proxies that link to ClassMember call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.ClassMember;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineClassTeachersRealmProxy {
    private OfflineClassTeachersRealmProxy() {
    }

    /** createOrUpdateUsingJsonObject */
    public static ClassMember createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, ClassMember.class, json);
    }

    /** copyOrUpdate */
    public static ClassMember copyOrUpdate(Realm realm, ClassMember object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** insert: the row index of the stored object. */
    public static long insert(Realm realm, ClassMember object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    /** createRealmObjectSchema */
    public static RealmObjectSchema createTable(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "OfflineClassTeachers", ClassMember.class);
    }
}
