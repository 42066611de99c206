/*
 * Shows a list of inbox users as RecyclerView rows, one per InboxUser, each with a round photo,
 * name, class and child name. onCreateViewHolder inflates the row layout and ButterKnife fills the
 * holder's fields; onBindViewHolder then copies the user at that position into them. The list is
 * held by reference, so changes to it appear only after the adapter is notified.
 */
package com.meltavia.communicationModule.adapters;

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

import com.meltavia.communicationModule.inboxModels.InboxUserGroup;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterInboxSearchFacultyAdminUserItem extends RecyclerView.Adapter {

    private List<InboxUserGroup.InboxUser> items;
    private Context context;

    public AdapterInboxSearchFacultyAdminUserItem(Context context, List<InboxUserGroup.InboxUser> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public FacultyAdminUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inbox_faculty_admin_user_item, parent, false);
        return new FacultyAdminUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FacultyAdminUserViewHolder holderItem = (FacultyAdminUserViewHolder) holder;
        // Picasso shows the user drawable until the photo loads; a null URL makes no request and
        // leaves the placeholder in place.
        Picasso.with(context).load(items.get(position).getImageUrl()).placeholder(R.drawable.user).into(holderItem.imgUserImage);
        holderItem.txtUserName.setText(items.get(position).getUserName());
        // Example: a child_ string of "Child:" and a child name of "Sam" give the text "Child:
        // Sam".
        holderItem.txtChildName.setText(context.getResources().getString(R.string.child_) + " " + items.get(position).getChildName());
        holderItem.txtClassName.setText(items.get(position).getClassName());
    }


    @Override
    public int getItemCount() {
        // Row count follows the list size directly.
        return items.size();
    }

    public class FacultyAdminUserViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imgUserImage)
        CircleImageView imgUserImage;
        @BindView(R.id.rlUserImageContainer)
        RelativeLayout rlUserImageContainer;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtClassName)
        TextView txtClassName;
        @BindView(R.id.txtChildName)
        TextView txtChildName;
        @BindView(R.id.llMainContainer)
        LinearLayout llMainContainer;

        public FacultyAdminUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
