package com.meltavia.leave;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import java.util.Calendar;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the leave and user summary tests: a fresh backend, a signed-in member, waiting for answers. */
abstract class LeaveTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  /** What the login leaves in the prefs for a member of institute 1 (see seed.json). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("userId1", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
    // the member's institute as the dashboard stores it from multiinstitute2 (seed: only the admin 101 has staff access)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"ad_enabled\":\"1\",\"staff_access\":" + ("101".equals(instituteUserId) ? 1 : 0) + "}]}");
  }

  static int count(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  static void layout(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 6000);
  }

  /** Taps a date field and picks the day that many days from today in the date picker it opens. */
  static void pickDate(View field, int daysFromToday) {
    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, daysFromToday);
    picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Presses the positive button of the confirmation dialog shown last. */
  static void confirm() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The day that many days from today as the leave screens write it (yyyy-MM-dd). */
  static String day(int daysFromToday) {
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, daysFromToday);
    return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(day.getTime());
  }
}
