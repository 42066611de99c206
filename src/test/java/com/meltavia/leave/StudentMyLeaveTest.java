/*
 * Checks the student's own leave screen. It covers the counts and history a student sees, the
 * no-rights view a faculty member gets, and deleting or editing a pending leave from the row's
 * options popup. Student 105 owns the pending leave with id 2; the delete and edit tests act on it
 * and read it back from student_leaves. The edit test follows the started intent into
 * ApplyLeaveActivity and builds that screen from it.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.ApplyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentMyLeaveTest extends LeaveTestBase {

  @Test
  public void studentSeesCountsAndHistory() throws Exception {
    signIn("3", "103", "3");
    StudentMyLeaveActivity a = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    RecyclerView list = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("leave history", () -> count(list) == 1);
    // For student 103 the total, appeared and pending views read 1, 1 and 0 once the history has
    // loaded.
    assertEquals("1", ((TextView) a.findViewById(R.id.txtLeaveTotalValue)).getText().toString());
    assertEquals("1", ((TextView) a.findViewById(R.id.txtLeaveAppearedValue)).getText().toString());
    assertEquals("0", ((TextView) a.findViewById(R.id.txtLeavePendingValue)).getText().toString());
  }

  @Test
  public void aFacultyMemberOpensTheStudentLeaveScreenWithoutACrash() throws Exception {
    signIn("2", "102", "2");
    StudentMyLeaveActivity a = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    // isShown is true only if the view and every parent are visible, so the no-rights view must
    // really be on screen.
    assertTrue(a.findViewById(R.id.txtNoRights).isShown());
  }

  @Test
  public void aStudentDeletesTheirPendingLeave() throws Exception {
    signIn("5", "105", "3");
    StudentMyLeaveActivity a = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    RecyclerView list = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("leave history", () -> count(list) == 1);
    layout(list);
    list.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tvElementDiscussionListDelete).performClick();
    confirm();
    TextView total = a.findViewById(R.id.txtLeaveTotalValue);
    // Deletion refreshes both the list and the total, so the wait covers both before the row is
    // checked; contentEquals compares the CharSequence as it is.
    waitFor("the emptied history", () -> count(list) == 0 && "0".contentEquals(total.getText()));
    // The deleted leave is gone from the table, unlike the faculty cancel, which keeps its row
    // with a new is_approve.
    assertNull(row("student_leaves", "id", "2"));
  }

  @Test
  public void aStudentEditsTheReasonOfTheirPendingLeave() throws Exception {
    signIn("5", "105", "3");
    StudentMyLeaveActivity a = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    RecyclerView list = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("leave history", () -> count(list) == 1);
    layout(list);
    list.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tvElementDiscussionListEdit).performClick();
    Intent edit = shadowOf(a).getNextStartedActivity();
    assertEquals(ApplyLeaveActivity.class.getName(), edit.getComponent().getClassName());
    ApplyLeaveActivity e = Robolectric.buildActivity(ApplyLeaveActivity.class, edit).setup().get();
    // The class spinner's one entry must load before the form is submitted; the dates and reason
    // are already prefilled from the leave.
    waitFor("the student's class", () -> ((android.widget.Spinner) e.findViewById(R.id.spinner1)).getAdapter().getCount() == 1);
    assertEquals("2026-12-20", ((EditText) e.findViewById(R.id.etLeaveApplyFromDate)).getText().toString());
    EditText reason = e.findViewById(R.id.etLeaveReason);
    assertEquals("Family function", reason.getText().toString());
    reason.setText("Sister's wedding");
    e.findViewById(R.id.btnApply).performClick();
    confirm();
    waitFor("my leaves", () -> e.isFinishing());
    JSONObject stored = row("student_leaves", "id", "2");
    assertEquals("Sister's wedding", stored.getString("reason"));
    // Only the reason was changed, so to_date is expected to keep its seed value.
    assertEquals("2026-12-20", stored.getString("to_date"));
  }
}
