package com.meltavia.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

/** Shared steps of the authentication tests: a fresh backend, waiting for answers, the sent codes. */
abstract class AuthTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  /** Lets the main looper's clock run on (button restores, countdowns). */
  static void runFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static void type(Activity a, int inputLayoutId, String text) {
    ((TextInputLayout) a.findViewById(inputLayoutId)).getEditText().setText(text);
  }

  static String text(Activity a, int inputLayoutId) {
    return ((TextInputLayout) a.findViewById(inputLayoutId)).getEditText().getText().toString();
  }

  static CharSequence error(Activity a, int inputLayoutId) {
    return ((TextInputLayout) a.findViewById(inputLayoutId)).getError();
  }

  /** The activity this one started last (Robolectric hands the newest first); older ones are dropped. */
  static android.content.Intent lastStarted(Activity a) {
    android.content.Intent last = shadowOf(a).getNextStartedActivity();
    while (shadowOf(a).getNextStartedActivity() != null) {
      // an earlier start, like the picker
    }
    return last;
  }

  /** The one-time code the backend last sent to this mobile number for this purpose. */
  static String sentCode(String purpose, String mobile) throws Exception {
    JSONArray rows = new JSONObject(Backend.table("sms_outbox")).getJSONArray("sms_outbox");
    String code = null;
    for (int i = 0; i < rows.length(); i++) {
      JSONObject r = rows.getJSONObject(i);
      if (purpose.equals(r.optString("purpose")) && mobile.equals(r.optString("mobile"))) code = r.optString("otp");
    }
    return code;
  }

  /** One row of a backend table by id, or null. */
  static JSONObject row(String table, String id) throws Exception {
    JSONArray rows = new JSONObject(Backend.table(table)).getJSONArray(table);
    for (int i = 0; i < rows.length(); i++) {
      if (id.equals(rows.getJSONObject(i).optString("id"))) return rows.getJSONObject(i);
    }
    return null;
  }
}
