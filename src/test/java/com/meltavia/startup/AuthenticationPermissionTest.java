/*
 * Runs a first start with no permissions held: the splash screen hands over to
 * AuthenticationPermissionActivity, the test grants whatever that screen requests and answers its
 * callback, and start-up continues to language selection. The class does not extend
 * RemarksTestBase, so it resets the backend itself and toggles device animations around each test
 * through StartupTestSupport. The second test seeds version codes that bring up an update dialog
 * after the permissions, confirms it, and checks that the store intent is started with the
 * language screen started after it.
 */
package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.meltavia.activity.LanguageSelectionActivity;
import com.meltavia.activityViews.SplashScreenActivity;
import com.meltavia.authenticationModule.AuthenticationPermissionActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** First start without permissions: the permission screen asks for them, then start-up goes on. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationPermissionTest {

  @Before
  public void seed() {
    // Resets the backend replacement with no seed, as RemarksTestBase does for its subclasses.
    Backend.reset(null);
    StartupTestSupport.deviceAnimations(true);
  }

  @After
  public void animations() {
    // Animations are turned back off after each test so the setting does not carry over into other
    // tests.
    StartupTestSupport.deviceAnimations(false);
  }

  @Test
  public void missingPermissions_permissionScreenAsks_thenLanguageSelection() {
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    // Advances the main looper three seconds so the splash delay passes before its next screen is
    // read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    Intent next = StartupTestSupport.nextScreen(splash);
    assertEquals(AuthenticationPermissionActivity.class.getName(), next.getComponent().getClassName());

    AuthenticationPermissionActivity screen =
        Robolectric.buildActivity(AuthenticationPermissionActivity.class, next).setup().get();
    RecyclerView reasons = screen.findViewById(R.id.rvPremission);
    // Five permission reasons are listed before any request is made.
    assertEquals(5, reasons.getAdapter().getItemCount());
    screen.findViewById(R.id.btnContinue).performClick();
    ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
    assertNotNull(asked);
    // Granting in the shadow application makes later permission checks agree with the result
    // delivered next.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
    // A new int array is all zeros and PERMISSION_GRANTED is 0, so every requested permission is
    // reported as granted.
    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[asked.requestedPermissions.length]);

    Intent after = StartupTestSupport.waitForStartedActivity(screen);
    assertNotNull(after);
    assertEquals(LanguageSelectionActivity.class.getName(), after.getComponent().getClassName());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void optionalUpdate_comingBackFromTheStoreLeadsOn() {
    // Seeds a latest version code above the minimum, the case this test treats as an optional
    // update.
    Backend.reset("{\"general_settings\": {\"latest_version_code\": 17, \"min_version_code\": 16}}");
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    AuthenticationPermissionActivity screen =
        Robolectric.buildActivity(AuthenticationPermissionActivity.class, StartupTestSupport.nextScreen(splash)).setup().get();
    screen.findViewById(R.id.btnContinue).performClick();
    ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[asked.requestedPermissions.length]);

    // The update dialog's positive button sends the user to the store.
    StartupTestSupport.waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getData().toString());
    // The language screen must also have been started, so returning from the store leads on.
    Intent below = StartupTestSupport.nextScreen(screen);
    assertNotNull("the next screen waits below the store", below);
    assertEquals(LanguageSelectionActivity.class.getName(), below.getComponent().getClassName());
  }
}
