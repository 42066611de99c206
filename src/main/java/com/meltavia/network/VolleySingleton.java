package com.meltavia.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue for callers that have no Context at hand; init runs at app start.
 */
public class VolleySingleton {
    private static Context appContext;
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext);
        return requestQueue;
    }
}
