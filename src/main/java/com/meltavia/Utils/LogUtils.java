package com.meltavia.Utils;

import android.util.Log;

import java.util.Map;

/**
 * Logs an outgoing request with its params.
 */
public class LogUtils {

    public static void logRequest(String tag, String url, Map<String, String> params) {
        Log.d(tag, "URL: " + url + " | Params: " + params);
    }
}
