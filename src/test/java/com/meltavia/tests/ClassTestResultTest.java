/*
 * Checks the result screens of a finished class test against the test backend. The student tests
 * sign in a student, store the test's id, name and end time in PrefsHelper, and build
 * FragmentHelperActivity with identifier 1. They then poll the window for expected text with
 * until, and which student signs in sets the score (2/2 or 0/2). Further clicks queue intents for
 * the solutions, the section-wise detail and the share screen, and these are built by hand. The
 * faculty test instead logs in, opens the class's quiz tab and follows INSIGHTS to the
 * leaderboard, where it checks each attendee's score colour.
 */
package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.Test.DetailExamResultActivity;
import com.meltavia.classroom.Test.FragmentHelperActivity;
import com.meltavia.classroom.Test.ShareResultActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A finished class test: the student sees the score; the test's creator sees the insights. */
@RunWith(RobolectricTestRunner.class)
public class ClassTestResultTest {

  /**
   * Kept as a field so a test can read the intents this screen started after its clicks.
   */
  private FragmentHelperActivity screen;

  /**
   * Identifier 1, as the student tests pass it, opens the screen on the score.
   */
  private View open(int identifier) {
    PrefsHelper.put("test_id", "2");
    PrefsHelper.put("test_name", "Maths Unit Test");
    PrefsHelper.put("test_end_time", "01-01-2020 10:00:00");
    // Committed before the activity is built, so the screen finds these values when it is created.
    PrefsHelper.commit();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class).putExtra("identifier", identifier);
    screen = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
    // The decor view is returned so that text lookups search the whole window.
    return screen.getWindow().getDecorView();
  }

  @Test
  public void aStudentReviewsTheScore() {
    Backend.reset(null);
    // This student's answers score 2 of 2 on the seeded test.
    TestsTesting.signIn("3", "103", "3");
    View root = open(1);
    // The score comes in from the backend, so until retries the lookup, with 20 as its limit.
    assertTrue(until(() -> text(root, "Your Score : 2/2") != null, 20));
  }

  @Test
  public void theSolutionsCrossTheStudentsWrongAnswer() {
    Backend.reset(null);
    // This student scores 0 of 2 and has a wrong answer to show in the solutions.
    TestsTesting.signIn("5", "105", "3");
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 0/2") != null, 20));
    root.findViewById(R.id.btSolutionLeader).performClick();
    assertTrue(until(() -> text(root, "Q : 1") != null, 20));
    // answered B, the key is A
    assertEquals("X", String.valueOf(((android.widget.TextView) root.findViewById(R.id.tvAnsTwoHeaderSolution)).getText()));
    // The key's column shows A, while the chosen wrong answer B is marked X.
    assertEquals("A", String.valueOf(((android.widget.TextView) root.findViewById(R.id.tvAnsOneHeaderSolution)).getText()));
  }

  @Test
  public void theScoreAndTheSolutionsAreFetchedOverHttps() {
    Backend.reset(null);
    TestsTesting.signIn("5", "105", "3");
    // Synchronized because the queue's listener may be called from its network threads while the
    // test thread reads the list.
    java.util.List<String> sent = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    // Registered before open so that the first request is recorded too.
    MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> sent.add(request.getUrl()));
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 0/2") != null, 20));
    root.findViewById(R.id.btSolutionLeader).performClick();
    assertTrue(until(() -> text(root, "Q : 1") != null, 20));
    // Both the result and the solution requests go out over https, each to the host its own
    // endpoint uses.
    assertTrue(sent.toString(), sent.contains("https://edu-portal.example/api/final_result"));
    assertTrue(sent.toString(), sent.contains("https://school.example/api/test_solution"));
  }

  @Test
  public void aStudentOpensTheSectionWiseResultAndSharesTheScore() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 2/2") != null, 20));

    root.findViewById(R.id.btnViewDetail).performClick();
    // The detail screen isn't started; it is built from the queued intent.
    Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    View result = Robolectric.buildActivity(DetailExamResultActivity.class, detail).setup().get().getWindow().getDecorView();
    assertEquals("1Q", String.valueOf(((android.widget.TextView) result.findViewById(R.id.totalQuestionLeader)).getText()));
    // one row a section; the last one carries the overall status
    android.support.v7.widget.RecyclerView sections = result.findViewById(R.id.rvSectionWiseResult);
    // There is one row for each section; the seeded test has a single section.
    assertEquals(1, sections.getAdapter().getItemCount());
    // The row is created and bound by hand so its text can be read without the list laying it out.
    android.support.v7.widget.RecyclerView.ViewHolder row = sections.getAdapter().createViewHolder(sections, 0);
    sections.getAdapter().bindViewHolder(row, 0);
    assertEquals("Numbers", String.valueOf(((android.widget.TextView) row.itemView.findViewById(R.id.tvSectionName)).getText()));
    // The overall status appears on the last row, which here is also the only row.
    assertEquals("Pass", String.valueOf(((android.widget.TextView) row.itemView.findViewById(R.id.tvOverAllStatus)).getText()));

    root.findViewById(R.id.btShareLeader).performClick();
    Intent share = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    // The share text carries the test name that open put into PrefsHelper.
    assertTrue(share.getStringExtra("text").contains("Maths Unit Test"));
    ShareResultActivity shareScreen = Robolectric.buildActivity(ShareResultActivity.class, share).setup().get();
    // The share screen shows a screenshot of the result, so its image has a drawable.
    assertTrue(((android.widget.ImageView) shareScreen.findViewById(R.id.ivScreenShot)).getDrawable() != null);
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the list has room for both attendees
  public void theCreatorOpensTheInsightsOfHisTestAndSeesEachScoreInItsColour() throws Exception {
    Backend.reset(null);
    // the faculty's class from the classroom home, its quiz tab, INSIGHTS of his finished test
    ClassRoomDetaiilActivity detail = Steps.openClass(Steps.logIn("9000000002", "faculty123"), "Std 4 A Maths");
    ((android.support.v4.view.ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(1);
    View tab = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(tab, "Maths Unit Test") != null, 20));
    // The INSIGHTS button sits in the same row as the test title, found through the title's
    // parent.
    View insights = ((View) text(tab, "Maths Unit Test").getParent()).findViewById(R.id.btStartTestDesh);
    assertEquals("INSIGHTS", String.valueOf(((android.widget.TextView) insights.findViewById(R.id.tvStartTestDesh)).getText()));
    insights.performClick();
    // The leaderboard screen is built from the intent that the INSIGHTS click queued on the class
    // screen.
    screen = Robolectric.buildActivity(FragmentHelperActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

    // one row an attendee: Sam passed (green), Sara failed (red)
    android.widget.ListView rows = screen.findViewById(R.id.lvLeaderboard);
    // A ListView only creates children for visible rows, so two children appear only on the taller
    // screen the qualifier sets.
    assertTrue(until(() -> rows.getChildCount() == 2, 20));
    assertEquals(ContextCompat.getColor(screen, R.color.green_dark), score(rows, "Sam Patil", "Status: Pass").getCurrentTextColor());
    assertEquals(ContextCompat.getColor(screen, R.color.darkred), score(rows, "Sara Joshi", "Status: Fail").getCurrentTextColor());
  }

  /** The score of the attendee's row, whose status reads as given. */
  private static android.widget.TextView score(android.widget.ListView rows, String name, String status) {
    // Only the visible rows are searched; a row is matched by the attendee's name, and its status
    // must then read as given.
    for (int i = 0; i < rows.getChildCount(); i++) {
      View row = rows.getChildAt(i);
      if (text(row, name) != null) {
        assertTrue(text(row, status) != null);
        return row.findViewById(R.id.tvScoreAdmin);
      }
    }
    // Fails the test when no visible row carries the name.
    throw new AssertionError("no row of " + name);
  }
}
