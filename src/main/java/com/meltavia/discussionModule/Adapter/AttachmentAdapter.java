/*
 * Shows each attachment of a discussion post as one row of a list, built from a JSON array held by
 * the adapter. The row's label is set straight away, but the preview, the type icon and the
 * download indicator are set in a runnable posted to the row container. That runnable picks a
 * branch from the trimmed, case-insensitive attachment_type ("image"/"images", "video", "file",
 * "audio"). It also checks whether a local copy of attachment_file exists in the poster's
 * discussion folder. A local copy is decoded from disk; otherwise an image falls back to a remote
 * thumbnail and a video to a placeholder drawable.
 */
package com.meltavia.discussionModule.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.classroom.utill.CommonUtil;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentAdapter extends BaseAdapter {
    /**
     * Used both to get the inflater and as the context for Picasso loads.
     */
    Activity activity;
    public LayoutInflater inflater=null;
    /**
     * Rows are read straight from this array by position, so getCount and getView follow whatever
     * entries it holds.
     */
    JSONArray attachments;

    public AttachmentAdapter(Activity activity, JSONArray attachments) {
        this.activity = activity;
        this.attachments = attachments;
        // The inflater is looked up once here and reused for every row.
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return attachments.length();
    }

    @Override
    public Object getItem(int i) {
        // optJSONObject returns null for a position with no entry or one that is not a JSON
        // object.
        return attachments.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position; entries carry no separate key here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View elementDiscussionAttachment=null;
        // A new row is inflated on every call and the passed-in view is not reused, so each call
        // finds all child views again below.
        elementDiscussionAttachment = inflater.inflate(R.layout.element_discussion_attechment,null);
        ImageView ivElementAttechmentThumbnail = (ImageView) elementDiscussionAttachment.findViewById(R.id.ivElementAttechmentThumbnail);
        ImageView ivElementAttachment = (ImageView) elementDiscussionAttachment.findViewById(R.id.ivElementAttachment);
        TextView tvElementAttechmentName = (TextView) elementDiscussionAttachment.findViewById(R.id.tvElementAttechmentName);
        LinearLayout llElementAttachmentPicture = (LinearLayout) elementDiscussionAttachment.findViewById(R.id.llElementAttachmentPicture);
        LinearLayout llElementDiscussionAttachment = (LinearLayout) elementDiscussionAttachment.findViewById(R.id.llElementDiscussionAttachment);
        ImageView ivElementAttechmentDelete = (ImageView) elementDiscussionAttachment.findViewById(R.id.ivElementAttechmentDelete);
        final JSONObject attachment = attachments.optJSONObject(i);
        // Audio rows show the fixed text "AUDIO FILE" instead of file_name_display. Trimming and
        // ignoring case make a value such as " Audio " match as well.
        if(attachment.optString("attachment_type").trim().equalsIgnoreCase("audio")){
            tvElementAttechmentName.setText("AUDIO FILE");
        }
        else
        {
            tvElementAttechmentName.setText(attachment.optString("file_name_display"));
        }

        // Local copies are looked up under the discussion path plus PrefsHelper.get("posted_by","") plus
        // "/". This matches the folder SliderImageViewPager checks.
        String folderPath = CommonUtil.getDiscussionPath()+ PrefsHelper.get("posted_by","")+"/";
        File folder = new File(folderPath);
        // The file is named by attachment_file inside the folder above. Its existence decides both
        // the preview source and whether the download icon shows.
        final File attachmentFile = new File(folder,attachment.optString("attachment_file"));
        // Posted so the container width is known when fitting the image
        llElementDiscussionAttachment.post(new Runnable() {
            @Override
            public void run() {

                // "image" and "images" are handled alike: the picture view is shown and the text
                // label hidden.
                if (attachment.optString("attachment_type").trim().
                        equalsIgnoreCase("image") || attachment.optString("attachment_type").trim().equalsIgnoreCase("images")) {

                    ivElementAttachment.setVisibility(View.VISIBLE);
                    tvElementAttechmentName.setVisibility(View.GONE);
                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_image_photo_album);
                    if (attachmentFile.exists()) {
                        Bitmap bitmapAttachmentFile = CommonUtil.loadBitmapFromFile(attachmentFile);
                        // The decoded bitmap is scaled against the container's measured width,
                        // which is only known once layout has run.
                        Bitmap fittedImage = CommonUtil.fitImageToView(ivElementAttachment, llElementDiscussionAttachment.getWidth(), bitmapAttachmentFile);
                        ivElementAttachment.setImageBitmap(fittedImage);

                    } else if ((!TextUtils.isEmpty(attachment.optString("attachment_url"))) && (!TextUtils.isEmpty(attachment.optString("attachment_file")))) {
                        // This fallback runs only when both attachment_url and attachment_file are
                        // non-empty, and it loads thumb_url, centre-cropped. The same drawable
                        // serves as placeholder and as error image.
                        Picasso.with(activity).load(attachment.optString("thumb_url")).placeholder(R.drawable.ic_image_photo_album).error(R.drawable.ic_image_photo_album).centerCrop().fit().into(ivElementAttachment);
                    }
                } else if (attachment.optString("attachment_type").trim().equalsIgnoreCase("video")) {
                    if (attachmentFile.exists()) {
                        ivElementAttachment.setVisibility(View.VISIBLE);
                        llElementAttachmentPicture.setVisibility(View.GONE);
                        // A local video gets a preview frame made by ThumbnailUtils at full-screen
                        // size.
                        Bitmap bitmapAttachmentFile = ThumbnailUtils.createVideoThumbnail(attachmentFile.toString(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                        ivElementAttachment.setImageBitmap(bitmapAttachmentFile);

                    } else{
                        ivElementAttachment.setImageResource(R.drawable.video_place);
                        llElementAttachmentPicture.setVisibility(View.GONE);
                        ivElementAttachment.setVisibility(View.VISIBLE);
                    }
                    // Whichever video branch ran, the picture strip is made visible again here
                    // with the video icon, so the GONE set just above does not last.
                    ivElementAttechmentThumbnail.setVisibility(View.VISIBLE);
                    llElementAttachmentPicture.setVisibility(View.VISIBLE);
                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_video);
                } else if (attachment.optString("attachment_type").trim().equalsIgnoreCase("file")) {
                    // File and audio rows only get a type icon; the large picture view keeps the
                    // visibility it has in the layout.
                    ivElementAttechmentThumbnail.setVisibility(View.VISIBLE);
                    llElementAttachmentPicture.setVisibility(View.VISIBLE);
                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_post_file);
                } else if (attachment.optString("attachment_type").trim().equalsIgnoreCase("audio")) {
                    ivElementAttechmentThumbnail.setVisibility(View.VISIBLE);
                    llElementAttachmentPicture.setVisibility(View.VISIBLE);
                    ivElementAttechmentThumbnail.setImageResource(R.drawable.ic_audio_new_small);
                }
                // The delete view is reused as a download marker. It shows the download icon
                // whenever there is no local copy, for any attachment_type, including types none
                // of the branches above match.
                if(!attachmentFile.exists()){
                    ivElementAttechmentDelete.setVisibility(View.VISIBLE);
                    ivElementAttechmentDelete.setImageResource(R.drawable.ic_download1);
                }
                else{
                    ivElementAttechmentDelete.setVisibility(View.GONE);
                }
            }
        });
        // The row is returned before the posted runnable runs, so its images and icons appear
        // after the next layout pass.
        return elementDiscussionAttachment;
    }
}
