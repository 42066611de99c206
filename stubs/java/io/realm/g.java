// Stand-in for the Realm library (io.realm): "g" is the short name of BaseRealm that the generated
// proxies use; it holds what Realm and DynamicRealm share: the configuration, the in-memory store
// (RealmStore) it names, and the transaction flag.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.List;

public abstract class g {
    /** The thread that opened this instance. */
    final long c;
    final RealmConfiguration d;
    /** The shared tables behind this instance (used by the generated proxies). */
    public final SharedRealm e;
    /** The schema of this instance (used by the generated proxies). */
    public final RealmSchema f;
    final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    /** Context handed to a proxy that is being created (the generated proxies read it). */
    static final ThreadLocal<b_2> g_3 = new ThreadLocal<b_2>() {
        @Override
        protected b_2 initialValue() {
            return new b_2();
        }
    };
    static final ThreadLocal<b_2> objectContext = g_3;

    g(RealmConfiguration configuration) {
        this.c = Thread.currentThread().getId();
        this.d = configuration;
        this.store = RealmStore.get(configuration.getRealmFileName());
        this.e = new SharedRealm(configuration.getPath());
        this.f = new co(e);
    }

    /** getPath */
    public String g() {
        return d.getPath();
    }

    public String getPath() {
        return g();
    }

    /** checkIfValid */
    public void e() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** getConfiguration */
    public RealmConfiguration h() {
        return d;
    }

    public RealmConfiguration getConfiguration() {
        return h();
    }

    /** getVersion: the schema version of the configuration. */
    public long i() {
        return d.getSchemaVersion();
    }

    public long getVersion() {
        return i();
    }

    /** getSchema */
    public RealmSchema k() {
        return f;
    }

    public RealmSchema getSchema() {
        return k();
    }

    /** isInTransaction */
    public boolean a() {
        return inTransaction;
    }

    public boolean isInTransaction() {
        return a();
    }

    /** beginTransaction */
    public void b() {
        e();
        inTransaction = true;
    }

    public void beginTransaction() {
        b();
    }

    /** commitTransaction: the store is written at once, so this ends the transaction. */
    public void c() {
        inTransaction = false;
        store.version++;
    }

    public void commitTransaction() {
        c();
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    /** get(class, rowIndex, acceptDefaultValue, excludeFields): the stored object at that index. */
    <E extends RealmModel> E a(Class<E> cls, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        List<E> rows = store.all(cls);
        return rowIndex >= 0 && rowIndex < rows.size() ? rows.get((int) rowIndex) : null;
    }

    /** What a proxy under construction is bound to. */
    public static class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludedFields;

        public void a(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludedFields = excludedFields;
        }

        public BaseRealm a() {
            return realm;
        }

        public Row b() {
            return row;
        }

        public ColumnInfo c() {
            return columnInfo;
        }

        public boolean d() {
            return acceptDefaultValue;
        }

        public List<String> e() {
            return excludedFields;
        }

        public void f() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludedFields = null;
        }
    }

    /** The same context under its other name. */
    public static final class b_2 extends RealmObjectContext {
    }
}
