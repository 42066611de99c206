package com.meltavia.leaveManagmentModule.listeners;

/**
 * SMS choices confirmed in a leave dialog: student, first parent, second parent, and the non-parent flag (1 set, 0 not).
 */
public interface SmsOptionsListener {
    void onSmsOptionsSelected(int sendSms, int sendSmsParent1, int sendSmsParent2, int sendSmsNonParent);
}
