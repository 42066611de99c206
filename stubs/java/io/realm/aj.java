// Stand-in for the Realm library (io.realm): the generated proxy "aj" of MemberBean (table
// "MemberBean"), which the first commit doesn't hold; the proxies that link to MemberBean call these
// statics, which do the same work on the in-memory store (see ProxyStandIn).
package io.realm;

import com.meltavia.classroom.model.MemberBean;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class aj {
    private aj() {
    }

    public static MemberBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyStandIn.fromJson(realm, MemberBean.class, json);
    }

    public static MemberBean copyOrUpdate(Realm realm, MemberBean object, boolean update, Map<? extends RealmModel, ? extends RealmObjectProxy> cache) {
        return ProxyStandIn.copy(realm, object);
    }

    /** The row index of the stored object. */
    public static long insert(Realm realm, MemberBean object, Map<? extends RealmModel, Long> cache) {
        return ProxyStandIn.insert(realm, object);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) {
        return ProxyStandIn.schema(schema, "MemberBean", MemberBean.class);
    }
}
