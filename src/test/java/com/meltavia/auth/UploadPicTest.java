/*
 * Drives the picture step that follows registration. Upload without a picture shows a toast.
 * Tapping the picture starts a chooser, a small cache file is returned as the pick, and the crop
 * screen is run from its own intent with its result fed back. Upload then finishes the screen and
 * starts the dashboard. The uploaded address is kept both in preferences under pic111 and on user
 * 51's row.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meltavia.authenticationModule.AuthenticationRegisterUploadPicActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J22: after registering, a picture is picked, cropped 1:1 and uploaded; its address is kept. */
@RunWith(RobolectricTestRunner.class)
public class UploadPicTest extends AuthTestBase {

  @Test
  public void pickedAndCroppedPictureIsUploaded() throws Exception {
    // The screen is opened directly with the name and mobile extras that VerifyOtpTest shows the
    // code screen passing on.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationRegisterUploadPicActivity.class)
        .putExtra("name", "Nikhil More").putExtra("mobile", "9000000051");
    final AuthenticationRegisterUploadPicActivity a = Robolectric.buildActivity(AuthenticationRegisterUploadPicActivity.class, intent).setup().get();

    click(a, R.id.btnUploadPic);
    // The first Upload runs before any picture is chosen, so only the toast is expected.
    assertEquals(a.getString(R.string.plz_upload_your_profile_pic), ShadowToast.getTextOfLatestToast());

    // pick (request 1001), then the 1:1 crop screen (request 203) hands the picture back
    click(a, R.id.imgProfile);
    ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(1001, pick.requestCode);
    // The pick request is wrapped in a chooser intent, so the action checked is ACTION_CHOOSER,
    // not the inner pick action.
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
    Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
    // The pick result carries a file Uri for the cache file; the screen answers by starting the
    // crop request read next.
    shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    ShadowActivity.IntentForResult cropRequest = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(203, cropRequest.requestCode);
    Intent crop = cropRequest.intent;
    // The crop screen's class is taken by name from the started intent and built with that intent,
    // so whichever crop activity the app starts is the one that runs, and its result code and data
    // are handed back unchanged.
    Activity cropScreen = Robolectric.buildActivity(
        Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
    shadowOf(a).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

    // The second Upload runs with the cropped picture now held by the screen.
    click(a, R.id.btnUploadPic);
    waitFor("dashboard", () -> a.isFinishing());
    Intent next = lastStarted(a);
    assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    String url = PrefsHelper.get("pic111", "");
    // The address itself is the assertion message, so a failure shows what was stored; the same
    // value must then be on the server row.
    assertTrue(url, url.startsWith("http://uploads.example/files/"));
    assertEquals(url, row("users", "51").getString("profile_pic"));
  }
}
