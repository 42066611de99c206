/*
 * Feeds a RecyclerView with a timeline of remarks. Each row shows a date and month block, title,
 * creator, type and category, colour-coded by the remark type. Tapping a row opens
 * RemarkDetailsActivity for that remark. RecyclerView drives onCreateViewHolder and
 * onBindViewHolder, which hand off to inflateViewHolder and bindRemark, and the list is read by
 * position on every bind and every click. Unlike the faculty/admin list, rows here have no popup
 * menu, no nested user list and no visibility changes.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.RemarkTimeLineModel;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class AdapterRemarkTimeLineList extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list, stored as passed in. Changes by the caller appear only after the adapter is
     * notified.
     */
    private List<RemarkTimeLineModel.RemarksBean> remarks;
    private int timelineFlag = 0;

    public AdapterRemarkTimeLineList(Context context, List<RemarkTimeLineModel.RemarksBean> remarks) {
        this.context = context;
        this.remarks = remarks;
    }

    public RemarksViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_remark_timeline, parent, false);
        return new RemarksViewHolder(v1);
    }

    public void bindRemark(RemarksViewHolder holder, int position) {


        holder.txtTitleNew.setText(remarks.get(position).getTitle());
        // Sender line is the localized GivenBy text, a space, then the creator name.
        holder.txtSenderName.setText(context.getResources().getString(R.string.GivenBy) + " " + remarks.get(position).getCreator());
        // Date and month come straight from the model and are shown in two separate views.
        holder.txtDate.setText(remarks.get(position).getDate());
        holder.txtMonth.setText(remarks.get(position).getMonth());
        holder.txtRemarkType.setText(remarks.get(position).getType());
        holder.txtCategory.setText(remarks.get(position).getCategory());

        // Type is matched ignoring case, so "negative" also gives red. One colour is applied three
        // times: on the strip background, as the ring tint and as the type label tint.
        if (remarks.get(position).getType().equalsIgnoreCase("Positive")) {
            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.teal_new));
            holder.imgTypeRing.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.teal_new)));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.teal_new)));
        } else if (remarks.get(position).getType().equalsIgnoreCase("Negative")) {
            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.red_new));
            holder.imgTypeRing.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));
        } else if (remarks.get(position).getType().equalsIgnoreCase("Nuteral")) {
            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.orange_new));
            holder.imgTypeRing.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.orange_new)));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.orange_new)));
        } else {
            // Any unmatched type, for example an empty string or "Info", falls back to blue.
            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.blue_new));
            holder.imgTypeRing.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_new)));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_new)));
        }



        // The handler is replaced on every bind and captures this bind's position. The details
        // screen receives only the remark id, under the key userRemarkID.
        holder.cardBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RemarkDetailsActivity.class);
                intent.putExtra("userRemarkID", remarks.get(position).getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a RemarksViewHolder for every view
        // type.
        bindRemark((RemarksViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows and triggers no binds.
        return remarks.size();
    }

    /**
     * Holds one timeline row's views, which the binding class assigns into these package-private
     * fields. rootView keeps the whole row.
     */
    public class RemarksViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSenderName)
        TextView txtSenderName;
        @BindView(R.id.txtRemarkType)
        TextView txtRemarkType;
        @BindView(R.id.imgTypeStrip)
        ImageView imgTypeStrip;
        @BindView(R.id.imgTypeRing)
        ImageView imgTypeRing;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtMonth)
        TextView txtMonth;
        @BindView(R.id.llDateContainer)
        LinearLayout llDateContainer;
        @BindView(R.id.txtTitleNew)
        TextView txtTitleNew;
        @BindView(R.id.txtCategory)
        TextView txtCategory;
        @BindView(R.id.card_bg)
        LinearLayout cardBg;
        @BindView(R.id.cardContainer)
        CardView cardContainer;
        @BindView(R.id.main_content)
        LinearLayout mainContent;

        View rootView;

        public RemarksViewHolder(View view) {
            super(view);
            // Binding has to finish here, before bindRemark runs, because the view fields are null
            // until then.
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
