package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J-HOL-6: create a holiday; the server decides who may. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCreateTest {

  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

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

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  private HolidayCalenderCreateActivity fill(String title) {
    HolidayCalenderCreateActivity activity = Robolectric.buildActivity(HolidayCalenderCreateActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.etHolidayTitle)).setText(title);
    ((EditText) activity.findViewById(R.id.etHolidayStartDate)).setText("2026-12-24");
    ((EditText) activity.findViewById(R.id.etHolidayEndDate)).setText("2026-12-25");
    ((EditText) activity.findViewById(R.id.etHolidayClassIds)).setText("1");
    return activity;
  }

  @Test
  public void adminCreatesHoliday() throws Exception {
    signIn("1", "101", "1");
    String before = Backend.table("holidays");
    HolidayCalenderCreateActivity activity = fill("Winter Break");
    ((Button) activity.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the screen to close", activity::isFinishing);
    assertTrue(Backend.table("holidays").contains("Winter Break"));
    assertEquals("Holiday created successfully", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void emptyTitleShowsMessage() {
    signIn("1", "101", "1");
    HolidayCalenderCreateActivity activity = fill("");
    ((Button) activity.findViewById(R.id.btnSubmit)).performClick();
    assertEquals(activity.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void facultyIsRefused() throws Exception {
    signIn("2", "102", "2");
    String before = Backend.table("holidays");
    HolidayCalenderCreateActivity activity = fill("Not mine");
    ((Button) activity.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(before, Backend.table("holidays"));
    assertTrue(!activity.isFinishing());
  }
}
