package com.meltavia.leaveManagmentModule.listeners;

/**
 * Choice made in the faculty change-status dialog: whether to send SMS and the option (0/3 approve, 1/4 reject, 2/5 cancel).
 */
public interface LeaveOptionListener {
    void onOptionSelected(int smsSent, int option);
}
