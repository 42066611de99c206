/*
 * Checks the announcement feed against the backend replacement. openFeed builds the list screen,
 * waits for the seeded announcement and lays the list out, and firstRow returns its top row; the
 * other announcement tests reuse both. Tests sign in either as role 1 with institute user 101 or
 * as role 3 with 103, act on the first row, and read the backend tables to confirm likes, views
 * and deletes. The media tests first post an announcement with a file through
 * announcementWithFile, then follow the started intents into the player or the viewer.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.announcement.AddAnnouncementActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.announcement.Utils.LikeUsersDialog;
import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.meltavia.model.AnnouncementListModel;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The announcement feed against the backend replacement: listing, the create gate, likes, who liked/viewed, delete and edit. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListTest extends AnnounceTestBase {

  /**
   * Waits until the adapter is set and has items before laying the list out, because rows only
   * exist after layout and callers read the children directly.
   */
  static AnnouncementListActivity openFeed() throws InterruptedException {
    AnnouncementListActivity a = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
    final RecyclerView rv = a.findViewById(R.id.rvAnnouncementList);
    waitFor("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
    laidOut(rv);
    return a;
  }

  /**
   * Lays the list out again on every call, so the returned row reflects the latest bind, for
   * example after a like updates the count.
   */
  static View firstRow(AnnouncementListActivity a) {
    return laidOut((RecyclerView) a.findViewById(R.id.rvAnnouncementList)).getChildAt(0);
  }

  @Test
  public void adminSeesFeedWithCreateButton() throws Exception {
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    assertEquals(View.VISIBLE, a.findViewById(R.id.floatingCreateAnnouncement).getVisibility());
    TextView text = firstRow(a).findViewById(R.id.txtMessageNew);
    assertTrue(text.getText().toString().startsWith("School reopens on Monday"));
  }

  @Test
  public void studentHasNoCreateButtonAndLikeIsStored() throws Exception {
    signIn("3", "103", "3");
    AnnouncementListActivity a = openFeed();
    assertTrue(a.findViewById(R.id.floatingCreateAnnouncement).getVisibility() != View.VISIBLE);
    // The like is stored under the signed-in institute user, 103 here.
    firstRow(a).findViewById(R.id.thumb_button).performClick();
    waitFor("the like", () -> rows("announcement_likes").length() == 1);
    assertEquals("103", row("announcement_likes", 0).getString("institute_user_id"));
    // firstRow is called inside the wait so the row is laid out again on every check.
    waitFor("the count", () -> ((TextView) firstRow(a).findViewById(R.id.txtCountLikes)).getText().toString().startsWith("1 "));
  }

  @Test
  public void creatorSeesWhoViewedAndWhoLiked() throws Exception {
    signIn("3", "103", "3");
    openFeed(); // a student's listing counts as a view
    // Signing in again only rewrites the preferences and session, so the backend keeps the view
    // recorded during the student's listing.
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    firstRow(a).findViewById(R.id.txtWatchListViews).performClick();
    // The dialog is a fragment tagged dialog, and the wait covers the time until it is added.
    waitFor("the views dialog", () -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
    LikeUsersDialog dialog = (LikeUsersDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
    RecyclerView users = laidOut((RecyclerView) dialog.getView().findViewById(R.id.rvLikeUsers));
    assertEquals("Views", ((TextView) dialog.getView().findViewById(R.id.txtLikeUsersTitle)).getText().toString());
    assertEquals("Sam Patil", ((TextView) users.getChildAt(0).findViewById(R.id.txtLikeUserName)).getText().toString());
    dialog.dismiss();
    idle(100);

    // The signed-in member likes the announcement before opening the likes dialog, so the first
    // entry in that list is this member.
    firstRow(a).findViewById(R.id.thumb_button).performClick();
    waitFor("the like", () -> rows("announcement_likes").length() == 1);
    idle(100);
    firstRow(a).findViewById(R.id.txtCountLikes).performClick();
    // The wait also requires the fragment's view, because the title and list are read from it
    // next.
    waitFor("the likes dialog", () -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null
        && ((LikeUsersDialog) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView() != null);
    dialog = (LikeUsersDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
    users = laidOut((RecyclerView) dialog.getView().findViewById(R.id.rvLikeUsers));
    assertEquals("Likes", ((TextView) dialog.getView().findViewById(R.id.txtLikeUsersTitle)).getText().toString());
    assertEquals("Asha Kulkarni", ((TextView) users.getChildAt(0).findViewById(R.id.txtLikeUserName)).getText().toString());
  }

  @Test
  public void deleteFromTheRowMenuMarksItDeleted() throws Exception {
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    firstRow(a).findViewById(R.id.moreOption).performClick();
    tapPopupItem(str(R.string.delete));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitFor("the delete", () -> {
      try {
        return row("announcements", 0).getInt("del_flag") == 1;
      } catch (Exception e) {
        return false;
      }
    });
    assertEquals("Asha Kulkarni", row("announcements", 0).getString("deleted_by"));
    // The row shows the deleted notice in place of its text, so the deleted announcement stays in
    // the feed.
    waitFor("the deleted notice", () -> str(R.string.announcement_delete).equals(
        ((TextView) firstRow(a).findViewById(R.id.txtMessageNew)).getText().toString()));
  }

  @Test
  public void editFromTheRowMenuOpensTheFormWithTheAnnouncement() throws Exception {
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    firstRow(a).findViewById(R.id.moreOption).performClick();
    tapPopupItem(str(R.string.edit));
    Intent next = started(a);
    assertEquals(AddAnnouncementActivity.class.getName(), next.getComponent().getClassName());
    // The edit intent carries the announcement bean under EDIT_ANNOUNCEMENT, and id 1 is the
    // seeded announcement.
    AnnouncementListModel.DataBean.InstituteDetailsBean bean = next.getParcelableExtra("EDIT_ANNOUNCEMENT");
    assertNotNull(bean);
    assertEquals(1, bean.getAnnouncement_id());
  }

  @Test
  public void voiceNoteIsDownloadedThenPlayed() throws Exception {
    // The file name is also passed as audio_name, so the feed treats the file as a voice note and
    // shows a download area.
    announcementWithFile("note.mp3", new byte[2048], "note.mp3");
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    View row = firstRow(a);
    assertEquals(View.VISIBLE, row.findViewById(R.id.download_audio_container).getVisibility());
    row.findViewById(R.id.download_audio_container).performClick();
    waitFor("the download", () -> firstRow(a).findViewById(R.id.player_layout_container).getVisibility() == View.VISIBLE);
    firstRow(a).findViewById(R.id.imgActionPlay).performClick();
    idle(100);
    assertEquals(str(R.string.pause_audio), ((TextView) firstRow(a).findViewById(R.id.txtAudioInstruction)).getText().toString());
    assertEquals(View.VISIBLE, firstRow(a).findViewById(R.id.imgActionPause).getVisibility());
  }

  @Test
  public void aPdfPageOfTheMediaViewerIsDownloadedThenOpened() throws Exception {
    // An empty audio_name makes the file a plain attachment shown in the attachment list.
    announcementWithFile("rules.pdf", "%PDF-1.4 school rules".getBytes(), "");
    signIn("1", "101", "1");
    AnnouncementListActivity a = openFeed();
    laidOut((RecyclerView) firstRow(a).findViewById(R.id.rvAttachment)).getChildAt(0).performClick();
    MyGalleryOpenViewActivity viewer = Robolectric.buildActivity(MyGalleryOpenViewActivity.class, started(a)).setup().get();
    android.support.v4.view.ViewPager pager = ((ScrollGalleryView) viewer.findViewById(R.id.scroll_gallery_view)).getViewPager();
    // The pager is measured and laid out at 1080 by 1920 so that its first page exists. The first
    // child of that page is then clicked.
    pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    pager.layout(0, 0, 1080, 1920);
    ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
    // The chooser is read through the application's shadow once something has been started.
    waitFor("the PDF to open", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The wrapped intent's type application/pdf shows that the downloaded file is opened as a PDF.
    assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
  }
}
