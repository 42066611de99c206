// Stand-in for the Realm library (io.realm.internal): the interface of the generated proxies, under
// the names of both proxy generations (m holds the short ones).
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy extends m {
    default void realm$injectObjectContext() {
        S_();
    }

    default ProxyState<?> realmGet$proxyState() {
        return R_();
    }
}
