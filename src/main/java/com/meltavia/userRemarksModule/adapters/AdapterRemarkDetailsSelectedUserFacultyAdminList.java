/*
 * Shows the users attached to a remark as read-only chips with a picture, name and class; tapping
 * a chip's content row passes that user to AppUtils. RecyclerView's create and bind callbacks
 * forward to inflateViewHolder and bindViewHolder, and the holder binds its views with
 * ButterKnife. Unlike the chip list used when adding a remark, there is no delete button, so this
 * adapter never changes the list.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.UserRemarkDetailsModel;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterRemarkDetailsSelectedUserFacultyAdminList extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference and only ever read by this adapter.
     */
    private List<UserRemarkDetailsModel.RemarksBean.UsersBean> users;


    public AdapterRemarkDetailsSelectedUserFacultyAdminList(Context context, List<UserRemarkDetailsModel.RemarksBean.UsersBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders always come from inflateViewHolder, so this cast holds.
        bindViewHolder((SelectedUserViewHolder) holder, position);
    }

    public SelectedUserViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false: RecyclerView adds the item view itself, while the parent supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_view_reamark_list_faculty_admin, parent, false);
        return new SelectedUserViewHolder(view);
    }

    public void bindViewHolder(final SelectedUserViewHolder holder, final int position) {
        holder.txtUserName.setText(users.get(position).getName());
        holder.txtClassName.setText(users.get(position).getClassroom());
        // Resizes the picture to fit within 100x100 while keeping its aspect ratio; the user
        // drawable shows until loading ends.
        Picasso.with(context)
                .load(users.get(position).getProfile_pic())
                .resize(100, 100)
                .placeholder(R.drawable.user)
                .centerInside()
                .into(holder.imgUser);


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, and passes the user id in string form
                // together with the name.
                AppUtils.openUserProfileIfAllowed(String.valueOf(users.get(position).getUser_id()),
                        users.get(position).getName());
            }
        });

        // Visibility is set in both cases because a reused holder may still be hidden from a
        // previous user who had no class.
        if (users.get(position).getClassroom().isEmpty()) {
            holder.txtClassName.setVisibility(View.GONE);
        } else {
            holder.txtClassName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    public class SelectedUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgUser)
        CircleImageView imgUser;

        @BindView(R.id.txtUserName)
        TextView txtUserName;

        @BindView(R.id.txtClassName)
        TextView txtClassName;

        @BindView(R.id.content)
        LinearLayout content;

        @BindView(R.id.container)
        RelativeLayout container;

        View rootView;

        public SelectedUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

    }

}
