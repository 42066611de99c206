package com.meltavia.inquiry;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Signs a seeded member in through the app's prefs and waits on the main looper for network results. */
public abstract class InquiryTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("userId1", instituteUserId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("subrole", "0");
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
  }

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }

  /** Taps an action of the popup window shown last. */
  static void popupAction(int actionId) {
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(actionId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Presses a button of the last dialog still up that shows it. A list's loading dialog (a
   * ProgressDialog, its buttons hidden) may be shown after the question: pressing its hidden
   * button would only dismiss it.
   */
  static void confirm(int which) {
    java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      Dialog d = shown.get(i);
      View b = !d.isShowing() ? null : d instanceof android.support.v7.app.AlertDialog
          ? ((android.support.v7.app.AlertDialog) d).getButton(which)
          : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : null;
      if (b != null && b.getVisibility() == View.VISIBLE) {
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no dialog up with button " + which);
  }

  /** The last dialog still up that holds the view (a list's loading dialog may come up after it). */
  static Dialog shownWith(int viewId) {
    java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
    }
    return null;
  }

  /** Picks a date in the date dialog the field opens. */
  static void pickDate(View field, java.time.LocalDate day) {
    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
    d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Every text shown under a view, in order. */
  static String texts(View v) {
    StringBuilder out = new StringBuilder();
    if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out.toString();
  }

  /** The edit boxes under a view, in order. */
  static java.util.List<android.widget.EditText> edits(View v, java.util.List<android.widget.EditText> out) {
    if (v instanceof android.widget.EditText) out.add((android.widget.EditText) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }
}
