/*
 * Robolectric tests of background work: an attendance queued offline in Realm is sent when
 * CheckInternet receives a connectivity broadcast, and its uploaded attachment can be downloaded
 * back unchanged; a large photo sent with such an attendance is left untouched on disk; and a
 * holiday alarm set through AlarmScheduler posts a notification when its saved intent reaches
 * AlarmReceiver. queue writes the pending record straight into Realm, so both sync tests start
 * from the state an offline submit leaves, and both are considered done only when the backend row
 * with their timestamp key appears.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltavia.calenderModule.utill.AlarmReceiver;
import com.meltavia.calenderModule.utill.AlarmScheduler;
import com.meltavia.calenderModule.utill.CheckInternet;
import com.meltavia.model.ProfileRecord;
import com.myclasscampus.meltavia.R;

import io.realm.Realm;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Offline sync when the network returns (the manifest's CheckInternet receiver) and the reminder alarms. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AttendanceTestBase {

  @Test
  public void anAttendanceQueuedOfflineIsSentWhenTheNetworkReturnsAndItsAttachmentDownloads() throws Exception {
    signIn("2", "102", "2");
    // A small file with known text is queued as the only attachment so the downloaded copy can be
    // compared byte for byte.
    java.io.File sheet = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "register.pdf");
    java.nio.file.Files.write(sheet.toPath(), "roll call".getBytes());
    queue("offline-1", "[{\"file_path\":\"" + sheet.getPath() + "\"}]");

    Application app = RuntimeEnvironment.getApplication();
    // Calling onReceive directly with CONNECTIVITY_ACTION starts the sync without changing any
    // network state.
    new CheckInternet().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // The upload runs asynchronously; a lookup that throws counts as not yet synced.
    waitFor("synced", () -> {
      try {
        return row("attendance", "timestamp_key", "offline-1") != null;
      } catch (Exception e) {
        return false;
      }
    });
    // The caption comes from the field set with setCity in queue, showing how the queued record
    // maps onto the stored attendance.
    assertEquals("taken offline", row("attendance", "timestamp_key", "offline-1").getString("caption"));
    // The queue is emptied only after the send completes, so zero ProfileRecord rows marks the end
    // of the sync.
    waitFor("queue emptied", () -> Realm.getDefaultInstance().where(ProfileRecord.class).findAll().size() == 0);

    // the stored attachment, downloaded the way an entry's attachment list does
    String url = row("attendance", "timestamp_key", "offline-1").getJSONArray("documents").getJSONObject(0).getString("document_path");
    // FileDownloader gets a bare activity so the view intent it starts can be read from that
    // activity's shadow.
    android.app.Activity viewer = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    new com.meltavia.calenderModule.utill.FileDownloader(viewer, url, "register.pdf", "Register");
    waitFor("download", () -> "Downloaded Successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    Intent view = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The copy is saved under CommonUtil.getEventsPath plus the given name and must hold the
    // queued text.
    assertEquals("roll call", new String(java.nio.file.Files.readAllBytes(
        new java.io.File(com.meltavia.classroom.utill.CommonUtil.getEventsPath(viewer) + "register.pdf").toPath())));
  }

  @Test
  public void aLargePhotoSentWithAnAttendanceStaysAsTheUserTookIt() throws Exception {
    signIn("2", "102", "2");
    java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "class.jpg");
    // 3000 by 2000 pixels of random colour, seeded with 1 so every run writes the same picture;
    // noise compresses poorly, so the JPEG stays large.
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(3000, 2000, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.util.Random grain = new java.util.Random(1);
    for (int x = 0; x < 3000; x++) for (int y = 0; y < 2000; y++) image.setRGB(x, y, grain.nextInt());
    javax.imageio.ImageIO.write(image, "jpg", photo);
    // The bytes are read before the sync so the final comparison shows the file on disk was not
    // rewritten, whatever was uploaded.
    byte[] taken = java.nio.file.Files.readAllBytes(photo.toPath());
    queue("offline-3", "[{\"file_path\":\"" + photo.getPath() + "\"}]");
    new CheckInternet().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    waitFor("synced", () -> row("attendance", "timestamp_key", "offline-3") != null);
    // Exactly one document is stored for the synced attendance.
    assertEquals(1, row("attendance", "timestamp_key", "offline-3").getJSONArray("documents").length());
    org.junit.Assert.assertArrayEquals(taken, java.nio.file.Files.readAllBytes(photo.toPath()));
  }

  /** An attendance of class 1 stored the way Take Attendance stores it offline, with this attachment field. */
  private static void queue(String key, String attachments) {
    // The fields carry attendance values rather than profile ones: today's date, the key later
    // read back as timestamp_key, the student status JSON, the caption later read back and the
    // attachment list; the write is committed so the sync can see it.
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    ProfileRecord queued = new ProfileRecord();
    queued.setAdmissionNo(today());
    queued.setFirstName("1");
    queued.setFatherName("0");
    queued.setMotherName("0");
    queued.setDateOfBirth("0");
    queued.setGender("0");
    queued.setBloodGroup(key);
    queued.setAddress("2");
    queued.setAadhaarNo("1");
    queued.setReligion("1");
    queued.setEmailId("102");
    queued.setCategory("[{\"user_id\":\"103\",\"status\":\"3\"}]");
    queued.setCity("taken offline");
    queued.setMobileNo("1");
    queued.setPincode(attachments);
    realm.copyToRealm(queued);
    realm.commitTransaction();
  }

  @Test
  public void aHolidayAlarmShowsItsNotification() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Calendar at = Calendar.getInstance();
    // One hour ahead keeps the alarm in the future.
    at.add(Calendar.HOUR, 1);
    JSONObject holiday = new JSONObject().put("notification_type", "hldevt_create").put("holiday_id", "3")
        .put("is_event_holiday", "1").put("title", "Founders Day");
    AlarmScheduler.setAlarm(app, new Intent(app, AlarmReceiver.class), 3, holiday, at);
    // getNextScheduledAlarm returns null when nothing was scheduled, so a non-null value shows
    // setAlarm registered it with AlarmManager.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    assertNotNull(alarm);
    // The PendingIntent's saved intent is handed to AlarmReceiver by hand, as the alarm would
    // deliver it.
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    new AlarmReceiver().onReceive(app, fired);
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The first posted notification must carry the today_is_holiday title for a holiday of type
    // "hldevt_create".
    Notification shown = shadowOf(nm).getAllNotifications().get(0);
    assertEquals(app.getString(R.string.today_is_holiday), shadowOf(shown).getContentTitle().toString());
  }
}
