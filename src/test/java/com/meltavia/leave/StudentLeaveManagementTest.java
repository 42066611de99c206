/*
 * Tests the screen where a faculty member (user 102, role 2) handles student leave, with a pending
 * tab and a processed tab. Approval passes through two dialogs in turn, a remark dialog and then
 * an SMS choice dialog, before the student_leaves row changes. processedTab and pickFilter hold
 * the shared steps. processedTab selects the pager's second page and waits for the one processed
 * leave; pickFilter opens the filter's alert dialog and clicks an option by position.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentLeaveManagementTest extends LeaveTestBase {

  @Test
  public void facultySeesPendingStudentLeave() throws Exception {
    signIn("2", "102", "2");
    StudentLeaveManagementActivity a = Robolectric.buildActivity(StudentLeaveManagementActivity.class).setup().get();
    RecyclerView pending = a.findViewById(R.id.rvLeavePendingList);
    waitFor("pending student leave", () -> count(pending) == 1);
    layout(pending);
    assertEquals("Sara Joshi", ((TextView) pending.getChildAt(0).findViewById(R.id.txtNameValue)).getText().toString());
  }

  @Test
  public void facultyApprovesWithARemarkAndWithoutSmsBalanceNoSmsIsOffered() throws Exception {
    signIn("2", "102", "2");
    StudentLeaveManagementActivity a = Robolectric.buildActivity(StudentLeaveManagementActivity.class).setup().get();
    RecyclerView pending = a.findViewById(R.id.rvLeavePendingList);
    waitFor("pending student leave", () -> count(pending) == 1);
    layout(pending);
    pending.getChildAt(0).findViewById(R.id.btnApprove).performClick();
    // Idling the main looper lets the remark dialog show before it is fetched as the latest
    // dialog.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog remark = ShadowDialog.getLatestDialog();
    ((EditText) remark.findViewById(R.id.edtRemark)).append(" enjoy the function");
    remark.findViewById(R.id.btnApprove).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The checkboxes are found by label, not id: the test takes the confirm button's parent and
    // scans its children for the one labelled with the student SMS string.
    ViewGroup sms = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnLeaveSmsConfirm).getParent();
    CheckBox student = null;
    for (int i = 0; i < sms.getChildCount(); i++) {
      if (sms.getChildAt(i) instanceof CheckBox && a.getString(R.string.leave_sms_student).equals(((CheckBox) sms.getChildAt(i)).getText().toString())) {
        student = (CheckBox) sms.getChildAt(i);
      }
    }
    // institute 1 has no SMS balance (seed), so no SMS can be chosen
    assertFalse(student.isEnabled());
    sms.findViewById(R.id.btnLeaveSmsConfirm).performClick();
    // The approved leave leaves the pending list, and row 2 then holds status 1.
    waitFor("the approval", () -> count(pending) == 0);
    JSONObject leave = row("student_leaves", "id", "2");
    assertEquals("1", leave.getString("status"));
    assertEquals(a.getString(R.string.editApproved) + " enjoy the function", leave.getString("remark"));
  }

  @Test
  public void aProcessedLeaveRowMenuOffersToChangeItsStatus() throws Exception {
    StudentLeaveManagementActivity a = processedTab();
    RecyclerView processed = a.findViewById(R.id.rvFilterList);
    layout(processed);
    processed.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    TextView change = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtChangeLeaveStatus);
    assertEquals(a.getString(R.string.change_leave_status), change.getText().toString());
  }

  @Test
  public void anEmptyFilterSaysSoAndAllProcessedLeavesShowAgain() throws Exception {
    StudentLeaveManagementActivity a = processedTab();
    RecyclerView processed = a.findViewById(R.id.rvFilterList);
    // Option 2 finds no processed leave in the seed, so the empty text shows and the list is
    // hidden; option 0 then brings back the single processed leave.
    pickFilter(a, 2);
    View none = a.findViewById(R.id.txtNoProcessedLeave);
    waitFor("no rejected leave", () -> none.getVisibility() == View.VISIBLE && processed.getVisibility() == View.GONE);
    pickFilter(a, 0);
    waitFor("all processed leaves", () -> count(processed) == 1 && processed.getVisibility() == View.VISIBLE);
  }

  /** The faculty member's leave screen on its processed tab, once the processed leave shows. */
  private static StudentLeaveManagementActivity processedTab() throws Exception {
    signIn("2", "102", "2");
    StudentLeaveManagementActivity a = Robolectric.buildActivity(StudentLeaveManagementActivity.class).setup().get();
    ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
    RecyclerView processed = a.findViewById(R.id.rvFilterList);
    waitFor("processed student leave", () -> count(processed) == 1);
    return a;
  }

  private static void pickFilter(StudentLeaveManagementActivity a, int option) {
    a.findViewById(R.id.btnFilter).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
    // The position is passed as both position and id, as a tap on that row of the dialog's list
    // would pass them.
    options.performItemClick(options, option, option);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
