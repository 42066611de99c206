/*
 * Drives AttendanceActivity. After a class is picked, tapping a list row changes that student's
 * status, and submit stores one attendance row whose data string is a JSON array holding one mark
 * per listed student. The activity then finishes. In these assertions one tap gives status "2"
 * (absent) and a second tap gives "3" (leave). The last test submits twice from the dashboard,
 * then reopens the screen to read each row's history strip.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.meltavia.calenderModule.AttendanceActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Take attendance: a class must be chosen; a tap marks a student absent; the taken attendance is stored; each student's recent attendance shows. */
@RunWith(RobolectricTestRunner.class)
public class TakeAttendanceTest extends AttendanceTestBase {

  @Test
  public void withoutAClassTheSubmitAsksForOne() {
    signIn("2", "102", "2");
    AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    click(a, R.id.btAttendanceSubmit);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aTappedStudentIsStoredAbsentTheOthersPresent() throws Exception {
    signIn("2", "102", "2");
    final AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    Thread.sleep(300);
    pickFirstClass(a, R.id.etAttendanceClass);
    final RecyclerView list = (RecyclerView) a.findViewById(R.id.rvAttendanceList);
    waitFor("students", () -> list.getAdapter().getItemCount() > 0);
    // The student count before submit must equal the number of marks stored.
    int count = list.getAdapter().getItemCount();
    // Measuring and laying out in a 1000 by 4000 box makes the RecyclerView create its child
    // views; without this, getChildAt(0) would be null.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 4000);
    click(list.getChildAt(0));
    click(a, R.id.btAttendanceSubmit);
    // The activity finishes once the attendance is stored, so isFinishing serves as the stored
    // signal.
    waitFor("stored", a::isFinishing);
    JSONArray rows = rows("attendance");
    assertEquals(1, rows.length());
    // data is kept as a JSON string inside the row, so it is parsed a second time.
    JSONArray data = new JSONArray(rows.getJSONObject(0).getString("data"));
    assertEquals(count, data.length());
    int absent = 0;
    for (int i = 0; i < data.length(); i++) {
      JSONObject mark = data.getJSONObject(i);
      if ("2".equals(mark.getString("status"))) absent++;
    }
    // One tapped row gives exactly one absent mark.
    assertEquals(1, absent);
    assertTrue(rows.getJSONObject(0).getString("class_id").length() > 0);
  }

  @Test
  public void anAttendanceTakenOfflineIsSentWhenTheNetworkReturns() throws Exception {
    signIn("2", "102", "2");
    final AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    pickFirstClass(a, R.id.etAttendanceClass);
    final RecyclerView list = (RecyclerView) a.findViewById(R.id.rvAttendanceList);
    waitFor("students", () -> list.getAdapter().getItemCount() > 0);
    layout(list);
    // With the network off, submit keeps the attendance on the device and toasts saved_offline.
    network(a, false);
    click(a, R.id.btAttendanceSubmit);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());

    // Timed from the moment the network returns: the send and its confirmation toast must both
    // come within 5000 ms.
    long start = System.currentTimeMillis();
    network(a, true);
    waitFor("sent", () -> rows("attendance").length() == 1);
    waitFor("confirmed", () -> "Attendance taken successfully".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(System.currentTimeMillis() - start < 5000);
    // The offline-kept attendance still holds one mark per listed student.
    assertEquals(list.getAdapter().getItemCount(), new JSONArray(rows("attendance").getJSONObject(0).getString("data")).length());
    waitForBackgroundTasks();
  }

  @Test
  public void aSecondTapMarksAStudentOnLeave() throws Exception {
    signIn("2", "102", "2");
    final AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    pickFirstClass(a, R.id.etAttendanceClass);
    final RecyclerView list = (RecyclerView) a.findViewById(R.id.rvAttendanceList);
    waitFor("students", () -> list.getAdapter().getItemCount() > 0);
    // The list is laid out before each tap so row 0 has a current view; tapping the same row twice
    // moves it from absent to leave.
    for (int tap = 0; tap < 2; tap++) {
      list.measure(0, 0);
      list.layout(0, 0, 1000, 4000);
      click(list.getChildAt(0));
    }
    click(a, R.id.btAttendanceSubmit);
    waitFor("stored", a::isFinishing);
    JSONArray data = new JSONArray(rows("attendance").getJSONObject(0).getString("data"));
    int leave = 0, absent = 0;
    for (int i = 0; i < data.length(); i++) {
      if ("3".equals(data.getJSONObject(i).getString("status"))) leave++;
      if ("2".equals(data.getJSONObject(i).getString("status"))) absent++;
    }
    assertEquals(1, leave);
    // The second tap replaces absent: the student counts once, as leave.
    assertEquals(0, absent);
  }

  /** Opens Take Attendance from the dashboard, picks Std 4 A and taps each listed row as often as given (rows by name). */
  private static AttendanceActivity take(android.app.Activity dashboard, int... taps) throws Exception {
    // The screen is built from the dashboard's Take Attendance tile intent.
    AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, openTile(dashboard, "Take Attendance")).setup().get();
    pickFirstClass(a, R.id.etAttendanceClass);
    RecyclerView list = (RecyclerView) a.findViewById(R.id.rvAttendanceList);
    waitFor("students", () -> list.getAdapter().getItemCount() > 0);
    // taps[row] is how many times that row is tapped, e.g. {0, 2} leaves row 0 alone and taps row
    // 1 twice; an empty array taps nothing.
    for (int row = 0; row < taps.length; row++) for (int t = 0; t < taps[row]; t++) {
      layout(list);
      click(list.getChildAt(row));
    }
    // A final layout so callers can read the row views.
    layout(list);
    return a;
  }

  /**
   * Concatenates the txtAttendanceData text of each child in the row's history strip, one letter
   * per earlier attendance.
   */
  private static String strip(RecyclerView list, int row) {
    android.view.ViewGroup strip = list.getChildAt(row).findViewById(R.id.linearAttendanceHistory);
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < strip.getChildCount(); i++) s.append(((android.widget.TextView) strip.getChildAt(i).findViewById(R.id.txtAttendanceData)).getText());
    return s.toString();
  }

  @Test
  public void eachStudentShowsTheirOwnRecentAttendance() throws Exception {
    android.app.Activity dashboard = logIn("9000000002", "faculty123");
    // The first submission taps row 0 once (absent); the second taps row 1 twice (leave).
    for (int[] taps : new int[][] {{1}, {0, 2}}) { // Nikhil More absent; then Sam Patil on leave
      AttendanceActivity a = take(dashboard, taps);
      click(a, R.id.btAttendanceSubmit);
      waitFor("stored", a::isFinishing);
    }
    // A third opening with no taps, only to read the histories.
    RecyclerView list = (RecyclerView) take(dashboard).findViewById(R.id.rvAttendanceList);
    // Row 0 was absent, then present, so its strip reads oldest first, "AP"; row 1 was present,
    // then on leave, giving "PL".
    assertEquals("AP", strip(list, 0));
    assertEquals("PL", strip(list, 1));
    // The previous-attendance view txtPreviousAttendanceOne is not shown on the first row.
    assertFalse(list.getChildAt(0).findViewById(R.id.txtPreviousAttendanceOne).isShown());
  }
}
