/*
 * Drives the service behind notification actions by calling its protected onHandleIntent through
 * reflection, then checks which component that call starts. The first test hands it a self-built
 * intent whose action is "1" and whose type field carries event JSON, and expects AddEvent to open
 * with that JSON. The second posts the real failure notification through
 * CommonUtil.showNotification, takes the intent out of its content PendingIntent, and replays it
 * to the service. It then expects UploadDiscussionFileService to start again. Both tests idle the
 * main looper after the call so that work posted back to the main thread is recorded before the
 * started intent is read.
 */
package com.meltavia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.services.UploadDiscussionFileService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The retry actions of failed background work: AddEvent with the event's JSON, or the upload started again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

  @Test
  public void retryingAFailedNoteOpensAddEventWithItsJson() throws Exception {
    String json = "{\"schedule_type\":\"2\",\"title\":\"Parents meeting\"}";
    // The JSON is carried in the intent's type slot rather than in an extra, and the assertions
    // below expect it to come out as the "json" extra of the started activity.
    Intent action = new Intent(RuntimeEnvironment.getApplication(), CommonUtil.NotificationActionService.class).setAction("1").setType(json);
    CommonUtil.NotificationActionService service = Robolectric.buildIntentService(CommonUtil.NotificationActionService.class, action).create().get();
    // onHandleIntent is protected in IntentService, so setAccessible is needed; invoking it
    // directly runs the handling on the test thread instead of the service's worker thread.
    Method handle = CommonUtil.NotificationActionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    handle.invoke(service, action);
    // Without this idle, a start posted to the main looper would not yet be recorded and
    // getNextStartedActivity would return null.
    shadowOf(Looper.getMainLooper()).idle();

    Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AddEvent.class.getName(), open.getComponent().getClassName());
    assertEquals(json, open.getStringExtra("json"));
    assertEquals(1, open.getIntExtra("note", 0));
    assertTrue(open.getBooleanExtra("edit", false));
  }

  @Test
  public void retryingAFailedDiscussionUploadStartsTheUploadAgain() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // what UploadDiscussionFileService shows when a new discussion's upload fails
    CommonUtil.showNotification(app, "Attachments uploading failed. Click to retry.", "5", "");
    // posted returns null when nothing matches, so a missing notification surfaces as a
    // NullPointerException on the next line rather than as an assertion message.
    Notification failed = PushTesting.posted("Click to retry");
    // The saved intent is exactly what a tap would deliver, so the replay below follows the same
    // path as a user's retry.
    Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
    // Checking the target first makes the later failure point clear if the notification were wired
    // to a different component.
    assertEquals(CommonUtil.NotificationActionService.class.getName(), retry.getComponent().getClassName());

    CommonUtil.NotificationActionService service = Robolectric.buildIntentService(CommonUtil.NotificationActionService.class, retry).create().get();
    Method handle = CommonUtil.NotificationActionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    handle.invoke(service, retry);
    shadowOf(Looper.getMainLooper()).idle();

    // The retry shows up only as a started service on the application shadow, not as an activity.
    Intent upload = shadowOf(app).getNextStartedService();
    assertEquals(UploadDiscussionFileService.class.getName(), upload.getComponent().getClassName());
    // The retry sets the "check" extra; the default false makes its absence fail the assertion.
    assertTrue(upload.getBooleanExtra("check", false));
  }
}
