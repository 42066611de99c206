/*
 * Exercises the class library tab's list of stores. Every test resets the Backend, signs in, opens
 * the tab and waits for the "Maths notes" store before acting. The admin test creates a store
 * through the create popup and checks the Backend's material_stores table. The search tests go
 * through searched, which waits for TestsTesting.unanswered to empty before typing, so a late
 * reload of the stores cannot replace the result. The last test creates a store, uploads a PDF and
 * a picture through AddDiscussion and UploadStoreFileService, and checks the grid and the header
 * counts.
 */
package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** The class library tab lists the class's stores; its admin creates one (a name is required) and a new store lists its first uploads with their counts; its search sends what was typed. */
@RunWith(RobolectricTestRunner.class)
public class MaterialStoreTest {

  @Test
  public void theClassAdminListsAndCreatesStores() {
    Backend.reset(null);
    TestsTesting.signIn("2", "102", "2");
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));

    View create = root.findViewById(R.id.fragment_material_store_iv_create_store);
    // The create icon is visible to user 2, the class admin.
    assertEquals(View.VISIBLE, create.getVisibility());
    create.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.popup_create_store_btn_create).performClick();
    // An empty name gives only this toast; the dialog stays open for the name typed next.
    assertEquals("Please enter store name", ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.popup_create_store_et_store_name)).setText("Physics notes");
    // The condition is always false, so the whole wait is spent, spacing the second click apart
    // from the first.
    until(() -> false, 1);
    dialog.findViewById(R.id.popup_create_store_btn_create).performClick();
    assertTrue(until(() -> text(root, "Physics notes") != null, 20));
    // The new store must be in the Backend's material_stores table as well as in the list.
    assertTrue(Backend.table("material_stores").contains("Physics notes"));
  }

  @Test
  public void aMemberSearchesTheClassMaterialsForWhatWasTyped() {
    View root = searched("olympiad", "Olympiad problems");
    // The olympiad search leaves Tables 1 to 10 out of the results.
    assertNull(text(root, "Tables 1 to 10"));
  }

  /** A member's library tab, searched for the query once its stores are in, showing the title. */
  private static View searched(String query, String title) {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    // The set is taken before the tab opens, so it follows the tab's own requests and is empty
    // only once all of them have been answered.
    Set<Object> unanswered = TestsTesting.unanswered();
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    // the tab loads its stores in onCreateView and again in onResume: a store list answered after the search would replace its result
    assertTrue(until(() -> text(root, "Maths notes") != null && unanswered.isEmpty(), 20));

    // The search field is a sibling of the create-store icon, so it is reached through that icon's
    // parent.
    EditText search = ((View) root.findViewById(R.id.fragment_material_store_iv_create_store).getParent()).findViewById(R.id.et_search);
    search.setText(query);
    // IME_ACTION_DONE submits the query, as the keyboard's done key would.
    search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    assertTrue(until(() -> text(root, title) != null, 20));
    return root;
  }

  @Test
  public void aMemberAsksToDownloadAMaterialFoundBySearch() {
    View root = searched("tables", "Tables 1 to 10");
    // the row's DOWNLOAD text asks before the download starts
    TestsTesting.ancestor(text(root, "Tables 1 to 10"), R.id.raw_material_list_card_view)
        .findViewById(R.id.raw_material_list_tv_download_open).performClick();
    // isShown requires the button and all its ancestors to be visible, so it proves the
    // confirmation is on screen.
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirmation_btn_download).isShown());
  }

  @Test
  public void aMemberOpensAStoreAndSeesItsMaterials() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));

    // the store's row opens the store's materials
    ((View) TestsTesting.ancestor(text(root, "Maths notes"), R.id.llContentCardLayout).getParent()).performClick();
    // The row's click starts the store screen; its intent is taken from the class detail's shadow.
    Intent store = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
    assertEquals(com.meltavia.classroom.materialstore.FragmentHelperActivity.class.getName(), store.getComponent().getClassName());
    View materials = Robolectric.buildActivity(com.meltavia.classroom.materialstore.FragmentHelperActivity.class, store)
        .setup().get().getWindow().getDecorView();
    assertTrue(until(() -> text(materials, "Tables 1 to 10") != null, 20));
  }

  @Test
  public void aNewStoreListsItsFirstMaterialsAtOnceWithItsHeaderCounts() throws Exception {
    Backend.reset(null);
    // Steps.logIn signs in through the login screen as faculty, and Steps.openClass opens the
    // class.
    ClassRoomDetaiilActivity detail = Steps.openClass(Steps.logIn("9000000002", "faculty123"), "Std 4 A Maths");
    android.support.v4.view.ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    // The library tab is the pager's last page, at index getCount() - 1.
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));
    root.findViewById(R.id.fragment_material_store_iv_create_store).performClick();
    Dialog create = ShadowDialog.getLatestDialog();
    ((EditText) create.findViewById(R.id.popup_create_store_et_store_name)).setText("Science notes");
    until(() -> false, 1);
    create.findViewById(R.id.popup_create_store_btn_create).performClick();
    assertTrue(until(() -> text(root, "Science notes") != null, 20));
    ((View) TestsTesting.ancestor(text(root, "Science notes"), R.id.llContentCardLayout).getParent()).performClick();
    FragmentHelperActivity store = Robolectric.buildActivity(FragmentHelperActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    // A new store has no materials, so its empty message is the sign that the screen has loaded.
    assertTrue(until(() -> text(store.getWindow().getDecorView(), "No material found") != null, 20));

    // a PDF through Document and a picture through Image, then done: the upload runs in the background service
    store.findViewById(R.id.fragment_material_store_iv_post_material).performClick();
    AddDiscussion adding = Robolectric.buildActivity(AddDiscussion.class, shadowOf(store).getNextStartedActivity()).setup().get();
    java.io.File pdf = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "syllabus.pdf");
    java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 syllabus".getBytes());
    java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "leaf.png");
    // The picture's bytes are the first four of the PNG signature.
    java.nio.file.Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    adding.findViewById(R.id.btDiscussionAttachmentDocument).performClick();
    shadowOf(adding).receiveResult(shadowOf(adding).getNextStartedActivity(), android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.List.of(pdf.getPath()))));
    // A full one-unit wait separates the document pick from opening the image chooser.
    until(() -> false, 1);
    adding.findViewById(R.id.btDiscussionAttachmentImage).performClick();
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // choose from gallery
    shadowOf(adding).receiveResult(shadowOf(adding).getNextStartedActivity(), android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.List.of(png.getPath()))));
    shadowOf(adding).clickMenuItem(R.id.action_done);
    // A single upload service, built from AddDiscussion's started intent, carries both files.
    Robolectric.buildService(UploadStoreFileService.class, shadowOf(adding).getNextStartedService()).create();

    // the grid shows both at once, and the header counts them: 2 free, 0 premium, 2 in all
    GridView grid = store.findViewById(R.id.fragment_material_lv_material);
    // Two rows mean both uploads appear at once, not one after the other.
    assertTrue(until(() -> grid.getCount() == 2, 20));
    assertTrue("the grid stays hidden", grid.isShown());
    assertEquals("2 0 2", ((TextView) store.findViewById(R.id.material_store_tv_free)).getText() + " "
        + ((TextView) store.findViewById(R.id.material_store_tv_premium)).getText() + " " + ((TextView) store.findViewById(R.id.tvFolderHeader)).getText());
  }
}
