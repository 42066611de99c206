/*
 * Opens exam 1's details directly by intent under the second sign-in, waits for exactly two
 * subjects and checks the exam title.
 */
package com.meltavia.exam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamDetailsTest extends ExamTestBase {

  @Test
  public void detailsShowTheExamAndItsSubjects() throws Exception {
    signIn("2", "102", "2");
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleDetailsListActivity.class).putExtra("examId", "1");
    ExamScheduleDetailsListActivity a = Robolectric.buildActivity(ExamScheduleDetailsListActivity.class, i).setup().get();
    final RecyclerView subjects = a.findViewById(R.id.rvSubjectList);
    // The title is asserted only after both subjects are listed, so it is read once the details
    // have loaded.
    waitFor("exam subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2);
    assertEquals("Unit Test 1", ((TextView) a.findViewById(R.id.txtExamTitle)).getText().toString());
  }
}
