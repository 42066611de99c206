package com.meltavia.exam;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamListTest extends ExamTestBase {

  @Test
  public void adminSeesTheInstitutesExamsNewestFirst() throws Exception {
    signIn("1", "101", "1");
    ExamScheduleListActivity a = Robolectric.buildActivity(ExamScheduleListActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvExamList);
    waitFor("exam list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    TextView title = list.getChildAt(0).findViewById(R.id.txtExamTitle);
    assertEquals("Term Exam", title.getText().toString());
  }
}
