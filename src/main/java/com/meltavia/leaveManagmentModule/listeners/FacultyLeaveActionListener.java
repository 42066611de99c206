package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.FacultyMyLeaveModel;

/**
 * Row menu of a faculty member's own leave: cancel or edit.
 */
public interface FacultyLeaveActionListener {
    void onCancelLeave(FacultyMyLeaveModel.DataBean.AllLeaveBean leave, int position);

    void onEditLeave(FacultyMyLeaveModel.DataBean.AllLeaveBean leave, int position);
}
