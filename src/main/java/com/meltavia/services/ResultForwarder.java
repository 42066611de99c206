/*
 * Passes each result delivered to this ResultReceiver on to one settable ResultListener. Results
 * that arrive while no listener is set are dropped.
 */
package com.meltavia.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ResultForwarder extends ResultReceiver {
    private ResultListener listener;

    public ResultForwarder(Handler handler) { super(handler); }

    /**
     * Sets the listener to be notified of events
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The listener is read when a result is delivered, so a listener set or replaced later
        // gets only the results delivered after that.
        if (listener != null) {
            listener.onResult(resultCode, resultData);
        }
    }

    /**
     * Listener interface for events
     */
    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }
}
