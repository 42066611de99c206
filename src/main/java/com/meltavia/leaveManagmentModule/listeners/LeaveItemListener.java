package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.LeaveHistoryModel;

/**
 * Row menu of a student's own pending leave: edit or delete.
 */
public interface LeaveItemListener {
    void onEditClicked(LeaveHistoryModel.DataBean.AllLeaveBean leave, int position);

    void onDeleteClicked(LeaveHistoryModel.DataBean.AllLeaveBean leave, int position);
}
