// Stand-in for the Realm library (io.realm): RealmList, a list field of a stored model.
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    final Class<E> clazz;
    final LinkView view;
    final BaseRealm realm;

    public RealmList() {
        this(null, null, null);
    }

    @SafeVarargs
    public RealmList(E... objects) {
        this(null, null, null);
        for (E object : objects) {
            add(object);
        }
    }

    public RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    /** isManaged: a list of a stored object. */
    public boolean isManaged() {
        return realm != null;
    }

    public RealmQuery<E> where() {
        Realm owner = realm instanceof Realm ? (Realm) realm : null;
        return new RealmQuery<>(owner, () -> this);
    }

    /**
     * This also works on unmanaged lists, removing items from whatever store holds them, whereas
     * Realm throws for an unmanaged list.
     */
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

    /**
     * This is always true here, while Realm reports false once the owning realm is closed.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }
}
