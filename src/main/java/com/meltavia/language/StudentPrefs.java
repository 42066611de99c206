/*
 * Keeps student fields from the default shared preferences in memory, loading each of them when
 * constructed. Each setter updates its field and writes the key with apply, which saves
 * asynchronously. The load methods re-read a key and give "" when it is absent.
 */
package com.meltavia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StudentPrefs {

    private SharedPreferences preferences;
    private String studentId;
    private String location;
    private String notificationCount;
    private String verified;
    private String studentName;

    public StudentPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        loadStudentId();
        loadStudentName();
        loadLocation();
        loadNotificationCount();
        loadVerified();
    }

    /**
     * Call this to refresh the cached value after student_id is written elsewhere; getStudentId
     * returns only the cached copy.
     */
    public void loadStudentId() {
        this.studentId = preferences.getString("student_id", "");
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("student_id", studentId);
        editor.apply();
    }

    public void loadStudentName() {
        this.studentName = preferences.getString("student_name", "");
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("student_name", studentName);
        editor.apply();
    }

    /**
     * is_verified is read into the field here; no method in this class writes that key.
     */
    public void loadVerified(){
        verified = preferences.getString("is_verified","");
    }

    public void loadLocation() {
        this.location = preferences.getString("student_location", "");
    }

    public void setLocation(String location) {
        this.location = location;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("student_location", location);
        editor.apply();
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_notification_count", notificationCount);
        editor.apply();
    }

    public void loadNotificationCount() {
        this.notificationCount = preferences.getString("pref_notification_count", "");
    }

    /**
     * Writes "" rather than removing keys, so afterwards the load methods return the same "" as
     * for a key that was never set; is_verified is left untouched.
     */
    public void clearAll() {
        setStudentId("");
        setStudentName("");
        setLocation("");
        setNotificationCount("");
    }
}
