// Stand-in for the Realm library (io.realm): the generated proxy "InstituteResponseObjRealmProxy" of InstituteResponseObj (table
// "InstituteResponseObj"), which the first commit doesn't hold; the proxies that link to InstituteResponseObj call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.InstituteResponseObj;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstituteResponseObjRealmProxy {
    private InstituteResponseObjRealmProxy() {
    }

    public static InstituteResponseObj createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, InstituteResponseObj.class, json);
    }

    public static InstituteResponseObj copyOrUpdate(Realm realm, InstituteResponseObj object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, InstituteResponseObj object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "InstituteResponseObj", InstituteResponseObj.class);
    }
}
