/*
 * Drives the class screen's practice tab in Robolectric against the seeded backend: tapping a
 * premium test shows a join-as-premium dialog, while tapping a free one downloads it and, tapped
 * again, starts the practice quiz. Each test reloads the backend seed, stores a signed-in
 * teacher's prefs and classes, opens class 1 on pager index 2 and polls the main looper with until
 * until network answers show. Downloads are deleted before and after every test so each one starts
 * with nothing downloaded. The second test answers one question right and one wrong, then checks
 * the solution page and the result counts.
 */
package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's practice tab: a free practice test downloads; a premium one asks to join as premium. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestsTest {

  /** The unzip folder lies outside the test's sandbox (Environment.getDataDirectory()): start from a fresh install. */
  private static void forgetDownloads() {
    java.io.File dir = new java.io.File(com.meltavia.classroom.utill.CommonUtil.getUnzipDirectory(RuntimeEnvironment.getApplication()));
    // Files.walk throws when the folder does not exist yet, which lands in the catch below.
    try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
      // Reverse path order puts a directory's entries before the directory itself, so each
      // directory is already empty when File.delete reaches it.
      files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    } catch (java.io.IOException ignored) {
      // nothing downloaded yet
    }
  }

  /**
   * Runs on both sides of every test, so a download left by one test never reaches the next.
   */
  @org.junit.Before
  @org.junit.After
  public void freshInstall() {
    forgetDownloads();
  }

  @Test
  public void aTeacherDownloadsTheFreePracticeTestButNotThePremiumOne() {
    Backend.reset(null);
    // Role "2" makes signIn store the profile with is_teacher "1".
    TestsTesting.signIn("2", "102", "2");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    // setup takes the activity through create, start and resume, so the pager and its fragments
    // exist.
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(2);
    View root = detail.getWindow().getDecorView();
    // until idles the main looper in 50 ms steps for up to 20 seconds and returns false on
    // timeout, so a missing row fails here.
    assertTrue(until(() -> text(root, "Olympiad practice") != null, 20));

    ((View) text(root, "Olympiad practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    // The icon sits in the same parent as the title; on the premium row it opens a dialog instead
    // of downloading.
    assertEquals("Join as premium member to access this test",
        String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
    ShadowDialog.getLatestDialog().dismiss();

    ((View) text(root, "Tables practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    // The toast appears only after the download's network answer reaches the main looper, hence
    // the polling.
    assertTrue(until(() -> "Quiz downloaded".equals(ShadowToast.getTextOfLatestToast()), 20));
  }

  @Test
  public void theTeacherRunsTheDownloadedPracticeTestToItsResult() {
    Backend.reset(null);
    TestsTesting.signIn("2", "102", "2");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetaiilActivity.class)
        .putExtra("class_id", "1").putExtra("class_name", "Std 4 A Maths").putExtra("canDisplayMaterial", true)
        .putExtra("canCreateTopic", "1");
    ClassRoomDetaiilActivity detail = Robolectric.buildActivity(ClassRoomDetaiilActivity.class, open).setup().get();
    ((ViewPager) detail.findViewById(R.id.pager_class_detail)).setCurrentItem(2);
    View root = detail.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Tables practice") != null, 20));
    ((View) text(root, "Tables practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    assertTrue(until(() -> "Quiz downloaded".equals(ShadowToast.getTextOfLatestToast()), 20));
    // START shows once the download has finished; only then does the same icon start the quiz
    // instead of downloading again.
    assertTrue(until(() -> text(root, "START") != null, 10));
    ((View) text(root, "Tables practice").getParent()).findViewById(R.id.tvPracticeICON).performClick();
    // Robolectric records the started intent without launching anything, so the quiz is built from
    // it by hand.
    android.content.Intent run = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
    assertEquals(com.meltavia.classroom.PracticeDrawerActivity.class.getName(), run.getComponent().getClassName());

    // the right/wrong sounds the fragment plays (a device decodes them; Robolectric needs their length)
    for (int sound : new int[] {R.raw.correct, R.raw.wrong})
      org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
          "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
          new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    // The sound lengths are registered before the build because the fragment's players look them
    // up.
    com.meltavia.classroom.PracticeDrawerActivity quiz = Robolectric.buildActivity(com.meltavia.classroom.PracticeDrawerActivity.class, run).setup().get();
    // The condition is never true, so this only runs the main looper for about a second while the
    // first question loads.
    until(() -> false, 1);
    // 2 + 2 = ? -> B (right), then its solution
    quiz.findViewById(R.id.lyQuestionAnsB).performClick();
    quiz.findViewById(R.id.btQuestionSubmit).performClick();
    quiz.findViewById(R.id.btQuestionSolution).performClick();
    android.content.Intent solution = org.robolectric.Shadows.shadowOf(quiz).getNextStartedActivity();
    // The solution screen is likewise built from the intent the solution button recorded.
    View solutionRoot = Robolectric.buildActivity(com.meltavia.classroom.SolutionQuizActivity.class, solution).setup().get().getWindow().getDecorView();
    android.webkit.WebView explanation = solutionRoot.findViewById(R.id.tvSolutionExplainAns);
    // The explanation is HTML loaded with loadDataWithBaseURL, so the check reads the data the
    // WebView shadow last recorded.
    assertTrue(org.robolectric.Shadows.shadowOf(explanation).getLastLoadDataWithBaseURL().data.contains("Two and two make four."));

    // 5 x 3 = ? -> A (wrong), then the result
    quiz.findViewById(R.id.btQuestionSubmit).performClick();
    // The submit above moves on to the second question; the second of idling lets it show.
    until(() -> false, 1);
    quiz.findViewById(R.id.lyQuestionAnsA).performClick();
    quiz.findViewById(R.id.btQuestionSubmit).performClick();
    // A submit on the last answered question starts the result screen.
    quiz.findViewById(R.id.btQuestionSubmit).performClick();
    android.content.Intent result = org.robolectric.Shadows.shadowOf(quiz).getNextStartedActivity();
    View resultRoot = Robolectric.buildActivity(com.meltavia.classroom.Result.class, result).setup().get().getWindow().getDecorView();
    assertEquals("1 Right", String.valueOf(((TextView) resultRoot.findViewById(R.id.tvResultRight)).getText()));
    assertEquals("1 Wrong", String.valueOf(((TextView) resultRoot.findViewById(R.id.tvResultWrong)).getText()));
  }
}
