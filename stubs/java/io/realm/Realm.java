// Stand-in for the Realm library (io.realm): Realm, an in-memory store per configuration name.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * The context is ignored and may be null, while Realm.init(Context) needs it and throws
     * IllegalArgumentException for null.
     */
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

    /**
     * Each call builds a new Realm, whereas Realm hands back one cached, reference-counted
     * instance per thread.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** deleteRealm: drops every object stored under this configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // This works even while instances are open, whereas Realm throws IllegalStateException
        // then.
        return RealmStore.drop(configuration.getRealmFileName());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        checkIfValid();
        return new RealmQuery<>(this, () -> store.all(cls));
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> cls, String json) {
        try {
            return createObjectFromJson(cls, new JSONObject(json));
        } catch (JSONException ex) {
            throw new RealmException("Could not create JSON object from string", ex);
        }
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> cls, JSONObject json) {
        checkIfValid();
        if (json == null) {
            return null;
        }
        try {
            return store.add(RealmStore.fromJson(cls, json));
        } catch (JSONException | RuntimeException ex) {
            throw new RealmException("Could not map Json", ex);
        }
    }

    /** copyToRealm: the object itself is stored, with the objects it reaches. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.add(object);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealm(object));
        }
        return result;
    }

    /** copyToRealmOrUpdate: an object with the @PrimaryKey of a stored one updates that one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.add(object, true);
    }

    /** createObject(class, acceptDefaultValue, excludeFields): a new stored object. */
    public <E extends RealmModel> E createObjectInternal(Class<E> cls, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        // acceptDefaultValue and excludeFields are ignored here, unlike Realm.
        return store.add(RealmStore.newInstance(cls));
    }

    public <E extends RealmModel> E createObject(Class<E> cls) {
        // There is no primary-key check here, whereas Realm throws RealmException when
        // createObject(Class) is used on a class with a @PrimaryKey.
        return createObjectInternal(cls, true, new ArrayList<String>());
    }

    /** delete(class): every stored object of the class. */
    public void delete(Class<? extends RealmModel> cls) {
        checkIfValid();
        store.removeAll(cls);
    }

    public void deleteAll() {
        checkIfValid();
        store.clear();
    }

    public void executeTransaction(Realm.Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException ex) {
            cancelTransaction();
            throw ex;
        }
    }

    /** getTable(class), for the generated proxies. */
    public Table getTable(Class<? extends RealmModel> cls) {
        return sharedRealm.getTable("class_" + cls.getSimpleName());
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
