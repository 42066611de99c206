// Stand-in for the Realm library (io.realm): the objects a query found, in order. Short names are
// the ones the app's shrunk calls use; cn is this class under its short name.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final ca realm;
    private final List<E> items;

    RealmResults(ca realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    /** get */
    public E a(int index) {
        return get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    /** deleteAllFromRealm: the found objects leave the store (and this list). */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            RealmStore store = RealmStore.storeOf(item);
            if (store != null) {
                store.remove(item);
            }
        }
        items.clear();
        return true;
    }

    public boolean c() {
        return deleteAllFromRealm();
    }

    /** isLoaded: results of this store are complete as soon as they exist. */
    public boolean isLoaded() {
        return true;
    }

    public boolean d() {
        return isLoaded();
    }

    public boolean isValid() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, items);
    }

    /** where */
    public RealmQuery<E> f() {
        return where();
    }

    public cn<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public cn<E> sort(String field, Sort order) {
        List<E> sorted = new ArrayList<>(items);
        RealmQuery.sort(sorted, field, order);
        return new cn<>(realm, sorted);
    }

    public E first() {
        return items.get(0);
    }

    public E last() {
        return items.get(items.size() - 1);
    }

    public Number max(String field) {
        return where().max(field);
    }
}
