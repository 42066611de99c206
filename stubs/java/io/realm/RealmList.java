// Stand-in for the Realm library (io.realm): RealmList, a list field of a stored model; its members
// are in cg, the short name the app's shrunk calls use for the same class.
package io.realm;

import io.realm.internal.LinkView;

public class RealmList<E> extends cg<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(objects);
    }

    public RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        super(clazz, view, realm);
    }
}
