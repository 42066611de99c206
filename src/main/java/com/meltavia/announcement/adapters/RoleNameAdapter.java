/*
 * Shows each role name as a coloured label, taking one colour per position from
 * AppUtils.getThemeColor for both the text and the background tint.
 */
package com.meltavia.announcement.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class RoleNameAdapter extends RecyclerView.Adapter<RoleNameAdapter.RoleNameViewHolder> {
    private List<String> roles;
    private Context context;

    public RoleNameAdapter(Context context, List<String> roles) {
        this.context = context;
        this.roles = roles;
    }

    @Override
    public RoleNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRoleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RoleNameViewHolder holder, int position) {
        bindRoleViewHolder(holder, position);
    }

    public RoleNameViewHolder createRoleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_annoucment_people_list, parent, false);
        return new RoleNameViewHolder(view);
    }

    public void bindRoleViewHolder(RoleNameViewHolder holder, final int position) {
        holder.roleText.setText(roles.get(position));
        // The same position-based colour goes to text and background, so the colour follows the
        // row's position, not the role name.
        holder.roleText.setTextColor(AppUtils.getThemeColor(context, position, true));
        // Drawable.setTint exists from API 21, so older devices keep the background's own colour
        // and only the text is coloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.roleText.getBackground().setTint(AppUtils.getThemeColor(context, position, true));
        }
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public class RoleNameViewHolder extends RecyclerView.ViewHolder {
        TextView roleText;
        public RoleNameViewHolder(View itemView) {
            super(itemView);
            roleText = itemView.findViewById(R.id.txtRoles);
        }
    }
}
