/*
 * Robolectric tests that sign a seeded member in, build the holiday calendar screen and poll the
 * main looper, through the base class's waitFor, until the month's data the screen fetches has
 * arrived. They then check the rights flags on that data and what the screen does with them. An
 * admin (role "1") gets create rights and at least two rows. A role "2" member gets neither create
 * nor delete rights, and sees no create button and no row menu.
 */
package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J-HOL-1: the month's holidays and events come from the server, with the rights it grants. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HolidayCalendarTest extends HolidayTestBase {

  @Test
  public void adminSeesMonthHolidaysAndRights() throws Exception {
    // The sign-in writes prefs and a saved session, so it has to come before the build, because
    // setup() runs onCreate, which reads them.
    signInWithInstitute("1", "101", "1");
    HolidayCalenderActivity activity = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    // The month is fetched off the main thread, and getHolidayData stays null until the answer is
    // handled, so asserting earlier would fail.
    waitFor("the month's list", () -> activity.getHolidayData() != null);
    RecyclerView events = activity.findViewById(R.id.rvEvents);
    assertTrue(activity.getHolidayData().isHoliday_create_rights());
    assertTrue(activity.getHolidayData().getData().size() >= 2);
    // The rows must reach both the model and the rvEvents adapter; the null check keeps a missing
    // adapter from throwing.
    assertTrue(events.getAdapter() != null && events.getAdapter().getItemCount() >= 2);
  }

  /** Paging back a month and forward again lists the month shown, not the one before it. */
  @Test
  public void pagingToAMonthListsThatMonth() throws Exception {
    // The screen is reached through the dashboard tile, and the helper returns only once the
    // create button is visible.
    HolidayCalenderActivity activity = adminOpensThePlanner().get();
    RecyclerView events = activity.findViewById(R.id.rvEvents);
    MaterialCalendarView widget = activity.findViewById(R.id.widget);
    waitFor("this month's list", () -> count(events) >= 2);
    widget.goToPrevious();
    // The previous month is expected to be empty, so a count of 0 shows the list follows the shown
    // month.
    waitFor("last month's empty list", () -> count(events) == 0);
    widget.goToNext();
    // Both conditions must hold in the same poll: the rows are back and the list is on screen.
    waitFor("this month's list again", () -> count(events) >= 2 && events.getVisibility() == View.VISIBLE);
  }

  @Test
  public void facultyGetsNoRights() throws Exception {
    // Institute user "102" with role "2" is the member expected to get no rights.
    signInWithInstitute("2", "102", "2");
    HolidayCalenderActivity activity = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    waitFor("the month's list", () -> activity.getHolidayData() != null);
    assertTrue(!activity.getHolidayData().isHoliday_create_rights());
    assertTrue(!activity.getHolidayData().isHoliday_delete_rights());
    RecyclerView all = activity.findViewById(R.id.rvAllLeaveList);
    waitFor("the year's list", () -> count(all) > 0);
    assertEquals(View.GONE, activity.findViewById(R.id.fabCreateHoliday).getVisibility());
    // row() lays the list out so child 0 exists, and that row's menu button must be GONE.
    assertEquals(View.GONE, row(activity.findViewById(R.id.rvEvents), 0).findViewById(R.id.moreOption).getVisibility());
  }
}
