/*
 * Exercises DatabaseUtils on the Realm that MyApplication sets up, covering three areas: saving
 * and querying the institutes of a session, the current institute, and the offline year,
 * department, class and audience data. The @Before step clears everything and sets institute 12
 * and department 7 in the prefs, and the current-institute and selected-department expectations
 * below match those values. Each query goes through a new DatabaseUtils, so the assertions read
 * what was committed to the store, not state held in one helper object.
 */
package com.meltavia.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.UserProfile2;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's local database (DatabaseUtils over the in-memory Realm that MyApplication configures):
 * the multi-institute session, the current institute, and the offline organisation data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OfflineStoreTest {

  /**
   * Institute 12 carries years, departments and access flags; institute 34 has only its basic
   * fields.
   */
  private static final String SESSION = "{\"status\":0,\"user_status\":\"1\",\"display_message\":\"\",\"institutes\":["
      + "{\"institute_id\":\"12\",\"institute_name\":\"Hill School\",\"institute_user_id\":\"301\",\"role\":\"2\","
      + "\"current_year_id\":\"5\",\"classrooms_access\":1,\"canteen_access\":0,"
      + "\"years\":[{\"id\":5,\"name\":\"2026-27\",\"departments\":[{\"id\":7,\"name\":\"Primary\"}]}]},"
      + "{\"institute_id\":\"34\",\"institute_name\":\"Lake College\",\"institute_user_id\":\"302\",\"role\":\"3\"}]}";

  /**
   * One institute-year (12, year 5) with department 7, holding two classes and one audience
   * member.
   */
  private static final String OFFLINE = "[{\"i_id\":12,\"year_id\":5,\"departments\":[{\"id\":7,\"name\":\"Primary\","
      + "\"classrooms\":[{\"class_id\":41,\"class_name\":\"1-A\",\"standard_id\":1},"
      + "{\"class_id\":42,\"class_name\":\"1-B\",\"standard_id\":1}],"
      + "\"audience\":[{\"institute_user_id\":501,\"role_id\":3,\"name\":\"Asha\"}]}]}]";

  @Before
  public void emptyStore() {
    // Clearing first keeps rows from one test out of the other, since both use the same store.
    new DatabaseUtils().clearAll();
    PrefsHelper.put("institute_id", "12");
    PrefsHelper.put("selected_dept_id", 7);
  }

  @Test
  public void sessionIsStoredQueriedAndReplaced() throws Exception {
    new DatabaseUtils().saveSession(SESSION);

    UserProfile2 current = new DatabaseUtils().getCurrentInstitute();
    assertEquals("Hill School", current.getInstituteName());
    assertEquals("301", current.getInstituteUserId());
    assertEquals(1, current.getClassroomsAccess());
    assertEquals(0, current.getCanteenAccess());
    // getYears returns a Realm list, so it can be queried by id; year 5 is the one the session
    // stores for institute 12.
    assertEquals("2026-27", current.getYears().where().equalTo("id", 5).findFirst().getName());
    // Names and ids come back as two parallel lists, in the order of the session's institutes.
    assertEquals(Arrays.asList(Arrays.asList("Hill School", "Lake College"), Arrays.asList("12", "34")),
        new DatabaseUtils().getInstituteNamesAndIds());

    // a new session replaces the old one: institute 12 is gone, 34 stays
    new DatabaseUtils().saveSession(SESSION.replaceFirst("\\{\"institute_id\":\"12\".*?\\]\\}\\]\\},", ""));
    // The replaceFirst above cuts institute 12's whole object out of the session; the prefs still
    // name 12, so the current institute is now null.
    assertNull(new DatabaseUtils().getCurrentInstitute());
    assertEquals("Lake College", new DatabaseUtils().getInstituteNameById("34"));
    // An unknown id yields an empty string, not null.
    assertEquals("", new DatabaseUtils().getInstituteNameById("12"));
  }

  @Test
  public void offlineDataAnswersTheDepartmentQueries() throws Exception {
    assertFalse(new DatabaseUtils().hasAcademicYears());
    new DatabaseUtils().storeOfflineUsers(new JSONArray(OFFLINE));

    assertTrue(new DatabaseUtils().hasAcademicYears());
    assertEquals(1, new DatabaseUtils().getYearsByInstitute(12).size());
    // An institute without offline data gets an empty list, not null.
    assertEquals(0, new DatabaseUtils().getYearsByInstitute(99).size());
    List<ClassRecord> classes = new DatabaseUtils().getSelectedDepartmentItems();
    assertEquals(2, classes.size());
    // The classes of department 7 keep the order of the stored data, so 1-B is second.
    assertEquals("1-B", classes.get(1).getClassName());
    // The audience is counted by institute, year (passed as a string) and department; year 6 has
    // no entries and gives 0.
    assertEquals(1, new DatabaseUtils().getAudienceCount(12, "5", 7));
    assertEquals(0, new DatabaseUtils().getAudienceCount(12, "6", 7));

    new DatabaseUtils().clearAll();
    assertFalse(new DatabaseUtils().hasAcademicYears());
    // Reading Realm directly shows that clearAll also removes the class records, not only the
    // years that hasAcademicYears checks.
    assertEquals(0, Realm.getDefaultInstance().where(ClassRecord.class).findAll().size());
  }
}
