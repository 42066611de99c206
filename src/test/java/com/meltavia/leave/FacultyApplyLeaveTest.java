package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.widget.Spinner;

import com.meltavia.leaveManagmentModule.activity.FacultyApplyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacultyApplyLeaveTest extends LeaveTestBase {

  @Test
  public void leaveGroupsComeFromTheSettingsAndTheFromDateIsRequired() throws Exception {
    signIn("6", "108", "2");
    FacultyApplyLeaveActivity a = Robolectric.buildActivity(FacultyApplyLeaveActivity.class).setup().get();
    Spinner groups = a.findViewById(R.id.spinnerLeaveGroup);
    waitFor("leave groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2
        && "Casual".equals(groups.getAdapter().getItem(0)));
    a.findViewById(R.id.btnApply).performClick();
    assertEquals(a.getString(R.string.please_select_from_date),
        String.valueOf(((TextInputLayout) a.findViewById(R.id.txtLeaveApplyFromDate)).getError()));
  }
}
