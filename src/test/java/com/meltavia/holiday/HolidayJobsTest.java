/*
 * Tests of the holiday calendar's jobs as seen by an admin: the year list with its week-offs, the
 * detail sheet a row tap opens, the role filter, deleting from a row's menu, and the alarm a push
 * schedules. openAsAdmin signs in with the saved session and waits for at least two month rows,
 * and the later steps index into those rows. The push test does not open the screen. It hands a
 * RemoteMessage built from a Bundle to the messaging service and reads the alarm that
 * Robolectric's AlarmManager shadow recorded.
 */
package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.meltavia.firebase.MyFirebaseMessagingService;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;

/** J-HOL-2..5 and 8: the year's list and week-offs, a detail sheet, the filter, a delete, and the alarm a push schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HolidayJobsTest extends HolidayTestBase {

  /**
   * The screen is built without an intent. Waiting for two rows makes later row(events, 0) calls
   * find a child.
   */
  private HolidayCalenderActivity openAsAdmin() throws Exception {
    signInWithInstitute("1", "101", "1");
    HolidayCalenderActivity a = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    RecyclerView events = a.findViewById(R.id.rvEvents);
    waitFor("the month's list", () -> count(events) >= 2);
    return a;
  }

  @Test
  public void viewAllListsTheYearAndTheWeekOffs() throws Exception {
    HolidayCalenderActivity a = openAsAdmin();
    a.findViewById(R.id.txtViewAllLeaves).performClick();
    RecyclerView all = a.findViewById(R.id.rvAllLeaveList);
    RecyclerView weekOffs = a.findViewById(R.id.rvWeekOffList);
    // Both lists are awaited together; exactly one week-off is expected.
    waitFor("the year's list", () -> count(weekOffs) == 1 && count(all) > 0);
    String sunday = ((TextView) row(weekOffs, 0).findViewById(R.id.txtEventName)).getText().toString();
    // The week-off row's text should start with its weekday, and passing the text as the message
    // shows it on failure.
    assertTrue(sunday, sunday.startsWith("Sunday"));
  }

  @Test
  public void tappingARowShowsItsDetailSheet() throws Exception {
    HolidayCalenderActivity a = openAsAdmin();
    row(a.findViewById(R.id.rvEvents), 0).performClick();
    // Running 1200 ms of main-looper time lets the sheet's posted work finish before its state is
    // read.
    idle();
    // the sheet the tap expands holds the name, on screen
    View sheet = a.findViewById(R.id.bottomSheetDetailHoliday);
    assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
    TextView name = sheet.findViewById(R.id.txtEventName);
    // getGlobalVisibleRect returns true only if some part of the view is visible on screen.
    assertTrue(name != null && name.getGlobalVisibleRect(new Rect()));
    assertEquals("Founders Day", name.getText().toString());
    assertEquals("School closed", ((TextView) a.findViewById(R.id.txtDetails)).getText().toString());
    RecyclerView classes = a.findViewById(R.id.rvDetailClassList);
    // The tapped holiday is expected to list two classes.
    assertEquals(2, count(classes));
  }

  @Test
  public void staffFilterKeepsOnlyStaffHolidays() throws Exception {
    HolidayCalenderActivity a = openAsAdmin();
    shadowOf(a).clickMenuItem(R.id.action_filter);
    RecyclerView roles = a.findViewById(R.id.rvSelectRoles);
    // The third role row (index 2) is the one the test ticks as staff by tapping its name.
    row(roles, 2).findViewById(R.id.txtElementName).performClick();
    a.findViewById(R.id.txtApplyFilter).performClick();
    RecyclerView events = a.findViewById(R.id.rvEvents);
    // Of the month's two rows, one should remain after the staff filter.
    waitFor("the filtered month", () -> count(events) == 1);
    assertEquals("Founders Day", ((TextView) row(events, 0).findViewById(R.id.txtEventName)).getText().toString());
  }

  @Test
  public void adminDeletesAHolidayFromItsMenu() throws Exception {
    HolidayCalenderActivity a = openAsAdmin();
    row(a.findViewById(R.id.rvEvents), 0).findViewById(R.id.moreOption).performClick();
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // The popup's content is a FrameLayout wrapping a ListView. Position 1 is Delete, while the
    // base class's edit helper taps position 0.
    ListView items = (ListView) ((FrameLayout) menu.getContentView()).getChildAt(0);
    items.performItemClick(null, 1, 1);
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The backend table is polled until the holiday's name is gone, and then the list must reload
    // to one row.
    waitFor("the delete", () -> !Backend.table("holidays").contains("Founders Day"));
    RecyclerView events = a.findViewById(R.id.rvEvents);
    waitFor("the reload", () -> count(events) == 1);
  }

  @Test
  public void aHolidayPushSchedulesItsReminder() {
    // Only the prefs are written for this role "3" member; no session is saved, because no screen
    // is opened.
    HolidayCreateTest.signIn("3", "103", "3");
    Bundle b = new Bundle();
    b.putString("from", "sender");
    // notification_type selects how the push is handled, and data carries the holiday as a JSON
    // string.
    b.putString("notification_type", "hldevt_create");
    b.putString("data", "{\"title\":\"Founders Day\",\"message\":\"School closed\",\"holiday_id\":\"7\",\"start_date\":\"2026-12-18 08:30:00\"}");
    // The service is created by setupService, and its message handler is called directly on the
    // test thread.
    Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
    AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    // getNextScheduledAlarm returns null if nothing was scheduled, hence the assertNotNull.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    assertNotNull(alarm);
    // The trigger time is read in the default time zone and must match the day, hour and minute of
    // start_date in the payload: 18, 8 and 30.
    java.util.Calendar at = java.util.Calendar.getInstance();
    at.setTimeInMillis(alarm.triggerAtTime);
    assertEquals(18, at.get(java.util.Calendar.DAY_OF_MONTH));
    assertEquals(8, at.get(java.util.Calendar.HOUR_OF_DAY));
    assertEquals(30, at.get(java.util.Calendar.MINUTE));
  }
}
