/*
 * Lists announcement media in a RecyclerView from the adapter's own copy of the media list. Each
 * bind first restores the row to the defaults MediaViewHolder captured from the inflated layout.
 * It then picks a look from the extension of the media path: images and videos get a loaded
 * thumbnail plus a type icon, while documents and audio get a name and a file icon. A row click
 * rebuilds downloadFiles from the whole list and opens the gallery at the clicked item.
 */
package com.meltavia.announcement.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.model.DownloadFileModel;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows announcement media, choosing the icon by file extension. downloadFiles holds the
 * entries handed to AppUtils.openGallery.
 */
public class AnnouncementMediaAdapter extends RecyclerView.Adapter<AnnouncementMediaAdapter.MediaViewHolder> {
    /**
     * Filled by the constructor with the caller's elements, so later changes to the caller's list
     * are not seen here.
     */
    private List<AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean> mediaList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each row click.
     */
    private ArrayList<DownloadFileModel> downloadFiles = new ArrayList<>();
    private Context context;

    public AnnouncementMediaAdapter(Context context, List<AnnouncementListModel.DataBean.InstituteDetailsBean.MediaBean> mediaList) {
        this.context = context;
        this.mediaList.clear();
        downloadFiles.clear();
        this.mediaList.addAll(mediaList);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        bindMediaViewHolder(holder, position);
    }

