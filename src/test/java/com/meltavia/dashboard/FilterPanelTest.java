package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.activity.TempActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user-search filter panel in its host: the institute's roles to pick; a standard needs a department first. */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {

  @Test
  public void asksForTheDepartmentFirst() {
    Backend.reset(null);
    SignedIn.as("1", "101", "1");
    // a member of the institute who has not picked a department yet
    PrefsHelper.put("selected_dept_id", 0);
    PrefsHelper.commit();
    TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
    Wait.until(() -> activity.findViewById(R.id.txtDropDownStandard) != null, 5);
    activity.findViewById(R.id.fab).performClick();
    activity.findViewById(R.id.txtDropDownStandard).performClick();
    assertEquals("Please select Department first", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void offersTheInstitutesRolesAndShowsThePicked() {
    Backend.reset(null);
    SignedIn.as("1", "101", "1");
    TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
    Wait.until(() -> activity.findViewById(R.id.txtDropDownRoles) != null, 5);
    activity.findViewById(R.id.fab).performClick();
    TextView roles = activity.findViewById(R.id.txtDropDownRoles);
    roles.performClick();

    assertTrue(Wait.until(() -> Wait.dialog() != null
        && ((ListView) Wait.dialog().findViewById(R.id.lvDialogClass)).getAdapter().getCount() == 3, 20));
    // the list was sized before the roles arrived: open it again, as a user would
    Wait.dialog().findViewById(R.id.tvDialogClassCancel).performClick();
    roles.performClick();
    Wait.until(() -> false, 1);
    View list = Wait.dialog().getWindow().getDecorView();
    Wait.textView(list, "Accountant").performClick();
    Wait.dialog().findViewById(R.id.tvDialogClassOK).performClick();
    assertEquals("Accountant, ", roles.getText().toString());
  }
}
