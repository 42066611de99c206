/*
 * Shows the attachments passed in through the launching Intent as a swipeable, zoomable gallery,
 * with one page per attachment and a single action button over it. onCreate builds one gallery
 * item per attachment from its file extension. It then sets the action button's icon for the
 * starting page, and again on every page change. Tapping routes through the gallery's action
 * listener to openCurrentAttachment, which applies the same extension rules to the attachment at
 * the gallery's current index. A new file type therefore has to be added to the preview, icon and
 * open checks together to stay consistent.
 */
package com.meltavia.instituteProfile.Utils;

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
import com.meltavia.instituteProfile.SizedImageSource;
import com.meltavia.instituteProfile.UrlImageSource;
import com.meltavia.instituteProfile.scrollGalleryView.GalleryItemFactory;
import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.meltavia.instituteProfile.scrollGalleryView.loader.BitmapImageSource;
import com.meltavia.model.DownloadFileModel;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Expects the Intent extras "attachmentdata" (a parcelable list of DownloadFileModel) and
 * "position"; with no extras at all, getExtras() returns null and onCreate fails.
 */
public class MaterialListOpenViewActivity extends BaseActivity {

    @BindView(R.id.scroll_gallery_view)
    ScrollGalleryView scrollGalleryView;
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.imgActionPlayDownload)
    ImageView imgActionPlayDownload;
    /**
     * Replaced in onCreate by the list from the Intent; gallery page i always stands for
     * attachments.get(i).
     */
    private List<DownloadFileModel> attachments = new ArrayList<>();
    /**
     * Index of the page shown first; getInt yields 0 when the extra is absent, so the gallery then
     * opens on the first attachment.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list_open_view);
        // Binding has to follow setContentView, because it looks the three views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The list needs at least one entry, since the startup icon code reads the entry at the
        // gallery's current item.
        attachments = getIntent().getExtras().getParcelableArrayList("attachmentdata");
        position = getIntent().getExtras().getInt("position");

       // One gallery item is added per attachment, in the same order. The listener, the startup
       // icon code and openCurrentAttachment all index attachments by the gallery's current item, so no
       // branch may skip or reorder an entry.
       List<GalleryItemFactory> list = new ArrayList<>(attachments.size());
        for (DownloadFileModel model : attachments){
            // Matching is case-insensitive, so a file ending in .JPG is treated like .jpg.
            String fileExtension = AppUtils.getFileExtension(model.getFilePath());
            if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("gif") || fileExtension.equalsIgnoreCase("eps") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("tif") || fileExtension.equalsIgnoreCase("tiff")) {
               // Images are previewed straight from their own path.
               list.add(GalleryItemFactory.create(new SizedImageSource(model.getFilePath())));
            } else if (fileExtension.equalsIgnoreCase("avi") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("wmv") || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mpg") || fileExtension.equalsIgnoreCase("mpeg") || fileExtension.equalsIgnoreCase("3g2") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("3gp")) {
               // Video files get a UrlImageSource built on the file path rather than a bundled
               // icon.
               list.add(GalleryItemFactory.create(new UrlImageSource(model.getFilePath())));
            } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx") || fileExtension.equalsIgnoreCase("rtf")) {
               // Word-processor files, slides and spreadsheets share the ic_doc_new icon; only PDF
               // and audio get icons of their own.
               list.add(GalleryItemFactory.create(new BitmapImageSource(getDrawableBitmap(R.drawable.ic_doc_new))));
            } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                list.add(GalleryItemFactory.create(new BitmapImageSource(getDrawableBitmap(R.drawable.ic_doc_new))));
            } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                list.add(GalleryItemFactory.create(new BitmapImageSource(getDrawableBitmap(R.drawable.ic_doc_new))));
            } else if (fileExtension.equalsIgnoreCase("pdf")) {
               list.add(GalleryItemFactory.create(new BitmapImageSource(getDrawableBitmap(R.drawable.ic_pdf_new))));
            } else if (fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("wma") || fileExtension.equalsIgnoreCase("flac")) {
               list.add(GalleryItemFactory.create(new BitmapImageSource(getDrawableBitmap(R.drawable.ic_mp3_new))));
            } else {
               // Every extension not matched above lands here, including links with no file
               // extension and types such as txt or odt. The id pulled from the path is spliced
               // into the thumbnail address, so an id abc123 gives the segment vi/abc123/0.jpg.
               String videoId = AppUtils.extractYoutubeId(model.getFilePath());
                String img_url = "https://img.youtube.com/vi/" + videoId + "/0.jpg"; // this is link which will give u thumnail image of that video
                list.add(GalleryItemFactory.create(new SizedImageSource(img_url)));
            }
        }
        // The action listener sends gallery actions to openCurrentAttachment, and setCurrentItem
        // comes after addMedia so that position refers to a page that already exists.
        scrollGalleryView
                .setThumbnailSize(200)
                .setZoom(true)
                .setActionListener(()->openCurrentAttachment())
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(list)
                .setCurrentItem(position);
        // The listener is attached after setCurrentItem, so it does not see the jump to the
        // starting page; the block after btnClose sets that first icon instead.
        scrollGalleryView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {
                // Reads the gallery's current item rather than the callback argument; both index
                // attachments in the order the gallery items were added.
                String stylesheetlink = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
                String fileExtension = AppUtils.getFileExtension(stylesheetlink);
                // Video, audio and web-link entries show the play icon, documents the download
                // icon, and images or anything else hide the button. The web-address test comes
                // last, so an address ending in .mp4 is still handled as a video.
                if (fileExtension.equalsIgnoreCase("avi") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("wmv") || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mpg") || fileExtension.equalsIgnoreCase("mpeg") || fileExtension.equalsIgnoreCase("3g2") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("3gp")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("gif")|| fileExtension.equalsIgnoreCase("eps") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("tif") || fileExtension.equalsIgnoreCase("tiff")) {
                    imgActionPlayDownload.setVisibility(View.GONE);
                } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx") || fileExtension.equalsIgnoreCase("odt") || fileExtension.equalsIgnoreCase("ods") || fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("html") || fileExtension.equalsIgnoreCase("htm") || fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx") || fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("odf")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("wma") || fileExtension.equalsIgnoreCase("flac")) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else if (Patterns.WEB_URL.matcher(stylesheetlink).matches()) {
                    imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
                    imgActionPlayDownload.setVisibility(View.VISIBLE);
                } else {
                    imgActionPlayDownload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });

        // Closing only finishes the activity.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same rules as onPageSelected, applied once to the starting page; the two blocks must be
        // changed together when a file type is added.
        String stylesheetlink = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
        String fileExtension = AppUtils.getFileExtension(stylesheetlink);
        if (fileExtension.equalsIgnoreCase("avi") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("wmv") || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mpg") || fileExtension.equalsIgnoreCase("mpeg") || fileExtension.equalsIgnoreCase("3g2") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("3gp")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("gif") || fileExtension.equalsIgnoreCase("eps") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("tif") || fileExtension.equalsIgnoreCase("tiff")) {
            imgActionPlayDownload.setVisibility(View.GONE);
        } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx") || fileExtension.equalsIgnoreCase("odt") || fileExtension.equalsIgnoreCase("ods") || fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("html") || fileExtension.equalsIgnoreCase("htm") || fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx") || fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("odf")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("wma") || fileExtension.equalsIgnoreCase("flac")) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else if (Patterns.WEB_URL.matcher(stylesheetlink).matches()) {
            imgActionPlayDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblue_new));
            imgActionPlayDownload.setVisibility(View.VISIBLE);
        } else {
            imgActionPlayDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the attachment under the gallery's current index and dispatches on its extension,
     * in the same order as the icon code, so the icon shown matches what a tap does. Local copies
     * are addressed as CommonUtil.getMyccPath(context) plus a file name guessed from the link.
     */
    private void openCurrentAttachment() {
        String stylesheetlink = attachments.get(scrollGalleryView.getCurrentItem()).getFilePath();
        String fileExtension = AppUtils.getFileExtension(stylesheetlink);
        if (fileExtension.equalsIgnoreCase("avi") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("wmv") || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mpg") || fileExtension.equalsIgnoreCase("mpeg") || fileExtension.equalsIgnoreCase("3g2") || fileExtension.equalsIgnoreCase("flv") || fileExtension.equalsIgnoreCase("3gp")) {
            // With no content disposition or MIME type, guessFileName takes the name from the
            // link's last path segment, so a path ending in /lecture.mp4 becomes lecture.mp4.
            String fileName = URLUtil.guessFileName(stylesheetlink, null, null);
            // Creates the .mycc folder under external storage, with any missing parents, when it
            // is not there yet.
            File folder = new File(Environment.getExternalStorageDirectory()
                    .getPath(), ".mycc");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Local path is the mycc directory joined to the guessed name; the same path and
            // openOrDownloadFile call repeat in the document and audio branches.
            String str = CommonUtil.getMyccPath(context) + fileName;
            AppUtils.openOrDownloadFile(stylesheetlink, fileName, str);
        } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("gif")
                || fileExtension.equalsIgnoreCase("eps") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("tif") || fileExtension.equalsIgnoreCase("tiff")) {
            // Images need no action because the gallery already shows them, so the tap is only
            // logged.
            Log.d("", "onClick: === Image");
        } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx") || fileExtension.equalsIgnoreCase("odt") || fileExtension.equalsIgnoreCase("ods") || fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("html") || fileExtension.equalsIgnoreCase("htm") || fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")  || fileExtension.equalsIgnoreCase("odf")) {
            String fileName = URLUtil.guessFileName(stylesheetlink, null, null);
            String str = CommonUtil.getMyccPath(context) + fileName;
            AppUtils.openOrDownloadFile(stylesheetlink, fileName, str);

        } else if (fileExtension.equalsIgnoreCase("pdf")) {
            String fileName = URLUtil.guessFileName(stylesheetlink, null, null);
            String str = CommonUtil.getMyccPath(context) + fileName;
            File pdfFile = new File(str);
            // Logs the attachment's secure flag; the value does not change how the file is opened
            // here.
            Log.i("MaterialListOpenViewActivity", "onCreate: isSecure >>" + attachments.get(scrollGalleryView.getCurrentItem()).getSecure());
            // PDFs open in the PDF viewer, or are downloaded first.
            AppUtils.openPdfOrDownload(stylesheetlink, fileName, str);

        } else if (fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("wma") || fileExtension.equalsIgnoreCase("flac")) {
            String fileName = URLUtil.guessFileName(stylesheetlink, null, null);
            String str = CommonUtil.getMyccPath(context) + fileName;
            AppUtils.openOrDownloadFile(stylesheetlink, fileName, str);
        } else if (Patterns.WEB_URL.matcher(stylesheetlink).matches()) {
            Intent intent = new Intent(context, YoutubeViewPlayerActivity.class);
            String videoId = AppUtils.extractYoutubeId(stylesheetlink);
            intent.putExtra("videoId", videoId);
            context.startActivity(intent);
        } else {
            // Reached by anything that is neither a known type nor a web address; only the
            // v_premium_material message is shown.
            Toast.makeText(context, R.string.v_premium_material, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders a drawable resource into a new bitmap so it can feed BitmapImageSource. The bitmap
     * takes the drawable's intrinsic size: a 48 by 48 icon gives a 48 by 48 ARGB_8888 bitmap of 48
     * x 48 x 4 = 9216 bytes. A drawable without a positive intrinsic width and height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap getDrawableBitmap(int id) {
        Drawable drawable = getResources().getDrawable(id);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // draw paints only inside the drawable's bounds, so they are set to cover the whole bitmap
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
