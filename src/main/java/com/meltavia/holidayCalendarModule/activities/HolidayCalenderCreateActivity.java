/*
 * Lets the user fill in a holiday or event form and send it to the server, as an update when an
 * item came in the "EditHoliday" extra. onCreate binds the views, fills the form from that item
 * and starts two listing requests whose replies fill the class and job title name and id lists.
 * pick and showChosen use those lists to turn the comma-joined ids kept in each target field's tag
 * into a choice dialog and a display text. submit checks the form, derives the role from which
 * tags are non-empty and posts everything, hiding the button until a reply or failure arrives.
 */
package com.meltavia.holidayCalendarModule.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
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
import com.meltavia.model.HolidayClassJobListModel;
import com.meltavia.model.HolidayDataModel;
import com.meltavia.model.HolidayEventCreateModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * Empty unless an item was passed for editing; it is sent as is with every submit request.
     */
    private String holidayId = "";
    // The names and ids the class (target type 1) and job title (2) lists offer; the chosen ids are each field's tag.
    private final List<String> classNames = new ArrayList<>(), classIdList = new ArrayList<>(), jobNames = new ArrayList<>(), jobIdList = new ArrayList<>();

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
        // Tags start empty so getTag().toString() in pick, showChosen and submit never meets a
        // null; an empty tag means nothing is chosen.
        etClassIds.setTag("");
        etJobTitleIds.setTag("");

        if (getIntent().hasExtra("EditHoliday")) {
            Parcelable extra = getIntent().getParcelableExtra("EditHoliday");
            if (extra instanceof HolidayDataModel.DataBean) {
                HolidayDataModel.DataBean data = (HolidayDataModel.DataBean) extra;
                holidayId = data.getId();
                etTitle.setText(data.getTitle());
                etStartDate.setText(data.getStart());
                etEndDate.setText(data.getEnd());
                etDescription.setText(data.getDescription());
                // Any type other than 4 is shown as a holiday, so exactly one of the two radio
                // buttons ends up checked.
                rbEvent.setChecked(data.getType() == 4);
                rbHoliday.setChecked(data.getType() != 4);
                cbMakeHalfDay.setChecked(data.getIs_halfday() == 1);
                // The stored ids become the tag; the field shows names only once the matching
                // loadTargets reply calls showChosen.
                etClassIds.setTag(data.getApplied_classrooms_ids() == null ? "" : data.getApplied_classrooms_ids());
                etJobTitleIds.setTag(data.getJob_title_ids() == null ? "" : data.getJob_title_ids());
            } else if (extra instanceof HolidayDataModel.WeekoffDataBean) {
                HolidayDataModel.WeekoffDataBean data = (HolidayDataModel.WeekoffDataBean) extra;
                holidayId = data.getId();
                rbEvent.setChecked(data.getType() == 4);
                rbHoliday.setChecked(data.getType() != 4);
                cbMakeHalfDay.setChecked(data.getIs_halfday() == 1);
            }
        }
        btnSubmit.setOnClickListener(v -> submit());
        etClassIds.setOnClickListener(v -> pick(etClassIds, classNames, classIdList));
        etJobTitleIds.setOnClickListener(v -> pick(etJobTitleIds, jobNames, jobIdList));
        // The two requests run side by side and may answer in any order; each reply fills only its
        // own pair of lists and field.
        loadTargets(1);
        loadTargets(2);
    }

    /** Loads the classes (1) or job titles (2) as the week-off screen does and shows the chosen ones by name. */
    private void loadTargets(int targetType) {
        // Without a network the lists stay empty, so pick returns at once and the fields show no
        // names.
        if (!UiUtils.isNetworkAvailable(this)) return;
        ApiHelper.getApiInterface().getHolidayClassJobListing(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(), targetType).enqueue(new Callback<HolidayClassJobListModel>() {
            @Override
            public void onResponse(Call<HolidayClassJobListModel> call, Response<HolidayClassJobListModel> response) {
                HolidayClassJobListModel body = response.body();
                // Status 0 counts as success here, as in submit; any other status leaves the lists
                // unfilled.
                if (body == null || body.getStatus() != 0) return;
                // Names and ids are appended at the same index, which pick and showChosen rely on
                // to pair them.
                if (targetType == 1) {
                    for (HolidayClassJobListModel.DataBean.ClassroomsBean item : body.getData().getClassrooms()) {
                        classNames.add(item.getClass_name());
                        classIdList.add(String.valueOf(item.getId()));
                    }
                    // Shows the names of the ids already in the tag, e.g. tag "3,7" with ids
                    // [3,5,7] shows the first and third names.
                    showChosen(etClassIds, classNames, classIdList);
                } else {
                    for (HolidayClassJobListModel.DataBean.JobtitlesBean item : body.getData().getJobtitles()) {
                        jobNames.add(item.getName());
                        jobIdList.add(String.valueOf(item.getId()));
                    }
                    showChosen(etJobTitleIds, jobNames, jobIdList);
                }
            }

            @Override
            public void onFailure(Call<HolidayClassJobListModel> call, Throwable e) {
                AppUtils.handleError(e);
            }
        });
    }

    private void pick(EditText field, List<String> names, List<String> ids) {
        if (ids.isEmpty()) return; // the list has not arrived: the stored choice stays
        // Splits on commas with optional spaces around them, so both "3,7" and "3, 7" give the ids
        // 3 and 7.
        List<String> chosen = Arrays.asList(field.getTag().toString().split("\\s*,\\s*"));
        boolean[] checked = new boolean[ids.size()];
        // Pre-ticks each listed id found in the stored choice; stored ids that the list lacks are
        // dropped once OK is pressed.
        for (int i = 0; i < checked.length; i++) checked[i] = chosen.contains(ids.get(i));
        // The checked array is shared with the dialog callback, so each toggle updates it and OK
        // reads the final state; closing the dialog any other way leaves the tag unchanged.
        new AlertDialog.Builder(this).setTitle(field.getHint())
                .setMultiChoiceItems(names.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    List<String> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) picked.add(ids.get(i));
                    // Ids are stored joined by plain commas in list order, not in the order they
                    // were ticked, e.g. "3,7".
                    field.setTag(TextUtils.join(",", picked));
                    showChosen(field, names, ids);
                }).show();
    }

    /**
     * Names appear in list order; ids in the tag that the list lacks show nothing.
     */
    private void showChosen(EditText field, List<String> names, List<String> ids) {
        List<String> chosen = Arrays.asList(field.getTag().toString().split("\\s*,\\s*"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) if (chosen.contains(ids.get(i))) shown.add(names.get(i));
        field.setText(TextUtils.join(", ", shown));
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
        // A missing end date makes a one-day entry that ends on the start date.
        if (TextUtils.isEmpty(end)) end = start;
        // Returns before the button is hidden, so the form stays usable for another try.
        if (!UiUtils.isNetworkAvailable(this)) {
            return;
        }
        String classIds = etClassIds.getTag().toString();
        String jobTitleIds = etJobTitleIds.getTag().toString();
        // Both tags set gives "1,2", only job titles gives "2", and any other case gives "1",
        // including when neither is set.
        String role = !classIds.isEmpty() && !jobTitleIds.isEmpty() ? "1,2" : (!jobTitleIds.isEmpty() ? "2" : "1");
        // Hiding the button blocks a second submit until onResponse or onFailure shows it again.
        btnSubmit.setVisibility(View.GONE);
        progressbarSubmit.setVisibility(View.VISIBLE);
        // The type goes as "4" for an event and "1" otherwise; each checkbox goes as "1" or "0".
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
                // A missing body restores the button and keeps the screen open without a message.
                if (body == null) return;
                Toast.makeText(HolidayCalenderCreateActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                // Only status 0 closes the screen; any other status shows the server's message and
                // keeps the form for correction.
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
