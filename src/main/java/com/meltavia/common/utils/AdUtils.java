package com.meltavia.common.utils;

import android.content.Context;

import com.meltavia.common.NetworkUtils;

/**
 * Whether an ad may be requested now: only with a connection.
 */
public class AdUtils {

    public static boolean isAdAllowed(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
