/*
 * Drives the announcement form under Robolectric against the backend replacement. Each test signs
 * a member in, opens AddAnnouncementActivity with openForm, picks an audience with
 * chooseWholeSchool, types text and publishes, then reads the backend tables through rows and row
 * to check what was stored. The backend starts with one seeded announcement. A successful new
 * publish is therefore detected by waitForAnnouncements(2) and read at index 1, while the editing
 * tests read and change index 0. Dialogs, toasts and started activities are observed through
 * Robolectric shadows, and the main looper is advanced with idle or tap so posted work runs before
 * each check.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavia.announcement.AddAnnouncementActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.announcement.UtilsHoldAndRecord.HoldingButtonLayout;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Writing an announcement: audience, text, voice note, attachments, publish now or later, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class AddAnnouncementTest extends AnnounceTestBase {

  /**
   * Builds and sets up the form from the given intent, then waits until the institute list has
   * rows. chooseWholeSchool clicks child 0 of that list, and that child only exists once the list
   * has data.
   */
  static AddAnnouncementActivity openForm(Intent intent) throws InterruptedException {
    AddAnnouncementActivity a = Robolectric.buildActivity(AddAnnouncementActivity.class, intent).setup().get();
    final RecyclerView institutes = a.findViewById(R.id.rvSelectInstitute);
    waitFor("the institutes", () -> institutes.getAdapter().getItemCount() > 0);
    return a;
  }

  /** Ticks institute 1, all its departments and all roles. */
  static void chooseWholeSchool(AddAnnouncementActivity a) {
    ((CheckBox) laidOut((RecyclerView) a.findViewById(R.id.rvSelectInstitute)).getChildAt(0).findViewById(R.id.cb_role)).performClick();
    // A short looper run follows each tick so that work posted by the tick runs before the next
    // list is laid out and read. The order institute, department, role matters because each later
    // list is read right after the earlier tick.
    idle(100);
    ((CheckBox) laidOut((RecyclerView) a.findViewById(R.id.rvSelectDepartment)).getChildAt(0).findViewById(R.id.cbSelectAll)).performClick();
    idle(100);
    // The role list is laid out, though the returned list is not used, so its rows exist before
    // the select-all box is clicked.
    laidOut((RecyclerView) a.findViewById(R.id.rvSelectRole));
    ((CheckBox) a.findViewById(R.id.cbRoleSelectAll)).performClick();
    idle(100);
  }

  /**
   * Sets the field's text in one call, with no key events, so any text watcher sees a single
   * change.
   */
  static void type(AddAnnouncementActivity a, String text) {
    ((EditText) a.findViewById(R.id.edtAnnouncementText)).setText(text);
  }

  /** Waits for the confirmation dialog and returns its message. */
  static String confirmation() throws InterruptedException {
    // All three conditions must hold together. The latest dialog must be a support AlertDialog, it
    // must be showing, and it must have a message view, so an older dialog or one whose views are
    // not built yet is not taken for the confirmation.
    waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
        && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  /** Members of institute 1 in departments 1 and 2 (all roles), as the backend holds them. */
  static int audienceOfInstitute1() throws Exception {
    // The expected audience is derived from the seeded institute_users rows rather than fixed.
    // Only institute_id 1 with department_id 1 or 2 is counted, with no role filter, which matches
    // the all-roles pick of chooseWholeSchool.
    int n = 0;
    org.json.JSONArray users = rows("institute_users");
    for (int i = 0; i < users.length(); i++) {
      JSONObject u = users.getJSONObject(i);
      if (u.getString("institute_id").equals("1") && (u.getString("department_id").equals("1") || u.getString("department_id").equals("2"))) n++;
    }
    return n;
  }

  /**
   * Waits for exactly n rows. With the one seeded announcement, an n of 2 means the new one has
   * been stored, and an n of 1 would pass at once.
   */
  static void waitForAnnouncements(int n) throws InterruptedException {
    waitFor(n + " announcements", () -> rows("announcements").length() == n);
  }

  @Test
  public void theRoleToggleOpensAndClosesTheRoleListInTheAudiencePanel() throws Exception {
    // Unlike the other tests, this one goes through logIn and then follows each started intent
    // from dashboard to list to form, so the form gets exactly what the list passes on.
    com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity dashboard = logIn("9000000002", "faculty123");
    View[] box = new View[1];
    // The one-element array lets the lambda keep the view it finds. The lookup repeats inside the
    // wait until the dashboard has the container.
    waitFor("the announcements box", () -> (box[0] = dashboard.findViewById(R.id.linearAnnouncementContainer)) != null);
    click(box[0]);
    AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class, started(dashboard)).setup().get();
    waitFor("the create button", () -> list.findViewById(R.id.floatingCreateAnnouncement).getVisibility() == View.VISIBLE);
    click(list, R.id.floatingCreateAnnouncement);
    AddAnnouncementActivity a = openForm(started(list));
    View roles = a.findViewById(R.id.rvSelectRole);
    View panel = a.findViewById(R.id.nestedScrollView);
    assertFalse(roles.isShown());

    // Each tap is followed by a one-second looper run so that the open or close and its scroll
    // finish before visibility is checked.
    tap(a.findViewById(R.id.btToggleText));
    idle(1000);
    assertTrue(roles.isShown());
    assertTrue(panel.getScrollY() > 0); // the panel scrolls to the opened list

    tap(a.findViewById(R.id.btToggleText));
    idle(1000);
    assertFalse(roles.isShown());
  }

  @Test
  public void publishNowStoresTheAnnouncementForTheChosenAudience() throws Exception {
    // Signs in as user 1, institute user 101, role 1, the member that the feed tests treat as able
    // to create announcements.
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    chooseWholeSchool(a);
    // The count is taken once, before publishing, and then compared three times: with the header
    // text, with the confirmation message and with the stored user_count.
    int audience = audienceOfInstitute1();
    ((CheckBox) a.findViewById(R.id.cbShowAudience)).performClick();
    RecyclerView counts = a.findViewById(R.id.rvRoleCount);
    waitFor("the audience counts", () -> counts.getAdapter().getItemCount() > 0);
    // The first item of the count list is created and bound by hand instead of laying the list
    // out, so its header text can be read directly. For an audience of n, the expected text is the
    // institute name, then n with the users string, then a zero SMS balance.
    RecyclerView.ViewHolder header = counts.getAdapter().createViewHolder(counts, counts.getAdapter().getItemViewType(0));
    counts.getAdapter().bindViewHolder(header, 0);
    assertEquals("Meltavia Public School - " + audience + " " + str(R.string.users) + " - 0 " + str(R.string.sms_balance),
        ((TextView) header.itemView.findViewById(R.id.subheaderText)).getText().toString());

    type(a, "Sports day on Friday");
    tap(a.findViewById(R.id.btnPublish));
    String message = confirmation();
    // The expected text has two spaces after the colon, so the spacing must match the dialog
    // exactly.
    assertTrue(message, message.contains("Total users selected :  " + audience));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitForAnnouncements(2);
    // Index 1 is the new announcement after the seeded one, and publish_later 0 marks it as
    // published at once.
    JSONObject stored = row("announcements", 1);
    assertEquals("Sports day on Friday", stored.getString("description"));
    assertEquals(audience, stored.getInt("user_count"));
    assertEquals(0, stored.getInt("publish_later"));
    // The screen closes after the publish completes, so the toast is checked only after this wait.
    waitFor("the screen to close", a::isFinishing);
    assertEquals(str(R.string.announcement_published), lastToast());
  }

  @Test
  public void untickingOneRoleKeepsTheOtherRoles() throws Exception {
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    chooseWholeSchool(a);
    // After chooseWholeSchool every role is ticked. Clearing the first one must clear select-all
    // but leave the second role ticked.
    RecyclerView roles = laidOut((RecyclerView) a.findViewById(R.id.rvSelectRole));
    ((CheckBox) roles.getChildAt(0).findViewById(R.id.cb_role)).performClick();
    idle(100);
    // The list is laid out again so that the row views read below reflect the rebind after the
    // click.
    laidOut(roles);
    assertFalse(((CheckBox) a.findViewById(R.id.cbRoleSelectAll)).isChecked());
    assertFalse(((CheckBox) roles.getChildAt(0).findViewById(R.id.cb_role)).isChecked());
    assertTrue(((CheckBox) roles.getChildAt(1).findViewById(R.id.cb_role)).isChecked());
  }

  @Test
  public void publishChecksShowTheCodesMessagesAndSmsNeedsBalance() throws Exception {
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    // With no audience chosen, the refusal toast is already there after the tap, so no wait is
    // needed.
    tap(a.findViewById(R.id.btnPublish));
    assertEquals(str(R.string.plz_select_role), lastToast());

    chooseWholeSchool(a);
    tap(a.findViewById(R.id.btnPublish));
    // With an audience but no text and no voice note, the refusal comes later, so its toast is
    // awaited.
    waitFor("the empty text message", () -> str(R.string.plz_add_recording_title).equals(lastToast()));

    type(a, "Fees due");
    ((CheckBox) a.findViewById(R.id.cbSendSms)).performClick(); // institute 1 holds no SMS balance
    tap(a.findViewById(R.id.btnPublish));
    waitFor("the SMS balance message", () -> str(R.string.insufficient_sms).equals(lastToast()));
    // A row count of one, only the seeded row, shows that none of the three refused attempts
    // stored anything.
    assertEquals(1, rows("announcements").length());
  }

  @Test
  public void holdingTheButtonRecordsAVoiceNoteThatIsPublished() throws Exception {
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    HoldingButtonLayout button = a.findViewById(R.id.mHoldingButtonLayout);
    // Recordings are expected in an AudioRecorder folder under external storage. The test writes
    // each file there itself with microphoneWrites while the button is held.
    File recordings = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");

    // sliding away while holding cancels and throws the recording away
    touch(button, MotionEvent.ACTION_DOWN, 500);
    // The two recordings are named 1.mp3 and 2.mp3, so the stored audio_name can later be matched
    // by its suffix.
    File first = microphoneWrites(recordings, "1.mp3");
    // Moving from x 500 to x -2000 while pressed is a long slide left. After it, the first file
    // must be gone and the player must stay hidden.
    touch(button, MotionEvent.ACTION_MOVE, -2000);
    idle(500);
    assertFalse(first.exists());
    assertTrue(a.findViewById(R.id.player_layout_container).getVisibility() != View.VISIBLE);

    touch(button, MotionEvent.ACTION_DOWN, 500);
    microphoneWrites(recordings, "2.mp3");
    // Releasing at the same x where the press began keeps the recording and shows the player.
    touch(button, MotionEvent.ACTION_UP, 500);
    idle(500);
    assertEquals(View.VISIBLE, a.findViewById(R.id.player_layout_container).getVisibility());

    chooseWholeSchool(a);
    tap(a.findViewById(R.id.btnPublish));
    String message = confirmation();
    assertTrue(message, message.contains("Audio :  YES"));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitForAnnouncements(2);
    JSONObject stored = row("announcements", 1);
    // With no text typed, the stored description is Announcement, so a voice note alone is enough
    // to publish.
    assertEquals("Announcement", stored.getString("description"));
    assertTrue(stored.getString("audio_name").endsWith("/2.mp3"));
  }

  /** The request with that code that the screen started last (permission requests go by too). */
  private static ShadowActivity.IntentForResult forResult(ShadowActivity shadow, int requestCode) {
    // Drains the started-for-result requests in order and returns the first one with the code.
    // Every request passed over is consumed, so a later call only sees requests started after this
    // one.
    ShadowActivity.IntentForResult r;
    while ((r = shadow.getNextStartedActivityForResult()) != null) {
      if (r.requestCode == requestCode) return r;
    }
    throw new AssertionError("nothing started for request " + requestCode);
  }

  private static void touch(View v, int action, float x) {
    // Builds an event at the given x and a fixed y of 10 with the current uptime, dispatches it to
    // the view, and recycles it because obtained events come from a shared pool.
    MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
  }

  /** What the device's recorder would write to the recordings folder. */
  private static File microphoneWrites(File dir, String name) throws Exception {
    // Creates the folder if needed and writes 1024 zero bytes, so the file exists with content
    // where the screen looks for it.
    dir.mkdirs();
    File f = new File(dir, name);
    Files.write(f.toPath(), new byte[1024]);
    return f;
  }

  @Test
  public void atMostThreeAttachmentsEachUnder25MiBAreUploaded() throws Exception {
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    ShadowActivity shadow = shadowOf(a);

    // a photo of 26 MiB is refused (the camera intent passes through the device's media scanner)
    Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    // The image button opens a choice dialog, and item 0 is taken as the camera.
    tap(a.findViewById(R.id.btnAddEventAttachmentImage));
    ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    choices.performItemClick(null, 0, 0);
    // The camera request has code 2. Its intent wraps the capture intent under EXTRA_INTENT, and
    // the photo uri is read from that capture intent's EXTRA_OUTPUT.
    ShadowActivity.IntentForResult camera = forResult(shadow, 2);
    Uri photo = ((Intent) camera.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    new File(photo.getPath()).getParentFile().mkdirs();
    // Setting the length makes the file 26 MiB, which is 27,262,976 bytes and one MiB over the 25
    // MiB limit, without writing any data.
    try (RandomAccessFile big = new RandomAccessFile(photo.getPath(), "rw")) {
      big.setLength(26L * 1024 * 1024);
    }
    // Delivers RESULT_OK for the camera request. The photo is refused with a toast and is not
    // added to the attachments.
    shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    assertEquals("Can't Add More Then 25 mb Video", lastToast());

    // three documents from the file picker
    tap(a.findViewById(R.id.btnAddEventAttachmentDocument));
    // The document picker has request code 234. Its result returns file paths as a string list
    // under SELECTED_DOCS.
    ShadowActivity.IntentForResult picker = forResult(shadow, 234);
    ArrayList<String> docs = new ArrayList<>();
    // Three small files are written to the cache folder and passed back by path, which fills the
    // three attachment slots.
    for (String name : new String[] {"timetable.pdf", "menu.doc", "fees.xls"}) {
      File f = new File(a.getCacheDir(), name);
      Files.write(f.toPath(), ("contents of " + name).getBytes());
      docs.add(f.getPath());
    }
    shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", docs));
    assertEquals(3, ((ListView) a.findViewById(R.id.lvAddEventList)).getAdapter().getCount());
    // A fourth add is refused by the button itself with the limit toast.
    tap(a.findViewById(R.id.btnAddEventAttachmentDocument));
    assertEquals("Can't Add More Than 3 Attachment.", lastToast());

    chooseWholeSchool(a);
    type(a, "This week's papers");
    tap(a.findViewById(R.id.btnPublish));
    String message = confirmation();
    assertTrue(message, message.contains("Attachments :  YES"));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitForAnnouncements(2);
    // Three media entries show that the three documents were uploaded and the refused photo was
    // not.
    assertEquals(3, row("announcements", 1).getJSONArray("media").length());
  }

  @Test
  public void publishLaterSendsThePickedDay() throws Exception {
    signIn("1", "101", "1");
    AddAnnouncementActivity a = openForm(new Intent());
    chooseWholeSchool(a);
    type(a, "Parents meeting");
    assertEquals(str(R.string.publish_later), ((TextView) a.findViewById(R.id.btnPublishLater)).getText().toString());
    tap(a.findViewById(R.id.btnPublishLater));
    // The publish-later dialog is a platform AlertDialog, not the support one, and it holds both a
    // date picker and a time picker. The pickers are found by searching its view tree.
    waitFor("the time picker", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
        && ShadowDialog.getLatestDialog().isShowing()
        && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class) != null);
    android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    // Calendar.add rolls the month and year over. For example, two days after the 30th of a 30-day
    // month is the 2nd of the next month.
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, 2);
    find(picker.getWindow().getDecorView(), DatePicker.class)
        .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    // The time is set to 00:30. Only the hour and minute are checked later, so the stored seconds
    // do not matter.
    find(picker.getWindow().getDecorView(), TimePicker.class).setCurrentHour(0);
    find(picker.getWindow().getDecorView(), TimePicker.class).setCurrentMinute(30);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    // Only waits for the confirmation dialog; its message is not checked here.
    confirmation();
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitForAnnouncements(2);
    JSONObject stored = row("announcements", 1);
    assertEquals(1, stored.getInt("publish_later"));
    // %tF formats the Calendar as year-month-day, the form compared with publish_date.
    assertEquals(String.format("%tF", day), stored.getString("publish_date"));
    assertTrue(stored.getString("publish_time"), stored.getString("publish_time").startsWith("00:30:"));
  }

  /**
   * Depth-first search that can return the root view itself, returns the first match in child
   * order, and returns null when no view of that type exists.
   */
  private static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T t = find(((ViewGroup) v).getChildAt(i), type);
        if (t != null) return t;
      }
    }
    return null;
  }

  @Test
  public void editingRemovesAServerAttachmentAndUpdatesTheText() throws Exception {
    // Runs before sign-in and before the feed opens, so the form is loaded with the server
    // attachment.
    withServerAttachment();
    signIn("1", "101", "1");
    AnnouncementListActivity list = AnnouncementListTest.openFeed();
    AnnouncementListTest.firstRow(list).findViewById(R.id.moreOption).performClick();
    tapPopupItem(str(R.string.edit));
    AddAnnouncementActivity a = openForm(started(list));
    // Edit mode shows in the publish button reading update and in the text filled from the seeded
    // announcement.
    assertEquals(str(R.string.update), ((TextView) a.findViewById(R.id.btnPublish)).getText().toString());
    assertEquals("School reopens on Monday after the mid-term break.",
        ((EditText) a.findViewById(R.id.edtAnnouncementText)).getText().toString());
    ListView attachments = a.findViewById(R.id.lvAddEventList);
    assertEquals(1, attachments.getAdapter().getCount());
    idle(1500); // the audience is filled from the announcement, then locked

    // The row view is built straight from the adapter and its delete icon is clicked, and then the
    // removal dialog is accepted.
    attachments.getAdapter().getView(0, null, attachments).findViewById(R.id.ivElementAttechmentDelete).performClick();
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    // the backend drops the attachment before its answer reaches the screen
    waitFor("the removal message", () -> str(R.string.attechment_remove).equals(lastToast()));
    assertEquals(0, row("announcements", 0).getJSONArray("media").length());

    type(a, "School reopens on Tuesday.");
    tap(a.findViewById(R.id.btnPublish));
    confirmation();
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    // An exception while reading the row counts as not updated yet, so the wait keeps going
    // instead of failing.
    waitFor("the update", () -> {
      try {
        return row("announcements", 0).getString("description").equals("School reopens on Tuesday.");
      } catch (Exception e) {
        return false;
      }
    });
    assertEquals("Asha Kulkarni", row("announcements", 0).getString("edited_by"));
    // edited_by holds the signed-in member's name. A single row shows that the edit changed the
    // existing announcement instead of adding one.
    assertEquals(1, rows("announcements").length());
  }

  @Test
  public void editingAScheduledAnnouncementOffersNoSchedulingAndKeepsItsTime() throws Exception {
    // Copies the seeded row with publish_later 1 and a fixed date, then resets the backend so it
    // holds only that row.
    JSONObject scheduled = rows("announcements").getJSONObject(0).put("publish_later", 1).put("publish_date", "2026-12-24");
    com.meltavia.testsupport.Backend.reset(new JSONObject().put("announcements", new org.json.JSONArray().put(scheduled)).toString());
    signIn("1", "101", "1");
    AnnouncementListActivity list = AnnouncementListTest.openFeed();
    AnnouncementListTest.firstRow(list).findViewById(R.id.moreOption).performClick();
    tapPopupItem(str(R.string.edit));
    AddAnnouncementActivity a = openForm(started(list));
    // When the announcement is already scheduled, the publish-later button is hidden.
    assertFalse(a.findViewById(R.id.btnPublishLater).isShown());
    assertEquals(str(R.string.show_audience_count), ((CheckBox) a.findViewById(R.id.cbShowAudience)).getText().toString());
    idle(1500); // the audience is filled from the announcement, then locked
    type(a, "School reopens on Wednesday.");
    tap(a.findViewById(R.id.btnPublish));
    confirmation();
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitFor("the update", () -> row("announcements", "description", "School reopens on Wednesday.") != null);
    // After the update, both scheduling fields still hold their earlier values.
    assertEquals(1, row("announcements", 0).getInt("publish_later"));
    assertEquals("2026-12-24", row("announcements", 0).getString("publish_date"));
  }

  /** The seeded announcement with one attachment already on the server. */
  private static void withServerAttachment() throws Exception {
    // Takes the first seeded announcement, adds one pdf media entry, and resets the backend so it
    // holds only that announcement.
    JSONObject a = new JSONObject(com.meltavia.testsupport.Backend.table("announcements")).getJSONArray("announcements").getJSONObject(0);
    a.put("media", new org.json.JSONArray().put(new JSONObject()
        .put("path", "http://uploads.example/files/9/rules.pdf").put("type", "pdf").put("attachment_id", 7)));
    com.meltavia.testsupport.Backend.reset(new JSONObject().put("announcements", new org.json.JSONArray().put(a)).toString());
  }

  /** The device's media scanner as far as a camera intent needs it: a scanned file keeps its own uri. */
  public static class MediaScanner extends android.content.ContentProvider {
    /**
     * Only call does any work. For every method it returns a bundle whose EXTRA_STREAM is a file
     * uri built from arg, so the caller gets back the same path it passed in.
     */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
      android.os.Bundle out = new android.os.Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    @Override
    public boolean onCreate() {
      // Returns true so the provider counts as started when Robolectric sets it up.
      return true;
    }

    /**
     * The remaining operations return null or zero, because the camera flow only uses call.
     */
    @Override
    public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      return null;
    }

    @Override
    public String getType(Uri u) {
      return null;
    }

    @Override
    public Uri insert(Uri u, android.content.ContentValues v) {
      return null;
    }

    @Override
    public int delete(Uri u, String s, String[] a) {
      return 0;
    }

    @Override
    public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
      return 0;
    }
  }
}
