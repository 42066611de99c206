/*
 * Shows one album's gallery items full-screen in a swipeable pager, one page per entry of a JSON
 * array passed as the "path" intent extra. Depending on the institute's ad status, network state
 * and the "arrayUpdated" flag, the array is used as given, gets ad spacers inserted, or has null
 * items removed. Entries that are JSON objects become media pages filled by loadMedia; any other
 * entry becomes a native ad page. loadMedia decodes a local copy when one exists, otherwise
 * enqueues a DownloadManager request and shows the remote thumbnail through Picasso. The scroll
 * listener keeps currentPage and the title in step, and the share action and back press read
 * currentPage and downloadStarted.
 */
package com.meltavia.galleryModule.slider;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.model.UserProfile2;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewPager extends BaseActivity {

    /**
     * startPosition is the page opened first; currentPage indexes imageArray for sharing and
     * starts one below it, e.g. position 3 gives currentPage 2 until the pager reports a scroll.
     */
    int startPosition, currentPage;
    /**
     * Set once any download is enqueued in this activity, so onBackPressed then reports RESULT_OK.
     */
    boolean downloadStarted = false;
    String albumName;
    private ImagePagerAdapter pagerAdapter;
    private JSONArray imageArray;
    private TouchImageView touchImageView;
    private DownloadManager downloadManager;
    /**
     * pendingImageView and downloadId describe only the most recent enqueued download; each new
     * enqueue overwrites both.
     */
    private ImageView pendingImageView;
    private Long downloadId;
    private RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = (RelativeLayout) findViewById(R.id.ad_view_container);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);

        // getExtras() must be non-null here; a missing "position" reads as 0.
        startPosition = getIntent().getExtras().getInt("position");
        currentPage = getIntent().getExtras().getInt("position") - 1;
        // Without a "path" extra no adapter is set, the pager stays empty and imageArray stays
        // null.
        if (getIntent().getStringExtra("path") != null) {
            try {
                albumName=getIntent().getStringExtra("albumName");
                JSONArray temp = new JSONArray(getIntent().getStringExtra("path"));
                // The flag picks the other half of each pair below: with ads, true keeps the array
                // as given instead of inserting spacers; without ads, true strips null items
                // instead of keeping it as given.
                boolean isNeedToUpdate = getIntent().getBooleanExtra("arrayUpdated", false);

                UserProfile2 profile = new DatabaseUtils().getCurrentInstitute();
                if (profile != null) {
                    // Ad spacers are only considered when the ad status is "0" and a network is
                    // available; getAdStatus must not return null.
                    if ((profile.getAdStatus().equalsIgnoreCase("0") && UiUtils.isNetworkAvailable(this))) {

                        if (isNeedToUpdate)
                            imageArray = temp;
                        else
                            imageArray = CommonUtil.insertAdSpacers(temp);
                    } else {

                        if (isNeedToUpdate)
                            imageArray = CommonUtil.removeNullItems(temp);
                        else
                            imageArray = temp;
                    }
                } else {

                    if (isNeedToUpdate)
                        imageArray = CommonUtil.removeNullItems(temp);
                    else
                        imageArray = temp;
                }

                // The adapter and the share action read the same array, so a pager position is
                // also a valid imageArray index, ad spacers included.
                pagerAdapter = new ImagePagerAdapter(this, imageArray);
                mViewPager.setAdapter(pagerAdapter);

                // One page on each side stays instantiated; because instantiateItem overwrites the
                // touchImageView field, it holds the latest created page, not the visible one.
                mViewPager.setOffscreenPageLimit(1);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // The title is 1-based over all entries, ad pages included, e.g. i = 0 in
                        // a 5-entry array shows "1/5".
                        getSupportActionBar().setTitle((i + 1) + "/" + imageArray.length());
                        currentPage = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                    }
                });

                mViewPager.setCurrentItem(startPosition);
            } catch (JSONException e) {
                // A malformed "path" string is only logged, leaving the pager without an adapter.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_exam_wise, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.exam_share:
                // Ad pages have no JSONObject, so sharing on them does nothing.
                JSONObject statObj = imageArray.optJSONObject(currentPage);
                if (statObj == null) break;
                // The file name is built exactly as in loadMedia; if the item was never
                // downloaded, the shared URI points to a file that does not exist.
                String path = CommonUtil.getGalleryPathNoPrefix(this) + getIntent().getStringExtra("albumName") + "/" + URLUtil.guessFileName(statObj.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(statObj.optString("name")));
                shareImage(Uri.fromFile(new File(path)));
                break;
        }
        // Every item, including the handled ones, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    public void shareImage(Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
    }

    public class ImagePagerAdapter extends PagerAdapter {
        Activity context;
        private JSONArray items;

        public ImagePagerAdapter(Activity context, JSONArray items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count includes ad spacer entries.
            return items.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout view;
            // A JSON object entry is a media page; a null or non-object entry gets an ad page.
            if (items.optJSONObject(position) != null) {
                // The play button is a fixed 100 by 100 pixel overlay centred over the image.
                final RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(100, 100);
                imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgParams.addRule(RelativeLayout.CENTER_VERTICAL);

                view = new RelativeLayout(context);
                view.setLayoutParams(rparams);

                touchImageView = new TouchImageView(context);
                touchImageView.setLayoutParams(rparams);
                // the play button must update the image of its own page
                final TouchImageView pageImageView = touchImageView;

                final ImageView playButton = new ImageView(context);
                playButton.setLayoutParams(imgParams);
                playButton.setImageResource(R.drawable.gallery_video);
                // It stays hidden until loadMedia finds a local video file.
                playButton.setVisibility(View.GONE);

                // With isClicked false, this call only displays the item and never opens it.
                loadMedia(context, items.optJSONObject(position), touchImageView, getIntent().getStringExtra("albumName"), false, playButton);

                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap reruns loadMedia with isClicked true: a local video opens in a
                        // chooser, while a file still missing causes another download to be
                        // enqueued.
                        loadMedia(context, items.optJSONObject(position), pageImageView, getIntent().getStringExtra("albumName"), true, playButton);
                    }
                });

                view.addView(touchImageView);
                view.addView(playButton);
                container.addView(view, 0);
            } else {
                view = new RelativeLayout(context);
                view.setLayoutParams(rparams);

                final ImageView adImage = new ImageView(context);
                adImage.setLayoutParams(rparams);
                adImage.setClickable(false);
                adImage.setVisibility(View.VISIBLE);
                adImage.setBackgroundResource(R.drawable.adv_image);

                view.addView(adImage);
                CommonUtil.loadNativeAd(view, context, adImage, getString(R.string.image_view_pager_list_placement_id));
                container.addView(view, 0);

            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page root view, so removing it discards the whole page.
            container.removeView((View) object);
        }
    }

    /*
     * Shows the image or video file from local storage in case it is already downloaded,
     * else it starts the download and shows the thumbnail meanwhile.
     * A downloaded video is opened when isClicked is set.
     *
     * @params activity
     * @params mediaObj
     * @params imageView
     * @params albumName
     * @params isClicked
     * @params playButton
     * */
    public void loadMedia(Activity activity, JSONObject mediaObj, ImageView imageView, String albumName, boolean isClicked, ImageView playButton) {

        // mkdir creates only the last folder level; if a parent is missing it fails, the file
        // check below fails, and the download branch runs.
        String path = CommonUtil.getGalleryPathNoPrefix(this) + albumName;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdir();

        if (mediaObj != null) {
            // The local name is guessed from the "name" URL, e.g. ".../photo.jpg" gives
            // "photo.jpg"; the share action and the download destination compute the same name and
            // must stay in step.
            final File file = new File(dir,URLUtil.guessFileName(mediaObj.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(mediaObj.optString("name"))));
            if (file.exists()) {
                // Only a tap on a local video opens it; images are never opened from here.
                if (isClicked && mediaObj.optString("type").equalsIgnoreCase("video")) {
                    GalleryItemListActivity.openFileWithChooser(activity, file);
                }

                if (mediaObj.optString("type").equalsIgnoreCase("video"))
                    playButton.setVisibility(View.VISIBLE);
                else
                    playButton.setVisibility(View.GONE);

                // Any type other than "image" is treated as a video and shown as a generated
                // thumbnail.
                if (mediaObj.optString("type").equalsIgnoreCase("image")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves both dimensions, e.g. 4000x3000 decodes to
                    // 2000x1500 at a quarter of the memory.
                    options.inSampleSize = 2;
                    imageView.setImageBitmap(BitmapFactory.decodeFile(file.toString(), options));
                } else
                    imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Images.Thumbnails.MINI_KIND));

            } else {
                // Marked before the request is built, so the result is RESULT_OK even if
                // enqueueing later throws.
                downloadStarted = true;
                final String relativePath = CommonUtil.getGalleryRelativePath(this) + albumName;
                File rDir = new File(relativePath);
                if (!rDir.exists()) rDir.mkdirs();


                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mediaObj.optString("name")));
                request.setTitle(getResources().getString(R.string.app_name));
                request.setDescription(getString(R.string.file_being_downloaded));
                // The download runs with no system notification, and the media scanner may index
                // the finished file.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.allowScanningByMediaScanner();
                // Only the last view waiting on a download is remembered; an earlier page's view
                // is overwritten.
                pendingImageView = imageView;
                request.setDestinationInExternalPublicDir(relativePath, URLUtil.guessFileName(mediaObj.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(mediaObj.optString("name"))));

                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // The download runs asynchronously; the thumbnail below fills the view meanwhile,
                // and the local file is only used the next time loadMedia runs for this item.
                downloadId = downloadManager.enqueue(request);


                // Videos use video_place as both placeholder and error image, other types the
                // progress animation.
                Picasso.with(activity)
                        .load(mediaObj.optString("thumb_path"))
                        .placeholder(ContextCompat.getDrawable(activity, mediaObj.optString("type").equalsIgnoreCase("video") ? R.drawable.video_place : R.drawable.progress_animation))
                        .error(ContextCompat.getDrawable(activity, mediaObj.optString("type").equalsIgnoreCase("video") ? R.drawable.video_place : R.drawable.progress_animation))
                        .into(imageView);
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // RESULT_OK is only set when a download began during this visit; otherwise the default
        // result is left.
        if (downloadStarted)
            setResult(Activity.RESULT_OK);
        // finish() is called before the superclass back handling, so the activity closes even if
        // that handling does nothing.
        finish();
        super.onBackPressed();
    }

}
