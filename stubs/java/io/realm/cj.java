// Stand-in for the Realm library (io.realm): "cj" is the short name of RealmObject that some
// generated proxies use; RealmObject extends it. The in-memory store (RealmStore) keeps the model
// objects themselves, so "managed" means "held by a store".
package io.realm;

public abstract class cj implements RealmModel {

    /** isValid(object): a plain or stored object is valid until it is deleted from its store. */
    public static boolean a(ci object) {
        return object != null && !RealmStore.isDeleted(object);
    }

    /** isManaged(object) */
    public static boolean c(ci object) {
        return object != null && RealmStore.storeOf(object) != null;
    }
}
