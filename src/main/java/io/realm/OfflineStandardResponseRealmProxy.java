/*
 * Maps one table of a Realm database, whose class name is OfflineStandardResponse, onto the
 * UserRecord model through a proxy that reads and writes the three columns standard_id,
 * standard_name and classrooms of a single row. The nested column-info class resolves each
 * column's index once, and every getter and setter uses those indices against the row held in
 * proxyState. realm$injectObjectContext must run before any accessor, since it fills columnInfo
 * and proxyState from the current object context. Static helpers check an existing table against
 * the expected schema, build that schema, create objects from JSON, copy outside objects in, and
 * insert rows through native table calls.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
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

import com.meltavia.model.UserRecord;

@SuppressWarnings("all")
public class OfflineStandardResponseRealmProxy extends UserRecord
    implements RealmObjectProxy, OfflineStandardResponseRealmProxyInterface {

    /**
     * Holds the column indices of the three fields, looked up by name in the table when the info
     * is built, so accessors never search by column name.
     */
    static final class OfflineStandardResponseColumnInfo extends ColumnInfo {

        long standardIdIndex;
        long standardNameIndex;
        long classroomsIndex;

        OfflineStandardResponseColumnInfo(SharedRealm realm, Table table) {
            super(3);
            // addColumnDetails takes the column name and expected type and returns the index
            // stored in the matching field.
            this.standardIdIndex = addColumnDetails(table, "standard_id", RealmFieldType.INTEGER);
            this.standardNameIndex = addColumnDetails(table, "standard_name", RealmFieldType.STRING);
            this.classroomsIndex = addColumnDetails(table, "classrooms", RealmFieldType.STRING);
        }

        /**
         * Copy constructor; the index values are copied through copy(src, this), so a new index field
         * must also be added there.
         */
        OfflineStandardResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a copy through the copy constructor, passing the mutable flag on to the base
         * class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OfflineStandardResponseColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts assume both arguments are instances of this class; any other ColumnInfo
            // subclass throws ClassCastException here.
            final OfflineStandardResponseColumnInfo src = (OfflineStandardResponseColumnInfo) rawSrc;
            final OfflineStandardResponseColumnInfo dst = (OfflineStandardResponseColumnInfo) rawDst;
            dst.standardIdIndex = src.standardIdIndex;
            dst.standardNameIndex = src.standardNameIndex;
            dst.classroomsIndex = src.classroomsIndex;
        }
    }

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and the accessors
     * dereference both without checking.
     */
    private OfflineStandardResponseColumnInfo columnInfo;
    private ProxyState<UserRecord> proxyState;
    /**
     * Unmodifiable list of the three column names in the same order as the table columns; entries
     * are added only in the static block below.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("standard_id");
        fieldNames.add("standard_name");
        fieldNames.add("classrooms");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    OfflineStandardResponseRealmProxy() {
        // Marks construction as done, so setter calls from here on take the row write with a
        // validity check instead of the default-value path.
        proxyState.setConstructionFinished();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext()
    {
        // A second call returns here, so a proxy that is already bound keeps its first realm and
        // row.
        if (proxyState != null) return;
        final BaseRealm.RealmObjectContext configHolder = BaseRealm.objectContext.get();
        columnInfo = (OfflineStandardResponseColumnInfo) configHolder.getColumnInfo();
        proxyState = new ProxyState<UserRecord>((UserRecord)this);
        proxyState.setRealm$realm(configHolder.getRealm());
        proxyState.setRow$realm(configHolder.getRow());
        proxyState.setAcceptDefaultValue$realm(configHolder.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(configHolder.getExcludeFields());
    }

    @Override
    public int getStandardId() {
        // The realm is checked before each read, so every getter goes through checkIfValid before
        // touching the row.
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long and narrowed to int, so a stored value outside the int
        // range keeps only its low 32 bits.
        return (int) proxyState.getRow$realm().getLong(columnInfo.standardIdIndex);
    }

    @Override
    public void setStandardId(int value) {
        // When proxyState.isUnderConstruction() holds, the write goes through the row's table with row.getIndex() as the
        // row argument, and is silently dropped if proxyState.getAcceptDefaultValue$realm() is false.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.standardIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.standardIdIndex, value);
    }

    @Override
    public String getStandardName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.standardNameIndex);
    }

    @Override
    public void setStandardName(String value) {
        // Same construction path as setStandardId, except that a null value is written as an
        // explicit null cell rather than passed to setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.standardNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.standardNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // standard_name is a nullable column, so null is stored with setNull instead of being
        // handed to setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.standardNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.standardNameIndex, value);
    }

    @Override
    public String getClassrooms() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.classroomsIndex);
    }

    @Override
    public void setClassrooms(String value) {
        // Mirrors setStandardName for the classrooms column: dropped when defaults are not
        // accepted, null written with setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classroomsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.classroomsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classroomsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classroomsIndex, value);
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // When the class already exists, the stored schema is returned untouched, so repeated
        // calls add no fields.
        if (!realmSchema.contains("OfflineStandardResponse")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineStandardResponse");
            realmObjectSchema.add("standard_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("standard_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("classrooms", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("OfflineStandardResponse");
    }

    public static OfflineStandardResponseColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The table name carries the class_ prefix, the same string getTableName returns.
        if (!sharedRealm.hasTable("class_OfflineStandardResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineStandardResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineStandardResponse");
        final long columnCount = table.getColumnCount();
        // Example: 4 columns with allowExtraColumns true only logs a warning and validation goes
        // on; 4 columns with it false, or any count below 3, throws.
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
        // The name-to-type map lets each expected field be checked for presence and type
        // regardless of its position in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved here, before the per-field checks below, which use them for the
        // nullability tests.
        final OfflineStandardResponseColumnInfo columnInfo = new OfflineStandardResponseColumnInfo(sharedRealm, table);

        // Any primary key on this table fails validation, whichever column it is on.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // For each field the checks run in a fixed order, present, then right type, then
        // nullability; standard_id must be non-nullable while both string fields must be nullable.
        if (!columnTypes.containsKey("standard_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'standard_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("standard_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'standard_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.standardIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'standard_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'standard_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("standard_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'standard_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("standard_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'standard_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.standardNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'standard_name' is required. Either set @Required to field 'standard_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("classrooms")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'classrooms' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("classrooms") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'classrooms' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classroomsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'classrooms' is required. Either set @Required to field 'classrooms' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reaching here means all three fields match, and the returned info carries their indices
        // for the proxy accessors.
        return columnInfo;
    }

    public static UserRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // The object is created before any key is read, so a JSON object with none of the three
        // keys still yields a new object whose fields were not set from the JSON.
        UserRecord obj = realm.createObjectInternal(UserRecord.class, true, excludeFields);

        // A missing key leaves the field as created; an explicit JSON null is rejected for
        // standard_id but stored as null for the two string fields.
        if (json.has("standard_id")) {
            if (json.isNull("standard_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'standard_id' to null.");
            } else {
                ((OfflineStandardResponseRealmProxyInterface) obj).setStandardId((int) json.getInt("standard_id"));
            }
        }
        if (json.has("standard_name")) {
            if (json.isNull("standard_name")) {
                ((OfflineStandardResponseRealmProxyInterface) obj).setStandardName(null);
            } else {
                ((OfflineStandardResponseRealmProxyInterface) obj).setStandardName((String) json.getString("standard_name"));
            }
        }
        if (json.has("classrooms")) {
            if (json.isNull("classrooms")) {
                ((OfflineStandardResponseRealmProxyInterface) obj).setClassrooms(null);
            } else {
                ((OfflineStandardResponseRealmProxyInterface) obj).setClassrooms((String) json.getString("classrooms"));
            }
        }
        return obj;
    }


    @SuppressWarnings("cast")
    public static UserRecord copyOrUpdate(Realm realm, UserRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed proxy whose realm runs on another thread is rejected before anything is
        // copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // An object already managed by a realm with the same path is returned as it is, without
        // copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext configHolder = BaseRealm.objectContext.get();
        // A cache hit returns the copy already made for this source, so an object reached twice in
        // one copy run is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserRecord) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    public static UserRecord copy(Realm realm, UserRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserRecord) cachedRealmObject;
        }

        UserRecord realmObject = realm.createObjectInternal(UserRecord.class, false, Collections.<String>emptyList());
        // The source is cached before its fields are copied, so any later lookup of the same
        // source during this run gets this object instead of a new one.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        OfflineStandardResponseRealmProxyInterface realmObjectSource = (OfflineStandardResponseRealmProxyInterface) newObject;
        OfflineStandardResponseRealmProxyInterface realmObjectCopy = (OfflineStandardResponseRealmProxyInterface) realmObject;

        // Values are read from the source through the interface and written through the proxy
        // setters, which store null strings with setNull.
        realmObjectCopy.setStandardId(realmObjectSource.getStandardId());
        realmObjectCopy.setStandardName(realmObjectSource.getStandardName());
        realmObjectCopy.setClassrooms(realmObjectSource.getClassrooms());
        return realmObject;
    }

    public static long insert(Realm realm, UserRecord object, Map<RealmModel, Long> cache) {
        // A managed object in the same realm already has a row, so its index is returned and
        // nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(UserRecord.class);
        long tableNativePtr = table.getNativePtr();
        OfflineStandardResponseColumnInfo columnInfo = (OfflineStandardResponseColumnInfo) realm.schema.getColumnInfo(UserRecord.class);
        // The row is created first and recorded in the cache with its index before any column
        // value is set.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        // Writes go straight to the native table by pointer and row index, bypassing the proxy
        // setters; the last argument is false for every write here, unlike the true used on the
        // setters' construction path.
        Table.nativeSetLong(tableNativePtr, columnInfo.standardIdIndex, rowIndex, ((OfflineStandardResponseRealmProxyInterface) object).getStandardId(), false);
        String realmGetterVarstandardName = ((OfflineStandardResponseRealmProxyInterface) object).getStandardName();
        // A null string becomes an explicit null cell rather than being passed to nativeSetString.
        if (realmGetterVarstandardName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.standardNameIndex, rowIndex, realmGetterVarstandardName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.standardNameIndex, rowIndex, false);
        }
        String realmGetterVarclassrooms = ((OfflineStandardResponseRealmProxyInterface) object).getClassrooms();
        if (realmGetterVarclassrooms != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classroomsIndex, rowIndex, realmGetterVarclassrooms, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classroomsIndex, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public String toString() {
        // An invalid object is reported as Invalid object without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id 7, name null, classrooms A gives OfflineStandardResponse =
        // proxy[{standard_id:7},{standard_name:null},{classrooms:A}].
        StringBuilder stringBuilder = new StringBuilder("OfflineStandardResponse = proxy[");
        stringBuilder.append("{standard_id:");
        stringBuilder.append(getStandardId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{standard_name:");
        stringBuilder.append(getStandardName() != null ? getStandardName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{classrooms:");
        stringBuilder.append(getClassrooms() != null ? getClassrooms() : "null");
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
        // The hash uses the same three values that equals compares, realm path, table name and row
        // index, so equal proxies hash equally.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the 64-bit row index into an int; for row index 5
        // this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact class can be equal; a plain UserRecord with the same
        // field values is not.
        if (o == null || getClass() != o.getClass()) return false;

        OfflineStandardResponseRealmProxy aOfflineStandardResponse = (OfflineStandardResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOfflineStandardResponse.proxyState.getRealm$realm().getPath();
        // Two proxies are equal when they point at the same row of the same table in the same
        // realm file, whatever their field values.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOfflineStandardResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aOfflineStandardResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same table name that validateTable looks up.
     */
    public static String getTableName() {
        return "class_OfflineStandardResponse";
    }

}
