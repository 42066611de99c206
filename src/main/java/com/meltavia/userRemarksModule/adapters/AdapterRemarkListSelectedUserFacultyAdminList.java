/*
 * Shows the users a remark concerns as chips inside a parent remark card. Each chip has a name, a
 * class name and a profile picture, and tapping it calls AppUtils to open that user's profile. The
 * faculty/admin remark adapter creates one instance per bound remark and gives it that remark's
 * user list. RecyclerView then drives onCreateViewHolder and onBindViewHolder, which hand off to
 * inflateViewHolder and bindUser.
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
import com.meltavia.model.RemarkListFacultyAdminModel;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterRemarkListSelectedUserFacultyAdminList extends RecyclerView.Adapter {

    private Context context;
    /**
     * The remark's user list, stored as passed in and read by position on each bind and tap.
     */
    private List<RemarkListFacultyAdminModel.RemarksBean.UsersBean> users;

    public AdapterRemarkListSelectedUserFacultyAdminList(Context context, List<RemarkListFacultyAdminModel.RemarksBean.UsersBean> users) {
        this.context = context;
        this.users = users;
    }

    public SelectedUserViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, so the nested RecyclerView attaches the chip itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_view_reamark_list_faculty_admin, parent, false);
        return new SelectedUserViewHolder(v1);
    }

    public void bindUser(SelectedUserViewHolder holder, int position) {

        holder.txtUserName.setText(users.get(position).getName());
        holder.txtClassName.setText(users.get(position).getClassroom());
        // The picture is scaled to fit inside a 100 by 100 pixel box, keeping its aspect ratio.
        // The user drawable is shown until the picture arrives.
        Picasso.with(context)
                .load(users.get(position).getProfile_pic())
                .resize(100,100)
                .placeholder(R.drawable.user)
                .centerInside()
                .into(holder.imgUser);

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The numeric user id is turned into a string and passed along with the name. The
                // position used here is the one captured at bind time.
                AppUtils.openUserProfileIfAllowed( String.valueOf(users.get(position).getUser_id()), users.get(position).getName());
            }
        });

        // An empty class name hides its label. VISIBLE is restored explicitly for recycled chips.
        if (users.get(position).getClassroom().isEmpty()) {
            holder.txtClassName.setVisibility(View.GONE);
        } else {
            holder.txtClassName.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a SelectedUserViewHolder for every
        // view type.
        bindUser((SelectedUserViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds one chip's views, which the binding class assigns into these package-private fields.
     */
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

        public SelectedUserViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            rootView = view;

        }
    }
}
