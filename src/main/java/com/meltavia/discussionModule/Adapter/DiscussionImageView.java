/*
 * Full-screen activity that shows one zoomable image whose location comes in the "path" extra. The
 * "check" flag picks between decoding a local file and loading the path through Picasso. The
 * toolbar home item closes the screen. The download item hides itself and hands the same path to
 * the system DownloadManager, which saves it under the discussion "Comments" folder.
 */
package com.meltavia.discussionModule.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.galleryModule.slider.TouchImageView;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

public class DiscussionImageView extends BaseActivity{

	/**
	 * The image view is added to this container at runtime; the layout supplies only the
	 * container.
	 */
	RelativeLayout imageContainer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		imageContainer = (RelativeLayout) findViewById(R.id.relativeImage);
		// When no path is passed, nothing is added and the screen stays empty.
		if (getIntent().getStringExtra("path") != null)
        {
            try
            {
            	// The zoomable view fills the container in both directions.
            	LayoutParams imageContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                TouchImageView imageView = new TouchImageView(this);
                imageView.setLayoutParams(imageContainerLayoutParams);
                // "check" means "path" is a local file rather than a URL
                if (getIntent().getBooleanExtra("check",false)){
                    Bitmap bitmapAttachmentFile = CommonUtil.loadBitmapFromFile(new File(getIntent().getStringExtra("path")));
                    imageView.setImageBitmap(bitmapAttachmentFile);
                }
                else {
                    Picasso.with(this).load(getIntent().getStringExtra("path")).placeholder(R.drawable.progress_animation).into(imageView);
                }
                // Index 0 places the image below any other children the layout gives the
                // container.
                imageContainer.addView(imageView, 0);
            }

            catch (Exception e)
            {
            	// Any failure while loading is only printed, and the activity stays open without
            	// an image.
            	e.printStackTrace();
            }
        }
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.exam_download:
                // The item hides itself once tapped, so one tap enqueues one download.
                item.setVisible(false);
                Toast.makeText(this, R.string.download_started_, Toast.LENGTH_LONG).show();
                downloadImage(this, getIntent().getStringExtra("path"));
                break;
        }
        // The base class still gets every selection, after either case above has been handled.
        return super.onOptionsItemSelected(item);
    }
	
	@Override
    public void onBackPressed()
    {
        // finish is called before super.onBackPressed, so the activity closes even if the base
        // class does something else on back.
        finish();
    	super.onBackPressed();
    }

	public void downloadImage(Activity activity, String fileUrl) {
        // The relative discussion path is the base; "/Comments/" is appended below so that comment
        // downloads get their own subfolder.
        String strAppDirectoryName = CommonUtil.getDiscussionRelativePath(activity);
        String urldisplay = fileUrl;
        final DownloadManager downloadManager = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(urldisplay);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(getResources().getString(R.string.app_name));
        request.setDescription(getString(R.string.file_being_downloaded));
        // allowScanningByMediaScanner lets the finished file be indexed by the media scanner, so
        // it can show in gallery apps.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        strAppDirectoryName = strAppDirectoryName +"/Comments/";
        File file = new File(strAppDirectoryName);
        if (!file.isDirectory())
        {
            file.mkdirs();
        }
        // The saved name is guessed from the URL and its extension; for a URL ending in /photo.jpg
        // it is photo.jpg. The folder is given relative to the external public directory.
        request.setDestinationInExternalPublicDir(strAppDirectoryName, URLUtil.guessFileName(urldisplay, null, MimeTypeMap.getFileExtensionFromUrl(urldisplay)));
        downloadManager.enqueue(request);
    }
}
