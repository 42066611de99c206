// Stand-in for the Realm library (io.realm): base class of the stored models. The in-memory store
// (RealmStore) keeps the model objects themselves, so "managed" means "held by a store".
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** isValid(object): a plain or stored object is valid until it is deleted from its store. */
    public static boolean isValid(RealmModel object) {
        return object != null && !RealmStore.isDeleted(object);
    }

    public static boolean isManaged(RealmModel object) {
        return object != null && RealmStore.storeOf(object) != null;
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        RealmStore store = RealmStore.storeOf(this);
        if (store != null) {
            store.remove(this);
        }
    }
}
