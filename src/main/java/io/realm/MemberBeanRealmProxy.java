/*
 * Maps the MemberBean model onto a Realm table named class_MemberBean with twelve columns: nine
 * strings and three ints. MemberBeanColumnInfo resolves each column's index by name, and every
 * getter and setter reads or writes the bound Row through those indices. realm$injectObjectContext
 * must set proxyState and columnInfo before any accessor runs, the constructor body included. The
 * static helpers build the schema, check a stored table and return its column info, fill a new
 * managed object from JSON, copy an object from outside this realm through a cache, or insert one
 * straight into the table by native pointer and return its row index.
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

import com.meltavia.classroom.model.MemberBean;

public class MemberBeanRealmProxy extends MemberBean
        implements RealmObjectProxy, MemberBeanRealmProxyInterface {

    /**
     * Holds one column index per model field, so accessors never look a column up by name at run
     * time. The String column names here must match createRealmObjectSchema, validateTable,
     * FIELD_NAMES and the JSON keys exactly, because each of them matches the same names
     * independently.
     */
    static final class MemberBeanColumnInfo extends ColumnInfo {
        /**
         * Each index field is filled once by the table constructor, or copied by the copy
         * constructor, and is then read by every getter, setter and insert call for that column.
         */
        long idIndex;
        long userIndex;
        long mobileIndex;
        long parent_mobileIndex;
        long user_statusIndex;
        long profile_picIndex;
        long cityIndex;
        long AdminIndex;
        long join_dateIndex;
        long _$PremiumUser1Index;
        long parent_mobile2Index;
        long USERIDIndex;

        MemberBeanColumnInfo(SharedRealm realm, Table table) {
            // Passes 12, the number of addColumnDetails calls below, to the base class.
            super(12);
            // addColumnDetails takes the column name and expected type and returns the index
            // stored in the field, so column order in the stored table does not matter here.
            this.idIndex = this.addColumnDetails(table, "ID", RealmFieldType.INTEGER);
            this.userIndex = this.addColumnDetails(table, "User", RealmFieldType.STRING);
            this.mobileIndex = this.addColumnDetails(table, "mobile", RealmFieldType.STRING);
            this.parent_mobileIndex = this.addColumnDetails(table, "parent_mobile", RealmFieldType.STRING);
            this.user_statusIndex = this.addColumnDetails(table, "user_status", RealmFieldType.STRING);
            this.profile_picIndex = this.addColumnDetails(table, "profile_pic", RealmFieldType.STRING);
            this.cityIndex = this.addColumnDetails(table, "city", RealmFieldType.STRING);
            this.AdminIndex = this.addColumnDetails(table, "Admin", RealmFieldType.INTEGER);
            this.join_dateIndex = this.addColumnDetails(table, "join_date", RealmFieldType.STRING);
            this._$PremiumUser1Index = this.addColumnDetails(table, "_$PremiumUser1", RealmFieldType.STRING);
            this.parent_mobile2Index = this.addColumnDetails(table, "parent_mobile2", RealmFieldType.STRING);
            this.USERIDIndex = this.addColumnDetails(table, "USERID", RealmFieldType.INTEGER);
        }

        /**
         * Builds a copy of another column info: the base constructor receives the mutable flag,
         * then copy(src, this) transfers all twelve indices.
         */
        MemberBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MemberBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MemberBeanColumnInfo src = (MemberBeanColumnInfo) rawSrc;
            final MemberBeanColumnInfo dst = (MemberBeanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.userIndex = src.userIndex;
            dst.mobileIndex = src.mobileIndex;
            dst.parent_mobileIndex = src.parent_mobileIndex;
            dst.user_statusIndex = src.user_statusIndex;
            dst.profile_picIndex = src.profile_picIndex;
            dst.cityIndex = src.cityIndex;
            dst.AdminIndex = src.AdminIndex;
            dst.join_dateIndex = src.join_dateIndex;
            dst._$PremiumUser1Index = src._$PremiumUser1Index;
            dst.parent_mobile2Index = src.parent_mobile2Index;
            dst.USERIDIndex = src.USERIDIndex;
        }
    }

    /**
     * Lists the twelve column names in the same order as the column info constructor and the
     * schema.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("ID");
        fieldNames.add("User");
        fieldNames.add("mobile");
        fieldNames.add("parent_mobile");
        fieldNames.add("user_status");
        fieldNames.add("profile_pic");
        fieldNames.add("city");
        fieldNames.add("Admin");
        fieldNames.add("join_date");
        fieldNames.add("_$PremiumUser1");
        fieldNames.add("parent_mobile2");
        fieldNames.add("USERID");
        // Wrapping the list makes add or remove on FIELD_NAMES throw
        // UnsupportedOperationException, so the static list cannot change after class
        // initialisation.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Shared with the context that created this object and null until realm$injectObjectContext
     * runs; every accessor reads its indices through it.
     */
    private MemberBeanColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and construction state; every accessor
     * dereferences it, so it must be set before the first get or set call.
     */
    private ProxyState<MemberBean> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this instance; after setConstructionFinished, setters take their normal branch instead of
     * the construction branch.
     */
    MemberBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    // Binds this proxy to the column info, row and realm of the current object context.
    @Override
    public void realm$injectObjectContext() {
        // Once bound, later calls leave the first realm and row in place instead of rebinding to
        // whatever context is current.
        if (proxyState != null) {
            return;
        }
        // All five values copied below come from this one context object, so column info, realm,
        // row and flags always describe the same pending object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (MemberBeanColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<MemberBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads go through checkIfValid first, so every getter checks the realm before it touches the
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public int getID() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits: a stored 4294967301
        // (2^32 + 5) comes back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void setID(int value) {
        // isUnderConstruction stays true until the constructor calls setConstructionFinished, so
        // writes made while the object is still being built take this first branch.
        if (proxyState.isUnderConstruction()) {
            // When proxyState.getAcceptDefaultValue$realm() is false, the write is dropped without an exception.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction the write goes through the table with the row index and a true
            // last argument, and skips the checkIfValid step that the normal branch runs.
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // The int widens to long without loss, so every int value round-trips through getID
            // unchanged.
            proxyState.getRow$realm().setLong(columnInfo.idIndex, (long) value);
        }
    }

    @Override
    public String getUser() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the int getters there is no narrowing here; the value goes back as the row
        // returns it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIndex);
    }

    @Override
    public void setUser( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null goes through a separate call in both branches, so the string-writing calls
            // never receive null. The other String setters follow the same pattern, including the
            // dropped write when proxyState.getAcceptDefaultValue$realm() is false.
            if (value == null) {
                row.getTable().setNull(columnInfo.userIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.userIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.userIndex, value);
        }
    }

    @Override
    public String getMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mobileIndex);
    }

    /**
     * Follows the same construction and null handling as setUser, writing the mobile column.
     */
    @Override
    public void setMobile( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mobileIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mobileIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.mobileIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.mobileIndex, value);
        }
    }

    @Override
    public String getParentMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parent_mobileIndex);
    }

    /**
     * Same two-branch write as setUser; the accessor name differs from the column name
     * parent_mobile, which is the name validateTable and the JSON reader look for.
     */
    @Override
    public void setParentMobile( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parent_mobileIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.parent_mobileIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.parent_mobileIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.parent_mobileIndex, value);
        }
    }

    @Override
    public String getUserStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_statusIndex);
    }

    /**
     * Writes the user_status column through the same branches as setUser.
     */
    @Override
    public void setUserStatus( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_statusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.user_statusIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.user_statusIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.user_statusIndex, value);
        }
    }

    @Override
    public String getProfilePic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profile_picIndex);
    }

    /**
     * Writes the profile_pic column through the same branches as setUser.
     */
    @Override
    public void setProfilePic( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profile_picIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.profile_picIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.profile_picIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.profile_picIndex, value);
        }
    }

    @Override
    public String getCity() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cityIndex);
    }

    /**
     * Writes the city column through the same branches as setUser.
     */
    @Override
    public void setCity( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cityIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cityIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.cityIndex, value);
        }
    }

    /**
     * Same narrowing as getID: only the low 32 bits of the stored long are returned.
     */
    @Override
    @SuppressWarnings("cast")
    public int getAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.AdminIndex);
    }

    /**
     * Same two branches as setID, writing the Admin column; there is no null case because the
     * parameter is a primitive int.
     */
    @Override
    public void setAdmin(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.AdminIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.AdminIndex, (long) value);
        }
    }

    @Override
    public String getJoinDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.join_dateIndex);
    }

    /**
     * Writes the join_date column through the same branches as setUser; the value is stored as a
     * plain string with no parsing.
     */
    @Override
    public void setJoinDate( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.join_dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.join_dateIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.join_dateIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.join_dateIndex, value);
        }
    }

    /**
     * The accessor drops the _$ prefix, but the stored column keeps it as _$PremiumUser1, and that
     * exact name is what the schema, validation, toString and JSON key use.
     */
    @Override
    public String getPremiumUser1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._$PremiumUser1Index);
    }

    @Override
    public void setPremiumUser1( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._$PremiumUser1Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo._$PremiumUser1Index, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._$PremiumUser1Index);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo._$PremiumUser1Index, value);
        }
    }

    @Override
    public String getParentMobile2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parent_mobile2Index);
    }

    /**
     * Writes the parent_mobile2 column through the same branches as setUser.
     */
    @Override
    public void setParentMobile2( java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parent_mobile2Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.parent_mobile2Index, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.parent_mobile2Index);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.parent_mobile2Index, value);
        }
    }

    /**
     * Reads the USERID column, which is separate from the ID column read by getID; both narrow the
     * stored long to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int getUserid() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.USERIDIndex);
    }

    /**
     * Same two branches as setID, writing the USERID column.
     */
    @Override
    public void setUserid(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.USERIDIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.USERIDIndex, (long) value);
        }
    }

    /**
     * If a MemberBean class already exists it is returned as is, so its fields are not compared
     * with the list below. In the new class the last flag is true for the three INTEGER fields and
     * false for the nine String fields, the same split validateTable enforces with its nullability
     * checks.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("MemberBean")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("MemberBean");
            realmObjectSchema.add("ID", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("User", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mobile", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("parent_mobile", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("user_status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("profile_pic", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("city", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("Admin", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("join_date", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("_$PremiumUser1", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("parent_mobile2", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("USERID", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("MemberBean");
    }

    // Checks that the stored table matches this model's 12 columns, their types and nullability.
    public static MemberBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The stored table name is the model name prefixed with class_, the same string
        // getTableName returns.
        if (!sharedRealm.hasTable("class_MemberBean")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'MemberBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_MemberBean");
        final long columnCount = table.getColumnCount();
        // Fewer than 12 columns always fails. With more, for example 14, allowExtraColumns
        // decides: false throws, true logs a warning and validation goes on with all 14 columns in
        // the type map.
        if (columnCount != 12) {
            if (columnCount < 12) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 12 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 12 but was " + columnCount);
            }
            RealmLog.warn("Field count is more than expected - expected 12 but was %1$d", columnCount);
        }
        // Maps each stored column name to its type so the checks below can ask about fields by
        // name whatever their position; duplicate names would keep only the last type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need the resolved index
        // of each column.
        final MemberBeanColumnInfo columnInfo = new MemberBeanColumnInfo(sharedRealm, table);

        // Any primary key on this table fails validation, whichever column it is on.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field is checked in the same order: present by name, then of the expected type,
        // then with the expected nullability, and the first failing check throws.
        if (!columnTypes.containsKey("ID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'ID' in existing Realm file.");
        }
        // The int fields ID, Admin and USERID must be non-nullable columns, so a nullable one
        // fails even when its type is INTEGER.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ID' does support null values in the existing Realm file. Use corresponding boxed type for field 'ID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("User")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'User' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("User") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'User' in existing Realm file.");
        }
        // The String fields are the reverse of the int fields: the column must allow null, so a
        // non-nullable string column fails here.
        if (!table.isColumnNullable(columnInfo.userIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'User' is required. Either set @Required to field 'User' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mobile")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mobile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mobile") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mobile' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mobileIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mobile' is required. Either set @Required to field 'mobile' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("parent_mobile")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_mobile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent_mobile") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'parent_mobile' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.parent_mobileIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'parent_mobile' is required. Either set @Required to field 'parent_mobile' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.user_statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_status' is required. Either set @Required to field 'user_status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("profile_pic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'profile_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profile_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'profile_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profile_picIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'profile_pic' is required. Either set @Required to field 'profile_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'city' is required. Either set @Required to field 'city' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Admin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Admin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Admin") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'Admin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.AdminIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Admin' does support null values in the existing Realm file. Use corresponding boxed type for field 'Admin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("join_date")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'join_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("join_date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'join_date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.join_dateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'join_date' is required. Either set @Required to field 'join_date' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_$PremiumUser1")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field '_$PremiumUser1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_$PremiumUser1") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field '_$PremiumUser1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._$PremiumUser1Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field '_$PremiumUser1' is required. Either set @Required to field '_$PremiumUser1' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("parent_mobile2")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_mobile2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent_mobile2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'parent_mobile2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.parent_mobile2Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'parent_mobile2' is required. Either set @Required to field 'parent_mobile2' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("USERID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'USERID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("USERID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'USERID' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.USERIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'USERID' does support null values in the existing Realm file. Use corresponding boxed type for field 'USERID' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only if all twelve fields passed, so callers get indices that the accessors can
        // use without further checks.
        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static MemberBean createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The managed object is created before any key is read, so if a later key throws, the
        // fields set before it have already been written to the new row.
        MemberBean obj = realm.createObjectInternal(MemberBean.class, true, Collections.<String>emptyList());
        // A key that is absent leaves its column untouched; a key present with JSON null fails for
        // the int fields with IllegalArgumentException. getInt converts numeric strings, so {"ID":
        // "7"} sets 7, and throws JSONException for a value it cannot convert.
        if (json.has("ID")) {
            if (json.isNull("ID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ID' to null.");
            } else {
                ((MemberBeanRealmProxyInterface) obj).setID((int) json.getInt("ID"));
            }
        }
        if (json.has("User")) {
            // For String fields JSON null stores null, which the nullable string columns accept;
            // getString converts other values to text, so {"User": 5} stores "5".
            if (json.isNull("User")) {
                ((MemberBeanRealmProxyInterface) obj).setUser(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setUser((java.lang.String) json.getString("User"));
            }
        }
        if (json.has("mobile")) {
            if (json.isNull("mobile")) {
                ((MemberBeanRealmProxyInterface) obj).setMobile(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setMobile((java.lang.String) json.getString("mobile"));
            }
        }
        if (json.has("parent_mobile")) {
            if (json.isNull("parent_mobile")) {
                ((MemberBeanRealmProxyInterface) obj).setParentMobile(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setParentMobile((java.lang.String) json.getString("parent_mobile"));
            }
        }
        if (json.has("user_status")) {
            if (json.isNull("user_status")) {
                ((MemberBeanRealmProxyInterface) obj).setUserStatus(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setUserStatus((java.lang.String) json.getString("user_status"));
            }
        }
        if (json.has("profile_pic")) {
            if (json.isNull("profile_pic")) {
                ((MemberBeanRealmProxyInterface) obj).setProfilePic(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setProfilePic((java.lang.String) json.getString("profile_pic"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                ((MemberBeanRealmProxyInterface) obj).setCity(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setCity((java.lang.String) json.getString("city"));
            }
        }
        // Admin follows the same rule as ID: absent is skipped and null throws.
        if (json.has("Admin")) {
            if (json.isNull("Admin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'Admin' to null.");
            } else {
                ((MemberBeanRealmProxyInterface) obj).setAdmin((int) json.getInt("Admin"));
            }
        }
        if (json.has("join_date")) {
            if (json.isNull("join_date")) {
                ((MemberBeanRealmProxyInterface) obj).setJoinDate(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setJoinDate((java.lang.String) json.getString("join_date"));
            }
        }
        if (json.has("_$PremiumUser1")) {
            if (json.isNull("_$PremiumUser1")) {
                ((MemberBeanRealmProxyInterface) obj).setPremiumUser1(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setPremiumUser1((java.lang.String) json.getString("_$PremiumUser1"));
            }
        }
        if (json.has("parent_mobile2")) {
            if (json.isNull("parent_mobile2")) {
                ((MemberBeanRealmProxyInterface) obj).setParentMobile2(null);
            } else {
                ((MemberBeanRealmProxyInterface) obj).setParentMobile2((java.lang.String) json.getString("parent_mobile2"));
            }
        }
        // USERID is read last; a null here throws after the eleven earlier fields have been
        // written.
        if (json.has("USERID")) {
            if (json.isNull("USERID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'USERID' to null.");
            } else {
                ((MemberBeanRealmProxyInterface) obj).setUserid((int) json.getInt("USERID"));
            }
        }
        // The returned object is the managed instance created at the top, not a copy of the JSON.
        return obj;
    }

    /**
     * Decides whether the object needs copying: another thread's realm is rejected, the same realm
     * path returns the object itself, an earlier copy in the cache is reused, and anything else
     * goes to copy.
     */
    public static MemberBean copyOrUpdate(Realm realm, MemberBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the thread ids of the object's realm and the target realm; a proxy whose realm
        // is null skips this check and the next one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Two realms with the same path count as the same store, so the object is returned with no
        // new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so the same source met twice during one copy
        // gives the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MemberBean) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies all twelve fields from newObject through the accessor
     * interface, returning the managed object.
     */
    public static MemberBean copy(Realm realm, MemberBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MemberBean) cachedRealmObject;
        } else {
            MemberBean realmObject = realm.createObjectInternal(MemberBean.class, false, Collections.<String>emptyList());
            // The source is put in the cache before its fields are copied, so a lookup of the same
            // source during the copy finds this new object rather than making a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            MemberBeanRealmProxyInterface realmObjectSource = (MemberBeanRealmProxyInterface) newObject;
            MemberBeanRealmProxyInterface realmObjectCopy = (MemberBeanRealmProxyInterface) realmObject;

            // Each field is read from the source and written to the new object; null strings pass
            // through and are stored as null by the setters.
            realmObjectCopy.setID(realmObjectSource.getID());
            realmObjectCopy.setUser(realmObjectSource.getUser());
            realmObjectCopy.setMobile(realmObjectSource.getMobile());
            realmObjectCopy.setParentMobile(realmObjectSource.getParentMobile());
            realmObjectCopy.setUserStatus(realmObjectSource.getUserStatus());
            realmObjectCopy.setProfilePic(realmObjectSource.getProfilePic());
            realmObjectCopy.setCity(realmObjectSource.getCity());
            realmObjectCopy.setAdmin(realmObjectSource.getAdmin());
            realmObjectCopy.setJoinDate(realmObjectSource.getJoinDate());
            realmObjectCopy.setPremiumUser1(realmObjectSource.getPremiumUser1());
            realmObjectCopy.setParentMobile2(realmObjectSource.getParentMobile2());
            realmObjectCopy.setUserid(realmObjectSource.getUserid());
            return realmObject;
        }
    }

    /**
     * Writes the object directly into the table by native pointer without creating a managed
     * object, and returns the row index. An object already managed by a realm with the same path
     * is not written again; its existing row index is returned.
     */
    public static long insert(Realm realm, MemberBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Looks up the table, its native pointer and the column info once, then reuses them for
        // all twelve writes below.
        Table table = realm.getTable(MemberBean.class);
        long tableNativePtr = table.getNativePtr();
        MemberBeanColumnInfo columnInfo = (MemberBeanColumnInfo) realm.schema.getColumnInfo(MemberBean.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // Records which row this object went to, keyed by the object itself, before the columns
        // are written.
        cache.put(object, rowIndex);
        // The int fields are written with nativeSetLong with no null branch; every native write
        // here passes false as its last argument.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((MemberBeanRealmProxyInterface)object).getID(), false);

        // Each String field needs a null check because nativeSetString is given only non-null
        // values; null goes to nativeSetNull for the same column.
        java.lang.String realmGet$User = ((MemberBeanRealmProxyInterface)object).getUser();
        if (realmGet$User != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIndex, rowIndex, realmGet$User, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIndex, rowIndex, false);
        }

        java.lang.String realmGet$mobile = ((MemberBeanRealmProxyInterface)object).getMobile();
        if (realmGet$mobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileIndex, rowIndex, realmGet$mobile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobileIndex, rowIndex, false);
        }

        java.lang.String realmGet$parentMobile = ((MemberBeanRealmProxyInterface)object).getParentMobile();
        if (realmGet$parentMobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_mobileIndex, rowIndex, realmGet$parentMobile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parent_mobileIndex, rowIndex, false);
        }

        java.lang.String realmGet$userStatus = ((MemberBeanRealmProxyInterface)object).getUserStatus();
        if (realmGet$userStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_statusIndex, rowIndex, realmGet$userStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_statusIndex, rowIndex, false);
        }

        java.lang.String realmGet$profilePic = ((MemberBeanRealmProxyInterface)object).getProfilePic();
        if (realmGet$profilePic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profile_picIndex, rowIndex, realmGet$profilePic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profile_picIndex, rowIndex, false);
        }

        java.lang.String realmGet$city = ((MemberBeanRealmProxyInterface)object).getCity();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
        }
        // Admin is written between city and join_date, the order used elsewhere in this class; the
        // order has no effect on the row, since each write targets its own column index.
        Table.nativeSetLong(tableNativePtr, columnInfo.AdminIndex, rowIndex, ((MemberBeanRealmProxyInterface)object).getAdmin(), false);

        java.lang.String realmGet$join_date = ((MemberBeanRealmProxyInterface)object).getJoinDate();
        if (realmGet$join_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.join_dateIndex, rowIndex, realmGet$join_date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.join_dateIndex, rowIndex, false);
        }

        java.lang.String realmGet$PremiumUser1 = ((MemberBeanRealmProxyInterface)object).getPremiumUser1();
        if (realmGet$PremiumUser1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._$PremiumUser1Index, rowIndex, realmGet$PremiumUser1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._$PremiumUser1Index, rowIndex, false);
        }

        java.lang.String realmGet$parentMobile2 = ((MemberBeanRealmProxyInterface)object).getParentMobile2();
        if (realmGet$parentMobile2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_mobile2Index, rowIndex, realmGet$parentMobile2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parent_mobile2Index, rowIndex, false);
        }
        // USERID is the last column written, and the row index is then returned to the caller.
        Table.nativeSetLong(tableNativePtr, columnInfo.USERIDIndex, rowIndex, ((MemberBeanRealmProxyInterface)object).getUserid(), false);
        return rowIndex;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns the fixed text without calling any getter, so it never reads
        // from the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text like MemberBean = proxy[{ID:3},{User:null},{mobile:555},...,{USERID:9}],
        // writing the word null for null strings. Each String getter is called twice, once for the
        // check and once for the value.
        StringBuilder stringBuilder = new StringBuilder("MemberBean = proxy[");
        stringBuilder.append("{ID:");
        stringBuilder.append(getID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{User:");
        stringBuilder.append(getUser() != null ? getUser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile:");
        stringBuilder.append(getMobile() != null ? getMobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent_mobile:");
        stringBuilder.append(getParentMobile() != null ? getParentMobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_status:");
        stringBuilder.append(getUserStatus() != null ? getUserStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile_pic:");
        stringBuilder.append(getProfilePic() != null ? getProfilePic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity() != null ? getCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Admin:");
        stringBuilder.append(getAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{join_date:");
        stringBuilder.append(getJoinDate() != null ? getJoinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_$PremiumUser1:");
        stringBuilder.append(getPremiumUser1() != null ? getPremiumUser1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent_mobile2:");
        stringBuilder.append(getParentMobile2() != null ? getParentMobile2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{USERID:");
        stringBuilder.append(getUserid());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Returns the proxy state holding this object's realm and row.
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses only the realm path, table name and row index, not the field values, so it
        // matches equals, which compares the same three things.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts from 17 and multiplies by 31 before adding each part, so the same three parts in
        // a different order give a different hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 adds 5, while index 4294967297 (2^32 + 1)
        // gives 4294967297 XOR 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, with no realm access.
        if (this == o) {
            return true;
        }
        // Requires exactly this proxy class, so a plain MemberBean is never equal to a proxy, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MemberBeanRealmProxy aMemberBean = (MemberBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMemberBean.proxyState.getRealm$realm().getPath();
        // Compares paths in a null-safe way: two null paths are equal, and one null path against a
        // non-null path is not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMemberBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After matching path and table, the row index alone decides, so two proxies for the same
        // row are equal even though they are different Java objects.
        if (proxyState.getRow$realm().getIndex() != aMemberBean.proxyState.getRow$realm().getIndex()) return false;

        return true;

    }

    /**
     * Must match the table name that validateTable looks up, class_MemberBean.
     */
    public static String getTableName() {
        return "class_MemberBean";
    }

}
