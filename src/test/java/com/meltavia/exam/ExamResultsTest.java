/*
 * Opens a declared exam's results through the exam list's see-result control and checks which
 * screen starts. Staff get the admin result screen; a student, or a parent coming from the
 * dashboard tile, gets the student result screen. Each test builds the started intent into its
 * activity and waits for loaded text or rows before asserting names and marks. A last test opens
 * the admin screen for an undeclared exam and expects a toast and finish.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A declared exam's results, opened by the exam list's "see result" button: staff and student views. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultsTest extends ExamTestBase {

  /** Taps "see result" on Unit Test 1 in the exam list and returns the screen it starts. */
  private static Intent seeResult(int rows, int row) throws Exception {
    // rows must match exactly, so it varies with the sign-in: 2 for the admin, 1 for a student.
    // row picks which list row's control is tapped.
    ExamScheduleListActivity list = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    final RecyclerView exams = list.findViewById(R.id.rvExamList);
    waitFor("exam list", () -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == rows);
    layout(exams);
    click(exams.getChildAt(row).findViewById(R.id.txtTypes));
    return shadowOf(list).getNextStartedActivity();
  }

  @Test
  public void staffSeeTheRankedStudentsAndOnesDetails() throws Exception {
    seedMarkedExam("1");
    signIn("1", "101", "1");
    Intent next = seeResult(2, 1);
    assertEquals(ExamResultAdminActivity.class.getName(), next.getComponent().getClassName());
    ExamResultAdminActivity a = Robolectric.buildActivity(ExamResultAdminActivity.class, next).setup().get();
    final TextView subjects = a.findViewById(R.id.txtSubjectData);
    waitFor("summary", () -> subjects.getText().length() > 0);
    // The student list is found inside the poll, since the lookup can return null at first; the
    // one-element array carries it out of the lambda.
    final RecyclerView[] found = new RecyclerView[1];
    waitFor("students", () -> {
      found[0] = a.findViewById(R.id.recycleView);
      return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() >= 2;
    });
    RecyclerView students = found[0];
    layout(students);
    assertEquals("Sam Patil", ((TextView) students.getChildAt(0).findViewById(R.id.txtStudentNameR)).getText().toString());
    // Tapping the first student's row is expected to show a details dialog, read as the latest
    // dialog, whose obtained marks contain 70.
    click(students.getChildAt(0).findViewById(R.id.linearParent));
    Dialog details = ShadowDialog.getLatestDialog();
    assertEquals("Sam Patil", ((TextView) details.findViewById(R.id.txtExamDetailsStudentName)).getText().toString());
    assertTrue(((TextView) details.findViewById(R.id.txtObtainedMarks)).getText().toString().contains("70"));
  }

  @Test
  public void clearingTheSearchShowsEveryStudentAgain() throws Exception {
    seedMarkedExam("1");
    signIn("1", "101", "1");
    ExamResultAdminActivity a = Robolectric.buildActivity(ExamResultAdminActivity.class, seeResult(2, 1)).setup().get();
    final RecyclerView[] found = new RecyclerView[1];
    waitFor("students", () -> {
      found[0] = a.findViewById(R.id.recycleView);
      return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() >= 2;
    });
    // all is the full count before searching. Searching a name must shrink the list to one, and an
    // empty query must restore exactly all.
    int all = found[0].getAdapter().getItemCount();
    // The search item is taken from the toolbar with id action_bar and expanded before its
    // SearchView is read.
    MenuItem item = ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_search);
    item.expandActionView();
    SearchView search = (SearchView) item.getActionView();
    search.setQuery("Sara", false);
    waitFor("the search result", () -> found[0].getAdapter().getItemCount() == 1);
    // The query is set without submitting, so the wait relies on the list reacting to the text
    // alone.
    search.setQuery("", false);
    waitFor("every student again", () -> found[0].getAdapter().getItemCount() == all);
  }

  @Test
  public void aStudentSeesHisOwnResult() throws Exception {
    seedMarkedExam("1");
    // A different student sign-in, whose list holds one exam and whose total score must contain
    // 20.
    signIn("5", "105", "3");
    Intent next = seeResult(1, 0);
    assertEquals(ExamResultStudentActivity.class.getName(), next.getComponent().getClassName());
    ExamResultStudentActivity a = Robolectric.buildActivity(ExamResultStudentActivity.class, next).setup().get();
    final TextView name = a.findViewById(R.id.txtStudentName);
    waitFor("result", () -> name.getText().length() > 0);
    assertEquals("Sara Joshi", name.getText().toString());
    assertTrue(((TextView) a.findViewById(R.id.txtTotalScoredData)).getText().toString().contains("20"));
  }

  @Test
  public void aParentSeesTheChildsResultFromTheDashboard() throws Exception {
    seedMarkedExam("1");
    // The list is built from the dashboard tile's intent, as a parent reaches it, and is expected
    // to show only the child's one exam.
    Intent tile = openTile(logInAsParent(), "Exams & Results");
    ExamScheduleListActivity list = Robolectric.buildActivity(ExamScheduleListActivity.class, tile).setup().get();
    final RecyclerView exams = list.findViewById(R.id.rvExamList);
    waitFor("the child's exams", () -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 1);
    layout(exams);
    click(exams.getChildAt(0).findViewById(R.id.txtTypes));
    ExamResultStudentActivity a = Robolectric.buildActivity(ExamResultStudentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    final TextView name = a.findViewById(R.id.txtStudentName);
    waitFor("the child's result", () -> name.getText().length() > 0);
    assertEquals("Sam Patil", name.getText().toString());
    assertTrue(((TextView) a.findViewById(R.id.txtTotalScoredData)).getText().toString().contains("70"));
  }

  @Test
  public void anUndeclaredResultTellsSoAndCloses() throws Exception {
    signIn("1", "101", "1");
    // No seedMarkedExam call precedes this, so the admin screen is expected to toast and finish on
    // its own.
    Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamResultAdminActivity.class).putExtra("examId", "1");
    ExamResultAdminActivity a = Robolectric.buildActivity(ExamResultAdminActivity.class, i).setup().get();
    waitFor("closed", a::isFinishing);
    assertEquals("Result is not declared yet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
