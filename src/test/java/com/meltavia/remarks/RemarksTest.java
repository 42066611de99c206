/*
 * Runs the remark screens against the Backend replacement, using signIn and waitFor from
 * RemarksTestBase. The list and timeline tests wait for the asynchronous load, then measure and
 * lay out the RecyclerView at a fixed size so that getChildAt returns bound rows to inspect.
 * Adding or editing a remark passes through a confirmation dialog, after which the form starts
 * PublishUserRemarkService; the test starts that service itself and polls the backend's remarks
 * table for the result. The helpers at the end open the new-remark form from the list's add button
 * and fill in the title, the student and the first category.
 */
package com.meltavia.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.testsupport.Backend;
import com.meltavia.userRemarksModule.AddUserRemarksFacultyAdminActivity;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.meltavia.userRemarksModule.RemarkTimeLineActivity;
import com.meltavia.userRemarksModule.services.PublishUserRemarkService;
import com.storage.prefs.PrefsHelper;
import com.meltavia.userRemarksModule.RemarksListFacultyAdminActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Remarks against the backend replacement: the faculty/admin list and a remark's details. */
@RunWith(RobolectricTestRunner.class)
public class RemarksTest extends RemarksTestBase {

  @Test
  public void facultySeesOnlyTheRemarksTheyGave() throws Exception {
    // Faculty user 102 is signed in; the seed holds remarks by other users too, so a count of one
    // shows the filtering.
    signIn("2", "102", "2");
    RemarksListFacultyAdminActivity a = Robolectric.buildActivity(RemarksListFacultyAdminActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvRemarkList);
    // Waiting only for a non-empty list and then asserting the exact count avoids racing the load,
    // while still catching extra rows.
    waitFor("the remarks", () -> rv.getAdapter().getItemCount() > 0);
    assertEquals(1, rv.getAdapter().getItemCount());
    // A RecyclerView creates child views only during layout; measure(0, 0) uses unspecified sizes,
    // and the 1080 by 3000 bounds leave room for the rows.
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    assertEquals("Maths olympiad winner", ((TextView) rv.getChildAt(0).findViewById(R.id.txtMessageNew)).getText().toString());
  }

  @Test
  public void withoutManageAccessTheEditMenuIsHidden() throws Exception {
    // The four-argument signIn with 0 is the case the test name describes as lacking manage
    // access.
    signIn("2", "102", "2", 0);
    RemarksListFacultyAdminActivity a = Robolectric.buildActivity(RemarksListFacultyAdminActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvRemarkList);
    waitFor("the remarks", () -> rv.getAdapter().getItemCount() > 0);
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    // The row's more-option button is gone rather than merely disabled.
    assertEquals(android.view.View.GONE, rv.getChildAt(0).findViewById(R.id.moreOption).getVisibility());
  }

  @Test
  public void remarkDetailsShowTheRemark() throws Exception {
    signIn("1", "101", "1");
    // The remark id is passed as an int extra; remark 1 is the seeded remark.
    RemarkDetailsActivity a = Robolectric.buildActivity(RemarkDetailsActivity.class,
        new Intent().putExtra("userRemarkID", 1)).setup().get();
    TextView title = a.findViewById(R.id.txTitleNew);
    waitFor("the remark", () -> title.getText().length() > 0);
    assertEquals("Maths olympiad winner", title.getText().toString());
    // The privacy label shows the seeded remark as public.
    assertEquals("Public", ((TextView) a.findViewById(R.id.txtPrivacy)).getText().toString());
  }

