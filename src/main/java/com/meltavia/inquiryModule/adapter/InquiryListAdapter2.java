/*
 * Shows search-result inquiries in a RecyclerView, one row per InquiryDetailBean, and opens the
 * details screen when a row is tapped. onCreateViewHolder and onBindViewHolder hand off to
 * inflateItemView and bindItemView. The holder looks up the row's views once, so each bind only
 * sets text, an image and a click listener. The adapter keeps the caller's list by reference, so
 * the caller must call a notify method after changing it.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.inquiryModule.activity.InquiryDetailsActivity;
import com.meltavia.model.SearchInquiryListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class InquiryListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SearchInquiryListModel.DataBean.InquiryDetailBean> items;
    /**
     * Overwritten on every bind with the row being bound; it does not record a user selection.
     */
    private SearchInquiryListModel.DataBean.InquiryDetailBean selectedItem;

    public InquiryListAdapter2(Context context, ArrayList<SearchInquiryListModel.DataBean.InquiryDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by inflateItemView.
        bindItemView((InquiryViewHolder) holder, position);
    }

    public InquiryViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_inquiry_list_item, parent, false);
        return new InquiryViewHolder(view);
    }

    public void bindItemView(InquiryViewHolder holder, final int position) {
        selectedItem = items.get(position);

        holder.studentName.setText(selectedItem.getStudent_name());
        holder.studentNumber.setText(selectedItem.getStudent_mobile_no());
        holder.inquiryNo.setText(String.valueOf(selectedItem.getInquiry_no()));
        holder.parentNumber.setText(selectedItem.getParent_mobile_no());

        // Glide runs only for a non-null, non-empty URL. Otherwise the default user drawable is
        // set, which also replaces any picture left on a recycled row.
        if ((selectedItem.getProfile_pic() != null) && !(selectedItem.getProfile_pic().equals(""))) {
            com.bumptech.glide.Glide.with(context).load(selectedItem.getProfile_pic())
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.user);
        }

        // Each bind installs a fresh listener. It reads the item at the position captured at bind
        // time and passes that item's id in the "data" extra.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the tapped item's id at error level under the "myId" tag before navigating.
                Log.e("myId", String.valueOf(items.get(position).getId()));
                Intent intent = new Intent(context, InquiryDetailsActivity.class);
                intent.putExtra("data", items.get(position).getId());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InquiryViewHolder extends RecyclerView.ViewHolder {
        TextView studentName, studentNumber, inquiryNo, parentNumber;
        ImageView profileImage;
        LinearLayout parentLayout;

        public InquiryViewHolder(View itemView) {
            super(itemView);
            // Each lookup targets the search_inquiry_list_item layout; an id missing from that
            // layout leaves its field null.
            studentName = itemView.findViewById(R.id.txtStudentName);
            studentNumber = itemView.findViewById(R.id.txtStudentNumber);
            inquiryNo = itemView.findViewById(R.id.txtInquiryNo);
            parentNumber = itemView.findViewById(R.id.txtParentNumber);
            profileImage = itemView.findViewById(R.id.imgStudentProfilePicture);
            parentLayout = itemView.findViewById(R.id.linearParent);
        }
    }
}
