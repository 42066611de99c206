/*
 * Reaches the exam edit form the way a user does, through an exam's details and the Edit item of
 * its options popup. Two tests change a field, submit, confirm the dialog, wait for the activity
 * to finish and read the stored backend row. The third clears the description and expects a toast
 * while the row keeps its seeded value.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.meltavia.examSchedulerRevised.activity.CreateExamSchedulerRevisedActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing an exam schedule from its details' menu; the form's required fields. */
@RunWith(RobolectricTestRunner.class)
public class CreateExamTest extends ExamTestBase {

  /**
   * Waits for the details title before using the options menu, then returns the edit form only
   * once its exam name is filled, so a late load cannot replace what the caller types next.
   */
  private static CreateExamSchedulerRevisedActivity openEditFromDetails(String examId) throws Exception {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleDetailsListActivity.class).putExtra("examId", examId);
    ExamScheduleDetailsListActivity d = Robolectric.buildActivity(ExamScheduleDetailsListActivity.class, i).setup().get();
    waitFor("exam details", () -> ((android.widget.TextView) d.findViewById(R.id.txtExamTitle)).getText().length() > 0);
    click(d.findViewById(R.id.textViewOptions));
    android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
    // The popup's listener is called directly with the Edit item, which makes the details screen
    // start the edit activity whose intent is read on the next line.
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit));
    Intent edit = shadowOf(d).getNextStartedActivity();
    CreateExamSchedulerRevisedActivity a = Robolectric.buildActivity(CreateExamSchedulerRevisedActivity.class, edit).setup().get();
    final EditText name = a.findViewById(R.id.etExamName);
    waitFor("exam loaded", () -> name.getText().length() > 0);
    return a;
  }

  @Test
  public void anEditedNameIsStored() throws Exception {
    signIn("1", "101", "1");
    CreateExamSchedulerRevisedActivity a = openEditFromDetails("2");
    ((EditText) a.findViewById(R.id.etExamName)).setText("Term Exam 2026");
    click(a.findViewById(R.id.btnCreateExam));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor("stored", a::isFinishing);
    assertEquals("Term Exam 2026", row("exams", "2").getString("name"));
  }

  @Test
  public void editedMarksWithADecimalPointAreStored() throws Exception {
    signIn("1", "101", "1");
    CreateExamSchedulerRevisedActivity a = openEditFromDetails("2");
    android.view.View subject = ((android.view.ViewGroup) a.findViewById(R.id.linearEntryList)).getChildAt(0);
    ((EditText) subject.findViewById(R.id.edtTotalMarks)).setText("80.0");
    ((EditText) subject.findViewById(R.id.edtPassingMarks)).setText("32.5");
    click(a.findViewById(R.id.btnCreateExam));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor("stored", a::isFinishing);
    // Typed as 80.0 and 32.5, the total is expected in subject row 3 as 80 without the decimal,
    // while the passing mark keeps its fraction as 32.5.
    assertEquals("80", row("exam_subjects", "3").getString("total_marks"));
    assertEquals("32.5", row("exam_subjects", "3").getString("required_marks"));
  }

  @Test
  public void anEmptyDescriptionIsRefused() throws Exception {
    signIn("1", "101", "1");
    CreateExamSchedulerRevisedActivity a = openEditFromDetails("2");
    ((EditText) a.findViewById(R.id.etDescription)).setText("");
    click(a.findViewById(R.id.btnCreateExam));
    // No confirmation is clicked here, and the seeded description still in row 2 shows that
    // nothing was stored.
    assertEquals(a.getString(R.string.please_fill_all_data), ShadowToast.getTextOfLatestToast());
    assertEquals("End of term", row("exams", "2").getString("description"));
  }
}
