// Stand-in for the Realm library (io.realm): BaseRealm, the base of Realm and DynamicRealm: the
// configuration, the in-memory store (RealmStore) it names, and the transaction flag.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.List;

public abstract class BaseRealm {
    /** The thread that opened this instance. */
    final long threadId;
    final RealmConfiguration configuration;
    /** The shared tables behind this instance (used by the generated proxies). */
    public final SharedRealm sharedRealm;
    /** The schema of this instance (used by the generated proxies). */
    public final RealmSchema schema;
    final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    /** Context handed to a proxy that is being created (the generated proxies read it). */
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    BaseRealm(RealmConfiguration configuration) {
        this.threadId = Thread.currentThread().getId();
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.getRealmFileName());
        this.sharedRealm = new SharedRealm(configuration.getPath());
        this.schema = new RealmSchema(sharedRealm);
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** getVersion: the schema version of the configuration. */
    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    /** commitTransaction: the store is written at once, so this ends the transaction. */
    public void commitTransaction() {
        inTransaction = false;
        store.version++;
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
    <E extends RealmModel> E get(Class<E> cls, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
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

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludedFields = excludedFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludedFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludedFields = null;
        }
    }
}
