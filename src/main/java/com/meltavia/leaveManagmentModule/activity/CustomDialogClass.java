/*
 * Shows one leave's date, class, name, number and reason in a dialog without a title, and lets the
 * user send it on with an editable remark. The approveMode given at construction decides two
 * things: the button's label and colour in setupViews, and which of the two listeners
 * onViewClicked calls. This keeps the button and the callback consistent. Views are bound inside
 * setupViews after setContentView, so the bound fields are usable only once onCreate has run.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.leaveManagmentModule.listeners.ItemChangeListener;
import com.meltavia.leaveManagmentModule.listeners.LeaveApproveListener;
import com.meltavia.model.StudentLeaveManagementModel;
import com.myclasscampus.meltavia.R;

/**
 * Dialog to approve or reject a leave with a remark. The result is passed to
 * {@linkplain LeaveApproveListener} on approve or to {@linkplain ItemChangeListener} on reject.
 */

public class CustomDialogClass extends Dialog {

    /**
     * A value of 1 selects approve and any other value selects reject; setupViews and
     * onViewClicked both read it, so changing it after onCreate would give a button that does not
     * match the callback.
     */
    int approveMode;
    @BindView(R.id.txtDateValue)
    TextView txtDateValue;
    @BindView(R.id.txtNameValue)
    TextView txtNameValue;
    @BindView(R.id.txtGrNumberValue)
    TextView txtGrNumberValue;
    @BindView(R.id.txtClassValue)
    TextView txtClassValue;
    @BindView(R.id.btnApprove)
    Button btnApprove;
    @BindView(R.id.edtRemark)
    TextInputEditText edtRemark;
    @BindView(R.id.txtReasonValue)
    TextView txtReasonValue;
    private LeaveApproveListener approveListener;
    private ItemChangeListener rejectListener;
    /**
     * Handed back unchanged to whichever listener fires, alongside the leave and the remark.
     */
    private int position;
    public StudentLeaveManagementModel.DataBean leaveData;
    public Activity activity;

    /**
     * @param activity        context
     * @param data            leave content
     * @param approveListener call back for approve
     * @param rejectListener  call back for reject
     * @param approveMode     1 for approve mode, any other value for reject mode
     * @param position        item position
     */
    public CustomDialogClass(Activity activity, StudentLeaveManagementModel.DataBean data,
                             LeaveApproveListener approveListener, ItemChangeListener rejectListener,
                             int approveMode, int position) {
        super(activity);
        this.activity = activity;
        this.leaveData = data;
        this.approveListener = approveListener;
        this.rejectListener = rejectListener;
        this.approveMode = approveMode;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.class_approved_popup);
        // Binding needs the inflated layout, so setupViews must follow setContentView.
        setupViews();
    }

    private void setupViews() {
        // Each field is looked up by id in the dialog's content; the binding class throws if any
        // required id is absent from the layout.
        ButterKnife.bind(CustomDialogClass.this);
        txtDateValue.setText(leaveData.getDate());
        txtClassValue.setText(leaveData.getClassroom());
        txtNameValue.setText(leaveData.getName());
        txtGrNumberValue.setText(leaveData.getGr_no());
        txtReasonValue.setText(leaveData.getReason());
        if (approveMode == 1) {
            edtRemark.setText(activity.getString(R.string.editApproved));
            // Moves the cursor to the end of the prefilled remark so that typing appends to it
            // rather than replacing it.
            edtRemark.setSelection(edtRemark.getText().length());
            btnApprove.setText(activity.getString(R.string.approve));
            btnApprove.setBackgroundColor(ContextCompat.getColor(activity, R.color.attendance_green));
        } else {
            edtRemark.setText(activity.getString(R.string.editRejected));
            edtRemark.setSelection(edtRemark.getText().length());
            btnApprove.setText(activity.getString(R.string.reject_small));
            btnApprove.setBackgroundColor(ContextCompat.getColor(activity, R.color.attendance_red));
        }
    }

    @OnClick(R.id.btnApprove)
    public void onViewClicked() {
        // The dialog is closed before the remark is read and the listener is called, so the
        // callback runs with the dialog already hidden.
        dismiss();
        // Only the text after the last ':' is checked. For a field holding "Note:", that tail is
        // empty and the default is used. For "Note: ", the tail is one space, so the space counts
        // as typed text. With no ':' at all, lastIndexOf gives -1 and the whole text is checked,
        // so only an empty field falls back.
        String remark = edtRemark.getText().toString();
        // nothing typed after the prefix: use the default remark
        if (remark.substring(remark.lastIndexOf(":") + 1).length() == 0) {
            if (approveMode == 1) {
                remark = activity.getString(R.string.approved);
            } else {
                remark = activity.getString(R.string.rejecteD);
            }
        }
        // Only the listener for the current mode is called, so that listener must be non-null; the
        // other may be null.
        if (approveMode == 1) {
            approveListener.onApprove(leaveData, remark, position);
        } else {
            rejectListener.onReject(leaveData, remark, position);
        }
    }
}
