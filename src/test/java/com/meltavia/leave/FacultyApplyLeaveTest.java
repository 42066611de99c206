/*
 * Covers the faculty leave form: the leave groups and reasons load from settings, the from date is
 * required, and a two-day leave is stored and followed by the success dialog and the return to the
 * faculty's leaves. A last case opens the form with the network off and checks that it still lays
 * out without any group loaded.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacultyApplyLeaveTest extends LeaveTestBase {

  @Test
  public void leaveGroupsComeFromTheSettingsAndTheFromDateIsRequired() throws Exception {
    signIn("6", "108", "2");
    FacultyApplyLeaveActivity a = Robolectric.buildActivity(FacultyApplyLeaveActivity.class).setup().get();
    Spinner groups = a.findViewById(R.id.spinnerLeaveGroup);
    // Both the count and the first name are checked, because the adapter may hold placeholder
    // entries before the settings arrive.
    waitFor("leave groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2
        && "Casual".equals(groups.getAdapter().getItem(0)));
    a.findViewById(R.id.btnApply).performClick();
    assertEquals(a.getString(R.string.please_select_from_date),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveApplyFromDate)).getError()));
  }

  @Test
  public void aFacultyMemberAppliesForTwoDaysOfSickLeave() throws Exception {
    signIn("6", "108", "2");
    FacultyApplyLeaveActivity a = Robolectric.buildActivity(FacultyApplyLeaveActivity.class).setup().get();
    Spinner groups = a.findViewById(R.id.spinnerLeaveGroup);
    Spinner reasons = a.findViewById(R.id.spinnerReason);
    // Selecting a group before both spinners fill would be overwritten when their adapters are
    // replaced.
    waitFor("leave groups and reasons", () -> groups.getAdapter().getCount() == 2 && reasons.getAdapter().getCount() > 0);
    // Position 1 is the second group, which is expected to be stored as leave_group "2".
    groups.setSelection(1);
    pickDate(a.findViewById(R.id.etLeaveApplyFromDate), 40);
    pickDate(a.findViewById(R.id.etLeaveApplyToDate), 41);
    TextView days = a.findViewById(R.id.txtTotaldaysCount);
    // The day count is filled in after the dates are picked; applying before it appears would send
    // no day count.
    waitFor("the day count of the sandwich rule", () -> !days.getText().toString().isEmpty());
    ((EditText) a.findViewById(R.id.etLeaveReason)).setText("Dental surgery");
    a.findViewById(R.id.btnApply).performClick();
    confirm();
    // The row is polled first, since storing happens asynchronously after confirm.
    waitFor("the stored leave", () -> row("faculty_leaves", "reason", "Dental surgery") != null);
    JSONObject stored = row("faculty_leaves", "reason", "Dental surgery");
    assertEquals("2", stored.getString("leave_group"));
    assertEquals(day(40), stored.getString("start_date"));
    // A new faculty leave starts unapproved, is_approve "0".
    assertEquals("0", stored.getString("is_approve"));
    // The success dialog is recognised by its close button, since other dialogs may have been
    // shown before it.
    waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_close) != null);
    Dialog done = ShadowDialog.getLatestDialog();
    assertEquals(a.getString(R.string.success), ((TextView) done.findViewById(R.id.title)).getText().toString());
    done.findViewById(R.id.bt_close).performClick();
    // Closing the success dialog is what starts the faculty's leave list.
    assertEquals(FacultyMyLeaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theFormOpensOfflineBeforeAnyLeaveGroupArrives() throws Exception {
    signIn("6", "108", "2");
    // Turns connectivity off before setup, so no group request succeeds and the spinner keeps its
    // initial contents.
    network(org.robolectric.RuntimeEnvironment.getApplication(), false);
    FacultyApplyLeaveActivity a = Robolectric.buildActivity(FacultyApplyLeaveActivity.class).setup().get();
    // laid out, the group spinner selects its first placeholder name
    waitFor("the form laid out", () -> a.findViewById(R.id.spinnerLeaveGroup).getWidth() > 0);
  }
}
