/*
 * Static helpers for Android screens: toasts and one shared progress dialog, soft-keyboard
 * control, string and date formatting, MD5 hex digests for request tokens, colour and gradient
 * picks by list position, and opening local files or downloading them first. Many methods use
 * MyApplication.getAppContext() rather than a caller's context, so the activities they start carry
 * FLAG_ACTIVITY_NEW_TASK. The open-or-download methods check for the file on disk, fall back to
 * NotificationHelper.downloadFile when the URL has an http or https scheme and a network is
 * available, and call themselves again from the success callback so the fresh file is opened by
 * the same branch. showProgressDialog stores its dialog in a static field that
 * dismissProgressDialog and handleError later close. A second block of one-line methods and the
 * nested SessionPrefs class expose the same helpers and stored preference values under further
 * names.
 */
package com.meltavia.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.activity.FullScreenImageViewActivity;
import com.meltavia.activityViews.MediaPlayerActivity;
import com.meltavia.classroom.materialstore.MaterialImageActivity;
import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.DownloadFileModel;
import com.meltavia.pdfViewer.PDFActivity;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the only shared state is the progressDialog field and the two public
 * fields near the end.
 */
public class AppUtils {

    /**
     * Tag for the Log.e calls in the three open-or-download methods.
     */
    private static final String LOG_TAG = "b";
    /**
     * Only the most recent dialog from showProgressDialog is tracked; an earlier one still showing
     * can only be closed through the reference its caller got back.
     */
    private static ProgressDialog progressDialog;

    /**
     * The dialog is not cancelable, so the back key and outside taps leave it up until
     * dismissProgressDialog, handleError or the returned reference closes it. It takes an Activity
     * because a dialog needs an activity window, which the application context lacks.
     */
    public static ProgressDialog showProgressDialog(Activity context, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.setMessage(message);
        progress.show();

        progressDialog = progress;
        return progress;
    }

