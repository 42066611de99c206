// Stand-in for the Realm library (io.realm): the generated proxy "bo" of UserRecord (table
// "OfflineStandardResponse"), which the first commit doesn't hold; the proxies that link to UserRecord call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.model.UserRecord;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class bo {
    private bo() {
    }

    public static UserRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, UserRecord.class, json);
    }

    public static UserRecord copyOrUpdate(Realm realm, UserRecord object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, UserRecord object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "OfflineStandardResponse", UserRecord.class);
    }
}
