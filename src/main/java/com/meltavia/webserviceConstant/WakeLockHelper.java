/*
 * Holds at most one static wake lock that turns the screen fully on. Acquiring first releases any
 * earlier lock, and releasing clears the field, so a second release call does nothing.
 */
package com.meltavia.webserviceConstant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    @SuppressLint("Wakelock")
    public static void acquireWakeLock(Context context) {
        if (wakeLock != null) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
