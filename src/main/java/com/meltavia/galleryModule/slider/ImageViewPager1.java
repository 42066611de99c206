/*
 * Shows an album's images and videos as full-screen swipeable pages, downloading any item not yet
 * stored locally and redrawing pages as downloads finish. onCreate parses the JSON array from the
 * "path" extra, may add or strip ad slots, and hands it to GalleryPagerAdapter. The adapter builds
 * each page, records a PageHolder for it in pageHolders, and calls bindItem to show the local file
 * or enqueue a DownloadManager request. The page-scroll listener and the download-complete
 * receiver both look up a holder by position and call refreshHolder, which re-checks the file on
 * disk. currentPosition is shared by the listener, the receiver and the share menu item, and picks
 * which item is refreshed or shared.
 */
package com.meltavia.galleryModule.slider;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.model.UserProfile2;
import com.facebook.ads.AdView;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewPager1 extends BaseActivity {

    private BroadcastReceiver downloadReceiver;
    /**
     * Set to true by bindItem whenever a download is enqueued; onBackPressed then returns
     * RESULT_OK so the calling screen can react to new files.
     */
    boolean downloadStarted = false;
    String albumName;
    int startPosition;
    /**
     * Starts one below startPosition and is then overwritten by onPageScrolled. With a missing
     * "position" extra it starts at -1, so the share item finds no object until the first scroll.
     */
    int currentPosition;
    private String logTag = "ImageViewPager1";
    /**
     * Holds one entry for every page currently instantiated. Entries are appended on instantiate
     * and removed on destroy, so findHolder returns the holder of the live page.
     */
    private List<ImageViewPager1.PageHolder> pageHolders = new ArrayList<>();
    private DownloadManager downloadManager;
    /**
     * Only the id of the most recently enqueued request is kept; the receiver does not compare
     * against it.
     */
    private Long downloadId;
    private ImageViewPager1.GalleryPagerAdapter adapter;

    /**
     * Backs the adapter. Entries that are not JSON objects, such as ad spacers, make optJSONObject
     * return null and are rendered as ad pages.
     */
    private JSONArray images;
    private static int REQUEST_IMAGE_PICK = 101;

    private RelativeLayout adContainer;
    private AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adContainer = (RelativeLayout) findViewById(R.id.ad_view_container);
        // The banner is loaded only when an institute record exists and its ad-free flag equals
        // "0".
        DatabaseUtils databaseUtils = new DatabaseUtils();
        UserProfile2 userProfile2 = databaseUtils.getCurrentInstitute();
        if (userProfile2 != null) {
            if (userProfile2.getAdFree().equalsIgnoreCase("0")) {
                adView = CommonUtil.loadFacebookBanner(adContainer, this, getString(R.string.gallary_album_list_bottom_pacement));
            }
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // getExtras() must be non-null here, otherwise the activity fails on start.
        startPosition = getIntent().getExtras().getInt("position");
        currentPosition = getIntent().getExtras().getInt("position") - 1;
        if (getIntent().getStringExtra("path") != null) {
            try {
                albumName = getIntent().getStringExtra("albumName");
                JSONArray array = new JSONArray(getIntent().getStringExtra("path"));



                // arrayUpdated tells whether the incoming array already holds ad spacers.
                boolean arrayUpdated = getIntent().getBooleanExtra("arrayUpdated", false);
                UserProfile2 user = new DatabaseUtils().getCurrentInstitute();
                // In ad mode (flag "0" and a network connection), an updated array is kept as is
                // and a plain one gets spacers inserted. Otherwise spacers are stripped from an
                // updated array and a plain one is used as is.
                if (userProfile2 != null && user.getAdFree().equalsIgnoreCase("0") && UiUtils.isNetworkAvailable(this)) {
                    if (arrayUpdated) {
                        //your arraylist is already updated
                        images = array;
                    } else {
                        images = CommonUtil.insertAdSpacers(array);
                    }
                } else {
                    if (arrayUpdated) {
                        //your arraylist is already updated
                        images = CommonUtil.removeNullItems(array);
                    } else {
                        images = array;
                    }
                }
                adapter = new ImageViewPager1.GalleryPagerAdapter(this, images);
                pager.setAdapter(adapter);
                // Limit 1 keeps at most the current page and one neighbour on each side alive, so
                // pageHolders holds up to three entries.
                pager.setOffscreenPageLimit(1);
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // onPageScrolled fires repeatedly while dragging and reports the leftmost
                        // visible page. Dragging from page 3 toward 4 reports 3 until the pager
                        // settles, so the title and currentPosition lag until then.
                        // images.length() counts ad slots too.
                        getSupportActionBar().setTitle((position + 1) + "/" + images.length());
                        ImageViewPager1.PageHolder holder = adapter.findHolder(position);

                        // Ad pages have no holder, so findHolder returns null and nothing is
                        // refreshed.
                        if (holder != null) {
                            adapter.refreshHolder(holder);
                        }
                        currentPosition = position;
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                pager.setCurrentItem(startPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        downloadReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        // The broadcast arrives for any completed download. The work is moved to
                        // the UI thread because refreshHolder changes views, and any exception is
                        // printed and dropped.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only the page at currentPosition is refreshed; neighbouring
                                    // pages are refreshed when a later scroll reaches them.
                                    ImageViewPager1.PageHolder holder = adapter.findHolder(currentPosition);
                                    if (holder != null) {
                                        adapter.refreshHolder(holder);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE); //filter download complete message.
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(downloadReceiver, filter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exam_wise, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.exam_share:
                // Returns null for ad slots and for out-of-range positions such as -1, in which
                // case nothing is shared.
                JSONObject imageObject = images.optJSONObject(currentPosition);
                if (imageObject == null) {
                    break;
                }
                // Builds the file name the same way as bindItem (guessFileName on the "name" URL)
                // so it points at the downloaded copy, under the album folder from the intent.
                String path = CommonUtil.getGalleryPathNoPrefix(this) + getIntent().getStringExtra("albumName") +
                        "/" + URLUtil.guessFileName(imageObject.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(imageObject.optString("name")));
                shareImage(Uri.fromFile(new File(path)));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    public void shareImage(Uri uri) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            uri.getPath();
            if (getRealPathFromUri(uri) != null) {
                System.out.println("selectedImagePath is the right one for you!");
            } else {
                System.out.println("filemanagerstring is the right one for you!");

            }
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            startActivity(Intent.createChooser(share, getString(R.string.share_image_via)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the MediaStore DATA column for the uri and returns the first row's value, or null
     * when the query yields no cursor. managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }


    /**
     * When a pick made with REQUEST_IMAGE_PICK returns OK, the picked uri is shared through the
     * same chooser as shareImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_PICK) {
                Uri uri = data.getData();
                uri.getPath();
                if (getRealPathFromUri(uri) != null) {
                    System.out.println("selectedImagePath is the right one for you!");
                } else {
                    System.out.println("filemanagerstring is the right one for you!");

                }
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getString(R.string.share_image_via)));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        CommonUtil.destroyAdView(adView);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported only when at least one download was enqueued during this visit.
        if (downloadStarted) {
            setResult(Activity.RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }


    /**
     * Views of one instantiated item page together with its adapter position, which findHolder and
     * destroyItem match on.
     */
    private class PageHolder {
        private ZoomableImageView image;
        private ProgressBar progressBar;
        private int position;
        private ImageView videoIcon;

        public ZoomableImageView getImage() {
            return image;
        }

        public void setImage(ZoomableImageView image) {
            this.image = image;
        }

        public ImageView getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(ImageView videoIcon) {
            this.videoIcon = videoIcon;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Builds the pages of the pager from the JSON array. Object entries become image or video
     * pages with a holder, and any other entry becomes a native-ad page.
     */
    public class GalleryPagerAdapter extends PagerAdapter {
        private JSONArray items;
        Activity activity;

        public GalleryPagerAdapter(Activity activity, JSONArray footlist) {
            items = footlist;
            this.activity = activity;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout parentLayout;
            if (items.optJSONObject(position) != null) {
                // 100×100 pixel box centred in the page, used for the video play icon.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);

                parentLayout = new RelativeLayout(activity);
                parentLayout.setLayoutParams(layoutParams);

                final ProgressBar progressBar = new ProgressBar(activity);
                RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(100, 100);
                progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressBar.setLayoutParams(progressParam);
                // Hidden at first; bindItem makes it visible when it has to start a download.
                progressBar.setVisibility(View.GONE);


                final ZoomableImageView imageView = new ZoomableImageView(activity, null);
                imageView.setLayoutParams(layoutParams);

                progressBar.setTag(position);

                final TouchImageView videoIcon = new TouchImageView(activity);
                videoIcon.setLayoutParams(params);
                videoIcon.setImageResource(R.drawable.gallery_video);

                videoIcon.setVisibility(View.GONE);

                // The first bind passes isClick false, so it only displays the item. Tapping the
                // icon rebinds with true, which plays the video when its file exists.
                bindItem(activity, items.optJSONObject(position), imageView, getIntent().getStringExtra("albumName"), false, videoIcon, progressBar);
                videoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bindItem(activity, items.optJSONObject(position), imageView, getIntent().getStringExtra("albumName"), true, videoIcon, progressBar);
                    }
                });
                ImageViewPager1.PageHolder holder = new ImageViewPager1.PageHolder();

                holder.setImage(imageView);
                holder.setPosition(position);
                holder.setProgressBar(progressBar);
                holder.setVideoIcon(videoIcon);
                // Only item pages get a holder. Ad pages have none, so findHolder returns null for
                // them.
                pageHolders.add(holder);
                parentLayout.addView(progressBar);
                parentLayout.addView(imageView);
                parentLayout.addView(videoIcon);

                // Index 0 inserts the page beneath the container's existing children.
                container.addView(parentLayout, 0);
            } else {
                // No item at this position: show an ad page instead
                parentLayout = new RelativeLayout(activity);
                parentLayout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(layoutParams);
                imageView.setClickable(false);
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.adv_image);
                parentLayout.addView(imageView);
                CommonUtil.loadNativeAd(parentLayout, activity, imageView,getString(R.string.image_view_pager_list_placement_id));

                container.addView(parentLayout, 0);
            }
            return parentLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The loop runs backwards so removing an entry does not skip the next one, and it
            // drops every holder with this position, including duplicates.
            for (int i = pageHolders.size() - 1; i >= 0; i--) {
                if (pageHolders.get(i).getPosition() == position) {
                    pageHolders.remove(i);
                }
            }
        }

        @Override
        public int getCount() {

            return items.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Shows a stored item or starts its download. The local file name is derived from the
         * "name" URL, so the download destination below must use the same derivation, or the
         * file.exists check will never match. For a stored file it sets the icon visibility,
         * decodes images or thumbnails videos, and plays the video only when isClick is true.
         */
        public void bindItem(final Activity activity, final JSONObject item, final ImageView imageView, final String folder
                , final boolean isClick, final ImageView videoIcon, final ProgressBar progressBar) {


            // Create download folder if not exist

            String albumPath = CommonUtil.getGalleryPath(ImageViewPager1.this) + folder;
            File albumFile = new File(albumPath);
            if (!albumFile.exists()) {
                // mkdir creates only the last path segment, so parent folders must already exist.
                albumFile.mkdir();
            }
            if (item != null) {
                File file = new File(albumFile, URLUtil.guessFileName(item.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(item.optString("name"))));
                if (file.exists()) {
                    progressBar.setVisibility(View.GONE);

                    if (isClick && item.optString("type").equalsIgnoreCase("video")) {
                        Log.e(logTag, "type: video");
                        GalleryItemListActivity.playVideo(activity, file);
                    }
                    if (item.optString("type").equalsIgnoreCase("video")) {
                        videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoIcon.setVisibility(View.GONE);
                    }
                    // Only type "images" is decoded as a bitmap; every other type, "video"
                    // included, gets a video thumbnail.
                    if (item.optString("type").equalsIgnoreCase("images")) {
                        Log.e(logTag, "type: images");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Halves each dimension while decoding: a 4000×3000 file decodes to
                        // 2000×1500.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), options);

                        if (bitmap != null) {
                            if (imageView != null) {
                                if (bitmap != null) {
                                    try {
                                        // Scales to a width of 512 while keeping the aspect ratio:
                                        // 2000×1500 gives nh = 1500 × 512 / 2000 = 384.
                                        int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                                        imageView.setImageBitmap(scaled);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    } else {
                        imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.toString(),
                                MediaStore.Images.Thumbnails.MINI_KIND));
                    }

                } else {
                    // File not on disk yet: show the spinner, flag the download for onBackPressed,
                    // and enqueue a request.
                    progressBar.setVisibility(View.VISIBLE);
                    downloadStarted = true;
                    String albumFolder = CommonUtil.getGalleryRelativePath(ImageViewPager1.this) + folder;

                    File AlbumFile = new File(albumFolder);
                    if (!AlbumFile.exists()) {
                        AlbumFile.mkdirs();
                    }


                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.optString("name")));

                    request.setTitle(getResources().getString(R.string.app_name));
                    request.setDescription(getString(R.string.file_being_downloaded));
                    // The system notification is hidden, so the spinner and the completion
                    // receiver are the only progress feedback.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    request.allowScanningByMediaScanner();
                    request.setDestinationInExternalPublicDir(albumFolder, URLUtil.guessFileName(item.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(item.optString("name"))));

                    // Enqueue download progress and its get download Id.
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    // Each bind of a page whose file is not yet on disk enqueues another request,
                    // including a re-instantiated page whose earlier download is still running.
                    downloadId = downloadManager.enqueue(request);

                }
            }
        }

        /**
         * Linear scan returning the first holder with the position, or null for ad pages and for
         * pages not currently instantiated.
         */
        public ImageViewPager1.PageHolder findHolder(int position) {
            for (ImageViewPager1.PageHolder holder : pageHolders) {
                if (holder.getPosition() == position) {
                    return holder;
                }
            }
            return null;
        }

        /**
         * Repeats the stored-file branch of bindItem for a live page, without playing video or
         * starting a download. If the file is still missing, nothing changes and the spinner stays
         * visible.
         */
        public void refreshHolder(ImageViewPager1.PageHolder holder) {
            JSONObject item = items.optJSONObject(holder.getPosition());
            if (item != null) {
                // albumName comes from the same "albumName" extra that instantiateItem passes to
                // bindItem as folder, so both look in the same directory.
                String path = CommonUtil.getGalleryPath(ImageViewPager1.this) + albumName;
                File albumFile = new File(path);


                //Create download folder if not exist
                if (!albumFile.exists()) {
                    albumFile.mkdirs();
                }

                // Check file exist or not
                File file = new File(albumFile, URLUtil.guessFileName(item.optString("name"), null, MimeTypeMap.getFileExtensionFromUrl(item.optString("name"))));
                if (file.exists()) {
                    try {
                        holder.getProgressBar().setVisibility(View.GONE);

                        if (item.optString("type").equalsIgnoreCase("video")) {
                            Log.e(logTag, "checkImageDownloadOrNot: Video");

                            holder.getVideoIcon().setVisibility(View.VISIBLE);
                        } else {
                            holder.getVideoIcon().setVisibility(View.GONE);
                        }
                        if (item.optString("type").equalsIgnoreCase("images")) {
                            Log.e(logTag, "checkImageDownloadOrNot: images");
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;


                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), options);
                            ZoomableImageView imageView = holder.getImage();

                            if (imageView != null) {
                                if (bitmap != null) {
                                    try {
                                        // Same 512-wide rescale as bindItem, so a page looks the
                                        // same whether it is bound or refreshed.
                                        int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                                        imageView.setImageBitmap(scaled);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } else {
                            holder.getImage().setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.toString(),
                                    MediaStore.Images.Thumbnails.MINI_KIND));
                        }


                    } catch (Exception e) {
                        Log.e(logTag, "checkImageDownloadOrNot: " + e);
                    }
                }
            }
        }
    }
}
