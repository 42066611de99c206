package com.meltavia.examSchedulerRevised.listener;

/**
 * A tap on an exam of the all-exams list, by adapter position.
 */
public interface ExamScheduleCallback {
    void onExamClicked(int position);
}
