/*
 * Maps the SubjectRecord model onto a three-column table named class_OfflineSubjectTeachers, which
 * has two non-null int columns and one nullable string column. The static helpers run first:
 * createRealmObjectSchema declares the columns, and validateTable checks an existing file and
 * returns an OfflineSubjectTeachersColumnInfo holding the column indexes. Each instance gets its
 * Realm, row and column info from realm$injectObjectContext, and its getters and setters then read
 * or write that row. copy, copyOrUpdate, insert and the JSON builder move values from an unmanaged
 * object or a JSONObject into a new row, and copy and copyOrUpdate use a cache map so a source
 * that was already copied returns its earlier copy. equals and hashCode identify an instance by
 * Realm path, table name and row index, not by field values.
 */
package io.realm;

import com.meltavia.model.SubjectRecord;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for {@link SubjectRecord}, backed by the "OfflineSubjectTeachers" table.
 */
public class OfflineSubjectTeachersRealmProxy extends SubjectRecord
        implements RealmObjectProxy, OfflineSubjectTeachersRealmProxyInterface {
    /**
     * Column names in the same order as createRealmObjectSchema declares them, wrapped as
     * unmodifiable so the shared static list cannot be altered.
     */
    private static final List<String> FIELDS;
    static {
        List<String> fieldList = new ArrayList<>();
        fieldList.add("subjectteacher_id");
        fieldList.add("subjectteacher_name");
        fieldList.add("institute_user_id");
        FIELDS = Collections.unmodifiableList(fieldList);
    }

    /**
     * Column indexes for this Realm's table, taken from the object context; every getter and
     * setter reads its index from here, so it must be set before any field access.
     */
    private OfflineSubjectTeachersColumnInfo columnInfo;
    /**
     * Per-instance link to the owning Realm and row. It stays null until realm$injectObjectContext
     * runs, and that method uses the null as its not-yet-initialised test.
     */
    private ProxyState<SubjectRecord> proxyState;

    @SuppressWarnings("unused, WeakerAccess")
    OfflineSubjectTeachersRealmProxy() {
        // Needs proxyState to be set already by realm$injectObjectContext, or this call throws
        // NullPointerException. Marking construction finished moves the setters from the
        // default-value path onto the direct row-write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // This guard lets injection run at most once per instance, so a second call keeps the
        // first row and column info.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local state holding the Realm, row, column info and flags that the
        // code creating this proxy prepared on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OfflineSubjectTeachersColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SubjectRecord>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int getSubjectteacherId() {
        // Throws if the Realm is closed or used from the wrong thread, before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, and the cast keeps only its low 32 bits; values written
        // through the int setters fit without loss.
        return (int) proxyState.getRow$realm().getLong(columnInfo.subjectteacherIdIndex);
    }

    @Override
    public void setSubjectteacherId(int value) {

        // In this branch the write goes through the row's table and is silently dropped when
        // proxyState.getAcceptDefaultValue$realm() is false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write on the table, unlike the plain
            // row write used after construction.
            row.getTable().setLong(columnInfo.subjectteacherIdIndex,
                    row.getIndex(), value, true);
            return;
        }

        // After construction the Realm must be valid before the row is written.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.subjectteacherIdIndex, (int) value);
    }

    @Override
    public String getSubjectteacherName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectteacherNameIndex);
    }

    @Override
    public void setSubjectteacherName(String value) {

        // Follows the same construction-time rule as setSubjectteacherId: the value is skipped
        // when defaults are not accepted, and otherwise written through the table as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is stored as a real null, since validateTable requires this column to be
            // nullable.
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectteacherNameIndex,
                        row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectteacherNameIndex,
                        row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null goes through setNull and returns early, so setString only ever receives a non-null
        // value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectteacherNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectteacherNameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getInstituteUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.instituteUserIdIndex);
    }

    @Override
    public void setInstituteUserId(int value) {

        // Follows the same construction-time rule as the other setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.instituteUserIdIndex,
                    row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.instituteUserIdIndex, (int) value);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Idempotent: if the class already exists, its existing schema is returned as is, and its
        // columns are neither re-added nor checked.
        if (!realmSchema.contains("OfflineSubjectTeachers")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineSubjectTeachers");
            // The last flag is true for both int fields and false for the name, which matches
            // validateTable's demand that the ints be non-nullable and the name nullable.
            realmObjectSchema.add("subjectteacher_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("subjectteacher_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("institute_user_id", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("OfflineSubjectTeachers");
    }

    public static OfflineSubjectTeachersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Table names carry a class_ prefix, the same name getTableName returns.
        if (!sharedRealm.hasTable("class_OfflineSubjectTeachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineSubjectTeachers' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineSubjectTeachers");
        final long columnCount = table.getColumnCount();
        // Example: 2 columns always throws; 4 columns only logs a warning when allowExtraColumns
        // is true and throws otherwise; exactly 3 skips both branches.
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        // The name-to-type map lets the checks below find each column by name, whatever its
        // position in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks, and its indexes come from looking up each column by name
        // in this table.
        final OfflineSubjectTeachersColumnInfo columnInfo = new OfflineSubjectTeachersColumnInfo(sharedRealm, table);

        // Any primary key fails validation, because the model declares none.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field is checked in three steps: present, of the expected type, and of the right
        // nullability. The first failure throws, and no later field is checked.
        if (!columnTypes.containsKey("subjectteacher_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subjectteacher_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subjectteacher_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'subjectteacher_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.subjectteacherIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subjectteacher_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'subjectteacher_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("subjectteacher_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subjectteacher_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subjectteacher_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subjectteacher_name' in existing Realm file.");
        }
        // This check is the reverse of the int checks: the name column must allow null.
        if (!table.isColumnNullable(columnInfo.subjectteacherNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subjectteacher_name' is required. Either set @Required to field 'subjectteacher_name' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("institute_user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'institute_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("institute_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'institute_user_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.instituteUserIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'institute_user_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'institute_user_id' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static SubjectRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The row is created before any key is read, with default values accepted.
        final SubjectRecord obj = realm.createObjectInternal(SubjectRecord.class, true, Collections.<String> emptyList());

        // A missing key leaves the field untouched, but an explicit JSON null on an int field
        // throws. For example, {"subjectteacher_id":null} fails while {} does not.
        if (json.has("subjectteacher_id")) {
            if (json.isNull("subjectteacher_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subjectteacher_id' to null.");
            } else {
                ((OfflineSubjectTeachersRealmProxyInterface) obj).setSubjectteacherId((int) json.getInt("subjectteacher_id"));
            }
        }
        // The name is nullable, so a JSON null becomes a stored null rather than an error.
        if (json.has("subjectteacher_name")) {
            if (json.isNull("subjectteacher_name")) {
                ((OfflineSubjectTeachersRealmProxyInterface) obj).setSubjectteacherName(null);
            } else {
                ((OfflineSubjectTeachersRealmProxyInterface) obj).setSubjectteacherName((String) json.getString("subjectteacher_name"));
            }
        }
        if (json.has("institute_user_id")) {
            if (json.isNull("institute_user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'institute_user_id' to null.");
            } else {
                ((OfflineSubjectTeachersRealmProxyInterface) obj).setInstituteUserId((int) json.getInt("institute_user_id"));
            }
        }
        return obj;
    }

    public static SubjectRecord copyOrUpdate(Realm realm, SubjectRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Managed objects from a Realm on another thread are rejected. Unmanaged objects have a
        // null Realm and pass both this check and the next.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path is returned unchanged, without
        // copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the copy made earlier in the same operation, so a
        // repeated source returns the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SubjectRecord) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SubjectRecord copy(Realm realm, SubjectRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SubjectRecord) cachedRealmObject;
        } else {
            // Unlike the JSON path, default values are not accepted here, so setter calls made
            // during construction are dropped and only the values copied below reach the row.
            SubjectRecord realmObject = realm.createObjectInternal(SubjectRecord.class, false, Collections.<String> emptyList());
            // The copy is registered before its fields are set, so later lookups for this source
            // during the same operation find it.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            io.realm.OfflineSubjectTeachersRealmProxyInterface realmObjectSource = (io.realm.OfflineSubjectTeachersRealmProxyInterface) newObject;
            io.realm.OfflineSubjectTeachersRealmProxyInterface realmObjectCopy = (io.realm.OfflineSubjectTeachersRealmProxyInterface) realmObject;

            // Copying goes through the interface, so the source can be either a plain model
            // instance or another proxy.
            realmObjectCopy.setSubjectteacherId(realmObjectSource.getSubjectteacherId());
            realmObjectCopy.setSubjectteacherName(realmObjectSource.getSubjectteacherName());
            realmObjectCopy.setInstituteUserId(realmObjectSource.getInstituteUserId());
            return realmObject;
        }
    }

    public static long insert(Realm realm, SubjectRecord object, Map<RealmModel, Long> cache) {
        // An object already stored in this Realm returns its existing row index, and nothing is
        // written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SubjectRecord.class);
        long tableNativePtr = table.getNativePtr();
        OfflineSubjectTeachersColumnInfo columnInfo = (OfflineSubjectTeachersColumnInfo) realm.schema.getColumnInfo(SubjectRecord.class);
        // The new row is created and recorded in the cache as a source-to-row-index entry before
        // any value is written.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        //noinspection ConstantConditions
        cache.put(object, rowIndex);
        // The native setters write by table pointer and skip the proxy's validity checks; the
        // false flag marks these as ordinary, not default, writes.
        Table.nativeSetLong(tableNativePtr, columnInfo.subjectteacherIdIndex, rowIndex, ((io.realm.OfflineSubjectTeachersRealmProxyInterface) object).getSubjectteacherId(), false);
        String realmGetterTemp = ((io.realm.OfflineSubjectTeachersRealmProxyInterface) object).getSubjectteacherName();
        if (realmGetterTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectteacherNameIndex, rowIndex, realmGetterTemp, false);
        } else {
            // A null name is written as a null cell, which the nullable column allows.
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectteacherNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.instituteUserIdIndex, rowIndex, ((io.realm.OfflineSubjectTeachersRealmProxyInterface) object).getInstituteUserId(), false);
        return rowIndex;
    }

    @Override
    public String toString() {
        // A deleted or closed object prints a fixed marker instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OfflineSubjectTeachers = proxy[");
        stringBuilder.append("{subjectteacher_id:");
        stringBuilder.append(getSubjectteacherId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjectteacher_name:");
        // A null name prints as the text null.
        stringBuilder.append(getSubjectteacherName() != null ? getSubjectteacherName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{institute_user_id:");
        stringBuilder.append(getInstituteUserId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines path, table name and row index in the usual 31-multiplier form, and
        // field values are not part of it, so editing a field keeps the same hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. For example, index 5 gives 5, and index 0x100000002
        // gives 2 xor 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a proxy never equals an unmanaged SubjectRecord.
        if (o == null || getClass() != o.getClass()) return false;

        OfflineSubjectTeachersRealmProxy aOfflineSubjectTeachers = (OfflineSubjectTeachersRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOfflineSubjectTeachers.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOfflineSubjectTeachers.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when they point at the same row of the same table in the same
        // file, whatever their field values.
        if (proxyState.getRow$realm().getIndex() != aOfflineSubjectTeachers.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The same name that validateTable looks up in the shared Realm.
     */
    public static String getTableName() {
        return "class_OfflineSubjectTeachers";
    }

    @SuppressWarnings("cast")
    static final class OfflineSubjectTeachersColumnInfo extends ColumnInfo {

        long subjectteacherIdIndex;
        long subjectteacherNameIndex;
        long instituteUserIdIndex;

        OfflineSubjectTeachersColumnInfo(SharedRealm sharedRealm, Table table) {
            // Sizes the base class for three columns.
            super(3);
            // Each call looks the column up by name in the table and records its details, and the
            // returned index is kept for direct row access.
            this.subjectteacherIdIndex = this.addColumnDetails(table, "subjectteacher_id", RealmFieldType.INTEGER);
            this.subjectteacherNameIndex = this.addColumnDetails(table, "subjectteacher_name", RealmFieldType.STRING);
            this.instituteUserIdIndex = this.addColumnDetails(table, "institute_user_id", RealmFieldType.INTEGER);
        }

        OfflineSubjectTeachersColumnInfo(ColumnInfo src, boolean mutable) {
            // Copy constructor; copy(src, this) carries over the three indexes.
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // The copy constructor carries over the indexes, so the result is independent of this
            // instance but starts with equal values.
            return new OfflineSubjectTeachersColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts assume this class; any other ColumnInfo type throws ClassCastException.
            final OfflineSubjectTeachersColumnInfo srcInfo = (OfflineSubjectTeachersColumnInfo) src;
            final OfflineSubjectTeachersColumnInfo dstInfo = (OfflineSubjectTeachersColumnInfo) dst;
            dstInfo.subjectteacherIdIndex = srcInfo.subjectteacherIdIndex;
            dstInfo.subjectteacherNameIndex = srcInfo.subjectteacherNameIndex;
            dstInfo.instituteUserIdIndex = srcInfo.instituteUserIdIndex;
        }
    }
}