  @Test
  public void parentSeesTheChildsPublicTimeline() throws Exception {
    signIn("4", "104", "4");
    // A parent's timeline is read for the student whose institute user id is stored here, so it
    // must be committed before the activity is built.
    PrefsHelper.put("student_i_id", "103");
    PrefsHelper.commit();
    // REMEMARKTYPE is passed as the int 2, as the timeline expects for this case.
    RemarkTimeLineActivity a = Robolectric.buildActivity(RemarkTimeLineActivity.class,
        new Intent().putExtra("REMEMARKTYPE", 2)).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvRemarkTimeLine);
    waitFor("the timeline", () -> rv.getAdapter().getItemCount() > 0);
    // Only the child's single public remark is listed.
    assertEquals(1, rv.getAdapter().getItemCount());
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    assertEquals("Maths olympiad winner", ((TextView) rv.getChildAt(0).findViewById(R.id.txtTitleNew)).getText().toString());
  }

  @Test
  public void facultyAddsARemarkPublishedInTheBackground() throws Exception {
    AddUserRemarksFacultyAdminActivity a = newRemarkForm();

    ((Button) a.findViewById(R.id.btnAdd)).performClick();
    // With no title, the add button only shows this toast; no dialog or service follows it.
    assertEquals(a.getString(R.string.plz_add_title), ShadowToast.getTextOfLatestToast());

    titledForSamInTheFirstCategory(a, "Helped in the library");
    // Idling lets the selections made by the helper settle before the add button is pressed.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    ((Button) a.findViewById(R.id.btnAdd)).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The latest toast is used as the failure message, so a validation complaint is visible if the
    // form stays open.
    assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());

    // The form hands the publishing to a service; the test starts it itself, since Robolectric
    // records service starts without running them.
    Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(PublishUserRemarkService.class.getName(), publish.getComponent().getClassName());
    Robolectric.buildIntentService(PublishUserRemarkService.class, publish).create().startCommand(0, 1);
    // The publish finishes asynchronously, so the backend table is polled rather than checked
    // once.
    waitFor("the stored remark", () -> Backend.table("remarks").contains("Helped in the library"));
  }

  @Test
  public void facultyEditsTheirRemarkFromItsMenu() throws Exception {
    signIn("2", "102", "2");
    RemarksListFacultyAdminActivity list = Robolectric.buildActivity(RemarksListFacultyAdminActivity.class).setup().get();
    RecyclerView rv = list.findViewById(R.id.rvRemarkList);
    waitFor("the remarks", () -> rv.getAdapter().getItemCount() > 0);
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    // The more-option button opens a PopupWindow whose content is a FrameLayout with the menu's
    // ListView as its first child; item 0 is the edit entry.
    rv.getChildAt(0).findViewById(R.id.moreOption).performClick();
    android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((android.widget.ListView) ((android.widget.FrameLayout) menu.getContentView()).getChildAt(0)).performItemClick(null, 0, 0);
    Intent edit = shadowOf(list).getNextStartedActivity();
    // The edit intent carries the remark's id, which the form uses to load it.
    assertEquals(1, edit.getIntExtra("userRemarkID", 0));

    AddUserRemarksFacultyAdminActivity a = Robolectric.buildActivity(AddUserRemarksFacultyAdminActivity.class, edit).setup().get();
    EditText title = a.findViewById(R.id.edtTitle);
    // The form fills the title asynchronously from the backend, so the new text is set only after
    // the old title appears.
    waitFor("the remark", () -> title.getText().toString().equals("Maths olympiad winner"));
    title.setText("District maths olympiad winner");
    ((Button) a.findViewById(R.id.btnAdd)).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Saving an edit goes through the same publish service as adding.
    Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Robolectric.buildIntentService(PublishUserRemarkService.class, publish).create().startCommand(0, 1);
    waitFor("the updated remark", () -> Backend.table("remarks").contains("District maths olympiad winner"));
  }

  @Test
  public void shorteningTheSearchHidesTheSpinner() throws Exception {
    AddUserRemarksFacultyAdminActivity a = newRemarkForm();
    RecyclerView categories = a.findViewById(R.id.rvCategory);
    waitFor("the categories", () -> categories.getAdapter().getItemCount() > 0);

    EditText search = a.findViewById(R.id.edtSearchUser);
    // Typing a full name starts a user search, and the progress bar shows while it runs.
    search.setText("Sam");
    // Shortening the query while a search is running is the case that has to end with the spinner
    // hidden.
    search.setText("Sa");
    waitFor("the spinner to go", () -> a.findViewById(R.id.progressBar).getVisibility() == android.view.View.GONE);
  }

  @Test
  public void aPhotoThatCannotBeReadStopsThePublishingWithANotice() throws Exception {
    org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no image decodes to nothing, as on a device
    AddUserRemarksFacultyAdminActivity a = newRemarkForm();
    titledForSamInTheFirstCategory(a, "Class photo");

    // a photo picked from the gallery that is gone by the time the remark is sent
    a.findViewById(R.id.btnAddEventAttachmentImage).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    // The path points at a file in the cache directory that is never created, so it cannot be read
    // when the remark is sent.
    java.util.ArrayList<String> photos = new java.util.ArrayList<>();
    photos.add(new java.io.File(a.getCacheDir(), "class.jpg").getPath());
    // receiveResult delivers the picker's result to the form for the request it started, as if
    // photos had been chosen.
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    ((Button) a.findViewById(R.id.btnAdd)).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets the confirmation start the publish service before the next started service is
    // read.
    shadowOf(android.os.Looper.getMainLooper()).idle();

    Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Robolectric.buildIntentService(PublishUserRemarkService.class, publish).create().startCommand(0, 1);
    android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    // The service reports the failed image through notification 8002 with the generic error text.
    assertEquals(a.getString(R.string.something_went_wrong_), shadowOf(shadowOf(nm).getNotification(8002)).getContentText().toString());
    // The remark is not stored when its photo cannot be read.
    assertFalse(Backend.table("remarks").contains("Class photo"));
  }

  /** A faculty member opens the new-remark form from the remark list's add button. */
  private static AddUserRemarksFacultyAdminActivity newRemarkForm() {
    // A faculty member is signed in because the form is reached through the faculty/admin list.
    signIn("2", "102", "2");
    RemarksListFacultyAdminActivity list = Robolectric.buildActivity(RemarksListFacultyAdminActivity.class).setup().get();
    list.findViewById(R.id.fabAddRemark).performClick();
    // Building the form from the intent the add button started gives it the same extras as a real
    // tap.
    return Robolectric.buildActivity(AddUserRemarksFacultyAdminActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
  }

  /** The title is typed, Sam is picked from the suggestions and the first category is chosen. */
  private static void titledForSamInTheFirstCategory(AddUserRemarksFacultyAdminActivity a, String title) throws InterruptedException {
    ((EditText) a.findViewById(R.id.edtTitle)).setText(title);
    ((EditText) a.findViewById(R.id.edtSearchUser)).setText("Sam");
    // The student suggestions appear in a PopupWindow only after the search returns, so the test
    // waits for it.
    waitFor("the suggestions", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
    RecyclerView found = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvSearchResult);
    // The popup can be shown before its results arrive, so the test waits again for at least one
    // match.
    waitFor("a match", () -> found.getAdapter().getItemCount() > 0);
    // The suggestion list is laid out by hand so that its first row exists and can be clicked.
    found.measure(0, 0);
    found.layout(0, 0, 1080, 1000);
    found.getChildAt(0).performClick();
    RecyclerView categories = a.findViewById(R.id.rvCategory);
    // Categories load asynchronously; the adapter can still be null at first, hence the null
    // check.
    waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
    categories.measure(0, 0);
    categories.layout(0, 0, 1080, 2000);
    // The first category is chosen through the click on its title view.
    categories.getChildAt(0).findViewById(R.id.txtTitle).performClick();
  }
}
