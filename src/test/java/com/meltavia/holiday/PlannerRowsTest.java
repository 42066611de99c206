/*
 * Drives the academic planner under Robolectric and checks what its list rows show to different
 * users. A student who reaches the planner through its tile gets a holiday row whose roles strip
 * is filled but not shown while its day count is, and a week-off row that shows its frequency but
 * neither count nor strip. An admin adds a half-day holiday through the form, the planner is
 * paused and resumed before the list is read again, and Edit on the new row reopens the form with
 * its title and half-day box set. Rows are read only after waitFor sees the expected count, since
 * the lists fill after setup returns.
 */
package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateActivity;
import com.meltavia.testsupport.Steps;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A planner row holds its roles strip and day count in the containers the adapters hide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PlannerRowsTest extends HolidayTestBase {

  @Test
  public void aStudentSeesNoRolesStripAndNoDayCountOnAWeekOff() throws Exception {
    // Signs in with a student's number and password, then takes the intent the planner tile
    // starts, so the planner is built as that user reaches it.
    Intent tile = Steps.openTile(Steps.logIn("9000000003", "student123"), "Academic Planner");
    HolidayCalenderActivity a = Robolectric.buildActivity(HolidayCalenderActivity.class, tile).setup().get();
    RecyclerView month = a.findViewById(R.id.rvEvents);
    // At least two rows must exist; only row 0, the seeded holiday, is checked here.
    waitFor("the month's list", () -> count(month) >= 2);
    View holiday = row(month, 0);
    assertEquals("Founders Day", ((TextView) holiday.findViewById(R.id.txtEventName)).getText().toString());
    ViewGroup roles = holiday.findViewById(R.id.typeContainer);
    // The strip has child views yet isShown is false, so it is filled and hidden; isShown is false
    // if the view or any ancestor is not visible.
    assertTrue(roles.getChildCount() > 0);
    assertFalse(roles.isShown());
    assertTrue(holiday.findViewById(R.id.txtLeaveCount).isShown());

    // View-all switches to the week-off list, which holds exactly one row for this student.
    a.findViewById(R.id.txtViewAllLeaves).performClick();
    RecyclerView weekOffs = a.findViewById(R.id.rvWeekOffList);
    waitFor("the week-offs", () -> count(weekOffs) == 1);
    View sunday = row(weekOffs, 0);
    assertTrue(sunday.findViewById(R.id.txtWeekOffFrequency).isShown());
    assertFalse(sunday.findViewById(R.id.txtLeaveCount).isShown());
    assertFalse(sunday.findViewById(R.id.typeContainer).isShown());
  }

  /** A half-day holiday lists by its title, and Edit opens the holiday form filled. */
  @Test
  public void aHalfDayHolidayListsByItsTitleAndOpensInTheHolidayForm() throws Exception {
    ActivityController<HolidayCalenderActivity> planner = adminOpensThePlanner();
    HolidayCalenderActivity a = planner.get();
    Steps.click(a, R.id.fabHolidayEventBtn);
    HolidayCalenderCreateActivity form = Robolectric.buildActivity(HolidayCalenderCreateActivity.class, started(a, HolidayCalenderCreateActivity.class)).setup().get();
    ((EditText) form.findViewById(R.id.etHolidayTitle)).setText("Sports Half Day");
    ((EditText) form.findViewById(R.id.etHolidayStartDate)).setText("2026-12-24");
    // Clicked rather than set with setChecked, so the box's own click handling runs as it would
    // for a tap.
    Steps.click(form, R.id.cbMakeHalfDay);
    Steps.click(form, R.id.btnSubmit);
    waitFor("the form to close", form::isFinishing);
    // Pausing and resuming runs the planner's resume path; the wait below then expects a third
    // row.
    planner.pause().resume();
    RecyclerView month = a.findViewById(R.id.rvEvents);
    // Three rows: the two seeded entries and the new half day last, at index 2.
    waitFor("the half day in the month", () -> count(month) == 3);
    assertEquals("Sports Half Day", ((TextView) row(month, 2).findViewById(R.id.txtEventName)).getText().toString());
    HolidayCalenderCreateActivity edit = Robolectric.buildActivity(HolidayCalenderCreateActivity.class,
        edit(a, row(month, 2), HolidayCalenderCreateActivity.class)).setup().get();
    assertEquals("Sports Half Day", ((EditText) edit.findViewById(R.id.etHolidayTitle)).getText().toString());
    // The half-day flag saved from the form comes back checked in the edit screen.
    assertTrue(((CheckBox) edit.findViewById(R.id.cbMakeHalfDay)).isChecked());
  }
}
