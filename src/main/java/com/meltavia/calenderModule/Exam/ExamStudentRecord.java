/*
 * Stores one exam-marks submission in Realm while the device is offline, so that it can be sent
 * later. Each field is kept as text, apart from two flags and one int, and its Gson name matches
 * the parameter key that TakeExamMarks posts. TakeExamMarks builds the record from its request
 * parameter map inside a Realm transaction. It then sets examId and isEdit directly on the record.
 * The unannotated getters at the end return the same fields under other names.
 */
package com.meltavia.calenderModule.Exam;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for an exam result entry waiting to be sent ("ExamSubmitObj"); OfflineSyncTask
 * sends each one and removes it by its timestamp key.
 */
public class ExamStudentRecord extends RealmObject {
    /**
     * Holds the total as it was typed, such as "50". Before queueing, TakeExamMarks checks every
     * non-blank student mark against this value.
     */
    @SerializedName("total_marks")
    private String totalMarks;

    @SerializedName("year_id")
    private String yearId;

    @SerializedName("exam_name")
    private String examName;

    @SerializedName("faculty_id")
    private String facultyId;

    @SerializedName("exam_time")
    private String examTime;

    @SerializedName("exam_date")
    private String examDate;

    @SerializedName("class_id")
    private String classId;

    @SerializedName("department_id")
    private String departmentId;

    @SerializedName("i_id")
    private String iId;

    @SerializedName("user_id")
    private String userId;

    /**
     * Holds the text of System.currentTimeMillis() taken when a new exam is submitted. An edit
     * does not send this key, so it can stay unset for an edited exam.
     */
    @SerializedName("timestamp_key")
    private String timestampKey;

    /**
     * TakeExamMarks always sends "0" for this flag and for the two other SMS flags.
     */
    @SerializedName("send_sms")
    private String sendSms;

    /**
     * This field has no serialized name, so Gson uses the Java field name. TakeExamMarks does not
     * set it.
     */
    private boolean isFromExamScheduler;

    /**
     * This int is 0 unless it is set; TakeExamMarks does not set it.
     */
    private int examSchedulerExamId;

    /**
     * TakeExamMarks sets this after the record is created. It is empty for a new exam and holds
     * the picked exam's id for an edit.
     */
    private String examId;

    /**
     * TakeExamMarks sets this together with examId. It is true exactly when examId is non-empty.
     */
    private boolean isEdit;

    @SerializedName("subject_id")
    private String subjectId;

    @SerializedName("send_sms_parent")
    private String sendSmsParent;

    @SerializedName("send_sms_non")
    private String sendSmsNon;

    /**
     * Holds the JSON array text of {user_id, marks} objects. A student whose mark was left blank
     * is stored as "Absent".
     */
    private String data;


    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String value) {
        this.totalMarks = value;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String value) {
        this.yearId = value;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String value) {
        this.examName = value;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String value) {
        this.facultyId = value;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String value) {
        this.examTime = value;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String value) {
        this.examDate = value;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String value) {
        this.classId = value;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String value) {
        this.departmentId = value;
    }

    public String getIId() {
        return iId;
    }

    public void setIId(String value) {
        this.iId = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getTimestampKey() {
        return timestampKey;
    }

    public void setTimestampKey(String value) {
        this.timestampKey = value;
    }

    public String getSendSms() {
        return sendSms;
    }

    public void setSendSms(String value) {
        this.sendSms = value;
    }

    public boolean isFromExamScheduler() {
        return isFromExamScheduler;
    }

    public void setIsFromExamScheduler(boolean value) {
        this.isFromExamScheduler = value;
    }

    public int getExamSchedulerExamId() {
        return examSchedulerExamId;
    }

    public void setExamSchedulerExamId(int value) {
        this.examSchedulerExamId = value;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String value) {
        this.examId = value;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean value) {
        this.isEdit = value;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String value) {
        this.subjectId = value;
    }

    public String getSendSmsParent() {
        return sendSmsParent;
    }

    public void setSendSmsParent(String value) {
        this.sendSmsParent = value;
    }

    public String getSendSmsNon() {
        return sendSmsNon;
    }

    public void setSendSmsNon(String value) {
        this.sendSmsNon = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    /**
     * The exam id.
     */
    public String getName() {
        return examId;
    }

    /**
     * The subject id.
     */
    public String getCity() {
        return subjectId;
    }

    /**
     * The year id.
     */
    public String getMarksText() {
        return yearId;
    }

    /**
     * The faculty id.
     */
    public String getRemarks() {
        return facultyId;
    }

    /**
     * The exam time.
     */
    public String getRollNoText() {
        return examTime;
    }

    /**
     * The exam name.
     */
    public String getGrade() {
        return examName;
    }

    /**
     * The institute id.
     */
    public String getInstituteId() {
        return iId;
    }

    /**
     * The total marks.
     */
    public String getPhotoUrl() {
        return totalMarks;
    }

    /**
     * The exam scheduler's exam id.
     */
    public int getRollNo() {
        // Returns 0 when the exam-scheduler id was never set.
        return examSchedulerExamId;
    }

    /**
     * Whether the exam came from the exam scheduler.
     */
    public boolean isActive() {
        return isFromExamScheduler;
    }

    /**
     * Whether this is an edit of an existing exam.
     */
    public boolean isPaid() {
        return isEdit;
    }

}
