/*
 * Checks the drawer's institute and year pickers and the dashboard search on a reset backend. Each
 * picker test signs in, waits for a spinner's adapter to fill, selects the other entry and
 * confirms the dialog that the selection raises. It then checks prefs, the title, the department
 * spinner or the tiles shown. The wanted entry's index is found by its text or by flipping the
 * current position, so spinner order is never assumed. The search tests open the search toolbar
 * through the options menu and drive its SearchView directly.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Switching institute (InstituteChangeHelper) and academic year (AcademicSpinnerHelper) from the drawer; the dashboard search. */
@RunWith(RobolectricTestRunner.class)
public class InstituteSwitchTest {

  @Test
  public void aConfirmedSwitchMakesTheOtherInstituteCurrent() {
    // the second institute's subscription runs (in the seed it has ended)
    Backend.reset("{\"institutes\": ["
        + "{\"id\": \"1\", \"name\": \"Meltavia Public School\", \"code\": \"MPS01\", \"expiry_date\": \"2099-12-31\"},"
        + "{\"id\": \"2\", \"name\": \"Old Town Academy\", \"code\": \"OTA02\", \"expiry_date\": \"2099-12-31\"}]}");
    SignedIn.as("1", "101", "1");
    DashboardActivity activity = SignedIn.dashboard();
    Spinner institutes = activity.findViewById(R.id.spinner_layout_drawer);

    // the admin belongs to two institutes, so the picker is offered
    assertTrue(Wait.until(() -> activity.findViewById(R.id.llSpinnerDrawer).getVisibility() == View.VISIBLE
        && institutes.getAdapter() != null && institutes.getAdapter().getCount() == 2, 20));
    // Index 0 is used if it holds the other institute, otherwise 1, so with two entries the test
    // works in either adapter order.
    int other = "Old Town Academy".equals(institutes.getAdapter().getItem(0)) ? 0 : 1;
    institutes.setSelection(other);
    // The selection by itself only raises a framework AlertDialog, and prefs change only after its
    // positive button.
    assertTrue(Wait.until(() -> Wait.dialog() instanceof AlertDialog, 10));
    ((AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // institute_id becomes 2 and institute_user_id 106, the admin's member row in the second
    // institute, and the action bar title follows.
    assertTrue(Wait.until(() -> "2".equals(PrefsHelper.get("institute_id", "")), 10));
    assertEquals("106", PrefsHelper.get("institute_user_id", ""));
    assertEquals("Old Town Academy", ((TextView) activity.findViewById(R.id.tvActionBarTitle)).getText().toString());
  }

  @Test
  public void aConfirmedYearBecomesTheSelectedYearAndItsDepartmentsAreOffered() {
    Backend.reset(null);
    SignedIn.as("1", "101", "1");
    DashboardActivity activity = SignedIn.dashboard();
    Spinner years = activity.findViewById(R.id.spinnerYear);
    assertTrue(Wait.until(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2, 20));
    // The condition never holds, so this only waits out its whole limit, giving pending loading
    // time before a year is selected.
    Wait.until(() -> false, 1);

    // The index of the entry with the other year's name is taken, whichever order the years arrive
    // in.
    int previous = "2025-2026".equals(years.getAdapter().getItem(0)) ? 0 : 1;
    years.setSelection(previous);
    // This prompt is a support-library AlertDialog, unlike the institute switch's framework one,
    // and a cast to the other kind would throw.
    assertTrue(Wait.until(() -> activity.getString(R.string.changeYearMessage).equals(Wait.dialogMessage()), 10));
    ((android.support.v7.app.AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // selected_year_id is read as an int and must become 2, with the year's name stored beside it.
    assertTrue(Wait.until(() -> PrefsHelper.get("selected_year_id", 0) == 2, 10));
    assertEquals("2025-2026", PrefsHelper.get("selected_year_name", ""));
    // the department download dialog opens again for the new year
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.btnGo) != null, 10));
  }

  @Test
  public void aConfirmedYearFillsTheDepartmentPickerWithItsDepartments() throws InterruptedException {
    Backend.reset(null);
    DashboardActivity activity = Steps.logIn("9000000002", "faculty123");
    Spinner years = activity.findViewById(R.id.spinnerYear);
    Spinner departments = activity.findViewById(R.id.spinnerDepartment);
    assertTrue(Wait.until(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2, 20));
    Wait.until(() -> false, 1);
    // the sign-in downloaded the faculty's own department
    assertEquals(1, departments.getAdapter().getCount());

    // 1 minus the current position picks the other of the two entries: 0 becomes 1 and 1 becomes
    // 0.
    years.setSelection(1 - years.getSelectedItemPosition());
    assertTrue(Wait.until(() -> activity.getString(R.string.changeYearMessage).equals(Wait.dialogMessage()), 10));
    ((android.support.v7.app.AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Wait.until(() -> false, 1);
    // both departments of the chosen year are offered
    assertEquals(2, departments.getAdapter().getCount());
    assertEquals("Primary", departments.getAdapter().getItem(0));
    assertEquals("Secondary", departments.getAdapter().getItem(1));
  }

  @Test
  public void typingATilesWordShowsThatTileAndClearingShowsAll() throws InterruptedException {
    Backend.reset(null);
    DashboardActivity activity = Steps.logIn("9000000002", "faculty123");
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Classrooms") != null, 20));

    // The options item is passed straight to the activity, as a tap on the search action would be,
    // to show the search toolbar.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_1));
    SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.searchtoolbar)).getMenu()
        .findItem(R.id.action_filter_search).getActionView();
    // Submitting "leave" must hide the Classrooms tile while the leave tiles and the search
    // toolbar stay visible.
    search.setQuery("leave", true);
    assertTrue(Wait.until(() -> Wait.textView(root, "Classrooms") == null, 5));
    List<String> shown = Wait.texts(root);
    assertTrue(shown.toString(), shown.contains("My Leave") && shown.contains("Student Leave"));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.searchtoolbar).getVisibility());

