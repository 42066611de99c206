/*
 * Shows an exam timetable as a month calendar with exam days marked in yellow, a list of the
 * viewed month's exams, a bottom sheet holding every exam in groups, and a filter sheet whose
 * dialogs pick department, standard, class, subject and status in that order. Each filter dialog
 * copies its ticks into one of four id lists, and fetchExams sends those lists, comma-joined, with
 * the month to the server. A successful response fills allExams when the month is empty and
 * filteredExams otherwise. examDates is then rebuilt from filteredExams, and DateMarkerTask turns
 * those strings into calendar days for the yellow decorator. The adapters share the list objects
 * held in the fields, so the lists are cleared and refilled in place.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AcademicYear;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.model.UserProfile2;
import com.meltavia.model.UserRecord;
import com.meltavia.examSchedulerRevised.adapter.ExamCalendarAdapter;
import com.meltavia.examSchedulerRevised.adapter.ExamScheduleAllExamsListAdapter;
import com.meltavia.examSchedulerRevised.listener.ExamScheduleCallback;
import com.meltavia.holidayCalendarModule.decorator.HolidayDecorator;
import com.meltavia.holidayCalendarModule.decorator.TodayDecorator;
import com.meltavia.holidayCalendarModule.decorator.WeekendDecorator;
import com.meltavia.model.ClassObjects;
import com.meltavia.model.ExamScheduleListCalendarDataModel;
import com.meltavia.model.StandardObject;
import com.meltavia.model.SubjectData;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import org.threeten.bp.LocalDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.storage.prefs.PrefsHelper;

/**
 * The activity is its own ExamScheduleCallback, so the all-exams adapter reports taps on a group
 * through onExamClicked. It is also the calendar's date listener, which scrolls the month list to
 * a tapped exam day.
 */
public class ExamScheduleDateWiseListActivity extends BaseActivity implements ExamScheduleCallback, OnDateSelectedListener {
    private static final String TAG = ExamScheduleDateWiseListActivity.class.getName();

