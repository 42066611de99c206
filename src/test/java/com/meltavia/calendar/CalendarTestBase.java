package com.meltavia.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.junit.Before;

/** Shared steps of the calendar tests: a fresh backend and local store, a signed-in member, waiting for answers. */
abstract class CalendarTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
    // no signed-in institute or offline data left by an earlier test
    new DatabaseUtils().clearAll();
  }

  /** Taps the entry at this place of the Daily Calendar's list, laid out whole, and returns the details intent it starts. */
  static Intent tapEntry(CalendarActivity calendar, int at) {
    RecyclerView list = calendar.findViewById(R.id.rvCalendarEvents);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 40000);
    ((LinearLayout) list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.llElementCalenderList)).getChildAt(1).performClick();
    return shadowOf(calendar).getNextStartedActivity();
  }

  /** What the login leaves in the prefs for a member of institute 1 (see seed.json). */
  static void signIn(String userId, String instituteUserId, String role) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
  }

  /** How many rows of a backend table have this value in the field. */
  static int count(String table, String field, String value) throws Exception {
    JSONArray rows = rows(table);
    int n = 0;
    for (int i = 0; i < rows.length(); i++) if (value.equals(rows.getJSONObject(i).optString(field))) n++;
    return n;
  }
}