    // Clearing without a submit must bring every tile back, so the filter follows text changes and
    // not only submits.
    search.setQuery("", false);
    assertTrue(Wait.until(() -> Wait.textView(root, "Classrooms") != null, 5));
  }

  /** The dashboard a year switch rebuilds shows only the tiles the query left in the search field matches. */
  @Test
  public void afterAYearSwitchTheTilesMatchTheSearchField() throws InterruptedException {
    Backend.reset(null);
    DashboardActivity activity = Steps.logIn("9000000002", "faculty123");
    View root = activity.getWindow().getDecorView();
    assertTrue(Wait.until(() -> Wait.textView(root, "Classrooms") != null, 20));
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_1));
    ((SearchView) ((Toolbar) activity.findViewById(R.id.searchtoolbar)).getMenu().findItem(R.id.action_filter_search)
        .getActionView()).setQuery("leave", true);
    Spinner years = activity.findViewById(R.id.spinnerYear);
    assertTrue(Wait.until(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2, 20));
    Wait.until(() -> false, 1);
    // The current fragment is kept so that the wait below can spot the rebuilt dashboard by
    // reference.
    Object before = activity.getSupportFragmentManager().findFragmentById(R.id.content_fl);
    years.setSelection(1 - years.getSelectedItemPosition());
    assertTrue(Wait.until(() -> activity.getString(R.string.changeYearMessage).equals(Wait.dialogMessage()), 10));
    ((android.support.v7.app.AlertDialog) Wait.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // After the year switch the department dialog appears, and btnGo must be pressed before the
    // dashboard is rebuilt.
    assertTrue(Wait.until(() -> Wait.dialog() != null && Wait.dialog().findViewById(R.id.btnGo) != null, 10));
    Wait.dialog().findViewById(R.id.btnGo).performClick();

    assertTrue(Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_fl) != before
        && Wait.textView(root, "Student Leave") != null, 10));
    List<String> shown = Wait.texts(root);
    // The rebuilt tiles keep the leave entries and still lack Classrooms, so the query left in the
    // field applies to the new dashboard.
    assertTrue(shown.toString(), !shown.contains("Classrooms"));
  }
}
