package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentLeaveManagementTest extends LeaveTestBase {

  @Test
  public void facultySeesPendingStudentLeave() throws Exception {
    signIn("2", "102", "2");
    StudentLeaveManagementActivity a = Robolectric.buildActivity(StudentLeaveManagementActivity.class).setup().get();
    RecyclerView pending = a.findViewById(R.id.rvLeavePendingList);
    waitFor("pending student leave", () -> count(pending) == 1);
    layout(pending);
    assertEquals("Sara Joshi", ((TextView) pending.getChildAt(0).findViewById(R.id.txtNameValue)).getText().toString());
  }
}
