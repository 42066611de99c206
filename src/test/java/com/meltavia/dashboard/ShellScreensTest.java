/*
 * Covers screens that hand their work to a WebView, a share chooser, a video player or a list.
 * Each test builds one activity with a Robolectric controller, often from a hand-made intent
 * carrying the extras that screen reads, then checks what it loads, shows or starts. setUp resets
 * the backend and writes the prefs of user 1 as member 101 with role 1, and the add-user and
 * library addresses are built from those values.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.ScreenShotImageViewActivity;
import com.meltavia.activity.SimpleWebViewActivity;
import com.meltavia.activityViews.DiscussionAdapter;
import com.meltavia.activityViews.LibraryWebViewActivity;
import com.meltavia.calenderModule.AudienceVisit;
import com.meltavia.activityViews.MediaPlayerActivity;
import com.meltavia.activityViews.WebScreen;
import com.meltavia.activityViews.WebViewActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shell screens: the add-users form, web pages, the screenshot share, opening a file, a discussion's viewers. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

  @Before
  public void setUp() {
    Backend.reset(null);
    SignedIn.as("1", "101", "1");
  }

  @Test
  public void addUsersOpensTheInstitutesFormForTheUser() {
    WebScreen activity = Robolectric.buildActivity(WebScreen.class).setup().get();
    WebView web = activity.findViewById(R.id.webView);

    // The address is loaded only after the backend answers, hence the wait before it is read.
    assertTrue(Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null, 20));
    // the form's address from the server, then institute id, user id and the day's key
    assertTrue(shadowOf(web).getLastLoadedUrl(),
        shadowOf(web).getLastLoadedUrl().matches("http://portal\\.example/add-user/1/1/[0-9a-f]{32}"));
  }

  @Test
  public void webPagesLoadTheAddressTheyAreGiven() {
    // SimpleWebViewActivity takes its address and title from webUrl and toolBarTitle, while
    // WebViewActivity reads loadUrl instead.
    Intent simple = new Intent().putExtra("webUrl", "http://portal.example/terms").putExtra("toolBarTitle", "Terms");
    SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, simple).setup().get();
    assertEquals("http://portal.example/terms", shadowOf((WebView) page.findViewById(R.id.wv_simple)).getLastLoadedUrl());
    assertEquals("Terms", page.getTitle().toString());

    Intent history = new Intent().putExtra("loadUrl", "http://portal.example/privacy");
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, history).setup().get();
    assertEquals("http://portal.example/privacy", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

    // The library page needs no intent. Its query carries the department, institute, member, user
    // and year ids from the prefs, plus a 32-hex token.
    LibraryWebViewActivity library = Robolectric.buildActivity(LibraryWebViewActivity.class).setup().get();
    String url = shadowOf((WebView) library.findViewById(R.id.webViewLibrary)).getLastLoadedUrl();
    assertTrue(url, url.matches("https://school\\.example/librarymnt/book_request/app-request-book\\?department_id=1&i_id=1"
        + "&i_user_id=101&token=[0-9a-f]{32}&user_id=1&year_id=1"));
  }

  @Test
  public void aScreenshotIsSharedWithItsText() throws Exception {
    // A real temp file is written so the shared stream points at a file that exists.
    File shot = File.createTempFile("shot", ".jpg");
    Files.write(shot.toPath(), new byte[] {1, 2, 3});
    Intent intent = new Intent().putExtra("filePath", shot.getPath()).putExtra("data", "Sam Patil, Std 4");
    ScreenShotImageViewActivity activity = Robolectric.buildActivity(ScreenShotImageViewActivity.class, intent).setup().get();
    assertEquals("Sam Patil, Std 4", ((EditText) activity.findViewById(R.id.etScreenShotContent)).getText().toString());

    activity.findViewById(R.id.btnShareNow).performClick();
    // The share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
    // EXTRA_INTENT, and its stream must be a file Uri of the same path.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Sam Patil, Std 4", share.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(Uri.fromFile(shot), share.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void aStoredVideoPlaysAndAnAddresslessFileIsRefused() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File video = File.createTempFile("lesson", ".mp4");
    // The target path already exists, since createTempFile made it, and the call is expected to
    // open the player on it rather than download.
    AppUtils.openOrDownloadFile("http://portal.example/files/lesson.mp4", "lesson.mp4", video.getPath());
    // The call is not made through an activity, so the started intent is read from the
    // application's shadow.
    Intent play = shadowOf(app).getNextStartedActivity();
    assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());

    MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, play).setup().get();
    // The player's url field must hold the local path, not the web address.
    assertEquals(video.getPath(), ((JCVideoPlayer) player.findViewById(R.id.videoController)).url);

    // Here the address has no scheme and the local file does not exist, so the call must refuse
    // with the invalid_file_url toast.
    AppUtils.openOrDownloadFile("lesson.mp4", "lesson.mp4", new File(video.getParent(), "missing.mp4").getPath());
    assertEquals(app.getString(R.string.invalid_file_url), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aDiscussionsViewersAreListedWithTheirTime() {
    // as the discussion list's "views" link opens it
    Intent intent = new Intent().putExtra("eventId", "1").putExtra("check", true).putExtra("OpenForComment", true)
        .putExtra("comment", true);
    // The extras copy what the views link sends, and eventId 1 selects the discussion whose three
    // viewers the backend returns.
    AudienceVisit activity = Robolectric.buildActivity(AudienceVisit.class, intent).setup().get();
    ListView list = activity.findViewById(R.id.lvAudienceVisit);

    assertTrue(Wait.until(() -> list.getAdapter() instanceof DiscussionAdapter, 20));
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("Viewers", activity.getSupportActionBar().getTitle().toString());
    // getView with a null convertView inflates the second row fresh, so its name and time can be
    // read without laying out the list.
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Sara Joshi", ((TextView) row.findViewById(R.id.etDiscussionViewName)).getText().toString());
    assertEquals("Viewed at 2026-12-02 08:30:00",
        ((TextView) row.findViewById(R.id.etDiscussionViewTime)).getText().toString());
  }
}
