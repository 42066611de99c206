package com.meltavia.calenderModule.Exam;

import io.realm.RealmObject;

/**
 * Realm object for the stored exam list, replaced by DatabaseUtils.saveExams.
 */
public class ExamResultRecord extends RealmObject {
}
