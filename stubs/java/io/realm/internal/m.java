// Stand-in for the Realm library (io.realm.internal): "m" is the short name of RealmObjectProxy,
// the interface of the generated proxies; the in-memory store keeps plain model objects, so a
// proxy that never runs needs nothing more than these two hooks.
package io.realm.internal;

import io.realm.ProxyState;

public interface m {
    /** injectObjectContext */
    default void S_() {
    }

    /** realmGet$proxyState */
    default ProxyState<?> R_() {
        return null;
    }
}
