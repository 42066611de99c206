/*
 * Runs NotificationActivity against the Backend replacement, after signing in through PushTesting,
 * and checks the rows it lists, what a tap on a row starts, and the institute switch. Because the
 * list loads asynchronously, each test polls with until for up to 20 seconds until the adapter
 * holds the four seeded rows. The offline test relies on order: it first builds an online screen
 * so that a page is cached, then cuts the network and builds a second screen that must show the
 * same four rows. The last test writes a session with two institutes and opens the screen with
 * another institute's id to drive the switch dialog through to the dashboard.
 */
package com.meltavia.push;

import static com.meltavia.push.PushTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The notification centre lists the user's notifications newest first and a tap opens the item's screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

  @Test
  public void aStudentSeesTheListAndALikeOpensTheDiscussion() {
    // Resetting the backend before signing in gives every test the same seed rows, which is what
    // the fixed count of 4 depends on.
    Backend.reset(null);
    PushTesting.signIn("3", "103", "3");
    NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
    ListView list = screen.findViewById(R.id.lvNotifications);
    // until returns false once the 20 seconds pass, so a list that never reaches four rows fails
    // here instead of at the row checks.
    assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, 20));

    // A null convertView makes the adapter inflate a fresh row, and the FrameLayout only supplies
    // a parent for the layout parameters.
    View first = list.getAdapter().getView(0, null, new FrameLayout(screen));
    assertEquals("A new topic in Std 4 A Maths", ((TextView) first.findViewById(R.id.tvNotificationText)).getText().toString());
    assertEquals("A", ((TextView) first.findViewById(R.id.tvNotification)).getText().toString());
    // Loading the list leaves this key in the prefs; the assertion checks only that it exists, not
    // what it holds.
    assertTrue(PrefsHelper.contains("notification13"));

    // the "ld" row (a like in class 1 on discussion 1) opens that discussion
    list.performItemClick(null, 2, 2);
    Intent open = shadowOf(screen).getNextStartedActivity();
    assertEquals(DiscussionDetails.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("discussionId"));
    assertEquals("1", open.getStringExtra("class_id"));
  }

  @Test
  public void offlineTheCachedPageIsShownAndOnlyReadItemsOpen() {
    Backend.reset(null);
    PushTesting.signIn("3", "103", "3");
    NotificationActivity online = Robolectric.buildActivity(NotificationActivity.class).setup().get();
    ListView first = online.findViewById(R.id.lvNotifications);
    assertTrue(until(() -> first.getAdapter() != null && first.getAdapter().getCount() == 4, 20));

    // Any view's context can reach the ConnectivityManager; setting the active network to null
    // below makes the shadow report no connection to screens built afterwards.
    ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    NotificationActivity offline = Robolectric.buildActivity(NotificationActivity.class).setup().get();
    ListView list = offline.findViewById(R.id.lvNotifications);
    // No polling is needed here: the offline screen has its four rows as soon as setup returns,
    // taken from the page the online screen cached.
    assertEquals(4, list.getAdapter().getCount());

    list.performItemClick(null, 3, 3);
    // While offline, tapping an unread item starts nothing.
    assertNull(shadowOf(offline).getNextStartedActivity());
    // The tapped row at position 3 is the item this read marker names; it must be committed before
    // the tap for the screen to see it.
    PrefsHelper.put("notificationread21", "1");
    PrefsHelper.commit();
    list.performItemClick(null, 3, 3);
    // The class name is compared as a string, so this check does not depend on the announcement
    // activity's class.
    assertEquals("com.meltavia.announcement.AnnouncementListActivity",
        shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void anItemOfAnotherInstituteOffersTheSwitchToThatInstitutesDashboard() {
    Backend.reset(null);
    // The sign-in's single-institute session is replaced below with one that lists the admin in
    // institutes 1 and 2.
    PushTesting.signIn("1", "101", "1");
    // the admin is a member of both institutes (seed: 101 in institute 1, 106 in institute 2)
    new DatabaseUtils().saveSession("{\"status\":0,\"institutes\":["
        + "{\"institute_id\":\"1\",\"institute_name\":\"Meltavia Public School\",\"institute_user_id\":\"101\",\"role\":\"1\",\"ad_enabled\":\"1\","
        + "\"years\":[{\"id\":1,\"name\":\"2026-2027\",\"departments\":[{\"id\":1,\"name\":\"Primary\"}]}]},"
        + "{\"institute_id\":\"2\",\"institute_name\":\"Old Town Academy\",\"institute_user_id\":\"106\",\"role\":\"1\",\"ad_enabled\":\"1\","
        + "\"remaining_balance\":\"0\",\"years\":[{\"id\":3,\"name\":\"2023-2024\",\"departments\":[{\"id\":3,\"name\":\"Main\"}]}]}]}");
    // I_id names institute 2 while the prefs still point at institute 1; that mismatch is what
    // leads the screen to ask about switching.
    Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("I_id", "2");
    NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, fromPush).setup().get();

    Dialog ask = ShadowDialog.getLatestDialog();
    // The question names both the current institute and the item's institute; the message argument
    // prints the actual text if the check fails.
    String question = ((TextView) ask.findViewById(R.id.txtMsg)).getText().toString();
    assertTrue(question, question.contains("Meltavia Public School") && question.contains("Old Town Academy"));
    ask.findViewById(R.id.btnInstituteChange).performClick();
    // A second confirmation dialog follows the change button, and its positive button performs the
    // switch.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The return value is ignored here, because the same condition is asserted at the end of the
    // test.
    until(() -> screen.isFinishing(), 5);

    // The prefs now hold institute 2's entry from the session: its id 2, its user 106 and its only
    // year, 3.
    assertEquals("2", PrefsHelper.get("institute_id", ""));
    assertEquals("106", PrefsHelper.get("institute_user_id", ""));
    assertEquals(3, (int) PrefsHelper.get("selected_year_id", 0));
    assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    assertTrue(screen.isFinishing());
  }
}
