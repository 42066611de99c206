/*
 * Runs the inquiry screens end to end under Robolectric against the Backend test server: the row
 * menu's remove, assign, admission and edit actions, calls, quick and call-log inquiries, notes,
 * SMS with and without templates, search and follow-ups. Most tests start from dashboard(), which
 * signs in as user 1 and waits for the single seeded inquiry, then tap views and follow each
 * started screen through started() or next(), which check the intent's target class before
 * building it. Effects are checked in Backend tables or the latest toast, and waitFor polls for
 * each one because answers arrive after the tap. Several tests cut the network, cancel calls or
 * destroy a screen to check it survives answers that fail or come late.
 */
package com.meltavia.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.inquiryModule.activity.AddNoteInInquiryActivity;
import com.meltavia.inquiryModule.activity.CallLogsActivity;
import com.meltavia.inquiryModule.activity.CreateNewInquiryActivity;
import com.meltavia.inquiryModule.activity.FollowupDashboardActivity;
import com.meltavia.inquiryModule.activity.InquiryAllFieldsDetailsActivity;
import com.meltavia.inquiryModule.activity.InquiryDashboardActivity;
import com.meltavia.inquiryModule.activity.InquiryDetailsActivity;
import com.meltavia.inquiryModule.activity.InquiryTemplateListActivity;
import com.meltavia.inquiryModule.activity.MyFollowupsActivity;
import com.meltavia.inquiryModule.activity.SearchInquiryListActivity;
import com.meltavia.inquiryModule.activity.SendSMSInInquiryActivity;
import com.meltavia.inquiryModule.activity.SendSingleSMSFromDetailsActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Inquiry jobs from the inquiry dashboard on, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class InquiryFlowsTest extends InquiryTestBase {

  /**
   * Signs in as user 1 of institute 101, opens the dashboard and waits for exactly one inquiry
   * row, the seeded Rohan Patil.
   */
  private InquiryDashboardActivity dashboard() throws Exception {
    signIn("1", "101", "1");
    InquiryDashboardActivity a = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    waitFor("the inquiry list", () -> {
      RecyclerView rv = a.findViewById(R.id.rvInquiryList);
      // The view, adapter and count are all checked, since the list or adapter may not exist at
      // the first poll.
      return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
    });
    // A RecyclerView creates child views only on layout, so without this firstRow would find no
    // child.
    layout(a.getWindow().getDecorView());
    return a;
  }

  private static View firstRow(Activity a) {
    // Child 0 of the laid-out list; null when the list has not been laid out or is empty.
    return ((RecyclerView) a.findViewById(R.id.rvInquiryList)).getChildAt(0);
  }

  private static <T extends Activity> T next(Activity from, Class<T> type) {
    // Same as started() but returns the activity rather than its controller.
    return started(from, type).get();
  }

  /** The screen the last tap started, checked to be of this type, and set up. */
  private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
    // Takes and removes the next started intent; if nothing was started this is null and
    // getComponent throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Checking the target class here makes a wrong screen fail at this line rather than later in a
    // cast or a missing view.
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup();
  }

  /** A follow-up on inquiry 1 due today (the day the test runs). */
  private static void seedFollowupToday() {
    // Resets the backend with one note on inquiry 1, created at 09:00 and due at 10:30 AM on the
    // run's date with followup_flag 0; LocalDate.now() prints as year-month-day.
    Backend.reset("{\"inquiry_notes\":[{\"id\":\"1\",\"inquiry_id\":\"1\",\"user_id\":\"1\",\"institute_id\":\"1\","
        + "\"notes\":\"Call back about fees\",\"created_at\":\"" + LocalDate.now() + " 09:00:00\","
        + "\"followup_date_time\":\"" + LocalDate.now() + " 10:30 AM\",\"followup_flag\":\"0\"}]}");
  }

  @Test
  public void removeFromTheRowMenuAfterConfirming() throws Exception {
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.imgExtraAction).performClick();
    // Taps Remove in the row's popup, then accepts the confirmation dialog.
    popupAction(R.id.txtRemove);
    confirm(DialogInterface.BUTTON_POSITIVE);
    // The backend loses the inquiry first; the list is then checked separately for an empty
    // adapter.
    waitFor("the inquiry to go", () -> !Backend.table("inquiries").contains("Rohan Patil"));
    RecyclerView rv = a.findViewById(R.id.rvInquiryList);
    waitFor("the row to go", () -> rv.getAdapter().getItemCount() == 0);
  }

  @Test
  public void assignFromTheRowMenuToAStaffMember() throws Exception {
    InquiryDashboardActivity a = dashboard();
    // Before the staff list has arrived, Assign only reloads it: the user taps it again.
    waitFor("the assign dialog", () -> {
      // Returns true only once a dialog holding the staff spinner is showing; otherwise it taps
      // Assign again and keeps polling.
      if (shownWith(R.id.spinnerAssignList) != null) return true;
      firstRow(a).findViewById(R.id.imgExtraAction).performClick();
      popupAction(R.id.txtAssign);
      return false;
    });
    android.app.Dialog assign = shownWith(R.id.spinnerAssignList);
    ((android.widget.Spinner) assign.findViewById(R.id.spinnerAssignList)).setSelection(1, false);
    assign.findViewById(R.id.btnSubmit).performClick();
    // Spaces are dropped so the match holds whether the stored JSON has spaces after the colons or
    // not.
    waitFor("the assignment", () -> Backend.table("inquiries").replace(" ", "").contains("\"assigned_to\":\"2\""));
    // Only the start of the toast is checked, not the staff name that follows it.
    waitFor("the message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Inquiry is assigned to "));
  }

  @Test
  public void callIconOffersTheNumbersAndCallsTheParent() throws Exception {
    // CALL_PHONE is granted up front so tapping a number starts the call without a permission
    // request.
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.imgCall).performClick();
    // Idling the main looper lets the sheet of numbers show before it is searched.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    TextView parent = shownWith(R.id.tv_parent_no).findViewById(R.id.tv_parent_no);
    assertEquals("Parent : 9100000011", parent.getText().toString());
    parent.performClick();
    Intent call = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    // The call intent dials the parent's number shown on the sheet.
    assertEquals("tel:9100000011", call.getData().toString());
  }

  @Test
  public void confirmAdmissionFromTheRowMenuTransfersTheInquiry() throws Exception {
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.imgExtraAction).performClick();
    popupAction(R.id.txtConfirmAdmission);
    confirm(DialogInterface.BUTTON_POSITIVE);
    // With spaces dropped, (?s) lets the pattern span line breaks, and the optional quote accepts
    // inquiry_type 6 stored as a string or as a number.
    waitFor("the transfer", () -> Backend.table("inquiries").replace(" ", "")
        .matches("(?s).*\"id\":\"1\".*?\"inquiry_type\":\"?6.*"));
  }

  @Test
  public void quickInquiryChecksRequiredFieldsThenCreates() throws Exception {
    InquiryDashboardActivity a = dashboard();
    a.findViewById(R.id.fbQuickInquiry).performClick();
    CreateNewInquiryActivity c = next(a, CreateNewInquiryActivity.class);
    View fields = c.findViewById(R.id.linearInquiryFieldParent);
    // The form's fields are built after a request, so the test waits for at least two text boxes.
    waitFor("the form fields", () -> edits(fields, new ArrayList<>()).size() >= 2);
    c.findViewById(R.id.btnCreateInquiry).performClick();
    // Submitting the empty form names the first missing field, Student name, after the
    // please-enter prefix and a space.
    assertEquals(c.getString(R.string.pleaseEnterMessage) + " Student name", ShadowToast.getTextOfLatestToast());
    List<EditText> boxes = edits(fields, new ArrayList<>());
    // The boxes are taken in layout order: the first is the student's name, the second the number.
    boxes.get(0).setText("Kabir Rao");
    boxes.get(1).setText("9100000003");
    c.findViewById(R.id.btnCreateInquiry).performClick();
    waitFor("the inquiry to be stored", () -> Backend.table("inquiries").contains("Kabir Rao"));
    // The screen closes only after the inquiry is stored.
    waitFor("the screen to close", c::isFinishing);
  }

  @Test
  public void webFormsForANewAndAnExistingInquiry() throws Exception {
    InquiryDashboardActivity a = dashboard();
    a.findViewById(R.id.fbDetailedInquiry).performClick();
    Intent web = shadowOf(a).getNextStartedActivity();
    // Only the extras' string form is searched, so the check holds whatever key carries the URL.
    assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("http://portal.example/inquiry/add"));
    firstRow(a).findViewById(R.id.imgExtraAction).performClick();
    popupAction(R.id.txtEdit);
    Intent edit = shadowOf(a).getNextStartedActivity();
    // The edit URL ends with the inquiry's code INQ1001, not its numeric id.
    assertTrue(String.valueOf(edit.getExtras()), String.valueOf(edit.getExtras()).contains("http://portal.example/inquiry/edit/INQ1001"));
  }

  @Test
  public void rowOpensDetailsWithEachNoteAndAllFields() throws Exception {
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.linearParent).performClick();
    // The controller is kept so the screen can be paused and resumed after each note.
    ActivityController<InquiryDetailsActivity> details = started(a, InquiryDetailsActivity.class);
    InquiryDetailsActivity d = details.get();
    // Waits until the student's name is shown, the sign that the details have loaded.
    waitFor("the details", () -> "Rohan Patil".equals(((TextView) d.findViewById(R.id.txtStudentName)).getText().toString()));
    // two notes added from the details screen: the list lays out a row for each
    for (String note : new String[] {"Call back about fees", "Parent visited the school"}) {
      addNote(d, note);
      // Pausing and resuming after each note runs the screen's resume path before the next note is
      // added.
      details.pause().resume();
    }
    RecyclerView notes = d.findViewById(R.id.rvNotesList);
    waitFor("both notes", () -> notes.getAdapter().getItemCount() == 2);
    layout(d.getWindow().getDecorView());
    // After layout there is one child per note, so both notes are laid out, not only counted by
    // the adapter.
    assertEquals(2, notes.getChildCount());
    // texts puts a bar after each text it collects, so each note followed by a bar means a text
    // ends with that note.
    assertTrue(texts(notes), texts(notes).contains("Call back about fees|") && texts(notes).contains("Parent visited the school|"));
    d.findViewById(R.id.txtShowMoreDetails).performClick();
    InquiryAllFieldsDetailsActivity all = next(d, InquiryAllFieldsDetailsActivity.class);
    layout(all.getWindow().getDecorView());
    // The all-fields list shows the parent's number among the inquiry's fields.
    assertTrue(texts(all.findViewById(R.id.rvAllFields)), texts(all.findViewById(R.id.rvAllFields)).contains("9100000011"));
  }

  @Test
  public void smsFromTheListWithAPickedTemplate() throws Exception {
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.imgSendSMS).performClick();
    SendSMSInInquiryActivity sms = next(a, SendSMSInInquiryActivity.class);
    sms.findViewById(R.id.txtChooseTemplate).performClick();
    Intent pickIntent = shadowOf(sms).getNextStartedActivity();
    // The picker is built from the intent the SMS screen started, so the result can be routed back
    // to that request.
    InquiryTemplateListActivity pick = Robolectric.buildActivity(InquiryTemplateListActivity.class, pickIntent).setup().get();
    RecyclerView templates = pick.findViewById(R.id.rvTemplateList);
    waitFor("the templates", () -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2);
    layout(pick.getWindow().getDecorView());
    templates.getChildAt(0).findViewById(R.id.linearTemplateContainer).performClick();
    // Tapping a template finishes the picker at once.
    assertTrue(pick.isFinishing());
    // Robolectric does not deliver results between activities, so the picker's result intent is
    // handed to the SMS screen with RESULT_OK.
    shadowOf(sms).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    assertEquals("Thank you for your inquiry. We will call you soon.",
        ((EditText) sms.findViewById(R.id.edtMessageEdit)).getText().toString());
    // Idling the main looper lets queued work finish before the student box is ticked.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    sms.findViewById(R.id.studentCheckBox).performClick();
    sms.findViewById(R.id.btnInquirySmsSubmit).performClick();
    // The stored SMS carries the student's number, the role ticked above.
    waitFor("the SMS to be stored", () -> Backend.table("inquiry_sms").contains("9100000001"));
    // After the send the balance table holds 99.
    assertTrue(Backend.table("inquiry_sms_balance").contains("99"));
  }

  @Test
  public void smsFromTheListStillGoesToTheCheckedRoleAfterARotation() throws Exception {
    InquiryDashboardActivity a = dashboard();
    firstRow(a).findViewById(R.id.imgSendSMS).performClick();
    ActivityController<SendSMSInInquiryActivity> screen = started(a, SendSMSInInquiryActivity.class);
    ((EditText) screen.get().findViewById(R.id.edtMessageEdit)).setText("Admission test on Monday");
    screen.get().findViewById(R.id.studentCheckBox).performClick();
    // recreate rebuilds the screen from its saved state; the new instance must still send to the
    // ticked student role.
    SendSMSInInquiryActivity sms = screen.recreate().get();
    // Idling lets the rebuilt screen finish its queued work before Submit is tapped.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    sms.findViewById(R.id.btnInquirySmsSubmit).performClick();
    waitFor("the SMS to be stored", () -> Backend.table("inquiry_sms").contains("9100000001"));
  }

  /** The admin's follow-up dashboard, once today's follow-up shows on it. */
  private FollowupDashboardActivity followupDashboard() throws Exception {
    // The note is seeded before sign-in and before the dashboard is built, so its first load
    // already has it.
    seedFollowupToday();
    signIn("1", "101", "1");
    FollowupDashboardActivity f = Robolectric.buildActivity(FollowupDashboardActivity.class).setup().get();
    View decor = f.getWindow().getDecorView();
    // Each poll lays the window out again, since the pager's pages fill in after setup and texts
    // reads laid-out views.
    waitFor("today's follow-up", () -> {
      layout(decor);
      return texts(decor).contains("Call back about fees");
    });
    return f;
  }

  @Test
  public void followupTabLeftBeforeItsListArrives() throws Exception {
    FollowupDashboardActivity f = followupDashboard();
    android.support.v4.view.ViewPager pager = f.findViewById(R.id.pager);
    // Tab 2 is the upcoming tab named in the next wait.
    pager.setCurrentItem(2, false);
    // A wait whose condition is met at once; the test uses the call itself, not the condition.
    waitFor("the upcoming tab", () -> true);
    // back to past, which asks for its list again, and away before the answer comes: it comes late
    pager.setCurrentItem(0, false);
    pager.setCurrentItem(2, false);
    // For one second waitFor is called repeatedly so the late answer for the past tab can arrive
    // after the tab was left; the test passes if nothing throws.
    long end = System.currentTimeMillis() + 1000;
    while (System.currentTimeMillis() < end) waitFor("the late answer", () -> true);
  }

  @Test
  public void smsFromTheDetailsToTheParent() throws Exception {
    signIn("1", "101", "1");
    // Opens inquiry 1 directly; the id is passed as an int and canCreate is true.
    InquiryDetailsActivity d = Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", 1).putExtra("canCreate", true)).setup().get();
    waitFor("the details", () -> "Rohan Patil".equals(((TextView) d.findViewById(R.id.txtStudentName)).getText().toString()));
    d.findViewById(R.id.imgInquirySendSms).performClick();
    SendSingleSMSFromDetailsActivity sms = next(d, SendSingleSMSFromDetailsActivity.class);
    // Submitting with no message is refused with the please-fill-message toast.
    sms.findViewById(R.id.btnInquirySmsSubmit).performClick();
    assertEquals(sms.getString(R.string.please_fill_message), ShadowToast.getTextOfLatestToast());
    // Idling clears queued work before the message is typed.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    ((EditText) sms.findViewById(R.id.edtMessageEdit)).setText("Admission test on Monday");
    sms.findViewById(R.id.parentCheckBox).performClick();
    sms.findViewById(R.id.btnInquirySmsSubmit).performClick();
    waitFor("the SMS to be stored", () -> Backend.table("inquiry_sms").contains("Admission test on Monday"));
    // The stored SMS carries the parent's number, matching the ticked parent box.
    assertTrue(Backend.table("inquiry_sms").contains("9100000011"));
  }

  @Test
  public void studentMayNeitherCreateNorSendSms() throws Exception {
    // Signs in as user 3 with role 3, a student account.
    signIn("3", "103", "3");
    InquiryDashboardActivity a = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvInquiryList);
    waitFor("the inquiry list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    layout(a.getWindow().getDecorView());
    // The create menu is not visible for this user.
    assertTrue(a.findViewById(R.id.floatingActionMenuInquiry).getVisibility() != View.VISIBLE);
    firstRow(a).findViewById(R.id.imgSendSMS).performClick();
    // The SMS icon on the row only shows the not-authorised toast.
    assertEquals(a.getString(R.string.notAuthorisedToSendSMS), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void smsAboveTheBalanceIsRefused() throws Exception {
    // The balance is reset to 0 before sign-in, so any SMS is above it.
    Backend.reset("{\"inquiry_sms_balance\":[{\"id\":\"1\",\"institute_id\":\"1\",\"balance\":\"0\"}]}");
    signIn("1", "101", "1");
    InquiryDetailsActivity d = Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", 1).putExtra("canCreate", true)).setup().get();
    waitFor("the details", () -> "Rohan Patil".equals(((TextView) d.findViewById(R.id.txtStudentName)).getText().toString()));
    d.findViewById(R.id.imgInquirySendSms).performClick();
    SendSingleSMSFromDetailsActivity sms = next(d, SendSingleSMSFromDetailsActivity.class);
    ((EditText) sms.findViewById(R.id.edtMessageEdit)).setText("Admission test on Monday");
    sms.findViewById(R.id.studentCheckBox).performClick();
    sms.findViewById(R.id.btnInquirySmsSubmit).performClick();
    // The refusal is this exact toast text.
    waitFor("the refusal", () -> "Insufficient SMS balance".equals(ShadowToast.getTextOfLatestToast()));
    // Nothing is stored for the refused SMS.
    assertTrue(!Backend.table("inquiry_sms").contains("Admission test on Monday"));
  }

  @Test
  public void searchFindsAnInquiryByStudentName() throws Exception {
    signIn("1", "101", "1");
    SearchInquiryListActivity s = Robolectric.buildActivity(SearchInquiryListActivity.class,
        new Intent().putExtra("yearId", 1)).setup().get();
    EditText box = s.findViewById(R.id.edtSearch);
    box.setText("Meera");
    // The search runs on the keyboard's search action, not on each change of the text.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    RecyclerView rv = s.findViewById(R.id.recyclerViewInquiryList);
    waitFor("the results", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    layout(s.getWindow().getDecorView());
    assertTrue(texts(rv), texts(rv).contains("Meera Joshi"));
  }

  @Test
  public void myFollowupsByDateRange() throws Exception {
    seedFollowupToday();
    signIn("1", "101", "1");
    MyFollowupsActivity m = Robolectric.buildActivity(MyFollowupsActivity.class).setup().get();
    RecyclerView rv = m.findViewById(R.id.recyclerView);
    // Only the seeded follow-up falls in the default range.
    waitFor("today's follow-ups", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    // a new from date clears the to date: the code asks for it again
    pickDate(m.findViewById(R.id.etFollowUpFromDate), LocalDate.now().minusDays(3));
    // Searching with only a from date is refused with the please-select-to-date toast.
    m.findViewById(R.id.searchFollowupDate).performClick();
    assertEquals(m.getString(R.string.please_select_to_date), ShadowToast.getTextOfLatestToast());
    // Three days back to yesterday leaves out the follow-up due today, so the no-follow-up view
    // shows.
    pickDate(m.findViewById(R.id.etFollowUpToDate), LocalDate.now().minusDays(1));
    m.findViewById(R.id.searchFollowupDate).performClick();
    waitFor("no follow-ups in the earlier range", () -> m.findViewById(R.id.txtNoFollowupFound).getVisibility() == View.VISIBLE);
  }

  /** Schedules a follow-up for today from the inquiry's details screen. */
  private static void scheduleFollowupToday(int inquiryId, String note) throws Exception {
    // The details screen is built only to use its add button and is left open afterwards.
    addNote(Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", inquiryId).putExtra("canCreate", true)).setup().get(), note);
  }

  /** Adds a note with today's follow-up date from the details screen's add button. */
  private static void addNote(InquiryDetailsActivity d, String note) throws Exception {
    d.findViewById(R.id.fabAddNote).performClick();
    AddNoteInInquiryActivity add = next(d, AddNoteInInquiryActivity.class);
    ((EditText) add.findViewById(R.id.edtNotesEdit)).setText(note);
    // Tapping the date field opens a date picker; idling lets it show.
    add.findViewById(R.id.txtDateTime).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Accepting the picker's preset value gives the follow-up today's date.
    confirm(DialogInterface.BUTTON_POSITIVE);
    add.findViewById(R.id.btnGo).performClick();
    // The add screen finishes once the note is stored, so that is what the test waits for.
    waitFor("the note to be stored", add::isFinishing);
  }

  @Test
  public void aSearchWhileAFollowupIsMarkedLeavesTheMarkOnItsRow() throws Exception {
    signIn("1", "101", "1");
    // Notes for inquiries 1 and 2 give two follow-ups due today.
    scheduleFollowupToday(1, "Call back about fees");
    scheduleFollowupToday(2, "Send the fee sheet");
    MyFollowupsActivity m = Robolectric.buildActivity(MyFollowupsActivity.class).setup().get();
    RecyclerView rv = m.findViewById(R.id.recyclerView);
    waitFor("today's follow-ups", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    layout(m.getWindow().getDecorView());
    rv.getChildAt(1).findViewById(R.id.btnMarkasComplete).performClick(); // Meera's, the second row
    confirm(DialogInterface.BUTTON_POSITIVE);
    // the loading dialog closed, a search while the answer is on its way
    org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
    ((EditText) m.findViewById(R.id.edtSearchInquiry)).setText("Meera");
    // row finds the note with this text in inquiry_notes; followup_flag 1 means complete.
    waitFor("the follow-up to be complete", () -> "1".equals(row("inquiry_notes", "notes", "Send the fee sheet").optString("followup_flag")));
    waitFor("her row to read Marked as complete", () -> {
      layout(m.getWindow().getDecorView());
      // The note and the button's label come one after the other in the collected texts, so the
      // mark is on Meera's row.
      return texts(rv).contains("Send the fee sheet|Marked as complete|");
    });
  }

  @Test
  public void smsAndCallFromTheDetailsBeforeTheyArrive() throws Exception {
    // The permission is granted so the call icon is not stopped by a missing permission.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
    signIn("1", "101", "1");
    network(RuntimeEnvironment.getApplication(), false); // offline: the details never arrive
    InquiryDetailsActivity d = Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", 1).putExtra("canCreate", true)).setup().get();
    d.findViewById(R.id.imgInquirySendSms).performClick();
    d.findViewById(R.id.imgInquiryCall).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // no SMS screen without the numbers; the call sheet says there are none
    assertEquals(null, shadowOf(d).getNextStartedActivity());
    // The call sheet shows its empty view because no numbers have loaded.
    assertEquals(View.VISIBLE, shownWith(R.id.tv_empty_view).findViewById(R.id.tv_empty_view).getVisibility());
  }

  @Test
  public void detailsThatFailToArriveCloseTheLoadingDialog() throws Exception {
    signIn("1", "101", "1");
    // Built only to start, so the latest dialog is the loading one shown while the details are
    // requested.
    ActivityController<InquiryDetailsActivity> screen = Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", 1).putExtra("canCreate", true)).create().start();
    android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // the connection drops while the details are on their way
    com.meltavia.webserviceConstant.MyApplication.getOkHttpClient().dispatcher().cancelAll();
    screen.resume().visible();
    // The failure is reported with the something-went-wrong toast.
    waitFor("the failure", () -> screen.get().getString(R.string.msg_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
    // The loading dialog is closed on failure as well.
    assertTrue(!loading.isShowing());
  }

  @Test
  public void detailsLeftBeforeTheyArrive() throws Exception {
    signIn("1", "101", "1");
    ActivityController<InquiryDetailsActivity> screen = Robolectric.buildActivity(InquiryDetailsActivity.class,
        new Intent().putExtra("data", 1).putExtra("canCreate", true)).create().start().resume();
    // The screen is destroyed while its requests are still running.
    screen.pause().stop().destroy();
    // the details reach the closed screen
    waitFor("the requests in flight", () -> com.meltavia.webserviceConstant.MyApplication.getOkHttpClient().dispatcher().runningCallsCount() == 0);
  }

  @Test
  public void followupDashboardTodayMarksAFollowupComplete() throws Exception {
    FollowupDashboardActivity f = followupDashboard();
    View decor = f.getWindow().getDecorView();
    List<View> found = new ArrayList<>();
    // Collects every visible mark button in the dashboard; with one follow-up the first is its
    // button.
    findById(decor, R.id.btnMarkasComplete, found);
    // the button names the state the follow-up is in; a tap asks for the other one
    assertEquals("Marked as incomplete", ((TextView) found.get(0)).getText().toString());
    found.get(0).performClick();
    confirm(DialogInterface.BUTTON_POSITIVE);
    // The only note in the backend now has followup_flag 1.
    waitFor("the follow-up to be complete", () -> Backend.table("inquiry_notes").contains("\"followup_flag\":\"1\""));
    waitFor("the row to read Marked as complete", () -> {
      layout(decor);
      found.clear();
      findById(decor, R.id.btnMarkasComplete, found);
      // contentEquals compares with the label's CharSequence without converting it to a String
      // first.
      return !found.isEmpty() && "Marked as complete".contentEquals(((TextView) found.get(0)).getText());
    });
  }

  /** The phone's call log: one incoming call, made up for the test. */
  public static class PhoneCallLog extends android.content.ContentProvider {
    /**
     * Nothing to set up; returning true reports the provider as loaded.
     */
    @Override public boolean onCreate() { return true; }
    /**
     * Every query gets the same one-row cursor, whatever uri, projection, selection or order is
     * asked for.
     */
    @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
      android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {
          CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
      // An incoming call from a named number an hour ago (3,600,000 ms), lasting 95 seconds.
      c.addRow(new Object[] {1, "9100000077", "Anita Kulkarni", System.currentTimeMillis() - 3_600_000, "95", CallLog.Calls.INCOMING_TYPE});
      return c;
    }
    /**
     * The remaining operations do nothing: no type, nothing inserted, zero rows deleted or
     * updated.
     */
    @Override public String getType(android.net.Uri uri) { return null; }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
    @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void aCallFromTheCallLogsBecomesAListedInquiry() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG);
    // Registered under the call log authority, so call-log queries by the app reach this provider.
    Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);
    InquiryDashboardActivity a = dashboard();
    // The call logs screen opens from the dashboard's menu item.
    shadowOf(a).clickMenuItem(R.id.action_call_logs);
    CallLogsActivity c = next(a, CallLogsActivity.class);
    RecyclerView calls = c.findViewById(R.id.recyclerView);
    layout(c.getWindow().getDecorView());
    assertEquals(1, calls.getAdapter().getItemCount());
    // The row shows the caller's name, number and the type as Incoming.
    assertTrue(texts(calls), texts(calls).contains("Anita Kulkarni|") && texts(calls).contains("9100000077|")
        && texts(calls).contains("Incoming|"));
    // Tapping the call and confirming starts the inquiry form for that caller.
    calls.getChildAt(0).performClick();
    confirm(DialogInterface.BUTTON_POSITIVE);
    CreateNewInquiryActivity form = next(c, CreateNewInquiryActivity.class);
    // The caller's number reaches the form as the callerNumber extra.
    assertEquals("9100000077", form.getIntent().getStringExtra("callerNumber"));
    View fields = form.findViewById(R.id.linearInquiryFieldParent);
    waitFor("the form fields", () -> edits(fields, new ArrayList<>()).size() >= 2);
    List<EditText> boxes = edits(fields, new ArrayList<>());
    // The form's first two boxes are prefilled with the caller's name and number.
    assertEquals("Anita Kulkarni", boxes.get(0).getText().toString());
    assertEquals("9100000077", boxes.get(1).getText().toString());
    form.findViewById(R.id.btnCreateInquiry).performClick();
    waitFor("the screen to close", form::isFinishing);
    // A fresh dashboard lists two inquiries, the seeded one and the one just created.
    InquiryDashboardActivity again = Robolectric.buildActivity(InquiryDashboardActivity.class).setup().get();
    waitFor("the new inquiry listed", () -> {
      RecyclerView rv = again.findViewById(R.id.rvInquiryList);
      return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
    });
  }

  /**
   * Walks the tree depth first and collects views with the id whose own visibility is VISIBLE;
   * parents' visibility is not checked, and matches come in tree order.
   */
  private static void findById(View v, int id, List<View> out) {
    if (v.getId() == id && v.getVisibility() == View.VISIBLE) out.add(v);
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        findById(((android.view.ViewGroup) v).getChildAt(i), id, out);
      }
    }
  }
}
