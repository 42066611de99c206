package com.meltavia.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.meltavia.activityViews.SplashScreenActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Drives the start-up screens the way the device does: permissions, timers, network replies. */
final class StartupTestSupport {
  static final String[] PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};

  private StartupTestSupport() {}

  /**
   * Starts the splash with the permissions already allowed and runs its 3 s timer; the system
   * answers the permission request (code 101) as granted. The splash animations end at 3.5 s,
   * so no more time passes after this.
   */
  static SplashScreenActivity startSplash() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
    assertNotNull("the splash asks for its permissions", asked);
    assertEquals(101, asked.requestCode);
    splash.onRequestPermissionsResult(101, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    return splash;
  }

  /**
   * Runs the main looper (without moving its clock) until the activity starts another screen of
   * the app (the system's permission dialog, which has no component, is passed over).
   */
  static Intent waitForStartedActivity(Activity activity) {
    long deadline = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
        if (next.getComponent() != null) return next;
      }
      sleep();
    }
    return null;
  }

  /**
   * View animations as on a device: they advance only with drawn frames. Robolectric's simulated
   * ones would play the splash animations (3.5 s) at once while the activity is set up, before its
   * 3 s start-up and network check; on a device that check has finished the splash by then.
   */
  static void deviceAnimations(boolean on) {
    org.robolectric.shadows.ShadowView.setUseRealViewAnimations(on);
  }

  /** Runs the main looper (without moving its clock) until an activity of that class is started. */
  static boolean waitForStart(Activity activity, Class<?> screen) {
    long deadline = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return true;
      }
      sleep();
    }
    return false;
  }

  /** The next screen of the app that the activity started, or null (the system's dialogs passed over). */
  static Intent nextScreen(Activity activity) {
    for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null) return next;
    }
    return null;
  }

  /** Runs the main looper (without moving its clock) until a dialog shows. */
  static android.app.AlertDialog waitForDialog() {
    long deadline = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      if (dialog != null && dialog.isShowing()) return dialog;
      sleep();
    }
    return null;
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
