package com.meltavia.leaveManagmentModule.listeners;

import com.meltavia.model.FacultyLeaveManagementModel;

/**
 * Status change chosen from a processed faculty leave's popup: the row, the two option labels and its is_approve.
 */
public interface SearchListener {
    void onLeaveActionSelected(FacultyLeaveManagementModel.DataBean leave, int position, String optionOne, String optionTwo, int isApprove);
}
