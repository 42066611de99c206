/*
 * Drives the dashboard screen under Robolectric against a freshly reset Backend and checks what a
 * signed-in user sees. The student case waits for the tile grid to fill and compares the visible
 * labels with the modules that must and must not appear. It then checks the announcement counter
 * and the three-page gallery slider, taps the planner tile and reads the intent recorded next. The
 * parent case opens the child picker from the class name in the header and picks the second child.
 * It then checks that the header, the stored student_i_id and the offline class records all switch
 * to her.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.model.ClassRecord;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The standard dashboard: tiles follow the member's access flags and role, a tile opens its module; the announcement card and gallery slider; a parent's child picker. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTilesTest {

  @Test
  public void aStudentSeesTheTilesTheInstituteAllowsAndOpensOne() {
    Backend.reset(null);
    // Signs in as the seeded student whose allowed tiles are asserted below.
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    View root = activity.getWindow().getDecorView();

    // Academic Planner is the sign that the tiles have been drawn, and the labels are read only
    // after it appears, since an earlier snapshot could miss tiles that are still loading.
    assertTrue(Wait.until(() -> Wait.textView(root, "Academic Planner") != null, 20));
    List<String> shown = Wait.texts(root);
    assertTrue(shown.toString(), shown.contains("Classrooms"));
    assertTrue(shown.toString(), shown.contains("My Leave"));
    // Expense and Take Attendance stand for modules this user must not get; the snapshot is the
    // failure message, so a failure shows what did appear.
    assertFalse(shown.toString(), shown.contains("Expense"));
    assertFalse(shown.toString(), shown.contains("Take Attendance"));
    // the latest announcement the student may see, not opened yet
    assertTrue(Wait.until(() -> Wait.textView(root, "School reopens on Monday after the mid-term break.") != null, 10));
    // One unopened announcement gives the counter text "1 New".
    assertEquals("1 New", ((TextView) activity.findViewById(R.id.txtAnnoucementCount)).getText().toString());
    // the institute's gallery album in the slider
    ViewPager slider = activity.findViewById(R.id.viewPagerStartScreen);
    assertTrue(Wait.until(() -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3, 10));

    TextView planner = Wait.textView(root, "Academic Planner");
    ((View) planner.getParent()).performClick();
    // The planner tile must open HolidayCalenderActivity, read from the next intent recorded on
    // the activity's shadow.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(HolidayCalenderActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void aParentWithTwoChildrenPicksTheOtherChildFromTheHeader() {
    Backend.reset(null);
    // Signs in as the seeded parent whose two children appear in the picker.
    SignedIn.as("8", "109", "4");
    DashboardActivity activity = SignedIn.dashboard();
    TextView name = activity.findViewById(R.id.txtDashboardUserName);
    TextView className = activity.findViewById(R.id.txtDashboardUserClassName);
    // the first child is shown until another is picked
    assertTrue(Wait.until(() -> "Sam Patil".equals(name.getText().toString()), 20));
    assertEquals("Std 4 A", className.getText().toString());

    className.performClick();
    // The picker is a dialog, so the test waits until its child list exists before reading it.
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.lvChildList) != null, 10));
    ListView children = Wait.dialog().findViewById(R.id.lvChildList);
    assertEquals(2, children.getAdapter().getCount());
    View sara = children.getAdapter().getView(1, null, children);
    assertEquals("Sara Joshi", ((TextView) sara.findViewById(R.id.tvChildName)).getText().toString());
    // Position 1 is the second child, and the same row view is passed so the list's item listener
    // receives it.
    children.performItemClick(sara, 1, 1);

    assertEquals("Sara Joshi", name.getText().toString());
    // Picking Sara rewrites the stored student_i_id to 105, her id, in place of the first child's.
    assertEquals("105", PrefsHelper.get("student_i_id", ""));
    // her department's offline data: only her class, with a student's rights
    assertTrue(Wait.until(() -> new DatabaseUtils().getYearsByInstitute(1).size() > 0, 20));
    List<ClassRecord> rooms = new DatabaseUtils().getYearsByInstitute(1).get(0).getDepartments().get(0).getClasses();
    assertEquals(1, rooms.size());
    assertEquals("Std 4 A", rooms.get(0).getClassName());
    assertEquals("3", rooms.get(0).getRights());
  }
}
