/*
 * Robolectric tests for the event details screen, run against the Backend test tables. Tests sign
 * a role in, start EventDetails with the extras a caller would send, then wait on views or on
 * stored rows. Answers, edits and deletions are checked both on screen and in the tables. Other
 * tests check which controls a role or entry type gets, the banner by ad-free flag, the reload on
 * an upload broadcast, the offer to switch institute, and the intents an advertisement starts.
 * Loaded text arrives asynchronously, so assertions on it sit behind waitFor conditions.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.storage.prefs.PrefsHelper;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.testsupport.Backend;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** View a calendar entry and answer it: the answer is stored and counted. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest extends CalendarTestBase {

  @Test
  public void studentOpensAnEventAndSaysHeIsGoing() throws Exception {
    // The student is member 103, the id the stored answer row is later looked up by.
    signIn("3", "103", "3");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "1").putExtra("check", true).putExtra("compare", 1);
    // setup() runs the whole create/start/resume cycle, so the details request is already sent
    // when the activity comes back.
    final EventDetails a = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    final TextView title = a.findViewById(R.id.tvEventDetailsTitle);
    // The title only changes once the details answer is shown, so it serves as the readiness
    // signal for the assertions below.
    waitFor("details", () -> "Annual Sports Day".equals(title.getText().toString()));
    // Non-digits are stripped, so only the number is compared whatever words surround it; before
    // any answer the count is 0.
    assertEquals("0", ((TextView) a.findViewById(R.id.tvEventDetailsCount)).getText().toString().replaceAll("\\D", ""));
    // The first child of the people-going row carries the yes status label.
    assertEquals(a.getString(R.string.audienceStatusYes), ((TextView) ((ViewGroup) a.findViewById(R.id.llEventDetailsPeopleGoing)).getChildAt(0)).getText().toString());

    // Tapping the yes radio button sends the answer.
    click(a, R.id.rbEventDetailsYes);
    // Polls the event_going table until a row for member 103 shows up.
    waitFor("answer stored", () -> {
      try {
        // A failed lookup counts as not yet stored, so the poll keeps going instead of ending the
        // test with an exception.
        return row("event_going", "member_id", "103") != null;
      } catch (Exception e) {
        return false;
      }
    });
    // Status "1" on event 1 is how the yes answer is stored.
    JSONObject going = row("event_going", "member_id", "103");
    assertNotNull(going);
    assertEquals("1", going.getString("event_id"));
    assertEquals("1", going.getString("status"));
    // the reload after the answer counts it
    waitFor("count", () -> ((TextView) a.findViewById(R.id.tvEventDetailsCount)).getText().toString().contains("1"));
  }

  /** The entry as a signed-in student of an institute with this ad-free flag opens it: its banner place. */
  private static RelativeLayout bannerOf(String adFree) {
    // The session saved next replaces the institute list with one institute whose ad_free_flag is
    // the given value.
    signIn("3", "103", "3");
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"103\",\"role\":\"3\",\"ad_free_flag\":\"" + adFree + "\"}]}");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "1").putExtra("check", true).putExtra("compare", 1);
    // Returns the ad container of a freshly built screen, so each call starts its own activity.
    return Robolectric.buildActivity(EventDetails.class, intent).setup().get().findViewById(R.id.ad_view_container);
  }

  @Test
  public void theBannerShowsOnlyWhenTheInstituteIsNotAdFree() {
    // Flag "0" puts one view into the container; flag "1" leaves it empty.
    assertEquals(1, bannerOf("0").getChildCount());
    assertEquals(0, bannerOf("1").getChildCount());
  }

  /** Event 1 (Annual Sports Day) as its creator, the admin, opens it from the calendar. */
  private static EventDetails openAsCreator() throws Exception {
    // Member 101 is the creator of event 1, which the edit and delete controls depend on.
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "1").putExtra("check", true).putExtra("compare", 1);
    final EventDetails a = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    final TextView title = a.findViewById(R.id.tvEventDetailsTitle);
    // The same title wait as in the student test: the creator's controls are only checked after
    // the details have loaded.
    waitFor("details", () -> "Annual Sports Day".equals(title.getText().toString()));
    return a;
  }

  @Test
  public void theCreatorEditsAnEvent() throws Exception {
    EventDetails a = openAsCreator();
    // The edit card is visible to the creator.
    assertEquals(View.VISIBLE, a.findViewById(R.id.cvEventDetails).getVisibility());
    click(a, R.id.cvEventDetails);
    // Clicking the card is expected to start AddEvent, whose intent is then used to build the
    // form.
    Intent edit = shadowOf(a).getNextStartedActivity();
    assertEquals(AddEvent.class.getName(), edit.getComponent().getClassName());
    final AddEvent form = Robolectric.buildActivity(AddEvent.class, edit).setup().get();
    EditText title = form.findViewById(R.id.etEventTitle);
    // The form opens prefilled with the stored title.
    assertEquals("Annual Sports Day", title.getText().toString());
    title.setText("Annual Sports Day (moved)");
    click(form, R.id.btnEventSave);
    // Saving finishes the form once the update request returns.
    waitFor("updated", form::isFinishing);
    // The new title must have reached the server row, not just the screen.
    assertEquals("Annual Sports Day (moved)", row("calendar_events", "id", "1").getString("title"));
  }

  @Test
  public void anEntryShowsOnlyWhatItsTypeAndTheRoleOffer() throws Exception {
    EventDetails event = openAsCreator();
    // Event 1 has neither a web link nor a mark-status button; isShown also fails when a parent is
    // hidden.
    assertFalse(event.findViewById(R.id.btnWebUrl).isShown());
    assertFalse(event.findViewById(R.id.btnMarkStatus).isShown());
    // a parent opens the child's target from the calendar: it can't be edited or deleted
    signIn("4", "104", "4");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "3").putExtra("check", true).putExtra("compare", 21);
    // Entry 3 is opened with compare 21, as the parent's calendar sends it.
    final EventDetails target = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    waitFor("details", () -> "Read one story book".equals(((TextView) target.findViewById(R.id.tvEventDetailsTitle)).getText().toString()));
    // Neither the edit card nor the delete menu item is shown to the parent.
    assertFalse(target.findViewById(R.id.cvEventDetails).isShown());
    assertFalse(deleteOffered(target));
  }

  private static boolean deleteOffered(EventDetails a) {
    // Reads the visibility of the delete item in the toolbar menu; it throws if the menu has no
    // such item, so callers wait for the menu first.
    return ((Toolbar) a.findViewById(R.id.tbcEventDetails)).getMenu().findItem(R.id.action_delete).isVisible();
  }

  @Test
  public void theCreatorDeletesAnEvent() throws Exception {
    // the faculty member signs in and opens the homework they wrote (entry 2) from the Daily Calendar tile
    Intent tile = openTile(logIn("9000000002", "faculty123"), "Daily Calendar");
    // The calendar is built from the tile's intent, so it loads the faculty member's entries.
    final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, tile).setup().get();
    final RecyclerView list = calendar.findViewById(R.id.rvCalendarEvents);
    waitFor("entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    assertEquals("Maths homework", CalendarActivity.D.getJSONObject(0).getString("title"));
    // The intent the calendar starts for the first entry, used to open its details.
    Intent details = tapEntry(calendar, 0);
    // as on a device, the details answer comes after the menu is built: the app's queue is held till then
    RequestQueue queue = MyApplication.getInstance().getRequestQueue();
    // Holding the shared queue keeps the details response back until the menu exists, the order
    // the delete check depends on.
    queue.stop();
    final EventDetails a;
    try {
      a = Robolectric.buildActivity(EventDetails.class, details).setup().get();
      final Menu menu = ((Toolbar) a.findViewById(R.id.tbcEventDetails)).getMenu();
      // The menu is built during setup, so this wait passes before any response is delivered.
      waitFor("the menu", () -> menu.findItem(R.id.action_delete) != null);
    } finally {
      // In finally, so the queue restarts even when building the screen or waiting fails;
      // otherwise the later waits would never see a response.
      queue.start();
    }
    waitFor("details", () -> "Maths homework".contentEquals(((TextView) a.findViewById(R.id.tvEventDetailsTitle)).getText()));
    // Searches the toolbar's view tree for a shown text view labelled Delete.
    View delete = shown(a.findViewById(R.id.tbcEventDetails), "Delete");
    assertNotNull("Delete is shown to the creator", delete);
    click(delete);
    // The positive button of the confirmation dialog performs the delete.
    click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    waitFor("deleted", a::isFinishing);
    // The screen finishes with RESULT_OK after the server delete.
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    // Entry 2 is gone from the backend table.
    assertNull(row("calendar_events", "id", "2"));
  }

  /** The view under v that is shown with this text, or null. */
  private static View shown(View v, String text) {
    // A view matches only if it is a TextView, isShown, and its text equals the given text
    // exactly.
    if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
    // Depth-first over the children in order; the loop runs zero times for a leaf view, so a
    // non-matching leaf yields null.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View f = shown(((ViewGroup) v).getChildAt(i), text);
      // The first match found wins; later siblings are not searched.
      if (f != null) return f;
    }
    return null;
  }

  @Test
  public void anUploadThatFinishesReloadsTheOpenEntry() throws Exception {
    final EventDetails a = openAsCreator();
    // the queued edit of the entry reached the server
    JSONObject events = new JSONObject(Backend.table("calendar_events"));
    JSONArray rows = events.getJSONArray("calendar_events");
    for (int i = 0; i < rows.length(); i++) {
      // put changes the row object inside events, so events.toString() below carries the new
      // title.
      if ("1".equals(rows.getJSONObject(i).optString("id"))) rows.getJSONObject(i).put("title", "Sports Day on Monday");
    }
    // The backend now serves the edited title, which only a fresh load can bring to the open
    // screen.
    Backend.reset(events.toString());
    // A status "0" upload broadcast for schedule 1, the open entry, is what triggers the reload.
    a.sendBroadcast(new Intent("evetnt_upload").putExtra("evetnt_upload", "{\"status\": \"0\", \"schedule_id\": \"1\"}"));
    final TextView title = a.findViewById(R.id.tvEventDetailsTitle);
    waitFor("reloaded", () -> "Sports Day on Monday".equals(title.getText().toString()));
  }

  @Test
  public void anEntryOfTheOtherInstituteOffersTheSwitch() throws Exception {
    signIn("2", "102", "2");
    // The user is in two institutes; only the second, Old Town Academy, has a year with department
    // 4.
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":["
        + "{\"institute_id\":\"1\",\"institute_name\":\"Meltavia Public School\",\"institute_user_id\":\"102\",\"role\":\"2\",\"ad_free_flag\":\"1\"},"
        + "{\"institute_id\":\"2\",\"institute_name\":\"Old Town Academy\",\"institute_user_id\":\"202\",\"role\":\"2\",\"ad_free_flag\":\"1\","
        + "\"years\":[{\"id\":3,\"name\":\"2026-27\",\"departments\":[{\"id\":4,\"name\":\"Junior\"}]}]}]}");
    // as a notification of institute 2 opens it
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "1").putExtra("compare", 1).putExtra("I_id", "2");
    // The intent carries I_id "2" and no check extra; I_id differs from the signed-in institute 1,
    // and the screen answers with the switch dialog.
    final EventDetails a = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    Dialog ask = ShadowDialog.getLatestDialog();
    // The question ends with the name of the entry's institute.
    assertTrue(((TextView) ask.findViewById(R.id.txtMsg)).getText().toString().endsWith("Old Town Academy?"));
    click(ask.findViewById(R.id.btnInstituteChange));
    // Confirming the switch in the second dialog stores the new institute.
    click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    // After the switch the prefs hold institute 2, its user id 202, and department 4 from its year
    // list.
    assertEquals("2", PrefsHelper.getString("institute_id", ""));
    assertEquals("202", PrefsHelper.getString("institute_user_id", ""));
    assertEquals(4, PrefsHelper.getInt("selected_dept_id", 0));
    // The dashboard is started and the details screen finishes.
    assertEquals(DashboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  @Test
  public void anAdvertisementOpensItsWebLinkAndItsPlaceAndIsShared() throws Exception {
    JSONObject events = new JSONObject(Backend.table("calendar_events"));
    // A type 5 entry with a web link that has no scheme and a place given by latitude and
    // longitude.
    events.getJSONArray("calendar_events").put(new JSONObject("{\"id\": \"9\", \"institute_id\": \"1\", \"created_by\": \"101\","
        + " \"schedule_type\": \"5\", \"title\": \"Admissions open\", \"schedule_date\": \"2026-12-21\", \"start_time\": \"10:00:00\","
        + " \"class_ids\": \"1\", \"audience\": \"\", \"web_url\": \"admissions.example/apply\", \"e_lat\": \"18.52\", \"e_long\": \"73.85\"}"));
    // The extended table becomes what the backend serves.
    Backend.reset(events.toString());
    signIn("3", "103", "3");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
        .putExtra("eventId", "9").putExtra("check", true).putExtra("compare", 5);
    final EventDetails a = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
    final TextView title = a.findViewById(R.id.tvEventDetailsTitle);
    waitFor("details", () -> "Admissions open".equals(title.getText().toString()));
    click(a, R.id.btnWebUrl);
    assertEquals("http://admissions.example/apply", shadowOf(a).getNextStartedActivity().getDataString());
    click(a, R.id.tvEventDetailsMap);
    // The map text starts navigation to e_lat,e_long.
    assertEquals("google.navigation:q=18.52,73.85", shadowOf(a).getNextStartedActivity().getDataString());
    shadowOf(a).clickMenuItem(R.id.action_share);
    // Sharing starts a chooser; the ACTION_SEND intent travels inside it as EXTRA_INTENT.
    Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Admissions open"));
  }
}
