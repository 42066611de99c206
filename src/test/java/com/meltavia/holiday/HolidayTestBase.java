package com.meltavia.holiday;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Signs a seeded member in the way login stores it (prefs and the institute record) and waits for network results. */
public abstract class HolidayTestBase {

  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

  /** A second month request may still be on its way when a test ends: its answer is handled here, not in the next test. */
  @After
  public void lateAnswers() throws InterruptedException {
    waitFor("the requests in flight", () -> com.meltavia.webserviceConstant.MyApplication.getOkHttpClient().dispatcher().runningCallsCount() == 0);
  }

  static void signInWithInstitute(String userId, String instituteUserId, String role) {
    HolidayCreateTest.signIn(userId, instituteUserId, role);
    com.storage.prefs.PrefsHelper.put("user112", userId);
    com.storage.prefs.PrefsHelper.put("subrole", "0");
    com.storage.prefs.PrefsHelper.commit();
    new DatabaseUtils().saveSession("{\"status\":0,\"user_status\":\"1\",\"display_message\":\"\",\"institutes\":["
        + "{\"institute_id\":\"1\",\"institute_name\":\"School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role + "\","
        + "\"current_year_id\":\"1\",\"years\":[{\"id\":1,\"name\":\"2026-27\",\"start_date\":\"2026-06-01\",\"end_date\":\"2027-04-30\",\"departments\":[{\"id\":1,\"name\":\"Primary\"}]}]}]}");
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    HolidayCreateTest.waitFor(what, condition);
  }

  static int count(RecyclerView rv) {
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  /** Lays a list out so its rows exist, and returns row i. */
  static View row(RecyclerView rv, int i) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, 4000);
    return rv.getChildAt(i);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
  }
}
