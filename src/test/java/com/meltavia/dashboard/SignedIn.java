package com.meltavia.dashboard;

import android.content.Intent;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.storage.prefs.PrefsHelper;

import org.robolectric.Robolectric;

/** The prefs a signed-in member leaves behind (as login writes them), and the dashboard start. */
final class SignedIn {
  private SignedIn() {}

  static void as(String userId, String instituteUserId, String role) {
    // the device's store holds nothing of an earlier member (the store outlives a test)
    new DatabaseUtils().clearAll();
    PrefsHelper.put("token", "session-" + userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_name", "Meltavia Public School");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_year_name", "2026-2027");
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.put("selected_dept_name", "Primary");
    PrefsHelper.put("isFirstTime", false);
    PrefsHelper.commit();
  }

  /** The dashboard as the splash screen opens it for a signed-in member. */
  static DashboardActivity dashboard() {
    Intent intent = new Intent().putExtra("IsOfflineDataCalled", 0);
    return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
  }
}
