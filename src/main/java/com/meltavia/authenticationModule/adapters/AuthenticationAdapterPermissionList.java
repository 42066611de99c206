/*
 * Shows a list of permission entries in a RecyclerView, one inflated row per entry. The context
 * and list come in through the constructor and are only read here. Each row holder binds its views
 * when it is created. Each bind fills only the icon, name and description, and the check layout
 * and background circle keep whatever state the layout gives them.
 */
package com.meltavia.authenticationModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.AuthenticationPermissionModel;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AuthenticationAdapterPermissionList extends RecyclerView.Adapter<AuthenticationAdapterPermissionList.LikeViewHolder> {
    private List<AuthenticationPermissionModel> permissions;
    private Context context;

    public AuthenticationAdapterPermissionList(Context context, List<AuthenticationPermissionModel> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the actual attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_premisssion_adapter, parent, false);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        // The entry's drawable serves as both the source and the placeholder, so the icon shows at
        // once while Picasso loads it.
        Picasso.with(context)
                .load(permissions.get(position).getDrawable())
                .placeholder(permissions.get(position).getDrawable())
                .into(holder.imgImage);
        holder.txtPermissionName.setText(permissions.get(position).getPermissionName());
        holder.txtPermissionDescription.setText(permissions.get(position).getPermissionDescription());

    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return permissions.size();
    }

    public class LikeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgImageBackground)
        CircleImageView imgImageBackground;
        @BindView(R.id.imgImage)
        ImageView imgImage;
        @BindView(R.id.lyt_checked)
        RelativeLayout lytChecked;
        @BindView(R.id.txtPermissionName)
        TextView txtPermissionName;
        @BindView(R.id.txtPermissionDescription)
        TextView txtPermissionDescription;
        @BindView(R.id.lyt_parent)
        LinearLayout lytParent;

        public LikeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