    /**
     * Loaded from the local database in initViews; only its academic years are read, to bound the
     * calendar in setupCalendar.
     */
    private UserProfile2 userProfile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root)
    AppBarLayout appBar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.examCalendarToolbar)
    Toolbar examCalendarToolbar;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.rvExamSchedule)
    RecyclerView rvExamSchedule;
    @BindView(R.id.rvAllExamList)
    RecyclerView rvAllExamList;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.nestedInclude)
    NestedScrollView nestedInclude;
    @BindView(R.id.allExamsBoottomSheet)
    CardView allExamsBoottomSheet;
    @BindView(R.id.txtNoDataAvailable)
    TextView txtNoDataAvailable;
    @BindView(R.id.bottomSheetToolbar)
    LinearLayout bottomSheetToolbar;
    @BindView(R.id.dummyView)
    LinearLayout dummyView;
    @BindView(R.id.mainContainer)
    RelativeLayout mainContainer;
    @BindView(R.id.btnClerAllFilerExamList)
    Button btnClerAllFilerExamList;
    @BindView(R.id.btnFilterExamScheduleList)
    Button btnFilterExamScheduleList;
    @BindView(R.id.llFilterExamsList)
    LinearLayout llFilterExamsList;
    @BindView(R.id.txtViewAllExams)
    TextView txtViewAllExams;
    @BindView(R.id.txtViewFilterExams)
    TextView txtViewFilterExams;
    @BindView(R.id.spFilterStatus)
    MaterialSpinner spFilterStatus;
    @BindView(R.id.linearRecyclerViewContainer)
    LinearLayout linearRecyclerViewContainer;
    @BindView(R.id.etExamSelectDepartment)
    EditText etExamSelectDepartment;
    @BindView(R.id.etExamSelectStandard)
    EditText etExamSelectStandard;
    @BindView(R.id.etExamSelectClass)
    EditText etExamSelectClass;
    @BindView(R.id.etExamSelectSubject)
    EditText etExamSelectSubject;
    @BindView(R.id.etExamSelectStatus)
    EditText etExamSelectStatus;
    @BindView(R.id.ibBottomSheetClose)
    ImageButton ibBottomSheetClose;
    @BindView(R.id.linearEntryList)
    LinearLayout linearEntryList;
    @BindView(R.id.filterExamsBottomSheet)
    CardView filterExamsBottomSheet;
    @BindView(R.id.coordinatorLayoutFilterExam)
    CoordinatorLayout coordinatorLayoutFilterExam;
    @BindView(R.id.coordinatorLayoutAllExamList)
    CoordinatorLayout coordinatorLayoutAllExamList;
    @BindView(R.id.coordinatorLayoutMain)
    CoordinatorLayout coordinatorLayoutMain;

    /**
     * One field shared by every filter dialog: each show method overwrites it with the dialog it
     * builds, and the OK, Cancel and department-row handlers dismiss whichever dialog was created
     * last.
     */
    private AlertDialog alertDialog;
    /**
     * Set when a department row is tapped and put back to 0 by the close and clear buttons.
     */
    private int selectedDeptId = 0;
    /**
     * Adapter of the most recent class dialog; that dialog's OK handler reads the ticked class ids
     * from it.
     */
    private FilterAdapter classAdapter = null;
    List<Integer> selectedIds = new ArrayList<>();
    /**
     * Filled once by loadDepartments with the departments of every institute found for the saved
     * institute id; it is the item list of the department dialog.
     */
    private List<Department2> departments = new ArrayList<>();
    /**
     * standardIds, statusIds, classIds and subjectIds hold the current filter as decimal id
     * strings. fetchExams turns each list into one comma-separated parameter, and an empty list
     * becomes an empty string before encoding. Each list is replaced or refilled from a
     * FilterAdapter when its dialog's OK is pressed.
     */
    private List<String> standardIds = new ArrayList<>();
    private List<String> statusIds = new ArrayList<>();
    private List<String> classIds = new ArrayList<>();
    private List<String> subjectIds = new ArrayList<>();
    /**
     * Rebuilt each time the status dialog opens, with ids 1 and 2; the status OK handler matches
     * those ids, as strings, against statusIds.
     */
    private List<StatusOption> statusOptions = new ArrayList<>();
    /**
     * Subjects chosen in the subject dialog; renderSubjectFields makes one entry row per element,
     * and its text watchers write the typed marks back into these objects by index.
     */
    private List<SubjectData> selectedSubjects = new ArrayList<>();
    /**
     * Rebuilt by showClassDialog and then handed to the class FilterAdapter as its item list, so
     * the dialog and this field share one list and clearing it also empties the dialog's data.
     */
    private List<ClassRecord> classRecords = new ArrayList<>();
    /**
     * allExamsBehavior starts collapsed and filterBehavior starts hidden; onBackPressed, the app
     * bar listener and the filter buttons move them between states.
     */
    private BottomSheetBehavior allExamsBehavior, filterBehavior;
    /**
     * Exam days of filteredExams as "dd-MM-yyyy" strings, rebuilt after every successful response;
     * onDateSelected looks up the tapped day here, and each DateMarkerTask copies it when created.
     */
    private ArrayList<String> examDates;
    /**
     * Both adapters are built around allExams and filteredExams themselves, so those two lists
     * must be changed in place rather than reassigned, or the adapters would keep showing the old
     * objects.
     */
    private ExamCalendarAdapter calendarAdapter;
    private ExamScheduleAllExamsListAdapter allExamsAdapter;
    /**
     * Every exam for the current filter, loaded when fetchExams gets an empty month; shown in the
     * all-exams bottom sheet.
     */
    List<ExamScheduleListCalendarDataModel.DataBean> allExams;
    /**
     * Exams of the viewed month, shown in the list under the calendar.
     */
    List<ExamScheduleListCalendarDataModel.DataBean> filteredExams;
    private LinearLayoutManager examLayoutManager;
    /**
     * month is the viewed month as two digits, for example "03" for March, and year is its
     * four-digit year; both are written by setupCalendar and onMonthChanged, and year also by
     * onDateSelected. fetchExams appends the field year to each exam date it parses.
     */
    private String departmentName, month, year;
    private TodayDecorator todayDecorator;
    /**
     * The yellow decorator now on the calendar, kept so the next DateMarkerTask can remove it
     * before adding its own.
     */
    private HolidayDecorator examDecorator;
    /**
     * Starts as the department whose id equals the saved "selected_dept_id" and is replaced when a
     * department row is tapped; the standard, class and subject dialogs query its classes and
     * standards.
     */
    private Department2 selectedDepartment;
    /**
     * Realm results for the saved institute id, read once by loadDepartments.
     */
    private RealmResults<InstituteRecord> institutes = null;
    /**
     * Adapters of the most recent standard, subject and status dialogs; each dialog's OK handler
     * reads its selection from them.
     */
    private FilterAdapter standardAdapter, subjectAdapter, statusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_date_wise_list);
        // Binds the views before initViews, which reads them at once.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The order here matters: setupLists creates the lists and adapters that the fetchExams
     * callback fills, and setupCalendar sets month and year, which the delayed reload and the date
     * parsing read.
     */
    private void initViews() {
        ButterKnife.bind(this);
        userProfile = new DatabaseUtils().getUserProfile();
        setupToolbar();

        setupBottomSheets();
        setupLists();
        loadDepartments();
        // The all-exams load goes first, with an empty month; the month field is still unset at
        // this point and only gets a value in setupCalendar below.
        fetchExams("");
        setupCalendar();

        // Runs one second later on the main thread. By then setupCalendar has set month to the
        // current month, so this loads the calendar list, for example with "03" in March.
        new Handler().postDelayed(this::reloadExams, 1000L);
    }

    /**
     * Reloads the list for whatever month the field holds when the posted call runs.
     */
    private void reloadExams() {
        fetchExams(month);
    }

    /**
     * The saved institute id must be a decimal string, since Integer.valueOf parses it, while the
     * department id is read as an int with 0 as default.
     */
    private void loadDepartments() {
        int institute_id = Integer.valueOf(PrefsHelper.get("institute_id", ""));
        int currentDeptId = PrefsHelper.get("selected_dept_id", 0);
        institutes = new DatabaseUtils().getInstitutes(institute_id);
        // Appends the departments of every institute in the results; departments is never cleared
        // here, and this runs once, from initViews.
        for (int i_c = 0; i_c < institutes.size(); i_c++) {
            InstituteRecord current_i = institutes.get(i_c);
            departments.addAll(current_i.getDepartments());
        }

        if (departments != null && departments.size() > 0) {
            // Picks the department whose id equals the saved one, the last match if several do.
            // When none matches, selectedDepartment stays null until the user taps a department
            // row.
            for (int i_dd = 0; i_dd < departments.size(); i_dd++)
                if (departments.get(i_dd).getId() == currentDeptId) {
                    selectedDepartment = departments.get(i_dd);
                }
        }

    }

    /**
     * Makes the calendar toolbar the action bar, so getSupportActionBar below refers to it, and
     * enables the up arrow handled in onOptionsItemSelected.
     */
    protected void setupToolbar() {
        setSupportActionBar(examCalendarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exam Schedule Calendar");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));
    }

    /**
     * Sets the starting states of both sheets and hooks the app bar listener, which collapses or
     * hides the all-exams sheet as the app bar scrolls.
     */
    private void setupBottomSheets() {
        allExamsBehavior = BottomSheetBehavior.from(allExamsBoottomSheet);
        allExamsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        filterBehavior = BottomSheetBehavior.from(filterExamsBottomSheet);
        filterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // From here on, scrolling the app bar drives the all-exams sheet through appBarListener.
        appBar.addOnOffsetChangedListener(appBarListener);
    }

    /**
     * The lists must exist before the adapters are built on them, because the adapters keep these
     * same list objects.
     */
    private void setupLists() {

        examDates = new ArrayList<>();
        allExams = new ArrayList<>();
        filteredExams = new ArrayList<>();

        rvAllExamList.setLayoutManager(new LinearLayoutManager(this));
        allExamsAdapter = new ExamScheduleAllExamsListAdapter(this, allExams, this);
        rvAllExamList.setAdapter(allExamsAdapter);
        // resetGroups is called again after every all-exams load in the fetchExams callback.
        allExamsAdapter.resetGroups();

        examLayoutManager = new LinearLayoutManager(this);
        rvExamSchedule.setLayoutManager(examLayoutManager);
        // The calendar adapter shows filteredExams, which fetchExams refills for each month.
        calendarAdapter = new ExamCalendarAdapter(this, filteredExams);
        rvExamSchedule.setAdapter(calendarAdapter);
    }

    /**
     * Configures the calendar, sets month and year to today, limits the selectable range to the
     * session's academic year, and reloads exams whenever the shown month changes.
     */
    private void setupCalendar() {
        todayDecorator = new TodayDecorator();
        calendarView.setOnDateChangedListener(this);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_calender_left_arrow));
        calendarView.setRightArrowMask(getResources().getDrawable(R.drawable.ic_calender_right_arrow));

        // Date.getMonth counts from 0, so 1 is added; "%02d" then pads, giving "03" for March, the
        // same form onMonthChanged writes.
        month = String.format("%02d", Calendar.getInstance().getTime().getMonth() + 1);
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        LocalDate today = LocalDate.now();
        // CalendarDay here takes a month counted from 0, so the 1-based LocalDate month is reduced
        // by 1.
        calendarView.setSelectedDate(CalendarDay.from(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth()));

        // limit the calendar to the current academic year
        LocalDate firstDate = today;
        LocalDate lastDate = today;
        // Only the academic year whose id, as a string, equals the session's academic year id sets
        // the bounds. If none matches, both bounds stay at today.
        for (AcademicYear y : userProfile.getAcademicYears()) {
            if (String.valueOf(y.getId()).equalsIgnoreCase(SessionPrefs.getAcademicYearId())) {
                // Start and end dates are expected as "yyyy-MM-dd"; the day, month and year are
                // pulled back out as text and rebuilt into a LocalDate.
                SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date date = from.parse(y.getStartDate());
                    // These local day, month and year strings hide the fields of the same names,
                    // so the month and year fields are not changed here.
                    String day = (String) DateFormat.format("dd", date);
                    String month = (String) DateFormat.format("MM", date);
                    String year = (String) DateFormat.format("yyyy", date);
                    firstDate = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                } catch (ParseException e1) {
                    // A start date that fails to parse leaves the lower bound at today.
                    e1.printStackTrace();
                }
                try {
                    Date date = from.parse(y.getEndDate());
                    String day = (String) DateFormat.format("dd", date);
                    String month = (String) DateFormat.format("MM", date);
                    String year = (String) DateFormat.format("yyyy", date);
                    lastDate = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                } catch (ParseException e1) {
                    // An end date that fails to parse leaves the upper bound at today.
                    e1.printStackTrace();
                }
            }
        }

        // The minimum and maximum take effect only when commit is called; both convert the 1-based
        // LocalDate month back to the calendar's 0-based month.
        calendarView.state().edit().setMinimumDate(CalendarDay.from(firstDate.getYear(), firstDate.getMonthValue() - 1, firstDate.getDayOfMonth()))
                .setMaximumDate(CalendarDay.from(lastDate.getYear(), lastDate.getMonthValue() - 1, lastDate.getDayOfMonth())).commit();
        // todayDecorator is kept in a field; the yellow exam decorator is added later by
        // DateMarkerTask.
        calendarView.addDecorators(new WeekendDecorator(), todayDecorator);

        // Replaces the SHOW_ALL set earlier, so only the days of the shown month appear.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calendarView.setTileHeightDp(35);
        calendarView.setTileWidthDp(50);
        calendarView.setSelectionColor(getResources().getColor(R.color._red));
        calendarView.setBackgroundColor(getResources().getColor(R.color.blue));
        // Each month change reloads that month's exams, then one second later reloads all exams if
        // the all-exams list is still empty.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // This replaces the month and year fields used by later reloads and by the filter
                // buttons.
                month = String.format("%02d", date.getMonth() + 1);
                year = String.valueOf(date.getYear());
                // The exams of the newly shown month replace filteredExams once the response
                // arrives.
                fetchExams(month);
                new Handler().postDelayed(this::reloadIfEmpty, 1000L);
            }

            // Retries the all-exams load only while allExams has nothing in it, for example when
            // the first load did not return.
            private void reloadIfEmpty() {
                if (allExams.isEmpty()) {
                    fetchExams("");
                }
            }
        });

    }

    // an empty month loads the list of all exams, otherwise the exams of that month
    private void fetchExams(String month) {
        // With no connection nothing is requested and no progress indicator is shown, so the lists
        // keep their old contents.
        if (!UiUtils.isConnected(context))
            return;

        showProgress();
        // Joins each id list for the query: classIds holding "12" and "15" prints as "[12, 15]",
        // and removing the brackets leaves "12, 15", with the space, before encoding.
        String classList = AppUtils.encodeParam(classIds.toString().replace("[", "").replace("]", ""));
        String std = AppUtils.encodeParam(standardIds.toString().replace("[", "").replace("]", ""));
        String sub = AppUtils.encodeParam(subjectIds.toString().replace("[", "").replace("]", ""));
        String status = AppUtils.encodeParam(statusIds.toString().replace("[", "").replace("]", ""));

        Log.i(TAG, "classList: " + classList);
        // The request carries the session's user, institute user, institute and academic year ids,
        // the month, then the subject, standard, class and status parameters in that order.
        Call<ExamScheduleListCalendarDataModel> getExamListDateWise = ApiHelper.getApiService().getExamListDateWise(SessionPrefs.getUserId(), SessionPrefs.getInstituteUserId(), SessionPrefs.getInstituteId(), SessionPrefs.getAcademicYearId(), month, "" + sub, "" + std, "" + classList, "" + status);
        Log.d(TAG, "month: " + SessionPrefs.getAcademicYearId());

        getExamListDateWise.enqueue(new Callback<ExamScheduleListCalendarDataModel>() {
            @Override
            public void onResponse(Call<ExamScheduleListCalendarDataModel> call, Response<ExamScheduleListCalendarDataModel> response) {
                hideProgress();
                // A response without a body, such as an HTTP error, only hides the progress
                // indicator; nothing else changes.
                if (response == null || response.body() == null)
                    return;
                ExamScheduleListCalendarDataModel responseBody = response.body();
                // A status of 0 marks success; any other status shows the server's message and
                // leaves the lists as they were.
                if (responseBody.getStatus() == 0) {
                    //if everything goes well
                    if (responseBody.getData().size() >= 0) {
                        // month here is the parameter of fetchExams, not the field, so an
                        // all-exams request fills the bottom sheet even if the shown month has
                        // changed since it was sent.
                        if (month.isEmpty()) {
                            allExams.clear();
                            allExams.addAll(responseBody.getData());
                            allExamsAdapter.refreshData();
                            allExamsAdapter.resetGroups();
                        } else if(responseBody.getData().size() == 0){
                            txtNoDataAvailable.setVisibility(View.VISIBLE);
                            rvExamSchedule.setVisibility(View.GONE);
                            Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                        }else {
                            txtNoDataAvailable.setVisibility(View.GONE);
                            rvExamSchedule.setVisibility(View.VISIBLE);
                            filteredExams.clear();
                            filteredExams.addAll(responseBody.getData());
                            calendarAdapter.notifyDataSetChanged();
                        }
                        // examDates is rebuilt from filteredExams after every successful response,
                        // including all-exams responses, which leave filteredExams as it was.
                        examDates.clear();
                        for (ExamScheduleListCalendarDataModel.DataBean dataBean : filteredExams) {
                            // Exam_date is parsed as "dd MMM", with the year of the viewed month
                            // appended. For example, "05 Mar" becomes "05 Mar <year>" and
                            // is stored as "05-03-<year>". Entries that fail to parse are
                            // logged and left out of examDates.
                            String date = dataBean.getExam_date() + " " + year;
                            SimpleDateFormat spf = new SimpleDateFormat("dd MMM yyyy");
                            try {
                                Date mDate = spf.parse(date);
                                SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
                                Log.d(TAG, "onResponse: " + dates.format(mDate));
                                date = dates.format(mDate);
                                examDates.add(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The serial executor runs marker tasks one after another, so the task
                        // started by the latest response applies its decorator last.
                        new DateMarkerTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        // A successful load closes the filter sheet if it is open and clears the
                        // main layout's background.
                        if (filterBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            filterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            coordinatorLayoutMain.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    } else {
                        txtNoDataAvailable.setVisibility(View.VISIBLE);
                        Toast.makeText(context, getResources().getString(R.string.no_exam_found), Toast.LENGTH_SHORT).show();
                    }
                    calendarAdapter.notifyDataSetChanged();
                } else {
                    // Shows the server's message for a non-zero status.
                    Toast.makeText(activity, responseBody.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ExamScheduleListCalendarDataModel> call, Throwable t) {
                hideProgress();
                // Network or parse failures go to AppUtils.handleError after the progress
                // indicator is hidden.
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search, info and calendar items are hidden; the filter item keeps its inflated state and
        // opens the filter sheet.
        getMenuInflater().inflate(R.menu.menu_exam_schedule_exam_list, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        MenuItem status = menu.findItem(R.id.actionInfo);
        MenuItem filter = menu.findItem(R.id.action_calender);
        search.setVisible(false);
        status.setVisible(false);
        filter.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionInfo:
                break;
            case R.id.action_calender:
                break;
            // openFilterSheet already expands the sheet and attaches the callback that shows and
            // fades the blur view while the sheet moves.
            case R.id.action_filter:
                openFilterSheet();
                if (filterBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    filterBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    filterBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.action_search:
                break;
            // The up arrow goes through onBackPressed, so it closes an open sheet before it leaves
            // the activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (filterBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // A peek height of 0 leaves no strip of the filter sheet showing once it is collapsed.
            filterBehavior.setPeekHeight(0);
            filterBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (allExamsBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            allExamsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    /**
     * Collapses the sheet first if it is already expanded, then expands it. Each call sets a new
     * sheet callback, replacing the one from the previous call.
     */
    private void openFilterSheet() {
        if (filterBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            filterBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        filterBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        filterBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    // The blur view is hidden again once the sheet settles in the collapsed state.
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // dim the background while the sheet slides
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the blur fades in
                // as the sheet rises.
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });
    }

    // collapse the all-exams sheet while the app bar is fully expanded and hide it once the app bar is collapsed
    AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // The offset runs from 0 with the app bar fully expanded to minus the total scroll
            // range when it is collapsed. With a range of 300 and an offset of -150, percentage is
            // 0.5, so the dummy view is hidden, because it shows only above 0.5.
            float percentage = 1 - (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
            if (percentage == 1f)
                allExamsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (percentage == 0f)
                allExamsBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            if (percentage > 0.5) {
                dummyView.setVisibility(View.VISIBLE);
            } else {
                dummyView.setVisibility(View.GONE);
            }
        }
    };

    // turns the exam dates into calendar days to be marked on the calendar
    private class DateMarkerTask extends AsyncTask<Void, Void, List<CalendarDay>> {

        // copied on the main thread when the task is created
        private final List<String> examDateList = new ArrayList<>(examDates);

        /**
         * Parses each "dd-MM-yyyy" string into a CalendarDay with a 0-based month, so
         * "05-03-<year>" becomes day 5 of month 2. Strings that fail to parse are logged and
         * skipped.
         */
        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -2);
            ArrayList<CalendarDay> dates = new ArrayList<>();
            for (int i = 0; i < examDateList.size(); i++) {
                SimpleDateFormat from = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date date = from.parse(examDateList.get(i));
                    String day = (String) DateFormat.format("dd", date);
                    String month = (String) DateFormat.format("MM", date);
                    String year = (String) DateFormat.format("yyyy", date);
                    dates.add(CalendarDay.from(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // Skips the decorator change once the activity is finishing, since the task can finish
            // after the screen is closed.
            if (ExamScheduleDateWiseListActivity.this.isFinishing()) {
                return;
            }

            // Each completed task replaces the yellow decorator with one for the converted dates.
            HolidayDecorator holidayDecorator = new HolidayDecorator(ExamScheduleDateWiseListActivity.this, Color.YELLOW, calendarDays);

            // Removing the previous yellow decorator first keeps days from an earlier month or
            // filter from staying marked.
            if (examDecorator != null) {
                calendarView.removeDecorator(examDecorator);
            }
            examDecorator = holidayDecorator;
            calendarView.addDecorator(holidayDecorator);
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        // CalendarDay months count from 0, so month is made 1-based here, while the year field is
        // overwritten with the tapped date's year.
        int day = date.getDay(),month = date.getMonth() + 1;
        year =  String.valueOf(date.getYear());

        // This must match the "dd-MM-yyyy" strings in examDates. For example, day 5 and month 3
        // give "05-03-<year>". CalendarDay counts months from 0, so 1 is added, just as in
        // onMonthChanged.
        String selectedDate = String.format("%02d", day) + "-" + String.format("%02d", month) + "-" + year;

        // A tapped day with no entry in examDates only shows a toast, and the list is not
        // scrolled.
        if (!examDates.contains(selectedDate)) {
            Toast.makeText(ExamScheduleDateWiseListActivity.this, "No Exam on this date!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // find the first exam of the selected day, falling back to the first item
        int clickedPosition = 0;
        // Compares only the day number: the text of Exam_date before its first space is padded to
        // two digits, so "5 Mar" gives "05" and matches a tap on day 5. Exam_date must contain a
        // space for substring to find the end of the day.
        for (int x = 0; x < filteredExams.size(); x++)
            if (String.format("%02d", Integer.valueOf(filteredExams.get(x).getExam_date()
                    .substring(0, filteredExams.get(x).getExam_date().indexOf(' ')).trim()))
                    .equalsIgnoreCase(String.format("%02d", day))) {
                clickedPosition = x;
                break;
            }

        // The scroll target is the top of the matching row inside the month list, used as the
        // vertical offset of the outer NestedScrollView; the same scroll is issued twice.
        for (int p = 0; p < 2; p++) {
            float y = rvExamSchedule.getChildAt(clickedPosition).getY();
            nestedInclude.smoothScrollTo(0, (int) y);
        }
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        if (allExamsBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            allExamsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (allExams.isEmpty())
                fetchExams("");
        } else {
            allExamsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick({R.id.btnClerAllFilerExamList, R.id.btnFilterExamScheduleList, R.id.ibBottomSheetClose,
            R.id.etExamSelectDepartment, R.id.etExamSelectStandard, R.id.etExamSelectClass,
            R.id.etExamSelectSubject, R.id.etExamSelectStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.etExamSelectDepartment:
                // departments is created when the field is declared, so the department dialog
                // opens even when no departments were loaded; it is then just empty.
                if (departments != null) {
                    AppUtils.hideSoftInput(activity);
                    showDepartmentDialog();
                }
                break;
            case R.id.etExamSelectStandard:
                AppUtils.hideSoftInput(activity);
                // The department counts as chosen once its field has text, which a department row
                // tap sets together with selectedDepartment.
                if (etExamSelectDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else {
                    showStandardDialog();
                }
                break;
            case R.id.etExamSelectClass:
                AppUtils.hideSoftInput(activity);
                if (etExamSelectDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etExamSelectStandard.getVisibility() == View.VISIBLE && etExamSelectStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    showClassDialog();
                }
                break;
            case R.id.etExamSelectSubject:
                AppUtils.hideSoftInput(activity);
                if (TextUtils.isEmpty(etExamSelectDepartment.getText().toString())) {
                    Toast.makeText(activity, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etExamSelectStandard.getVisibility() == View.VISIBLE && etExamSelectStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etExamSelectClass.getText().toString())) {
                    Toast.makeText(activity, "Please select class", Toast.LENGTH_SHORT).show();
                } else {
                    showSubjectDialog();
                }
                break;
            case R.id.etExamSelectStatus:
                AppUtils.hideSoftInput(activity);
                if (TextUtils.isEmpty(etExamSelectDepartment.getText().toString())) {
                    Toast.makeText(activity, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etExamSelectStandard.getVisibility() == View.VISIBLE && etExamSelectStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etExamSelectClass.getText().toString())) {
                    Toast.makeText(activity, "Please select class", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etExamSelectSubject.getText().toString())) {
                    Toast.makeText(activity, "Please select subject", Toast.LENGTH_SHORT).show();
                } else {
                    showStatusDialog();
                }
                break;
            case R.id.ibBottomSheetClose:
                // Closing the sheet empties every filter field and id list but starts no reload,
                // so the shown exams keep the last applied filter until the next fetch.
                filterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                etExamSelectDepartment.setText("");
                etExamSelectStandard.setText("");
                etExamSelectClass.setText("");
                etExamSelectSubject.setText("");
                etExamSelectStatus.setText("");

                selectedDeptId = 0;
                classIds.clear();
                standardIds.clear();
                subjectIds.clear();
                statusIds.clear();

                break;
            case R.id.btnClerAllFilerExamList:
                // Clearing empties the same fields and id lists, then reloads the viewed month at
                // once and all exams one second later, both without filters.
                etExamSelectDepartment.setText("");
                etExamSelectStandard.setText("");
                etExamSelectClass.setText("");
                etExamSelectSubject.setText("");
                etExamSelectStatus.setText("");

                selectedDeptId = 0;
                classIds.clear();
                standardIds.clear();
                subjectIds.clear();
                statusIds.clear();
                fetchExams(month);
                new Handler().postDelayed(this::reloadAllExamsAfterReset, 1000L);
                break;
            case R.id.btnFilterExamScheduleList:
                // Applying the filter empties both lists and their adapters first, so the screens
                // show no stale exams, then reloads the month now and all exams one second later
                // with the current id lists.
                filteredExams.clear();
                calendarAdapter.notifyDataSetChanged();

                allExams.clear();
                allExamsAdapter.refreshData();

                new Handler().postDelayed(this::reloadAllExams, 1000L);

                fetchExams(month);
                break;
        }
    }

    /**
     * Posted with a one-second delay after the filter is cleared, so the all-exams request starts
     * after the month request.
     */
    private void reloadAllExamsAfterReset() {
        fetchExams("");
    }

    /**
     * Posted with a one-second delay after the filter is applied, for the same order of requests.
     */
    private void reloadAllExams() {
        fetchExams("");
    }

    /**
     * Builds the status dialog from two fixed options; the list opens with the current statusIds
     * ticked because the adapter copies them.
     */
    private void showStatusDialog() {
        statusOptions.clear();
        statusOptions.add(new StatusOption(1, context.getResources().getString(R.string.pending_result)));
        statusOptions.add(new StatusOption(2, context.getResources().getString(R.string.declared_result)));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);

        builder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvDialogClassOK)).setText(getString(R.string.ok));
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OK copies the adapter's ticks into statusIds and labels the field. All options
                // ticked shows the all-status text. Otherwise the labels are joined as ", A, B"
                // and the first two characters are cut, so ticking only id 2 shows just its label.
                // An empty selection keeps the dialog open with a toast.
                if (statusAdapter != null && statusAdapter.getSelectedStatusIds() != null) {
                    if (statusAdapter.getSelectedStatusIds().size() > 0) {
                        statusIds.clear();
                        statusIds.addAll(statusAdapter.getSelectedStatusIds());
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i_d = 0; i_d < statusOptions.size(); i_d++) {
                            if (statusIds.contains(statusOptions.get(i_d).getId() + "")) {
                                stringBuilder.append(", ");
                                stringBuilder.append(statusOptions.get(i_d).getLabel());
                            }
                        }
                        if (statusIds.size() >= statusOptions.size()) {
                            etExamSelectStatus.setText(getString(R.string.allStatus));
                        } else {
                            stringBuilder.replace(0, 2, "");
                            etExamSelectStatus.setText(stringBuilder.toString());
                        }
                        alertDialog.cancel();
                    } else
                        Toast.makeText(activity, getString(R.string.selectSubject), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(R.string.select_status);

        ListView lv = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        // Type 6 adds a "Select All" row before the options, and the adapter starts with a copy of
        // statusIds.
        statusAdapter = new FilterAdapter(6, statusOptions);
        lv.setAdapter(statusAdapter);
        UiUtils.setListViewHeightBasedOnChildren(lv);

        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onExamClicked(int position) {
        if (allExamsAdapter.isGroupExpanded(allExamsAdapter.getGroup(position))) {
            allExamsAdapter.collapseGroup(allExamsAdapter.getGroup(position));
        } else {
            allExamsAdapter.expandGroup(allExamsAdapter.getGroup(position));
        }
    }

    /**
     * Lists the subjects of the chosen classes, or of every class in the department when none is
     * chosen, with duplicates removed. OK stores the ticked ids in subjectIds and the chosen
     * subjects in selectedSubjects, then rebuilds the entry rows.
     */
    private void showSubjectDialog() {
        linearEntryList.requestFocus();

        if (selectedDepartment != null) {
            RealmQuery mQuery = selectedDepartment.getClasses().where();
            RealmResults<ClassRecord> typicRealmResultSet = null;

            // match any of the selected classes
            if (classIds.size() > 0) {
                for (int i = 0; i < classIds.size(); i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(classIds.get(i))).or();
                }
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(classIds.get(0)));

            }
            typicRealmResultSet = mQuery.findAll();

            List<SectionRecord> section_List = new ArrayList<>();
            List<SubjectData> subjectListNew;
            if (typicRealmResultSet != null) {
                for (ClassRecord record : typicRealmResultSet) {
                    section_List.addAll(record.getSubjects());
                }
            }

            // remove duplicate subjects shared by several classes
            Set<SubjectData> subjectSet = new HashSet<>();
            for (int j = 0; j < section_List.size(); j++) {
                SubjectData subjectData = new SubjectData();
                subjectData.setId(section_List.get(j).getSectionId());
                subjectData.setSubjectName(section_List.get(j).getSectionName());

                subjectSet.add(subjectData);
            }
            // section_List is reused: it is emptied and then refilled with one SectionRecord per
            // distinct subject, and this list is what the dialog shows.
            section_List.clear();

            subjectListNew = new ArrayList<>(subjectSet);

            for (int j = 0; j < subjectListNew.size(); j++) {
                Log.i(TAG, "openSubjectSelectionDialog: id >> " + subjectListNew.get(j).getId());
                Log.i(TAG, "openSubjectSelectionDialog: name >> " + subjectListNew.get(j).getSubjectName());
                SectionRecord sectionRecord = new SectionRecord();
                sectionRecord.setSectionId(subjectListNew.get(j).getId());
                sectionRecord.setSectionName(subjectListNew.get(j).getSubjectName());
                section_List.add(sectionRecord);
            }
            // With no subjects found, a toast is shown and no dialog opens.
            if (section_List.size() == 0) {
                Toast.makeText(context, "No subjects found", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(dialogView);
            dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setHint(getString(R.string.select_subject));
            dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subjectIds.clear();
                    // subjectIds takes a copy of the adapter's list, so the two stay independent.
                    subjectIds = new ArrayList<>(subjectAdapter.getSelectedSubjectIds());
                    if (subjectIds.size() == 0) {
                        Toast.makeText(activity, "Please Select Subject", Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialog.dismiss();
                        selectedSubjects.clear();
                        // Ticking every subject labels the field "All Subjects" and copies every
                        // subject into selectedSubjects. Otherwise the ticked names are joined
                        // with commas and no spaces, such as "Maths,Physics", and only those
                        // subjects are copied.
                        if (section_List.size() == subjectIds.size()) {
                            etExamSelectSubject.setText("All Subjects");
                            for (int j = 0; j < section_List.size(); j++) {
                                SubjectData subjectData = new SubjectData();
                                subjectData.setId(section_List.get(j).getSectionId());
                                subjectData.setSubjectName(section_List.get(j).getSectionName());
                                selectedSubjects.add(subjectData);
                            }
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int j = 0; j < section_List.size(); j++) {
                                if (subjectIds.contains(section_List.get(j).getSectionId() + "")) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(section_List.get(j).getSectionName());
                                    SubjectData subjectData = new SubjectData();
                                    subjectData.setId(section_List.get(j).getSectionId());
                                    subjectData.setSubjectName(section_List.get(j).getSectionName());
                                    selectedSubjects.add(subjectData);
                                }
                            }
                            etExamSelectSubject.setText(stringBuilder.toString());
                        }
                        renderSubjectFields();
                    }
                }
            });
            ListView lv = (ListView) dialogView.findViewById(R.id.lvDialogClass);
            ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText("Select Subject");

            // Type 4 adds an "All Subjects" row first, and the adapter starts with the current
            // subjectIds ticked.
            subjectAdapter = new FilterAdapter(4, section_List);
            lv.setAdapter(subjectAdapter);
            UiUtils.setListViewHeightBasedOnChildren(lv);

            builder.setCancelable(true);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Lists the standards of selectedDepartment with a "Select All" row. The click handler only
     * calls this once the department field has text, which a department row tap sets together with
     * selectedDepartment.
     */
    private void showStandardDialog() {
        linearEntryList.requestFocus();
        List<StandardObject> standardObjects = new ArrayList<>();

        RealmList<UserRecord> userRecord = selectedDepartment.getStandards();

        if (userRecord != null && userRecord.size() > 0) {
            for (int i_standard = 0; i_standard < userRecord.size(); i_standard++) {
                StandardObject standardObject = new StandardObject();
                standardObject.setStandardId(userRecord.get(i_standard).getId() + "");
                standardObject.setStandardName(userRecord.get(i_standard).getName());
                standardObjects.add(standardObject);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvDialogClassOK)).setText(getString(R.string.ok));
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On OK with ticks, standardIds is refilled and the field is labelled, with the
                // all-standard text when every standard is ticked. An empty selection keeps the
                // dialog open with a toast. Either way, the class and subject choices are then
                // cleared, because classes depend on the standards.
                if (standardAdapter != null && standardAdapter.getSelectedStandardIds() != null) {
                    if (standardAdapter.getSelectedStandardIds().size() > 0) {
                        standardIds.clear();
                        standardIds.addAll(standardAdapter.getSelectedStandardIds());
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i_d = 0; i_d < standardObjects.size(); i_d++) {
                            if (standardIds.contains(standardObjects.get(i_d).getStandardId())) {
                                stringBuilder.append(", ");
                                stringBuilder.append(standardObjects.get(i_d).getStandardName());
                            }
                        }
                        if (standardIds.size() >= standardObjects.size()) {
                            etExamSelectStandard.setText(getString(R.string.allStandard));
                        } else {
                            // Cuts the leading ", " left by the loop, so one ticked standard shows
                            // only its name.
                            stringBuilder.replace(0, 2, "");
                            etExamSelectStandard.setText(stringBuilder.toString());
                        }
                        alertDialog.cancel();
                    } else
                        Toast.makeText(activity, getString(R.string.selectStandard), Toast.LENGTH_SHORT).show();
                    clearSubjectSelection();
                    refreshClassSelection(selectedDepartment);
                }
            }
        });

        ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(R.string.selectStandard);

        ListView lv = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        // The adapter shows the department's standards list itself and starts with a copy of the
        // current standardIds.
        standardAdapter = new FilterAdapter(2, userRecord);
        lv.setAdapter(standardAdapter);
        UiUtils.setListViewHeightBasedOnChildren(lv);

        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clears everything that depends on the chosen classes: the subject text, class and subject
     * ids, chosen subjects, the class scratch list and the subject entry rows.
     */
    private void clearSubjectSelection() {
        etExamSelectSubject.setText("");
        classIds.clear();
        selectedSubjects.clear();
        subjectIds.clear();
        classRecords.clear();
        if (linearEntryList != null)
            linearEntryList.removeAllViews();
    }

    /**
     * Inflates one row per chosen subject and shows its name. The two text watchers write the
     * typed total and passing marks into that subject, using the index captured in position; an
     * emptied field stores 0.
     */
    private void renderSubjectFields() {
        linearEntryList.removeAllViews();
        for (int i = 0; i < selectedSubjects.size(); i++) {

            View subjectView = LayoutInflater.from(context).inflate(R.layout.single_exam_scheduler_subject_item, null);
            TextView txt_subject_name = subjectView.findViewById(R.id.txtSubjectName);
            EditText edtTotalMarks = subjectView.findViewById(R.id.edtTotalMarks);
            EditText edtPassingMarks = subjectView.findViewById(R.id.edtPassingMarks);
            EditText edtDate = subjectView.findViewById(R.id.edtDate);
            EditText edtTimes = subjectView.findViewById(R.id.edtTimes);

            txt_subject_name.setText(selectedSubjects.get(i).getSubjectName());

            int position = i;

            edtTotalMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // A total that does not parse as a double, such as a lone ".", is logged
                        // and leaves the previous value in place.
                        if (s.length() > 0) {
                            selectedSubjects.get(position).setTotalMarks(Double.parseDouble(s.toString()));
                        } else {
                            selectedSubjects.get(position).setTotalMarks(0);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edtPassingMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        selectedSubjects.get(position).setPassingMarks(Double.parseDouble(s.toString()));
                    } else {
                        selectedSubjects.get(position).setPassingMarks(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * The department dialog has no OK or Cancel: tapping a row fills the field, sets
     * selectedDepartment and closes the dialog, and tapping outside closes it unchanged.
     */
    private void showDepartmentDialog() {
        linearEntryList.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
        ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));
        ListView lv = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        lv.setAdapter(new FilterAdapter(1, departments));
        UiUtils.setListViewHeightBasedOnChildren(lv);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Collects the classes of each chosen standard, or of the whole department while the standard
     * field is hidden, removes duplicates, disables classes with a subject that has no classroom
     * entry, and opens a multi-select dialog.
     */
    private void showClassDialog() {
        linearEntryList.requestFocus();
        Department2 department = selectedDepartment;
        classRecords.clear();

        if (etExamSelectStandard.getVisibility() == View.VISIBLE) {
            // With the standard field visible and no standard chosen, no classes are collected and
            // the no-data message is shown below.
            for (int i_std = 0; i_std < standardIds.size(); i_std++) {
                List<ClassRecord> classRecordList = new ArrayList<>();
                RealmResults<ClassRecord> typicRealmResultSet = department.getClasses().where().equalTo("standard_id", Integer.parseInt(standardIds.get(i_std))).findAll();
                if (typicRealmResultSet != null) {
                    classRecords.addAll(typicRealmResultSet);
                }
            }
        } else {
            List<ClassRecord> classRecordList = new ArrayList<>();
            RealmResults<ClassRecord> typicRealmResultSet = department.getClasses().where().findAll();
            if (typicRealmResultSet != null) {
                classRecords.addAll(typicRealmResultSet);
            }
        }

        // remove duplicate classes
        Set<ClassObjects> set = new HashSet<>();
        for (int i_class = 0; i_class < classRecords.size(); i_class++) {
            ClassObjects classObjects = new ClassObjects();
            classObjects.setClassId(classRecords.get(i_class).getClassId());
            classObjects.setClassName(classRecords.get(i_class).getClassName());
            classObjects.setSubjects2(classRecords.get(i_class).getSubjects());

            set.add(classObjects);
        }
        classRecords.clear();

        List<ClassObjects> classObjects = new ArrayList<>(set);

        for (int j = 0; j < classObjects.size(); j++) {
            Log.i(TAG, "openSubjectSelectionDialog: id >> " + classObjects.get(j).getClassId());
            Log.i(TAG, "openSubjectSelectionDialog: name >> " + classObjects.get(j).getClassName());
            ClassRecord classRecord = new ClassRecord();
            classRecord.setClassId(classObjects.get(j).getClassId());
            classRecord.setClassName(classObjects.get(j).getClassName());
            classRecord.setSubjects(classObjects.get(j).getSubjects2());
            classRecords.add(classRecord);
        }
        // A disabled class is still listed, but its row is greyed out in the dialog.
        for (int i = 0; i < classRecords.size(); i++) {
            if (hasSubjectWithoutExam(classRecords.get(i)))
                classRecords.get(i).setEnabled(false);
            else
                classRecords.get(i).setEnabled(true);
        }

        // With no classes, NetworkUtils shows its no-data message and no dialog opens.
        if (classRecords == null || classRecords.size() <= 0) {
            NetworkUtils.showNoDataMessage(activity);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classIds.clear();
                // classIds takes a copy of the adapter's list. An empty selection keeps the dialog
                // open and shows a toast.
                classIds = new ArrayList<>(classAdapter.getSelectedClassIds());
                if (classIds.size() == 0) {
                    Toast.makeText(activity, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.dismiss();
                    // Ticking every listed class labels the field "All Class"; otherwise the
                    // ticked class names are joined with commas and no spaces.
                    if (classRecords.size() == classIds.size())
                        etExamSelectClass.setText("All Class");
                    else {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < classRecords.size(); j++) {
                            if (classIds.contains(classRecords.get(j).getClassId() + "")) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(classRecords.get(j).getClassName());
                            }
                        }
                        etExamSelectClass.setText(stringBuilder.toString());
                    }
                    // After a class choice, the subject field is reset and shown or hidden
                    // depending on whether the chosen classes have any subjects.
                    updateSubjectVisibility();
                }
            }
        });

        ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText("Select Class");

        ListView lv = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        classAdapter = new FilterAdapter(3, classRecords);
        lv.setAdapter(classAdapter);
        UiUtils.setListViewHeightBasedOnChildren(lv);

        builder.setCancelable(true);

        alertDialog = builder.create();

        alertDialog.show();
    }

    // true when one of the class's subjects has no entry in the selected department
    private boolean hasSubjectWithoutExam(ClassRecord classRecord) {
        // Returns true at the first subject with no classroom entry; a class with no subjects
        // returns false and stays enabled.
        RealmList<SectionRecord> sectionRecordList = classRecord.getSubjects();
        for (int j = 0; j < sectionRecordList.size(); j++) {
            int subjectCount = countClassSubjectEntries(classRecord.getClassId(), sectionRecordList.get(j).getSectionId());
            if (subjectCount == 0)
                return true;
        }

        return false;
    }

    /**
     * Counts the department's classroom entries linked to this class and subject through the
     * classrooms and subjects2 fields; without a selected department the count is 0.
     */
    private int countClassSubjectEntries(int classId, int subjectId) {
        if (selectedDepartment != null) {
            return selectedDepartment.getClassroomEntries().where().equalTo("classrooms.class_id", classId)
                    .equalTo("classrooms.subjects2.subject_id", subjectId).findAll().size();
        }
        return 0;
    }

    /**
     * Empties subjectIds, then looks up the chosen classes to decide whether the subject field is
     * shown.
     */
    private void updateSubjectVisibility() {
        subjectIds.clear();

        Log.e(TAG, "updateSubjectList currentSelectedDepartment: " + selectedDepartment.toString());
        if (selectedDepartment != null) {
            RealmQuery mQuery = selectedDepartment.getClasses().where();

            Log.e(TAG, "updateSubjectList mQuery: " + mQuery.toString());

            // Joins the ids with or and leaves it off the last one, so "3" and "7" build class_id
            // 3 or class_id 7; with no ids, every class of the department matches.
            if (classIds.size() > 0) {
                for (int i = 0; i < classIds.size() - 1; i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(classIds.get(i))).or();
                }
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(classIds.get(classIds.size() - 1)));
            }

            Log.e(TAG, "updateSubjectList: " + mQuery.toString());

            RealmResults<ClassRecord> typicRealmResultSet = mQuery.findAll();

            List<SectionRecord> section_List = new ArrayList<>();

            // section_List gathers the subjects of every matching class, duplicates included. No
            // subjects hides the subject field; otherwise it is shown with the select-subject
            // hint. When no class matches, the field's visibility is left as it was.
            if (typicRealmResultSet != null && typicRealmResultSet.size() > 0) {
                for (ClassRecord record : typicRealmResultSet) {
                    section_List.addAll(record.getSubjects());
                }

                if (subjectIds.size() == section_List.size() && section_List.size() > 0) {
                    etExamSelectSubject.setVisibility(View.VISIBLE);
                    etExamSelectSubject.setText("All Subjects");
                } else if (section_List.size() == 0) {
                    etExamSelectSubject.setVisibility(View.GONE);
                } else {
                    etExamSelectSubject.setVisibility(View.VISIBLE);
                    etExamSelectSubject.setHint(getString(R.string.select_subject));
                }
            }
        } else {
            etExamSelectSubject.setVisibility(View.GONE);
        }

    }

    /**
     * Gathers classes of the chosen standards and sets the class field text from classIds. From
     * the standard dialog, classIds has just been cleared by clearSubjectSelection, so the class
     * field ends up empty.
     */
    private void refreshClassSelection(Department2 selectedDepartment) {
        if (departments != null) {
            RealmList<ClassRecord> typicRealmList = new RealmList<>();
            RealmList<ClassRecord> typicRealmCopy = new RealmList<>();

            List<ClassRecord> classList2 = new ArrayList<>();

            for (int i_standard_id = 0; i_standard_id < standardIds.size(); i_standard_id++) {
                List<ClassRecord> typicRealmResultSet = selectedDepartment.getClasses().where().equalTo("standard_id", Integer.parseInt(standardIds.get(i_standard_id))).findAll().where().equalTo("class_id", 0).findAll();
                typicRealmList.addAll(typicRealmResultSet);
            }

            // keep only the classes of the selected standards
            if (etExamSelectStandard.getVisibility() == View.VISIBLE) {
                for (int i_class_id = 0; i_class_id < typicRealmList.size(); i_class_id++) {
                    if (standardIds.contains(typicRealmList.get(i_class_id).getStandardId() + "")) {
                        typicRealmCopy.add(typicRealmList.get(i_class_id));
                    }
                }
                typicRealmList.clear();
                typicRealmList.addAll(typicRealmCopy);
            }

            if (classIds.size() > 0) {
                etExamSelectClass.setText(getString(R.string.all_classes));
            } else {
                etExamSelectClass.setText("");
            }
        }
    }

    /**
     * An id and label pair for the status dialog; the id is compared as a string with the ticked
     * status ids.
     */
    public class StatusOption {
        private int id;
        private String label;

        public StatusOption(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }

    // type: 1 department, 2 standard, 3 class, 4 subject, 6 status; all but departments start with a "select all" row
    public class FilterAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<Department2> departmentItems = new ArrayList<>();
        private List<UserRecord> standards = new ArrayList<>();
        private List<SectionRecord> subjects = new ArrayList<>();
        private List<ClassRecord> classes = new ArrayList<>();
        private List<StatusOption> statuses = new ArrayList<>();

        private List<String> selectedClassIds = new ArrayList<>();
        private List<String> selectedSubjectIds = new ArrayList<>();
        private List<String> selectedStandardIds = new ArrayList<>();
        private List<String> selectedStatusIds = new ArrayList<>();
        private int type;

        /**
         * The type picks which list holds the items; every type but 1 copies the activity's
         * current id list into its own selection. Ticking rows therefore leaves the activity's
         * lists alone until a dialog's OK copies the selection back.
         */
        public FilterAdapter(int i, List<?> typicItems) {
            this.type = i;
            if (i == 1) {
                this.departmentItems = (List<Department2>) typicItems;
            } else if (i == 2) {
                this.standards = (List<UserRecord>) typicItems;
                this.selectedStandardIds.addAll(standardIds);
            } else if (i == 3) {
                this.classes = (List<ClassRecord>) typicItems;
                this.selectedClassIds.addAll(classIds);
            } else if (i == 4) {
                this.subjects = (List<SectionRecord>) typicItems;
                this.selectedSubjectIds.addAll(subjectIds);
            } else if (i == 6) {
                this.statuses = (List<StatusOption>) typicItems;
                this.selectedStatusIds.addAll(statusIds);
            }
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (type == 1) {
                return departmentItems.size();
            } else if (type == 2) {
                return standards.size() + 1;
            } else if (type == 3) {
                return classes.size() + 1;
            } else if (type == 4) {
                return subjects.size() + 1;
            } else if (type == 6) {
                return statuses.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (type == 1) {
                return departmentItems.get(position);
            } else if (type == 2) {
                return standards.get(position);
            } else if (type == 3) {
                return classes.get(position);
            } else if (type == 4) {
                return subjects.get(position);
            } else if (type == 6) {
                return statuses.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each call resets both views' visibility and sets new listeners
            // for this position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.element_select_class, parent, false);
            TextView tvElementFacultyName = (TextView) convertView.findViewById(R.id.tvElementFacultyName);
            tvElementFacultyName.setVisibility(View.VISIBLE);
            CheckBox cbElementClassName = (CheckBox) convertView.findViewById(R.id.cbElementClassName);
            cbElementClassName.setVisibility(View.GONE);

            if (type == 1) {
                // The department whose id is stored in the department field's tag is drawn in the
                // primary colour; the tag holds the id set by the last row tap.
                if (etExamSelectDepartment.getTag() != null && departmentItems.get(position).getId() == (Integer) etExamSelectDepartment.getTag()) {
                    tvElementFacultyName.setTextColor(activity.getResources().getColor(R.color.primary));
                }
                tvElementFacultyName.setText(departmentItems.get(position).getName());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fills the department field and its tag, stores the department in the
                        // activity's fields, and closes the dialog.
                        etExamSelectDepartment.setText(departmentItems.get(position).getName());
                        etExamSelectDepartment.setTag(departmentItems.get(position).getId());
                        departmentName = departmentItems.get(position).getName();
                        selectedDeptId = departmentItems.get(position).getId();
                        selectedDepartment = departmentItems.get(position);
                        alertDialog.dismiss();
                    }
                });
            } else if (type == 2) {
                cbElementClassName.setVisibility(View.VISIBLE);
                if (position == 0) {
                    tvElementFacultyName.setText("Select All");
                } else {
                    tvElementFacultyName.setText(standards.get(position - 1).getName());
                    // A standard that is not enabled has its checkbox and name disabled.
                    if (!standards.get(position - 1).isEnabled()) {
                        cbElementClassName.setEnabled(false);
                        tvElementFacultyName.setEnabled(false);
                    }
                }

                cbElementClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checkbox taps are forwarded to the name's click handler, so both toggle
                        // the selection the same way.
                        tvElementFacultyName.performClick();
                    }
                });

                tvElementFacultyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Row 0 first empties the selection. It refills it with every id unless
                        // every id was already selected; the checkbox's own click is forwarded here.
                        // notifyDataSetChanged then redraws every row's tick from
                        // selectedStandardIds.
                        if (position == 0) {
                            // With 3 standards and 3 ticked, selectAll is false and every tick is
                            // removed; with 2 ticked, all 3 ids are added.
                            boolean selectAll = selectedStandardIds.size() < standards.size();
                            selectedStandardIds.clear();
                            if (selectAll) {
                                for (int i_select = 0; i_select < standards.size(); i_select++) {
                                    selectedStandardIds.add(standards.get(i_select).getId() + "");
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // A standard row toggles its id, stored as a decimal string.
                            if (selectedStandardIds.contains(standards.get(position - 1).getId() + "")) {
                                selectedStandardIds.remove(standards.get(position - 1).getId() + "");
                            } else {
                                selectedStandardIds.add(standards.get(position - 1).getId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // The "Select All" box is ticked only when as many ids are selected as there are
                // standards.
                if (position == 0) {
                    if (selectedStandardIds.size() == standards.size()) {
                        cbElementClassName.setChecked(true);
                    } else if (selectedStandardIds.size() < standards.size()) {
                        cbElementClassName.setChecked(false);
                    }
                } else {
                    if (selectedStandardIds.contains(standards.get(position - 1).getId() + ""))
                        cbElementClassName.setChecked(true);
                    else
                        cbElementClassName.setChecked(false);
                }
            } else if (type == 3) {
                cbElementClassName.setVisibility(View.VISIBLE);
                if (position == 0) {
                    tvElementFacultyName.setText("Select All");
                } else {
                    tvElementFacultyName.setText(classes.get(position - 1).getClassName());
                    if (!classes.get(position - 1).isEnabled()) {
                        cbElementClassName.setEnabled(false);
                        tvElementFacultyName.setEnabled(false);
                    }
                }

                cbElementClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvElementFacultyName.performClick();
                    }
                });

                tvElementFacultyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (position == 0) {
                            // The header row for classes works like the one for standards: with 4
                            // classes and 1 ticked, all 4 class ids are added, and with all 4
                            // ticked, every tick is removed.
                            boolean selectAll = selectedClassIds.size() < classes.size();
                            selectedClassIds.clear();
                            if (selectAll) {
                                for (int i_select = 0; i_select < classes.size(); i_select++) {
                                    selectedClassIds.add(classes.get(i_select).getClassId() + "");
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedClassIds.contains(classes.get(position - 1).getClassId() + "")) {
                                selectedClassIds.remove(classes.get(position - 1).getClassId() + "");
                            } else {
                                selectedClassIds.add(classes.get(position - 1).getClassId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // The "Select All" box reflects whether every class is ticked, and each other row
                // reflects whether its class id is in the selection.
                if (position == 0) {
                    if (selectedClassIds.size() == classes.size()) {
                        cbElementClassName.setChecked(true);
                    } else if (selectedClassIds.size() < classes.size()) {
                        cbElementClassName.setChecked(false);
                    }
                } else {
                    if (selectedClassIds.contains(classes.get(position - 1).getClassId() + ""))
                        cbElementClassName.setChecked(true);
                    else
                        cbElementClassName.setChecked(false);
                }
            } else if (type == 4) {
                cbElementClassName.setVisibility(View.VISIBLE);
                if (position == 0) {
                    // The header row here reads "All Subjects"; subject rows are never disabled.
                    tvElementFacultyName.setText("All Subjects");
                } else {
                    tvElementFacultyName.setText(subjects.get(position - 1).getSectionName());
                }

                cbElementClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvElementFacultyName.performClick();
                    }
                });

                tvElementFacultyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            // With 5 subjects and none ticked, every section id is added, and
                            // pressing it again with all 5 ticked removes every tick.
                            boolean selectAll = selectedSubjectIds.size() < subjects.size();
                            selectedSubjectIds.clear();
                            if (selectAll) {
                                for (int i_select = 0; i_select < subjects.size(); i_select++) {
                                    selectedSubjectIds.add(subjects.get(i_select).getSectionId() + "");
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedSubjectIds.contains(subjects.get(position - 1).getSectionId() + "")) {
                                selectedSubjectIds.remove(subjects.get(position - 1).getSectionId() + "");
                            } else {
                                selectedSubjectIds.add(subjects.get(position - 1).getSectionId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // The header box is ticked only when every subject id is in the selection.
                if (position == 0) {
                    if (selectedSubjectIds.size() == subjects.size())
                        cbElementClassName.setChecked(true);
                    else if (selectedSubjectIds.size() < subjects.size())
                        cbElementClassName.setChecked(false);
                } else {
                    if (selectedSubjectIds.contains(subjects.get(position - 1).getSectionId() + ""))
                        cbElementClassName.setChecked(true);
                    else
                        cbElementClassName.setChecked(false);
                }

            } else if (type == 6) {
                cbElementClassName.setVisibility(View.VISIBLE);
                if (position == 0) {
                    tvElementFacultyName.setText("Select All");
                } else {
                    tvElementFacultyName.setText(statuses.get(position - 1).getLabel());
                }

                cbElementClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvElementFacultyName.performClick();
                    }
                });

                tvElementFacultyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            // With the two status options and one ticked, the header row ticks
                            // both, and pressing it again with both ticked removes both.
                            boolean selectAll = selectedStatusIds.size() < statuses.size();
                            selectedStatusIds.clear();
                            if (selectAll) {
                                for (int i_select = 0; i_select < statuses.size(); i_select++) {
                                    selectedStatusIds.add(statuses.get(i_select).getId() + "");
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedStatusIds.contains(statuses.get(position - 1).getId() + "")) {
                                selectedStatusIds.remove(statuses.get(position - 1).getId() + "");
                            } else {
                                selectedStatusIds.add(statuses.get(position - 1).getId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // Row ticks come from selectedStatusIds, so notifyDataSetChanged after a toggle
                // redraws every box from that list.
                if (position == 0) {
                    if (selectedStatusIds.size() == statuses.size())
                        cbElementClassName.setChecked(true);
                    else if (selectedStatusIds.size() < statuses.size())
                        cbElementClassName.setChecked(false);
                } else {
                    if (selectedStatusIds.contains(statuses.get(position - 1).getId() + ""))
                        cbElementClassName.setChecked(true);
                    else
                        cbElementClassName.setChecked(false);
                }
            }
            return convertView;
        }

        /**
         * Each getter returns the adapter's own live list; the OK handlers copy it into the
         * activity's id lists rather than keeping it.
         */
        public List<String> getSelectedStandardIds() {
            return selectedStandardIds;
        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        public List<String> getSelectedSubjectIds() {
            return selectedSubjectIds;
        }

        public List<String> getSelectedStatusIds() {
            return selectedStatusIds;
        }
    }
}
