/*
 * Uploads one remark that was saved in preferences under the "remark_" keys to the portal as a
 * multipart request, and reports progress and the result through a notification with ID 8002. The
 * request goes to the add endpoint when the stored remark ID is "0" and to the edit endpoint
 * otherwise. Local attachment files are first compressed to WEBP, and the total of their sizes is
 * the maximum of the progress bar. A status of 0 in the response clears the stored keys and tells
 * a running remarks list to refresh. Any other status, or a network error, keeps them.
 */
package com.meltavia.userRemarksModule.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.userRemarksModule.RemarksListFacultyAdminActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.image.compressor.ImageCompressor;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService that sends one stored remark per intent. It ignores the intent's contents and
 * reads everything from preferences.
 */
public class PublishUserRemarkService extends IntentService {
    private static final String LOG_TAG = PublishUserRemarkService.class.getSimpleName();
    /**
     * Shared with the static notification helpers. It is assigned in showUploadNotification, which
     * publishRemark calls first, so the cancel calls later on have a manager to use.
     */
    private static NotificationManager notificationManager;
    /**
     * Replaced on every call to either notification helper. onProgress updates whichever builder
     * was created last, which during an upload is the progress builder.
     */
    private static NotificationCompat.Builder notificationBuilder;


    /**
     * Lets the anonymous Volley listeners reach the tag through a method call.
     */
    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public PublishUserRemarkService() {
        super(PublishUserRemarkService.class.getSimpleName());
    }

