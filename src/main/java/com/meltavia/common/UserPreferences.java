package com.meltavia.common;

import android.content.Context;

import com.storage.prefs.PrefsHelper;

/**
 * Read access to the signed-in user's id as stored at login.
 */
public class UserPreferences {

    public UserPreferences(Context context) {
    }

    public String getUserId() {
        return PrefsHelper.getString("user_id", "");
    }
}
