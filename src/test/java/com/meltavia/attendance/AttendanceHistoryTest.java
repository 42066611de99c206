/*
 * Robolectric tests of the attendance history screen, reached as the dashboard's history tile
 * reaches it: the take-attendance screen started with today's "date" and "fromDashboard" true,
 * which starts the history screen at once. Each test seeds one attendance taken today, signs in as
 * faculty 102, downloads the department's offline data and waits until the history list shows that
 * one record. Picking the record returns its class_id and timestamp_key; pickedForEditing feeds
 * that result back into the take-attendance screen so a resubmit can be checked against the stored
 * "data" string. Deletion goes through the row's popup and a confirmation dialog, then waits for
 * the backend table to empty.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meltavia.calenderModule.AttendanceActivity;
import com.meltavia.calenderModule.HistoryAttendance;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Attendance history, opened from the take-attendance screen as the dashboard's history tile does. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceHistoryTest extends AttendanceTestBase {

  /**
   * Asserting the started component's class catches the tile opening some other screen before the
   * history screen is built from that intent.
   */
  private HistoryAttendance openFromDashboardTile() throws Exception {
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("date", today()).putExtra("fromDashboard", true);
    AttendanceActivity take = Robolectric.buildActivity(AttendanceActivity.class, tile).setup().get();
    Intent history = shadowOf(take).getNextStartedActivity();
    assertEquals(HistoryAttendance.class.getName(), history.getComponent().getClassName());
    return Robolectric.buildActivity(HistoryAttendance.class, history).setup().get();
  }

  @Test
  public void aRecordIsListedAndPickedForEditing() throws Exception {
    seedAttendanceToday();
    signIn("2", "102", "2");
    downloadDepartment("2");
    HistoryAttendance h = openFromDashboardTile();
    final ListView list = h.findViewById(R.id.lvAdminView);
    // The list fills asynchronously, so waitFor polls until an adapter exists and holds the single
    // seeded record.
    waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    View row = list.getAdapter().getView(0, null, list);
    // Tapping the row's take button finishes the history screen with RESULT_OK and the seed's
    // class_id "1" and timestamp_key "k1".
    click(row.findViewById(R.id.btElementAdminViewTake));
    assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
    Intent picked = shadowOf(h).getResultIntent();
    assertEquals("1", picked.getStringExtra("class_id"));
    assertEquals("k1", picked.getStringExtra("timestamp_key"));
  }

  @Test
  public void aRecordPickedForEditingKeepsItsAbsenceWhenSavedAgain() throws Exception {
    AttendanceActivity take = pickedForEditing();
    // Resubmitting without changes must keep student 105 at status "2", the absence in the seed;
    // the check is a substring match on the stored data string.
    click(take, R.id.btAttendanceSubmit);
    waitFor("saved again", take::isFinishing);
    assertTrue(rows("attendance").getJSONObject(0).getString("data").contains("{\"user_id\":\"105\",\"status\":\"2\"}"));
  }

  @Test
  public void aStatusTappedWhileEditingIsSavedAfterASort() throws Exception {
    AttendanceActivity take = pickedForEditing();
    RecyclerView students = take.findViewById(R.id.rvAttendanceList);
    // Taps only the row whose select label reads "A", so a present student keeps status "1"; after
    // this single tap the assertion expects 105 at status "3".
    for (int i = 0; i < students.getChildCount(); i++) {
      if ("A".contentEquals(((android.widget.TextView) students.getChildAt(i).findViewById(R.id.tvElementAttendanceListSelect)).getText())) click(students.getChildAt(i)); // absent 105 to leave
    }
    // Sorting through the first item of the sort dialog reorders the rows, and laying out again
    // rebuilds them, so the saved status must follow the student rather than the row position.
    click(take, R.id.tvAttendanceSort);
    AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
    sort.getListView().performItemClick(sort.getListView().getAdapter().getView(0, null, sort.getListView()), 0, 0);
    layout(students);
    click(take, R.id.btAttendanceSubmit);
    waitFor("saved again", take::isFinishing);
    assertTrue(rows("attendance").getJSONObject(0).getString("data").contains("{\"user_id\":\"105\",\"status\":\"3\"}"));
  }

  /** The faculty's attendance tile, today's record picked from its history for editing, its students laid out. */
  private AttendanceActivity pickedForEditing() throws Exception {
    seedAttendanceToday();
    signIn("2", "102", "2");
    downloadDepartment("2");
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("date", today()).putExtra("fromDashboard", true);
    AttendanceActivity take = Robolectric.buildActivity(AttendanceActivity.class, tile).setup().get();
    Intent open = shadowOf(take).getNextStartedActivity();
    HistoryAttendance h = Robolectric.buildActivity(HistoryAttendance.class, open).setup().get();
    final ListView list = h.findViewById(R.id.lvAdminView);
    waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    click(list.getAdapter().getView(0, null, list).findViewById(R.id.btElementAdminViewTake));
    // The history result is delivered by hand to the take-attendance screen with the same intent
    // it started, which is what loads the picked record for editing.
    shadowOf(take).receiveResult(open, Activity.RESULT_OK, shadowOf(h).getResultIntent());
    final RecyclerView students = take.findViewById(R.id.rvAttendanceList);
    waitFor("students", () -> students.getAdapter().getItemCount() > 0);
    // A RecyclerView has no child rows until it is measured and laid out, and the tests read rows
    // through getChildAt.
    layout(students);
    return take;
  }

  @Test
  public void aDeletedRecordLeavesTheBackend() throws Exception {
    seedAttendanceToday();
    signIn("2", "102", "2");
    downloadDepartment("2");
    HistoryAttendance h = openFromDashboardTile();
    final ListView list = h.findViewById(R.id.lvAdminView);
    waitFor("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    View row = list.getAdapter().getView(0, null, list);
    // The delete entry lives in a popup opened from the row's more icon; the positive button of
    // the confirmation dialog then performs the delete.
    click(row.findViewById(R.id.imgMore));
    PopupWindow popup = latestPopup();
    click(popup.getContentView().findViewById(R.id.tvElementDiscussionListDelete));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A lookup that throws while the backend is still answering counts as not yet deleted, so
    // polling goes on.
    waitFor("deleted", () -> {
      try {
        return rows("attendance").length() == 0;
      } catch (Exception e) {
        return false;
      }
    });
  }

  /**
   * Robolectric's application shadow records the last popup shown, here the one holding the delete
   * entry.
   */
  private static PopupWindow latestPopup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }
}
