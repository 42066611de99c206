/*
 * Swipeable gallery of a post's image attachments. It receives all the attachments as a JSON array
 * string in the "path" extra, keeps only the image entries and opens at the one whose
 * attachment_file matches the "attachment_file" extra. Each page shows a zoomable view that
 * decodes a local copy from the poster's folder or else loads attachment_url through Picasso.
 * While pages scroll, the title shows the 1-based position over the total. The download menu item
 * enqueues the current attachment with DownloadManager into the same per-poster relative path.
 */
package com.meltavia.discussionModule.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.galleryModule.slider.TouchImageView;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderImageViewPager extends BaseActivity{

    /**
     * Holds only the image entries. The pager adapter reads it through the outer instance, not
     * through its own copy.
     */
    private JSONArray attachments;
    /**
     * Every instantiateItem call overwrites this, so it holds the most recently built page, which
     * may be a neighbour of the one on screen.
     */
    private TouchImageView currentImageView;
    /**
     * Kept so the item can be shown again when a download fails.
     */
    private MenuItem downloadMenuItem;
    private ViewPager viewPager;
    /**
     * Index into the filtered list, not into the raw array from the intent.
     */
    int startIndex=0;
    /**
     * Decides whether RESULT_OK is returned on back.
     */
    boolean hasChanges = false;
    /**
     * Recomputed while pages scroll: false when the current page's file already exists locally.
     */
    Boolean downloadNeeded = true;
/**
 * These field initialisers run before onCreate, so the local folder is fixed for the activity's
 * lifetime. It is the discussion path, then PrefsHelper.get("posted_by",""), then "/".
 */
String postFolderPath = CommonUtil.getDiscussionPath()+ PrefsHelper.get("posted_by","")+"/";
    final File postFolder = new File(postFolderPath);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        if (getIntent().getStringExtra("path")!=null){
            try {
                // The "path" extra carries a JSON array string here; invalid JSON lands in the
                // catch below and leaves the pager without an adapter.
                JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("path"));
                attachments =  new JSONArray();
                for (int i=0;i<jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject.optString("attachment_type").trim().
                        equalsIgnoreCase("image") || jsonObject.optString("attachment_type").trim().equalsIgnoreCase("images")){
                    if (getIntent().getStringExtra("attachment_file").equalsIgnoreCase(jsonObject.optString("attachment_file"))){
                        // The index is taken before put, so it is the filtered position. For
                        // entries [file, image A, image B] with attachment_file B, startIndex is
                        // 1. If several entries match, the last one wins.
                        startIndex = attachments.length();
                    }
                    attachments.put(jsonObject);
                }
                }
              final  SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(this,attachments);
                viewPager.setAdapter(sliderPagerAdapter);
                // One page on each side of the current one is kept built.
                viewPager.setOffscreenPageLimit(1);

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float v, int i1) {
                        // onPageScrolled fires repeatedly while dragging, with position as the
                        // leftmost visible page. For position 0 of 3 the title reads "1/3".
                        getSupportActionBar().setTitle((position+1)+"/"+attachments.length());
                        JSONObject jsonObject = attachments.optJSONObject(position);
                        File file = new File(postFolder, jsonObject.optString("attachment_file"));
                        if (file.exists()) {
                            downloadNeeded = false;
                        } else {
                            downloadNeeded = true;
                        }
                        // Rebuilds the options menu so it reflects the page now in view.
                        invalidateOptionsMenu();
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });

                // Jumps to the matched image; with no match startIndex stays 0.
                viewPager.setCurrentItem(startIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public class SliderPagerAdapter extends PagerAdapter{
        private JSONArray attachments;
        Activity activity;

        public SliderPagerAdapter(Activity activity, JSONArray attachments) {
            this.attachments = attachments;
            this.activity = activity;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own container view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutParams imageContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeLayout imageContainer = new RelativeLayout(activity);
            imageContainer.setLayoutParams(imageContainerLayoutParams);
            currentImageView = new TouchImageView(activity);
            currentImageView.setLayoutParams(imageContainerLayoutParams);
            final JSONObject jsonObject = SliderImageViewPager.this.attachments.optJSONObject(position);
            File file = new File(postFolder, jsonObject.optString("attachment_file"));
            if (file.exists()) {
                Bitmap bitmapAttachmentFile = CommonUtil.loadBitmapFromFile(file);
                currentImageView.setImageBitmap(bitmapAttachmentFile);
            } else {
                // The remote load uses attachment_url as given, while the download below appends
                // attachment_file to it.
                Picasso.with(activity).load(jsonObject.optString("attachment_url")).placeholder(R.drawable.progress_animation).into(currentImageView);
            }
            imageContainer.addView(currentImageView);
            // The page container is added to the pager and returned as the page's key.
            container.addView(imageContainer, 0);
            return imageContainer;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works because the key object is the page view itself.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Counts this adapter's own array, which is the same filtered array the outer activity
            // holds.
            return attachments.length();
        }
    }
    
    @Override
    public void onBackPressed() {
    	if (hasChanges)
    		setResult(RESULT_OK);
        finish();
    	super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        downloadMenuItem = menu.findItem(R.id.exam_download);
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
        	
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.exam_download:
                // The item hides itself on tap, so one tap starts one download.
                item.setVisible(false);
                Toast.makeText(this, R.string.download_started_, Toast.LENGTH_LONG).show();
                downloadCurrentAttachment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void downloadCurrentAttachment() {
        try {
            // Uses the pager's current item, which indexes the filtered image list.
            JSONObject jsonObject = attachments.optJSONObject(viewPager.getCurrentItem());
            // The URL is attachment_url followed by attachment_file with spaces turned into %20,
            // so "my pic.jpg" becomes ".../my%20pic.jpg".
            String urldisplay = jsonObject.optString("attachment_url") + jsonObject.optString("attachment_file").replace(" ", "%20");
            String strAppDirectoryName = CommonUtil.getDiscussionPath() + PrefsHelper.get("posted_by","")+"/";
            File file = new File(strAppDirectoryName);
            File f = new File(file, jsonObject.optString("attachment_file"));
            Toast.makeText(this, R.string.download_started_, Toast.LENGTH_SHORT).show();
            DownloadManager downloadManager;
            Uri downloadUri = Uri.parse(urldisplay);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(getResources().getString(R.string.app_name));
            request.setDescription(getString(R.string.file_is_being_downloaded));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
            if (!file.isDirectory()) {
                // The per-poster folder is created when it is not yet a directory.
                file.mkdirs();
            }
            // The file keeps its plain attachment_file name, without %20, under the relative
            // discussion path plus the posted_by value.
            request.setDestinationInExternalPublicDir(CommonUtil.getDiscussionRelativePath(this)+PrefsHelper.get("posted_by",""), jsonObject.optString("attachment_file"));
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // Failures are logged, and the download item is shown again so it can be retried.
            e.printStackTrace();
            downloadMenuItem.setVisible(true);
        }
    }
    
}
