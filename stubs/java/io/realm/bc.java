// Stand-in for the Realm library (io.realm): the generated proxy "bc" of FacultyInfo (table
// "FacultyInfo"), which the first commit doesn't hold; the proxies that link to FacultyInfo call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.FacultyInfo;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class bc {
    private bc() {
    }

    /** createOrUpdateUsingJsonObject */
    public static FacultyInfo a(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, FacultyInfo.class, json);
    }

    /** copyOrUpdate */
    public static FacultyInfo a(Realm realm, FacultyInfo object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** insert: the row index of the stored object. */
    public static long a(Realm realm, FacultyInfo object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    /** createRealmObjectSchema */
    public static RealmObjectSchema a(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "FacultyInfo", FacultyInfo.class);
    }
}
