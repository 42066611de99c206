package com.meltavia.common;

import android.content.Context;

import com.storage.prefs.PrefsHelper;

/**
 * The signed-in user as stored at login; an empty user id means nobody is signed in.
 */
public class UserSession {

    public UserSession(Context context) {
    }

    public String getUserId() {
        return PrefsHelper.getString("user_id", "");
    }

    public String getInstituteUserId() {
        return PrefsHelper.getString("institute_user_id", "");
    }
}
