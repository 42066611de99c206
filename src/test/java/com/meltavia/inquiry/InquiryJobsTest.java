/*
 * Drives the inquiry screens end to end against the test backend: the dashboard's list and status
 * tab counts, adding a follow-up note, and sending a bulk SMS. Each test signs in through the
 * prefs that InquiryTestBase writes, then builds the dashboard. It follows each started intent by
 * building the next activity from it, and waits until the backend's tables or the views show the
 * result. Looper idling and the dialog helpers push the posted work and the dialogs forward
 * between clicks.
 */
package com.meltavia.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.inquiryModule.activity.AddNoteInInquiryActivity;
import com.meltavia.inquiryModule.activity.InquiryDashboardActivity;
import com.meltavia.inquiryModule.activity.SendSMSInBulkActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Inquiry jobs against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class InquiryJobsTest extends InquiryTestBase {

  @Test
  public void dashboardListsInquiriesOfTheFirstStatusWithCounts() throws Exception {
    signIn("1", "101", "1");
    InquiryDashboardActivity a = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    // The list fills from a network answer, so its adapter can still be missing or empty right
    // after setup; polling until one row arrives keeps the assertions below from racing the
    // request.
    waitFor("the inquiry list", () -> {
      RecyclerView rv = a.findViewById(R.id.rvInquiryList);
      return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
    });
    TabLayout tabs = a.findViewById(R.id.tabInquiryStatus);
    // Tab 1's count arrives separately from the list, so it is awaited on its own before tab 0's
    // count is read.
    waitFor("the counts", () -> "1".equals(((TextView) tabs.getTabAt(1).getCustomView()
        .findViewById(R.id.tvClassCount)).getText().toString()));
    // RecyclerView creates no child views until measured and laid out, so getChildAt(0) would be
    // null without this 1080x1920 pass.
    layout(a.getWindow().getDecorView());
    RecyclerView rv = a.findViewById(R.id.rvInquiryList);
    assertEquals("Rohan Patil", ((TextView) rv.getChildAt(0).findViewById(R.id.txtStudentName)).getText().toString());
    assertEquals("1", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvClassCount)).getText().toString());
  }

  @Test
  public void addNoteChecksTheTextThenSchedulesTheNote() throws Exception {
    signIn("1", "101", "1");
    InquiryDashboardActivity d = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    RecyclerView rv = d.findViewById(R.id.rvInquiryList);
    waitFor("the inquiry list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    layout(d.getWindow().getDecorView());
    // The row's schedule icon starts the note screen; the intent recorded here must carry inquiry
    // 1's id.
    rv.getChildAt(0).findViewById(R.id.imgAddToSchedule).performClick();
    Intent intent = shadowOf(d).getNextStartedActivity();
    assertEquals(1, intent.getIntExtra("inquiryId", 0));
    // Building the note activity from the captured intent is what hands it the inquiryId extra.
    AddNoteInInquiryActivity a = Robolectric.buildActivity(AddNoteInInquiryActivity.class, intent).setup().get();
    // The first press is made with the notes box empty, so the notes check must come first and
    // stop with its toast.
    a.findViewById(R.id.btnGo).performClick();
    assertEquals(a.getString(R.string.please_add_notes), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.edtNotesEdit)).setText("Called the parent");
    // opened for a follow-up: the date is asked for
    a.findViewById(R.id.btnGo).performClick();
    assertEquals(a.getString(R.string.please_enter_date), ShadowToast.getTextOfLatestToast());
    // The date field opens a dialog posted to the main looper; idling shows it so confirm can
    // press its positive button.
    a.findViewById(R.id.txtDateTime).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // confirm skips any loading dialog on top and presses the last shown dialog whose button is
    // visible.
    confirm(android.content.DialogInterface.BUTTON_POSITIVE);
    a.findViewById(R.id.btnGo).performClick();
    waitFor("the note to be stored", () -> Backend.table("inquiry_notes").contains("Called the parent"));
    // The date dialog was confirmed unchanged, so the stored note is expected to hold today's date
    // in ISO yyyy-MM-dd form.
    assertTrue(Backend.table("inquiry_notes").contains(java.time.LocalDate.now().toString()));
    waitFor("the screen to close", a::isFinishing);
  }

  @Test
  public void bulkSmsNeedsAMessageThenSendsToTheChosenTypes() throws Exception {
    signIn("1", "101", "1");
    InquiryDashboardActivity d = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    // The bulk SMS screen is reached only through the dashboard menu, whose started intent is then
    // replayed.
    shadowOf(d).clickMenuItem(R.id.action_bulk_sms);
    Intent next = shadowOf(d).getNextStartedActivity();
    SendSMSInBulkActivity a = Robolectric.buildActivity(SendSMSInBulkActivity.class, next).setup().get();
    // Submitting with no message must stop at the message check before any date or type is looked
    // at.
    a.findViewById(R.id.btnInquirySmsSubmit).performClick();
    assertEquals(a.getString(R.string.please_fill_message), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.edtMessageEdit)).setText("Open house on Saturday");
    // Both ends are the same day, so the range covers only inquiries made on that one date.
    pickDate(a.findViewById(R.id.edtSmsFromDate), java.time.LocalDate.of(2026, 12, 1));
    pickDate(a.findViewById(R.id.edtSmsToDate), java.time.LocalDate.of(2026, 12, 1));
    a.findViewById(R.id.edtInquiryType).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // shownWith is used instead of the latest dialog because a loading dialog may come up after
    // the type list and sit on top of it.
    android.app.Dialog types = shownWith(R.id.cbSelectAll);
    types.findViewById(R.id.cbSelectAll).performClick();
    types.findViewById(R.id.btn_done).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Only parent numbers are chosen as recipients, which the balance check below relies on.
    a.findViewById(R.id.cbParent).performClick();
    a.findViewById(R.id.btnInquirySmsSubmit).performClick();
    waitFor("the SMS to be stored", () -> Backend.table("inquiry_sms").contains("Open house on Saturday"));
    // only inquiry 1 was made on 2026-12-01: one parent number
    assertTrue(Backend.table("inquiry_sms_balance").contains("\"99\""));
  }

  @Test
  public void bulkSmsTypeListShowsEachTypeAndSelectAllOnce() throws Exception {
    signIn("1", "101", "1");
    InquiryDashboardActivity d = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    shadowOf(d).clickMenuItem(R.id.action_bulk_sms);
    // The next-started intent is passed straight in, so the SMS screen opens as the menu would
    // start it.
    SendSMSInBulkActivity a = Robolectric.buildActivity(SendSMSInBulkActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    a.findViewById(R.id.edtInquiryType).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The latest dialog is taken directly here because no loading dialog is expected over the type
    // list.
    android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    layout(types.getWindow().getDecorView());
    int selectAll = 0;
    // Walks the dialog's view tree depth first with an explicit stack, counting every visible
    // TextView whose text is the select-all label.
    Deque<View> views = new ArrayDeque<>(List.of(types.getWindow().getDecorView()));
    while (!views.isEmpty()) {
      View v = views.pop();
      if (v.isShown() && v instanceof TextView && a.getString(R.string.inquiry_select_all).equals(((TextView) v).getText().toString())) selectAll++;
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
    }
    // Exactly one match fails if the select-all label also shows up as a list row or appears
    // twice.
    assertEquals(1, selectAll);
    RecyclerView list = types.findViewById(R.id.lvInquiry);
    // After layout every type row is bound, so the child count equals the number of types listed.
    assertEquals(5, list.getChildCount());
    list.getChildAt(1).findViewById(R.id.cbType).performClick();
    types.findViewById(R.id.btn_done).performClick();
    // Checking only row 1 writes just that type's name into the field when Done is pressed.
    assertEquals("Interested", ((EditText) a.findViewById(R.id.edtInquiryType)).getText().toString());
  }
}
