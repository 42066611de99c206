/*
 * Drives the faculty member's own leave screen against the reset backend. Each test signs in as
 * institute user 108 with role 2, builds FacultyMyLeaveActivity and waits for its lists to fill.
 * It then either checks a balance row or acts on the one pending leave through that row's options
 * popup. The cancel and edit tests end by reading the stored faculty_leaves row FL1001, so they
 * check what the screen sent and not only what it shows.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.FacultyApplyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacultyMyLeaveTest extends LeaveTestBase {

  @Test
  public void facultySeesBalancePerGroupAndTheirLeave() throws Exception {
    signIn("6", "108", "2");
    FacultyMyLeaveActivity a = Robolectric.buildActivity(FacultyMyLeaveActivity.class).setup().get();
    RecyclerView history = a.findViewById(R.id.rvLeaveHistoryList);
    RecyclerView balance = a.findViewById(R.id.rvFacultyLeaveBalanceList);
    // count returns -1 until an adapter is attached, so this holds only once one history row and
    // two group balance rows have arrived.
    waitFor("faculty leave list", () -> count(history) == 1 && count(balance) == 2);
    // An unlaid RecyclerView has no child views, so without this getChildAt(0) would return null.
    layout(balance);
    // Casual: 10 a year, 2 days pending.
    assertEquals("8/10", ((TextView) balance.getChildAt(0).findViewById(R.id.txtFacultyLeaveTotalValue)).getText().toString());
  }

  @Test
  public void aFacultyMemberCancelsTheirPendingLeave() throws Exception {
    signIn("6", "108", "2");
    FacultyMyLeaveActivity a = Robolectric.buildActivity(FacultyMyLeaveActivity.class).setup().get();
    RecyclerView history = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("faculty leave list", () -> count(history) == 1);
    layout(history);
    history.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    // The options tap opens a popup window, not a dialog, so the delete entry is looked up in the
    // latest popup's content view.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tvElementDiscussionListDelete).performClick();
    confirm();
    waitFor("the cancellation", () -> "3".equals(row("faculty_leaves", "random_no", "FL1001").optString("is_approve")));
  }

  @Test
  public void aFacultyMemberMovesTheirPendingLeaveToSickLeave() throws Exception {
    signIn("6", "108", "2");
    FacultyMyLeaveActivity a = Robolectric.buildActivity(FacultyMyLeaveActivity.class).setup().get();
    RecyclerView history = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("faculty leave list", () -> count(history) == 1);
    layout(history);
    history.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tvElementDiscussionListEdit).performClick();
    // Robolectric records the started intent instead of launching it, so the edit screen is built
    // from that intent to keep its extras.
    Intent edit = shadowOf(a).getNextStartedActivity();
    assertEquals(FacultyApplyLeaveActivity.class.getName(), edit.getComponent().getClassName());
    FacultyApplyLeaveActivity e = Robolectric.buildActivity(FacultyApplyLeaveActivity.class, edit).setup().get();
    Spinner groups = e.findViewById(R.id.spinnerLeaveGroup);
    Spinner reasons = e.findViewById(R.id.spinnerReason);
    // Index 1 chosen below is the second of the two loaded groups, which is stored as leave_group
    // 2.
    waitFor("leave groups and reasons", () -> groups.getAdapter().getCount() == 2 && reasons.getAdapter().getCount() > 0);
    assertEquals("Travel home", ((EditText) e.findViewById(R.id.etLeaveReason)).getText().toString());
    groups.setSelection(1);
    ((EditText) e.findViewById(R.id.etLeaveReason)).setText("Travel home, fever");
    e.findViewById(R.id.btnApply).performClick();
    confirm();
    // Saving finishes the edit screen, which marks the end of the round trip before the row is
    // read.
    waitFor("my leaves", () -> e.isFinishing());
    JSONObject stored = row("faculty_leaves", "random_no", "FL1001");
    assertEquals("2", stored.getString("leave_group"));
    assertEquals("Travel home, fever", stored.getString("reason"));
    assertEquals("2026-12-22", stored.getString("start_date"));
    assertEquals("0", stored.getString("is_approve"));
  }
}
