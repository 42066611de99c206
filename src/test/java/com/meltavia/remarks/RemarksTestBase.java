package com.meltavia.remarks;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;

/** Signs a seeded member in through the app's prefs and waits on the main looper for network results. */
public abstract class RemarksTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
  }

  static void signIn(String userId, String instituteUserId, String role) {
    signIn(userId, instituteUserId, role, role.equals("1") || role.equals("2") ? 1 : 0);
  }

  static void signIn(String userId, String instituteUserId, String role, int manageAccess) {
    PrefsHelper.put("user_id", userId);
    PrefsHelper.put("user112", userId);
    PrefsHelper.put("userId1", instituteUserId);
    PrefsHelper.put("institute_id", "1");
    PrefsHelper.put("institute_user_id", instituteUserId);
    PrefsHelper.put("role", role);
    PrefsHelper.put("subrole", "0");
    PrefsHelper.put("selected_year_id", 1);
    PrefsHelper.put("selected_dept_id", 1);
    PrefsHelper.commit();
    // the signed-in member's institute as login stores it (manage access for admin and faculty)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"manage_access\":" + manageAccess
        + ",\"show_remarks\":1}]}");
  }
}
