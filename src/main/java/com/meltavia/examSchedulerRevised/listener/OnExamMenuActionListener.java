package com.meltavia.examSchedulerRevised.listener;

import com.meltavia.model.ExamScheduleExamListModel;

/**
 * An exam row's overflow menu choice: action 1 edit, 0 delete the exam, 2 delete its result.
 */
public interface OnExamMenuActionListener {
    void onMenuAction(ExamScheduleExamListModel.DataBean examDetails, int position, int action);
}
