/*
 * A Robolectric test that takes an admin from the dashboard to a student's attendance analysis.
 * The dashboard's download dialog fetches a department and stores its years, departments and
 * members. StudentSelectActivity reads that stored data to list students, and a search narrows the
 * list. A tap on a card starts AttendanceAnalysisActivity with the student's id and the Admin
 * flag.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.calenderModule.StudentSelectActivity;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pick a student of the downloaded department (offline data), by name, for his attendance analysis. */
@RunWith(RobolectricTestRunner.class)
public class StudentSelectTest extends CalendarTestBase {

  @Test
  public void adminPicksAStudentOfTheDownloadedDepartment() throws Exception {
    signIn("1", "101", "1");
    // A token and isFirstTime false are committed to prefs before the dashboard is built.
    PrefsHelper.put("token", "session-1");
    PrefsHelper.put("isFirstTime", false);
    PrefsHelper.commit();
    // the dashboard's department download stores the department with its members
    final DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, new Intent().putExtra("IsOfflineDataCalled", 0)).setup().get();
    // The dashboard is ready once the current institute is stored and the slider menu exists.
    waitFor("dashboard", () -> new DatabaseUtils().getCurrentInstitute() != null && d.findViewById(R.id.list_slidermenu) != null);
    // The refresh container opens the department download dialog.
    click(d, R.id.linearRefreshContainer);
    waitFor("download dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvDepartmentDownload) != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    final RecyclerView departments = dialog.findViewById(R.id.rvDepartmentDownload);
    // Both departments must be laid out as children before the first one can be clicked.
    waitFor("departments", () -> departments.getChildCount() == 2);
    // This downloads only the first department.
    departments.getChildAt(0).findViewById(R.id.imgRefreshData).performClick();
    // Waits until institute 1's first year has a first department with stored members.
    waitFor("members", () -> new DatabaseUtils().getYearsByInstitute(1).size() > 0
        && new DatabaseUtils().getYearsByInstitute(1).get(0).getDepartments().get(0).getMembers().size() > 0);

    // Attendance analysis is chosen by its drawable id, as a dashboard click would pass it.
    d.onDashboardItemClick(R.drawable.ic_attendance_analysis);
    Intent open = shadowOf(d).getNextStartedActivity();
    assertEquals(StudentSelectActivity.class.getName(), open.getComponent().getClassName());
    final StudentSelectActivity a = Robolectric.buildActivity(StudentSelectActivity.class, open).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvSelectStudent);
    assertEquals(View.VISIBLE, list.getVisibility());
    // The list shows every stored student, one row each.
    assertEquals(students("1", "2", "3"), list.getAdapter().getItemCount());

    ((EditText) a.findViewById(R.id.etSelectStudentSearch)).setText("SAM");
    // The search is case-insensitive: "SAM" leaves only Sam Patil.
    assertEquals(1, list.getAdapter().getItemCount());
    // Measuring and laying out the list creates its view holders; without this
    // findViewHolderForAdapterPosition returns null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Sam Patil", ((TextView) row.findViewById(R.id.tvStudentName)).getText().toString());
    click(row.findViewById(R.id.studentCard));
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(AttendanceAnalysisActivity.class.getName(), next.getComponent().getClassName());
    // The analysis gets Sam's member id 103 and Admin true.
    assertEquals(103, next.getIntExtra("studentId", 0));
    assertTrue(next.getBooleanExtra("Admin", false));
  }
}
