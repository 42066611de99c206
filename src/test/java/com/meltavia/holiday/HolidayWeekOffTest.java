/*
 * Robolectric tests for the week-off create screen: a frequency, a weekday, and a target of
 * classes or staff job titles, then a submit. Each passing case waits for the screen to finish and
 * reads the weekoffs table back from the backend. A new week-off is taken as the last row, and the
 * edited existing one is looked up by id "1". The screen is built on its own after signIn, from
 * the intent the calendar's half-day button starts, or from a week-off row's Edit, so it receives
 * whatever extras that start carries. The last test checks the message when no target is chosen.
 */
package com.meltavia.holiday;

import static com.meltavia.testsupport.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateWeekOffActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J-HOL-7: create a week-off for a weekday and classes; without a target the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class HolidayWeekOffTest extends HolidayTestBase {

  @Test
  public void adminCreatesASaturdayWeekOffForAllClasses() throws Exception {
    HolidayCreateTest.signIn("1", "101", "1");
    // The screen is built with no intent, so it starts as a new week-off.
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((CheckBox) a.findViewById(R.id.cbStudent)).performClick();
    RecyclerView classes = a.findViewById(R.id.rvSelectClass);
    // Select-all is clicked only after the class list has rows.
    waitFor("the classes", () -> count(classes) > 0);
    ((CheckBox) a.findViewById(R.id.cbSelectAllClass)).performClick();
    // Idling lets work posted by select-all run before the submit.
    idle();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the screen to close", a::isFinishing);
    String weekOffs = Backend.table("weekoffs");
    // Lower-casing makes the check match the weekday however it is cased in the table.
    assertTrue(weekOffs, weekOffs.toLowerCase().contains("saturday"));
  }

  @Test
  public void adminAddsAStaffWeekOffForTwoJobTitles() throws Exception {
    signInWithInstitute("1", "101", "1");
    HolidayCalenderActivity calendar = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    calendar.findViewById(R.id.fabHalfDayBtn).performClick();
    // The intent the half-day button started is handed to the new screen, so it opens as it would
    // from the calendar.
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class,
        shadowOf(calendar).getNextStartedActivity()).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((CheckBox) a.findViewById(R.id.cbStaff)).performClick();
    RecyclerView staff = a.findViewById(R.id.rvSelectStaff);
    // Two job titles are expected once the staff box is ticked.
    waitFor("the job titles", () -> count(staff) == 2);
    row(staff, 0).findViewById(R.id.cb_role).performClick();
    row(staff, 1).findViewById(R.id.cb_role).performClick();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the screen to close", a::isFinishing);
    // rows() returns the table as a JSON array, so length() - 1 gives the newest row. Ticking rows
    // 0 and 1 should store their ids as "1,2".
    assertEquals("1,2", rows("weekoffs").getJSONObject(rows("weekoffs").length() - 1).getString("jobtitles"));
  }

  /** The day type buttons exclude each other and each toggle opens and closes its own list. */
  @Test
  public void halfDayUnchecksEveryWeekAndTheSavedRowIsTheCheckedOne() throws Exception {
    HolidayCalenderActivity calendar = adminOpensThePlanner().get();
    Steps.click(calendar.findViewById(R.id.fabHalfDayBtn));
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class,
        shadowOf(calendar).getNextStartedActivity()).setup().get();
    RadioButton everyWeek = a.findViewById(R.id.rbAllOff);
    RadioButton halfDay = a.findViewById(R.id.rbHalfDay);
    Steps.click(everyWeek);
    Steps.click(halfDay);
    // The day-type buttons must exclude each other, so checking half day has to uncheck every
    // week.
    assertFalse(everyWeek.isChecked());

    View monday = a.findViewById(R.id.rbMonday);
    // isShown is true only if the view and all its ancestors are visible, and the day list starts
    // closed.
    assertFalse(monday.isShown());
    Steps.click(a, R.id.cardSelectDay);
    // Each tap on the card toggles its list, and idling lets the change be applied before isShown
    // is read.
    idle();
    assertTrue(monday.isShown());
    Steps.click(a, R.id.rbSaturday);
    Steps.click(a, R.id.cardSelectDay);
    idle();
    assertFalse(monday.isShown());

    Steps.click(a, R.id.cardSelectDayFrequency);
    idle();
    // The first frequency row's checkbox is ticked.
    Steps.click(row(a.findViewById(R.id.rvSelectDayFrequency), 0).findViewById(R.id.cb_role));
    Steps.click(a, R.id.cbStudent);
    RecyclerView classes = a.findViewById(R.id.rvSelectClass);
    waitFor("the classes", () -> count(classes) > 0);
    Steps.click(a, R.id.cardSelectStudent);
    idle();
    assertTrue(classes.isShown());
    Steps.click(a, R.id.cbSelectAllClass);
    idle();
    Steps.click(a, R.id.btnSubmit);
    waitFor("the screen to close", a::isFinishing);
    org.json.JSONObject saved = rows("weekoffs").getJSONObject(rows("weekoffs").length() - 1);
    // Half day is stored as day_type "2", and the weekday is stored in lower case.
    assertEquals("2", saved.getString("day_type"));
    assertEquals("saturday", saved.getString("day_name"));
  }

  /** The seeded week-off (every Sunday, two classes and a job title) saved unchanged keeps them. */
  @Test
  public void aWeekOffSavedUnchangedKeepsItsClassesAndJobTitle() throws Exception {
    HolidayCalenderActivity calendar = adminOpensThePlanner().get();
    Steps.click(calendar, R.id.txtViewAllLeaves);
    RecyclerView weekOffs = calendar.findViewById(R.id.rvWeekOffList);
    waitFor("the week-offs", () -> count(weekOffs) == 1);
    // edit opens the row's menu, taps Edit and returns the intent it started, which carries the
    // existing week-off.
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class,
        edit(calendar, row(weekOffs, 0), HolidayCalenderCreateWeekOffActivity.class)).setup().get();
    RecyclerView staff = a.findViewById(R.id.rvSelectStaff);
    // Submit waits until the staff list holds its two rows, so that the screen has loaded what it
    // saves back.
    waitFor("the stored job titles", () -> count(staff) == 2);
    Steps.click(a, R.id.btnSubmit);
    waitFor("the screen to close", a::isFinishing);
    // The week-off with id "1" must still have classes "1,2" and job title "1" after a save with
    // no changes.
    org.json.JSONObject saved = Steps.row("weekoffs", "id", "1");
    assertEquals("1,2", saved.getString("student_class"));
    assertEquals("1", saved.getString("jobtitles"));
  }

  @Test
  public void noTargetShowsTheMessage() {
    HolidayCreateTest.signIn("1", "101", "1");
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    // No wait is needed, because neither classes nor staff were ticked and the message shows right
    // after the click.
    assertEquals(a.getString(R.string.please_select_class_or_staff), ShadowToast.getTextOfLatestToast());
  }
}
