/*
 * Maps SectionRecord objects onto rows of the "class_OfflineSubjectResponse" table, which holds an
 * int id, a nullable name, a boolean flag and a link list of SubjectRecord rows. Column positions
 * are kept in OfflineSubjectResponseColumnInfo, which validateTable builds by checking an existing
 * file's table; each instance reaches its row through proxyState, which realm$injectObjectContext
 * must fill before any accessor runs. Static helpers bring data in three ways:
 * createOrUpdateUsingJsonObject from JSON, copyOrUpdate and copy from plain objects, and insert,
 * which writes native columns by row index. Linked children go through the matching
 * OfflineSubjectTeachersRealmProxy method, and copy and insert share one cache so each child is
 * stored once per call.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.LinkView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meltavia.model.SectionRecord;
import com.meltavia.model.SubjectRecord;

/**
 * Extends the model class so a stored object can stand wherever a SectionRecord is expected, while
 * every accessor is overridden to read or write the row instead of Java fields.
 */
public class OfflineSubjectResponseRealmProxy extends SectionRecord
    implements RealmObjectProxy, OfflineSubjectResponseRealmProxyInterface {

    /**
     * Holds the native column index for each of the four stored fields; accessors read these longs
     * on every call, so they must come from the same table as the row.
     */
    static final class OfflineSubjectResponseColumnInfo extends ColumnInfo {
        long subjectIdIndex;
        long subjectNameIndex;
        long isSubjectDataSetupIndex;
        long subjectTeachersIndex;

        /**
         * Looks up each column by its stored name and expected type; super(4) sizes the base for
         * exactly these four columns.
         */
        OfflineSubjectResponseColumnInfo(SharedRealm realm, Table table) {
            super(4);
            this.subjectIdIndex = addColumnDetails(table, "subject_id", RealmFieldType.INTEGER);
            this.subjectNameIndex = addColumnDetails(table, "subject_name", RealmFieldType.STRING);
            this.isSubjectDataSetupIndex = addColumnDetails(table, "isSubjectDataSetup", RealmFieldType.BOOLEAN);
            this.subjectTeachersIndex = addColumnDetails(table, "subject_teachers", RealmFieldType.LIST);
        }

        /**
         * The base constructor takes the shared state and the mutability flag, then copy(src,
         * this) carries over the four indices.
         */
        OfflineSubjectResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OfflineSubjectResponseColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast, so passing column info of another model class throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OfflineSubjectResponseColumnInfo src = (OfflineSubjectResponseColumnInfo) rawSrc;
            final OfflineSubjectResponseColumnInfo dst = (OfflineSubjectResponseColumnInfo) rawDst;
            dst.subjectIdIndex = src.subjectIdIndex;
            dst.subjectNameIndex = src.subjectNameIndex;
            dst.isSubjectDataSetupIndex = src.isSubjectDataSetupIndex;
            dst.subjectTeachersIndex = src.subjectTeachersIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it.
     */
    private OfflineSubjectResponseColumnInfo columnInfo;
    private ProxyState<SectionRecord> proxyState;
    /**
     * Wrapper built on the first getSubjectTeachers call and then reused for this instance.
     */
    private RealmList<SubjectRecord> subjectTeachersList;

    /**
     * Stored field names in column order; wrapped unmodifiable so the shared static list cannot be
     * altered by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("subject_id");
        fieldNames.add("subject_name");
        fieldNames.add("isSubjectDataSetup");
        fieldNames.add("subject_teachers");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    OfflineSubjectResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the instance stays bound to the first row and Realm it
        // was given.
        if (this.proxyState != null) {
            return;
        }
        // Column info, Realm, row, default-value flag and excluded fields all come from the same
        // context object, so they describe one row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OfflineSubjectResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SectionRecord>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public int getSubjectId() {
        // The Realm is checked before the native read so failure surfaces there rather than inside
        // the row access.
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long; the cast keeps its low 32 bits, which round-trips any value
        // written through setSubjectId.
        return (int) proxyState.getRow$realm().getLong(columnInfo.subjectIdIndex);
    }

    /**
     * When proxyState.isUnderConstruction() is true, the write goes through the row's table using row.getIndex(), and is
     * skipped when proxyState.getAcceptDefaultValue$realm() is false. Otherwise proxyState.getRealm$realm().checkIfValid() runs first and the row is
     * written directly.
     */
    @Override
    public void setSubjectId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subjectIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.subjectIdIndex, (long) value);
        }
    }

    @Override
    public String getSubjectName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectNameIndex);
    }

    @Override
    public void setSubjectName(String value) {
        // Same two paths as setSubjectId; null is written as a null cell because this column is
        // created nullable and validateTable insists it stays so.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.subjectNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.subjectNameIndex, value);
            }
        }
    }

    @Override
    public boolean isSubjectDataSetup() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isSubjectDataSetupIndex);
    }

    @Override
    public void setSubjectDataSetup(boolean value) {
        // Same two paths as setSubjectId, for the boolean column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSubjectDataSetupIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isSubjectDataSetupIndex, value);
        }
    }

    @Override
    public RealmList<SubjectRecord> getSubjectTeachers() {
        // Validity is checked even when the cached list is returned, so a closed Realm still fails
        // here.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subjectTeachersList != null) {
            return subjectTeachersList;
        } else {
            // The RealmList is a view over the row's LinkView, not a copy, so changes through it
            // reach the stored links.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.subjectTeachersIndex);
            subjectTeachersList = new RealmList<SubjectRecord>(SubjectRecord.class, linkView, proxyState.getRealm$realm());
            return subjectTeachersList;
        }
    }

    /**
     * On the proxyState.isUnderConstruction() path, the call does nothing when proxyState.getAcceptDefaultValue$realm() is false or
     * proxyState.getExcludeFields$realm() lists "subject_teachers". A list for which value.a() is false is rebuilt.
     * Null items and items passing RealmObject.c are kept as they are; the others are passed
     * through realm.a.
     */
    @Override
    public void setSubjectTeachers(RealmList<SubjectRecord> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subject_teachers")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt: e.g. [storedA, null,
            // plainB] becomes [storedA, null, copy of B saved in this Realm].
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<SubjectRecord> original = value;
                value = new RealmList<SubjectRecord>();
                for (SubjectRecord item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm((SubjectRecord) item));
                    }
                }
            }
        }

        // Both the construction path and the normal path end here, writing the links into the row.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.subjectTeachersIndex);
        // Old links are cleared before any element is checked, so an exception for a later element
        // leaves the list holding only the elements added before it.
        links.clear();
        // Null means an empty list: the clear above is the whole write.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must pass RealmObject.c and RealmObject.a and have the same
            // proxyState.getRealm$realm() instance as this object. Otherwise IllegalArgumentException is
            // thrown.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link is stored as the row index of the target object in its own table.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the existing schema untouched if the class is already present; otherwise adds the
     * three plain fields and the link list. The last flag differs only for subject_name, the one
     * nullable column. The teachers schema is created first when missing so the link column has a
     * target.
     */
    public static RealmObjectSchema createTable(RealmSchema schema) {

        if (!schema.contains("OfflineSubjectResponse")) {
            RealmObjectSchema realmObjectSchema = schema.create("OfflineSubjectResponse");
            realmObjectSchema.add("subject_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("subject_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("isSubjectDataSetup", RealmFieldType.BOOLEAN, false, false, true);
            if (!schema.contains("OfflineSubjectTeachers")) {
                OfflineSubjectTeachersRealmProxy.createRealmObjectSchema(schema);
            }
            realmObjectSchema.add("subject_teachers", RealmFieldType.LIST, schema.get("OfflineSubjectTeachers"));
            return realmObjectSchema;
        }

        return schema.get("OfflineSubjectResponse");
    }

    /**
     * Checks, in this order, that the table exists, the column count, that there is no primary
     * key, then each field's presence, type and nullability, and finally the link target; the
     * first mismatch throws RealmMigrationNeededException. The returned indices are what accessors
     * use.
     */
    public static OfflineSubjectResponseColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_OfflineSubjectResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "The 'OfflineSubjectResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineSubjectResponse");
        final long columnCount = table.getColumnCount();
        // Fewer than four columns always fails; more than four only logs a warning when
        // allowExtraColumns is true, e.g. five columns with the flag set passes this step.
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                        "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        // Name-to-type map lets later checks find each field by name wherever its column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability checks below need its column
        // indices.
        final OfflineSubjectResponseColumnInfo columnInfo = new OfflineSubjectResponseColumnInfo(sharedRealm, table);

        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        if (!columnTypes.containsKey("subject_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing field 'subject_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid type 'int' for field 'subject_id' in existing Realm file.");
        }
        // Int and boolean columns must not be nullable, while subject_name below must be nullable;
        // either mismatch throws.
        if (table.isColumnNullable(columnInfo.subjectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'subject_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'subject_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing field 'subject_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid type 'String' for field 'subject_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subjectNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'subject_name' is required. Either set @Required to field 'subject_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isSubjectDataSetup")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing field 'isSubjectDataSetup' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSubjectDataSetup") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid type 'boolean' for field 'isSubjectDataSetup' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isSubjectDataSetupIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field 'isSubjectDataSetup' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSubjectDataSetup' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_teachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_teachers'");
        }
        if (columnTypes.get("subject_teachers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid type 'OfflineSubjectTeachers' for field 'subject_teachers'");
        }
        if (!sharedRealm.hasTable("class_OfflineSubjectTeachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Missing class 'class_OfflineSubjectTeachers' for field 'subject_teachers'");
        }
        Table teachersTable = sharedRealm.getTable("class_OfflineSubjectTeachers");
        // The link column must point at a table with the same schema as
        // class_OfflineSubjectTeachers.
        if (!table.getLinkTarget(columnInfo.subjectTeachersIndex).hasSameSchema(teachersTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Invalid RealmList type for field 'subject_teachers': '" + table.getLinkTarget(columnInfo.subjectTeachersIndex).getName() + "' expected - was '"
                            + teachersTable.getName() + "'");
        }

        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static SectionRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Listing subject_teachers here makes setSubjectTeachers return early while the new object
        // is under construction, since the list is filled from the JSON below.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("subject_teachers")) {
            excludeFields.add("subject_teachers");
        }
        SectionRecord obj = realm.createObjectInternal(SectionRecord.class, true, excludeFields);

        final OfflineSubjectResponseRealmProxyInterface objProxy = (OfflineSubjectResponseRealmProxyInterface) obj;
        // A missing key leaves the column as created; an explicit JSON null on a non-nullable
        // field throws IllegalArgumentException.
        if (json.has("subject_id")) {
            if (json.isNull("subject_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subject_id' to null.");
            } else {
                objProxy.setSubjectId((int) json.getInt("subject_id"));
            }
        }
        if (json.has("subject_name")) {
            if (json.isNull("subject_name")) {
                objProxy.setSubjectName(null);
            } else {
                objProxy.setSubjectName((String) json.getString("subject_name"));
            }
        }
        if (json.has("isSubjectDataSetup")) {
            if (json.isNull("isSubjectDataSetup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSubjectDataSetup' to null.");
            } else {
                objProxy.setSubjectDataSetup((boolean) json.getBoolean("isSubjectDataSetup"));
            }
        }
        if (json.has("subject_teachers")) {
            if (json.isNull("subject_teachers")) {
                objProxy.setSubjectTeachers(null);
            } else {
                // The list is cleared, then each array entry is created or updated through
                // OfflineSubjectTeachersRealmProxy and appended, so an array of three objects
                // yields three links in array order.
                objProxy.getSubjectTeachers().clear();
                JSONArray array = json.getJSONArray("subject_teachers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SubjectRecord offlineSubjectTeachersObj = OfflineSubjectTeachersRealmProxy
                            .createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.getSubjectTeachers().add(offlineSubjectTeachersObj);
                }
            }
        }
        return obj;
    }

    public static SectionRecord copyOrUpdate(Realm realm, SectionRecord object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // An object owned by a Realm on another thread is rejected before anything is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException(
                        "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // An object already stored in a Realm with the same path is returned as is, with no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied during this call returns its earlier copy, so a shared object is
        // stored once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (SectionRecord) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SectionRecord copy(Realm realm, SectionRecord newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SectionRecord) cachedRealmObject;
        } else {
            // The new row is put in the cache before fields and children are copied, so a later
            // lookup of this source during the child copies finds this row.
            SectionRecord realmObject = realm.createObjectInternal(SectionRecord.class, false,
                    Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            OfflineSubjectResponseRealmProxyInterface realmObjectSource = (OfflineSubjectResponseRealmProxyInterface) newObject;
            OfflineSubjectResponseRealmProxyInterface realmObjectCopy = (OfflineSubjectResponseRealmProxyInterface) realmObject;

            realmObjectCopy.setSubjectId(realmObjectSource.getSubjectId());
            realmObjectCopy.setSubjectName(realmObjectSource.getSubjectName());
            realmObjectCopy.setSubjectDataSetup(realmObjectSource.isSubjectDataSetup());

            RealmList<SubjectRecord> subjectTeachersList = realmObjectSource.getSubjectTeachers();
            // Each child reuses a cached copy when present, else is copied or updated through
            // OfflineSubjectTeachersRealmProxy with the same cache and update flag.
            if (subjectTeachersList != null) {
                RealmList<SubjectRecord> subjectTeachersRealmList = realmObjectCopy.getSubjectTeachers();
                for (int i = 0; i < subjectTeachersList.size(); i++) {
                    SubjectRecord item = subjectTeachersList.get(i);
                    SubjectRecord cacheitem = (SubjectRecord) cache.get(item);
                    if (cacheitem != null) {
                        subjectTeachersRealmList.add(cacheitem);
                    } else {
                        subjectTeachersRealmList.add(
                                OfflineSubjectTeachersRealmProxy.copyOrUpdate(realm, (SubjectRecord) item, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Writes straight into native columns without building a proxy, and returns the row index. An
     * object already stored in a Realm with the same path just returns its current row index.
     */
    public static long insert(Realm realm, SectionRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SectionRecord.class);
        long tableNativePtr = table.getNativePtr();
        OfflineSubjectResponseColumnInfo columnInfo = (OfflineSubjectResponseColumnInfo) realm.schema
                .getColumnInfo(SectionRecord.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // The index is cached before children are inserted, so a child that refers back to this
        // object reuses this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.subjectIdIndex, rowIndex,
                ((OfflineSubjectResponseRealmProxyInterface) object).getSubjectId(), false);
        String subjectName = ((OfflineSubjectResponseRealmProxyInterface) object).getSubjectName();
        if (subjectName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, subjectName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectNameIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubjectDataSetupIndex, rowIndex,
                ((OfflineSubjectResponseRealmProxyInterface) object).isSubjectDataSetup(), false);

        long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.subjectTeachersIndex, rowIndex);
        // The new row's link list is cleared before children are appended.
        LinkView.nativeClear(linkViewNativePtr);
        RealmList<SubjectRecord> subjectTeachersList = ((OfflineSubjectResponseRealmProxyInterface) object)
                .getSubjectTeachers();
        if (subjectTeachersList != null) {
            for (SubjectRecord subjectTeachersItem : subjectTeachersList) {
                Long cacheItemIndexsubjectTeachers = (Long) cache.get(subjectTeachersItem);
                // A child not yet in the cache is inserted first, and the index that insert
                // returns is linked.
                if (cacheItemIndexsubjectTeachers == null) {
                    cacheItemIndexsubjectTeachers = OfflineSubjectTeachersRealmProxy.insert(realm, (SubjectRecord) subjectTeachersItem, cache);
                }
                LinkView.nativeAdd(linkViewNativePtr, cacheItemIndexsubjectTeachers);
            }
        }

        return rowIndex;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OfflineSubjectResponse = proxy[");
        stringBuilder.append("{subject_id:");
        stringBuilder.append(getSubjectId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_name:");
        stringBuilder.append(getSubjectName() != null ? getSubjectName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSubjectDataSetup:");
        stringBuilder.append(isSubjectDataSetup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_teachers:");
        stringBuilder.append("RealmList<OfflineSubjectTeachers>[").append(getSubjectTeachers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int; e.g. index 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (this.getClass() != o.getClass())
            return false;
        OfflineSubjectResponseRealmProxy aOfflineSubjectResponse = (OfflineSubjectResponseRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOfflineSubjectResponse.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null)
            return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOfflineSubjectResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        if (proxyState.getRow$realm().getIndex() != aOfflineSubjectResponse.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }

    public static String getTableName() {
        // This "class_"-prefixed name is the table that validateTable looks up.
        return "class_OfflineSubjectResponse";
    }
}
