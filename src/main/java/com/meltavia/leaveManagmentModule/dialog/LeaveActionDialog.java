/*
 * Builds, in code, a small dialog that confirms a status change of a processed faculty leave and
 * reports the result to a LeaveOptionListener. The constructor only stores its arguments. onCreate
 * lays out a title with the chosen label and the person's name, the SMS balance, one SMS checkbox
 * and a confirm button. On confirm the dialog closes first, then passes the SMS flag and the
 * number that option() derives from the chosen label.
 */
package com.meltavia.leaveManagmentModule.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.listeners.LeaveOptionListener;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.myclasscampus.meltavia.R;

/**
 * Confirms a status change of a processed faculty leave. The row's popup hands over its two option
 * labels and which was tapped (1 the first, 0 the second); the label names the change: approve
 * (option 0), reject (1) or cancel (2). SMS can be chosen only while there is SMS balance.
 */
public class LeaveActionDialog extends AppCompatDialog {

    private final Activity activity;
    private final FacultyLeaveManagementModel.DataBean dataBean;
    private final int smsAvailable;
    private final int position;
    private final String optionOne;
    private final String optionTwo;
    /**
     * Any value other than 1 picks optionTwo, both for the title and in option().
     */
    private final int firstOption;
    private final LeaveOptionListener listener;
    CheckBox smsCheckBox;
    Button btnConfirm;

    public LeaveActionDialog(Activity activity, FacultyLeaveManagementModel.DataBean dataBean, int smsAvailable, int position,
                             String optionOne, String optionTwo, int firstOption, LeaveOptionListener listener) {
        super(activity);
        this.activity = activity;
        this.dataBean = dataBean;
        this.smsAvailable = smsAvailable;
        this.position = position;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.firstOption = firstOption;
        this.listener = listener;
    }

    /**
     * Maps the chosen label to a number by comparing it with the approve and reject strings:
     * approve gives 0, reject gives 1, and any other text, null included, gives 2. Example: with
     * firstOption 0 and optionTwo equal to the reject string, the result is 1.
     */
    private int option() {
        String chosen = firstOption == 1 ? optionOne : optionTwo;
        if (activity.getString(R.string.approve_small).equals(chosen)) {
            return 0;
        } else if (activity.getString(R.string.reject_small).equals(chosen)) {
            return 1;
        }
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(activity.getString(R.string.leave_action_title, firstOption == 1 ? optionOne : optionTwo, dataBean.getName()));
        root.addView(titleView);
        TextView balanceView = new TextView(activity);
        balanceView.setText(activity.getString(R.string.leave_sms_balance, smsAvailable));
        root.addView(balanceView);
        smsCheckBox = new CheckBox(activity);
        smsCheckBox.setText(R.string.leave_send_sms);
        // The flag sent on confirm also checks isEnabled, so with a balance of 0 it is always 0.
        smsCheckBox.setEnabled(smsAvailable > 0);
        root.addView(smsCheckBox);
        btnConfirm = new Button(activity);
        btnConfirm.setId(R.id.btnLeaveSmsConfirm);
        btnConfirm.setText(R.string.leave_confirm);
        root.addView(btnConfirm);
        setContentView(root);
        // Set after setContentView so the dialog spans the screen width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnConfirm.setOnClickListener(v -> {
            // Dismissed before the callback, so the listener runs with the dialog already closed.
            dismiss();
            listener.onOptionSelected(smsCheckBox.isEnabled() && smsCheckBox.isChecked() ? 1 : 0, option());
        });
    }
}
