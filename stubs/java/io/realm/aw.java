// Stand-in for the Realm library (io.realm): the generated proxy "aw" of ClassRecord (table
// "OfflineClassroomResponse"), which the first commit doesn't hold; the proxies that link to ClassRecord call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.ClassRecord;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class aw {
    private aw() {
    }

    public static ClassRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, ClassRecord.class, json);
    }

    public static ClassRecord copyOrUpdate(Realm realm, ClassRecord object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, ClassRecord object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "OfflineClassroomResponse", ClassRecord.class);
    }
}
