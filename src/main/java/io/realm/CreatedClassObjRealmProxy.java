/*
 * Maps the CreatedClassObj model onto a Realm table of 35 columns: 7 non-null integers, 23
 * nullable strings and 5 non-null booleans, each addressed by a column index held in the nested
 * ColumnInfo. Each proxy instance is bound by realm$injectObjectContext to a realm, a row and a
 * ColumnInfo. After that, its getters read that row and its setters write it, checking first that
 * the realm is still valid. The static side builds the schema (createTable) and checks an existing
 * file against it (validateTable, which returns the ColumnInfo). It also moves data in from JSON
 * (createOrUpdateFromJson), from another object through setters (copyOrUpdate, copy), or straight
 * into native columns (insert). hashCode and equals read proxyState directly and compare realm
 * path, table name and row index rather than field values, so they need a bound proxy.
 */
package io.realm;

import com.meltavia.model.CreatedClassObj;
import io.realm.exceptions.RealmMigrationNeededException;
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
 * Overrides every CreatedClassObj accessor so that reads and writes reach the bound row instead of
 * plain Java fields. The static helpers cast each CreatedClassObj they receive to
 * CreatedClassObjRealmProxyInterface, so any instance passed to them, proxy or not, has to
 * implement that interface, or the cast throws ClassCastException.
 */
