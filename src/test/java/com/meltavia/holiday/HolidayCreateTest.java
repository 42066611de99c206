/*
 * Robolectric tests for the holiday create screen, where the server decides who may create. A test
 * either writes the sign-in prefs with signIn and builds the screen on its own, or goes through
 * adminOpensThePlanner and the calendar's button so the screen gets the intent the calendar
 * started. After a submit, a test polls with waitFor until the screen finishes or a toast appears,
 * then reads the backend's stored rows to see what was saved. signIn and waitFor are static and
 * package-visible, and the other holiday test classes call them.
 */
package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J-HOL-6: create a holiday; the server decides who may. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCreateTest extends HolidayTestBase {

  /**
   * This overrides the base class method of the same name, so JUnit runs it once before each test:
   * the backend is started if needed and reset.
   */
  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

  /**
   * The user id goes under two keys, the institute is fixed at "1", and year and department at 1,
   * so only user id, institute user id and role change between callers. One commit follows all the
   * puts.
   */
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

  /**
   * Polls the condition until it holds and throws an AssertionError naming what was awaited once
   * 20 s of wall-clock time have passed. Each pass advances the main looper by 50 ms and then
   * sleeps 20 ms of real time. For example, a condition that first holds on the third check has
   * cost two passes: about 40 ms asleep and 100 ms of looper time.
   */
  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      // Robolectric's paused main looper runs posted callbacks only when idled, so without this
      // step network answers posted to the main thread would never reach the views.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  /**
   * The caller must sign in first. The screen is built without an intent and gets the title and a
   * fixed two-day range.
   */
  private HolidayCalenderCreateActivity fill(String title) {
    HolidayCalenderCreateActivity activity = Robolectric.buildActivity(HolidayCalenderCreateActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.etHolidayTitle)).setText(title);
    ((EditText) activity.findViewById(R.id.etHolidayStartDate)).setText("2026-12-24");
    ((EditText) activity.findViewById(R.id.etHolidayEndDate)).setText("2026-12-25");
    return activity;
  }

  /** The classes are picked by name; the holiday keeps their ids and opens for editing with their names. */
  @Test
  public void adminCreatesAHolidayForTwoClassesPickedByName() throws Exception {
    HolidayCalenderActivity calendar = adminOpensThePlanner().get();
    Steps.click(calendar, R.id.fabHolidayEventBtn);
    // getNextStartedActivity returns the intent the button started, so the create screen gets the
    // same extras it would get from the calendar.
    HolidayCalenderCreateActivity a = Robolectric.buildActivity(HolidayCalenderCreateActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
    ((EditText) a.findViewById(R.id.etHolidayTitle)).setText("Winter Break");
    ((EditText) a.findViewById(R.id.etHolidayStartDate)).setText(LocalDate.now().toString());
    // Waiting until no OkHttp call is running lets the lists the screen fetches on start arrive;
    // the idle that follows runs their main-thread callbacks before the picker opens.
    waitFor("the lists", () -> MyApplication.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    shadowOf(Looper.getMainLooper()).idle();
    Steps.click(a, R.id.etHolidayClassIds);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ListView names = dialog.getListView();
    // Classes are picked by their text, not their position, so the test does not depend on list
    // order. Each pick passes the position as the id.
    for (int i = 0; i < names.getCount(); i++) {
      if ("Std 4 A".equals(names.getItemAtPosition(i)) || "Std 5 A".equals(names.getItemAtPosition(i))) names.performItemClick(null, i, i);
    }
    Steps.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    // The field shows the picked names joined with ", ".
    assertEquals("Std 4 A, Std 5 A", ((EditText) a.findViewById(R.id.etHolidayClassIds)).getText().toString());
    Steps.click(a, R.id.btnSubmit);
    waitFor("the screen to close", a::isFinishing);
    assertEquals("Holiday created successfully", ShadowToast.getTextOfLatestToast());
    // The stored row holds the class ids "1,3", while the field showed names.
    assertEquals("1,3", Steps.row("holidays", "title", "Winter Break").getString("student_classrooms"));

    // The calendar is rebuilt with its own intent so that the month is fetched again and includes
    // the new holiday.
    HolidayCalenderActivity back = Robolectric.buildActivity(HolidayCalenderActivity.class, calendar.getIntent()).setup().get();
    RecyclerView month = back.findViewById(R.id.rvEvents);
    // A one-element array lets the lambda hand back the row it found, because locals captured by a
    // lambda must be effectively final.
    View[] row = new View[1];
    waitFor("the new holiday's row", () -> {
      for (int i = 0; i < count(month); i++) {
        if ("Winter Break".contentEquals(((TextView) (row[0] = row(month, i)).findViewById(R.id.txtEventName)).getText())) return true;
      }
      return false;
    });
    HolidayCalenderCreateActivity edit = Robolectric.buildActivity(HolidayCalenderCreateActivity.class, edit(back, row[0], HolidayCalenderCreateActivity.class)).setup().get();
    EditText classes = edit.findViewById(R.id.etHolidayClassIds);
    // The edit screen turns the stored ids back into names after its own fetch, so this has to
    // poll.
    waitFor("the classes by name", () -> "Std 4 A, Std 5 A".equals(classes.getText().toString()));
  }

  @Test
  public void emptyTitleShowsMessage() {
    // There is no wait, because the empty-title toast is expected right after the click, before
    // any request.
    signIn("1", "101", "1");
    HolidayCalenderCreateActivity activity = fill("");
    ((Button) activity.findViewById(R.id.btnSubmit)).performClick();
    assertEquals(activity.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void facultyIsRefused() throws Exception {
    signIn("2", "102", "2");
    // The table's text is kept as a snapshot, and an unchanged snapshot afterwards shows the
    // server stored nothing.
    String before = Backend.table("holidays");
    HolidayCalenderCreateActivity activity = fill("Not mine");
    ((Button) activity.findViewById(R.id.btnSubmit)).performClick();
    // Any toast means the server's refusal has been handled.
    waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(before, Backend.table("holidays"));
    assertTrue(!activity.isFinishing());
  }
}
