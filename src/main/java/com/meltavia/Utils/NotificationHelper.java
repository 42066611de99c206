/*
 * Downloads a file with Ion while showing its progress in a notification. When the download ends
 * it replaces that notification with a completed or failed one and reports the result through
 * DownloadCallback. The notification manager and the current builder are static fields shared by
 * all calls. Each show method creates a new builder, overwrites progressBuilder and sets
 * notificationManager, which the download callbacks then use. downloadFile copies the builder into
 * a local right after creating it, so progress updates stay on their own notification when another
 * call replaces the field.
 */
package com.meltavia.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.meltavia.webserviceConstant.MyApplication;
import com.koushikdutta.ion.ProgressCallback;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {

    private static final String TAG = "FacebookLogin";
    /**
     * Set by each show method, and downloadFile's callbacks rely on showProgressNotification
     * having set it first.
     */
    private static NotificationManager notificationManager;
    /**
     * Every notification here is posted to this one channel.
     */
    private static String channelId = "NOTIABC";
    private static NotificationCompat.Builder progressBuilder;

    static int lastNotificationId;

    public static void downloadFile(int notificationId, String fileUrl, String destinationPath, final DownloadCallback callback) {

        Log.e(TAG, "downloadFile:filePath = " + destinationPath);

        final int currentNotificationId = notificationId;

        // Starts with a 0-of-100 bar and the text "0 / 100" until the first progress callback
        // supplies byte counts.
        showProgressNotification(com.facebook.FacebookSdk.getApplicationContext(), currentNotificationId, "0", "100", fileUrl);
        // Captured before the download starts, because any later show call replaces
        // progressBuilder.
        final NotificationCompat.Builder currentProgressBuilder = progressBuilder;

        Toast.makeText(MyApplication.getAppContext(), "Downloading...", Toast.LENGTH_SHORT).show();

        com.koushikdutta.ion.Ion.with(MyApplication.getAppContext())
                .load(AppUtils.encodeSpaces(fileUrl))
                .progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {

                        // Updates the builder created for this download. Math.round(float) returns an
                        // int, so byte counts above Integer.MAX_VALUE are clamped to it, and
                        // counts above 2^24 lose precision in the float.
                        currentProgressBuilder
                                .setProgress(Math.round((float) total), Math.round((float) downloaded), false)
                                .setContentText((CharSequence) (formatMegabytes(downloaded) + " / " + formatMegabytes(total)));

                        Log.d(TAG, "onProgress: ==== Downoad ==  " + Math.round((float) downloaded) + " === Total === " + Math.round((float) total));
                        // Reposting under the same id updates the existing notification in place.
                        notificationManager.notify(currentNotificationId, currentProgressBuilder.build());
                    }
                })
                .write(new File(destinationPath))
                .setCallback(new com.koushikdutta.async.future.FutureCallback<File>() {
                    @Override
                    public void onCompleted(final Exception e, final File file) {
                        // The ongoing progress notification is removed before the result
                        // notification is posted under the same id.
                        notificationManager.cancel(currentNotificationId);
                        // A failure is either an error from Ion or an output file that does not
                        // exist.
                        if (e != null || !file.exists()) {
                            showNotification(com.facebook.FacebookSdk.getApplicationContext(), currentNotificationId, AppUtils.getFileNameFromUrl(fileUrl), "Download failed");

                            // The partial file is deleted after 500 ms and the callback runs after
                            // 1000 ms on the same looper, so by the time the callback runs the
                            // file is gone.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }
                                }
                            }, 500);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDownloadFailed(e);
                                }
                            }, 1000);
                            return;
                        }


                        showNotification(com.facebook.FacebookSdk.getApplicationContext(), currentNotificationId, AppUtils.getFileNameFromUrl(fileUrl), "Download completed");
                        // On success the file is reported right after the completed notification
                        // is posted.
                        callback.onDownloaded(file);
                    }
                });
    }

    /**
     * Converts bytes to binary megabytes with two decimals; for example, 1572864 bytes gives "1.50
     * MB". The decimal separator follows the default locale.
     */
    public static String formatMegabytes(long downloaded) {
        DecimalFormat MEGABYTES = new DecimalFormat("0.00");
        return MEGABYTES.format(downloaded / 1024.0 / 1024.0).concat(" MB");
    }

    /**
     * Posts an ongoing progress notification whose bar and text come from the downloaded and total
     * strings. Empty strings fall back to 0 and 100, and non-numeric text makes Integer.valueOf
     * throw.
     */
    public static void showProgressNotification(Context context, int currentNotificationId, String downloaded, String total, String filePath) {
        progressBuilder = new NotificationCompat.Builder(context, channelId);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");
        // parseTimestamp fails on empty text and returns 0, so the when value ends up 0, the same
        // as the earlier setWhen(0L).
        NotificationCompat.Builder notificationBuilder = progressBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Downloading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentTitle((CharSequence) "Downloading...")
                .setWhen(parseTimestamp(""))
                .setSound((Uri) null)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setProgress(Integer.valueOf(total.isEmpty() ? "100" : total), Integer.valueOf(downloaded.isEmpty() ? "0" : downloaded), false)
                .setContentText(total.isEmpty() ? "" : (CharSequence) (downloaded + " / " + total));

        // Stored in the static field so the download callbacks can update and cancel this
        // notification.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; on older versions the channel id given to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "My Notifications", NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.setDescription("My Class Campus Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Builder setters return the same builder, so this subtext is part of the notification
        // built below.
        progressBuilder.setSubText((CharSequence) AppUtils.getFileNameFromUrl(filePath));

        notificationManager.notify(currentNotificationId, notificationBuilder.build());


    }

    /**
     * Posts a plain notification with no progress bar that is not ongoing, so the user can swipe
     * it away. Posted under a progress notification's id, it takes that notification's place.
     */
    public static void showNotification(Context context, int currentNotificationId, String title, String description) {
        progressBuilder = new NotificationCompat.Builder(context, channelId);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notification");
        NotificationCompat.Builder notificationBuilder = progressBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Downloading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setContentTitle((CharSequence) title)
                .setWhen(parseTimestamp(""))
                .setSound((Uri) null)
                .setContentText((CharSequence) description)
                .setSmallIcon(R.mipmap.ic_splash_logo);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "My Notifications", NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.setDescription("My Class Campus Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(currentNotificationId, notificationBuilder.build());

    }

    /**
     * Returns 0 when the text does not parse as yyyy-MM-dd HH:mm:ss.
     */
    private static long parseTimestamp(String timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long millis = 0;
        try {
            Date date = formatter.parse(timestamp);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * onDownloaded receives the written file. onDownloadFailed receives Ion's exception, which is
     * null when Ion reported no error but the file is missing.
     */
    public interface DownloadCallback {
        void onDownloaded(File file);

        void onDownloadFailed(Exception e);
    }
}
