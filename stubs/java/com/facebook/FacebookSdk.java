/* Stand-in for the Facebook SDK core (an analytics SDK, left out by the project rules): keeps the app context and logs events to logcat. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
