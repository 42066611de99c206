/* Stand-in for the Facebook SDK core (an analytics SDK, left out by the project rules): keeps the app context and logs events to logcat. */
package com.facebook;

import android.content.Context;

/** Obfuscated name of FacebookSdk: f() = getApplicationContext. */
public final class j {
    public static Context f() {
        return FacebookSdk.getApplicationContext();
    }
}
