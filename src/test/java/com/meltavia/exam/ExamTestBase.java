package com.meltavia.exam;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.storage.prefs.PrefsHelper;

import org.junit.Before;

/** Shared steps of the exam scheduler tests: a fresh backend, a signed-in member, waiting for answers. */
abstract class ExamTestBase extends Steps {

  @Before
  public void freshBackend() {
    Backend.reset(null);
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
    // the walkthroughs of the list and the result screens were seen already
    PrefsHelper.put("firstrun", false);
    PrefsHelper.put("firstrunResultAdmin", false);
    PrefsHelper.put("firstrunResultStudent", false);
    PrefsHelper.commit();
    // the signed-in member's institute as login stores it (admin and faculty may create exams)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":[{\"institute_id\":\"1\",\"institute_name\":"
        + "\"Meltavia Public School\",\"institute_user_id\":\"" + instituteUserId + "\",\"role\":\"" + role
        + "\",\"current_year_id\":\"1\",\"can_create_exam\":" + (role.equals("1") || role.equals("2") ? 1 : 0) + "}]}");
  }

  /**
   * The seed with Unit Test 1 (exam 1, class Std 4 A: students 103 and 105, Mathematics and English of 50 each) at the
   * given status and both students' marks filled: 103 got 40 and 30, 105 got 20 and "absent" in English.
   */
  static void seedMarkedExam(String status) {
    Backend.reset("{\"exams\":["
        + "{\"id\":\"1\",\"institute_id\":\"1\",\"year_id\":\"1\",\"department_id\":\"1\",\"standard_id\":\"1\",\"classroom_ids\":\"1\","
        + "\"name\":\"Unit Test 1\",\"description\":\"First unit test of the term\",\"status\":\"" + status + "\",\"created_by\":\"101\",\"created_at\":\"2026-12-01 10:15\"},"
        + "{\"id\":\"2\",\"institute_id\":\"1\",\"year_id\":\"1\",\"department_id\":\"1\",\"standard_id\":\"1\",\"classroom_ids\":\"1,2\","
        + "\"name\":\"Term Exam\",\"description\":\"End of term\",\"status\":\"0\",\"created_by\":\"101\",\"created_at\":\"2026-12-02 09:00\"}],"
        + "\"exam_marks\":["
        + "{\"id\":\"1\",\"exam_id\":\"1\",\"subject_id\":\"1\",\"institute_user_id\":\"103\",\"classroom_id\":\"1\",\"marks\":\"40\"},"
        + "{\"id\":\"2\",\"exam_id\":\"1\",\"subject_id\":\"2\",\"institute_user_id\":\"103\",\"classroom_id\":\"1\",\"marks\":\"30\"},"
        + "{\"id\":\"3\",\"exam_id\":\"1\",\"subject_id\":\"1\",\"institute_user_id\":\"105\",\"classroom_id\":\"1\",\"marks\":\"20\"},"
        + "{\"id\":\"4\",\"exam_id\":\"1\",\"subject_id\":\"2\",\"institute_user_id\":\"105\",\"classroom_id\":\"1\",\"marks\":\"absent\"}]}");
  }

  /** One row of a backend table by its id. */
  static org.json.JSONObject row(String table, String id) throws Exception {
    org.json.JSONArray rows = new org.json.JSONObject(Backend.table(table)).getJSONArray(table);
    for (int i = 0; i < rows.length(); i++) if (id.equals(rows.getJSONObject(i).optString("id"))) return rows.getJSONObject(i);
    return null;
  }

  static void layout(android.view.View v) {
    v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
    v.layout(0, 0, 1080, 4000);
  }
}
