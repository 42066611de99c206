/* Stand-in for the Facebook SDK core (an analytics SDK, left out by the project rules): keeps the app context and logs events to logcat. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private static String registrationId;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }

    public static synchronized void setPushNotificationsRegistrationId(String token) {
        registrationId = token;
        Log.d(TAG, "push registration id set");
    }
}
