/*
 * Fills marks for exam 1's first subject: it opens the exam's details, taps the subject's
 * fill-marks control and builds the screen that starts. It then types marks for the first two
 * students and checks what reaches the backend's exam_marks table. It also covers refusal for
 * marks over the total and for another teacher's subject, a student's subject-wise summary opened
 * from the my-result card, and the URL the report card WebView loads with and without a url extra.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamResultReportCardActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultSubjectWiseSummeryActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleFillMarksActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Filling a subject's marks from the exam details, a student's subject-wise summary and the report card page. */
@RunWith(RobolectricTestRunner.class)
public class ExamMarksAndReportsTest extends ExamTestBase {

  /**
   * Waits for exam 1's two subjects and lays the list out, taps the first subject's fill-marks
   * control, then builds the activity the details screen started.
   */
  private static ExamScheduleFillMarksActivity openFillMarks() throws Exception {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleDetailsListActivity.class).putExtra("examId", "1");
    ExamScheduleDetailsListActivity d = Robolectric.buildActivity(ExamScheduleDetailsListActivity.class, i).setup().get();
    final RecyclerView subjects = d.findViewById(R.id.rvSubjectList);
    waitFor("exam subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2);
    layout(subjects);
    click(subjects.getChildAt(0).findViewById(R.id.txtFillMarks));
    Intent fill = shadowOf(d).getNextStartedActivity();
    return Robolectric.buildActivity(ExamScheduleFillMarksActivity.class, fill).setup().get();
  }

  /**
   * The view is looked up again on each poll because the lookup can return null at first; the
   * one-element array lets the lambda hand it back. At least two students are needed because
   * callers fill rows 0 and 1.
   */
  private static RecyclerView students(ExamScheduleFillMarksActivity a) throws Exception {
    final RecyclerView[] list = new RecyclerView[1];
    waitFor("students", () -> {
      list[0] = a.findViewById(R.id.recyclerView);
      return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 2;
    });
    layout(list[0]);
    return list[0];
  }

  /** What the backend stores after the teacher types these marks for the first two students and submits. */
  private static String storedAfterSubmitting(String first, String second) throws Exception {
    signIn("2", "102", "2");
    ExamScheduleFillMarksActivity a = openFillMarks();
    RecyclerView list = students(a);
    ((EditText) list.getChildAt(0).findViewById(R.id.etExamElementMarks)).setText(first);
    ((EditText) list.getChildAt(1).findViewById(R.id.etExamElementMarks)).setText(second);
    click(a.findViewById(R.id.btnSubmit));
    waitFor("stored", a::isFinishing);
    // Returns the stored exam_marks array as JSON text, so callers can look for quoted values such
    // as "44".
    return new org.json.JSONObject(com.meltavia.testsupport.Backend.table("exam_marks")).getJSONArray("exam_marks").toString();
  }

  @Test
  public void theTeachersMarksOfHisSubjectAreStored() throws Exception {
    String marks = storedAfterSubmitting("44", "37");
    // The quotes in the checks require each mark to be stored as a JSON string; on failure, the
    // whole stored array is the message.
    assertTrue(marks, marks.contains("\"44\"") && marks.contains("\"37\""));
  }

  @Test
  public void marksAboveTheTotalAreRefused() throws Exception {
    signIn("2", "102", "2");
    ExamScheduleFillMarksActivity a = openFillMarks();
    RecyclerView list = students(a);
    ((EditText) list.getChildAt(0).findViewById(R.id.etExamElementMarks)).setText("51");
    click(a.findViewById(R.id.btnSubmit));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Entered marks should not be greater than total marks of "));
    // An empty exam_marks array shows the refused submit stored nothing.
    assertEquals(0, new org.json.JSONObject(com.meltavia.testsupport.Backend.table("exam_marks")).getJSONArray("exam_marks").length());
  }

  @Test
  public void anAbsentStudentsMarkIsStored() throws Exception {
    // The word absent is entered in place of a number and must appear as is in the stored array.
    String marks = storedAfterSubmitting("absent", "37");
    assertTrue(marks, marks.contains("\"absent\"") && marks.contains("\"37\""));
  }

  @Test
  public void aTeacherMayNotFillAnotherTeachersSubject() throws Exception {
    signIn("2", "102", "2");
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleDetailsListActivity.class).putExtra("examId", "1");
    ExamScheduleDetailsListActivity d = Robolectric.buildActivity(ExamScheduleDetailsListActivity.class, i).setup().get();
    final RecyclerView subjects = d.findViewById(R.id.rvSubjectList);
    waitFor("exam subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2);
    layout(subjects);
    // Checking that row 1 is English first ties the refusal to that subject.
    assertEquals("English", ((TextView) subjects.getChildAt(1).findViewById(R.id.txtSubjectName)).getText().toString());
    click(subjects.getChildAt(1).findViewById(R.id.txtFillMarks));
    assertEquals("You are not authorized to fill marks to this subject.Please contact your admin.", ShadowToast.getTextOfLatestToast());
    // A null next intent shows the refusal started no fill-marks screen.
    assertEquals(null, shadowOf(d).getNextStartedActivity());
  }

  @Test
  public void aStudentsSubjectWiseSummaryOpensFromMyResult() throws Exception {
    seedMarkedExam("1");
    signIn("3", "103", "3");
    ExamScheduleListActivity list = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    click(list.findViewById(R.id.linearMyResultContainer));
    Intent next = shadowOf(list).getNextStartedActivity();
    ExamResultSubjectWiseSummeryActivity a = Robolectric.buildActivity(ExamResultSubjectWiseSummeryActivity.class, next).setup().get();
    final RecyclerView classes = a.findViewById(R.id.recyclerviewExamSummery);
    waitFor("summary", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
    layout(classes);
    // One class is expected for this student, shown with the "Class : " prefix.
    assertEquals("Class : Std 4 A", ((TextView) classes.getChildAt(0).findViewById(R.id.txtClassName)).getText().toString());
  }

  @Test
  public void theReportCardPageLoadsTheUrlTheServerGives() throws Exception {
    signIn("3", "103", "3");
    ExamResultReportCardActivity a = Robolectric.buildActivity(ExamResultReportCardActivity.class).setup().get();
    final WebView web = a.findViewById(R.id.webViewExamResultReport);
    // String.valueOf turns a null last URL into the text "null", so contains can run before any
    // page loads. The URL must then carry 103, the second sign-in value.
    waitFor("report card", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("result/report_card"));
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("institute_user_id=103"));
  }

  @Test
  public void theReportCardPageKeepsTheUrlItIsGiven() throws Exception {
    signIn("3", "103", "3");
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamResultReportCardActivity.class)
        .putExtra("url", "https://school-portal.example/result/report_card?term=1");
    ExamResultReportCardActivity a = Robolectric.buildActivity(ExamResultReportCardActivity.class, i).setup().get();
    final WebView web = a.findViewById(R.id.webViewExamResultReport);
    // A showing dialog is taken as a request under way, so the wait lasts until none shows. After
    // that, the WebView must still hold exactly the url extra it was given.
    waitFor("no request on its way", () -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    assertEquals("https://school-portal.example/result/report_card?term=1", shadowOf(web).getLastLoadedUrl());
  }
}
