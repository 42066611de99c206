package com.meltavia.expense;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.myclasscampus.meltavia.R;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Signs a seeded member in through the app's prefs and local store; waits on the main looper for network results. */
public abstract class ExpenseTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  static void signIn(String userId, String instituteUserId, String role, int walletAccess) {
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
    // the signed-in member's institute as login stores it
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"wallet_access\":" + walletAccess + ",\"years\":[{\"id\":1,\"name\":"
        + "\"2026-2027\",\"start_date\":\"2026-04-01\",\"end_date\":\"2027-03-31\"}]}]}");
  }

  static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }

  /** Lets the screen's own pending loads (a delayed reload, the next page) answer before acting. */
  static void settle(long ms) throws InterruptedException {
    long until = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < until) {
      idleFor(50);
      Thread.sleep(20);
    }
  }

  static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Opens a pick list by its label and taps its row at index (the list laid out as shown). */
  static void pick(android.app.Activity a, int labelId, int listId, int index) throws InterruptedException {
    pick(a, labelId, listId, index, R.id.txtBankName);
  }

  static void pick(android.app.Activity a, int labelId, int listId, int index, int rowTextId)
      throws InterruptedException {
    a.findViewById(labelId).performClick();
    idleFor(500);
    RecyclerView rv = a.findViewById(listId);
    waitFor("the pick list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index);
    layout(rv);
    rv.findViewHolderForAdapterPosition(index).itemView.findViewById(rowTextId).performClick();
    idleFor(500);
  }

  /** Taps an action of the row's extra-menu popup. */
  static void popupAction(View menuIcon, int actionId) {
    menuIcon.performClick();
    PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    popup.getContentView().findViewById(actionId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Presses a button of the dialog shown last. */
  static void confirm(int which) {
    Dialog d = ShadowDialog.getLatestDialog();
    if (d instanceof android.support.v7.app.AlertDialog) {
      ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
    } else {
      ((android.app.AlertDialog) d).getButton(which).performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Picks a date in the date dialog the field opens. */
  static void pickDate(View field, int year, int month, int day) {
    field.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
    d.updateDate(year, month, day);
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Every text shown under a view, in order. */
  static String texts(View v) {
    StringBuilder out = new StringBuilder();
    if (v instanceof android.widget.TextView && v.getVisibility() == View.VISIBLE) {
      out.append(((android.widget.TextView) v).getText()).append('|');
    }
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) out.append(texts(g.getChildAt(i)));
    }
    return out.toString();
  }
}
