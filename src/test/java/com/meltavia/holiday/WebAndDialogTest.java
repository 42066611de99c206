/*
 * Checks that profile, dashboard and fee screens start web pages with the right URLs, that the
 * generic page falls back to a plain view intent, and that two dialogs act on input. Screens are
 * built from the intents the app starts, read from the activity's shadow, and WebView loads are
 * read back from the WebView's shadow. The video test puts a file in the gallery folder first, and
 * the website test reads both the preferences and the backend's institutes table after saving.
 */
package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.meltavia.activity.SimpleWebViewActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.dialog.VideoPreviewDialog;
import com.meltavia.dialog.WebsiteUrlDialog;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.webview.FeesWebViewActivity;
import com.meltavia.webview.GenericWebViewActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J-WEB-1..3 and J-DLG-1, 2: portal pages by type, the fees page, a custom tab, the video preview and the website dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebAndDialogTest extends HolidayTestBase {

  @Test
  public void resultCardOfAProfileOpensThePortalPage() throws Exception {
    // Signs in with institute, user and role ids, all set before any screen is built.
    signInWithInstitute("1", "101", "1");
    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent().putExtra("STUDENT_ID", "3").putExtra("STUDENT_NAME", "Sam Patil")).setup().get();
    // A non-empty GR number is the sign that the profile has loaded and its cards can be tapped.
    waitFor("the profile", () -> ((android.widget.TextView) profile.findViewById(R.id.txtGrNumber)).getText().length() > 0);
    profile.findViewById(R.id.cardViewResultAnalysis).performClick();
    // getNextStartedActivity removes and returns the intent the tap started, or null if none was
    // started.
    Intent page = shadowOf(profile).getNextStartedActivity();
    assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("1", page.getStringExtra("examResultReportCard"));
    String url = page.getStringExtra("webUrl");
    assertTrue(url, url.startsWith("https://portal.example/"));
    SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get();
    assertEquals(profile.getString(R.string.result_and_report_card), web.getTitle().toString());
    // The WebView's last loaded URL equals the extra, so the page loads the URL it was given
    // without changing it.
    assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_simple)).getLastLoadedUrl());
  }

  @Test
  public void complaintPageCarriesTheUsersNameWhole() throws Exception {
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, Steps.adminSignInIntent()).setup().get();
    Intent page = Steps.openTile(dashboard, "Complaint");
    String url = page.getStringExtra("webUrl");
    assertTrue(url, url.startsWith("https://portal.example/complaint_webview/add_grievance?"));
    // The full name is encoded with %20 for the space and ends the query, so the part after the
    // space is neither dropped nor turned into a plus sign.
    assertTrue(url, url.endsWith("&user_name=Asha%20Kulkarni"));
  }

  @Test
  public void feesPageLoadsItsUrl() {
    signInWithInstitute("1", "101", "1");
    String url = "http://portal.example/wv/feemanager/report?institute_id=1";
    FeesWebViewActivity a = Robolectric.buildActivity(FeesWebViewActivity.class,
        new Intent().putExtra("url", url).putExtra("headerName", "Fee report")).setup().get();
    assertEquals("Fee report", a.getTitle().toString());
    // The activity title comes from headerName and the WebView loads the url extra as given.
    assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webViewExamResultReport)).getLastLoadedUrl());
  }

  @Test
  public void genericPageOpensInACustomTab() {
    String url = "http://portal.example/inquiry/create?institute_id=1";
    // no browser with a custom-tabs service on this device: the tab opens as a plain view intent
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    // With the service unbindable, setup starts a plain view intent instead of a custom tab.
    GenericWebViewActivity a = Robolectric.buildActivity(GenericWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    Intent tab = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tab.getAction());
    assertEquals(url, tab.getDataString());
  }

  @Test
  public void videoPreviewPlaysTheLocalCopy() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // The clip has to sit in the folder CommonUtil reports as the gallery path for the dialog to
    // find it there.
    java.io.File folder = new java.io.File(com.meltavia.classroom.utill.CommonUtil.getGalleryPath(host));
    folder.mkdirs();
    java.io.File clip = new java.io.File(folder, "sports-day.mp4");
    // Four bytes only so that the file exists; the test never plays it.
    java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24});
    VideoPreviewDialog dialog = new VideoPreviewDialog(host, new JSONObject()
        .put("name", "http://uploads.example/files/1/sports-day.mp4").put("type", "video"));
    dialog.show();
    dialog.findViewById(R.id.imgPreview).performClick();
    Intent play = shadowOf(host).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, play.getAction());
    assertEquals("video/mp4", play.getType());
    // The data is a file URI built from the absolute path of the local clip.
    assertEquals("file://" + clip.getAbsolutePath(), play.getDataString());
  }

  @Test
  public void adminSavesTheWebsiteAndAnEmptyOneShowsTheMessage() throws Exception {
    signInWithInstitute("1", "101", "1");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    WebsiteUrlDialog dialog = new WebsiteUrlDialog(host);
    dialog.show();
    EditText input = dialog.findViewById(R.id.etWebsiteURL);
    // An empty URL is refused with the enter-valid-website toast and the dialog stays open.
    input.setText("");
    ((Button) dialog.findViewById(R.id.btnSave)).performClick();
    assertEquals(host.getString(R.string.enter_valid_website_url), ShadowToast.getTextOfLatestToast());

    input.setText("https://www.meltavia.example");
    ((Button) dialog.findViewById(R.id.btnSave)).performClick();
    // The dialog closes once the save has gone through, so the checks below run after it.
    waitFor("the save", () -> !dialog.isShowing());
    assertEquals("https://www.meltavia.example", PrefsHelper.get("website_url", ""));
    // The URL is kept both in preferences under website_url and in the backend's institutes table.
    assertTrue(Backend.table("institutes").contains("https://www.meltavia.example"));
  }
}
