package com.meltavia.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start without a device: run by {@link Launcher} (not by surefire). Starts the launcher
 * activity, then each activity that the app starts in turn, and prints every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivity {

  @Test
  public void launch() throws Exception {
    String name = System.getProperty("launch.activity");
    Assume.assumeTrue("run by Launcher only", name != null && !name.isEmpty());
    com.meltavia.testsupport.Backend.ensureRunning();
    // a JVM's first TLS connection is slow in the sandbox: make it before the screens' clocks run
    ((java.net.HttpURLConnection) new java.net.URL("https://portal.example/__backend/health").openConnection())
        .getResponseCode();
    long seconds = Long.parseLong(System.getProperty("launch.seconds", "3"));
    // the device's user has allowed the app's runtime permissions (and allows any it asks for)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
    for (int screens = 0; activity != null && screens < 10; screens++) {
      idle(activity, seconds);
      System.out.println("=== Screen " + (screens + 1) + ": " + activity.getClass().getName()
          + " titled '" + activity.getTitle() + "'");
      dump(activity.getWindow().getDecorView(), "");
      android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("--- dialog on top:");
        dump(dialog.getWindow().getDecorView(), "  ");
      }
      // the activity on top is the one started last (getNextStartedActivity gives the latest first)
      Intent next = null;
      for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
        if (i.getComponent() == null) System.out.println("--- started " + i.getAction() + " " + i.getData());
        else if (next == null) next = i;
        else System.out.println("--- also started (below it) " + i.getComponent().getClassName());
      }
      if (next == null) break;
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
  }

  private static final String[] PERMISSIONS = {
      android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
      android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE};

  private static void idle(Activity activity, long seconds) throws InterruptedException {
    long deadline = System.currentTimeMillis() + seconds * 1000;
    Object answered = null;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      // answer a permission request the way the system does for permissions already allowed
      org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
      if (asked != null && asked != answered) {
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
      }
      Thread.sleep(20);
    } while (System.currentTimeMillis() < deadline);
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() == View.NO_ID ? "" : " id=" + idName(v);
    String text = v instanceof TextView ? " text='" + ((TextView) v).getText() + "'" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String idName(View v) {
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "0x" + Integer.toHexString(v.getId());
    }
  }
}
