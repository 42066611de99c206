package com.meltavia.inquiryModule.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.inquiryModule.activityDialogue.InquiryListTypeDialogue;
import com.meltavia.inquiryModule.callbacks.InquiryTypesListener;
import com.meltavia.model.BulkSmsPublishModel;
import com.meltavia.model.InquiryTypeListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one SMS to the students and/or parents of every inquiry of the chosen types created in a
 * date range, now or at a later publish date and time.
 */
public class SendSMSInBulkActivity extends BaseActivity implements InquiryTypesListener {
    AppCompatEditText edtMessageEdit;
    TextView txtChooseTemplate;
    TextView txtWordCount;
    CardView cardTextMessage;
    EditText edtSmsFromDate;
    TextInputLayout txtSmsFromDate;
    TextInputEditText edtSmsToDate;
    TextInputLayout txtSmsToDate;
    TextView txtInquiryType;
    TextInputEditText edtInquiryType;
    TextInputLayout txtInquiryTypeSpinner;
    LinearLayout llInquiryType;
    AppCompatCheckBox cbStudent;
    AppCompatCheckBox cbParent;
    LinearLayout llAudienceContainer;
    LinearLayout llSendMsgToRole;
    RadioButton rbPublishLaterNo;
    RadioButton rbPublishLaterYes;
    RadioGroup radioGroup;
    LinearLayout llPublishRadioGroup;
    EditText edtSmsPublishDate;
    TextInputLayout txtSmsPublishDate;
    EditText edtSmsPublishTime;
    TextInputLayout txtSmsPublishTime;
    LinearLayout llPublishLater;
    Button btnInquirySmsSubmit;
    LinearLayout llMainContainer;

    private List<InquiryTypeListModel> selectedTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms_in_bulk);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inquiry_menu_bulk_sms);
        }
        context = this;
        activity = this;
        ButterKnife.bind(this);
        txtChooseTemplate.setPaintFlags(txtChooseTemplate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        llPublishLater.setVisibility(View.GONE);
        edtMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() + 1 < 160) {
                    txtWordCount.setText(s.length() + " / " + "1");
                } else {
                    txtWordCount.setText(String.format("%d / %d", (160 - (s.length() % 160)), (s.length() / 160) + 1));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                llPublishLater.setVisibility(checkedId == R.id.rbPublishLaterYes ? View.VISIBLE : View.GONE);
            }
        });
        txtChooseTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SendSMSInBulkActivity.this, InquiryTemplateListActivity.class), 9001);
            }
        });
        edtSmsFromDate.setOnClickListener(dateClick(edtSmsFromDate));
        edtSmsToDate.setOnClickListener(dateClick(edtSmsToDate));
        edtSmsPublishDate.setOnClickListener(dateClick(edtSmsPublishDate));
        edtSmsPublishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(SendSMSInBulkActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        edtSmsPublishTime.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        });
        edtInquiryType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InquiryListTypeDialogue(SendSMSInBulkActivity.this, selectedTypes, SendSMSInBulkActivity.this).show();
            }
        });
        btnInquirySmsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSend();
            }
        });
    }

    private View.OnClickListener dateClick(final EditText target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(SendSMSInBulkActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
    }

    @Override
    public void onInquiryTypesLoaded(List<InquiryTypeListModel> listModels) {
        selectedTypes = new ArrayList<>(listModels);
        StringBuilder names = new StringBuilder();
        for (InquiryTypeListModel type : selectedTypes) {
            if (names.length() > 0) names.append(", ");
            names.append(type.getInquiryTypeName());
        }
        edtInquiryType.setText(names.toString());
    }

    private void validateAndSend() {
        String message = edtMessageEdit.getText().toString();
        boolean later = rbPublishLaterYes.isChecked();
        if (message.isEmpty()) {
            Toast.makeText(this, R.string.please_fill_message, Toast.LENGTH_SHORT).show();
        } else if (edtSmsFromDate.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.please_select_from_date, Toast.LENGTH_SHORT).show();
        } else if (edtSmsToDate.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.please_select_to_date, Toast.LENGTH_SHORT).show();
        } else if (selectedTypes.isEmpty()) {
            Toast.makeText(this, R.string.please_select_inquiry_type, Toast.LENGTH_SHORT).show();
        } else if (!cbStudent.isChecked() && !cbParent.isChecked()) {
            Toast.makeText(this, R.string.please_select_atleast_one_role, Toast.LENGTH_SHORT).show();
        } else if (later && (edtSmsPublishDate.getText().toString().isEmpty() || edtSmsPublishTime.getText().toString().isEmpty())) {
            Toast.makeText(this, R.string.please_enter_date, Toast.LENGTH_SHORT).show();
        } else {
            send(message, later);
        }
    }

    private void send(String message, boolean later) {
        if (!UiUtils.isNetworkAvailable(this)) {
            return;
        }
        List<String> audience = new ArrayList<>();
        if (cbStudent.isChecked()) audience.add("student");
        if (cbParent.isChecked()) audience.add("parent");
        List<String> types = new ArrayList<>();
        for (InquiryTypeListModel type : selectedTypes) types.add(String.valueOf(type.getId()));
        showProgress();
        ApiHelper.getApiInterface().getInquirySendBulkSMS(AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getUserId(), AppUtils.SessionPrefs.getSelectedYearId(),
                edtSmsFromDate.getText().toString(), edtSmsToDate.getText().toString(),
                android.text.TextUtils.join(",", audience), later ? "1" : "0", message,
                android.text.TextUtils.join(",", types),
                later ? edtSmsPublishDate.getText().toString() : "",
                later ? edtSmsPublishTime.getText().toString() : "").enqueue(new Callback<BulkSmsPublishModel>() {
            @Override
            public void onResponse(Call<BulkSmsPublishModel> call, Response<BulkSmsPublishModel> response) {
                hideProgress();
                BulkSmsPublishModel body = response.body();
                if (body == null) {
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
                Toast.makeText(SendSMSInBulkActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                if (body.getStatus() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BulkSmsPublishModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001 && resultCode == RESULT_OK && data != null) {
            edtMessageEdit.setText(data.getStringExtra("message"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
