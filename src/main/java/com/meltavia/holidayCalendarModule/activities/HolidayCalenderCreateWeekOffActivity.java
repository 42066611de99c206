/*
 * Lets a user create or edit a weekly off-day rule: a day type, a day name, optional week
 * frequencies 1 to 5, and the classrooms and/or staff job titles it applies to. onCreate turns an
 * optional "EditHoliday" extra into holidayData, and the setup methods read it to preselect
 * radios, checkboxes and expanded sections. Ticking the student or staff box calls loadJobListing,
 * which fills classrooms or jobTitles from the server. Each selection lives in a selected* list
 * that the row binders read and the checkbox listeners write. The submit button validates the
 * input, then submitWeekOff sends the joined ids and closes the screen on status 0.
 */
package com.meltavia.holidayCalendarModule.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.adapters.GenericRoleAdapter;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.holidayCalendarModule.adapters.ClassroomGroupAdapter;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.HolidayClassJobListModel;
import com.meltavia.model.HolidayDataModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, which supplies the context and activity fields and the showProgress and
 * hideProgress calls that are not declared in this class.
 */
public class HolidayCalenderCreateWeekOffActivity extends BaseActivity {

    /**
     * Tag for the Log.d calls that trace selection changes and validation.
     */
    private static final String TAG = HolidayCalenderCreateWeekOffActivity.class.getSimpleName();
    @BindView(R.id.viewContainer)
    LinearLayout viewContainer;
    @BindView(R.id.rgDayType)
    RadioGroup rgDayType;
    @BindView(R.id.rlayout1)
    RelativeLayout rlayout1;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.nestedScrollViewDayFrequency)
    NestedScrollView nestedScrollViewDayFrequency;
    @BindView(R.id.lytExpandTextClass)
    LinearLayout lytExpandTextClass;
    @BindView(R.id.lytExpandTextSelectDay)
    LinearLayout lytExpandTextSelectDay;
    @BindView(R.id.lytExpandTextSelectDayFrequency)
    LinearLayout lytExpandTextSelectDayFrequency;
    @BindView(R.id.lytExpandTextStaff)
    LinearLayout lytExpandTextStaff;
    @BindView(R.id.rgDay)
    RadioGroup rgDay;
    @BindView(R.id.progressbarSubmit)
    ProgressBar progressbarSubmit;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.cbSelectAllClass)
    CheckBox cbSelectAllClass;
    @BindView(R.id.cbSelectAllStaff)
    CheckBox cbSelectAllStaff;
    @BindView(R.id.cbSelectAllSelectDayFrequency)
    CheckBox cbSelectAllSelectDayFrequency;
    /**
     * Ticking this box loads the classroom list (target type 1). Its state also decides whether
     * "-3" is added to the staff id string sent on submit.
     */
    @BindView(R.id.cbStudent)
    CheckBox cbStudent;
    /**
     * Ticking this box loads the job title list (target type 2). Unticking it empties the staff
     * selection.
     */
    @BindView(R.id.cbStaff)
    CheckBox cbStaff;
    @BindView(R.id.scrollContainer)
    ScrollView scrollContainer;
    @BindView(R.id.rvSelectDayFrequency)
    RecyclerView rvSelectDayFrequency;
    @BindView(R.id.rvSelectStaff)
    RecyclerView rvSelectStaff;
    @BindView(R.id.rvSelectClass)
    RecyclerView rvSelectClass;
    @BindView(R.id.cardSelectDay)
    CardView cardSelectDay;
    /**
     * Besides showing the frequency list, this card's visibility is what validateAndSubmit checks
     * to decide whether at least one day frequency is required.
     */
    @BindView(R.id.cardSelectDayFrequency)
    CardView cardSelectDayFrequency;
    @BindView(R.id.cardSelectStudent)
    CardView cardSelectStudent;
    @BindView(R.id.cardSelectStaff)
    CardView cardSelectStaff;
    @BindView(R.id.rbAllOff)
    AppCompatRadioButton rbAllOff;
    @BindView(R.id.rbAlternate)
    AppCompatRadioButton rbAlternate;
    @BindView(R.id.rbHalfDay)
    AppCompatRadioButton rbHalfDay;
    @BindView(R.id.rbMonday)
    AppCompatRadioButton rbMonday;
    @BindView(R.id.rbTuesday)
    AppCompatRadioButton rbTuesday;
    @BindView(R.id.rbWednesday)
    AppCompatRadioButton rbWednesday;
    @BindView(R.id.rbThursday)
    AppCompatRadioButton rbThursday;
    @BindView(R.id.rbFriday)
    AppCompatRadioButton rbFriday;
    @BindView(R.id.rbSaturday)
    AppCompatRadioButton rbSaturday;
    @BindView(R.id.rbSunday)
    AppCompatRadioButton rbSunday;
    @BindView(R.id.btToggleTextSelectDay)
    ImageView btToggleTextSelectDay;
    @BindView(R.id.btToggleTextSelectDayFrequency)
    ImageView btToggleTextSelectDayFrequency;
    @BindView(R.id.btToggleTextStudent)
    ImageView btToggleTextStudent;
    @BindView(R.id.btToggleTextStaff)
    ImageView btToggleTextStaff;
    @BindView(R.id.txtSelectDay)
    TextView txtSelectDay;
    @BindView(R.id.txtSelectDayFrequency)
    TextView txtSelectDayFrequency;
    @BindView(R.id.txtSelectStudent)
    TextView txtSelectStudent;
    /**
     * Set only when editing from a WeekoffDataBean extra. Its fields are copied into holidayData
     * so later code reads a single type.
     */
    private HolidayDataModel.WeekoffDataBean weekOffData;

    /**
     * Holds 1 for classes and 2 for staff, whichever box was ticked last, and is passed straight
     * to loadJobListing.
     */
    private int selectedTargetType;
    /**
     * Full classroom list from the last type-1 listing response. It is cleared and refilled in
     * place on each response and is shared by reference with classAdapter.
     */
    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> classrooms = new ArrayList<>();
    /**
     * Classrooms currently ticked. The same list object is given to classAdapter, so changes made
     * here and in the adapter are seen by both; class ids are joined from it on submit.
     */
    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> selectedClassrooms = new ArrayList<>();
    /**
     * Job titles from the last type-2 listing response, shown by staffAdapter.
     */
    private List<HolidayClassJobListModel.DataBean.JobtitlesBean> jobTitles = new ArrayList<>();
    /**
     * Ticked job titles. Each add is guarded by a contains check, so no title appears twice.
     */
    private List<HolidayClassJobListModel.DataBean.JobtitlesBean> selectedJobTitles = new ArrayList<>();
    /**
     * Ticked frequency strings, a subset of dayFrequencyOptions. Choosing the All Off type empties
     * it.
     */
    private List<String> selectedDayFrequencies = new ArrayList<>();
    /**
     * Fixed choices "1" to "5", filled in setupDayFrequencyList.
     */
    private List<String> dayFrequencyOptions = new ArrayList<>();
    private ClassroomGroupAdapter classAdapter;
    /**
     * Null in create mode and non-null in edit mode. That null check picks the toolbar title,
     * enables the preselection code and decides whether an id is sent on submit.
     */
    private HolidayDataModel.DataBean holidayData;
    private GenericRoleAdapter staffAdapter;
    private GenericRoleAdapter dayFrequencyAdapter;
    /**
     * Cached result of getSelectedClassIds. It is rewritten on every call and reset to "" when the
     * student box is unticked.
     */
    private String selectedClassIds = "";
    private String selectedStaffJobIds = "";
    /**
     * dayTypeValue is "0", "1" or "2", and dayNameValue is a lowercase day name. Both stay "" if
     * no matching radio is ever checked, and both are sent unchanged on submit.
     */
    private String dayTypeValue = "", dayNameValue = "";

    /**
     * Each select-all state is 1 only after its select-all box becomes ticked. Row listeners set
     * it to 0 before they tick or untick that box, so the box's listener clears the whole
     * selection only on a direct untick. Example: select-all adds all five frequencies and sets
     * state 1. Unticking "3" sets state 0 and then unticks select-all, whose listener sees 0 and
     * keeps the other four.
     */
    private int selectAllClassState = 0;
    private int selectAllStaffState = 0;
    private int selectAllDayFrequencyState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_calender_create_week_off);
        ButterKnife.bind(this);

        // The extra is read as a DataBean when IS_HOLIDAY_DATABEAN is 1, and as a WeekoffDataBean
        // otherwise.
        if (getIntent().hasExtra("EditHoliday")) {
            if (getIntent().getExtras().getInt("IS_HOLIDAY_DATABEAN") == 1) {
                holidayData = (HolidayDataModel.DataBean) getIntent().getExtras().getParcelable("EditHoliday");
            } else {
                weekOffData = (HolidayDataModel.WeekoffDataBean) getIntent().getExtras().getParcelable("EditHoliday");
                // Builds a DataBean from the week-off fields, so every later read in edit mode
                // goes through holidayData.
                holidayData = new HolidayDataModel.DataBean();
                holidayData.setId(weekOffData.getId());
                holidayData.setDay_name(weekOffData.getDay_name());
                holidayData.setApplied_classrooms(weekOffData.getApplied_classrooms());
                holidayData.setApplied_classrooms_ids(weekOffData.getApplied_classrooms_ids());
                holidayData.setIs_week_off(weekOffData.getIs_week_off());
                holidayData.setType(weekOffData.getType());
                holidayData.setUser_role(weekOffData.getUser_role());
                holidayData.setIs_halfday(weekOffData.getIs_halfday());
                holidayData.setDay_frequency(weekOffData.getDay_frequency());
                holidayData.setDay_type(weekOffData.getDay_type());
                holidayData.setJob_title_ids(weekOffData.getJob_title_ids());
            }

        } else {
            // No extra means create mode.
            holidayData = null;
            weekOffData = null;
        }

        // Runs after ButterKnife has bound the views. The setup methods depend on holidayData
        // having been set above.
        setupViews();
    }

    /**
     * setupCheckboxes runs last because, in edit mode, it ticks the student and staff boxes. Their
     * listeners start network loads whose callbacks use the adapters built by this sequence.
     */
    private void setupViews() {
        setupToolbar();
        setupDayTypeRadios();
        setupDayNameRadios();
        setupDayToggle();
        setupDayFrequencyToggle();
        setupClassToggle();
        setupStaffToggle();
        setupDayFrequencyList();
        setupCheckboxes();
    }

    /**
     * getSupportActionBar() must be non-null here. The title reads create or edit depending on
     * whether holidayData is null.
     */
    protected void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (holidayData == null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.create_weekoff));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.edit_weekoff));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same quit confirmation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Yes finishes the activity; Cancel only closes the dialog and keeps every selection.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                dialogInterface.dismiss();
                HolidayCalenderCreateWeekOffActivity.this.finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The edit-mode preselection runs before any listener is attached. Those setChecked calls
     * therefore neither clear frequencies nor touch dayFrequencyAdapter, which does not exist yet.
     */
    private void setupDayTypeRadios() {
// Set the default checked radio button

        if (holidayData != null) {
            // Day type "0" hides the frequency card, while "1" and "2" show it. Any other value
            // leaves the radios as the layout set them.
            if (holidayData.getDay_type().equals("0")) {
                rbAllOff.setChecked(true);
                cardSelectDayFrequency.setVisibility(View.GONE);
            } else if (holidayData.getDay_type().equals("1")) {
                rbAlternate.setChecked(true);
                cardSelectDayFrequency.setVisibility(View.VISIBLE);
            } else if (holidayData.getDay_type().equals("2")) {
                rbHalfDay.setChecked(true);
                cardSelectDayFrequency.setVisibility(View.VISIBLE);
            }
        }

        // Derives the starting value from whichever radio is now checked. This also covers create
        // mode, where only the layout decides; if none is checked the value stays "".
        if (rbAllOff.isChecked()) {
            dayTypeValue = "0";
        } else if (rbAlternate.isChecked()) {
            dayTypeValue = "1";
        } else if (rbHalfDay.isChecked()) {
            dayTypeValue = "2";
        }

// Set change listeners on the radio buttons
        rbAllOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Choosing All Off hides the frequency card and drops any chosen frequencies.
            // Validation then skips the frequency check, and submit sends an empty frequency
            // string.
            if (isChecked) {
                dayTypeValue = "0";
                cardSelectDayFrequency.setVisibility(View.GONE);
                selectedDayFrequencies.clear();
                dayFrequencyAdapter.notifyDataSetChanged();
            }
        });

        rbAlternate.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Alternate and Half Day keep any earlier frequency choices and only reveal the card.
            if (isChecked) {
                dayTypeValue = "1";
                cardSelectDayFrequency.setVisibility(View.VISIBLE);
            }
        });

        rbHalfDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayTypeValue = "2";
                cardSelectDayFrequency.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupDayNameRadios() {
// Set the default checked radio button

        if (holidayData != null) {
            // Matching ignores case, but the values stored below are always lowercase, so a stored
            // "Monday" is resubmitted as "monday".
            if (holidayData.getDay_name().equalsIgnoreCase("monday")) {
                rbMonday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("tuesday")) {
                rbTuesday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("wednesday")) {
                rbWednesday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("thursday")) {
                rbThursday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("friday")) {
                rbFriday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("saturday")) {
                rbSaturday.setChecked(true);
            } else if (holidayData.getDay_name().equalsIgnoreCase("sunday")) {
                rbSunday.setChecked(true);
            }
        }

        // As with the day type, if no day radio is checked, dayNameValue stays "".
        if (rbMonday.isChecked()) {
            dayNameValue = "monday";
        } else if (rbTuesday.isChecked()) {
            dayNameValue = "tuesday";
        } else if (rbWednesday.isChecked()) {
            dayNameValue = "wednesday";
        } else if (rbThursday.isChecked()) {
            dayNameValue = "thursday";
        } else if (rbFriday.isChecked()) {
            dayNameValue = "friday";
        } else if (rbSaturday.isChecked()) {
            dayNameValue = "saturday";
        } else if (rbSunday.isChecked()) {
            dayNameValue = "sunday";
        }

// Set change listeners on the radio buttons
        rbMonday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "monday";
            }
        });

        rbTuesday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "tuesday";
            }
        });

        rbWednesday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "wednesday";
            }
        });

        rbThursday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "thursday";
            }
        });

        rbFriday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "friday";
            }
        });

        rbSaturday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "saturday";
            }
        });

        rbSunday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                dayNameValue = "sunday";
            }
        });
    }


    /**
     * Posting to the scroll view's queue runs the scroll after the current layout work. It scrolls
     * to y = view.getBottom(), which is measured in the view's parent, and passes 500 as x.
     */
    public static void scrollToView(
            final NestedScrollView scrollView,
            final View view
    ) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(500, view.getBottom());
            }
        });
    }

    /**
     * Returns true when the arrow was at 0 degrees and now turns to 180, which callers treat as
     * expand. Any other angle, including one mid-animation, turns it back to 0 and returns false.
     * Edit mode sets 180 directly on the arrows of sections it opens, so the first tap there
     * collapses the section.
     */
    public boolean toggleArrowRotation(View pView) {
        if (pView.getRotation() == 0) {
            pView.animate().setDuration(200).rotation(180);
            return true;
        } else {
            pView.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    /**
     * Expands the section and scrolls to it once the animation ends. Edit mode uses it to open
     * sections without a tap.
     */
    public void expandSectionAndScroll(
            final NestedScrollView scrollView,
            final LinearLayout section
    ) {

        AnimationUtils2.expand(section, new AnimationUtils2.AnimationEndListener() {
            @Override
            public void onFinish() {
                scrollToView(scrollView, section);
            }
        });

    }

    /**
     * The class section starts collapsed, and both the arrow and the whole card toggle it.
     */
    private void setupClassToggle() {
        lytExpandTextClass.setVisibility(View.GONE);

        btToggleTextStudent.setOnClickListener(v -> {
            toggleClassSection(btToggleTextStudent);
        });


        cardSelectStudent.setOnClickListener(v -> {
            toggleClassSection(btToggleTextStudent);
        });
    }

    /**
     * The parameter has the same name as the field, and every call passes that same field.
     */
    private void toggleClassSection(View btToggleTextStudent) {
        if (toggleArrowRotation(btToggleTextStudent)) {
            AnimationUtils2.expand(lytExpandTextClass, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollView, lytExpandTextClass);
                }
            });

        } else {
            AnimationUtils2.collapse(lytExpandTextClass);
        }
    }

    private void setupStaffToggle() {
        lytExpandTextStaff.setVisibility(View.GONE);

        btToggleTextStaff.setOnClickListener(v -> {
            toggleStaffSection(btToggleTextStaff);
        });

        cardSelectStaff.setOnClickListener(v -> {
            toggleStaffSection(btToggleTextStaff);
        });
    }

    private void toggleStaffSection(View btToggleTextStaff) {
        if (toggleArrowRotation(btToggleTextStaff)) {
            AnimationUtils2.expand(lytExpandTextStaff, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollView, lytExpandTextStaff);
                }
            });

        } else {
            AnimationUtils2.collapse(lytExpandTextStaff);
        }
    }


    /**
     * Same toggle pattern as the class section, but it scrolls within
     * nestedScrollViewDayFrequency.
     */
    private void setupDayFrequencyToggle() {
        lytExpandTextSelectDayFrequency.setVisibility(View.GONE);

        btToggleTextSelectDayFrequency.setOnClickListener(v -> {
            toggleDayFrequencySection(btToggleTextSelectDayFrequency);
        });

        cardSelectDayFrequency.setOnClickListener(v -> {
            toggleDayFrequencySection(btToggleTextSelectDayFrequency);
        });
    }

    private void toggleDayFrequencySection(View btToggleTextSelectDayFrequency) {
        if (toggleArrowRotation(btToggleTextSelectDayFrequency)) {
            AnimationUtils2.expand(lytExpandTextSelectDayFrequency, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollViewDayFrequency, lytExpandTextSelectDayFrequency);
                }
            });

        } else {
            AnimationUtils2.collapse(lytExpandTextSelectDayFrequency);
        }
    }

    private void setupDayToggle() {
        lytExpandTextSelectDay.setVisibility(View.GONE);

        btToggleTextSelectDay.setOnClickListener(v -> {
            toggleDaySection(btToggleTextSelectDay);
        });

        cardSelectDay.setOnClickListener(v -> {
            toggleDaySection(btToggleTextSelectDay);
        });
    }

    /**
     * The day-name section also scrolls within nestedScrollViewDayFrequency rather than
     * nestedScrollView.
     */
    private void toggleDaySection(View btToggleTextSelectDay) {
        if (toggleArrowRotation(btToggleTextSelectDay)) {
            AnimationUtils2.expand(lytExpandTextSelectDay, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedScrollViewDayFrequency, lytExpandTextSelectDay);
                }
            });

        } else {
            AnimationUtils2.collapse(lytExpandTextSelectDay);
        }
    }


    private void setupDayFrequencyList() {
        // Clearing first ensures each option from "1" to "5" appears exactly once, even if this
        // method runs again.
        dayFrequencyOptions.clear();
        dayFrequencyOptions.add("1");
        dayFrequencyOptions.add("2");
        dayFrequencyOptions.add("3");
        dayFrequencyOptions.add("4");
        dayFrequencyOptions.add("5");


        if (holidayData != null) {

            // Splits the stored frequency text on commas and any spaces around them. For example,
            // "1, 3" gives ["1","3"], so only 1 and 3 are preselected; tokens outside 1 to 5 find
            // no match below.
            List<String> selectedClassroomList = Arrays.asList(holidayData.getDay_frequency().split("\\s*,\\s*"));

            for (String frequency : dayFrequencyOptions) {
                for (String appliedClass : selectedClassroomList) {
                    if (frequency.equalsIgnoreCase(appliedClass) && !selectedDayFrequencies.contains(frequency)) {
                        selectedDayFrequencies.add(frequency);
                    }
                }
            }

            // Compares the number of stored tokens, not the number of matches, with the five
            // options. So "1,2,3,4,5" ticks select-all and "1,3" does not. The box's listener is
            // attached further down, so this setChecked only changes the box; state 1 is set by
            // hand so that a later untick clears everything.
            if (dayFrequencyOptions.size() == selectedClassroomList.size()) {
                selectAllDayFrequencyState = 1;
                cbSelectAllSelectDayFrequency.setChecked(true);
            } else {
                cbSelectAllSelectDayFrequency.setChecked(false);
            }
            // Edit mode opens both the frequency and day-name sections and sets their arrows to
            // 180, so the next tap collapses them.
            expandSectionAndScroll(nestedScrollViewDayFrequency, lytExpandTextSelectDayFrequency);
            btToggleTextSelectDayFrequency.setRotation(180);
            expandSectionAndScroll(nestedScrollViewDayFrequency, lytExpandTextSelectDay);
            btToggleTextSelectDay.setRotation(180);

        }

        // In the row binder, the listener is removed before setChecked. A recycled row still
        // carries the previous item's listener, which would otherwise add or remove that earlier
        // item.
        dayFrequencyAdapter = new GenericRoleAdapter<String>(context, dayFrequencyOptions, (holder, item, position) -> {
            holder.checkBox.setText(item);
            holder.checkBox.setOnCheckedChangeListener(null);
            if (selectedDayFrequencies.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            // Keeps selectedDayFrequencies in step with the row, then brings the select-all box
            // into line.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!selectedDayFrequencies.contains(item)) {
                        selectedDayFrequencies.add(item);
                    }
                    Log.d(TAG, "onCheckedChanged: JobTitle==" + selectedDayFrequencies.toString());
                } else {
                    if (selectedDayFrequencies.contains(item)) {
                        selectedDayFrequencies.remove(item);
                    }
                    Log.d(TAG, "onCheckedChanged: JobTitle==" + selectedDayFrequencies.toString());

                }

                // Ticking the last unticked row ticks select-all, and its listener then sets state
                // 1. Any untick zeroes the state first, so select-all is unticked without clearing
                // the other rows.
                if (selectedDayFrequencies.size() == dayFrequencyOptions.size()) {
                    selectAllDayFrequencyState = 0;
                    cbSelectAllSelectDayFrequency.setChecked(true);
                } else {
                    selectAllDayFrequencyState = 0;
                    cbSelectAllSelectDayFrequency.setChecked(false);
                }

            });
        });
        rvSelectDayFrequency.setLayoutManager(new LinearLayoutManager(this));
        rvSelectDayFrequency.setAdapter(dayFrequencyAdapter);
        rvSelectDayFrequency.setItemAnimator(new DefaultItemAnimator());
        rvSelectDayFrequency.setNestedScrollingEnabled(false);

        // A tick selects every option. An untick clears them all only when state is 1, meaning the
        // box was ticked either directly or because every row was ticked, and not when a row
        // untick caused it.
        cbSelectAllSelectDayFrequency.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectAllDayFrequencyState = 1;
                for (String item : dayFrequencyOptions) {
                    if (!selectedDayFrequencies.contains(item)) {
                        selectedDayFrequencies.add(item);
                    }
                }
                // Rows are rebound 500 ms later. When this listener runs from a row's own checkbox
                // callback (the fifth box ticked), the rebind therefore comes after that callback
                // has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dayFrequencyAdapter.notifyDataSetChanged();

                    }
                }, 500);

            } else {
                if (selectAllDayFrequencyState == 1) {
                    selectedDayFrequencies.clear();
                    dayFrequencyAdapter.notifyDataSetChanged();
                    selectAllDayFrequencyState = 0;
                }
            }
        });
    }


    private void setupCheckboxes() {
        // Ticking shows the class card and requests the classroom listing. Unticking resets
        // select-all and empties the class selection, so none of it is submitted.
        cbStudent.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                cardSelectStudent.setVisibility(View.VISIBLE);
                selectedTargetType = 1; // Class
                loadJobListing(selectedTargetType);
            } else {
                // Zeroing the state before the untick keeps the select-all listener from acting;
                // the next lines clear the list directly.
                selectAllClassState = 0;
                cbSelectAllClass.setChecked(false);
                cardSelectStudent.setVisibility(View.GONE);
                selectedClassIds = "";
                selectedClassrooms.clear();
                classAdapter.notifyDataSetChanged();
            }
        });

        // Same pattern for staff: ticking requests the job title listing, and unticking empties
        // the staff selection.
        cbStaff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cardSelectStaff.setVisibility(View.VISIBLE);
                selectedTargetType = 2; // Staff
                loadJobListing(selectedTargetType);
            } else {
                selectAllStaffState = 0;
                cbSelectAllStaff.setChecked(false);
                cardSelectStaff.setVisibility(View.GONE);
                selectedStaffJobIds = "";
                selectedJobTitles.clear();
                staffAdapter.notifyDataSetChanged();
            }
        });

        // The two box listeners above are already attached, so the edit-mode ticks in
        // setupClassList reach loadJobListing. The staff tick is posted 2000 ms later, so
        // staffAdapter, built next, exists by then.
        setupClassList();
        setupStaffList();
    }

    private void setupClassList() {
        // The adapter receives the same classrooms and selectedClassrooms lists, a department
        // callback, a row click handler and a row binder. A row click toggles the clicked
        // classroom through the adapter's own select and deselect calls.
        classAdapter = new ClassroomGroupAdapter(context, classrooms, selectedClassrooms,
                this::selectClassesByDepartment,
                new ClassroomGroupAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (classAdapter.isClassroomSelected(classAdapter.getClassroomAt(position))) {

                            classAdapter.deselectClassroom(classAdapter.getClassroomAt(position));
                        } else {

                            classAdapter.selectClassroom(classAdapter.getClassroomAt(position));
                        }
                    }
                },
                (holder, role, index) -> {

                    // Binds a classroom row with its class name as the label and its checked state
                    // taken from selectedClassrooms. The old listener is removed first so
                    // recycling does not fire it.
                    HolidayClassJobListModel.DataBean.ClassroomsBean singleClasses = role;
                    holder.roleCheckBox.setText(singleClasses.getClass_name());
                    holder.roleCheckBox.setOnCheckedChangeListener(null);

                    holder.roleCheckBox.setChecked(selectedClassrooms.contains(role));

                    // Edits selectedClassrooms and brings select-all into line, zeroing the state
                    // before each setChecked. It then asks the adapter to refresh its selection
                    // display 200 ms later.
                    holder.roleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {

                            if (!selectedClassrooms.contains(role)) {
                                selectedClassrooms.add(role);
                            }

                            if (selectedClassrooms.size() == classrooms.size()) {
                                selectAllClassState = 0;
                                cbSelectAllClass.setChecked(true);
                            } else {
                                selectAllClassState = 0;
                                cbSelectAllClass.setChecked(false);
                            }

                            Log.d(TAG, "onCheckedChanged: JobTitle==" + getSelectedClassIds());
                        } else {
                            if (selectedClassrooms.contains(role)) {
                                selectedClassrooms.remove(role);
                            }
                            Log.d(TAG, "onCheckedChanged: Class==" + getSelectedClassIds());
                        }

                        if (selectedClassrooms.size() == classrooms.size()) {
                            selectAllClassState = 0;
                            cbSelectAllClass.setChecked(true);
                        } else {
                            selectAllClassState = 0;
                            cbSelectAllClass.setChecked(false);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                classAdapter.refreshSelection();

                            }
                        }, 200);

                    });

                });
        // Nested scrolling is turned off on the class list so the enclosing scroll view does the
        // scrolling.
        rvSelectClass.setLayoutManager(new LinearLayoutManager(this));
        rvSelectClass.setAdapter(classAdapter);
        rvSelectStaff.setItemAnimator(new DefaultItemAnimator());
        rvSelectClass.setNestedScrollingEnabled(false);

        // Select-all adds every loaded classroom and refreshes at once. An untick clears the
        // selection only when state is 1.
        cbSelectAllClass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectAllClassState = 1;
                for (HolidayClassJobListModel.DataBean.ClassroomsBean item : classrooms) {
                    if (!selectedClassrooms.contains(item)) {
                        selectedClassrooms.add(item);
                    }
                }
                classAdapter.refreshSelection();

            } else {
                if (selectAllClassState == 1) {
                    selectedClassrooms.clear();
                    classAdapter.refreshSelection();
                    selectAllClassState = 0;
                }
            }
        });

        // In edit mode, role id 3 ticks the student box and role id 2 ticks the staff box. Each
        // tick runs that box's listener and so starts its listing request.
        if (holidayData != null) {

            Set<Integer> allRoleId = new HashSet<>();

            // getUser_role() must be non-null in edit mode, and duplicate role ids collapse in the
            // set.
            for (HolidayDataModel.DataBean.UserRoleBean bean : holidayData.getUser_role()) {
                allRoleId.add(bean.getRole_id());
            }

            if (allRoleId.contains(3)) {
                cbStudent.setChecked(true);
            }
            // The staff box is ticked 2000 ms after the student box. This spaces out the two
            // loadJobListing calls.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (allRoleId.contains(2)) {
                        cbStaff.setChecked(true);
                    }

                }
            }, 2000);

        }

    }

    // Method to select all classes in a department
    private void selectClassesByDepartment(int position, boolean isSelected, int departmentId) {
        // Adds or removes every loaded classroom whose department id matches, skipping any already
        // in the wanted state.
        if (isSelected) {
            for (HolidayClassJobListModel.DataBean.ClassroomsBean singleClassroom : classrooms) {
                if (singleClassroom.getDepartment_id() == departmentId && !selectedClassrooms.contains(singleClassroom))
                    selectedClassrooms.add(singleClassroom);
            }
        } else {
            for (HolidayClassJobListModel.DataBean.ClassroomsBean singleClassroom : classrooms) {
                if (singleClassroom.getDepartment_id() == departmentId && selectedClassrooms.contains(singleClassroom))
                    selectedClassrooms.remove(singleClassroom);
            }
        }

        // Then brings select-all into line and refreshes the adapter 150 ms later.
        if (selectedClassrooms.size() == classrooms.size()) {
            selectAllClassState = 0;
            cbSelectAllClass.setChecked(true);
        } else {
            selectAllClassState = 0;
            cbSelectAllClass.setChecked(false);
        }

        Log.d(TAG, "onCBSelectAllCheckListener: === " + getSelectedClassIds());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                classAdapter.refreshSelection();

            }
        }, 150);
    }

    private void setupStaffList() {
        // Staff rows bind and react like the day-frequency rows, using job title names and
        // selectedJobTitles.
        staffAdapter = new GenericRoleAdapter<>(context, jobTitles, (holder, item, position) -> {
            holder.checkBox.setText(item.getName());
            holder.checkBox.setOnCheckedChangeListener(null);


            if (selectedJobTitles.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (!selectedJobTitles.contains(item)) {
                        selectedJobTitles.add(item);
                    }
                    Log.d(TAG, "onCheckedChanged: JobTitle==" + getSelectedStaffJobIds());
                } else {
                    if (selectedJobTitles.contains(item)) {
                        selectedJobTitles.remove(item);
                    }
                    Log.d(TAG, "onCheckedChanged: JobTitle==" + getSelectedStaffJobIds());

                }

                if (selectedJobTitles.size() == jobTitles.size()) {
                    selectAllStaffState = 0;
                    cbSelectAllStaff.setChecked(true);
                } else {
                    selectAllStaffState = 0;
                    cbSelectAllStaff.setChecked(false);
                }

            });
        });
        rvSelectStaff.setLayoutManager(new LinearLayoutManager(this));
        rvSelectStaff.setAdapter(staffAdapter);
        rvSelectStaff.setItemAnimator(new DefaultItemAnimator());
        rvSelectStaff.setNestedScrollingEnabled(false);


        // Follows the same select-all rule as the frequency list, including the 500 ms deferred
        // rebind.
        cbSelectAllStaff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectAllStaffState = 1;
                for (HolidayClassJobListModel.DataBean.JobtitlesBean item : jobTitles) {
                    if (!selectedJobTitles.contains(item)) {
                        selectedJobTitles.add(item);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        staffAdapter.notifyDataSetChanged();

                    }
                }, 500);
            } else {
                if (selectAllStaffState == 1) {
                    selectedJobTitles.clear();
                    staffAdapter.notifyDataSetChanged();
                    selectAllStaffState = 0;
                }
            }
        });
    }

    /**
     * Joins the selected class ids through a HashSet, so duplicates collapse and the order is not
     * fixed. For example, ids 12 and 7 give "[12, 7]" or "[7, 12]"; the brackets are stripped and
     * the text goes through AppUtils.removeWhitespace. An empty selection gives "", and the result
     * is also stored in selectedClassIds.
     */
    private String getSelectedClassIds() {
        Set<String> classIds = new HashSet<>();
        for (HolidayClassJobListModel.DataBean.ClassroomsBean dataBean : selectedClassrooms) {
            classIds.add(String.valueOf(dataBean.getId()));
        }

        selectedClassIds = classIds.toString();
        selectedClassIds = selectedClassIds.replace("[", "");
        selectedClassIds = selectedClassIds.replace("]", "");
        selectedClassIds = AppUtils.removeWhitespace(selectedClassIds);

        return selectedClassIds;
    }

    private String getSelectedStaffJobIds() {
        Set<String> jobTitleIds = new HashSet<>();
        for (HolidayClassJobListModel.DataBean.JobtitlesBean dataBean : selectedJobTitles) {
            jobTitleIds.add(String.valueOf(dataBean.getId()));
        }

        selectedStaffJobIds = jobTitleIds.toString();
        selectedStaffJobIds = selectedStaffJobIds.replace("[", "");
        selectedStaffJobIds = selectedStaffJobIds.replace("]", "");
        selectedStaffJobIds = AppUtils.removeWhitespace(selectedStaffJobIds);

        // Adds "-3" when the student box is ticked. Both boxes give "ids,-3" and student only
        // gives "-3" alone. Staff only, or neither box, leaves the joined ids as they are.
        if (cbStaff.isChecked()) {
            if (cbStudent.isChecked()) {
                selectedStaffJobIds = selectedStaffJobIds + "," + "-3";
            }
        } else {
            if (cbStudent.isChecked()) {
                selectedStaffJobIds = "-3";
            }
        }
        return selectedStaffJobIds;
    }

    /**
     * Joins like the id getters: ["1","3"] gives the two values comma-joined in set order, and an
     * empty selection gives "".
     */
    private String getSelectedDayFrequencies() {
        Set<String> dayFrequencies = new HashSet<>();
        for (String item : selectedDayFrequencies) {
            dayFrequencies.add(item);
        }

        String dayFrequencyIds = dayFrequencies.toString();
        dayFrequencyIds = dayFrequencyIds.replace("[", "");
        dayFrequencyIds = dayFrequencyIds.replace("]", "");
        dayFrequencyIds = AppUtils.removeWhitespace(dayFrequencyIds);

        return dayFrequencyIds;
    }

    /**
     * ButterKnife routes the submit button's click here.
     */
    @OnClick({R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        // When the frequency card is visible (day types 1 and 2), there is one extra first check
        // that a frequency is chosen. The remaining checks are the same in both branches.
        if (cardSelectDayFrequency.getVisibility() == View.VISIBLE) {
            // These log calls also refresh selectedClassIds and selectedStaffJobIds as a side
            // effect of the getters.
            Log.d(TAG, "checkValidation: selectedClassIds == " + getSelectedClassIds());
            Log.d(TAG, "checkValidation: selectedStaffJobIds == " + getSelectedStaffJobIds());

            if (selectedDayFrequencies.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_day_frequency), Toast.LENGTH_SHORT).show();
            } else if (!cbStudent.isChecked() && !cbStaff.isChecked()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_class_or_staff), Toast.LENGTH_SHORT).show();
            } else if (selectedClassrooms.isEmpty() && selectedJobTitles.isEmpty()) {
                if (cbStudent.isChecked() && cbStaff.isChecked()) {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class_one_role), Toast.LENGTH_SHORT).show();
                } else if (cbStudent.isChecked()) {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_role), Toast.LENGTH_SHORT).show();
                }
            } else if (cbStudent.isChecked() && selectedClassrooms.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class), Toast.LENGTH_SHORT).show();
            } else if (cbStaff.isChecked() && selectedJobTitles.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_role), Toast.LENGTH_SHORT).show();
            } else {
                submitWeekOff();
            }
        } else {
            Log.d(TAG, "checkValidation: selectedClassIds == " + getSelectedClassIds());
            Log.d(TAG, "checkValidation: selectedStaffJobIds == " + getSelectedStaffJobIds());

            if (!cbStudent.isChecked() && !cbStaff.isChecked()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_class_or_staff), Toast.LENGTH_SHORT).show();
            } else if (selectedClassrooms.isEmpty() && selectedJobTitles.isEmpty()) {
                if (cbStudent.isChecked() && cbStaff.isChecked()) {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class_one_role), Toast.LENGTH_SHORT).show();
                } else if (cbStudent.isChecked()) {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_role), Toast.LENGTH_SHORT).show();
                }
            } else if (cbStudent.isChecked() && selectedClassrooms.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_class), Toast.LENGTH_SHORT).show();
            } else if (cbStaff.isChecked() && selectedJobTitles.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_select_atleast_one_role), Toast.LENGTH_SHORT).show();
            } else {
                submitWeekOff();
            }
        }

    }


    /**
     * Fetches the classroom list when targetType is 1 and the job title list otherwise, for the
     * session's institute, user and year. Without a network it returns at once and shows nothing.
     */
    private void loadJobListing(int targetType) {

        if (!UiUtils.isNetworkAvailable(context))
            return;

        // This showProgress is matched by hideProgress in both callbacks.
        showProgress();

        Call<HolidayClassJobListModel> call = ApiHelper.getApiInterface().getHolidayClassJobListing(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getStudentOrInstituteUserId(), AppUtils.SessionPrefs.getSelectedYearId(), targetType);

        call.enqueue(new Callback<HolidayClassJobListModel>() {
            @Override
            public void onResponse(Call<HolidayClassJobListModel> call, Response<HolidayClassJobListModel> response) {
                hideProgress();
                // A null response or body returns silently, leaving the lists unchanged.
                if (response == null)
                    return;
                HolidayClassJobListModel holidayClassJobListModel = response.body();
                if (holidayClassJobListModel == null)
                    return;
                // Status 0 is treated as success; any other status shows the server's message.
                if (holidayClassJobListModel.getStatus() == 0) {
                    // The branch follows the targetType argument this request was made with, so
                    // each response fills its own list even when loads overlap.
                    if (targetType == 1) { //Students
                        // Refills the list in place so classAdapter, which holds this same list,
                        // sees the new items. The adapter is then set again and notified.
                        classrooms.clear();
                        classrooms.addAll(holidayClassJobListModel.getData().getClassrooms());
                        rvSelectClass.setAdapter(classAdapter);
                        classAdapter.notifyDataSetChanged();
                        cardSelectStudent.setVisibility(View.VISIBLE);
                        //Restore selection state after update
                        classAdapter.restoreSelectionState();

                        // In edit mode, classrooms whose id appears in the stored comma list are
                        // added to the selection, and an empty stored string skips this step. Each
                        // token goes through Integer.valueOf, so a non-numeric token throws
                        // NumberFormatException.
                        if (holidayData != null) {
                            if (!holidayData.getApplied_classrooms_ids().equals("")) {
                                List<String> classroomList = Arrays.asList(holidayData.getApplied_classrooms_ids().split("\\s*,\\s*"));
                                for (HolidayClassJobListModel.DataBean.ClassroomsBean item : classrooms) {
                                    for (String classId : classroomList) {
                                        if (item.getId() == Integer.valueOf(classId) && !selectedClassrooms.contains(item)) {
                                            selectedClassrooms.add(item);
                                        }
                                    }
                                }

                                // Select-all follows whether every loaded classroom ended up
                                // selected. The box's listener is attached by now, so ticking it
                                // also adds all classrooms and refreshes.
                                if (selectedClassrooms.size() == classrooms.size()) {
                                    selectAllClassState = 0;
                                    cbSelectAllClass.setChecked(true);
                                } else {
                                    selectAllClassState = 0;
                                    cbSelectAllClass.setChecked(false);
                                }
                                classAdapter.notifyDataSetChanged();
                                classAdapter.syncSelectionState();

                                // Opens the class section once preselection is done and sets its
                                // arrow to match.
                                expandSectionAndScroll(nestedScrollView, lytExpandTextClass);
                                btToggleTextStudent.setRotation(180);
                            }
                        }

                    } else { //Staff - Jobs
                        // Applies the same in-place refill and edit-mode preselection to job
                        // titles, using the stored job title ids.
                        jobTitles.clear();
                        jobTitles.addAll(holidayClassJobListModel.getData().getJobtitles());
                        rvSelectStaff.setAdapter(staffAdapter);
                        staffAdapter.notifyDataSetChanged();
                        cardSelectStaff.setVisibility(View.VISIBLE);

                        if (holidayData != null) {
                            if (!holidayData.getJob_title_ids().equals("")) {
                                List<String> jobTitleList = Arrays.asList(holidayData.getJob_title_ids().split("\\s*,\\s*"));
                                for (HolidayClassJobListModel.DataBean.JobtitlesBean item : jobTitles) {
                                    for (String jobId : jobTitleList) {
                                        if (item.getId() == Integer.valueOf(jobId) && !selectedJobTitles.contains(item)) {
                                            selectedJobTitles.add(item);
                                        }
                                    }
                                }
                                staffAdapter.notifyDataSetChanged();
                                expandSectionAndScroll(nestedScrollView, lytExpandTextStaff);
                                btToggleTextStaff.setRotation(180);

                                if (selectedJobTitles.size() == jobTitles.size()) {
                                    selectAllStaffState = 0;
                                    cbSelectAllStaff.setChecked(true);
                                } else {
                                    selectAllStaffState = 0;
                                    cbSelectAllStaff.setChecked(false);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, holidayClassJobListModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HolidayClassJobListModel> call, Throwable e) {
                // A failure hides the progress and passes the throwable to AppUtils.handleError.
                hideProgress();
                AppUtils.handleError(e);
            }
        });
    }

    /**
     * Sends the create-or-update request. An empty weekOffID means create; otherwise it is the id
     * of the record being edited.
     */
    private void submitWeekOff() {

        // Returns without feedback when there is no network, leaving the submit button visible.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        String weekOffID = "";
        if (holidayData == null) {
            weekOffID = "";
        } else {
            weekOffID = holidayData.getId();
        }


        // The button stays hidden while the request runs, so it cannot be pressed again until a
        // callback shows it.
        btnSubmit.setVisibility(View.GONE);
        progressbarSubmit.setVisibility(View.VISIBLE);


        // Arguments are the session ids, then the staff job ids (with "-3" when students are
        // targeted), class ids, day type, day name, joined frequencies and the record id. This
        // call uses getInstituteUserId, while the listing call uses getStudentOrInstituteUserId.
        Call<GenericAPIResponse> call = ApiHelper.getApiInterface().getCreateUpdateWeekOffResponse(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(), AppUtils.SessionPrefs.getSelectedDeptId(), getSelectedStaffJobIds(), getSelectedClassIds(), dayTypeValue, dayNameValue, getSelectedDayFrequencies(), weekOffID);

        call.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();
                if (response == null) {
                    return;
                }

                GenericAPIResponse genericAPIResponse = response.body();
                // A null body shows the HTTP status message and restores the button.
                if (genericAPIResponse == null) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    btnSubmit.setVisibility(View.VISIBLE);
                    progressbarSubmit.setVisibility(View.GONE);
                    return;
                }
                // Status 0 closes the screen after showing the message. Otherwise the message is
                // shown and the user stays on the screen to retry.
                if (genericAPIResponse.getStatus() == 0) {
                    Toast.makeText(context, genericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, genericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }

                btnSubmit.setVisibility(View.VISIBLE);
                progressbarSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable e) {
                // A network or conversion failure restores the button so the user can submit
                // again.
                btnSubmit.setVisibility(View.VISIBLE);
                progressbarSubmit.setVisibility(View.GONE);
                AppUtils.handleError(e);
            }
        });

    }
}
