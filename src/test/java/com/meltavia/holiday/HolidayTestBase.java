package com.meltavia.holiday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Signs a seeded member in the way login stores it (prefs and the institute record) and waits for network results. */
public abstract class HolidayTestBase {

  @Before
  public void freshBackend() {
    Backend.ensureRunning();
    Backend.reset(null);
  }

  /** A second month request may still be on its way when a test ends: its answer is handled here, not in the next test. */
  @After
  public void lateAnswers() throws InterruptedException {
    waitFor("the requests in flight", () -> com.meltavia.webserviceConstant.MyApplication.getOkHttpClient().dispatcher().runningCallsCount() == 0);
  }

  static void signInWithInstitute(String userId, String instituteUserId, String role) {
    HolidayCreateTest.signIn(userId, instituteUserId, role);
    com.storage.prefs.PrefsHelper.put("user112", userId);
    com.storage.prefs.PrefsHelper.put("subrole", "0");
    com.storage.prefs.PrefsHelper.commit();
    new DatabaseUtils().saveSession("{\"status\":0,\"user_status\":\"1\",\"display_message\":\"\",\"institutes\":["
        + "{\"institute_id\":\"1\",\"institute_name\":\"School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role + "\","
        + "\"current_year_id\":\"1\",\"years\":[{\"id\":1,\"name\":\"2026-27\",\"start_date\":\"2026-06-01\",\"end_date\":\"2027-04-30\",\"departments\":[{\"id\":1,\"name\":\"Primary\"}]}]}]}");
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    HolidayCreateTest.waitFor(what, condition);
  }

  static int count(RecyclerView rv) {
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  /** Lays a list out so its rows exist, and returns row i. */
  static View row(RecyclerView rv, int i) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, 4000);
    return rv.getChildAt(i);
  }

  /** The admin of two institutes signs in on the login screen, takes the first in the choice sheet and opens Academic Planner. */
  static ActivityController<HolidayCalenderActivity> adminOpensThePlanner() throws InterruptedException {
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, Steps.adminSignInIntent()).setup().get();
    ActivityController<HolidayCalenderActivity> calendar = Robolectric.buildActivity(HolidayCalenderActivity.class,
        Steps.openTile(dashboard, "Academic Planner")).setup();
    View menu = calendar.get().findViewById(R.id.fabCreateHoliday);
    waitFor("the create menu", () -> menu.getVisibility() == View.VISIBLE);
    return calendar;
  }

  /** Taps Edit in the row's menu and returns the start of the screen it opens. */
  static Intent edit(Activity a, View row, Class<?> screen) throws InterruptedException {
    Steps.click(row.findViewById(R.id.moreOption));
    ListView items = (ListView) ((FrameLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
    items.performItemClick(null, 0, 0);
    return started(a, screen);
  }

  /** The start of this screen (the started-activity record also holds other screens' starts). */
  static Intent started(Activity a, Class<?> screen) throws InterruptedException {
    Intent[] started = new Intent[1];
    waitFor(screen.getSimpleName(), () -> (started[0] = shadowOf(a).getNextStartedActivity()) != null
        && started[0].getComponent().getClassName().equals(screen.getName()));
    return started[0];
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
  }
}
