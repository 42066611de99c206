/*
 * Stateless static helpers in several groups: connectivity checks, empty-string checks, response,
 * URL and date checks, MD5 hex keys and Base64, turning a content uri into a file path, copying a
 * JSONArray without one index, and toast or dialog messages. Most groups have alias methods that
 * pass straight to one implementation, so changing isNetworkAvailable, isEmptyString or
 * removeJsonItem changes every alias with it.
 */
package com.meltavia.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Network checks, string checks, JSON array edits and request-key helpers used across the app.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or a missing ConnectivityManager, counts as offline instead of throwing.
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only checks that the active network is connected, not that a server can be reached
        // through it.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isEmptyString(String text) {
        // null, "", "   " and "NULL" are all empty. The "null" comparison is made on the untrimmed
        // text, so " null " with spaces does not count as empty.
        return text == null || text.trim().isEmpty() || text.equalsIgnoreCase("null");
    }

    public static boolean isEmpty(String text) {
        return isEmptyString(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmptyString(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmptyString(text);
    }

    public static boolean isValidUrl(String url) {
        // Patterns.WEB_URL has to match the whole string, and null is rejected before matching.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /** A response is usable when it is a JSON object. */
    public static boolean isValidResponse(String response) {
        if (isEmptyString(response))
            return false;
        try {
            // Parsed only as a test and then discarded. A JSON array such as "[1]" or plain text
            // fails.
            new JSONObject(response);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Server timestamps look like "yyyy-MM-dd HH:mm:ss"; an unreadable one counts as now. */
    public static Date parseDate(String date) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Text after the seconds is ignored by parse. A null date throws NullPointerException
            // inside, which is caught, so it also yields the current time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** MD5 of the text as upper-case hex. */
    public static String generateKey(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException, which is not caught here.
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash)
                hex.append(String.format("%02X", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Salt appended to the ids a web-view token is made of. */
    public static String getTokenSuffix() {
        return "SECRET_SALT_PLACEHOLDER";
    }

    public static String encode(String text) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Media-store uris keep a file path in the DATA column. getColumnIndexOrThrow
                // throws IllegalArgumentException when the provider has no such column, and the
                // catch below takes that as "no path".
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null)
                    return path;
            }
        } catch (RuntimeException ignored) {
            // no DATA column for this provider
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // No file behind the uri (a documents or photos app): a copy of its content in the cache,
        // under the name the provider shows, stands for it.
        try (Cursor names = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
             InputStream in = context.getContentResolver().openInputStream(uri)) {
            String name = names != null && names.moveToFirst() ? names.getString(0) : null;
            // The folder is named from the uri's hash, so two uris sharing a display name do not
            // overwrite each other's copy. The same uri reuses its folder, and each call writes
            // the copy again.
            File folder = new File(context.getCacheDir(), String.valueOf(uri.toString().hashCode()));
            folder.mkdirs();
            // getName keeps only the last path segment, so the copy stays inside the folder. If
            // both names are null, new File(null) throws NullPointerException, and the catch below
            // returns uri.getPath().
            File copy = new File(folder, new File(name != null ? name : uri.getLastPathSegment()).getName());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            // This is reached when the copy fails, for example when openInputStream returns null
            // and read throws. The returned path is then the uri's own path.
            return uri.getPath();
        }
    }

    /** A copy of the array without the element at index. */
    public static JSONArray removeJsonItem(int index, JSONArray array) {
        // Always builds a new array and leaves the input unchanged. For example, [a,b,c] at index
        // 1 gives [a,c], an index outside 0..length-1 gives a full copy, and a null array gives an
        // empty one.
        JSONArray result = new JSONArray();
        if (array == null)
            return result;
        for (int i = 0; i < array.length(); i++) {
            if (i != index)
                result.put(array.opt(i));
        }
        return result;
    }

    public static JSONArray removeItemAt(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static JSONArray removeItem(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static JSONArray removeAt(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static JSONArray removeIndex(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static JSONArray removeArrayItem(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static JSONArray removeFromJsonArray(int index, JSONArray array) {
        return removeJsonItem(index, array);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public static void showNoInternet(Context context) {
        Toast.makeText(context, R.string.msg_no_internet, Toast.LENGTH_SHORT).show();
    }

    public static void showNoDataMessage(Context context) {
        Toast.makeText(context, R.string.no_data_available, Toast.LENGTH_SHORT).show();
    }

    public static void showNoDataToast(Context context) {
        showNoDataMessage(context);
    }

    public static void showNoClassesMessage(Context context) {
        showNoDataMessage(context);
    }

    public static void showNoItemsMessage(Context context) {
        showNoDataMessage(context);
    }

    /**
     * Shows the same text as showNoDataMessage, but in a dialog titled with the app name instead
     * of a toast.
     */
    public static void showNoDataAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.no_data_available)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
