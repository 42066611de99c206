/*
 * Robolectric tests of class-test marks and exam results: entering marks for a new exam online and
 * offline, editing an exam picked from the exam list, searching that list, a student's result
 * online and from cache, and the result analysis for a student and a staff member. Most tests
 * reset the backend with seedMarkedExam, which adds exam 7, "Weekly Quiz", marked 15 and 12 of 20
 * for students 103 and 105, to the seeded exams, then sign in with a role that decides which
 * screens and rows appear. Screens that return a result are driven through their shadows: the
 * started for-result intent is built into the picker activity and its result fed back to the
 * caller with that same intent.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.calenderModule.Exam.ExamList;
import com.meltavia.calenderModule.Exam.ExamResult;
import com.meltavia.calenderModule.Exam.StudentExamAnalysis;
import com.meltavia.calenderModule.Exam.TakeExamMarks;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Class-test marks (the dashboard's exam-marks tile), the exam picker, a student's result and his analysis of declared results. */
@RunWith(RobolectricTestRunner.class)
public class ClassExamsTest extends AttendanceTestBase {

  /**
   * fromParentDashboard true opens the marks screen as the dashboard's exam-marks tile does.
   */
  private static TakeExamMarks openMarks() {
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), TakeExamMarks.class).putExtra("fromParentDashboard", true);
    return Robolectric.buildActivity(TakeExamMarks.class, tile).setup().get();
  }

  @Test
  public void marksOfANewExamAreStored() throws Exception {
    signIn("2", "102", "2");
    final TakeExamMarks a = openMarks();
    // Submitting with every field empty is refused first for the missing exam name.
    click(a, R.id.btnExamMarksSubmit);
    assertEquals(a.getString(R.string.please_enter_exam_name), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etExamName)).setText("Weekly Quiz");
    ((EditText) a.findViewById(R.id.etExamTotalMarks)).setText("20");
    // pickFirstClass keeps tapping the class field until the class dialog is showing, since the
    // class list arrives asynchronously.
    pickFirstClass(a, R.id.etExamClass);
    final LinearLayout marks = a.findViewById(R.id.llExamMarksList);
    waitFor("students", () -> marks.getChildCount() > 0);
    ((EditText) ((LinearLayout) marks.getChildAt(0)).getChildAt(1)).setText("17");
    click(a, R.id.btnExamMarksSubmit);
    // A successful submit finishes the screen, so isFinishing marks the end of the upload.
    waitFor("stored", a::isFinishing);
    JSONObject exam = row("exams", "exam_name", "Weekly Quiz");
    assertEquals("20", exam.getString("total_marks"));
    // total_marks is stored as the string "20", and the mark appears quoted inside the data JSON
    // string.
    assertTrue(exam.getString("data").contains("\"17\""));
  }

  @Test
  public void marksTakenOfflineAreSentWhenTheNetworkReturns() throws Exception {
    signIn("2", "102", "2");
    final TakeExamMarks a = openMarks();
    ((EditText) a.findViewById(R.id.etExamName)).setText("Spelling Bee");
    ((EditText) a.findViewById(R.id.etExamTotalMarks)).setText("10");
    pickFirstClass(a, R.id.etExamClass);
    final LinearLayout marks = a.findViewById(R.id.llExamMarksList);
    waitFor("students", () -> marks.getChildCount() > 0);
    ((EditText) ((LinearLayout) marks.getChildAt(0)).getChildAt(1)).setText("9");
    // With the network off, the submit is kept on the device and shows the saved_offline toast
    // instead of finishing.
    network(a, false);
    click(a, R.id.btnExamMarksSubmit);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());

    // Turning the network back on is what sends the stored marks; polling waits for the backend
    // row.
    network(a, true);
    waitFor("sent", () -> row("exams", "exam_name", "Spelling Bee") != null);
    JSONObject exam = row("exams", "exam_name", "Spelling Bee");
    assertEquals("10", exam.getString("total_marks"));
    assertTrue(exam.getString("data").contains("\"9\""));
    // Lets background work started by the resend finish inside this test.
    waitForBackgroundTasks();
  }

  @Test
  public void anExamPickedFromTheListIsEdited() throws Exception {
    seedMarkedExam();
    signIn("2", "102", "2");
    final TakeExamMarks a = openMarks();
    // The edit button starts ExamList for result; its single row is exam 7 and tapping it finishes
    // the list with RESULT_OK.
    click(a, R.id.btnExamMarksEdit);
    ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
    ExamList list = Robolectric.buildActivity(ExamList.class, pick.intent).setup().get();
    final ListView exams = list.findViewById(R.id.lvAttendanceList);
    waitFor("exam list", () -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
    exams.performItemClick(exams.getAdapter().getView(0, null, exams), 0, 0);
    assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    // The name field is filled from the picked exam as soon as the result arrives, while the
    // student rows load asynchronously.
    assertEquals("Weekly Quiz", ((EditText) a.findViewById(R.id.etExamName)).getText().toString());
    final LinearLayout marks = a.findViewById(R.id.llExamMarksList);
    waitFor("students", () -> marks.getChildCount() > 0);
    EditText first = (EditText) ((LinearLayout) marks.getChildAt(0)).getChildAt(1);
    first.setText("19");
    click(a, R.id.btnExamMarksSubmit);
    waitFor("updated", a::isFinishing);
    // The row is looked up by the seeded id 7, so the new mark must land on the existing exam.
    assertTrue(row("exams", "id", "7").getString("data").contains("\"19\""));
  }

  @Test
  public void theSearchNarrowsTheListAfterAFromDateIsPicked() throws Exception {
    // A second exam of class 1, "Unit Test", dated today with empty data, so the unfiltered list
    // holds two exams.
    seedMarkedExam("{\"id\":\"8\",\"exam_name\":\"Unit Test\",\"class_id\":\"1\",\"exam_date\":\"" + today() + "\","
        + "\"exam_time\":\"11:00\",\"total_marks\":\"20\",\"institute_id\":\"1\",\"year_id\":\"1\",\"faculty_id\":\"102\","
        + "\"department_id\":\"1\",\"subject_id\":\"1\",\"timestamp_key\":\"t8\",\"data\":\"[]\"}");
    signIn("2", "102", "2");
    final TakeExamMarks a = openMarks();
    click(a, R.id.btnExamMarksEdit);
    ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
    ExamList list = Robolectric.buildActivity(ExamList.class, pick.intent).setup().get();
    final ListView exams = list.findViewById(R.id.lvAttendanceList);
    waitFor("exam list", () -> exams.getAdapter() != null && exams.getAdapter().getCount() == 2);
    // A real SearchView is set as the action view of the search item, and onOptionsItemSelected is
    // called directly to show the search and date fields.
    org.robolectric.fakes.RoboMenuItem search = new org.robolectric.fakes.RoboMenuItem(R.id.action_search_history);
    android.support.v7.widget.SearchView box = new android.support.v7.widget.SearchView(list);
    search.setActionView(box);
    list.onOptionsItemSelected(search);
    click(list, R.id.etAttendanceFromDate);
    java.util.Calendar now = java.util.Calendar.getInstance();
    // Both exams are dated today, so picking today as the from date keeps both in the list.
    pickDate(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));
    assertEquals(2, exams.getAdapter().getCount());
    // The query "quiz" matches only "Weekly Quiz"; filtering runs asynchronously, hence the wait.
    box.setQuery("quiz", false);
    waitFor("search", () -> exams.getAdapter().getCount() == 1);
    assertEquals("Weekly Quiz", ((JSONObject) exams.getAdapter().getItem(0)).optString("exam_name"));
  }

  @Test
  public void theStudentSeesHisRankAndScore() throws Exception {
    seedMarkedExam();
    // Student 103, whose seeded mark is 15 of 20.
    signIn("3", "103", "3");
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamResult.class).putExtra("examId", "7").putExtra("I_id", "1");
    ExamResult r = Robolectric.buildActivity(ExamResult.class, i).setup().get();
    final TextView name = r.findViewById(R.id.tvUserNameLeader);
    waitFor("result", () -> "Sam Patil".equals(name.getText().toString()));
    assertTrue(((TextView) r.findViewById(R.id.tvScoreLeader)).getText().toString().contains("15/20"));
    // The top-five list holds two rows because exam 7 has only two marked students.
    assertEquals(2, ((LinearLayout) r.findViewById(R.id.llTopFive)).getChildCount());
  }

  @Test
  public void offlineTheLastResultSeenIsShown() throws Exception {
    seedMarkedExam();
    signIn("3", "103", "3");
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamResult.class).putExtra("examId", "7").putExtra("I_id", "1");
    ExamResult online = Robolectric.buildActivity(ExamResult.class, i).setup().get();
    final TextView seen = online.findViewById(R.id.tvUserNameLeader);
    waitFor("result", () -> "Sam Patil".equals(seen.getText().toString()));
    android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    // A null active network makes the next result screen run offline, so it must show the result
    // cached by the first visit.
    shadowOf(cm).setActiveNetworkInfo(null);
    ExamResult offline = Robolectric.buildActivity(ExamResult.class, i).setup().get();
    assertEquals("Sam Patil", ((TextView) offline.findViewById(R.id.tvUserNameLeader)).getText().toString());
    assertTrue(((TextView) offline.findViewById(R.id.tvScoreLeader)).getText().toString().contains("15/20"));
  }

  @Test
  public void aRowOfTheStudentsAnalysisOpensHisResult() throws Exception {
    // Unit Test 1 of the exam scheduler, Mathematics today, result declared: 103 got 40 and 105 got 20 of 50
    Backend.reset("{\"exams\":[{\"id\":\"1\",\"institute_id\":\"1\",\"year_id\":\"1\",\"department_id\":\"1\",\"standard_id\":\"1\","
        + "\"classroom_ids\":\"1\",\"name\":\"Unit Test 1\",\"description\":\"\",\"status\":\"1\",\"created_by\":\"101\",\"created_at\":\"" + today() + " 08:00\"}],"
        + "\"exam_subjects\":[{\"id\":\"1\",\"exam_id\":\"1\",\"subject_id\":\"1\",\"total_marks\":\"50\",\"required_marks\":\"18\",\"exam_date\":\"" + today() + "\",\"exam_time\":\"10:00\"}],"
        + "\"exam_marks\":[{\"id\":\"1\",\"exam_id\":\"1\",\"subject_id\":\"1\",\"institute_user_id\":\"103\",\"classroom_id\":\"1\",\"marks\":\"40\"},"
        + "{\"id\":\"2\",\"exam_id\":\"1\",\"subject_id\":\"1\",\"institute_user_id\":\"105\",\"classroom_id\":\"1\",\"marks\":\"20\"}]}");
    // Student 105, whose seeded mark is 20 of 50; the department download supplies the offline
    // data the analysis reads.
    signIn("5", "105", "3");
    downloadDepartment("5");
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), StudentExamAnalysis.class).putExtra("fromParentDashboard", true);
    StudentExamAnalysis s = Robolectric.buildActivity(StudentExamAnalysis.class, tile).setup().get();
    click(s, R.id.btExamAnalysisSubmit);
    final RecyclerView list = s.findViewById(R.id.rvExamAnalysisList);
    // One declared exam, "Unit Test 1", gives one analysis row.
    waitFor("analysis", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    layout(list);
    click(list.getChildAt(0));
    // Tapping the row starts ExamResultStudentActivity, built here from that started intent.
    ExamResultStudentActivity r = Robolectric.buildActivity(ExamResultStudentActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
    final TextView scored = r.findViewById(R.id.txtTotalScoredData);
    waitFor("result", () -> scored.getText().length() > 0);
    // 20/50 is 105's mark over the subject's total_marks of 50.
    assertEquals("20/50", scored.getText().toString());
  }

  @Test
  public void aStaffMembersAnalysisListsTheExamsOfThePickedClass() throws Exception {
    // An extra exam of class 4 in department 2 by faculty 108, beside exam 7 of department 1.
    seedMarkedExam("{\"id\":\"8\",\"exam_name\":\"History Test\",\"class_id\":\"4\",\"exam_date\":\"" + today() + "\",\"total_marks\":\"25\","
        + "\"institute_id\":\"1\",\"year_id\":\"1\",\"faculty_id\":\"108\",\"department_id\":\"2\",\"subject_id\":\"4\",\"data\":\"[]\"}");
    signIn("6", "108", "2");
    // Overrides the department 1 that signIn stores, so the analysis opens on department 2.
    PrefsHelper.put("selected_dept_id", 2);
    PrefsHelper.commit();
    downloadDepartment("6", 2, "Secondary");
    com.meltavia.calenderModule.Exam.ExamAnalysis x = Robolectric.buildActivity(com.meltavia.calenderModule.Exam.ExamAnalysis.class).setup().get();
    // The department field shows the downloaded department's name, "Secondary".
    assertEquals("Secondary", ((EditText) x.findViewById(R.id.etResultAnalysisDepartment)).getText().toString());
    click(x, R.id.etResultAnalysisClass);
    Dialog picker = ShadowDialog.getLatestDialog();
    ListView classes = picker.findViewById(R.id.lvDialogClass);
    click(classes.getAdapter().getView(0, null, classes).findViewById(R.id.cbElementClassName)); // none
    click(classes.getAdapter().getView(1, null, classes).findViewById(R.id.cbElementClassName)); // Std 9 A
    // Confirms the class picker after ticking the second class only; the first entry is left
    // unticked.
    click(picker.findViewById(R.id.tvDialogClassOK));
    click(x, R.id.btExamAnalysisSubmit);
    final ListView exams = x.findViewById(R.id.lvExamAnalysisStudentWise);
    // Only the picked class's exam is listed, so exam 7 of class 1 does not appear.
    waitFor("analysis", () -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
    View row = exams.getAdapter().getView(0, null, exams);
    assertEquals("History Test", ((TextView) row.findViewById(R.id.tvElementExamAnalysisExamName)).getText().toString());
    assertEquals("Std 9 A", ((TextView) row.findViewById(R.id.tvElementExamAnalysisClassName)).getText().toString());
  }

  @Test
  public void withoutTheResultAnalysisRightOnAClassTheAnalysisAsksForOne() throws Exception {
    seedMarkedExam();
    signIn("5", "105", "3"); // a student: rights "3" on his own class, no "6" anywhere
    downloadDepartment("5");
    com.meltavia.calenderModule.Exam.ExamAnalysis x = Robolectric.buildActivity(com.meltavia.calenderModule.Exam.ExamAnalysis.class).setup().get();
    assertEquals("Primary", ((EditText) x.findViewById(R.id.etResultAnalysisDepartment)).getText().toString());
    // With no class chosen, submitting shows please_select_class and lists nothing.
    click(x, R.id.btExamAnalysisSubmit);
    assertEquals(x.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
  }
}
