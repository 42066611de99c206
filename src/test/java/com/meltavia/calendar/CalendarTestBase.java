package com.meltavia.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

/** Shared steps of the calendar tests: a fresh backend and local store, a signed-in member, waiting for answers. */
abstract class CalendarTestBase {

  @Before
  public void freshBackend() {
    Backend.reset(null);
    // no signed-in institute or offline data left by an earlier test
    new DatabaseUtils().clearAll();
  }

  /** What the login leaves in the prefs for a member of institute 1 (see seed.json). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
  }

  /** Runs the main looper until the condition holds (network answers arrive on it). */
  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void click(Activity a, int id) {
    click(a.findViewById(id));
  }

  static void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The rows of a backend table. */
  static JSONArray rows(String table) throws Exception {
    return new JSONObject(Backend.table(table)).getJSONArray(table);
  }

  /** How many active students the backend has in these classes (other parts' seeds add some). */
  static int students(String... classIds) throws Exception {
    JSONArray rows = rows("institute_users");
    int n = 0;
    for (int i = 0; i < rows.length(); i++) {
      JSONObject m = rows.getJSONObject(i);
      if ("3".equals(m.optString("role")) && !"0".equals(m.optString("status"))
          && java.util.Arrays.asList(classIds).contains(m.optString("class_id"))) n++;
    }
    return n;
  }

  static JSONObject row(String table, String field, String value) throws Exception {
    JSONArray rows = rows(table);
    for (int i = 0; i < rows.length(); i++) {
      if (value.equals(rows.getJSONObject(i).optString(field))) return rows.getJSONObject(i);
    }
    return null;
  }

  /** How many rows of a backend table have this value in the field. */
  static int count(String table, String field, String value) throws Exception {
    JSONArray rows = rows(table);
    int n = 0;
    for (int i = 0; i < rows.length(); i++) if (value.equals(rows.getJSONObject(i).optString(field))) n++;
    return n;
  }
}
