// Stand-in for the Realm library (io.realm): "co" is the short name of RealmSchema that some
// generated proxies use.
package io.realm;

import io.realm.internal.SharedRealm;

public class co extends RealmSchema {
    co(SharedRealm sharedRealm) {
        super(sharedRealm);
    }

    @Override
    public cl a(String className) {
        return (cl) super.a(className);
    }

    @Override
    public cl b(String className) {
        return (cl) super.b(className);
    }
}