    public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcement_list_attachment, parent, false);
        return new MediaViewHolder(view);
    }

    public void bindMediaViewHolder(MediaViewHolder holder, final int position) {
        String fileName = URLUtil.guessFileName(mediaList.get(position).getPath(), null, null);
        String fileNameURI = mediaList.get(position).getPath();
        String exe = AppUtils.getFileExtension(fileName);
        // The branch below keys on this extension of the full path, compared without regard to
        // case.
        String extention = AppUtils.getFileExtension(mediaList.get(position).getPath());
        // Holders are recycled, so the name text, thumbnail padding and type icon go back to their
        // inflated defaults before each bind. Without this, a row last used for a PDF would keep
        // its name and 25, 10, 25, 35 padding when it shows a photo.
        holder.nameText.setVisibility(holder.defaultNameVisibility);
        holder.nameText.setText(holder.defaultNameText);
        holder.thumbnail.setPadding(holder.defaultPadLeft, holder.defaultPadTop, holder.defaultPadRight, holder.defaultPadBottom);
        // Cancels any Picasso load still aimed at the type icon so it cannot land after the
        // default icon is put back.
        Picasso.with(context).cancelRequest(holder.typeIcon);
        holder.typeIcon.setImageDrawable(holder.defaultTypeIcon);
        // Images: the type icon shows the image drawable and the picture itself loads into the
        // thumbnail at 60 by 60.
        if (extention.equalsIgnoreCase("jpg") || extention.equalsIgnoreCase("png") || extention.equalsIgnoreCase("jpeg") ||
                extention.equalsIgnoreCase("gif") || extention.equalsIgnoreCase("eps") || extention.equalsIgnoreCase("bmp")
                || extention.equalsIgnoreCase("tif") || extention.equalsIgnoreCase("tiff")) {
            Picasso.with(context).load(R.drawable.ic_image_new).placeholder(R.drawable.ic_image_new).into(holder.typeIcon);
            Picasso.with(context).load(mediaList.get(position).getPath()).resize(60, 60).into(holder.thumbnail);
            holder.card.setVisibility(View.VISIBLE);
        } else if (extention.equalsIgnoreCase("avi") || extention.equalsIgnoreCase("flv") || extention.equalsIgnoreCase("wmv")
                || extention.equalsIgnoreCase("mov") || extention.equalsIgnoreCase("mp4") || extention.equalsIgnoreCase("mpg")
                || extention.equalsIgnoreCase("mpeg") || extention.equalsIgnoreCase("3g2") || extention.equalsIgnoreCase("flv")
                || extention.equalsIgnoreCase("3gp")) {
            // Videos: Glide loads the path into the thumbnail, and the type icon shows the video
            // drawable.
            com.bumptech.glide.Glide.with(context).load(mediaList.get(position).getPath()).into(holder.thumbnail);
            Picasso.with(context).load(R.drawable.ic_video_new).placeholder(R.drawable.ic_video_new).into(holder.typeIcon);
            holder.card.setVisibility(View.VISIBLE);
        } else if (extention.equalsIgnoreCase("pdf") || extention.equalsIgnoreCase("odf")) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(AppUtils.getFileName(mediaList.get(position).getPath()));
            holder.thumbnail.setPadding(25, 10, 25, 35);
            Picasso.with(context).load(R.drawable.ic_pdf_new).placeholder(R.drawable.ic_pdf_new).into(holder.thumbnail);
            holder.card.setVisibility(View.VISIBLE);
        } else if (extention.equalsIgnoreCase("doc") || extention.equalsIgnoreCase("docx") || extention.equalsIgnoreCase("odt")
                || extention.equalsIgnoreCase("ods") || extention.equalsIgnoreCase("ppt") || extention.equalsIgnoreCase("pptx")
                || extention.equalsIgnoreCase("html") || extention.equalsIgnoreCase("htm") || extention.equalsIgnoreCase("txt")
                || extention.equalsIgnoreCase("xls") || extention.equalsIgnoreCase("xlsx")) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(AppUtils.getFileName(mediaList.get(position).getPath()));
            holder.thumbnail.setPadding(25, 10, 25, 35);
            Picasso.with(context).load(R.drawable.ic_doc_new).placeholder(R.drawable.ic_doc_new).into(holder.thumbnail);
            holder.card.setVisibility(View.VISIBLE);
        } else if (extention.equalsIgnoreCase("mp3") || extention.equalsIgnoreCase("ogg") || extention.equalsIgnoreCase("aac") ||
                extention.equalsIgnoreCase("wma") || extention.equalsIgnoreCase("flac")) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(AppUtils.getFileName(mediaList.get(position).getPath()));
            holder.thumbnail.setPadding(25, 10, 25, 35);
            Picasso.with(context).load(R.drawable.ic_audio_new).placeholder(R.drawable.ic_audio_new).into(holder.thumbnail);
            // Audio rows hide the card and are left out of the gallery. Unlisted extensions change
            // nothing in the row.
            holder.card.setVisibility(View.GONE);
        }

        // Set on every bind so the listener captures this row's position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery gets every non-audio item once, in list order, opened at this one.
                downloadFiles.clear();
                // Stays 0 when the clicked item is audio, since audio is skipped, so the gallery
                // then opens at the first entry.
                int index = 0;
                for (int i = 0; i < mediaList.size(); i++) {
                    String path = mediaList.get(i).getPath();
                    String ext = AppUtils.getFileExtension(path);
                    if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("aac")
                            || ext.equalsIgnoreCase("wma") || ext.equalsIgnoreCase("flac")) continue;
                    // Taken before the add so it equals the new entry's index. Example: for a.jpg,
                    // b.mp3, c.pdf with c.pdf clicked at position 2, a.jpg goes in at 0, b.mp3 is
                    // skipped and c.pdf is recorded at index 1.
                    if (i == position) index = downloadFiles.size();
                    String name = URLUtil.guessFileName(path, null, null);
                    // Name and extension come from the guessed file name, the second argument is
                    // empty and the last is the original path.
                    downloadFiles.add(new DownloadFileModel(name, "", AppUtils.getFileExtension(name), path));
                }
                AppUtils.openGallery(context, downloadFiles, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, typeIcon;
        LinearLayout imageContainer;
        TextView nameText;
        CardView card;
        View rootView;
        /**
         * Captured once from the freshly inflated views, before any bind changes them, so every
         * later bind can restore them.
         */
        int defaultNameVisibility, defaultPadLeft, defaultPadTop, defaultPadRight, defaultPadBottom;
        CharSequence defaultNameText;
        Drawable defaultTypeIcon;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbAttachmentImage);
            typeIcon = (ImageView) itemView.findViewById(R.id.thumbAttachmentTypeIcon);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.imageContainer);
            nameText = (TextView) itemView.findViewById(R.id.txtAttechmentName);
            card = (CardView) itemView.findViewById(R.id.attechmentCard);
            rootView = itemView;
            defaultNameVisibility = nameText.getVisibility();
            defaultNameText = nameText.getText();
            defaultPadLeft = thumbnail.getPaddingLeft();
            defaultPadTop = thumbnail.getPaddingTop();
            defaultPadRight = thumbnail.getPaddingRight();
            defaultPadBottom = thumbnail.getPaddingBottom();
            defaultTypeIcon = typeIcon.getDrawable();
        }
    }
}
