package com.meltavia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A non-cancelable "please wait" dialog with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setCancelable(false);
    }
}
