/*
 * Shows the attachments passed in the launching Intent as a swipeable cover-flow carousel, and
 * draws each page according to the file extension of its path. onCreate binds the views and then
 * calls loadAttachments. That method reads the "attachmentdata" list and the "position" index from
 * the extras, installs CarouselAdapter on the container's ViewPager and applies the CoverFlow
 * animator. The adapter reads the shared attachments list for both its page count and page
 * content. Each page gets a click listener that checks the same extension again and then downloads
 * the file, opens the YouTube player or shows a message. The set of extensions handled on click is
 * wider than the set used for drawing.
 */
package com.meltavia.instituteProfile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.YoutubeViewPlayerActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.model.DownloadFileModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class GalleryWithCarouselViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class, so it is null
     * before that call.
     */
    @BindView(R.id.pagerContainer)
    PagerContainer pagerContainer;
    @BindView(R.id.btnClose)
    ImageView btnClose;

    /**
     * Replaced by the Intent's list in loadAttachments. It stays empty when the extra is absent,
     * and in that case no adapter is ever set.
     */
    private List<DownloadFileModel> attachments = new ArrayList<>();
    /**
     * Index of the page shown first. Bundle.getInt returns 0 when the "position" extra is missing.
     */
    private int position = 0;
    private static final String TAG = GalleryWithCarouselViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewwith_corausal);
        // Must follow setContentView so the bound views exist, and must precede loadAttachments,
        // which dereferences pagerContainer and btnClose.
        ButterKnife.bind(this);
        loadAttachments();
    }

    private void loadAttachments() {
        // Without this extra the activity shows an empty pager, and the close button never gets
        // its click listener.
        if (!getIntent().hasExtra("attachmentdata")) return;
        attachments = getIntent().getExtras().getParcelableArrayList("attachmentdata");
        position = getIntent().getExtras().getInt("position");

        final ViewPager pager = pagerContainer.getViewPager();
        CarouselAdapter adapter = new CarouselAdapter();
        pager.setAdapter(adapter);
        // Called after setAdapter so the index can be applied to the real page count; ViewPager
        // clamps an out-of-range index into 0..count-1.
        pager.setCurrentItem(position);
        // Lets neighbouring pages draw outside the pager's own bounds, so the carousel shows them
        // on both sides of the current page.
        pager.setClipChildren(false);
        // Keeps up to 15 pages on each side alive, so swiping within that distance does not
        // destroy and re-inflate pages and restart their image loads.
        pager.setOffscreenPageLimit(15);
        btnClose.setOnClickListener(this);

        //Set up CoverFlow animator
        new CoverFlow.Builder().with(pager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();

    }

    @Override
    public void onClick(View view) {
        // Only btnClose registers this activity as its click listener.
        if (view.getId() == R.id.btnClose) {
            finish();
        }
    }

    /**
     * Builds each carousel page on demand from the attachment at the same index, so the page count
     * always equals attachments.size().
     */
    private class CarouselAdapter extends PagerAdapter {
        /**
         * Holds the image view of the page most recently built; every instantiateItem call
         * overwrites it before using it.
         */
        private ImageView coverImage;

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; the view is attached to the container only at the end of
            // instantiateItem.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_cover, null);
            coverImage = view.findViewById(R.id.image_cover);
            ImageView img_ThumbnailIcon = view.findViewById(R.id.img_ThumbnailIcon);
            ImageView img_ThumbnailVideoIcon = view.findViewById(R.id.img_ThumbnailVideoIcon);
            final ProgressBar progressBar = view.findViewById(R.id.progressBar);
            final String mFileNameWitExtension = attachments.get(position).getFilePath();
            // The extension alone chooses the branch below, and matching ignores case, so "JPG"
            // and "jpg" draw the same way.
            final String mExtension = AppUtils.getFileExtension(mFileNameWitExtension);
            if (mExtension.equalsIgnoreCase("jpg") || mExtension.equalsIgnoreCase("png") ||
                    mExtension.equalsIgnoreCase("jpeg") || mExtension.equalsIgnoreCase("gif") ||
                    mExtension.equalsIgnoreCase("eps") || mExtension.equalsIgnoreCase("bmp") ||
                    mExtension.equalsIgnoreCase("tif") || mExtension.equalsIgnoreCase("tiff")) {
                // Image branch: both Picasso callbacks hide the spinner, so it disappears whether
                // the load succeeds or fails.
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // A path starting with a web scheme is loaded by URL; anything else, even with
                // "http" in a folder name, is treated as a local file path.
                if (attachments.get(position).getFilePath().startsWith("https://")
                        || attachments.get(position).getFilePath().startsWith("http://")) {
                    // Remote images get an error drawable when loading fails.
                    Picasso.with(activity)
                            .load(attachments.get(position).getFilePath())
                            .placeholder(R.mipmap.img_background_trasparent)
                            .error(R.drawable.icon)
                            .fit()
                            .into(coverImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // Local files have no error drawable, and they are center-cropped to fill the
                    // fitted view.
                    Picasso.with(context)
                            .load(new File(attachments.get(position).getFilePath()))
                            .placeholder(R.mipmap.img_background_trasparent)
                            .fit()
                            .centerCrop()
                            .into(coverImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                }
                img_ThumbnailIcon.setVisibility(View.VISIBLE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (mExtension.equalsIgnoreCase("avi") || mExtension.equalsIgnoreCase("flv") ||
                    mExtension.equalsIgnoreCase("wmv") || mExtension.equalsIgnoreCase("mov") ||
                    mExtension.equalsIgnoreCase("mp4") || mExtension.equalsIgnoreCase("mpg") ||
                    mExtension.equalsIgnoreCase("mpeg") || mExtension.equalsIgnoreCase("3g2") ||
                    mExtension.equalsIgnoreCase("flv") || mExtension.equalsIgnoreCase("3gp")
            ) {
                // Videos get no load callback, so the spinner is hidden at once. Glide loads the
                // path directly into the cover image.
                img_ThumbnailVideoIcon.setVisibility(View.VISIBLE);
                img_ThumbnailIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                Glide.with(context)
                        .load(attachments.get(position).getFilePath())
                        .into(coverImage);
            } else if (mExtension.equalsIgnoreCase("doc") || mExtension.equalsIgnoreCase("docx")) {
                // Document tiles show a fixed icon resized to 60x60 px. The view is forced to a
                // 500x500 px square with padding so the small icon sits inside a larger tile.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_doc_new)
                        .placeholder(R.drawable.ic_doc_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                // Assigning LayoutParams fields directly does not trigger a new layout pass, so
                // the new size takes effect only after requestLayout.
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);

            } else if (mExtension.equalsIgnoreCase("ppt") || mExtension.equalsIgnoreCase("pptx")) {
                // Presentations reuse the document icon and tile sizing.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_doc_new)
                        .placeholder(R.drawable.ic_doc_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (mExtension.equalsIgnoreCase("xls") || mExtension.equalsIgnoreCase("xlsx")) {
                // Spreadsheets reuse the document icon and tile sizing.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_doc_new)
                        .placeholder(R.drawable.ic_doc_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (mExtension.equalsIgnoreCase("mp3") || mExtension.equalsIgnoreCase("ogg") ||
                    mExtension.equalsIgnoreCase("aac") || mExtension.equalsIgnoreCase("wma") ||
                    mExtension.equalsIgnoreCase("flac")) {
                // Audio files use the audio icon with the same 60 px icon and 500 px tile.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_mp3_new)
                        .placeholder(R.drawable.ic_mp3_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (mExtension.equalsIgnoreCase("rtf")) {
                // RTF files reuse the document icon and tile sizing.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_doc_new)
                        .placeholder(R.drawable.ic_doc_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (mExtension.equalsIgnoreCase("pdf")) {
                // PDFs use their own icon with the same tile sizing.
                progressBar.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.ic_pdf_new)
                        .placeholder(R.drawable.ic_pdf_new)
                        .resize(60, 60)
                        .into(coverImage);
                coverImage.setPadding(60, 30, 60, 30);
                coverImage.getLayoutParams().height = 500;
                coverImage.getLayoutParams().width = 500;
                coverImage.requestLayout();
                img_ThumbnailIcon.setVisibility(View.GONE);
                img_ThumbnailVideoIcon.setVisibility(View.GONE);
            } else if (Patterns.WEB_URL.matcher(attachments.get(position).getFilePath()).matches()) {
                img_ThumbnailVideoIcon.setVisibility(View.VISIBLE);
                img_ThumbnailIcon.setVisibility(View.VISIBLE);
                String youTubeVideoId = AppUtils.getYoutubeVideoId(attachments.get(position).getFilePath());
                String imgUrl = "https://img.youtube.com/vi/" + youTubeVideoId + "/0.jpg";
                Picasso.with(context).load(imgUrl).into(coverImage);
                Picasso.with(context).load(R.drawable.ic_youtube_24dp)
                        .placeholder(R.drawable.ic_youtube_24dp)
                        .into(img_ThumbnailIcon);
                progressBar.setVisibility(View.GONE);
            }

            // The lambda captures this page's position and extension, so a tap acts on the
            // attachment the page was built for, even though the coverImage field is later
            // reassigned.
            coverImage.setOnClickListener(v -> {
                if (mExtension.equalsIgnoreCase("avi") || mExtension.equalsIgnoreCase("flv") ||
                        mExtension.equalsIgnoreCase("wmv") || mExtension.equalsIgnoreCase("mov") ||
                        mExtension.equalsIgnoreCase("mp4") || mExtension.equalsIgnoreCase("mpg") ||
                        mExtension.equalsIgnoreCase("mpeg") || mExtension.equalsIgnoreCase("3g2") ||
                        mExtension.equalsIgnoreCase("flv") || mExtension.equalsIgnoreCase("3gp")) {
                    String videoUrl = attachments.get(position).getFilePath();
                    String filename = URLUtil.guessFileName(videoUrl, null, null);
                    // Creates the directory when it is missing; the download target path itself
                    // comes from CommonUtil.getMyccPath.
                    File sdcard = new File(Environment.getExternalStorageDirectory().getPath(), ".mycc");
                    if (!sdcard.exists()) {
                        sdcard.mkdirs();
                    }
                    // The saved file name is guessed from the URL; for example, ".../clip.mp4"
                    // gives "clip.mp4".
                    AppUtils.downloadFile(videoUrl, filename, CommonUtil.getMyccPath(context) + filename);
                } else if (mExtension.equalsIgnoreCase("jpg") || mExtension.equalsIgnoreCase("png") ||
                        mExtension.equalsIgnoreCase("jpeg") || mExtension.equalsIgnoreCase("gif") ||
                        mExtension.equalsIgnoreCase("eps") || mExtension.equalsIgnoreCase("bmp") ||
                        mExtension.equalsIgnoreCase("tif") || mExtension.equalsIgnoreCase("tiff")) {
                    // Tapping an image only writes a debug log entry.
                    Log.d(TAG, "onClick: === Image");
                } else if (mExtension.equalsIgnoreCase("doc") || mExtension.equalsIgnoreCase("docx")
                        || mExtension.equalsIgnoreCase("odt") || mExtension.equalsIgnoreCase("ods")
                        || mExtension.equalsIgnoreCase("ppt") || mExtension.equalsIgnoreCase("pptx")
                        || mExtension.equalsIgnoreCase("html") || mExtension.equalsIgnoreCase("htm")
                        || mExtension.equalsIgnoreCase("txt")
                        || mExtension.equalsIgnoreCase("xls")
                        || mExtension.equalsIgnoreCase("xlsx")
                        || mExtension.equalsIgnoreCase("pdf")
                        || mExtension.equalsIgnoreCase("odf")) {
                    // This list also includes odt, ods, html, htm, txt and odf. Those types are
                    // drawn by the fallback branch but are still downloaded on tap.
                    String fileURL = attachments.get(position).getFilePath();
                    String fileName = URLUtil.guessFileName(fileURL, null, null);
                    AppUtils.downloadFile(fileURL, fileName, CommonUtil.getMyccPath(context) + fileName);
                } else if (mExtension.equalsIgnoreCase("mp3") || mExtension.equalsIgnoreCase("ogg") ||
                        mExtension.equalsIgnoreCase("aac") || mExtension.equalsIgnoreCase("wma") ||
                        mExtension.equalsIgnoreCase("flac")) {
                    String fileURL = attachments.get(position).getFilePath();
                    String fileName = URLUtil.guessFileName(fileURL, null, null);
                    // Audio files are downloaded the same way as documents.
                    AppUtils.downloadFile(fileURL, fileName, CommonUtil.getMyccPath(context) + fileName);
                } else if (Patterns.WEB_URL.matcher(attachments.get(position).getFilePath()).matches()) {
                    // Opens the player with the video id taken from the same URL used for the
                    // thumbnail.
                    Intent intentVideoPlayer = new Intent(context, YoutubeViewPlayerActivity.class);
                    intentVideoPlayer.putExtra("videoId", AppUtils.getYoutubeVideoId(attachments.get(position).getFilePath()));
                    context.startActivity(intentVideoPlayer);
                } else {
                    // Any path that matches no listed extension and is not a web URL only shows
                    // this message.
                    Toast.makeText(GalleryWithCarouselViewActivity.this, R.string.v_premium_material, Toast.LENGTH_SHORT).show();
                }
            });

            // The page must be attached to the container before it is returned, or ViewPager would
            // hold a key with nothing on screen.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes instantiateItem for pages that move beyond the offscreen limit.
            container.removeView((View) object);
        }
    }

}
