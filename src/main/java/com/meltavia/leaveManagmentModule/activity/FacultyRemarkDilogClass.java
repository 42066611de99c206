/*
 * The dialog builds its layout in code: the leave's name, date and reason, a remark box, an SMS
 * checkbox and one action button. status decides the button label, whether the SMS box shows, and
 * which of the three listeners gets the result. On confirm the dialog closes and hands the leave,
 * the remark (or a default) and the list position back, with an SMS flag for approve and reject
 * only.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.listeners.LeaveActionListener2;
import com.meltavia.leaveManagmentModule.listeners.LeaveApprovalListener;
import com.meltavia.leaveManagmentModule.listeners.LeaveCancelListener;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.myclasscampus.meltavia.R;

/**
 * Remark for a pending faculty leave before it is approved (status 1), rejected (0) or finally
 * cancelled (2). Approve and reject also offer SMS, while there is SMS balance; an empty remark
 * sends the default word for the action.
 */
public class FacultyRemarkDilogClass extends AppCompatDialog {

    private final Activity activity;
    private final FacultyLeaveManagementModel.DataBean dataBean;
    /**
     * The SMS balance; 0 or less disables the checkbox, and the number is shown in its label.
     */
    private final int smsAvailable;
    private final LeaveApprovalListener approvalListener;
    private final LeaveCancelListener cancelListener;
    private final LeaveActionListener2 rejectListener;
    /**
     * 1 approves, 0 rejects, and any other value takes the cancel path.
     */
    private final int status;
    /**
     * Returned to the listener unchanged, so the caller can update that row.
     */
    private final int position;
    EditText edtRemark;
    CheckBox smsCheckBox;
    Button btnApprove;

    public FacultyRemarkDilogClass(Activity activity, FacultyLeaveManagementModel.DataBean dataBean, int smsAvailable,
                                   LeaveApprovalListener approvalListener, LeaveCancelListener cancelListener,
                                   LeaveActionListener2 rejectListener, int status, int position) {
        super(activity);
        this.activity = activity;
        this.dataBean = dataBean;
        this.smsAvailable = smsAvailable;
        this.approvalListener = approvalListener;
        this.cancelListener = cancelListener;
        this.rejectListener = rejectListener;
        this.status = status;
        this.position = position;
        // Window features must be requested before content is set, so this runs in the
        // constructor, ahead of onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView nameView = new TextView(activity);
        // Three lines; a null getter shows as the text "null".
        nameView.setText(dataBean.getName() + "\n" + dataBean.getDate() + "\n" + dataBean.getReason());
        root.addView(nameView);
        edtRemark = new EditText(activity);
        // An id lets Android save and restore the typed remark with the view state.
        edtRemark.setId(R.id.edtRemark);
        edtRemark.setHint(R.string.leave_remark_hint);
        root.addView(edtRemark);
        smsCheckBox = new CheckBox(activity);
        smsCheckBox.setText(activity.getString(R.string.leave_send_sms) + " (" + activity.getString(R.string.leave_sms_balance, smsAvailable) + ")");
        // With no balance the box stays visible but cannot be checked.
        smsCheckBox.setEnabled(smsAvailable > 0);
        // Cancel sends no SMS, so the box is hidden.
        if (status == 2) {
            smsCheckBox.setVisibility(android.view.View.GONE);
        }
        root.addView(smsCheckBox);
        btnApprove = new Button(activity);
        btnApprove.setId(R.id.btnApprove);
        // Any status other than 1 or 0 is labelled cancel, matching the branch in onConfirm.
        btnApprove.setText(status == 1 ? R.string.approve : status == 0 ? R.string.reject_small : R.string.cancle);
        root.addView(btnApprove);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnApprove.setOnClickListener(v -> onConfirm());
    }

    private void onConfirm() {
        // Dismissed before the listeners run, so a listener may show other UI without this dialog
        // on top.
        dismiss();
        String remark = edtRemark.getText().toString().trim();
        // Both conditions are needed: a disabled box could still hold a checked state.
        int sendSms = smsCheckBox.isEnabled() && smsCheckBox.isChecked() ? 1 : 0;
        if (status == 1) {
            // Blank or whitespace only remarks become the default word, since the text was
            // trimmed.
            approvalListener.onApproveRequested(dataBean, remark.isEmpty() ? activity.getString(R.string.approved) : remark, position, sendSms);
        } else if (status == 0) {
            rejectListener.onRejectRequested(dataBean, remark.isEmpty() ? activity.getString(R.string.rejecteD) : remark, position, sendSms);
        } else {
            // The cancel listener takes no SMS flag.
            cancelListener.onCancelRequested(dataBean, remark.isEmpty() ? activity.getString(R.string.cancelleD) : remark, position);
        }
    }
}
