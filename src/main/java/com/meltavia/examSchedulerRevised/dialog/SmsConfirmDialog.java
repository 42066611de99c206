/*
 * Asks which recipients should get an SMS before an exam action and shows how many SMS are
 * available. The caller passes a listener, the SMS count and two action codes. bindViews uses the
 * codes to pick the title, heading and button texts, and resets the four recipient flags. Each
 * checkbox tap copies its checked state into an int flag of 0 or 1. The send button hands all four
 * flags to the listener and leaves the dialog open; only the close icon dismisses it.
 */
package com.meltavia.examSchedulerRevised.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.listener.ExamScheduleSmsListener;
import com.myclasscampus.meltavia.R;

public class SmsConfirmDialog extends AppCompatDialog implements View.OnClickListener {

    ImageView closeButton;
    CheckBox studentCheckBox;
    CheckBox parent1CheckBox;
    CheckBox parent2CheckBox;
    CheckBox dontSendCheckBox;
    Button sendButton;
    public Activity activity;
    public ExamScheduleSmsListener listener;
    /**
     * These flags are 1 when the matching checkbox is ticked and 0 otherwise. They change only on
     * taps, so they start at 0 whatever state the layout gives the boxes.
     */
    private int studentChecked = 0;
    private int parent1Checked = 0;
    private int parent2Checked = 0;
    private int dontSendChecked = 0;
    TextView smsAvailableView;
    private int smsCount = 0;
    TextView titleView;
    TextView popupTitleView;
    /**
     * primaryAction is checked against 0 and 5. secondaryAction is checked against 1, 2 and 1001,
     * but only when primaryAction matches neither of those.
     */
    private int primaryAction = 0;
    private int secondaryAction = 0;

    public SmsConfirmDialog(Activity activity, ExamScheduleSmsListener listener, int smsCount, int primaryAction, int secondaryAction) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.smsCount = smsCount;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_exam_schedule_sms_confirm);
        // The dialog spans the full width, and its height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews();
    }

    private void bindViews() {
        // The flags are reset each time the views are bound, so a rebuilt dialog starts with all
        // recipients off.
        studentChecked = 0;
        parent1Checked = 0;
        parent2Checked = 0;
        dontSendChecked = 0;
        closeButton = findViewById(R.id.imgCancleDialog);
        smsAvailableView = findViewById(R.id.txtSmsAvailableValue);
        titleView = findViewById(R.id.txtTitle);
        popupTitleView = findViewById(R.id.txtPopUpTitle);
        studentCheckBox = findViewById(R.id.studentCheckBox);
        parent1CheckBox = findViewById(R.id.parent1CheckBox);
        parent2CheckBox = findViewById(R.id.parent2CheckBox);
        dontSendCheckBox = findViewById(R.id.dontsendCheckBox);
        sendButton = findViewById(R.id.btnSmsSendAction);

        studentCheckBox.setOnClickListener(this);
        parent1CheckBox.setOnClickListener(this);
        parent2CheckBox.setOnClickListener(this);
        dontSendCheckBox.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The count is shown exactly as it was passed in; this dialog does not change it.
        smsAvailableView.setText(String.valueOf(smsCount));

        // primaryAction wins, so (5, 1) shows the declare-result texts. If no branch matches, the
        // texts from the layout stay as they are.
        if (primaryAction == 0) {
            popupTitleView.setText(activity.getResources().getString(R.string.publish_confirmation));
            titleView.setText(activity.getResources().getString(R.string.sms_title));
            sendButton.setText(activity.getResources().getString(R.string.publish_now));
        } else if (primaryAction == 5) {
            popupTitleView.setText(activity.getResources().getString(R.string.declare_exam_confirmation));
            titleView.setText(activity.getResources().getString(R.string.sms_title_declare_result));
            sendButton.setText(activity.getResources().getString(R.string.declare_result));
        } else if (secondaryAction == 1) {
            popupTitleView.setText(activity.getResources().getString(R.string.delete_exam_confirmation));
            titleView.setText(activity.getResources().getString(R.string.sms_title_delete_exam));
            sendButton.setText(activity.getResources().getString(R.string.delete_exam));
        } else if (secondaryAction == 2) {
            popupTitleView.setText(activity.getResources().getString(R.string.delete_result_confirmation));
            titleView.setText(activity.getResources().getString(R.string.sms_title_delete_result));
            sendButton.setText(activity.getResources().getString(R.string.delete_result));
        } else if (secondaryAction == 1001) {
            popupTitleView.setText(activity.getResources().getString(R.string.edit_exam_confirmation));
            titleView.setText(activity.getResources().getString(R.string.edit_exam_sms_title_delete_result));
            sendButton.setText(activity.getResources().getString(R.string.edit_exam));
        }

        // The close icon is the only control here that dismisses the dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the four checkboxes and the send button register this listener, so these five ids
        // are the only cases reached.
        switch (view.getId()) {

            case R.id.studentCheckBox:
                if (studentCheckBox.isChecked()) {
                    studentChecked = 1;
                } else {
                    studentChecked = 0;
                }
                break;

            case R.id.parent1CheckBox:
                if (parent1CheckBox.isChecked()) {
                    parent1Checked = 1;
                } else {
                    parent1Checked = 0;
                }
                break;

            case R.id.parent2CheckBox:
                if (parent2CheckBox.isChecked()) {
                    parent2Checked = 1;
                } else {
                    parent2Checked = 0;
                }
                break;

            case R.id.dontsendCheckBox:
                if (dontSendCheckBox.isChecked()) {
                    dontSendChecked = 1;
                } else {
                    dontSendChecked = 0;
                }
                break;

            case R.id.btnSmsSendAction:
                // Flags are passed in the order student, parent1, parent2, don't-send. All four go
                // as they stand, so the listener can get don't-send together with recipients. No
                // break is needed, because this is the last case.
                listener.onExamScheduleSmsSendActionClickListener(studentChecked, parent1Checked, parent2Checked, dontSendChecked);

        }
    }
}
