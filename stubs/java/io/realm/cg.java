// Stand-in for the Realm library (io.realm): "cg" is the name the app's shrunk calls use for
// RealmList, a list field of a stored model. The list members live here; RealmList extends it.
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;
import java.util.Collection;

public class cg<E> extends ArrayList<E> {
    final Class<E> clazz;
    final LinkView view;
    final BaseRealm realm;

    public cg() {
        this(null, null, null);
    }

    @SafeVarargs
    public cg(E... objects) {
        this(null, null, null);
        for (E object : objects) {
            add(object);
        }
    }

    public cg(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    /** isManaged: a list of a stored object. */
    public boolean a() {
        return isManaged();
    }

    public boolean isManaged() {
        return realm != null;
    }

    /** add */
    public boolean a(E object) {
        return add(object);
    }

    /** get */
    public E b(int index) {
        return get(index);
    }

    public RealmQuery<E> where() {
        ca owner = realm instanceof ca ? (ca) realm : null;
        return new RealmQuery<>(owner, () -> this);
    }

    /** where */
    public RealmQuery<E> b() {
        return where();
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (Object item : new ArrayList<>(this)) {
            RealmStore store = RealmStore.storeOf(item);
            if (store != null) {
                store.remove(item);
            }
        }
        clear();
        return true;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }
}
