/*
 * Checks that NotificationRegistrar passes broadcasts to its StringCallback only between start and
 * stop. While started, one firebaseNotificationResponce broadcast reaches the callback once with
 * "Success", and an unrelated action does not reach it. After stop, the same broadcast is not
 * heard.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltavia.authenticationModule.brodCastReciverUtilsForNotification.NotificationRegistrar;
import com.meltavia.authenticationModule.callbacks.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: a screen that registers for the push refresh broadcast hears it until it stops. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRegistrarTest {

  @Test
  public void registeredScreenHearsTheRefreshUntilStopped() {
    // A plain Activity is enough as the context the registrar registers on, and the test does not
    // extend AuthTestBase.
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> heard = new ArrayList<>();
    NotificationRegistrar registrar = new NotificationRegistrar(screen, new StringCallback<String>() {
      @Override
      public void onResult(String data) {
        heard.add(data);
      }
    });
    registrar.stop(); // before start: ignored
    registrar.start();
    screen.sendBroadcast(new Intent("firebaseNotificationResponce"));
    screen.sendBroadcast(new Intent("otherAction"));
    // Broadcasts are delivered on the main looper, so it is idled before the callback's results
    // are counted.
    shadowOf(Looper.getMainLooper()).idle();
    // One entry, not two: the second broadcast's action is not the one the registrar listens for.
    assertEquals(1, heard.size());
    assertEquals("Success", heard.get(0));

    registrar.stop();
    screen.sendBroadcast(new Intent("firebaseNotificationResponce"));
    shadowOf(Looper.getMainLooper()).idle();
    // The count stays at 1 after stop, so no receiver is left registered.
    assertEquals(1, heard.size());
  }
}
