/*
 * Maps a Member object onto one row of the "class_MemberData" table and supplies the static
 * helpers that build, check, fill and copy that table. realm$injectObjectContext must run before
 * any accessor, because it sets proxyState and columnInfo from the current BaseRealm object
 * context; each getter and setter then reads or writes that row at a column index held in
 * MemberColumnInfo. initTable creates the schema for a new file, validateTable checks an existing
 * table and resolves the column indices, and createOrUpdateUsingJsonObject, copyOrUpdate, copy and
 * insert turn JSON or plain objects into rows. Thirteen columns are nullable strings, while admin
 * is a non-null integer and mIsChecked a non-null boolean. equals and hashCode both use the Realm
 * path, table name and row index, so two proxies on the same row compare equal.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsObject;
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
 * Proxy for Member whose values live in the "MemberData" class, stored as the table
 * "class_MemberData". Every getter and setter goes through proxyState and uses column indices from
 * columnInfo. Both fields stay null until realm$injectObjectContext has run.
 */
public class al extends com.meltavia.classroom.model.Member
    implements MemberRealmProxyInterface, io.realm.internal.RealmObjectProxy {

    /**
     * Field names in the same order as initTable, the MemberColumnInfo constructor and copy. The list is
     * wrapped as unmodifiable, so callers cannot add or remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("strMember_id");
        fieldNames.add("strMemberName");
        fieldNames.add("strAdmin");
        fieldNames.add("mNO");
        fieldNames.add("pNo");
        fieldNames.add("strJoinDate");
        fieldNames.add("strPremiumUser");
        fieldNames.add("strClassImage");
        fieldNames.add("strClassName");
        fieldNames.add("strCity");
        fieldNames.add("strUserStatus");
        fieldNames.add("profilePic");
        fieldNames.add("memberUserId");
        fieldNames.add("admin");
        fieldNames.add("mIsChecked");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext; each accessor passes one of its index fields to the Row, so a
     * wrong index here silently reads or writes the wrong column.
     */
    private MemberColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction state, the default-value flag and the excluded
     * fields for this proxy; realmGet$proxyState exposes it, and copyOrUpdate and insert read its
     * Realm to tell whether an object is already managed.
     */
    private ProxyState<com.meltavia.classroom.model.Member> proxyState;

    /**
     * Marking construction finished switches every setter from its construction branch to the
     * checked Row path; proxyState has to be set by realm$injectObjectContext before this body
     * runs, or this line dereferences null.
     */
    al() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the context captured on the first call is kept and a
        // later call cannot rebind the proxy to another row or Realm.
        if (proxyState != null) {
            return;
        }
        // The Realm, row, column info and both flags all come from this one context object, so the
        // caller must have filled it for this particular object before the call.
        final BaseRealm.RealmObjectContext localCache = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for the MemberData class; column info built
        // for another model class would throw ClassCastException here.
        columnInfo = (MemberColumnInfo) localCache.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(localCache.getRealm());
        proxyState.setRow$realm(localCache.getRow());
        // Copies whether writes made during construction are kept; the construction branch of
        // every setter checks this flag before touching the row.
        proxyState.setAcceptDefaultValue$realm(localCache.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(localCache.getExcludeFields());
    }

    @Override
    public String getStrMember_id() {
        // Each getter calls checkIfValid on the Realm before reading the row, so the read only
        // happens once that check has passed.
        proxyState.getRealm$realm().checkIfValid();
        // The string comes straight from the row at memberIdIndex with no conversion; a null cell
        // in this nullable column gives null.
        return proxyState.getRow$realm().getString(columnInfo.memberIdIndex);
    }

    @Override
    public void setStrMember_id(String value) {
        // While the object is still being built, writes skip checkIfValid and go to the Table by
        // column and row index instead of through the Row.
        if (proxyState.isUnderConstruction()) {
            // If the context did not accept default values, a write made during construction is
            // dropped and the column keeps what the row already holds; once construction is
            // finished this flag is no longer consulted.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Null goes through setNull rather than setString, since this column must be nullable
            // (validateTable rejects it otherwise); both Table calls in this branch pass true as
            // the final flag.
            if (value == null) {
                row.getTable().setNull(columnInfo.memberIdIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.memberIdIndex, row.getIndex(), value, true);
                return;
            }
        }

        // Outside construction the Realm is checked first, so the write is reached only after that
        // check passes; no transaction is begun here, that is left to the caller.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null argument clears the cell with setNull, so afterwards the getter returns null
            // rather than an empty string.
            proxyState.getRow$realm().setNull(columnInfo.memberIdIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.memberIdIndex, value);
            return;
        }
    }

    @Override
    public String getStrMemberName() {
        // Reads memberNameIndex after the same validity check as every getter; null cells come
        // back as null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberNameIndex);
    }

    @Override
    public void setStrMemberName(String value) {
        // Follows setStrMember_id step for step: construction writes are dropped unless default
        // values are accepted, and null clears the cell at memberNameIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberNameIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.memberNameIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberNameIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.memberNameIndex, value);
            return;
        }
    }

    @Override
    public String getStrAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        // strAdmin reads adminNameIndex, the string column; adminIndex is the integer admin
        // column, so the two index fields must not be swapped when editing.
        return proxyState.getRow$realm().getString(columnInfo.adminNameIndex);
    }

    @Override
    public void setStrAdmin(String value) {
        // Writes to adminNameIndex in both branches; pointing either branch at adminIndex would
        // try to store a string in the INTEGER column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.adminNameIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.adminNameIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.adminNameIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.adminNameIndex, value);
            return;
        }
    }

    @Override
    public String getMNO() {
        proxyState.getRealm$realm().checkIfValid();
        // mNO is a plain string column at mnoIndex; its content is returned as stored, with no
        // number parsing.
        return proxyState.getRow$realm().getString(columnInfo.mnoIndex);
    }

    @Override
    public void setMNO(String value) {
        // Same two-path write as the other string setters, always against mnoIndex, with null
        // clearing the cell in either branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mnoIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.mnoIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mnoIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.mnoIndex, value);
            return;
        }
    }

    @Override
    public String getPNo() {
        proxyState.getRealm$realm().checkIfValid();
        // pNo is read from pnoIndex as a string, so any text written earlier comes back unchanged.
        return proxyState.getRow$realm().getString(columnInfo.pnoIndex);
    }

    @Override
    public void setPNo(String value) {
        // Writes during construction reach pnoIndex only when default values are accepted;
        // afterwards the Realm is checked before every write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pnoIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.pnoIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pnoIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.pnoIndex, value);
            return;
        }
    }

    @Override
    public String getStrJoinDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The join date is kept as a string; nothing in this class parses or checks its format, so
        // any text round-trips unchanged.
        return proxyState.getRow$realm().getString(columnInfo.joinDateIndex);
    }

    @Override
    public void setStrJoinDate(String value) {
        // Stores the join date text as given, or null via setNull, following the construction rule
        // of every string setter.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.joinDateIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.joinDateIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.joinDateIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.joinDateIndex, value);
            return;
        }
    }

    @Override
    public String getStrPremiumUser() {
        proxyState.getRealm$realm().checkIfValid();
        // strPremiumUser is a string column, not a boolean, so callers compare its text
        // themselves; null is returned for a null cell.
        return proxyState.getRow$realm().getString(columnInfo.premiumUserIndex);
    }

    @Override
    public void setStrPremiumUser(String value) {
        // Any string, including an empty one, is stored as is; only null takes the setNull path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.premiumUserIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.premiumUserIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.premiumUserIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.premiumUserIndex, value);
            return;
        }
    }

    @Override
    public String getStrClassImage() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored text at classImageIndex; this class does not load or check anything
        // it names.
        return proxyState.getRow$realm().getString(columnInfo.classImageIndex);
    }

    @Override
    public void setStrClassImage(String value) {
        // Construction writes to classImageIndex are dropped when default values are not accepted,
        // otherwise written with the final flag true.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classImageIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.classImageIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classImageIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.classImageIndex, value);
            return;
        }
    }

    @Override
    public String getStrClassName() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads classNameIndex; strClassName is one of the thirteen nullable string columns.
        return proxyState.getRow$realm().getString(columnInfo.classNameIndex);
    }

    @Override
    public void setStrClassName(String value) {
        // Same pattern as setStrMember_id, against classNameIndex; null clears the cell in both
        // branches.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classNameIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.classNameIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classNameIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.classNameIndex, value);
            return;
        }
    }

    @Override
    public String getStrCity() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the city text at cityIndex, or null when the cell is null.
        return proxyState.getRow$realm().getString(columnInfo.cityIndex);
    }

    @Override
    public void setStrCity(String value) {
        // Writes to cityIndex follow the shared rule: dropped during construction unless defaults
        // are accepted, checked against the Realm afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.cityIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.cityIndex, value);
            return;
        }
    }

    @Override
    public String getStrUserStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // strUserStatus is stored as free text at userStatusIndex; no set of allowed values is
        // enforced here.
        return proxyState.getRow$realm().getString(columnInfo.userStatusIndex);
    }

    @Override
    public void setStrUserStatus(String value) {
        // Any status string is accepted; null goes through setNull in both the construction and
        // the normal branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userStatusIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.userStatusIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userStatusIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.userStatusIndex, value);
            return;
        }
    }

    @Override
    public String getProfilePic() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored profilePic string as is.
        return proxyState.getRow$realm().getString(columnInfo.profilePicIndex);
    }

    @Override
    public void setProfilePic(String value) {
        // Writes the profilePic text or null to profilePicIndex under the same construction rule
        // as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profilePicIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.profilePicIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profilePicIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.profilePicIndex, value);
            return;
        }
    }

    @Override
    public String getMemberUserId() {
        proxyState.getRealm$realm().checkIfValid();
        // memberUserId is read from memberUserIdIndex as a nullable string.
        return proxyState.getRow$realm().getString(columnInfo.memberUserIdIndex);
    }

    @Override
    public void setMemberUserId(String value) {
        // Last of the thirteen string setters; it follows the same two branches against
        // memberUserIdIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberUserIdIndex, row.getIndex(), true);
                return;
            } else {
                row.getTable().setString(columnInfo.memberUserIdIndex, row.getIndex(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberUserIdIndex);
            return;
        } else {
            proxyState.getRow$realm().setString(columnInfo.memberUserIdIndex, value);
            return;
        }
    }

    @Override
    public int getAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits, so a stored 4294967297
        // comes back as 1; values written by setAdmin always fit in an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.adminIndex);
    }

    @Override
    public void setAdmin(int value) {
        // There is no null branch because admin is a primitive int and validateTable requires its
        // column to be non-nullable.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Set the int as long to Row.
            row.getTable().setLong(columnInfo.adminIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long without loss, so -1 is stored as -1.
        proxyState.getRow$realm().setLong(columnInfo.adminIndex, value);
    }

    @Override
    public boolean getMIsChecked() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean column that validateTable requires to be non-nullable, so a primitive boolean
        // can always be returned.
        return proxyState.getRow$realm().getBoolean(columnInfo.isCheckedIndex);
    }

    @Override
    public void setMIsChecked(boolean value) {
        // Like setAdmin, only the construction check and the Realm check apply, since a primitive
        // boolean has no null case.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCheckedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCheckedIndex, value);
    }

    public static RealmObjectSchema initTable(RealmSchema schema) {
        // The fifteen fields are added only when the schema has no MemberData class yet.
        if (!schema.contains("MemberData")) {
            RealmObjectSchema realmObjectSchema = schema.create("MemberData");
            // Field order and names must match FIELD_NAMES, the MemberColumnInfo constructor and the checks in
            // validateTable.
            realmObjectSchema.add("strMember_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strMemberName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strAdmin", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("mNO", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("pNo", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strJoinDate", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strPremiumUser", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strClassImage", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strClassName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strCity", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("strUserStatus", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("profilePic", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("memberUserId", RealmFieldType.STRING, false, false, false);
            // admin and mIsChecked are the only fields with the final argument true, matching
            // validateTable, which rejects these two if their columns allow null and rejects the
            // string columns if theirs do not.
            realmObjectSchema.add("admin", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mIsChecked", RealmFieldType.BOOLEAN, false, false, true);
            return realmObjectSchema;
        }
        // An existing schema is returned unchanged even if its fields differ from the list above;
        // checking them is validateTable's job.
        return schema.get("MemberData");
    }

    public static MemberColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Table names carry the "class_" prefix, the same string that getTableName returns.
        if (!sharedRealm.hasTable("class_MemberData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'MemberData' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_MemberData");
        final long columnCount = table.getColumnCount();
        // Exactly 15 columns pass without a message. Fewer always throws. More, for example 17,
        // only logs a warning when allowExtraColumns is true and throws otherwise.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records the name and type of every column, extras included, so the checks below find
        // fields by name and the column order in the file does not matter.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the type checks because the nullability checks below need
        // them; a field missing from the table is caught by the containsKey checks that follow.
        final MemberColumnInfo columnInfo = new MemberColumnInfo(sharedRealm, table);

        // This model expects no primary key, and copyOrUpdate and insert never look one up, so any
        // primary key on the table throws.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // Each field gets three checks in turn: present by name, of the expected type, and with
        // the expected nullability; the first failure throws RealmMigrationNeededException
        // carrying the Realm's path.
        if (!columnTypes.containsKey("strMember_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strMember_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strMember_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strMember_id' in existing Realm file.");
        }
        // For the string fields the check throws when the column does not allow null, so every
        // string column must be nullable.
        if (!table.isColumnNullable(columnInfo.memberIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strMember_id' is required. Either set @Required to field 'strMember_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strMemberName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strMemberName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strMemberName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strMemberName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strMemberName' is required. Either set @Required to field 'strMemberName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strAdmin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strAdmin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strAdmin") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strAdmin' in existing Realm file.");
        }
        // strAdmin's nullability is checked through adminNameIndex, the string column, not through
        // adminIndex.
        if (!table.isColumnNullable(columnInfo.adminNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strAdmin' is required. Either set @Required to field 'strAdmin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mNO")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mNO' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mNO") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mNO' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mnoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mNO' is required. Either set @Required to field 'mNO' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pNo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pnoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pNo' is required. Either set @Required to field 'pNo' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strJoinDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strJoinDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strJoinDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strJoinDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.joinDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strJoinDate' is required. Either set @Required to field 'strJoinDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strPremiumUser")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strPremiumUser' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strPremiumUser") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strPremiumUser' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.premiumUserIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strPremiumUser' is required. Either set @Required to field 'strPremiumUser' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strClassImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strClassImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strClassImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strClassImage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strClassImage' is required. Either set @Required to field 'strClassImage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strClassName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strClassName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strClassName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strClassName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strClassName' is required. Either set @Required to field 'strClassName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strCity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strCity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strCity") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strCity' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strCity' is required. Either set @Required to field 'strCity' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("strUserStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strUserStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strUserStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strUserStatus' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strUserStatus' is required. Either set @Required to field 'strUserStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("profilePic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'profilePic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profilePic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'profilePic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profilePicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'profilePic' is required. Either set @Required to field 'profilePic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberUserId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberUserId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberUserId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberUserId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberUserIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberUserId' is required. Either set @Required to field 'memberUserId' or migrate using RealmObjectSchema.setNullable().");
        }
        // admin is checked the other way round from the string fields: it must be INTEGER and must
        // not allow null, since getAdmin returns a primitive int.
        if (!columnTypes.containsKey("admin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'admin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("admin") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'admin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.adminIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'admin' does support null values in the existing Realm file. Use corresponding boxed type for field 'admin' or migrate using RealmObjectSchema.setNullable().");
        }
        // mIsChecked must be BOOLEAN and non-nullable for the same reason, as getMIsChecked
        // returns a primitive boolean.
        if (!columnTypes.containsKey("mIsChecked")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mIsChecked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mIsChecked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'mIsChecked' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isCheckedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mIsChecked' does support null values in the existing Realm file. Use corresponding boxed type for field 'mIsChecked' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reaching this point means all fifteen fields passed; the returned object carries the
        // indices resolved above.
        return columnInfo;
    }

    public static com.meltavia.classroom.model.Member createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The empty list means no field is excluded when the new row is created.
        final List<String> excludeFields = Collections.emptyList();
        // The row is created before any key is read; if a later key throws, the columns set before
        // it stay written on this row.
        com.meltavia.classroom.model.Member obj = realm.createObjectInternal(com.meltavia.classroom.model.Member.class, true, excludeFields);
        // A missing key leaves the column untouched, while an explicit JSON null stores null; for
        // example {"strCity":null} clears strCity, and an object with no strCity key leaves that
        // column as created.
        if (json.has("strMember_id")) {
            if (json.isNull("strMember_id")) {
                ((MemberRealmProxyInterface) obj).setStrMember_id(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrMember_id((String) json.getString("strMember_id"));
            }
        }
        if (json.has("strMemberName")) {
            if (json.isNull("strMemberName")) {
                ((MemberRealmProxyInterface) obj).setStrMemberName(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrMemberName((String) json.getString("strMemberName"));
            }
        }
        if (json.has("strAdmin")) {
            if (json.isNull("strAdmin")) {
                ((MemberRealmProxyInterface) obj).setStrAdmin(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrAdmin((String) json.getString("strAdmin"));
            }
        }
        if (json.has("mNO")) {
            if (json.isNull("mNO")) {
                ((MemberRealmProxyInterface) obj).setMNO(null);
            } else {
                ((MemberRealmProxyInterface) obj).setMNO((String) json.getString("mNO"));
            }
        }
        if (json.has("pNo")) {
            if (json.isNull("pNo")) {
                ((MemberRealmProxyInterface) obj).setPNo(null);
            } else {
                ((MemberRealmProxyInterface) obj).setPNo((String) json.getString("pNo"));
            }
        }
        if (json.has("strJoinDate")) {
            if (json.isNull("strJoinDate")) {
                ((MemberRealmProxyInterface) obj).setStrJoinDate(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrJoinDate((String) json.getString("strJoinDate"));
            }
        }
        if (json.has("strPremiumUser")) {
            if (json.isNull("strPremiumUser")) {
                ((MemberRealmProxyInterface) obj).setStrPremiumUser(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrPremiumUser((String) json.getString("strPremiumUser"));
            }
        }
        if (json.has("strClassImage")) {
            if (json.isNull("strClassImage")) {
                ((MemberRealmProxyInterface) obj).setStrClassImage(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrClassImage((String) json.getString("strClassImage"));
            }
        }
        if (json.has("strClassName")) {
            if (json.isNull("strClassName")) {
                ((MemberRealmProxyInterface) obj).setStrClassName(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrClassName((String) json.getString("strClassName"));
            }
        }
        if (json.has("strCity")) {
            if (json.isNull("strCity")) {
                ((MemberRealmProxyInterface) obj).setStrCity(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrCity((String) json.getString("strCity"));
            }
        }
        if (json.has("strUserStatus")) {
            if (json.isNull("strUserStatus")) {
                ((MemberRealmProxyInterface) obj).setStrUserStatus(null);
            } else {
                ((MemberRealmProxyInterface) obj).setStrUserStatus((String) json.getString("strUserStatus"));
            }
        }
        if (json.has("profilePic")) {
            if (json.isNull("profilePic")) {
                ((MemberRealmProxyInterface) obj).setProfilePic(null);
            } else {
                ((MemberRealmProxyInterface) obj).setProfilePic((String) json.getString("profilePic"));
            }
        }
        if (json.has("memberUserId")) {
            if (json.isNull("memberUserId")) {
                ((MemberRealmProxyInterface) obj).setMemberUserId(null);
            } else {
                ((MemberRealmProxyInterface) obj).setMemberUserId((String) json.getString("memberUserId"));
            }
        }
        // org.json's getInt converts a numeric string, so "3" gives 3, and throws JSONException
        // for a value that is neither a number nor a numeric string.
        if (json.has("admin")) {
            // admin cannot hold null, so an explicit JSON null throws IllegalArgumentException
            // instead of writing 0.
            if (json.isNull("admin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'admin' to null.");
            } else {
                ((MemberRealmProxyInterface) obj).setAdmin((int) json.getInt("admin"));
            }
        }
        // getBoolean accepts true or false, also written as the strings "true" or "false", and
        // throws JSONException for anything else.
        if (json.has("mIsChecked")) {
            // mIsChecked cannot hold null either, so an explicit JSON null throws rather than
            // being treated as false.
            if (json.isNull("mIsChecked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsChecked' to null.");
            } else {
                ((MemberRealmProxyInterface) obj).setMIsChecked((boolean) json.getBoolean("mIsChecked"));
            }
        }
        // Returns the managed object created at the top, with only the keys present in the JSON
        // applied.
        return obj;
    }

    public static com.meltavia.classroom.model.Member copyOrUpdate(Realm realm, com.meltavia.classroom.model.Member object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread, compared by threadId, is refused before
        // anything is copied.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same path is returned as is, with no new
        // row.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made during this copy; a hit returns
        // that proxy instead of adding a second row for the same source.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.meltavia.classroom.model.Member) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.meltavia.classroom.model.Member copy(Realm realm, com.meltavia.classroom.model.Member newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // copy checks the cache again because it can be called without copyOrUpdate; a source seen
        // before gets its existing proxy back.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.meltavia.classroom.model.Member) cachedRealmObject;
        }
        final List<String> excludeFields = Collections.emptyList();
        // createObjectInternal receives false here, where createOrUpdateUsingJsonObject passes
        // true, and no field is excluded.
        com.meltavia.classroom.model.Member realmObject = realm.createObjectInternal(com.meltavia.classroom.model.Member.class, false, excludeFields);
        // The mapping is stored before any field is copied, so a lookup of the same source during
        // this copy finds the new proxy rather than making another row.
        cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
        ((MemberRealmProxyInterface) realmObject).setStrMember_id(((MemberRealmProxyInterface) newObject).getStrMember_id());
        ((MemberRealmProxyInterface) realmObject).setStrMemberName(((MemberRealmProxyInterface) newObject).getStrMemberName());
        ((MemberRealmProxyInterface) realmObject).setStrAdmin(((MemberRealmProxyInterface) newObject).getStrAdmin());
        ((MemberRealmProxyInterface) realmObject).setMNO(((MemberRealmProxyInterface) newObject).getMNO());
        ((MemberRealmProxyInterface) realmObject).setPNo(((MemberRealmProxyInterface) newObject).getPNo());
        ((MemberRealmProxyInterface) realmObject).setStrJoinDate(((MemberRealmProxyInterface) newObject).getStrJoinDate());
        ((MemberRealmProxyInterface) realmObject).setStrPremiumUser(((MemberRealmProxyInterface) newObject).getStrPremiumUser());
        ((MemberRealmProxyInterface) realmObject).setStrClassImage(((MemberRealmProxyInterface) newObject).getStrClassImage());
        ((MemberRealmProxyInterface) realmObject).setStrClassName(((MemberRealmProxyInterface) newObject).getStrClassName());
        ((MemberRealmProxyInterface) realmObject).setStrCity(((MemberRealmProxyInterface) newObject).getStrCity());
        ((MemberRealmProxyInterface) realmObject).setStrUserStatus(((MemberRealmProxyInterface) newObject).getStrUserStatus());
        ((MemberRealmProxyInterface) realmObject).setProfilePic(((MemberRealmProxyInterface) newObject).getProfilePic());
        ((MemberRealmProxyInterface) realmObject).setMemberUserId(((MemberRealmProxyInterface) newObject).getMemberUserId());
        ((MemberRealmProxyInterface) realmObject).setAdmin(((MemberRealmProxyInterface) newObject).getAdmin());
        ((MemberRealmProxyInterface) realmObject).setMIsChecked(((MemberRealmProxyInterface) newObject).getMIsChecked());
        // Every field has been copied from the source getters, nulls included, overwriting
        // whatever the new row held after creation.
        return realmObject;
    }

    public static long insert(Realm realm, com.meltavia.classroom.model.Member object, Map<RealmModel, Long> cache) {
        // An object already managed in a Realm with the same path adds no row; its existing row
        // index is returned.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Works on the raw table pointer and the column indices from the schema rather than on a
        // proxy, so no managed object is built for the new row.
        Table table = realm.getTable(com.meltavia.classroom.model.Member.class);
        long tableNativePtr = table.getNativePtr();
        MemberColumnInfo columnInfo = (MemberColumnInfo) realm.schema.getColumnInfo(com.meltavia.classroom.model.Member.class);
        // createRow adds one row; its index is what the cache records and what the method returns.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // The cache entry is written before the fields, mapping this source object to its new row
        // index.
        cache.put(object, rowIndex);
        String realmGet$strMember_id = ((MemberRealmProxyInterface) object).getStrMember_id();
        // A null string is written with nativeSetNull, so a null field ends as a null cell rather
        // than an empty string; the same choice is made for each string field below.
        if (realmGet$strMember_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdIndex, rowIndex, realmGet$strMember_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdIndex, rowIndex, false);
        }
        String realmGet$strMemberName = ((MemberRealmProxyInterface) object).getStrMemberName();
        if (realmGet$strMemberName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberNameIndex, rowIndex, realmGet$strMemberName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberNameIndex, rowIndex, false);
        }
        String realmGet$strAdmin = ((MemberRealmProxyInterface) object).getStrAdmin();
        if (realmGet$strAdmin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adminNameIndex, rowIndex, realmGet$strAdmin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adminNameIndex, rowIndex, false);
        }
        String realmGet$mNO = ((MemberRealmProxyInterface) object).getMNO();
        if (realmGet$mNO != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mnoIndex, rowIndex, realmGet$mNO, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mnoIndex, rowIndex, false);
        }
        String realmGet$pNo = ((MemberRealmProxyInterface) object).getPNo();
        if (realmGet$pNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pnoIndex, rowIndex, realmGet$pNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pnoIndex, rowIndex, false);
        }
        String realmGet$strJoinDate = ((MemberRealmProxyInterface) object).getStrJoinDate();
        if (realmGet$strJoinDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.joinDateIndex, rowIndex, realmGet$strJoinDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.joinDateIndex, rowIndex, false);
        }
        String realmGet$strPremiumUser = ((MemberRealmProxyInterface) object).getStrPremiumUser();
        if (realmGet$strPremiumUser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.premiumUserIndex, rowIndex, realmGet$strPremiumUser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.premiumUserIndex, rowIndex, false);
        }
        String realmGet$strClassImage = ((MemberRealmProxyInterface) object).getStrClassImage();
        if (realmGet$strClassImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classImageIndex, rowIndex, realmGet$strClassImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classImageIndex, rowIndex, false);
        }
        String realmGet$strClassName = ((MemberRealmProxyInterface) object).getStrClassName();
        if (realmGet$strClassName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classNameIndex, rowIndex, realmGet$strClassName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classNameIndex, rowIndex, false);
        }
        String realmGet$strCity = ((MemberRealmProxyInterface) object).getStrCity();
        if (realmGet$strCity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, realmGet$strCity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
        }
        String realmGet$strUserStatus = ((MemberRealmProxyInterface) object).getStrUserStatus();
        if (realmGet$strUserStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userStatusIndex, rowIndex, realmGet$strUserStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userStatusIndex, rowIndex, false);
        }
        String realmGet$profilePic = ((MemberRealmProxyInterface) object).getProfilePic();
        if (realmGet$profilePic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePicIndex, rowIndex, realmGet$profilePic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePicIndex, rowIndex, false);
        }
        String realmGet$memberUserId = ((MemberRealmProxyInterface) object).getMemberUserId();
        if (realmGet$memberUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberUserIdIndex, rowIndex, realmGet$memberUserId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberUserIdIndex, rowIndex, false);
        }
        // admin and mIsChecked are primitives with no null case, so their values are written
        // directly with the final flag false like the string writes.
        Table.nativeSetLong(tableNativePtr, columnInfo.adminIndex, rowIndex, ((MemberRealmProxyInterface) object).getAdmin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, ((MemberRealmProxyInterface) object).getMIsChecked(), false);
        // The returned row index is the same value stored in the cache for this object.
        return rowIndex;
    }

    @Override
    public String toString() {
        // Checked first because each getter below runs checkIfValid; an invalid object yields the
        // fixed text "Invalid object" instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With strMember_id "7" and all other strings null, the result is "MemberData =
        // proxy[{strMember_id:7},{strMemberName:null},...,{admin:0},{mIsChecked:false}]".
        StringBuilder stringBuilder = new StringBuilder("MemberData = proxy[");
        stringBuilder.append("{strMember_id:");
        stringBuilder.append(getStrMember_id() != null ? getStrMember_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strMemberName:");
        stringBuilder.append(getStrMemberName() != null ? getStrMemberName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strAdmin:");
        stringBuilder.append(getStrAdmin() != null ? getStrAdmin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNO:");
        stringBuilder.append(getMNO() != null ? getMNO() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pNo:");
        stringBuilder.append(getPNo() != null ? getPNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strJoinDate:");
        stringBuilder.append(getStrJoinDate() != null ? getStrJoinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strPremiumUser:");
        stringBuilder.append(getStrPremiumUser() != null ? getStrPremiumUser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strClassImage:");
        stringBuilder.append(getStrClassImage() != null ? getStrClassImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strClassName:");
        stringBuilder.append(getStrClassName() != null ? getStrClassName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strCity:");
        stringBuilder.append(getStrCity() != null ? getStrCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strUserStatus:");
        stringBuilder.append(getStrUserStatus() != null ? getStrUserStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profilePic:");
        stringBuilder.append(getProfilePic() != null ? getProfilePic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberUserId:");
        stringBuilder.append(getMemberUserId() != null ? getMemberUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{admin:");
        stringBuilder.append(getAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsChecked:");
        stringBuilder.append(getMIsChecked());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the field as is, so it is null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from where the object lives, not from its field values, so it stays fixed
        // while fields change and agrees with equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With a null path, a null table name and row 5, the steps give 17, 527, 16337 and finally
        // 31 * 16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper half folds all 64 bits in: row 4294967297 gives 4294967296, which
        // casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of using instanceof, so only another al instance can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        al aMemberData = (al)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMemberData.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; one null and one non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMemberData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last; same path, same table name and same index mean the same row,
        // even for distinct proxy instances.
        if (proxyState.getRow$realm().getIndex() != aMemberData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getTableName() {
        // Same name that validateTable looks up, the class name with the "class_" prefix.
        return "class_MemberData";
    }

    /**
     * Column indices for MemberData, resolved once per table and copied between instances through
     * copy(src, dst).
     */
    static final class MemberColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * Each index is set once in the constructor from addColumnDetails and transferred by copy;
         * the field order matches FIELD_NAMES.
         */
        long memberIdIndex;
        long memberNameIndex;
        /**
         * Index of the strAdmin string column, distinct from adminIndex below.
         */
        long adminNameIndex;
        long mnoIndex;
        long pnoIndex;
        long joinDateIndex;
        long premiumUserIndex;
        long classImageIndex;
        long classNameIndex;
        long cityIndex;
        long userStatusIndex;
        long profilePicIndex;
        long memberUserIdIndex;
        /**
         * Index of the integer admin column; only getAdmin, setAdmin, insert and validateTable use
         * it.
         */
        long adminIndex;
        /**
         * Index of the boolean mIsChecked column.
         */
        long isCheckedIndex;

        MemberColumnInfo(SharedRealm sharedRealm, Table table) {
            // The 15 passed to super matches the fifteen addColumnDetails calls below and the
            // column count validateTable demands; adding a field means changing this count,
            // FIELD_NAMES, initTable, validateTable and copy together.
            super(15);
            // Each index comes from addColumnDetails with the column's name and type, so it
            // reflects the table passed in.
            this.memberIdIndex = addColumnDetails(table, "strMember_id", RealmFieldType.STRING);
            this.memberNameIndex = addColumnDetails(table, "strMemberName", RealmFieldType.STRING);
            this.adminNameIndex = addColumnDetails(table, "strAdmin", RealmFieldType.STRING);
            this.mnoIndex = addColumnDetails(table, "mNO", RealmFieldType.STRING);
            this.pnoIndex = addColumnDetails(table, "pNo", RealmFieldType.STRING);
            this.joinDateIndex = addColumnDetails(table, "strJoinDate", RealmFieldType.STRING);
            this.premiumUserIndex = addColumnDetails(table, "strPremiumUser", RealmFieldType.STRING);
            this.classImageIndex = addColumnDetails(table, "strClassImage", RealmFieldType.STRING);
            this.classNameIndex = addColumnDetails(table, "strClassName", RealmFieldType.STRING);
            this.cityIndex = addColumnDetails(table, "strCity", RealmFieldType.STRING);
            this.userStatusIndex = addColumnDetails(table, "strUserStatus", RealmFieldType.STRING);
            this.profilePicIndex = addColumnDetails(table, "profilePic", RealmFieldType.STRING);
            this.memberUserIdIndex = addColumnDetails(table, "memberUserId", RealmFieldType.STRING);
            this.adminIndex = addColumnDetails(table, "admin", RealmFieldType.INTEGER);
            this.isCheckedIndex = addColumnDetails(table, "mIsChecked", RealmFieldType.BOOLEAN);
        }

        /**
         * Copy constructor: super receives the mutable flag, and copy(src, this) copies every index.
         */
        MemberColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final io.realm.internal.ColumnInfo copy(boolean mutable) {
            // Builds a new MemberColumnInfo through the copy constructor, so the caller gets a
            // distinct object carrying the same indices.
            return new MemberColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts assume MemberColumnInfo instances; any other ColumnInfo subtype would
            // throw ClassCastException.
            final MemberColumnInfo src = (MemberColumnInfo) rawSrc;
            final MemberColumnInfo dst = (MemberColumnInfo) rawDst;
            dst.memberIdIndex = src.memberIdIndex;
            dst.memberNameIndex = src.memberNameIndex;
            dst.adminNameIndex = src.adminNameIndex;
            dst.mnoIndex = src.mnoIndex;
            dst.pnoIndex = src.pnoIndex;
            dst.joinDateIndex = src.joinDateIndex;
            dst.premiumUserIndex = src.premiumUserIndex;
            dst.classImageIndex = src.classImageIndex;
            dst.classNameIndex = src.classNameIndex;
            dst.cityIndex = src.cityIndex;
            dst.userStatusIndex = src.userStatusIndex;
            dst.profilePicIndex = src.profilePicIndex;
            dst.memberUserIdIndex = src.memberUserIdIndex;
            dst.adminIndex = src.adminIndex;
            // All fifteen indices are transferred; an index field added to the class but left out
            // here would stay 0 in an object built by the copy constructor.
            dst.isCheckedIndex = src.isCheckedIndex;
        }
    }
}
