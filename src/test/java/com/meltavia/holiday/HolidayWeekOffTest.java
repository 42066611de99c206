package com.meltavia.holiday;

import static com.meltavia.testsupport.Steps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderCreateWeekOffActivity;
import com.meltavia.testsupport.Backend;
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
