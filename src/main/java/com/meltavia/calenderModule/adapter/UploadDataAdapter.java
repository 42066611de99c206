/*
 * Lists attachments with a name, a type icon, an optional preview and a delete button, in one of
 * two modes set at construction. With removeMode true, the records describe local files with an
 * integer type and a file_path, and previews are made from the file itself. Otherwise they
 * describe server attachments with a text type and an attachment_url, and images load through
 * Picasso. Deleting a row removes it here and also from the static lists of AddEvent or
 * GallerySelectPictures, chosen by the source string, so those screens stay in step with the list.
 * On an EventDetails screen, tapping a row opens the attachment from local storage or downloads it
 * first.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.utill.FileDownloader;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.galleryModule.GallerySelectPictures;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadDataAdapter extends BaseAdapter {

    private Activity activity;
    private JSONArray attachments;
    /**
     * Set by the constructor from this adapter's activity.
     */
    public LayoutInflater inflater = null;
    public ImageView thumbnailView;
    private String logTag = "AdapterCustomiseUploadData";
    /**
     * True for files picked on the device, false for attachments already stored remotely; it
     * selects both the preview logic and what a delete records.
     */
    private Boolean removeMode;
    /**
     * Name of the owning screen, such as "AddEvent", "GallerySelectPictures" or "EventDetails",
     * compared case-insensitively to decide which static lists a delete updates.
     */
    private String source;

    public UploadDataAdapter(Activity activity, JSONArray attachments, Boolean removeMode, String source) {
        this.activity = activity;
        this.attachments = attachments;
        this.removeMode = removeMode;
        this.source = source;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Behaves the same as replaceAttachments: it swaps in the new array and refreshes the list.
     */
    public void setAttachments(JSONArray attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attachments.length();
    }

    @Override
    public Object getItem(int position) {
        return attachments.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void replaceAttachments(final JSONArray attachments) {
        this.attachments = attachments;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of recycling convertView, so listeners and
        // visibility set below never carry over from another row.
        View vi = inflater.inflate(R.layout.element_attechment, null);
        ImageView thumb = (ImageView) vi.findViewById(R.id.ivElementAttechmentThumbnail);
        LinearLayout llThumb = (LinearLayout) vi.findViewById(R.id.llElementAttechmentThumbnail);
        // Reassigned on every bind, so after getView returns it points at the image of
        // the most recently built row.
        thumbnailView = (ImageView) vi.findViewById(R.id.ivElementAttachment);
        TextView name = (TextView) vi.findViewById(R.id.tvElementAttechmentName);
        ImageView delete = (ImageView) vi.findViewById(R.id.ivElementAttechmentDelete);
        final JSONObject attechment = attachments.optJSONObject(position);
        // position is fixed when the row is bound; the notifyDataSetChanged at the end rebinds
        // every row, so later rows get their shifted positions before the next tap.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachments = NetworkUtils.removeAt(position, attachments);
                if (source.equalsIgnoreCase("AddEvent")) {
                    // After removing from AddEvent.attachments, the adapter switches to that same
                    // array, so both hold the same list.
                    if (AddEvent.attachments != null && AddEvent.attachments.length() > 0) {
                        AddEvent.attachments = NetworkUtils.removeAt(position, AddEvent.attachments);
                        setAttachments(AddEvent.attachments);
                    }
                    // Local picks keep a type list aligned by index with the attachments, so the
                    // same position is removed there; for remote attachments, the attachment_id is
                    // added to AddEvent.selectedIds instead.
                    if (removeMode) {
                        if (AddEvent.attachmentTypes.size() > position)
                            AddEvent.attachmentTypes.remove(position);
                    } else {
                        AddEvent.selectedIds.add(attechment.optString("attachment_id"));
                    }
                } else if (source.equalsIgnoreCase("GallerySelectPictures")) {
                    GallerySelectPictures.selectedFiles = NetworkUtils.removeAt(position, GallerySelectPictures.selectedFiles);
                    // Hides the done action once the last file has been removed.
                    if (attachments.length() < 1) {
                        GallerySelectPictures.doneMenuItem.setVisible(false);
                    }
                    if (removeMode) {
                        GallerySelectPictures.mediaTypes.remove(position);
                    } else {
                        GallerySelectPictures.selectedPaths.add(attechment.optString("attachment_id"));
                    }
                }
                notifyDataSetChanged();
            }
        });
        if (removeMode) {
            name.setText(attechment.optString("file_name"));
            if (attechment.optInt("type") == 1) {
                Log.e(logTag, "getView: Image");
                // Decodes the full image and center-crops it to a 512 by 512 bitmap for the
                // preview.
                Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(attechment.optString("file_path")), 512, 512);
                thumbnailView.setImageBitmap(ThumbImage);
                thumbnailView.setVisibility(View.VISIBLE);
                thumb.setImageResource(R.drawable.ic_image_photo_album);
            } else if (attechment.optInt("type") == 2) {
                Log.e(logTag, "getView: Video");
                // The video preview is a frame taken by ThumbnailUtils at full-screen thumbnail
                // size.
                Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(new File(attechment.optString("file_path")).getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                thumbnailView.setImageBitmap(ThumbImage);
                thumbnailView.setVisibility(View.VISIBLE);
                thumb.setImageResource(R.drawable.ic_video);
            } else if (attechment.optInt("type") == 3) {
                Log.e(logTag, "getView: DOC");
                thumb.setImageResource(R.drawable.ic_post_file);
            } else if (attechment.optInt("type") == 4) {
                Log.e(logTag, "getView: Audio");
                thumb.setImageResource(R.drawable.ic_audio_new_small);
            }
        } else {
            name.setText(attechment.optString("file_name"));

            // Remote types are strings: "image" or "images", "video", "file" and "audio", compared
            // after trimming and ignoring case.
            if (attechment.optString("type").trim().equalsIgnoreCase("image") || attechment.optString("type").trim().equalsIgnoreCase("images")) {
                // On EventDetails the small icon frame is hidden, leaving only the loaded image.
                if (source.equalsIgnoreCase("EventDetails")) {
                    llThumb.setVisibility(View.GONE);
                }
                // Picasso shows image_place while loading and action_done if the load fails.
                Picasso.with(activity)
                        .load(attechment.optString("attachment_url").trim())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.image_place))
                        .error(ContextCompat.getDrawable(activity, R.drawable.action_done))
                        .into(thumbnailView);
                thumbnailView.setVisibility(View.VISIBLE);
                Log.e(logTag, "getView: Album2");
                thumb.setImageResource(R.drawable.ic_image_photo_album);
            } else if (attechment.optString("type").trim().equalsIgnoreCase("video")) {
                Log.e(logTag, "getView: Video2");
                thumb.setImageResource(R.drawable.ic_video);
            } else if (attechment.optString("type").trim().equalsIgnoreCase("file")) {
                Log.e(logTag, "getView: File2");
                thumb.setImageResource(R.drawable.ic_post_file);
            } else if (attechment.optString("type").trim().equalsIgnoreCase("audio")) {
                Log.e(logTag, "getView: Audio 2");
                thumb.setImageResource(R.drawable.ic_audio_new_small);
            }

            // These screens hide the delete button for remote attachments; in removeMode it always
            // stays visible.
            if ((activity instanceof EventDetails) || (activity instanceof DiscussionDetails)) {
                delete.setVisibility(View.GONE);
            }

            if (activity instanceof EventDetails) {
                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks for the file in the events folder under its attachment_file name;
                        // if found it is opened, otherwise it is downloaded.
                        File downloadedFile = new File(CommonUtil.getEventsPath(activity));
                        if (!downloadedFile.exists()) {
                            downloadedFile.mkdir();
                        }
                        File file = new File(downloadedFile, attechment.optString("attachment_file").trim());

                        if (file.exists()) {
                            Uri path = null;
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);

                                // From API 23 (M) on, a content URI from the app's FileProvider,
                                // with authority packageName + ".provider", is used instead of a
                                // file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Log.i(logTag, "onClick: >=24");
                                    path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                                } else {
                                    path = Uri.fromFile(file);
                                }

                                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                if (type == null) {
                                    type = "*/*";
                                }
                                intent.setDataAndType(path, type);
                                // Every app able to handle the intent is granted read and write
                                // access to the URI before the intent starts.
                                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    activity.grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Log.e(logTag, "URI Error: " + e.getMessage());
                                Log.e(logTag, "URI Error: " + e);
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(logTag, "Download File_URL: " + attechment.optString("attachment_url").trim());
                            Log.e(logTag, "Download File_Type: " + attechment.optString("attachment_type").trim());
                            // Passes the URL, the target file name and the attachment_type to
                            // FileDownloader.
                            new FileDownloader(activity, attechment.optString("attachment_url").trim(), attechment.optString("attachment_file").trim(), attechment.optString("attachment_type").trim());
                        }
                    }
                });
            }
        }
        return vi;
    }
}
