package com.meltavia.leave;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.meltavia.testsupport.Backend;
import com.storage.prefs.PrefsHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Shared steps of the leave and user summary tests: a fresh backend, a signed-in member, waiting for answers. */
abstract class LeaveTestBase {

  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

  /** A test class that stopped right after a click leaves ButterKnife's clicks off (its re-enable post is dropped). */
  @Before
  public void clicksEnabled() throws Exception {
    Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
  }

  /** ButterKnife re-enables clicks with a post to the main looper; run it before the next test. */
  @After
  public void settleClicks() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** What the login leaves in the prefs for a member of institute 1 (see seed.json). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("userId1", userId);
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

  static int count(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  static void layout(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 6000);
  }
}
