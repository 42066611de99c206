/* Stand-in for Google Play services (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Holds a result that is already known and hands it to the callback on the main looper. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
