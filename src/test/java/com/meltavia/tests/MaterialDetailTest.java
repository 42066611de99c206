/*
 * Covers the material store screens under Robolectric. A @Before resets the fake Backend, and all
 * but the last test sign in as user 2 or 3 and reach the "Maths notes" store through openStore,
 * which opens the library tab, clicks the store's row and builds FragmentHelperActivity from the
 * started intent. From the store the tests follow further intents: the discussion screen, the edit
 * form, and AddDiscussion with its YouTube-link and document-picker results. They also build
 * UploadStoreFileService from the intent AddDiscussion started, then check toasts, Backend tables
 * and the grid rows that row finds by name. The last test skips the store and calls
 * AppUtils.openOrDownloadFile on a picture already on disk.
 */
package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.discussionModule.AddYoutubeVideoLinkActivity;
import com.meltavia.instituteProfile.Utils.MaterialListOpenViewActivity;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A material's detail with its discussion, editing a material, and adding files and links, all reached from the store's materials. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDetailTest {

  @Before
  public void reset() {
    // Runs before every test, so each one starts from Backend.reset's state rather than from what
    // the previous test wrote.
    Backend.reset(null);
  }

  /** The class library tab, the "Maths notes" store opened: its materials screen. */
  private static FragmentHelperActivity openStore() {
    // TestsTesting.openLibrary hands back the class detail activity; its decor view is searched
    // for the store's name.
    ClassRoomDetaiilActivity detail = TestsTesting.openLibrary();
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Maths notes") != null, 20));
    ((View) TestsTesting.ancestor(text(root, "Maths notes"), R.id.llContentCardLayout).getParent()).performClick();
    // getNextStartedActivity consumes the intent, so the store's intent is taken exactly once and
    // replayed into a new FragmentHelperActivity.
    Intent store = Shadows.shadowOf(detail).getNextStartedActivity();
    FragmentHelperActivity materials = Robolectric.buildActivity(FragmentHelperActivity.class, store).setup().get();
    // Waiting for a known material ensures that the screen handed back has finished loading its
    // list.
    assertTrue(until(() -> text(materials.getWindow().getDecorView(), "Tables 1 to 10") != null, 20));
    return materials;
  }

  @Test
  public void aMemberDiscussesAMaterial() {
    TestsTesting.signIn("3", "103", "3");
    FragmentHelperActivity materials = openStore();
    // The discuss link is found inside this material's own card, so a click never lands on another
    // material's row.
    TestsTesting.ancestor(text(materials.getWindow().getDecorView(), "Tables 1 to 10"), R.id.raw_material_list_card_view)
        .findViewById(R.id.raw_material_list_ll_discuss).performClick();
    Intent discuss = Shadows.shadowOf(materials).getNextStartedActivity();
    View root = Robolectric.buildActivity(FragmentHelperActivity.class, discuss).setup().get().getWindow().getDecorView();
    // The material starts with no comments, so the empty message is the sign that the discussion
    // screen has loaded.
    assertTrue(until(() -> text(root, "No discussion found") != null, 20));
    assertEquals("Multiplication tables", String.valueOf(((android.widget.TextView) root.findViewById(R.id.fragment_discuss_list_tv_description)).getText()));

    root.findViewById(R.id.fragment_discuss_list_btn_post_comment).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.popup_post_comment_btn_post_comment).performClick();
    // Posting with the comment field still empty gives only a toast; the dialog stays open for the
    // retry below.
    assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.popup_post_comment_et_comment)).setText("Learn up to 20 too");
    until(() -> false, 2); // the post button is disabled a moment after a click
    dialog.findViewById(R.id.popup_post_comment_btn_post_comment).performClick();
    assertTrue(until(() -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()), 20));
    // The comment must reach the Backend's material_comments table, not just the screen.
    assertTrue(Backend.table("material_comments").contains("Learn up to 20 too"));
    android.widget.ListView list = root.findViewById(R.id.fragment_discuss_lv_comments);
    assertTrue(until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2, 20)); // header and one comment
    // Position 0 is the header, so position 1 is the posted comment's row.
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Learn up to 20 too", String.valueOf(((android.widget.TextView) row.findViewById(R.id.tvCommentDesc)).getText()));
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the tag's font size in pixels is three times its sp
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the font's real line height
  public void theAuthorRenamesAMaterial() {
    // User 2 is the one who may edit this material; members take the other tests.
    TestsTesting.signIn("2", "102", "2");
    FragmentHelperActivity materials = openStore();
    // the material's options as MaterialAdapter's edit item passes them
    Intent edit = new Intent(materials, FragmentHelperActivity.class).putExtra("from", 3).putExtra("store_id", "1")
        .putExtra("class_id", "1").putExtra("is_edit", true).putExtra("material_id", "1").putExtra("material_name", "Tables 1 to 10")
        .putExtra("keywords", new java.util.ArrayList<>(java.util.List.of("tables"))).putExtra("description", "Multiplication tables")
        .putExtra("is_premium", "0").putExtra("file_type", "file").putExtra("file_path", "http://uploads.example/files/tables.pdf");
    View root = Robolectric.buildActivity(FragmentHelperActivity.class, edit).setup().get().getWindow().getDecorView();
    // The first chip comes from the "keywords" extra, whose only entry is "tables".
    android.widget.TextView tag = (android.widget.TextView) ((android.view.ViewGroup) root.findViewById(R.id.ll_new_discussion_selected_tags)).getChildAt(0);
    assertTrue("the tag's line stands inside its chip", tag.getLineHeight() <= tag.getLayoutParams().height);
    EditText title = root.findViewById(R.id.fragment_add_edit_material_et_title);
    // A title of one space is rejected with the same toast as an empty one.
    title.setText(" ");
    root.findViewById(R.id.fragment_add_edit_material_btn_post).performClick();
    assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());

    title.setText("Tables 1 to 20");
    root.findViewById(R.id.fragment_add_edit_material_btn_post).performClick();
    assertTrue(until(() -> "Material updated".equals(ShadowToast.getTextOfLatestToast()), 20));
    // The new title must be stored in the Backend's materials table as well as shown in the toast.
    assertTrue(Backend.table("materials").contains("Tables 1 to 20"));
  }

  @Test
  public void aFileAndAYoutubeLinkAddedToTheStoreAreListed() throws Exception {
    TestsTesting.signIn("2", "102", "2");
    FragmentHelperActivity materials = openStore();
    // The post-material icon on the store opens AddDiscussion, whose attachment buttons supply
    // both kinds of upload.
    materials.findViewById(R.id.fragment_material_store_iv_post_material).performClick();
    AddDiscussion adding = Robolectric.buildActivity(AddDiscussion.class, Shadows.shadowOf(materials).getNextStartedActivity()).setup().get();

    adding.findViewById(R.id.btDiscussionAttachmentYoutube).performClick();
    AddYoutubeVideoLinkActivity link = Robolectric.buildActivity(AddYoutubeVideoLinkActivity.class,
        Shadows.shadowOf(adding).getNextStartedActivity()).setup().get();
    ((EditText) link.findViewById(R.id.etYoutubeVideoName)).setText("Tables song");
    ((EditText) link.findViewById(R.id.etYoutubeVideoLink)).setText("https://www.youtube.com/watch?v=tbl123");
    link.findViewById(R.id.btnAdd).performClick();
    // The link screen finishes once Add has taken the name and the URL.
    assertTrue(until(link::isFinishing, 20));

    // a document from the file picker, then done: the upload runs in the background service
    java.io.File notes = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "chapter5.docx");
    // Three bytes are written so that the path the picker returns points at a real file.
    java.nio.file.Files.write(notes.toPath(), new byte[] {1, 2, 3});
    adding.findViewById(R.id.btDiscussionAttachmentDocument).performClick();
    // receiveResult plays the document picker's reply, handing back the file's path under
    // SELECTED_DOCS.
    Shadows.shadowOf(adding).receiveResult(Shadows.shadowOf(adding).getNextStartedActivity(), android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.List.of(notes.getPath()))));
    Shadows.shadowOf(adding).clickMenuItem(R.id.action_done);
    // The service is built from the very intent that AddDiscussion started, so it carries the
    // chosen files.
    Robolectric.buildService(UploadStoreFileService.class, Shadows.shadowOf(adding).getNextStartedService()).create();

    // the store's list reloads when the upload is answered; the link opens as a link
    GridView grid = materials.findViewById(R.id.fragment_material_lv_material);
    // Four rows: the materials the store already lists together with the link and the document
    // just added.
    assertTrue(until(() -> grid.getCount() == 4, 20));
    assertTrue(row(grid, "chapter5.docx") >= 0);
    // The link's open control starts MaterialListOpenViewActivity instead of a file download.
    grid.getAdapter().getView(row(grid, "Tables song"), null, grid).findViewById(R.id.raw_material_list_ll_download_open).performClick();
    assertEquals(MaterialListOpenViewActivity.class.getName(), Shadows.shadowOf(materials).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aMemberOpensAPdfOfTheStoreAfterItsDownload() throws Exception {
    TestsTesting.signIn("2", "102", "2");
    FragmentHelperActivity store = openStore();
    store.findViewById(R.id.fragment_material_store_iv_post_material).performClick();
    AddDiscussion adding = Robolectric.buildActivity(AddDiscussion.class, Shadows.shadowOf(store).getNextStartedActivity()).setup().get();
    java.io.File pdf = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "rules.pdf");
    // The file begins with a PDF header so that it is taken as a PDF, not as an arbitrary
    // document.
    java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 class rules".getBytes());
    adding.findViewById(R.id.btDiscussionAttachmentDocument).performClick();
    Shadows.shadowOf(adding).receiveResult(Shadows.shadowOf(adding).getNextStartedActivity(), android.app.Activity.RESULT_OK,
        new Intent().putStringArrayListExtra("SELECTED_DOCS", new java.util.ArrayList<>(java.util.List.of(pdf.getPath()))));
    Shadows.shadowOf(adding).clickMenuItem(R.id.action_done);
    Robolectric.buildService(UploadStoreFileService.class, Shadows.shadowOf(adding).getNextStartedService()).create();
    // The upload must reach the Backend before the member signs in, or the member's store would
    // not list it.
    assertTrue(until(() -> Backend.table("materials").contains("rules.pdf"), 20));

    TestsTesting.signIn("3", "103", "3");
    // openStore builds a fresh store screen under the member's session.
    GridView grid = openStore().findViewById(R.id.fragment_material_lv_material);
    grid.getAdapter().getView(row(grid, "rules.pdf"), null, grid).findViewById(R.id.raw_material_list_ll_download_open).performClick();
    // The file is opened from the application context, so the chooser is read from the
    // application's shadow rather than the store activity's.
    assertTrue(until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20));
    // ACTION_CHOOSER shows the viewer was offered through a chooser wrapping the file intent.
    assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
  }

  @Test
  public void aMemberWhoIsNotPremiumGetsNoPremiumFileFromTheStoreList() {
    TestsTesting.signIn("3", "103", "3");
    GridView grid = openStore().findViewById(R.id.fragment_material_lv_material);
    // Olympiad problems is a premium material, and this member is not premium.
    grid.getAdapter().getView(row(grid, "Olympiad problems"), null, grid).findViewById(R.id.raw_material_list_ll_download_open).performClick();
    // Only a toast results; no download or viewer is started.
    assertEquals("Premium material", ShadowToast.getTextOfLatestToast());
  }

  /** The position of the material of that name in the store's grid, or -1. */
  private static int row(GridView grid, String name) {
    // Each row is built anew with getView and checked in order, so the first matching name wins
    // and no match falls through to -1.
    for (int i = 0; i < grid.getCount(); i++) {
      View v = grid.getAdapter().getView(i, null, grid);
      if (name.equals(String.valueOf(((android.widget.TextView) v.findViewById(R.id.raw_material_list_tv_material_name)).getText()))) return i;
    }
    return -1;
  }

  @Test
  public void aDownloadedPictureOpensInTheImageView() throws Exception {
    TestsTesting.signIn("3", "103", "3");
    java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "board.png");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
      // A blank 4×4 PNG is enough for the image view; PNG is lossless, so the quality of 100 has
      // no effect.
      android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    // the open-or-download step of an attachment that is already on the device
    com.meltavia.Utils.AppUtils.openOrDownloadFile("http://uploads.example/files/board.png", "board.png", picture.getPath());
    // The viewer is started from the application context, so its intent comes from the
    // application's shadow.
    Intent show = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(com.meltavia.classroom.materialstore.MaterialImageActivity.class.getName(), show.getComponent().getClassName());
    android.app.Activity image = Robolectric.buildActivity(com.meltavia.classroom.materialstore.MaterialImageActivity.class, show).setup().get();
    assertEquals("board.png", String.valueOf(image.getTitle()));
    // The ImageView is the first child of the content frame; a non-null drawable within the wait
    // shows the file was loaded.
    assertTrue(until(() -> ((android.widget.ImageView) ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() != null, 10));
  }
}
