/*
 * Maps MultiInstituteResponse objects onto rows of the class_MultiInstituteResponse table, which
 * has seven scalar columns and one link list to InstituteResponseObj rows.
 * MultiInstituteResponseColumnInfo resolves the column indices by name once, and every getter and
 * setter reads or writes the row held in proxyState through those indices.
 * realm$injectObjectContext must fill columnInfo and proxyState from the thread-local
 * BaseRealm.objectContext before any accessor runs. The static methods check or build the schema
 * (validateTable, createRealmObjectSchema) and bring objects in from JSON, by proxy copy
 * (copyOrUpdate, copy) or by direct native writes (insert), with an identity cache so each source
 * object maps to one row within a call.
 */
package io.realm;

import com.meltavia.model.InstituteResponseObj;
import com.meltavia.model.MultiInstituteResponse;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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

/**
 * Accessor names follow the interface, but the columns pair up as follows: a/a(int) status,
 * b/b(int) user_status, c/a(String) display_message, d/c(int) field a, e/d(int) field b, f/e(int)
 * field c, g/f(int) field d, h/a(RealmList) institutes.
 */
public class an extends MultiInstituteResponse
    implements RealmObjectProxy, MultiInstituteResponseRealmProxyInterface {

    // column indices of the MultiInstituteResponse table
    static final class MultiInstituteResponseColumnInfo extends ColumnInfo {
        /**
         * a is status, b user_status, c display_message, d to g the fields named a to d (shifted
         * one letter on), and h institutes.
         */
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;

        /**
         * Looks up each column in table by name and expected type through addColumnDetails; the 8
         * passed to super matches the eight columns resolved here, so adding a column means
         * changing both.
         */
        MultiInstituteResponseColumnInfo(SharedRealm realm, Table table) {
            super(8);
            this.a = addColumnDetails(table, "status", RealmFieldType.INTEGER);
            this.b = addColumnDetails(table, "user_status", RealmFieldType.INTEGER);
            this.c = addColumnDetails(table, "display_message", RealmFieldType.STRING);
            this.d = addColumnDetails(table, "a", RealmFieldType.INTEGER);
            this.e = addColumnDetails(table, "b", RealmFieldType.INTEGER);
            this.f = addColumnDetails(table, "c", RealmFieldType.INTEGER);
            this.g = addColumnDetails(table, "d", RealmFieldType.INTEGER);
            this.h = addColumnDetails(table, "institutes", RealmFieldType.LIST);
        }

        /**
         * Used by copy(boolean): the superclass takes the mutability flag, and copy(src, this)
         * carries over the eight indices.
         */
        MultiInstituteResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MultiInstituteResponseColumnInfo(this, mutable);
        }

        /**
         * A new column has to be copied here as well as resolved in the constructor, or the copies
         * made by copy(boolean) would not carry it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MultiInstituteResponseColumnInfo src = (MultiInstituteResponseColumnInfo) rawSrc;
            final MultiInstituteResponseColumnInfo dst = (MultiInstituteResponseColumnInfo) rawDst;
            dst.a = src.a;
            dst.b = src.b;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
        }
    }

    // names of the persisted fields
    private static final List<String> FIELD_NAMES;
    /**
     * Set by realm$injectObjectContext and null until then, so any accessor called before
     * injection throws a NullPointerException.
     */
    private MultiInstituteResponseColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields that every accessor
     * consults.
     */
    private ProxyState<MultiInstituteResponse> proxyState;
    /**
     * Filled on the first call to h() and reused after that, so repeated calls return the same
     * RealmList.
     */
    private RealmList<InstituteResponseObj> institutesRealmList;

    static {
        // The order matches the column order in MultiInstituteResponseColumnInfo. The list is wrapped as unmodifiable, so
        // callers cannot change it.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("status");
        fieldNames.add("user_status");
        fieldNames.add("display_message");
        fieldNames.add("a");
        fieldNames.add("b");
        fieldNames.add("c");
        fieldNames.add("d");
        fieldNames.add("institutes");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, so from then on the setters take the checked path instead of
     * the default-value path.
     */
    an() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so state that is already set is never replaced.
        if (proxyState != null) {
            return;
        }

        // The context is read from BaseRealm.objectContext, so it has to be filled on this thread
        // before the proxy is created; its column info is cast without a check.
        final BaseRealm.RealmObjectContext holder = BaseRealm.objectContext.get();
        columnInfo = (MultiInstituteResponseColumnInfo) holder.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(holder.getRealm());
        proxyState.setRow$realm(holder.getRow());
        proxyState.setAcceptDefaultValue$realm(holder.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(holder.getExcludeFields());
    }

    /**
     * Reads status after checkIfValid; the int cast keeps only the low 32 bits of the stored long,
     * so a stored 4294967301 would read as 5.
     */
    @SuppressWarnings("cast")
    @Override
    public int a() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.a);
    }

    @Override
    public void a(int value) {
        // When proxyState.isUnderConstruction() is true, the write goes through the row's table with a final flag of true,
        // and it is dropped silently if proxyState.getAcceptDefaultValue$realm() is false. Otherwise proxyState.getRealm$realm().checkIfValid() runs before the row is
        // written. The other setters follow the same pattern.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.a, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.a, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int b() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.b);
    }

    @Override
    public void b(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.b, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.b, value);
        }
    }

    /**
     * Reads display_message, the only nullable scalar column, so the result can be null.
     */
    @SuppressWarnings("cast")
    @Override
    public String c() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.c);
    }

    @Override
    public void a(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value is written with setNull; validateTable requires this column to be
            // nullable.
            if (value == null) {
                row.getTable().setNull(columnInfo.c, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.c, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.c);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.c, value);
        }
    }

    /**
     * Reads columnInfo.d, the column of the field named a, which c(int) writes.
     */
    @SuppressWarnings("cast")
    @Override
    public int d() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.d);
    }

    /**
     * Writes columnInfo.d, the field named a, which d() reads back.
     */
    @Override
    public void c(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.d, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.d, value);
        }
    }

    /**
     * Reads columnInfo.e, the field named b, which d(int) writes.
     */
    @SuppressWarnings("cast")
    @Override
    public int e() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.e);
    }

    @Override
    public void d(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.e, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.e, value);
        }
    }

    /**
     * Reads columnInfo.f, the field named c, which e(int) writes.
     */
    @SuppressWarnings("cast")
    @Override
    public int f() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.f);
    }

    @Override
    public void e(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.f, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.f, value);
        }
    }

    /**
     * Reads columnInfo.g, the field named d, which f(int) writes.
     */
    @SuppressWarnings("cast")
    @Override
    public int g() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.g);
    }

    @Override
    public void f(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.g, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.g, value);
        }
    }

    /**
     * checkIfValid runs on every call, even when the cached list is returned.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<InstituteResponseObj> h() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (institutesRealmList != null) {
            return institutesRealmList;
        } else {
            // Runs only on the first call: it wraps the row's link list for column h in a
            // RealmList bound to this Realm.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.h);
            institutesRealmList = new RealmList<>(InstituteResponseObj.class, linkView, proxyState.getRealm$realm());
            return institutesRealmList;
        }
    }

    /**
     * Replaces the whole institutes link list with the elements of value, in their order. The
     * construction branch only prepares value and then falls through to the same writing code
     * below; it does not return after preparing.
     */
    @Override
    public void a(RealmList<InstituteResponseObj> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When proxyState.getExcludeFields$realm() lists "institutes", the setter returns without touching the list.
            if (proxyState.getExcludeFields$realm().contains("institutes")) {
                return;
            }
            // An unmanaged list is rebuilt so that it passes the checks below. Null and managed
            // items are kept as they are, and each unmanaged item is replaced by its copy from
            // realm.copyToRealm. For example, [managed x, unmanaged y] becomes [x, copy of y].
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<InstituteResponseObj> original = value;
                value = new RealmList<>();
                for (InstituteResponseObj item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Runs on both paths, including the construction path, which did no validity check of its
        // own.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.h);
        // Links are cleared before any element is checked. A null value therefore leaves an empty
        // list, and an element that fails a check throws after the earlier elements are already
        // linked.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an object from a different Realm
            // instance is rejected even if it is managed and valid.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only each element's row index goes into the link list.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Registers the MultiInstituteResponse schema if it is not there yet and returns it; an
     * existing schema is returned unchanged. The last flag passed to add is false only for
     * display_message, which matches the nullability that validateTable expects.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("MultiInstituteResponse")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("MultiInstituteResponse");
            realmObjectSchema.add("status", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("user_status", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("display_message", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("a", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("b", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("c", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("d", RealmFieldType.INTEGER, false, false, true);
            // The InstituteResponseObj schema has to exist before the institutes field can name it
            // as its link target.
            if (!realmSchema.contains("InstituteResponseObj")) {
                InstituteResponseObjRealmProxy.createRealmObjectSchema(realmSchema);
            }
            RealmObjectSchema realmObjectSchema4 = realmSchema.get("InstituteResponseObj");
            realmObjectSchema.add("institutes", RealmFieldType.LIST, realmObjectSchema4);
            return realmObjectSchema;
        }
        return realmSchema.get("MultiInstituteResponse");
    }

    /**
     * Checks that the existing table matches this model and returns the resolved column indices.
     * Any mismatch throws RealmMigrationNeededException carrying the Realm's path.
     */
    public static MultiInstituteResponseColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_MultiInstituteResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'MultiInstituteResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_MultiInstituteResponse");
        final long columnCount = table.getColumnCount();
        // With 7 columns this always throws. With 9 columns it throws unless allowExtraColumns is
        // set, in which case a warning is logged and checking goes on, because only the eight
        // known names are looked up.
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        // Name-to-type map used by the per-field checks below; any extra columns stay in it
        // unused.
        Map<String, RealmFieldType> columnTypes = new HashMap<>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability tests need the resolved indices.
        final MultiInstituteResponseColumnInfo columnInfo = new MultiInstituteResponseColumnInfo(sharedRealm, table);

        // This model declares no primary key, so any key on the table counts as a mismatch.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field is checked in three steps: it is present, it has the expected type, and it
        // has the expected nullability. Int fields must be non-nullable.
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'user_status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_status' does support null values in the existing Realm file. Use corresponding boxed type for field 'user_status' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("display_message")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'display_message' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("display_message") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'display_message' in existing Realm file.");
        }
        // display_message is the reverse case: its column must be nullable, so a required column
        // is rejected.
        if (!table.isColumnNullable(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'display_message' is required. Either set @Required to field 'display_message' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("a")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'a' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("a") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'a' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'a' does support null values in the existing Realm file. Use corresponding boxed type for field 'a' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("b")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'b' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("b") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'b' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'b' does support null values in the existing Realm file. Use corresponding boxed type for field 'b' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("c")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'c' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("c") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'c' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'c' does support null values in the existing Realm file. Use corresponding boxed type for field 'c' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("d")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("d") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'd' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'd' does support null values in the existing Realm file. Use corresponding boxed type for field 'd' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("institutes")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'institutes'");
        }
        if (columnTypes.get("institutes") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'InstituteResponseObj' for field 'institutes'");
        }
        // The list also needs its target table to exist and to have the same schema as the table
        // that column h links to.
        if (!sharedRealm.hasTable("class_InstituteResponseObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_InstituteResponseObj' for field 'institutes'");
        }
        Table targetTable = sharedRealm.getTable("class_InstituteResponseObj");
        if (!table.getLinkTarget(columnInfo.h).hasSameSchema(targetTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'institutes': '" + table.getLinkTarget(columnInfo.h).getName() + "' expected - was '" + targetTable.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * Creates a new object with default values accepted, then fills it from json. Absent keys keep
     * whatever the object got at creation. A JSON null on an int field throws
     * IllegalArgumentException, and a non-numeric value makes getInt throw JSONException. update
     * is only passed on to the InstituteResponseObj children.
     */
    public static MultiInstituteResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {

        // When json has institutes, listing that field as excluded makes a(RealmList) skip any
        // default list during creation, because the list is filled from json further down.
        final List<String> excludeFields = new ArrayList<>(1);
        if (json.has("institutes")) {
            excludeFields.add("institutes");
        }
        // The object exists from this point on, so an exception thrown below comes after the row
        // has been created.
        MultiInstituteResponse obj = realm.createObjectInternal(MultiInstituteResponse.class, true, excludeFields);

        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).a((int) json.getInt("status"));
            }
        }
        if (json.has("user_status")) {
            if (json.isNull("user_status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'user_status' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).b((int) json.getInt("user_status"));
            }
        }
        // display_message accepts a JSON null and stores it as null through a(String).
        if (json.has("display_message")) {
            if (json.isNull("display_message")) {
                ((MultiInstituteResponseRealmProxyInterface) obj).a((String) null);
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).a((String) json.getString("display_message"));
            }
        }
        if (json.has("a")) {
            if (json.isNull("a")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'a' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).c((int) json.getInt("a"));
            }
        }
        if (json.has("b")) {
            if (json.isNull("b")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'b' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).d((int) json.getInt("b"));
            }
        }
        if (json.has("c")) {
            if (json.isNull("c")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'c' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).e((int) json.getInt("c"));
            }
        }
        if (json.has("d")) {
            if (json.isNull("d")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'd' to null.");
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).f((int) json.getInt("d"));
            }
        }
        if (json.has("institutes")) {
            // A JSON null clears the list, through a(RealmList) called with null.
            if (json.isNull("institutes")) {
                ((MultiInstituteResponseRealmProxyInterface) obj).a((RealmList<InstituteResponseObj>) null);
            } else {
                ((MultiInstituteResponseRealmProxyInterface) obj).h().clear();
                // The list was cleared just before, so after the loop it holds exactly the array's
                // elements in array order, each built or updated through
                // InstituteResponseObjRealmProxy.
                JSONArray array = json.getJSONArray("institutes");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    InstituteResponseObj instituteObj = InstituteResponseObjRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((MultiInstituteResponseRealmProxyInterface) obj).h().add((InstituteResponseObj) instituteObj);
                }
            }
        }
        return obj;
    }

    /**
     * Returns a managed counterpart of object in realm. An object from a Realm on another thread
     * is rejected. One already in a Realm with the same path is returned as is, and one already in
     * cache is returned from the cache. Anything else goes to copy.
     */
    public static MultiInstituteResponse copyOrUpdate(Realm realm, MultiInstituteResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The same path is treated as the same Realm file, so no copy is made.
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext holder = BaseRealm.objectContext.get();
        RealmModel cachedRealmObject = (RealmModel) cache.get(object);
        return cachedRealmObject != null
                ? (MultiInstituteResponse) cachedRealmObject
                : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed object without default values and copies every field of newObject into
     * it through the interface accessors, following the column pairing given on the class.
     */
    public static MultiInstituteResponse copy(Realm realm, MultiInstituteResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MultiInstituteResponse) cachedRealmObject;
        } else {
            final List<String> excludeFields = Collections.emptyList();
            MultiInstituteResponse obj = realm.createObjectInternal(MultiInstituteResponse.class, false, excludeFields);

            // The cache entry is made before fields and links are copied, so any lookup of
            // newObject during the rest of this copy resolves to obj instead of making a second
            // copy.
            cache.put(newObject, (RealmObjectProxy) obj);

            ((MultiInstituteResponseRealmProxyInterface) obj).a(((MultiInstituteResponseRealmProxyInterface) newObject).a());
            ((MultiInstituteResponseRealmProxyInterface) obj).b(((MultiInstituteResponseRealmProxyInterface) newObject).b());
            ((MultiInstituteResponseRealmProxyInterface) obj).a(((MultiInstituteResponseRealmProxyInterface) newObject).c());
            ((MultiInstituteResponseRealmProxyInterface) obj).c(((MultiInstituteResponseRealmProxyInterface) newObject).d());
            ((MultiInstituteResponseRealmProxyInterface) obj).d(((MultiInstituteResponseRealmProxyInterface) newObject).e());
            ((MultiInstituteResponseRealmProxyInterface) obj).e(((MultiInstituteResponseRealmProxyInterface) newObject).f());
            ((MultiInstituteResponseRealmProxyInterface) obj).f(((MultiInstituteResponseRealmProxyInterface) newObject).g());

            // Items already in cache are linked directly. Others are copied or updated through
            // InstituteResponseObjRealmProxy, which receives the same cache.
            RealmList<InstituteResponseObj> institutesList = ((MultiInstituteResponseRealmProxyInterface) newObject).h();
            if (institutesList != null) {
                RealmList<InstituteResponseObj> institutesRealmList = ((MultiInstituteResponseRealmProxyInterface) obj).h();
                for (int i = 0; i < institutesList.size(); i++) {
                    InstituteResponseObj institutesItem = institutesList.get(i);
                    InstituteResponseObj cacheinstitutes = (InstituteResponseObj) cache.get(institutesItem);
                    if (cacheinstitutes != null) {
                        institutesRealmList.add((InstituteResponseObj) cacheinstitutes);
                    } else {
                        institutesRealmList.add(InstituteResponseObjRealmProxy.copyOrUpdate(realm, institutesList.get(i), update, cache));
                    }
                }
            }
            return obj;
        }
    }

    /**
     * Writes object into a new row through native table calls, without creating a proxy, and
     * returns the row index. An object already managed by a Realm with the same path is not
     * written again; its own row index is returned instead.
     */
    public static long insert(Realm realm, MultiInstituteResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MultiInstituteResponse.class);
        long tableNativePtr = table.getNativePtr();
        MultiInstituteResponseColumnInfo columnInfo = (MultiInstituteResponseColumnInfo) realm.schema.getColumnInfo(MultiInstituteResponse.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // Caching the row before the list is written lets items that refer back to object reuse
        // this row index.
        cache.put(object, rowIndex);
        // Scalar values are read through the interface accessors and written column by column into
        // the new row.
        Table.nativeSetLong(tableNativePtr, columnInfo.a, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).a(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.b, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).b(), false);
        String displayMessage = ((MultiInstituteResponseRealmProxyInterface) object).c();
        // A null display_message is stored with nativeSetNull instead of nativeSetString.
        if (displayMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, displayMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.d, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).d(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.e, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).e(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).f(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((MultiInstituteResponseRealmProxyInterface) object).g(), false);

        // The stored list is cleared first, so only the items of the current object remain. Items
        // not yet in the cache are inserted through InstituteResponseObjRealmProxy.insert.
        long institutesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.h, rowIndex);
        LinkView.nativeClear(institutesNativeLinkViewPtr);
        RealmList<InstituteResponseObj> institutesList = ((MultiInstituteResponseRealmProxyInterface) object).h();
        if (institutesList != null) {
            for (InstituteResponseObj institutesItem : institutesList) {
                // A cached item reuses its row index; an uncached item is inserted first and then
                // its new index is linked.
                Long cacheItemIndexInstitutes = cache.get(institutesItem);
                if (cacheItemIndexInstitutes == null) {
                    cacheItemIndexInstitutes = InstituteResponseObjRealmProxy.insert(realm, institutesItem, cache);
                }
                LinkView.nativeAdd(institutesNativeLinkViewPtr, cacheItemIndexInstitutes);
            }
        }
        return rowIndex;
    }

    /**
     * Builds a one-line dump of the fields, or returns "Invalid object" for an object that is no
     * longer valid. For example, status 1 with two institutes gives "MultiInstituteResponse =
     * proxy[{status:1},...,{institutes:RealmList<InstituteResponseObj>[2]}]"; only the list's size
     * is shown.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MultiInstituteResponse = proxy[");
        stringBuilder.append("{status:");
        stringBuilder.append(a());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_status:");
        stringBuilder.append(b());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{display_message:");
        // A null display_message prints as the text null.
        stringBuilder.append(c() != null ? c() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{a:");
        stringBuilder.append(d());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{b:");
        stringBuilder.append(e());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{c:");
        stringBuilder.append(f());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{d:");
        stringBuilder.append(g());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{institutes:");
        stringBuilder.append("RealmList<InstituteResponseObj>[").append(h().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, not the field values, so the hash
     * stays the same when fields change and agrees with equals. Starting from 17, each part is
     * added after multiplying by 31. The row index is folded by XOR of its high and low halves:
     * index 5 adds 5, and index 4294967296 adds 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and share Realm path, table name and
     * row index; a null path or table name equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        an aMultiInstituteResponse = (an)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMultiInstituteResponse.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMultiInstituteResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aMultiInstituteResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the name that validateTable looks up: the class name with the class_ prefix.
     */
    public static String getTableName() {
        return "class_MultiInstituteResponse";
    }

}
