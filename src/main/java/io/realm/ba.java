/*
 * Stores ClassGroup objects as rows of a Realm table named class_OfflineMemberObj, which has four
 * int columns, two nullable string columns and a list of links to MemberBean rows. A proxy reaches
 * its row through proxyState and finds columns through the indices in ClassGroupColumnInfo.
 * realm$injectObjectContext sets both before the constructor body marks construction finished.
 * Each setter has two modes: under construction it writes default values and may skip the write,
 * and afterwards it checks that the Realm is valid and writes to the row. The static helpers build
 * or check the schema, create objects from JSON, copy plain objects into the Realm and insert them
 * with native row calls. Their caches are keyed by source object, so an object already handled in
 * the same pass is reused instead of being handled again.
 */
package io.realm;

import com.meltavia.classroom.model.MemberBean;
import com.meltavia.model.ClassGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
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

/**
 * Proxy subclass of ClassGroup in which every realmGet$ and realmSet$ accessor is overridden to
 * read or write the row held in proxyState. Implementing bb lets the static helpers below call
 * those accessors through a cast.
 */
public class ba extends ClassGroup
    implements io.realm.internal.RealmObjectProxy, bb {

    /**
     * Holds the table column index of each persisted field. The index is found by column name, so
     * the accessors don't depend on where each column sits in the file.
     */
    static final class ClassGroupColumnInfo extends io.realm.internal.ColumnInfo {
        long statusIndex;
        long msgIndex;
        long isSettingIndex;
        long viewMobileIndex;
        long viewNameIndex;
        long classIdIndex;
        long membersIndex;

        ClassGroupColumnInfo(SharedRealm realm, Table table) {
            // super(7) sizes the info for seven columns. Each addColumnDetails call looks up the
            // named column in table and returns its index, so these names must match those in
            // createRealmObjectSchema and FIELD_NAMES.
            super(7);
            this.statusIndex = addColumnDetails(table, "status", RealmFieldType.INTEGER);
            this.msgIndex = addColumnDetails(table, "msg", RealmFieldType.STRING);
            this.isSettingIndex = addColumnDetails(table, "is_setting", RealmFieldType.INTEGER);
            this.viewMobileIndex = addColumnDetails(table, "is_view_mobile", RealmFieldType.INTEGER);
            this.viewNameIndex = addColumnDetails(table, "is_view_name", RealmFieldType.INTEGER);
            this.classIdIndex = addColumnDetails(table, "class_id", RealmFieldType.STRING);
            this.membersIndex = addColumnDetails(table, "member", RealmFieldType.LIST);
        }

        /**
         * Copy constructor. copy(src, this) copies all seven indices, so a new field needs a line
         * both in the constructor above and in copy(ColumnInfo, ColumnInfo) below.
         */
        ClassGroupColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new ClassGroupColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final ClassGroupColumnInfo src = (ClassGroupColumnInfo) rawSrc;
            final ClassGroupColumnInfo dst = (ClassGroupColumnInfo) rawDst;
            dst.statusIndex = src.statusIndex;
            dst.msgIndex = src.msgIndex;
            dst.isSettingIndex = src.isSettingIndex;
            dst.viewMobileIndex = src.viewMobileIndex;
            dst.viewNameIndex = src.viewNameIndex;
            dst.classIdIndex = src.classIdIndex;
            dst.membersIndex = src.membersIndex;
        }
    }

    /**
     * Set from the object context by realm$injectObjectContext and used by every accessor to find
     * its column.
     */
    private ClassGroupColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; that method treats a non-null value as
     * proof that injection already happened.
     */
    private ProxyState<ClassGroup> proxyState;
    /**
     * Built on the first realmGet$members call and returned unchanged on every later call.
     */
    private RealmList<MemberBean> membersRealmList;

    /**
     * The seven persisted field names, in the same order that createRealmObjectSchema adds them,
     * wrapped so that the list can't be modified.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("status");
        fieldNames.add("msg");
        fieldNames.add("is_setting");
        fieldNames.add("is_view_mobile");
        fieldNames.add("is_view_name");
        fieldNames.add("class_id");
        fieldNames.add("member");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ba() {
        // proxyState must already have been set by realm$injectObjectContext when this body runs,
        // otherwise this call throws NullPointerException.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ClassGroupColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ClassGroup>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the 64-bit column and narrows it to int, so a stored 4294967297 would come back as
        // 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * Used for status. When proxyState.isUnderConstruction() is true and proxyState.getAcceptDefaultValue$realm() is false, the write is silently dropped and no
     * exception is thrown.
     */
    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Under construction the value goes straight to the table with true as the final flag,
            // which marks it as a default-value write rather than a normal set.
            row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            return;
        }

        // The other path calls proxyState.getRealm$realm().checkIfValid() before every read and write, including all the getters.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$msg() {
        proxyState.getRealm$realm().checkIfValid();
        // Can return null, because validateTable requires the msg column to be nullable.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.msgIndex);
    }

    @Override
    public void realmSet$msg(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Null and non-null values need separate table calls, setNull and setString, in both
            // the construction path and the normal path.
            if (value == null) {
                row.getTable().setNull(columnInfo.msgIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.msgIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.msgIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.msgIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$isSetting() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isSettingIndex);
    }

    @Override
    public void realmSet$isSetting(int value) {
        // Same two-mode pattern as realmSet$status, applied to the is_setting column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isSettingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isSettingIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$viewMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.viewMobileIndex);
    }

    @Override
    public void realmSet$viewMobile(int value) {
        // Same two-mode pattern, applied to the is_view_mobile column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.viewMobileIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.viewMobileIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$viewName() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.viewNameIndex);
    }

    @Override
    public void realmSet$viewName(int value) {
        // Same two-mode pattern, applied to the is_view_name column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.viewNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.viewNameIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$classId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.classIdIndex);
    }

    @Override
    public void realmSet$classId(String value) {
        // Same null handling as realmSet$msg, applied to the nullable class_id column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.classIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classIdIndex, value);
    }

    @Override
    public RealmList<MemberBean> realmGet$members() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (membersRealmList != null) {
            return membersRealmList;
        } else {
            // On the first call the member column's LinkView is wrapped in a RealmList tied to
            // this Realm. The cache check above makes later calls return that same list object.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.membersIndex);
            membersRealmList = new RealmList<MemberBean>(MemberBean.class, linkView, proxyState.getRealm$realm());
            return membersRealmList;
        }
    }

    @Override
    public void realmSet$members(RealmList<MemberBean> value) {
        // Under construction, an unmanaged list is first rebuilt from managed copies. Control then
        // falls through to the linking code below instead of returning.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When proxyState.getExcludeFields$realm() contains "member", the call returns with the list unchanged.
            if (proxyState.getExcludeFields$realm().contains("member")) {
                return;
            }
            // unmanaged elements are copied into the Realm first
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MemberBean> original = value;
                value = new RealmList<MemberBean>();
                for (MemberBean item : original) {
                    // Null entries and entries that are already managed are kept as they are; only
                    // unmanaged entries go through realm.copyToRealm. For example, a list of three
                    // items with one unmanaged item becomes a new list of three, one of which is a
                    // fresh copy.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.membersIndex);
        // The links are cleared before the null check, so passing null empties the member list
        // rather than leaving it unchanged.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must pass RealmObject.isManaged and RealmObject.isValid, and proxyState.getRealm$realm() must be the same instance. The list
            // is already cleared by then, so a throw leaves only the elements added before it.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each member is linked by its row index in the MemberBean table, in the order it
            // appears in value.
            links.add(((io.realm.internal.RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Creates the OfflineMemberObj schema only when it is absent; otherwise the existing
        // schema is returned untouched.
        if (!realmSchema.contains("OfflineMemberObj")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineMemberObj");
            // The three flags are false, false, true for the int fields and false, false, false
            // for the string fields. This matches validateTable, which rejects nullable int
            // columns and non-nullable string columns.
            realmObjectSchema.add("status", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("msg", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_setting", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("is_view_mobile", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("is_view_name", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("class_id", RealmFieldType.STRING, false, false, false);
            // The MemberBean schema is created first when it is missing, because the member list
            // field needs realmSchema.get("MemberBean") as its target.
            if (!realmSchema.contains("MemberBean")) {
                aj.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("member", RealmFieldType.LIST, realmSchema.get("MemberBean"));
            return realmObjectSchema;
        }
        return realmSchema.get("OfflineMemberObj");
    }

    /**
     * Checks that an existing file's class_OfflineMemberObj table matches this class: column
     * count, primary key, and each field's presence, type and nullability, plus the target of the
     * member link. The first mismatch throws RealmMigrationNeededException. On success it returns
     * the column indices that the proxies use.
     */
    public static ClassGroupColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_OfflineMemberObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineMemberObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineMemberObj");
        final long columnCount = table.getColumnCount();
        // Fewer than seven columns always throws. For more, 9 columns with allowExtraColumns true
        // only logs a warning and continues, while 9 with false throws.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Maps each column name to its type, so each expected field can be checked by name below
        // whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ClassGroupColumnInfo columnInfo = new ClassGroupColumnInfo(sharedRealm, table);

        // Any primary key fails the check, since this class declares none.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        // Int fields must not be nullable, while msg and class_id must be nullable. Each mismatch
        // throws with a message naming the field.
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("msg")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'msg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("msg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'msg' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.msgIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'msg' is required. Either set @Required to field 'msg' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("is_setting")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_setting' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_setting") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'is_setting' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isSettingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_setting' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_setting' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("is_view_mobile")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_view_mobile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_view_mobile") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'is_view_mobile' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.viewMobileIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_view_mobile' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_view_mobile' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("is_view_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_view_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_view_name") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'is_view_name' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.viewNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_view_name' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_view_name' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("class_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_id' is required. Either set @Required to field 'class_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("member")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'member'");
        }
        if (columnTypes.get("member") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'MemberBean' for field 'member'");
        }
        // The member link needs the class_MemberBean table to exist, and its link target must have
        // the same schema as that table.
        if (!sharedRealm.hasTable("class_MemberBean")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_MemberBean' for field 'member'");
        }
        Table memberBeanTable = sharedRealm.getTable("class_MemberBean");
        if (!table.getLinkTarget(columnInfo.membersIndex).hasSameSchema(memberBeanTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'member': '" + table.getLinkTarget(columnInfo.membersIndex).getName() + "' expected - was '" + memberBeanTable.getName() + "'");
        }

        return columnInfo;
    }

    /**
     * Always starts from a new object made by createObjectInternal and then applies only the keys
     * present in json. The update flag is only forwarded to aj.createOrUpdateUsingJsonObject for
     * member entries.
     */
    public static ClassGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        // When json supplies member, "member" is excluded so that realmSet$members ignores any
        // list assigned during construction, and the JSON array is applied afterwards instead.
        if (json.has("member")) {
            excludeFields.add("member");
        }
        // Passing true accepts default values, so setters called during construction write through
        // their default-value path.
        ClassGroup obj = realm.createObjectInternal(ClassGroup.class, true, excludeFields);
        if (json.has("status")) {
            // An absent key leaves the field at its default. An explicit null on an int field
            // throws, at which point the row created above already exists.
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((bb) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("msg")) {
            // String fields accept JSON null and store null, which their nullable columns allow.
            if (json.isNull("msg")) {
                ((bb) obj).realmSet$msg(null);
            } else {
                ((bb) obj).realmSet$msg((String) json.getString("msg"));
            }
        }
        if (json.has("is_setting")) {
            if (json.isNull("is_setting")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_setting' to null.");
            } else {
                ((bb) obj).realmSet$isSetting((int) json.getInt("is_setting"));
            }
        }
        if (json.has("is_view_mobile")) {
            if (json.isNull("is_view_mobile")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_view_mobile' to null.");
            } else {
                ((bb) obj).realmSet$viewMobile((int) json.getInt("is_view_mobile"));
            }
        }
        if (json.has("is_view_name")) {
            if (json.isNull("is_view_name")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_view_name' to null.");
            } else {
                ((bb) obj).realmSet$viewName((int) json.getInt("is_view_name"));
            }
        }
        if (json.has("class_id")) {
            if (json.isNull("class_id")) {
                ((bb) obj).realmSet$classId(null);
            } else {
                ((bb) obj).realmSet$classId((String) json.getString("class_id"));
            }
        }
        if (json.has("member")) {
            // A JSON null member clears all links through realmSet$members(null).
            if (json.isNull("member")) {
                ((bb) obj).realmSet$members((RealmList<MemberBean>) null);
            } else {
                bb objProxy = (bb) obj;
                // Clears the existing members, then appends one item per array entry, created by
                // aj.createOrUpdateUsingJsonObject with the same update flag.
                objProxy.realmGet$members().clear();
                JSONArray array = json.getJSONArray("member");
                for (int i = 0; i < array.length(); i++) {
                    MemberBean item = aj.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$members().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Returns an object usable in realm: an object already managed at the same path is returned
     * itself, an object already copied in this pass comes from cache, and anything else goes to
     * copy.
     */
    public static ClassGroup copyOrUpdate(Realm realm, ClassGroup object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // Fails when the owner's c differs from realm.c. An object whose realmGet$proxyState().a() is null skips
        // this check and the next one.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object at the same path is returned as it is, without being copied or updated.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their copies, so shared or cyclic references within one
        // copy pass resolve to a single copy.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ClassGroup) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static ClassGroup copy(Realm realm, ClassGroup newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ClassGroup) cachedRealmObject;
        } else {
            // Created with default values turned off and no excluded fields, then filled field by
            // field from the source.
            ClassGroup realmObject = realm.createObjectInternal(ClassGroup.class, false, Collections.<String>emptyList());
            // The source is cached before its members are copied, so a member graph that leads
            // back here gets this same object instead of a second copy.
            cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
            bb realmObjectSource = (bb) newObject;
            bb realmObjectCopy = (bb) realmObject;
            realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
            realmObjectCopy.realmSet$msg(realmObjectSource.realmGet$msg());
            realmObjectCopy.realmSet$isSetting(realmObjectSource.realmGet$isSetting());
            realmObjectCopy.realmSet$viewMobile(realmObjectSource.realmGet$viewMobile());
            realmObjectCopy.realmSet$viewName(realmObjectSource.realmGet$viewName());
            realmObjectCopy.realmSet$classId(realmObjectSource.realmGet$classId());
            RealmList<MemberBean> memberList = realmObjectSource.realmGet$members();
            if (memberList != null) {
                RealmList<MemberBean> memberRealmList = realmObjectCopy.realmGet$members();
                // Each member uses its cached copy if there is one, otherwise aj.copyOrUpdate with
                // the same update flag and cache. For two members with the first already cached,
                // one copy is reused and one is made.
                for (int i = 0; i < memberList.size(); i++) {
                    MemberBean item = memberList.get(i);
                    MemberBean cacheitem = (MemberBean) cache.get(item);
                    if (cacheitem != null) {
                        memberRealmList.add(cacheitem);
                    } else {
                        memberRealmList.add(aj.copyOrUpdate(realm, memberList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Inserts the object's fields into a new row and returns that row index. Member rows are
     * reached through cache or aj.insert.
     */
    public static long insert(Realm realm, ClassGroup object, Map<RealmModel, Long> cache) {
        // An object already managed at the same path is not inserted again; its existing row index
        // is returned.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ClassGroup.class);
        long tableNativePtr = table.getNativePtr();
        ClassGroupColumnInfo columnInfo = (ClassGroupColumnInfo) realm.schema.getColumnInfo(ClassGroup.class);
        // The new row is cached before the links are written, so a member graph that refers back
        // to this object resolves to this index.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        bb realmObjectSource = (bb) object;
        // The native setters pass false as the final flag, so these are normal writes rather than
        // defaults. They also skip the validity check that the proxy setters make.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, realmObjectSource.realmGet$status(), false);
        String msgValue = realmObjectSource.realmGet$msg();
        if (msgValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msgIndex, rowIndex, msgValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msgIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isSettingIndex, rowIndex, realmObjectSource.realmGet$isSetting(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewMobileIndex, rowIndex, realmObjectSource.realmGet$viewMobile(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewNameIndex, rowIndex, realmObjectSource.realmGet$viewName(), false);
        String classIdValue = realmObjectSource.realmGet$classId();
        if (classIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classIdIndex, rowIndex, classIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classIdIndex, rowIndex, false);
        }

        // The fresh row's member link list is cleared before the members are appended in list
        // order.
        long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.membersIndex, rowIndex);
        LinkView.nativeClear(linkViewNativePtr);
        RealmList<MemberBean> memberList = realmObjectSource.realmGet$members();
        if (memberList != null) {
            for (MemberBean memberItem : memberList) {
                // A cached index is reused. Otherwise the member is inserted and aj.insert returns its
                // index.
                Long cacheItemIndexmember = cache.get(memberItem);
                if (cacheItemIndexmember == null) {
                    cacheItemIndexmember = aj.insert(realm, memberItem, cache);
                }
                LinkView.nativeAdd(linkViewNativePtr, cacheItemIndexmember.longValue());
            }
        }
        return rowIndex;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid object, because the getters below call checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: OfflineMemberObj =
        // proxy[{status:1},{msg:null},{is_setting:0},{is_view_mobile:1},{is_view_name:0},{class_id:null},{member:RealmList<MemberBean>[3]}].
        StringBuilder stringBuilder = new StringBuilder("OfflineMemberObj = proxy[");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msg:");
        stringBuilder.append(realmGet$msg() != null ? realmGet$msg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_setting:");
        stringBuilder.append(realmGet$isSetting());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_view_mobile:");
        stringBuilder.append(realmGet$viewMobile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_view_name:");
        stringBuilder.append(realmGet$viewName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_id:");
        stringBuilder.append(realmGet$classId() != null ? realmGet$classId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{member:");
        // Only the size of the member list is shown, not its elements.
        stringBuilder.append("RealmList<MemberBean>[").append(realmGet$members().size()).append("]");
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
        // Hashes the Realm path, table name and row index, the same three values that equals
        // compares, so equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high half into its low half. For index
        // 5 this gives 5; for 4294967297 the halves are both 1 and the result is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ba aOfflineMemberObj = (ba) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOfflineMemberObj.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOfflineMemberObj.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aOfflineMemberObj.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // The class_ prefix plus OfflineMemberObj, the same table name that validateTable checks
        // for.
        return "class_OfflineMemberObj";
    }

}
