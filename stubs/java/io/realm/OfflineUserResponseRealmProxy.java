// Stand-in for the Realm library (io.realm): the generated proxy "OfflineUserResponseRealmProxy" of InstituteRecord (table
// "OfflineUserResponse"), which the first commit doesn't hold; the proxies that link to InstituteRecord call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.InstituteRecord;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineUserResponseRealmProxy {
    private OfflineUserResponseRealmProxy() {
    }

    public static InstituteRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, InstituteRecord.class, json);
    }

    public static InstituteRecord copyOrUpdate(Realm realm, InstituteRecord object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, InstituteRecord object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "OfflineUserResponse", InstituteRecord.class);
    }
}
