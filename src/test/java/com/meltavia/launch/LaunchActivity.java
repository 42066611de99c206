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
    long seconds = Long.parseLong(System.getProperty("launch.seconds", "3"));
    Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
    for (int screens = 0; activity != null && screens < 10; screens++) {
      idle(seconds);
      System.out.println("=== Screen " + (screens + 1) + ": " + activity.getClass().getName()
          + " titled '" + activity.getTitle() + "'");
      dump(activity.getWindow().getDecorView(), "");
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null || next.getComponent() == null) break;
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
  }

  private static void idle(long seconds) throws InterruptedException {
    long deadline = System.currentTimeMillis() + seconds * 1000;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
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
