package com.meltavia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.common.GcmMessageHandler;
import com.meltavia.firebase.MyFirebaseMessagingService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message shows its notification, and a tap on it opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

  private static RemoteMessage message(String type, String dataJson) {
    Bundle b = new Bundle();
    b.putString("from", "sender");
    b.putString("notification_type", type);
    b.putString("data", dataJson);
    return new RemoteMessage(b);
  }

  @Test
  public void anAnnouncementOpensTheListAndAnUnknownTypeTheNotificationCentre() {
    PushTesting.signIn("3", "103", "3");
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    service.onMessageReceived(message("announcement", "{\"title\":\"Sports day\",\"message\":\"Friday at 9\"}"));
    Notification n = PushTesting.posted("Sports day");
    assertNotNull(n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(AnnouncementListActivity.class.getName(), open.getComponent().getClassName());

    service.onMessageReceived(message("fee_due", "{\"subject\":\"Fees\",\"message\":\"Fee due on Monday\",\"I_id\":\"2\","
        + "\"data\":\"x\",\"notification_type\":\"fee_due\"}"));
    Notification general = PushTesting.posted("Fee due on Monday");
    assertNotNull(general);
    Intent centre = shadowOf(general.contentIntent).getSavedIntent();
    assertEquals(NotificationActivity.class.getName(), centre.getComponent().getClassName());
    assertEquals("2", centre.getStringExtra("I_id"));
  }

  @Test
  public void aLegacyGcmPushReachesTheHandlerAndOpensTheNotificationCentre() throws Exception {
    PushTesting.signIn("3", "103", "3");
    android.app.Application app = RuntimeEnvironment.getApplication();
    Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
        .putExtra("type", "fee_due").putExtra("subject", "Fees").putExtra("message", "Term fee due")
        .putExtra("data", "{}").putExtra("i_id", "1");
    // The system delivers this push as an ordered broadcast to the manifest's GcmBroadcastReceiver.
    app.sendOrderedBroadcast(push, null);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());

    GcmMessageHandler handler = Robolectric.buildIntentService(GcmMessageHandler.class, started).create().get();
    Method m = GcmMessageHandler.class.getDeclaredMethod("onHandleIntent", Intent.class);
    m.setAccessible(true);
    m.invoke(handler, started);
    Notification n = PushTesting.posted("Term fee due");
    assertNotNull(n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("I_id"));
  }
}
