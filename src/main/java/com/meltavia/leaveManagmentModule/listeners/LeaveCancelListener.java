package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.FacultyLeaveManagementModel;

/**
 * Final cancellation of a faculty leave request from the remark dialog.
 */
public interface LeaveCancelListener {
    void onCancelRequested(FacultyLeaveManagementModel.DataBean leave, String remark, int position);
}
