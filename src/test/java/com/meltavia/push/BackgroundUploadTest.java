/*
 * Runs the three background upload services against the reset backend and checks both the
 * notification each posts and the backend table it writes. Each test signs in, stores the upload's
 * inputs in PrefsHelper under that service's own keys and commits them before starting any work.
 * The gallery and discussion uploads are IntentServices whose onHandleIntent is called by
 * reflection; the store upload starts when the service is built and created. Results are polled
 * with PushTesting.until before the notification and table are inspected.
 */
package com.meltavia.push;

import static com.meltavia.push.PushTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.services.UploadDiscussionFileService;
import com.meltavia.services.UploadGalleryFileService;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.testsupport.Backend;
import com.storage.prefs.PrefsHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background uploads send the chosen files and say the server's answer in a notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {

  /**
   * Writes a four-byte temp file and returns the one-element JSON list the services read. extra is
   * spliced in after file_path, so it must begin with a comma, as the store test's secure flag
   * does.
   */
  private static String fileList(String name, String extra) throws Exception {
    File f = File.createTempFile("push", name);
    Files.write(f.toPath(), new byte[] {1, 2, 3, 4});
    return "[{\"file_path\":\"" + f.getPath() + "\"" + extra + "}]";
  }

  /**
   * onHandleIntent is protected, so it is fetched as a declared method of the concrete class and
   * made accessible. Any exception the service throws arrives wrapped in
   * InvocationTargetException.
   */
  private static void handle(Object service, Intent intent) throws Exception {
    Method m = service.getClass().getDeclaredMethod("onHandleIntent", Intent.class);
    m.setAccessible(true);
    m.invoke(service, intent);
  }

  @Test
  public void galleryVideosGoToTheAlbum() throws Exception {
    Backend.reset(null);
    PushTesting.signIn("1", "101", "1");
    PrefsHelper.put("g_file_list", fileList(".mp4", ""));
    PrefsHelper.put("g_type", "video");
    PrefsHelper.put("g_albumid", "1");
    PrefsHelper.put("g_title", "Annual Day");
    PrefsHelper.commit();
    // create only sets the service up, and handle then runs its work; the intent is empty because
    // the gallery upload reads all its inputs from prefs.
    handle(Robolectric.buildIntentService(UploadGalleryFileService.class).create().get(), new Intent());

    assertTrue(until(() -> PushTesting.posted("uploaded to Annual Day") != null, 20));
    Notification n = PushTesting.posted("uploaded to Annual Day");
    // The notification's content intent is a PendingIntent; its saved intent shows which screen a
    // tap opens and with which album id.
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(GalleryItemListActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("albumId"));
    assertTrue(Backend.table("album_items").contains("video"));
  }

  @Test
  public void aDiscussionIsPostedWithItsAttachment() throws Exception {
    Backend.reset(null);
    PushTesting.signIn("3", "103", "3");
    PrefsHelper.put("d_file_list", fileList(".pdf", ""));
    PrefsHelper.put("d_title", "Chapter 5 notes");
    PrefsHelper.put("d_desc", "Notes for the test");
    PrefsHelper.put("d_can_comment", "1");
    PrefsHelper.put("d_type", "docs");
    PrefsHelper.put("class_discusstion_id", "1");
    PrefsHelper.commit();
    // The check extra is true here for a new post and false in the next test for an edit of
    // discussion 2; each reads its own d_ or d_edit_ keys.
    handle(Robolectric.buildIntentService(UploadDiscussionFileService.class).create().get(),
        new Intent().putExtra("check", true));

    assertTrue(until(() -> PushTesting.posted("Discussion posted") != null, 20));
    Intent open = shadowOf(PushTesting.posted("Discussion posted").contentIntent).getSavedIntent();
    assertEquals(DiscussionDetails.class.getName(), open.getComponent().getClassName());
    assertTrue(Backend.table("discussions").contains("Chapter 5 notes"));
  }

  @Test
  public void anEditedDiscussionKeepsItsNewTitleAndAddedFile() throws Exception {
    Backend.reset(null);
    PushTesting.signIn("3", "103", "3");
    PrefsHelper.put("d_edit_file_list", fileList(".pdf", ""));
    PrefsHelper.put("d_edit_discussion_id", "2");
    PrefsHelper.put("d_edit_title", "Mental maths tricks, part 2");
    PrefsHelper.put("d_edit_desc", "More tricks");
    PrefsHelper.put("d_can_comment", "1");
    PrefsHelper.put("d_edit_type", "docs");
    PrefsHelper.put("class_discusstion_id", "1");
    PrefsHelper.commit();
    handle(Robolectric.buildIntentService(UploadDiscussionFileService.class).create().get(),
        new Intent().putExtra("check", false));

    assertTrue(until(() -> PushTesting.posted("Discussion updated") != null, 20));
    Intent open = shadowOf(PushTesting.posted("Discussion updated").contentIntent).getSavedIntent();
    assertEquals(DiscussionDetails.class.getName(), open.getComponent().getClassName());
    assertEquals("2", open.getStringExtra("discussionId"));
    String discussions = Backend.table("discussions");
    assertTrue(discussions.contains("Mental maths tricks, part 2"));
    assertTrue(discussions.contains(".pdf"));
  }

  @Test
  public void storeFilesAreAddedToTheStore() throws Exception {
    Backend.reset(null);
    PushTesting.signIn("2", "102", "2");
    PrefsHelper.put("storeFileList", fileList(".pdf", ",\"secure\":\"1\""));
    PrefsHelper.put("storeUploadId", "3");
    PrefsHelper.put("storeType", "pdf");
    PrefsHelper.put("class_id", "1");
    PrefsHelper.commit();
    // No intent is handled here: building and creating the store service is enough to start its
    // upload.
    Robolectric.buildService(UploadStoreFileService.class).create();

    assertTrue(until(() -> PushTesting.posted("added to the store") != null, 20));
    // The temp file's name begins with push, so finding that text in the materials table shows the
    // file was recorded.
    assertTrue(Backend.table("materials").contains("push"));
    // The default of true means a missing flag fails this check, so the upload must leave
    // store_upload set to false.
    assertEquals(false, PrefsHelper.getBoolean("store_upload", true));
  }
}
