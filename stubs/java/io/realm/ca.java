// Stand-in for the Realm library (io.realm): "ca" is the name the app's code uses for Realm (its
// calls were written against a shrunk build). All Realm operations live here, under both the
// short names the code calls and the public names; io.realm.Realm is this class.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ca extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    ca(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /** getDefaultInstance */
    public static synchronized Realm n() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getDefaultInstance() {
        return n();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** deleteRealm: drops every object stored under this configuration. */
    public static boolean c(RealmConfiguration configuration) {
        return RealmStore.drop(configuration.getRealmFileName());
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return c(configuration);
    }

    /** where */
    public <E extends RealmModel> RealmQuery<E> a(Class<E> cls) {
        e();
        return new RealmQuery<>(this, () -> store.all(cls));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        return a(cls);
    }

    /** createObjectFromJson(class, json string) */
    public <E extends RealmModel> E a(Class<E> cls, String json) {
        try {
            return a(cls, new JSONObject(json));
        } catch (JSONException ex) {
            throw new RealmException("Could not create JSON object from string", ex);
        }
    }

    /** createObjectFromJson(class, json) */
    public <E extends RealmModel> E a(Class<E> cls, JSONObject json) {
        e();
        if (json == null) {
            return null;
        }
        try {
            return store.add(RealmStore.fromJson(cls, json));
        } catch (JSONException | RuntimeException ex) {
            throw new RealmException("Could not map Json", ex);
        }
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> cls, String json) {
        return a(cls, json);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> cls, JSONObject json) {
        return a(cls, json);
    }

    /** copyToRealm: the object itself is stored, with the objects it reaches. */
    public <E extends RealmModel> E a(E object) {
        e();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.add(object);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return a(object);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(a(object));
        }
        return result;
    }

    /** copyToRealmOrUpdate: an object with the @PrimaryKey of a stored one updates that one. */
    public <E extends RealmModel> E c(E object) {
        e();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.add(object, true);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return c(object);
    }

    /** createObject(class, acceptDefaultValue, excludeFields): a new stored object. */
    public <E extends RealmModel> E a(Class<E> cls, boolean acceptDefaultValue, List<String> excludeFields) {
        e();
        return store.add(RealmStore.newInstance(cls));
    }

    public <E extends RealmModel> E createObject(Class<E> cls) {
        return a(cls, true, new ArrayList<String>());
    }

    /** delete(class): every stored object of the class. */
    public void b(Class<? extends RealmModel> cls) {
        e();
        store.removeAll(cls);
    }

    public void delete(Class<? extends RealmModel> cls) {
        b(cls);
    }

    /** deleteAll */
    public void l() {
        e();
        store.clear();
    }

    public void deleteAll() {
        l();
    }

    /** executeTransaction */
    public void a(Realm.Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        b();
        try {
            transaction.execute((Realm) this);
            c();
        } catch (RuntimeException ex) {
            cancelTransaction();
            throw ex;
        }
    }

    public void executeTransaction(Realm.Transaction transaction) {
        a(transaction);
    }

    /** getTable(class), for the generated proxies. */
    public Table c(Class<? extends RealmModel> cls) {
        return e.b("class_" + cls.getSimpleName());
    }
}
