/*
 * Shows user search results in a RecyclerView and opens a profile screen when a row is tapped.
 * Each SearchUserProfile.DataBean fills one search_item_layout row with a name and role. It also
 * shows a GR number and class line only for role id 3, a unique id line when one exists, a mobile
 * number when it is usable, and a profile picture loaded by Picasso. A tap starts
 * UserProfileActivity with the bean attached as an extra under the key STUDENT MODEL.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.SearchUserProfile;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchItemListAdapter extends RecyclerView.Adapter<SearchItemListAdapter.SearchItemViewHolder> {

    private static final String TAG = SearchItemViewHolder.class.getSimpleName();
    /**
     * May be null, in which case getItemCount reports zero rows and no bind happens.
     */
    private List<SearchUserProfile.DataBean> searchUsers;
    private Context context;

    public SearchItemListAdapter(Context context, List<SearchUserProfile.DataBean> searchUsers) {
        this.context = context;
        this.searchUsers = searchUsers;
    }

    @NonNull
    @Override
    public SearchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_layout, parent, false);
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchItemViewHolder holder, int position) {

        final SearchUserProfile.DataBean searchUserProfile = searchUsers.get(position);

        holder.txtSearchItem.setText(searchUserProfile.getName());


        // Visibility is set in both branches because rows are recycled; otherwise a role-3 row's
        // GR line would stay visible on a later row with another role.
        if (searchUserProfile.getRole_id() == 3) {
            holder.txtGrNumber.setVisibility(View.VISIBLE);
        } else {
            holder.txtGrNumber.setVisibility(View.GONE);
        }

        // The text is set for every row even while hidden. For example, GR number 42 in class 5
        // reads GR No : 42 | Class : 5, with the labels in black.
        holder.txtGrNumber.setText(Html.fromHtml("<font color='#000000'>GR No : </font> " +
                searchUserProfile.getGr_no() + " " + Html.fromHtml("<font color='#000000'> | </font>") + " <font color='#000000'>Class : </font> " + searchUserProfile.getClassroom()));


        // getUnique_id must not be null. An empty id hides the line; any other id shows as Unique
        // Id : followed by the id.
        if (!searchUsers.get(position).getUnique_id().isEmpty() && searchUsers.get(position).getUnique_id().length() != 0) {
            holder.txtUniqueNumber.setVisibility(View.VISIBLE);
            holder.txtUniqueNumber.setText("Unique Id : " + searchUsers.get(position).getUnique_id());
        } else {
            holder.txtUniqueNumber.setVisibility(View.GONE);
        }

        // Built before the check but used only when the number passes it.
        String mobileNo = context.getResources().getString(R.string.mobile_number_) + " " + searchUserProfile.getMobile();
        // A number counts as usable only if it is non-null, non-empty and not n/a in any letter
        // case. txtMobileNo stays hidden in both branches, so only txtMobileNumber is ever shown.
        if (searchUserProfile.getMobile() != null && !searchUserProfile.getMobile().isEmpty() && !searchUserProfile.getMobile().equalsIgnoreCase("n/a")) {
            holder.txtMobileNumber.setText(mobileNo);
            holder.txtMobileNumber.setVisibility(View.VISIBLE);
            holder.txtMobileNo.setVisibility(View.GONE);
        } else {
            holder.txtMobileNumber.setVisibility(View.GONE);
            holder.txtMobileNo.setVisibility(View.GONE);
        }

        // If getRole_name returns null, String.valueOf makes the label read null.
        holder.txtRoleName.setText(String.valueOf(searchUserProfile.getRole_name()));

        // Load the profile picture into the avatar, using the default user icon while loading and on failure
        Picasso.with(context)
                .load(searchUserProfile.getProfile_pic())
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(holder.imgProPic);
        // The listener is replaced on every bind and captures this row's bean, so a tap opens the
        // user shown in the row at that time.
        holder.rootView.setOnClickListener(view -> openProfile(searchUserProfile, view));

    }


    /**
     * Launches UserProfileActivity from the adapter's context. Because the bean goes in through
     * putExtra, DataBean must be Parcelable or Serializable for this to compile.
     */
    private void openProfile(SearchUserProfile.DataBean searchUserProfile, View view) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("STUDENT MODEL", searchUserProfile);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called against it.
        return searchUsers != null ? searchUsers.size() : 0;
    }

    public class SearchItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtSearchItem)
        TextView txtSearchItem;
        @BindView(R.id.imgProPic)
        CircleImageView imgProPic;
        @BindView(R.id.txtGrNumber)
        TextView txtGrNumber;
        @BindView(R.id.txtMobileNumber)
        TextView txtMobileNumber;
        @BindView(R.id.txtMobileNo)
        TextView txtMobileNo;
        @BindView(R.id.txtRoleName)
        TextView txtRoleName;
        @BindView(R.id.txtUniqueNumber)
        TextView txtUniqueNumber;
        @BindView(R.id.imgCall)
        ImageView imgCall;
        @BindView(R.id.ll_CallFunction)
        LinearLayout ll_CallFunction;

        /**
         * Kept so that onBindViewHolder can attach the row click to the whole item view.
         */
        View rootView;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set after ButterKnife.bind because it is not an annotated field, and the binding
            // never assigns or clears it.
            rootView = itemView;
        }
    }
}
