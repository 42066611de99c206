/*
 * Exercises the dashboard's navigation drawer under Robolectric with freshly reset backend data.
 * Titles are collected by asking the list's adapter for each row view, and items are triggered
 * with performItemClick at their position, the same listener a tap would reach. Logout is judged
 * by the dashboard finishing and the stored user112 value being empty. Share App is judged by the
 * text of the share intent wrapped inside the started intent. The developer-query test calls the
 * drawer's routing by reflection and follows the query through InstituteName until a mail row is
 * stored.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.activityViews.DrawerActivity;
import com.meltavia.activityViews.InstituteName;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer: items by the institute's flags, routed by title; logout ends the session; share sends the app link. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

  @Test
  public void showsTheItemsTheInstituteEnablesAndLogsOut() {
    Backend.reset(null);
    // Signs in as the seeded parent, whose institute flags decide the drawer items listed below.
    SignedIn.as("4", "104", "4");
    DashboardActivity activity = SignedIn.dashboard();
    ListView nav = activity.findViewById(R.id.list_slidermenu);

    // Waits until the adapter holds more than one row before any titles are read.
    assertTrue(Wait.until(() -> nav.getAdapter() != null && nav.getAdapter().getCount() > 1, 20));
    List<String> titles = new ArrayList<>();
    // Rows are built through the adapter and not read from on-screen children, so every item
    // counts even if the list has not laid it out.
    for (int i = 0; i < nav.getAdapter().getCount(); i++) {
      View row = nav.getAdapter().getView(i, null, nav);
      titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
    }
    // a parent: noticeboard, gallery, parent dashboard and share are switched on, watchlist is not
    assertEquals(Arrays.asList("Dashboard", "Noticeboard", "Gallery", "Logout", "Parent Dashboard", "Share App"), titles);

    // The logout row is found by its title, so the test does not depend on where it sits.
    int logout = titles.indexOf("Logout");
    View row = nav.getAdapter().getView(logout, null, nav);
    nav.performItemClick(row, logout, logout);
    // Logout must finish the dashboard, after which the stored user112 value is empty.
    assertTrue(Wait.until(activity::isFinishing, 20));
    assertEquals("", PrefsHelper.get("user112", ""));
  }

  @Test
  public void shareAppSendsTheAppLinkAndTheInstituteCode() {
    Backend.reset(null);
    SignedIn.as("3", "103", "3");
    DashboardActivity activity = SignedIn.dashboard();
    ListView nav = activity.findViewById(R.id.list_slidermenu);
    assertTrue(Wait.until(() -> nav.getAdapter() != null && nav.getAdapter().getCount() > 1, 20));

    // Clicks the row titled Share App wherever it sits in the list.
    for (int i = 0; i < nav.getAdapter().getCount(); i++) {
      View row = nav.getAdapter().getView(i, null, nav);
      if ("Share App".equals(((TextView) row.findViewById(R.id.title)).getText().toString())) nav.performItemClick(row, i, i);
    }
    // The started intent carries the share intent in EXTRA_INTENT, the way a chooser does, so the
    // text is read from that inner intent.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("https://play.example/store/apps/details?id=com.myclasscampus.meltavia"));
    // The message must end with a space and the institute code MPS01.
    assertTrue(text, text.endsWith(" MPS01"));
  }

  @Test
  public void aQueryToTheDeveloperIsMailedAndTheUserIsTold() throws Exception {
    Backend.reset(null);
    DashboardActivity dashboard = Steps.logIn("9000000003", "student123");
    // the drawer's routing of its "Query Developer" title (its list never offers that title)
    java.lang.reflect.Method route = DrawerActivity.class.getDeclaredMethod("displayView", String.class);
    route.setAccessible(true);
    route.invoke(dashboard, dashboard.getString(R.string.query_developer));
    InstituteName query = Robolectric.buildActivity(InstituteName.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    ((EditText) query.findViewById(R.id.etInstituteNameMessage)).setText("The timetable does not scroll");
    Steps.click(query.findViewById(R.id.btnInstituteNameSend));
    assertTrue(ShadowToast.showedToast(query.getString(R.string.query_sent)));
    // The mail is stored in the background, so the test waits for a mails row whose body is the
    // typed message.
    Steps.waitFor("the mail", () -> Steps.row("mails", "body", "The timetable does not scroll") != null);
    // The subject must begin with the query title followed by the institute's name.
    assertTrue(Steps.row("mails", "body", "The timetable does not scroll").getString("subject").startsWith("Query Developer - Meltavia Public School"));
  }
}
