package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.FacultyLeaveManagementModel;

/**
 * Approval of a faculty leave request from the remark dialog: remark and the SMS choice (1 send, 0 don't).
 */
public interface LeaveApprovalListener {
    void onApproveRequested(FacultyLeaveManagementModel.DataBean leave, String remark, int position, int sendSms);
}
