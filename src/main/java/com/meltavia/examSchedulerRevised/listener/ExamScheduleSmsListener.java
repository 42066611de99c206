package com.meltavia.examSchedulerRevised.listener;

/**
 * Answer of the SMS options dialog: each flag is 1 when its box was ticked, else 0.
 */
public interface ExamScheduleSmsListener {
    void onExamScheduleSmsSendActionClickListener(int sendSms, int sendSmsParent1, int sendSmsParent2, int dontSmsToAppUser);
}
