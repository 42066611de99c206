/*
 * Lists students' pending leave requests for review. Each card shows the request dates, the submit
 * time, the student name as a profile link, the roll number and class, the reason and the day
 * count. Approve and reject buttons record the chosen status in a shared field and open
 * CustomDialogClass. The dialog receives the item, both listeners, the status and the position,
 * and carries the action on from there.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.ExpandableTextView;
import com.meltavia.leaveManagmentModule.activity.CustomDialogClass;
import com.meltavia.leaveManagmentModule.listeners.LeaveApproveListener;
import com.meltavia.leaveManagmentModule.listeners.ItemChangeListener;
import com.meltavia.model.StudentLeaveManagementModel;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeavePendingListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private int selectedPosition = -1;
    /**
     * Held by reference. Any change by the caller needs a RecyclerView notify call to show up.
     */
    private List<StudentLeaveManagementModel.DataBean> leaveList;
    private ItemChangeListener statusListener;
    /**
     * Holds the status of the most recent button tap: 1 for approve, 0 for reject. It is passed to
     * the dialog at once, so its value between taps is not read.
     */
    private int approvalStatus = 1;
    private LeaveApproveListener dialogListener;

    public LeavePendingListAdapter(Activity activity, List<StudentLeaveManagementModel.DataBean> leaveList, ItemChangeListener listener, LeaveApproveListener actionListener) {
        this.activity = activity;
        this.leaveList = leaveList;
        this.statusListener = listener;
        this.dialogListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LeavePendingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_pending_card, parent, false);
        return new LeavePendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LeavePendingViewHolder) holder, position);
    }

    /**
     * Rows here are always pending, so every card gets the same yellow strip and both buttons.
     */
    public void bindHolder(final LeavePendingViewHolder holder, final int position) {
        holder.txtSRNO.setText(String.valueOf(position + 1));

        DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputDF = new SimpleDateFormat("dd MMM yyyy");
        // getDate is read as one combined string. Characters 0 to 9 are the start date, four
        // separator characters follow, and characters 14 to 23 are the end date, both in
        // yyyy-MM-dd form.
        String dtStart = leaveList.get(position).getDate().substring(0, 10);
        String dtEnd = leaveList.get(position).getDate().substring(14, 24);

        Date start = null, end = null;
        try {
            start = inputDF.parse(dtStart);
            end = inputDF.parse(dtEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDateStart = outputDF.format(start);
        String strDateEnd = outputDF.format(end);

        Log.d("", "onBindViewHolder: ============= " + strDateStart);

        holder.txtDateValue.setText(strDateStart + " - " + strDateEnd);

        // The first 10 characters of created_at are the date, reformatted like the range above.
        // Characters 11 to 18 are the HH:mm:ss time, appended as is.
        String dtapply = leaveList.get(position).getCreated_at().substring(0, 10);
        Date outputDat = null;
        try {
            outputDat = inputDF.parse(dtapply);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDateapply = outputDF.format(outputDat);
        String time = leaveList.get(position).getCreated_at().substring(11, 19);
        holder.txtAppliedOnValue.setText(strDateapply + " " + time);
        holder.txtNameValue.setText(leaveList.get(position).getName());

        // Blue underlined text makes the name look like a link. The flag is OR-ed into the current
        // paint flags, so other flags on a recycled view are kept.
        holder.txtNameValue.setTextColor(Color.BLUE);
        holder.txtNameValue.setPaintFlags(holder.txtNameValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtNameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string by concatenation with an empty string before
                // it is passed along with the display name.
                AppUtils.openUserProfile("" + leaveList.get(position).getUser_id(), leaveList.get(position).getName());
                Intent in = new Intent(activity, UserProfileActivity.class);
            }
        });

        holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.yellow));

        holder.txtGrNumberValue.setText(leaveList.get(position).getGr_no());
        holder.txtClassValue.setText(leaveList.get(position).getClassroom());
        holder.txtReasonValue.setText(leaveList.get(position).getReason());

        holder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the shared field before the call means the dialog gets 1 for approve.
                // The reject listener below writes 0.
                approvalStatus = 1;
                showApprovalDialog(leaveList.get(position), approvalStatus, position);
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalStatus = 0;
                showApprovalDialog(leaveList.get(position), approvalStatus, position);
            }
        });

        holder.txtLeaveCount.setText(String.valueOf(leaveList.get(position).getDays()));
        // Counts of 1 or less, zero included, read "Day". Larger counts read "Days".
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
     * getWindow is used before show to ask for the soft keyboard when the dialog opens. The dialog
     * itself gets the listeners and reports the outcome through them.
     */
    private void showApprovalDialog(final StudentLeaveManagementModel.DataBean eventObj, int approvalStatus, int position) {
        CustomDialogClass cdc = new CustomDialogClass(activity, eventObj, dialogListener, statusListener, approvalStatus, position);
        cdc.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cdc.show();
    }

    public class LeavePendingViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.btnApprove)
        Button btnApprove;
        @BindView(R.id.btnReject)
        Button btnReject;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.viewResult)
        LinearLayout viewResult;
        View rootView;

        /**
         * ButterKnife.bind fills the annotated fields through the matching binding class. It must
         * run before bindHolder touches any of them.
         */
        public LeavePendingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

}
