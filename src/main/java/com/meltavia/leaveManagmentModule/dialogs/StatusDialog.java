package com.meltavia.leaveManagmentModule.dialogs;

import android.app.Activity;

import com.meltavia.leaveManagmentModule.listeners.SmsOptionsListener;
import com.myclasscampus.meltavia.R;

/**
 * Changes the status of a processed student leave: pendingStatus 1 turns an approved leave into a
 * rejected one, 0 a rejected leave into an approved one. Same SMS choices as {@link SmsOptionsDialog}.
 */
public class StatusDialog extends SmsOptionsDialog {

    public StatusDialog(Activity activity, int smsAvailable, int pendingStatus, SmsOptionsListener listener) {
        super(activity, smsAvailable, pendingStatus, listener);
    }

    @Override
    protected String title() {
        return activity.getString(actionType == 1 ? R.string.leave_status_to_rejected : R.string.leave_status_to_approved);
    }
}
