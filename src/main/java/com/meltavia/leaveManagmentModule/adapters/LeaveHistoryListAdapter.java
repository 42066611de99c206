/*
 * Shows a user's own leave requests in a RecyclerView, one card per request. For each row it shows
 * the date range, the submit time, the class, the reason, the day count and a status look chosen
 * from the approval code. For pending requests, a menu button opens a popup with edit and delete
 * actions, and these are forwarded to the LeaveItemListener together with the item and its
 * position. One PopupWindow field is shared by all rows, so a second tap while the popup is open
 * closes it.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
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
import com.meltavia.leaveManagmentModule.listeners.LeaveItemListener;
import com.meltavia.model.LeaveHistoryModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeaveHistoryListAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every row. Its isShowing state decides whether a tap on the options button opens a
     * new popup or dismisses the current one.
     */
    PopupWindow popupWindow;
    private Context context;
    private int selectedPosition = -1;
    /**
     * Kept by reference, not copied. The caller changes this list and must notify the adapter
     * itself, since no method here alters it.
     */
    private List<LeaveHistoryModel.DataBean.AllLeaveBean> leaveList;
    private LeaveItemListener actionListener;


    public LeaveHistoryListAdapter(Context context, List<LeaveHistoryModel.DataBean.AllLeaveBean> list, LeaveItemListener actionListener) {
        this.context = context;
        this.leaveList = list;
        this.actionListener = actionListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates the card with parent but attachToRoot false, so RecyclerView gets the layout params
     * of its own parent and does the attaching itself.
     */
    public LeaveHistoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_card, parent, false);
        return new LeaveHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LeaveHistoryHolder) holder, position);
    }

    /**
     * Every branch below sets the same set of views, because recycled holders keep whatever the
     * previous row left on them.
     */
    public void bindHolder(final LeaveHistoryHolder holder, final int position) {

        // Serial numbers are one-based, so position 0 shows "1".
        holder.txtSRNO.setText(String.valueOf(position + 1));
        holder.txtClassValue.setText(leaveList.get(position).getClassroom_name());

        // Start and end dates arrive as yyyy-MM-dd text and are shown as day, short month name and
        // year, joined by " - ".
        DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDF = new SimpleDateFormat("dd MMM yyyy");
        String dtStart = leaveList.get(position).getStart_date();
        String dtEnd = leaveList.get(position).getEnd_date();

        Date start = null, end = null;
        try {
            start = inputDF.parse(dtStart);
            end = inputDF.parse(dtEnd);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDateStart = outputDF.format(start);
        String strDateEnd = outputDF.format(end);
        holder.txtDateValue.setText(strDateStart + " - " + strDateEnd);


        // created_at is taken as a date in characters 0 to 9 and a time in characters 11 to 18.
        // The date part goes through formatDate, and the HH:mm:ss part is appended unchanged.
        String time = leaveList.get(position).getCreated_at().substring(11, 19);
        holder.txtAppliedOnValue.setText(formatDate(leaveList.get(position).getCreated_at().substring(0, 10)) + " " + time);


        holder.txtReasonValue.setText(leaveList.get(position).getLeave_reason());

        // Code 0 hides the remark card, and any other code shows it with the comment. The final
        // else branch below hides it again. For example, code 3 first shows the card, then falls
        // to the pending branch, which sets it to GONE.
        if (leaveList.get(position).getIs_approve() == 0) {
            holder.remarkCard.setVisibility(View.GONE);

        } else {
            holder.remarkCard.setVisibility(View.VISIBLE);
            holder.txtRemarkValue.setText(leaveList.get(position).getComment());
        }
        // Code 1 gives the approved look and code 2 the rejected look. Every other value, 0
        // included, gets the pending look. Only that pending branch makes the options button
        // visible, so edit and delete are reachable only for pending requests.
        if (leaveList.get(position).getIs_approve() == 1) {
            holder.txtStatus.setText(context.getResources().getString(R.string.approved));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.attendance_green));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_green));
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_approved);
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_green));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.approved));

        } else if (leaveList.get(position).getIs_approve() == 2) {
            holder.txtStatus.setText(context.getResources().getString(R.string.rejecteD));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.attendance_red));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_red));
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_rejected);
            holder.textViewOptions.setVisibility(View.GONE);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_red));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.rejecteD));

        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.pending));
            holder.viewResult.setBackgroundColor(context.getResources().getColor(R.color.attendance_yellow));
            holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.attendance_yellow));
            holder.remarkCard.setVisibility(View.GONE);
            holder.textViewOptions.setVisibility(View.VISIBLE);
            holder.imgStatus.setImageResource(R.drawable.leavemanagment_pending);
            holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_yellow));
            holder.txtLeaveStatus.setText(context.getResources().getString(R.string.pending));

        }

        // The listener captures the position of this bind call. It stays correct only while the
        // list is not reordered without a rebind.
        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsPopup(leaveList.get(position), position, holder.textViewOptions);
            }
        });

        holder.txtLeaveCount.setText(String.valueOf(leaveList.get(position).getDays()));
        // Any count of 1 or less, including 0, takes the singular label. A count of 2 shows "2
        // Days".
        if (leaveList.get(position).getDays() <= 1) {
            holder.txtDay.setText("Day");
        } else {
            holder.txtDay.setText("Days");

        }

    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    /**
     * Inflates a fresh popup view on every call. If the shared popup is showing, it is closed.
     * Otherwise a new one is built around the fresh view and anchored below the row's options
     * button.
     */
    public void showOptionsPopup(final LeaveHistoryModel.DataBean.AllLeaveBean eventObj, final int position, TextView textViewOptions) {
        LayoutInflater inflater = (LayoutInflater)
                MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.element_discussion_list_edit, null, false);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Created not focusable, then made focusable and outside-touchable. This lets a tap
            // outside the popup or the back key dismiss it.
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAsDropDown(textViewOptions);
        }
        // These lookups and the listeners below act on the popupView inflated in this call, which
        // is the view shown only when the else branch ran.
        TextView tvElementDiscussionListEdit = (TextView) popupView.findViewById(R.id.tvElementDiscussionListEdit);
        TextView tvElementDiscussionListDelete = (TextView) popupView.findViewById(R.id.tvElementDiscussionListDelete);
        TextView tvElementDiscussionWatchList = (TextView) popupView.findViewById(R.id.tvElementDiscussionWatchList);
        LinearLayout viewLine = (LinearLayout) popupView.findViewById(R.id.viewLine);

        // This layout is shared with other lists. Hiding the watch-list entry and its divider
        // leaves only edit and delete.
        tvElementDiscussionWatchList.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);

        // Each action reports the item and position to the listener first, then closes the popup.
        tvElementDiscussionListEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                actionListener.onEditClicked(eventObj, position);
                popupWindow.dismiss();
            }
        });

        tvElementDiscussionListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                actionListener.onDeleteClicked(eventObj, position);
                popupWindow.dismiss();
            }
        });
    }

    /* Formats a yyyy-MM-dd date as dd MMM yyyy; returns null if it cannot be parsed */
    public String formatDate(String strDate) {
        // Here a parse failure leaves d null, and the caller then appends null text to the time.
        DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDF = new SimpleDateFormat("dd MMM yyyy");
        String dt = strDate;

        Date startDate = null;
        String d = null;
        try {
            startDate = inputDF.parse(dt);
            d = outputDF.format(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Holds one card's views. Its fields are filled by ButterKnife.bind, through the matching
     * binding class, when it is constructed.
     */
    public class LeaveHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSRNO)
        TextView txtSRNO;
        @BindView(R.id.txtDateValue)
        TextView txtDateValue;
        @BindView(R.id.txtAppliedOnValue)
        TextView txtAppliedOnValue;
        @BindView(R.id.txtClassValue)
        TextView txtClassValue;
        @BindView(R.id.txtReasonValue)
        ExpandableTextView txtReasonValue;
        @BindView(R.id.txtRemarkValue)
        ExpandableTextView txtRemarkValue;
        @BindView(R.id.remarkCard)
        LinearLayout remarkCard;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.textViewOptions)
        TextView textViewOptions;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.viewResult)
        LinearLayout viewResult;
        @BindView(R.id.txtLeaveStatus)
        TextView txtLeaveStatus;
        View rootView;

        public LeaveHistoryHolder(View itemView) {
            super(itemView);
            // Binding must run in the constructor, before bindHolder reads any field. Otherwise
            // every view field is still null.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
