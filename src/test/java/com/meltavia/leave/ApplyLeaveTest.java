/*
 * Checks the leave form used by students and parents. An empty submit must flag the from date and
 * the reason together. A completed form confirmed through its dialog must store a pending row in
 * student_leaves and start the leave list. The parent case arrives through the dashboard tile and
 * the list's add button, and checks that the stored creation time shows on the refreshed list.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.ApplyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveTest extends LeaveTestBase {

  @Test
  public void applyingWithNothingFilledInAsksForTheFromDate() throws Exception {
    signIn("5", "105", "3");
    ApplyLeaveActivity a = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
    // Nothing has been picked, so both the from-date and reason errors are expected at once:
    // validation marks every missing field instead of stopping at the first.
    a.findViewById(R.id.btnApply).performClick();
    assertEquals(a.getString(R.string.please_select_from_date),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveApplyFromDate)).getError()));
    assertEquals(a.getString(R.string.please_fill_reason),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveReason)).getError()));
  }

  @Test
  public void aStudentAppliesForALeaveInTheirClassAndReturnsToTheirLeaves() throws Exception {
    signIn("3", "103", "3");
    ApplyLeaveActivity a = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
    Spinner classes = a.findViewById(R.id.spinner1);
    // The class spinner fills from the backend, and only one class exists for this student;
    // applying before it loads would store no class.
    waitFor("the student's class", () -> classes.getAdapter().getCount() == 1);
    pickDate(a.findViewById(R.id.etLeaveApplyFromDate), 30);
    pickDate(a.findViewById(R.id.etLeaveApplyToDate), 31);
    ((EditText) a.findViewById(R.id.etLeaveReason)).setText("Cousin's wedding");
    a.findViewById(R.id.btnApply).performClick();
    // The apply button asks for confirmation first; nothing is sent until that dialog's button is
    // pressed.
    confirm();
    waitFor("my leaves", () -> a.isFinishing());
    JSONObject stored = row("student_leaves", "reason", "Cousin's wedding");
    assertEquals("1", stored.getString("class_id"));
    assertEquals(day(30), stored.getString("from_date"));
    assertEquals(day(31), stored.getString("to_date"));
    // A newly applied leave is stored with status "0".
    assertEquals("0", stored.getString("status"));
    assertEquals(StudentMyLeaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aParentAppliesForTheChildsLeaveFromTheDashboard() throws Exception {
    // openTile returns the intent the parent dashboard starts for the named tile, so the leave
    // list opens as it would from the dashboard.
    StudentMyLeaveActivity leaves = Robolectric.buildActivity(StudentMyLeaveActivity.class,
        openTile(logInAsParent(), "My Child's Leave")).setup().get();
    click(leaves, R.id.fabLeaveAdd);
    ApplyLeaveActivity a = Robolectric.buildActivity(ApplyLeaveActivity.class, shadowOf(leaves).getNextStartedActivity()).setup().get();
    Spinner classes = a.findViewById(R.id.spinner1);
    waitFor("the child's class", () -> classes.getAdapter().getCount() == 1);
    pickDate(a.findViewById(R.id.etLeaveApplyFromDate), 40);
    pickDate(a.findViewById(R.id.etLeaveApplyToDate), 40);
    ((EditText) a.findViewById(R.id.etLeaveReason)).setText("Dentist visit");
    a.findViewById(R.id.btnApply).performClick();
    while (System.currentTimeMillis() % 60_000 > 100) Thread.sleep(10); // saved at a whole minute (:00)
    confirm();
    waitFor("the child's leaves", () -> a.isFinishing());
    JSONObject stored = row("student_leaves", "reason", "Dentist visit");
    // The parent's leave is stored under the same institute user id that the student case signs in
    // with.
    assertEquals("103", stored.getString("institute_user_id"));
    assertEquals("1", stored.getString("class_id"));
    assertTrue(stored.getString("created_at"), stored.getString("created_at").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    StudentMyLeaveActivity after = Robolectric.buildActivity(StudentMyLeaveActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    RecyclerView list = after.findViewById(R.id.rvLeaveHistoryList);
    waitFor("the new leave", () -> count(list) == 2);
    layout(list);
    // Row 0 is the newest leave; substring(11) drops the date part of the stored time, e.g.
    // "2026-12-10 09:00:00" gives "09:00:00".
    assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.txtAppliedOnValue)).getText().toString()
        .endsWith(stored.getString("created_at").substring(11)));
  }
}
