package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;

import com.meltavia.activity.TempActivity;
import com.myclasscampus.meltavia.R;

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
    TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
    Wait.until(() -> activity.findViewById(R.id.txtDropDownStandard) != null, 5);
    activity.findViewById(R.id.fab).performClick();
    activity.findViewById(R.id.txtDropDownStandard).performClick();
    assertEquals("Please select Department first", ShadowToast.getTextOfLatestToast());
  }
}
