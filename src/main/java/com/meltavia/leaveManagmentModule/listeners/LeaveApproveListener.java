package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.StudentLeaveManagementModel;

/**
 * Approval of a student's pending leave, with the remark typed in the approve/reject dialog.
 */
public interface LeaveApproveListener {
    void onApprove(StudentLeaveManagementModel.DataBean leave, String remark, int position);
}
