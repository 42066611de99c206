package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.StudentLeaveManagementModel;

/**
 * Rejection of a student's pending leave, with the remark typed in the approve/reject dialog.
 */
public interface ItemChangeListener {
    void onReject(StudentLeaveManagementModel.DataBean leave, String remark, int position);
}
