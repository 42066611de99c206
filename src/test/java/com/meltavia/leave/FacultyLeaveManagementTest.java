/*
 * Exercises the admin's faculty leave screen: the pending tab lists unapproved leave, and
 * approving with a remark stores is_approve "1" and empties the list. The processed tab offers
 * reject for an approved leave and stores "2". A last case destroys the screen while the approval
 * is in flight, then delivers the late answer to check that nothing breaks. Tests seed or reset
 * the backend, sign in as admin, and poll the backend table or the toast for each outcome.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyLeaveManagementActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacultyLeaveManagementTest extends LeaveTestBase {

  @Test
  public void adminSeesPendingFacultyLeave() throws Exception {
    signIn("1", "101", "1");
    FacultyLeaveManagementActivity a = Robolectric.buildActivity(FacultyLeaveManagementActivity.class).setup().get();
    RecyclerView pending = a.findViewById(R.id.rvLeavePendingList);
    waitFor("pending leave", () -> count(pending) == 1);
    layout(pending);
    assertEquals("Meera Rao", ((TextView) pending.getChildAt(0).findViewById(R.id.txtNameValue)).getText().toString());
  }

  @Test
  public void anApprovedLeaveOnTheProcessedTabIsRejected() throws Exception {
    // Seeds a single leave that is already approved, so the processed tab has exactly one row and
    // the pending tab none.
    Backend.reset("{\"faculty_leaves\": [{\"id\": \"1\", \"random_no\": \"FL1001\", \"institute_id\": \"1\", \"year_id\": \"1\","
        + " \"institute_user_id\": \"108\", \"leave_group\": \"1\", \"start_date\": \"2026-12-22\", \"end_date\": \"2026-12-23\","
        + " \"days\": \"2\", \"reason\": \"Travel home\", \"leave_reason_id\": \"1\", \"partial_leave\": \"None\", \"attachment\": \"\","
        + " \"is_approve\": \"1\", \"remark\": \"ok\", \"updated_by\": \"Asha Kulkarni\", \"approved_date\": \"2026-12-11\","
        + " \"sandwitch_applied\": \"0\", \"created_at\": \"2026-12-10 09:00:00\"}]}");
    signIn("1", "101", "1");
    FacultyLeaveManagementActivity a = Robolectric.buildActivity(FacultyLeaveManagementActivity.class).setup().get();
    ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
    RecyclerView processed = a.findViewById(R.id.rvFilterList);
    waitFor("processed leave", () -> count(processed) == 1);
    layout(processed);
    // The options icon opens a popup window, which is read back through the application shadow.
    processed.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    TextView reject = popup.getContentView().findViewById(R.id.txtOption1);
    // For an approved leave the first option reads as reject, so its text is checked before it is
    // pressed.
    assertEquals(a.getString(R.string.reject_small), reject.getText().toString());
    reject.performClick();
    // Rejection goes through a confirmation dialog; its confirm button is what sends the request.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnLeaveSmsConfirm).performClick();
    waitFor("the rejection", () -> a.getString(R.string.leaveRejected).equals(ShadowToast.getTextOfLatestToast()));
    // A rejected leave is stored with is_approve "2".
    assertEquals("2", row("faculty_leaves", "random_no", "FL1001").getString("is_approve"));
  }

  @Test
  public void adminApprovesAPendingLeaveWithARemark() throws Exception {
    signIn("1", "101", "1");
    FacultyLeaveManagementActivity a = Robolectric.buildActivity(FacultyLeaveManagementActivity.class).setup().get();
    RecyclerView pending = a.findViewById(R.id.rvLeavePendingList);
    waitFor("pending leave", () -> count(pending) == 1);
    layout(pending);
    // The row's approve button opens a remark dialog; the dialog's own button with the same id
    // sends it on.
    pending.getChildAt(0).findViewById(R.id.btnApprove).performClick();
    Dialog remark = ShadowDialog.getLatestDialog();
    ((EditText) remark.findViewById(R.id.edtRemark)).setText("Enjoy the trip");
    remark.findViewById(R.id.btnApprove).performClick();
    // The approval then asks once more, and confirm presses that final dialog's button.
    confirm();
    waitFor("the approval", () -> a.getString(R.string.leaveApproved).equals(ShadowToast.getTextOfLatestToast()));
    JSONObject leave = row("faculty_leaves", "random_no", "FL1001");
    assertEquals("1", leave.getString("is_approve"));
    assertEquals("Enjoy the trip", leave.getString("remark"));
    // After approval the list reloads without the leave, leaving the pending tab empty.
    waitFor("the emptied list", () -> count(pending) == 0);
  }

  @Test
  public void theAdminApprovesAPendingLeaveAndLeavesBeforeTheAnswer() throws Exception {
    // The screen is entered through the dashboard tile, as an admin would reach it, rather than
    // built bare.
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, adminSignInIntent()).setup().get();
    ActivityController<FacultyLeaveManagementActivity> screen = Robolectric.buildActivity(FacultyLeaveManagementActivity.class,
        openTile(dashboard, "Faculty Leave")).setup();
    RecyclerView pending = screen.get().findViewById(R.id.rvLeavePendingList);
    waitFor("pending leave", () -> count(pending) == 1);
    layout(pending);
    pending.getChildAt(0).findViewById(R.id.btnApprove).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnApprove).performClick();
    confirm();
    // The screen is taken through pause, stop and destroy right after confirming, before the
    // backend's answer is handled.
    screen.pause().stop().destroy();
    // The backend row is polled instead of any view, because the screen is gone and cannot show
    // the result.
    waitFor("the approval", () -> "1".equals(row("faculty_leaves", "random_no", "FL1001").optString("is_approve")));
    // The pause gives the answer time to come back, so the idle below runs its callback against
    // the destroyed screen; the test fails only if that throws.
    Thread.sleep(500);
    shadowOf(android.os.Looper.getMainLooper()).idle(); // the answer reaches the closed screen
  }
}
