/*
 * Renders each leave request of a list as a card in a RecyclerView: onCreateViewHolder inflates
 * the card layout into a LeaveHistoryHolder, and onBindViewHolder fills it from the list entry at
 * that position. Binding reformats the stored dates, picks colours, labels and which sections show
 * from the numeric approval status, and wires the attachment link and the options button. The
 * options button opens a single shared popup whose Edit and Cancel entries hand the leave and its
 * position to the listener, so the hosting screen performs the change. The list is kept by
 * reference, not copied, and is read again on every bind and count.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.meltavia.Utils.ExpandableTextView;
import com.meltavia.Utils.AppUtils;
import com.meltavia.leaveManagmentModule.listeners.FacultyLeaveActionListener;
import com.meltavia.model.FacultyMyLeaveModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FacultyLeaveHistoryDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FacultyMyLeaveModel.DataBean.AllLeaveBean> leaveList;
    /**
     * Receives edit and cancel requests from the options popup; this adapter never modifies the
     * list itself.
     */
    private FacultyLeaveActionListener listener;
    private int selectedPosition = -1;
    /**
     * One popup is shared by all rows, so at most one is open at a time and a second tap on any
     * options button closes it.
     */
    PopupWindow popupWindow;

    public FacultyLeaveHistoryDetailAdapter(Context context, List<FacultyMyLeaveModel.DataBean.AllLeaveBean> leaveLists, FacultyLeaveActionListener listener) {
        this.context = context;
        this.leaveList = leaveLists;
        this.listener = listener;
    }
    /**
     * Holds one card's views, bound by ButterKnife from the row layout, and is reused by
     * RecyclerView for other positions.
     */
    public class LeaveHistoryHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.constraintCard1)
        CardView constraintCard1;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.txtLeaveStatus)
        TextView txtLeaveStatus;
        @BindView(R.id.viewResult)
        LinearLayout viewResult;
        @BindView(R.id.txtSandwichLeaveInstruction)
        TextView txtSandwichLeaveInstruction;
        @BindView(R.id.txtLeaveReasonData)
        TextView txtLeaveReasonData;
        @BindView(R.id.txtAttachment)
        TextView txtAttachment;
        @BindView(R.id.linearApprovedByDataContainer)
        LinearLayout linearApprovedByDataContainer;
        @BindView(R.id.txtApprovedByData)
        TextView txtApprovedByData;
        View rootView;
        /**
         * Captured once from the layout's original colour so a recycled row that last showed the
         * blue attachment link can be put back to that colour when the next leave has no
         * attachment.
         */
        ColorStateList defaultAttachmentColors;

        public LeaveHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Runs after ButterKnife.bind, because txtAttachment is null until the binding has
            // filled it.
            defaultAttachmentColors = txtAttachment.getTextColors();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LeaveHistoryHolder) holder, position);
    }
    /**
     * viewType is ignored, so every row uses the same card layout; attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    public LeaveHistoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_leave_history_card, parent, false);
        return new LeaveHistoryHolder(view);
    }

    /**
     * Holders are recycled, so each branch below sets both states of a reused view, visible or
     * gone and listener set or null, or a value from the previous row would show through.
     */
    public void bindHolder(final LeaveHistoryHolder holder, final int position) {
        // Serial number is one-based: position 0 shows "1".
        holder.txtSRNO.setText(String.valueOf(position + 1));

        // Stored dates are read as year-month-day and shown as two-digit day, abbreviated month
        // name and year; with no locale given, the month name follows the device's default locale.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat destFormat = new SimpleDateFormat("dd MMM yyyy");
        String startDateStr = leaveList.get(position).getStart_date();
        String endDateStr = leaveList.get(position).getEnd_date();
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startDateStr);
            endDate = sdf.parse(endDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A sandwich flag of 1 shows the instruction; INVISIBLE otherwise keeps its space in the
        // card, unlike GONE.
        if (leaveList.get(position).getSandwitch_leave_details().getSandwitch_applied() == 1) {
            holder.txtSandwichLeaveInstruction.setVisibility(View.VISIBLE);
        } else {
            holder.txtSandwichLeaveInstruction.setVisibility(View.INVISIBLE);
        }

        String formattedStartDate = destFormat.format(startDate);
        String formattedEndDate = destFormat.format(endDate);
        holder.txtDateValue.setText(formattedStartDate + " - " + formattedEndDate);

        // created_at is read as a date in characters 0 to 9 and a time in characters 11 to 18, so
        // the applied-on text is the reformatted date, a space, then the eight-character time as
        // stored.
        String time = leaveList.get(position).getCreated_at().substring(11, 19);
        holder.txtAppliedOnValue.setText(formatDate(leaveList.get(position).getCreated_at().substring(0, 10)) + " " + time);

        // Shown as the group followed by the type in parentheses.
        String leaveGroup = leaveList.get(position).getLeave_group() + " (" + leaveList.get(position).getType() + ")";
        holder.txtLeaveGroupValue.setText(leaveGroup);
        holder.txtPartialLeaveValue.setText(leaveList.get(position).getPartial_leave());

        // An empty attachment shows "N/A" in the layout colour with no underline and no click
        // handler; otherwise a blue underlined "View File" opens the file when tapped.
        if (leaveList.get(position).getAttachment().isEmpty()) {
            holder.txtAttachment.setText("N/A");
            holder.txtAttachment.setTextColor(holder.defaultAttachmentColors);
            // The bitwise AND with the inverted flag clears only the underline bit and leaves the
            // other paint flags as they were.
            holder.txtAttachment.setPaintFlags(holder.txtAttachment.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.txtAttachment.setOnClickListener(null);
        } else {
            holder.txtAttachment.setText("View File");
            holder.txtAttachment.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
            AppUtils.underlineText(holder.txtAttachment);
            // The lambda captures this bind's position, so a tap opens the attachment of the leave
            // the row showed when it was bound.
            holder.txtAttachment.setOnClickListener(view -> downloadAttachment(position,view));
        }

        holder.txtReasonValue.setText(leaveList.get(position).getLeave_reason());

        // Status 0 and 3 have no remark card; any other status shows the comment in it.
        if (leaveList.get(position).getIs_approve() == 0 || leaveList.get(position).getIs_approve() == 3) {
            holder.remarkCard.setVisibility(View.GONE);
        } else {
            holder.remarkCard.setVisibility(View.VISIBLE);
            holder.txtRemarkValue.setText(leaveList.get(position).getComment());
        }
        // An empty selected reason shows " - " so the row never appears blank.
        if (leaveList.get(position).getLeave_reason_selected().isEmpty()) {
            holder.txtLeaveReasonData.setText(" - ");
        } else {
            holder.txtLeaveReasonData.setText(leaveList.get(position).getLeave_reason_selected());
        }
        // Status mapping in this method: 1 uses the approved strings and green, 2 rejected and
        // red, 3 cancelled, and every other value, 0 included, falls to the pending branch.
        if (leaveList.get(position).getIs_approve() == 1) {
            holder.txtStatus.setText(context.getResources().getString(R.string.approved));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.attendance_green));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_green));
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_green));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.approved));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            Date leavedate = null;
            try {
                // Formatting today with a day-only pattern and parsing it back drops the time of
                // day, so today and the start date are both at midnight and compareTo compares
                // calendar days: a start date of today gives 0 and keeps the options visible,
                // while yesterday gives a positive result and hides them.
                date = sdf1.parse(dateString);
                leavedate = sdf1.parse(startDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Options stay available only until the leave's start date
            if (date.compareTo(leavedate) > 0) {
                holder.textViewOptions.setVisibility(View.GONE);
            } else if (date.compareTo(leavedate) < 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);
            } else if (date.compareTo(leavedate) == 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);
            }
            // The approver line shows for approved, rejected and cancelled leaves and is hidden
            // only in the pending branch.
            holder.linearApprovedByDataContainer.setVisibility(View.VISIBLE);

        } else if (leaveList.get(position).getIs_approve() == 2) {
            holder.txtStatus.setText(context.getResources().getString(R.string.rejecteD));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.attendance_red));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_red));
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_red));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.rejecteD));
            holder.linearApprovedByDataContainer.setVisibility(View.VISIBLE);
        } else if (leaveList.get(position).getIs_approve() == 3) {
            holder.txtStatus.setText(context.getResources().getString(R.string.cancelleD));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.blue));
            // Cancelled uses a blue strip with a light grey status badge, while approved and
            // rejected use one colour for both.
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_red));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.cancelleD));
            holder.linearApprovedByDataContainer.setVisibility(View.VISIBLE);
        } else {
            // Pending first shows the options button, then the date check below hides it again
            // once the start date has passed.
            holder.txtStatus.setText(context.getResources().getString(R.string.pending));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_yellow));
            holder.remarkCard.setVisibility(View.GONE);
            holder.textViewOptions.setVisibility(View.VISIBLE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_yellow));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.pending));
            holder.linearApprovedByDataContainer.setVisibility(View.GONE);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            Date leavedate = null;
            try {
                date = sdf1.parse(dateString);
                leavedate = sdf1.parse(startDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date.compareTo(leavedate) > 0) {
                holder.textViewOptions.setVisibility(View.GONE);
            } else if (date.compareTo(leavedate) < 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);
            } else if (date.compareTo(leavedate) == 0) {
                holder.textViewOptions.setVisibility(View.VISIBLE);
            }
        }
        // Approver text is set on every row, even when its container is hidden, in the form
        // updated_by, " on ", approved date.
        holder.txtApprovedByData.setText(leaveList.get(position).getUpdated_by() + " on " + leaveList.get(position).getApproved_date());
        // Reassigned on each bind so the click captures this row's leave, position and options
        // view rather than those of a recycled row.
        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsPopup(leaveList.get(position), position, holder.textViewOptions);
            }
        });
        holder.txtLeaveCount.setText(String.valueOf(leaveList.get(position).getDays()));
        // Any count of 1 or less takes the singular label, so 0 and 1 show "Day" and 2 shows
        // "Days".
        if (leaveList.get(position).getDays() <= 1) {
            holder.txtDay.setText("Day");
        } else {
            holder.txtDay.setText("Days");
        }
    }

    /**
     * Hands the stored attachment value at this position to AppUtils.openAttachment with the
     * adapter's context.
     */
    private void downloadAttachment(int position, View view) {
        AppUtils.openAttachment(context, leaveList.get(position).getAttachment());
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so whoever changes that list must notify the adapter for
        // the rows to follow.
        return leaveList.size();
    }
    /**
     * Acts as a toggle: if the shared popup is showing, this tap only dismisses it; otherwise a
     * new non-modal popup is built around a freshly inflated menu and dropped below the options
     * view.
     */
    public void showOptionsPopup(final FacultyMyLeaveModel.DataBean.AllLeaveBean leave, final int position, TextView textView) {
        // Inflates with the application context rather than the adapter's context, while the texts
        // below still come from the adapter's context.
        LayoutInflater inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.element_discussion_list_edit, null, false);  // Inflating popup layout
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            // Focusable and outside-touchable together let a tap outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(textView);  // Displaying the popup below the options view
        }
        TextView tvElementDiscussionListEdit = (TextView) view.findViewById(R.id.tvElementDiscussionListEdit);
        TextView tvElementDiscussionListDelete = (TextView) view.findViewById(R.id.tvElementDiscussionListDelete);
        TextView tvElementDiscussionWatchList = (TextView) view.findViewById(R.id.tvElementDiscussionWatchList);
        LinearLayout viewLine = view.findViewById(R.id.viewLine);
        LinearLayout viewLine1 = view.findViewById(R.id.viewLine1);
        // The menu layout is reused: its delete entry is relabelled with the cancel string, and
        // the watch entry and its divider are hidden.
        tvElementDiscussionListDelete.setText(context.getResources().getString(R.string.cancel));
        tvElementDiscussionWatchList.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        // Edit and its divider appear only for status 0; every other status offers cancel alone.
        if (leave.getIs_approve() == 0) {
            viewLine1.setVisibility(View.VISIBLE);
            tvElementDiscussionListEdit.setVisibility(View.VISIBLE);
        } else {
            viewLine1.setVisibility(View.GONE);
            tvElementDiscussionListEdit.setVisibility(View.GONE);
        }
        tvElementDiscussionListEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, then the shared popup field is dismissed, which
                // closes whichever popup is current at that moment.
                listener.onEditLeave(leave, position);
                popupWindow.dismiss();
            }
        });
        tvElementDiscussionListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelLeave(leave, position);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns a year-month-day string into day, abbreviated month and year; when parsing fails it
     * prints the stack trace and returns null.
     */
    public String formatDate(String oldDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        String newDate = null;
        try {
            newDate = outputFormat.format(inputFormat.parse(oldDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }
}
