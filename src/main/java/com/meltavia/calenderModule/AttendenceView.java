/*
 * Shows one student's attendance as a month calendar with marked days and a grid of summary
 * figures, narrowed by a chosen class, subject and from/to date range. Data comes from four Volley
 * POST requests that chain through their callbacks: the class list fills the spinner, a class
 * choice loads its subjects, and the subject reply loads the range summary if none is held yet.
 * The same reply then either marks the calendar or first fetches the month's day entries, whose
 * reply reloads the subjects so the marking runs again. View tags carry the working state: the
 * spinner tag holds the class id, the subject field tag the subject id, the date field tags the
 * dates sent to the server and the analysis text tag the period label. Swiping the calendar month
 * or picking a date resets the range and re-requests data, and a false skipMonthChange makes the
 * next month change skip its reloads.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.adapter.AttendanceAdapter;
import com.meltavia.calenderModule.utill.CalendarDayLabel;
import com.meltavia.calenderModule.utill.ScrollableGridView;
import com.meltavia.calenderModule.utill.TypeColorDecorator;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.storage.prefs.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to its own class spinner, so onItemSelected is where every class change starts.
 */
public class AttendenceView extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * This holds the last successful summary response. getAttendance returns it, and it stays null
     * until the first one arrives.
     */
    private JSONObject attendance;
    /**
     * Holds the day entries from the last events reply that had an "attandance" key, and is null
     * until then. loadSubjects checks it to choose between marking the calendar and fetching
     * events, and each subject pick re-marks the calendar from it.
     */
    private JSONArray attendanceArray;

    public JSONObject getAttendance() {
        return attendance;
    }

    public void setAttendance(JSONObject attendance) {
        this.attendance = attendance;
    }

    public JSONArray getAttendanceArray() {
        return attendanceArray;
    }

    public void setAttendanceArray(JSONArray attendanceArray) {
        this.attendanceArray = attendanceArray;
    }

    public MaterialCalendarView calendarView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Zero-based month of the day the screen opened. The month-change listener compares against
     * it, together with the current year, to end the range today for this month and on the last
     * day for any other month.
     */
    private int currentMonth;
    private TextView analysisText;
    /**
     * Shared scratch calendar: onCreate sets it to the first of this month, and showDatePicker
     * resets it to now, then overwrites it with the picked date and later with the month after the
     * from date.
     */
    private Calendar calendar;
    private Spinner classSpinner;
    /**
     * One progress dialog serves every request and each reply or error cancels it, so when
     * requests overlap the first reply hides it while others are still pending.
     */
    private ProgressDialog progressDialog9;
    /**
     * The subject picker dialog, kept here so that a row tap in AttendanceSubjectAdapter can
     * dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Maps each trimmed class name to its class id and is rebuilt by populateClasses; with
     * duplicate names the id listed last wins. onItemSelected looks up the shown name here.
     */
    private Map<String, String> classIdMap;
    private RelativeLayout titleLayout;
    /**
     * Shows the chosen subject name. Its tag holds the subject id, or an empty string when the
     * class has no subjects, and the field stays hidden until a subject list arrives.
     */
    private EditText subjectEdit;
    private ScrollableGridView attendanceGrid;
    private AttendanceAdapter attendanceAdapter;
    private TextView noDataText;
    private ImageView studentArrow;
    /**
     * The tags of both date fields hold the range sent to the summary request, and when a field's
     * text is empty it is refilled from its tag.
     */
    private EditText fromDateEdit;
    private EditText toDateEdit;
    /**
     * Last non-empty subject list; tapping the subject field opens the picker only once this is
     * set.
     */
    private JSONArray subjects;
    // When false, the next month change was caused by a picked date and only resets this flag.
    private boolean skipMonthChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        toolbar = (Toolbar) findViewById(R.id.tool_bar_custom);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.textview_custom);
        initCalendarView();
        // The user can't dismiss the progress dialog; only request callbacks cancel it.
        progressDialog9 = new ProgressDialog(this);
        progressDialog9.setMessage(getString(R.string.get_data));
        studentArrow = (ImageView) findViewById(R.id.ivStudentArrow);
        progressDialog9.setCancelable(false);
        progressDialog9.cancel();
        titleLayout = (RelativeLayout) findViewById(R.id.rlTilteLayout);
        noDataText = (TextView) findViewById(R.id.tvCalenderNoData);
        noDataText.setVisibility(View.GONE);


        // In AdminView mode the title shows the passed student name. Tapping it opens
        // StudentSelectActivity with the DefaultClass extra and finishes this screen, so the next
        // student gets a fresh one.
        if (getIntent().getBooleanExtra("AdminView", false)) {
            toolbarTitle.setText(getIntent().getStringExtra("studentName"));
            studentArrow.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AttendenceView.this, StudentSelectActivity.class);
                    intent.putExtra("DefaultClass", getIntent().getStringExtra("DefaultClass"));
                    startActivity(intent);
                    finish();

                }
            });
        } else {
            toolbarTitle.setText(R.string.attendance_analysis);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analysisText = (TextView) findViewById(R.id.tvCalender);
        subjectEdit = (EditText) findViewById(R.id.etCalendarSubject);
        attendanceGrid = (ScrollableGridView) findViewById(R.id.gvViewAttendanceGraph);
        attendanceGrid.setExpanded(true);
        attendanceGrid.setVisibility(View.VISIBLE);

        subjectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjects != null) {
                    showSubjectDialog(subjects);
                }

            }
        });
        classSpinner = (Spinner) findViewById(R.id.spinner_layout);
        classSpinner.setOnItemSelectedListener(this);
        // Stays hidden until loadSubjects finds at least one subject for the chosen class.
        subjectEdit.setVisibility(View.GONE);
        loadClassList();

        // The default range runs from the first of this month to today; for example, opened on
        // 2024-03-14 the range is 2024-03-01 to 2024-03-14.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = calendar.get(Calendar.MONTH);
        long fromDate = calendar.getTimeInMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        // The period label is the month name in the default locale followed by "month", such as
        // "March month"; onItemSelected builds the heading from it.
        analysisText.setTag(sdf.format(calendar.getTime()) + " month");

        fromDateEdit = (EditText) findViewById(R.id.etCalendarFromDate);
        toDateEdit = (EditText) findViewById(R.id.etCalendarToDate);
        String fromDateText = CommonUtil.isoDateFormat.format(fromDate);
        String toDateText = CommonUtil.isoDateFormat.format(System.currentTimeMillis());
        fromDateEdit.setText(fromDateText);
        fromDateEdit.setTag(fromDateText);

        toDateEdit.setText(toDateText);
        toDateEdit.setTag(toDateText);

        // Both fields open the same picker, and showDatePicker tells them apart by comparing the
        // passed field with fromDateEdit.
        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(fromDateEdit);
            }
        });

        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(toDateEdit);
            }
        });

    }

    /**
     * Opens a picker that starts at today for the given date field. A picked from date is always
     * accepted; a picked to date is accepted only when isFromDateBefore reports the from date on
     * or before it, and otherwise a toast asks for a valid date and nothing changes. On acceptance
     * the summary reloads, the calendar selects the from date and loads events for that month, and
     * the heading switches from a month name to the two dates.
     */
    public void showDatePicker(final EditText editText) {
        calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(calendar.MONTH, month);
                calendar.set(calendar.DAY_OF_MONTH, day);

                if (editText == fromDateEdit || isFromDateBefore(calendar)) {
                    editText.setText(CommonUtil.isoDateFormat.format(calendar.getTime()));
                    editText.setTag(CommonUtil.isoDateFormat.format(calendar.getTime()));
                    // Both ends are read from the tags, so the field that wasn't edited keeps its
                    // earlier value.
                    loadAttendanceSummary((String) fromDateEdit.getTag(), (String) toDateEdit.getTag());
                    String date = (String) fromDateEdit.getTag();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dat = null;
                    try {
                        dat = sdf.parse(date);
                        String dayText = (String) android.text.format.DateFormat.format("dd", dat);
                        String monthText = (String) android.text.format.DateFormat.format("MM", dat);
                        String yearText = (String) android.text.format.DateFormat.format("yyyy", dat);

                        // The day, month and year are re-read as text; CalendarDay takes a
                        // zero-based month. For example, 2024-03-05 becomes from(2024, 2, 5).
                        CalendarDay currentDay = CalendarDay.from(Integer.parseInt(yearText), Integer.parseInt(monthText) - 1, Integer.parseInt(dayText));
                        // Cleared before the day is selected so that any month change this causes
                        // skips the listener's reloads; the next summary or events reply sets it
                        // back to true.
                        skipMonthChange = false;

                        calendarView.setDateSelected(currentDay, true);

                        calendar.setTime(dat);
                        // Adding one month turns the zero-based Calendar month into the 1-based
                        // value loadEvents expects; a December from date rolls over to month 0 of
                        // the next year, which loadEvents maps back.
                        calendar.add(calendar.MONTH, 1);
                        loadEvents(calendar.get(Calendar.MONTH) + "", calendar.get(Calendar.YEAR) + "");
                        // The period label becomes the two dates separated by a space, and
                        // onItemSelected reuses it in the heading when the class changes.
                        analysisText.setTag(fromDateEdit.getTag() + " " + toDateEdit.getTag());
                        analysisText.setText(getString(R.string.attendance_analysis_of) + " " + fromDateEdit.getTag() + " " + toDateEdit.getTag() + " (" + classSpinner.getSelectedItem() + ") ");

                    } catch (ParseException e) {
                        // If the from tag doesn't parse, the calendar and heading updates are
                        // skipped, though the summary request has already been sent.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AttendenceView.this, R.string.please_select_valid_date, Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        datePickerDialog.setCancelable(false);
    }

    /**
     * Returns true when the from date read from its tag is earlier than or equal to the picked
     * time. The picked calendar keeps the time of day it had when the picker opened, and the
     * comparison includes that time. A from tag that fails to parse also returns true.
     */
    private boolean isFromDateBefore(Calendar selectedCalendar) {

        try {
            Date date = CommonUtil.isoDateFormat.parse((String) fromDateEdit.getTag());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if(calendar.getTime().before(selectedCalendar.getTime())
                    || calendar.getTime().equals(selectedCalendar.getTime())){
                return true;
            }
            return false;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }



    /**
     * Sets up the month calendar so its tiles fill the screen width with today selected, and
     * attaches the listener that resets the range and reloads data whenever the shown month
     * changes.
     */
    private void initCalendarView() {
        calendarView = (MaterialCalendarView) findViewById(R.id.Material_Calendar);

        DisplayMetrics displayMetrics= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Screen width in dp, split over seven weekday columns; for example, 1080 px at density
        // 3.0 gives 360 dp and tiles of 51 dp. The int cast binds to px before the division, so
        // the division is an integer one.
        float px = displayMetrics.widthPixels / displayMetrics.density;


        calendarView.setTileHeightDp(34);
        calendarView.setTileWidthDp((int)px/7);

        calendarView.setSelectedDate(CalendarDay.today());

        calendarView.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large);

        calendarView.setDateTextAppearance(R.style.CalendarDateTextBold);
        calendarView.setWeekDayTextAppearance(R.style.CalendarDateText);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {

            // This field, and not the local of the same name declared inside onMonthChanged, is
            // the one moved forward a month and sent to loadEvents.
            Calendar calendar;

            // Runs when the shown month changes. The from field always takes the date the listener
            // receives, written without zero padding, such as 2024-3-1. With skipMonthChange true
            // the to field is set, the summary and events reload and the heading names the month;
            // with it false the flag is only reset.
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                calendar = Calendar.getInstance();
                calendar.set(date.getYear(), date.getMonth(), date.getDay());
                Calendar calendar = Calendar.getInstance();
                calendar.set(date.getYear(), date.getMonth(), date.getDay());

                String fromDateText = String.valueOf(date.getYear()) + "-" + String.valueOf(date.getMonth() + 1) + "-" + String.valueOf(date.getDay());
                String toDateText = "";
                // A month other than the opening month, or any month of another year, ends on its
                // last day, so April 2024 ends on the 30th. The opening month of the current year
                // ends today instead.
                if (calendar.get(Calendar.MONTH) != currentMonth
                        || calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    toDateText = CommonUtil.isoDateFormat.format(calendar.getTimeInMillis());
                } else {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    toDateText = CommonUtil.isoDateFormat.format(System.currentTimeMillis());
                }
                fromDateEdit.setText(fromDateText);
                fromDateEdit.setTag(fromDateText);

                if (skipMonthChange) {

                    toDateEdit.setText(toDateText);
                    toDateEdit.setTag(toDateText);
                    // Adds one month so that loadEvents gets a 1-based month; December 2024
                    // becomes Calendar month 0 of 2025, which loadEvents turns back into month 12
                    // of 2024.
                    this.calendar.add(Calendar.MONTH, +1);
                    loadEvents(this.calendar.get(Calendar.MONTH) + "", this.calendar.get(Calendar.YEAR) + "");
                    loadAttendanceSummary(fromDateEdit.getTag() + "", toDateEdit.getTag() + "");

                    SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM");

                    String date2 = (String) fromDateEdit.getTag();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dat = null;
                    try {
                        // The unpadded from text still parses with this pattern, because
                        // SimpleDateFormat accepts a one-digit month or day when the numeric
                        // fields are separated by dashes.
                        dat = sdf.parse(date2);
                        String month = sdfMonth.format(dat);
                        analysisText.setTag(month + " month");
                        analysisText.setText(getString(R.string.attendance_analysis_of) + " " + month + " " + getString(R.string.month) + " (" + classSpinner.getSelectedItem() + ") ");


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A month change right after a picked date ends up here: only the flag resets,
                    // and the to date, requests and heading set by showDatePicker stay, while the
                    // from field was still overwritten above.
                    skipMonthChange = true;
                }

            }

        });


    }

    /**
     * The search item from the shared menu is hidden on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_refresh);
        MenuItem menuItemSearch = menu.findItem(R.id.action_search_1);
        menuItemSearch.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }


        // Refresh reloads only the summary for the range in the date tags, and the item is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.action_refresh) {
            loadAttendanceSummary(fromDateEdit.getTag() + "", toDateEdit.getTag() + "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Requests the classes of the current user, or of the passed student in AdminView mode, and
     * after caching a successful reply under class_list1 passes it to populateClasses. When
     * offline, the cached reply is used if one exists, and a broken cache is only logged. The
     * request times out after 20 seconds with no retries, and an error only hides the progress
     * dialog.
     */
    public void loadClassList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String url = AppConfig.calendarUrl + "get_class_list.php";
            Map<String, String> params = new HashMap<>();
            if (getIntent().getBooleanExtra("AdminView", false)) {
                params.put("user_id", getIntent().getStringExtra("studentId"));
            } else {
                final UserSession userSession = new UserSession(AttendenceView.this);
                // A stored user_id takes precedence, and the session's id is used only when none
                // is stored.
                params.put("user_id", PrefsHelper.getString("user_id",  userSession.getUserId()));

            }
            params.put("api_key", "125");
            if (progressDialog9 != null && !progressDialog9.isShowing())
                progressDialog9.show();
            params.put("created", "1");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    if (progressDialog9 != null) {
                        progressDialog9.cancel();
                    }
                    // Only a reply with status 0 is cached and used; any other reply leaves the
                    // spinner as it was.
                    if (response != null && response.optInt("status") == 0) {
                        UiUtils.dismissProgress();
                        PrefsHelper.putString("class_list1",  response.toString());
                        PrefsHelper.commit();
                        populateClasses(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog9 != null) {
                        progressDialog9.cancel();
                    }
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0, 1.0f));
            MyApplication.getInstance().addToRequestQueue(request, "getClassList");
        } else {
            try {
                if (PrefsHelper.contains("class_list1")) {
                    populateClasses(new JSONObject( PrefsHelper.getString("class_list1", "")));
                }
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the spinner with the class names from the "info" array in server order and rebuilds
     * classIdMap. Setting the adapter lets the spinner report its first item to onItemSelected,
     * which starts the subject request.
     */
    public void populateClasses(JSONObject response) {
        JSONArray classList = response.optJSONArray("info");
        String[] classes = new String[classList.length()];
        classIdMap = new HashMap<>();
        for (int i = 0; i < classList.length(); i++) {
            JSONObject classInfo = classList.optJSONObject(i);
            classes[i] = classInfo.optString("class_name");
            // Names are trimmed as keys because onItemSelected trims the shown text before the
            // lookup.
            classIdMap.put(classInfo.optString("class_name").trim(), classInfo.optString("class_id"));
        }
        // When both the summary and the day entries are already held and at least one class
        // exists, the first position is selected before the new adapter is set.
        if(getAttendance() != null && getAttendanceArray() != null && classes.length>0){
            classSpinner.setSelection(0);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, classes);
        classSpinner.setAdapter(adapter);
    }


    /**
     * Requests the subjects of one class for the current user, or for the passed student in
     * AdminView mode, together with the stored institute id. On status 0 the first subject is
     * chosen by default and the grid is filtered, or the summary is loaded if none is held yet;
     * then the calendar is marked or events are fetched.
     */
    private void loadSubjects(final String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("class_ids", classId);
        if (getIntent().getBooleanExtra("AdminView", false)) {
            params.put("user_id", getIntent().getStringExtra("studentId"));
        } else {
            final UserSession userSession = new UserSession(AttendenceView.this);
            // Unlike in loadClassList, the non-admin user id here comes directly from the session
            // and not from a stored user_id.
            params.put("user_id", userSession.getUserId());

        }
        params.put("i_id", PrefsHelper.getString("institute_id",  ""));
        if (progressDialog9 != null && !progressDialog9.isShowing())
            progressDialog9.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.subjectsUrl, params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                if (progressDialog9 != null) {
                    progressDialog9.cancel();
                }
                if (response.optInt("status") == 0) {
                    JSONArray list = response.optJSONArray("subjects");
                    if (list != null && list.length() > 0) {
                        subjects = list;
                        // The first subject becomes the default choice, so the grid and calendar
                        // start out filtered by both class and subject.
                        subjectEdit.setText(subjects.optJSONObject(0).optString("subject_name"));
                        subjectEdit.setTag(subjects.optJSONObject(0).optString("subject_id"));
                        subjectEdit.setVisibility(View.VISIBLE);
                    } else {
                        // An empty tag makes the grid filter and matchesClassAndSubject use the
                        // class alone.
                        subjectEdit.setTag("");
                        subjectEdit.setVisibility(View.GONE);
                    }
                    // The class id is read from the spinner tag set in onItemSelected, not from
                    // this method's classId argument.
                    String classId = (String) classSpinner.getTag();

                    if (getAttendance() != null) {
                        if (attendanceAdapter != null && attendanceAdapter.getFilter() != null) {
                            String filterString = null;
                            // The filter string is the class id, followed by a comma and the
                            // subject id when one is chosen; for example, class 7 with subject 12
                            // gives "7,12", and class 7 alone gives "7".
                            if ((String) subjectEdit.getTag() != null && !((String) subjectEdit.getTag()).equalsIgnoreCase("")) {
                                filterString = classId + "," + (String) subjectEdit.getTag();
                            } else {
                                filterString = classId;
                            }
                            attendanceAdapter.getFilter().filter(filterString.trim());
                        }
                    } else {
                        loadAttendanceSummary(fromDateEdit.getTag() + "", toDateEdit.getTag() + "");
                    }

                    // This ends a request chain. While the attendance array is null, events are
                    // loaded for the current month. Their response stores the array and reloads
                    // the subjects of the chosen class, which comes back here. Once the array is
                    // set, the calendar is marked directly. If a response has no "attandance" key,
                    // the chain stops with nothing marked.
                    if (getAttendanceArray() != null) {

                        markCalendarStatus(getAttendanceArray(), (String) classSpinner.getTag(), (String) subjectEdit.getTag());
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // One month is added because loadEvents expects a 1-based month.
                        calendar.add(Calendar.MONTH, 1);
                        loadEvents(calendar.get(Calendar.MONTH) + "", calendar.get(Calendar.YEAR) + "");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog9 != null) {
                    progressDialog9.cancel();
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "subjectList");
    }

    /**
     * Handles a class choice: the shown item is restyled white and centred, its trimmed name is
     * looked up in classIdMap, the id is stored in the spinner tag and the class's subjects are
     * loaded. The heading is rebuilt from the period label in the analysis text tag. Nothing
     * happens while the spinner has no child view yet.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if ((TextView) parent.getChildAt(0) == null)
            return;
        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.white));
        parent.getChildAt(0).setPadding(0, 0, 0, 0);
        ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
        String classId = classIdMap.get(((TextView) parent.getChildAt(0)).getText().toString().trim());
        classSpinner.setTag(classId);
        loadSubjects(classId);

        String className = ((TextView) parent.getChildAt(0)).getText().toString();
        String month = (String) analysisText.getTag();
        analysisText.setText(getString(R.string.attendance_analysis_of) + " " + month + " (" + className + ") ");

        // An empty to field is refilled from its tag, which still holds the last accepted date.
        if (toDateEdit.getText().toString().equalsIgnoreCase("")) {
            toDateEdit.setText((String) toDateEdit.getTag());
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Shows the subjects in a list dialog that reuses the class-selection layout. Its OK and
     * Cancel buttons are hidden because a row tap makes the choice and closes the dialog through
     * the dialog field, and the list is sized to its full content height.
     */
    private void showSubjectDialog(JSONArray subjectList) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null);
        TextView emailOK = (TextView) convertView.findViewById(R.id.tvDialogClassOK);
        TextView emailCancel = (TextView) convertView.findViewById(R.id.tvDialogClassCancel);
        emailOK.setVisibility(View.GONE);
        emailCancel.setVisibility(View.GONE);
        TextView nameTV = (TextView) convertView.findViewById(R.id.tvDialogClass);
        nameTV.setText(getString(R.string.select_subject));
        ListView listView = (ListView) convertView.findViewById(R.id.lvDialogClass);
        AttendanceSubjectAdapter attendanceAdapter = new AttendanceSubjectAdapter(this, subjectList, 2);
        listView.setAdapter(attendanceAdapter);

        UiUtils.setListViewHeightToContent(listView);
        dialogBuilder.setView(convertView);
        dialogBuilder.setCancelable(true);
        dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * Lists the subject names of a JSONArray in the picker, one row per entry. A row tap writes
     * that subject to the outer subject field and reapplies the grid filter and calendar marks for
     * the class in the spinner tag.
     */
    public class AttendanceSubjectAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        Activity getClasses;
        private JSONArray subjectList;

        public AttendanceSubjectAdapter(Activity a, JSONArray studentClasses, int selectedIndex) {
            this.subjectList = studentClasses;
            this.getClasses = a;
            inflater = (LayoutInflater) getClasses.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return subjectList.length();
        }

        @Override
        public Object getItem(int position) {
            return subjectList.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows may be recycled, so the click listener is replaced on every bind and always refers
         * to the subject at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.element_select_class, null);
            CheckBox classBox = (CheckBox) vi.findViewById(R.id.cbElementClassName);
            TextView teacherName = (TextView) vi.findViewById(R.id.tvElementFacultyName);
            final JSONObject subject = subjectList.optJSONObject(position);
            teacherName.setVisibility(View.VISIBLE);
            teacherName.setText(subject.optString("subject_name"));

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subjectEdit.setText(subject.optString("subject_name"));
                    subjectEdit.setTag(subject.optString("subject_id"));

                    if (toDateEdit.getText().toString().equalsIgnoreCase("")) {
                        toDateEdit.setText((String) toDateEdit.getTag());
                    }
                    dialog.dismiss();
                    // Filters with "classId,subjectId", the same form loadSubjects builds when a
                    // subject is chosen.
                    if (attendanceAdapter != null && attendanceAdapter.getFilter() != null) {
                        attendanceAdapter.getFilter().filter(classSpinner.getTag() + "," + (String) subjectEdit.getTag());
                    }

                    // Marks are rebuilt from the day entries already held, with no new request; if
                    // none are held yet, the calendar is left unchanged.
                    markCalendarStatus(getAttendanceArray(), (String) classSpinner.getTag(), (String) subjectEdit.getTag());
                }
            });

            return vi;
        }
    }

    /**
     * Requests per-class figures for the student over the given from and to dates. On status 0 the
     * reply is stored as the summary, and its "info" array feeds the grid: the adapter is created
     * once and afterwards only its data is replaced. An empty or missing array shows the no-data
     * text instead. Both the reply and the error handler set skipMonthChange back to true.
     */
    public void loadAttendanceSummary(String from, String to) {

        String url = AppConfig.calendarUrl + "all_class_percentate.php";
        Map<String, String> params = new HashMap<>();
        if (getIntent().getBooleanExtra("AdminView", false)) {
            params.put("stude_id", getIntent().getStringExtra("studentId"));
        } else {
            // The non-admin student id is read from the stored userId1, a different key from the
            // user_id that the other requests use.
            params.put("stude_id",  PrefsHelper.getString("userId1", ""));
        }
        params.put("from", from);
        params.put("to", to);
        params.put("api_key", "126");
        if (progressDialog9 != null && !progressDialog9.isShowing())
            progressDialog9.show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                if (progressDialog9 != null) {
                    progressDialog9.cancel();
                }
                skipMonthChange = true;
                if (response != null && response.optInt("status") == 0) {
                    // The reply is stored even when "info" is empty, so later subject replies
                    // filter the grid instead of requesting the summary again.
                    setAttendance(response);
                    if (response.optJSONArray("info") != null && response.optJSONArray("info").length() > 0) {
                        noDataText.setVisibility(View.GONE);
                        attendanceGrid.setVisibility(View.VISIBLE);
                        if (attendanceAdapter == null) {
                            attendanceAdapter = new AttendanceAdapter(AttendenceView.this, response.optJSONArray("info"));
                            attendanceGrid.setAdapter(attendanceAdapter);
                        } else {
                            attendanceAdapter.setData(response.optJSONArray("info"));
                        }
                    } else {
                        noDataText.setText(R.string.no_attendance_found);
                        noDataText.setVisibility(View.VISIBLE);
                        attendanceGrid.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                skipMonthChange = true;
                if (progressDialog9 != null) {
                    progressDialog9.cancel();
                }

            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "getAttendenceList");
    }

    /**
     * Requests the student's day entries for one month, given as 1-based text, and passes a
     * successful reply to applyAttendance; nothing is sent while offline. Month 0 comes from
     * callers that add one month to a December date, which also moves the year forward, so "0" and
     * "2025" become month 12 of 2024.
     */
    public void loadEvents(String month, String year) {

        int month1 = Integer.parseInt(month);
        int year1 = Integer.parseInt(year);
        // Month 0 here stands for December of the previous year.
        if (month1 == 0) {
            month1 = 12;
            year1--;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (progressDialog9 != null && !progressDialog9.isShowing())
                progressDialog9.cancel();
            String url = AppConfig.calendarUrl + "all_schedules.php";
            Map params = new HashMap();
            if (getIntent().getBooleanExtra("AdminView", false)) {
                params.put("user_id", getIntent().getStringExtra("studentId"));
            } else {
                final UserSession userSession = new UserSession(AttendenceView.this);
                params.put("user_id", PrefsHelper.getString("user_id",  userSession.getUserId()));

            }
            params.put("api_key", "126");
            params.put("month", month1 + "");
            params.put("year", year1 + "");

            if (progressDialog9 != null && !progressDialog9.isShowing())
                progressDialog9.show();

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    // The flag resets before the status check, so an unsuccessful reply also ends
                    // the skip that showDatePicker set.
                    skipMonthChange = true;
                    if (progressDialog9 != null) {
                        progressDialog9.cancel();
                    }
                    if (response != null && response.optInt("status") == 0) {
                        applyAttendance(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    skipMonthChange = true;
                    if (progressDialog9 != null) {
                        progressDialog9.cancel();
                    }
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0, 1.0f));
            MyApplication.getInstance().addToRequestQueue(request, "getEventList");
        }
    }

    /**
     * Stores the "attandance" array from an events reply; a reply without that key changes
     * nothing.
     */
    private void applyAttendance(JSONObject response) {
        if (response != null && response.optInt("status") == 0 && response.has("attandance")) {
            setAttendanceArray(response.optJSONArray("attandance"));
            // Reloading the subjects of the chosen class leads through loadSubjects to
            // markCalendarStatus with the new array. Before any class is chosen, the class list
            // is loaded instead.
            if (classSpinner.getTag() != null) {
                loadSubjects((String) classSpinner.getTag());
            } else {
                loadClassList();
            }
        }
    }

    /**
     * Rebuilds the calendar marks from the day entries that match the class and subject. Each
     * matching entry's yyyy-MM-dd date becomes a CalendarDay with a zero-based month, toggleDay
     * merges entries for the same day, and each remaining day gets one TypeColorDecorator carrying
     * its status. A null or empty array returns before anything is cleared, so old marks stay,
     * while an array with no matching entries clears every mark.
     */
    private void markCalendarStatus(JSONArray attendanceArray, String classId, String subjectId) {
        if (attendanceArray != null && attendanceArray.length() > 0) {
            List<CalendarDayLabel> attendanceDays = new ArrayList<>();

            for (int j = 0; j < attendanceArray.length(); j++) {

                JSONObject curEvent = attendanceArray.optJSONObject(j);
                if (!matchesClassAndSubject(classId, subjectId,curEvent)) {
                    continue;
                }
                String dateString = curEvent.optString("date");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    CalendarDayLabel calendarDayLabel = new CalendarDayLabel();
                    date = sdf.parse(dateString);
                    String day = (String) android.text.format.DateFormat.format("dd", date);
                    String month = (String) android.text.format.DateFormat.format("MM", date);
                    String year = (String) android.text.format.DateFormat.format("yyyy", date);
                    calendarDayLabel.setDay(CalendarDay.from(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)));
                    calendarDayLabel.setLabel(curEvent.optString("status"));

                    attendanceDays = toggleDay(attendanceDays, calendarDayLabel);
                } catch (ParseException e) {
                    // An entry whose date doesn't parse is skipped and the remaining entries are
                    // still marked.
                    e.printStackTrace();
                }

            }
            // All earlier decorators are removed first so that marks from another class, subject
            // or month don't remain.
            calendarView.removeDecorators();
            if (attendanceDays.size() > 0) {
                for (CalendarDayLabel calendarDayLabel : attendanceDays) {
                    Log.d("TAG", "setStatusOnCalendar AttendanceView: ========== " +calendarDayLabel.getDay());
                    calendarView.addDecorators(new DayViewDecorator[]{
                            new TypeColorDecorator(context, calendarDayLabel.getDay(), calendarDayLabel.getLabel())
                    });
                }
            }
        }

    }

    /**
     * Merges one dated status into the list it was given and returns that same list: a new day is
     * appended, and a day already present is not added a second time. The search is linear, so n
     * entries take up to n squared comparisons.
     */
    private List<CalendarDayLabel> toggleDay(List<CalendarDayLabel> attendanceDays,
                                             CalendarDayLabel label) {
        boolean shouldAdd = true;
        Iterator<CalendarDayLabel> day = attendanceDays.iterator();
        while(day.hasNext()){
            CalendarDayLabel calendarDay = day.next();
            if(calendarDay.getDay().equals(label.getDay())){
                shouldAdd = false;
                // A later entry of the same day (another subject or session) keeps the day marked
                // and gives it its status.
                calendarDay.setLabel(label.getLabel());
                break;
            }
        }
        if(shouldAdd){
            attendanceDays.add(label);
        }
        return attendanceDays;
    }


    /**
     * Decides whether a day entry belongs to the chosen class and subject, comparing trimmed ids
     * and ignoring case. A null or blank subject id matches on class_id alone; otherwise both
     * class_id and subject_id must match. For example, class "7" with no subject accepts an entry
     * whose class_id is " 7 ", whatever its subject_id.
     */
    private boolean matchesClassAndSubject(String classId, String subjectId, JSONObject attendance) {
        if (subjectId == null){
            subjectId="";
        }
        if(subjectId.trim().equalsIgnoreCase("")){
            if(attendance.optString("class_id").trim().equalsIgnoreCase(classId.trim())){
                return true;
            }
        }
        else if(attendance.optString("class_id").trim() != null && attendance.optString("class_id").trim().equalsIgnoreCase(classId.trim())){
            if(attendance.optString("subject_id").trim().equalsIgnoreCase(subjectId.trim())){
                return true;
            }
        }
        return false;
    }
}
