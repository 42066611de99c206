/*
 * Delivers push messages through three entry points: MyFirebaseMessagingService.onMessageReceived
 * with a RemoteMessage built from a Bundle, the legacy c2dm broadcast that leads to
 * GcmMessageHandler, and a start command to MyccGcmListenerService. Each test then finds the
 * posted notification by its text with PushTesting.posted, unwraps the intent from its content
 * PendingIntent, and checks the target activity and extras. Two tests send a pair of topic pushes
 * for the same class to check the grouped "2 topics" notification and the class pref it leaves.
 * The leave test keeps StudentMyLeaveActivity open while the push arrives, and swaps the backend's
 * data first so that the reload can be seen.
 */
package com.meltavia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.meltavia.activityViews.MyccGcmListenerService;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.common.GcmMessageHandler;
import com.meltavia.firebase.MyFirebaseMessagingService;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message shows its notification, and a tap on it opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

  /**
   * The Bundle's keys become the message's contents; notification_type picks the handling, and
   * data carries the payload as a JSON string.
   */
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
    // setupService creates the service so that onMessageReceived can be called directly and
    // synchronously.
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    service.onMessageReceived(message("announcement", "{\"title\":\"Sports day\",\"message\":\"Friday at 9\"}"));
    Notification n = PushTesting.posted("Sports day");
    assertNotNull(n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(AnnouncementListActivity.class.getName(), open.getComponent().getClassName());

    // fee_due has no screen of its own in these tests and is expected to fall back to the
    // notification centre, carrying the payload's I_id along.
    service.onMessageReceived(message("fee_due", "{\"subject\":\"Fees\",\"message\":\"Fee due on Monday\",\"I_id\":\"2\","
        + "\"data\":\"x\",\"notification_type\":\"fee_due\"}"));
    Notification general = PushTesting.posted("Fee due on Monday");
    assertNotNull(general);
    Intent centre = shadowOf(general.contentIntent).getSavedIntent();
    assertEquals(NotificationActivity.class.getName(), centre.getComponent().getClassName());
    // The I_id from the payload is passed through unchanged so the centre can tell which institute
    // the item belongs to.
    assertEquals("2", centre.getStringExtra("I_id"));
  }

  @Test
  public void aLegacyGcmPushReachesTheHandlerAndOpensTheNotificationCentre() throws Exception {
    PushTesting.signIn("3", "103", "3");
    android.app.Application app = RuntimeEnvironment.getApplication();
    // This is the legacy c2dm receive action; the payload keys use lowercase i_id, unlike the
    // Firebase payload.
    Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
        .putExtra("type", "fee_due").putExtra("subject", "Fees").putExtra("message", "Term fee due")
        .putExtra("data", "{}").putExtra("i_id", "1");
    // The system delivers this push as an ordered broadcast to the manifest's GcmBroadcastReceiver.
    app.sendOrderedBroadcast(push, null);
    // Idling lets the ordered broadcast reach its receiver, which hands the work on by starting a
    // service.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());

    // The handler is built with the started intent and its protected onHandleIntent is invoked
    // directly, as in the other service tests.
    GcmMessageHandler handler = Robolectric.buildIntentService(GcmMessageHandler.class, started).create().get();
    Method m = GcmMessageHandler.class.getDeclaredMethod("onHandleIntent", Intent.class);
    m.setAccessible(true);
    m.invoke(handler, started);
    Notification n = PushTesting.posted("Term fee due");
    assertNotNull(n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
    // The legacy lowercase i_id comes out under the extra name I_id that the notification centre
    // reads.
    assertEquals("1", open.getStringExtra("I_id"));
  }

  @Test
  public void aSecondTopicPushOfAClassKeepsThatClassAsTheCurrentOne() throws Exception {
    PushTesting.signIn("3", "103", "3");
    Method m = GcmMessageHandler.class.getDeclaredMethod("onHandleIntent", Intent.class);
    m.setAccessible(true);
    // Two pushes for class 7 with different topic ids; the second should turn the notification
    // into a grouped "2 topics" one.
    for (String id : new String[] {"11", "12"}) {
      Intent push = new Intent().putExtra("type", "cd").putExtra("class_id", "7").putExtra("ID", id)
          .putExtra("message", "Topic " + id).putExtra("class_name", "Science 7").putExtra("is_admin", "0")
          .putExtra("is_discussion", "1").putExtra("is_store", "1").putExtra("is_test", "1");
      // Each push goes to a new handler instance, so the count behind "2 topics" has to persist
      // outside the service object.
      m.invoke(Robolectric.buildIntentService(GcmMessageHandler.class, push).create().get(), push);
    }
    // If the grouped text never appears, posted returns null and this line fails with a
    // NullPointerException.
    Intent open = shadowOf(PushTesting.posted("2 topics").contentIntent).getSavedIntent();
    assertEquals(ClassRoomDetaiilActivity.class.getName(), open.getComponent().getClassName());
    // After the second push the class_id pref still holds class 7, the class whose topics are
    // grouped.
    assertEquals("7", com.storage.prefs.PrefsHelper.get("class_id", ""));
  }

  @Test
  public void aSecondClassDiscussionPushKeepsThatClassAndItsTestFlag() {
    PushTesting.signIn("3", "103", "3");
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    for (String id : new String[] {"21", "22"}) {
      service.onMessageReceived(message("cd", "{\"title\":\"New topic\",\"message\":\"Topic " + id + "\",\"ID\":\"" + id
          + "\",\"class_id\":\"8\",\"class_name\":\"History 8\",\"i_id\":\"1\",\"class_desc\":\"\",\"class_type\":\"1\","
          + "\"is_discussion\":1,\"is_store\":1,\"is_test\":0,\"is_admin\":0}"));
    }
    Intent open = shadowOf(PushTesting.posted("2 topics").contentIntent).getSavedIntent();
    assertEquals(ClassRoomDetaiilActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("8", com.storage.prefs.PrefsHelper.get("class_id", ""));
    // The payload's numeric is_test 0 ends up stored as the string "0" under test111.
    assertEquals("0", com.storage.prefs.PrefsHelper.get("test111", ""));
  }

  @Test
  public void aLeavePushRefreshesTheOpenMyLeaveScreenAndOpensIt() {
    Backend.reset(null);
    PushTesting.signIn("3", "103", "3");
    StudentMyLeaveActivity screen = Robolectric.buildActivity(StudentMyLeaveActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.rvLeaveHistoryList);
    // The screen first loads the single seeded leave of student 103.
    assertTrue(PushTesting.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 20));

    // the server now holds a second leave of the student; its push tells the open screen to reload
    Backend.reset("{\"student_leaves\": [{\"id\": \"1\", \"institute_id\": \"1\", \"year_id\": \"1\", \"institute_user_id\": \"103\","
        + " \"class_id\": \"1\", \"from_date\": \"2026-12-02\", \"to_date\": \"2026-12-03\", \"reason\": \"Fever\", \"status\": \"1\","
        + " \"remark\": \"\", \"created_at\": \"2026-12-01 08:10:00\"}, {\"id\": \"3\", \"institute_id\": \"1\", \"year_id\": \"1\","
        + " \"institute_user_id\": \"103\", \"class_id\": \"1\", \"from_date\": \"2026-12-28\", \"to_date\": \"2026-12-29\","
        + " \"reason\": \"Wedding\", \"status\": \"1\", \"remark\": \"ok\", \"created_at\": \"2026-12-14 08:10:00\"}]}");
    // The service is created after the backend swap, so any reload it triggers fetches the
    // two-leave data.
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    service.onMessageReceived(message("lv", "{\"title\":\"Leave\",\"message\":\"Your leave of 28 Dec is approved\",\"role_id\":3}"));

    // The open list reaches two rows without being rebuilt, which shows that the push made the
    // running screen reload.
    assertTrue(PushTesting.until(() -> list.getAdapter().getItemCount() == 2, 20));
    // The total label follows the reloaded list, going from one leave to two.
    assertEquals("2", ((TextView) screen.findViewById(R.id.txtLeaveTotalValue)).getText().toString());
    Intent open = shadowOf(PushTesting.posted("Your leave of 28 Dec").contentIntent).getSavedIntent();
    assertEquals(StudentMyLeaveActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void aMessageToTheGcmListenerOpensTheCalendar() {
    PushTesting.signIn("3", "103", "3");
    Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
        .putExtra("title", "Holiday tomorrow").putExtra("body", "School stays closed on Friday");
    // create followed by startCommand with flags 0 and start id 1 delivers the push intent the way
    // the system would.
    Robolectric.buildService(MyccGcmListenerService.class, push).create().startCommand(0, 1);

    Notification n = PushTesting.posted("School stays closed on Friday");
    assertNotNull(n);
    // The notification takes its title from the push's "title" key and its text from "body".
    assertEquals("Holiday tomorrow", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
  }
}
