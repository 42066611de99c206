// Stand-in for the Realm library (io.realm): base class of the stored models (its short-named
// statics are in cj).
package io.realm;

public abstract class RealmObject extends cj {

    public static boolean isValid(RealmModel object) {
        return a(object);
    }

    public static boolean isManaged(RealmModel object) {
        return c(object);
    }

    public final boolean isValid() {
        return a(this);
    }

    public final boolean isManaged() {
        return c(this);
    }

    public final void deleteFromRealm() {
        RealmStore store = RealmStore.storeOf(this);
        if (store != null) {
            store.remove(this);
        }
    }
}
