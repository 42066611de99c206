package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer: items by the institute's flags, routed by title; logout ends the session; share sends the app link. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

  @Test
  public void showsTheItemsTheInstituteEnablesAndLogsOut() {
    Backend.reset(null);
    SignedIn.as("4", "104", "4");
    DashboardActivity activity = SignedIn.dashboard();
    ListView nav = activity.findViewById(R.id.list_slidermenu);

    assertTrue(Wait.until(() -> nav.getAdapter() != null && nav.getAdapter().getCount() > 1, 20));
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < nav.getAdapter().getCount(); i++) {
      View row = nav.getAdapter().getView(i, null, nav);
      titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
    }
    // a parent: noticeboard, gallery, parent dashboard and share are switched on, watchlist is not
    assertEquals(Arrays.asList("Dashboard", "Noticeboard", "Gallery", "Logout", "Parent Dashboard", "Share App"), titles);

    int logout = titles.indexOf("Logout");
    View row = nav.getAdapter().getView(logout, null, nav);
    nav.performItemClick(row, logout, logout);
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

    for (int i = 0; i < nav.getAdapter().getCount(); i++) {
      View row = nav.getAdapter().getView(i, null, nav);
      if ("Share App".equals(((TextView) row.findViewById(R.id.title)).getText().toString())) nav.performItemClick(row, i, i);
    }
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("https://play.example/store/apps/details?id=com.myclasscampus.meltavia"));
    assertTrue(text, text.endsWith(" MPS01"));
  }
}
