/*
 * Shows a dialog with a video's preview image and plays the video when the image is tapped. The
 * JSON object passed in supplies the "name" value, which serves both as the Glide image source and
 * as the download URL. A tap looks in the gallery folder from CommonUtil for a file named after
 * the last path segment of that URL. If the file is there, it goes straight to a viewer app.
 * Otherwise NotificationHelper downloads it into that folder behind a progress dialog, and the
 * viewer is opened from the download callback.
 */
package com.meltavia.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONObject;

public class VideoPreviewDialog extends AppCompatDialog {

    private ImageView previewImage;
    private ImageView playButton;
    private Context context;
    private JSONObject videoData;

    /**
     * Created on the first tap that needs a download and reused by later taps; both download
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog = null;

    public VideoPreviewDialog(Context context, JSONObject data) {
        super(context);
        this.context = context;
        this.videoData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height, with a transparent window background so only the layout's
        // own drawing shows around the preview.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_dialog_video_preview);
        setupViews();
    }

    private void setupViews() {
        playButton = (ImageView) findViewById(R.id.imgPlay);
        previewImage = (ImageView) findViewById(R.id.imgPreview);
        // optString gives an empty string when "name" is absent, so a missing key reaches Glide as
        // an empty source instead of throwing.
        Glide.with(context).load(videoData.optString("name")).into(previewImage);
        setupPlayClick();
    }

    private void setupPlayClick() {
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String imageURL = videoData.optString("name");
                videoData.optString("type");

                final String extStorageDirectory = CommonUtil.getGalleryPath(context);

                File folder = new File(extStorageDirectory);
                // mkdir creates only the last level of the path, so the parent folders must
                // already exist for this to succeed.
                if (!folder.exists()) {
                    folder.mkdir();
                }

                // The local name is the text after the last '/'. For example, a URL ending in
                // /media/clip.mp4 gives clip.mp4. With no '/', lastIndexOf returns -1 and the
                // whole string is used.
                final File localFile = new File(folder, imageURL.substring(
                        imageURL.lastIndexOf('/') + 1, imageURL.length()));

                // A file already in the folder plays at once with no network use. The MIME type is
                // always video/mp4, whatever the URL's extension.
                if (localFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(localFile), "video/mp4");
                    context.startActivity(intent);
                } else {
                    final File file = new File(folder, imageURL.substring(
                            imageURL.lastIndexOf('/') + 1, imageURL.length()));

                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(context.getString(R.string.loading));
                    }

                    // setCancelable(false) keeps this dialog on screen until one of the callbacks
                    // below dismisses it.
                    progressDialog.show();

                    // The cast keeps only the low 32 bits of the millisecond clock, so this first
                    // argument can be negative and differs on each tap.
                    NotificationHelper.downloadFile(
                            (int) System.currentTimeMillis(), imageURL,
                            file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                                @Override
                                public void onDownloaded(File file) {
                                    // The toast uses the application context, while the strings
                                    // and startActivity still go through the dialog's context.
                                    Toast.makeText(MyApplication.getAppContext(), context.getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // localFile and the downloaded file name the same path, so the
                                    // file that was just written is the one opened.
                                    intent.setDataAndType(Uri.fromFile(localFile), "video/mp4");
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    // Nothing is opened on failure, and the existence check runs
                                    // again on the next tap.
                                    e.printStackTrace();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(MyApplication.getAppContext(), context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

}
