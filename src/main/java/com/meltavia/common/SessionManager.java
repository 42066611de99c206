/*
 * Thin wrapper over PrefsHelper's static store. The constructor and the static getters ignore
 * their Context, so every instance reads and writes the same values. Each save method puts one or
 * two keys and then calls commit. clearSession removes the login keys in one commit, including
 * keys this class never writes ("token", "user112", "institute_user_id", "role").
 */
package com.meltavia.common;

import android.content.Context;

import com.storage.prefs.PrefsHelper;

import java.util.HashMap;

/**
 * Login session kept in the app's prefs store under the keys the other screens read
 * (user_id, user_name, institute_id ...); clearing it signs the user out.
 */
public class SessionManager {

    /**
     * UserPreferences and UserSession read "user_id" directly, so renaming this key would leave
     * them reading an empty id.
     */
    private static final String KEY_ID = "user_id";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_CITY = "cityName1";
    private static final String KEY_PIC = "user_pic";
    private static final String KEY_INSTITUTE_ID = "institute_id";
    private static final String KEY_INSTITUTE_NAME = "institute_name";

    /**
     * All state is in PrefsHelper, and the context is not kept.
     */
    public SessionManager(Context context) {
    }

    public void saveUser(String name, String id) {
        // Name and id are put first and then written together by a single commit.
        PrefsHelper.putString(KEY_NAME, name);
        PrefsHelper.putString(KEY_ID, id);
        PrefsHelper.commit();
    }

    public void saveCityName(String city) {
        PrefsHelper.putString(KEY_CITY, city);
        PrefsHelper.commit();
    }

    public void saveCity(String city) {
        saveCityName(city);
    }

    public void saveUserName(String name) {
        PrefsHelper.putString(KEY_NAME, name);
        PrefsHelper.commit();
    }

    public void saveUserPic(String pic) {
        PrefsHelper.putString(KEY_PIC, pic);
        PrefsHelper.commit();
    }

    public void saveInstituteId(String instituteId) {
        PrefsHelper.putString(KEY_INSTITUTE_ID, instituteId);
        PrefsHelper.commit();
    }

    public void saveInstituteName(String instituteName) {
        PrefsHelper.putString(KEY_INSTITUTE_NAME, instituteName);
        PrefsHelper.commit();
    }

    public String getUserId() {
        // Returns "" when nothing was saved or after clearSession.
        return PrefsHelper.getString(KEY_ID, "");
    }

    /** Keys "id" and "name"; an empty id means nobody is signed in. */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("id", PrefsHelper.getString(KEY_ID, ""));
        // Both values default to "", so after sign-out the map still has both keys, as {"id":"",
        // "name":""}.
        user.put("name", PrefsHelper.getString(KEY_NAME, ""));
        return user;
    }

    public void clearSession() {
        // Every removal is followed by a single commit at the end.
        PrefsHelper.remove(KEY_ID);
        PrefsHelper.remove("token");
        PrefsHelper.remove("user112");
        PrefsHelper.remove("institute_user_id");
        PrefsHelper.remove("role");
        PrefsHelper.remove(KEY_NAME);
        PrefsHelper.remove(KEY_CITY);
        PrefsHelper.remove(KEY_PIC);
        PrefsHelper.remove(KEY_INSTITUTE_ID);
        PrefsHelper.remove(KEY_INSTITUTE_NAME);
        PrefsHelper.commit();
    }

    public static String getPreference(Context context, String key, String def) {
        return PrefsHelper.getString(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return PrefsHelper.getString(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return PrefsHelper.getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper.putInt(key, value);
        PrefsHelper.commit();
    }
}
