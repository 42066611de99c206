/*
 * Drives the class quiz tab end to end under Robolectric. Each test resets the fake Backend, signs
 * in, opens the class detail activity with its ViewPager on page 1, and waits with until for a
 * test's name to appear. From there the tests follow the intents each screen starts, building the
 * next activity from the captured Intent: the start popup, then RightDrawerActivity to answer,
 * then FragmentHelperActivity for the score, then DetailExamResultActivity for each section's
 * marks. The other tests register through the appear popup, redeem a coupon before starting a
 * premium test, and fire the reminder alarm's saved intent into TestBroadCastReceiver to check the
 * notification it posts.
 */
package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.Test.DetailExamResultActivity;
import com.meltavia.classroom.Test.FragmentHelperActivity;
import com.meltavia.classroom.Test.RightDrawerActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The class's quiz tab: a member registers to appear, starts the running test, answers it, submits the answers and sees each section's marks; a premium member may start a premium test. */
@RunWith(RobolectricTestRunner.class)
public class ClassTestsTest {

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aMemberTakesTheRunningTestAndSeesEachSectionsMarks() throws Exception {
    // Called with null here, while the premium and reminder tests pass a JSON list of tests, each
    // with minute offsets for its start and end.
    Backend.reset(null);
    // the student's class from the classroom home, its quiz tab
    ClassRoomDetaiilActivity detail = Steps.openClass(Steps.logIn("9000000003", "student123"), "Std 4 A Maths");
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(1);
    View root = detail.getWindow().getDecorView();
    // The list fills in after loading, so every text lookup is retried through until, with 20 as
    // its limit, rather than read once.
    assertTrue(until(() -> text(root, "Maths Weekly Test") != null, 20));

    ((View) text(root, "Maths Weekly Test").getParent()).findViewById(R.id.btStartTestDesh).performClick();
    Dialog popup = ShadowDialog.getLatestDialog();
    popup.findViewById(R.id.btStatPop).performClick();
    // Starting the quiz screen may lag the click, so peekNextStartedActivity is polled without
    // consuming the intent; getNextStartedActivity then takes it so it can be replayed into
    // RightDrawerActivity.
    assertTrue(until(() -> shadowOf(detail).peekNextStartedActivity() != null, 20));
    Intent quiz = shadowOf(detail).getNextStartedActivity();
    assertEquals(RightDrawerActivity.class.getName(), quiz.getComponent().getClassName());

    // Arithmetic: 2 + 2 = ? -> B (4); Multiplication: 5 x 3 = ? skipped; then submit
    RightDrawerActivity test = Robolectric.buildActivity(RightDrawerActivity.class, quiz).setup().get();
    // The question number reading "1" marks the first question as loaded; contentEquals is used
    // because getText returns a CharSequence rather than a String.
    assertTrue(until(() -> "1".contentEquals(((android.widget.TextView) test.findViewById(R.id.txtQuestionName)).getText()), 20));
    test.findViewById(R.id.tvAnsTwoHeaderQuestion).performClick();
    // as drawn: the letters not taken and the head's section name and timer read 4.5:1 on their fills
    Bitmap b = Steps.drawn(test.getWindow().getDecorView());
    // For each view the pixel at its top-left corner in the window bitmap is taken as its fill,
    // and Steps.reading judges the text against that fill inside the view's rectangle; 4.5 is the
    // WCAG minimum ratio for normal-size text.
    for (View v : new View[] {test.findViewById(R.id.tvAnsOneHeaderQuestion), test.findViewById(R.id.testNameMenu), test.findViewById(R.id.testTimerMenu)}) {
      int[] at = new int[2];
      v.getLocationInWindow(at);
      // The bitmap is drawn from the decor view, so window coordinates from getLocationInWindow
      // index it directly.
      int fill = b.getPixel(at[0], at[1]);
      double best = Steps.reading(b, fill, at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
      // Masking with 0xFFFFFF drops the alpha byte, so an opaque 0xFF336699 prints as #336699 in
      // the failure message.
      assertTrue(String.format("%s reads %.2f:1 on its fill #%06X", ((android.widget.TextView) v).getText(), best, fill & 0xFFFFFF), best >= 4.5);
    }
    // the drawer: each section's name stands above its own numbers
    test.findViewById(R.id.imgRightMenu).performClick();
    View section = ((android.widget.ListView) test.findViewById(R.id.drawer_list_right)).getChildAt(0);
    // A title bottom at or above the grid's top means the section name never overlaps the numbers
    // under it.
    assertTrue(section.findViewById(R.id.tvQuestionSectionTitle).getBottom() <= section.findViewById(R.id.GlQuestionsdrawer).getTop());
    // Section 1's first question is the multiplication one that is skipped, so its number carries
    // the unanswered fill.
    int unanswered = numberFill(test, 1);
    test.findViewById(R.id.btNextQuestions).performClick();
    assertTrue(until(() -> "2".contentEquals(((android.widget.TextView) test.findViewById(R.id.txtQuestionName)).getText()), 20));
    // an unanswered number's fill stands apart from an answered one's
    int answered = numberFill(test, 0);
    assertTrue(String.format("unanswered #%06X, answered #%06X", unanswered & 0xFFFFFF, answered & 0xFFFFFF),
        ColorUtils.calculateContrast(unanswered, answered) >= 3);
    // Next on the last question brings up the submit confirmation, and btYesSubmit accepts it.
    test.findViewById(R.id.btNextQuestions).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btYesSubmit).performClick();
    assertTrue(until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btResultCom) != null, 20));
    // getShownDialogs keeps every dialog shown so far, so the check filters for ProgressDialogs
    // that are still showing.
    assertTrue("no please-wait dialog stays behind the test-completed one", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));

    // RESULT, then Detailed result: one row a section, each with its own marks
    ShadowDialog.getLatestDialog().findViewById(R.id.btResultCom).performClick();
    // RESULT is clicked on a dialog of the quiz screen, so the result intent is taken from the
    // quiz activity's shadow.
    FragmentHelperActivity result = Robolectric.buildActivity(FragmentHelperActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
    View score = result.getWindow().getDecorView();
    // 1/2 follows from the answers: 2 + 2 answered B (4) scores one, and the skipped
    // multiplication question scores nothing.
    assertTrue(until(() -> text(score, "Your Score : 1/2") != null, 20));
    score.findViewById(R.id.btnViewDetail).performClick();
    RecyclerView sections = Robolectric.buildActivity(DetailExamResultActivity.class, shadowOf(result).getNextStartedActivity())
        .setup().get().findViewById(R.id.rvSectionWiseResult);
    String[] marks = new String[2];
    for (int i = 0; i < 2; i++) {
      // Rows are created and bound by hand through the adapter with view type 0, so both positions
      // can be read without the RecyclerView laying them out.
      RecyclerView.ViewHolder row = sections.getAdapter().createViewHolder(sections, 0);
      sections.getAdapter().bindViewHolder(row, i);
      marks[i] = ((android.widget.TextView) row.itemView.findViewById(R.id.tvSectionName)).getText() + " "
          + ((android.widget.TextView) row.itemView.findViewById(R.id.tvSectionObtainMarks)).getText();
    }
    // Arrays.toString joins the two "name marks" strings with ", " inside brackets, in the order
    // of the adapter's positions.
    assertEquals("[Arithmetic 1, Multiplication 0]", java.util.Arrays.toString(marks));
  }

  @Test
  public void aMemberRegistersToAppearForTheTest() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    View root = quizTab();
    assertTrue(until(() -> text(root, "Maths Weekly Test") != null, 20));
    // The appear label sits one level above the start button's row, hence the grandparent of the
    // name text.
    android.widget.TextView appear = ((View) text(root, "Maths Weekly Test").getParent().getParent()).findViewById(R.id.tvAppearTestDesh);
    assertEquals("Will you take this test?", String.valueOf(appear.getText()));

    appear.performClick();
    Dialog popup = ShadowDialog.getLatestDialog();
    popup.findViewById(R.id.tvYesPopApp).performClick();
    // Waiting for the popup to close lets its Yes handling run before the list is reloaded.
    assertTrue(until(() -> !popup.isShowing(), 20));

    // quizTab builds a fresh activity, so the label comes from a new load of the list, not from
    // the view already on screen.
    View again = quizTab();
    assertTrue(until(() -> text(again, "Maths Weekly Test") != null && "Appearing".equals(String.valueOf(((android.widget.TextView)
        ((View) text(again, "Maths Weekly Test").getParent().getParent()).findViewById(R.id.tvAppearTestDesh)).getText())), 20));
  }

  @Test
  public void aVisitorWhoRedeemsTheClassCouponMayStartThePremiumTest() {
    // Start offset -10 and end offset 50 put the current time inside the test's window, and
    // is_accesible "0" marks the test as premium.
    Backend.reset("{\"tests\": [{\"id\": \"4\", \"class_id\": \"1\", \"name\": \"Olympiad Test\", \"duration\": \"30\","
        + " \"start_offset_min\": \"-10\", \"end_offset_min\": \"50\", \"create_by\": \"102\", \"is_accesible\": \"0\", \"description\": \"Premium\"}]}");
    TestsTesting.signIn("5", "105", "3");
    // Sets the stored is_member flag to false, so the coupon redemption starts from a signed-in
    // user who is not a member.
    com.storage.prefs.PrefsHelper.put("is_member", false);
    com.meltavia.classroom.MemberDetailActivity info = Robolectric.buildActivity(com.meltavia.classroom.MemberDetailActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), com.meltavia.classroom.MemberDetailActivity.class)
            .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths")).setup().get();
    ((android.widget.EditText) info.findViewById(R.id.fragment_redeem_coupan)).setText("MATHS50");
    info.findViewById(R.id.fragment_btn_redeem_coupan).performClick();
    // The redemption answers with a dialog, so its decor view is searched for the confirmation
    // text.
    assertTrue(until(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "now a premium member") != null, 20));

    TestsTesting.signIn("5", "105", "3"); // the class list again, now with the joined class
    View root = quizTab();
    assertTrue(until(() -> text(root, "Olympiad Test") != null, 20));
    ((View) text(root, "Olympiad Test").getParent()).findViewById(R.id.btStartTestDesh).performClick();
    // A START label on the popup's button is the sign that the premium test may now be started.
    assertEquals("START", String.valueOf(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btStatPop)).getText()));
  }

  /** The drawn fill of the drawer's number of a section's first question. */
  private static int numberFill(RightDrawerActivity test, int section) {
    // Only the number view is drawn, and pixel (1,1), just inside its corner, is sampled as its
    // fill; getChildAt counts only rows laid out, so section must be a row the drawer has drawn.
    return Steps.drawn(((android.widget.ListView) test.findViewById(R.id.drawer_list_right)).getChildAt(section)
        .findViewById(R.id.tvQuestionNumber)).getPixel(1, 1);
  }

  /** The class row opened with these extras, on its quiz tab. */
  private static View quizTab() {
    // Opens the class directly with its extras rather than through login, so each call yields a
    // freshly loaded activity.
    Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(1);
    return detail.getWindow().getDecorView();
  }

  @Test
  public void anUpcomingTestRemindsTheMemberTenMinutesBefore() {
    // Starting 60 minutes from now and ending at 120, this accessible test is still upcoming, so
    // the list schedules a reminder instead of offering a start.
    Backend.reset("{\"tests\": [{\"id\": \"3\", \"class_id\": \"1\", \"name\": \"Geometry Quiz\", \"duration\": \"30\","
        + " \"start_offset_min\": \"60\", \"end_offset_min\": \"120\", \"create_by\": \"102\", \"is_accesible\": \"1\", \"description\": \"Shapes\"}]}");
    TestsTesting.signIn("3", "103", "3");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(1);
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Geometry Quiz") != null, 20));

    // the alarm the list set goes off 50 minutes from now
    android.app.AlarmManager alarms = (android.app.AlarmManager) detail.getSystemService(android.content.Context.ALARM_SERVICE);
    org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    // A start 60 minutes ahead minus a 10-minute warning gives 50 × 60,000 = 3,000,000 ms; 120,000
    // ms of slack absorbs the time the test takes to run.
    assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 50 * 60_000L) < 120_000L);
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    // The receiver is called directly with the alarm's saved intent, doing what the alarm would do
    // when it fires.
    new com.meltavia.classroom.Test.TestBroadCastReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);

    android.app.NotificationManager notifications = (android.app.NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    android.app.Notification n = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Get ready: Geometry Quiz starts in 10 minutes", String.valueOf(shadowOf(n).getContentText()));
    // The tap intent must reopen ClassRoomDetaiilActivity for class "1", the class the test
    // belongs to.
    Intent tap = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(ClassRoomDetaiilActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("1", tap.getStringExtra("class_id"));
  }
}
