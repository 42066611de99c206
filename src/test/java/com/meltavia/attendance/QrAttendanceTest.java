/*
 * Drives AttendanceScannerActivity under Robolectric by handing decoded QR results straight to
 * handleResult. It then checks the toast, the pending-count label, the qr_attendance rows the
 * backend holds after the sync card is clicked, camera switching, and the activity the report card
 * starts. Each test signs in before building a fresh activity. The pending count a new activity
 * shows survives rebuilding the activity and is kept per sign-in, so the second test uses two
 * sign-ins to tell the members' scans apart.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meltavia.attendance.AttendanceScannerActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** QR attendance (the dashboard's QR tile): scanned codes are kept on the phone, then sent by the sync card; the report card opens the report. */
@RunWith(RobolectricTestRunner.class)
public class QrAttendanceTest extends AttendanceTestBase {

  @Test
  public void scannedCodesAreStoredAndSynced() throws Exception {
    signIn("2", "102", "2");
    final AttendanceScannerActivity a = Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get();
    // the camera is a device: the scanner view hands the screen what it decoded
    a.handleResult(new Result("STU-103", null, null, BarcodeFormat.QR_CODE));
    a.handleResult(new Result("STU-105", null, null, BarcodeFormat.QR_CODE));
    // Only the latest toast can be read, so this sees the second scan's message; the first scan's
    // toast has been replaced.
    assertEquals("Scanned : STU-105", ShadowToast.getTextOfLatestToast());
    // Two scans not yet sent give "(2)".
    assertEquals("(2)", ((TextView) a.findViewById(R.id.tv_sync_count_lbl)).getText().toString());
    click(a, R.id.cv_sync);
    // The sync answer arrives later than the click, so the backend table is read only once the
    // sync card has gone.
    waitFor("sync card hidden", () -> a.findViewById(R.id.cv_sync).getVisibility() == View.GONE);
    assertEquals(2, rows("qr_attendance").length());
    // The first stored row is the first scan, STU-103.
    assertEquals("STU-103", rows("qr_attendance").getJSONObject(0).getString("unique_id"));
  }

  @Test
  public void aSyncRemovesOnlyTheScansItSent() throws Exception {
    signIn("1", "101", "1");
    // Member one's scan is kept on the phone and never synced; its activity is dropped at once.
    Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get().handleResult(new Result("STU-105", null, null, BarcodeFormat.QR_CODE));
    signIn("2", "102", "2");
    final AttendanceScannerActivity a = Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get();
    a.handleResult(new Result("STU-103", null, null, BarcodeFormat.QR_CODE));
    // The sync starts here, and the STU-104 scan below arrives before its answer.
    a.findViewById(R.id.cv_sync).performClick();
    a.handleResult(new Result("STU-104", null, null, BarcodeFormat.QR_CODE));
    // The toast counts 1, so the upload carried only STU-103, and neither member one's STU-105 nor
    // the later STU-104.
    waitFor("upload answered", () -> "1 attendance stored".equals(ShadowToast.getTextOfLatestToast()));
    // the scan made during the upload waits for the next sync, and so does the other member's
    assertEquals("(1)", ((TextView) a.findViewById(R.id.tv_sync_count_lbl)).getText().toString());
    signIn("1", "101", "1");
    AttendanceScannerActivity other = Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get();
    // After signing back in, member one's STU-105 is still pending: member two's sync neither sent
    // it nor removed it.
    assertEquals("(1)", ((TextView) other.findViewById(R.id.tv_sync_count_lbl)).getText().toString());
  }

  @Test
  public void switchCameraOpensTheOtherCamera() throws Exception {
    signIn("2", "102", "2");
    AttendanceScannerActivity a = Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get();
    click(a, R.id.rl_switch_camera);
    // ShadowCamera records the id of the camera opened last, and the switch must make it 1.
    waitFor("front camera", () -> org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId() == 1);
  }

  @Test
  public void viewReportOpensTheAttendanceReport() {
    signIn("1", "101", "1");
    AttendanceScannerActivity a = Robolectric.buildActivity(AttendanceScannerActivity.class).setup().get();
    click(a, R.id.cv_view_report);
    android.content.Intent report = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    // Only the started intent's component is checked; the report activity itself is never built.
    assertEquals(com.meltavia.activity.SimpleWebViewActivity.class.getName(), report.getComponent().getClassName());
  }
}
