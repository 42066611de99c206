package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.meltavia.calenderModule.ProgressReport;
import com.myclasscampus.meltavia.R;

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
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
    click(a, R.id.btAttendanceSubmit);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());

    // then the dates and the audience, in that order
    ((EditText) a.findViewById(R.id.etAttendanceClass)).setText("Std 4 A");
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_from_date), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etAttendanceFromDate)).setText("01-12-2026");
    click(a, R.id.btAttendanceSendToParent);
    assertEquals(a.getString(R.string.please_select_to_date), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etAttendanceToDate)).setText("31-12-2026");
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
    click(a, R.id.btAttendanceSubmit);
    Dialog download = ShadowDialog.getLatestDialog();
    ((EditText) download.findViewById(R.id.etElementDownloadEmail)).setText("not-an-email");
    click(download.findViewById(R.id.btElementDownloadYes));
    assertEquals(a.getString(R.string.please_enter_valid_email_id), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(a).getNextStartedActivity());
  }
}
