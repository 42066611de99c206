/*
 * Shows the attachments passed in the starting Intent as a swipeable gallery with one page per
 * attachment, and opens the current one on demand. onCreate maps each attachment's file extension
 * to a gallery item. Images and YouTube thumbnails load from an address, videos load through a URL
 * source, and documents, PDFs and audio appear as a fixed icon bitmap. The same extension rules
 * then decide whether the play/download button shows and which icon it carries, first for the
 * start page and then on each page change. The gallery's action listener runs
 * openCurrentAttachment, which reads the current page index and plays, opens or downloads the
 * file, or hands a link to a YouTube player.
 */
package com.meltavia.instituteProfile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.YoutubeViewPlayerActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.instituteProfile.scrollGalleryView.GalleryItemFactory;
import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.meltavia.instituteProfile.scrollGalleryView.loader.BitmapImageSource;
import com.meltavia.model.DownloadFileModel;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryOpenViewActivity extends BaseActivity {

    /**
     * The three views below are filled by ButterKnife.bind in onCreate through
     * MyGalleryOpenViewActivity_ViewBinding, so they are null before that call and after unbind.
     */
    @BindView(R.id.scroll_gallery_view)
    ScrollGalleryView scrollGalleryView;
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.imgActionPlayDownload)
    ImageView imgActionPlayDownload;
    /**
     * Position i in this list is also gallery page i. onPageSelected, the start-up block and
     * openCurrentAttachment all look up the current item here through getCurrentItem().
     */
    private List<DownloadFileModel> attachments = new ArrayList<>();
    /**
     * Page to open first, read from the "position" extra; it indexes attachments, so it should lie
     * between 0 and attachments.size() - 1.
     */
    private int startPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery_open_view);

        // ButterKnife.bind must follow setContentView, since the binding looks up the three views
        // in the inflated layout and throws if any is missing.
        ButterKnife.bind(this);

        // Both extras must be present, because getExtras() is used without a null check; the list
        // is read as Parcelable DownloadFileModel objects under "attachmentdata".
        attachments = getIntent().getExtras().getParcelableArrayList("attachmentdata");
        startPosition = getIntent().getExtras().getInt("position");

        // Every branch of the loop below, including the final else, adds exactly one item, so item
        // i always belongs to attachment i and getCurrentItem() can index attachments directly.
        final List items = new ArrayList<>(attachments.size());
        for (DownloadFileModel data : attachments) {
            String ext = AppUtils.getFileExtension(data.getFilePath());
            // Extension tests ignore case, so "PHOTO.JPG" and "photo.jpg" land in the same branch;
            // images load from their own path through SizedImageSource.
            if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") ||
                    ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("gif") ||
                    ext.equalsIgnoreCase("eps") || ext.equalsIgnoreCase("bmp") ||
                    ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) {
                items.add(GalleryItemFactory.create(new SizedImageSource(data.getFilePath())));
            }
            else if (ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("flv") ||
                    ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("mov") ||
                    ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mpg") ||
                    ext.equalsIgnoreCase("mpeg") || ext.equalsIgnoreCase("3g2") ||
                    ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("3gp")) {
                // Video files go through UrlImageSource, which hands the path to Glide for the
                // page image.
                items.add(
                        GalleryItemFactory.create(new UrlImageSource(data.getFilePath()))
                );
            } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("rtf")
                    || ext.equalsIgnoreCase("odt") || ext.equalsIgnoreCase("ods") || ext.equalsIgnoreCase("html")
                    || ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("odf")) {
                // Documents get a fixed icon drawn to a bitmap by loadResourceBitmap; the file
                // itself is not read to build the gallery page.
                items.add(GalleryItemFactory.create(new BitmapImageSource(loadResourceBitmap(R.drawable.ic_doc_new))));
            } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                // Slides here and spreadsheets below use the same document icon as the branch
                // above; only PDF and audio get icons of their own.
                items.add(GalleryItemFactory.create(new BitmapImageSource(loadResourceBitmap(R.drawable.ic_doc_new))));
            } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                items.add(GalleryItemFactory.create(new BitmapImageSource(loadResourceBitmap(R.drawable.ic_doc_new))));
            } else if (ext.equalsIgnoreCase("pdf")) {
                items.add(GalleryItemFactory.create(new BitmapImageSource(loadResourceBitmap(R.drawable.ic_pdf_new))));
            } else if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg") ||
                    ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("wma") ||
                    ext.equalsIgnoreCase("flac")) {
                items.add(GalleryItemFactory.create(new BitmapImageSource(loadResourceBitmap(R.drawable.ic_mp3_new))));
            } else {
                // Any other path is treated as a YouTube link and shown by its thumbnail
                String videoPath = "https://img.youtube.com/vi/" + AppUtils.extractYoutubeId(data.getFilePath()) + "/0.jpg";
                items.add(GalleryItemFactory.create(new SizedImageSource(videoPath)));
            }
        }
        // addMedia runs before setCurrentItem, so the pages that the start position selects from
        // already exist; the action listener is the method reference to openCurrentAttachment.
        scrollGalleryView
                .setThumbnailSize(200)
                .setZoom(true)
                .setActionListener(this::openCurrentAttachment)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(items)
                .setCurrentItem(startPosition)
        ;

        // Only onPageSelected does work; the other two callbacks are required by the interface and
        // left empty.
        scrollGalleryView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The icon rules below must match the extension lists in openCurrentAttachment, so the icon
                // shown fits the action a tap starts.
                String filePath = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
                String ext = AppUtils.getFileExtension(filePath);

                // Checks run from top to bottom and the first match wins, so a web address ending
                // in ".mp4" gets the video play icon and is never tested against the WEB_URL
                // pattern.
                if (ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("wmv")
                        || ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mpg")
                        || ext.equalsIgnoreCase("mpeg") || ext.equalsIgnoreCase("3g2") || ext.equalsIgnoreCase("flv")
                        || ext.equalsIgnoreCase("3gp")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") ||
                        ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("gif") ||
                        ext.equalsIgnoreCase("eps") || ext.equalsIgnoreCase("bmp") ||
                        ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) {
                    // Images have no action, so the button is set to GONE and takes no space in
                    // the layout.
                    imgActionPlayDownload.setVisibility(View.GONE);
                } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("odt")
                        || ext.equalsIgnoreCase("ods") || ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")
                        || ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("txt")
                        || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx") || ext.equalsIgnoreCase("pdf")
                        || ext.equalsIgnoreCase("odf") || ext.equalsIgnoreCase("rtf")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg") ||
                        ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("wma") ||
                        ext.equalsIgnoreCase("flac")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (Patterns.WEB_URL.matcher(filePath).matches()) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else {
                    imgActionPlayDownload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; nothing is saved or returned to the caller.
                finish();
            }
        });

        // onPageSelected is registered after setCurrentItem, so it does not fire for the start
        // page, and this block applies the same rules once to set the button for that page. It
        // needs attachments to be non-empty, since get() on an empty list throws.
        String filePath = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
        String extIntial = AppUtils.getFileExtension(filePath);

        if (extIntial.equalsIgnoreCase("avi") || extIntial.equalsIgnoreCase("flv") || extIntial.equalsIgnoreCase("wmv")
                || extIntial.equalsIgnoreCase("mov") || extIntial.equalsIgnoreCase("mp4") || extIntial.equalsIgnoreCase("mpg")
                || extIntial.equalsIgnoreCase("mpeg") || extIntial.equalsIgnoreCase("3g2") || extIntial.equalsIgnoreCase("flv")
                || extIntial.equalsIgnoreCase("3gp")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (extIntial.equalsIgnoreCase("jpg") || extIntial.equalsIgnoreCase("png") ||
                extIntial.equalsIgnoreCase("jpeg") || extIntial.equalsIgnoreCase("gif") ||
                extIntial.equalsIgnoreCase("eps") || extIntial.equalsIgnoreCase("bmp") ||
                extIntial.equalsIgnoreCase("tif") || extIntial.equalsIgnoreCase("tiff")) {
            imgActionPlayDownload.setVisibility(View.GONE);
        } else if (extIntial.equalsIgnoreCase("doc") || extIntial.equalsIgnoreCase("docx") || extIntial.equalsIgnoreCase("odt")
                || extIntial.equalsIgnoreCase("ods") || extIntial.equalsIgnoreCase("ppt") || extIntial.equalsIgnoreCase("pptx")
                || extIntial.equalsIgnoreCase("html") || extIntial.equalsIgnoreCase("htm") || extIntial.equalsIgnoreCase("txt")
                || extIntial.equalsIgnoreCase("xls") || extIntial.equalsIgnoreCase("xlsx") || extIntial.equalsIgnoreCase("pdf")
                || extIntial.equalsIgnoreCase("odf") || extIntial.equalsIgnoreCase("rtf")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (extIntial.equalsIgnoreCase("mp3") || extIntial.equalsIgnoreCase("ogg") ||
                extIntial.equalsIgnoreCase("aac") || extIntial.equalsIgnoreCase("wma") ||
                extIntial.equalsIgnoreCase("flac")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (Patterns.WEB_URL.matcher(filePath).matches()) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else {
            imgActionPlayDownload.setVisibility(View.GONE);
        }
    }

    // Plays, opens or downloads the attachment currently shown, depending on its type
    private void openCurrentAttachment() {
        String filePath = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
        String ext = AppUtils.getFileExtension(filePath);
        // As in onPageSelected, the extension lists are tested before the WEB_URL pattern, so a
        // video address with a known extension is opened as a file, not as a YouTube link.
        if (ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("wmv")
                || ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mpg")
                || ext.equalsIgnoreCase("mpeg") || ext.equalsIgnoreCase("3g2") || ext.equalsIgnoreCase("flv")
                || ext.equalsIgnoreCase("3gp")) {
            // guessFileName, with no content-disposition and no MIME type, takes the last path
            // segment, so a path ending in "/notes/lecture.mp4" gives "lecture.mp4"; that name is
            // appended to CommonUtil.getMyccPath to form the local target.
            String fileName = URLUtil.guessFileName(filePath, null, null);
            // Creates the ".mycc" folder, with any missing parents, under the external storage
            // root when it does not exist yet.
            File folder = new File(Environment.getExternalStorageDirectory().getPath(),
                    ".mycc");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            AppUtils.openOrDownloadFile(filePath, fileName, CommonUtil.getMyccPath(context) + fileName);
        } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") ||
                ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("gif") ||
                ext.equalsIgnoreCase("eps") || ext.equalsIgnoreCase("bmp") ||
                ext.equalsIgnoreCase("tif") || ext.equalsIgnoreCase("tiff")) {
            // Images only log a line; the page already shows them, and the button is hidden for
            // them.
            Log.d("", "onClick: === Image");
        } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("odt")
                || ext.equalsIgnoreCase("ods") || ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")
                || ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("txt")
                || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx") || ext.equalsIgnoreCase("odf")
                || ext.equalsIgnoreCase("rtf")) {
            String fileName = URLUtil.guessFileName(filePath, null, null);
            AppUtils.openOrDownloadFile(filePath, fileName, CommonUtil.getMyccPath(context) + fileName);
        } else if (ext.equalsIgnoreCase("pdf")) {
            String fileName = URLUtil.guessFileName(filePath, null, null);
            // PDF is split out of the document list here to use openPdfOrDownload, while
            // onPageSelected groups it with documents for the download icon.
            AppUtils.openPdfOrDownload(filePath, fileName, CommonUtil.getMyccPath(context) + fileName);
        } else if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg") ||
                ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("wma") ||
                ext.equalsIgnoreCase("flac")) {
            String fileName = URLUtil.guessFileName(filePath, null, null);
            AppUtils.openOrDownloadFile(filePath, fileName, CommonUtil.getMyccPath(context) + fileName);
        } else if (Patterns.WEB_URL.matcher(filePath).matches()) {
            Intent intent = new Intent(context, YoutubeViewPlayerActivity.class);
            // The player gets only the id extracted from the link, under the "videoId" extra;
            // context is inherited, since this class does not declare it.
            intent.putExtra("videoId", AppUtils.extractYoutubeId(filePath));
            context.startActivity(intent);
        } else {
            // Paths with no known extension that are not web addresses end here with a short toast
            // built from the v_premium_material string.
            Toast.makeText(context, R.string.v_premium_material, Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap loadResourceBitmap(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        Canvas canvas = new Canvas();
        // Draws at the drawable's intrinsic size into a new ARGB_8888 bitmap at four bytes per
        // pixel, so a 48 by 48 icon takes 48 x 48 x 4 = 9216 bytes. The resource must report a
        // positive width and height, since createBitmap rejects sizes such as the -1 of a drawable
        // with no intrinsic size.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // setBounds is needed because a drawable draws only within its bounds, which start empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
