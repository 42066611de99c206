/*
 * Exercises the user directory in Robolectric against the seeded backend, each test signing in
 * through RemarksTestBase.signIn and then driving one screen. Search tests type into the search
 * field and wait for the result list's adapter to reach an expected count before laying it out and
 * reading rows; grNumberSearch first switches the category to GR number through the popup menu.
 * Profile tests open UserProfileActivity with a student id and name, wait until the GR number
 * arrives, then follow the intents its cards and images start, including the picker and crop round
 * trip for a new picture.
 */
package com.meltavia.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meltavia.testsupport.Backend;
import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.meltavia.model.UserProfile;
import com.meltavia.transportation.VehicleRouteInfoActivity;
import com.meltavia.userDirectoryModule.activity.CustomViewFinderScannerActivity;
import com.meltavia.userDirectoryModule.activity.ProfilePicOrVideoActivity;
import com.meltavia.userDirectoryModule.activity.SearchUserProfileActivity;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.userDirectoryModule.activity.UserProfileDetailsActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The user directory against the backend replacement: search, QR lookup, the profile and its detail screens. */
@RunWith(RobolectricTestRunner.class)
public class UserDirectoryTest extends RemarksTestBase {

  @Test
  public void adminSearchesByNameAndOpensTheProfile() throws Exception {
    // Role "1" gives manage access 1 in the stored session.
    signIn("1", "101", "1");
    SearchUserProfileActivity a = Robolectric.buildActivity(SearchUserProfileActivity.class).setup().get();
    ((EditText) a.findViewById(R.id.edtSearch)).setText("Pat");
    RecyclerView rv = a.findViewById(R.id.rvSearchResult);
    waitFor("the results", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    // Measured and laid out so the result rows exist as child views to read and tap.
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    assertEquals("Sam Patil", ((TextView) rv.getChildAt(0).findViewById(R.id.txtSearchItem)).getText().toString());
    rv.getChildAt(0).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void facultySearchesByGrNumberFromTheFilter() throws Exception {
    // Searches as faculty with the category set to GR number, where one student should match the
    // value typed.
    SearchUserProfileActivity a = grNumberSearch();
    ((EditText) a.findViewById(R.id.edtSearch)).setText("GR1001");
    RecyclerView rv = a.findViewById(R.id.rvSearchResult);
    waitFor("the results", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    assertEquals("Sam Patil", ((TextView) rv.getChildAt(0).findViewById(R.id.txtSearchItem)).getText().toString());
  }

  @Test
  public void clearingAGrNumberSearchSendsNoEmptySearch() throws Exception {
    SearchUserProfileActivity a = grNumberSearch();
    EditText search = a.findViewById(R.id.edtSearch);
    search.setText("GR1001");
    RecyclerView rv = a.findViewById(R.id.rvSearchResult);
    waitFor("the results", () -> rv.getAdapter().getItemCount() == 1);
    // Emptying the field must hide both the result list and the progress bar straight away, with
    // no wait in between, instead of searching for an empty value.
    search.setText("");
    assertEquals("results list after clearing", View.GONE, rv.getVisibility());
    assertEquals("search progress after clearing", View.GONE, a.findViewById(R.id.progressBar).getVisibility());
  }

  @Test
  public void scannedCodeOpensTheMatchingProfile() throws Exception {
    signIn("2", "102", "2");
    CustomViewFinderScannerActivity a = Robolectric.buildActivity(CustomViewFinderScannerActivity.class).setup().get();
    // The scanner callback is called directly with a built QR Result whose raw bytes and result
    // points are null.
    a.handleResult(new Result("MPS-U-105", null, null, BarcodeFormat.QR_CODE));
    // peek leaves the intent queued so getNextStartedActivity below can take it once the lookup
    // answer has arrived.
    waitFor("the profile", () -> shadowOf(a).peekNextStartedActivity() != null);
    Intent next = shadowOf(a).getNextStartedActivity();
    // The scanned text should resolve to user 5, passed as an int extra along with the user's
    // name.
    assertEquals(5, next.getIntExtra("STUDENT_ID_FROM_QR", 0));
    assertEquals("Sara Joshi", next.getStringExtra("STUDENT_NAME_FROM_QR"));
  }

  @Test
  public void adminSeesAStudentsProfileAndItsBusRoute() throws Exception {
    signIn("1", "101", "1");
    // STUDENT_ID is a string extra holding user id 3, while the route check below expects
    // institute user id 103.
    Intent intent = new Intent().putExtra("STUDENT_ID", "3").putExtra("STUDENT_NAME", "Sam Patil");
    UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    TextView gr = a.findViewById(R.id.txtGrNumber);
    waitFor("the profile", () -> gr.getText().toString().contains("GR1001"));
    assertEquals(View.VISIBLE, a.findViewById(R.id.cardRemark).getVisibility());
    a.findViewById(R.id.cardViewGPSInfo).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(VehicleRouteInfoActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("103", next.getStringExtra("studentId"));
  }

  @Test
  public void aStudentWithoutAPictureOpensTheCodesFullScreen() throws Exception {
    signIn("1", "101", "1");
    UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent().putExtra("STUDENT_ID", "3").putExtra("STUDENT_NAME", "Sam Patil")).setup().get();
    // The click is repeated on every check, so a tap made before the profile has loaded does not
    // end the test with nothing started.
    waitFor("the QR code to open", () -> {
      a.findViewById(R.id.imgQRCode).performClick();
      return shadowOf(a).peekNextStartedActivity() != null;
    });
    Intent gallery = shadowOf(a).getNextStartedActivity();
    assertEquals(MyGalleryOpenViewActivity.class.getName(), gallery.getComponent().getClassName());
    // The gallery receives two attachments, and the barcode tap opens it at position 1.
    assertEquals(2, gallery.getParcelableArrayListExtra("attachmentdata").size());
    a.findViewById(R.id.imgBarCode).performClick();
    assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("position", 0));
  }

  @Test
  public void aParentOpensTheChildsProfileFromTheDashboardHeader() throws Exception {
    // logInAsParent returns the dashboard, whose profile header starts the child's profile.
    Activity dashboard = logInAsParent();
    click(dashboard, R.id.linearViewProfileContainer);
    UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    TextView gr = a.findViewById(R.id.txtGrNumber);
    waitFor("the child's profile", () -> gr.getText().toString().contains("GR1001"));
    a.findViewById(R.id.cardViewGPSInfo).performClick();
    // Reached from the dashboard, the profile still hands the child's institute user id 103 to the
    // route screen.
    assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("studentId"));
  }

  @Test
  public void detailFieldsAreListed() {
    // Gson builds the profile from two detail entries and an empty customField list, so the two
    // expected rows come from user_detail alone.
    UserProfile profile = new Gson().fromJson("{\"user_detail\":[{\"name\":\"Mobile\",\"value\":\"9000000003\"},"
        + "{\"name\":\"Email\",\"value\":\"sam@meltavia.example\"}],\"customField\":[]}", UserProfile.class);
    UserProfileDetailsActivity a = Robolectric.buildActivity(UserProfileDetailsActivity.class,
        new Intent().putExtra("userDetails", profile)).setup().get();
    RecyclerView rv = a.findViewById(R.id.recyclerViewDetails);
    assertEquals(2, rv.getAdapter().getItemCount());
  }

  @Test
  public void pictureOpensFullScreen() {
    ProfilePicOrVideoActivity a = Robolectric.buildActivity(ProfilePicOrVideoActivity.class, new Intent()
        .putExtra("URL", "http://uploads.example/files/1/me.png").putExtra("Type", "image")).setup().get();
    // An image URL with type "image" must keep the screen open rather than finish it.
    assertFalse(a.isFinishing());
  }

  @Test
  public void adminChangesAStudentsPicture() throws Exception {
    signIn("1", "101", "1");
    UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent().putExtra("STUDENT_ID", "3").putExtra("STUDENT_NAME", "Sam Patil")).setup().get();
    TextView gr = a.findViewById(R.id.txtGrNumber);
    waitFor("the profile", () -> gr.getText().toString().contains("GR1001"));
    a.findViewById(R.id.txtChangeProfilePicture).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
    File photo = File.createTempFile("sam", ".png");
    // Writes a small file so the path handed back as the picker's result exists on disk.
    Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    ArrayList<String> picked = new ArrayList<>();
    picked.add(photo.getAbsolutePath());
    // Answers the picker with RESULT_OK and the file path under SELECTED_PHOTOS, after which the
    // profile starts the cropper for result.
    shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
    // The real CropImageActivity is built on the crop intent, and its own result code and data are
    // fed back to the profile as the crop result.
    CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
    shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    // The toast text is compared with the screen's own success string; afterwards the users table
    // must hold the uploaded file's name.
    waitFor("the upload", () -> a.getString(R.string.uploadSuccessMessage).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(Backend.table("users").contains(photo.getName()));
  }

  /** A faculty member opens the search and picks GR number in its category menu. */
  private static SearchUserProfileActivity grNumberSearch() {
    signIn("2", "102", "2");
    SearchUserProfileActivity a = Robolectric.buildActivity(SearchUserProfileActivity.class).setup().get();
    // The category card opens a popup menu, and choosing its GR number item switches what the
    // search field matches.
    a.findViewById(R.id.cardCategory).performClick();
    org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.grNumber, 0);
    return a;
  }
}
