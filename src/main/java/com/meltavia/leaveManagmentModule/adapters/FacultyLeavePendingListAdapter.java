/*
 * Shows a list of pending faculty leave requests in a RecyclerView, one card per entry of the
 * supplied list. Rows are inflated from the pending layout. bindViewHolder fills each row by
 * reformatting the request's date strings, toggling the attachment and sandwich-leave views, and
 * wiring click handlers. Approve, Reject and the options menu all open the remark dialog with an
 * action code kept in the shared actionStatus field (1, 0 and 2 respectively). They hand that
 * dialog the three listeners given to the constructor, so the outcome of an action goes back to
 * the caller through those listeners. The list is stored by reference, so changes the caller makes
 * to it show here once the adapter is notified.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.ExpandableTextView;
import com.meltavia.leaveManagmentModule.activity.FacultyRemarkDilogClass;
import com.meltavia.leaveManagmentModule.listeners.LeaveActionListener2;
import com.meltavia.leaveManagmentModule.listeners.LeaveApprovalListener;
import com.meltavia.leaveManagmentModule.listeners.LeaveCancelListener;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FacultyLeavePendingListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<FacultyLeaveManagementModel.DataBean> leaveList;
    private LeaveCancelListener remarkListener;
    private LeaveApprovalListener approvalListener;
    private LeaveActionListener2 optionsListener;
    /**
     * Action code handed to the remark dialog. Approve sets it to 1, Reject to 0 and the options
     * menu to 2, just before the dialog or popup opens, so it holds the code of the latest click.
     */
    private int actionStatus = 1;
    private int selectedPosition = -1;

    /**
     * The activity supplies resources and colours and serves as the dialog context. The three
     * listeners are not called here but are passed unchanged to every remark dialog this adapter
     * opens.
     */
    public FacultyLeavePendingListAdapter(
            Activity sActivity,
            List<FacultyLeaveManagementModel.DataBean> sListLeave,
            LeaveCancelListener lListener,
            LeaveApprovalListener approvalListener,
            LeaveActionListener2 optionsListener) {
        this.activity = sActivity;
        this.leaveList = sListLeave;
        this.remarkListener = lListener;
        this.approvalListener = approvalListener;
        this.optionsListener =optionsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLeaveViewHolder(parent, viewType);
    }

    /**
     * Inflates with the parent but attachToRoot false, so the row gets the RecyclerView's layout
     * params without being added to it; the RecyclerView attaches it itself. viewType is ignored,
     * so every row uses the same layout.
     */
    public LeavePendingViewHolder createLeaveViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_faculty_leave_pending, parent, false);
        LeavePendingViewHolder viewHolder = new LeavePendingViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LeavePendingViewHolder) holder, position);
    }

    /**
     * Every view that one entry can change is set on both branches. Holders are recycled, and
     * without this a row would keep the previous entry's text, colour, underline, visibility or
     * click listener.
     */
    public void bindViewHolder(LeavePendingViewHolder holder, int position) {
        // The serial number is one-based: position 0 shows "1".
        holder.txtSRNO.setText(String.valueOf(position + 1));
        // Server dates arrive as yyyy-MM-dd and are shown as the day, the short month name and the
        // year.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");

        // getDate holds both ends of the range in one string: the start date in characters 0 to 9,
        // then a four-character separator, then the end date in characters 14 to 23. The string
        // must therefore be at least 24 characters long, or substring throws.
        String fromDateString = leaveList.get(position).getDate().substring(0, 10);// getting start date
        String toDateString = leaveList.get(position).getDate().substring(14, 24);// getting end date

        Date fromDate = null;
        Date toDate = null;
        try {

            fromDate = originalFormat.parse(fromDateString);
            toDate = originalFormat.parse(toDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formattedFromDate = targetFormat.format(fromDate);
        String formattedToDate = targetFormat.format(toDate);

        // With no attachment, the text goes back to the colours captured when the holder was
        // built, and the underline bit is cleared with AND NOT. This undoes what the other branch
        // applied if this holder last showed a file.
        if (leaveList.get(position).getAttachment().isEmpty()) {
            holder.txtAttachment.setText("N/A");
            holder.txtAttachment.setOnClickListener(null);
            holder.txtAttachment.setTextColor(holder.attachmentDefaultColors);
            holder.txtAttachment.setPaintFlags(holder.txtAttachment.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        } else {
            holder.txtAttachment.setText("View File");
            holder.txtAttachment.setTextColor(ContextCompat.getColor(activity, R.color.primaryBlue));
            AppUtils.underlineText(holder.txtAttachment);

            // The lambda captures this bind's position and reads the attachment from leaveList
            // only when the row is clicked.
            holder.txtAttachment.setOnClickListener(view -> openAttachment(position, view));

        }
        // The sandwich-leave note is shown only when the applied flag is exactly 1; any other
        // value hides it.
        if (leaveList.get(position).getSandwitch_leave_details().getSandwitch_applied() == 1) {
            holder.txtSandwichLeaveInstruction.setVisibility(View.VISIBLE);
        } else {
            holder.txtSandwichLeaveInstruction.setVisibility(View.GONE);

        }

        // An empty selected reason is shown as a dash, so the field never appears blank.
        if (leaveList.get(position).getLeave_reason_selected().isEmpty()) {
            holder.txtLeaveReasonData.setText(" - ");

        } else {
            holder.txtLeaveReasonData.setText(leaveList.get(position).getLeave_reason_selected());

        }

        Log.d("", "onBindViewHolder: ============= " + formattedFromDate);
        holder.txtDateValue.setText(formattedFromDate + " - " + formattedToDate);

        // created_at is read by position: characters 0 to 9 are the date and 11 to 18 are the
        // HH:mm:ss time. The time is copied as it is, and only the date part is reformatted.
        String createdDateString = leaveList.get(position).getCreated_at().substring(0, 10);
        String time = leaveList.get(position).getCreated_at().substring(11, 19);

        Date createdDate = null;
        try {

            createdDate = originalFormat.parse(createdDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formattedCreatedDate = targetFormat.format(createdDate);

        holder.txtAppliedOnValue.setText(formattedCreatedDate + " " + time);

        holder.txtNameValue.setText(leaveList.get(position).getName());
        // The name is drawn blue and underlined with OR so it reads as a link; clicking it opens
        // that user's profile by user id and name.
        holder.txtNameValue.setTextColor(Color.BLUE);
        holder.txtNameValue.setPaintFlags(holder.txtNameValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtNameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUserProfile(String.valueOf(leaveList.get(position).getUser_id()), leaveList.get(position).getName());
            }
        });
        holder.txtMobileNumberValue.setText(leaveList.get(position).getMobile());
        holder.txtLeaveGroupValue.setText(leaveList.get(position).getLeave_group() + " (" + leaveList.get(position).getType() + ")");
        holder.txtPartialLeaveValue.setText(leaveList.get(position).getPartial_leave());
        holder.txtReasonValue.setText(leaveList.get(position).getReason());

        // Approve and Reject differ only in the code written to actionStatus before the same
        // remark dialog opens.
        holder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = 1;
                showRemarkDialog(leaveList.get(position), actionStatus, position);

            }
        });
        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = 0;
                showRemarkDialog(leaveList.get(position), actionStatus, position);


            }
        });

        holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStatus = 2;

                showOptionsPopup(leaveList.get(position), actionStatus, holder.textViewOptions, position);

            }
        });

        // Every row of this adapter gets the pending icon and the yellow bar, whatever the entry's
        // fields hold.
        holder.imgStatus.setImageResource(R.drawable.leavemanagment_pending);
        holder.txtLeaveCount.setText(String.valueOf(leaveList.get(position).getDays()));
        holder.viewResult.setBackgroundColor(activity.getResources().getColor(R.color.attendance_yellow));

        // The singular label covers one day or fewer: 1 or 0 shows "Day", while 3 shows "Days".
        if (leaveList.get(position).getDays() <= 1) {
            holder.txtDay.setText("Day");
        } else {
            holder.txtDay.setText("Days");
        }

        // The end date is parsed again to compare it with the current time. Parsing yields
        // midnight at the start of that day in the device's time zone, so on the end date itself
        // millisec1 already exceeds millisec.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = sdf.parse(toDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long millisec = d.getTime();
        long millisec1 = System.currentTimeMillis();

        if (millisec1 > millisec) {//if the leave's end date has passed, hide the options and only show the details
            holder.textViewOptions.setVisibility(View.GONE);


        } else {
            holder.textViewOptions.setVisibility(View.VISIBLE);

        }
        // This call runs after the date check, so the options view ends up hidden for every row
        // whatever that check chose.
        holder.textViewOptions.setVisibility(View.GONE);



    }

    /**
     * Opens the entry's attachment value through AppUtils, with the activity as context.
     */
    private void openAttachment(int position, View view) {
        AppUtils.openSingleFileInGallery(activity, leaveList.get(position).getAttachment());

    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    /**
     * The dialog gets the clicked bean plus the SMS availability read from leaveList at the same
     * position, so both describe the same row.
     */
    private void showRemarkDialog(FacultyLeaveManagementModel.DataBean dataBean, int status, int position) {

        FacultyRemarkDilogClass frdc = new FacultyRemarkDilogClass(activity, dataBean, leaveList.get(position).getSms_availableD(), approvalListener, remarkListener,optionsListener, status, position);
        // The keyboard is requested as visible when the dialog opens, so a remark can be typed at
        // once.
        frdc.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        frdc.show();
    }

    /**
     * Only one options popup is tracked at a time; it is kept so that a second tap on the options
     * view can close it.
     */
    PopupWindow popupWindow;

    /**
     * Acts as a toggle: if the tracked popup is showing it is dismissed; otherwise a new popup is
     * built around a freshly inflated view and dropped below the tapped view.
     */
    public void showOptionsPopup(FacultyLeaveManagementModel.DataBean bean, int status, TextView view, int position) {
        final View elementDiscussionListPopupView = ((LayoutInflater) MyApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.element_discussion_list_edit, null, false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(elementDiscussionListPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // A background drawable is set so that, with outside touch enabled, tapping outside
            // the popup dismisses it. Being focusable lets the popup take those touches and the
            // back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            popupWindow.setFocusable(true);

            popupWindow.setOutsideTouchable(true);

            popupWindow.showAsDropDown(view);
        }

        TextView editTextView = elementDiscussionListPopupView.findViewById(R.id.tvElementDiscussionListEdit);
        TextView deleteTextView = elementDiscussionListPopupView.findViewById(R.id.tvElementDiscussionListDelete);
        TextView tvElementDiscussionWatchList = elementDiscussionListPopupView.findViewById(R.id.tvElementDiscussionWatchList);
        LinearLayout lineFirst = elementDiscussionListPopupView.findViewById(R.id.viewLine);
        LinearLayout lineSecond = elementDiscussionListPopupView.findViewById(R.id.viewLine1);
        deleteTextView.setText(activity.getResources().getString(R.string.cancel));

        // The shared popup layout has three items. The watch-list and delete items and both
        // dividers are hidden, leaving only the edit item, relabelled as cancel.
        tvElementDiscussionWatchList.setVisibility(View.GONE);
        lineFirst.setVisibility(View.GONE);

        deleteTextView.setVisibility(View.GONE);
        lineSecond.setVisibility(View.GONE);
        editTextView.setText(activity.getResources().getString(R.string.cancle));
        // The cancel item appears only while is_approve is 0.
        if (bean.getIs_approve() == 0) {
            editTextView.setVisibility(View.VISIBLE);

        } else {
            editTextView.setVisibility(View.GONE);
        }
        // Clicking cancel opens the remark dialog with the status passed in, which is 2 when it
        // comes from the options tap, and then closes the popup.
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FacultyRemarkDilogClass frdc = new FacultyRemarkDilogClass(activity, bean, leaveList.get(position).getSms_availableD(), approvalListener, remarkListener,optionsListener, status, position);
                frdc.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                frdc.show();

                popupWindow.dismiss();
            }
        });
    }

    /**
     * Holds the views of one pending row. The fields are filled by ButterKnife's generated binding
     * when the constructor calls bind.
     */
    public class LeavePendingViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.btnApprove)
        Button btnApprove;
        @BindView(R.id.btnReject)
        Button btnReject;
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
        @BindView(R.id.txtSandwichLeaveInstruction)
        TextView txtSandwichLeaveInstruction;
        @BindView(R.id.txtLeaveReasonData)
        TextView txtLeaveReasonData;
        @BindView(R.id.txtAttachment)
        TextView txtAttachment;
        /**
         * The text colours are captured once, right after binding and before any bind changes
         * them, so rows without an attachment can restore the layout's original colour.
         */
        ColorStateList attachmentDefaultColors;
        View rootView;

        public LeavePendingViewHolder(View view) {
            super(view);
            // Must run before txtAttachment is read below, because that field is null until bound.
            ButterKnife.bind(this, view);
            attachmentDefaultColors = txtAttachment.getTextColors();
            rootView = view;
        }
    }
}
