package com.meltavia.holiday;

import static com.meltavia.testsupport.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateWeekOffActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.meltavia.timetable.adapter.SelectionListAdapter;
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
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((CheckBox) a.findViewById(R.id.cbStudent)).performClick();
    RecyclerView classes = a.findViewById(R.id.rvSelectClass);
    waitFor("the classes", () -> count(classes) > 0);
    ((CheckBox) a.findViewById(R.id.cbSelectAllClass)).performClick();
    idle();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the screen to close", a::isFinishing);
    String weekOffs = Backend.table("weekoffs");
    assertTrue(weekOffs, weekOffs.toLowerCase().contains("saturday"));
  }

  @Test
  public void adminAddsAStaffWeekOffForTwoJobTitles() throws Exception {
    signInWithInstitute("1", "101", "1");
    HolidayCalenderActivity calendar = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    calendar.findViewById(R.id.fabHalfDayBtn).performClick();
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class,
        shadowOf(calendar).getNextStartedActivity()).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((CheckBox) a.findViewById(R.id.cbStaff)).performClick();
    RecyclerView staff = a.findViewById(R.id.rvSelectStaff);
    waitFor("the job titles", () -> count(staff) == 2);
    row(staff, 0).findViewById(R.id.cb_role).performClick();
    row(staff, 1).findViewById(R.id.cb_role).performClick();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    waitFor("the screen to close", a::isFinishing);
    assertEquals("1,2", rows("weekoffs").getJSONObject(rows("weekoffs").length() - 1).getString("jobtitles"));
  }

  /** Issue 39 item 1: the day type buttons exclude each other and each toggle opens and closes its own list. */
  @Test
  public void halfDayUnchecksEveryWeekAndTheSavedRowIsTheCheckedOne() throws Exception {
    HolidayCalenderActivity calendar = adminOpensThePlanner();
    Steps.click(calendar.findViewById(R.id.fabHalfDayBtn));
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class,
        shadowOf(calendar).getNextStartedActivity()).setup().get();
    RadioButton everyWeek = a.findViewById(R.id.rbAllOff);
    RadioButton halfDay = a.findViewById(R.id.rbHalfDay);
    Steps.click(everyWeek);
    Steps.click(halfDay);
    assertFalse(everyWeek.isChecked());

    View monday = a.findViewById(R.id.rbMonday);
    assertFalse(monday.isShown());
    Steps.click(a, R.id.cardSelectDay);
    idle();
    assertTrue(monday.isShown());
    Steps.click(a, R.id.rbSaturday);
    Steps.click(a, R.id.cardSelectDay);
    idle();
    assertFalse(monday.isShown());

    Steps.click(a, R.id.cardSelectDayFrequency);
    idle();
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
    assertEquals("2", saved.getString("day_type"));
    assertEquals("saturday", saved.getString("day_name"));
  }

  /** The admin of two institutes signs in on the login screen, takes the first in the choice sheet and opens Academic Planner. */
  static HolidayCalenderActivity adminOpensThePlanner() throws InterruptedException {
    new com.meltavia.Utils.DatabaseUtils().clearAll();
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    TextInputLayout country = login.findViewById(R.id.edtCountry);
    waitFor("the country list", () -> country.getEditText().length() > 0);
    ((TextInputLayout) login.findViewById(R.id.edtMobileNumber)).getEditText().setText("9000000001");
    ((TextInputLayout) login.findViewById(R.id.edtPassword)).getEditText().setText("admin123");
    Steps.click(login, R.id.btnLogin);
    RecyclerView institutes = login.findViewById(R.id.recycleViewElementListing);
    waitFor("the institutes", () -> count(institutes) == 2);
    Steps.click(((SelectionListAdapter.SelectionViewHolder) institutes.findViewHolderForAdapterPosition(0)).label);
    Steps.click(login, R.id.txtBottomSheetApply);
    waitFor("the dashboard", login::isFinishing);
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    HolidayCalenderActivity calendar = Robolectric.buildActivity(HolidayCalenderActivity.class,
        Steps.openTile(dashboard, "Academic Planner")).setup().get();
    View menu = calendar.findViewById(R.id.fabCreateHoliday);
    waitFor("the create menu", () -> menu.getVisibility() == View.VISIBLE);
    return calendar;
  }

  @Test
  public void noTargetShowsTheMessage() {
    HolidayCreateTest.signIn("1", "101", "1");
    HolidayCalenderCreateWeekOffActivity a = Robolectric.buildActivity(HolidayCalenderCreateWeekOffActivity.class).setup().get();
    ((RadioButton) a.findViewById(R.id.rbAllOff)).performClick();
    ((RadioButton) a.findViewById(R.id.rbSaturday)).performClick();
    ((Button) a.findViewById(R.id.btnSubmit)).performClick();
    assertEquals(a.getString(R.string.please_select_class_or_staff), ShadowToast.getTextOfLatestToast());
  }
}
