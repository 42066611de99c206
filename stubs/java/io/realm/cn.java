// Stand-in for the Realm library (io.realm): "cn" is the name the app's shrunk calls use for
// RealmResults; every result of a query is one.
package io.realm;

import java.util.List;
import java.util.function.Supplier;

public class cn<E> extends RealmResults<E> {
    cn(ca realm, Supplier<List<E>> query) {
        super(realm, query);
    }
}
