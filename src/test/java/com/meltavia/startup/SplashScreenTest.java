/*
 * Exercises the splash screen's start-up and routing. Each test seeds the test backend with
 * Backend.reset and starts the splash through StartupTestSupport, which grants the permissions and
 * runs its 3 s timer. The test then polls the main looper for a started screen or an AlertDialog.
 * With nothing saved the splash opens language selection, and with a saved language but no session
 * it opens the intro pager. The general_settings JSON drives the update gates: latest and min both
 * 17 give a compulsory dialog that can't be dismissed, while min 16 gives an optional one whose
 * skip choice is saved per version.
 */
package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.meltavia.activity.LanguageSelectionActivity;
import com.meltavia.activityViews.SplashPagerActivity;
import com.meltavia.activityViews.SplashScreenActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.language.LocaleManager;
import com.meltavia.testsupport.Backend;
import com.meltavia.testsupport.Steps;
import com.myclasscampus.meltavia.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash: settings and version check against the backend, update gates, routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

  /**
   * Runs before every test, so each splash starts from the same backend data and animation mode.
   */
  @Before
  public void seed() {
    // Null gives the backend its default data with no general_settings override; the update tests
    // reset it again with their own JSON.
    Backend.reset(null);
    // Device-like animations keep the splash animations from ending during setup; one test turns
    // them back off.
    StartupTestSupport.deviceAnimations(true);
  }

  @After
  public void reseed() {
    // Animation mode is a static Robolectric setting, so it is switched back for the tests that
    // follow.
    StartupTestSupport.deviceAnimations(false);
    // Clears what a test wrote to the backend, such as the sessions the logout test ends.
    Backend.reset(null);
  }

  @Test
  public void firstRun_opensLanguageSelection() {
    // Nothing has been saved yet, so no language is set.
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    Intent next = StartupTestSupport.waitForStartedActivity(splash);
    assertNotNull("the splash opens a screen", next);
    assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
    // The splash finishes itself once it has routed.
    assertTrue(splash.isFinishing());
  }

  @Test
  public void permissionsAllowed_theSplashOpensOnlyTheNextScreen() {
    // the splash animations end before the 3 s start-up, as they play when the program starts
    StartupTestSupport.deviceAnimations(false);
    // Animations are simulated here, so they finish at once during setup, before the timer runs.
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    Intent next = StartupTestSupport.waitForStartedActivity(splash);
    assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
    // After the first app screen, no further intent with a component is queued, so the splash
    // opened exactly one screen.
    assertNull("no other screen", StartupTestSupport.nextScreen(splash));
  }

  @Test
  public void languageSaved_signedOut_opensIntroPager() {
    // A saved language skips selection, and with no one signed in the splash routes to the intro
    // pager.
    new LocaleManager(RuntimeEnvironment.getApplication()).setLanguage("en");
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    Intent next = StartupTestSupport.waitForStartedActivity(splash);
    assertNotNull(next);
    assertEquals(SplashPagerActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void loggedOutFromTheDrawer_nextStartIsASignedOutUsers() throws Exception {
    // Saves a language so that the splash at the end of this test doesn't stop at language
    // selection.
    new LocaleManager(RuntimeEnvironment.getApplication()).setLanguage("en");
    // a parent signs in through the login screen
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    TextInputLayout country = login.findViewById(R.id.edtCountry);
    // The country field fills only once its list has loaded, and the login needs it.
    Steps.waitFor("country list", () -> country.getEditText().length() > 0);
    ((TextInputLayout) login.findViewById(R.id.edtMobileNumber)).getEditText().setText("9000000008");
    ((TextInputLayout) login.findViewById(R.id.edtPassword)).getEditText().setText("parent123");
    Steps.click(login, R.id.btnLogin);
    // The login screen finishes once it has opened the dashboard, and the dashboard is then built
    // from the intent it queued.
    Steps.waitFor("dashboard", login::isFinishing);
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

    // and logs out from the drawer
    ListView nav = dashboard.findViewById(R.id.list_slidermenu);
    // The drawer's adapter fills later, so the test waits until it has more than one row.
    Steps.waitFor("drawer", () -> nav.getAdapter() != null && nav.getAdapter().getCount() > 1);
    // Finds the Logout row by its title. getView builds a fresh row for index i, and the click
    // passes i as both position and id.
    for (int i = 0; i < nav.getAdapter().getCount(); i++) {
      View row = nav.getAdapter().getView(i, null, nav);
      if ("Logout".equals(((TextView) row.findViewById(R.id.title)).getText().toString())) nav.performItemClick(row, i, i);
    }
    Steps.waitFor("logout", dashboard::isFinishing);
    // The backend has no session row left for user 8, so the logout ended the session on the
    // server as well as locally.
    assertNull("the session login made is ended", Steps.row("sessions", "user_id", "8"));

    // the institute then makes an update compulsory for admins and faculty: a signed-out user is told too
    Backend.reset("{\"general_settings\": {\"latest_version_code\": 17, \"min_version_code\": 17, \"update_role\": \"1,2\"}}");
    // The update_role value "1,2" is the only change from the compulsory case; the test checks
    // that a signed-out user still sees the compulsory dialog.
    SplashScreenActivity splash = StartupTestSupport.startSplash();
    android.app.AlertDialog dialog = StartupTestSupport.waitForDialog();
    assertNotNull("the compulsory update dialog shows", dialog);
    assertEquals(splash.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void compulsoryUpdate_blocksTheSplash() {
    // The minimum equals the latest version code, which this test expects to be a compulsory
    // update.
    Backend.reset("{\"general_settings\": {\"latest_version_code\": 17, \"min_version_code\": 17}}");
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    android.app.AlertDialog dialog = StartupTestSupport.waitForDialog();
    assertNotNull("the compulsory update dialog shows", dialog);
    assertEquals(splash.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
    // The dialog can't be cancelled, so the splash stays blocked until the user answers it.
    assertFalse("it can't be dismissed", shadowOf(dialog).isCancelable());
    // While the dialog shows, no app screen has been queued.
    assertNull("no other screen opens", StartupTestSupport.nextScreen(splash));

    // Idling runs the button's click handler, which queues the store intent.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(splash).getNextStartedActivity();
    // The store link is built from the app's own package name.
    assertEquals("market://details?id=" + splash.getPackageName(), store.getData().toString());
    assertTrue("the app closes for the update", splash.isFinishing());
  }

  @Test
  public void optionalUpdate_comingBackFromTheStoreLeadsOn() {
    // The minimum is one below the latest, which this test expects to be an optional update.
    Backend.reset("{\"general_settings\": {\"latest_version_code\": 17, \"min_version_code\": 16}}");
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    android.app.AlertDialog dialog = StartupTestSupport.waitForDialog();
    assertEquals(splash.getString(R.string.new_update_title), shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(splash).getNextStartedActivity();
    assertEquals("market://details?id=" + splash.getPackageName(), store.getData().toString());
    // The store intent is taken first, so the next queued app intent is the screen started behind
    // the store.
    Intent below = StartupTestSupport.nextScreen(splash);
    assertNotNull("the next screen waits below the store", below);
    assertEquals(LanguageSelectionActivity.class.getName(), below.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void optionalUpdate_skippedForThisVersion_isNotOfferedAgain() {
    Backend.reset("{\"general_settings\": {\"latest_version_code\": 17, \"min_version_code\": 16}}");
    SplashScreenActivity splash = StartupTestSupport.startSplash();

    android.app.AlertDialog dialog = StartupTestSupport.waitForDialog();
    assertNotNull("the optional update dialog shows", dialog);
    assertEquals(splash.getString(R.string.new_update_title), shadowOf(dialog).getTitle().toString());
    ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
    // The negative button with skip ticked declines the update and records the skip.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Intent next = StartupTestSupport.waitForStartedActivity(splash);
    assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
    // The skip is stored in pref_update_dialog under the latest version code "17" as "false", so
    // it covers only that version.
    assertEquals("false", splash.getSharedPreferences("pref_update_dialog", 0).getString("17", ""));

    // the next start: straight on, no dialog
    SplashScreenActivity again = StartupTestSupport.startSplash();
    // The backend still reports latest version 17, so the saved skip is what lets the second
    // splash go straight on.
    assertTrue(StartupTestSupport.waitForStart(again, LanguageSelectionActivity.class));
    // The latest AlertDialog is still the first one, so the second start created no dialog.
    assertTrue("no second offer for version 17",
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == dialog);
  }
}