public class CreatedClassObjRealmProxy extends CreatedClassObj
    implements RealmObjectProxy, CreatedClassObjRealmProxyInterface {

    /**
     * Holds one native column index per field, looked up by column name once when the instance is
     * built, so every accessor addresses its column by number instead of by name on each call.
     */
    static final class ColumnInfo extends io.realm.ColumnInfo {

        /**
         * Indices of the seven INTEGER columns. Each value is whatever position the lookup found
         * in the table, not a fixed number, so code must read it from here rather than assume the
         * order in which the constructor registers the columns.
         */
        long classIdIndex;
        long activeDiscussionIndex;
        long canPostTopicIndex;
        long canStoreMatIndex;
        long capacityIndex;
        long subjectCapacityIndex;
        long typIndex;
        /**
         * Indices of the 23 STRING columns, all nullable according to createTable and checked as
         * nullable by validateTable. Fields such as verified, is_active or is_joined hold text
         * here, not BOOLEAN values.
         */
        long classNameIndex;
        long userIdIndex;
        long createByIndex;
        long userStatusIndex;
        long profilePicIndex;
        long createOnIndex;
        long lastUpdateIndex;
        long verifiedIndex;
        long isActiveIndex;
        long storesIndex;
        long testsIndex;
        long membersIndex;
        long membersIosIndex;
        long paidMaterialsIndex;
        long freeMaterialsIndex;
        long isJoinedIndex;
        long canTestIndex;
        long isDefaultIndex;
        long classTeachersIndex;
        long descriptionIndex;
        long colorCodeIndex;
        long classTeacherRightsIndex;
        long subjectTeacherRightsIndex;
        /**
         * Indices of the five BOOLEAN columns, which createTable marks as required and
         * validateTable rejects if nullable.
         */
        long isAdminIndex;
        long isPremiumIndex;
        long canDisplayDiscussionIndex;
        long canDisplayLibraryIndex;
        long canDisplayQuizIndex;

        /**
         * Resolves each column index from the given table by name. The names must match exactly
         * the strings used in createTable, validateTable, FIELD_NAMES and the JSON keys, including
         * the capitals in Create_By and Profile_pic; a misspelling here detaches an accessor from
         * its column.
         */
        ColumnInfo(SharedRealm realm, Table table) {
            // Sized for the 35 addColumnDetails calls below, one per field. Adding or removing a
            // field means changing this count together with the 35 checked in validateTable and
            // the fields added in createTable.
            super(35);
            // addColumnDetails returns the index it records. The type given here is the one the
            // accessors assume: getLong and setLong for INTEGER, getString and setString for
            // STRING, getBoolean and setBoolean for BOOLEAN.
            this.classIdIndex = addColumnDetails(table, "class_id", RealmFieldType.INTEGER);
            this.activeDiscussionIndex = addColumnDetails(table, "active_discussion", RealmFieldType.INTEGER);
            this.canPostTopicIndex = addColumnDetails(table, "can_post_topic", RealmFieldType.INTEGER);
            this.canStoreMatIndex = addColumnDetails(table, "can_store_mat", RealmFieldType.INTEGER);
            this.capacityIndex = addColumnDetails(table, "capacity", RealmFieldType.INTEGER);
            this.subjectCapacityIndex = addColumnDetails(table, "subject_capacity", RealmFieldType.INTEGER);
            this.typIndex = addColumnDetails(table, "typ", RealmFieldType.INTEGER);
            this.classNameIndex = addColumnDetails(table, "class_name", RealmFieldType.STRING);
            this.userIdIndex = addColumnDetails(table, "user_id", RealmFieldType.STRING);
            this.createByIndex = addColumnDetails(table, "Create_By", RealmFieldType.STRING);
            this.userStatusIndex = addColumnDetails(table, "user_status", RealmFieldType.STRING);
            this.profilePicIndex = addColumnDetails(table, "Profile_pic", RealmFieldType.STRING);
            this.createOnIndex = addColumnDetails(table, "create_on", RealmFieldType.STRING);
            this.lastUpdateIndex = addColumnDetails(table, "last_update", RealmFieldType.STRING);
            this.verifiedIndex = addColumnDetails(table, "verified", RealmFieldType.STRING);
            this.isActiveIndex = addColumnDetails(table, "is_active", RealmFieldType.STRING);
            this.storesIndex = addColumnDetails(table, "stores", RealmFieldType.STRING);
            this.testsIndex = addColumnDetails(table, "tests", RealmFieldType.STRING);
            this.membersIndex = addColumnDetails(table, "members", RealmFieldType.STRING);
            this.membersIosIndex = addColumnDetails(table, "members_ios", RealmFieldType.STRING);
            this.paidMaterialsIndex = addColumnDetails(table, "paid_materials", RealmFieldType.STRING);
            this.freeMaterialsIndex = addColumnDetails(table, "free_materials", RealmFieldType.STRING);
            this.isJoinedIndex = addColumnDetails(table, "is_joined", RealmFieldType.STRING);
            this.canTestIndex = addColumnDetails(table, "can_test", RealmFieldType.STRING);
            this.isDefaultIndex = addColumnDetails(table, "is_default", RealmFieldType.STRING);
            this.classTeachersIndex = addColumnDetails(table, "class_teachers", RealmFieldType.STRING);
            this.descriptionIndex = addColumnDetails(table, "description", RealmFieldType.STRING);
            this.colorCodeIndex = addColumnDetails(table, "color_code", RealmFieldType.STRING);
            this.classTeacherRightsIndex = addColumnDetails(table, "class_teacher_rights", RealmFieldType.STRING);
            this.subjectTeacherRightsIndex = addColumnDetails(table, "subject_teacher_rights", RealmFieldType.STRING);
            this.isAdminIndex = addColumnDetails(table, "is_admin", RealmFieldType.BOOLEAN);
            this.isPremiumIndex = addColumnDetails(table, "is_premium", RealmFieldType.BOOLEAN);
            this.canDisplayDiscussionIndex = addColumnDetails(table, "can_display_discussion", RealmFieldType.BOOLEAN);
            this.canDisplayLibraryIndex = addColumnDetails(table, "can_display_library", RealmFieldType.BOOLEAN);
            this.canDisplayQuizIndex = addColumnDetails(table, "can_display_quiz", RealmFieldType.BOOLEAN);
        }

        /**
         * Passes src and mutable to the base class, then copy(src, this) copies every index field
         * from src.
         */
        ColumnInfo(io.realm.ColumnInfo src, boolean mutable) {
            // Java requires the super call before anything else, so the base class takes src and
            // mutable first. The subclass index fields are only filled in by the copy call that
            // follows.
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a separate ColumnInfo carrying the same indices, built through the copy
         * constructor. The mutable flag is passed on to the base class unchanged.
         */
        @Override
        protected final io.realm.ColumnInfo copy(boolean mutable) {
            return new ColumnInfo(this, mutable);
        }

        /**
         * Overwrites each of the 35 index fields of rawDst with the value from rawSrc. A field
         * added to the class but left out here would keep its previous value in dst (0 for a copy
         * just built by the copy constructor), so an accessor would then point at column 0.
         */
        @Override
        protected final void copy(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
            // Both arguments must be this nested ColumnInfo type; any other io.realm.ColumnInfo
            // subclass makes these casts throw ClassCastException before a single field is copied.
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.classIdIndex = src.classIdIndex;
            dst.activeDiscussionIndex = src.activeDiscussionIndex;
            dst.canPostTopicIndex = src.canPostTopicIndex;
            dst.canStoreMatIndex = src.canStoreMatIndex;
            dst.capacityIndex = src.capacityIndex;
            dst.subjectCapacityIndex = src.subjectCapacityIndex;
            dst.typIndex = src.typIndex;
            dst.classNameIndex = src.classNameIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.createByIndex = src.createByIndex;
            dst.userStatusIndex = src.userStatusIndex;
            dst.profilePicIndex = src.profilePicIndex;
            dst.createOnIndex = src.createOnIndex;
            dst.lastUpdateIndex = src.lastUpdateIndex;
            dst.verifiedIndex = src.verifiedIndex;
            dst.isActiveIndex = src.isActiveIndex;
            dst.storesIndex = src.storesIndex;
            dst.testsIndex = src.testsIndex;
            dst.membersIndex = src.membersIndex;
            dst.membersIosIndex = src.membersIosIndex;
            dst.paidMaterialsIndex = src.paidMaterialsIndex;
            dst.freeMaterialsIndex = src.freeMaterialsIndex;
            dst.isJoinedIndex = src.isJoinedIndex;
            dst.canTestIndex = src.canTestIndex;
            dst.isDefaultIndex = src.isDefaultIndex;
            dst.classTeachersIndex = src.classTeachersIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.colorCodeIndex = src.colorCodeIndex;
            dst.classTeacherRightsIndex = src.classTeacherRightsIndex;
            dst.subjectTeacherRightsIndex = src.subjectTeacherRightsIndex;
            dst.isAdminIndex = src.isAdminIndex;
            dst.isPremiumIndex = src.isPremiumIndex;
            dst.canDisplayDiscussionIndex = src.canDisplayDiscussionIndex;
            dst.canDisplayLibraryIndex = src.canDisplayLibraryIndex;
            dst.canDisplayQuizIndex = src.canDisplayQuizIndex;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext() assigns them.
     */
    private ColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-acceptance flag, excluded fields and construction state that
     * every accessor consults. It is created in realm$injectObjectContext with this proxy as its
     * owner, and hashCode and equals dereference it without a null check.
     */
    private ProxyState<CreatedClassObj> proxyState;
    /**
     * The 35 column names in the same order and spelling as the ColumnInfo constructor and
     * createTable, kept in a read-only wrapper; calling add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled into a plain ArrayList first because Collections.unmodifiableList only wraps a
        // list. This ArrayList reference never leaves the static block, so nothing can change the
        // wrapped contents afterwards.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("class_id");
        fieldNames.add("active_discussion");
        fieldNames.add("can_post_topic");
        fieldNames.add("can_store_mat");
        fieldNames.add("capacity");
        fieldNames.add("subject_capacity");
        fieldNames.add("typ");
        fieldNames.add("class_name");
        fieldNames.add("user_id");
        fieldNames.add("Create_By");
        fieldNames.add("user_status");
        fieldNames.add("Profile_pic");
        fieldNames.add("create_on");
        fieldNames.add("last_update");
        fieldNames.add("verified");
        fieldNames.add("is_active");
        fieldNames.add("stores");
        fieldNames.add("tests");
        fieldNames.add("members");
        fieldNames.add("members_ios");
        fieldNames.add("paid_materials");
        fieldNames.add("free_materials");
        fieldNames.add("is_joined");
        fieldNames.add("can_test");
        fieldNames.add("is_default");
        fieldNames.add("class_teachers");
        fieldNames.add("description");
        fieldNames.add("color_code");
        fieldNames.add("class_teacher_rights");
        fieldNames.add("subject_teacher_rights");
        fieldNames.add("is_admin");
        fieldNames.add("is_premium");
        fieldNames.add("can_display_discussion");
        fieldNames.add("can_display_library");
        fieldNames.add("can_display_quiz");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer and is assigned only in realm$injectObjectContext, so that
     * method has to have run before this line, within the superclass constructor chain; otherwise
     * this call throws NullPointerException. After construction is marked finished, setters stop
     * taking their under-construction branch and write through the validated row instead.
     */
    CreatedClassObjRealmProxy() {
        proxyState.setConstructionFinished();
    }

    // Binds this proxy to the realm, row and column info of the current thread's object context.
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A proxy is bound at most once. A second call keeps the first realm, row and column info
        // instead of rebinding to whatever the shared context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The context's realm, row, flag and exclusion list are captured now. This proxy keeps
        // those references even if the context is later filled for another object.
        final BaseRealm.RealmObjectContext realmConfig = BaseRealm.objectContext.get();
        // The column info in the context must be this class's nested ColumnInfo; for any other
        // type the cast throws ClassCastException and the proxy stays unbound.
        this.columnInfo = ((ColumnInfo) realmConfig.getColumnInfo());
        // Created before any of its setters are called, because each of the following steps writes
        // into this new instance.
        this.proxyState = new ProxyState<CreatedClassObj>(this);
        proxyState.setRealm$realm(realmConfig.getRealm());
        proxyState.setRow$realm(realmConfig.getRow());
        // This flag decides whether setters store a value or drop it while the object is still
        // under construction.
        proxyState.setAcceptDefaultValue$realm(realmConfig.getAcceptDefaultValue());
        // The exclusion list is stored on the state; none of the accessors in this class read it.
        proxyState.setExcludeFields$realm(realmConfig.getExcludeFields());
    }

    /**
     * Reads class_id from the bound row on every call. Nothing is cached in the proxy, so a change
     * made through another proxy of the same row shows up here on the next read.
     */
    @Override
    @SuppressWarnings("cast")
    public int getClassId() {
        // The realm is checked before the row is touched, so a read after the realm is closed
        // fails at this check rather than inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; the cast keeps only the low 32 bits, so a stored 4294967297
        // would read back as 1. Values written through setClassId always fit, because they start
        // out as int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.classIdIndex);
    }

    // While the object is under construction, values are only written when defaults are accepted.
    @Override
    public void setClassId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Under construction the write goes through the Table with the row's index and a final
            // true flag. The path below uses Row.setLong instead, and insert passes false in the
            // same position.
            row.getTable().setLong(columnInfo.classIdIndex, row.getIndex(), (long) value, true);
            return;
        }
        // Outside construction, the realm is checked first, so a write to a closed realm fails
        // before the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long without loss: -1 is stored as -1L and read back as -1.
        proxyState.getRow$realm().setLong(columnInfo.classIdIndex, value);
    }

    /**
     * Same read path as getClassId: validity check, getLong on activeDiscussionIndex, then
     * narrowing to int. toString, copy and insert all read through this getter, so they are
     * subject to the same check.
     */
    @Override
    @SuppressWarnings("cast")
    public int getActiveDiscussion() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.activeDiscussionIndex);
    }

    /**
     * Three outcomes follow the pattern of setClassId: dropped under construction when defaults
     * are not accepted, written through the Table under construction when they are, and otherwise
     * written to the row after the realm check. For example, setActiveDiscussion(3) on a bound,
     * finished object stores 3L.
     */
    @Override
    public void setActiveDiscussion(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // row.getIndex() is read at the moment of the write, so the value lands on the row the
            // proxy is bound to, not on a position remembered earlier.
            row.getTable().setLong(columnInfo.activeDiscussionIndex, row.getIndex(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.activeDiscussionIndex, value);
    }

    /**
     * Returns can_post_topic as an int. The column is required, so there is no null case; a row
     * that never had the value set reads back whatever value the row was created with.
     */
    @Override
    @SuppressWarnings("cast")
    public int getCanPostTopic() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.canPostTopicIndex);
    }

    /**
     * The under-construction branch covers calls made while superclass construction is still
     * running, before this class's constructor marks construction finished; with defaults not
     * accepted, such a call stores nothing.
     */
    @Override
    public void setCanPostTopic(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.canPostTopicIndex, row.getIndex(), (long) value, true);
            return;
        }
        // The validity check guards only this branch; the construction branch above writes without
        // it.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.canPostTopicIndex, value);
    }

    /**
     * Reads can_store_mat through getLong on canStoreMatIndex and narrows to int; a stored 7 reads
     * back as 7.
     */
    @Override
    @SuppressWarnings("cast")
    public int getCanStoreMat() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.canStoreMatIndex);
    }

    /**
     * Example: with defaults accepted during construction, setCanStoreMat(2) writes 2L through
     * row.getTable(); after construction the same call writes 2L through the row itself.
     */
    @Override
    public void setCanStoreMat(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.canStoreMatIndex, row.getIndex(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.canStoreMatIndex, value);
    }

    /**
     * Capacity is read fresh from the row each time. A loop that calls this repeatedly repeats the
     * validity check and the native read on every iteration.
     */
    @Override
    @SuppressWarnings("cast")
    public int getCapacity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.capacityIndex);
    }

    /**
     * No range is enforced: negative values such as -5 are stored as -5L exactly as given.
     */
    @Override
    public void setCapacity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The cast to long is explicit here because Table.setLong takes a long; the row path
            // below relies on implicit widening instead.
            row.getTable().setLong(columnInfo.capacityIndex, row.getIndex(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.capacityIndex, value);
    }

    /**
     * Reads subject_capacity; like every int getter here, the column must be non-nullable, which
     * validateTable enforces before a ColumnInfo is handed out.
     */
    @Override
    @SuppressWarnings("cast")
    public int getSubjectCapacity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.subjectCapacityIndex);
    }

    /**
     * Integer.MAX_VALUE is stored as 2147483647L and reads back unchanged, since the narrowing in
     * the getter only loses values beyond the int range.
     */
    @Override
    public void setSubjectCapacity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subjectCapacityIndex, row.getIndex(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.subjectCapacityIndex, value);
    }

    /**
     * Returns typ as an int; the name is used as it stands in both the column and the accessor.
     */
    @Override
    @SuppressWarnings("cast")
    public int getTyp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typIndex);
    }

    /**
     * Writes typ through one of the three branches shared by all int setters; copy calls this once
     * per copied object.
     */
    @Override
    public void setTyp(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typIndex, row.getIndex(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typIndex, value);
    }

    /**
     * Returns null when the column is null; the cast to java.lang.String has no effect at run
     * time, because getString already returns a String.
     */
    @Override
    @SuppressWarnings("cast")
    public String getClassName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.classNameIndex);
    }

    @Override
    public void setClassName(String value) {
        // The construction rule of the int setters applies here as well: when proxyState.getAcceptDefaultValue$realm() is
        // false, the value is dropped, null included.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classNameIndex, row.getIndex(), true);
                return;
            }
            // Under construction a non-null value is written through the Table at the row's index;
            // an empty string "" counts as non-null and is stored as text, distinct from null.
            row.getTable().setString(columnInfo.classNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null is checked before setString, and setNull is used for null, so the nullable column
        // records a real null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classNameIndex, value);
    }

    /**
     * Reads user_id as text; the column stores a string, so no numeric conversion takes place on
     * read.
     */
    @Override
    @SuppressWarnings("cast")
    public String getUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdIndex);
    }

    /**
     * Same null rule as setClassName: null clears the column with setNull, any other string,
     * including "", is stored as given.
     */
    @Override
    public void setUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is tested only after the acceptance check, so a dropped null and a dropped
            // string have the same effect: nothing is written.
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdIndex, value);
    }

    /**
     * Reads the column named Create_By, whose capital C belongs to the stored name; only the Java
     * accessor is camel-cased.
     */
    @Override
    @SuppressWarnings("cast")
    public String getCreateBy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createByIndex);
    }

    /**
     * Writes Create_By; lookups by name elsewhere, such as the JSON key and the schema, must use
     * the capitalised spelling.
     */
    @Override
    public void setCreateBy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createByIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.createByIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createByIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.createByIndex, value);
    }

    /**
     * Returns user_status as stored; null and "" stay distinct, because the setters write null
     * with setNull.
     */
    @Override
    @SuppressWarnings("cast")
    public String getUserStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userStatusIndex);
    }

    /**
     * Under construction, a null is written with Table.setNull at the row's index, mirroring
     * Row.setNull on the later path; both leave getUserStatus returning null.
     */
    @Override
    public void setUserStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userStatusIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.userStatusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userStatusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userStatusIndex, value);
    }

    /**
     * Returns null for a cleared column; toString prints that as the text null, the same output as
     * for a stored string "null".
     */
    @Override
    @SuppressWarnings("cast")
    public String getProfilePic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profilePicIndex);
    }

    /**
     * Writes the column named Profile_pic with its capital P; the JSON key read by
     * createOrUpdateFromJson uses that spelling too.
     */
    @Override
    public void setProfilePic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profilePicIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.profilePicIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profilePicIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.profilePicIndex, value);
    }

    /**
     * Reads create_on as plain text; no date parsing takes place here, so the format is whatever
     * was stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String getCreateOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createOnIndex);
    }

    /**
     * Stores create_on verbatim; a value like "" is kept and is not turned into null.
     */
    @Override
    public void setCreateOn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createOnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.createOnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createOnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.createOnIndex, value);
    }

    /**
     * Reads last_update as text on each call, with no conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String getLastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastUpdateIndex);
    }

    /**
     * Writes last_update; under construction with defaults not accepted, even a non-null value is
     * dropped.
     */
    @Override
    public void setLastUpdate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastUpdateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastUpdateIndex, value);
    }

    /**
     * Returns verified as a string column value, not a boolean; callers compare text.
     */
    @Override
    @SuppressWarnings("cast")
    public String getVerified() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.verifiedIndex);
    }

    /**
     * Accepts any text for verified, since the column is STRING; null clears it.
     */
    @Override
    public void setVerified(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.verifiedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.verifiedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.verifiedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.verifiedIndex, value);
    }

    /**
     * Returns is_active as text; the column type is STRING in createTable and validateTable, so
     * the getter returns a String, not a boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public String getIsActive() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isActiveIndex);
    }

    /**
     * Writes is_active as text; a value such as "1" is stored as the string "1".
     */
    @Override
    public void setIsActive(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isActiveIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.isActiveIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isActiveIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.isActiveIndex, value);
    }

    /**
     * Reads stores as one text value; any structure inside it is not interpreted here.
     */
    @Override
    @SuppressWarnings("cast")
    public String getStores() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storesIndex);
    }

    /**
     * Writes stores as a single string; the whole value replaces the previous one.
     */
    @Override
    public void setStores(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.storesIndex, value);
    }

    /**
     * Reads tests as stored text, with null for a cleared column.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTests() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.testsIndex);
    }

    /**
     * Writes tests; null goes through setNull, other strings through setString.
     */
    @Override
    public void setTests(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.testsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.testsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.testsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.testsIndex, value);
    }

    /**
     * Reads members as one string value from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMembers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.membersIndex);
    }

    /**
     * Writes members; a long string is stored whole, and this class applies no length limit.
     */
    @Override
    public void setMembers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.membersIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.membersIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.membersIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.membersIndex, value);
    }

    /**
     * Reads members_ios, a separate column from members; the two are never derived from each other
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMembersIos() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.membersIosIndex);
    }

    /**
     * Writes only members_ios; members is left untouched.
     */
    @Override
    public void setMembersIos(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.membersIosIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.membersIosIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.membersIosIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.membersIosIndex, value);
    }

    /**
     * Reads paid_materials as text on each call.
     */
    @Override
    @SuppressWarnings("cast")
    public String getPaidMaterials() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.paidMaterialsIndex);
    }

    /**
     * Writes paid_materials; like every string setter, it checks the realm only outside
     * construction.
     */
    @Override
    public void setPaidMaterials(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paidMaterialsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.paidMaterialsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paidMaterialsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.paidMaterialsIndex, value);
    }

    /**
     * Reads free_materials, a column separate from paid_materials.
     */
    @Override
    @SuppressWarnings("cast")
    public String getFreeMaterials() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.freeMaterialsIndex);
    }

    /**
     * Writes free_materials; null clears the column rather than storing an empty string.
     */
    @Override
    public void setFreeMaterials(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.freeMaterialsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.freeMaterialsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.freeMaterialsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.freeMaterialsIndex, value);
    }

    /**
     * Returns is_joined as text; the column is STRING, so no boolean conversion is applied.
     */
    @Override
    @SuppressWarnings("cast")
    public String getIsJoined() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isJoinedIndex);
    }

    /**
     * Stores is_joined verbatim as a string.
     */
    @Override
    public void setIsJoined(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isJoinedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.isJoinedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isJoinedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.isJoinedIndex, value);
    }

    /**
     * Returns can_test as text, unlike the BOOLEAN columns such as can_display_quiz.
     */
    @Override
    @SuppressWarnings("cast")
    public String getCanTest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.canTestIndex);
    }

    /**
     * Writes can_test as a string; "true" and "false" are stored as those words, not as booleans.
     */
    @Override
    public void setCanTest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canTestIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.canTestIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.canTestIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.canTestIndex, value);
    }

    /**
     * Returns is_default as text from a nullable column.
     */
    @Override
    @SuppressWarnings("cast")
    public String getIsDefault() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isDefaultIndex);
    }

    /**
     * Writes is_default; null clears the column.
     */
    @Override
    public void setIsDefault(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isDefaultIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.isDefaultIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDefaultIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.isDefaultIndex, value);
    }

    /**
     * Reads class_teachers as a single string.
     */
    @Override
    @SuppressWarnings("cast")
    public String getClassTeachers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.classTeachersIndex);
    }

    /**
     * Writes class_teachers; the whole string replaces the previous value.
     */
    @Override
    public void setClassTeachers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classTeachersIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.classTeachersIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classTeachersIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classTeachersIndex, value);
    }

    /**
     * Reads description; null when the column was cleared.
     */
    @Override
    @SuppressWarnings("cast")
    public String getDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Writes description; "" is stored as an empty text value, not as null.
     */
    @Override
    public void setDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    /**
     * Reads color_code as stored text; no colour parsing happens here.
     */
    @Override
    @SuppressWarnings("cast")
    public String getColorCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.colorCodeIndex);
    }

    /**
     * Writes color_code verbatim.
     */
    @Override
    public void setColorCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.colorCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.colorCodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.colorCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.colorCodeIndex, value);
    }

    /**
     * Reads class_teacher_rights as text.
     */
    @Override
    @SuppressWarnings("cast")
    public String getClassTeacherRights() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.classTeacherRightsIndex);
    }

    /**
     * Writes class_teacher_rights; under construction the value is stored only when defaults are
     * accepted.
     */
    @Override
    public void setClassTeacherRights(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classTeacherRightsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.classTeacherRightsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classTeacherRightsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classTeacherRightsIndex, value);
    }

    /**
     * Reads subject_teacher_rights, the last of the 23 string columns.
     */
    @Override
    @SuppressWarnings("cast")
    public String getSubjectTeacherRights() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subjectTeacherRightsIndex);
    }

    /**
     * Writes subject_teacher_rights through the same three-way branch as every other string
     * setter.
     */
    @Override
    public void setSubjectTeacherRights(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectTeacherRightsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subjectTeacherRightsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subjectTeacherRightsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subjectTeacherRightsIndex, value);
    }

    /**
     * Reads is_admin from a non-nullable BOOLEAN column; the cast to boolean has no effect at run
     * time.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAdminIndex);
    }

    /**
     * Booleans have no null case: the value goes straight into the row. For example,
     * setIsAdmin(true) on a bound, finished object stores true after the realm check.
     */
    @Override
    public void setIsAdmin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAdminIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAdminIndex, value);
    }

    /**
     * Reads is_premium through getBoolean on isPremiumIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isPremium() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPremiumIndex);
    }

    /**
     * Writes is_premium; under construction with defaults accepted, it goes through
     * Table.setBoolean with the final true flag.
     */
    @Override
    public void setIsPremium(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPremiumIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPremiumIndex, value);
    }

    /**
     * Named getCanDisplayDiscussion, while the other display flags use canDisplayLibrary and
     * canDisplayQuiz; code that pairs getters with setters, as copy and insert do, must use these
     * exact names.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean getCanDisplayDiscussion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDisplayDiscussionIndex);
    }

    /**
     * Writes can_display_discussion through the same three-way branch as the other boolean
     * setters.
     */
    @Override
    public void setCanDisplayDiscussion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canDisplayDiscussionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDisplayDiscussionIndex, value);
    }

    /**
     * Reads can_display_library; the accessor has no get or is prefix.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean canDisplayLibrary() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDisplayLibraryIndex);
    }

    /**
     * Writes can_display_library; false is a real stored value, not an absence.
     */
    @Override
    public void setCanDisplayLibrary(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canDisplayLibraryIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDisplayLibraryIndex, value);
    }

    /**
     * Reads can_display_quiz, the last of the 35 columns in schema order.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean canDisplayQuiz() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDisplayQuizIndex);
    }

    /**
     * Writes can_display_quiz; after construction the realm is checked before the row is updated.
     */
    @Override
    public void setCanDisplayQuiz(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canDisplayQuizIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDisplayQuizIndex, value);
    }

    // Adds the CreatedClassObj schema when missing; arguments are primary key, indexed, required.
    public static RealmObjectSchema createTable(RealmSchema schema) {
        // Returns the existing schema entry without comparing its fields; only a missing class is
        // built here, so a changed field list is not applied to an entry that already exists.
        if (!schema.contains("CreatedClassObj")) {
            RealmObjectSchema objectSchema = schema.create("CreatedClassObj");
            // Integer columns are required, matching the primitive int accessors and the non-null
            // check in validateTable.
            objectSchema.add("class_id", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("active_discussion", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("can_post_topic", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("can_store_mat", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("capacity", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("subject_capacity", RealmFieldType.INTEGER, false, false, true);
            objectSchema.add("typ", RealmFieldType.INTEGER, false, false, true);
            // String columns are not required, so they accept the null values that the String
            // setters write with setNull.
            objectSchema.add("class_name", RealmFieldType.STRING, false, false, false);
            objectSchema.add("user_id", RealmFieldType.STRING, false, false, false);
            objectSchema.add("Create_By", RealmFieldType.STRING, false, false, false);
            objectSchema.add("user_status", RealmFieldType.STRING, false, false, false);
            objectSchema.add("Profile_pic", RealmFieldType.STRING, false, false, false);
            objectSchema.add("create_on", RealmFieldType.STRING, false, false, false);
            objectSchema.add("last_update", RealmFieldType.STRING, false, false, false);
            objectSchema.add("verified", RealmFieldType.STRING, false, false, false);
            objectSchema.add("is_active", RealmFieldType.STRING, false, false, false);
            objectSchema.add("stores", RealmFieldType.STRING, false, false, false);
            objectSchema.add("tests", RealmFieldType.STRING, false, false, false);
            objectSchema.add("members", RealmFieldType.STRING, false, false, false);
            objectSchema.add("members_ios", RealmFieldType.STRING, false, false, false);
            objectSchema.add("paid_materials", RealmFieldType.STRING, false, false, false);
            objectSchema.add("free_materials", RealmFieldType.STRING, false, false, false);
            objectSchema.add("is_joined", RealmFieldType.STRING, false, false, false);
            objectSchema.add("can_test", RealmFieldType.STRING, false, false, false);
            objectSchema.add("is_default", RealmFieldType.STRING, false, false, false);
            objectSchema.add("class_teachers", RealmFieldType.STRING, false, false, false);
            objectSchema.add("description", RealmFieldType.STRING, false, false, false);
            objectSchema.add("color_code", RealmFieldType.STRING, false, false, false);
            objectSchema.add("class_teacher_rights", RealmFieldType.STRING, false, false, false);
            objectSchema.add("subject_teacher_rights", RealmFieldType.STRING, false, false, false);
            // Boolean columns are required, like the integers, because their accessors use
            // primitive boolean.
            objectSchema.add("is_admin", RealmFieldType.BOOLEAN, false, false, true);
            objectSchema.add("is_premium", RealmFieldType.BOOLEAN, false, false, true);
            objectSchema.add("can_display_discussion", RealmFieldType.BOOLEAN, false, false, true);
            objectSchema.add("can_display_library", RealmFieldType.BOOLEAN, false, false, true);
            objectSchema.add("can_display_quiz", RealmFieldType.BOOLEAN, false, false, true);
            return objectSchema;
        }
        return schema.get("CreatedClassObj");
    }

    /**
     * Checks, in order, that the table exists, that it has at least 35 columns, that no primary
     * key is defined, and then each field's presence, type and nullability. The first mismatch
     * throws RealmMigrationNeededException carrying the realm path; only a fully matching table
     * yields a ColumnInfo.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The table name carries the class_ prefix, the same string getTableName returns.
        if (!sharedRealm.hasTable("class_CreatedClassObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'CreatedClassObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_CreatedClassObj");
        final long columnCount = table.getColumnCount();
        // Example: 34 columns always throws; 36 columns with allowExtraColumns true only logs a
        // warning and continues; 36 with it false throws.
        if (columnCount != 35) {
            if (columnCount < 35) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 35 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 35 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 35 but was " + columnCount);
            }
        }
        // Types are keyed by column name, so each field is checked without depending on column
        // order; extra columns simply remain as unused entries in the map.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that the nullability tests can use the resolved
        // indices.
        final ColumnInfo columnInfo = new ColumnInfo(sharedRealm, table);

        // Any primary key fails validation because this schema declares none; the message names
        // the key column read from the table.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // Each field passes three checks in turn: present by name, stored type, and nullability;
        // the message for each failure names the field.
        if (!columnTypes.containsKey("class_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'class_id' in existing Realm file.");
        }
        // An int column must not be nullable, because the primitive int getter has no way to
        // return null.
        if (table.isColumnNullable(columnInfo.classIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'class_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("active_discussion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'active_discussion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("active_discussion") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'active_discussion' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.activeDiscussionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'active_discussion' does support null values in the existing Realm file. Use corresponding boxed type for field 'active_discussion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_post_topic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_post_topic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_post_topic") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'can_post_topic' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.canPostTopicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_post_topic' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_post_topic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_store_mat")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_store_mat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_store_mat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'can_store_mat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.canStoreMatIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_store_mat' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_store_mat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("capacity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'capacity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("capacity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'capacity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.capacityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'capacity' does support null values in the existing Realm file. Use corresponding boxed type for field 'capacity' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_capacity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_capacity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_capacity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'subject_capacity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.subjectCapacityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_capacity' does support null values in the existing Realm file. Use corresponding boxed type for field 'subject_capacity' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("typ")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'typ' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("typ") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'typ' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'typ' does support null values in the existing Realm file. Use corresponding boxed type for field 'typ' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_name' in existing Realm file.");
        }
        // The opposite rule applies to strings: the column must allow null, so a string column
        // marked required fails here.
        if (!table.isColumnNullable(columnInfo.classNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_name' is required. Either set @Required to field 'class_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_id' is required. Either set @Required to field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Create_By")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Create_By' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Create_By") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Create_By' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createByIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Create_By' is required. Either set @Required to field 'Create_By' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_status' is required. Either set @Required to field 'user_status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Profile_pic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Profile_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Profile_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Profile_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profilePicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Profile_pic' is required. Either set @Required to field 'Profile_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("create_on")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'create_on' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("create_on") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'create_on' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createOnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'create_on' is required. Either set @Required to field 'create_on' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_update")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_update' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_update") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_update' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastUpdateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_update' is required. Either set @Required to field 'last_update' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("verified")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'verified' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("verified") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'verified' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.verifiedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'verified' is required. Either set @Required to field 'verified' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_active")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_active' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_active") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_active' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isActiveIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_active' is required. Either set @Required to field 'is_active' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("stores")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'stores' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stores") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'stores' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'stores' is required. Either set @Required to field 'stores' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tests")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'tests' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tests") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'tests' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.testsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'tests' is required. Either set @Required to field 'tests' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("members")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'members' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("members") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'members' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.membersIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'members' is required. Either set @Required to field 'members' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("members_ios")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'members_ios' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("members_ios") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'members_ios' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.membersIosIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'members_ios' is required. Either set @Required to field 'members_ios' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("paid_materials")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'paid_materials' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("paid_materials") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'paid_materials' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.paidMaterialsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'paid_materials' is required. Either set @Required to field 'paid_materials' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("free_materials")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'free_materials' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("free_materials") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'free_materials' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.freeMaterialsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'free_materials' is required. Either set @Required to field 'free_materials' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_joined")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_joined' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_joined") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_joined' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isJoinedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_joined' is required. Either set @Required to field 'is_joined' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_test")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_test' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_test") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'can_test' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.canTestIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_test' is required. Either set @Required to field 'can_test' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_default")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_default' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_default") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_default' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isDefaultIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_default' is required. Either set @Required to field 'is_default' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_teachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_teachers' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_teachers") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_teachers' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classTeachersIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_teachers' is required. Either set @Required to field 'class_teachers' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("color_code")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'color_code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("color_code") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'color_code' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.colorCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'color_code' is required. Either set @Required to field 'color_code' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_teacher_rights")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_teacher_rights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_teacher_rights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_teacher_rights' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classTeacherRightsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_teacher_rights' is required. Either set @Required to field 'class_teacher_rights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_teacher_rights")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_teacher_rights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_teacher_rights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subject_teacher_rights' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subjectTeacherRightsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_teacher_rights' is required. Either set @Required to field 'subject_teacher_rights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_admin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_admin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Boolean fields must be BOOLEAN-typed, so a column stored as INTEGER with 0/1 values is
        // rejected.
        if (columnTypes.get("is_admin") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_admin' in existing Realm file.");
        }
        // Like the int columns, booleans must be non-nullable for the primitive boolean accessors.
        if (table.isColumnNullable(columnInfo.isAdminIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_admin' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_admin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_premium")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_premium' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_premium") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_premium' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isPremiumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_premium' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_premium' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_discussion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_discussion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_discussion") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_discussion' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.canDisplayDiscussionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_discussion' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_discussion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_library")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_library' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_library") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_library' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.canDisplayLibraryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_library' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_library' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_quiz")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_quiz' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_quiz") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_quiz' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.canDisplayQuizIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_quiz' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_quiz' or migrate using RealmObjectSchema.setNullable().");
        }
        // Returned only after all 35 fields pass, so callers get indices whose columns have the
        // expected type and nullability.
        return columnInfo;
    }

    /**
     * The table name is the class name prefixed with class_, matching the lookups in
     * validateTable.
     */
    public static String getTableName() {
        return "class_CreatedClassObj";
    }

    /**
     * Creates one new object and applies each key found in json through the proxy setters, in
     * schema order. Absent keys are skipped, JSON null clears string fields but throws for int and
     * boolean fields, and a value org.json cannot convert throws JSONException.
     */
    @SuppressWarnings("cast")
    public static CreatedClassObj createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // With an empty exclusion list, no field is skipped when the object is created.
        final List<String> excludeFields = Collections.emptyList();
        // A new object is created before any key is read, so a later failure leaves it in the
        // realm with only the keys handled so far applied.
        CreatedClassObj obj = realm.createObjectInternal(CreatedClassObj.class, true, excludeFields);
        // Only keys present in json are applied; an absent key leaves that column at the value the
        // new object was created with.
        if (json.has("class_id")) {
            // An explicit JSON null on an int field throws IllegalArgumentException; fields set
            // from earlier keys stay set on the object already created.
            if (json.isNull("class_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'class_id' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setClassId((int) json.getInt("class_id"));
            }
        }
        // json.getInt converts through org.json, so a numeric 12.7 arrives as 12 and the string
        // "12" as 12, while "abc" throws JSONException out of this method.
        if (json.has("active_discussion")) {
            if (json.isNull("active_discussion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active_discussion' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setActiveDiscussion((int) json.getInt("active_discussion"));
            }
        }
        if (json.has("can_post_topic")) {
            if (json.isNull("can_post_topic")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_post_topic' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanPostTopic((int) json.getInt("can_post_topic"));
            }
        }
        if (json.has("can_store_mat")) {
            if (json.isNull("can_store_mat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_store_mat' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanStoreMat((int) json.getInt("can_store_mat"));
            }
        }
        if (json.has("capacity")) {
            if (json.isNull("capacity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'capacity' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCapacity((int) json.getInt("capacity"));
            }
        }
        if (json.has("subject_capacity")) {
            if (json.isNull("subject_capacity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subject_capacity' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setSubjectCapacity((int) json.getInt("subject_capacity"));
            }
        }
        if (json.has("typ")) {
            if (json.isNull("typ")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setTyp((int) json.getInt("typ"));
            }
        }
        // For string keys, a JSON null clears the column instead of throwing, because these
        // columns are nullable.
        if (json.has("class_name")) {
            if (json.isNull("class_name")) {
                ((CreatedClassObjRealmProxyInterface) obj).setClassName(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setClassName((String) json.getString("class_name"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                ((CreatedClassObjRealmProxyInterface) obj).setUserId(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setUserId((String) json.getString("user_id"));
            }
        }
        // The key must be spelled Create_By with a capital C; a lowercase create_by in the JSON is
        // not recognised and is skipped.
        if (json.has("Create_By")) {
            if (json.isNull("Create_By")) {
                ((CreatedClassObjRealmProxyInterface) obj).setCreateBy(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCreateBy((String) json.getString("Create_By"));
            }
        }
        if (json.has("user_status")) {
            if (json.isNull("user_status")) {
                ((CreatedClassObjRealmProxyInterface) obj).setUserStatus(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setUserStatus((String) json.getString("user_status"));
            }
        }
        // Profile_pic is likewise matched case-sensitively, with a capital P.
        if (json.has("Profile_pic")) {
            if (json.isNull("Profile_pic")) {
                ((CreatedClassObjRealmProxyInterface) obj).setProfilePic(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setProfilePic((String) json.getString("Profile_pic"));
            }
        }
        if (json.has("create_on")) {
            if (json.isNull("create_on")) {
                ((CreatedClassObjRealmProxyInterface) obj).setCreateOn(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCreateOn((String) json.getString("create_on"));
            }
        }
        if (json.has("last_update")) {
            if (json.isNull("last_update")) {
                ((CreatedClassObjRealmProxyInterface) obj).setLastUpdate(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setLastUpdate((String) json.getString("last_update"));
            }
        }
        if (json.has("verified")) {
            if (json.isNull("verified")) {
                ((CreatedClassObjRealmProxyInterface) obj).setVerified(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setVerified((String) json.getString("verified"));
            }
        }
        if (json.has("is_active")) {
            if (json.isNull("is_active")) {
                ((CreatedClassObjRealmProxyInterface) obj).setIsActive(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setIsActive((String) json.getString("is_active"));
            }
        }
        if (json.has("stores")) {
            if (json.isNull("stores")) {
                ((CreatedClassObjRealmProxyInterface) obj).setStores(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setStores((String) json.getString("stores"));
            }
        }
        if (json.has("tests")) {
            if (json.isNull("tests")) {
                ((CreatedClassObjRealmProxyInterface) obj).setTests(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setTests((String) json.getString("tests"));
            }
        }
        if (json.has("members")) {
            if (json.isNull("members")) {
                ((CreatedClassObjRealmProxyInterface) obj).setMembers(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setMembers((String) json.getString("members"));
            }
        }
        if (json.has("members_ios")) {
            if (json.isNull("members_ios")) {
                ((CreatedClassObjRealmProxyInterface) obj).setMembersIos(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setMembersIos((String) json.getString("members_ios"));
            }
        }
        if (json.has("paid_materials")) {
            if (json.isNull("paid_materials")) {
                ((CreatedClassObjRealmProxyInterface) obj).setPaidMaterials(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setPaidMaterials((String) json.getString("paid_materials"));
            }
        }
        if (json.has("free_materials")) {
            if (json.isNull("free_materials")) {
                ((CreatedClassObjRealmProxyInterface) obj).setFreeMaterials(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setFreeMaterials((String) json.getString("free_materials"));
            }
        }
        if (json.has("is_joined")) {
            if (json.isNull("is_joined")) {
                ((CreatedClassObjRealmProxyInterface) obj).setIsJoined(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setIsJoined((String) json.getString("is_joined"));
            }
        }
        if (json.has("can_test")) {
            if (json.isNull("can_test")) {
                ((CreatedClassObjRealmProxyInterface) obj).setCanTest(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanTest((String) json.getString("can_test"));
            }
        }
        if (json.has("is_default")) {
            if (json.isNull("is_default")) {
                ((CreatedClassObjRealmProxyInterface) obj).setIsDefault(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setIsDefault((String) json.getString("is_default"));
            }
        }
        if (json.has("class_teachers")) {
            if (json.isNull("class_teachers")) {
                ((CreatedClassObjRealmProxyInterface) obj).setClassTeachers(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setClassTeachers((String) json.getString("class_teachers"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((CreatedClassObjRealmProxyInterface) obj).setDescription(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setDescription((String) json.getString("description"));
            }
        }
        if (json.has("color_code")) {
            if (json.isNull("color_code")) {
                ((CreatedClassObjRealmProxyInterface) obj).setColorCode(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setColorCode((String) json.getString("color_code"));
            }
        }
        if (json.has("class_teacher_rights")) {
            if (json.isNull("class_teacher_rights")) {
                ((CreatedClassObjRealmProxyInterface) obj).setClassTeacherRights(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setClassTeacherRights((String) json.getString("class_teacher_rights"));
            }
        }
        if (json.has("subject_teacher_rights")) {
            if (json.isNull("subject_teacher_rights")) {
                ((CreatedClassObjRealmProxyInterface) obj).setSubjectTeacherRights(null);
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setSubjectTeacherRights((String) json.getString("subject_teacher_rights"));
            }
        }
        // A JSON null on a boolean key throws like the int keys; getBoolean accepts true, false
        // and the strings "true"/"false", while a number such as 1 throws JSONException.
        if (json.has("is_admin")) {
            if (json.isNull("is_admin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_admin' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setIsAdmin((boolean) json.getBoolean("is_admin"));
            }
        }
        if (json.has("is_premium")) {
            if (json.isNull("is_premium")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_premium' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setIsPremium((boolean) json.getBoolean("is_premium"));
            }
        }
        if (json.has("can_display_discussion")) {
            if (json.isNull("can_display_discussion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_discussion' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanDisplayDiscussion((boolean) json.getBoolean("can_display_discussion"));
            }
        }
        if (json.has("can_display_library")) {
            if (json.isNull("can_display_library")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_library' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanDisplayLibrary((boolean) json.getBoolean("can_display_library"));
            }
        }
        if (json.has("can_display_quiz")) {
            if (json.isNull("can_display_quiz")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_quiz' to null.");
            } else {
                ((CreatedClassObjRealmProxyInterface) obj).setCanDisplayQuiz((boolean) json.getBoolean("can_display_quiz"));
            }
        }
        // Returns the object created at the start, carrying every key that was present in json.
        return obj;
    }

    /**
     * Returns object unchanged if it already belongs to this realm's file, a previously made copy
     * if cache holds one, and otherwise a fresh copy made by copy. Objects bound to a realm on
     * another thread are rejected.
     */
    @SuppressWarnings("cast")
    public static CreatedClassObj copyOrUpdate(Realm realm, CreatedClassObj object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread's realm throws
        // IllegalArgumentException even when its realm uses the same file path.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // Same file path means the object is already managed here, so it is returned as is,
        // without copying and without touching cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        BaseRealm.RealmObjectContext realmConfig = BaseRealm.objectContext.get();

        // A source already copied in this session maps to its copy, so two references to the same
        // source yield one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CreatedClassObj) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed object and copies all 35 fields into it through the interface getters and
     * setters, registering the result in cache. The source can be any CreatedClassObj that
     * implements the interface; its values are read through its own getters.
     */
    @SuppressWarnings("cast")
    public static CreatedClassObj copy(Realm realm, CreatedClassObj newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again here because copy is public and can be called directly, without
        // copyOrUpdate's lookup.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CreatedClassObj) cachedRealmObject;
        } else {
            final List<String> excludeFields = Collections.emptyList();
            // Created with false as the second argument and an empty exclusion list, so the new
            // object starts with no fields excluded.
            CreatedClassObj realmObject = realm.createObjectInternal(CreatedClassObj.class, false, excludeFields);
            // Registered in cache before any field is copied, so a lookup of the same source
            // during this session finds this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            // Both casts require the interface; the source goes through its own getters and the
            // copy through the proxy setters.
            CreatedClassObjRealmProxyInterface realmObjectSource = (CreatedClassObjRealmProxyInterface) newObject;
            CreatedClassObjRealmProxyInterface realmObjectCopy = (CreatedClassObjRealmProxyInterface) realmObject;

            // Fields are copied in schema order. A setter failure part-way leaves the new object
            // with only the fields written so far.
            realmObjectCopy.setClassId(realmObjectSource.getClassId());
            realmObjectCopy.setActiveDiscussion(realmObjectSource.getActiveDiscussion());
            realmObjectCopy.setCanPostTopic(realmObjectSource.getCanPostTopic());
            realmObjectCopy.setCanStoreMat(realmObjectSource.getCanStoreMat());
            realmObjectCopy.setCapacity(realmObjectSource.getCapacity());
            realmObjectCopy.setSubjectCapacity(realmObjectSource.getSubjectCapacity());
            realmObjectCopy.setTyp(realmObjectSource.getTyp());
            realmObjectCopy.setClassName(realmObjectSource.getClassName());
            realmObjectCopy.setUserId(realmObjectSource.getUserId());
            realmObjectCopy.setCreateBy(realmObjectSource.getCreateBy());
            realmObjectCopy.setUserStatus(realmObjectSource.getUserStatus());
            realmObjectCopy.setProfilePic(realmObjectSource.getProfilePic());
            realmObjectCopy.setCreateOn(realmObjectSource.getCreateOn());
            realmObjectCopy.setLastUpdate(realmObjectSource.getLastUpdate());
            realmObjectCopy.setVerified(realmObjectSource.getVerified());
            realmObjectCopy.setIsActive(realmObjectSource.getIsActive());
            realmObjectCopy.setStores(realmObjectSource.getStores());
            realmObjectCopy.setTests(realmObjectSource.getTests());
            realmObjectCopy.setMembers(realmObjectSource.getMembers());
            realmObjectCopy.setMembersIos(realmObjectSource.getMembersIos());
            realmObjectCopy.setPaidMaterials(realmObjectSource.getPaidMaterials());
            realmObjectCopy.setFreeMaterials(realmObjectSource.getFreeMaterials());
            realmObjectCopy.setIsJoined(realmObjectSource.getIsJoined());
            realmObjectCopy.setCanTest(realmObjectSource.getCanTest());
            realmObjectCopy.setIsDefault(realmObjectSource.getIsDefault());
            realmObjectCopy.setClassTeachers(realmObjectSource.getClassTeachers());
            realmObjectCopy.setDescription(realmObjectSource.getDescription());
            realmObjectCopy.setColorCode(realmObjectSource.getColorCode());
            realmObjectCopy.setClassTeacherRights(realmObjectSource.getClassTeacherRights());
            realmObjectCopy.setSubjectTeacherRights(realmObjectSource.getSubjectTeacherRights());
            // The boolean getters have differing names (isAdmin, isPremium,
            // getCanDisplayDiscussion, canDisplayLibrary, canDisplayQuiz); each pair must match
            // the interface names, not a naming pattern.
            realmObjectCopy.setIsAdmin(realmObjectSource.isAdmin());
            realmObjectCopy.setIsPremium(realmObjectSource.isPremium());
            realmObjectCopy.setCanDisplayDiscussion(realmObjectSource.getCanDisplayDiscussion());
            realmObjectCopy.setCanDisplayLibrary(realmObjectSource.canDisplayLibrary());
            realmObjectCopy.setCanDisplayQuiz(realmObjectSource.canDisplayQuiz());
            // Returns the managed copy, which cache now also maps from the source.
            return realmObject;
        }
    }

    /**
     * Writes object into a new row through native table calls and returns that row's index. An
     * object already managed by a realm with the same path is not written again; its existing row
     * index is returned instead.
     */
    public static long insert(Realm realm, CreatedClassObj object, Map<RealmModel,Long> cache) {
        // Same-path objects short-circuit: for example, a proxy bound to row 12 of this realm
        // returns 12 without any write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info are fetched once and reused for all 35
        // writes below.
        Table table = realm.getTable(CreatedClassObj.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(CreatedClassObj.class);
        // The new row is created before any value is written, so every column starts at the value
        // the table gives a new row.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // Maps object to its new row index before the field writes, so the caller's cache records
        // the row even if a write later fails.
        cache.put(object, rowIndex);
        CreatedClassObjRealmProxyInterface source = (CreatedClassObjRealmProxyInterface) object;
        // Native writes bypass the proxy setters and their per-call realm check; the final false
        // flag differs from the true passed by the setters' construction branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.classIdIndex, rowIndex, source.getClassId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activeDiscussionIndex, rowIndex, source.getActiveDiscussion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.canPostTopicIndex, rowIndex, source.getCanPostTopic(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.canStoreMatIndex, rowIndex, source.getCanStoreMat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.capacityIndex, rowIndex, source.getCapacity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subjectCapacityIndex, rowIndex, source.getSubjectCapacity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typIndex, rowIndex, source.getTyp(), false);
        // Each string is read once into a local and null-tested, so a null goes to nativeSetNull
        // and any other value, "" included, to nativeSetString.
        String realmGet$className = source.getClassName();
        if (realmGet$className != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classNameIndex, rowIndex, realmGet$className, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classNameIndex, rowIndex, false);
        }
        String realmGet$userId = source.getUserId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
        }
        String realmGet$createBy = source.getCreateBy();
        if (realmGet$createBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createByIndex, rowIndex, realmGet$createBy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createByIndex, rowIndex, false);
        }
        String realmGet$userStatus = source.getUserStatus();
        if (realmGet$userStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userStatusIndex, rowIndex, realmGet$userStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userStatusIndex, rowIndex, false);
        }
        String realmGet$profilePic = source.getProfilePic();
        if (realmGet$profilePic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePicIndex, rowIndex, realmGet$profilePic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePicIndex, rowIndex, false);
        }
        String realmGet$createOn = source.getCreateOn();
        if (realmGet$createOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createOnIndex, rowIndex, realmGet$createOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createOnIndex, rowIndex, false);
        }
        String realmGet$lastUpdate = source.getLastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        String realmGet$verified = source.getVerified();
        if (realmGet$verified != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifiedIndex, rowIndex, realmGet$verified, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.verifiedIndex, rowIndex, false);
        }
        String realmGet$isActive = source.getIsActive();
        if (realmGet$isActive != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isActiveIndex, rowIndex, realmGet$isActive, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isActiveIndex, rowIndex, false);
        }
        String realmGet$stores = source.getStores();
        if (realmGet$stores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storesIndex, rowIndex, realmGet$stores, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storesIndex, rowIndex, false);
        }
        String realmGet$tests = source.getTests();
        if (realmGet$tests != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testsIndex, rowIndex, realmGet$tests, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testsIndex, rowIndex, false);
        }
        String realmGet$members = source.getMembers();
        if (realmGet$members != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membersIndex, rowIndex, realmGet$members, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.membersIndex, rowIndex, false);
        }
        String realmGet$membersIos = source.getMembersIos();
        if (realmGet$membersIos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membersIosIndex, rowIndex, realmGet$membersIos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.membersIosIndex, rowIndex, false);
        }
        String realmGet$paidMaterials = source.getPaidMaterials();
        if (realmGet$paidMaterials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paidMaterialsIndex, rowIndex, realmGet$paidMaterials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paidMaterialsIndex, rowIndex, false);
        }
        String realmGet$freeMaterials = source.getFreeMaterials();
        if (realmGet$freeMaterials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.freeMaterialsIndex, rowIndex, realmGet$freeMaterials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.freeMaterialsIndex, rowIndex, false);
        }
        String realmGet$isJoined = source.getIsJoined();
        if (realmGet$isJoined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isJoinedIndex, rowIndex, realmGet$isJoined, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isJoinedIndex, rowIndex, false);
        }
        String realmGet$canTest = source.getCanTest();
        if (realmGet$canTest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.canTestIndex, rowIndex, realmGet$canTest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canTestIndex, rowIndex, false);
        }
        String realmGet$isDefault = source.getIsDefault();
        if (realmGet$isDefault != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, realmGet$isDefault, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, false);
        }
        String realmGet$classTeachers = source.getClassTeachers();
        if (realmGet$classTeachers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classTeachersIndex, rowIndex, realmGet$classTeachers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classTeachersIndex, rowIndex, false);
        }
        String realmGet$description = source.getDescription();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$colorCode = source.getColorCode();
        if (realmGet$colorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorCodeIndex, rowIndex, realmGet$colorCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.colorCodeIndex, rowIndex, false);
        }
        String realmGet$classTeacherRights = source.getClassTeacherRights();
        if (realmGet$classTeacherRights != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classTeacherRightsIndex, rowIndex, realmGet$classTeacherRights, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classTeacherRightsIndex, rowIndex, false);
        }
        String realmGet$subjectTeacherRights = source.getSubjectTeacherRights();
        if (realmGet$subjectTeacherRights != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectTeacherRightsIndex, rowIndex, realmGet$subjectTeacherRights, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectTeacherRightsIndex, rowIndex, false);
        }
        // Booleans are written directly, with no null branch, because the columns are required and
        // the getters return primitive boolean.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAdminIndex, rowIndex, source.isAdmin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPremiumIndex, rowIndex, source.isPremium(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisplayDiscussionIndex, rowIndex, source.getCanDisplayDiscussion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisplayLibraryIndex, rowIndex, source.canDisplayLibrary(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisplayQuizIndex, rowIndex, source.canDisplayQuiz(), false);
        // The returned index is the one also stored in cache for this object.
        return rowIndex;
    }

    /**
     * Returns "Invalid object" for an object that is no longer valid; otherwise lists every column
     * as {name:value} in schema order inside CreatedClassObj = proxy[...].
     */
    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Checked first so that the getters below, which all call checkIfValid, are not reached on
        // an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output begins CreatedClassObj = proxy[{class_id:5},{active_discussion:0},... and
        // ends with }] after can_display_quiz.
        StringBuilder stringBuilder = new StringBuilder("CreatedClassObj = proxy[");
        stringBuilder.append("{class_id:");
        stringBuilder.append(getClassId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active_discussion:");
        stringBuilder.append(getActiveDiscussion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_post_topic:");
        stringBuilder.append(getCanPostTopic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_store_mat:");
        stringBuilder.append(getCanStoreMat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{capacity:");
        stringBuilder.append(getCapacity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_capacity:");
        stringBuilder.append(getSubjectCapacity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typ:");
        stringBuilder.append(getTyp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_name:");
        // The getter is called twice for a non-null value, once for the test and once for the
        // append, each time with its own validity check and native read.
        stringBuilder.append(getClassName() != null ? getClassName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(getUserId() != null ? getUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Create_By:");
        stringBuilder.append(getCreateBy() != null ? getCreateBy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_status:");
        stringBuilder.append(getUserStatus() != null ? getUserStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Profile_pic:");
        stringBuilder.append(getProfilePic() != null ? getProfilePic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_on:");
        stringBuilder.append(getCreateOn() != null ? getCreateOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_update:");
        stringBuilder.append(getLastUpdate() != null ? getLastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verified:");
        stringBuilder.append(getVerified() != null ? getVerified() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_active:");
        stringBuilder.append(getIsActive() != null ? getIsActive() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stores:");
        stringBuilder.append(getStores() != null ? getStores() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tests:");
        stringBuilder.append(getTests() != null ? getTests() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{members:");
        stringBuilder.append(getMembers() != null ? getMembers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{members_ios:");
        stringBuilder.append(getMembersIos() != null ? getMembersIos() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paid_materials:");
        stringBuilder.append(getPaidMaterials() != null ? getPaidMaterials() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{free_materials:");
        stringBuilder.append(getFreeMaterials() != null ? getFreeMaterials() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_joined:");
        stringBuilder.append(getIsJoined() != null ? getIsJoined() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_test:");
        stringBuilder.append(getCanTest() != null ? getCanTest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_default:");
        stringBuilder.append(getIsDefault() != null ? getIsDefault() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_teachers:");
        stringBuilder.append(getClassTeachers() != null ? getClassTeachers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{color_code:");
        stringBuilder.append(getColorCode() != null ? getColorCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_teacher_rights:");
        stringBuilder.append(getClassTeacherRights() != null ? getClassTeacherRights() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_teacher_rights:");
        stringBuilder.append(getSubjectTeacherRights() != null ? getSubjectTeacherRights() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_admin:");
        stringBuilder.append(isAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_premium:");
        stringBuilder.append(isPremium());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_discussion:");
        stringBuilder.append(getCanDisplayDiscussion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_library:");
        stringBuilder.append(canDisplayLibrary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_quiz:");
        stringBuilder.append(canDisplayQuiz());
        stringBuilder.append("}");
        // Closes the bracket opened in the builder's initial text; the entries are joined by
        // commas with none after the last.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState as it is, which is null before realm$injectObjectContext() has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the same three values that equals compares, so equal proxies always produce
     * equal hashes.
     */
    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Uses the usual 17 and 31 combination. Example: with both strings' hashes contributing,
        // rowIndex 5 adds 5, while rowIndex 4294967297 folds to (int)(4294967297 ^ 1) = 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR-ing the upper 32 bits into the lower ones keeps high row-index bits from being lost
        // in the cast to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share realm path, table name and row index; the field values
     * are not compared.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain CreatedClassObj or any other subclass is never
        // equal to this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CreatedClassObjRealmProxy aCreatedClassObj = (CreatedClassObjRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCreatedClassObj.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, while a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCreatedClassObj.proxyState.getRow$realm().getTable().getName();
        // The table name is compared with the same null-safe rule as the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Different row indices in the same table and file mean different objects, even if every
        // field holds the same value.
        if (proxyState.getRow$realm().getIndex() != aCreatedClassObj.proxyState.getRow$realm().getIndex()) return false;

        // Reached only when path, table name and row index all match.
        return true;
    }

}
