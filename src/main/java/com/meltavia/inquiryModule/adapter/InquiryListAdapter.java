/*
 * Shows inquiries in a searchable list whose per-row actions are reported to an ItemClickListener
 * as a position, a label, the tapped view and an action code. A full source list is searched by
 * InquiryFilter, and the matches replace the contents of the shown list, which binding, counting
 * and getFilteredInquiries all use. Each bind sets the row's text, its click handlers and the
 * visibility of optional controls from the row's permission flags and inquiry type.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.common.utils.ViewUtils;
import com.meltavia.inquiryModule.callbacks.ItemClickListener;
import com.meltavia.model.InquiryListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/**
 * This class provides a template for inquiry list in inquiry module.
 **/
@SuppressWarnings("unused")
public class InquiryListAdapter extends RecyclerView.Adapter implements Filterable {

    private static final String TAG = "e";
    /**
     * Built once in the constructor; getFilter returns this same instance for every search.
     */
    private InquiryFilter filter;
    /**
     * allInquiries is what searches read; filteredInquiries is what is shown, and the positions
     * given to the ItemClickListener index it.
     */
    private ArrayList<InquiryListModel.InquiryBean> allInquiries = new ArrayList<>(),
            filteredInquiries = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Initializes the class.
     **/
    public InquiryListAdapter(Context context, ArrayList<InquiryListModel.InquiryBean>
            allInquiries, ArrayList<InquiryListModel.InquiryBean> filteredInquiries,
            ItemClickListener itemClickListener) {
        this.context = context;
        this.allInquiries = allInquiries;
        // If both arguments are the same list, replacing its contents in publishResults also
        // replaces the source.
        this.filteredInquiries = filteredInquiries;
        this.itemClickListener = itemClickListener;
        this.filter = new InquiryFilter(this);
    }

    /**
     * Gives the arraylist of filtered inquiries.
     **/
    public ArrayList<InquiryListModel.InquiryBean> getFilteredInquiries() {
        // Returns the shown list itself, not a copy, so a caller can map a position from ItemClick
        // to its inquiry; its contents change with each search.
        return filteredInquiries;
    }

