/*
 * Backs the DefaultClassObj model with one row of the class_DefaultClassObj table, so each
 * property read or write goes to that row instead of a Java field. DefaultClassObjColumnInfo maps
 * each of the 35 property names to a column index. validateTable builds that mapping from an
 * existing table after checking each column's name, type and nullability, and
 * createDefaultClassObjTable declares the same columns in a schema. realm$injectObjectContext must
 * run before any accessor, because it sets the proxyState and columnInfo that every accessor
 * reads. The static helpers createOrUpdateFromJson, copyOrUpdate, copy and insert move data from
 * JSON or from other objects into rows, and equals and hashCode identify a proxy by file path,
 * table name and row index.
 */
package io.realm;

import com.meltavia.model.DefaultClassObj;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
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
 * Extends the model class, so code typed as DefaultClassObj can receive this proxy. It also
 * implements DefaultClassObjRealmProxyInterface, whose accessors the static helpers call through a
 * cast. copy and insert cast any DefaultClassObj they are given, managed or not, to that
 * interface, so those casts rely on DefaultClassObj itself exposing the same accessor methods;
 * otherwise they throw ClassCastException.
 */
public class DefaultClassObjRealmProxy extends DefaultClassObj
    implements RealmObjectProxy,DefaultClassObjRealmProxyInterface {

    /**
     * Holds the column index of every persisted property, so accessors reach a cell by a stored
     * long instead of looking the name up on each call. There is one long per property, 35 in all.
     * This matches the 35 addColumnDetails calls, the count passed to super, and the exact column
     * count validateTable requires. Instances are built once per table layout and shared by the
     * proxies bound through realm$injectObjectContext.
     */
    static final class DefaultClassObjColumnInfo extends ColumnInfo {
        /**
         * Index of class_id. Like every field here, it is set in the table constructor and copied
         * one to one by copy(ColumnInfo, ColumnInfo). Adding a property therefore needs a field,
         * an addColumnDetails line and a copy line. Without the copy line, a copied instance keeps
         * the default 0 for that field, which is the index the first column would have.
         */
        long class_idIndex;
        long active_discussionIndex;
        long can_post_topicIndex;
        long can_store_matIndex;
        long capacityIndex;
        long subject_capacityIndex;
        long typIndex;
        /**
         * The string columns start here and run to subject_teacher_rightsIndex. validateTable
         * requires each of them to be nullable, which is what allows the String setters to write
         * null cells.
         */
        long class_nameIndex;
        long user_idIndex;
        long Create_ByIndex;
        long user_statusIndex;
        long Profile_picIndex;
        long create_onIndex;
        long last_updateIndex;
        long verifiedIndex;
        long is_activeIndex;
        long storesIndex;
        long testsIndex;
        long membersIndex;
        long members_iosIndex;
        long paid_materialsIndex;
        long free_materialsIndex;
        long is_joinedIndex;
        long can_testIndex;
        long is_defaultIndex;
        long class_teachersIndex;
        long descriptionIndex;
        long color_codeIndex;
        long class_teacher_rightsIndex;
        long subject_teacher_rightsIndex;
        /**
         * The five boolean columns start here. validateTable requires them, like the integer
         * columns, to be non-nullable, to match the primitive boolean accessors.
         */
        long is_adminIndex;
        long is_premiumIndex;
        long can_display_discussionIndex;
        long can_display_quizIndex;
        long can_display_libraryIndex;

        /**
         * Fills every index field from the given table through addColumnDetails, passing each
         * column's name and expected RealmFieldType. validateTable creates one of these before its
         * per-field checks, so the lookups run against the table as it exists in the file. The
         * returned object is only handed back to callers after those checks pass.
         */
        DefaultClassObjColumnInfo(SharedRealm realm, Table table) {
            // 35 matches the number of addColumnDetails calls that follow; change both together
            // when a property is added or removed.
            super(35);
            this.class_idIndex = addColumnDetails(table, "class_id", RealmFieldType.INTEGER);
            this.active_discussionIndex = addColumnDetails(table, "active_discussion", RealmFieldType.INTEGER);
            this.can_post_topicIndex = addColumnDetails(table, "can_post_topic", RealmFieldType.INTEGER);
            this.can_store_matIndex = addColumnDetails(table, "can_store_mat", RealmFieldType.INTEGER);
            this.capacityIndex = addColumnDetails(table, "capacity", RealmFieldType.INTEGER);
            this.subject_capacityIndex = addColumnDetails(table, "subject_capacity", RealmFieldType.INTEGER);
            this.typIndex = addColumnDetails(table, "typ", RealmFieldType.INTEGER);
            this.class_nameIndex = addColumnDetails(table, "class_name", RealmFieldType.STRING);
            this.user_idIndex = addColumnDetails(table, "user_id", RealmFieldType.STRING);
            this.Create_ByIndex = addColumnDetails(table, "Create_By", RealmFieldType.STRING);
            this.user_statusIndex = addColumnDetails(table, "user_status", RealmFieldType.STRING);
            this.Profile_picIndex = addColumnDetails(table, "Profile_pic", RealmFieldType.STRING);
            this.create_onIndex = addColumnDetails(table, "create_on", RealmFieldType.STRING);
            this.last_updateIndex = addColumnDetails(table, "last_update", RealmFieldType.STRING);
            this.verifiedIndex = addColumnDetails(table, "verified", RealmFieldType.STRING);
            this.is_activeIndex = addColumnDetails(table, "is_active", RealmFieldType.STRING);
            this.storesIndex = addColumnDetails(table, "stores", RealmFieldType.STRING);
            this.testsIndex = addColumnDetails(table, "tests", RealmFieldType.STRING);
            this.membersIndex = addColumnDetails(table, "members", RealmFieldType.STRING);
            this.members_iosIndex = addColumnDetails(table, "members_ios", RealmFieldType.STRING);
            this.paid_materialsIndex = addColumnDetails(table, "paid_materials", RealmFieldType.STRING);
            this.free_materialsIndex = addColumnDetails(table, "free_materials", RealmFieldType.STRING);
            this.is_joinedIndex = addColumnDetails(table, "is_joined", RealmFieldType.STRING);
            this.can_testIndex = addColumnDetails(table, "can_test", RealmFieldType.STRING);
            this.is_defaultIndex = addColumnDetails(table, "is_default", RealmFieldType.STRING);
            this.class_teachersIndex = addColumnDetails(table, "class_teachers", RealmFieldType.STRING);
            this.descriptionIndex = addColumnDetails(table, "description", RealmFieldType.STRING);
            this.color_codeIndex = addColumnDetails(table, "color_code", RealmFieldType.STRING);
            this.class_teacher_rightsIndex = addColumnDetails(table, "class_teacher_rights", RealmFieldType.STRING);
            this.subject_teacher_rightsIndex = addColumnDetails(table, "subject_teacher_rights", RealmFieldType.STRING);
            this.is_adminIndex = addColumnDetails(table, "is_admin", RealmFieldType.BOOLEAN);
            this.is_premiumIndex = addColumnDetails(table, "is_premium", RealmFieldType.BOOLEAN);
            this.can_display_discussionIndex = addColumnDetails(table, "can_display_discussion", RealmFieldType.BOOLEAN);
            this.can_display_quizIndex = addColumnDetails(table, "can_display_quiz", RealmFieldType.BOOLEAN);
            this.can_display_libraryIndex = addColumnDetails(table, "can_display_library", RealmFieldType.BOOLEAN);
        }

        /**
         * Builds a copy of src with the requested mutability. The superclass constructor handles
         * its own state, then copy(src, this) transfers all 35 indices. src must be a
         * DefaultClassObjColumnInfo, or the cast inside copy throws ClassCastException before any
         * index is written.
         */
        DefaultClassObjColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets code that holds only a ColumnInfo duplicate it with a chosen mutability. The new
         * object goes through the copy constructor, so it carries the same 35 indices as this one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DefaultClassObjColumnInfo(this, mutable);
        }

        /**
         * Field-by-field transfer used by the copy constructor. Both arguments are cast first, so
         * passing a ColumnInfo of another model class throws ClassCastException and leaves rawDst
         * unchanged. The order of the assignments does not matter, since each touches a different
         * field.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DefaultClassObjColumnInfo src = (DefaultClassObjColumnInfo) rawSrc;
            final DefaultClassObjColumnInfo dst = (DefaultClassObjColumnInfo) rawDst;
            dst.class_idIndex = src.class_idIndex;
            dst.active_discussionIndex = src.active_discussionIndex;
            dst.can_post_topicIndex = src.can_post_topicIndex;
            dst.can_store_matIndex = src.can_store_matIndex;
            dst.capacityIndex = src.capacityIndex;
            dst.subject_capacityIndex = src.subject_capacityIndex;
            dst.typIndex = src.typIndex;
            dst.class_nameIndex = src.class_nameIndex;
            dst.user_idIndex = src.user_idIndex;
            dst.Create_ByIndex = src.Create_ByIndex;
            dst.user_statusIndex = src.user_statusIndex;
            dst.Profile_picIndex = src.Profile_picIndex;
            dst.create_onIndex = src.create_onIndex;
            dst.last_updateIndex = src.last_updateIndex;
            dst.verifiedIndex = src.verifiedIndex;
            dst.is_activeIndex = src.is_activeIndex;
            dst.storesIndex = src.storesIndex;
            dst.testsIndex = src.testsIndex;
            dst.membersIndex = src.membersIndex;
            dst.members_iosIndex = src.members_iosIndex;
            dst.paid_materialsIndex = src.paid_materialsIndex;
            dst.free_materialsIndex = src.free_materialsIndex;
            dst.is_joinedIndex = src.is_joinedIndex;
            dst.can_testIndex = src.can_testIndex;
            dst.is_defaultIndex = src.is_defaultIndex;
            dst.class_teachersIndex = src.class_teachersIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.color_codeIndex = src.color_codeIndex;
            dst.class_teacher_rightsIndex = src.class_teacher_rightsIndex;
            dst.subject_teacher_rightsIndex = src.subject_teacher_rightsIndex;
            dst.is_adminIndex = src.is_adminIndex;
            dst.is_premiumIndex = src.is_premiumIndex;
            dst.can_display_discussionIndex = src.can_display_discussionIndex;
            dst.can_display_quizIndex = src.can_display_quizIndex;
            dst.can_display_libraryIndex = src.can_display_libraryIndex;
        }
    }

    /**
     * The persisted property names, 35 entries, in the same order as the DefaultClassObjColumnInfo
     * fields and the createDefaultClassObjTable declarations. The list is wrapped as unmodifiable,
     * so any add, remove or set on FIELD_NAMES throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The names are collected in a local list first, so FIELD_NAMES is assigned exactly once,
        // already complete, and only the unmodifiable wrapper is ever stored in the static field.
        List<String> fieldNames = new ArrayList<String>();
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
        fieldNames.add("can_display_quiz");
        fieldNames.add("can_display_library");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set in realm$injectObjectContext together with proxyState; holds the column indices every accessor reads.
     */
    private DefaultClassObjColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Every getter and setter dereferences it, so calling one before realm$injectObjectContext throws
     * NullPointerException.
     */
    private ProxyState<DefaultClassObj> proxyState;

    /**
     * Ends the under-construction phase, after which every setter checks the realm and writes to
     * the Row instead of taking the Table-level construction path. proxyState has no field
     * initializer, so this body needs realm$injectObjectContext to have set it already by the time
     * the body executes; if not, this line throws NullPointerException.
     */
    DefaultClassObjRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column indices held in BaseRealm.objectContext. It
     * also copies the acceptDefaultValue flag and the exclude list into proxyState. The method is
     * idempotent: once proxyState exists it returns at once, so a second call never rebinds the
     * proxy to another row or another realm.
     */
    @Override
    public void realm$injectObjectContext() {
        // Only proxyState is tested. columnInfo is assigned just before it, in the same call, so a
        // completed call leaves both set.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext localCache = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for DefaultClassObj. A ColumnInfo of another
        // model class throws ClassCastException here, before proxyState is created, so the early
        // return above will not fire on a later retry.
        columnInfo = (DefaultClassObjColumnInfo) localCache.getColumnInfo();
        // Created empty. The next four calls fill it from the same localCache object, so the
        // realm, row, default-value flag and exclude list all describe one object.
        proxyState = new ProxyState<DefaultClassObj>(this);
        proxyState.setRealm$realm(localCache.getRealm());
        proxyState.setRow$realm(localCache.getRow());
        // This is the flag every setter reads while proxyState.isUnderConstruction() holds. When
        // it is false, those setters return without writing and without raising an error.
        proxyState.setAcceptDefaultValue$realm(localCache.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(localCache.getExcludeFields());
    }

    /**
     * Runs checkIfValid on the realm first, so any exception it raises comes before the row is
     * read. It then narrows the stored long to int with a cast that keeps only the low 32 bits.
     * For example, a value of 4294967297 (2^32 + 1) written into this column by other code reads
     * back as 1.
     */
    @Override
    public int getClassId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.class_idIndex);
    }

    /**
     * Writes class_id by one of two paths. When proxyState.isUnderConstruction() holds, the write goes through
     * row.getTable() with row.getIndex() and a true flag, and is skipped when proxyState.getAcceptDefaultValue$realm() is false. Otherwise
     * proxyState.getRealm$realm().checkIfValid() runs first and the value is set on the row directly.
     */
    @Override
    public void setClassId(int value) {
        if (proxyState.isUnderConstruction()) {
            // On this path a dropped value gives the caller no sign at all: no exception, no log
            // and no write. A constructor-time assignment can therefore vanish while the code
            // looks as if it succeeded.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Writes through the Table using the row's index, not through the Row setter, and does
            // not call checkIfValid. Every construction-path write in this class passes true as
            // the final argument, whereas insert passes false to its native setters.
            row.getTable().setLong(columnInfo.class_idIndex, row.getIndex(), value, true);
            return;
        }
        // The realm check applies only on this path, and it runs before the write, so an invalid
        // realm throws with the cell unchanged. The int widens to long without loss:
        // setClassId(-5) stores -5L, and getClassId then returns -5.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.class_idIndex, value);
    }

    /**
     * Reads active_discussion the same way getClassId reads its column: realm check, then the
     * row's long narrowed to int. validateTable rejects a nullable column here, so the getter has
     * no null case to handle.
     */
    @Override
    public int getActiveDiscussion() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.active_discussionIndex);
    }

    /**
     * Uses the two paths of setClassId on active_discussion. During construction it writes through
     * the Table, and only if getAcceptDefaultValue$realm() is true. After construction it checks
     * the realm and writes the Row cell. Any int fits the long column, so no range check is
     * needed.
     */
    @Override
    public void setActiveDiscussion(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.active_discussionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.active_discussionIndex, value);
    }

    /**
     * Reads can_post_topic. Values written through setCanPostTopic round-trip exactly, because
     * they start as int. Only longs outside the int range, written by other code, would wrap when
     * narrowed.
     */
    @Override
    public int getCanPostTopic() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.can_post_topicIndex);
    }

    /**
     * can_post_topic follows the same paths as setClassId; the first path drops the value when
     * proxyState.getAcceptDefaultValue$realm() is false.
     */
    @Override
    public void setCanPostTopic(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState on both paths; only the way the cell is written
            // differs.
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.can_post_topicIndex, row.getIndex(), value, true);
            return;
        }
        // The validity check runs only once construction has finished, as in every other setter in
        // this class.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.can_post_topicIndex, value);
    }

    /**
     * Reads can_store_mat through columnInfo.can_store_matIndex. That index only means something
     * for the table layout columnInfo was built from, and realm$injectObjectContext takes the
     * column info and the row from one context object.
     */
    @Override
    public int getCanStoreMat() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.can_store_matIndex);
    }

    /**
     * Two-path write for can_store_mat. While under construction it writes through the Table if
     * acceptDefaultValue is true, and otherwise returns. After construction it runs checkIfValid
     * and then sets the Row cell.
     */
    @Override
    public void setCanStoreMat(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.can_store_matIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.can_store_matIndex, value);
    }

    /**
     * Reads capacity. No value is cached in this object, so each call reads the row again, and two
     * calls may differ if the row changed in between.
     */
    @Override
    public int getCapacity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.capacityIndex);
    }

    /**
     * Writes capacity without a range check, so 0 and negative values are stored as given. For
     * example, setCapacity(-3) followed by getCapacity() returns -3.
     */
    @Override
    public void setCapacity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.capacityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.capacityIndex, value);
    }

    /**
     * Reads subject_capacity. Like every getter, it writes nothing and leaves proxyState
     * unchanged, so once the proxy is bound it can be called in any order relative to the other
     * accessors.
     */
    @Override
    public int getSubjectCapacity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.subject_capacityIndex);
    }

    /**
     * Writes subject_capacity by the same two paths. It has no link to capacity, so neither value
     * limits the other here.
     */
    @Override
    public void setSubjectCapacity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subject_capacityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.subject_capacityIndex, value);
    }

    /**
     * Reads typ, the last of the seven integer columns, with the same check-then-narrow sequence.
     * A stored -1L returns -1.
     */
    @Override
    public int getTyp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typIndex);
    }

    /**
     * Writes typ, the last integer setter. The same acceptDefaultValue gate applies during
     * construction, and the same realm check applies afterwards.
     */
    @Override
    public void setTyp(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typIndex, value);
    }

    /**
     * Returns class_name as stored, including null. validateTable requires the column to be
     * nullable, and toString prints a null cell as the text null.
     */
    @Override
    public String getClassName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.class_nameIndex);
    }

    /**
     * Follows the integer setters but adds a null branch on each path: null goes to setNull, and
     * any other value, the empty string included, goes to setString. For example,
     * setClassName(null) makes getClassName() return null, not an empty string.
     */
    @Override
    public void setClassName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // setString is never reached with null, because the construction path clears the cell
            // through the Table-level setNull instead.
            if (value == null) {
                row.getTable().setNull(columnInfo.class_nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.class_nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The same split runs after construction, on the Row. The early return stops setString
        // from running with null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.class_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.class_nameIndex, value);
    }

    /**
     * Reads user_id after the realm check. Unlike the integer getters there is no cast, since
     * getString already returns the Java String or null.
     */
    @Override
    public String getUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.user_idIndex);
    }

    /**
     * Writes user_id with the two-path, null-aware pattern of setClassName. validateTable requires
     * the column to be nullable, so setUserId(null) is a valid write.
     */
    @Override
    public void setUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.user_idIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.user_idIndex, value);
    }

    /**
     * Reads Create_By through Create_ByIndex. The field name keeps the column's capitalisation, so
     * a rename has to match that exact spelling in the index field, addColumnDetails, FIELD_NAMES
     * and validateTable.
     */
    @Override
    public String getCreateBy() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.Create_ByIndex);
    }

    /**
     * Writes Create_By. null clears the cell and any non-null string replaces it. During
     * construction the write is skipped if acceptDefaultValue is false.
     */
    @Override
    public void setCreateBy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.Create_ByIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.Create_ByIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.Create_ByIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.Create_ByIndex, value);
    }

    /**
     * Reads user_status. An empty string and a null cell give different results, because
     * setUserStatus writes null only through setNull.
     */
    @Override
    public String getUserStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.user_statusIndex);
    }

    /**
     * Writes user_status without checking the text, so any string is stored unchanged.
     */
    @Override
    public void setUserStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_statusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.user_statusIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_statusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.user_statusIndex, value);
    }

    /**
     * Reads Profile_pic from the row on every call; no Java-side copy is kept between calls.
     */
    @Override
    public String getProfilePic() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.Profile_picIndex);
    }

    /**
     * Writes Profile_pic. createOrUpdateFromJson calls it with null for a JSON null and with
     * json.getString for any other present value.
     */
    @Override
    public void setProfilePic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.Profile_picIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.Profile_picIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.Profile_picIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.Profile_picIndex, value);
    }

    /**
     * Reads create_on as a plain String. Nothing is parsed or converted, so the text comes back
     * exactly as stored.
     */
    @Override
    public String getCreateOn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.create_onIndex);
    }

    /**
     * Writes create_on as text without parsing it, so a malformed value is stored like any other.
     */
    @Override
    public void setCreateOn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.create_onIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.create_onIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.create_onIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.create_onIndex, value);
    }

    /**
     * Reads last_update. As in every getter, checkIfValid runs first, and any exception it raises
     * prevents the read.
     */
    @Override
    public String getLastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.last_updateIndex);
    }

    /**
     * Writes last_update. No other setter changes this column; within this class it changes only
     * through this setter or through insert's own native write.
     */
    @Override
    public void setLastUpdate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.last_updateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.last_updateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_updateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_updateIndex, value);
    }

    /**
     * Reads verified from a String column, not a boolean one, so callers get the text exactly as
     * stored.
     */
    @Override
    public String getVerified() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.verifiedIndex);
    }

    /**
     * Writes verified. On the direct path the realm check runs before the null test, so even
     * setVerified(null) throws on a realm that checkIfValid rejects.
     */
    @Override
    public void setVerified(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.verifiedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.verifiedIndex, row.getIndex(), value, true);
            }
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
     * Reads is_active, which is stored as text like verified. null is a possible result, because
     * the column is nullable.
     */
    @Override
    public String getIsActive() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.is_activeIndex);
    }

    /**
     * Writes is_active with the shared null-aware pattern. During construction, a rejected default
     * returns before the null test is reached.
     */
    @Override
    public void setIsActive(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_activeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_activeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_activeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_activeIndex, value);
    }

    /**
     * Reads stores. columnInfo.storesIndex is the only link between this getter and its column, so
     * it must come from the addColumnDetails call for the same name.
     */
    @Override
    public String getStores() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.storesIndex);
    }

    /**
     * Writes stores. On the construction path the row is kept in a local, so getTable() and
     * getIndex() come from the same Row object.
     */
    @Override
    public void setStores(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.storesIndex, row.getIndex(), value, true);
            }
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
     * Reads tests with the shared steps: checkIfValid, then Row.getString at the index resolved
     * when the column info was built.
     */
    @Override
    public String getTests() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.testsIndex);
    }

    /**
     * Writes tests. Each branch ends in a return or at the end of the method, so each call
     * performs at most one write, and none when the construction gate drops it.
     */
    @Override
    public void setTests(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.testsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.testsIndex, row.getIndex(), value, true);
            }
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
     * Reads members. copy and insert call this getter on their source object, so a proxy source is
     * read from its own row.
     */
    @Override
    public String getMembers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.membersIndex);
    }

    /**
     * Writes members. copy passes the source's getMembers() result straight in, so a null on the
     * source becomes a null cell here.
     */
    @Override
    public void setMembers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.membersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.membersIndex, row.getIndex(), value, true);
            }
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
     * Reads members_ios, which is its own column with its own index; this getter never reads
     * members.
     */
    @Override
    public String getMembersIos() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.members_iosIndex);
    }

    /**
     * Writes members_ios. Setting it never touches the members column, and setting members never
     * touches this one.
     */
    @Override
    public void setMembersIos(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.members_iosIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.members_iosIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.members_iosIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.members_iosIndex, value);
    }

    /**
     * Reads paid_materials as stored text. It returns null when the cell holds null, for example
     * after setPaidMaterials(null) or after a JSON null in createOrUpdateFromJson.
     */
    @Override
    public String getPaidMaterials() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.paid_materialsIndex);
    }

    /**
     * Writes paid_materials. After construction, a non-null value goes to Row.setString at
     * columnInfo.paid_materialsIndex once the realm check has passed.
     */
    @Override
    public void setPaidMaterials(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paid_materialsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.paid_materialsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paid_materialsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.paid_materialsIndex, value);
    }

    /**
     * Reads free_materials, with the same null handling as paid_materials but its own column
     * index.
     */
    @Override
    public String getFreeMaterials() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.free_materialsIndex);
    }

    /**
     * Writes free_materials with the same pattern. The empty string is not treated as null and is
     * stored through setString.
     */
    @Override
    public void setFreeMaterials(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.free_materialsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.free_materialsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.free_materialsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.free_materialsIndex, value);
    }

    /**
     * Reads is_joined from a String column. validateTable throws a type error if the file stores
     * this column as anything other than STRING.
     */
    @Override
    public String getIsJoined() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.is_joinedIndex);
    }

    /**
     * Writes is_joined as text. The parameter and the column are both String, so any other value
     * must be converted by the caller first.
     */
    @Override
    public void setIsJoined(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_joinedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_joinedIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_joinedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_joinedIndex, value);
    }

    /**
     * Reads can_test as text. This differs from can_post_topic and can_store_mat, which are
     * integer columns read through getLong.
     */
    @Override
    public String getCanTest() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.can_testIndex);
    }

    /**
     * Writes can_test. The construction path uses the Table setter and skips checkIfValid, so the
     * realm is only checked after construction has finished.
     */
    @Override
    public void setCanTest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.can_testIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.can_testIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.can_testIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.can_testIndex, value);
    }

    /**
     * Reads is_default. toString calls this getter twice, once for the null test and once to
     * append the value.
     */
    @Override
    public String getIsDefault() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.is_defaultIndex);
    }

    /**
     * Writes is_default. If acceptDefaultValue is false during construction, the call has no
     * effect at all: no write and no exception.
     */
    @Override
    public void setIsDefault(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.is_defaultIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.is_defaultIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_defaultIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_defaultIndex, value);
    }

    /**
     * Reads class_teachers as one string, with no trimming or splitting; any structure inside the
     * text is left to callers.
     */
    @Override
    public String getClassTeachers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.class_teachersIndex);
    }

    /**
     * Writes class_teachers as one string; no list handling happens here.
     */
    @Override
    public void setClassTeachers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.class_teachersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.class_teachersIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.class_teachersIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.class_teachersIndex, value);
    }

    /**
     * Reads description with no length limit or truncation.
     */
    @Override
    public String getDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Writes description without trimming or a length check, so the exact string reaches the row.
     */
    @Override
    public void setDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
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
     * Reads color_code as stored text; nothing checks its format on read or on write in this
     * class.
     */
    @Override
    public String getColorCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.color_codeIndex);
    }

    /**
     * Writes color_code without validating its format on either path.
     */
    @Override
    public void setColorCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.color_codeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.color_codeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.color_codeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.color_codeIndex, value);
    }

    /**
     * Reads class_teacher_rights. subject_teacher_rights has its own column and getter, and the
     * two are independent.
     */
    @Override
    public String getClassTeacherRights() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.class_teacher_rightsIndex);
    }

    /**
     * Writes class_teacher_rights. The construction gate and the null split match setClassName.
     */
    @Override
    public void setClassTeacherRights(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.class_teacher_rightsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.class_teacher_rightsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.class_teacher_rightsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.class_teacher_rightsIndex, value);
    }

    /**
     * Reads subject_teacher_rights, the last of the 23 string columns.
     */
    @Override
    public String getSubjectTeacherRights() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subject_teacher_rightsIndex);
    }

    /**
     * Writes subject_teacher_rights, the last string setter. copy calls it just before the five
     * boolean setters.
     */
    @Override
    public void setSubjectTeacherRights(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subject_teacher_rightsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subject_teacher_rightsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subject_teacher_rightsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subject_teacher_rightsIndex, value);
    }

    /**
     * Reads is_admin with getBoolean after the realm check. The column is non-nullable per
     * validateTable, so no null reaches this primitive return.
     */
    @Override
    public boolean getIsAdmin() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.is_adminIndex);
    }

    /**
     * Uses the same two paths as the integer setters, but with setBoolean. There is no null
     * branch, because the parameter is primitive and the column is non-nullable.
     */
    @Override
    public void setIsAdmin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.is_adminIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.is_adminIndex, value);
    }

    /**
     * Reads is_premium from a boolean column. This differs from text flags such as is_active,
     * which are read with getString.
     */
    @Override
    public boolean getIsPremium() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.is_premiumIndex);
    }

    /**
     * Writes is_premium. createOrUpdateFromJson throws before reaching this setter if the JSON
     * value is null, so only true or false arrive from there.
     */
    @Override
    public void setIsPremium(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.is_premiumIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.is_premiumIndex, value);
    }

    /**
     * Reads can_display_discussion directly from the row. No default is applied here; the stored
     * value is returned.
     */
    @Override
    public boolean getCanDisplayDiscussion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.can_display_discussionIndex);
    }

    /**
     * Writes can_display_discussion. During construction it uses the Table-level setBoolean with
     * the row's index and the true final argument.
     */
    @Override
    public void setCanDisplayDiscussion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.can_display_discussionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.can_display_discussionIndex, value);
    }

    /**
     * Reads can_display_quiz in the same check-then-read order as every accessor.
     */
    @Override
    public boolean getCanDisplayQuiz() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.can_display_quizIndex);
    }

    /**
     * Writes can_display_quiz. After construction checkIfValid runs first, so an invalid realm
     * throws before the cell changes.
     */
    @Override
    public void setCanDisplayQuiz(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.can_display_quizIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.can_display_quizIndex, value);
    }

    /**
     * Reads can_display_library, the final column in FIELD_NAMES and the last entry in toString's
     * output.
     */
    @Override
    public boolean getCanDisplayLibrary() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.can_display_libraryIndex);
    }

    /**
     * Writes can_display_library, the last column. It is the last setter copy calls, and the last
     * key createOrUpdateFromJson checks.
     */
    @Override
    public void setCanDisplayLibrary(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.can_display_libraryIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.can_display_libraryIndex, value);
    }

    /**
     * Declares the DefaultClassObj class in the schema if it is absent and returns that
     * declaration. If the name already exists, the stored schema is returned untouched, without
     * comparing its fields to the 35 declared here, so any mismatch surfaces later in
     * validateTable.
     */
    public static RealmObjectSchema createDefaultClassObjTable(RealmSchema realmSchema) {
        if (!realmSchema.contains("DefaultClassObj")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("DefaultClassObj");
            // The last flag is true for the seven integer fields and the five boolean fields, and
            // false for the 23 string fields. This is the same split validateTable enforces when
            // it checks each column's nullability.
            realmObjectSchema.add("class_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("active_discussion", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("can_post_topic", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("can_store_mat", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("capacity", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("subject_capacity", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("typ", RealmFieldType.INTEGER, false, false, true);
            // First string field. From here to subject_teacher_rights the last flag is false.
            realmObjectSchema.add("class_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("user_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("Create_By", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("user_status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("Profile_pic", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("create_on", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_update", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("verified", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_active", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("stores", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("tests", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("members", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("members_ios", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("paid_materials", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("free_materials", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_joined", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("can_test", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_default", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("class_teachers", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("description", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("color_code", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("class_teacher_rights", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("subject_teacher_rights", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_admin", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("is_premium", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("can_display_discussion", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("can_display_quiz", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("can_display_library", RealmFieldType.BOOLEAN, false, false, true);
            return realmObjectSchema;
        }
        // The schema key has no class_ prefix, unlike the table name that getTableName returns and
        // validateTable looks up.
        return realmSchema.get("DefaultClassObj");
    }

    /**
     * Checks an existing class_DefaultClassObj table against the 35 properties and returns the
     * column indices the accessors use. Any mismatch throws RealmMigrationNeededException carrying
     * the file path. The checks run in a fixed order: table exists, column count, no primary key,
     * then presence, type and nullability for each property. The first failure ends the call.
     */
    public static DefaultClassObjColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_DefaultClassObj")) {
            // A missing table throws here rather than being created; table creation happens in
            // createDefaultClassObjTable, not in this method.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DefaultClassObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_DefaultClassObj");
        long columnCount = table.getColumnCount();
        // Fewer than 35 columns always fails. For example, 30 columns gives "Field count is less
        // than expected - expected 35 but was 30". More than 35 fails unless allowExtraColumns is
        // true, in which case the count is only logged.
        if (columnCount != 35) {
            if (columnCount < 35) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 35 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // %1$d is a positional format argument filled with columnCount. With 37 columns,
                // the log says "expected 35 but was 37", and validation continues to the per-field
                // checks, which never look at the two extra names.
                RealmLog.warn("Field count is more than expected - expected 35 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 35 but was " + columnCount);
            }
        }
        // Maps every column's name to its type, extra columns included. The presence and type
        // checks below look names up in this map, so they do not depend on where a column sits in
        // the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, so its index lookups run even for names that may
        // still turn out to be missing. The object is returned only after every check below has
        // passed.
        final DefaultClassObjColumnInfo columnInfo = new DefaultClassObjColumnInfo(sharedRealm, table);

        // Any primary key on this table is rejected, because the schema in
        // createDefaultClassObjTable declares none. The message names the column that holds the
        // key.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // Each property gets the same three checks in this order: present by name, of the expected
        // RealmFieldType, and with the expected nullability.
        if (!columnTypes.containsKey("class_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // != compares enum constants. columnTypes.get cannot return null here, because containsKey
        // succeeded just above.
        if (columnTypes.get("class_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'class_id' in existing Realm file.");
        }
        // Integer properties map to Java int, which cannot hold null, so a nullable integer column
        // is rejected.
        if (table.isColumnNullable(columnInfo.class_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'class_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("active_discussion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'active_discussion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("active_discussion") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'active_discussion' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.active_discussionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'active_discussion' does support null values in the existing Realm file. Use corresponding boxed type for field 'active_discussion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_post_topic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_post_topic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_post_topic") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'can_post_topic' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_post_topicIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_post_topic' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_post_topic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_store_mat")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_store_mat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_store_mat") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'can_store_mat' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_store_matIndex)) {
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
        if (table.isColumnNullable(columnInfo.subject_capacityIndex)) {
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
        // String properties get the reverse check: the column must be nullable, and a non-nullable
        // one is rejected. This is what allows the String setters and insert to write null cells.
        if (!table.isColumnNullable(columnInfo.class_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_name' is required. Either set @Required to field 'class_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.user_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_id' is required. Either set @Required to field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("Create_By")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Create_By' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Create_By") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Create_By' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.Create_ByIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Create_By' is required. Either set @Required to field 'Create_By' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("Profile_pic")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Profile_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Profile_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Profile_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.Profile_picIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Profile_pic' is required. Either set @Required to field 'Profile_pic' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("create_on")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'create_on' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("create_on") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'create_on' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.create_onIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'create_on' is required. Either set @Required to field 'create_on' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("last_update")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_update' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_update") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_update' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_updateIndex)) {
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
        if (!table.isColumnNullable(columnInfo.is_activeIndex)) {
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
        if (!table.isColumnNullable(columnInfo.members_iosIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'members_ios' is required. Either set @Required to field 'members_ios' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("paid_materials")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'paid_materials' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("paid_materials") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'paid_materials' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.paid_materialsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'paid_materials' is required. Either set @Required to field 'paid_materials' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("free_materials")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'free_materials' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("free_materials") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'free_materials' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.free_materialsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'free_materials' is required. Either set @Required to field 'free_materials' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_joined")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_joined' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_joined") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_joined' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_joinedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_joined' is required. Either set @Required to field 'is_joined' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_test")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_test' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_test") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'can_test' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.can_testIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_test' is required. Either set @Required to field 'can_test' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_default")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_default' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_default") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_default' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_defaultIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_default' is required. Either set @Required to field 'is_default' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_teachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_teachers' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_teachers") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_teachers' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.class_teachersIndex)) {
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
        if (!table.isColumnNullable(columnInfo.color_codeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'color_code' is required. Either set @Required to field 'color_code' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_teacher_rights")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_teacher_rights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_teacher_rights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_teacher_rights' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.class_teacher_rightsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_teacher_rights' is required. Either set @Required to field 'class_teacher_rights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_teacher_rights")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_teacher_rights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_teacher_rights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subject_teacher_rights' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subject_teacher_rightsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_teacher_rights' is required. Either set @Required to field 'subject_teacher_rights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_admin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_admin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_admin") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_admin' in existing Realm file.");
        }
        // Boolean columns follow the integer rule: a nullable column is rejected because the
        // accessors use primitive boolean.
        if (table.isColumnNullable(columnInfo.is_adminIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_admin' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_admin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_premium")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_premium' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_premium") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'is_premium' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.is_premiumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_premium' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_premium' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_discussion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_discussion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_discussion") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_discussion' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_display_discussionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_discussion' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_discussion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_quiz")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_quiz' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_quiz") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_quiz' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_display_quizIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_quiz' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_quiz' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_display_library")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'can_display_library' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_display_library") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'can_display_library' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_display_libraryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'can_display_library' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_display_library' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every one of the 35 properties has passed all three checks.
        return columnInfo;
    }

    /**
     * Creates a new row, then copies each listed JSON key into it through the proxy setters. A key
     * absent from the JSON leaves that column as createObjectInternal left it. A JSON null clears
     * a string column but throws IllegalArgumentException for an int or boolean column. The row is
     * created first and nothing here removes it, so an exception partway through leaves it with
     * the fields set so far, unless the caller discards the change.
     */
    public static DefaultClassObj createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // Passes true as the second argument, where copy passes false, together with an empty
        // exclusion list.
        DefaultClassObj obj = realm.createObjectInternal(DefaultClassObj.class, true, excludeFields);
        // has() is false for a missing key, so the column keeps its value; isNull() is true only
        // for an explicit JSON null.
        if (json.has("class_id")) {
            if (json.isNull("class_id")) {
                // class_id is a non-nullable int column, so an explicit null fails instead of
                // writing 0.
                throw new IllegalArgumentException("Trying to set non-nullable field 'class_id' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setClassId((int) json.getInt("class_id"));
            }
        }
        // getInt throws JSONException for a value org.json cannot read as a number, and the
        // following keys are then never processed. The (int) cast changes nothing, since getInt
        // already returns int.
        if (json.has("active_discussion")) {
            if (json.isNull("active_discussion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active_discussion' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setActiveDiscussion((int) json.getInt("active_discussion"));
            }
        }
        if (json.has("can_post_topic")) {
            if (json.isNull("can_post_topic")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_post_topic' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanPostTopic((int) json.getInt("can_post_topic"));
            }
        }
        if (json.has("can_store_mat")) {
            if (json.isNull("can_store_mat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_store_mat' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanStoreMat((int) json.getInt("can_store_mat"));
            }
        }
        if (json.has("capacity")) {
            if (json.isNull("capacity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'capacity' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCapacity((int) json.getInt("capacity"));
            }
        }
        if (json.has("subject_capacity")) {
            if (json.isNull("subject_capacity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subject_capacity' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setSubjectCapacity((int) json.getInt("subject_capacity"));
            }
        }
        if (json.has("typ")) {
            if (json.isNull("typ")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setTyp((int) json.getInt("typ"));
            }
        }
        // String keys differ from the int keys above: a JSON null calls setClassName(null) and
        // writes a null cell instead of throwing.
        if (json.has("class_name")) {
            if (json.isNull("class_name")) {
                ((DefaultClassObjRealmProxyInterface) obj).setClassName(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setClassName((String) json.getString("class_name"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                ((DefaultClassObjRealmProxyInterface) obj).setUserId(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setUserId((String) json.getString("user_id"));
            }
        }
        if (json.has("Create_By")) {
            if (json.isNull("Create_By")) {
                ((DefaultClassObjRealmProxyInterface) obj).setCreateBy(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCreateBy((String) json.getString("Create_By"));
            }
        }
        if (json.has("user_status")) {
            if (json.isNull("user_status")) {
                ((DefaultClassObjRealmProxyInterface) obj).setUserStatus(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setUserStatus((String) json.getString("user_status"));
            }
        }
        if (json.has("Profile_pic")) {
            if (json.isNull("Profile_pic")) {
                ((DefaultClassObjRealmProxyInterface) obj).setProfilePic(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setProfilePic((String) json.getString("Profile_pic"));
            }
        }
        if (json.has("create_on")) {
            if (json.isNull("create_on")) {
                ((DefaultClassObjRealmProxyInterface) obj).setCreateOn(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCreateOn((String) json.getString("create_on"));
            }
        }
        if (json.has("last_update")) {
            if (json.isNull("last_update")) {
                ((DefaultClassObjRealmProxyInterface) obj).setLastUpdate(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setLastUpdate((String) json.getString("last_update"));
            }
        }
        if (json.has("verified")) {
            if (json.isNull("verified")) {
                ((DefaultClassObjRealmProxyInterface) obj).setVerified(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setVerified((String) json.getString("verified"));
            }
        }
        if (json.has("is_active")) {
            if (json.isNull("is_active")) {
                ((DefaultClassObjRealmProxyInterface) obj).setIsActive(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setIsActive((String) json.getString("is_active"));
            }
        }
        if (json.has("stores")) {
            if (json.isNull("stores")) {
                ((DefaultClassObjRealmProxyInterface) obj).setStores(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setStores((String) json.getString("stores"));
            }
        }
        if (json.has("tests")) {
            if (json.isNull("tests")) {
                ((DefaultClassObjRealmProxyInterface) obj).setTests(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setTests((String) json.getString("tests"));
            }
        }
        if (json.has("members")) {
            if (json.isNull("members")) {
                ((DefaultClassObjRealmProxyInterface) obj).setMembers(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setMembers((String) json.getString("members"));
            }
        }
        if (json.has("members_ios")) {
            if (json.isNull("members_ios")) {
                ((DefaultClassObjRealmProxyInterface) obj).setMembersIos(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setMembersIos((String) json.getString("members_ios"));
            }
        }
        if (json.has("paid_materials")) {
            if (json.isNull("paid_materials")) {
                ((DefaultClassObjRealmProxyInterface) obj).setPaidMaterials(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setPaidMaterials((String) json.getString("paid_materials"));
            }
        }
        if (json.has("free_materials")) {
            if (json.isNull("free_materials")) {
                ((DefaultClassObjRealmProxyInterface) obj).setFreeMaterials(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setFreeMaterials((String) json.getString("free_materials"));
            }
        }
        if (json.has("is_joined")) {
            if (json.isNull("is_joined")) {
                ((DefaultClassObjRealmProxyInterface) obj).setIsJoined(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setIsJoined((String) json.getString("is_joined"));
            }
        }
        if (json.has("can_test")) {
            if (json.isNull("can_test")) {
                ((DefaultClassObjRealmProxyInterface) obj).setCanTest(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanTest((String) json.getString("can_test"));
            }
        }
        if (json.has("is_default")) {
            if (json.isNull("is_default")) {
                ((DefaultClassObjRealmProxyInterface) obj).setIsDefault(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setIsDefault((String) json.getString("is_default"));
            }
        }
        if (json.has("class_teachers")) {
            if (json.isNull("class_teachers")) {
                ((DefaultClassObjRealmProxyInterface) obj).setClassTeachers(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setClassTeachers((String) json.getString("class_teachers"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((DefaultClassObjRealmProxyInterface) obj).setDescription(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setDescription((String) json.getString("description"));
            }
        }
        if (json.has("color_code")) {
            if (json.isNull("color_code")) {
                ((DefaultClassObjRealmProxyInterface) obj).setColorCode(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setColorCode((String) json.getString("color_code"));
            }
        }
        if (json.has("class_teacher_rights")) {
            if (json.isNull("class_teacher_rights")) {
                ((DefaultClassObjRealmProxyInterface) obj).setClassTeacherRights(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setClassTeacherRights((String) json.getString("class_teacher_rights"));
            }
        }
        if (json.has("subject_teacher_rights")) {
            if (json.isNull("subject_teacher_rights")) {
                ((DefaultClassObjRealmProxyInterface) obj).setSubjectTeacherRights(null);
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setSubjectTeacherRights((String) json.getString("subject_teacher_rights"));
            }
        }
        // Boolean keys throw on a JSON null, as the int keys do. getBoolean throws JSONException
        // for a value org.json cannot read as boolean.
        if (json.has("is_admin")) {
            if (json.isNull("is_admin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_admin' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setIsAdmin((boolean) json.getBoolean("is_admin"));
            }
        }
        if (json.has("is_premium")) {
            if (json.isNull("is_premium")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_premium' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setIsPremium((boolean) json.getBoolean("is_premium"));
            }
        }
        if (json.has("can_display_discussion")) {
            if (json.isNull("can_display_discussion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_discussion' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanDisplayDiscussion((boolean) json.getBoolean("can_display_discussion"));
            }
        }
        if (json.has("can_display_quiz")) {
            if (json.isNull("can_display_quiz")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_quiz' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanDisplayQuiz((boolean) json.getBoolean("can_display_quiz"));
            }
        }
        if (json.has("can_display_library")) {
            if (json.isNull("can_display_library")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'can_display_library' to null.");
            } else {
                ((DefaultClassObjRealmProxyInterface) obj).setCanDisplayLibrary((boolean) json.getBoolean("can_display_library"));
            }
        }
        // Returns the object from createObjectInternal, which now holds every value written above.
        return obj;
    }

    /**
     * Returns a DefaultClassObj stored in realm for the given object. That is the object itself if
     * it already belongs to a realm with the same path, the copy recorded in cache if one exists,
     * and otherwise a new copy made by copy. A proxy from a realm on another thread is refused
     * first.
     */
    public static DefaultClassObj copyOrUpdate(Realm realm, DefaultClassObj object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy whose proxyState has no realm skips the thread check.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Realms are compared by threadId. Any difference throws, before the path check or
                // the cache is consulted.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            // The same path means the same file, so the object is already stored there and is
            // returned without copying. A different path falls through to the cache and then to
            // copy.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // A hit returns the object copied earlier with this same cache, so repeated calls for one
        // source do not create extra rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DefaultClassObj) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and fills all 35 columns from newObject through its getters and the new
     * object's setters, or returns the copy already recorded in cache.
     */
    public static DefaultClassObj copy(Realm realm, DefaultClassObj newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again because copy is public and can be called directly, without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DefaultClassObj) cachedRealmObject;
        } else {
            // Passes false as the second argument and an empty exclusion list, unlike
            // createOrUpdateFromJson, which passes true.
            DefaultClassObj realmObject = realm.createObjectInternal(DefaultClassObj.class, false, Collections.emptyList());
            // The mapping is recorded before any field is copied, so a later lookup of newObject
            // in the same cache finds this object even if copying stops partway with an exception.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((DefaultClassObjRealmProxyInterface) realmObject).setClassId(((DefaultClassObjRealmProxyInterface) newObject).getClassId());
            ((DefaultClassObjRealmProxyInterface) realmObject).setActiveDiscussion(((DefaultClassObjRealmProxyInterface) newObject).getActiveDiscussion());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanPostTopic(((DefaultClassObjRealmProxyInterface) newObject).getCanPostTopic());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanStoreMat(((DefaultClassObjRealmProxyInterface) newObject).getCanStoreMat());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCapacity(((DefaultClassObjRealmProxyInterface) newObject).getCapacity());
            ((DefaultClassObjRealmProxyInterface) realmObject).setSubjectCapacity(((DefaultClassObjRealmProxyInterface) newObject).getSubjectCapacity());
            ((DefaultClassObjRealmProxyInterface) realmObject).setTyp(((DefaultClassObjRealmProxyInterface) newObject).getTyp());
            ((DefaultClassObjRealmProxyInterface) realmObject).setClassName(((DefaultClassObjRealmProxyInterface) newObject).getClassName());
            ((DefaultClassObjRealmProxyInterface) realmObject).setUserId(((DefaultClassObjRealmProxyInterface) newObject).getUserId());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCreateBy(((DefaultClassObjRealmProxyInterface) newObject).getCreateBy());
            ((DefaultClassObjRealmProxyInterface) realmObject).setUserStatus(((DefaultClassObjRealmProxyInterface) newObject).getUserStatus());
            ((DefaultClassObjRealmProxyInterface) realmObject).setProfilePic(((DefaultClassObjRealmProxyInterface) newObject).getProfilePic());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCreateOn(((DefaultClassObjRealmProxyInterface) newObject).getCreateOn());
            ((DefaultClassObjRealmProxyInterface) realmObject).setLastUpdate(((DefaultClassObjRealmProxyInterface) newObject).getLastUpdate());
            ((DefaultClassObjRealmProxyInterface) realmObject).setVerified(((DefaultClassObjRealmProxyInterface) newObject).getVerified());
            ((DefaultClassObjRealmProxyInterface) realmObject).setIsActive(((DefaultClassObjRealmProxyInterface) newObject).getIsActive());
            ((DefaultClassObjRealmProxyInterface) realmObject).setStores(((DefaultClassObjRealmProxyInterface) newObject).getStores());
            ((DefaultClassObjRealmProxyInterface) realmObject).setTests(((DefaultClassObjRealmProxyInterface) newObject).getTests());
            ((DefaultClassObjRealmProxyInterface) realmObject).setMembers(((DefaultClassObjRealmProxyInterface) newObject).getMembers());
            ((DefaultClassObjRealmProxyInterface) realmObject).setMembersIos(((DefaultClassObjRealmProxyInterface) newObject).getMembersIos());
            ((DefaultClassObjRealmProxyInterface) realmObject).setPaidMaterials(((DefaultClassObjRealmProxyInterface) newObject).getPaidMaterials());
            ((DefaultClassObjRealmProxyInterface) realmObject).setFreeMaterials(((DefaultClassObjRealmProxyInterface) newObject).getFreeMaterials());
            ((DefaultClassObjRealmProxyInterface) realmObject).setIsJoined(((DefaultClassObjRealmProxyInterface) newObject).getIsJoined());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanTest(((DefaultClassObjRealmProxyInterface) newObject).getCanTest());
            ((DefaultClassObjRealmProxyInterface) realmObject).setIsDefault(((DefaultClassObjRealmProxyInterface) newObject).getIsDefault());
            ((DefaultClassObjRealmProxyInterface) realmObject).setClassTeachers(((DefaultClassObjRealmProxyInterface) newObject).getClassTeachers());
            ((DefaultClassObjRealmProxyInterface) realmObject).setDescription(((DefaultClassObjRealmProxyInterface) newObject).getDescription());
            ((DefaultClassObjRealmProxyInterface) realmObject).setColorCode(((DefaultClassObjRealmProxyInterface) newObject).getColorCode());
            ((DefaultClassObjRealmProxyInterface) realmObject).setClassTeacherRights(((DefaultClassObjRealmProxyInterface) newObject).getClassTeacherRights());
            ((DefaultClassObjRealmProxyInterface) realmObject).setSubjectTeacherRights(((DefaultClassObjRealmProxyInterface) newObject).getSubjectTeacherRights());
            ((DefaultClassObjRealmProxyInterface) realmObject).setIsAdmin(((DefaultClassObjRealmProxyInterface) newObject).getIsAdmin());
            ((DefaultClassObjRealmProxyInterface) realmObject).setIsPremium(((DefaultClassObjRealmProxyInterface) newObject).getIsPremium());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanDisplayDiscussion(((DefaultClassObjRealmProxyInterface) newObject).getCanDisplayDiscussion());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanDisplayQuiz(((DefaultClassObjRealmProxyInterface) newObject).getCanDisplayQuiz());
            ((DefaultClassObjRealmProxyInterface) realmObject).setCanDisplayLibrary(((DefaultClassObjRealmProxyInterface) newObject).getCanDisplayLibrary());
            // By this point every one of the 35 columns has been written from newObject, string
            // nulls included.
            return realmObject;
        }
    }

    /**
     * Writes object into a new row with the Table native setters and returns the row index. The
     * proxy setters are not used, so neither checkIfValid nor the construction path applies. cache
     * receives object mapped to the row index.
     */
    public static long insert(Realm realm, DefaultClassObj object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with the same path is not inserted again: its
        // existing row index is returned and nothing is written or cached.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DefaultClassObj.class);
        // The native pointer is read once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        // The indices come from the column info the schema holds for DefaultClassObj, not from a
        // fresh validateTable call.
        DefaultClassObjColumnInfo columnInfo = (DefaultClassObjColumnInfo) realm.schema.getColumnInfo(DefaultClassObj.class);
        // The row is created before any value is read from object, so an exception from a getter
        // later on leaves a row with only some columns written.
        final long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // Recorded before any column is written, so cache has an entry for object even if a later
        // step throws.
        cache.put(object, rowIndex);
        // Every native setter here receives false as its last argument. The int widens to long, so
        // getClassId() returning 7 stores 7L.
        Table.nativeSetLong(tableNativePtr, columnInfo.class_idIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getClassId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.active_discussionIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getActiveDiscussion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.can_post_topicIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCanPostTopic(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.can_store_matIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCanStoreMat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.capacityIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCapacity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subject_capacityIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getSubjectCapacity(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getTyp(), false);
        // Each string getter is read once into a local. null writes a null cell, and any other
        // string, empty included, is stored as is.
        String realmGet$className = ((DefaultClassObjRealmProxyInterface) object).getClassName();
        if (realmGet$className != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.class_nameIndex, rowIndex, realmGet$className, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.class_nameIndex, rowIndex, false);
        }
        String realmGet$userId = ((DefaultClassObjRealmProxyInterface) object).getUserId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_idIndex, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_idIndex, rowIndex, false);
        }
        String realmGet$createBy = ((DefaultClassObjRealmProxyInterface) object).getCreateBy();
        if (realmGet$createBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.Create_ByIndex, rowIndex, realmGet$createBy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.Create_ByIndex, rowIndex, false);
        }
        String realmGet$userStatus = ((DefaultClassObjRealmProxyInterface) object).getUserStatus();
        if (realmGet$userStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_statusIndex, rowIndex, realmGet$userStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_statusIndex, rowIndex, false);
        }
        String realmGet$profilePic = ((DefaultClassObjRealmProxyInterface) object).getProfilePic();
        if (realmGet$profilePic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.Profile_picIndex, rowIndex, realmGet$profilePic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.Profile_picIndex, rowIndex, false);
        }
        String realmGet$createOn = ((DefaultClassObjRealmProxyInterface) object).getCreateOn();
        if (realmGet$createOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.create_onIndex, rowIndex, realmGet$createOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.create_onIndex, rowIndex, false);
        }
        String realmGet$lastUpdate = ((DefaultClassObjRealmProxyInterface) object).getLastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_updateIndex, rowIndex, realmGet$lastUpdate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_updateIndex, rowIndex, false);
        }
        String realmGet$verified = ((DefaultClassObjRealmProxyInterface) object).getVerified();
        if (realmGet$verified != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.verifiedIndex, rowIndex, realmGet$verified, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.verifiedIndex, rowIndex, false);
        }
        String realmGet$isActive = ((DefaultClassObjRealmProxyInterface) object).getIsActive();
        if (realmGet$isActive != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_activeIndex, rowIndex, realmGet$isActive, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_activeIndex, rowIndex, false);
        }
        String realmGet$stores = ((DefaultClassObjRealmProxyInterface) object).getStores();
        if (realmGet$stores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storesIndex, rowIndex, realmGet$stores, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storesIndex, rowIndex, false);
        }
        String realmGet$tests = ((DefaultClassObjRealmProxyInterface) object).getTests();
        if (realmGet$tests != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testsIndex, rowIndex, realmGet$tests, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testsIndex, rowIndex, false);
        }
        String realmGet$members = ((DefaultClassObjRealmProxyInterface) object).getMembers();
        if (realmGet$members != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membersIndex, rowIndex, realmGet$members, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.membersIndex, rowIndex, false);
        }
        String realmGet$membersIos = ((DefaultClassObjRealmProxyInterface) object).getMembersIos();
        if (realmGet$membersIos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.members_iosIndex, rowIndex, realmGet$membersIos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.members_iosIndex, rowIndex, false);
        }
        String realmGet$paidMaterials = ((DefaultClassObjRealmProxyInterface) object).getPaidMaterials();
        if (realmGet$paidMaterials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paid_materialsIndex, rowIndex, realmGet$paidMaterials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paid_materialsIndex, rowIndex, false);
        }
        String realmGet$freeMaterials = ((DefaultClassObjRealmProxyInterface) object).getFreeMaterials();
        if (realmGet$freeMaterials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.free_materialsIndex, rowIndex, realmGet$freeMaterials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.free_materialsIndex, rowIndex, false);
        }
        String realmGet$isJoined = ((DefaultClassObjRealmProxyInterface) object).getIsJoined();
        if (realmGet$isJoined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_joinedIndex, rowIndex, realmGet$isJoined, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_joinedIndex, rowIndex, false);
        }
        String realmGet$canTest = ((DefaultClassObjRealmProxyInterface) object).getCanTest();
        if (realmGet$canTest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.can_testIndex, rowIndex, realmGet$canTest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.can_testIndex, rowIndex, false);
        }
        String realmGet$isDefault = ((DefaultClassObjRealmProxyInterface) object).getIsDefault();
        if (realmGet$isDefault != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_defaultIndex, rowIndex, realmGet$isDefault, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_defaultIndex, rowIndex, false);
        }
        String realmGet$classTeachers = ((DefaultClassObjRealmProxyInterface) object).getClassTeachers();
        if (realmGet$classTeachers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.class_teachersIndex, rowIndex, realmGet$classTeachers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.class_teachersIndex, rowIndex, false);
        }
        String realmGet$description = ((DefaultClassObjRealmProxyInterface) object).getDescription();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$colorCode = ((DefaultClassObjRealmProxyInterface) object).getColorCode();
        if (realmGet$colorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.color_codeIndex, rowIndex, realmGet$colorCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.color_codeIndex, rowIndex, false);
        }
        String realmGet$classTeacherRights = ((DefaultClassObjRealmProxyInterface) object).getClassTeacherRights();
        if (realmGet$classTeacherRights != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.class_teacher_rightsIndex, rowIndex, realmGet$classTeacherRights, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.class_teacher_rightsIndex, rowIndex, false);
        }
        String realmGet$subjectTeacherRights = ((DefaultClassObjRealmProxyInterface) object).getSubjectTeacherRights();
        if (realmGet$subjectTeacherRights != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subject_teacher_rightsIndex, rowIndex, realmGet$subjectTeacherRights, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subject_teacher_rightsIndex, rowIndex, false);
        }
        // Boolean columns take the getter's value directly; they have no null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_adminIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getIsAdmin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.is_premiumIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getIsPremium(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.can_display_discussionIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCanDisplayDiscussion(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.can_display_quizIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCanDisplayQuiz(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.can_display_libraryIndex, rowIndex, ((DefaultClassObjRealmProxyInterface) object).getCanDisplayLibrary(), false);
        // The same row index was recorded in cache under object before the column writes.
        return rowIndex;
    }

    /**
     * Checks RealmObject.isValid first, so an invalid object gives "Invalid object" without
     * reading its row. Otherwise it builds a single line listing all 35 columns.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like DefaultClassObj =
        // proxy[{class_id:3},{active_discussion:0},...,{can_display_library:false}], with one
        // {name:value} group per column, separated by commas and in column order.
        StringBuilder stringBuilder = new StringBuilder("DefaultClassObj = proxy[");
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
        // Each string getter runs twice, once for the null test and once for the value. A null
        // cell is printed as the text null.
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
        stringBuilder.append(getIsAdmin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_premium:");
        stringBuilder.append(getIsPremium());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_discussion:");
        stringBuilder.append(getCanDisplayDiscussion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_quiz:");
        stringBuilder.append(getCanDisplayQuiz());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_display_library:");
        stringBuilder.append(getCanDisplayLibrary());
        stringBuilder.append("}");
        // Only the closing bracket follows the last group, so the output has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        // copyOrUpdate and insert read another proxy's realm and row through this accessor, and
        // they test its realm for null before using it.
        return proxyState;
    }

    /**
     * Combines the same three values that equals compares: realm path, table name and row index.
     * Proxies that are equal therefore get equal hash codes. proxyState must be set, or the first
     * line throws NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Uses the 17/31 scheme: result = 31*(31*(31*17 + hash(path)) + hash(table)) +
        // foldedIndex, with 0 used for a null path or null table name.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. Index 5 gives 5. Index 4294967297 (2^32 + 1) gives
        // (2^32 + 1) ^ 1 = 2^32, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the value of proxyState.getRealm$realm().getPath(), the table name and
     * the row index; field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a proxy never equals a plain DefaultClassObj
        // or an instance of any other class, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        DefaultClassObjRealmProxy aDefaultClassObj = (DefaultClassObjRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDefaultClassObj.proxyState.getRealm$realm().getPath();
        // The comparison tolerates null: two null paths count as equal, while one null path and
        // one non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDefaultClassObj.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row indices are compared last, only after the path and the table name have matched.
        if (proxyState.getRow$realm().getIndex() != aDefaultClassObj.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Name of the table in the file, with the class_ prefix. validateTable looks the table up
     * under this same literal, while createDefaultClassObjTable uses the schema name without the
     * prefix.
     */
    public static String getTableName() {
        return "class_DefaultClassObj";
    }
}