    /**
     * Runs on the IntentService worker thread. publishRemark only queues the request, so this
     * returns before the upload ends, and the Volley listeners report the result later.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The log line comes after the call, so it is written once the request is queued or the
        // method returned early.
        publishRemark();
        Log.i(LOG_TAG, "onHandleIntent: doPublishUploadRemark");
    }

    /**
     * Shows the progress notification and reads the stored fields. It compresses the local files,
     * adds up their sizes, then queues one multipart request. A JSONException from reading the
     * stored file list ends the method before any request is built.
     */
    public void publishRemark() {

        try {
            // Builds the initial bar with a maximum of 100 and a progress of 0. This also sets the
            // shared manager and builder.
            showUploadNotification(getApplicationContext(), 8002, "0", "100");
            Toast.makeText(MyApplication.getAppContext(), "uploading in background", Toast.LENGTH_SHORT).show();

            // "0" means a new remark, and it is also the default when nothing is stored, so a
            // missing ID is treated as an add.
            String remark_id = PrefsHelper.getString("remark_remark_id", "0");

            String role_id = PrefsHelper.getString("remark_role_id", "");
            String institute_id = PrefsHelper.getString("remark_institute_id", "");
            String year_id = PrefsHelper.getString("remark_year_id", "");
            String institute_user_id = PrefsHelper.getString("remark_institute_user_id", "");
            String creator_id = PrefsHelper.getString("remark_creator_id", "");
            String category_id = PrefsHelper.getString("remark_category_id", "");
            String type_id = PrefsHelper.getString("remark_type_id", "");
            String date = PrefsHelper.getString("remark_date", "");
            String is_public = PrefsHelper.getString("remark_is_public", "");
            String institute_achievement = PrefsHelper.getString("remark_institute_achievement", "");
            String remark_title = PrefsHelper.getString("remark_title", "");
            String remark_description = PrefsHelper.getString("remark_description", "");
            String send_notification = PrefsHelper.getString("remark_send_notification", "");
            // An empty or missing "remark_files" value is not valid JSON, so this throws the
            // JSONException caught at the end, and nothing is sent.
            JSONArray filesJson = new JSONArray(PrefsHelper.getString("remark_files", ""));

            String postURLGlobal = "https://portal.example/api/user_remark/add_remark";
            // Edit is chosen for any ID other than "0", compared without regard to case.
            if (!remark_id.equalsIgnoreCase("0")) {
                //Update
                postURLGlobal = "https://portal.example/api/user_remark/edit_remark";
            } else {
                // Add
                postURLGlobal = "https://portal.example/api/user_remark/add_remark";
            }

            Map<String, String> mStringPart;
            mStringPart = new HashMap<String, String>();
            // Only edits send remark_id. An add lets the server assign it.
            if (!remark_id.equalsIgnoreCase("0")) {
                mStringPart.put("remark_id", String.valueOf(remark_id));
            }
            mStringPart.put("role_id", role_id);
            mStringPart.put("institute_id", institute_id);
            mStringPart.put("year_id", year_id);
            mStringPart.put("institute_user_id", institute_user_id);
            mStringPart.put("creator_id", creator_id);
            mStringPart.put("category_id", category_id + "");
            mStringPart.put("type_id", type_id + "");
            mStringPart.put("date", date);
            mStringPart.put("is_public", is_public);
            mStringPart.put("institute_achievement", institute_achievement);
            mStringPart.put("remark_title", remark_title);
            mStringPart.put("remark_description", remark_description);
            mStringPart.put("send_notification", send_notification);

            // Copies the stored objects into a new array, which the compression loop and the null
            // slots of compressedFile follow by index.
            JSONArray imageArray = new JSONArray();
            for (int i = 0; i < filesJson.length(); i++) {
                imageArray.put(filesJson.optJSONObject(i));
            }
            // Slots line up with imageArray by index. A slot stays null when its path contains an
            // http or https scheme or when a file that is not an image (type 1) can't be compressed.
            File[] compressedFile = new File[imageArray.length()];

            // Only local files are compressed; entries that are already remote URLs are left empty
            for (int i = 0; i < imageArray.length(); i++) {
                // Checks the two schemes only in all-lowercase and all-uppercase form. A path with
                // neither is treated as a file on the device.
                if (!imageArray.optJSONObject(i).optString("file_path").contains("http://") && !imageArray.optJSONObject(i).optString("file_path").contains("https://") && !imageArray.optJSONObject(i).optString("file_path").contains("HTTP://") && !imageArray.optJSONObject(i).optString("file_path").contains("HTTPS://")) {
                    try {
                        // Compresses at quality 75 into the "compressed" folder under the app's
                        // storage path, and the returned file goes into the matching slot.
                        compressedFile[i] = new ImageCompressor(getApplicationContext())
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                .setDestinationDirectoryPath(CommonUtil.getMyccPath(getApplicationContext()) + "/compressed/")
                                .compressToFile(new File(imageArray.optJSONObject(i).optString("file_path")));
                    } catch (IOException e) {
                        // The failure is printed, and the loop then decides by type whether the
                        // upload can go on.
                        e.printStackTrace();
                        // An image that can't be compressed stops the upload with the failure
                        // notice, and the stored remark stays.
                        if (imageArray.optJSONObject(i).optInt("type") == 1) {
                            // The return comes before any request is queued, so files after this
                            // one are never compressed.
                            notificationManager.cancel(8002);
                            showNotification(getApplicationContext(), 8002, "Remark", getResources().getString(R.string.something_went_wrong_));
                            return;
                        }
                    }
                }
            }
            // Adds up only the compressed files. For example, files of 1,048,576 and 524,288 bytes
            // give 1,572,864, shown later as "1.50 MB". Remote entries add nothing.
            long size = 0;
            for (File file :
                    compressedFile) {
                if (file != null) {
                    size = size + file.length();
                    Log.d(LOG_TAG, "callWebserviceRemarkPublish: === " + file.getName() + " === size === " + file.length());
                }
            }
            Log.d(LOG_TAG, "callWebserviceRemarkPublish: === final size === " + size);
            AppUtils.logRequest("callWebserviceUSerRemarkPublish", postURLGlobal, mStringPart);

            // A final copy is needed because size is reassigned above and the anonymous progress
            // listener can only capture an effectively final local.
            long finalSize = size;
            // The compressed files go with the string fields under the part name "media[]". Null
            // slots for remote entries are passed along unchanged.
            MultipartRequest jsonObjReq = new MultipartRequest(postURLGlobal,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject responseObj) {
                            handleResponse(responseObj);
                        }

                        // Cancels the progress notification first, so the result notification with
                        // the same ID replaces it.
                        public void handleResponse(JSONObject response) {
                            notificationManager.cancel(8002);
                            Log.d(getLogTag(), "callWebserviceAnnouncementPublish : onResponse: >> " + response.toString());
                            // A status of 0 is success. Any other value falls to the else branch,
                            // which shows the server's "msg" text.
                            if (response.optInt("status") == 0) {
                                if (remark_id.equalsIgnoreCase("0")) {
                                    // Add
                                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.remark_published), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Update
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.remark_updated), Toast.LENGTH_SHORT).show();
                                }
                                // The message depends on the same "0" test as the endpoint, so an
                                // add reads "added" and an edit reads "updated".
                                showNotification(getApplicationContext(), 8002, "" + getResources().getString(R.string.remark), remark_id.equalsIgnoreCase("0") ? getResources().getString(R.string.remark_added_successfully) : getResources().getString(R.string.remark_updated));

                                // The broadcast is sent only while the remarks list screen is
                                // running. setPackage keeps it inside this app.
                                if (RemarksListFacultyAdminActivity.isActivityRunning()) {
                                    Intent broadcastAnnouncement = new Intent("firebaseNotificationResponce");
                                    broadcastAnnouncement.setPackage(getApplicationContext().getPackageName());
                                    sendBroadcast(broadcastAnnouncement);
                                }

                                // The keys are cleared only on success. A failed upload leaves
                                // every stored field, including the file list, in place.
                                PrefsHelper.remove("remark_remark_id");
                                PrefsHelper.remove("remark_role_id");
                                PrefsHelper.remove("remark_institute_id");

                                PrefsHelper.remove("remark_year_id");

                                PrefsHelper.remove("remark_institute_user_id");
                                PrefsHelper.remove("remark_creator_id");
                                PrefsHelper.remove("remark_category_id");
                                PrefsHelper.remove("remark_type_id");

                                PrefsHelper.remove("remark_date");
                                PrefsHelper.remove("remark_is_public");
                                PrefsHelper.remove("remark_institute_achievement");
                                PrefsHelper.remove("remark_title");
                                PrefsHelper.remove("remark_description");
                                PrefsHelper.remove("remark_send_notification");
                                PrefsHelper.remove("remark_files");

                            } else {
                                // This cancel repeats the one at the top of handleResponse, and
                                // the failure notice then takes ID 8002.
                                notificationManager.cancel(8002);
                                showNotification(getApplicationContext(), 8002, "Remark", getResources().getString(R.string.something_went_wrong_));
                                Toast.makeText(getApplicationContext(), "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or timeout error leaves the stored remark in place, just
                            // as a non-zero status does.
                            Log.e(getLogTag(), "onErrorResponse: " + error);
                            notificationManager.cancel(8002);
                            showNotification(getApplicationContext(), 8002, "Remark", getResources().getString(R.string.something_went_wrong_));
                        }
                    }, compressedFile, mStringPart,
                    "media[]",
                    new MultipartRequest.ProgressListener() {
                        @Override
                        public void onProgress(long transferred, int progress) {
                            // The maximum is the total compressed size in bytes and the progress
                            // is the bytes sent so far. Both are rounded to int, as the builder
                            // requires. The text shows both values in megabytes.
                            notificationBuilder.setProgress(Math.round(finalSize), Math.round(transferred), false)
                                    .setContentText(formatMegabytes(Math.round(transferred)) + " / " + formatMegabytes(finalSize));

                            Log.d(LOG_TAG, "onProgress: ==== transferred ==  " + Math.round(transferred) + " === file === " + finalSize + " === progress === " + progress);
                            // Reposting under ID 8002 updates the existing notification in place
                            // instead of adding a new one.
                            notificationManager.notify(8002, notificationBuilder.build());
                        }
                    });
            // Volley policy: a 20000 ms timeout, zero retries and a backoff multiplier of 1, so
            // one timeout goes straight to onErrorResponse.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
            // Queued under a tag, and Volley delivers the listener callbacks later.
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceUSerRemarkPublish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an ongoing notification that the user can't swipe away, with a bar whose maximum is
     * remProgress and whose progress is fullProgress. An empty string becomes 100 or 0, and text
     * that is not a number throws NumberFormatException.
     */
    public static void showUploadNotification(Context context, int id, String fullProgress, String remProgress) {

        notificationBuilder = new NotificationCompat.Builder(context, "UPLOADNOTIFICATIONS");

        Uri ringUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Uploading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentTitle((CharSequence) "Uploading...")
                .setWhen(parseDateToMillis(""))
                .setSound((Uri) null)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setProgress(Integer.valueOf(remProgress.isEmpty() ? "100" : remProgress), Integer.valueOf(fullProgress.isEmpty() ? "0" : fullProgress), false)
                .setContentText((CharSequence) "Preparing...");

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //OREO API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            CharSequence name = "My Notifications";
            String Description = "Upload Notification";
            // Low importance keeps the repeated progress updates silent and out of heads-up
            // display.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("UPLOADNOTIFICATIONS", name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Builds a plain notification with a title and text but no progress bar, and it is not
     * ongoing. Posting it under the upload's ID replaces the progress bar with the result.
     */
    public static void showNotification(Context context, int id, String title, String desc) {

        notificationBuilder = new NotificationCompat.Builder(context, "UPLOADNOTIFICATIONS");

        Uri ringUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker("Uploading...")
                .setWhen(0L)
                .setAutoCancel(false)
                .setContentTitle((CharSequence) title)
                .setWhen(parseDateToMillis(""))
                .setSound((Uri) null)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_splash_logo);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //OREO API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            CharSequence name = "My Notifications";
            String Description = "Upload Notification";
            // Uses the same channel ID as the upload notification, but with high importance.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("UPLOADNOTIFICATIONS", name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(id, notificationBuilder.build());

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in English. If parsing fails, the exception is printed and 0 is
     * returned. An empty string, which both callers pass, always fails this way.
     */
    private static long parseDateToMillis(String defaultNoDataMessage) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        Date date = null;
        long timeInMilliseconds = 0;
        try {
            date = inputFormat.parse(defaultNoDataMessage);
            timeInMilliseconds = date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Divides by 1024 squared and formats with two decimals. For example, 1,572,864 becomes "1.50
     * MB" and 0 becomes "0.00 MB". DecimalFormat uses the default locale's decimal separator.
     */
    public static String formatMegabytes(long size) {
        double mb = (double) size / (1024.0 * 1024.0);

        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(mb).concat(" MB");
    }


}
