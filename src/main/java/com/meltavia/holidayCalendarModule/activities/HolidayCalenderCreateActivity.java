package com.meltavia.holidayCalendarModule.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.HolidayDataModel;
import com.meltavia.model.HolidayEventCreateModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a holiday (type 1) or an event (type 4), or edits the one passed as "EditHoliday"
 * (a DataBean from the holiday lists, a WeekoffDataBean from the week-off list).
 */
public class HolidayCalenderCreateActivity extends BaseActivity {

    private EditText etTitle;
    private EditText etStartDate;
    private EditText etEndDate;
    private EditText etDescription;
    private RadioButton rbHoliday;
    private RadioButton rbEvent;
    private CheckBox cbMakeHoliday;
    private CheckBox cbMakeHalfDay;
    private EditText etClassIds;
    private EditText etJobTitleIds;
    private Button btnSubmit;
    private ProgressBar progressbarSubmit;
    private String holidayId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_calender_create);
        etTitle = findViewById(R.id.etHolidayTitle);
        etStartDate = findViewById(R.id.etHolidayStartDate);
        etEndDate = findViewById(R.id.etHolidayEndDate);
        etDescription = findViewById(R.id.etHolidayDescription);
        rbHoliday = findViewById(R.id.rbTypeHoliday);
        rbEvent = findViewById(R.id.rbTypeEvent);
        cbMakeHoliday = findViewById(R.id.cbMakeHoliday);
        cbMakeHalfDay = findViewById(R.id.cbMakeHalfDay);
        etClassIds = findViewById(R.id.etHolidayClassIds);
        etJobTitleIds = findViewById(R.id.etHolidayJobTitleIds);
        btnSubmit = findViewById(R.id.btnSubmit);
        progressbarSubmit = findViewById(R.id.progressbarSubmit);

        if (getIntent().hasExtra("EditHoliday")) {
            Parcelable extra = getIntent().getParcelableExtra("EditHoliday");
            if (extra instanceof HolidayDataModel.DataBean) {
                HolidayDataModel.DataBean data = (HolidayDataModel.DataBean) extra;
                holidayId = data.getId();
                etTitle.setText(data.getTitle());
                etStartDate.setText(data.getStart());
                etEndDate.setText(data.getEnd());
                etDescription.setText(data.getDescription());
                rbEvent.setChecked(data.getType() == 4);
                rbHoliday.setChecked(data.getType() != 4);
                cbMakeHalfDay.setChecked(data.getIs_halfday() == 1);
                etClassIds.setText(data.getApplied_classrooms_ids());
                etJobTitleIds.setText(data.getJob_title_ids());
            } else if (extra instanceof HolidayDataModel.WeekoffDataBean) {
                HolidayDataModel.WeekoffDataBean data = (HolidayDataModel.WeekoffDataBean) extra;
                holidayId = data.getId();
                rbEvent.setChecked(data.getType() == 4);
                rbHoliday.setChecked(data.getType() != 4);
                cbMakeHalfDay.setChecked(data.getIs_halfday() == 1);
            }
        }
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String title = etTitle.getText().toString().trim();
        String start = etStartDate.getText().toString().trim();
        String end = etEndDate.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(start)) {
            Toast.makeText(this, getString(R.string.please_select_date), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(end)) end = start;
        if (!UiUtils.isNetworkAvailable(this)) {
            return;
        }
        String classIds = etClassIds.getText().toString().trim();
        String jobTitleIds = etJobTitleIds.getText().toString().trim();
        String role = !classIds.isEmpty() && !jobTitleIds.isEmpty() ? "1,2" : (!jobTitleIds.isEmpty() ? "2" : "1");
        btnSubmit.setVisibility(View.GONE);
        progressbarSubmit.setVisibility(View.VISIBLE);
        Call<HolidayEventCreateModel> call = ApiHelper.getApiInterface().getCreateUpdateHolidayResponce(AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getSelectedYearId(), role, AppUtils.SessionPrefs.getSelectedDeptId(),
                classIds, jobTitleIds, rbEvent.isChecked() ? "4" : "1", start, end, title, etDescription.getText().toString().trim(), holidayId,
                cbMakeHoliday.isChecked() ? "1" : "0", cbMakeHalfDay.isChecked() ? "1" : "0");
        call.enqueue(new Callback<HolidayEventCreateModel>() {
            @Override
            public void onResponse(Call<HolidayEventCreateModel> call, Response<HolidayEventCreateModel> response) {
                btnSubmit.setVisibility(View.VISIBLE);
                progressbarSubmit.setVisibility(View.GONE);
                HolidayEventCreateModel body = response.body();
                if (body == null) return;
                Toast.makeText(HolidayCalenderCreateActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                if (body.getStatus() == 0) finish();
            }

            @Override
            public void onFailure(Call<HolidayEventCreateModel> call, Throwable e) {
                btnSubmit.setVisibility(View.VISIBLE);
                progressbarSubmit.setVisibility(View.GONE);
                AppUtils.handleError(e);
            }
        });
    }
}
