/* Stand-in for the Facebook SDK core (an analytics SDK, left out by the project rules): keeps the app context and logs events to logcat. */
package com.facebook.appevents;

import android.util.Log;

/** Obfuscated AppEventsLogger statics: b(token) = setPushNotificationsRegistrationId. */
public final class g {
    private static String registrationId;

    public static synchronized void b(String token) {
        registrationId = token;
        Log.d("AppEventsLogger", "push registration id set");
    }
}
