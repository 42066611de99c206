/*
 * Exercises the exam list under different sign-ins: which exams are listed, the create button's
 * visibility, delete, publish, declaring and deleting a result, and the first-run walkthrough.
 * Helpers open the list at an exact row count, drive a row's options popup, and confirm the SMS
 * options dialog that publish and result actions show. Backend state is checked with row, inside a
 * waitFor when the store finishes later.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.meltavia.calenderModule.Exam.TakeExamMarks;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The exam list (the dashboard's exams tile) and its per-exam actions. */
@RunWith(RobolectricTestRunner.class)
public class ExamListTest extends ExamTestBase {

  /**
   * Waits for exactly count rows, so an extra or missing exam fails here. It then lays out the
   * RecyclerView so getChildAt returns bound rows.
   */
  private static RecyclerView open(ExamScheduleListActivity a, int count) throws Exception {
    final RecyclerView list = a.findViewById(R.id.rvExamList);
    waitFor("exam list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    layout(list);
    return list;
  }

  /** Ticks the student box of the SMS options dialog and sends. */
  private static void sendSmsOptions() {
    // Relies on the SMS options dialog being the latest dialog shown.
    android.app.Dialog d = ShadowDialog.getLatestDialog();
    click(d.findViewById(R.id.studentCheckBox));
    click(d.findViewById(R.id.btnSmsSendAction));
  }

  /**
   * Opens the row's options popup, then calls its click listener directly with the chosen menu
   * item instead of clicking a menu view.
   */
  private static void menuAction(View row, int item) {
    click(row.findViewById(R.id.textViewOptions));
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
  }

  @Test
  public void adminSeesTheInstitutesExamsNewestFirst() throws Exception {
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    // Row 0 is expected to be Term Exam, which checks the newest-first order the test name states.
    TextView title = list.getChildAt(0).findViewById(R.id.txtExamTitle);
    assertEquals("Term Exam", title.getText().toString());
    assertEquals(View.VISIBLE, a.findViewById(R.id.fabCreateExam).getVisibility());
  }

  @Test
  public void classTestMarksSentByAFacultyStayOutOfTheList() throws Exception {
    signIn("2", "102", "2");
    // Records class-test marks through TakeExamMarks under the faculty sign-in; afterwards, the
    // exam list must not have gained a row.
    TakeExamMarks marks = Robolectric.buildActivity(TakeExamMarks.class, new Intent().putExtra("fromParentDashboard", true)).setup().get();
    ((EditText) marks.findViewById(R.id.etExamName)).setText("Weekly Quiz");
    ((EditText) marks.findViewById(R.id.etExamTotalMarks)).setText("20");
    // The tap is repeated on each poll until an AlertDialog is showing, so a tap made before the
    // class choices appear is retried.
    waitFor("classes", () -> {
      click(marks, R.id.etExamClass);
      return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    });
    ListView classes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
    LinearLayout students = marks.findViewById(R.id.llExamMarksList);
    waitFor("students", () -> students.getChildCount() > 0);
    ((EditText) ((LinearLayout) students.getChildAt(0)).getChildAt(1)).setText("17");
    click(marks, R.id.btnExamMarksSubmit);
    waitFor("marks sent", marks::isFinishing);
    // Exactly two rows again means the sent class-test marks added no exam.
    open(Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get(), 2); // the seed's two scheduler exams
  }

  @Test
  public void aStudentCannotCreateExams() throws Exception {
    signIn("3", "103", "3");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    open(a, 1);
    assertEquals(View.GONE, a.findViewById(R.id.fabCreateExam).getVisibility());
  }

  @Test
  public void anUnpublishedExamIsDeletedAfterAConfirm() throws Exception {
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    menuAction(list.getChildAt(0), R.id.delete_exam);
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The list shrinking from 2 to 1 checks the screen, and the null row checks that exam 2 is
    // gone from the backend.
    waitFor("deleted", () -> list.getAdapter().getItemCount() == 1);
    assertNull(row("exams", "2"));
  }

  @Test
  public void anExamIsPublishedWithTheSmsOptions() throws Exception {
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    click(list.getChildAt(0).findViewById(R.id.txtTypes));
    sendSmsOptions();
    // Polled because the status is written later; any exception from row or getString counts as
    // not yet published, and publishing must set status 2.
    waitFor("published", () -> {
      try {
        return "2".equals(row("exams", "2").getString("status"));
      } catch (Exception e) {
        return false;
      }
    });
  }

  @Test
  public void aFilledExamsResultIsDeclaredAndShown() throws Exception {
    // Exam 1 is seeded with status 5. Declaring must start the result screen and leave exam 1 with
    // status 1.
    seedMarkedExam("5");
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    click(list.getChildAt(1).findViewById(R.id.txtTypes));
    sendSmsOptions();
    waitFor("result screen", () -> {
      // peekNextStartedActivity leaves the intent queued, so each poll sees the same intent until
      // the result screen's appears.
      Intent next = shadowOf(a).peekNextStartedActivity();
      return next != null && ExamResultAdminActivity.class.getName().equals(next.getComponent().getClassName());
    });
    assertEquals("1", row("exams", "1").getString("status"));
  }

  @Test
  public void aDeclaredResultIsDeleted() throws Exception {
    seedMarkedExam("1");
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    // Deleting exam 1's result also goes through the SMS options dialog, and its status is
    // expected to move from 1 to 4.
    menuAction(list.getChildAt(1), R.id.delete_result);
    sendSmsOptions();
    waitFor("result deleted", () -> {
      try {
        return "4".equals(row("exams", "1").getString("status"));
      } catch (Exception e) {
        return false;
      }
    });
  }

  @Test
  public void facultyMayNotDeclareAResult() throws Exception {
    seedMarkedExam("5");
    signIn("2", "102", "2");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    RecyclerView list = open(a, 2);
    click(list.getChildAt(1).findViewById(R.id.txtTypes));
    sendSmsOptions();
    // The faculty sign-in gets the not-authorised toast straight away, so no wait is needed, and
    // exam 1 keeps status 5.
    assertEquals(a.getString(R.string.notAuthorisedDeclareResult), ShadowToast.getTextOfLatestToast());
    assertEquals("5", row("exams", "1").getString("status"));
  }

  @Test
  public void aStudentsFirstVisitStartsTheWalkthrough() throws Exception {
    signIn("3", "103", "3");
    // Set before the activity is built so its setup sees a first visit; afterwards the screen is
    // expected to have stored false.
    com.storage.prefs.PrefsHelper.put("firstrun", true);
    com.storage.prefs.PrefsHelper.commit();
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    final String title = a.getString(R.string.toolTipExamPublished);
    // Searches from the window's decor view, which also covers views added above the content
    // layout.
    waitFor("published-exams prompt", () -> shows(a.getWindow().getDecorView(), title));
    assertEquals(false, com.storage.prefs.PrefsHelper.get("firstrun", true));
  }

  /**
   * Walks depth-first through ViewGroups and returns true at the first match. Unlike
   * Wait.textView, it does not skip views that are not visible.
   */
  private static boolean shows(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
    // the library's prompt draws its texts and gives them to a screen reader as "primary. secondary"
    CharSequence read = v.createAccessibilityNodeInfo().getText();
    if (read != null && read.toString().startsWith(text + ". ")) return true;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
    }
    return false;
  }
}
