/*
 * Shows student leave requests as cards in a RecyclerView. Each card holds a serial number, a
 * formatted date range, the application time, student details, reason, remark, day count and a
 * colour-coded status. onCreateViewHolder inflates a card and binds its views through
 * ProcessedViewHolder, and onBindViewHolder fills it from dataList at that position. Tapping the
 * student name opens the profile screen. Tapping the options text opens a popup whose two entries
 * pass the item and its position to the LeaveActionListener supplied by the caller. A single
 * popup, held in a field, is shared by all rows.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.ExpandableTextView;
import com.meltavia.leaveManagmentModule.listeners.LeaveActionListener;
import com.meltavia.model.StudentLeaveManagementModel;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeaveProcessedAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, kept by reference. getItemCount reads its current size, so whoever changes the
     * list must notify the adapter.
     */
    private List<StudentLeaveManagementModel.DataBean> dataList;

    private Activity activity;
    private int selectedPosition = -1;
    LeaveActionListener actionListener;
    /**
     * The one popup in use across all rows; showStatusPopup either dismisses it or replaces it
     * with a new one.
     */
    PopupWindow popupWindow;

    public LeaveProcessedAdapter(Activity activity, List<StudentLeaveManagementModel.DataBean> dataList, LeaveActionListener actionListener) {
        this.activity = activity;
        this.dataList = dataList;
        this.actionListener = actionListener;
    }

    public ProcessedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_card, parent, false);
        return new ProcessedViewHolder(rootView);
    }


    public void populateViewHolder(final ProcessedViewHolder holder, final int position) {
        // The serial number is 1-based: position 0 shows "1".
        holder.txtSRNO.setText(String.valueOf(position + 1));
        holder.txtClassValue.setText(dataList.get(position).getClassroom());

        // Both formats are created on each bind. The first parses the yyyy-MM-dd text from the
        // item; the second renders it as two-digit day, short month name and four-digit year.
        @SuppressLint("SimpleDateFormat") DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        // getDate must hold two yyyy-MM-dd dates: characters 0-9 are the start and 14-23 the end.
        // That means four characters separate them and the string is at least 24 long.
        String startDate = dataList.get(position).getDate().substring(0, 10);
        String endDate = dataList.get(position).getDate().substring(14, 24);
        Date dateForm = null;
        Date dateTo = null;
        try {
            dateForm = originalFormat.parse(startDate);
            dateTo = originalFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String leaveDateStringFrom = targetFormat.format(dateForm);
        String leaveDateStringTo = targetFormat.format(dateTo);
        holder.txtDateValue.setText(leaveDateStringFrom + " - " + leaveDateStringTo);

        // The first ten characters of created_at are parsed as the application date. Characters
        // 11-18, the eight after the date and one separator, are shown unchanged as the time.
        String appliedDateString = dataList.get(position).getCreated_at().substring(0, 10);

        Date appliedDate = null;
        try {
            appliedDate = originalFormat.parse(appliedDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateApplyString = targetFormat.format(appliedDate);
        String hourApplyString = dataList.get(position).getCreated_at().substring(11, 19);
        holder.txtAppliedOnValue.setText(dateApplyString + " " + hourApplyString);

        holder.txtGrNumberValue.setText(dataList.get(position).getGr_no());
        holder.txtRemarkValue.setText(dataList.get(position).getRemark());
        holder.txtNameValue.setText(dataList.get(position).getName());
        // Blue underlined text marks the name as a link to the profile opened below.
        holder.txtNameValue.setTextColor(Color.BLUE);
        holder.txtNameValue.setPaintFlags(holder.txtNameValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtNameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the name and user id as string extras; adding "" turns the id into a
                // String before it is stored.
                Intent intentUD = new Intent(activity, UserProfileActivity.class);
                intentUD.putExtra("STUDENT_NAME", dataList.get(position).getName());
                intentUD.putExtra("STUDENT_ID", dataList.get(position).getUser_id() + "");
                activity.startActivity(intentUD);
            }
        });
        holder.txtReasonValue.setText(dataList.get(position).getReason());


        // Set on every bind so a reused card never keeps an earlier visibility.
        holder.otherDataCard.setVisibility(View.VISIBLE);
        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reuses the position and holder captured at bind time to pick the
                // item and anchor the popup.
                showStatusPopup(dataList.get(position), position, holder.textViewOptions);
            }
        });


        // Recycled holders may have the remark card hidden by a pending item
        holder.remarkCard.setVisibility(View.VISIBLE);
            // Status 1 means approved and 2 means rejected; any other value is shown as pending,
            // which also hides the remark card. Each branch sets the same five views, so a
            // recycled card keeps no leftover colour, icon or label.
            if (dataList.get(position).getStatus() == 1) {
                holder.txtStatus.setText(activity.getString(R.string.approved));
                holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_green));
                holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_green));
                holder.imgStatus.setImageResource(R.drawable.leavemanagment_approved);
                holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity,R.drawable.background_button_green));
                holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.approved));
            } else if (dataList.get(position).getStatus() == 2) {
                holder.txtStatus.setText(activity.getString(R.string.rejecteD));
                holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_red));
                holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_red));
                holder.imgStatus.setImageResource(R.drawable.leavemanagment_rejected);
                holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_red));
                holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.rejecteD));
            } else {
                holder.txtStatus.setText(activity.getString(R.string.pending));
                holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_yellow));
                holder.txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.attendance_yellow));
                holder.remarkCard.setVisibility(View.GONE);
                holder.imgStatus.setImageResource(R.drawable.leavemanagment_pending);
                holder.txtLeaveStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_button_yellow));
                holder.txtLeaveStatus.setText(activity.getResources().getString(R.string.pending));
            }

        // Zero or one day uses the singular label: 1 shows "1 Day", 3 shows "3 Days".
        holder.txtLeaveCount.setText(String.valueOf(dataList.get(position).getDays()));
        if(dataList.get(position).getDays() <= 1)
            holder.txtDay.setText("Day");
        else
            holder.txtDay.setText("Days");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holder for one leave card. The annotated fields are filled by the generated binding when
     * ButterKnife.bind runs in the constructor.
     */
    public class ProcessedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewOptions)
        TextView textViewOptions;
        View rootView;
        @BindView(R.id.txtSRNO)
        TextView txtSRNO;
        @BindView(R.id.txtDateValue)
        TextView txtDateValue;
        @BindView(R.id.txtAppliedOnValue)
        TextView txtAppliedOnValue;
        @BindView(R.id.txtNameValue)
        TextView txtNameValue;
        @BindView(R.id.txtGrNumberValue)
        TextView txtGrNumberValue;
        @BindView(R.id.txtClassValue)
        TextView txtClassValue;
        @BindView(R.id.txtReasonValue)
        ExpandableTextView txtReasonValue;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.txtRemarkValue)
        ExpandableTextView txtRemarkValue;
        @BindView(R.id.remarkCard)
        LinearLayout remarkCard;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.otherDataCard)
        LinearLayout otherDataCard;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.viewResult)
        LinearLayout viewResult;
        @BindView(R.id.txtLeaveStatus)
        TextView txtLeaveStatus;

        public ProcessedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rootView has no binding annotation, so it is stored by hand.
            rootView = itemView;
        }
    }

    @Override
    public LeaveProcessedAdapter.ProcessedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ProcessedViewHolder.
        populateViewHolder((LeaveProcessedAdapter.ProcessedViewHolder) holder, position);
    }

    /**
     * Toggles the shared popup. If it is showing, the tap closes it; otherwise a new popup built
     * from the newly inflated layout is shown just below textView. d and position are passed
     * unchanged to the listener.
     */
    public void showStatusPopup(final StudentLeaveManagementModel.DataBean d,final int position, TextView textView) {
        // The layout is inflated through the application context rather than the activity.
        LayoutInflater layoutInflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_popup_change_leave_status, null, false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            // Being focusable and outside-touchable lets a tap outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAsDropDown(textView);
        }

        TextView txtChangeLeaveStatus = view.findViewById(R.id.txtChangeLeaveStatus);
        TextView txtDelete = view.findViewById(R.id.txtDelete);

        // Each entry calls the listener first and then closes the popup, so the listener runs
        // while the popup is still open.
        txtChangeLeaveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onStatusClick(d,position);
                popupWindow.dismiss();
            }
        });

        // Delete follows the same order: notify the listener with the item and position, then
        // dismiss.
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onDeleteClick(d,position);
                popupWindow.dismiss();
            }
        });
    }

}
