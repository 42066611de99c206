package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;

import com.meltavia.leaveManagmentModule.activity.ApplyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveTest extends LeaveTestBase {

  @Test
  public void applyingWithNothingFilledInAsksForTheFromDate() throws Exception {
    signIn("5", "105", "3");
    ApplyLeaveActivity a = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
    a.findViewById(R.id.btnApply).performClick();
    assertEquals(a.getString(R.string.please_select_from_date),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveApplyFromDate)).getError()));
    assertEquals(a.getString(R.string.please_fill_reason),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveReason)).getError()));
  }
}
