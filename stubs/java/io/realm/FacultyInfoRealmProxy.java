// Stand-in for the Realm library (io.realm): the generated proxy "FacultyInfoRealmProxy" of FacultyInfo (table
// "FacultyInfo"), which the first commit doesn't hold; the proxies that link to FacultyInfo call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.FacultyInfo;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacultyInfoRealmProxy {
    private FacultyInfoRealmProxy() {
    }

    public static FacultyInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, FacultyInfo.class, json);
    }

    public static FacultyInfo copyOrUpdate(Realm realm, FacultyInfo object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, FacultyInfo object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "FacultyInfo", FacultyInfo.class);
    }
}
