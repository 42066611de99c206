/*
 * Robolectric tests for the progress report form: choosing a class, two dates and an audience,
 * then either texting the report link or opening the download dialog. Both buttons check the
 * fields in a fixed order and stop at the first empty one with a toast. filledForm goes through
 * the real pickers: the class dialog, two date dialogs, and the CustomizeAudience screen whose
 * result is handed back. The send tests then compare the dialog's balance, the sms_outbox rows and
 * the institute's balance in the backend.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.CustomizeAudience;
import com.meltavia.calenderModule.ProgressReport;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Progress report: a class, then dates and an audience, must be chosen before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest extends CalendarTestBase {

  @Test
  public void sendingTheLinkChecksClassDatesAndAudienceInOrder() throws Exception {
    signIn("1", "101", "1");
    final ProgressReport a = Robolectric.buildActivity(ProgressReport.class).setup().get();
    // With nothing filled in, the send button stops at the class.
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
    // The submit button applies the same first check.
    click(a, R.id.btAttendanceSubmit);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());

    // then the dates and the audience, in that order
    ((EditText) a.findViewById(R.id.etAttendanceClass)).setText("Std 4 A");
    // A class alone is not enough; the from date is checked next.
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_from_date), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etAttendanceFromDate)).setText("01-12-2026");
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_to_date), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etAttendanceToDate)).setText("31-12-2026");
    // With the class and both dates set, only the audience is still missing.
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_audience), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aWrongEmailIsRefusedBeforeTheReportOpens() throws Exception {
    signIn("1", "101", "1");
    final ProgressReport a = Robolectric.buildActivity(ProgressReport.class).setup().get();
    ((EditText) a.findViewById(R.id.etAttendanceClass)).setText("Std 4 A");
    ((EditText) a.findViewById(R.id.etAttendanceFromDate)).setText("01-12-2026");
    ((EditText) a.findViewById(R.id.etAttendanceToDate)).setText("31-12-2026");
    ((EditText) a.findViewById(R.id.etAttendanceAudience)).setText("2 audience selected");
    // With every field filled, submit opens the download dialog instead of a toast.
    click(a, R.id.btAttendanceSubmit);
    Dialog download = ShadowDialog.getLatestDialog();
    ((EditText) download.findViewById(R.id.etElementDownloadEmail)).setText("not-an-email");
    // A malformed address is refused with a toast.
    click(download.findViewById(R.id.btElementDownloadYes));
    assertEquals(a.getString(R.string.please_enter_valid_email_id), ShadowToast.getTextOfLatestToast());
    // No activity is started, so the report is never opened.
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  /** Signs in the admin with this text balance and fills the report form: class Std 4 A, today, all its students. */
  private static ProgressReport filledForm(int balance) throws Exception {
    JSONObject institutes = new JSONObject(Backend.table("institutes"));
    // The balance is written into the first backend institute row as a string, where the send
    // request reads it.
    institutes.getJSONArray("institutes").getJSONObject(0).put("sms_balance", String.valueOf(balance));
    Backend.reset(institutes.toString());
    signIn("1", "101", "1");
    // login stores the institute with its balance
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"101\",\"role\":\"1\",\"current_year_id\":\"1\","
        + "\"remaining_sms\":\"" + balance + "\"}]}");
    // The session saved above gives the form the same balance as the backend.
    final ProgressReport a = Robolectric.buildActivity(ProgressReport.class).setup().get();

    click(a, R.id.etAttendanceClass);
    // The class dialog is built after an asynchronous load, so the wait covers both the dialog and
    // its list.
    waitFor("classes", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogClass) != null);
    Dialog classes = ShadowDialog.getLatestDialog();
    ListView rows = classes.findViewById(R.id.lvDialogClass);
    // A row view is made from the adapter for position 0 and its checkbox is clicked to choose the
    // first class.
    click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.cbElementClassName));
    click(classes.findViewById(R.id.tvDialogClassOK));
    assertEquals("Std 4 A", ((EditText) a.findViewById(R.id.etAttendanceClass)).getText().toString());
    // Each date field opens a picker; accepting its preset date fills the field.
    for (int field : new int[] {R.id.etAttendanceFromDate, R.id.etAttendanceToDate}) {
      click(a, field);
      click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    click(a, R.id.etAttendanceAudience);
    // The audience field starts CustomizeAudience rather than opening a dialog.
    Intent pick = shadowOf(a).getNextStartedActivity();
    assertEquals(CustomizeAudience.class.getName(), pick.getComponent().getClassName());
    final CustomizeAudience picker = Robolectric.buildActivity(CustomizeAudience.class, pick).setup().get();
    final ListView members = picker.findViewById(R.id.lvCustomizeAudience);
    final int n = students("1");
    // Every student of class 1 must be listed before the select-all box is ticked.
    waitFor("members", () -> members.getAdapter() != null && members.getAdapter().getCount() == n);
    // The child checkbox selects all listed students.
    click(picker, R.id.cbCustomizeAudienceChild);
    shadowOf(picker).clickMenuItem(R.id.action_done);
    // The picker's result is passed back by hand, as Robolectric does not return results between
    // activities on its own.
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    // With n students the field reads, for example, "3 audience selected" for n = 3.
    assertEquals(n + " " + a.getString(R.string.audience_selected), ((EditText) a.findViewById(R.id.etAttendanceAudience)).getText().toString());
    return a;
  }

  @Test
  public void adminTextsTheReportLinkToTheStudentsOfAClass() throws Exception {
    final ProgressReport a = filledForm(10);
    final int n = students("1");
    click(a, R.id.btAttendanceSendToParent);
    Dialog send = ShadowDialog.getLatestDialog();
    // The send dialog shows the institute's remaining balance, 10 here.
    assertEquals(a.getString(R.string.sms_remaining_) + " 10", ((TextView) send.findViewById(R.id.tvElementSendSmsTotalSMS)).getText().toString());
    ((CheckBox) send.findViewById(R.id.cbElementSendSMS)).setChecked(true);
    // Submitting with the SMS box ticked texts the link to every chosen student.
    click(send.findViewById(R.id.btElementSubmit));
    waitFor("sent", a::isFinishing);
    // The toast counts the numbers texted, one per student.
    assertEquals("Report link sent to " + n + " numbers", ShadowToast.getTextOfLatestToast());
    // After sending, the calendar is started.
    assertEquals(CalendarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertEquals(n, count("sms_outbox", "purpose", "report_link"));
    // The backend balance drops by one text per student: with 3 students, 10 becomes "7".
    assertEquals(String.valueOf(10 - n), row("institutes", "id", "1").getString("sms_balance"));
  }

  @Test
  public void withoutABalanceTheLinkIsNotSent() throws Exception {
    final ProgressReport a = filledForm(0);
    click(a, R.id.btAttendanceSendToParent);
    Dialog send = ShadowDialog.getLatestDialog();
    // The dialog still opens and shows a balance of 0.
    assertEquals(a.getString(R.string.sms_remaining_) + " 0", ((TextView) send.findViewById(R.id.tvElementSendSmsTotalSMS)).getText().toString());
    ((CheckBox) send.findViewById(R.id.cbElementSendSMS)).setChecked(true);
    click(send.findViewById(R.id.btElementSubmit));
    // The send is refused with the generic error toast.
    waitFor("refused", () -> a.getString(R.string.something_went_wrong_).equals(ShadowToast.getTextOfLatestToast()));
    // The form stays open.
    assertEquals(false, a.isFinishing());
    // No report_link texts are queued.
    assertEquals(0, count("sms_outbox", "purpose", "report_link"));
  }
}
