package com.meltavia.common;

import org.json.JSONArray;

/**
 * Session and attachment-list checks used by the calendar and remarks screens.
 */
public class CommonUtils {

    /** A user id from the session counts as signed in when it is not empty. */
    public static boolean isLoggedIn(String userId) {
        return !NetworkUtils.isEmptyString(userId);
    }

    public static JSONArray removeAttachment(int index, JSONArray attachments) {
        return NetworkUtils.removeJsonItem(index, attachments);
    }

    public static JSONArray removeItem(int index, JSONArray items) {
        return NetworkUtils.removeJsonItem(index, items);
    }
}
