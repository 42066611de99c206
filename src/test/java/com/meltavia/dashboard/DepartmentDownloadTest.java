/*
 * Drives the department download dialog from the dashboard. It opens the dialog and checks that Go
 * refuses to go on while no department is downloaded. It then downloads the first row and checks
 * that exactly that department reaches the local database.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The department download dialog: Go needs a downloaded department; a row's icon downloads it. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDownloadTest {

  @Test
  public void downloadsADepartmentsOfflineData() {
    Backend.reset(null);
    SignedIn.as("2", "102", "2");
    DashboardActivity activity = SignedIn.dashboard();
    // The refresh control is tapped only once the current institute is stored and the drawer list
    // exists.
    assertTrue(Wait.until(() -> new DatabaseUtils().getCurrentInstitute() != null
        && activity.findViewById(R.id.list_slidermenu) != null, 20));
    // A condition that never holds just lets the limit of 2 run out, which gives background work
    // time to settle; the result is ignored.
    Wait.until(() -> false, 2);

    activity.findViewById(R.id.linearRefreshContainer).performClick();
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.btnGo) != null, 10));
    Dialog dialog = Wait.dialog();
    // With no department downloaded yet, Go shows a toast instead of going on.
    dialog.findViewById(R.id.btnGo).performClick();
    assertEquals("Please download at-least one department", ShadowToast.getTextOfLatestToast());

    RecyclerView rows = dialog.findViewById(R.id.rvDepartmentDownload);
    // The seeded data gives two department rows.
    assertTrue(Wait.until(() -> rows.getChildCount() == 2, 10));
    rows.getChildAt(0).findViewById(R.id.imgRefreshData).performClick();

    assertTrue(Wait.until(() -> new DatabaseUtils().getYearsByInstitute(1).size() > 0, 20));
    // Only the tapped department is stored, so exactly one department appears under the year.
    assertEquals(1, new DatabaseUtils().getYearsByInstitute(1).get(0).getDepartments().size());
  }
}
