package com.meltavia.holiday;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J-HOL-1: the month's holidays and events come from the server, with the rights it grants. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HolidayCalendarTest {

  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

  private static void session(String instituteUserId, String role) throws Exception {
    new DatabaseUtils().saveSession("{\"status\":0,\"user_status\":\"1\",\"display_message\":\"\",\"institutes\":["
        + "{\"institute_id\":\"1\",\"institute_name\":\"School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role + "\","
        + "\"current_year_id\":\"1\",\"years\":[{\"id\":1,\"name\":\"2026-27\",\"start_date\":\"2026-06-01\",\"end_date\":\"2027-04-30\",\"departments\":[{\"id\":1,\"name\":\"Primary\"}]}]}]}");
  }

  @Test
  public void adminSeesMonthHolidaysAndRights() throws Exception {
    HolidayCreateTest.signIn("1", "101", "1");
    session("101", "1");
    HolidayCalenderActivity activity = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    HolidayCreateTest.waitFor("the month's list", () -> activity.getHolidayData() != null);
    RecyclerView events = activity.findViewById(R.id.rvEvents);
    assertTrue(activity.getHolidayData().isHoliday_create_rights());
    assertTrue(activity.getHolidayData().getData().size() >= 2);
    assertTrue(events.getAdapter() != null && events.getAdapter().getItemCount() >= 2);
  }

  @Test
  public void facultyGetsNoRights() throws Exception {
    HolidayCreateTest.signIn("2", "102", "2");
    session("102", "2");
    HolidayCalenderActivity activity = Robolectric.buildActivity(HolidayCalenderActivity.class).setup().get();
    HolidayCreateTest.waitFor("the month's list", () -> activity.getHolidayData() != null);
    assertTrue(!activity.getHolidayData().isHoliday_create_rights());
    assertTrue(!activity.getHolidayData().isHoliday_delete_rights());
  }
}
