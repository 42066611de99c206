/*
 * Maps the ExamStudentRecord model onto a Realm table named class_ExamSubmitObj with twenty
 * columns: seventeen nullable strings, two booleans and one integer. ExamSubmitObjColumnInfo
 * resolves each column name to an index once. Each getter and setter then reads or writes the
 * current row through those indexes, which works only after realm$injectObjectContext has filled
 * columnInfo and proxyState. The static methods manage the table: createTable declares the schema,
 * validateTable checks a stored table against it and returns fresh column info, and
 * createOrUpdateFromJson, copyOrUpdate, copy and insert move data from JSON or from plain objects
 * into rows. hashCode and equals identify a proxy by realm path, table name and row index, not by
 * field values.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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
 * Extends the model class so a row-backed proxy can be used wherever an ExamStudentRecord is
 * expected, with each accessor going to the row. The static copy and insert methods call accessors
 * through ExamSubmitObjRealmProxyInterface casts on both source and target, so any object passed
 * to them must implement that interface or the cast throws ClassCastException.
 */
public class ExamSubmitObjRealmProxy extends com.meltavia.calenderModule.Exam.ExamStudentRecord
    implements RealmObjectProxy, ExamSubmitObjRealmProxyInterface {

    /**
     * Holds the column index of each of the twenty fields in one table, so accessors never look a
     * column up by name. Fields whose names end in Index are ordinary column indexes like the
     * others; only the naming differs.
     */
    static final class ExamSubmitObjColumnInfo extends ColumnInfo {
        /**
         * Each long below holds the value addColumnDetails returned for the column named in the
         * first constructor, and is what every getter and setter passes to the row.
         */
        long totalMarks;
        long yearId;
        long examName;
        long facultyId;
        long examTime;
        long examDate;
        long classId;
        long departmentId;
        long iId;
        long userId;
        long timestampKey;
        long sendSms;
        long isFromExamSchedulerIndex;
        long examSchedulerExamIdIndex;
        long examIdIndex;
        long isEditIndex;
        long subjectId;
        long sendSmsParent;
        long sendSmsNon;
        long data;

        /**
         * Resolves all twenty columns against the given table. The count passed to super matches
         * the twenty addColumnDetails calls, and the same twenty names appear in FIELD_NAMES,
         * createTable, validateTable and toString, so adding or renaming a field means changing
         * each of those lists in step.
         */
        ExamSubmitObjColumnInfo(SharedRealm realm, Table table) {
            super(20);
            this.totalMarks = addColumnDetails(table, "total_marks", RealmFieldType.STRING);
            this.yearId = addColumnDetails(table, "year_id", RealmFieldType.STRING);
            this.examName = addColumnDetails(table, "exam_name", RealmFieldType.STRING);
            this.facultyId = addColumnDetails(table, "faculty_id", RealmFieldType.STRING);
            this.examTime = addColumnDetails(table, "exam_time", RealmFieldType.STRING);
            this.examDate = addColumnDetails(table, "exam_date", RealmFieldType.STRING);
            this.classId = addColumnDetails(table, "class_id", RealmFieldType.STRING);
            this.departmentId = addColumnDetails(table, "department_id", RealmFieldType.STRING);
            this.iId = addColumnDetails(table, "i_id", RealmFieldType.STRING);
            this.userId = addColumnDetails(table, "user_id", RealmFieldType.STRING);
            this.timestampKey = addColumnDetails(table, "timestamp_key", RealmFieldType.STRING);
            this.sendSms = addColumnDetails(table, "send_sms", RealmFieldType.STRING);
            // The three non-string columns: booleans for isFromExamScheduler and isEdit and an
            // integer for examSchedulerExamId. The types given here must agree with the type
            // checks in validateTable and the typed getters further down.
            this.isFromExamSchedulerIndex = addColumnDetails(table, "isFromExamScheduler", RealmFieldType.BOOLEAN);
            this.examSchedulerExamIdIndex = addColumnDetails(table, "examSchedulerExamId", RealmFieldType.INTEGER);
            this.examIdIndex = addColumnDetails(table, "examId", RealmFieldType.STRING);
            this.isEditIndex = addColumnDetails(table, "isEdit", RealmFieldType.BOOLEAN);
            this.subjectId = addColumnDetails(table, "subject_id", RealmFieldType.STRING);
            this.sendSmsParent = addColumnDetails(table, "send_sms_parent", RealmFieldType.STRING);
            this.sendSmsNon = addColumnDetails(table, "send_sms_non", RealmFieldType.STRING);
            this.data = addColumnDetails(table, "data", RealmFieldType.STRING);
        }

        /**
         * Copy constructor. It relies on copy(src, this) to copy every index, so a field added to
         * this class must also be copied there.
         */
        ExamSubmitObjColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new column info holding the same indexes by going through the copy
         * constructor; the mutable flag is handed to the ColumnInfo base unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ExamSubmitObjColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to ExamSubmitObjColumnInfo, so passing any other ColumnInfo
         * subclass throws ClassCastException. All twenty indexes are assigned; an index left out
         * here would keep whatever value the destination already held.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExamSubmitObjColumnInfo src = (ExamSubmitObjColumnInfo) rawSrc;
            final ExamSubmitObjColumnInfo dst = (ExamSubmitObjColumnInfo) rawDst;
            dst.totalMarks = src.totalMarks;
            dst.yearId = src.yearId;
            dst.examName = src.examName;
            dst.facultyId = src.facultyId;
            dst.examTime = src.examTime;
            dst.examDate = src.examDate;
            dst.classId = src.classId;
            dst.departmentId = src.departmentId;
            dst.iId = src.iId;
            dst.userId = src.userId;
            dst.timestampKey = src.timestampKey;
            dst.sendSms = src.sendSms;
            dst.isFromExamSchedulerIndex = src.isFromExamSchedulerIndex;
            dst.examSchedulerExamIdIndex = src.examSchedulerExamIdIndex;
            dst.examIdIndex = src.examIdIndex;
            dst.isEditIndex = src.isEditIndex;
            dst.subjectId = src.subjectId;
            dst.sendSmsParent = src.sendSmsParent;
            dst.sendSmsNon = src.sendSmsNon;
            dst.data = src.data;
        }
    }

    /**
     * Column indexes for this proxy's table, taken from the object context during injection and
     * shared read-only by every accessor.
     */
    private ExamSubmitObjColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row. It is null until realm$injectObjectContext runs, and
     * the accessors, hashCode and equals all dereference it without a null check, so they throw
     * NullPointerException on an uninjected proxy.
     */
    private ProxyState<com.meltavia.calenderModule.Exam.ExamStudentRecord> proxyState;
    /**
     * Column names in the same order as the column info constructor and createTable, wrapped
     * unmodifiable so no caller can alter the list after class initialisation.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("total_marks");
        fieldNames.add("year_id");
        fieldNames.add("exam_name");
        fieldNames.add("faculty_id");
        fieldNames.add("exam_time");
        fieldNames.add("exam_date");
        fieldNames.add("class_id");
        fieldNames.add("department_id");
        fieldNames.add("i_id");
        fieldNames.add("user_id");
        fieldNames.add("timestamp_key");
        fieldNames.add("send_sms");
        fieldNames.add("isFromExamScheduler");
        fieldNames.add("examSchedulerExamId");
        fieldNames.add("examId");
        fieldNames.add("isEdit");
        fieldNames.add("subject_id");
        fieldNames.add("send_sms_parent");
        fieldNames.add("send_sms_non");
        fieldNames.add("data");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends the construction phase, after which setters take the checked branch that calls
     * checkIfValid instead of writing with the true flag. The body dereferences proxyState, so the
     * state must already be set when this constructor body runs.
     */
    ExamSubmitObjRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the realm, row and column info held by BaseRealm.objectContext. The early
     * return makes repeated calls harmless: the first binding is kept and any later context is
     * ignored.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context must already carry this class's column info; if it carries another class's,
        // the cast throws ClassCastException before any state is set.
        final BaseRealm.RealmObjectContext cache = BaseRealm.objectContext.get();
        this.columnInfo = (ExamSubmitObjColumnInfo) cache.getColumnInfo();
        this.proxyState = new ProxyState<com.meltavia.calenderModule.Exam.ExamStudentRecord>(this);
        proxyState.setRealm$realm(cache.getRealm());
        proxyState.setRow$realm(cache.getRow());
        // The accept-default-value flag copied here decides whether setters write anything at all
        // while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(cache.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(cache.getExcludeFields());
    }

    /**
     * Calls checkIfValid on the owning realm before reading, then returns the string cell
     * directly; a null result means the nullable cell holds null.
     */
    @Override
    public String getTotalMarks() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.totalMarks);
    }

    /**
     * Setters take one of two paths. When proxyState.isUnderConstruction() is true they write through row.getTable() at
     * row.getIndex() with a final true flag, and when proxyState.getAcceptDefaultValue$realm() is false the value is dropped
     * silently with no exception. Otherwise they run the same proxyState.getRealm$realm().checkIfValid() step as the
     * getters before writing.
     */
    @Override
    public void setTotalMarks(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            // A null value becomes a null cell instead of an empty string; this relies on the
            // column being nullable, which validateTable enforces for every string column.
            if (value == null) {
                row.getTable().setNull(columnInfo.totalMarks, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.totalMarks, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalMarks);
            } else {
                proxyState.getRow$realm().setString(columnInfo.totalMarks, value);
            }
        }
    }

    /**
     * Returns the year_id cell as stored; the column is nullable, so null means the cell holds
     * null, not that the read failed.
     */
    @Override
    public String getYearId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.yearId);
    }

    /**
     * During construction with the accept-default-value flag false this returns without writing,
     * so the value passed in is lost without notice; after construction every call reaches
     * checkIfValid before writing.
     */
    @Override
    public void setYearId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.yearId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.yearId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.yearId, value);
            }
        }
    }

    /**
     * Reads exam_name through the index cached in columnInfo, so no column-name lookup happens per
     * call.
     */
    @Override
    public String getExamName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.examName);
    }

    /**
     * Null and non-null values take separate calls, setNull or setString, in both paths; an empty
     * string goes through setString and is stored as a string, not as null.
     */
    @Override
    public void setExamName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.examName, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.examName, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.examName);
            } else {
                proxyState.getRow$realm().setString(columnInfo.examName, value);
            }
        }
    }

    /**
     * On a proxy whose realm$injectObjectContext never ran, this throws NullPointerException at
     * the first dereference of proxyState.
     */
    @Override
    public String getFacultyId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.facultyId);
    }

    /**
     * In the construction path the write is addressed by column index and row index on the row's
     * table; after construction it goes through the row object, preceded by the realm check.
     */
    @Override
    public void setFacultyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.facultyId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.facultyId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.facultyId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.facultyId, value);
            }
        }
    }

    /**
     * Returns the stored text exactly as written; no parsing or format check is done, so any
     * conversion to a time is left to the caller.
     */
    @Override
    public String getExamTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.examTime);
    }

    /**
     * Writes any string unchanged; no format is enforced here, so callers decide how the time is
     * encoded and must read it back the same way.
     */
    @Override
    public void setExamTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.examTime, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.examTime, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.examTime);
            } else {
                proxyState.getRow$realm().setString(columnInfo.examTime, value);
            }
        }
    }

    /**
     * Returned as stored; exam_date is a string column, and converting it to a date is left to the
     * caller.
     */
    @Override
    public String getExamDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.examDate);
    }

    /**
     * A null argument clears the cell through setNull rather than storing an empty string, so
     * readers see null, not "".
     */
    @Override
    public void setExamDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.examDate, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.examDate, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.examDate);
            } else {
                proxyState.getRow$realm().setString(columnInfo.examDate, value);
            }
        }
    }

    /**
     * Each getter validates the realm before touching the row, so reading several fields repeats
     * the check once per field.
     */
    @Override
    public String getClassId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.classId);
    }

    /**
     * After construction the validity check runs before the null test, so checkIfValid runs even
     * for a null write, before anything is changed.
     */
    @Override
    public void setClassId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.classId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.classId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.classId, value);
            }
        }
    }

    /**
     * Reads department_id through the cached index; a null return means the nullable cell holds
     * null.
     */
    @Override
    public String getDepartmentId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.departmentId);
    }

    /**
     * Follows the same two-path rule as the other string setters; under construction with the flag
     * false, department_id is left as it was.
     */
    @Override
    public void setDepartmentId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.departmentId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.departmentId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.departmentId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.departmentId, value);
            }
        }
    }

    /**
     * The accessor name and the stored column name differ; lookups by name, in validateTable and
     * in JSON input, must use i_id.
     */
    @Override
    public String getIId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iId);
    }

    /**
     * Writes the i_id column; the JSON key that reaches this setter from createOrUpdateFromJson is
     * also i_id.
     */
    @Override
    public void setIId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iId, value);
            }
        }
    }

    /**
     * Reads user_id from the current row; callers must handle null, since the column is nullable.
     */
    @Override
    public String getUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userId);
    }

    /**
     * A null argument stores null in user_id through setNull or the table's setNull, depending on
     * whether construction has finished.
     */
    @Override
    public void setUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.userId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.userId, value);
            }
        }
    }

    /**
     * Stored as a string column, so the value comes back as text; no numeric conversion happens
     * here.
     */
    @Override
    public String getTimestampKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timestampKey);
    }

    /**
     * Writes timestamp_key as text; a value dropped during construction with the flag false leaves
     * the previous cell untouched.
     */
    @Override
    public void setTimestampKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timestampKey, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.timestampKey, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.timestampKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.timestampKey, value);
            }
        }
    }

    /**
     * Kept as a string column, not a boolean, so the value is whatever text was stored, and null
     * is possible.
     */
    @Override
    public String getSendSms() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sendSms);
    }

    /**
     * Writes send_sms as text; under construction the write is skipped entirely when the
     * accept-default-value flag is false.
     */
    @Override
    public void setSendSms(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sendSms, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sendSms, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sendSms);
            } else {
                proxyState.getRow$realm().setString(columnInfo.sendSms, value);
            }
        }
    }

    /**
     * Reads a non-nullable boolean column; validateTable rejects a nullable one, so there is no
     * null case to convert.
     */
    @Override
    public boolean isFromExamScheduler() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFromExamSchedulerIndex);
    }

    /**
     * Primitive setter, so there is no null branch. The silent drop when proxyState.getAcceptDefaultValue$realm() is false
     * still applies.
     */
    @Override
    public void setIsFromExamScheduler(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFromExamSchedulerIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isFromExamSchedulerIndex, value);
        }
    }

    /**
     * The column holds a long; the cast keeps only the low 32 bits, so a stored 4294967297 would
     * come back as 1. Values written through setExamSchedulerExamId start as int and so survive
     * the round trip unchanged.
     */
    @Override
    public int getExamSchedulerExamId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.examSchedulerExamIdIndex);
    }

    @Override
    public void setExamSchedulerExamId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            // The int widens to long with no loss; for example, -5 is stored as -5 and read back
            // as -5.
            row.getTable().setLong(columnInfo.examSchedulerExamIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.examSchedulerExamIdIndex, value);
        }
    }

    /**
     * Unlike most ids, this column is named examId in camel case; createTable, validateTable, the
     * JSON reader and toString all use that exact spelling.
     */
    @Override
    public String getExamId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.examIdIndex);
    }

    /**
     * A null examId is stored as null, which the nullable string column accepts; the JSON reader
     * passes JSON null straight through to here.
     */
    @Override
    public void setExamId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.examIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.examIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.examIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.examIdIndex, value);
            }
        }
    }

    /**
     * Reads the non-nullable isEdit column; the result is a plain boolean with no null case.
     */
    @Override
    public boolean isEdit() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isEditIndex);
    }

    /**
     * Writes isEdit with the same two paths as the string setters but without a null check; a
     * value given during construction with the flag off is dropped like any other.
     */
    @Override
    public void setIsEdit(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isEditIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isEditIndex, value);
        }
    }

    /**
     * Reads subject_id through the cached index after the realm check.
     */
    @Override
    public String getSubjectId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subjectId);
    }

    /**
     * Null clears subject_id; a non-null value is written as given, with no trimming or
     * validation.
     */
    @Override
    public void setSubjectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectId, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectId, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.subjectId);
            } else {
                proxyState.getRow$realm().setString(columnInfo.subjectId, value);
            }
        }
    }

    /**
     * Text column read as stored; null is possible because the column is nullable.
     */
    @Override
    public String getSendSmsParent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sendSmsParent);
    }

    /**
     * Writes send_sms_parent; both paths separate null from non-null, so passing null never calls
     * setString.
     */
    @Override
    public void setSendSmsParent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sendSmsParent, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sendSmsParent, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sendSmsParent);
            } else {
                proxyState.getRow$realm().setString(columnInfo.sendSmsParent, value);
            }
        }
    }

    /**
     * Reads send_sms_non after the realm check, returning null for a null cell.
     */
    @Override
    public String getSendSmsNon() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sendSmsNon);
    }

    /**
     * Writes send_sms_non under the same rules as the other string setters, including the silent
     * drop during construction when the flag is false.
     */
    @Override
    public void setSendSmsNon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sendSmsNon, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sendSmsNon, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sendSmsNon);
            } else {
                proxyState.getRow$realm().setString(columnInfo.sendSmsNon, value);
            }
        }
    }

    /**
     * The data column is the last of the twenty in every list here: column info, FIELD_NAMES,
     * createTable, validateTable and toString.
     */
    @Override
    public String getData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.data);
    }

    /**
     * Stores the given text in data unchanged; null becomes a null cell.
     */
    @Override
    public void setData(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.data, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.data, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.data);
            } else {
                proxyState.getRow$realm().setString(columnInfo.data, value);
            }
        }
    }

    /**
     * Declares the ExamSubmitObj schema only when it is absent. If a class of that name already
     * exists, its schema is returned as is, with no check that its fields match. The fifth add
     * argument is true only for the boolean and integer fields, the same three that validateTable
     * requires to be non-nullable.
     */
    public static RealmObjectSchema createTable(RealmSchema realmSchema) {
        if (!realmSchema.contains("ExamSubmitObj")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("ExamSubmitObj");
            realmObjectSchema.add("total_marks", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("year_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("exam_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("faculty_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("exam_time", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("exam_date", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("class_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("department_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("i_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("user_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("timestamp_key", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("send_sms", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("isFromExamScheduler", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("examSchedulerExamId", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("examId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("isEdit", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("subject_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("send_sms_parent", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("send_sms_non", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("data", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("ExamSubmitObj");
    }

    /**
     * Checks the stored table against the twenty fields in a fixed order and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns a new column info
     * whose indexes come from the stored table. allowExtraColumns relaxes only the
     * too-many-columns case.
     */
    public static ExamSubmitObjColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_ExamSubmitObj")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ExamSubmitObj' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_ExamSubmitObj");
        final long columnCount = table.getColumnCount();
        // Example: 19 columns always throws; 22 columns logs a warning when allowExtraColumns is
        // true and throws otherwise; exactly 20 skips both branches.
        if (columnCount != 20) {
            if (columnCount < 20) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 20 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.warn("Field count is more than expected - expected 20 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 20 but was " + columnCount);
            }
        }
        // Maps each stored column name to its type so the per-field checks below can test presence
        // and type by name, independent of column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the nullability checks because those call isColumnNullable with the indexes
        // this constructor resolves.
        final ExamSubmitObjColumnInfo columnInfo = new ExamSubmitObjColumnInfo(sharedRealm, table);

        // Any primary key on the stored table is rejected, since this model declares none; the
        // message names the column that holds it.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field gets three checks in order: present, right type, right nullability. String
        // fields must be nullable, so a non-nullable string column throws here even when name and
        // type match.
        if (!columnTypes.containsKey("total_marks")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'total_marks' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("total_marks") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'total_marks' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.totalMarks)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'total_marks' is required. Either set @Required to field 'total_marks' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("year_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'year_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("year_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'year_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.yearId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'year_id' is required. Either set @Required to field 'year_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("exam_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'exam_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("exam_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'exam_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.examName)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'exam_name' is required. Either set @Required to field 'exam_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("faculty_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'faculty_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("faculty_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'faculty_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.facultyId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'faculty_id' is required. Either set @Required to field 'faculty_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("exam_time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'exam_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("exam_time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'exam_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.examTime)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'exam_time' is required. Either set @Required to field 'exam_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("exam_date")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'exam_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("exam_date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'exam_date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.examDate)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'exam_date' is required. Either set @Required to field 'exam_date' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("class_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'class_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("class_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'class_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'class_id' is required. Either set @Required to field 'class_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("department_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'department_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("department_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'department_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.departmentId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'department_id' is required. Either set @Required to field 'department_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("i_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'i_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("i_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'i_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.iId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'i_id' is required. Either set @Required to field 'i_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_id' is required. Either set @Required to field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("timestamp_key")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'timestamp_key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timestamp_key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'timestamp_key' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.timestampKey)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'timestamp_key' is required. Either set @Required to field 'timestamp_key' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("send_sms")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'send_sms' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("send_sms") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'send_sms' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendSms)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'send_sms' is required. Either set @Required to field 'send_sms' or migrate using RealmObjectSchema.setNullable().");
        }
        // First of the primitive fields; from here the type check expects BOOLEAN or INTEGER
        // instead of STRING.
        if (!columnTypes.containsKey("isFromExamScheduler")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isFromExamScheduler' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFromExamScheduler") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isFromExamScheduler' in existing Realm file.");
        }
        // For primitives the nullability test is inverted: a nullable column throws, since a
        // boolean getter has no way to return null.
        if (table.isColumnNullable(columnInfo.isFromExamSchedulerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isFromExamScheduler' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFromExamScheduler' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("examSchedulerExamId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'examSchedulerExamId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("examSchedulerExamId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'examSchedulerExamId' in existing Realm file.");
        }
        // Same inverted rule for the integer column; a nullable examSchedulerExamId would have no
        // int value for a null cell.
        if (table.isColumnNullable(columnInfo.examSchedulerExamIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'examSchedulerExamId' does support null values in the existing Realm file. Use corresponding boxed type for field 'examSchedulerExamId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("examId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'examId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("examId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'examId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.examIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'examId' is required. Either set @Required to field 'examId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isEdit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isEdit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isEdit") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isEdit' in existing Realm file.");
        }
        // isEdit follows the boolean rules: present, BOOLEAN, and not nullable.
        if (table.isColumnNullable(columnInfo.isEditIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isEdit' does support null values in the existing Realm file. Use corresponding boxed type for field 'isEdit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subject_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subjectId)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_id' is required. Either set @Required to field 'subject_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("send_sms_parent")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'send_sms_parent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("send_sms_parent") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'send_sms_parent' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendSmsParent)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'send_sms_parent' is required. Either set @Required to field 'send_sms_parent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("send_sms_non")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'send_sms_non' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("send_sms_non") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'send_sms_non' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendSmsNon)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'send_sms_non' is required. Either set @Required to field 'send_sms_non' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("data")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("data") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'data' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.data)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'data' is required. Either set @Required to field 'data' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all twenty fields passed; the returned indexes reflect the stored
        // table, whatever its column order.
        return columnInfo;
    }

    /**
     * Each call creates one new row through createObjectInternal before any key is read, then
     * copies only the keys present in json. Keys that are absent leave the row's initial values in
     * place.
     */
    public static com.meltavia.calenderModule.Exam.ExamStudentRecord createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // The row exists before parsing, so an exception from a later key, such as a JSONException
        // or a null primitive, leaves a row with only the earlier keys applied.
        com.meltavia.calenderModule.Exam.ExamStudentRecord obj = realm.createObjectInternal(com.meltavia.calenderModule.Exam.ExamStudentRecord.class, true, excludeFields);
        final ExamSubmitObjRealmProxyInterface objProxy = (ExamSubmitObjRealmProxyInterface) obj;
        // Three cases per string key: missing leaves the column as it is, JSON null writes null,
        // and anything else is written through getString. For example, a total_marks key holding
        // null sets null, while an object without that key leaves total_marks untouched.
        if (json.has("total_marks")) {
            if (json.isNull("total_marks")) {
                objProxy.setTotalMarks(null);
            } else {
                objProxy.setTotalMarks((String) json.getString("total_marks"));
            }
        }
        if (json.has("year_id")) {
            if (json.isNull("year_id")) {
                objProxy.setYearId(null);
            } else {
                objProxy.setYearId((String) json.getString("year_id"));
            }
        }
        if (json.has("exam_name")) {
            if (json.isNull("exam_name")) {
                objProxy.setExamName(null);
            } else {
                objProxy.setExamName((String) json.getString("exam_name"));
            }
        }
        if (json.has("faculty_id")) {
            if (json.isNull("faculty_id")) {
                objProxy.setFacultyId(null);
            } else {
                objProxy.setFacultyId((String) json.getString("faculty_id"));
            }
        }
        if (json.has("exam_time")) {
            if (json.isNull("exam_time")) {
                objProxy.setExamTime(null);
            } else {
                objProxy.setExamTime((String) json.getString("exam_time"));
            }
        }
        if (json.has("exam_date")) {
            if (json.isNull("exam_date")) {
                objProxy.setExamDate(null);
            } else {
                objProxy.setExamDate((String) json.getString("exam_date"));
            }
        }
        if (json.has("class_id")) {
            if (json.isNull("class_id")) {
                objProxy.setClassId(null);
            } else {
                objProxy.setClassId((String) json.getString("class_id"));
            }
        }
        if (json.has("department_id")) {
            if (json.isNull("department_id")) {
                objProxy.setDepartmentId(null);
            } else {
                objProxy.setDepartmentId((String) json.getString("department_id"));
            }
        }
        if (json.has("i_id")) {
            if (json.isNull("i_id")) {
                objProxy.setIId(null);
            } else {
                objProxy.setIId((String) json.getString("i_id"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                objProxy.setUserId(null);
            } else {
                objProxy.setUserId((String) json.getString("user_id"));
            }
        }
        if (json.has("timestamp_key")) {
            if (json.isNull("timestamp_key")) {
                objProxy.setTimestampKey(null);
            } else {
                objProxy.setTimestampKey((String) json.getString("timestamp_key"));
            }
        }
        if (json.has("send_sms")) {
            if (json.isNull("send_sms")) {
                objProxy.setSendSms(null);
            } else {
                objProxy.setSendSms((String) json.getString("send_sms"));
            }
        }
        // Primitive fields cannot hold null, so an explicit JSON null throws
        // IllegalArgumentException instead of being written; a missing key is still skipped.
        if (json.has("isFromExamScheduler")) {
            if (json.isNull("isFromExamScheduler")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFromExamScheduler' to null.");
            } else {
                objProxy.setIsFromExamScheduler((boolean) json.getBoolean("isFromExamScheduler"));
            }
        }
        if (json.has("examSchedulerExamId")) {
            if (json.isNull("examSchedulerExamId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'examSchedulerExamId' to null.");
            } else {
                // getInt yields an int, matching the setter's parameter, so no narrowing happens
                // before the value is stored.
                objProxy.setExamSchedulerExamId((int) json.getInt("examSchedulerExamId"));
            }
        }
        if (json.has("examId")) {
            if (json.isNull("examId")) {
                objProxy.setExamId(null);
            } else {
                objProxy.setExamId((String) json.getString("examId"));
            }
        }
        // isEdit follows the same rule as isFromExamScheduler: absent is skipped, null throws,
        // anything else goes through getBoolean.
        if (json.has("isEdit")) {
            if (json.isNull("isEdit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isEdit' to null.");
            } else {
                objProxy.setIsEdit((boolean) json.getBoolean("isEdit"));
            }
        }
        if (json.has("subject_id")) {
            if (json.isNull("subject_id")) {
                objProxy.setSubjectId(null);
            } else {
                objProxy.setSubjectId((String) json.getString("subject_id"));
            }
        }
        if (json.has("send_sms_parent")) {
            if (json.isNull("send_sms_parent")) {
                objProxy.setSendSmsParent(null);
            } else {
                objProxy.setSendSmsParent((String) json.getString("send_sms_parent"));
            }
        }
        if (json.has("send_sms_non")) {
            if (json.isNull("send_sms_non")) {
                objProxy.setSendSmsNon(null);
            } else {
                objProxy.setSendSmsNon((String) json.getString("send_sms_non"));
            }
        }
        if (json.has("data")) {
            if (json.isNull("data")) {
                objProxy.setData(null);
            } else {
                objProxy.setData((String) json.getString("data"));
            }
        }
        return obj;
    }

    /**
     * Decides whether object needs copying at all. A proxy bound to a realm on another thread is
     * rejected; a proxy already in a realm with the same path is returned as is; an object already
     * copied in this operation returns its cached copy; only the rest reach copy.
     */
    public static com.meltavia.calenderModule.Exam.ExamStudentRecord copyOrUpdate(Realm realm, com.meltavia.calenderModule.Exam.ExamStudentRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        boolean alreadyCached = object instanceof RealmObjectProxy;
        if (alreadyCached) {
            RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            // Thread ids are compared only when the source proxy has a realm; a proxy with a null
            // realm skips both checks and falls through to the cache lookup.
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null && cachedProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }

        if (alreadyCached) {
            RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            // An equal path is taken to mean the same file, so the existing managed object is
            // returned without copying. For example, an object managed by a realm at path P,
            // passed with another realm at P, comes back as the same reference.
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null && cachedProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }

        final BaseRealm.RealmObjectContext localCache = BaseRealm.objectContext.get();
        // cache maps source objects to their copies within one operation, so the same source
        // copied twice yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.meltavia.calenderModule.Exam.ExamStudentRecord) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and fills all twenty fields from newObject through its interface getters,
     * returning the new proxy.
     */
    public static com.meltavia.calenderModule.Exam.ExamStudentRecord copy(Realm realm, com.meltavia.calenderModule.Exam.ExamStudentRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy can be called directly, not only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.meltavia.calenderModule.Exam.ExamStudentRecord) cachedRealmObject;
        }

        final List<String> excludeFields = Collections.emptyList();
        com.meltavia.calenderModule.Exam.ExamStudentRecord realmObject = realm.createObjectInternal(com.meltavia.calenderModule.Exam.ExamStudentRecord.class, false, excludeFields);
        // Registered before the fields are copied, so any later lookup of newObject in this cache
        // during the same operation returns this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ExamSubmitObjRealmProxyInterface realmObjectSource = (ExamSubmitObjRealmProxyInterface) newObject;
        ExamSubmitObjRealmProxyInterface realmObjectCopy = (ExamSubmitObjRealmProxyInterface) realmObject;

        // Each field is read from the source and written to the copy in one step; a null string is
        // copied as null. If newObject is itself a proxy, each getter runs checkIfValid on its own
        // realm.
        realmObjectCopy.setTotalMarks(realmObjectSource.getTotalMarks());
        realmObjectCopy.setYearId(realmObjectSource.getYearId());
        realmObjectCopy.setExamName(realmObjectSource.getExamName());
        realmObjectCopy.setFacultyId(realmObjectSource.getFacultyId());
        realmObjectCopy.setExamTime(realmObjectSource.getExamTime());
        realmObjectCopy.setExamDate(realmObjectSource.getExamDate());
        realmObjectCopy.setClassId(realmObjectSource.getClassId());
        realmObjectCopy.setDepartmentId(realmObjectSource.getDepartmentId());
        realmObjectCopy.setIId(realmObjectSource.getIId());
        realmObjectCopy.setUserId(realmObjectSource.getUserId());
        realmObjectCopy.setTimestampKey(realmObjectSource.getTimestampKey());
        realmObjectCopy.setSendSms(realmObjectSource.getSendSms());
        // Primitive values are copied directly; a plain source object yields whatever its getters
        // return, including Java defaults such as false or 0 for fields never set.
        realmObjectCopy.setIsFromExamScheduler(realmObjectSource.isFromExamScheduler());
        realmObjectCopy.setExamSchedulerExamId(realmObjectSource.getExamSchedulerExamId());
        realmObjectCopy.setExamId(realmObjectSource.getExamId());
        realmObjectCopy.setIsEdit(realmObjectSource.isEdit());
        realmObjectCopy.setSubjectId(realmObjectSource.getSubjectId());
        realmObjectCopy.setSendSmsParent(realmObjectSource.getSendSmsParent());
        realmObjectCopy.setSendSmsNon(realmObjectSource.getSendSmsNon());
        realmObjectCopy.setData(realmObjectSource.getData());
        return realmObject;
    }

    /**
     * Writes object into a new row through native table calls without building a proxy, and
     * returns the row index. If object is already managed by a realm with the same path, its
     * existing row index is returned and nothing is written.
     */
    public static long insert(Realm realm, com.meltavia.calenderModule.Exam.ExamStudentRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.meltavia.calenderModule.Exam.ExamStudentRecord.class);
        // The native pointer and column info are fetched once and reused for all twenty writes
        // below.
        long tableNativePtr = table.getNativePtr();
        ExamSubmitObjColumnInfo columnInfo = (ExamSubmitObjColumnInfo) realm.schema.getColumnInfo(com.meltavia.calenderModule.Exam.ExamStudentRecord.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // The new index is cached right after the row is created, mapping object to its row for
        // the rest of the operation.
        cache.put(object, rowIndex);
        ExamSubmitObjRealmProxyInterface objProxy = (ExamSubmitObjRealmProxyInterface)object;

        // Null strings are written as explicit nulls rather than skipped, so every column of the
        // new row is set. The trailing false contrasts with the true that the under-construction
        // setters pass.
        String realmGet$totalMarks = objProxy.getTotalMarks();
        if (realmGet$totalMarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalMarks, rowIndex, realmGet$totalMarks, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalMarks, rowIndex, false);
        }
        String realmGet$yearId = objProxy.getYearId();
        if (realmGet$yearId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearId, rowIndex, realmGet$yearId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearId, rowIndex, false);
        }
        String realmGet$examName = objProxy.getExamName();
        if (realmGet$examName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.examName, rowIndex, realmGet$examName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.examName, rowIndex, false);
        }
        String realmGet$facultyId = objProxy.getFacultyId();
        if (realmGet$facultyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facultyId, rowIndex, realmGet$facultyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facultyId, rowIndex, false);
        }
        String realmGet$examTime = objProxy.getExamTime();
        if (realmGet$examTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.examTime, rowIndex, realmGet$examTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.examTime, rowIndex, false);
        }
        String realmGet$examDate = objProxy.getExamDate();
        if (realmGet$examDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.examDate, rowIndex, realmGet$examDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.examDate, rowIndex, false);
        }
        String realmGet$classId = objProxy.getClassId();
        if (realmGet$classId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classId, rowIndex, realmGet$classId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classId, rowIndex, false);
        }
        String realmGet$departmentId = objProxy.getDepartmentId();
        if (realmGet$departmentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departmentId, rowIndex, realmGet$departmentId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departmentId, rowIndex, false);
        }
        String realmGet$iId = objProxy.getIId();
        if (realmGet$iId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iId, rowIndex, realmGet$iId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iId, rowIndex, false);
        }
        String realmGet$userId = objProxy.getUserId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userId, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userId, rowIndex, false);
        }
        String realmGet$timestampKey = objProxy.getTimestampKey();
        if (realmGet$timestampKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timestampKey, rowIndex, realmGet$timestampKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timestampKey, rowIndex, false);
        }
        String realmGet$sendSms = objProxy.getSendSms();
        if (realmGet$sendSms != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendSms, rowIndex, realmGet$sendSms, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendSms, rowIndex, false);
        }
        // Primitive values need no null branch and are written directly; the int from
        // getExamSchedulerExamId widens to long.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFromExamSchedulerIndex, rowIndex, objProxy.isFromExamScheduler(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.examSchedulerExamIdIndex, rowIndex, objProxy.getExamSchedulerExamId(), false);
        String realmGet$examId = objProxy.getExamId();
        if (realmGet$examId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.examIdIndex, rowIndex, realmGet$examId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.examIdIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEditIndex, rowIndex, objProxy.isEdit(), false);
        String realmGet$subjectId = objProxy.getSubjectId();
        if (realmGet$subjectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectId, rowIndex, realmGet$subjectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectId, rowIndex, false);
        }
        String realmGet$sendSmsParent = objProxy.getSendSmsParent();
        if (realmGet$sendSmsParent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendSmsParent, rowIndex, realmGet$sendSmsParent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendSmsParent, rowIndex, false);
        }
        String realmGet$sendSmsNon = objProxy.getSendSmsNon();
        if (realmGet$sendSmsNon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendSmsNon, rowIndex, realmGet$sendSmsNon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendSmsNon, rowIndex, false);
        }
        String realmGet$data = objProxy.getData();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.data, rowIndex, realmGet$data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.data, rowIndex, false);
        }
        // The returned index is the same value stored in cache for object, so callers can use
        // either.
        return rowIndex;
    }

    /**
     * Returns the fixed text Invalid object when the proxy is not valid, so no getter runs on a
     * dead row. Otherwise it builds ExamSubmitObj = proxy[{total_marks:...},...] in FIELD_NAMES
     * order, joining fields with commas.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ExamSubmitObj = proxy[");
        stringBuilder.append("{total_marks:");
        // A null string prints as the text null, for example {total_marks:null}. Non-null strings
        // are fetched twice, once for the test and once to append, so each costs two row reads.
        stringBuilder.append(getTotalMarks() != null ? getTotalMarks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year_id:");
        stringBuilder.append(getYearId() != null ? getYearId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exam_name:");
        stringBuilder.append(getExamName() != null ? getExamName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{faculty_id:");
        stringBuilder.append(getFacultyId() != null ? getFacultyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exam_time:");
        stringBuilder.append(getExamTime() != null ? getExamTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exam_date:");
        stringBuilder.append(getExamDate() != null ? getExamDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{class_id:");
        stringBuilder.append(getClassId() != null ? getClassId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{department_id:");
        stringBuilder.append(getDepartmentId() != null ? getDepartmentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{i_id:");
        stringBuilder.append(getIId() != null ? getIId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(getUserId() != null ? getUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp_key:");
        stringBuilder.append(getTimestampKey() != null ? getTimestampKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{send_sms:");
        stringBuilder.append(getSendSms() != null ? getSendSms() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFromExamScheduler:");
        // Primitive fields are appended directly, so a boolean prints as true or false and the
        // integer in decimal.
        stringBuilder.append(isFromExamScheduler());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{examSchedulerExamId:");
        stringBuilder.append(getExamSchedulerExamId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{examId:");
        stringBuilder.append(getExamId() != null ? getExamId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEdit:");
        stringBuilder.append(isEdit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_id:");
        stringBuilder.append(getSubjectId() != null ? getSubjectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{send_sms_parent:");
        stringBuilder.append(getSendSmsParent() != null ? getSendSmsParent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{send_sms_non:");
        stringBuilder.append(getSendSmsNon() != null ? getSendSmsNon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(getData() != null ? getData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext() has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. Field values play no part: changing a column does not change the
     * hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting from 17, each part is added after multiplying by 31. With path hash p and table
        // hash t the result is ((527 + p) * 31 + t) * 31 + folded index, in int arithmetic that
        // wraps on overflow.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. Index 5 gives 5; index 4294967297 gives 4294967297
        // ^ 1 = 4294967296, whose int cast is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name,
     * same row index. An object of any other class, including the plain model class, is never
     * equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExamSubmitObjRealmProxy aExamSubmitObj = (ExamSubmitObjRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aExamSubmitObj.proxyState.getRealm$realm().getPath();
        // Null-tolerant path comparison: two null paths match, while one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExamSubmitObj.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, after path and table name, since an index only identifies
        // a row within one table of one realm.
        if (proxyState.getRow$realm().getIndex() != aExamSubmitObj.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Must stay in step with the name validateTable looks up; both use class_ExamSubmitObj, whose
     * part after the prefix matches the class name given to createTable.
     */
    public static String getTableName() {
        return "class_ExamSubmitObj";
    }

}
