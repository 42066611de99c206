/*
 * Maps ClassRecord objects onto rows of the class_OfflineClassroomResponse table. The table has
 * nine columns: two ints, a boolean, three strings and three link lists, two of which point at
 * OfflineSubjectResponse rows and one at OfflineClassTeachers rows. Each instance reads and writes
 * its row through a ProxyState and a set of column indices that realm$injectObjectContext takes
 * from the thread's object context, so that call must come before the constructor body runs. The
 * static methods build the schema and check an existing table against it. They also bring objects
 * in from JSON, copy unmanaged instances through the proxy setters, or write them straight into
 * native rows with insert, and the copy and insert paths pass one shared cache down to the
 * OfflineSubjectResponse and OfflineClassTeachers proxies.
 */
package io.realm;

import com.meltavia.model.ClassMember;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.SectionRecord;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.ColumnInfo;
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
 * Extends the model type so it can be used wherever a ClassRecord is expected, while each
 * realmGet$/realmSet$ accessor reads or writes the stored row at the column index held in
 * columnInfo.
 */
public class OfflineClassroomResponseRealmProxy extends ClassRecord
   implements RealmObjectProxy, OfflineClassroomResponseRealmInterface {

    /**
     * Holds one column index per stored field, found by field name and expected type when the
     * table is read, so the accessors do not depend on the physical column order in the file.
     */
    static final class ColumnInfo extends io.realm.internal.ColumnInfo {
        long classIdIndex;
        long classNameIndex;
        long isClassRoomSetupIndex;
        long subjectsIndex;
        long subjects2Index;
        long classTeachersIndex;
        long rollNoIndex;
        long rightsIndex;
        long standardIdIndex;

        ColumnInfo(SharedRealm realm, Table table) {
            // The 9 matches the nine addColumnDetails calls below and has to change together with
            // them.
            super(9);
            // Each call records the column under its stored name and type and returns its index;
            // the stored names, such as class_teachers, differ from some index field names, such
            // as classTeachersIndex.
            this.classIdIndex = addColumnDetails(table, "class_id", RealmFieldType.INTEGER);
            this.classNameIndex = addColumnDetails(table, "class_name", RealmFieldType.STRING);
            this.isClassRoomSetupIndex = addColumnDetails(table, "isClassRoomSetup", RealmFieldType.BOOLEAN);
            this.subjectsIndex = addColumnDetails(table, "subjects", RealmFieldType.LIST);
            this.subjects2Index = addColumnDetails(table, "subjects2", RealmFieldType.LIST);
            this.classTeachersIndex = addColumnDetails(table, "class_teachers", RealmFieldType.LIST);
            this.rollNoIndex = addColumnDetails(table, "roll_no", RealmFieldType.STRING);
            this.rightsIndex = addColumnDetails(table, "rights", RealmFieldType.STRING);
            this.standardIdIndex = addColumnDetails(table, "standard_id", RealmFieldType.INTEGER);
        }

        /**
         * Builds a copy of another ColumnInfo. Every index is copied by copy(src, this), so a new
         * index field left out of that method would stay 0 in the copy.
         */
        ColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this info without losing the subclass index fields, by going
         * through the copy constructor above.
         */
        @Override
        protected final io.realm.internal.ColumnInfo copy(boolean mutable) {
            return new ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.classIdIndex = src.classIdIndex;
            dst.classNameIndex = src.classNameIndex;
            dst.isClassRoomSetupIndex = src.isClassRoomSetupIndex;
            dst.subjectsIndex = src.subjectsIndex;
            dst.subjects2Index = src.subjects2Index;
            dst.classTeachersIndex = src.classTeachersIndex;
            dst.rollNoIndex = src.rollNoIndex;
            dst.rightsIndex = src.rightsIndex;
            dst.standardIdIndex = src.standardIdIndex;
        }
    }

    /**
     * Column indices for this object's table, assigned only in realm$injectObjectContext; every
     * getter and setter reads it, so it is null and unusable before that call.
     */
    private ColumnInfo columnInfo;
    /**
     * Realm, row, construction flag, default-value flag and exclude list for this object; null
     * until realm$injectObjectContext runs, and every accessor dereferences it without a null
     * check.
     */
    private ProxyState<ClassRecord> proxyState;
    /**
     * Lazily built list wrappers for the three link columns, created on the first get and then
     * reused; the list setters write to the row's link list directly and leave these caches as
     * they are.
     */
    private RealmList<SectionRecord> subjects;
    private RealmList<SectionRecord> subjects2;
    private RealmList<ClassMember> classTeachers;

    /**
     * Stored column names in table order, wrapped unmodifiable when the class loads so the shared
     * list cannot be changed through this reference.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("class_id");
        fieldNames.add("class_name");
        fieldNames.add("isClassRoomSetup");
        fieldNames.add("subjects");
        fieldNames.add("subjects2");
        fieldNames.add("class_teachers");
        fieldNames.add("roll_no");
        fieldNames.add("rights");
        fieldNames.add("standard_id");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Calls into proxyState, so it depends on realm$injectObjectContext having filled that field
     * first; marking construction finished moves every setter from the default-value branch to the
     * checked row write.
     */
    OfflineClassroomResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps the first context when the method runs again, so a later call on
        // the same thread cannot swap this object's realm or row.
        if (this.proxyState != null)  return;

        // realm, row and column info come from the thread's current object context
        final BaseRealm.RealmObjectContext configHolder = BaseRealm.objectContext.get();
        // The cast assumes the context carries this class's ColumnInfo; any other subclass would
        // throw ClassCastException here.
        this.columnInfo = (ColumnInfo) configHolder.getColumnInfo();
        this.proxyState = new ProxyState<ClassRecord>(this);
        proxyState.setRealm$realm(configHolder.getRealm());
        proxyState.setRow$realm(configHolder.getRow());
        // acceptDefaultValue and excludeFields matter only while construction is unfinished; after
        // setConstructionFinished the setters ignore both.
        proxyState.setAcceptDefaultValue$realm(configHolder.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(configHolder.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$class_id() {
        // Every read starts with checkIfValid so that a Realm that can no longer be used fails at
        // once instead of reading the row.
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits; for example, a stored
        // 4294967297 (2^32 + 1) reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.classIdIndex);
    }

    @Override
    public void realmSet$class_id(int value) {
        // The first branch writes through the table at this row's index and does nothing when
        // proxyState.getAcceptDefaultValue$realm() is false. The second branch calls proxyState.getRealm$realm().checkIfValid() before writing
        // straight to the row. Every setter below follows this pattern.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // The last argument, true, passes this write as a default value. It also goes through
            // the table with the row's index, not through the row object used after construction.
            proxyState.getRow$realm().getTable().setLong(columnInfo.classIdIndex, proxyState.getRow$realm().getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.classIdIndex, value);
        }
    }

    @Override
    public String realmGet$class_name() {
        // May return null, because validateTable requires the class_name column to be nullable.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.classNameIndex);
    }

    @Override
    public void realmSet$class_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // A null value goes through setNull instead of setString, which the nullable column
            // allows; the same split is used in both branches and in the roll_no and rights
            // setters.
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.classNameIndex, proxyState.getRow$realm().getIndex(), true);
            } else {
                proxyState.getRow$realm().getTable().setString(columnInfo.classNameIndex, proxyState.getRow$realm().getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.classNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.classNameIndex, value);
            }
        }
    }

    @Override
    public boolean realmGet$isClassRoomSetup() {
        proxyState.getRealm$realm().checkIfValid();
        // The boolean column is required to be non-nullable by validateTable, so the getter always
        // has a stored value to read.
        return proxyState.getRow$realm().getBoolean(columnInfo.isClassRoomSetupIndex);
    }

    @Override
    public void realmSet$isClassRoomSetup(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            proxyState.getRow$realm().getTable().setBoolean(columnInfo.isClassRoomSetupIndex, proxyState.getRow$realm().getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isClassRoomSetupIndex, value);
        }
    }

    @Override
    public RealmList<SectionRecord> realmGet$subjects() {
        // The validity check runs before the cache test, so even a cached list is never returned
        // from a Realm that is no longer usable.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subjects != null) {
            return subjects;
        } else {
            // Fetches the row's link list for the subjects column; the RealmList built from it
            // reads and writes that stored list rather than holding copies.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.subjectsIndex);
            subjects = new RealmList<SectionRecord>(SectionRecord.class, linkView, proxyState.getRealm$realm());
            return subjects;
        }
    }

    @Override
    public void realmSet$subjects(RealmList<SectionRecord> value) {
        // During construction, an unmanaged list is rebuilt first: null and already managed
        // elements stay as they are, and unmanaged ones are replaced by their copyToRealm result.
        // After that, both branches share the tail that clears the link list and links the new
        // elements.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // When this field's name is in proxyState.getExcludeFields$realm(), the call returns without touching the
            // list. createOrUpdateUsingJsonObject puts "subjects", "subjects2" and
            // "class_teachers" in its exclude list when the JSON has them.
            if (proxyState.getExcludeFields$realm().contains("subjects")) {
                return;
            }
            // Example: an unmanaged list [a, b], where a is managed and b is not, becomes [a, copy
            // of b] before the linking loop below runs.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<SectionRecord> original = value;
                value = new RealmList<SectionRecord>();
                for (SectionRecord item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Outside construction only this check comes before the write. An unmanaged list is not
        // copied on this path, so each of its elements must already be managed or the loop below
        // throws.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.subjectsIndex);
        // The list is cleared before the null test, so passing null leaves the relation empty
        // instead of unchanged.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are linked one by one in list order; putting the same object in value twice
        // links its row twice.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            RealmObjectProxy linkedObjectProxy = (RealmObjectProxy) linkedObject;
            // Realm instances are compared by reference, so an object managed by another instance,
            // even one opened on the same file, is rejected here.
            if (linkedObjectProxy.realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index goes into the link list; the stored relation refers to
            // rows, not to Java objects.
            links.add(linkedObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public RealmList<SectionRecord> realmGet$subjects2() {
        // Same caching as realmGet$subjects, but for the separate subjects2 column; the two lists
        // target the same table but are stored apart, so one subject row can be in both.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subjects2 != null) {
            return subjects2;
        } else {
            // Takes the link list of subjects2Index; mixing this up with subjectsIndex would make
            // both getters return the same stored list.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.subjects2Index);
            subjects2 = new RealmList<SectionRecord>(SectionRecord.class, linkView, proxyState.getRealm$realm());
            return subjects2;
        }
    }

    @Override
    public void realmSet$subjects2(RealmList<SectionRecord> value) {
        // Follows the same steps as realmSet$subjects for the subjects2 column, including the skip
        // when "subjects2" is in the exclude list during construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("subjects2")) {
                return;
            }
            // Unmanaged elements are copied into the Realm with copyToRealm, while managed and
            // null ones are kept as they are.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<SectionRecord> original = value;
                value = new RealmList<SectionRecord>();
                for (SectionRecord item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The validity check and the clear-then-relink tail run for both the construction and the
        // normal path.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.subjects2Index);
        // Clearing first means passing null or an empty list both leave subjects2 with no links.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be managed, valid and owned by this same Realm instance, or
        // IllegalArgumentException is thrown.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            RealmObjectProxy linkedObjectProxy = (RealmObjectProxy) linkedObject;
            if (linkedObjectProxy.realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public RealmList<ClassMember> realmGet$class_teachers() {
        // Lazily wraps the class_teachers link list, whose elements are OfflineClassTeachers rows
        // typed as ClassMember.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (classTeachers != null) {
            return classTeachers;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.classTeachersIndex);
            classTeachers = new RealmList<ClassMember>(ClassMember.class, linkView, proxyState.getRealm$realm());
            return classTeachers;
        }
    }

    /**
     * Same steps as realmSet$subjects but with ClassMember elements and the class_teachers exclude
     * key; unmanaged teachers are copied with copyToRealm only during construction.
     */
    @Override
    public void realmSet$class_teachers(RealmList<ClassMember> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("class_teachers")) {
                return;
            }
            // A managed list is used as it is; only an unmanaged one is rebuilt with copied
            // elements.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<ClassMember> original = value;
                value = new RealmList<ClassMember>();
                for (ClassMember item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the list is replaced: the existing links are cleared and the new elements are
        // added by row index in order.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.classTeachersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // An unmanaged element reaching this point, for example one passed after construction,
            // throws here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            RealmObjectProxy linkedObjectProxy = (RealmObjectProxy) linkedObject;
            // The ownership test compares Realm instances by reference, like the other two list
            // setters.
            if (linkedObjectProxy.realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public String realmGet$roll_no() {
        // Returns null when the nullable roll_no column holds null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rollNoIndex);
    }

    @Override
    public void realmSet$roll_no(String value) {
        // Same null-aware write as realmSet$class_name, targeting rollNoIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.rollNoIndex, proxyState.getRow$realm().getIndex(), true);
            } else {
                proxyState.getRow$realm().getTable().setString(columnInfo.rollNoIndex, proxyState.getRow$realm().getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rollNoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.rollNoIndex, value);
            }
        }
    }

    @Override
    public String realmGet$rights() {
        // Returns null when the nullable rights column holds null.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rightsIndex);
    }

    @Override
    public void realmSet$rights(String value) {
        // Same null-aware write as realmSet$class_name, targeting rightsIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.rightsIndex, proxyState.getRow$realm().getIndex(), true);
            } else {
                proxyState.getRow$realm().getTable().setString(columnInfo.rightsIndex, proxyState.getRow$realm().getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rightsIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.rightsIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$standard_id() {
        proxyState.getRealm$realm().checkIfValid();
        // Like class_id, the stored long is narrowed to int, so only values in the int range come
        // back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.standardIdIndex);
    }

    @Override
    public void realmSet$standard_id(int value) {
        // Same two-branch write as realmSet$class_id, targeting standardIdIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            proxyState.getRow$realm().getTable().setLong(columnInfo.standardIdIndex, proxyState.getRow$realm().getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.standardIdIndex, value);
        }
    }

    /**
     * Returns the existing OfflineClassroomResponse schema when there is one. Otherwise it adds
     * the nine fields in table order, creating the OfflineSubjectResponse or OfflineClassTeachers
     * table before any LIST field that points at it, because realmSchema.get must find the target.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("OfflineClassroomResponse")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("OfflineClassroomResponse");
            // The last flag is true only for the int and boolean fields and false for the strings,
            // which lines up with the non-nullable and nullable columns that validateTable
            // expects.
            realmObjectSchema.add("class_id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("class_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("isClassRoomSetup", RealmFieldType.BOOLEAN, false, false, true);
            if (!realmSchema.contains("OfflineSubjectResponse")) {
                OfflineSubjectResponseRealmProxy.createTable(realmSchema);
            }
            // The subjects link target is looked up by schema name right after making sure that
            // schema exists.
            realmObjectSchema.add("subjects", RealmFieldType.LIST, realmSchema.get("OfflineSubjectResponse"));
            if (!realmSchema.contains("OfflineSubjectResponse")) {
                OfflineSubjectResponseRealmProxy.createTable(realmSchema);
            }
            realmObjectSchema.add("subjects2", RealmFieldType.LIST, realmSchema.get("OfflineSubjectResponse"));
            if (!realmSchema.contains("OfflineClassTeachers")) {
                OfflineClassTeachersRealmProxy.createTable(realmSchema);
            }
            // class_teachers links to the OfflineClassTeachers schema, created just above if it
            // was missing.
            realmObjectSchema.add("class_teachers", RealmFieldType.LIST, realmSchema.get("OfflineClassTeachers"));
            realmObjectSchema.add("roll_no", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("rights", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("standard_id", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.get("OfflineClassroomResponse");
    }

    /**
     * Checks the stored table against this class and returns its column indices, throwing
     * RealmMigrationNeededException at the first mismatch. The order of checks is: table present,
     * column count, no primary key, then for each field its presence, type, and nullability or
     * link target.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_OfflineClassroomResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'OfflineClassroomResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_OfflineClassroomResponse");
        final long columnCount = table.getColumnCount();
        // Fewer than 9 columns always fails. With 10 columns and allowExtraColumns true, only a
        // warning is logged and the field checks go on; with allowExtraColumns false, it throws.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Maps each column name to its type so the checks below find fields by name, whatever
        // their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because nullability and link targets are read through
        // its indices.
        final ColumnInfo columnInfo = new ColumnInfo(sharedRealm, table);

        // Any primary key on the table fails, since this class declares none.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        if (!columnTypes.containsKey("class_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'class_id' in existing Realm file.");
        }
        // The int and boolean fields must sit in non-nullable columns, while the string fields
        // below must be nullable; a mismatch in either direction throws.
        if (table.isColumnNullable(columnInfo.classIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'class_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_name' is required. Either set @Required to field 'class_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isClassRoomSetup")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isClassRoomSetup' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isClassRoomSetup") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isClassRoomSetup' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isClassRoomSetupIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isClassRoomSetup' does support null values in the existing Realm file. Use corresponding boxed type for field 'isClassRoomSetup' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subjects")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subjects'");
        }
        if (columnTypes.get("subjects") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineSubjectResponse' for field 'subjects'");
        }
        // For a LIST field, the target table must also exist and match the expected schema.
        if (!sharedRealm.hasTable("class_OfflineSubjectResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineSubjectResponse' for field 'subjects'");
        }
        Table subjectsTable = sharedRealm.getTable("class_OfflineSubjectResponse");
        // Compares the column's actual link target with the class_OfflineSubjectResponse table; a
        // list pointing at some other table fails here.
        if (!table.getLinkTarget(columnInfo.subjectsIndex).hasSameSchema(subjectsTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'subjects': '" + table.getLinkTarget(columnInfo.subjectsIndex).getName() + "' expected - was '" + subjectsTable.getName() + "'");
        }
        if (!columnTypes.containsKey("subjects2")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subjects2'");
        }
        if (columnTypes.get("subjects2") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineSubjectResponse' for field 'subjects2'");
        }
        // subjects2 repeats the same checks against the same target table as subjects.
        if (!sharedRealm.hasTable("class_OfflineSubjectResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineSubjectResponse' for field 'subjects2'");
        }
        Table subjects2Table = sharedRealm.getTable("class_OfflineSubjectResponse");
        if (!table.getLinkTarget(columnInfo.subjects2Index).hasSameSchema(subjects2Table)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'subjects2': '" + table.getLinkTarget(columnInfo.subjects2Index).getName() + "' expected - was '" + subjects2Table.getName() + "'");
        }
        if (!columnTypes.containsKey("class_teachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_teachers'");
        }
        if (columnTypes.get("class_teachers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OfflineClassTeachers' for field 'class_teachers'");
        }
        // class_teachers must link to class_OfflineClassTeachers, checked the same way.
        if (!sharedRealm.hasTable("class_OfflineClassTeachers")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OfflineClassTeachers' for field 'class_teachers'");
        }
        Table classTeachersTable = sharedRealm.getTable("class_OfflineClassTeachers");
        if (!table.getLinkTarget(columnInfo.classTeachersIndex).hasSameSchema(classTeachersTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'class_teachers': '" + table.getLinkTarget(columnInfo.classTeachersIndex).getName() + "' expected - was '" + classTeachersTable.getName() + "'");
        }
        if (!columnTypes.containsKey("roll_no")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'roll_no' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("roll_no") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'roll_no' in existing Realm file.");
        }
        // roll_no has to be a nullable string column, like class_name.
        if (!table.isColumnNullable(columnInfo.rollNoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'roll_no' is required. Either set @Required to field 'roll_no' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rights")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'rights' in existing Realm file.");
        }
        // rights has to be a nullable string column as well.
        if (!table.isColumnNullable(columnInfo.rightsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rights' is required. Either set @Required to field 'rights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("standard_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'standard_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("standard_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'standard_id' in existing Realm file.");
        }
        // standard_id has to be a non-nullable integer column, like class_id.
        if (table.isColumnNullable(columnInfo.standardIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'standard_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'standard_id' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passed; the returned indices are what the proxies use
        // through realm$injectObjectContext.
        return columnInfo;
    }

    public static String getTableName() {
        // The stored table name is "class_" followed by the schema name, the same string that
        // validateTable opens.
        return "class_OfflineClassroomResponse";
    }

    /**
     * Always creates a new object and sets only the keys present in json. The update flag only
     * goes on to the nested subject and teacher calls and is not used for this object itself.
     */
    @SuppressWarnings("cast")
    public static ClassRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A list key that is present, even with a null value, goes into excludeFields, so the list
        // setters skip any list value assigned during construction before the JSON fills it.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("subjects")) {
            excludeFields.add("subjects");
        }
        if (json.has("subjects2")) {
            excludeFields.add("subjects2");
        }
        if (json.has("class_teachers")) {
            excludeFields.add("class_teachers");
        }
        // true lets values assigned during construction be written to the row, except for lists
        // named in excludeFields.
        ClassRecord obj = realm.createObjectInternal(ClassRecord.class, true, excludeFields);

        // An absent key leaves the field at whatever construction wrote, and an explicit null on
        // this int throws IllegalArgumentException.
        if (json.has("class_id")) {
            if (json.isNull("class_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'class_id' to null.");
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$class_id((int) json.getInt("class_id"));
            }
        }
        // An explicit null on a string key stores null, which the nullable column accepts.
        if (json.has("class_name")) {
            if (json.isNull("class_name")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$class_name(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$class_name((String) json.getString("class_name"));
            }
        }
        // An explicit null on the boolean throws, like the int fields.
        if (json.has("isClassRoomSetup")) {
            if (json.isNull("isClassRoomSetup")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isClassRoomSetup' to null.");
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$isClassRoomSetup((boolean) json.getBoolean("isClassRoomSetup"));
            }
        }
        // A null value empties the list through the setter. An array clears the list and adds one
        // nested object per element in array order, so a two-element array yields two links. Any
        // other value makes getJSONArray throw JSONException.
        if (json.has("subjects")) {
            if (json.isNull("subjects")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$subjects(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmGet$subjects().clear();
                // The array is read once; each element must be a JSON object, or getJSONObject
                // throws.
                JSONArray array = json.getJSONArray("subjects");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is built by the subject proxy with the same realm and update
                    // flag.
                    SectionRecord item = OfflineSubjectResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((OfflineClassroomResponseRealmInterface) obj).realmGet$subjects().add(item);
                }
            }
        }
        // Same handling as subjects, written to the separate subjects2 list.
        if (json.has("subjects2")) {
            if (json.isNull("subjects2")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$subjects2(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmGet$subjects2().clear();
                JSONArray array = json.getJSONArray("subjects2");
                for (int i = 0; i < array.length(); i++) {
                    SectionRecord item = OfflineSubjectResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((OfflineClassroomResponseRealmInterface) obj).realmGet$subjects2().add(item);
                }
            }
        }
        // Same handling for teachers, built by the OfflineClassTeachers proxy.
        if (json.has("class_teachers")) {
            if (json.isNull("class_teachers")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$class_teachers(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmGet$class_teachers().clear();
                JSONArray array = json.getJSONArray("class_teachers");
                for (int i = 0; i < array.length(); i++) {
                    // The nested call gets the same update flag that this method otherwise
                    // ignores.
                    ClassMember item = OfflineClassTeachersRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((OfflineClassroomResponseRealmInterface) obj).realmGet$class_teachers().add(item);
                }
            }
        }
        // roll_no follows the nullable string pattern of class_name.
        if (json.has("roll_no")) {
            if (json.isNull("roll_no")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$roll_no(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$roll_no((String) json.getString("roll_no"));
            }
        }
        // rights follows the same nullable string pattern.
        if (json.has("rights")) {
            if (json.isNull("rights")) {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$rights(null);
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$rights((String) json.getString("rights"));
            }
        }
        // An explicit null on standard_id throws, like class_id.
        if (json.has("standard_id")) {
            if (json.isNull("standard_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'standard_id' to null.");
            } else {
                ((OfflineClassroomResponseRealmInterface) obj).realmSet$standard_id((int) json.getInt("standard_id"));
            }
        }
        // Returns the managed object created above, filled only with the keys the JSON contained.
        return obj;
    }

    /**
     * Rejects objects managed on another thread, then returns the argument itself if it is already
     * managed by a Realm at the same path. Next it returns a copy already made in this call tree,
     * and otherwise makes a new copy.
     */
    public static ClassRecord copyOrUpdate(Realm realm, ClassRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Comparing threadId makes a managed object from another thread throw instead of being
        // read off its thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The match is by path, so an object managed by another instance of the same file on this
        // thread is returned without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext configHolder = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so the same source reached twice in one call
        // tree maps to one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ClassRecord) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Copies newObject into a new row through the proxy setters and returns that row's proxy. The
     * cache is checked first, so a source copied earlier in the same call tree is not copied
     * again.
     */
    public static ClassRecord copy(Realm realm, ClassRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ClassRecord) realmObject;
        } else {
            // false means values assigned during construction are not written, since every field
            // is set explicitly below.
            ClassRecord realmObject1 = realm.createObjectInternal(ClassRecord.class, false, Collections.<String>emptyList());
            // The new row is registered before the lists are copied, so any later lookup of
            // newObject in this call tree gets this copy.
            cache.put(newObject, (RealmObjectProxy) realmObject1);
            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$class_id(((OfflineClassroomResponseRealmInterface) newObject).realmGet$class_id());
            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$class_name(((OfflineClassroomResponseRealmInterface) newObject).realmGet$class_name());
            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$isClassRoomSetup(((OfflineClassroomResponseRealmInterface) newObject).realmGet$isClassRoomSetup());

            // Each list element is looked up in cache first; a hit reuses that copy, and a miss
            // goes through the subject proxy's copyOrUpdate with the same cache.
            RealmList<SectionRecord> subjectsList = ((OfflineClassroomResponseRealmInterface) newObject).realmGet$subjects();
            if (subjectsList != null) {
                RealmList<SectionRecord> subjectsRealmList = ((OfflineClassroomResponseRealmInterface) realmObject1).realmGet$subjects();
                // Elements are appended in source order, so the copied list keeps the original
                // order and any repeats.
                for (int i = 0; i < subjectsList.size(); i++) {
                    SectionRecord subjectsItem = subjectsList.get(i);
                    SectionRecord cachesubjects = (SectionRecord) cache.get(subjectsItem);
                    if (cachesubjects != null) {
                        subjectsRealmList.add((SectionRecord) cachesubjects);
                    } else {
                        subjectsRealmList.add(OfflineSubjectResponseRealmProxy.copyOrUpdate(realm, ((RealmList<SectionRecord>)subjectsList).get(i), update, cache));
                    }
                }
            }

            // Same per-element copy for subjects2, sharing the cache with subjects so an item in
            // both lists is looked up in the same map.
            RealmList<SectionRecord> subjects2List = ((OfflineClassroomResponseRealmInterface) newObject).realmGet$subjects2();
            if (subjects2List != null) {
                RealmList<SectionRecord> subjects2RealmList = ((OfflineClassroomResponseRealmInterface) realmObject1).realmGet$subjects2();
                for (int i = 0; i < subjects2List.size(); i++) {
                    SectionRecord subjects2Item = subjects2List.get(i);
                    SectionRecord cachesubjects2 = (SectionRecord) cache.get(subjects2Item);
                    if (cachesubjects2 != null) {
                        subjects2RealmList.add((SectionRecord) cachesubjects2);
                    } else {
                        subjects2RealmList.add(OfflineSubjectResponseRealmProxy.copyOrUpdate(realm, ((RealmList<SectionRecord>)subjects2List).get(i), update, cache));
                    }
                }
            }

            // Same per-element copy for teachers through the OfflineClassTeachers proxy.
            RealmList<ClassMember> class_teachersList = ((OfflineClassroomResponseRealmInterface) newObject).realmGet$class_teachers();
            if (class_teachersList != null) {
                RealmList<ClassMember> class_teachersRealmList = ((OfflineClassroomResponseRealmInterface) realmObject1).realmGet$class_teachers();
                for (int i = 0; i < class_teachersList.size(); i++) {
                    ClassMember class_teachersItem = class_teachersList.get(i);
                    ClassMember cacheclass_teachers = (ClassMember) cache.get(class_teachersItem);
                    if (cacheclass_teachers != null) {
                        class_teachersRealmList.add((ClassMember) cacheclass_teachers);
                    } else {
                        class_teachersRealmList.add(OfflineClassTeachersRealmProxy.copyOrUpdate(realm, ((RealmList<ClassMember>)class_teachersList).get(i), update, cache));
                    }
                }
            }

            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$roll_no(((OfflineClassroomResponseRealmInterface) newObject).realmGet$roll_no());
            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$rights(((OfflineClassroomResponseRealmInterface) newObject).realmGet$rights());
            ((OfflineClassroomResponseRealmInterface) realmObject1).realmSet$standard_id(((OfflineClassroomResponseRealmInterface) newObject).realmGet$standard_id());
            // The scalar fields after the lists are set on the same new row before it is returned.
            return realmObject1;
        }
    }

    /**
     * Writes object straight into a new native row through Table and LinkView calls, bypassing the
     * proxy setters, and returns its row index. An object already managed by a Realm at the same
     * path is not written again; its existing index is returned instead.
     */
    public static long insert(Realm realm, ClassRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ClassRecord.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from the Realm's schema, not from the object, because object may be
        // unmanaged.
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(ClassRecord.class);
        // The row is created and cached before any list is filled, so cache already maps object to
        // this row while the list items are inserted.
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        // The final false passes these writes as normal values, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.classIdIndex, rowIndex, ((OfflineClassroomResponseRealmInterface)object).realmGet$class_id(), false);
        String realmGet$class_name = ((OfflineClassroomResponseRealmInterface)object).realmGet$class_name();
        if (realmGet$class_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classNameIndex, rowIndex, realmGet$class_name, false);
        } else {
            // A null string is written as null, which the nullable column allows.
            Table.nativeSetNull(tableNativePtr, columnInfo.classNameIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isClassRoomSetupIndex, rowIndex, ((OfflineClassroomResponseRealmInterface)object).realmGet$isClassRoomSetup(), false);

        // The new row's link list is cleared and then filled with row indices. A cached index is
        // used for an item seen earlier in this call tree; otherwise the item is inserted now and
        // the returned index is used.
        long subjectsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.subjectsIndex, rowIndex);
        LinkView.nativeClear(subjectsNativeLinkViewPtr);
        RealmList<SectionRecord> subjectsList = ((OfflineClassroomResponseRealmInterface)object).realmGet$subjects();
        if (subjectsList != null) {
            for (SectionRecord subjectsItem : subjectsList) {
                Long cacheItemIndexsubjects = cache.get(subjectsItem);
                // A null cache entry means this item has no row yet from this call tree, so it is
                // inserted through the subject proxy.
                if (cacheItemIndexsubjects == null) {
                    cacheItemIndexsubjects = OfflineSubjectResponseRealmProxy.insert(realm, subjectsItem, cache);
                }
                LinkView.nativeAdd(subjectsNativeLinkViewPtr, cacheItemIndexsubjects);
            }
        }

        // Same steps for subjects2, sharing one cache with subjects.
        long subjects2NativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.subjects2Index, rowIndex);
        LinkView.nativeClear(subjects2NativeLinkViewPtr);
        RealmList<SectionRecord> subjects2List = ((OfflineClassroomResponseRealmInterface)object).realmGet$subjects2();
        if (subjects2List != null) {
            for (SectionRecord subjects2Item : subjects2List) {
                Long cacheItemIndexsubjects2 = cache.get(subjects2Item);
                if (cacheItemIndexsubjects2 == null) {
                    cacheItemIndexsubjects2 = OfflineSubjectResponseRealmProxy.insert(realm, subjects2Item, cache);
                }
                LinkView.nativeAdd(subjects2NativeLinkViewPtr, cacheItemIndexsubjects2);
            }
        }

        // Same steps for teachers, inserted through the OfflineClassTeachers proxy.
        long class_teachersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.classTeachersIndex, rowIndex);
        LinkView.nativeClear(class_teachersNativeLinkViewPtr);
        RealmList<ClassMember> class_teachersList = ((OfflineClassroomResponseRealmInterface)object).realmGet$class_teachers();
        if (class_teachersList != null) {
            for (ClassMember class_teachersItem : class_teachersList) {
                Long cacheItemIndexclass_teachers = cache.get(class_teachersItem);
                if (cacheItemIndexclass_teachers == null) {
                    cacheItemIndexclass_teachers = OfflineClassTeachersRealmProxy.insert(realm, class_teachersItem, cache);
                }
                LinkView.nativeAdd(class_teachersNativeLinkViewPtr, cacheItemIndexclass_teachers);
            }
        }

        // The string fields are written after the lists, each as a string or as null.
        String realmGet$roll_no = ((OfflineClassroomResponseRealmInterface)object).realmGet$roll_no();
        if (realmGet$roll_no != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rollNoIndex, rowIndex, realmGet$roll_no, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rollNoIndex, rowIndex, false);
        }
        String realmGet$rights = ((OfflineClassroomResponseRealmInterface)object).realmGet$rights();
        if (realmGet$rights != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rightsIndex, rowIndex, realmGet$rights, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rightsIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.standardIdIndex, rowIndex, ((OfflineClassroomResponseRealmInterface)object).realmGet$standard_id(), false);
        // The returned index is also what this method returns to callers that find object in cache
        // or already managed.
        return rowIndex;
    }

    /**
     * Prints every field, showing only the size of each list. For example, three subjects show as
     * {subjects:RealmList<OfflineSubjectResponse>[3]}.
     */
    @Override
    public String toString() {
        // An object that is no longer valid prints "Invalid object" without reading any column,
        // since the getters would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OfflineClassroomResponse = proxy[");
        stringBuilder.append("{class_id:");
        stringBuilder.append(realmGet$class_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_name:");
        // Null strings are printed as the text null.
        stringBuilder.append(realmGet$class_name() != null ? realmGet$class_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isClassRoomSetup:");
        stringBuilder.append(realmGet$isClassRoomSetup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjects:");
        stringBuilder.append("RealmList<OfflineSubjectResponse>[").append(realmGet$subjects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subjects2:");
        stringBuilder.append("RealmList<OfflineSubjectResponse>[").append(realmGet$subjects2().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_teachers:");
        stringBuilder.append("RealmList<OfflineClassTeachers>[").append(realmGet$class_teachers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roll_no:");
        stringBuilder.append(realmGet$roll_no() != null ? realmGet$roll_no() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rights:");
        stringBuilder.append(realmGet$rights() != null ? realmGet$rights() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{standard_id:");
        stringBuilder.append(realmGet$standard_id());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state; the list setters, copyOrUpdate and insert read it on other
     * objects to get their Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the stored row, not the field values, so two proxies of the same row
     * hash the same.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts from 17 and folds in path, table name and row index, each multiplied by 31.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to 32 bits by xor-ing its two halves; for example, index 5 adds
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share class, Realm path, table name and row index, the same
     * three values hashCode uses; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared exactly, so a subclass instance is never equal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        OfflineClassroomResponseRealmProxy aClassRecord = (OfflineClassroomResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aClassRecord.proxyState.getRealm$realm().getPath();
        // Paths are compared with null on both sides counting as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aClassRecord.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path and table but a different row index means a different stored object.
        if (proxyState.getRow$realm().getIndex() != aClassRecord.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
