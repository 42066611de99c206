/*
 * Opens the faculty leave balance dialog over the faculty's own leave screen and checks that it
 * lists both leave groups, with the first group's total shown as a decimal value.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.activity.FacultyAllLeaveDialog;
import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacultyAllLeaveDialogTest extends LeaveTestBase {

  @Test
  public void balancePopupListsEachGroupWithWhatIsLeft() throws Exception {
    signIn("6", "108", "2");
    Activity host = Robolectric.buildActivity(FacultyMyLeaveActivity.class).setup().get();
    // The dialog needs a live activity as host, which is why the faculty screen is built first.
    FacultyAllLeaveDialog dialog = new FacultyAllLeaveDialog(host);
    dialog.show();
    RecyclerView list = dialog.findViewById(R.id.rvFacultyAllLeaveList);
    // Rows arrive from the backend after show(), so the check waits for both groups before layout.
    waitFor("leave balance", () -> count(list) == 2);
    layout(list);
    assertEquals("8.0", ((TextView) list.getChildAt(0).findViewById(R.id.txtTotalValue)).getText().toString());
  }
}
