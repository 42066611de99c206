package com.meltavia.exam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Shared steps of the exam scheduler tests: a fresh backend, a signed-in member, waiting for answers. */
abstract class ExamTestBase {

  @Before
  public void freshBackend() {
    Backend.reset(null);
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
    // the signed-in member's institute as login stores it (admin and faculty may create exams)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"can_create_exam\":" + (role.equals("1") || role.equals("2") ? 1 : 0) + "}]}");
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
}
