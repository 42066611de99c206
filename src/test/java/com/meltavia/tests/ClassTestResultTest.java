package com.meltavia.tests;

import static com.meltavia.tests.TestsTesting.text;
import static com.meltavia.tests.TestsTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.meltavia.classroom.Test.DetailExamResultActivity;
import com.meltavia.classroom.Test.FragmentHelperActivity;
import com.meltavia.classroom.Test.ShareResultActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished class test: the student sees the score; the test's creator sees the insights. */
@RunWith(RobolectricTestRunner.class)
public class ClassTestResultTest {

  private FragmentHelperActivity screen;

  private View open(int identifier) {
    PrefsHelper.put("test_id", "2");
    PrefsHelper.put("test_name", "Maths Unit Test");
    PrefsHelper.put("test_end_time", "01-01-2020 10:00:00");
    PrefsHelper.commit();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class).putExtra("identifier", identifier);
    screen = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
    return screen.getWindow().getDecorView();
  }

  @Test
  public void aStudentReviewsTheScore() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 2/2") != null, 20));
  }

  @Test
  public void theCreatorSeesTheInsights() {
    Backend.reset(null);
    TestsTesting.signIn("2", "102", "2");
    View root = open(0);
    assertTrue(until(() -> text(root, "100") != null, 20));
  }

  @Test
  public void theSolutionsCrossTheStudentsWrongAnswer() {
    Backend.reset(null);
    TestsTesting.signIn("5", "105", "3");
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 0/2") != null, 20));
    root.findViewById(R.id.btSolutionLeader).performClick();
    assertTrue(until(() -> text(root, "Q : 1") != null, 20));
    // answered B, the key is A
    assertEquals("X", String.valueOf(((android.widget.TextView) root.findViewById(R.id.tvAnsTwoHeaderSolution)).getText()));
    assertEquals("A", String.valueOf(((android.widget.TextView) root.findViewById(R.id.tvAnsOneHeaderSolution)).getText()));
  }

  @Test
  public void aStudentOpensTheSectionWiseResultAndSharesTheScore() {
    Backend.reset(null);
    TestsTesting.signIn("3", "103", "3");
    View root = open(1);
    assertTrue(until(() -> text(root, "Your Score : 2/2") != null, 20));

    root.findViewById(R.id.btnViewDetail).performClick();
    Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    View result = Robolectric.buildActivity(DetailExamResultActivity.class, detail).setup().get().getWindow().getDecorView();
    assertEquals("1Q", String.valueOf(((android.widget.TextView) result.findViewById(R.id.totalQuestionLeader)).getText()));
    // one row a section; the last one carries the overall status
    android.support.v7.widget.RecyclerView sections = result.findViewById(R.id.rvSectionWiseResult);
    assertEquals(1, sections.getAdapter().getItemCount());
    android.support.v7.widget.RecyclerView.ViewHolder row = sections.getAdapter().createViewHolder(sections, 0);
    sections.getAdapter().bindViewHolder(row, 0);
    assertEquals("Numbers", String.valueOf(((android.widget.TextView) row.itemView.findViewById(R.id.tvSectionName)).getText()));
    assertEquals("Pass", String.valueOf(((android.widget.TextView) row.itemView.findViewById(R.id.tvOverAllStatus)).getText()));

    root.findViewById(R.id.btShareLeader).performClick();
    Intent share = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertTrue(share.getStringExtra("text").contains("Maths Unit Test"));
    ShareResultActivity shareScreen = Robolectric.buildActivity(ShareResultActivity.class, share).setup().get();
    assertTrue(((android.widget.ImageView) shareScreen.findViewById(R.id.ivScreenShot)).getDrawable() != null);
  }
}
