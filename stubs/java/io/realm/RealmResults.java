// Stand-in for the Realm library (io.realm): the objects a query finds, in order. Like Realm's
// results they are live: each read runs the query again, so they follow later writes (a loop reads
// one run).
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    private final Supplier<List<E>> query;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> items() {
        return query.get();
    }

    @Override
    public E get(int index) {
        return items().get(index);
    }

    @Override
    public Iterator<E> iterator() {
        return items().iterator();
    }

    @Override
    public int size() {
        return items().size();
    }

    /** deleteAllFromRealm: the found objects leave the store (and this list). */
    public boolean deleteAllFromRealm() {
        List<E> items = items();
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            RealmStore store = RealmStore.storeOf(item);
            if (store != null) {
                store.remove(item);
            }
        }
        return true;
    }

    /** isLoaded: results of this store are complete as soon as they exist. */
    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, this::items);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(realm, () -> {
            List<E> sorted = items();
            RealmQuery.sort(sorted, field, order);
            return sorted;
        });
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public Number max(String field) {
        return where().max(field);
    }
}
