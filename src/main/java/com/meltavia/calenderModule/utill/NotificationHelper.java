/*
 * Posts the two kinds of notifications AlarmReceiver asks for. showEventNotification builds a
 * reminder that opens EventDetails for a schedule_id, styled by user preferences and keyed by that
 * id, so a repeat replaces the earlier one. showHolidayNotification opens HolidayCalenderActivity
 * through buildAndNotify, which keys each post by the current time so holiday notices pile up.
 * Both use the one channel id and create its channel on Android O and later before notifying.
 */
package com.meltavia.calenderModule.utill;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.meltavia.Utils.AppUtils;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.myclasscampus.meltavia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NotificationHelper {

    /**
     * On Android O and later the channel's own sound, light and vibration settings apply, so the
     * per-notification sound, lights and vibrate calls take effect only on older releases.
     */
    private static String channelId = "my_class_campus";

    public static void showEventNotification(Context context, JSONObject jsonObject){
        Intent intent = new Intent(context, EventDetails.class);
        intent.putExtra("eventId", jsonObject.optString("schedule_id"));
        intent.putExtra("compare", jsonObject.optInt("schedule_type"));
        // schedule_id is coerced by optInt and serves as the request code, so each schedule gets
        // its own PendingIntent and FLAG_UPDATE_CURRENT only refreshes extras for the same one; a
        // non-numeric id gives 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, jsonObject.optInt("schedule_id"), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String typeOfNotification;
        // schedule_type 21 reads as Target and 1 as Event; anything else, including a missing
        // value (optInt gives 0), reads as Note.
        if (jsonObject.optInt("schedule_type") == 21){
            typeOfNotification = "Target ";
        }else if(jsonObject.optInt("schedule_type") == 1){
            typeOfNotification = "Event ";
        }else {
            typeOfNotification = "Note ";
        }

        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/raw/notification");

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setContentTitle((CharSequence) ("Reminder of " + typeOfNotification + jsonObject.optString("title")))
                .setContentText((CharSequence) jsonObject.optString("display_message"))
                .setTicker(jsonObject.optString("display_message"))
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is the system notification sound URI, so the bundled raw sound set above
        // survives only when the preference holds an empty string.
        String ringtonePreference = prefs.getString("NotificationSound", "content://settings/system/notification_sound");
        if (ringtonePreference.length() != 0) {
            notification.setSound(Uri.parse(ringtonePreference));
        }

        // LED on by default: blue, 700 ms on and 1500 ms off.
        if (prefs.getBoolean("checkBoxLED", true)) {
            notification.setLights(Color.BLUE, 700, 1500);
        }

        if (prefs.getBoolean("checkBoxOngoing", false)) {
            notification.setOngoing(true);
        }

        if (prefs.getBoolean("checkBoxVibrate", true)) {

            // No delay, then a 300 ms buzz; the trailing 0 adds no pause.
            notification.setVibrate(new long[] { 0, 300, 0 });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance, sound and
            // vibration as first created, so changing these values here does not alter an existing
            // channel.
            NotificationChannel channel = new NotificationChannel(channelId, "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(jsonObject.optInt("schedule_id"), notification.build());
    }

    public static void showHolidayNotification(Context context, JSONObject jsonObject) {
        Intent holidayIntent = new Intent(context, HolidayCalenderActivity.class);
        // holiday_id must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException, which AlarmReceiver's JSONException handler does not catch.
        PendingIntent contentIntent = PendingIntent.getActivity(context, Integer.valueOf(jsonObject.optString("holiday_id")), holidayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String message;
        // Only the string "1" in is_event_holiday picks the holiday text; any other value, or
        // none, picks the event text.
        if (jsonObject.optString("is_event_holiday").equalsIgnoreCase("1")) {
            message = context.getResources().getString(R.string.today_is_holiday);
        } else {
            message = context.getResources().getString(R.string.today_is_event);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId);

        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/raw/notification");
        // Arguments are positional: the chosen message becomes the title, the JSON title becomes
        // the text, and the empty desc makes parseDateTime return 0 for the timestamp.
        buildAndNotify(context, notification, R.mipmap.ic_splash_logo,
                AppUtils.drawableToBitmap(context, R.drawable.ic_academic_planner), message,
                jsonObject.optString("title"), "", contentIntent, alarmSound);
    }

    private static void buildAndNotify(Context context, NotificationCompat.Builder notification, int smallIcon,
                                       Bitmap largeIcon, String title, String text, String desc,
                                       PendingIntent contentIntent, Uri alarmSound) {
        NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
        // The inbox line is not what shows: constructing BigTextStyle with this builder below
        // attaches that style in its place, carrying the same text.
        bigTextStyle.addLine(text);

        // When and small icon are each set twice; the later calls, parseDateTime(desc) and
        // ic_splash_logo, are the values kept.
        notification.setSmallIcon(smallIcon)
                .setTicker(title)
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle((CharSequence) title)
                .setContentIntent(contentIntent)
                .setSound(alarmSound)
                .setStyle(bigTextStyle)
                .setWhen(parseDateTime(desc))
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setLargeIcon(largeIcon)
                .setContentText((CharSequence) text);

        Notification notificationToBuild = new NotificationCompat.BigTextStyle(notification)
                .bigText(text)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "My Notifications";
            String channelDescription = "My Class Campus Notification";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        // The current time cast to int keeps its low 32 bits, giving a different id for posts in
        // different milliseconds, so successive notices stack instead of replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), notificationToBuild);
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device time zone and returns epoch milliseconds; empty or
     * unparseable input is logged and yields 0.
     */
    private static long parseDateTime(String dateTime) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        Date date = null;
        long milis = 0;
        try {
            date = inputFormat.parse(dateTime);
            milis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milis;
    }
}
