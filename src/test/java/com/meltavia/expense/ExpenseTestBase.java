package com.meltavia.expense;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Signs a seeded member in through the app's prefs and local store; waits on the main looper for network results. */
public abstract class ExpenseTestBase {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  static void signIn(String userId, String instituteUserId, String role, int walletAccess) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("userId1", instituteUserId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("subrole", "0");
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
    // the signed-in member's institute as login stores it
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"wallet_access\":" + walletAccess + ",\"years\":[{\"id\":1,\"name\":"
        + "\"2026-2027\",\"start_date\":\"2026-04-01\",\"end_date\":\"2027-03-31\"}]}]}");
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }
}
