package com.meltavia.announce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Signs a seeded member in the way login stores it, and the waits and taps the announcement tests share. */
public abstract class AnnounceTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
    // liking plays a raw sound; Robolectric's player needs to be told that sounds exist
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
  }

  static void signIn(String userId, String instituteUserId, String role) {
    signIn(userId, instituteUserId, role, 1);
  }

  static void signIn(String userId, String instituteUserId, String role, int showContact) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("userId1", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("subrole", "0");
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"show_contact\":" + showContact + ",\"show_remarks\":1}]}");
  }

  /** Taps a view and lets the main looper run (ButterKnife takes one click per looper turn). */
  static void tap(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the main looper run for a while (animations, delayed posts). */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Lays a list out so that its rows exist. */
  static RecyclerView laidOut(RecyclerView rv) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, 4000);
    return rv;
  }

  static JSONObject row(String table, int index) throws Exception {
    return rows(table).getJSONObject(index);
  }

  static String lastToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  static Dialog latestDialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** Taps a button of the latest support AlertDialog (DialogInterface.BUTTON_POSITIVE...). */
  static void tapDialogButton(int which) {
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the entry with that title in the popup menu shown last. */
  static void tapPopupItem(String title) {
    View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ListView list = findList(content);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      if (title.equals(findText(row))) {
        list.performItemClick(row, i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no popup entry " + title);
  }

  private static ListView findList(View v) {
    if (v instanceof ListView) return (ListView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ListView l = findList(((ViewGroup) v).getChildAt(i));
        if (l != null) return l;
      }
    }
    return null;
  }

  private static String findText(View v) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        String t = findText(((ViewGroup) v).getChildAt(i));
        if (t != null) return t;
      }
    }
    return null;
  }

  /** The activity the given one started last. */
  static Intent started(Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }

  /**
   * Sets up an announcement of institute 1 with one file, the way a creator's upload stores it (a
   * multipart post to store_announcement); the file is its voice note when audioName names it.
   */
  static void announcementWithFile(String fileName, byte[] data, String audioName) throws Exception {
    String boundary = "----announce" + System.nanoTime();
    java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
    String[][] fields = {{"institute_id", "1"}, {"institute_user_id", "101"}, {"description", "Listen to the note"},
        {"audio_name", audioName}, {"institute_details", "[{\"institute_id\":\"1\",\"department_id\":\"1,2\"}]"},
        {"roles", "[{\"role_id\":1,\"subrole_id\":0,\"name\":\"Admin\"}]"}, {"publish_later", "0"}, {"send_sms", "0"}};
    for (String[] f : fields) {
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
          .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"media[]\"; filename=\"" + fileName
        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    body.write(data);
    body.write(("\r\n--" + boundary + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    java.net.HttpURLConnection c = (java.net.HttpURLConnection)
        new java.net.URL("http://portal.example/api/announcement/store_announcement").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    c.getOutputStream().write(body.toByteArray());
    if (new JSONObject(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getInt("status") != 0) {
      throw new AssertionError("the backend refused the announcement");
    }
  }

  static String str(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
