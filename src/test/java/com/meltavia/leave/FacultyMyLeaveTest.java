package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacultyMyLeaveTest extends LeaveTestBase {

  @Test
  public void facultySeesBalancePerGroupAndTheirLeave() throws Exception {
    signIn("6", "108", "2");
    FacultyMyLeaveActivity a = Robolectric.buildActivity(FacultyMyLeaveActivity.class).setup().get();
    RecyclerView history = a.findViewById(R.id.rvLeaveHistoryList);
    RecyclerView balance = a.findViewById(R.id.rvFacultyLeaveBalanceList);
    waitFor("faculty leave list", () -> count(history) == 1 && count(balance) == 2);
    layout(balance);
    // Casual: 10 a year, 2 days pending.
    assertEquals("8/10", ((TextView) balance.getChildAt(0).findViewById(R.id.txtFacultyLeaveTotalValue)).getText().toString());
  }
}
