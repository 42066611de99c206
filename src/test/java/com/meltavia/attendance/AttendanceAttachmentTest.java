/*
 * Robolectric tests of the attachment screen reached from the take-attendance screen: a picked
 * document is listed and handed back as JSON on save, a 40 MB file is refused with a toast, and a
 * sixth attachment is refused before any picker opens. Each test builds the screen through open,
 * which replays the intent the take-attendance button really started, and pickDocument then
 * answers the picker's request with a file of a chosen size.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meltavia.calenderModule.AttendanceActivity;
import com.meltavia.calenderModule.AttendanceAttachmentActivity;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

/** Attachments of a taken attendance, opened from the take-attendance screen. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceAttachmentTest extends AttendanceTestBase {

  /**
   * Signs in as member 2 (institute user 102, role 2), taps the attachment button of a fully
   * set-up take-attendance screen and builds the attachment screen from the intent that tap
   * started, so it gets the same extras as in the app. A non-null documentData is added under
   * "documentData" to preload attachments; null leaves the intent as started.
   */
  private AttendanceAttachmentActivity open(String documentData) {
    signIn("2", "102", "2");
    AttendanceActivity take = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    click(take, R.id.btAttendanceAttachment);
    Intent i = shadowOf(take).getNextStartedActivity();
    if (documentData != null) i.putExtra("documentData", documentData);
    return Robolectric.buildActivity(AttendanceAttachmentActivity.class, i).setup().get();
  }

  /** Picks a document of the given size through the document picker. */
  private static void pickDocument(AttendanceAttachmentActivity a, String name, long bytes) throws Exception {
    // Only the length is set and no content is written, so the size the screen reads comes from
    // setLength alone; the file goes in the app's cache directory.
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
      r.setLength(bytes);
    }
    click(a, R.id.btDiscussionAttachmentDocument);
    // The document button must have started an activity for result; reusing its intent in
    // receiveResult routes the answer to that same request.
    ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
    ArrayList<String> docs = new ArrayList<>();
    docs.add(f.getPath());
    // The answer is RESULT_OK with the single path under "SELECTED_DOCS".
    shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", docs));
  }

  @Test
  public void aPickedDocumentIsHandedBackOnSave() throws Exception {
    AttendanceAttachmentActivity a = open(null);
    pickDocument(a, "notes.pdf", 2048);
    // One picked file gives exactly one row in the attachment list.
    assertEquals(1, ((ListView) a.findViewById(R.id.lvDiscussionAttachmentList)).getAdapter().getCount());
    // The save menu item is driven directly; it sets RESULT_OK and puts the attachments as a JSON
    // array string under "sendData", one object per file, whose "file_name" is the bare name
    // without the cache path.
    a.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    JSONArray sent = new JSONArray(shadowOf(a).getResultIntent().getStringExtra("sendData"));
    assertEquals(1, sent.length());
    assertEquals("notes.pdf", sent.getJSONObject(0).getString("file_name"));
  }

  @Test
  public void aFileOf40MbIsRefused() throws Exception {
    AttendanceAttachmentActivity a = open(null);
    // 40 * 1024 * 1024 = 41,943,040 bytes; the toast is the "can't add more than" text, then "40
    // ", then the MB text, so a file of exactly 40 MB is already over the limit.
    pickDocument(a, "big.pdf", 40L * 1024 * 1024);
    assertEquals(a.getString(R.string.cant_add_more_than) + "40 " + a.getString(R.string.mb_file), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aSixthAttachmentIsRefused() throws Exception {
    // Five existing documents, ids 1 to 5, each of type "3" with a name and path, preloaded
    // through documentData.
    JSONArray five = new JSONArray();
    for (int i = 1; i <= 5; i++) {
      five.put(new org.json.JSONObject().put("id", "" + i).put("document", "d" + i + ".pdf").put("document_path", "http://uploads.example/files/d" + i + ".pdf").put("type", "3"));
    }
    AttendanceAttachmentActivity a = open(five.toString());
    // Empties the queue of for-result starts so the final assertNull sees only what the next tap
    // would start.
    while (shadowOf(a).getNextStartedActivityForResult() != null) {
      // the take-attendance screen's own start of this screen
    }
    // With five attachments the tap shows the cant_add_more_doc toast and starts no picker.
    click(a, R.id.btDiscussionAttachmentDocument);
    assertEquals(a.getString(R.string.cant_add_more_doc), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(a).getNextStartedActivityForResult());
  }
}
