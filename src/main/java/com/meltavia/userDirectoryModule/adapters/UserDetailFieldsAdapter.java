/*
 * Shows a user profile's name/value detail pairs in a RecyclerView, one row per list entry.
 * onCreateViewHolder inflates a row and its holder binds the two text views. onBindViewHolder then
 * writes the entry at that position into them. The list is stored as passed in, so whoever changes
 * it must also notify the adapter.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.UserProfile;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class UserDetailFieldsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserProfile.UserDetailBean> userDetailList;

    public UserDetailFieldsAdapter(Context context, List<UserProfile.UserDetailBean> userDetailList) {
        this.context = context;
        this.userDetailList = userDetailList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateFieldsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FieldsViewHolder instances; a
        // holder of any other type would throw ClassCastException here.
        bindFieldsViewHolder((FieldsViewHolder) holder, position);
    }

    public FieldsViewHolder inflateFieldsViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving it
        // to RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpterlayout_otherfields, parent, false);
        return new FieldsViewHolder(view);
    }

    public void bindFieldsViewHolder(final FieldsViewHolder holder, int position) {
        // position comes from RecyclerView in the range 0 to getItemCount() - 1, so it indexes
        // this list directly.
        UserProfile.UserDetailBean model = userDetailList.get(position);
        holder.txtFieldName.setText(model.getName());
        holder.txtFieldValue.setText(model.getValue());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws NullPointerException here.
        return userDetailList.size();
    }

    public class FieldsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtFieldName)
        TextView txtFieldName;
        @BindView(R.id.txtFieldValue)
        TextView txtFieldValue;

        public FieldsViewHolder(View itemView) {
            super(itemView);
            // Fills both @BindView fields from itemView; a missing id in the row layout throws
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
