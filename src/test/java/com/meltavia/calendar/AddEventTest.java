/*
 * Tests the calendar's add screen and what follows from a saved entry. Title and class are
 * required, and a target creates one status row per student of the class. Offline saves go into a
 * local queue that the calendar lists, can delete, and sends once the network returns. The
 * audience picker's ticks decide the stored audience, the texts sent, the delivery report and
 * which members see the event. pickFirstClass and NewEvent share the steps of choosing a class and
 * opening the picker with every box cleared.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.CustomizeAudience1;
import com.meltavia.calenderModule.DeliveryReport;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.SelectedAudienceActivity;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.calenderModule.utill.DatabaseHelper;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add an event or a target: the title is required, the classes come from the server, the entry is stored (queued when offline). */
@RunWith(RobolectricTestRunner.class)
public class AddEventTest extends CalendarTestBase {

  /** Picks the first class the server offers in the class dialog. */
  private static void pickFirstClass(AddEvent a) throws Exception {
    click(a, R.id.etEventClass);
    // The class dialog shows only once the classes are available, so the wait needs both a support
    // AlertDialog and isShowing.
    waitFor("class list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView classes = dialog.getListView();
    // An item click ticks row 0 and the positive button confirms it; facultyAddsAnEventForAClass
    // shows this gives the class Std 4 A with id 1.
    classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void facultyAddsATargetForTheStudentsOfAClass() throws Exception {
    // Every direct test signs in with the same three ids; created_by 102 in
    // facultyAddsAnEventForAClass matches the second of them.
    signIn("2", "102", "2");
    // The note extra of 21 makes the form save a target: the stored schedule_type is 21, while a
    // plain event stores 1.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEvent.class).putExtra("note", 21);
    final AddEvent a = Robolectric.buildActivity(AddEvent.class, intent).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Learn the tables");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-28");
    pickFirstClass(a);
    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    JSONObject target = row("calendar_events", "title", "Learn the tables");
    assertEquals("21", target.getString("schedule_type"));
    // Counts the target_status rows whose target_id matches the new entry's id.
    JSONArray statuses = rows("target_status");
    int pending = 0;
    for (int i = 0; i < statuses.length(); i++) {
      if (target.getString("id").equals(statuses.getJSONObject(i).getString("target_id"))) pending++;
    }
    // There must be one status row for each student of class 1, whose number students("1") gives.
    assertEquals(students("1"), pending);
  }

  @Test
  public void offlineAnEntryIsQueuedShownOnTheCalendarAndCanBeDeleted() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Bring a lunch box");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-23");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("08:30:00");
    pickFirstClass(a);
    ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network the save goes to the local queue. The saved-offline toast shows, the
    // screen still finishes, and no server row exists for the title.
    shadowOf(cm).setActiveNetworkInfo(null);
    click(a, R.id.btnEventSave);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
    assertNull(row("calendar_events", "title", "Bring a lunch box"));

