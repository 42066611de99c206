/*
 * Shows a list of inquiry templates, each row giving a title and a message, and reports a tapped
 * template to a TemplateClickListener. The caller's list and listener are stored at construction.
 * Every bind fills the row's texts and sets a fresh click listener on the row container, which
 * replaces the listener a recycled row had for its previous template.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.InquiryTemplateListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class InquiryTemplateListAdapter extends RecyclerView.Adapter<InquiryTemplateListAdapter.TemplateListRowHolder> {
    /**
     * The empty starting list is replaced by the constructor's argument, so the adapter then reads
     * the caller's list directly.
     */
    private ArrayList<InquiryTemplateListModel.InquiryTemplateBean> templates = new ArrayList<>();
    private Context context;
    private TemplateClickListener clickListener;

    public InquiryTemplateListAdapter(Context context, ArrayList<InquiryTemplateListModel.InquiryTemplateBean> templates, TemplateClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.clickListener = listener;
    }


    public interface TemplateClickListener {
        void onTemplateClick(InquiryTemplateListModel.InquiryTemplateBean content);
    }


    @Override
    public InquiryTemplateListAdapter.TemplateListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; parent is used only for layout params, and the row
        // is not attached to it here.
        View v = LayoutInflater.from(context).inflate(R.layout.single_inqury_template_item_row, parent, false);
        return new TemplateListRowHolder(v);
    }

    @Override
    public void onBindViewHolder(InquiryTemplateListAdapter.TemplateListRowHolder holder, final int position) {

        holder.txtTemplateTitle.setText(templates.get(position).getTitle());
        holder.txtTemplateDescription.setText(templates.get(position).getMessage());

        // The listener keeps the position from this bind and looks the template up on tap, e.g. a
        // tap on row 2 passes templates.get(2) to onTemplateClick.
        holder.linearTemplateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTemplateClick(templates.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }


    public class TemplateListRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTemplateTitle)
        TextView txtTemplateTitle;
        @BindView(R.id.txtTemplateDescription)
        TextView txtTemplateDescription;
        @BindView(R.id.linearTemplateContainer)
        LinearLayout linearTemplateContainer;


        public TemplateListRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
