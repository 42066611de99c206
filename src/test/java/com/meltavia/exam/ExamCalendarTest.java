/*
 * Opens the exam list and taps its exam-schedules card, then builds the calendar activity from the
 * intent that tap started. It waits for exactly three exams and checks the first row's name.
 * Tapping that row must start the details screen with exam id 1.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamScheduleDateWiseListActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exam calendar, opened by the exam list's "Exam schedules" card. */
@RunWith(RobolectricTestRunner.class)
public class ExamCalendarTest extends ExamTestBase {

  @Test
  public void theMonthsExamsAreListedAndOpenTheirDetails() throws Exception {
    signIn("1", "101", "1");
    ExamScheduleListActivity list = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    click(list.findViewById(R.id.linearExamSchedulesContainer));
    Intent next = shadowOf(list).getNextStartedActivity();
    ExamScheduleDateWiseListActivity a = Robolectric.buildActivity(ExamScheduleDateWiseListActivity.class, next).setup().get();
    final RecyclerView exams = a.findViewById(R.id.rvExamSchedule);
    // The adapter is checked for null before counting, and the poll continues until it holds
    // exactly three items.
    waitFor("month's exams", () -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 3);
    // A RecyclerView creates its child rows only during layout, so this runs before getChildAt(0)
    // is read.
    layout(exams);
    assertEquals("Unit Test 1", ((TextView) exams.getChildAt(0).findViewById(R.id.txtExamName)).getText().toString());
    click(exams.getChildAt(0));
    Intent details = shadowOf(a).getNextStartedActivity();
    assertEquals(ExamScheduleDetailsListActivity.class.getName(), details.getComponent().getClassName());
    assertEquals("1", details.getStringExtra("examId"));
  }
}
