/*
 * Builds discussion screens from explicit intents and checks their validation toasts, loaded texts
 * and the intents they start. The last test follows a chain: it finds the Watchlist entry in the
 * dashboard drawer, builds each started intent into the next activity and ends by rating a
 * discussion through the dialog a touch on the rating bar opens. Every test resets the backend and
 * signs in through ClassroomTesting before building its first screen.
 */
package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.discussionModule.AddYoutubeVideoLinkActivity;
import com.meltavia.discussionModule.DiscussionAttachment;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a discussion, a discussion's detail and attachments, the class discussion detail and its rating, the watchlist. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsTest {

  /**
   * An explicit intent for the screen with the application as context; callers add the extras.
   */
  private static Intent intent(Class<?> screen) {
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  @Test
  public void aDiscussionNeedsATitleAndIsPostedToTheClass() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    // opening a class from the class list stores it as the current class; the post names that class
    com.storage.prefs.PrefsHelper.put("class_id", "1");
    // The class id reaches the screen twice, as the pref set above and as this extra, both "1".
    AddDiscussion activity = Robolectric.buildActivity(AddDiscussion.class, intent(AddDiscussion.class).putExtra("class_id", "1")).setup().get();

    // The first click comes with an empty title, so the toast follows before any post.
    activity.findViewById(R.id.btDiscussionAttachmentPost).performClick();
    assertEquals("Please enter title", ClassroomTesting.toast());

    ((EditText) activity.findViewById(R.id.etDiscussionAttachmentTital)).setText("Decimals quiz");
    ((EditText) activity.findViewById(R.id.etDiscussionAttachmentDescription)).setText("Who wants a practice round?");
    activity.findViewById(R.id.btDiscussionAttachmentPost).performClick();
    // The post is written after the click returns, so the table is polled for up to 20 s.
    assertTrue(until(() -> Backend.table("discussions").contains("Decimals quiz"), 20));
  }

  @Test
  public void aYoutubeLinkNeedsEveryField() {
    Backend.reset(null);
    ClassroomTesting.signIn("2", "102", "2");
    AddYoutubeVideoLinkActivity activity = Robolectric.buildActivity(AddYoutubeVideoLinkActivity.class,
        intent(AddYoutubeVideoLinkActivity.class).putExtra("store_id", "1")).setup().get();
    // Only store_id is supplied and no field is filled, so the add is refused.
    activity.findViewById(R.id.btnAdd).performClick();
    assertEquals("Please fill out all the fields", ClassroomTesting.toast());
  }

  @Test
  public void aDiscussionShowsItsCommentsAndOpensItsAttachments() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    DiscussionDetails activity = Robolectric.buildActivity(DiscussionDetails.class,
        intent(DiscussionDetails.class).putExtra("discussionId", "1").putExtra("is_comment", "1")).setup().get();
    View root = activity.getWindow().getDecorView();
    // The comment appears once the discussion loads; after that the title is checked with no
    // further wait.
    assertTrue(until(() -> text(root, "Is 4.2 question 3") != null, 20));
    assertTrue(text(root, "Fractions homework") != null);

    activity.findViewById(R.id.btnDetailAttachments).performClick();
    // Attachments open through a plain start, not one for a result.
    Intent attachments = shadowOf(activity).getNextStartedActivity();
    assertEquals(DiscussionAttachment.class.getName(), attachments.getComponent().getClassName());
    // The attachments travel as one string extra, so the check is a substring match on the file
    // name.
    assertTrue(attachments.getStringExtra("attachmentArray").contains("fractions.png"));
  }

  @Test
  public void theClassDiscussionDetailListsTheComments() {
    Backend.reset(null);
    ClassroomTesting.signIn("2", "102", "2");
    ClassDiscussionDetailActivity activity = Robolectric.buildActivity(ClassDiscussionDetailActivity.class,
        intent(ClassDiscussionDetailActivity.class).putExtra("ID", "1").putExtra("class_id", "1")).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Is 4.2 question 3") != null, 20));
  }

  @Test
  public void theWatchlistShowsTheWatchedDiscussion() {
    Backend.reset(null);
    ClassroomTesting.signIn("3", "103", "3");
    WatchlistActivity activity = Robolectric.buildActivity(WatchlistActivity.class,
        intent(WatchlistActivity.class).putExtra("from", "dashboard")).setup().get();
    View root = activity.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Fractions homework") != null, 20));
  }

  @Test
  public void aFacultyRatesAWatchedDiscussionFromTheDrawerWatchlist() {
    Backend.reset(null);
    ClassroomTesting.signIn("2", "102", "2");
    DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("IsOfflineDataCalled", 0)).setup().get();
    ListView nav = home.findViewById(R.id.list_slidermenu);
    // A one-element array lets the lambda record the index; it stays -1 until a Watchlist row is
    // seen.
    int[] at = {-1};
    assertTrue(until(() -> {
      // The adapter is checked on each poll because the drawer may not have one yet; rows are
      // inflated fresh with a null convertView, and if several match, the last index wins.
      for (int i = 0; nav.getAdapter() != null && i < nav.getAdapter().getCount(); i++) {
        View row = nav.getAdapter().getView(i, null, nav);
        if ("Watchlist".equals(String.valueOf(((TextView) row.findViewById(R.id.title)).getText()))) at[0] = i;
      }
      return at[0] >= 0;
    }, 20));
    // The fresh row view is passed, with both position and id set to the found index.
    nav.performItemClick(nav.getAdapter().getView(at[0], null, nav), at[0], at[0]);
    Intent watchlist = shadowOf(home).getNextStartedActivity();
    assertEquals(WatchlistActivity.class.getName(), watchlist.getComponent().getClassName());

    WatchlistActivity activity = Robolectric.buildActivity(WatchlistActivity.class, watchlist).setup().get();
    ListView rows = activity.findViewById(R.id.lvDiscussion);
    // The watchlist must hold exactly one row before row 0 is clicked.
    assertTrue(until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 20));
    rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals(ClassDiscussionDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("1", detail.getStringExtra("ID"));

    // a touch on the rating bar opens the rating dialog; four stars go out as "4.0" and come back as the average
    ClassDiscussionDetailActivity discussion = Robolectric.buildActivity(ClassDiscussionDetailActivity.class, detail).setup().get();
    View page = discussion.getWindow().getDecorView();
    // Waits for the comment so the screen has loaded before the bar is touched.
    assertTrue(until(() -> text(page, "Is 4.2 question 3") != null, 20));
    RatingBar bar = discussion.findViewById(R.id.rbUserRating);
    long t = android.os.SystemClock.uptimeMillis();
    // A down and an up at the bar's horizontal middle, at the same instant, form one tap.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
    // dialog returns only a showing dialog, so this is the one the tap opened.
    android.app.Dialog rate = ClassroomTesting.dialog();
    ((RatingBar) rate.findViewById(R.id.rbRating)).setRating(4);
    rate.findViewById(R.id.btnSubmitRating).performClick();
    // Four stars submitted; the average text is polled until it reads "4.0".
    assertTrue(until(() -> "4.0".contentEquals(((TextView) discussion.findViewById(R.id.tvAvgRating)).getText()), 20));
  }
}
