package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentMyLeaveTest extends LeaveTestBase {

  @Test
  public void studentSeesCountsAndHistory() throws Exception {
    signIn("3", "103", "3");
    StudentMyLeaveActivity a = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    RecyclerView list = a.findViewById(R.id.rvLeaveHistoryList);
    waitFor("leave history", () -> count(list) == 1);
    assertEquals("1", ((TextView) a.findViewById(R.id.txtLeaveTotalValue)).getText().toString());
    assertEquals("1", ((TextView) a.findViewById(R.id.txtLeaveAppearedValue)).getText().toString());
    assertEquals("0", ((TextView) a.findViewById(R.id.txtLeavePendingValue)).getText().toString());
  }
}
