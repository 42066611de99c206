package com.meltavia.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;

/** Shared steps of the attendance tests: a fresh backend, a signed-in member, waiting for answers. */
abstract class AttendanceTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  /** What the login leaves in the prefs for a member of institute 1 (see seed.json). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
  }

  /** Taps the class field until the class list has arrived, then picks its first class. */
  static void pickFirstClass(android.app.Activity a, int field) throws InterruptedException {
    waitFor("classes", () -> {
      click(a, field);
      return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
          && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
    });
    android.widget.ListView classes = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
    classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
  }

  /** Today as the backend stores dates. */
  static String today() {
    return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
  }

  /** The backend seeded with one attendance of class 1 (Std 4 A, Mathematics) taken today: 103 present, 105 absent. */
  static void seedAttendanceToday() {
    Backend.reset("{\"attendance\":[{\"id\":\"1\",\"class_id\":\"1\",\"date\":\"" + today() + "\",\"timestamp_key\":\"k1\","
        + "\"institute_id\":\"1\",\"department_id\":\"1\",\"subject_id\":\"1\",\"standard_id\":\"1\",\"caption\":\"\","
        + "\"data\":\"[{\\\"user_id\\\":\\\"103\\\",\\\"status\\\":\\\"1\\\"},{\\\"user_id\\\":\\\"105\\\",\\\"status\\\":\\\"2\\\"}]\","
        + "\"created_id\":\"102\",\"created_by\":\"Farid Shaikh\",\"time\":\"" + today() + " 09:00:00\",\"documents\":[]}]}");
  }

  /** The backend with one class-test exam of class 1 marked by faculty 102 today (103: 15, 105: 12 of 20), and the given exam rows, beside the seed's scheduled exams. */
  static void seedMarkedExam(String... moreExams) {
    Backend.reset(null);
    String scheduled = rows("exams").toString();
    Backend.reset("{\"exams\":[" + scheduled.substring(1, scheduled.length() - 1) + ",{\"id\":\"7\",\"exam_name\":\"Weekly Quiz\",\"class_id\":\"1\",\"exam_date\":\"" + today() + "\","
        + "\"exam_time\":\"10:00\",\"total_marks\":\"20\",\"institute_id\":\"1\",\"year_id\":\"1\",\"faculty_id\":\"102\","
        + "\"department_id\":\"1\",\"subject_id\":\"1\",\"timestamp_key\":\"t7\","
        + "\"data\":\"[{\\\"user_id\\\":\\\"103\\\",\\\"marks\\\":\\\"15\\\"},{\\\"user_id\\\":\\\"105\\\",\\\"marks\\\":\\\"12\\\"}]\"}"
        + (moreExams.length == 0 ? "" : "," + String.join(",", moreExams)) + "]}");
  }

  /** The department's offline data (years, departments, classes) as the dashboard downloads it after login. */
  static void downloadDepartment(String userId) throws InterruptedException {
    downloadDepartment(userId, 1, "Primary");
  }

  /** The same for another department of institute 1; waits until that department is stored. */
  static void downloadDepartment(String userId, int departmentId, String name) throws InterruptedException {
    android.content.Intent intent = new android.content.Intent().putExtra("i_id", "1").putExtra("user_id", userId).putExtra("department_id", departmentId)
        .putExtra("departmentName", name).putExtra("position", 0)
        .putExtra("receiver", new com.meltavia.services.ResultForwarder(new android.os.Handler(Looper.getMainLooper())));
    org.robolectric.Robolectric.buildIntentService(com.meltavia.services.DepartmentDownloadService.class, intent).create().handleIntent();
    waitFor("offline department", () -> new com.meltavia.Utils.DatabaseUtils().getYearsByInstitute(1).where().equalTo("departments.id", departmentId).findAll().size() > 0);
  }

  /** Sets the date of the date picker shown last and confirms it. */
  static void pickDate(int year, int month, int day) {
    android.app.DatePickerDialog d = null;
    for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      if (shown instanceof android.app.DatePickerDialog) d = (android.app.DatePickerDialog) shown;
    }
    d.updateDate(year, month, day);
    d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lays a list out so that its rows exist as child views. */
  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    v.layout(0, 0, 1080, 4000);
  }
}
