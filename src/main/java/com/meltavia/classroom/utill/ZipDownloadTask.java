/*
 * Downloads a test zip and unpacks it in the background. On first use doInBackground fills the two
 * static directories from CommonUtil, and later tasks reuse them. It writes the download to
 * storageDir/<testId>.zip, unpacks it into rootDir/<testId>, creates the version folder and
 * deletes the zip. onPostExecute toasts the result and, on success, reloads the practice list.
 * execute must receive exactly Activity, file name, test id and version in that order, because
 * they are cast without checks.
 */
package com.meltavia.classroom.utill;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a practice test's zip (execute(activity, fileName, testId, version); a file name
 * without a scheme is taken under AppConfig.baseUrl) into storageDir and unpacks it into
 * rootDir/<testId>/, with an empty rootDir/<testId>/<version>/ folder marking the version held.
 */
public class ZipDownloadTask extends AsyncTask<Object, Void, Boolean> {

    /**
     * Shared by every task in the process: empty until the first run fills it, then reused by
     * later runs.
     */
    public static String rootDir = "";
    public static String storageDir = "";

    private final Activity activity;

    public ZipDownloadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        Activity act = (Activity) args[0];
        String fileName = (String) args[1];
        String testId = (String) args[2];
        String version = (String) args[3];
        if (rootDir == null || rootDir.length() == 0)
            rootDir = CommonUtil.getUnzipDirectory(act);
        if (storageDir == null || storageDir.length() == 0)
            storageDir = CommonUtil.getZipDirectory(act);
        // A relative name such as "tests/12.zip" becomes AppConfig.baseUrl + "tests/12.zip".
        // Anything starting with "http" is used unchanged.
        String url = fileName.startsWith("http") ? fileName : AppConfig.baseUrl + fileName;
        File zip = new File(storageDir, testId + ".zip");
        File target = new File(rootDir, testId);
        try {
            // storageDir may not exist yet on the first download.
            zip.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The whole zip is written and closed before unpacking starts, and the connection is
            // closed either way. An HTTP error status makes getInputStream throw IOException,
            // which ends the task with false.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                copy(in, out);
            } finally {
                connection.disconnect();
            }
            target.mkdirs();
            try (ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zip))) {
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    File out = new File(target, entry.getName());
                    // An entry name such as "../x" resolves outside the test folder. Such entries
                    // are skipped instead of written.
                    if (!out.getCanonicalPath().startsWith(target.getCanonicalPath()))
                        continue;
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            // copy reads zin only to the end of the current entry, so the loop
                            // then moves on to the next one.
                            copy(zin, os);
                        }
                    }
                }
            }
            // The version folder is created only after every entry has been processed. An
            // IOException earlier returns false before this, leaving the partial unpack and the
            // zip file in place.
            new File(target, version).mkdirs();
            zip.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Uses the Activity from the constructor, not the one passed to execute, for the toast and
        // the list reload.
        Toast.makeText(activity, ok ? activity.getString(R.string.quiz_downloaded) : activity.getString(R.string.msg_error_in_downloading), Toast.LENGTH_SHORT).show();
        if (ok)
            com.meltavia.classroom.PracticeListFragment.loadCachedList(activity); // the row now offers START
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // A read into a non-empty buffer returns -1 only at end of stream, so the loop copies
        // until the stream is exhausted.
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }
}
