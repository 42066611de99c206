package com.meltavia.examSchedulerRevised.listener;

import com.meltavia.model.ExamScheduleExamListModel;

/**
 * A tap on an exam row's status button; status is the exam's status code.
 */
public interface OnExamStatusClickListener {
    void onStatusClick(ExamScheduleExamListModel.DataBean examDetails, int status, int position);
}
