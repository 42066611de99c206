package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;

import com.meltavia.activity.TempActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user-search filter panel in its host: a standard can't be picked before a department. */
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
}
