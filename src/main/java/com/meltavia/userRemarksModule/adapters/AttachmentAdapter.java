/*
 * Lists the attachments held in a JSONArray, one row per entry. Each row reads file_name,
 * file_path, type and fromOnline from its object. What the delete button does depends on the
 * source string. It changes static fields of AddUserRemarksFacultyAdminActivity or
 * GallerySelectPictures at the same index as this adapter's array so they stay in step. Online
 * entries in the default case go to the preview listener instead of being removed. The file name
 * and thumbnail are set only in edit mode. Tapping the image hands the name and path to the click
 * listener.
 */
package com.meltavia.userRemarksModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.common.CommonUtils;
import com.meltavia.galleryModule.GallerySelectPictures;
import com.meltavia.userRemarksModule.AddUserRemarksFacultyAdminActivity;
import com.myclasscampus.meltavia.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
    private String logTag = "AdapterCustomiseUploadData";



   /**
    * Static, so each new adapter replaces the inflater held by every instance.
    */
   public static LayoutInflater inflater;

    private Activity activity;
    private JSONArray attachments;
    private Boolean editMode;
    private String source;
    public interface OnAttachmentPreviewListener{
        void onAttachmentPreview(int position, String fileName);
    }
    public interface OnAttachmentClickListener{
        void onAttachmentClick(int position, String fileName, String filePath);
    }

    OnAttachmentPreviewListener previewListener;
    OnAttachmentClickListener clickListener;

    public AttachmentAdapter(Activity activity, JSONArray attachments, Boolean editMode, String source,
                             OnAttachmentPreviewListener previewListener, OnAttachmentClickListener clickListener) {
        this.activity = activity;
        this.attachments = attachments;
        this.editMode = editMode;
        this.source = source;
        this.previewListener = previewListener;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_remark_attechament_adapter,parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, final int position) {
        // The position passed to both click listeners is fixed when the row is bound, so the
        // listeners depend on every row being rebound after any removal.
        final JSONObject attachment = attachments.optJSONObject(position);

        // delete attachment
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source is compared ignoring case, and it must not be null.
                if(source.equalsIgnoreCase("AddAnnouncement")) {
                    // Drops entry position from this adapter's own array; for example, deleting at
                    // 2 from four entries leaves three, with the old 3 now at 2.
                    attachments = CommonUtils.removeAttachment(position, attachments);
                    // The check runs before the static array changes, so the same answer decides
                    // both the static removal and the attachmentTypes removal, which keeps the two
                    // lists the same length.
                    boolean hadStaticAttachments = AddUserRemarksFacultyAdminActivity.attachmentsJson != null && AddUserRemarksFacultyAdminActivity.attachmentsJson.length()>0;
                    if (hadStaticAttachments) {
                        AddUserRemarksFacultyAdminActivity.attachmentsJson = CommonUtils.removeAttachment(position, AddUserRemarksFacultyAdminActivity.attachmentsJson);
                        // From here on the adapter shows the static array, so the local removal
                        // above only counts when there were no static attachments.
                        refreshAttachments(AddUserRemarksFacultyAdminActivity.attachmentsJson);
                    }
                    // editMode is unboxed here, so it must not be null. In edit mode the type
                    // entry at the same index is removed; otherwise the entry's attachment_id is
                    // added to selectedFileNames.
                    if(editMode){
                        if (hadStaticAttachments) {
                            AddUserRemarksFacultyAdminActivity.attachmentTypes.remove(position);
                        }

                    }else {
                        AddUserRemarksFacultyAdminActivity.selectedFileNames.add(attachment.optString("attachment_id"));
                    }
                }
                else if(source.equalsIgnoreCase("GallerySelectPictures")){
                    attachments = CommonUtils.removeAttachment(position, attachments);

                    // selectedFiles is trimmed at the same index so it keeps matching the rows.
                    GallerySelectPictures.selectedFiles = CommonUtils.removeItem(position, GallerySelectPictures.selectedFiles);
                    // Once the last row is gone, the done action is hidden.
                    if(attachments.length()<1){
                        //Hide Done Menu Item
                        GallerySelectPictures.doneMenuItem.setVisible(false);

                    }
                    if(editMode) {
                        // In edit mode mediaTypes loses the entry at the same index; otherwise
                        // attachment_id is added to selectedPaths.
                        GallerySelectPictures.mediaTypes.remove(position);
                    }else {
                        GallerySelectPictures.selectedPaths.add(attachment.optString("attachment_id"));
                    }
                }
                else {
                    // local attachments are removed here, online ones are passed to the listener
                    if(attachment.optString("fromOnline").equalsIgnoreCase("no")) {
                        attachments = CommonUtils.removeAttachment(position, attachments);
                        boolean hadStaticAttachments = AddUserRemarksFacultyAdminActivity.attachmentsJson != null && AddUserRemarksFacultyAdminActivity.attachmentsJson.length()>0;
                        if (hadStaticAttachments) {
                            AddUserRemarksFacultyAdminActivity.attachmentsJson = CommonUtils.removeAttachment(position, AddUserRemarksFacultyAdminActivity.attachmentsJson);
                            refreshAttachments(AddUserRemarksFacultyAdminActivity.attachmentsJson);
                        }
                        if(editMode) {
                            if (hadStaticAttachments) {
                                AddUserRemarksFacultyAdminActivity.attachmentTypes.remove(position);
                            }
                        }else {
                            AddUserRemarksFacultyAdminActivity.selectedFileNames.add(attachment.optString("attachment_id"));
                        }

                    } else if(attachment.optString("fromOnline").equalsIgnoreCase("yes")) {
                        // Online entries stay in the list; the listener gets the position and file
                        // name and must not be null.
                        previewListener.onAttachmentPreview(position, attachment.optString("file_name"));
                    }
                }
                // Every row is redrawn, not just the removed one, because each later row's
                // captured position is now one too high until it is bound again.
                notifyDataSetChanged();
            }
        });

        // populate view
        if(editMode) {
            // Name and thumbnail are set only in edit mode; otherwise the row keeps whatever its
            // layout or an earlier bind put there.
            holder.nameText.setText(attachment.optString("file_name"));
            // Type 1 is an image: a local file ("no") is loaded through a file Uri, and anything
            // else is loaded from file_path as given.
            if (attachment.optInt("type") == 1) {
                Log.e(logTag, "getView: Image");
                if(attachment.optString("fromOnline").equalsIgnoreCase("no")){
                    com.bumptech.glide.Glide.with(activity)
                            .load(Uri.fromFile(new File(attachment.optString("file_path"))))
                            .into(holder.attachmentImage);
                }else {
                    com.bumptech.glide.Glide.with(activity)
                            .load(attachment.optString("file_path"))
                            .into(holder.attachmentImage);
                }
                holder.attachmentImage.setVisibility(View.VISIBLE);
                holder.thumbnail.setImageResource(R.drawable.ic_image_photo_album);
            } else if (attachment.optInt("type") == 2) {
                Log.e(logTag, "getView: Video");
                // Type 2 loads file_path straight into the preview and marks it with the video
                // icon.
                com.bumptech.glide.Glide.with(activity)
                        .load(attachment.optString("file_path"))
                        .into(holder.attachmentImage);

                holder.attachmentImage.setVisibility(View.VISIBLE);
                holder.thumbnail.setImageResource(R.drawable.ic_video);
            } else if (attachment.optInt("type") == 3) {
                Log.e(logTag, "getView: DOC");
                // Documents (3) and audio (4) hide the preview and show only an icon. Any other
                // type changes neither view, so a reused holder keeps what it showed before.
                holder.attachmentImage.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.ic_post_file);
            } else if (attachment.optInt("type") == 4) {
                Log.e(logTag, "getView: Audio");
                holder.attachmentImage.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.drawable.ic_audio_new_small);
            }
        }

        holder.attachmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener must not be null, and it gets this row's name and path.
                clickListener.onAttachmentClick(position, attachment.optString("file_name"), attachment.optString("file_path"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array must not be null, since no check is made here.
        return attachments.length();
    }

    /**
     * Replaces the whole array and redraws every row.
     */
    public void setAttachments(JSONArray attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setAttachments; the delete handler calls it after trimming the static
     * array.
     */
    public void refreshAttachments(JSONArray attachments){
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views by id once, when the holder is created.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        ImageView thumbnail;
        LinearLayout thumbnailContainer;
        ImageView attachmentImage;
        TextView nameText;
        ImageView deleteButton;


        public AttachmentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.ivElementAttechmentThumbnail);
            thumbnailContainer = (LinearLayout)itemView.findViewById(R.id.llElementAttechmentThumbnail);
            attachmentImage = (ImageView)itemView.findViewById(R.id.ivElementAttachment);
            nameText = (TextView) itemView.findViewById(R.id.tvElementAttechmentName);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivElementAttechmentDelete);
        }
    }
}
