package com.meltavia.Utils;

import com.storage.prefs.PrefsHelper;

/**
 * The push token kept in the prefs store ("fcmToken") and whether the server has it.
 */
public class FcmTokenChecker {
    private static final String KEY_TOKEN = "fcmToken";
    private static final String KEY_SYNCED = "fcm_token_synced";
    private static final String KEY_VERSION = "fcm_version_code";

    public String getToken() {
        return PrefsHelper.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        PrefsHelper.putString(KEY_TOKEN, token);
        PrefsHelper.commit();
    }

    public boolean isTokenSynced() {
        return PrefsHelper.getBoolean(KEY_SYNCED, false);
    }

    /** Same flag as isTokenSynced: callers start the upload when it is false. */
    public boolean needsUpdate() {
        return isTokenSynced();
    }

    public void setTokenSynced(boolean synced) {
        PrefsHelper.putBoolean(KEY_SYNCED, synced);
        PrefsHelper.commit();
    }

    public void setTokenUpdated(boolean updated) {
        setTokenSynced(updated);
    }

    public int getVersionCode() {
        return PrefsHelper.getInt(KEY_VERSION, 0);
    }

    public void setVersionCode(int versionCode) {
        PrefsHelper.putInt(KEY_VERSION, versionCode);
        PrefsHelper.commit();
    }
}
