/*
 * Builds, in code, an SMS-recipient dialog with a title from the overridable title(), the SMS
 * balance, four checkboxes made by addBox and a confirm button. Confirm closes the dialog, then
 * hands the listener one 0/1 flag per box, each computed by flag(). The flags come in the order
 * student, first parent, second parent, no one. StatusDialog reuses all of this and only swaps the
 * title.
 */
package com.meltavia.leaveManagmentModule.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.leaveManagmentModule.listeners.SmsOptionsListener;
import com.myclasscampus.meltavia.R;

/**
 * Confirms approving (action 0) or rejecting (action 1) a student's leave and asks whom to tell by
 * SMS: the student, the first parent, the second parent, or no one. SMS can only be chosen while
 * the institute has SMS balance left (smsAvailable above 0); the balance is shown.
 */
public class SmsOptionsDialog extends AppCompatDialog {

    /**
     * Protected so StatusDialog's title() can read the activity and actionType.
     */
    protected final Activity activity;
    protected final int smsAvailable;
    protected final int actionType;
    private final SmsOptionsListener listener;
    CheckBox studentCheckBox;
    CheckBox parent1CheckBox;
    CheckBox parent2CheckBox;
    CheckBox nonParentCheckBox;
    Button btnConfirm;

    public SmsOptionsDialog(Activity activity, int smsAvailable, int actionType, SmsOptionsListener listener) {
        super(activity);
        this.activity = activity;
        this.smsAvailable = smsAvailable;
        this.actionType = actionType;
        this.listener = listener;
    }

    /**
     * Any actionType other than 1 gets the approve title.
     */
    protected String title() {
        return activity.getString(actionType == 1 ? R.string.leave_sms_title_reject : R.string.leave_sms_title_approve);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(title());
        root.addView(titleView);
        TextView balanceView = new TextView(activity);
        balanceView.setText(activity.getString(R.string.leave_sms_balance, smsAvailable));
        root.addView(balanceView);
        studentCheckBox = addBox(root, R.string.leave_sms_student);
        parent1CheckBox = addBox(root, R.string.leave_sms_parent1);
        parent2CheckBox = addBox(root, R.string.leave_sms_parent2);
        nonParentCheckBox = addBox(root, R.string.leave_sms_none);
        // Re-enables the no-one box, which addBox disabled when the balance is 0, so that choice
        // stays available without balance.
        nonParentCheckBox.setEnabled(true);
        btnConfirm = new Button(activity);
        // Uses the same view id as LeaveActionDialog's confirm button.
        btnConfirm.setId(R.id.btnLeaveSmsConfirm);
        btnConfirm.setText(R.string.leave_confirm);
        root.addView(btnConfirm);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnConfirm.setOnClickListener(v -> {
            // Closes before the callback, so the listener sees the dialog already dismissed.
            dismiss();
            listener.onSmsOptionsSelected(flag(studentCheckBox), flag(parent1CheckBox), flag(parent2CheckBox), flag(nonParentCheckBox));
        });
    }

    private CheckBox addBox(LinearLayout root, int text) {
        CheckBox box = new CheckBox(activity);
        box.setText(text);
        // Without SMS balance no SMS can be sent.
        box.setEnabled(smsAvailable > 0);
        root.addView(box);
        return box;
    }

    /**
     * A box counts only when it is both enabled and ticked. With a balance of 0, the student and
     * parent boxes give 0, while the no-one box still reports whether it is ticked.
     */
    private int flag(CheckBox box) {
        return box.isEnabled() && box.isChecked() ? 1 : 0;
    }
}