    /**
     * Creates the view for row of recycler view.
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int inquiries) {
        return createInquiryViewHolder(parent, inquiries);
    }

    /**
     * Initializes the component.
     **/
    public InquiryViewHolder createInquiryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from
                (context).inflate(R.layout.inquiry_list_row_holder, parent, false);
        return new InquiryViewHolder(view);
    }

    /**
     * Binds the value to the component.
     **/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInquiry((InquiryViewHolder) holder, position);
    }

    /**
     * Binds the value to the component. It is a sub method of onBindviewHolder() method
     **/
    public void bindInquiry(final InquiryViewHolder holder, final int position) {

        holder.studentNameText.setText(filteredInquiries.get(position).getStudent_name());
        holder.mobileNumberText.setText(filteredInquiries.get(position).getStudent_mobile_no());
        holder.createdByText.setText(filteredInquiries.get(position).getCreated_by_name());
        holder.dateCreatedText.setText(filteredInquiries.get(position).getCreated_at());
        // The number is the 1-based place in the shown list, so rows are renumbered after every
        // search.
        holder.inquiryCountText.setText(String.valueOf(position + 1));
        // The row's can_delete value is kept as the parent layout's tag, so code that is given
        // that layout, as with the single-press action, can read it from the view.
        holder.parentLayout.setTag(filteredInquiries.get(position).getCan_delete());

        // Each action passes a fixed label and code to the listener: 1 Add To Schedule, 2 Call, 3
        // Send SMS, 4 Transfer To, 5 Single Press, 6 Extra Action. The first four pass both the
        // tapped icon and the whole row to disableTemporarily before calling the listener.
        holder.addToScheduleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewUtils.disableTemporarily(holder.addToScheduleImage);
                ViewUtils.disableTemporarily(holder.parentLayout);
                itemClickListener.ItemClick(position, "Add To Schedule", holder.addToScheduleImage,
                        1);
            }
        });

        holder.callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewUtils.disableTemporarily(holder.callImage);
                ViewUtils.disableTemporarily(holder.parentLayout);
                itemClickListener.ItemClick(position, "Call", holder.callImage,
                        2);
            }
        });

        holder.sendSmsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewUtils.disableTemporarily(holder.sendSmsImage);
                ViewUtils.disableTemporarily(holder.parentLayout);
                itemClickListener.ItemClick(position, "Send SMS", holder.sendSmsImage,
                        3);
            }
        });

        holder.transferToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewUtils.disableTemporarily(holder.transferToImage);
                ViewUtils.disableTemporarily(holder.parentLayout);
                itemClickListener.ItemClick(position, "Transfer To", holder.transferToImage,
                        4);
            }
        });

        // A tap on the row itself passes only the row to disableTemporarily and reports code 5.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewUtils.disableTemporarily(holder.parentLayout);
                itemClickListener.ItemClick(position, "Single Press", holder.parentLayout,
                        5);
            }
        });

        // The extra-action icon is hidden only when assign, edit and delete are all 0, and any
        // nonzero one shows it; INVISIBLE keeps its space, so the other icons do not shift.
        if (filteredInquiries.get(position).getCan_assign() == 0 && filteredInquiries
                .get(position).getCan_edit() == 0 && filteredInquiries.get(position)
                .getCan_delete() == 0) {
            holder.extraActionImage.setVisibility(View.INVISIBLE);
        } else {
            holder.extraActionImage.setVisibility(View.VISIBLE);
        }

        // Unlike the other actions, this one calls no disableTemporarily before reporting code 6.
        holder.extraActionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.ItemClick(position, "Extra Action", holder.extraActionImage,
                        6);
            }
        });

        // An inquiry type of 6 swaps the transfer icon for the confirm-admission container, and
        // the other branch swaps them back, so a recycled holder never keeps the previous row's
        // choice.
        if (filteredInquiries.get(position).getInquiry_type() == 6) {
            holder.confirmAdmissionContainer.setVisibility(View.VISIBLE);
            holder.transferToImage.setVisibility(View.GONE);
        } else {
            holder.confirmAdmissionContainer.setVisibility(View.GONE);
            holder.transferToImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as empty.
        return filteredInquiries != null ? filteredInquiries.size() : 0;
    }

    /**
     * Holder for inquiry list.
     **/
    public class InquiryViewHolder extends RecyclerView.ViewHolder {
        private TextView studentNameText, mobileNumberText, createdByText, inquiryCountText,
                dateCreatedText;
        private ImageView addToScheduleImage, sendSmsImage, callImage, transferToImage,
                extraActionImage;
        private CardView card;
        private LinearLayout parentLayout, confirmAdmissionContainer;

        public InquiryViewHolder(View itemView) {
            super(itemView);
            studentNameText = (TextView) itemView.findViewById(R.id.txtStudentName);
            mobileNumberText = (TextView) itemView.findViewById(R.id.txtStudentNumber);
            createdByText = (TextView) itemView.findViewById(R.id.txtCreatedBy);
            inquiryCountText = (TextView) itemView.findViewById(R.id.txtInquiryCount);
            dateCreatedText = (TextView) itemView.findViewById(R.id.txtDateCreated);
            addToScheduleImage = (ImageView) itemView.findViewById(R.id.imgAddToSchedule);
            sendSmsImage = (ImageView) itemView.findViewById(R.id.imgSendSMS);
            extraActionImage = (ImageView) itemView.findViewById(R.id.imgExtraAction);
            callImage = (ImageView) itemView.findViewById(R.id.imgCall);
            transferToImage = (ImageView) itemView.findViewById(R.id.imgTransferTo);
            card = (CardView) itemView.findViewById(R.id.cardInquiryList);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.linearParent);
            confirmAdmissionContainer = (LinearLayout) itemView.findViewById(R.id
                    .linearConfirmAdmissionContainer);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filter for inquiries list.
     **/
    public class InquiryFilter extends Filter {

        private InquiryListAdapter adapter;

        private InquiryFilter(InquiryListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Matches are collected into a new list on the filter's worker thread. The shown list
            // is replaced on the UI thread in publishResults.
            final ArrayList<InquiryListModel.InquiryBean> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query restores the whole source list.
            if (charSequence.length() == 0) {
                matches.addAll(allInquiries);
            } else {
                // The trimmed, lowercased query must be a prefix of the lowercased parent name,
                // student name or inquiry type name; for example "AD" matches a type name
                // "Admission" but not "Readmission". A query of only spaces trims to an empty
                // prefix, which every entry matches.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final InquiryListModel.InquiryBean dInquiryAll : allInquiries) {
                    if (dInquiryAll.getParent_name().toLowerCase()
                            .startsWith(filterPattern) || dInquiryAll.getStudent_name()
                            .toLowerCase().startsWith(filterPattern) || dInquiryAll
                            .getInquiry_type_name().toLowerCase().startsWith(filterPattern)) {
                        matches.add(dInquiryAll);
                    }
                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The shown list is replaced in place on the UI thread, so every row is redrawn.
            filteredInquiries.clear();
            filteredInquiries.addAll((ArrayList<InquiryListModel.InquiryBean>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }
}
