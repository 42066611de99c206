// Stand-in for the Realm library (io.realm.internal): RealmObjectProxy, the interface of the
// generated proxies; the in-memory store keeps plain model objects, so a proxy that never runs
// needs nothing more than these two hooks.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    default void realm$injectObjectContext() {
    }

    default ProxyState<?> realmGet$proxyState() {
        return null;
    }
}
