/*
 * Exercises the user summary screens, mostly as the admin (user 101, role 1) and once as a faculty
 * member without staff access. UserSummeryFilterActivity lists a department's classes and switches
 * to staff by role. UserSummeryDetailsActivity is opened directly with the extras the filter would
 * pass (id, listType, departmentName) and lists a class's students and teachers or a role's staff.
 * The search, sort and call tests share openClassOne, which waits for the three seeded students.
 * Small helpers drive the toolbar search, the sort popup and the call dialog. Calls are checked
 * through the started intent or the permission request that Robolectric records.
 */
package com.meltavia.leave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavia.userSummery.activity.UserSummeryDetailsActivity;
import com.meltavia.userSummery.activity.UserSummeryFilterActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSummeryTest extends LeaveTestBase {

  @Test
  public void theAdminListsTheDepartmentsClassesThenTheStaffByRole() throws Exception {
    signIn("1", "101", "1");
    UserSummeryFilterActivity a = Robolectric.buildActivity(UserSummeryFilterActivity.class).setup().get();
    RecyclerView classes = a.findViewById(R.id.recyclerViewClassList);
    // The same RecyclerView shows the department's three classes first and, after a role is
    // tapped, that role's staff list of two rows.
    waitFor("classes of the department", () -> count(classes) == 3);
    RecyclerView roles = a.findViewById(R.id.rvSelectRoles);
    layout(roles);
    // The role list is laid out first so that its second row exists as a view to tap.
    roles.getChildAt(1).findViewById(R.id.txtElementName).performClick();
    waitFor("staff by role", () -> count(classes) == 2);
    // one admin and two faculty members in institute 1
    assertEquals(a.getString(R.string.totalMember) + " : 3", ((TextView) a.findViewById(R.id.txtTotalCountsofMembers)).getText().toString());
  }

  @Test
  public void withoutStaffAccessTheStaffListIsRefused() throws Exception {
    signIn("2", "102", "2");
    UserSummeryFilterActivity a = Robolectric.buildActivity(UserSummeryFilterActivity.class).setup().get();
    RecyclerView classes = a.findViewById(R.id.recyclerViewClassList);
    waitFor("classes of the department", () -> count(classes) == 3);
    RecyclerView roles = a.findViewById(R.id.rvSelectRoles);
    layout(roles);
    // signIn saves staff_access 1 only for user 101, so for 102 the tap shows a refusal toast and
    // the list keeps its three classes.
    roles.getChildAt(1).findViewById(R.id.txtElementName).performClick();
    assertEquals(a.getString(R.string.otherMemberMessageFailure), ShadowToast.getTextOfLatestToast());
    assertEquals(3, count(classes));
  }

  @Test
  public void aRolesDetailsListItsStaffMembers() throws Exception {
    signIn("1", "101", "1");
    // what the filter's staff list passes for the "Faculty" row (role 2)
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummeryDetailsActivity.class)
        .putExtra("id", "2").putExtra("listType", "2").putExtra("departmentName", "Primary");
    // Here listType 2 and id 2 select the staff of role 2; openClassOne passes listType 1 with a
    // class id instead.
    UserSummeryDetailsActivity a = Robolectric.buildActivity(UserSummeryDetailsActivity.class, intent).setup().get();
    RecyclerView staff = a.findViewById(R.id.recycleViewStaffListing);
    waitFor("faculty members", () -> count(staff) == 2);
  }

  @Test
  public void searchingTheStudentsTabKeepsTheMatchingNames() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
    searchJoshi(a, students);
    assertEquals("Sara Joshi", name(students, 0, R.id.txtSearchItem));
  }

  @Test
  public void studentsComeByNameAndCanBeSortedByRollNumber() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
    // Nikhil More has roll number 3, Sam Patil 1, Sara Joshi 2
    assertEquals("Nikhil More", name(students, 0, R.id.txtSearchItem));
    a.findViewById(R.id.txtSortBy).performClick();
    chooseRollNumberSort();
    // Sorting is awaited by polling the first row; with roll numbers Sam Patil 1, Sara Joshi 2 and
    // Nikhil More 3, Nikhil moves from first to third.
    waitFor("the roll number order", () -> "Sam Patil".equals(name(students, 0, R.id.txtSearchItem)));
    assertEquals("Nikhil More", name(students, 2, R.id.txtSearchItem));
    // After sorting, the label reads the sort prefix, the roll number string and a downward
    // triangle character.
    assertEquals(a.getString(R.string.Sort_By_) + " " + a.getString(R.string.roll_no) + " \u25bc",
        ((TextView) a.findViewById(R.id.txtSortBy)).getText().toString());
  }

  @Test
  public void sortingKeepsTheSearchedStudents() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
    searchJoshi(a, students);
    a.findViewById(R.id.txtSortBy).performClick();
    chooseRollNumberSort();
    // The progress view returning to GONE marks the end of the sort; the list should then still
    // hold only the searched student and not all three.
    waitFor("the sort to end", () -> a.findViewById(R.id.linearProgressDialog).getVisibility() == View.GONE);
    assertEquals(1, count(students));
    assertEquals("Sara Joshi", name(students, 0, R.id.txtSearchItem));
  }

  @Test
  public void theClassTeacherIsCalledFromTheTeachersTab() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    // the app's start goes on only once the call permission is granted
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
    // The class teacher and the subject teachers are separate lists on the pager's second page.
    RecyclerView teachers = a.findViewById(R.id.recycleViewClassTeacher);
    waitFor("the class teacher", () -> count(teachers) == 1);
    layout(teachers);
    assertEquals("Farid Shaikh", name(teachers, 0, R.id.txtSearchItem));
    // The call icon opens a confirmation dialog; since the permission was granted, its positive
    // button starts ACTION_CALL with the teacher's tel: number.
    teachers.getChildAt(0).findViewById(R.id.imgCall).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent call = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:9000000002", call.getDataString());
  }

  @Test
  public void callingAStudentWithoutTheCallPermissionAsksForIt() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
    layout(students);
    // No permission is granted in this test, so confirming makes the activity request CALL_PHONE.
    confirmCall(students);
    // the call waits: what starts is the permission request
    assertNotEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
    assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
  }

  @Test
  public void callingASubjectTeacherWithoutTheCallPermissionAsksForIt() throws Exception {
    UserSummeryDetailsActivity a = openClassOne();
    ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
    RecyclerView teachers = a.findViewById(R.id.recycleViewSubjectTeacher);
    // Class 1 has two subject teachers in the seed, and the first row is the one called.
    waitFor("the subject teachers", () -> count(teachers) == 2);
    layout(teachers);
    confirmCall(teachers);
    // the call waits: what starts is the permission request
    assertNotEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
    assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
  }

  /** The call icon of the list's first row is tapped and the call dialog confirmed. */
  private static void confirmCall(RecyclerView list) {
    list.getChildAt(0).findViewById(R.id.imgCall).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** "joshi" is typed in the toolbar's search, which leaves one student. */
  private static void searchJoshi(UserSummeryDetailsActivity a, RecyclerView students) throws InterruptedException {
    // The SearchView is the action view of the toolbar menu's search item. setQuery with submit
    // false fires only the text-change listener, which must do the filtering.
    SearchView search = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
    search.setQuery("joshi", false);
    waitFor("the search result", () -> count(students) == 1);
  }

  /** The roll number option of the open sort menu is chosen. */
  private static void chooseRollNumberSort() {
    // The popup's content has the options ListView as its first child; item 1 is clicked with a
    // null view, which still fires the item listener.
    PopupWindow sortMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((ListView) ((ViewGroup) sortMenu.getContentView()).getChildAt(0)).performItemClick(null, 1, 1);
  }

  /** Class 1 (Std 4 A) as the filter's class list opens it, once its students are shown. */
  private static UserSummeryDetailsActivity openClassOne() throws Exception {
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummeryDetailsActivity.class)
        .putExtra("id", "1").putExtra("listType", "1").putExtra("departmentName", "Primary");
    UserSummeryDetailsActivity a = Robolectric.buildActivity(UserSummeryDetailsActivity.class, intent).setup().get();
    // The student list view is looked up again on each check, and a null view counts as not ready.
    waitFor("students of the class", () -> {
      RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
      return students != null && count(students) == 3;
    });
    return a;
  }

  private static String name(RecyclerView list, int row, int id) {
    // The list is laid out before each read so that getChildAt returns rows bound to the adapter's
    // current data, as after a sort.
    layout(list);
    return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
  }
}
