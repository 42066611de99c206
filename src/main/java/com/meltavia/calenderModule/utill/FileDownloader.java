/*
 * Downloads a file from a URL into the events directory with Ion and then opens it in an installed
 * viewer app. The constructor stores its arguments, writes the storage directory into a static
 * field that all instances share, shows a spinner dialog the user cannot cancel, and calls
 * startDownload. That means creating the object is enough to begin a download. When the download
 * completes, the callback clears the held future. On success it builds a VIEW intent for the file,
 * grants URI access to each app that can handle it and launches it. On failure it logs the
 * exception. Both branches dismiss the dialog and show a toast.
 */
package com.meltavia.calenderModule.utill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavia.classroom.utill.CommonUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.util.List;

public class FileDownloader {

    public static int retryCount = 0;
    public static int bufferSize = 1;
    public static int progressValue = 0;
    public static int maxRetries = 3;
    /**
     * Static, so it is overwritten by every constructor call and shared by all instances. The
     * target path is this value joined to fileName by plain string concatenation, with no
     * separator added between them.
     */
    public static String storageDir = "";
    public String logTag = "RetriveFile";
    /**
     * Non-null while a download is held. startDownload treats it as a toggle, and the completion
     * callback clears it through cancelDownload.
     */
    com.koushikdutta.async.future.Future<File> downloadFuture;
    ProgressBar progressBar ;
    ProgressDialog progressDialog;
    String fileName,title,url;
    private Context context;

    public FileDownloader(Activity context, String url, String fileName, String title) {

        storageDir = CommonUtil.getEventsPath(context);


        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.title = title;

        progressBar = new ProgressBar(context);
        Ion.getDefault(context).configure().setLogging("ion-Downloading:" ,Log.DEBUG);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled, so it stays on screen until one of the two completion
        // branches dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();


        progressBar.setVisibility(View.VISIBLE);
        startDownload();
    }

    /**
     * If a future is held and not cancelled, this call cancels it and returns without starting
     * anything; a further call is needed to start again. Otherwise it starts an Ion request that
     * writes to storageDir + fileName and reports the result to the callback.
     */
    public void startDownload() {

        if (downloadFuture != null && !downloadFuture.isCancelled()) {
            cancelDownload();
            return;
        }


        downloadFuture = Ion.with(context).load(url).progress(new ProgressCallback() {
            @Override
            public void onProgress(long downloaded, long total) {
                // The value passed is the number of bytes received so far; the total is not used.
                progressDialog.setProgress(Integer.parseInt(String.valueOf(downloaded)));
            }
        }).write(new File(storageDir + fileName)).setCallback(new com.koushikdutta.async.future.FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File file) {

                // Clears the future first, so a later startDownload call starts a fresh download
                // instead of taking the cancel branch.
                cancelDownload();

                // A null file means the request failed, and e then carries the cause.
                if (file != null) {
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    Log.e(logTag, "onCompleted: " + fileName);
                    Log.e(logTag, "DBFile: " + file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uriLocalFile;
                    // On API M and above the URI comes from a FileProvider whose authority is the
                    // package name plus ".provider", and that provider must be declared for the
                    // app. Below M a plain file URI is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.i(logTag, "onClick: >=24");
                        uriLocalFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    } else {
                        uriLocalFile = Uri.fromFile(file);
                    }


                    String type = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                    if (type == null)
                        type = "*/*";
                    intent.setDataAndType(uriLocalFile, type);
                    // The intent itself carries no grant flags, so read and write access to the
                    // URI is granted separately to the package of every activity that can handle
                    // the intent.
                    List<ResolveInfo> resInfoList = context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, uriLocalFile,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // If no app can open the file, the failure is only logged. The dialog is still
                    // dismissed and the success toast is still shown.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Log.e(logTag, "No viewer: " + ex);
                    }

                    progressBar.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    Toast.makeText(context, "Downloaded Successfully", Toast.LENGTH_LONG).show();
                } else {
                    Log.e(logTag, "Exception: " + e);
                    progressBar.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    Toast.makeText(context, "Download Failed!", Toast.LENGTH_SHORT).show();
                }


            }


        });
    }

    /**
     * Cancels the held future and nulls it. Both callers reach this only after downloadFuture has
     * been assigned.
     */
    private void cancelDownload() {
        downloadFuture.cancel();
        downloadFuture = null;
    }


}
