/*
 * Shows a list of bulk SMS records, each row giving the message text, its creation date, a publish
 * state and a row of chips built from a comma-separated transfer status. The adapter keeps the
 * caller's list by reference and reads it on every bind, while each holder's view fields are
 * filled once when it is created. Because holders are recycled, every bind resets visibility and
 * rebuilds the chip row so that nothing from an earlier record stays visible.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.BulkSmsListModel;
import com.myclasscampus.meltavia.R;

import java.util.Arrays;
import java.util.List;

public class BulkSmsListAdapter extends RecyclerView.Adapter<BulkSmsListAdapter.SmsListViewHolder> {
    private Context context;
    /**
     * Held by reference, so the caller must call a notify method after changing the list.
     */
    private List<BulkSmsListModel.DataBean> items;

    public BulkSmsListAdapter(Context context, List<BulkSmsListModel.DataBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SmsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulk_sms_list_adapter, parent, false);
        return new SmsListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SmsListViewHolder holder, final int position) {


        final BulkSmsListModel.DataBean dataBean = items.get(position);
        holder.txtBulkSms.setText(dataBean.getMessage());
        holder.txtCreatedAtDate.setText(dataBean.getCreated_at());
        // Status 0 shows the publish-date line and txtPublishedLaterTypes and hides
        // txtPublishedTypes; any other status does the reverse. Both branches set all three views
        // because a recycled row may still carry the previous record's visibility.
        if (dataBean.getStatus() == 0) {
            holder.llPublishedDate.setVisibility(View.VISIBLE);
            holder.txtPublishedDate.setText(dataBean.getPublish_timestamp());
            holder.txtPublishedTypes.setVisibility(View.GONE);
            holder.txtPublishedLaterTypes.setVisibility(View.VISIBLE);

        } else {
            holder.llPublishedDate.setVisibility(View.GONE);
            holder.txtPublishedTypes.setVisibility(View.VISIBLE);
            holder.txtPublishedLaterTypes.setVisibility(View.GONE);
        }


        // The pattern splits on commas and swallows spaces around them, so "a , b,c" becomes [a,
        // b, c]; an input made only of commas, such as ",", yields no entries and the chip block
        // is skipped.
        List<String> description = Arrays.asList(items.get(position).getTransfer_status().split("\\s*,\\s*"));
        if (description.size() > 0) {
            // Removes the chips that this recycled row held for its previous record; without this
            // each bind would append to them.
            if (holder.typeContainer.getChildCount() > 0) {
                holder.typeContainer.removeAllViews();
            }
            LayoutInflater mInflater2 = LayoutInflater.from(context);
            for (int i = 0; i < description.size(); i++) {
                // Each chip is inflated without a parent, and its text view gets wrap-content
                // params with a 5-pixel right margin so the chips sit apart in the row.
                View typeView = mInflater2.inflate(R.layout.card_holiday_calender_type, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView txtTypes = (TextView) typeView.findViewById(R.id.txtTypes);
                txtTypes.setText("");
                txtTypes.setText(description.get(i));
                txtTypes.setLayoutParams(params);
                holder.typeContainer.addView(typeView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holder for one SMS row; ButterKnife fills its annotated fields in the constructor, before
     * any bind uses them.
     */
    public class SmsListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtPublishedTypes)
        TextView txtPublishedTypes;
        @BindView(R.id.txtPublishedLaterTypes)
        TextView txtPublishedLaterTypes;
        @BindView(R.id.txtBulkSms)
        TextView txtBulkSms;
        @BindView(R.id.txtInquiryType)
        TextView txtInquiryType;
        @BindView(R.id.hsv)
        HorizontalScrollView hsv;
        @BindView(R.id.txtCreatedAtDate)
        TextView txtCreatedAtDate;
        @BindView(R.id.txtPublishedDate)
        TextView txtPublishedDate;
        @BindView(R.id.llPublishedDate)
        LinearLayout llPublishedDate;
        @BindView(R.id.typeContainer)
        LinearLayout typeContainer;
        @BindView(R.id.imgMessage)
        ImageView imgMessage;


        public SmsListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
