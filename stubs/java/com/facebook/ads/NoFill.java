/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Reports "no fill" for every load, on the main looper, as the real SDK does when it has no ad. */
final class NoFill {
    static final int CODE = 1001;
    static final String MESSAGE = "No fill";

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
