package com.meltavia.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.testsupport.Steps;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 39: a planner row holds its roles strip and day count in the containers the adapters hide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PlannerRowsTest extends HolidayTestBase {

  @Test
  public void aStudentSeesNoRolesStripAndNoDayCountOnAWeekOff() throws Exception {
    Intent tile = Steps.openTile(Steps.logIn("9000000003", "student123"), "Academic Planner");
    HolidayCalenderActivity a = Robolectric.buildActivity(HolidayCalenderActivity.class, tile).setup().get();
    RecyclerView month = a.findViewById(R.id.rvEvents);
    waitFor("the month's list", () -> count(month) >= 2);
    View holiday = row(month, 0);
    assertEquals("Founders Day", ((TextView) holiday.findViewById(R.id.txtEventName)).getText().toString());
    ViewGroup roles = holiday.findViewById(R.id.typeContainer);
    assertTrue(roles.getChildCount() > 0);
    assertFalse(roles.isShown());
    assertTrue(holiday.findViewById(R.id.txtLeaveCount).isShown());

    a.findViewById(R.id.txtViewAllLeaves).performClick();
    RecyclerView weekOffs = a.findViewById(R.id.rvWeekOffList);
    waitFor("the week-offs", () -> count(weekOffs) == 1);
    View sunday = row(weekOffs, 0);
    assertTrue(sunday.findViewById(R.id.txtWeekOffFrequency).isShown());
    assertFalse(sunday.findViewById(R.id.txtLeaveCount).isShown());
    assertFalse(sunday.findViewById(R.id.typeContainer).isShown());
  }
}
