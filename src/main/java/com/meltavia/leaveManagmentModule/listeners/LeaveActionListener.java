package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.StudentLeaveManagementModel;

/**
 * Row actions on a processed student leave: change its status, or delete it.
 */
public interface LeaveActionListener {
    void onStatusClick(StudentLeaveManagementModel.DataBean leave, int position);

    void onDeleteClick(StudentLeaveManagementModel.DataBean leave, int position);
}
