package com.meltavia.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Steps the package test bases share: waiting for answers on the main looper, a click, the backend's rows. */
public abstract class Steps {

  protected Steps() {}

  /** Runs the main looper until the condition holds (network answers arrive on it). */
  public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void click(Activity a, int id) {
    click(a.findViewById(id));
  }

  /** Clicks and lets the main looper run (ButterKnife takes one click per looper turn). */
  public static void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The rows of a backend table. */
  public static JSONArray rows(String table) {
    try {
      return new JSONObject(Backend.table(table)).getJSONArray(table);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The backend row of the table whose field holds the value, or null. */
  public static JSONObject row(String table, String field, String value) {
    JSONArray rows = rows(table);
    for (int i = 0; i < rows.length(); i++) {
      if (value.equals(rows.optJSONObject(i).optString(field))) return rows.optJSONObject(i);
    }
    return null;
  }

  /** How many active students the backend has in these classes (other parts' seeds add some). */
  public static int students(String... classIds) {
    JSONArray rows = rows("institute_users");
    int n = 0;
    for (int i = 0; i < rows.length(); i++) {
      JSONObject m = rows.optJSONObject(i);
      if ("3".equals(m.optString("role")) && !"0".equals(m.optString("status"))
          && java.util.Arrays.asList(classIds).contains(m.optString("class_id"))) n++;
    }
    return n;
  }
}
