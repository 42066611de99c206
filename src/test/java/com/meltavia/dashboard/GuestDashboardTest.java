/*
 * Drives the guest dashboard under Robolectric. Each test resets the backend with the GUEST member
 * row, then signs in either by writing prefs through SignedIn or through the full login steps,
 * builds the dashboard and waits for server data to show before it clicks anything. Screens the
 * dashboard starts are read back as the next started intent, and where a test goes further, each
 * screen is built as an activity from that intent. The private helpers find a class's row by
 * climbing from its title, tap words with real touch events, and read both the materials card
 * count and the length of the list it opens.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavia.activityViews.AboutUs;
import com.meltavia.activityViews.InstituteName;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.discussionModule.AddDiscussion;
import com.meltavia.discussionModule.AddYoutubeVideoLinkActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The guest dashboard: my classrooms, public classes (a paid one goes to payment, a free one is joined); the materials card; contact, about and share. */
@RunWith(RobolectricTestRunner.class)
public class GuestDashboardTest {
  /**
   * One member row for user 3 as member 103 of institute 1, flagged as a guest and tied to
   * department, year, standard and class 1. One test replaces its closing "}]}" so the array gains
   * a second row.
   */
  private static final String GUEST = "{\"institute_users\": [{\"id\": \"103\", \"user_id\": \"3\", \"institute_id\": \"1\", "
      + "\"role\": \"3\", \"department_id\": \"1\", \"year_id\": \"1\", \"standard_id\": \"1\", \"class_id\": \"1\", "
      + "\"status\": \"1\", \"is_guest\": \"1\"}]}";

  @Test
  public void aPaidClassGoesThroughPaymentAndAFreeOneIsJoined() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Olympiad Coaching") != null, 20));