    /**
     * Places the toast at the top centre, offset down by the fifty dimension, and restyles the
     * default toast view with a bordered background, padding and the primary text colour. It
     * relies on that default view holding a TextView with id android.R.id.message.
     */
    public static void showStyledToast(String message) {
        Context context = MyApplication.getAppContext();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDimensionPixelSize(R.dimen.fifty));
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.white_border_card);
        toastView.setPadding((int) context.getResources().getDimension(R.dimen.DP_7),
                (int) context.getResources().getDimension(R.dimen.DP_3),
                (int) context.getResources().getDimension(R.dimen.DP_7),
                (int) context.getResources().getDimension(R.dimen.DP_3));
        ((TextView) toastView.findViewById(android.R.id.message))
                .setTextColor(ContextCompat.getColor(context, R.color.primary));
        toast.show();
    }

    /**
     * Does nothing when no dialog was ever shown or the tracked one is already closed; the field
     * is not cleared afterwards, so later calls keep checking the same dialog.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes the tracked dialog, shows the generic failure toast and prints the stack trace; the
     * error is not rethrown, so the caller carries on after this returns.
     */
    public static void handleError(Throwable error) {
        dismissProgressDialog();
        AppUtils.showSomethingWentWrongToast();
        error.printStackTrace();
    }

    /**
     * toggleSoftInput switches the keyboard's current state rather than setting it, so the result
     * depends on whether the keyboard was already up.
     */
    public static void showKeyboard() {
        Context context = MyApplication.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Uses the same toggle call as showKeyboard, so it changes the keyboard's current state rather
     * than forcing it hidden.
     */
    public static void hideKeyboard() {
        Context context = MyApplication.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    /**
     * Returns early for a null activity or when no view has focus, because the focused view's
     * window token is what both hide calls need.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // Enables or disables the view and all of its descendants
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Recurses depth first because disabling a ViewGroup does not disable its children
                // in Android; each descendant must be set on its own.
                setViewAndChildrenEnabled(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Map.toString renders the params as {key=value, ...}; a null map is concatenated as the text
     * null.
     */
    public static void logRequest(String tag, String endpoint, Map<String, String> param) {
        Log.i(tag, "URL >>" + endpoint + " ||| Params >> " + param);
    }

    public static boolean isValidUrl(String url) {
        boolean result = false;
        if (url == null || url.isEmpty()) {
            return false;
        }

        result = Patterns.WEB_URL.matcher(url.toString()).matches();
        if (!result) {
            showMessage("Please enter valid URL");
        }
        return result;
    }

    /**
     * Uses the application context, so it can be called from code that holds no activity.
     */
    public static void showMessage(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showInternetError() {
        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.internetMessageTryAgain), Toast.LENGTH_SHORT).show();
    }

    /**
     * Also the toast that handleError shows.
     */
    public static void showSomethingWentWrongToast() {
        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.msg_something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces only space characters, e.g. "a b&c" becomes "a%20b&c"; other reserved characters
     * are left as they are.
     */
    public static String encodeSpaces(String text) {
        return text.replaceAll(" ", "%20");
    }

    /**
     * \\s+ matches runs of spaces, tabs and newlines, so "1, 2,\n3" becomes "1,2,3".
     */
    public static String removeWhitespace(String text) {
        return text.replaceAll("\\s+", "");
    }

    /**
     * Opens the profile only when the current institute's getUserProfileAccess() is exactly 1; any
     * other value returns with no message. NEW_TASK is required because the application context,
     * not an activity, starts the screen.
     */
    public static void openUserProfileIfAllowed(String studentId, String studentName) {
        if (new DatabaseUtils().getCurrentInstitute().getUserProfileAccess() == 1) {
            Intent profileIntent = new Intent(MyApplication.getAppContext(), UserProfileActivity.class);
            profileIntent.putExtra("STUDENT_NAME", studentName);
            profileIntent.putExtra("STUDENT_ID", studentId);
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(profileIntent);
        }
    }

    /**
     * Builds the same intent as openUserProfileIfAllowed but skips the institute access check.
     */
    public static void openUserProfile(String studentId, String studentName) {
        Intent profileIntent = new Intent(MyApplication.getAppContext(), UserProfileActivity.class);
        profileIntent.putExtra("STUDENT_NAME", studentName);
        profileIntent.putExtra("STUDENT_ID", studentId);
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(profileIntent);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset; "" comes back only if the MD5 algorithm is unavailable.
     */
    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // 0xFF & widens the signed byte to 0..255, so a byte of -1 gives "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads one-digit values so every byte takes two characters, e.g. 0x0a gives "a"
                // and then "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hashes the four parameters joined with today's date as yyyy-MM-dd in the device time zone,
     * so the same inputs give a different token after local midnight. The parts are joined with no
     * separator, so ("12", "3") and ("1", "23") hash the same string.
     */
    public static String generateToken(String param1, String param2, String param3, String param4) {

        Calendar calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = sdf.format(calendar.getTime());

        String tokenParams = param1 + param2 + param3 + param4 + currentDate;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(tokenParams.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);

            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same hash as generateToken, fed from stored preferences: user112 (default ""),
     * institute_user_id (default "0"), and the selected year and department ids, stored as numbers
     * with default 0 and rendered as "0".
     */
    public static String generateSessionToken() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = sdf.format(calendar.getTime());

        String param1 = PrefsHelper.get("user112", "");
        String param2 = PrefsHelper.get("institute_user_id", "0");
        String param3 = String.valueOf(PrefsHelper.get("selected_year_id", 0));
        String param4 = String.valueOf(PrefsHelper.get("selected_dept_id", 0));

        String tokenParams = param1 + param2 + param3 + param4 + currentDate;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(tokenParams.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);

            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a new Gson with default settings on each call.
     */
    public static com.google.gson.Gson createGson() {
        return new com.google.gson.GsonBuilder().create();
    }

    /**
     * Splits the seconds into hours, minutes and seconds and picks a wording: "45" gives "45" plus
     * the seconds string, "120" gives "02" plus the minute string, "90" gives "01" minute "30"
     * seconds, and "3725" (1 h, 2 min, 5 s) gives "01 Hrs 02" plus the minute string, dropping the
     * seconds. Empty or non-numeric input returns "".
     */
    public static String formatDuration(String durationSeconds) {
        String result = "";
        try {
            if (!durationSeconds.isEmpty()) {
                long seconds = Long.parseLong(durationSeconds);
                // seconds % 3600 % 60 equals seconds % 60; hrs is not capped, so 90000 seconds
                // gives 25 hours.
                long hrs = seconds / 3600, mins = seconds % 3600 / 60, secs = seconds % 3600 % 60;
                if (mins == 0 && hrs == 0) {
                    result = String.format("%02d", secs) + " " + MyApplication.getAppContext().getString(R.string.seconds);
                } else if (mins > 0 && secs == 0 && hrs == 0) {
                    result = String.format("%02d", mins) + " " + MyApplication.getAppContext().getString(R.string.minute);
                } else if (mins > 0 && secs > 0 && hrs == 0) {
                    result = String.format("%02d", mins) + " " + MyApplication.getAppContext().getString(R.string.minute) + " " + String.format("%02d", secs) + " " + MyApplication.getAppContext().getString(R.string.seconds);
                } else if (hrs > 0) {
                    result = String.format("%02d", hrs) + " Hrs " + String.format("%02d", mins) + " " + MyApplication.getAppContext().getString(R.string.minute);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the lowercased text after the last dot of the whole string, or "" when there is no
     * dot or the only dot is at index 0; e.g. "doc.PDF" gives "pdf" and "a/b.pdf?x=1" gives
     * "pdf?x=1".
     */
    public static String getFileExtension(String fileUrl) {
        String extension = "";
        int dot = fileUrl.lastIndexOf(".");
        if (dot > 0) {
            extension = fileUrl.substring(dot + 1).toLowerCase();
        }
        return extension;
    }

    /**
     * Returns "" for null, for a string java.net.URL cannot parse, and for a URL with nothing
     * after its host; otherwise the last path segment without query or fragment.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            URL resource = new URL(url);
            String host = resource.getHost();
            if (host.length() > 0 && url.endsWith(host)) {
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }

        // The +1 skips the slash, so a URL ending in "/" yields "".
        int startIndex = url.lastIndexOf('/') + 1;
        int length = url.length();

        int lastQMPos = url.lastIndexOf('?');
        if (lastQMPos == -1) {
            lastQMPos = length;
        }
        int lastHashPos = url.lastIndexOf('#');
        if (lastHashPos == -1) {
            lastHashPos = length;
        }

        // Cuts at the earlier of the last '?' and the last '#', a missing one counting as the end,
        // e.g. ".../a.pdf?v=2#p" gives "a.pdf".
        int endIndex = Math.min(lastQMPos, lastHashPos);
        return url.substring(startIndex, endIndex);
    }

    /**
     * fileName is the local path where the file is or will be saved, while url both names the type
     * and is the download source; attachmentName is only handed on to the recursive call after a
     * download.
     */
    public static void openOrDownloadFile(String url, String attachmentName, final String fileName) {
        final Context c = MyApplication.getAppContext();
        String mimeType;
        File file = new File(fileName);
        Log.e(LOG_TAG, "openAndDownload: " + file);
        String fileUrl = url;
        // The extension comes from the URL, not the local path, so the viewer follows the server's
        // file name.
        String extension = getFileExtension(fileUrl);
        // getFileExtension already lowercases, so the exact equals checks below also match
        // upper-case names such as "DOC".
        if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
            mimeType = "image/*";
        } else if (extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("mp4")) {
            mimeType = "video/*";
        } else if (extension.length() > 0) {

            if (extension.equals("doc")) {
                mimeType = "application/msword";
            } else if (extension.equals("docx")) {
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else if (extension.equals("ppt")) {
                mimeType = "application/vnd.ms-powerpoint";
            } else if (extension.equals("pptx")) {
                mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            } else if (extension.equals("pdf")) {
                mimeType = "application/pdf";
            } else if (extension.equals("xls")) {
                mimeType = "application/vnd.ms-excel";
            } else if (extension.equals("rtf")) {
                mimeType = "application/rtf";
            } else {
                mimeType = "application/*";
            }
        } else {
            mimeType = "application/*";
        }
        // A file already on disk is opened in place; only a missing file leads to the download
        // branch.
        if (file.exists()) {
            // PDFs, videos and images open in the app's own activities with the local path as an
            // extra; every other type goes to an external app through ACTION_VIEW.
            if (mimeType.equals("application/pdf")) {
                Intent pdfIntent = new Intent(c, PDFActivity.class);
                pdfIntent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.getPath());
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(pdfIntent);
            } else if (mimeType.equals("video/*")) {
                Intent mediaPlayerIntent = new Intent(c, MediaPlayerActivity.class);
                mediaPlayerIntent.putExtra("filePath", file.getPath());
                mediaPlayerIntent.putExtra("fileName", file.getName());
                mediaPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(mediaPlayerIntent);
            } else if (mimeType.equals("image/*")) {
                Intent mediaPlayerIntent = new Intent(c, MaterialImageActivity.class);
                mediaPlayerIntent.putExtra("filePath", file.getPath());
                mediaPlayerIntent.putExtra("fileName", file.getName());
                mediaPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(mediaPlayerIntent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri;
                // From Android M on, the file is shared as a FileProvider content URI with
                // authority packageName + ".provider"; getUriForFile throws
                // IllegalArgumentException if no provider with that authority covers the file's
                // folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A content URI gives receivers no access by itself, so read and write are granted
                // to every app that matches the intent before it is started.
                List<ResolveInfo> resInfoList = c.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    c.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // startActivity throws ActivityNotFoundException when no app handles the type; it
                // is caught and reported with a toast.
                try {
                    c.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(c, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!url.contains("http://") && !url.contains("https://") && !url.contains("HTTP://") && !url.contains("HTTPS://")) {
                Toast.makeText(c, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
            } else {
                // With no network the method returns without any message.
                if (NetworkUtils.isNetworkAvailable(c)) {
                    // The current time cast to int keeps the low 32 bits, so the id changes per
                    // call and may be negative.
                    NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                        @Override
                        public void onDownloaded(File localFile) {
                            Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                            // Calling the method again with the same arguments lets the
                            // file.exists() branch choose the viewer, so the type logic is not
                            // repeated here.
                            openOrDownloadFile(url, attachmentName, fileName);
                        }

                        @Override
                        public void onDownloadFailed(Exception error) {
                            error.printStackTrace();
                            Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    public static void openOrDownloadFileWithType(String url, String attachmentName, final String fileName, int type) {
        final Context c = MyApplication.getAppContext();

        File file = new File(fileName);
        Log.e(LOG_TAG, "openAndDownload: " + file);
        if (file.exists()) {
            if (type == 1) {
                Intent pdfIntent = new Intent(c, PDFActivity.class);
                pdfIntent.putExtra("net.sf.andpdf.extra.PDFFILENAME", file.getPath());
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(pdfIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it; the
                // chooser wrapper gets its own NEW_TASK flag because it is the intent actually
                // started from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                Intent intent1 = Intent.createChooser(intent, "Open File");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    c.startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(c, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            if (!url.contains("http://") && !url.contains("https://") && !url.contains("HTTP://") && !url.contains("HTTPS://")) {
                Toast.makeText(c, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
            } else {
                if (NetworkUtils.isNetworkAvailable(c)) {
                    NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                        @Override
                        public void onDownloaded(File localFile) {
                            Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                            // type is captured by the callback and passed back unchanged, so the
                            // reopened file uses the same viewer choice.
                            openOrDownloadFileWithType(url, attachmentName, fileName, type);
                        }

                        @Override
                        public void onDownloadFailed(Exception error) {
                            error.printStackTrace();
                            Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Behaves like openOrDownloadFileWithType with a type other than 1: an existing file always
     * goes to the system chooser as application/pdf.
     */
    public static void openPdfOrDownload(String url, String attachmentName, final String fileName) {
        final Context c = MyApplication.getAppContext();
        File file = new File(fileName);
        Log.e(LOG_TAG, "openAndDownload: " + file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            Intent intent1 = Intent.createChooser(intent, "Open File");
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                c.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(c, R.string.no_application_found_to_open, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if (!url.contains("http://") && !url.contains("https://") && !url.contains("HTTP://") && !url.contains("HTTPS://")) {
                Toast.makeText(c, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
            } else {
                if (NetworkUtils.isNetworkAvailable(c)) {
                    NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                        @Override
                        public void onDownloaded(File localFile) {
                            Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                            openPdfOrDownload(url, attachmentName, fileName);
                        }

                        @Override
                        public void onDownloadFailed(Exception error) {
                            error.printStackTrace();
                            Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Joins Build.MANUFACTURER and Build.MODEL with one space, e.g. "Acme" and "X1" give "Acme
     * X1"; nothing is removed when the model already starts with the maker's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    /**
     * position % 5 cycles five gradients, e.g. position 7 gives 2 and the waikawa gray one. A
     * negative position leaves a negative remainder in Java and falls to curious blue, which no
     * non-negative position reaches.
     */
    public static Drawable getGradientDrawable(Context context, int position) {
        int color = position % 5;
        Drawable drawable;
        if (color == 0) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_blue);
        } else if (color == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_sea_green);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_waikawa_gray);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_portage);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_cornflower_blue);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_curious_blue);
        }
        return drawable;
    }

    /**
     * Cycles eight gradients, e.g. position 10 gives 2 and the mandy one; orange is reached only
     * by negative positions, whose remainder is negative.
     */
    public static Drawable getGradientDrawableAlt(Context context, int position) {
        int i = position % 8;
        Drawable drawable;
        if (i == 0) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_blue);
        } else if (i == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_sea_green);
        } else if (i == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_mandy);
        } else if (i == 3) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_portage);
        } else if (i == 4) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_cornflower_blue);
        } else if (i == 5) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_scampi);
        } else if (i == 6) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_purple_light);
        } else if (i == 7) {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_waikawa_gray);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.gradient_orange);
        }

        return drawable;
    }

    /**
     * Four-step cycle, e.g. position 6 gives 2 and the round mandy one; cornflower blue is reached
     * only by negative positions.
     */
    public static Drawable getRoundGradientDrawable(Context context, int position) {
        int color = position % 4;
        Drawable drawable;
        if (color == 0) {
            drawable = ContextCompat.getDrawable(context, R.drawable.round_gradient_blue);
        } else if (color == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.round_gradient_sea_green);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.round_gradient_mandy);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(context, R.drawable.round_gradient_portage);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.round_gradient_cornflower_blue);
        }
        return drawable;
    }

    /**
     * With no dot lastIndexOf gives -1, so the whole string comes back; "a.b.c" gives "c", a
     * trailing dot gives "". Unlike getFileExtension it keeps case and counts a dot at index 0, so
     * ".env" gives "env".
     */
    public static String getTextAfterLastDot(String string1) {
        return string1.substring(string1.lastIndexOf(".") + 1, string1.length());
    }

    /**
     * Picks one of ten slots by position % 10, e.g. position 23 gives slot 3; isSecondPage selects
     * the stronger palette, otherwise the light one. Some slots share a colour: in the strong
     * palette slots 0 and 5 are deep blue and 3 and 9 orange; in the light one slots 1 and 6 are
     * red and 3 and 9 orange.
     */
    public static int getThemeColor(Context context, int position, boolean isSecondPage) {
        int index = position % 10;
        int color = 0;
        if(isSecondPage){
            if (index == 0) {
                color = ContextCompat.getColor(context, R.color.deep_blue_new);
            }
            else if (index == 1) {
                color = ContextCompat.getColor(context, R.color.red_new);
            }
            else if (index == 2) {
                color = ContextCompat.getColor(context, R.color.teal_new);
            }
            else if (index == 3) {
                color = ContextCompat.getColor(context, R.color.orange_new);
            }
            else if (index == 4) {
                color = ContextCompat.getColor(context, R.color.blue_new);
            }
            else if (index == 5) {
                color = ContextCompat.getColor(context, R.color.deep_blue_new);
            }
            else if (index == 6) {
                color = ContextCompat.getColor(context, R.color.emerald_new);
            }
            else if (index == 7) {
                color = ContextCompat.getColor(context, R.color.purple_new);
            }
            else if (index == 8) {
                color = ContextCompat.getColor(context, R.color.pink_new);
            }else {
                color = ContextCompat.getColor(context, R.color.orange_new);
            }
        }else{
            if (index == 0) {
                color = ContextCompat.getColor(context, R.color.deep_blue_light_new);
            }
            else if (index == 1) {
                color = ContextCompat.getColor(context, R.color.red_light_new);
            }
            else if (index == 2) {
                color = ContextCompat.getColor(context, R.color.teal_light_new);
            }
            else if (index == 3) {
                color = ContextCompat.getColor(context, R.color.orange_light_new);
            }
            else if (index == 4) {
                color = ContextCompat.getColor(context, R.color.blue_light_new);
            }
            else if (index == 5) {
                color = ContextCompat.getColor(context, R.color.emerald_light_new);
            }
            else if (index == 6) {
                color = ContextCompat.getColor(context, R.color.red_light_new);
            }
            else if (index == 7) {
                color = ContextCompat.getColor(context, R.color.purple_light_new);
            }
            else if (index == 8) {
                color = ContextCompat.getColor(context, R.color.pink_light_new);
            }else {
                color = ContextCompat.getColor(context, R.color.orange_light_new);
            }
        }


        return color;
    }

    public static Uri getUriFromFile(File file) {
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Reorders yyyy-MM-dd into dd-MM-yyyy using the default locale and time zone for both steps,
     * so no day shift occurs; a string that fails to parse returns null.
     */
    public static String convertDateFormat(String dateString) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
        Date oneWayTripDate = null;
        String convertedDate = null;
        try {
            oneWayTripDate = input.parse(dateString);                 // parse input
            convertedDate = output.format(oneWayTripDate);    // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Returns every day from startDate to endDate inclusive as dd-MM-yyyy, stepping one calendar
     * day at a time until the cursor passes the end; an end before the start gives an empty list
     * and equal dates give one entry.
     */
    public static List<String> getDatesBetween(String startDate, String endDate) {
        List<String> datesInRange = new ArrayList<>();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        java.util.Date d1 = null;
        java.util.Date d2 = null;

        try {
            d1 = format.parse(startDate);
            d2 = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar instance
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(d1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(d2);

        // Loop until calendar1 is after calendar2
        while (!calendar1.after(calendar2)) {
            // Add the current date to the List
            datesInRange.add(formatDate(calendar1.getTimeInMillis(), "dd-MM-yyyy"));

            // Move calendar1 to the next day
            calendar1.add(Calendar.DATE, 1);
        }

        return datesInRange;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; the
     * Calendar round trip gives the same instant as new Date(time).
     */
    public static String formatDate(long time, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        return formatter.format(date);
    }

    /**
     * Alpha is reset to 0 first, so the fade always starts from invisible even if the view was
     * already showing.
     */
    public static void fadeIn(View view, long duration) {
        view.setAlpha(0);
        view.animate().setDuration(duration).alpha(1).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * monthNo is 1-based: 1 gives the first month name of the default locale; 0 or below throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int monthNo) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[monthNo - 1];
    }

    /**
     * The lookbehind finds the first position after youtu.be/, watch?v=, /videos/ or embed/ and
     * takes characters up to the next #, & or ?, so ".../watch?v=abc123&t=9" gives "abc123". With
     * no marker the literal "error" is returned, not null, so callers must test for that string.
     */
    public static String extractYoutubeId(String url) {
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Matcher matcher = Pattern.compile(pattern).matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return "error";
    }

    /**
     * EditText, CheckBox and Button all extend TextView, so every overload below sets the same
     * typeface; each call loads the font from assets again.
     */
    public static void applyCustomFont(TextView textView) {
        Typeface myTypeFace = getCustomTypeface();
        textView.setTypeface(myTypeFace);
    }

    public static void applyCustomFont(EditText textView) {
        Typeface myTypeFace = getCustomTypeface();
        textView.setTypeface(myTypeFace);
    }
    public static void applyCustomFont(CheckBox textView) {
        Typeface myTypeFace = getCustomTypeface();
        textView.setTypeface(myTypeFace);
    }

    public static void applyCustomFont(Button button) {
        Typeface myTypeFace = getCustomTypeface();
        button.setTypeface(myTypeFace);
    }

    /**
     * createFromAsset builds a new Typeface on each call and throws RuntimeException if the asset
     * file is missing.
     */
    public static Typeface getCustomTypeface() {
        return Typeface.createFromAsset(MyApplication.getAppContext().getAssets(), "fonts/CircularStd_Medium.otf");
    }

    /**
     * Treats the TabLayout's first child as the strip holding one ViewGroup per tab and sets the
     * font only on each tab's direct TextView children. Tabs added after this call keep their old
     * font, so it must run once the tabs exist.
     */
    public static void applyFontToTabs(TabLayout tabLayout) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    AppUtils.applyCustomFont((TextView) tabViewChild);
                }
            }
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; the drawable must report
     * a positive intrinsic width and height, since createBitmap rejects zero or negative sizes.
     */
    public static Bitmap drawableToBitmap(Context context, int id) {
        Resources res = context.getResources();
        Drawable d = res.getDrawable(id);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
                d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * The ArrayList goes in as a Serializable extra under "attachmentdata" with the start index
     * under "position". No NEW_TASK flag is added, so the context must be an activity.
     */
    public static void openGallery(Context context, ArrayList<DownloadFileModel> fileList, int index) {
        Intent galleryIntent = new Intent(context, MyGalleryOpenViewActivity.class);
        galleryIntent.putExtra("attachmentdata", fileList);
        galleryIntent.putExtra("position", index);
        context.startActivity(galleryIntent);
    }

    /**
     * Takes an Activity, so the intent needs no NEW_TASK flag.
     */
    public static void openFullScreenImage(Activity context, String imagePath) {
        Intent intent = new Intent(context, FullScreenImageViewActivity.class);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    /**
     * Uses slashes (dd/MM/yyyy), unlike the dashes of convertDateFormat and getDatesBetween.
     */
    public static String getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        SimpleDateFormat curFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return curFormatter.format(today);
    }

    /**
     * The scroll is posted so it runs after the pending layout pass, when view.getBottom() holds
     * its laid-out value. getBottom is measured from the view's own parent, so it matches the
     * scroll offset only for a direct child of the scroll content.
     */
    public static void scrollToView(final NestedScrollView scrollViewParent, final View view) {
        scrollViewParent.post(new Runnable() {
            @Override
            public void run() {
                scrollViewParent.scrollTo(500, view.getBottom());
            }
        });

    }

    /**
     * Turns the view between 0 and 180 degrees over 200 ms and returns true when it is turning to
     * 180. The test reads the rotation now, so a call during the animation sees an in-between
     * angle and sends it back to 0.
     */
    public static boolean toggleRotation(final View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else  {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    /**
     * ORs the flag in, so any paint flags already set stay on.
     */
    public static void underlineText(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Wraps one URL as a one-item gallery list: the name is the text after the last slash, query
     * included, the second constructor argument is empty and the extension comes from
     * getFileExtension.
     */
    public static void openSingleFileInGallery(Context context, String fileUrl) {
        String extension = AppUtils.getFileExtension(fileUrl);
        ArrayList<DownloadFileModel> selectedFiles = new ArrayList<>();
        String name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        selectedFiles.add(new DownloadFileModel(name, "", extension, fileUrl));

        Intent openIntent = new Intent(context, MyGalleryOpenViewActivity.class);
        openIntent.putExtra("attachmentdata", selectedFiles);
        openIntent.putExtra("position", 0);
        context.startActivity(openIntent);
    }

    /**
     * The support AlertDialog builder needs an activity context with an AppCompat theme; the OK
     * button only closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        new android.support.v7.app.AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (di, i) -> onDialogDismiss(di, i))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
    }

    private static void onDialogDismiss(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * Reads versionCode of this app's own package; 0 is returned if the lookup throws.
     */
    public static int getAppVersionCode(){
        int verCode = 0;
        try {
            verCode = MyApplication.getAppContext().getPackageManager().getPackageInfo(MyApplication.getAppContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    // ---- names other screens call the helpers above by ----

    /** Server base of the material-store scripts. */
    public static String baseUrl = "https://campus.example/api/";

    /** Set while an event is waiting to be published; leaving the event then skips the calendar. */
    public static boolean pendingFlag = false;

    /**
     * The methods from here on only forward to the helpers above under other names.
     */
    public static void setViewEnabledRecursive(View view, boolean enabled) {
        setViewAndChildrenEnabled(view, enabled);
    }

    public static String removeSpaces(String text) {
        return removeWhitespace(text);
    }

    /**
     * Returns what removeWhitespace returns, e.g. "1, 2, 3" becomes "1,2,3".
     */
    public static String formatIdList(String ids) {
        return removeWhitespace(ids);
    }

    /**
     * Same result as formatIdList: whitespace stripped, nothing else changed.
     */
    public static String encodeParam(String ids) {
        return removeWhitespace(ids);
    }

    public static void applyFont(TextView textView) {
        applyCustomFont(textView);
    }

    public static void showNoConnectionMessage() {
        showInternetError();
    }

    public static void showToast(String message) {
        showMessage(message);
    }

    public static void hideProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * Returns "error" when the URL holds no id, as extractYoutubeId does.
     */
    public static String getYoutubeVideoId(String url) {
        return extractYoutubeId(url);
    }

    public static String getFileName(String url) {
        return getFileNameFromUrl(url);
    }

    public static int getCardColor(Context context, int position, boolean isSecondPage) {
        return getThemeColor(context, position, isSecondPage);
    }

    /**
     * Opens the file straight away when it already exists at fileName; it downloads only when the
     * file is missing.
     */
    public static void downloadFile(String url, String attachmentName, String fileName) {
        openOrDownloadFile(url, attachmentName, fileName);
    }

    public static void openAttachment(Context context, String fileUrl) {
        openSingleFileInGallery(context, fileUrl);
    }

    public static void disableTemporarily(View view) {
        com.meltavia.common.utils.ClickUtils.disableTemporarily(view);
    }

    /**
     * Does nothing for a context that is not an Activity, such as the application context.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity)
            com.meltavia.common.utils.KeyboardUtils.hideKeyboard((Activity) context);
    }

    /**
     * Toggles like the no-argument showKeyboard, but uses the activity's input method manager and
     * skips a null service.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Focus is requested first because showSoftInput is aimed at the view that will take input; if
     * the view cannot take focus the keyboard may not appear.
     */
    public static void focusAndShowKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns false when the power service is unavailable, otherwise whether battery saver is on.
     */
    public static boolean isPowerSaveMode2(Context context) {
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public static int dpToPx(float dp, Context context) {
        return com.meltavia.common.utils.UiUtils.dpToPx(dp, context);
    }

    public static void showVolleyError(com.android.volley.VolleyError error, Context context) {
        com.meltavia.common.utils.UiUtils.handleVolleyError(error, context);
    }

    /** "image/*", "video/*", "audio/*" or "application/*" by the file's extension. */
    public static String getMimeType(File file) {
        String extension = getFileExtension(file.getName()).toLowerCase(Locale.ENGLISH);
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "image/*";
            case "mp4": case "3gp": case "mkv": case "avi": case "mov": case "webm":
                return "video/*";
            case "mp3": case "wav": case "aac": case "ogg": case "m4a": case "amr": case "flac":
                return "audio/*";
            default:
                return "application/*";
        }
    }

    /**
     * Read-only accessors over PrefsHelper keys; every call reads the stored value again, so a
     * changed preference shows on the next call. String ids default to "", while year and
     * department ids are stored as numbers and default to "0".
     */
    public static class SessionPrefs {
        /**
         * Defaults to "" when absent; generateSessionToken reads the same key with default "0".
         */
        public static String getInstituteUserId() {
            return PrefsHelper.get("institute_user_id", "");
        }

        public static String getSelectedYearId() {
            return String.valueOf(PrefsHelper.get("selected_year_id", 0));
        }

        public static String getSelectedDeptId() {
            return String.valueOf(PrefsHelper.get("selected_dept_id", 0));
        }

        /**
         * The UserSession fallback is built on every call, even when the key exists, because Java
         * evaluates the argument before PrefsHelper.get runs.
         */
        public static String getUserId() {
            return PrefsHelper.get("user_id", new UserSession(MyApplication.getAppContext()).getUserId());
        }

        public static String getInstituteId() {
            return PrefsHelper.get("institute_id", "");
        }

        public static String getRole() {
            return PrefsHelper.get("role", "");
        }

        /**
         * Role "4" is reported as "3"; any other stored role, including "", passes through
         * unchanged.
         */
        public static String getEffectiveRole() {
            return isRole4() ? String.valueOf("3") : PrefsHelper.get("role", "");
        }

        public static String getSubrole() {
            return PrefsHelper.get("subrole", "");
        }

        public static String getStudentId() {
            return PrefsHelper.get("student_i_id", "");
        }

        public static String getPrimaryUserId() {
            return PrefsHelper.get("userId1", "");
        }

        public static String getInstituteUserName() {
            return PrefsHelper.get("institute_user_name", "");
        }

        public static String getProfilePicture() {
            return PrefsHelper.get("pic111", "");
        }

        /**
         * equalsIgnoreCase on digits behaves like equals; an absent role reads as "" and matches
         * none of the four role checks.
         */
        public static Boolean isRole4() {
            return getRole().equalsIgnoreCase(String.valueOf("4"));
        }

        public static Boolean isRole3() {
            return getRole().equalsIgnoreCase(String.valueOf("3"));
        }

        public static Boolean isRole1() {
            return getRole().equalsIgnoreCase(String.valueOf("1"));
        }

        public static Boolean isRole2() {
            return getRole().equalsIgnoreCase(String.valueOf("2"));
        }

        /**
         * Role 4 reads student_i_id; every other role, including none, reads institute_user_id.
         */
        public static String getStudentOrInstituteUserId() {
            return isRole4() ? getStudentId() : getInstituteUserId();
        }

        /**
         * Role 4 reads userId1; every other role reads getUserId with its UserSession fallback.
         */
        public static String getUserIdForRole() {
            return isRole4() ? getPrimaryUserId() : getUserId();
        }

        /**
         * Creates a new DatabaseUtils on each call.
         */
        public static RealmList<ClassRecord> getRealmModelList(){
            return new DatabaseUtils().getSelectedDepartmentItems();
        }

        // ---- names other screens call the getters above by ----

        public static String getUserType() {
            return getRole();
        }

        public static String getRoleId() {
            return getRole();
        }

        public static String getSubroleId() {
            return getSubrole();
        }

        public static String getYearId() {
            return getSelectedYearId();
        }

        public static String getAcademicYearId() {
            return getSelectedYearId();
        }

        public static String getDepartmentId() {
            return getSelectedDeptId();
        }

        public static String getSchoolCode() {
            return getSelectedDeptId();
        }

        public static String getFcmToken() {
            return getInstituteId();
        }

        public static String getInstUserId() {
            return getInstituteUserId();
        }

        public static String getLoginInstUserId() {
            return getInstituteUserId();
        }

        public static String getAcademicYear() {
            return getInstituteUserId();
        }

        public static String getAccessToken() {
            return getUserId();
        }

        /** A parent works in the child's profile. */
        public static Boolean isSwitchedProfile() {
            return isRole4();
        }

        /**
         * Same test as isSwitchedProfile: true only for role "4".
         */
        public static Boolean isParentUser() {
            return isRole4();
        }

        /**
         * True only for a stored role of "3"; role 4 is not included.
         */
        public static Boolean isStudentUser() {
            return isRole3();
        }

        public static String getSwitchedInstUserId() {
            return getStudentId();
        }

        public static String getChildInstUserId() {
            return getStudentId();
        }

        public static String getSwitchedUserId() {
            return getPrimaryUserId();
        }

        public static RealmList<ClassRecord> getClassList() {
            return getRealmModelList();
        }
    }
}
