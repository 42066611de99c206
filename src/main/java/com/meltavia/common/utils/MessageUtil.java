package com.meltavia.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.meltavia.common.NetworkUtils;
import com.myclasscampus.meltavia.R;

/**
 * Short messages to the user, and the connection check that tells of a missing connection.
 */
public class MessageUtil {

    public static boolean checkConnection(Context context, boolean showMessage) {
        boolean connected = NetworkUtils.isNetworkAvailable(context);
        if (!connected && showMessage)
            showMessage(context, context.getString(R.string.no_internet));
        return connected;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
