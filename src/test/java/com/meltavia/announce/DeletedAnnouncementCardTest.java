/*
 * Drives the announcement feed end to end under Robolectric. feedOf signs in through the
 * dashboard, taps its announcement card and builds whatever activity that tap started, so each
 * test works on the real feed RecyclerView. publish and nineTintedCards add announcements through
 * the create form and wait until the adapter holds the expected count. The deletion tests wait on
 * the backend's announcements rows until del_flag turns 1 before checking the cards. readsOn walks
 * a view tree recursively and asserts that every visible text, and every ClickableSpan's paint
 * color, reaches 4.5:1 contrast on a given tint.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.announcement.AddAnnouncementActivity;
import com.meltavia.announcement.AnnouncementViewDetailsActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The feed's card holds the whole announcement, so a viewer's feed hides one its creator deleted.
 * The creator's deleted card shows its View details, and its notice reads on the card's tint.
 * Every text of a card reads on the card's tint, for each tint of the feed.
 * Every text of a card's View details reads on the tint the details card takes from the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeletedAnnouncementCardTest extends AnnounceTestBase {

  /** Signs in on the login screen and opens the feed from the dashboard's announcement card. */
  private static ActivityController<? extends Activity> feedOf(Intent signedIn,
      ActivityController<DashboardActivity>[] dashboard) throws Exception {
    // The dashboard controller goes back through a one-element array, so the caller can destroy
    // the dashboard later while this method returns the feed's controller.
    dashboard[0] = Robolectric.buildActivity(DashboardActivity.class, signedIn).setup();
    DashboardActivity d = dashboard[0].get();
    waitFor("the announcement card", () -> d.findViewById(R.id.linearAnnouncementContainer) != null);
    tap(d.findViewById(R.id.linearAnnouncementContainer));
    Intent feed = started(d);
    // The feed's class is read from the started intent rather than named here, so the test follows
    // whichever screen the card opens; the cast to an Activity class is unchecked, hence the
    // suppression.
    @SuppressWarnings("unchecked")
    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(feed.getComponent().getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, feed).setup();
    RecyclerView rv = controller.get().findViewById(R.id.rvAnnouncementList);
    // Waiting for an adapter with at least one item keeps the callers' getChildAt(0) off an empty
    // list; laidOut then lays the list out so its children exist.
    waitFor("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
    laidOut(rv);
    return controller;
  }

  @SuppressWarnings("unchecked")
  @Test
  public void aStudentNoLongerSeesAnAnnouncementItsCreatorDeleted() throws Exception {
    // Java can't create a generic array, so a raw one is made and the unchecked warning is
    // suppressed above.
    ActivityController<DashboardActivity>[] dashboard = new ActivityController[1];
    ActivityController<? extends Activity> creator = feedOf(signInIntent("9000000002", "faculty123"), dashboard);
    RecyclerView rv = creator.get().findViewById(R.id.rvAnnouncementList);
    // The creator opens the first card's overflow menu, picks Delete and confirms; each step needs
    // the popup the one before it showed.
    tap(rv.getChildAt(0).findViewById(R.id.moreOption));
    tapPopupItem(str(R.string.delete));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    // Row 0 of the backend's announcements is the one deleted here, and the wait ends only when
    // its del_flag is 1.
    waitFor("the delete", () -> rows("announcements").optJSONObject(0).optInt("del_flag") == 1);
    // Both the creator's feed and dashboard are destroyed before the student signs in, and
    // dashboard[0] is reused for the student's dashboard.
    creator.pause().stop().destroy();
    dashboard[0].pause().stop().destroy();

    ActivityController<? extends Activity> student = feedOf(signInIntent("9000000003", "student123"), dashboard);
    View card = ((RecyclerView) student.get().findViewById(R.id.rvAnnouncementList)).getChildAt(0);
    TextView message = card.findViewById(R.id.txtMessageNew);
    // The card still holds the full message text, so the deleted announcement is hidden rather
    // than removed: the message and thumb button are asserted not shown.
    assertTrue(message.getText().toString().startsWith("School reopens on Monday"));
    assertFalse(message.isShown());
    assertFalse(card.findViewById(R.id.thumb_button).isShown());
  }

  @SuppressWarnings("unchecked")
  @Test
  public void theAdminsDeletedCardShowsViewDetailsThatOpenIt() throws Exception {
    ActivityController<DashboardActivity>[] dashboard = new ActivityController[1];
    ActivityController<? extends Activity> feed = feedOf(adminSignInIntent(), dashboard);
    RecyclerView rv = feed.get().findViewById(R.id.rvAnnouncementList);
    // This publish brings the feed to 2 cards; the test then taps child 0 and waits on row 1, so
    // the newest card sits first in the feed.
    publish(feed, "Annual day rehearsal at noon", 2);

    tap(laidOut(rv).getChildAt(0).findViewById(R.id.moreOption));
    tapPopupItem(str(R.string.delete));
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitFor("the delete", () -> rows("announcements").optJSONObject(1).optInt("del_flag") == 1);
    // Each poll lays the list out again and re-reads child 0, until its text equals the
    // announcement_delete string.
    waitFor("the deleted notice", () -> str(R.string.announcement_delete).equals(
        ((TextView) laidOut(rv).getChildAt(0).findViewById(R.id.txtMessageNew)).getText().toString()));
    View card = laidOut(rv).getChildAt(0);
    TextView notice = card.findViewById(R.id.txtMessageNew);
    // The tint is card_bg's background color; the cast expects a ColorDrawable and throws
    // ClassCastException on any other drawable.
    int tint = ((ColorDrawable) card.findViewById(R.id.card_bg).getBackground()).getColor();
    assertTrue(ColorUtils.calculateContrast(notice.getCurrentTextColor(), tint) >= 4.5);
    View details = card.findViewById(R.id.txtViewDetails);
    assertTrue(details.isShown());
    tap(details);
    // The View details tap must start AnnouncementViewDetailsActivity, which is then built from
    // that intent to check it shows user_selected, a space and row 1's user_count.
    Intent opened = started(feed.get());
    assertEquals(AnnouncementViewDetailsActivity.class.getName(), opened.getComponent().getClassName());
    AnnouncementViewDetailsActivity a = Robolectric.buildActivity(AnnouncementViewDetailsActivity.class, opened).setup().get();
    assertEquals(str(R.string.user_selected) + " " + rows("announcements").getJSONObject(1).getInt("user_count"),
        ((TextView) a.findViewById(R.id.txtUserSelected)).getText().toString());
  }

  @Test
  public void everyTextOfACardReadsOnEachTint() throws Exception {
    RecyclerView rv = nineTintedCards(signInIntent("9000000002", "faculty123")).get().findViewById(R.id.rvAnnouncementList);
    // All nine cards must be laid out as children at once, or the loop's getChildAt(i) would miss
    // some tints.
    assertEquals(9, laidOut(rv).getChildCount());
    for (int i = 0; i < 9; i++) {
      View face = rv.getChildAt(i).findViewById(R.id.card_bg);
      readsOn(face, ((ColorDrawable) face.getBackground()).getColor());
    }
  }

  @Test
  public void everyTextOfTheDetailsCardReadsOnEachTint() throws Exception {
    ActivityController<? extends Activity> feed = nineTintedCards(adminSignInIntent());
    RecyclerView rv = feed.get().findViewById(R.id.rvAnnouncementList);
    // Each pass taps the i-th card's View details, builds the details screen from the started
    // intent and checks its cardContainer against that container's own background color.
    for (int i = 0; i < 9; i++) {
      tap(laidOut(rv).getChildAt(i).findViewById(R.id.txtViewDetails));
      View card = Robolectric.buildActivity(AnnouncementViewDetailsActivity.class, started(feed.get())).setup().get().findViewById(R.id.cardContainer);
      readsOn(card, ((ColorDrawable) card.getBackground()).getColor());
    }
  }

  /** Signs in, opens the feed and publishes eight long notices: its nine cards take each of the feed's tints. */
  @SuppressWarnings("unchecked")
  private static ActivityController<? extends Activity> nineTintedCards(Intent signedIn) throws Exception {
    // This caller has no use for the dashboard controller, so a throwaway array takes it.
    ActivityController<? extends Activity> feed = feedOf(signedIn, new ActivityController[1]);
    // n is the card total after each publish, starting from the single card feedOf waited for: the
    // first publish waits for 2, the last for 9; the sentence repeated five times makes each
    // message long.
    for (int n = 2; n <= 9; n++) {
      publish(feed, "Notice number " + n + " for the whole school, " + "long enough to be cut short. ".repeat(5), n);
    }
    return feed;
  }

  /** Publishes a message to the whole school from the feed's create button and waits until the feed holds count cards. */
  private static void publish(ActivityController<? extends Activity> feed, String message, int count) throws Exception {
    // The create button starts the form, and AddAnnouncementTest's helpers address it to the whole
    // school and type the message.
    tap(feed.get().findViewById(R.id.floatingCreateAnnouncement));
    AddAnnouncementActivity add = AddAnnouncementTest.openForm(started(feed.get()));
    AddAnnouncementTest.chooseWholeSchool(add);
    AddAnnouncementTest.type(add, message);
    tap(add.findViewById(R.id.btnPublish));
    // The confirmation step comes before the positive button, and the form must be finishing
    // before the feed is touched again.
    AddAnnouncementTest.confirmation();
    tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    waitFor("the screen to close", add::isFinishing);
    // Pausing and resuming drives the feed through its resume step before the count is polled; the
    // wait needs the exact count, so a duplicate or missing card keeps it waiting.
    feed.pause().resume();
    RecyclerView rv = feed.get().findViewById(R.id.rvAnnouncementList);
    waitFor("the new announcement", () -> rv.getAdapter().getItemCount() == count);
  }

  /** Each text shown under v, and each read-more label in it, reads at 4.5:1 or better on the tint. */
  private static void readsOn(View v, int tint) {
    // Only shown, non-empty TextViews are checked, yet the walk below still descends into every
    // ViewGroup whatever its visibility.
    if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
      TextView text = (TextView) v;
      assertTrue(text.getText() + " on #" + Integer.toHexString(tint), ColorUtils.calculateContrast(text.getCurrentTextColor(), tint) >= 4.5);
      // Text that isn't Spanned yields an empty array, so plain text gets only the base color
      // check.
      for (ClickableSpan label : text.getText() instanceof Spanned ? ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0]) {
        // Each span paints over a fresh TextPaint preset to the text's color; a span that keeps
        // that color is judged like the text, and one that changes it is judged by its own color.
        TextPaint paint = new TextPaint();
        paint.setColor(text.getCurrentTextColor());
        label.updateDrawState(paint);
        assertTrue("the label of " + text.getText() + " on #" + Integer.toHexString(tint), ColorUtils.calculateContrast(paint.getColor(), tint) >= 4.5);
      }
    }
    // The recursion reaches every descendant; for a plain View the loop condition fails at once
    // and the walk ends there.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) readsOn(((ViewGroup) v).getChildAt(i), tint);
  }
}
