/*
 * Backs a list of study materials: it binds each MaterialItem to a card row and sends the row's
 * taps to dialogs, a share chooser, a file viewer, the system DownloadManager, and POST requests
 * that delete or rate a material. Two lists are kept: `materials`, the caller's own list that the
 * screen shows, and `allMaterials`, a copy taken at construction that filter() rebuilds the shown
 * list from. Listeners find their item through the adapter position stored in each view's tag and
 * write it into the shared `selectedMaterial` field, which later dialog and request code reads.
 * Delete and download results are passed back to the hosting fragment when it is one of two known
 * fragment types.
 */
package com.meltavia.classroom.materialstore;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.meltavia.classroom.discussion.MaterialListFragment;
import com.meltavia.classroom.model.MaterialItem;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.CircleTransform;
import com.meltavia.network.ApiListener;
import com.meltavia.network.ApiRequest;
import com.meltavia.network.VolleySingleton;
import com.meltavia.webserviceConstant.ApiConstants;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {
    /**
     * Serves as the Context for inflating, reading resources, showing toasts and dialogs, and
     * starting activities.
     */
    private Activity activity;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list itself, so filter() clearing and
     * refilling it also changes the list the caller holds.
     */
    ArrayList<MaterialItem> materials = new ArrayList<>();
    /**
     * Snapshot used only by filter() and clearAllMaterials(); deleteMaterial() also removes from
     * it, so a deleted item is not brought back by the next filter.
     */
    private ArrayList<MaterialItem> allMaterials;
    Fragment fragment;
    /**
     * Shared slot overwritten by every bind and every click. Code that reads it later, such as the
     * edit popup and submitRating(), sees whichever item was bound or tapped last.
     */
    MaterialItem selectedMaterial = new MaterialItem();
    /**
     * The store the listed materials belong to; its id and class id are handed to the edit screen.
     */
    MaterialStore classInfo = new MaterialStore();
    /**
     * Kept between calls so that a second tap on a row's action icon dismisses the open popup
     * instead of stacking a new one.
     */
    PopupWindow popupWindow;
    /**
     * Static, so each new adapter replaces it for every instance; it supplies the user id for the
     * owner check and for request parameters.
     */
    public static UserSession session;
    public RequestQueue requestQueue;
    /**
     * Set by the rating dialog's bar listener and reset each time the dialog opens; submit is
     * refused while it is false.
     */
    private boolean hasRatingChanged = false;
    /**
     * True from showRatingDialog() until that dialog's dismiss listener runs; row taps are ignored
     * while it is set.
     */
    private boolean isRatingDialogShowing = false;
    /**
     * Latest value the user picked in the rating dialog, read when submit is pressed.
     */
    float selectedRating = 0f;

    /**
     * Keeps references to the activity, fragment, list and store, takes the unfiltered snapshot,
     * and fetches the inflater, the shared request queue and a session for the current user.
     */
    public MaterialAdapter(Activity activity, Fragment fragment, ArrayList<MaterialItem> materialList,
                           MaterialStore materialStore) {
        this.activity = activity;
        this.fragment = fragment;
        materials = materialList;
        allMaterials = new ArrayList<>();
        // allMaterials is a separate snapshot taken once here. It is the only source filter()
        // rebuilds from; only deletions are also applied to it.
        allMaterials.addAll(materials);
        classInfo = materialStore;
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        requestQueue = VolleySingleton.getRequestQueue();
        // Creating the session here overwrites the static field seen by all adapter instances.
        session = new UserSession(activity);
    }

    /**
     * Inflates one card row; the parent is passed only for layout parameters and attachToRoot is
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.raw_material_list,
                parent, false);

        MaterialViewHolder vh = new MaterialViewHolder(v);

        return vh;
    }

    /**
     * Fills a recycled row from materials[position] and wires its listeners. Each clickable child
     * gets the position as its tag, and the listeners read that tag to look the item up when
     * tapped.
     */
    @Override
    public void onBindViewHolder(final MaterialViewHolder holder, final int position) {
        // Binding also rewrites the shared selectedMaterial, so scrolling changes which item it
        // holds.
        selectedMaterial = materials.get(position);
        holder.shareImage.setTag(position);
        holder.cardView.setVisibility(View.VISIBLE);

        String userImageUrl = selectedMaterial.getUserImage();
        // A non-empty avatar URL is loaded remotely, cropped and resized to a square of
        // R.dimen.thirty, then made circular, with the launcher icon as placeholder and error
        // image. Without a URL the launcher icon itself is drawn circular at the same size.
        if (userImageUrl != null && userImageUrl.length() > 0) {
            Picasso.with(activity)
                    .load(userImageUrl)
                    .centerCrop()
                    .resize((int) activity.getResources().getDimension(R.dimen.thirty), (int) activity.getResources().getDimension(R.dimen.thirty))
                    .noFade()
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.userImage);
        } else {
            Picasso.with(activity)
                    .load(R.mipmap.ic_launcher)
                    .noFade()
                    .transform(new CircleTransform())
                    .centerCrop()
                    .resize((int) activity.getResources().getDimension(R.dimen.thirty), (int) activity.getResources().getDimension(R.dimen.thirty))
                    .into(holder.userImage);
        }

        holder.createdByText.setText(selectedMaterial.getCreatedBy());
        holder.materialNameText.setText(selectedMaterial.getName());

        // Set the status (Premium or Free)
        if (selectedMaterial.getPremium().equals("1")) {
            holder.statusText.setText(activity.getResources().getString(R.string.status_premium));
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.pink_premium));
        } else {
            holder.statusText.setText(activity.getResources().getString(R.string.status_free));
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.green_free));
        }

        // Set the download and discussion counts
        holder.downloadCountText.setText(selectedMaterial.getDownloadCount());
        holder.discussCountText.setText(selectedMaterial.getDiscussCount());

        // Set the image/icon based on file type
        String materialUrl = selectedMaterial.getFilePath();
        // The file type is compared with a string resource. For the image type, the material's own
        // file path is loaded as the thumbnail.
        if (selectedMaterial.getFileType().equals(activity.getResources().getString(R.string.file_type_image))) {

            String hashTagImageUrl = selectedMaterial.getFilePath();
            // An empty path for an image material falls back to the launcher icon.
            if (hashTagImageUrl != null && hashTagImageUrl.length() > 0) {
                Picasso.with(activity)
                        .load(hashTagImageUrl)
                        .placeholder(R.drawable.image_place)
                        .error(R.mipmap.ic_launcher)
                        .noFade()
                        .into(holder.typeImage);
            } else {
                Picasso.with(activity)
                        .load(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .noFade()
                        .into(holder.typeImage);
            }

        } else {
            // Other types pick an icon from the last path segment. For example
            // "files/week2/slides.pptx" gives name "slides.pptx", extension "pptx" and icon
            // ic_pptx. A name without a dot gets the launcher icon. Matching is case-sensitive, so
            // "NOTES.PDF" yields "PDF", matches no branch and also gets the launcher icon.
            String name = materialUrl.substring(materialUrl.lastIndexOf('/') + 1);
            if (name.contains(".")) {
                try {
                    // The parts are used only for the length check. A name made of just "." splits
                    // into zero parts and takes the launcher-icon branch.
                    String[] splitParts = name.split("\\.");
                    if (splitParts.length > 0) {
                        // For "notes.pdf" the text after the last dot is "pdf".
                        String extension = name.substring(name.lastIndexOf('.') + 1);
                        // These two visibility changes happen only on this path; the image and
                        // no-dot paths leave both views as the recycled holder had them.
                        holder.typeImage.setVisibility(View.VISIBLE);
                        holder.typeText.setVisibility(View.GONE);
                        // "doc" and "docx" share ic_doc, while "ppt" and "pptx" have separate
                        // icons.
                        if (extension.equals("doc")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_doc)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("docx")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_doc)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("ppt")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_ppt)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("pptx")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_pptx)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("pdf")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_pdf)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("xls")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_xls)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else if (extension.equals("rtf")) {
                            Picasso.with(activity)
                                    .load(R.drawable.ic_rtf)
                                    .noFade()
                                    .into(holder.typeImage);
                        } else {
                            Picasso.with(activity)
                                    .load(R.mipmap.ic_launcher)
                                    .noFade()
                                    .into(holder.typeImage);
                        }
                    } else {
                        Picasso.with(activity)
                                .load(R.mipmap.ic_launcher)
                                .noFade()
                                .into(holder.typeImage);
                    }
                } catch (Exception ex) {
                    // Any exception while choosing the icon shows the "not properly downloaded"
                    // toast and leaves the icon as it was.
                    ex.printStackTrace();

                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.v_file_not_properly_downloaded),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Picasso.with(activity)
                        .load(R.mipmap.ic_launcher)
                        .noFade()
                        .into(holder.typeImage);
            }
        }

        // Show OPEN or DOWNLOAD depending on whether the material is already downloaded
        if (selectedMaterial.isDownloaded()) {
            // The downloaded flag picks both the OPEN/DOWNLOAD label and the strip colour; the
            // click handler below uses the same flag to choose between opening and downloading.
            holder.downloadOpenText.setText(activity.getResources().getString(R.string.OPEN));
            holder.discussDownloadLayout.setBackgroundColor(activity.getResources().getColor(
                    R.color.bg_blue_transparent));
        } else {
            holder.downloadOpenText.setText(activity.getResources().getString(R.string.DOWNLOAD));
            holder.discussDownloadLayout.setBackgroundColor(activity.getResources().getColor(
                    R.color.bg_light_gray));
        }

        // Show the action menu only for materials created by the current user
        if (selectedMaterial.getUserId().equals(session.getUserId())) {
            // The action icon shows only when the item's user id string equals the session's user
            // id.
            holder.actionImage.setVisibility(View.VISIBLE);
        } else {
            holder.actionImage.setVisibility(View.GONE);
        }

        // Set the rating
        String rating = selectedMaterial.getRating();
        // A null or empty rating shows as 0 stars, and a non-numeric string makes parseFloat
        // throw. The same parsing is repeated in the touch listener below.
        float ratingValue = 0;
        if (rating != null && rating.length() > 0) {
            ratingValue = Float.parseFloat(rating);
        }

        holder.ratingBar.setTag(position);
        holder.ratingBar.setRating(ratingValue);

        holder.discussLayout.setTag(position);
        holder.downloadOpenLayout.setTag(position);
        holder.downloadOpenText.setTag(position);
        holder.actionImage.setTag(position);

        // Every touch event other than ACTION_UP is consumed and ignored, so dragging across the
        // row's bar neither moves the stars nor opens anything. On release, the dialog opens with
        // the item's stored rating.
        holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // The tag holds the position from the last bind of this holder.
                int storeId = (int) v.getTag();
                selectedMaterial = materials.get(storeId);
                String rating = selectedMaterial.getRating();
                float ratingValue = 0;
                if (rating != null && rating.length() > 0) {
                    ratingValue = Float.parseFloat(rating);
                }
                showRatingDialog(storeId, ratingValue);
                // Returning true consumes the touch, so the row's rating bar itself doesn't
                // change.
                return true;
            }
        });

        // Tapping discuss only shows a toast with the material's name.
        holder.discussLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int storeId = (int) v.getTag();
                selectedMaterial = materials.get(storeId);
                Toast.makeText(activity,
                        activity.getString(R.string.discuss_) + " " + selectedMaterial.getName(),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Builds the subject "<name> <available_on> <app_name>". The body is that subject followed
        // by the download prompt and a store link ending in this app's package name.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int storeId = (int) v.getTag();
                selectedMaterial = materials.get(storeId);
                String subject = selectedMaterial.getName() +
                        " " + activity.getString(R.string.available_on) + " "
                        + activity.getResources().getString(R.string.app_name);
                String message = subject + activity.getString(R.string.download_app_now) +
                        " https://play.google.com/store/apps/details?id=" +
                        activity.getPackageName();

                shareMaterial(subject, message);
            }
        });

        // Flow: downloading must be allowed ("1"); otherwise the premium toast shows. A downloaded
        // item whose file exists is opened. A downloaded item with a missing file, or an item not
        // downloaded, goes through the URL check and the download confirmation.
        holder.downloadOpenText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This local position comes from the tag and hides the bind parameter of the same
                // name.
                int position = (int) v.getTag();
                selectedMaterial = materials.get(position);

                // Only materials that allow downloading can be opened or downloaded
                if (selectedMaterial.getAllowDownload() != null &&
                        selectedMaterial.getAllowDownload().equals("1")) {

                    String materialUrl = selectedMaterial.getFilePath();
                    if (selectedMaterial.isDownloaded()) {

                        // Local path = material folder + last URL segment.
                        // showDownloadConfirmation() saves to the path built by the same formula,
                        // so the file it writes is the one looked for here.
                        String videoPath = CommonUtil.getMaterialFolder(activity)
                                + materialUrl.substring(
                                materialUrl.lastIndexOf('/') + 1, materialUrl.length());

                        File file = new File(videoPath);
                        String mime = "*/*";

                        if (selectedMaterial.getFileType().equals(
                                activity.getResources().getString(R.string.file_type_image))) {
                            mime = "image/*";
                        } else {
                            String name = materialUrl.substring(materialUrl.lastIndexOf('/') + 1);
                            if (name.contains(".")) {
                                try {
                                    String[] splitParts = name.split("\\.");
                                    if (splitParts.length > 0) {
                                        String extension = name.substring(name.lastIndexOf('.') + 1);
                                        switch (extension) {

                                            case "doc":
                                                mime = "application/msword";
                                                break;
                                            case "ppt":
                                                mime = "application/vnd.ms-powerpoint";
                                                break;
                                            case "pptx":
                                                mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                                                break;
                                            case "docx":
                                                mime = "application/msword";
                                                break;
                                            case "pdf":
                                                mime = "application/pdf";
                                                break;
                                            case "xls":
                                                mime = "application/vnd.ms-excel";
                                                break;
                                            case "rtf":
                                                mime = "application/rtf";
                                                break;
                                            default:
                                                mime = "application/*";
                                                break;
                                        }
                                    } else {
                                        mime = "application/*";
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(activity,
                                            activity.getResources().getString(R.string.v_file_not_properly_downloaded),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.v_file_not_properly_downloaded),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), mime);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(activity,
                                        R.string.no_application_found_to_open,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // Download the material
                            if (materialUrl.contains("http://") ||
                                    materialUrl.contains("https://") ||
                                    materialUrl.contains("HTTP://") ||
                                    materialUrl.contains("HTTPS://")) {
                                // The URL check uses contains, not startsWith, and accepts only
                                // the all-lowercase or all-uppercase scheme. Without a network,
                                // this code does nothing further and no dialog opens.
                                if (NetworkUtils.isNetworkAvailable(activity)) {

                                    // Show confirmation pop-up
                                    showDownloadConfirmation(materialUrl, selectedMaterial.getId(), position);
                                }
                            } else {
                                Toast.makeText(activity,
                                        R.string.invalid_file_url,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } else {
                        // Download the material
                        if (materialUrl.contains("http://") ||
                                materialUrl.contains("https://") ||
                                materialUrl.contains("HTTP://") ||
                                materialUrl.contains("HTTPS://")) {
                            // Same URL and network checks as the missing-file path above, for
                            // items never downloaded.
                            if (NetworkUtils.isNetworkAvailable(activity)) {

                                // Show confirmation pop-up
                                showDownloadConfirmation(materialUrl, selectedMaterial.getId(), position);
                            }
                        } else {
                            Toast.makeText(activity,
                                    R.string.invalid_file_url,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    // Shown whenever allowDownload is null or anything other than "1".
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.v_premium_material),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        holder.actionImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is read from the tag position, but the popup below receives the
                // position captured when this listener was bound.
                int index = (int) v.getTag();
                selectedMaterial = materials.get(index);
                // Free means premium is anything but "1". The flag travels through the popup and
                // the delete dialog to deleteMaterial(), which uses it to update the parent's
                // free/premium counts.
                boolean isFree =
                        !(selectedMaterial.getPremium().equals("1")); // if Premium is set to 1, its not free
                // Show the Edit/Delete popup
                showEditDeletePopup(position, isFree, v,
                        selectedMaterial.getId(), selectedMaterial.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown, possibly filtered, list, not the snapshot.
        return materials.size();
    }

    /**
     * Rebuilds the shown list from the snapshot. An empty query restores every item. Otherwise it
     * keeps the items whose lowercased name contains the lowercased query. For example "Bio"
     * becomes "bio" and keeps "Biology Notes" and "Microbiology". Items added to the caller's list
     * after construction never come back through here.
     */
    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        materials.clear();
        if (charText.length() == 0) {
            if (allMaterials != null) {
                materials.addAll(allMaterials);
            }
        } else {
            if (allMaterials != null && allMaterials.size() > 0) {
                for (MaterialItem materialItem : allMaterials) {
                    if (materialItem.getName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        materials.add(materialItem);
                    }
                }
            }
        }
        // A full refresh, since any number of rows may have changed.
        notifyDataSetChanged();
    }

    // Clears the unfiltered material list
    public void clearAllMaterials() {
        // Only the snapshot is cleared and the shown rows stay. After this, filter() with any
        // query, even an empty one, produces an empty list.
        allMaterials.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per holder. A tap on the row itself shows the material's
     * description.
     */
    public class MaterialViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        CardView cardView;
        ImageView shareImage, actionImage, userImage, typeImage;
        TextView createdByText, typeText, materialNameText, statusText, downloadCountText,
                downloadOpenText, discussCountText;
        LinearLayout discussLayout, downloadOpenLayout, discussDownloadLayout;
        RatingBar ratingBar;

        public MaterialViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.raw_material_list_card_view);
            shareImage = (ImageView) itemView.findViewById(R.id.raw_material_list_iv_share);
            actionImage = (ImageView) itemView.findViewById(R.id.raw_material_list_iv_action);
            userImage = (ImageView) itemView.findViewById(R.id.raw_material_list_iv_user_image);
            typeImage = (ImageView) itemView.findViewById(R.id.raw_material_list_iv_type);
            createdByText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_created_by);
            typeText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_type);
            materialNameText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_material_name);
            statusText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_status);
            downloadCountText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_download_count);
            downloadOpenText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_download_open);
            discussCountText = (TextView) itemView.findViewById(R.id.raw_material_list_tv_discuss_count);
            ratingBar = (RatingBar) itemView.findViewById(R.id.raw_material_list_ratingBar);
            discussLayout = (LinearLayout) itemView.findViewById(R.id.raw_material_list_ll_discuss);
            downloadOpenLayout = (LinearLayout) itemView.findViewById(R.id.raw_material_list_ll_download_open);
            discussDownloadLayout = (LinearLayout) itemView.findViewById(R.id.raw_material_list_ll_discuss_download);

            // The holder is its own click listener for the whole row; child views with their own
            // listeners take their taps first.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Do nothing, if the rating pop-up is visible
            if (!isRatingDialogShowing) {
                // The current layout position is used directly as an index into the shown list.
                int position = getLayoutPosition();
                selectedMaterial = materials.get(position);
                // A non-empty description opens the description dialog; otherwise a toast names
                // the material.
                if (selectedMaterial.getDescription() != null &&
                        selectedMaterial.getDescription().length() > 0) {
                    showDescription(selectedMaterial.getName(), selectedMaterial.getDescription());
                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.no_description_available) + " " +
                                    selectedMaterial.getName(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    // Method for showing the edit/delete options pop-up
    public void showEditDeletePopup(final int position, final boolean isFree, View v,
                                    final String materialId, final String materialName) {
        // A new popup view is inflated on every call. If a popup is already showing, this call
        // only dismisses it, and the freshly inflated views with the listeners attached below are
        // never displayed.
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.custom_popup_edit_delete, null, false);
        TextView editText = (TextView) popupView.findViewById(R.id.popup_edit_delete_tv_share);
        TextView deleteText = (TextView) popupView.findViewById(R.id.popup_edit_delete_tv_flag);
        RelativeLayout containerLayout =
                (RelativeLayout) popupView.findViewById(R.id.popup_edit_delete_rl_main);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Created non-focusable, then made focusable just below. Wrap-content sizing lets the
            // two options set the popup's size.
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
            // A background drawable together with outside-touchable lets a touch outside dismiss
            // the popup; on older platform versions a PopupWindow without a background ignores
            // outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ""));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Anchored just below the tapped action icon.
            popupWindow.showAsDropDown(v);
        }

        // Tapping the popup's container, outside the two options, dismisses it.
        containerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Edit passes the store and class ids from classInfo, and the material fields from
        // selectedMaterial, which the action-icon click set just before.
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                AddMaterialFragment fragment = new AddMaterialFragment();
                Bundle bundle = new Bundle();
                bundle.putString("store_id", classInfo.getId());
                bundle.putString("class_id", classInfo.getClassId());


                bundle.putBoolean("is_edit", true);
                bundle.putString("material_id", selectedMaterial.getId());
                bundle.putString("material_name", selectedMaterial.getName());
                bundle.putSerializable("keywords", selectedMaterial.getKeywords());
                bundle.putString("description", selectedMaterial.getDescription());
                bundle.putString("is_premium", selectedMaterial.getPremium());
                bundle.putString("file_type", selectedMaterial.getFileType());
                bundle.putString("file_path", selectedMaterial.getFilePath());
                fragment.setArguments(bundle);
                // The bundle's entries reach FragmentHelperActivity as intent extras, along with
                // "from" set to 3.
                activity.startActivity(new Intent(activity, FragmentHelperActivity.class).putExtra("from", 3).putExtras(bundle));

            }
        });

        // Delete dismisses the popup, shows a toast, then asks for confirmation before any request
        // is sent.
        deleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Toast.makeText(activity,
                        activity.getString(R.string.clickOnToast) + " " +
                                activity.getResources().getString(R.string.delete),
                        Toast.LENGTH_SHORT)
                        .show();

                // Show confirmation pop-up
                showDeleteDialog(position, isFree, materialId, materialName);
            }
        });
    }

    // Method for showing delete material confirmation dialog
    public void showDeleteDialog(final int position, final boolean isFree,
                                 final String materialId, String materialName) {
        // The add-store layout is reused: it gets a new title, the message line is shown, the name
        // field is hidden and the create button is relabelled OK.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_add_store);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's attributes and then setting both sizes to WRAP_CONTENT sizes the
        // dialog to its content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Back and outside touches don't close it. Only Cancel or a successful delete (status 0)
        // dismisses it, so after an error it stays open for another try.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);

        // Change the title
        TextView tvTitle = (TextView) dialog.findViewById(R.id.popup_create_store_tv_title);
        tvTitle.setText(activity.getResources().getString(R.string.DELETE_MATERIAL));

        // Hide the "store name" EditText and display the message TextView
        TextView tvMessage = (TextView) dialog.findViewById(R.id.popup_create_store_tv_message);
        tvMessage.setText(activity.getResources().getString(R.string.are_you_sure_delete_material)
                + " '" + materialName + "'?");
        tvMessage.setVisibility(View.VISIBLE);

        Button saveButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_create);
        saveButton.setText(activity.getResources().getString(R.string.OK));
        Button cancelButton = (Button) dialog.findViewById(R.id.popup_create_store_btn_cancel);
        final EditText storeNameEdit = (EditText) dialog.findViewById(R.id.popup_create_store_et_store_name);
        final ProgressBar progressBar =
                (ProgressBar) dialog.findViewById(R.id.popup_progressbar);
        // The hidden name field is part of the shared layout and isn't used for deletion.
        storeNameEdit.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                // Check for internet connection
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // Without a network this call is skipped and the dialog stays open.
                    deleteMaterial(position, isFree, materialId, progressBar, dialog);
                }
            }

        });
        dialog.show();
    }

    // Method to delete selected material for current User
    public void deleteMaterial(final int position, final boolean isMaterialFree,
                               final String materialId,
                               final ProgressBar progressBar, final Dialog dialog) {

        // Execute ApiRequest to delete the material
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, ApiConstants.DELETE_MATERIAL_URL);
        // Sends a POST with user_id and mat_id. The progress bar appears when the request reads
        // its parameters and is hidden again on success or on error.
        apiRequest.setListener(new ApiListener() {

            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                // With org.json, optInt gives 0 when "status" is missing or not a number, so such
                // a response is handled as a successful delete. Any other status only hides the
                // spinner, with no message, and the dialog stays open.
                int status = response.optInt("status");
                if (status == 0) {

                    // Delete the material from the list
                    dialog.dismiss();
                    // A missing "msg" gives an empty string, so the built-in success text is shown
                    // instead.
                    String message = response.optString("msg");
                    if (message != null && message.length() > 0) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.v_material_deleted_successfully),
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    // Remove the item from ArrayList and update the adapter
                    allMaterials.remove(materials.remove(position));
                    // Just above, the item at the given position is removed from the shown list
                    // and that same object is then removed from the snapshot. The parent
                    // MaterialListFragment then gets updateMaterialCount(false, isFree) so its
                    // free/premium totals drop by one.
                    notifyDataSetChanged();

                    // Update the free/premium count in parent fragment
                    if (fragment instanceof MaterialListFragment) {
                        ((MaterialListFragment) fragment).updateMaterialCount(false, isMaterialFree);
                    } else if (fragment instanceof MaterialStoreFragment) {
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Map<String, String> getParams() {
                // Pass the parameters to the request
                Map<String, String> params = new HashMap<>();
                params.put("user_id", session.getUserId());
                params.put("mat_id", materialId);
                // The spinner is turned on here, when the request reads its parameters, rather
                // than before execute.
                progressBar.setVisibility(View.VISIBLE);
                return params;
            }

        });

        // Add the request to the queue
        apiRequest.execute(requestQueue);
    }


    // Method for showing the intent for sharing material info
    public void shareMaterial(String materialName, String materialInfo) {
        // Sends plain text through the system chooser, titled with the app name. The subject goes
        // into EXTRA_SUBJECT and the full message into EXTRA_TEXT.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, materialName);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, materialInfo);
        activity.startActivity(Intent.createChooser(intent,
                activity.getResources().getString(R.string.app_name)));
    }

    // Method for showing rating dialog
    public void showRatingDialog(final int position, float givenRating) {

        // The flag is raised before the dialog is built so row taps are blocked at once. It is
        // cleared by the dismiss listener, which runs however the dialog closes: Cancel, back,
        // outside touch or a successful submit.
        isRatingDialogShowing = true;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_give_rating);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(lp);

        // Both values are reset for each dialog, so a change made in an earlier dialog can't
        // enable submit here.
        hasRatingChanged = false;
        selectedRating = 0f;

        Button submitButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_submit);
        Button cancelButton = (Button) dialog.findViewById(R.id.popup_give_rating_btn_cancel);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.popup_give_rating_ratingBar);
        final ProgressBar progressBar =
                (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

        // Set the given rating
        ratingBar.setRating(givenRating);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                hasRatingChanged = true;
                selectedRating = rating;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                // Submit shows a toast until the user has moved the stars. With a change and a
                // network it calls submitRating(); without a network nothing happens and the
                // dialog stays open.
                if (!hasRatingChanged) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.v_please_give_rating),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Check for internet connection
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        submitRating(position, selectedRating, progressBar, dialog);
                    }
                }
            }

        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isRatingDialogShowing = false;
            }
        });
        dialog.show();
    }

    // Method to submit the rating of the selected material
    public void submitRating(final int position, final float selectedRating,
                             final ProgressBar progressBar, final Dialog dialog) {

        // Execute ApiRequest to submit the rating
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, ApiConstants.RATE_MATERIAL_URL);
        // Sends a POST with user_id, mat_id and the chosen rating. The material id comes from the
        // shared selectedMaterial, which the rating touch listener set when it opened the dialog.
        apiRequest.setListener(new ApiListener() {

            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                // As in deleteMaterial, a missing status reads as 0 and counts as success. Other
                // statuses show the error toast and leave the dialog open.
                int status = response.optInt("status");
                if (status == 0) {
                    dialog.dismiss();
                    // The server's "new_rate" string is parsed here, and that raw string is what
                    // gets stored as the material's rating.
                    String rating = response.optString("new_rate");
                    float newRating = 0;
                    if (rating != null && rating.length() > 0) {
                        newRating = Float.parseFloat(rating);
                    }

                    // Get the material and update the rating
                    selectedMaterial = materials.get(position);
                    // The user's own pick is stored as text: 4.5f becomes "4.5" and 4f becomes
                    // "4.0". The rating parameter sent to the server is built the same way.
                    selectedMaterial.setUserRating(selectedRating + "");
                    selectedMaterial.setRating(rating);
                    // A non-empty "rate_by_people" value is written into the discuss count, which
                    // is the number the row shows beside discuss.
                    if (response.optString("rate_by_people") != null &&
                            response.optString("rate_by_people").length() > 0) {
                        selectedMaterial.setDiscussCount(response.optString("rate_by_people"));
                    }

                    // Update the list and refresh the adapter
                    materials.set(position, selectedMaterial);

                    // The item is updated in place and set back at the same position; the full
                    // refresh redraws the row with the new stars.
                    notifyDataSetChanged();

                    // Display the success message
                    String message = response.optString("msg");
                    // The server "msg" is shown as it is, even when empty.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.v_error_give_rating),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Map<String, String> getParams() {
                // Pass the parameters to the request
                Map<String, String> params = new HashMap<>();
                params.put("user_id", session.getUserId());
                // This reads the shared selectedMaterial when the request builds its parameters.
                params.put("mat_id", selectedMaterial.getId());
                params.put("rating", selectedRating + "");
                progressBar.setVisibility(View.VISIBLE);
                return params;
            }

        });

        // Add the request to the queue
        apiRequest.execute(requestQueue);
    }

    // Method for showing material description dialog
    public void showDescription(String materialName, String materialDescription) {

        // Shows a cancelable, content-sized dialog with the name upper-cased in the default locale
        // as the title and the description as the body.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_display_description);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(lp);

        TextView titleText = (TextView) dialog.findViewById(R.id.popup_display_description_tv_title);
        TextView descriptionText = (TextView) dialog.findViewById(R.id.popup_display_description_tv_description);

        titleText.setText(materialName.toUpperCase());
        descriptionText.setText(materialDescription);

        dialog.show();
    }


    // Method for showing "download material confirmation" dialog box
    public void showDownloadConfirmation(final String materialUrl, final String materialId, final int position) {
        // Not cancelable, so only Cancel or Download closes it. Download enqueues the file with
        // the system DownloadManager and tells the parent fragment right away.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_confirmation);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);

        Button downloadButton = (Button) dialog.findViewById(R.id.popup_confirmation_btn_download);
        Button cancelButton = (Button) dialog.findViewById(R.id.popup_confirmation_btn_cancel);
        final ProgressBar progressBar =
                (ProgressBar) dialog.findViewById(R.id.popup_progressbar);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                dialog.dismiss();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.disableTemporarily(v);
                // Download the material
                String filePath = "";
                // The target is the material folder plus the last URL segment. For example, a URL
                // ending in "/docs/notes.pdf" gives "<material folder>notes.pdf", the path the
                // OPEN branch checks later.
                if (materialUrl != null && materialUrl.length() > 0) {
                    filePath = CommonUtil.getMaterialFolder(activity)
                            + materialUrl.substring(
                            materialUrl.lastIndexOf('/') + 1, materialUrl.length());
                }

                // The request shows a titled notification that stays after completion, and allows
                // the media scanner to index the saved file.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(materialUrl));
                request.setTitle(activity.getString(R.string.career_khoj));
                request.setDescription(activity.getString(R.string.file_is_being_downloaded));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved at filePath, so OPEN finds it at the recorded path.
                request.setDestinationUri(Uri.fromFile(new File(filePath)));
                DownloadManager manager = (DownloadManager) activity.getSystemService(
                        Context.DOWNLOAD_SERVICE);
                // enqueue returns as soon as the download is queued. The parent fragment is told
                // straight away, so MaterialListFragment.saveDownloadState or
                // MaterialStoreFragment.onDownloadComplete runs before the file has arrived.
                manager.enqueue(request);

                // Notify the parent fragment about the download
                if (fragment instanceof MaterialListFragment) {
                    ((MaterialListFragment) fragment).saveDownloadState(materialId, position, filePath);
                } else if (fragment instanceof MaterialStoreFragment) {
                    ((MaterialStoreFragment) fragment).onDownloadComplete(materialId, position, filePath);
                }

                // Dismiss the popup
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
