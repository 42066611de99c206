/*
 * Declares the getter and setter pairs for the three fields, which the proxy's static copy, insert
 * and JSON helpers call through casts.
 */
package io.realm;

/**
 * Field accessors of the "OfflineSubjectTeachers" model.
 */
public interface OfflineSubjectTeachersRealmProxyInterface {
    void setSubjectteacherId(int subjectteacherId);
    void setSubjectteacherName(String subjectteacherName);
    void setInstituteUserId(int instituteUserId);

    int getSubjectteacherId();
    String getSubjectteacherName();
    int getInstituteUserId();
}
