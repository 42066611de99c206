/*
 * Lets the user send one text message to the student and/or parent mobile number of a single
 * inquiry that is passed in through the launching Intent. onCreate reads the inquiry, inflates the
 * layout and binds the views, then hides the date inputs, the publish-later controls and the
 * inquiry-type section. Ticking a role adds that inquiry's number to recipients. Two text watchers
 * keep the character counter and the message field in step with the editor, and a template picked
 * in InquiryTemplateListActivity is written into the editor. The submit button validates the
 * input, joins recipients into one string and posts it with the message through ApiHelper, closing
 * the screen when the server reports status 1.
 */
package com.meltavia.inquiryModule.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.InquiryListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.Utils.AppUtils;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity is used for sending SMS to the student and/or parent of a single Inquiry.
 */
public class SendSMSInInquiryActivity extends BaseActivity {
    private static final String TAG = "SendSMSInInquiryActivity";

    @BindView(R.id.txtSelectAudience)
    TextView txtSelectAudience;
    @BindView(R.id.studentCheckBox)
    AppCompatCheckBox studentCheckBox;
    @BindView(R.id.parentCheckBox)
    AppCompatCheckBox parentCheckBox;
    @BindView(R.id.llSmsCheckbox)
    LinearLayout llSmsCheckbox;
    @BindView(R.id.llSelectAudience)
    LinearLayout llSelectAudience;
    @BindView(R.id.edtSmsFromDate)
    EditText edtSmsFromDate;
    @BindView(R.id.txtSmsFromDate)
    TextInputLayout txtSmsFromDate;
    @BindView(R.id.edtSmsToDate)

