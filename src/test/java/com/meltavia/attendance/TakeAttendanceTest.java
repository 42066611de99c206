package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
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

/** Take attendance: a class must be chosen; a tap marks a student absent; the taken attendance is stored. */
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
    int count = list.getAdapter().getItemCount();
    list.measure(0, 0);
    list.layout(0, 0, 1000, 4000);
    click(list.getChildAt(0));
    click(a, R.id.btAttendanceSubmit);
    waitFor("stored", a::isFinishing);
    JSONArray rows = rows("attendance");
    assertEquals(1, rows.length());
    JSONArray data = new JSONArray(rows.getJSONObject(0).getString("data"));
    assertEquals(count, data.length());
    int absent = 0;
    for (int i = 0; i < data.length(); i++) {
      JSONObject mark = data.getJSONObject(i);
      if ("2".equals(mark.getString("status"))) absent++;
    }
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
    network(a, false);
    click(a, R.id.btAttendanceSubmit);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());

    network(a, true);
    waitFor("sent", () -> rows("attendance").length() == 1);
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
    assertEquals(0, absent);
  }
}