    // joinControlOf climbs from the class title to that class's own row, so the click lands on
    // that row's join control and not on another row's.
    joinControlOf(root, "Olympiad Coaching").performClick();
    // A paid class opens a dialog with a pay button, not a confirm prompt, and the price text is
    // searched for only inside that dialog's views.
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.tvPayClass) != null, 5));
    assertNotNull(Wait.textView(Wait.dialog().getWindow().getDecorView(), "499 Rs."));
    Wait.dialog().findViewById(R.id.tvPayClass).performClick();
    // getNextStartedActivity removes the intent it returns from the queue, so each started screen
    // is read exactly once, in order.
    Intent pay = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.meltavia.classroom.PaymentActivity", pay.getComponent().getClassName());
    assertEquals("499", pay.getStringExtra("amount"));

    joinControlOf(root, "Spoken English").performClick();
    // A free class asks for confirmation in a framework AlertDialog instead, and only its positive
    // button goes on to write the membership.
    assertTrue(Wait.until(() -> Wait.dialog() instanceof AlertDialog
        && "Are you sure to join this ClassRoom?".equals(Wait.dialogMessage()), 5));
    ((AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The join is checked in the backend's stored members table as a JSON fragment for classroom 2
    // and user 3, in that key order.
    assertTrue(Wait.until(() -> Backend.table("classroom_members").contains("\"classroom_id\":\"2\",\"user_id\":\"3\""), 20));
  }

  @Test
  public void myClassroomsListsTheGuestsClassesAndOpensOne() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Std 4 A Maths") != null, 20));
    // the row's words read on its fill
    assertTrue(ColorUtils.calculateContrast(Wait.textView(root, "Std 4 A Maths").getCurrentTextColor(),
        ((ColorDrawable) parentRowOf(root, "Std 4 A Maths").getBackground()).getColor()) >= 4.5);

    // The whole row, found by climbing to linearClassListParent, takes the click, and the started
    // intent is read from the application's shadow rather than the activity's.
    parentRowOf(root, "Std 4 A Maths").performClick();
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.meltavia.classroom.ClassRoomDetaiilActivity", open.getComponent().getClassName());
    // class_id is read as a string extra. getStringExtra returns null for a value put as another
    // type, so this also checks the extra's type.
    assertEquals("1", open.getStringExtra("class_id"));
  }

  @Test
  public void contactAsksForAMessageAndAboutShowsTheInstitute() {
    Backend.reset(GUEST);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    assertTrue(Wait.until(() -> activity.findViewById(R.id.txtBackgroundContactUs) != null, 20));

    activity.findViewById(R.id.txtBackgroundContactUs).performClick();
    Intent contact = shadowOf(activity).getNextStartedActivity();
    assertEquals(InstituteName.class.getName(), contact.getComponent().getClassName());
    // getIntExtra with a default of 0 makes a missing type extra fail here, since the contact
    // entry is expected to send 1.
    assertEquals(1, contact.getIntExtra("type", 0));
    InstituteName form = Robolectric.buildActivity(InstituteName.class, contact).setup().get();
    // Sending with an empty message must show the please_enter_message toast. The same button is
    // then pressed again after text is typed.
    form.findViewById(R.id.btnInstituteNameSend).performClick();
    assertEquals(form.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.etInstituteNameMessage)).setText("When does the new term start?");
    form.findViewById(R.id.btnInstituteNameSend).performClick();
    // The send starts its chooser only after some pending work, hence the wait. The chooser's
    // EXTRA_INTENT holds the mail intent whose body and recipient are checked.
    assertTrue(Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null, 20));
    Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("When does the new term start?", mail.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("mailto:office@meltavia.example", mail.getDataString());

    activity.findViewById(R.id.txtBackgroundAboutUs).performClick();
    Intent about = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
    // AboutUs is built from the very intent the dashboard started, so the institute name shown
    // must come through that path.
    AboutUs aboutUs = Robolectric.buildActivity(AboutUs.class, about).setup().get();
    assertEquals("Meltavia Public School", ((TextView) aboutUs.findViewById(R.id.txtAboutInstitute)).getText().toString());
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone: the open sheet stands below the tabs
  public void aTapOnTheWordsOfASheetRowOpensItsScreen() throws Exception {
    Backend.reset(GUEST);
    // Here sign-in runs through the real login steps with the guest's phone and password, instead
    // of written prefs.
    DashboardActivity activity = Steps.logIn("9000000003", "student123");
    assertTrue(Wait.until(() -> activity.findViewById(R.id.bottomSheet) != null, 20));
    View sheet = activity.findViewById(R.id.bottomSheet);
    // The taps below use window coordinates, so the sheet must have settled in the expanded state
    // first, or the words would sit somewhere else.
    assertTrue(Wait.until(() -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED, 5));

    // Each tap is a dispatched touch on the middle of the words rather than performClick, so it
    // only passes if the view under that point handles the touch.
    tapOn(activity, Wait.textView(sheet, "Contact Us"));
    Intent contact = shadowOf(activity).getNextStartedActivity();
    assertNotNull("a tap on Contact Us opens nothing", contact);
    assertEquals(InstituteName.class.getName(), contact.getComponent().getClassName());
    tapOn(activity, Wait.textView(sheet, "About Us"));
    assertEquals(AboutUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    tapOn(activity, Wait.textView(sheet, "Share App"));
    // Share App starts a chooser, and the intent it wraps in EXTRA_INTENT must carry ACTION_SEND.
    assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity()
        .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
  }

  @Test
  public void theMaterialsCardCountsWhatItsScreenListsAndWhatTheTeacherAdds() throws Exception {
    // the guest, and the class's teacher who adds to it
    Backend.reset(GUEST.replace("}]}", "}, {\"id\": \"102\", \"user_id\": \"2\", \"institute_id\": \"1\", \"role\": \"2\", \"status\": \"1\"}]}"));
    DashboardActivity guest = Steps.logIn("9000000003", "student123");
    // Before the teacher acts, the card and the screen it opens must agree on 2.
    assertEquals("2 Materials", card(guest));
    assertEquals(2, listed(guest));
    // the class's teacher adds a video link to the class's store through its screens
    ClassRoomDetaiilActivity detail = Steps.openClass(Steps.logIn("9000000002", "faculty123"), "Std 4 A Maths");
    ViewPager pager = detail.findViewById(R.id.pager_class_detail);
    // The pager's last page is taken as the class's store tab, and the test waits for the store
    // card by its title.
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    assertTrue(Wait.until(() -> Wait.textView(detail.getWindow().getDecorView(), "Maths notes") != null, 20));
    // From the title, parents are climbed until llContentCardLayout, and the click goes to that
    // card's parent container.
    View storeCard = Wait.textView(detail.getWindow().getDecorView(), "Maths notes");
    while (storeCard.getId() != R.id.llContentCardLayout) storeCard = (View) storeCard.getParent();
    ((View) storeCard.getParent()).performClick();
    // Robolectric does not launch started activities itself, so each following screen is built by
    // hand from the intent the previous one started.
    FragmentHelperActivity store = Robolectric.buildActivity(FragmentHelperActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    store.findViewById(R.id.fragment_material_store_iv_post_material).performClick();
    AddDiscussion adding = Robolectric.buildActivity(AddDiscussion.class, shadowOf(store).getNextStartedActivity()).setup().get();
    adding.findViewById(R.id.btDiscussionAttachmentYoutube).performClick();
    AddYoutubeVideoLinkActivity link = Robolectric.buildActivity(AddYoutubeVideoLinkActivity.class, shadowOf(adding).getNextStartedActivity()).setup().get();
    ((EditText) link.findViewById(R.id.etYoutubeVideoName)).setText("Tables song");
    ((EditText) link.findViewById(R.id.etYoutubeVideoLink)).setText("https://www.youtube.com/watch?v=tbl123");
    link.findViewById(R.id.btnAdd).performClick();
    // Waits until the backend's materials table holds the new name before the guest looks again.
    Steps.waitFor("the link", () -> Backend.table("materials").contains("Tables song"));
    // Logging in again builds a fresh dashboard, so its answer includes the added link: 2 + 1 = 3
    // on both the card and the list.
    guest = Steps.logIn("9000000003", "student123");
    assertEquals("3 Materials", card(guest));
    assertEquals(3, listed(guest));
  }

  /** The Study Materials card's count, once the dashboard's answer has set it. */
  private static String card(DashboardActivity d) throws InterruptedException {
    // The count view can exist before its text is set, so the wait holds until the text ends in "
    // Materials".
    Steps.waitFor("the materials card", () -> d.findViewById(R.id.txtMaterialCount) != null
        && ((TextView) d.findViewById(R.id.txtMaterialCount)).getText().toString().endsWith(" Materials"));
    return ((TextView) d.findViewById(R.id.txtMaterialCount)).getText().toString();
  }

  /** How many materials the screen the card opens lists. */
  private static int listed(DashboardActivity d) throws InterruptedException {
    Steps.click(d, R.id.cardViewGuestDashboard);
    FragmentHelperActivity screen = Robolectric.buildActivity(FragmentHelperActivity.class,
        shadowOf(d).getNextStartedActivity()).setup().get();
    // The grid fills after its answer arrives. An empty list makes this wait time out rather than
    // return 0.
    GridView grid = screen.findViewById(R.id.fragment_material_lv_material);
    Steps.waitFor("the materials", () -> grid.getCount() > 0);
    return grid.getCount();
  }

  /** A finger down and up on the middle of the words, as the screen hands it on. */
  private static void tapOn(DashboardActivity activity, TextView words) {
    // x is the view's window left plus its left padding plus half the first line's width, which is
    // the middle of the words rather than of a possibly wider view. For example, at[0]=40, padding
    // 16 and line width 200 give x=156.
    int[] at = new int[2];
    words.getLocationInWindow(at);
    float x = at[0] + words.getTotalPaddingLeft() + words.getLayout().getLineWidth(0) / 2;
    float y = at[1] + words.getHeight() / 2f;
    View window = activity.getWindow().getDecorView();
    // Both events go through the decor view, so normal touch dispatch picks the view under the
    // point. Event times 0 and 10 make a short tap.
    window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    // Idling the main looper runs the click that the up event posts, so the started intent is
    // queued before the caller reads it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Searches for linearJoinNowParent only inside the named class's row, so the same id in other
   * rows is never hit.
   */
  private static View joinControlOf(View root, String className) {
    return parentRowOf(root, className).findViewById(R.id.linearJoinNowParent);
  }

  /**
   * Climbs from the first text view with that title up to linearClassListParent. If no ancestor
   * has that id, the climb reaches a parent that is not a View and the cast throws.
   */
  private static View parentRowOf(View root, String className) {
    ViewParent p = Wait.textView(root, className).getParent();
    while (((View) p).getId() != R.id.linearClassListParent) p = p.getParent();
    return (View) p;
  }
}
