/*
 * Shows a list of processed faculty leave requests as RecyclerView cards and lets the user change
 * a request's status through a small popup. onBindViewHolder reformats the date strings of each
 * DataBean and fills the card. It picks colours, icons and whether the options button shows from
 * the is_approve code and the leave start date. Tapping the options button calls showPopupMenu,
 * which builds its choices from the same code and passes the chosen one to the SearchListener
 * given to the constructor. The adapter reads the caller's list directly and keeps one PopupWindow
 * shared by every row.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.ExpandableTextView;
import com.meltavia.leaveManagmentModule.listeners.SearchListener;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FacultyLeaveProcessedAdapter extends RecyclerView.Adapter<FacultyLeaveProcessedAdapter.ProcessedViewHolder> {
    /**
     * Used for resources, colours, drawables and for opening attachments.
     */
    private Activity activity;
    /**
     * Only one popup exists at a time. showPopupMenu checks this field to close an open popup
     * instead of opening a second one.
     */
    private PopupWindow popupWindow;
    /**
     * Set by the popup option handlers just before they call the listener: 1 for the first option,
     * 0 for the second.
     */
    private int approveStatus;
    private SearchListener listener;

    /**
     * Stored as given and read on every bind and count. After changing it, the caller must use the
     * adapter's notify methods so the rows match.
     */
    private List<FacultyLeaveManagementModel.DataBean> dataList;


    private int selectedPosition = -1;

    public FacultyLeaveProcessedAdapter(Activity activity, List<FacultyLeaveManagementModel.DataBean> dataList, SearchListener listener) {
        this.activity = activity;
        this.dataList = dataList;
        this.listener = listener;

    }

    @Override
    public ProcessedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faculty_leave_history_card, viewGroup, false);
        return new ProcessedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProcessedViewHolder holder, final int position) {
        // The serial number is 1-based, so the first row shows 1.
        holder.txtSRNO.setText(String.valueOf(position + 1));


        //Date and time formate
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy, with the month name in the
        // default locale; for example, 2021-03-01 becomes 01 Mar 2021.
        DateFormat sdfNew = new SimpleDateFormat("dd MMM yyyy");
        // getDate must carry the start date in characters 0–9 and the end date in 14–23. A value
        // laid out like 2021-03-01 to 2021-03-04 gives 2021-03-01 and 2021-03-04. A shorter string
        // makes substring throw.
        String dateFrom = dataList.get(position).getDate().substring(0, 10);
        String dateTo = dataList.get(position).getDate().substring(14, 24);
        Date date = null;
        Date dateT = null;
        try {
            date = sdf.parse(dateFrom);

            dateT = sdf.parse(dateTo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String ConvertedFromDate = sdfNew.format(date);
        String ConvertedToDate = sdfNew.format(dateT);

        // Every branch sets text, colour, underline and click handler, because a recycled holder
        // may still carry the other branch's values.
        if (dataList.get(position).getAttachment().isEmpty()) {
            holder.txtAttachment.setText("N/A");
            // Restores the colour read from the layout in the holder constructor, undoing the blue
            // a previous item may have set.
            holder.txtAttachment.setTextColor(holder.defaultAttachmentColors);
            // Clears only the underline bit and keeps the other paint flags.
            holder.txtAttachment.setPaintFlags(holder.txtAttachment.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.txtAttachment.setOnClickListener(null);
        } else {
            holder.txtAttachment.setText("View File");
            holder.txtAttachment.setTextColor(ContextCompat.getColor(activity, R.color.primaryBlue));
            AppUtils.underlineText(holder.txtAttachment);
            // Opens the attachment of the item at the position captured when this row was bound.
            holder.txtAttachment.setOnClickListener(v -> {
                AppUtils.openSingleFileInGallery(activity, dataList.get(position).getAttachment());
            });
        }
        //Sandwich Leave Instruction
        if (dataList.get(position).getSandwitch_leave_details().getSandwitch_applied() == 1) {
            holder.txtSandwichLeaveInstruction.setVisibility(View.VISIBLE);
        } else {
            holder.txtSandwichLeaveInstruction.setVisibility(View.INVISIBLE);

        }
        //leave reason
        if (dataList.get(position).getLeave_reason_selected().isEmpty()) {
            holder.txtLeaveReasonData.setText(" - ");
        } else {
            holder.txtLeaveReasonData.setText(dataList.get(position).getLeave_reason_selected());
        }

        holder.txtDateValue.setText(ConvertedFromDate + " - " + ConvertedToDate);
        // created_at is read with its yyyy-MM-dd date in characters 0–9, which is reformatted, and
        // the text in 11–18, which is appended as is. For example, 2021-03-01 09:30:15 shows as 01
        // Mar 2021 09:30:15.
        String applytime = dataList.get(position).getCreated_at().substring(0, 10);
        Date applyDate = null;
        try {
            applyDate = sdf.parse(applytime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String ConvertedAppliedDate = sdfNew.format(applyDate);
        String createdTime = dataList.get(position).getCreated_at().substring(11, 19);
        // Shown as updated_by, the word "on", then approved_date, with neither value reformatted.
        holder.txtApprovedByData.setText(dataList.get(position).getUpdated_by() + " on " + dataList.get(position).getApproved_date());
        holder.txtAppliedOnValue.setText(ConvertedAppliedDate + " " + createdTime);
        holder.txtReasonValue.setText(dataList.get(position).getReason());
        holder.txtMobileNumberValue.setText(dataList.get(position).getMobile());
        // Group and type are combined as group(type); group A with type B shows A(B).
        holder.txtLeaveGroupValue.setText(dataList.get(position).getLeave_group() + "(" + dataList.get(position).getType() + ")");
        holder.txtPartialLeaveValue.setText(dataList.get(position).getPartial_leave());
        holder.txtRemarkValue.setText(dataList.get(position).getRemark());
        holder.txtNameValue.setText(dataList.get(position).getName());
        // The name is styled as a blue underlined link. It opens the user's profile, passing the
        // user id as a string along with the name.
        holder.txtNameValue.setTextColor(Color.BLUE);
        holder.txtNameValue.setPaintFlags(holder.txtNameValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtNameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUserProfile(String.valueOf(dataList.get(position).getUser_id()), dataList.get(position).getName());
            }
        });
        // These are made visible on every bind so recycled holders start visible. The status
        // branches below may hide the options and the remark card again.
        holder.otherDataCard.setVisibility(View.VISIBLE);
        holder.remarkCard.setVisibility(View.VISIBLE);
        holder.textViewOptions.setVisibility(View.VISIBLE);


        // The popup is anchored below this options view and receives this row's item and position.
        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopupMenu(dataList.get(position), position, holder.textViewOptions);

            }
        });

        // is_approve picks the card state: 1 approved (green), 2 rejected (red), 3 cancelled, 0
        // pending (yellow). Any other value only hides the options button and leaves the colours,
        // icon and texts from the previous bind of this holder.
        if (dataList.get(position).getIs_approve() == 1) {

            holder.txtStatus.setText(activity.getResources().getString(R.string.approved));
            holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_green));
            holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_green));
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_approved);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_green));
            holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.approved));
            // Today is formatted and parsed back so both dates fall at midnight, which makes the
            // comparison by calendar day only. With today 2021-03-05 and a start of 2021-03-04 the
            // result is positive and the options are hidden; a start of 2021-03-05 or later keeps
            // them visible.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date();
            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);
            Date date_1 = null;
            Date date_2 = null;
            try {
                date_1 = simpleDateFormat.parse(todayDate);

                date_2 = simpleDateFormat.parse(dateFrom);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date_1.compareTo(date_2) > 0) {

                holder.textViewOptions.setVisibility(View.GONE);

            } else if (date_1.compareTo(date_2) < 0) {


                holder.textViewOptions.setVisibility(View.VISIBLE);

            } else if (date_1.compareTo(date_2) == 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);


            }


        } else if (dataList.get(position).getIs_approve() == 2) {

            holder.txtStatus.setText(activity.getResources().getString(R.string.rejecteD));
            holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_red));
            holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_red));
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_rejected);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_red));
            holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.rejecteD));

            // Same start-date rule as for approved leaves: the options stay until the start day
            // has passed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date();
            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);
            Date date_1 = null;
            Date date_2 = null;

            try {
                date_1 = simpleDateFormat.parse(todayDate);

                date_2 = simpleDateFormat.parse(dateFrom);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date_1.compareTo(date_2) > 0) {

                holder.textViewOptions.setVisibility(View.GONE);

            } else if (date_1.compareTo(date_2) < 0) {


                holder.textViewOptions.setVisibility(View.VISIBLE);

            } else if (date_1.compareTo(date_2) == 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);


            }


        } else if (dataList.get(position).getIs_approve() == 3) {

            // Cancelled leaves never show options. The strip uses blue while the status label uses
            // light gray, unlike the other states where both share one colour.
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtStatus.setText(activity.getResources().getString(R.string.cancelleD));
            holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.blue));
            holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_cancelled);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_red));
            holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.cancelleD));


        } else if (dataList.get(position).getIs_approve() == 0) {

            holder.txtStatus.setText(activity.getResources().getString(R.string.pending));
            holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_yellow));
            holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_yellow));
            // Pending leaves hide the remark card and the options. The other states rely on the
            // visibility reset near the top of this method to show them again.
            holder.remarkCard.setVisibility(View.GONE);
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_pending);
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_yellow));
            holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.pending));

        } else {
            holder.textViewOptions.setVisibility(View.GONE);
        }

        holder.txtLeaveCount.setText(String.valueOf(dataList.get(position).getDays()));
        // Values of 1 or less, including 0, get the singular label.
        if (dataList.get(position).getDays() <= 1) {
            holder.txtDay.setText("Day");
        } else {
            holder.txtDay.setText("Days");
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Acts as a toggle: if the shared popup is showing, it is dismissed and no new one opens.
     * Otherwise a new wrap-content popup is created and shown below the tapped options view.
     */
    public void showPopupMenu(FacultyLeaveManagementModel.DataBean bean, final int position, TextView view) {


        // Inflated from the application context with no parent, so the popup content takes no
        // layout params from a parent.
        LayoutInflater inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_faculty_change_status, null, false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            boolean focusable = false;
            popupWindow = new PopupWindow(customView, width, height, focusable);

            // Setting a background drawable together with outside-touchable lets a tap outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            // Focus is turned on after construction, so the popup takes focus when shown even
            // though it was built non-focusable.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(view);
        }

        final TextView optionOne = customView.findViewById(R.id.txtOption1);
        final TextView optionTwo = customView.findViewById(R.id.txtOption2);

        LinearLayout viewLine = customView.findViewById(R.id.viewLine);
        // The labels follow the item's state. Approved offers two choices. Rejected and cancelled
        // offer only the first, with the second option and the divider hidden. For other codes the
        // layout's own labels stay.
        if (dataList.get(position).getIs_approve() == 1) {
            optionOne.setText(activity.getResources().getString(R.string.reject_small));
            optionTwo.setText(activity.getResources().getString(R.string.cancle));
        } else if (dataList.get(position).getIs_approve() == 2) {
            optionOne.setText(activity.getResources().getString(R.string.approve_small));
            optionTwo.setText("");
            optionTwo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (dataList.get(position).getIs_approve() == 3) {
            // For a cancelled item, the tapped options button itself is hidden as well.
            view.setVisibility(View.GONE);
            optionOne.setText(activity.getResources().getString(R.string.approve_small));
            optionTwo.setText("");
            optionTwo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }


        // Both handlers pass both labels to the listener, so the receiver can tell the action by
        // label as well as by approveStatus. The popup is dismissed after the call returns.
        optionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1 marks the first option as the one chosen.
                approveStatus = 1;

                listener.onLeaveActionSelected(bean, position, optionOne.getText().toString(), optionTwo.getText().toString(), approveStatus);
                popupWindow.dismiss();
            }
        });

        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 0 marks the second option as the one chosen.
                approveStatus = 0;
                listener.onLeaveActionSelected(bean, position, optionOne.getText().toString(), optionTwo.getText().toString(), approveStatus);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor. Every id must exist
     * in faculty_leave_history_card with a matching view type.
     */
    public class ProcessedViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.textViewOptions)
        TextView textViewOptions;
        @BindView(R.id.txtSRNO)
        TextView txtSRNO;
        @BindView(R.id.txtDateValue)
        TextView txtDateValue;
        @BindView(R.id.txtAppliedOnValue)
        TextView txtAppliedOnValue;
        @BindView(R.id.txtNameValue)
        TextView txtNameValue;
        @BindView(R.id.txtMobileNumberValue)
        TextView txtMobileNumberValue;
        @BindView(R.id.otherDataCard)
        LinearLayout otherDataCard;
        @BindView(R.id.txtLeaveGroupValue)
        TextView txtLeaveGroupValue;
        @BindView(R.id.txtPartialLeaveValue)
        TextView txtPartialLeaveValue;
        @BindView(R.id.txtReasonValue)
        ExpandableTextView txtReasonValue;
        @BindView(R.id.txtRemarkValue)
        ExpandableTextView txtRemarkValue;
        @BindView(R.id.remarkCard)
        LinearLayout remarkCard;
        @BindView(R.id.valueContainer1)
        LinearLayout valueContainer1;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.constraintCard1)
        CardView constraintCard1;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.viewResult)
        LinearLayout viewResult;
        @BindView(R.id.txtLeaveStatus)
        TextView txtLeaveStatus;
        @BindView(R.id.txtSandwichLeaveInstruction)
        TextView txtSandwichLeaveInstruction;
        @BindView(R.id.txtLeaveReasonData)
        TextView txtLeaveReasonData;
        @BindView(R.id.txtAttachment)
        TextView txtAttachment;
        /**
         * Not bound from the layout. It is read from txtAttachment after binding, so it holds the
         * layout's own text colours for the N/A case.
         */
        ColorStateList defaultAttachmentColors;
        @BindView(R.id.txtApprovedByData)
        TextView txtApprovedByData;

        public ProcessedViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the colour read below, since txtAttachment is unset until
            // then.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            defaultAttachmentColors = txtAttachment.getTextColors();
        }
    }
}
