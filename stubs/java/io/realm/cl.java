// Stand-in for the Realm library (io.realm): "cl" is the short name of RealmObjectSchema that some
// generated proxies use; every schema a RealmSchema creates is one.
package io.realm;

public class cl extends RealmObjectSchema {
    cl(String className) {
        super(className);
    }
}
