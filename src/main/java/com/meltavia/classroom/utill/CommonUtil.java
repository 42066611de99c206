/*
 * Static helpers shared by the app's screens: progress and alert dialogs, a network check, quiz
 * answer mapping, touch blocking on view trees, storage folders, turning media-store and document
 * URIs into file paths, notifications, ad loading, and padding JSON lists with ad slots. The
 * static progressDialog is shared state: showProgressDialog sets it and dismissProgressDialog
 * cancels it. Every notification is posted on channelId. A tap on a notification either starts
 * NotificationActionService, which turns an action code into an upload service, an event editor or
 * an offline sync, or opens a screen chosen in showActionNotification. For list ads,
 * insertAdSpacers sizes its output with computePaddedSize, and removeNullItems strips the null
 * spacers out again.
 */
package com.meltavia.classroom.utill;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activityViews.TransparentActivity;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.HistoryAttendance;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.calenderModule.utill.OfflineSyncTask;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.common.UserSession;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.services.UploadDiscussionFileService;
import com.meltavia.services.UploadGalleryFileService;
import com.meltavia.services.UploadServiceConfig;
import com.meltavia.services.UploadStoreFileService;
import com.meltavia.webserviceConstant.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.myclasscampus.meltavia.R;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class CommonUtil {
    /**
     * Holds only the dialog most recently opened by showProgressDialog. dismissProgressDialog
     * cancels whatever it holds and never sets it back to null.
     */
    static ProgressDialog progressDialog;

    public static Boolean flagEnabled = false;
    /**
     * Shared formatters used across the app. The hh patterns give 12-hour hours from 01 to 12, and
     * only dateTime12Format adds the a marker after them, while the HH pattern gives hours from 00
     * to 23.
     */
    static public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    static public final SimpleDateFormat dateTime12Format = new SimpleDateFormat("dd-MMM-yyyy hh:mm:a");
    static public final SimpleDateFormat dateTime12SecFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    static public final SimpleDateFormat dateTime24SecFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Channel id for every notification built in this class. showActionNotification,
     * showUploadNotification and showDownloadNotification create the channel on Android O and
     * later, while showNotification only posts to it, so on those versions one of the other three
     * must have run first.
     */
    static String channelId = "my_class_campus";

    public String tag = "CommonUtil";


    /**
     * Each call builds a new dialog and overwrites the static field, so a later
     * dismissProgressDialog reaches only this newest dialog.
     */
    public static void showProgressDialog(Activity activity, String msg) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * inSampleSize 1 decodes every pixel at full size. BitmapFactory returns null when the file
     * cannot be decoded.
     */
    public static Bitmap loadBitmapFromFile(File file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(file.toString(), options);
    }

    /**
     * Sizes the ImageView around the bitmap and returns the same bitmap; only the view's layout
     * params and scale type change. Example with screenWidth 1000 and an 800x1200 image: the image
     * is narrower than the screen, so the width becomes 800, and because 1200 is more than 900
     * (90% of the screen width) the height is capped at 900. The view must already have layout
     * params.
     */
    public static Bitmap fitImageToView(ImageView img, int screenWidth,Bitmap bitmap){
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        img.getLayoutParams().height = imageHeight;

        if ((screenWidth>imageWidth)){
            img.getLayoutParams().width=imageWidth;
            if (imageHeight>(int) (screenWidth * 0.9))
                img.getLayoutParams().height=(int)(screenWidth * 0.9);
        }else {
            // An image at least as wide as the screen keeps the layout's width. Only a height
            // above 90% of screenWidth is capped, and CENTER_CROP then fills the shorter box by
            // cropping instead of squeezing the image.
            if (imageHeight>(int) (screenWidth * 0.9)) {
                try {
                    img.getLayoutParams().height = (int) (screenWidth * 0.9);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * A dialog whose window is already gone can throw on cancel, so the exception is printed and
     * the call returns normally.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The OK button has no listener, so pressing it only closes the dialog. context must be one
     * that a dialog can be shown on.
     */
    public static void showAlertDialog(Context context, String title, String msg) {

        AlertDialog.Builder builder
                = new AlertDialog.Builder(
                context);

        // Set the title and message
        builder.setTitle(title);
        builder.setMessage(msg);
        builder
                .setPositiveButton("OK",
                        null);

        builder.show();
    }


    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state, and false when there is no manager or no network info.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a file name to a material type code by substring, checked in order, with 0 when nothing
     * matches. "notes.docx" contains ".doc" and gives 1. "a.pdf.txt" gives 4 because ".pdf" is
     * tested before ".txt". The extension may appear anywhere in the name, not only at its end.
     */
    public static int getFileTypeCode(String materialName) {
        int type = 0;
        if (materialName.contains(".doc") || materialName.contains(".docx")) {
            type = 1;
        } else if (materialName.contains(".ppt") || materialName.contains(".pptx")) {
            type = 2;
        } else if (materialName.contains(".xls") || materialName.contains(".xlsx")) {
            type = 3;
        } else if (materialName.contains(".pdf")) {
            type = 4;
        } else if (materialName.contains(".txt")) {
            type = 5;
        }
        return type;
    }

    /**
     * Turns an answer letter into a 1-based option index, ignoring case: "b" gives 2. Any other
     * text, including "D", "E" or an empty string, falls through to 4. getAnswerLetter is the
     * reverse mapping.
     */
    public static int getAnswerIndex(String answer) {
        int index = 1;
        if (answer.equalsIgnoreCase("A")) {
            index = 1;
        } else if (answer.equalsIgnoreCase("B")) {
            index = 2;
        } else if (answer.equalsIgnoreCase("C")) {
            index = 3;
        } else {
            index = 4;
        }

        return index;
    }

    /**
     * Walks the whole view tree and gives each view a touch listener that consumes every event, so
     * taps never reach that view's own handlers.
     */
    public static void blockTouchEvents(View v) {

        // The four answer views and the question view are left without the consuming listener, so
        // they stay touchable while the rest of the screen is locked.
        if (v.getId() != R.id.ivQuestionAnsA & v.getId() != R.id.ivQuestionAnsB &
                v.getId() != R.id.ivQuestionAnsC & v.getId() != R.id.ivQuestionAnsD &
                v.getId() != R.id.ivQuestionQues) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Children are still visited under an excluded view, so only the five listed views
        // themselves keep their touch handling.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                blockTouchEvents(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Undoes blockTouchEvents on the whole tree, including the five views it skipped. The new
     * listener returns false, so every event goes on to the view's normal handling.
     */
    public static void allowTouchEvents(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                allowTouchEvents(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Builds a path inside the app's private data folder from the data directory and the package
     * name. Nothing is created here, unlike the external-storage helpers below.
     */
    public static String getZipDirectory(Context context) {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/Zip/";
    }

    public static String getUnzipDirectory(Context context) {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/UnZip/";
    }

    /**
     * Returns the Gallery folder under an external-storage folder named after the app_name string,
     * creating it if it is missing.
     */
    public static String getGalleryPath(Context context) {
        String homeDir = context.getResources().getString(R.string.app_name);
        File myDir = new File(Environment.getExternalStorageDirectory(), homeDir + "/Gallery/");

        if (!myDir.exists()) {

            // Creating the parent first and then the folder itself leaves the whole chain in
            // place. mkdirs alone would also create the parents.
            myDir.getParentFile().mkdirs();
            myDir.mkdirs();
        }
        // The returned string is built again from the same parts, so it names the folder checked
        // above and ends with a slash.
        return Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/Gallery/";
    }

    /**
     * The leading dot on ".mycc" keeps the Quiz folder out of the usual media scans. The folder is
     * created on first use, and the returned path ends with a slash.
     */
    public static String getQuizPath(Context context) {


        File myDir = new File(Environment.getExternalStorageDirectory(), ".mycc/Quiz/");

        if (!myDir.exists()) {

            myDir.getParentFile().mkdirs();
            myDir.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/.mycc/Quiz/";
    }
    /**
     * The context is not used, because the path depends only on external storage. The folder is
     * created when missing.
     */
    public static String getMyccPath(Context context) {


        File myDir = new File(Environment.getExternalStorageDirectory()+ "/.mycc/");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/.mycc/";
    }

    /**
     * Same location and return value as getGalleryPath. The single mkdirs call also creates the
     * app_name parent.
     */
    public static String getGalleryPathNoPrefix(Context context) {
        String homeDir = context.getResources().getString(R.string.app_name);
        File myDir = new File(Environment.getExternalStorageDirectory(), homeDir + "/Gallery/");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/Gallery/";
    }

    /**
     * Path relative to the external-storage root, with a leading and a trailing slash, in the same
     * form as getRelativeDownloadPath.
     */
    public static String getGalleryRelativePath(Context context) {
        return "/" + context.getResources().getString(R.string.app_name) + "/Gallery/";
    }

    /**
     * Reads app_name through the application instance rather than a passed context. Unlike the
     * gallery and event helpers, it does not create the folder.
     */
    public static String getDiscussionPath() {
        return Environment.getExternalStorageDirectory() + "/" + MyApplication.getInstance().getResources().getString(R.string.app_name) + "/Discussion/";
    }

    public static String getDiscussionRelativePath(Context context) {
        return "/" + context.getResources().getString(R.string.app_name) + "/Discussion/";
    }

    /**
     * Queries the path column of every external image without a sort order and reads the last row
     * the provider returns. The cursor must not be null. An empty media store leaves no row to
     * read, so getString throws.
     */
    public static String getImagePathFromGallery(Activity activity) {

        String[] projection = {MediaStore.Images.Media.DATA};
        String result;
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        assert cursor != null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToLast();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Same as getImagePathFromGallery, but for videos.
     */
    public static String getVideoPathFromGallery(Activity activity) {

        String[] projection = {MediaStore.Video.Media.DATA};
        String result;
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        assert cursor != null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToLast();
        result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * getMyccPath already creates the folder. The check here only calls mkdirs again when the path
     * is a directory or does not exist, and the method always returns the constant relative path.
     */
    public static String getMyccRelativePath(Context context) {
        File f1 = new File(CommonUtil.getMyccPath(context));
        if (f1.isDirectory() || !f1.exists()) {
            f1.mkdirs();
        }


        return "/.mycc/";
    }

    /**
     * Builds the absolute Events folder path under external storage and creates the folder before
     * returning it.
     */
    public static String getEventsPath(Context context) {

        String fullPath = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/Events/";

        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    /** Download folder below external storage, with leading and trailing separators. */
    public static String getRelativeDownloadPath(Context context) {
        return "/" + context.getResources().getString(R.string.app_name) + "/Download/";
    }

    /**
     * Puts external storage in front of getRelativeDownloadPath, so the relative and absolute
     * download paths always name the same folder, and creates that folder when it is missing.
     */
    public static String getDownloadPath(Context context) {
        String fullPath = Environment.getExternalStorageDirectory() + getRelativeDownloadPath(context);
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    /** Path of the newest video in the media store (the one the camera has just recorded), or null. */
    public static String getCapturedVideoPath(Activity activity) {
        android.database.Cursor cursor = activity.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Video.Media.DATA}, null, null, android.provider.MediaStore.Video.Media.DATE_ADDED + " DESC");
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    /**
     * Opens a chooser for picking one image. The "crop" and "return-data" extras ask the picker to
     * crop the image and return the data in the result, which only some pickers honour. A missing
     * handler is only printed, and the caller then gets no result for requestCode.
     */
    public static void pickImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra("crop", "true");
        try {
            intent.putExtra("return-data", true);
            activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Starts the camera; its thumbnail comes back in the result's "data" extra. */
    public static void captureImage(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bitmap in the shared image collection and returns the content URI of the new row,
     * so every call adds another image, titled "Title".
     */
    public static Uri bitmapToUri(final Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Reads the image path column from the first row of the URI's query. The provider must return
     * a cursor, and the cursor is closed even when reading the column throws.
     */
    public static String getPathFromUri(Uri contentUri, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Resolves a URI to a file path. On KitKat and later only document URIs from the
     * external-storage, downloads and media providers are handled, and a plain content or file URI
     * returns null there. Older versions accept content URIs, which are looked up through
     * getDataColumn, and file URIs, whose path is returned directly.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(context, contentUri)) {

                if (isExternalStorageDocument(contentUri)) {
                    final String docId = DocumentsContract.getDocumentId(contentUri);
                    // An external-storage document id looks like "primary:DCIM/a.jpg", which
                    // splits into type "primary" and the path "DCIM/a.jpg", giving the external
                    // root plus "/DCIM/a.jpg". Ids for any other storage volume fall through to
                    // null.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if (isDownloadsDocument(contentUri)) {

                    final String id = DocumentsContract.getDocumentId(contentUri);
                    final Uri contentUri1;
                    try {
                        // A downloads document id must be numeric to be appended to the public
                        // downloads URI. Any other id returns null instead of throwing.
                        contentUri1 = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    } catch (NumberFormatException e) {
                        return null;
                    }

                    return getDataColumn(context, contentUri1, null, null);
                } else if (isMediaDocument(contentUri)) {
                    // A media document id such as "image:42" selects the images collection and the
                    // row with _id 42. Types other than image, video or audio leave the collection
                    // URI null.
                    final String docId = DocumentsContract.getDocumentId(contentUri);
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    Uri contentUri1 = null;
                    if ("image".equals(type)) {
                        contentUri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };

                    return getDataColumn(context, contentUri1, selection, selectionArgs);
                }

            }

        } else {
            if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                return getDataColumn(context, contentUri, null, null);
            }
            // File
            else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
                return contentUri.getPath();
            }
        }
        return null;
    }

    /**
     * Returns the "_data" path column of the first row matching the selection, or null when the
     * query returns no cursor or no rows. The cursor is closed in finally on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * The three authority checks below tell which system documents provider issued a document URI,
     * and getRealPathFromUri uses them to choose how to decode the document id.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the path of the image written by the Crop library. The output URI is looked up first,
     * and its path column is read from the first row.
     */
    public static String getCropResultPath(Activity activity, Intent data) {
        String path;
        Cursor cursor = activity.getContentResolver().query(Crop.getOutput(data), null, null, null, null);
        // A file URI has no content provider, so the query returns null and the URI's own path is
        // used instead.
        if (cursor == null) {
            path = Crop.getOutput(data).getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }


    /**
     * Posts a notification whose tap and whose "Retry" action both start
     * NotificationActionService, with value as the intent action. Each call uses the current time
     * in seconds as the notification id, so calls in different seconds post separate
     * notifications. FLAG_ONE_SHOT lets the pending intent fire only once.
     */
    public static void showNotification(Context context, String msg, String value, String title) {


        Intent intent = new Intent(context, NotificationActionService.class)
                .setAction(value);

        // For action "1" the event JSON in title travels in the intent's type field, and
        // NotificationActionService reads it back from there.
        if (value.equalsIgnoreCase("1")) {
            intent.setType(title);
        }

        PendingIntent pendingIntent =

                PendingIntent.getService(context, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker(context.getResources().getString(R.string.app_name))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(msg)
                .addAction(R.drawable.ic_play_dark, "Retry", pendingIntent)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =

                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotificationManager.notify((int) (System.currentTimeMillis() / 1000), mBuilder.build());

    }


    /**
     * Receives the taps from showNotification. The action code picks what to restart, and for code
     * "1" the type field holds event JSON.
     */
    public static class NotificationActionService extends IntentService {

        public NotificationActionService() {
            super(NotificationActionService.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            String action = intent.getAction();
            String title = intent.getType();

            // onHandleIntent runs on the service's worker thread. The work is posted to the main
            // looper, so the service starts, the activity launch and the OfflineSyncTask start all
            // run on the main thread.
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new UploadServiceConfig();
                    try {
                        // Codes "4", "5" and "7" restart the gallery, discussion and store upload
                        // services, "1" reopens an event for editing, "10" starts an offline sync,
                        // and any other code restarts the discussion upload with check set to
                        // false. A null action throws inside the try, and the exception is only
                        // printed.
                        if (action.equalsIgnoreCase("4")) {
                            startService(new Intent(MyApplication.getAppContext(), UploadGalleryFileService.class));
                        } else if (action.equalsIgnoreCase("5")) {
                            startService(new Intent(MyApplication.getAppContext(), UploadDiscussionFileService.class).putExtra("check", true));
                        } else if (action.equalsIgnoreCase("7")) {
                            startService(new Intent(MyApplication.getAppContext(), UploadStoreFileService.class));
                        } else if (action.equalsIgnoreCase("1")) {
                            Intent intent1;
                            JSONObject jsonObject = new JSONObject(title);
                            // schedule_type "2" adds note 1 and "4" adds note 2. Any other value,
                            // or a missing one, opens AddEvent without a note. All three cases
                            // pass the JSON with check and edit set to true.
                            if (jsonObject.optString("schedule_type").equalsIgnoreCase("2")) {
                                intent1 = new Intent(getBaseContext(), AddEvent.class).putExtra("json", title).putExtra("check", true).putExtra("note", 1).putExtra("edit", true);
                            } else if (jsonObject.optString("schedule_type").equalsIgnoreCase("4")) {
                                intent1 = new Intent(getBaseContext(), AddEvent.class).putExtra("json", title).putExtra("check", true).putExtra("note", 2).putExtra("edit", true);
                            } else {
                                intent1 = new Intent(getBaseContext(), AddEvent.class).putExtra("json", title).putExtra("check", true).putExtra("edit", true);
                            }
                            // The activity is started from a service context rather than an
                            // activity, and that requires FLAG_ACTIVITY_NEW_TASK.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(intent1);
                        } else if (action.equalsIgnoreCase("10")) {
                            new OfflineSyncTask(MyApplication.getInstance(), false).execute(MyApplication.getInstance());
                        }
                        else{
                            startService(new Intent(MyApplication.getAppContext(), UploadDiscussionFileService.class).putExtra("check", false));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts a notification whose tap opens a screen chosen by value, tested in this order: "4"
     * gallery album, "5" discussion, "7" notification list, "10" event, "12" today's attendance,
     * "11" exam result. After those codes, schedule_type "nmp" opens a store material, and
     * anything else opens a discussion with id. schedule_type must not be null when value matches
     * none of the codes.
     */
    public static void showActionNotification(Context context, String msg, String id, String value, String schedule_type) {

        Intent intent;

        if (value.equalsIgnoreCase("4")) {
            intent = new Intent(context, GalleryItemListActivity.class);
            intent.putExtra("albumId", id);
        } else if (value.equalsIgnoreCase("5")) {
            intent = new Intent(context, DiscussionDetails.class);
            intent.putExtra("discussionId", id);
        } else if (value.equalsIgnoreCase("7")) {
            intent = new Intent(context, NotificationActivity.class);
        } else if (value.equalsIgnoreCase("10")) {
            intent = new Intent(context, EventDetails.class);
            intent.putExtra("eventId", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A schedule_type that is not numeric throws here and is swallowed, so the event
                // screen then opens without a "compare" extra.
                intent.putExtra("compare", Integer.parseInt(schedule_type));
                Log.e("Notification", "schedule_type: " + Integer.parseInt(schedule_type));
            } catch (Exception e) {

            }
        } else if (value.equalsIgnoreCase("12")) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The date is built without zero padding, as year-month-day: month index 2 becomes
            // "3", and day 5 stays "5".
            String todayDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            intent = new Intent(context, HistoryAttendance.class);
            intent.putExtra("date", todayDate);
            intent.putExtra("FromClass", false);
        } else if (value.equalsIgnoreCase("11")) {
            // Users whose stored role is "3" or "4" get the student result screen. Every other
            // role, including the default "0", gets the admin screen with check set to true.
            if (PrefsHelper.get("role", "0").equalsIgnoreCase("3") || PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                intent = new Intent(context, ExamResultStudentActivity.class);
                intent.putExtra("examId", id);
            } else {
                intent = new Intent(context, ExamResultAdminActivity.class);
                intent.putExtra("examId", id);
                intent.putExtra("check", true);
            }

        } else if (schedule_type.equalsIgnoreCase("nmp")) {
            // Builds a stub MaterialStore with only the type (taken from value), the id, the
            // current user, status "1" and not-purchased filled in, so the opened screen has an
            // item that carries those fields.
            intent = new Intent(context, FragmentHelperActivity.class);
            MaterialStore materialStore = new MaterialStore();
            materialStore.setMaterialName("");
            materialStore.setMaterialType(value);
            materialStore.setMaterialId(id);
            materialStore.setUserId(new UserSession(context).getUserId());
            materialStore.setDescription("");
            materialStore.setFileName("");
            materialStore.setFileUrl("");
            materialStore.setStatus("1");
            materialStore.setIsPurchased("0");
            materialStore.setPrice("");
            materialStore.setCreatedDate("");
            materialStore.setThumbnailUrl("");
            materialStore.setOwnerName("");
            materialStore.setDownloadCount(0);
            materialStore.setViewCount(0);
            intent.putExtra("MaterialStoreList", materialStore);
            intent.putExtra("from", 2);
        } else {
            intent = new Intent(context, DiscussionDetails.class);
            intent.putExtra("discussionId", id);
        }

        // The current time is used as the request code, so each notification gets its own pending
        // intent and the extras of an older one are not reused.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApplication.getAppContext(), channelId)
                .setSmallIcon(R.mipmap.ic_splash_logo)
                .setTicker(context.getResources().getString(R.string.app_name))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        long notificationId = System.currentTimeMillis() / 1000;

        // The channel is created before notify on every call. Creating an existing channel id
        // again does not change the importance it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channelId, "My Notifications", importance);
            // Configure the notification channel.
            mChannel.setDescription("My Class Campus Notification");

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);

            notificationManager.createNotificationChannel(mChannel);
        }

        // Builds the notification and issues it.
        notificationManager.notify((int) notificationId, mBuilder.build());
    }

    /**
     * Tags the event with the user id, name, city and institute stored in preferences. Missing
     * keys are sent as "0" for the id and as empty strings for the rest.
     */
    public static void logAnalyticsEvent(String eventName) {
        Bundle parameters = new Bundle();
        parameters.putString("UserId", PrefsHelper.get("user112", "0"));
        parameters.putString("UserName", PrefsHelper.get("userName1", ""));
        parameters.putString("UserCity", PrefsHelper.get("cityName1", ""));
        parameters.putString("UserInstitute", PrefsHelper.get("institute_name", ""));
        MyApplication.getFacebookLogger().logEvent(eventName, parameters);
    }

    /**
     * Returns null when there is no placeholder or when the ad constructor rejects the placement
     * id. Otherwise the banner is shown inside the placeholder and loaded. The caller keeps the
     * returned view and passes it to destroyAdView when the screen goes away.
     */
    public static AdView loadFacebookBanner(RelativeLayout bannerAdPlaceHolder, Activity activity, String di) {
        AdView adView = null;
        if(bannerAdPlaceHolder!=null) {
            // Instantiate a AdView object.
            try {
                adView = new AdView(activity, di, AdSize.BANNER_HEIGHT_50);
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
            bannerAdPlaceHolder.setVisibility(View.VISIBLE);
            bannerAdPlaceHolder.addView(adView);
            // The listener is attached after loadAd is called, and all of its callbacks are empty.
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        return adView;
    }

    /**
     * Accepts null, so it can be called with the result of loadFacebookBanner even when no banner
     * was created.
     */
    public static void destroyAdView(com.facebook.ads.AdView adView) {
        if(adView != null)
            adView.destroy();
    }

    /**
     * Loads a full-screen ad and shows it as soon as it arrives. The ad object is referenced only
     * from its own listener.
     */
    public static void loadInterstitialAd(Activity activity, String dI) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, dI);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Registers this device's ANDROID_ID as a test device with the ad library, inflates the native
     * ad layout without attaching it to the container, and starts loading the ad.
     */
    public static void loadNativeAd(RelativeLayout adChoicesContainer, Activity activity, final ImageView headerImage, String placementId){
        String deviceId = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
        AdSettings.addTestDevice(deviceId);

        final NativeAd nativeAd = new NativeAd(activity, placementId);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_layout, adChoicesContainer, false);
        nativeAd.loadAd();
    }


    // Return the appropriate value of a padded size
    public static int computePaddedSize(int datasize, int itemPerAdd) {
        // Negative sizes are returned unchanged. itemPerAdd must be positive, because zero makes
        // the divisions below throw ArithmeticException.
        if (datasize < 0) {
            return datasize;
        }
        // Start at the size of the data plus one ad for every itemPerAdd items
        int newSize = datasize + datasize / itemPerAdd;

        // Grow until the slots left after the ads can hold all data items
        while (true) {
            // Worked example with datasize 24 and itemPerAdd 5. The start size is 28, which holds
            // 5 ads and leaves 23 slots, fewer than 24. The next size is 24 + 5 = 29, which holds
            // 5 ads and leaves 24 slots, so 29 is returned. With datasize 12 the first guess, 14,
            // already fits.
            int adCount = newSize / itemPerAdd;
            if (datasize <= newSize - adCount) {
                return newSize;
            }
            newSize = datasize + adCount;
        }
    }

    // Inserts null ad placeholders into the JSON
    public static JSONArray insertAdSpacers(JSONArray data_array) {
        // Returns null for a null input, and otherwise a new array in which null entries mark ad
        // positions. Items are copied with optJSONObject, so an entry that is not a JSON object
        // becomes null in the copy.
        JSONArray newDataArray = null;
        if (data_array != null) {
            // Short lists get a single spacer at the end: 3 items give 4 entries, with index 3
            // null.
            if (data_array.length() < 5) {
                newDataArray = new JSONArray();

                // If there are less than 5 pieces of data, just append a single null item at the end
                for (int i = 0; i < data_array.length() + 1; i++) {
                    int len = data_array.length();
                    if (i < len) {
                        try {
                            newDataArray.put(i, data_array.optJSONObject(i));
                        } catch (JSONException e) {
                        }
                    } else {
                        try {
                            newDataArray.put(i, null);
                        } catch (JSONException e) {
                        }
                    }
                }
            } else {

                // For 5 or more items the output length comes from computePaddedSize with one ad
                // per 5, so all data items fit around the spacers.
                int paddedDataSize = computePaddedSize(data_array.length(), 5);

                newDataArray = new JSONArray();

                int count = 0;

                // Iterate over each piece of data
                for (int i = 0; i < paddedDataSize; i++) {
                    // Add a null item after every 5 elements
                    if (i % 5 == 0 && i != 0) {
                        // Spacers fill indexes 5, 10, 15 and so on, so the first block holds 5
                        // items and each later block 4. With 12 items the 14 entries are: items
                        // 0-4, null, items 5-8, null, items 9-11.
                        try {
                            // No data should be returned for this item,
                            // so don't increment count
                            newDataArray.put(i, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Look up the regular data elements and add to spaced data
                        if (count < data_array.length()) {
                            try {
                                newDataArray.put(i, data_array.optJSONObject(count));
                                count++;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Once every item has been placed, any remaining slot is filled with a
                            // trailing null.
                            newDataArray.put(null);
                        }
                    }
                }
            }
        }
        return newDataArray;
    }public static JSONArray removeNullItems(JSONArray data_array){

        // Keeps only entries that are JSON objects, in order. This drops the spacers from
        // insertAdSpacers along with any JSON null or non-object values. data_array must not be
        // null, and an empty input gives an empty array.
        JSONArray newDataArray= new JSONArray( );
        if(data_array.length()>0) {
            for (int i = 0; i < data_array.length(); i++) {
                if (data_array.optJSONObject(i)!=null){
                    newDataArray.put(data_array.optJSONObject(i));
                }
            }
        }
        return newDataArray;
    }

    /**
     * Returns the given intent when instId is null or equals the stored institute id, ignoring
     * case. For a different institute, the given intent is replaced by one for the institute
     * popup: a transparent activity when the app is in front, or the dashboard with
     * IsOfflineDataCalled 0 when it is not. The replacement carries the other institute's name and
     * the action "action.institute.popup".
     */
    public static Intent redirectIfInstituteChanged(Intent newIntent, String instId) {
        Intent intent = newIntent;
        if (instId != null && !instId.equalsIgnoreCase(PrefsHelper.get("institute_id", ""))){
            Log.e("CommonUtils", "Institute Is Not Same");
            // The check uses the application context stored by FacebookSdk rather than a passed
            // one.
            if (isAppInForeground(com.facebook.FacebookSdk.getApplicationContext())) {
                Log.e("CommonUtils", "Running In Foreground");
                intent = new Intent(MyApplication.getInstance(), TransparentActivity.class);
            }else {
                Log.e("CommonUtils", "Running In Background");
                intent = new Intent(MyApplication.getInstance(),DashboardActivity.class).putExtra("IsOfflineDataCalled", 0);
            }
            intent.putExtra("instName", new DatabaseUtils().getInstituteNameById(instId));
            intent.setAction("action.institute.popup");
        }
        return intent;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package. An
     * empty task list counts as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        return componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Shows the upload progress notification under the fixed id 101, so it replaces the download
     * notification, and cancelNotification(101) removes it.
     */
    public static void showUploadNotification() {
        NotificationManager notifyManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getAppContext(), channelId);
        builder.setContentTitle("File upload")
                .setContentText("Upload in progress");
        builder.setSmallIcon(R.mipmap.ic_splash_logo);
        // Ongoing notifications cannot be swiped away, and the indeterminate flag shows a moving
        // bar instead of a percentage.
        builder.setOngoing(true).setProgress(100, 0, true);
        Notification notification = builder.build();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channelId, "My Notifications", importance);
            // Configure the notification channel.
            mChannel.setDescription("My Class Campus Notification");

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);

            notifyManager.createNotificationChannel(mChannel);
        }
        notifyManager.notify(101, notification);
    }

    /**
     * Same as showUploadNotification but with the background-download text. It shares id 101, so
     * only one of the two can be shown at a time.
     */
    public static void showDownloadNotification() {
        NotificationManager notifyManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getAppContext(), channelId);
        builder.setContentTitle(MyApplication.getAppContext().getString(R.string.app_name))
                .setContentText(MyApplication.getAppContext().getString(R.string.backgroundDataDownloading));
        builder.setSmallIcon(R.mipmap.ic_splash_logo);
        builder.setOngoing(true).setProgress(100, 0, true);
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channelId, "My Notifications", importance);
            // Configure the notification channel.
            mChannel.setDescription("My Class Campus Notification");

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);

            notifyManager.createNotificationChannel(mChannel);
        }
        notifyManager.notify(101, notification);
    }


    /**
     * The notification manager comes from FacebookSdk's stored application context. Passing 101
     * removes the upload or download progress notification.
     */
    public static void cancelNotification(int id) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nm = (NotificationManager) com.facebook.FacebookSdk.getApplicationContext().getSystemService(ns);
        // Cancels only the notification with the given id.
        nm.cancel(id);
    }


    /**
     * Reverse of getAnswerIndex: 1 to 3 give "A" to "C", and any other number, including 0 or 4,
     * gives "D".
     */
    public static String getAnswerLetter(int answerIndex) {
        if (answerIndex == 1)
            return "A";
        else if (answerIndex == 2)
            return "B";
        else if (answerIndex == 3)
            return "C";
        else
            return "D";
    }

    /**
     * The folder that downloaded store materials are kept in (created on first use; ends with a slash).
     */
    public static String getMaterialFolder(Context context) {
        // The folder sits in the app's own external files directory, which the system deletes when
        // the app is uninstalled.
        File myDir = new File(context.getExternalFilesDir(null), "MaterialStore/");
        if (!myDir.exists())
            myDir.mkdirs();
        return myDir.getAbsolutePath() + "/";
    }

}