    // A new calendar screen lists the queued entry as its only item.
    final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    final RecyclerView list = calendar.findViewById(R.id.rvCalendarEvents);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("Bring a lunch box", CalendarActivity.D.getJSONObject(0).getString("title"));
    // The RecyclerView is measured and laid out by hand at 1080 by 2000, so the first holder
    // exists for findViewHolderForAdapterPosition(0).
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    LinearLayout cards = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llElementCalenderList);
    // A long press on child 1 of the row's card container opens a platform AlertDialog, not the
    // support one used for classes. Confirming it removes the entry, and the count drops to 0.
    cards.getChildAt(1).performLongClick();
    click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(0, list.getAdapter().getItemCount());
  }

  @Test
  public void anEntryQueuedOfflineIsSentWhenTheNetworkReturnsAndLeavesTheQueue() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Sports day");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-27");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("09:00:00");
    pickFirstClass(a);
    // The entry is saved after network(a, false) and shows the offline toast. After network(a,
    // true) the server row must then appear without any further click.
    network(a, false);
    click(a, R.id.btnEventSave);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());

    network(a, true);
    waitFor("sent", () -> row("calendar_events", "title", "Sports day") != null);
    // The sent entry keeps class id 1 from the picked class.
    assertEquals("1", row("calendar_events", "title", "Sports day").getString("class_ids"));
    // The event table opened through DatabaseHelper must fall to zero rows after the send, which
    // is what leaving the queue means here.
    waitFor("queue emptied", () -> android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(a).getReadableDatabase(), "event") == 0);
    waitForBackgroundTasks();
  }

  @Test
  public void facultyAddsAnEventForAClass() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();

    click(a, R.id.btnEventSave);
    // With nothing filled, the title message comes first.
    assertEquals(a.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());

    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Science fair");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-24");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("10:00:00");
    click(a, R.id.btnEventSave);
    // With title, date and time set but no class, the class message shows, so title is checked
    // before class.
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());

    pickFirstClass(a);
    // Confirming the dialog writes the chosen class name into the class field.
    assertEquals("Std 4 A", ((EditText) a.findViewById(R.id.etEventClass)).getText().toString());

    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    JSONObject saved = row("calendar_events", "title", "Science fair");
    assertNotNull(saved);
    // The stored entry carries class id 1, creator 102 and schedule_type 1 for a plain event.
    assertEquals("1", saved.getString("class_ids"));
    assertEquals("102", saved.getString("created_by"));
    assertEquals("1", saved.getString("schedule_type"));
  }

  @Test
  public void facultyPicksOneStudentAsTheAudienceOfAnEvent() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Reading prize");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-26");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("11:00:00");
    pickFirstClass(a);
    click(a, R.id.etEventAudience);
    // A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
    // assign a local variable.
    final Intent[] next = new Intent[1];
    waitFor("picker", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
    assertEquals(CustomizeAudience1.class.getName(), next[0].getComponent().getClassName());

    final CustomizeAudience1 picker = Robolectric.buildActivity(CustomizeAudience1.class, next[0]).setup().get();
    ListView list = picker.findViewById(R.id.lvCustomizeAudience);
    // The picker lists one row per student of class 1.
    assertEquals(students("1"), list.getAdapter().getCount());
    // every student comes ticked: the header box ticks all, a second tap clears all
    click(picker, R.id.cbCustomizeAudienceChild);
    click(picker, R.id.cbCustomizeAudienceChild);
    shadowOf(picker).clickMenuItem(R.id.action_done);
    // With nothing ticked, Done shows the select-member toast, and the next line checks that the
    // picker stays open.
    assertEquals(picker.getString(R.string.please_select_member), ShadowToast.getTextOfLatestToast());
    assertTrue(!picker.isFinishing());

    // Each row is built through getView and matched by its name text, so only that student's own
    // box is ticked.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      // contentEquals compares the CharSequence from getText without converting it to a String.
      if ("Sam Patil".contentEquals(((TextView) row.findViewById(R.id.etElementCustomizeAudienceName)).getText())) {
        click(row.findViewById(R.id.cbElementCustomizeAudienceChild));
      }
    }
    shadowOf(picker).clickMenuItem(R.id.action_done);
    assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent picked = shadowOf(picker).getResultIntent();
    // selectedUserIds is a list with a comma and space after each id, so one pick gives "103, ",
    // and the count extra agrees at 1.
    assertEquals("103, ", picked.getStringExtra("selectedUserIds"));
    assertEquals(1, picked.getIntExtra("selectedMemberCount", 0));

    // The result is delivered to the form against the picker's own request intent.
    shadowOf(a).receiveResult(next[0], android.app.Activity.RESULT_OK, picked);
    assertEquals(picked.getStringExtra("Selection"), ((EditText) a.findViewById(R.id.etEventAudience)).getText().toString());
    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    // The stored audience pairs the student's id with three digits; ticking only the student's own
    // box gives 103:100.
    assertEquals("103:100", row("calendar_events", "title", "Reading prize").getString("audience"));
  }

  @Test
  public void facultyTicksAStudentsOnlyParentAsParent1() throws Exception {
    // NewEvent logs in as faculty through the screens and reaches the form from the calendar's add
    // menu, unlike the tests above that build AddEvent directly.
    NewEvent e = new NewEvent("Parents meeting", "2026-12-29");
    final AddEvent a = e.form;
    final CustomizeAudience1 picker = e.picker;
    // no student, only Sara Joshi's one parent (Rekha Joshi, 109) as Parent 1
    ListView list = picker.findViewById(R.id.lvCustomizeAudience);
    CheckBox parent1 = null;
    // Rows are read with getChildAt, the views the ListView has laid out, so isShown and isEnabled
    // apply to the box a user would actually tap.
    for (int i = 0; i < list.getChildCount(); i++) {
      if ("Sara Joshi".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.etElementCustomizeAudienceName)).getText()))
        parent1 = list.getChildAt(i).findViewById(R.id.cbElementCustomizeAudienceParent);
    }
    // parent1 stays null when no row matches, and isShown then throws, failing the test.
    assertTrue("Parent 1 can be ticked", parent1.isShown() && parent1.isEnabled());
    click(parent1);
    e.chosen();
    // The picker returns the parent's own id, yet the stored audience below is a single student
    // entry, 105:010, with only its middle digit set.
    assertEquals("109, ", shadowOf(picker).getResultIntent().getStringExtra("selectedUserIds"));
    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    assertEquals("105:010", row("calendar_events", "title", "Parents meeting").getString("audience"));
  }

  @Test
  public void onlyTheTickedMembersSeeTheEventGetItsTextsAndShowTickedInItsReport() throws Exception {
    JSONObject institutes = new JSONObject(Backend.table("institutes"));
    // Backend's institutes table is read, its first institute is given an sms_balance of 10, and
    // it is written back through reset before any screen is built.
    institutes.getJSONArray("institutes").getJSONObject(0).put("sms_balance", "10");
    Backend.reset(institutes.toString());
    NewEvent e = new NewEvent("Zoo trip", "2026-12-30");
    final CalendarActivity calendar = e.calendar;
    final AddEvent a = e.form;
    // every box cleared, then Sam Patil's Parent 2 (Rekha Joshi, also Sara's Parent 1) and Sara Joshi's own box
    ListView list = e.picker.findViewById(R.id.lvCustomizeAudience);
    for (int i = 0; i < list.getChildCount(); i++) {
      CharSequence name = ((TextView) list.getChildAt(i).findViewById(R.id.etElementCustomizeAudienceName)).getText();
      if ("Sam Patil".contentEquals(name)) click(list.getChildAt(i).findViewById(R.id.cbAddEventParent2));
      if ("Sara Joshi".contentEquals(name)) click(list.getChildAt(i).findViewById(R.id.cbElementCustomizeAudienceChild));
    }
    e.chosen();
    // Ticking both text boxes asks for texts to students and to parents; the rows counted below
    // show that only members ticked in the picker get one.
    click(a, R.id.cbEventSmsStudent);
    click(a, R.id.cbEventSmsParent);
    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    // texts to Sara Joshi and Rekha Joshi alone
    assertEquals(2, rows("event_sms").length());
    // Each of the two members has exactly one row, so no one is texted twice.
    assertEquals(1, count("event_sms", "member_id", "105"));
    assertEquals(1, count("event_sms", "member_id", "109"));

    // the report, from the event: each row with the boxes ticked as chosen
    shadowOf(calendar).receiveResult(e.add, android.app.Activity.RESULT_OK, null);
    final RecyclerView events = calendar.findViewById(R.id.rvCalendarEvents);
    waitFor("the event", () -> CalendarActivity.D.toString().contains("Zoo trip"));
    // The new entry's index is searched for, since other entries may come before it, and tapEntry
    // opens its details at that index.
    int at = 0;
    while (!"Zoo trip".equals(CalendarActivity.D.getJSONObject(at).optString("title"))) at++;
    final EventDetails details = Robolectric.buildActivity(EventDetails.class, tapEntry(calendar, at)).setup().get();
    waitFor("details", () -> ((TextView) details.findViewById(R.id.tvEventDetailsTitle)).getText().length() > 0);
    click(details, R.id.iv_event_report);
    final DeliveryReport r = Robolectric.buildActivity(DeliveryReport.class, shadowOf(details).getNextStartedActivity()).setup().get();
    // Text appearing in the views-count field marks the report as loaded.
    waitFor("report", () -> ((TextView) r.findViewById(R.id.tvAppViewsCount)).getText().length() > 0);
    click(r, R.id.ll_selected_audience_layout);
    final ListView rows = Robolectric.buildActivity(SelectedAudienceActivity.class, shadowOf(r).getNextStartedActivity()).setup().get().findViewById(R.id.lvCustomizeAudience);
    waitFor("audience", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
    // Each audience row becomes its name followed by three 1 or 0 digits for the child, Parent 1
    // and Parent 2 boxes, in that order.
    StringBuilder ticks = new StringBuilder();
    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
      View row = rows.getAdapter().getView(i, null, rows);
      ticks.append(((TextView) row.findViewById(R.id.etElementCustomizeAudienceName)).getText()).append(' ');
      for (int box : new int[] {R.id.cbElementCustomizeAudienceChild, R.id.cbElementCustomizeAudienceParent, R.id.cbAddEventParent2})
        ticks.append(((CheckBox) row.findViewById(box)).isChecked() ? 1 : 0);
      ticks.append(", ");
    }
    // The student with only Parent 2 ticked reads 001, and the student ticked alone reads 100.
    assertEquals("Sam Patil 001, Sara Joshi 100, ", ticks.toString());

    // who sees it: the ticked student and parent, not Sam Patil nor his unticked Parent 1
    for (String[] m : new String[][] {{"9000000003", "student123", "false"}, {"9000000004", "parent123", "false"}, {"9000000005", "student123", "true"}, {"9000000008", "parent123", "true"}}) {
      new DatabaseUtils().clearAll();
      final RecyclerView entries = Robolectric.buildActivity(CalendarActivity.class, openTile(logIn(m[0], m[1]), "Daily Calendar")).setup().get().findViewById(R.id.rvCalendarEvents);
      // Waiting for at least one entry means the calendar has loaded, so a missing title is a real
      // result and not a list still filling.
      waitFor("entries of " + m[0], () -> entries.getAdapter().getItemCount() > 0);
      assertEquals(m[0] + " sees it", Boolean.parseBoolean(m[2]), CalendarActivity.D.toString().contains("Zoo trip"));
    }
  }

  /** Faculty, from the login screen: Daily Calendar → add, an event for the first class, its audience picker open with every box cleared. */
  private static final class NewEvent {
    /**
     * Field initializers run before the constructor body, so the calendar exists when the
     * constructor opens its add menu.
     */
    final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, openTile(logIn("9000000002", "faculty123"), "Daily Calendar")).setup().get();
    /**
     * add keeps the calendar's intent to the form, so a test can hand RESULT_OK back to the
     * calendar for it; pick does the same for the form's request to the picker.
     */
    final Intent add;
    final AddEvent form;
    final Intent pick;
    final CustomizeAudience1 picker;

    NewEvent(String title, String date) throws Exception {
      shadowOf(calendar).clickMenuItem(R.id.action_calendar_add);
      // add is assigned inside the call, so the same intent both builds the form and is kept.
      form = Robolectric.buildActivity(AddEvent.class, add = shadowOf(calendar).getNextStartedActivity()).setup().get();
      ((EditText) form.findViewById(R.id.etEventTitle)).setText(title);
      ((EditText) form.findViewById(R.id.etEventDate)).setText(date);
      ((EditText) form.findViewById(R.id.etEventStartTime)).setText("10:00:00");
      pickFirstClass(form);
      click(form, R.id.etEventAudience);
      final Intent[] next = new Intent[1];
      waitFor("picker", () -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
      picker = Robolectric.buildActivity(CustomizeAudience1.class, pick = next[0]).setup().get();
      // This is the same double tap on the header box that
      // facultyPicksOneStudentAsTheAudienceOfAnEvent uses.
      click(picker, R.id.cbCustomizeAudienceChild);
      click(picker, R.id.cbCustomizeAudienceChild);
    }

    /** Done on the picker: the form receives the choice. */
    void chosen() {
      shadowOf(picker).clickMenuItem(R.id.action_done);
      // The order matters: the picker's result intent is read only after Done has set it.
      shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }
  }
}