    TextInputEditText edtSmsToDate;
    @BindView(R.id.txtSmsToDate)
    TextInputLayout txtSmsToDate;
    @BindView(R.id.edtSmsPublishDate)
    EditText edtSmsPublishDate;
    @BindView(R.id.txtSmsPublishDate)
    TextInputLayout txtSmsPublishDate;
    @BindView(R.id.edtSmsPublishTime)
    EditText edtSmsPublishTime;
    @BindView(R.id.txtSmsPublishTime)
    TextInputLayout txtSmsPublishTime;
    @BindView(R.id.rbPublishLaterYes)
    RadioButton rbPublishLaterYes;
    @BindView(R.id.rbPublishLaterNo)
    RadioButton rbPublishLaterNo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.llPublishRadioGroup)
    LinearLayout llPublishRadioGroup;
    @BindView(R.id.llPublishLater)
    LinearLayout llPublishLater;
    @BindView(R.id.edtMessageEdit)
    AppCompatEditText edtMessageEdit;
    @BindView(R.id.txtChooseTemplate)
    TextView txtChooseTemplate;
    @BindView(R.id.txtWordCount)
    TextView txtWordCount;
    @BindView(R.id.cardTextMessage)
    CardView cardTextMessage;
    @BindView(R.id.btnInquirySmsSubmit)
    Button btnInquirySmsSubmit;
    @BindView(R.id.llMainContainer)
    LinearLayout llMainContainer;
    @BindView(R.id.llSendMsgToRole)
    LinearLayout llSendMsgToRole;

    @BindView(R.id.txtInquiryType)
    TextView txtInquiryType;
    @BindView(R.id.edtInquiryType)
    TextInputEditText edtInquiryType;
    @BindView(R.id.txtInquiryTypeSpinner)
    TextInputLayout txtInquiryTypeSpinner;
    @BindView(R.id.llInquiryType)
    LinearLayout llInquiryType;

    /**
     * Mirrors the editor text, updated on every change by the second watcher in
     * setupMessageWatchers; sendSms reads this field rather than the editor. It starts empty.
     */
    private String message = "";
    private int audienceFlag = 0;

    /**
     * Mobile numbers to message, added and removed by onCheckBoxClick in click order. It is the
     * only source of the recipient value in sendSms and is carried across recreation through the
     * saved-state bundle.
     */
    private List<String> recipients = new ArrayList<>();

    /**
     * The inquiry being messaged, read in onCreate; its getters supply the mobile numbers and the
     * random number sent with the request.
     */
    private InquiryListModel.InquiryBean inquiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls ButterKnife.bind, which searches this
        // content view.
        setContentView(R.layout.activity_inquiry_single_sms);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.send_sms_inquiry));
        // getExtras() is dereferenced directly, so the launching Intent must carry extras; if the
        // "audience" key is absent, inquiry stays null and the first checkbox click or submit
        // throws.
        inquiry = getIntent().getExtras()
            .getParcelable("audience");
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putStringArrayList needs an ArrayList, so the list is copied into one; this keeps the
        // numbers picked before a rotation or process death.
        outState.putStringArrayList("recipients", new ArrayList<>(recipients));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework only calls this method with a non-null bundle; the null check covers a
        // bundle saved without the "recipients" key.
        ArrayList<String> saved = savedInstanceState.getStringArrayList("recipients");
        if (saved != null) {
            // Replacing the list means unticking a box after recreation can still find and remove
            // the number that was added before it.
            recipients = saved;
        }
    }

    private void initViews() {
        // context and activity are inherited fields used by the Toast calls and callbacks below;
        // they are set here before any listener can fire.
        context = this;
        activity = this;

        // Must come before every view access below, since it fills the @BindView fields.
        ButterKnife.bind(this);

        // Set Choose template underline
        txtChooseTemplate.setPaintFlags(txtChooseTemplate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Hides the date inputs, the scheduling controls and the inquiry-type section, none of
        // which sendSms reads.
        edtSmsFromDate.setVisibility(View.GONE);
        edtSmsToDate.setVisibility(View.GONE);

        llSendMsgToRole.setVisibility(View.VISIBLE);
        llPublishRadioGroup.setVisibility(View.GONE);
        llPublishLater.setVisibility(View.GONE);

        llInquiryType.setVisibility(View.GONE);

        // The watchers are added after binding because they attach to edtMessageEdit.
        setupMessageWatchers();
    }

    /*
     * Adds or removes the student's or parent's mobile number from the recipients
     * depending on the checkbox state.
     */
    public void onCheckBoxClick(View view) {
        // The cast assumes the clicked view is a CheckBox; AppCompatCheckBox qualifies.
        boolean checked = ((CheckBox) view).isChecked();

        switch (view.getId()) {
            case R.id.parentCheckBox:
                if (checked) {
                    audienceFlag = 1;
                    llSelectAudience.setVisibility(View.GONE);
                    // Adds without checking for presence, so each tick adds one entry and the
                    // matching untick removes one.
                    recipients.add(inquiry.getParent_mobile_no());
                } else {
                    // List.remove(Object) drops only the first equal entry, so if the parent and
                    // student numbers are the same string, unticking one box leaves the other
                    // box's copy in place.
                    if (recipients.contains(inquiry.getParent_mobile_no()))
                        recipients.remove(inquiry.getParent_mobile_no());

                    if (studentCheckBox.isChecked()) {
                        audienceFlag = 1;
                        llSelectAudience.setVisibility(View.GONE);
                    } else {
                        audienceFlag = 0;
                        llSelectAudience.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.studentCheckBox:
                if (checked) {
                    audienceFlag = 1;
                    llSelectAudience.setVisibility(View.GONE);
                    recipients.add(inquiry.getStudent_mobile_no());
                } else {
                    if (recipients.contains(inquiry.getStudent_mobile_no()))
                        recipients.remove(inquiry.getStudent_mobile_no());

                    if (parentCheckBox.isChecked())
                        llSelectAudience.setVisibility(View.GONE);
                    else {
                        llSelectAudience.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    private void setupMessageWatchers() {
        edtMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txtTemplateCount;

                // Up to 158 characters the counter shows "length / 1". From 159 on it shows the
                // characters left in the current 160-character part and the part number: 159 gives
                // "1 / 1"; 200 gives 160 - 40 = 120 and 200 / 160 + 1 = 2, so "120 / 2"; exactly
                // 320 gives "160 / 3".
                if (s.length() + 1 < 160) {
                    txtTemplateCount = s.length() + " / " + "1";
                } else {
                    txtTemplateCount = String.format("%d / %d", (160 - (s.length() % 160)), (s.length() / 160) + 1);
                }

                txtWordCount.setText(txtTemplateCount);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A second watcher keeps message equal to the editor text, so text that onActivityResult
        // sets from a template also lands in message.
        edtMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String body = s.toString();
                message = body;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * SendSMSInInquiryActivity_ViewBinding wraps both views in a debouncing listener that calls
     * this method.
     */
    @OnClick({R.id.txtChooseTemplate,

            R.id.btnInquirySmsSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtChooseTemplate:
                openTemplateList();
                break;


            case R.id.btnInquirySmsSubmit:
                validateAndSend();
                break;
        }




    }

    private void openTemplateList() {
        Intent intent = new Intent(this, InquiryTemplateListActivity.class);
        // 9001 is the request code that onActivityResult checks to recognise the template result.
        startActivityForResult(intent, 9001);
    }

    private void validateAndSend() {
        // An empty message is reported first, then a missing role, and sendSms runs only when both
        // checks pass. Validation looks at the checkboxes, while the numbers actually sent come
        // from recipients.
        if (edtMessageEdit.getText().toString().isEmpty()) {
            Toast.makeText(context, R.string.please_fill_message, Toast.LENGTH_SHORT).show();
        } else if (!studentCheckBox.isChecked() && !parentCheckBox.isChecked()) {
            Toast.makeText(context, R.string.please_select_atleast_one_role, Toast.LENGTH_SHORT).show();
        } else {
            sendSms();
        }
    }

    private void sendSms() {
        // For a list holding A and B, toString gives "[A, B]"; stripping the brackets gives "A,
        // B", which is then passed through AppUtils.removeWhitespace before sending.
        String smsSendTo = recipients.toString()
            .replace("[", "").replace("]", "");

        smsSendTo = AppUtils.removeWhitespace(smsSendTo);

        // Without a network the method returns before the button is disabled, so the user can tap
        // again.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        String instituteID = AppUtils.SessionPrefs.getInstituteId();
        String userId = AppUtils.SessionPrefs.getUserId();
        String msg = message;

        // Disabled before enqueueing so a second tap cannot send a duplicate while the call is
        // pending; the null-body, non-success and onFailure branches re-enable it, and success
        // finishes the activity.
        btnInquirySmsSubmit.setEnabled(false);
        // Sends the institute id and user id from the session, the joined recipient string, the
        // message and the inquiry's random number. Retrofit on Android runs these callbacks on the
        // main thread, so they may touch views.
        ApiHelper.getApiInterface().getInquirySendSingleSMS(instituteID, userId, smsSendTo, msg, inquiry.getRandom_number()
        ).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();
                if (response == null) {
                    return;
                }
                GenericAPIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    btnInquirySmsSubmit.setEnabled(true);
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }

                // Status 1 is treated as success: the server's msg is shown and the screen closes.
                // Any other status shows the msg and leaves the form open for another try.
                if (apiResponse.getStatus() == 1) {
                    Toast.makeText(context, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    btnInquirySmsSubmit.setEnabled(true);
                    Toast.makeText(context, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // Network and conversion errors arrive here; the button is re-enabled before
                // AppUtils.handleError deals with t.
                btnInquirySmsSubmit.setEnabled(true);
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001: template list request
        if (requestCode == 9001) {
            // Only a RESULT_OK reply from the template list changes the editor. Setting the text
            // fires both watchers, so the counter and message update as well.
            if (resultCode == RESULT_OK) {
                String templateMessage = data.getStringExtra("message");
                edtMessageEdit.setText(templateMessage);
            }
        }

        // Called after handling so the superclass still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow, enabled in onCreate, goes through onBackPressed and asks for
        // the same confirmation as the back key; super then handles the item too.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it shows a confirmation dialog, and super.onBackPressed is
        // not called.
        AlertDialog.Builder builder = new
            AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.quit_title));

        builder.setMessage(getString(R.string.quit_msg));

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Confirming reports RESULT_CANCELED to any caller that started this screen for a
                // result, then closes it.
                setResult(RESULT_CANCELED);
                finish();
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only closes the dialog and keeps the user on the form.
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }
}
