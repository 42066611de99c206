/*
 * Posts a push message as a status-bar notification on the "push_messages" channel, opening the
 * given intent when tapped, then plays the default notification sound. A null or empty message
 * shows nothing and plays no sound. show only reorders the arguments and forwards them to
 * showNotificationMessage.
 */
package com.meltavia.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Posts a push message as a status-bar notification that opens the given intent, and plays the
 * notification sound.
 */
public class NotificationHelper2 {
    private static final String CHANNEL_ID = "push_messages";
    private final Context context;

    public NotificationHelper2(Context context) {
        this.context = context;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        if (message == null || message.isEmpty())
            return;
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        // CLEAR_TOP removes the activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the clock, so each call gets its own PendingIntent. If the
        // code were shared, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier
        // notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() % Integer.MAX_VALUE), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;
        // Channels exist only from Android O onward. Creating a channel with an existing id again
        // does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        // Uses a system info icon when the app declares no icon.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(parseTime(timeStamp))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id comes from the clock, so each message gets its own notification instead of
        // replacing the last one. Taking the value modulo Integer.MAX_VALUE keeps it in int range
        // before the cast.
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
        playNotificationSound();
    }

    /** Same as showNotificationMessage with the text first. */
    public void show(String message, String title, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Any failure while looking up or playing the ringtone is only logged.
     */
    public void playNotificationSound() {
        try {
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, sound);
            if (ringtone != null)
                ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone. A null stamp or any other format, such
     * as one with a 'T' between date and time, falls back to the current time.
     */
    private static long parseTime(String timeStamp) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timeStamp);
            return date.getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
