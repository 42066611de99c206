/*
 * Forwards every broadcast it receives to a listener as the text Success, ignoring the intent's
 * action and extras. It does nothing while no listener is set.
 */
package com.meltavia.authenticationModule.brodCastReciverUtilsForNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavia.authenticationModule.callbacks.StringCallback;

public class MyReceiverForNotification extends BroadcastReceiver {

    private StringCallback<String> listener;

    public void setListener(StringCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (listener != null) {
            listener.onResult("Success");
        }
    }
}
