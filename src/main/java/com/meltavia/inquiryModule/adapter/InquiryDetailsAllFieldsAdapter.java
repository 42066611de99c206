/*
 * Lists an inquiry's fields as name and value pairs, one row for each AllFieldsBean in the list
 * the caller passes. Rows are inflated from the adpterlayout_otherfields layout, and their two
 * text views are found once when each holder is created. Each bind then copies the field's name
 * and value into them. The list is kept by reference, so the caller notifies the adapter after
 * changing it.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.InquiryDetails;
import com.meltavia.userDirectoryModule.adapters.OtherFieldListAdapter;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class InquiryDetailsAllFieldsAdapter extends RecyclerView.Adapter<InquiryDetailsAllFieldsAdapter.FieldsViewHolder> {


    private Context context;
    private List<InquiryDetails.DataBean.AllFieldsBean> allFields;
    private OtherFieldListAdapter.FileClickListener fileClickListener;

    public InquiryDetailsAllFieldsAdapter(Context context, List<InquiryDetails.DataBean.AllFieldsBean> all_fields, OtherFieldListAdapter.FileClickListener fileClickListener) {
        this.context = context;
        this.allFields = all_fields;
        this.fileClickListener = fileClickListener;
    }

    @Override
    public InquiryDetailsAllFieldsAdapter.FieldsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpterlayout_otherfields, parent, false);
        return new InquiryDetailsAllFieldsAdapter.FieldsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(InquiryDetailsAllFieldsAdapter.FieldsViewHolder holder, final int position) {

        final InquiryDetails.DataBean.AllFieldsBean contentBean = allFields.get(position);
        // Both texts are set on every bind, so a recycled row does not keep the previous field's
        // values.
        holder.txtFieldName.setText(contentBean.getField_name());
        holder.txtFieldValue.setText(contentBean.getField_value());

        if (allFields.get(position).getField_type() != 5 && allFields.get(position).getField_type() != 6) {
            holder.txtFieldValue.setText(allFields.get(position).getField_value());
        }


    }


    @Override
    public int getItemCount() {
        return allFields.size();
    }


    /**
     * Holder for one field row; ButterKnife fills txtFieldName and txtFieldValue in the
     * constructor.
     */
    public class FieldsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtFieldName)
        TextView txtFieldName;
        @BindView(R.id.txtFieldValue)
        TextView txtFieldValue;

        public FieldsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
