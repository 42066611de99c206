/*
 * Lets the user write one SMS and send it to the parent number, the student number or both, taken
 * from an inquiry passed in the launching intent. onCreate reads the extras and calls initViews,
 * which binds the views, hides the date, publish and inquiry-type sections and attaches the
 * message watchers. Checkbox clicks keep selectedRecipients in step with the boxes. The template
 * link fills the message through a result from InquiryTemplateListActivity. The submit button
 * validates, then posts recipients, message and randomNumber through Retrofit, and Back and Up
 * both go through a quit confirmation dialog.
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

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.InquiryDetails;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSingleSMSFromDetailsActivity extends BaseActivity {
    @BindView(R.id.edtMessageEdit)
    AppCompatEditText edtMessageEdit;
    @BindView(R.id.txtChooseTemplate)
    TextView txtChooseTemplate;
    @BindView(R.id.txtWordCount)
    TextView txtWordCount;
    @BindView(R.id.edtSmsFromDate)
    EditText edtSmsFromDate;
    @BindView(R.id.txtSmsFromDate)
    TextInputLayout txtSmsFromDate;
    @BindView(R.id.txtSmsToDate)
    TextInputLayout txtSmsToDate;
    @BindView(R.id.studentCheckBox)
    AppCompatCheckBox studentCheckBox;
    @BindView(R.id.parentCheckBox)
    AppCompatCheckBox parentCheckBox;
    @BindView(R.id.txtSelectAudience)
    TextView txtSelectAudience;
    @BindView(R.id.llSelectAudience)
    LinearLayout llSelectAudience;
    @BindView(R.id.llSendMsgToRole)
    LinearLayout llSendMsgToRole;
    @BindView(R.id.rbPublishLaterNo)
    RadioButton rbPublishLaterNo;
    @BindView(R.id.rbPublishLaterYes)
    RadioButton rbPublishLaterYes;
    @BindView(R.id.edtSmsPublishDate)
    EditText edtSmsPublishDate;
    @BindView(R.id.txtSmsPublishDate)
    TextInputLayout txtSmsPublishDate;
    @BindView(R.id.edtSmsPublishTime)
    EditText edtSmsPublishTime;
    @BindView(R.id.txtSmsPublishTime)
    TextInputLayout txtSmsPublishTime;
    @BindView(R.id.llPublishLater)
    LinearLayout llPublishLater;
    @BindView(R.id.btnInquirySmsSubmit)
    Button btnInquirySmsSubmit;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.llMainContainer)
    LinearLayout llMainContainer;
    /**
     * Filled from the "randomNo" extra and sent unchanged as the last argument of the send call.
     */
    String randomNumber;
    @BindView(R.id.edtSmsToDate)
    TextInputEditText edtSmsToDate;
    @BindView(R.id.llSmsCheckbox)
    LinearLayout llSmsCheckbox;
    @BindView(R.id.llPublishRadioGroup)
    LinearLayout llPublishRadioGroup;
    @BindView(R.id.cardTextMessage)
    CardView cardTextMessage;
    @BindView(R.id.txtInquiryType)
    TextView txtInquiryType;
    @BindView(R.id.edtInquiryType)
    TextInputEditText edtInquiryType;
    @BindView(R.id.txtInquiryTypeSpinner)
    TextInputLayout txtInquiryTypeSpinner;
    @BindView(R.id.llInquiryType)
    LinearLayout llInquiryType;


    /**
     * Parcelable from the "sendSms" extra; onCheckBoxClick reads the parent and student numbers
     * from its data, so it must be present before any checkbox is clicked.
     */
    private InquiryDetails inquiryDetails;
    /**
     * Copy of the message box kept by the second watcher; sendSms sends this value rather than
     * reading the view again.
     */
    private String messageText = "";
    /**
     * Set to 1 whenever a box is checked, and reset to 0 only when the parent box is unchecked
     * while the student box is also clear.
     */
    private int selectedRole = 0;
    /**
     * Numbers to send to, in the order their boxes were checked; saved across recreation and
     * joined into one string by sendSms.
     */
    private List<String> selectedRecipients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_single_smsfrom_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.send_sms_inquiry));

        // Both extras are read without null checks, so the launching intent must carry a bundle
        // with these keys.
        randomNumber = getIntent().getExtras().getString("randomNo");
        inquiryDetails = getIntent().getExtras().getParcelable("sendSms");

        // Views are bound inside initViews, so this call must stay after setContentView.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a new ArrayList because the Bundle method takes that concrete type, whatever
        // List the field holds.
        outState.putStringArrayList("recipients", new ArrayList<>(selectedRecipients));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the list only when the key was saved; otherwise the list from field
        // initialisation is kept.
        ArrayList<String> saved = savedInstanceState.getStringArrayList("recipients");
        if (saved != null) {
            selectedRecipients = saved;
        }
    }

    private void initViews() {
        // Both are assigned before any click handler that shows a toast, such as validateAndSend,
        // can run.
        context = this;
        activity = this;
        ButterKnife.bind(this);

        // Adds the underline flag to the existing paint flags rather than replacing them.
        txtChooseTemplate.setPaintFlags(txtChooseTemplate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Only the message card and the role checkboxes stay on screen; the date range,
        // publish-later and inquiry-type sections are hidden.
        edtSmsFromDate.setVisibility(View.GONE);
        edtSmsToDate.setVisibility(View.GONE);
        llSendMsgToRole.setVisibility(View.VISIBLE);
        llPublishRadioGroup.setVisibility(View.GONE);
        llPublishLater.setVisibility(View.GONE);
        llInquiryType.setVisibility(View.GONE);
        setupMessageWatchers();
    }

    /**
     * Handles both role checkboxes by view id. Checking a box appends that person's number from
     * inquiryDetails; unchecking removes one occurrence if present. Every branch hides the
     * audience row.
     */
    public void onCheckBoxClick(View view) {
        boolean value = ((CheckBox)view).isChecked();
        int id = view.getId();
        if (id == R.id.parentCheckBox) {
            if (value) {
                selectedRole = 1;
                llSelectAudience.setVisibility(View.GONE);
                selectedRecipients.add(inquiryDetails.getData().getParent_number());
            } else {
                if(selectedRecipients.contains(inquiryDetails.getData().getParent_number())) {
                    selectedRecipients.remove(inquiryDetails.getData().getParent_number());
                }
                if (!studentCheckBox.isChecked() ) {
                    selectedRole = 0;
                    llSelectAudience.setVisibility(View.GONE);
                } else {
                    selectedRole = 1;
                    llSelectAudience.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.studentCheckBox) {
            if (value) {
                selectedRole = 1;
                llSelectAudience.setVisibility(View.GONE);
                selectedRecipients.add(inquiryDetails.getData().getStudent_number());
            } else {
                if(selectedRecipients.contains(inquiryDetails.getData().getStudent_number())) {
                    selectedRecipients.remove(inquiryDetails.getData().getStudent_number());
                }
                if ( parentCheckBox.isChecked()) {
                    llSelectAudience.setVisibility(View.GONE);

                } else {
                    llSelectAudience.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Two watchers run on every edit: the first updates the counter, the second copies the text
     * into messageText. Text set from a template fires both as well.
     */
    private void setupMessageWatchers() {
        edtMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt;
                // Up to 158 characters the counter reads "n / 1". From 159 on it shows characters
                // left in the current 160-character part and the part count: 159 gives 160-159=1,
                // so "1 / 1"; 160 gives 160-0=160, so "160 / 2"; 200 gives 160-40=120, so "120 /
                // 2".
                if (s.length() + 1 < 160) {
                    txt = s.length() + " / " + "1";
                } else {
                    txt = String.format("%d / %d", 160 - s.length()%160, (s.length()/160)+1);
                }
                txtWordCount.setText(txt);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        edtMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageText = s.toString();
            }
            @Override public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Single entry for both click targets, wired by the binding class through debouncing
     * listeners.
     */
    @OnClick({R.id.txtChooseTemplate, R.id.btnInquirySmsSubmit})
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
        // Request code 9001 is matched in onActivityResult to accept the chosen template.
        startActivityForResult(intent, 9001);
    }

    /**
     * Tests the view text, not messageText, for emptiness and requires at least one checkbox
     * checked; the recipient list itself is not inspected here.
     */
    private void validateAndSend() {
        String message = edtMessageEdit.getText().toString();
        if (message.isEmpty()) {
            Toast.makeText(context, R.string.please_fill_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!studentCheckBox.isChecked() && !parentCheckBox.isChecked()) {
            Toast.makeText(context, R.string.please_select_atleast_one_role, Toast.LENGTH_SHORT).show();
            return;
        }
        sendSms();
    }

    private void sendSms() {
        //- Make API using retrofit to send inquiry sms
        String recipientsListString = AppUtils.removeWhitespace(selectedRecipients.toString()
                        .replace("[", "")
                        .replace("]", ""));

        // Without a network the method returns before the call is built, and the button stays
        // enabled.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        Call<GenericAPIResponse> apiResultCall =
                ApiHelper.getApiInterface().getInquiryDetailSendSingleSMS(AppUtils.SessionPrefs.getInstituteId(),
                        AppUtils.SessionPrefs.getUserId(), recipientsListString,
                        messageText, randomNumber);

        // Disabled before enqueueing so a second tap cannot send again while the request is in
        // flight; the null-body, non-success-status and failure branches turn it back on, and
        // success finishes the activity instead.
        btnInquirySmsSubmit.setEnabled(false);
        apiResultCall.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call,
                                   Response<GenericAPIResponse> response) {
                hideProgress();
                if (response == null) return;
                GenericAPIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    btnInquirySmsSubmit.setEnabled(true);
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
                // Status 1 is treated as success: the server message is shown and the screen
                // closes. Any other status shows the server message and lets the user retry.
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
                btnInquirySmsSubmit.setEnabled(true);
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only for the template request with RESULT_OK; setText then triggers both
        // message watchers.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            String message = data.getStringExtra("message");
            edtMessageEdit.setText(message);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is routed through onBackPressed so it gets the same confirmation dialog.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation; the activity finishes only on
        // the positive button, with RESULT_CANCELED as its result.
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.quit_title));
        alertDialogBuilder.setMessage(getString(R.string.quit_msg));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }
}
