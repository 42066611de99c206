/*
 * Listens for the firebaseNotificationResponce broadcast on behalf of an activity and passes each
 * one to a callback as Success. start registers a fresh receiver with the activity, and stop
 * unregisters it.
 */
package com.meltavia.authenticationModule.brodCastReciverUtilsForNotification;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.meltavia.authenticationModule.callbacks.StringCallback;

public class NotificationRegistrar {

    private Activity activity;
    private StringCallback<String> callback;
    private MyReceiverForNotification receiver;

    public NotificationRegistrar(Activity activity, StringCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
        this.receiver = new MyReceiverForNotification();
        this.receiver.setListener(this.callback);
    }

    public void start() {
        register();
    }

    private void register() {
        receiver = new MyReceiverForNotification();
        receiver.setListener(callback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("firebaseNotificationResponce");
        // From API 33 (Android 13), a receiver registered at runtime must state whether other apps
        // may send to it. This one is not exported, so broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }public void stop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a stop before start, or a second stop, is ignored.
        try {

            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
