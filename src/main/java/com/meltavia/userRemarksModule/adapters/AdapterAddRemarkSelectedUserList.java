/*
 * Shows a list of chosen users as chips, each with a picture, name and class, and lets the user
 * remove a chip or open a profile. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which forward to inflateViewHolder and bindViewHolder. The holder binds its views through
 * ButterKnife. The constructor keeps the caller's users list by reference, so removals made here
 * are visible to whoever passed it in.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.SearchUserProfile;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterAddRemarkSelectedUserList extends RecyclerView.Adapter {

    private Context context;
    /**
     * The backing list: its size is the item count, and the delete button removes entries from it
     * in place.
     */
    private List<SearchUserProfile.DataBean> users;


    public AdapterAddRemarkSelectedUserList(Context context, List<SearchUserProfile.DataBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever returns holders from
        // inflateViewHolder.
        bindViewHolder((SelectedUserViewHolder) holder, position);
    }

    public SelectedUserViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the chip layout's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_view, parent, false);
        return new SelectedUserViewHolder(view);
    }

    public void bindViewHolder(final SelectedUserViewHolder holder, final int position) {
        holder.txtUserName.setText(users.get(position).getName());
        holder.txtClassName.setText(users.get(position).getClassroom());
        // Picasso scales the picture to fit within 100x100 while keeping its aspect ratio, and
        // shows the default user drawable until the image loads.
        Picasso.with(context)
                .load(users.get(position).getProfile_pic())
                .resize(100, 100)
                .placeholder(R.drawable.user)
                .centerInside()
                .into(holder.imgUser);

        holder.btnDeleteSelectedUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by value, so the first entry equal to the one at the captured position
                // is the one that goes.
                users.remove(users.get(position));
                // Rebind all chips so the positions captured by the listeners stay current.
                notifyDataSetChanged();
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user through the position captured at bind time, then hands the user
                // id (as a string) and the name to AppUtils.
                AppUtils.openUserProfileIfAllowed(String.valueOf(users.get(position).getUser_id()),
                        users.get(position).getName());
            }
        });

        // Both branches are needed because holders are reused: a chip hidden for a user with no
        // class would otherwise stay hidden for the next user.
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

        @BindView(R.id.btnDeleteSelectedUser)
        ImageButton btnDeleteSelectedUser;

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
