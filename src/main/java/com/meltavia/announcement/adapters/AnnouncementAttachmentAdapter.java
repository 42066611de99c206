/*
 * Backs a list of attachment rows with a JSONArray of attachment objects, building each row in
 * getView with a delete button and a clickable preview. What a delete does depends on the source
 * string from the constructor. The add-announcement and gallery screens also trim static lists in
 * AddAnnouncementActivity or GallerySelectPictures at the same index. Other sources delete local
 * attachments the same way and hand online ones to OnAttachmentDeleteListener. The inflater and
 * preview ImageView are static, so all instances share them.
 */
package com.meltavia.announcement.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.announcement.AddAnnouncementActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.galleryModule.GallerySelectPictures;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementAttachmentAdapter extends BaseAdapter {
    private String logTag = "AdapterCustomiseUploadData";
    private Activity activity;
    private JSONArray attachments;
    private Boolean editable;
    private String source;
    /**
     * Set by each constructor call from that adapter's activity and then used by every instance.
     */
    public static LayoutInflater inflater = null;
    /**
     * Reassigned on each getView call. The listener and image loads in that call use the row's own
     * view, but afterwards the field refers to the last row built.
     */
    public static ImageView attachmentImage;
    OnAttachmentDeleteListener deleteListener;
    OnAttachmentClickListener clickListener;

    /**
     * deleteLister receives online deletions; clickListener receives preview taps.
     */
    public AnnouncementAttachmentAdapter(Activity activity, JSONArray attachments, Boolean editable, String source, OnAttachmentDeleteListener deleteLister, OnAttachmentClickListener clickListener) {
        this.activity = activity;
        this.attachments = attachments;
        this.editable = editable;
        this.source = source;
        this.deleteListener = deleteLister;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.attachments.length();
    }

    @Override
    public Object getItem(int position) {
        return this.attachments.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so no state from an
        // earlier binding carries over.
        View view = inflater.inflate(R.layout.announcement_attechament_adapter, null);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.ivElementAttechmentThumbnail);
        LinearLayout thumbLayout = (LinearLayout) view.findViewById(R.id.llElementAttechmentThumbnail);
        attachmentImage = (ImageView) view.findViewById(R.id.ivElementAttachment);
        TextView attachType = (TextView) view.findViewById(R.id.tvElementAttechmentName);
        ImageView delete = (ImageView) view.findViewById(R.id.ivElementAttechmentDelete);
        // Captured with position when the row is built; the handlers act on that index until
        // notifyDataSetChanged rebuilds the rows.
        final JSONObject attachment = attachments.optJSONObject(position);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source.equalsIgnoreCase("AddAnnouncement")) {
                    // Removes from this adapter's array first. When the activity's attachmentJson
                    // holds items, it is trimmed at the same index with the same helper and then
                    // becomes the adapter's array through resetAttachments.
                    attachments = NetworkUtils.removeJsonItem(position, attachments);
                    if (AddAnnouncementActivity.attachmentJson != null && AddAnnouncementActivity.attachmentJson.length() > 0) {
                        AddAnnouncementActivity.attachmentJson = NetworkUtils.removeJsonItem(position, AddAnnouncementActivity.attachmentJson);
                        resetAttachments(AddAnnouncementActivity.attachmentJson);
                    }
                    // Editable rows drop the matching attachmentTypes entry, skipped when that
                    // list is too short; read-only rows instead add the attachment_id to
                    // attachmentLabels.
                    if (editable) {
                        if (position < AddAnnouncementActivity.attachmentTypes.size())
                            AddAnnouncementActivity.attachmentTypes.remove(position);
                    } else
                        AddAnnouncementActivity.attachmentLabels.add(attachment.optString("attachment_id"));
                } else if (source.equalsIgnoreCase("GallerySelectPictures")) {
                    attachments = NetworkUtils.removeJsonItem(position, attachments);
                    // Keeps GallerySelectPictures.selectedFiles trimmed at the same index as the
                    // adapter's array, and hides the done menu item once no attachments remain.
                    GallerySelectPictures.selectedFiles = NetworkUtils.removeJsonItem(position, GallerySelectPictures.selectedFiles);
                    if (attachments.length() < 1)
                        GallerySelectPictures.doneMenuItem.setVisible(false);
                    // Here mediaTypes is trimmed without a size check, so it needs an entry at
                    // this position.
                    if (editable)
                        GallerySelectPictures.mediaTypes.remove(position);
                    else
                        GallerySelectPictures.selectedPaths.add(attachment.optString("attachment_id"));
                } else {
                    // Local attachments (fromOnline "no") take the add-announcement path. Online
                    // ones (fromOnline "yes") stay in the array and go to deleteListener with
                    // their file_name. Any other value deletes nothing.
                    if (attachment.optString("fromOnline").equalsIgnoreCase("no")) {
                        attachments = NetworkUtils.removeJsonItem(position, attachments);
                        if (AddAnnouncementActivity.attachmentJson != null && AddAnnouncementActivity.attachmentJson.length() > 0) {
                            AddAnnouncementActivity.attachmentJson = NetworkUtils.removeJsonItem(position, AddAnnouncementActivity.attachmentJson);
                            resetAttachments(AddAnnouncementActivity.attachmentJson);
                        }
                        if (editable) {
                            if (position < AddAnnouncementActivity.attachmentTypes.size())
                                AddAnnouncementActivity.attachmentTypes.remove(position);
                        } else
                            AddAnnouncementActivity.attachmentLabels.add(attachment.optString("attachment_id"));
                    } else if (attachment.optString("fromOnline").equalsIgnoreCase("yes"))
                        deleteListener.onAttachmentDelete(position, attachment.optString("file_name"));
                }
                // Runs on every path, including the online one where this adapter's array is left
                // as it was.
                notifyDataSetChanged();
            }
        });

        // Read-only rows skip name and preview binding and keep the layout's defaults.
        if (editable) {
            attachType.setText(attachment.optString("file_name"));
            // Type codes, per the log messages, are 1 image, 2 video, 3 document and 4 audio;
            // other values leave the preview as inflated. Local images (fromOnline "no") load from
            // a File and others from the path string, both at 512 by 512.
            if (attachment.optInt("type") == 1) {
                Log.e(logTag, "getView: Image");
                if (attachment.optString("fromOnline").equalsIgnoreCase("no"))
                    Picasso.with(activity).load(new File(attachment.optString("file_path"))).resize(512, 512).into(attachmentImage);
                else
                    Picasso.with(activity).load(attachment.optString("file_path")).resize(512, 512).into(attachmentImage);
                attachmentImage.setVisibility(View.VISIBLE);
                thumbnail.setImageResource(R.drawable.ic_image_photo_album);
            } else if (attachment.optInt("type") == 2) {
                Log.e(logTag, "getView: Video");
                com.bumptech.glide.Glide.with(activity).load(attachment.optString("file_path")).into(attachmentImage);
                attachmentImage.setVisibility(View.VISIBLE);
                thumbnail.setImageResource(R.drawable.ic_video);
            } else if (attachment.optInt("type") == 3) {
                Log.e(logTag, "getView: DOC");
                attachmentImage.setVisibility(View.GONE);
                thumbnail.setImageResource(R.drawable.ic_post_file);
            } else if (attachment.optInt("type") == 4) {
                Log.e(logTag, "getView: Audio");
                attachmentImage.setVisibility(View.GONE);
                thumbnail.setImageResource(R.drawable.ic_audio_new_small);
            }
        }

        // Set on every row, editable or not, passing the captured file name and path.
        attachmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAttachmentClick(position, attachment.optString("file_name"), attachment.optString("file_path"));
            }
        });
        return view;
    }

    /**
     * Same effect as resetAttachments: swap the array and refresh.
     */
    public void setAttachments(JSONArray attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    public void resetAttachments(JSONArray attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    /**
     * The second argument receives the attachment's file_name.
     */
    public interface OnAttachmentDeleteListener {
        void onAttachmentDelete(int position, String attachID);
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(int position, String name, String path);
    }
}
