/*
 * Maps one object type onto the Realm table class_OfflineParentProfileObj, which has 24 columns:
 * four integer columns and twenty nullable string columns. Each instance is a proxy.
 * realm$injectObjectContext takes a row and column indexes from the current object context, and
 * from then on the getters and setters read and write that row through the indexes held in
 * OfflineParentProfileColumnInfo. Static helpers build the schema entry, check an existing table
 * against it, fill a new object from JSON, and copy or insert other objects into a Realm, using
 * caches keyed by source object. The field list, schema, validation, JSON keys and index fields
 * all use one order and have to change together.
 */
package io.realm;

import com.meltavia.model.Homework;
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
 * The class extends Homework and implements both the accessor interface and RealmObjectProxy. Code
 * holding a Homework reference can therefore receive this proxy, and its overridden accessors go
 * to the stored row. equals and hashCode are also based on the row's location, not on the field
 * values.
 */
public class RealmOfflineParentProfile extends Homework
    implements OfflineParentProfileRealmInterface, io.realm.internal.RealmObjectProxy {

    /**
     * Holds the 24 column names in the same order used by createTable, validateTable and
     * OfflineParentProfileColumnInfo. The static block builds the list once at class
     * initialization, so adding a field means adding its name here in the matching position.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("institute_id");
        fieldNames.add("institute_user_id");
        fieldNames.add("user_id");
        fieldNames.add("name");
        fieldNames.add("profile_pic");
        fieldNames.add("email");
        fieldNames.add("cf1");
        fieldNames.add("cf2");
        fieldNames.add("cf3");
        fieldNames.add("cf4");
        fieldNames.add("cf5");
        fieldNames.add("cf6");
        fieldNames.add("cf7");
        fieldNames.add("cf8");
        fieldNames.add("cf9");
        fieldNames.add("cf10");
        fieldNames.add("cf11");
        fieldNames.add("cf12");
        fieldNames.add("cf13");
        fieldNames.add("cf14");
        fieldNames.add("cf15");
        fieldNames.add("created_at");
        fieldNames.add("updated_at");
        // The list is wrapped with Collections.unmodifiableList, so callers get a view that throws
        // UnsupportedOperationException on add or remove. The local fieldNames reference is not
        // kept anywhere else, so the contents are fixed after initialization.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes read by every accessor in this class. realm$injectObjectContext assigns it
     * together with proxyState, so accessors depend on injection having run first; until then both
     * fields are null and any accessor fails with NullPointerException.
     */
    private OfflineParentProfileColumnInfo columnInfo;
    /**
     * Holds this proxy's realm, row, default-value flag and excluded fields. Setters use its
     * construction flag to choose between the table-level write path and the row-level write path.
     */
    private ProxyState<Homework> proxyState;

    RealmOfflineParentProfile() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // realm$injectObjectContext sets up the proxy state only once. A second call returns here, so the column info and
        // state from the first call are kept even if the object context has changed since then.
        if (this.proxyState != null) {
            return;
        }
        // The realm, row, column info and flags all come from a single BaseRealm.objectContext
        // snapshot, so they describe the same row. Whoever creates the proxy has to fill that
        // context before this runs.
        final BaseRealm.RealmObjectContext realmConfig = BaseRealm.objectContext.get();
        // The cast requires the context to carry this class's column info. Column info of any
        // other type throws ClassCastException here, before columnInfo or proxyState is assigned.
        this.columnInfo = (OfflineParentProfileColumnInfo) realmConfig.getColumnInfo();
        // ProxyState is created after columnInfo has been assigned. From this point
        // realmGet$proxyState stops returning null.
        this.proxyState = new ProxyState<>(this);
        // The realm and the row both have to be set before any accessor runs. Getters need the
        // realm for checkIfValid and the row for the actual read.
        proxyState.setRealm$realm(realmConfig.getRealm());
        proxyState.setRow$realm(realmConfig.getRow());
        // Setters read this flag while the object is under construction. It is copied once here
        // and, because of the early return above, never refreshed by a later injection.
        proxyState.setAcceptDefaultValue$realm(realmConfig.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(realmConfig.getExcludeFields());
    }


    @Override
    public long getId() {
        // Every getter calls proxyState.getRealm$realm().checkIfValid() before reading from b(). New accessors should keep
        // the same pair in the same order.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(long value) {
        // Writes take one of two paths depending on proxyState.isUnderConstruction(). When it is true and
        // proxyState.getAcceptDefaultValue$realm() is false, the setter returns and the value is silently dropped with no
        // exception. When it is true and c() is true, the write goes through the row's b() using
        // row.getIndex() and a trailing true flag. When it is false, proxyState.getRealm$realm().checkIfValid() is called before
        // the value is written through b().
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.idIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.idIndex, value);
        }
    }


    /**
     * Reads the column named "institute_id", the second entry in FIELD_NAMES, through
     * instituteIdIndex.
     */
    @Override
    public int getInstituteId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits. A stored 4294967297
        // (2^32 + 1) comes back as 1, and 2147483648 comes back as -2147483648.
        return (int) this.proxyState.getRow$realm().getLong(columnInfo.instituteIdIndex);
    }

    /**
     * Follows the same two-path structure as setId. The only difference is that the int parameter
     * is widened to long before the write.
     */
    @Override
    public void setInstituteId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            // Widening from int to long is lossless, so any int round-trips through getInstituteId
            // unchanged; for example, -5 is stored as -5L and read back as -5.
            row.getTable().setLong(this.columnInfo.instituteIdIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.instituteIdIndex, value);
        }
    }


    /**
     * Reads "institute_user_id", the third entry in FIELD_NAMES, as a full long.
     */
    @Override
    public long getInstituteUserId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // There is no cast here, unlike getInstituteId and getUserId, so values outside the int
        // range survive the read intact.
        return this.proxyState.getRow$realm().getLong(columnInfo.instituteUserIdIndex);
    }

    /**
     * Same shape as setId; only the column index differs. A value written during construction with
     * acceptDefaultValue false is dropped without notice.
     */
    @Override
    public void setInstituteUserId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.instituteUserIdIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.instituteUserIdIndex, value);
        }
    }


    /**
     * Reads "user_id", the fourth entry in FIELD_NAMES and the last of the four integer columns.
     */
    @Override
    public int getUserId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Truncates to 32 bits like getInstituteId. A row filled by another writer with 3000000000
        // reads back here as -1294967296.
        return (int) this.proxyState.getRow$realm().getLong(columnInfo.userIdIndex);
    }

    /**
     * The int value is widened to long for both the construction-time table write and the
     * row-level write, so no value is lost on the way in.
     */
    @Override
    public void setUserId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.userIdIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.userIdIndex, value);
        }
    }


    /**
     * Reads "name", the fifth entry in FIELD_NAMES and the first of the twenty string columns.
     */
    @Override
    public String getName() {
        this.proxyState.getRealm$realm().checkIfValid();
        // validateTable requires this column to be nullable, so this getter can return null and
        // callers must handle that case.
        return this.proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Each string setter checks for null on both write paths. A null value is written with setNull
     * instead of setString, which the column's required nullability permits.
     */
    @Override
    public void setName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // The construction-time null write uses the table-level setNull with the row index
                // and the same trailing true flag as the other construction-time writes.
                row.getTable().setNull(this.columnInfo.nameIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.nameIndex, row.getIndex(), value, true);
            }
        }
        else {
            // Outside construction, the validity check comes before the null test, so it runs for
            // null and non-null values alike.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, value);
            }
        }
    }


    /**
     * Reads the column named "profile_pic" (the sixth entry in FIELD_NAMES). The accessor name
     * differs from the column name, and createTable, validateTable and the JSON reader all use the
     * column name.
     */
    @Override
    public String getProfilePic() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.profilePicIndex);
    }

    /**
     * Writes profilePicIndex. During construction with acceptDefaultValue false, a null is dropped
     * like any other value, so the cell keeps whatever it held before.
     */
    @Override
    public void setProfilePic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.profilePicIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.profilePicIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.profilePicIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.profilePicIndex, value);
            }
        }
    }


    /**
     * Reads "email", the seventh entry in FIELD_NAMES. The value is returned exactly as stored,
     * with no format check anywhere in this class.
     */
    @Override
    public String getEmail() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    /**
     * Writes emailIndex. createOrUpdateFromJson calls this with null when the JSON value for
     * "email" is null, which clears the cell through setNull.
     */
    @Override
    public void setEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.emailIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.emailIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.emailIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.emailIndex, value);
            }
        }
    }


    /**
     * Reads "cf1", the eighth entry in FIELD_NAMES and the first of fifteen string columns cf1 to
     * cf15 that share identical accessor code.
     */
    @Override
    public String getCf1() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf1Index);
    }

    /**
     * Writes cf1Index. copy passes the source's getCf1 result straight through, so a null in the
     * source becomes a null cell in the copy.
     */
    @Override
    public void setCf1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf1Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf1Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf1Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf1Index, value);
            }
        }
    }


    /**
     * Reads "cf2", the ninth entry in FIELD_NAMES, through cf2Index. A null cell comes back as
     * null.
     */
    @Override
    public String getCf2() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf2Index);
    }

    /**
     * Writes cf2Index using the same null-aware two-path logic as setName.
     */
    @Override
    public void setCf2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf2Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf2Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf2Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf2Index, value);
            }
        }
    }


    /**
     * Reads "cf3", the tenth entry in FIELD_NAMES, through cf3Index.
     */
    @Override
    public String getCf3() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf3Index);
    }

    /**
     * Writes cf3Index. The JSON key "cf3" maps to this setter in createOrUpdateFromJson.
     */
    @Override
    public void setCf3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf3Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf3Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf3Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf3Index, value);
            }
        }
    }


    /**
     * Reads "cf4", the eleventh entry in FIELD_NAMES, through cf4Index.
     */
    @Override
    public String getCf4() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf4Index);
    }

    /**
     * Writes cf4Index. The index is looked up by column name in OfflineParentProfileColumnInfo,
     * not by position, so reordering columns on disk does not affect this setter.
     */
    @Override
    public void setCf4(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf4Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf4Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf4Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf4Index, value);
            }
        }
    }


    /**
     * Reads "cf5", the twelfth entry in FIELD_NAMES, through cf5Index.
     */
    @Override
    public String getCf5() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf5Index);
    }

    /**
     * Writes cf5Index. insert writes the same column directly through Table.nativeSetString and
     * Table.nativeSetNull, not through this setter.
     */
    @Override
    public void setCf5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf5Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf5Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf5Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf5Index, value);
            }
        }
    }


    /**
     * Reads "cf6", the thirteenth entry in FIELD_NAMES, through cf6Index.
     */
    @Override
    public String getCf6() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf6Index);
    }

    /**
     * Writes cf6Index with the same construction and non-construction branches as the other string
     * setters.
     */
    @Override
    public void setCf6(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf6Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf6Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf6Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf6Index, value);
            }
        }
    }


    /**
     * Reads "cf7", the fourteenth entry in FIELD_NAMES, through cf7Index.
     */
    @Override
    public String getCf7() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf7Index);
    }

    /**
     * Writes cf7Index. A null value ends in setNull on either branch.
     */
    @Override
    public void setCf7(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf7Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf7Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf7Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf7Index, value);
            }
        }
    }


    /**
     * Reads "cf8", the fifteenth entry in FIELD_NAMES, through cf8Index.
     */
    @Override
    public String getCf8() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf8Index);
    }

    /**
     * Writes cf8Index. toString prints this column as the text null when the stored value is null.
     */
    @Override
    public void setCf8(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf8Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf8Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf8Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf8Index, value);
            }
        }
    }


    /**
     * Reads "cf9", the sixteenth entry in FIELD_NAMES, through cf9Index.
     */
    @Override
    public String getCf9() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf9Index);
    }

    /**
     * Writes cf9Index; validateTable checks this column for the STRING type and nullability.
     */
    @Override
    public void setCf9(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf9Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf9Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf9Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf9Index, value);
            }
        }
    }


    /**
     * Reads "cf10", the seventeenth entry in FIELD_NAMES, through cf10Index.
     */
    @Override
    public String getCf10() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf10Index);
    }

    /**
     * Writes cf10Index. The JSON key "cf10" maps to this setter.
     */
    @Override
    public void setCf10(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf10Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf10Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf10Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf10Index, value);
            }
        }
    }


    /**
     * Reads "cf11", the eighteenth entry in FIELD_NAMES, through cf11Index.
     */
    @Override
    public String getCf11() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf11Index);
    }

    /**
     * Writes cf11Index with the same null handling as the other string columns.
     */
    @Override
    public void setCf11(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf11Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf11Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf11Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf11Index, value);
            }
        }
    }


    /**
     * Reads "cf12", the nineteenth entry in FIELD_NAMES, through cf12Index.
     */
    @Override
    public String getCf12() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf12Index);
    }

    /**
     * Writes cf12Index. copy and createOrUpdateFromJson both reach this column through this
     * setter.
     */
    @Override
    public void setCf12(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf12Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf12Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf12Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf12Index, value);
            }
        }
    }


    /**
     * Reads "cf13", the twentieth entry in FIELD_NAMES, through cf13Index.
     */
    @Override
    public String getCf13() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf13Index);
    }

    /**
     * Writes cf13Index. A dropped construction-time write leaves the cell unchanged.
     */
    @Override
    public void setCf13(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf13Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf13Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf13Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf13Index, value);
            }
        }
    }


    /**
     * Reads "cf14", the twenty-first entry in FIELD_NAMES, through cf14Index.
     */
    @Override
    public String getCf14() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf14Index);
    }

    /**
     * Writes cf14Index using the same two paths as setName.
     */
    @Override
    public void setCf14(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf14Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf14Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf14Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf14Index, value);
            }
        }
    }


    /**
     * Reads "cf15", the twenty-second entry in FIELD_NAMES and the last of the cf columns.
     */
    @Override
    public String getCf15() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.cf15Index);
    }

    /**
     * Writes cf15Index. Adding a cf16 would need matching edits in FIELD_NAMES, createTable,
     * validateTable, the column info, JSON reading, copy, insert and toString.
     */
    @Override
    public void setCf15(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.cf15Index, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.cf15Index, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.cf15Index);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.cf15Index, value);
            }
        }
    }


    /**
     * Reads "created_at" as a plain string column. The value is returned exactly as stored, with
     * no date parsing in this class.
     */
    @Override
    public String getCreatedAt() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.createdAtIndex);
    }

    /**
     * Writes created_at as given. Nothing here fills it automatically or checks its format; a null
     * clears the cell.
     */
    @Override
    public void setCreatedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.createdAtIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.createdAtIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.createdAtIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.createdAtIndex, value);
            }
        }
    }


    /**
     * Reads "updated_at", the last entry in FIELD_NAMES, as a plain string.
     */
    @Override
    public String getUpdatedAt() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.updatedAtIndex);
    }

    /**
     * Writes updated_at as given. Nothing in this class updates it when other fields change.
     */
    @Override
    public void setUpdatedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.updatedAtIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.updatedAtIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.updatedAtIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.updatedAtIndex, value);
            }
        }
    }


    /**
     * Adds the OfflineParentProfileObj class with its 24 fields when the schema lacks it.
     * Otherwise it returns the existing entry untouched, so a second call adds nothing and does
     * not alter existing fields.
     */
    public static RealmObjectSchema createTable(RealmSchema realmSchema) {
        if (!realmSchema.contains("OfflineParentProfileObj")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineParentProfileObj");
            // The first two flags are false for every field. The last flag is true for the four
            // integer fields and false for the twenty string fields, the same split validateTable
            // checks as non-nullable versus nullable.
            realmObjectSchema.add("id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("institute_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("institute_user_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("user_id", RealmFieldType.INTEGER, false, false, true);
            // String fields are added in FIELD_NAMES order, starting with name.
            realmObjectSchema.add("name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("profile_pic", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("email", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf1", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf2", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf3", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf4", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf5", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf6", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf7", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf8", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf9", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf10", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf11", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf12", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf13", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf14", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("cf15", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("created_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("updated_at", RealmFieldType.STRING, false, false, false);
            // Returns the entry that was just built with all 24 fields.
            return realmObjectSchema;
        }
        // An existing entry is returned as it is, even if its fields differ from the list above.
        // validateTable is the code that detects such differences.
        return realmSchema.get("OfflineParentProfileObj");
    }

    /**
     * Checks an existing table against the 24 expected columns and returns their resolved indexes.
     * It throws RealmMigrationNeededException carrying the file path at the first mismatch. Checks
     * run in this order: table present, column count, primary key, then presence, type and
     * nullability for each field in FIELD_NAMES order.
     */
    public static OfflineParentProfileColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The class_ prefix plus the class name gives the same string that getTableName returns.
        if (!sharedRealm.hasTable("class_OfflineParentProfileObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(),
                "The 'OfflineParentProfileObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineParentProfileObj");
        // The literal 24 used below has to stay in step with the FIELD_NAMES size and with
        // super(24) in the column info.
        final long columnCount = table.getColumnCount();
        // For example, 23 columns throws the "less than expected" message. With 26 columns,
        // allowExtraColumns true logs a warning and continues, while false throws. Exactly 24
        // skips the whole block.
        if (columnCount != 24) {
            if (columnCount < 24) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field count is less than expected - expected 24 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // The %1$d placeholder is filled with columnCount. Extra columns still go into
                // columnTypes below but are never checked.
                RealmLog.warn("Field count is more than expected - expected 24 but was %1$d", columnCount);
            }
            else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(),
                    "Field count is more than expected - expected 24 but was " + columnCount);
            }
        }
        // Builds a name-to-type map of every column, extras included. Each check below looks up a
        // field by name, so the column order in the file does not matter.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indexes are resolved here, before the per-field checks, because the nullability checks
        // need columnInfo's index for each field.
        final OfflineParentProfileColumnInfo columnInfo = new OfflineParentProfileColumnInfo(sharedRealm, table);

        // Any primary key fails validation, matching createTable, which declares none. The message
        // names the column the table reports as its key.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // The per-field checks follow: missing name first, then wrong type, then wrong
        // nullability.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // containsKey above has already ruled out a missing entry, so get returns a real type
        // here, and any type other than INTEGER throws.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // The integer columns must be non-nullable, because getId and the other integer getters
        // return primitives that cannot carry null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("institute_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'institute_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type test is INTEGER for both int and long accessors. Only the message text differs:
        // "int" here, "long" for id and institute_user_id.
        if (columnTypes.get("institute_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'institute_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.instituteIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'institute_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'institute_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("institute_user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'institute_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Same INTEGER test as id. A STRING column of this name fails here even though it exists.
        if (columnTypes.get("institute_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'institute_user_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.instituteUserIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'institute_user_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'institute_user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'user_id' in existing Realm file.");
        }
        // user_id is the last of the four integer checks. From name onward the nullability test is
        // reversed.
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        // The string fields go through the same presence and type checks, with STRING as the
        // expected type.
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // String columns must be nullable, so a non-nullable column fails here even when its type
        // is STRING. This is what makes the setters' setNull path and the getters' null returns
        // valid.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("profile_pic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'profile_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profile_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'profile_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profilePicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'profile_pic' is required. Either set @Required to field 'profile_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        // cf1 through cf15 repeat the same three checks, each using its own index from columnInfo.
        if (!columnTypes.containsKey("cf1")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf1") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf1Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf1' is required. Either set @Required to field 'cf1' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf2")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf2Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf2' is required. Either set @Required to field 'cf2' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf3")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf3") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf3' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf3Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf3' is required. Either set @Required to field 'cf3' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf4")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf4' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf4") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf4' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf4Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf4' is required. Either set @Required to field 'cf4' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf5")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf5' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf5") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf5' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf5Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf5' is required. Either set @Required to field 'cf5' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf6")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf6' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf6") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf6' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf6Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf6' is required. Either set @Required to field 'cf6' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf7")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf7' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf7") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf7' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf7Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf7' is required. Either set @Required to field 'cf7' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf8")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf8' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf8") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf8' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf8Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf8' is required. Either set @Required to field 'cf8' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf9")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf9' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf9") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf9' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf9Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf9' is required. Either set @Required to field 'cf9' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf10")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf10' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf10") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf10' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf10Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf10' is required. Either set @Required to field 'cf10' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf11")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf11' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf11") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf11' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf11Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf11' is required. Either set @Required to field 'cf11' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf12")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf12' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf12") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf12' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf12Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf12' is required. Either set @Required to field 'cf12' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf13")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf13' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf13") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf13' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf13Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf13' is required. Either set @Required to field 'cf13' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf14")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf14' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf14") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf14' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf14Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf14' is required. Either set @Required to field 'cf14' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cf15")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cf15' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cf15") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cf15' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cf15Index)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cf15' is required. Either set @Required to field 'cf15' or migrate using RealmObjectSchema.setNullable().");
        }
        // created_at is checked as a nullable STRING like the other text columns, not as a date
        // type.
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'created_at' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        // updated_at is the last field checked. Reaching its end means all 24 expected columns
        // passed.
        if (!columnTypes.containsKey("updated_at")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'updated_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'updated_at' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.updatedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'updated_at' is required. Either set @Required to field 'updated_at' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned column info carries the indexes that proxies later receive through the
        // object context.
        return columnInfo;
    }

    /**
     * Creates one new object and copies in only the keys present in json, in FIELD_NAMES order.
     * Absent keys leave that column of the new object as it was. A JSON null clears a string
     * column, and a JSON null for any of the four integer keys throws IllegalArgumentException.
     * The update flag is accepted as a parameter.
     */
    public static Homework createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no field is excluded on the new object.
        final List<String> excludeFields = Collections.emptyList();
        // The object is created before any key is read, so an exception from a later key is raised
        // after creation.
        Homework obj = realm.createObjectInternal(Homework.class, true, excludeFields);
        // has() is tested before isNull(). A missing key is skipped, while a key present with JSON
        // null reaches the throw.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((OfflineParentProfileRealmInterface) obj).setId((long) json.getLong("id"));
            }
        }
        // int columns are read with getInt and long columns with getLong. A value that cannot be
        // read as a number raises JSONException, which this method declares.
        if (json.has("institute_id")) {
            if (json.isNull("institute_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'institute_id' to null.");
            } else {
                ((OfflineParentProfileRealmInterface) obj).setInstituteId((int) json.getInt("institute_id"));
            }
        }
        // Same null rule as id: a JSON null here is rejected, not stored.
        if (json.has("institute_user_id")) {
            if (json.isNull("institute_user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'institute_user_id' to null.");
            } else {
                ((OfflineParentProfileRealmInterface) obj).setInstituteUserId((long) json.getLong("institute_user_id"));
            }
        }
        // user_id is the last integer key. The keys after it accept null.
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'user_id' to null.");
            } else {
                ((OfflineParentProfileRealmInterface) obj).setUserId((int) json.getInt("user_id"));
            }
        }
        // String keys accept null and pass it to the setter, which writes it with setNull.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((OfflineParentProfileRealmInterface) obj).setName((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setName((String) json.getString("name"));
            }
        }
        // The JSON key is profile_pic, the column name, not the accessor name.
        if (json.has("profile_pic")) {
            if (json.isNull("profile_pic")) {
                ((OfflineParentProfileRealmInterface) obj).setProfilePic((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setProfilePic((String) json.getString("profile_pic"));
            }
        }
        // A present, non-null email value is stored through getString without any format check.
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((OfflineParentProfileRealmInterface) obj).setEmail((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setEmail((String) json.getString("email"));
            }
        }
        // The JSON keys cf1 to cf15 match the column names exactly and each feeds its own setter.
        if (json.has("cf1")) {
            if (json.isNull("cf1")) {
                ((OfflineParentProfileRealmInterface) obj).setCf1((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf1((String) json.getString("cf1"));
            }
        }
        // cf2 follows the same has and isNull pattern as cf1.
        if (json.has("cf2")) {
            if (json.isNull("cf2")) {
                ((OfflineParentProfileRealmInterface) obj).setCf2((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf2((String) json.getString("cf2"));
            }
        }
        // cf3: a key that is missing is skipped, and a null is stored as null.
        if (json.has("cf3")) {
            if (json.isNull("cf3")) {
                ((OfflineParentProfileRealmInterface) obj).setCf3((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf3((String) json.getString("cf3"));
            }
        }
        // cf4 uses the same handling as the other cf keys.
        if (json.has("cf4")) {
            if (json.isNull("cf4")) {
                ((OfflineParentProfileRealmInterface) obj).setCf4((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf4((String) json.getString("cf4"));
            }
        }
        // cf5 uses the same handling as the other cf keys.
        if (json.has("cf5")) {
            if (json.isNull("cf5")) {
                ((OfflineParentProfileRealmInterface) obj).setCf5((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf5((String) json.getString("cf5"));
            }
        }
        // cf6 uses the same handling as the other cf keys.
        if (json.has("cf6")) {
            if (json.isNull("cf6")) {
                ((OfflineParentProfileRealmInterface) obj).setCf6((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf6((String) json.getString("cf6"));
            }
        }
        // cf7 uses the same handling as the other cf keys.
        if (json.has("cf7")) {
            if (json.isNull("cf7")) {
                ((OfflineParentProfileRealmInterface) obj).setCf7((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf7((String) json.getString("cf7"));
            }
        }
        // cf8 uses the same handling as the other cf keys.
        if (json.has("cf8")) {
            if (json.isNull("cf8")) {
                ((OfflineParentProfileRealmInterface) obj).setCf8((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf8((String) json.getString("cf8"));
            }
        }
        // cf9 uses the same handling as the other cf keys.
        if (json.has("cf9")) {
            if (json.isNull("cf9")) {
                ((OfflineParentProfileRealmInterface) obj).setCf9((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf9((String) json.getString("cf9"));
            }
        }
        // cf10 uses the same handling as the other cf keys.
        if (json.has("cf10")) {
            if (json.isNull("cf10")) {
                ((OfflineParentProfileRealmInterface) obj).setCf10((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf10((String) json.getString("cf10"));
            }
        }
        // cf11 uses the same handling as the other cf keys.
        if (json.has("cf11")) {
            if (json.isNull("cf11")) {
                ((OfflineParentProfileRealmInterface) obj).setCf11((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf11((String) json.getString("cf11"));
            }
        }
        // cf12 uses the same handling as the other cf keys.
        if (json.has("cf12")) {
            if (json.isNull("cf12")) {
                ((OfflineParentProfileRealmInterface) obj).setCf12((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf12((String) json.getString("cf12"));
            }
        }
        // cf13 uses the same handling as the other cf keys.
        if (json.has("cf13")) {
            if (json.isNull("cf13")) {
                ((OfflineParentProfileRealmInterface) obj).setCf13((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf13((String) json.getString("cf13"));
            }
        }
        // cf14 uses the same handling as the other cf keys.
        if (json.has("cf14")) {
            if (json.isNull("cf14")) {
                ((OfflineParentProfileRealmInterface) obj).setCf14((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf14((String) json.getString("cf14"));
            }
        }
        // cf15 is the last of the cf keys.
        if (json.has("cf15")) {
            if (json.isNull("cf15")) {
                ((OfflineParentProfileRealmInterface) obj).setCf15((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCf15((String) json.getString("cf15"));
            }
        }
        // created_at is copied as a string, exactly as it appears in the JSON.
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((OfflineParentProfileRealmInterface) obj).setCreatedAt((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setCreatedAt((String) json.getString("created_at"));
            }
        }
        // updated_at is the last key read. No key outside the 24 names is looked at.
        if (json.has("updated_at")) {
            if (json.isNull("updated_at")) {
                ((OfflineParentProfileRealmInterface) obj).setUpdatedAt((String) null);
            } else {
                ((OfflineParentProfileRealmInterface) obj).setUpdatedAt((String) json.getString("updated_at"));
            }
        }
        // Returns the new object with every present key applied.
        return obj;
    }

    /**
     * Returns an object in realm that corresponds to the given one. A proxy already in a realm
     * with the same path comes back unchanged, and a source already in the cache returns its
     * earlier copy. Anything else is copied field by field through copy.
     */
    public static Homework copyOrUpdate(Realm realm, Homework object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // The thread test runs first, so a proxy on another thread throws even when its file path
        // matches the target's.
        if (object instanceof io.realm.internal.RealmObjectProxy
            && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                " threads cannot be copied into this Realm instance.");
        }
        // For example, a proxy from the realm at path P on the same thread, with target path P, is
        // returned as it is. With target path Q it falls through to copy.
        if (object instanceof io.realm.internal.RealmObjectProxy &&
            ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null &&
            ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext realmConfigHolder = BaseRealm.objectContext.get();
        // A cache hit returns the copy made earlier for the same source, so a source reached twice
        // in one operation is copied only once.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null
            ? (Homework) cachedRealmObject
            : copy(realm, object, update, cache);
    }

    /**
     * Creates a new object in realm and copies all 24 values from newObject through its getters
     * into the new object's setters. The source is registered in cache before any value is
     * written.
     */
    public static Homework copy(Realm realm, Homework newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // The cache check is repeated here so that callers of copy itself also reuse earlier
        // copies.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Homework) cachedRealmObject;
        }
        Homework realmObject = realm.createObjectInternal(Homework.class, false, Collections.emptyList());
        // The source is registered before the field writes, so any later lookup of the same source
        // during this operation finds the new object.
        cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
        ((OfflineParentProfileRealmInterface) realmObject).setId(((OfflineParentProfileRealmInterface) newObject).getId());
        ((OfflineParentProfileRealmInterface) realmObject).setInstituteId(((OfflineParentProfileRealmInterface) newObject).getInstituteId());
        ((OfflineParentProfileRealmInterface) realmObject).setInstituteUserId(((OfflineParentProfileRealmInterface) newObject).getInstituteUserId());
        ((OfflineParentProfileRealmInterface) realmObject).setUserId(((OfflineParentProfileRealmInterface) newObject).getUserId());
        ((OfflineParentProfileRealmInterface) realmObject).setName(((OfflineParentProfileRealmInterface) newObject).getName());
        ((OfflineParentProfileRealmInterface) realmObject).setProfilePic(((OfflineParentProfileRealmInterface) newObject).getProfilePic());
        ((OfflineParentProfileRealmInterface) realmObject).setEmail(((OfflineParentProfileRealmInterface) newObject).getEmail());
        ((OfflineParentProfileRealmInterface) realmObject).setCf1(((OfflineParentProfileRealmInterface) newObject).getCf1());
        ((OfflineParentProfileRealmInterface) realmObject).setCf2(((OfflineParentProfileRealmInterface) newObject).getCf2());
        ((OfflineParentProfileRealmInterface) realmObject).setCf3(((OfflineParentProfileRealmInterface) newObject).getCf3());
        ((OfflineParentProfileRealmInterface) realmObject).setCf4(((OfflineParentProfileRealmInterface) newObject).getCf4());
        ((OfflineParentProfileRealmInterface) realmObject).setCf5(((OfflineParentProfileRealmInterface) newObject).getCf5());
        ((OfflineParentProfileRealmInterface) realmObject).setCf6(((OfflineParentProfileRealmInterface) newObject).getCf6());
        ((OfflineParentProfileRealmInterface) realmObject).setCf7(((OfflineParentProfileRealmInterface) newObject).getCf7());
        ((OfflineParentProfileRealmInterface) realmObject).setCf8(((OfflineParentProfileRealmInterface) newObject).getCf8());
        ((OfflineParentProfileRealmInterface) realmObject).setCf9(((OfflineParentProfileRealmInterface) newObject).getCf9());
        ((OfflineParentProfileRealmInterface) realmObject).setCf10(((OfflineParentProfileRealmInterface) newObject).getCf10());
        ((OfflineParentProfileRealmInterface) realmObject).setCf11(((OfflineParentProfileRealmInterface) newObject).getCf11());
        ((OfflineParentProfileRealmInterface) realmObject).setCf12(((OfflineParentProfileRealmInterface) newObject).getCf12());
        ((OfflineParentProfileRealmInterface) realmObject).setCf13(((OfflineParentProfileRealmInterface) newObject).getCf13());
        ((OfflineParentProfileRealmInterface) realmObject).setCf14(((OfflineParentProfileRealmInterface) newObject).getCf14());
        ((OfflineParentProfileRealmInterface) realmObject).setCf15(((OfflineParentProfileRealmInterface) newObject).getCf15());
        ((OfflineParentProfileRealmInterface) realmObject).setCreatedAt(((OfflineParentProfileRealmInterface) newObject).getCreatedAt());
        ((OfflineParentProfileRealmInterface) realmObject).setUpdatedAt(((OfflineParentProfileRealmInterface) newObject).getUpdatedAt());
        // Returns the new object. newObject itself is not modified.
        return realmObject;
    }

    /**
     * Writes object into a new table row through native setters and returns that row's index. A
     * proxy from a realm with the same path returns its existing row index and nothing is written.
     */
    public static long insert(Realm realm, Homework object, Map<RealmModel, Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy
            && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // For example, a proxy at row 7 of the same file returns 7, and no new row is created.
            return ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and its native pointer are fetched once and reused for all 24 writes below.
        Table table = realm.getTable(Homework.class);
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from realm.schema here, because object may not be a proxy and then
        // has no columnInfo of its own.
        OfflineParentProfileColumnInfo columnInfo = (OfflineParentProfileColumnInfo) realm.schema.getColumnInfo(Homework.class);
        // The new row is created and cached before any field is written, so the cache maps the
        // source to this row index right away.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        // These locals are each assigned once below, so each string getter runs once per field and
        // its result is used for both the null test and the write.
        String realmGet$name;
        String realmGet$profile_pic;
        String realmGet$email;
        String realmGet$cf1;
        String realmGet$cf2;
        String realmGet$cf3;
        String realmGet$cf4;
        String realmGet$cf5;
        String realmGet$cf6;
        String realmGet$cf7;
        String realmGet$cf8;
        String realmGet$cf9;
        String realmGet$cf10;
        String realmGet$cf11;
        String realmGet$cf12;
        String realmGet$cf13;
        String realmGet$cf14;
        String realmGet$cf15;
        String realmGet$created_at;
        String realmGet$updated_at;
        // The integer columns are written directly. The int getters widen to long, and all four
        // writes pass false as the last flag.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((OfflineParentProfileRealmInterface) object).getId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.instituteIdIndex, rowIndex, ((OfflineParentProfileRealmInterface) object).getInstituteId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.instituteUserIdIndex, rowIndex, ((OfflineParentProfileRealmInterface) object).getInstituteUserId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((OfflineParentProfileRealmInterface) object).getUserId(), false);
        // A null value goes to nativeSetNull and a non-null value to nativeSetString, the same
        // split the proxy setters make.
        realmGet$name = ((OfflineParentProfileRealmInterface) object).getName();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        realmGet$profile_pic = ((OfflineParentProfileRealmInterface) object).getProfilePic();
        if (realmGet$profile_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePicIndex, rowIndex, realmGet$profile_pic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePicIndex, rowIndex, false);
        }
        realmGet$email = ((OfflineParentProfileRealmInterface) object).getEmail();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        realmGet$cf1 = ((OfflineParentProfileRealmInterface) object).getCf1();
        if (realmGet$cf1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf1Index, rowIndex, realmGet$cf1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf1Index, rowIndex, false);
        }
        realmGet$cf2 = ((OfflineParentProfileRealmInterface) object).getCf2();
        if (realmGet$cf2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf2Index, rowIndex, realmGet$cf2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf2Index, rowIndex, false);
        }
        realmGet$cf3 = ((OfflineParentProfileRealmInterface) object).getCf3();
        if (realmGet$cf3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf3Index, rowIndex, realmGet$cf3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf3Index, rowIndex, false);
        }
        realmGet$cf4 = ((OfflineParentProfileRealmInterface) object).getCf4();
        if (realmGet$cf4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf4Index, rowIndex, realmGet$cf4, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf4Index, rowIndex, false);
        }
        realmGet$cf5 = ((OfflineParentProfileRealmInterface) object).getCf5();
        if (realmGet$cf5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf5Index, rowIndex, realmGet$cf5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf5Index, rowIndex, false);
        }
        realmGet$cf6 = ((OfflineParentProfileRealmInterface) object).getCf6();
        if (realmGet$cf6 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf6Index, rowIndex, realmGet$cf6, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf6Index, rowIndex, false);
        }
        realmGet$cf7 = ((OfflineParentProfileRealmInterface) object).getCf7();
        if (realmGet$cf7 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf7Index, rowIndex, realmGet$cf7, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf7Index, rowIndex, false);
        }
        realmGet$cf8 = ((OfflineParentProfileRealmInterface) object).getCf8();
        if (realmGet$cf8 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf8Index, rowIndex, realmGet$cf8, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf8Index, rowIndex, false);
        }
        realmGet$cf9 = ((OfflineParentProfileRealmInterface) object).getCf9();
        if (realmGet$cf9 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf9Index, rowIndex, realmGet$cf9, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf9Index, rowIndex, false);
        }
        realmGet$cf10 = ((OfflineParentProfileRealmInterface) object).getCf10();
        if (realmGet$cf10 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf10Index, rowIndex, realmGet$cf10, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf10Index, rowIndex, false);
        }
        realmGet$cf11 = ((OfflineParentProfileRealmInterface) object).getCf11();
        if (realmGet$cf11 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf11Index, rowIndex, realmGet$cf11, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf11Index, rowIndex, false);
        }
        realmGet$cf12 = ((OfflineParentProfileRealmInterface) object).getCf12();
        if (realmGet$cf12 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf12Index, rowIndex, realmGet$cf12, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf12Index, rowIndex, false);
        }
        realmGet$cf13 = ((OfflineParentProfileRealmInterface) object).getCf13();
        if (realmGet$cf13 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf13Index, rowIndex, realmGet$cf13, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf13Index, rowIndex, false);
        }
        realmGet$cf14 = ((OfflineParentProfileRealmInterface) object).getCf14();
        if (realmGet$cf14 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf14Index, rowIndex, realmGet$cf14, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf14Index, rowIndex, false);
        }
        realmGet$cf15 = ((OfflineParentProfileRealmInterface) object).getCf15();
        if (realmGet$cf15 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cf15Index, rowIndex, realmGet$cf15, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cf15Index, rowIndex, false);
        }
        // Timestamps are written as plain strings like the other text columns.
        realmGet$created_at = ((OfflineParentProfileRealmInterface) object).getCreatedAt();
        if (realmGet$created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, realmGet$created_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex, false);
        }
        realmGet$updated_at = ((OfflineParentProfileRealmInterface) object).getUpdatedAt();
        if (realmGet$updated_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updated_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
        }
        // The returned row index is the same value already stored in cache for this object.
        return rowIndex;
    }

    /**
     * Renders all 24 fields as "{name:value}" groups joined by commas inside
     * "OfflineParentProfileObj = proxy[...]", with null strings shown as the text null.
     */
    @Override
    public String toString() {
        // The validity check returns a fixed text first, so the getters below are only reached for
        // a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, id 1, institute_id 2 and so on, with updated_at null, gives
        // "OfflineParentProfileObj = proxy[{id:1},{institute_id:2},...,{updated_at:null}]".
        StringBuilder stringBuilder = new StringBuilder("OfflineParentProfileObj = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{institute_id:");
        stringBuilder.append(getInstituteId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{institute_user_id:");
        stringBuilder.append(getInstituteUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Each string getter is called twice, once for the null test and once for the value, so
        // each does two row reads.
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile_pic:");
        stringBuilder.append(getProfilePic() != null ? getProfilePic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf1:");
        stringBuilder.append(getCf1() != null ? getCf1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf2:");
        stringBuilder.append(getCf2() != null ? getCf2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf3:");
        stringBuilder.append(getCf3() != null ? getCf3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf4:");
        stringBuilder.append(getCf4() != null ? getCf4() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf5:");
        stringBuilder.append(getCf5() != null ? getCf5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf6:");
        stringBuilder.append(getCf6() != null ? getCf6() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf7:");
        stringBuilder.append(getCf7() != null ? getCf7() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf8:");
        stringBuilder.append(getCf8() != null ? getCf8() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf9:");
        stringBuilder.append(getCf9() != null ? getCf9() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf10:");
        stringBuilder.append(getCf10() != null ? getCf10() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf11:");
        stringBuilder.append(getCf11() != null ? getCf11() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf12:");
        stringBuilder.append(getCf12() != null ? getCf12() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf13:");
        stringBuilder.append(getCf13() != null ? getCf13() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf14:");
        stringBuilder.append(getCf14() != null ? getCf14() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cf15:");
        stringBuilder.append(getCf15() != null ? getCf15() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(getCreatedAt() != null ? getCreatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated_at:");
        stringBuilder.append(getUpdatedAt() != null ? getUpdatedAt() : "null");
        stringBuilder.append("}");
        // No comma is placed before the closing bracket, since the last group is not followed by
        // one.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // proxyState is assigned only in realm$injectObjectContext, so this returns null until realm$injectObjectContext has run.
        return proxyState;
    }

    /**
     * Builds the hash from the realm path, table name and row index, the same three values equals
     * compares, so equal proxies get equal hashes. proxyState has to be set, or this throws
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();

        // Starts from 17 and multiplies by 31 before adding each part; a null path or table name
        // adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XORing its high and low halves. For rowIndex
        // 2^32 + 3 this gives 3 XOR 1, which is 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain Homework is never equal to this proxy, even if it holds
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        RealmOfflineParentProfile aRealmOfflineParentProfile = (RealmOfflineParentProfile)o;

        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aRealmOfflineParentProfile.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths match, and one null path does not match a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmOfflineParentProfile.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (this.proxyState.getRow$realm().getIndex() != aRealmOfflineParentProfile.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the table name that validateTable looks up; the two strings have to match.
     */
    public static String getTableName() {
        return "class_OfflineParentProfileObj";
    }

    /**
     * Holds one resolved column index per field, used by the accessors, validateTable and insert.
     * The field order follows FIELD_NAMES.
     */
    static final class OfflineParentProfileColumnInfo extends io.realm.internal.ColumnInfo {
        long idIndex;
        long instituteIdIndex;
        long instituteUserIdIndex;
        long userIdIndex;
        long nameIndex;
        long profilePicIndex;
        long emailIndex;
        long cf1Index;
        long cf2Index;
        long cf3Index;
        long cf4Index;
        long cf5Index;
        long cf6Index;
        long cf7Index;
        long cf8Index;
        long cf9Index;
        long cf10Index;
        long cf11Index;
        long cf12Index;
        long cf13Index;
        long cf14Index;
        long cf15Index;
        long createdAtIndex;
        long updatedAtIndex;

        OfflineParentProfileColumnInfo(SharedRealm sharedRealm, Table table) {
            // The 24 passed to the superclass matches the number of addColumnDetails calls below.
            super(24);
            // Each index is resolved from the table by column name and expected type, in
            // FIELD_NAMES order.
            this.idIndex = this.addColumnDetails(table, "id", RealmFieldType.INTEGER);
            this.instituteIdIndex = this.addColumnDetails(table, "institute_id", RealmFieldType.INTEGER);
            this.instituteUserIdIndex = this.addColumnDetails(table, "institute_user_id", RealmFieldType.INTEGER);
            this.userIdIndex = this.addColumnDetails(table, "user_id", RealmFieldType.INTEGER);
            this.nameIndex = this.addColumnDetails(table, "name", RealmFieldType.STRING);
            this.profilePicIndex = this.addColumnDetails(table, "profile_pic", RealmFieldType.STRING);
            this.emailIndex = this.addColumnDetails(table, "email", RealmFieldType.STRING);
            this.cf1Index = this.addColumnDetails(table, "cf1", RealmFieldType.STRING);
            this.cf2Index = this.addColumnDetails(table, "cf2", RealmFieldType.STRING);
            this.cf3Index = this.addColumnDetails(table, "cf3", RealmFieldType.STRING);
            this.cf4Index = this.addColumnDetails(table, "cf4", RealmFieldType.STRING);
            this.cf5Index = this.addColumnDetails(table, "cf5", RealmFieldType.STRING);
            this.cf6Index = this.addColumnDetails(table, "cf6", RealmFieldType.STRING);
            this.cf7Index = this.addColumnDetails(table, "cf7", RealmFieldType.STRING);
            this.cf8Index = this.addColumnDetails(table, "cf8", RealmFieldType.STRING);
            this.cf9Index = this.addColumnDetails(table, "cf9", RealmFieldType.STRING);
            this.cf10Index = this.addColumnDetails(table, "cf10", RealmFieldType.STRING);
            this.cf11Index = this.addColumnDetails(table, "cf11", RealmFieldType.STRING);
            this.cf12Index = this.addColumnDetails(table, "cf12", RealmFieldType.STRING);
            this.cf13Index = this.addColumnDetails(table, "cf13", RealmFieldType.STRING);
            this.cf14Index = this.addColumnDetails(table, "cf14", RealmFieldType.STRING);
            this.cf15Index = this.addColumnDetails(table, "cf15", RealmFieldType.STRING);
            this.createdAtIndex = this.addColumnDetails(table, "created_at", RealmFieldType.STRING);
            this.updatedAtIndex = this.addColumnDetails(table, "updated_at", RealmFieldType.STRING);
        }

        /**
         * Copy constructor. It passes src and mutable to the superclass and then copies every
         * index field through copy(src, this).
         */
        OfflineParentProfileColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The superclass is built first, then copy fills the 24 index fields from src.
            copy(src, this);
        }

        /**
         * Produces a duplicate through the copy constructor, with the requested mutability.
         */
        @Override
        protected final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new OfflineParentProfileColumnInfo(this, mutable);
        }

        /**
         * Copies all 24 index fields from one instance to another, field for field.
         */
        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts require this exact column info type; any other ColumnInfo throws
            // ClassCastException before anything is copied.
            final OfflineParentProfileColumnInfo src = (OfflineParentProfileColumnInfo) rawSrc;
            final OfflineParentProfileColumnInfo dst = (OfflineParentProfileColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.instituteIdIndex = src.instituteIdIndex;
            dst.instituteUserIdIndex = src.instituteUserIdIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.nameIndex = src.nameIndex;
            dst.profilePicIndex = src.profilePicIndex;
            dst.emailIndex = src.emailIndex;
            dst.cf1Index = src.cf1Index;
            dst.cf2Index = src.cf2Index;
            dst.cf3Index = src.cf3Index;
            dst.cf4Index = src.cf4Index;
            dst.cf5Index = src.cf5Index;
            dst.cf6Index = src.cf6Index;
            dst.cf7Index = src.cf7Index;
            dst.cf8Index = src.cf8Index;
            dst.cf9Index = src.cf9Index;
            dst.cf10Index = src.cf10Index;
            dst.cf11Index = src.cf11Index;
            dst.cf12Index = src.cf12Index;
            dst.cf13Index = src.cf13Index;
            dst.cf14Index = src.cf14Index;
            dst.cf15Index = src.cf15Index;
            dst.createdAtIndex = src.createdAtIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
        }
    }
}
