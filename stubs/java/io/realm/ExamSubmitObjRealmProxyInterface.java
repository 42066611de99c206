// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy ExamSubmitObjRealmProxy
// (for ExamStudentRecord) implements; this generated interface is not in the first commit.
package io.realm;


/**
 * The accessors here are plain getX/setX names, unlike the interfaces Realm's annotation processor
 * generates, which name them realmGet$field and realmSet$field.
 */
public interface ExamSubmitObjRealmProxyInterface {
    String getTotalMarks();
    void setTotalMarks(String value);
    String getYearId();
    void setYearId(String value);
    String getExamName();
    void setExamName(String value);
    String getFacultyId();
    void setFacultyId(String value);
    String getExamTime();
    void setExamTime(String value);
    String getExamDate();
    void setExamDate(String value);
    String getClassId();
    void setClassId(String value);
    String getDepartmentId();
    void setDepartmentId(String value);
    String getIId();
    void setIId(String value);
    String getUserId();
    void setUserId(String value);
    String getTimestampKey();
    void setTimestampKey(String value);
    String getSendSms();
    void setSendSms(String value);
    boolean isFromExamScheduler();
    void setIsFromExamScheduler(boolean value);
    int getExamSchedulerExamId();
    void setExamSchedulerExamId(int value);
    String getExamId();
    void setExamId(String value);
    boolean isEdit();
    void setIsEdit(boolean value);
    String getSubjectId();
    void setSubjectId(String value);
    String getSendSmsParent();
    void setSendSmsParent(String value);
    String getSendSmsNon();
    void setSendSmsNon(String value);
    String getData();
    void setData(String value);
}
