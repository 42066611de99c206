/*
 * Shows a student's attendance summary for a date range. The screen opens with the range from the
 * first of the current month to today, posts it with the institute and user ids to the attendance
 * service, and fills a profile header, an overall percentage and a list adapter from the JSON
 * reply. Each date field keeps two values: the readable text shown to the user and a yyyy-MM-dd
 * string in its tag. Only the tags are sent to the server and passed to the adapter. Picking a new
 * to-date through showDatePicker reloads the data, while picking a from-date only clears the
 * to-date text, so a to-date pick must follow. A search action in the menu forwards typed text to
 * the adapter's filter once the adapter exists.
 */
package com.meltavia.calenderModule.attendance;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AttendanceAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private EditText fromDateField;
    private EditText toDateField;
    private TextView overallPercentageText;
    private LinearLayout overallLabelLayout;
    private RecyclerView attendanceList;
    /**
     * Formats the text users see in the date fields; it has no explicit locale, so month
     * abbreviations follow the device language.
     */
    public DateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Formats the tag strings sent to the server and parsed back in showDatePicker; the fixed
     * English locale keeps this form the same whatever the device language.
     */
    public DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Created on the first reply that carries a data array and reused after that, so later ranges
     * go through updateData instead of a new adapter.
     */
    private AttendanceAnalysisAdapter attendanceAdapter;
    private CircleImageView profileImage;
    private TextView studentNameText;
    private LinearLayout profileLayout;
    private TextView emptyDataText;
    private String logTag = AttendanceAnalysisActivity.class.getSimpleName();
    /**
     * Working calendar for onCreate: it is first moved to day 1 of the current month for the
     * from-date, then replaced with a fresh instance for today's to-date.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_analysis);

        emptyDataText = (TextView) findViewById(R.id.tvEmptyData);
        emptyDataText.setVisibility(View.GONE);
        profileLayout = (LinearLayout) findViewById(R.id.llStudentProfile);
        profileLayout.setVisibility(View.GONE);
        getSupportActionBar().setTitle(getString(R.string.attendanceAnalysisTitle));
        fromDateField = (EditText) findViewById(R.id.etAttendanceAnalysisFromDate);
        overallLabelLayout = (LinearLayout) findViewById(R.id.llOverAllAttendanceLabel);
        fromDateField.setOnClickListener(this);
        overallPercentageText = (TextView) findViewById(R.id.tvAnalysisOverallAttendance);
        attendanceList = (RecyclerView) findViewById(R.id.rvAttendanceAnalysis);
        profileImage = (CircleImageView) findViewById(R.id.ivStudentPic);
        studentNameText = (TextView) findViewById(R.id.tvStudentName);
        attendanceList.setLayoutManager(new LinearLayoutManager(this));
        toDateField = (EditText) findViewById(R.id.etAttendanceAnalysisToDate);
        toDateField.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        calendar = Calendar.getInstance(Locale.getDefault());
        // Setting DATE to 1 keeps the month and year, so the from-date starts at the first day of
        // the current month.
        calendar.set(Calendar.DATE, 1);
        fromDateField.setText(displayDateFormat.format(calendar.getTime()));
        // The tag carries the request form of the date; loadAttendanceAnalysis and the adapter
        // read tags, not the visible text.
        fromDateField.setTag(apiDateFormat.format(calendar.getTime()));
        calendar = Calendar.getInstance();
        toDateField.setText(displayDateFormat.format(calendar.getTime()));
        toDateField.setTag(apiDateFormat.format(calendar.getTime()));
        // With no network, no first request is made. A later to-date pick still calls loadAttendanceAnalysis
        // without this check.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadAttendanceAnalysis();
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the POST parameters, shows a progress dialog and queues the request; both tags must
     * already hold yyyy-MM-dd strings, which onCreate and the picker ensure.
     */
    private void loadAttendanceAnalysis() {
        Map<String, String> params = new HashMap<>();
        // The user id comes from one of three places: the studentId int extra when the Admin extra
        // is true (a missing id becomes "0"), the student_i_id preference when the stored role is
        // "4", and otherwise the user's own institute_user_id preference.
        if (getIntent().getBooleanExtra("Admin", false)) {
            params.put("institute_user_id", "" + getIntent().getIntExtra("studentId", 0));
        } else if (PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
            params.put("institute_user_id", PrefsHelper.get("student_i_id", ""));
        } else {
            params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));
        }
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        // selected_dept_id is read as an int with default 0 and sent as its decimal string.
        params.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
        params.put("from_date", (String) fromDateField.getTag());
        params.put("to_date", (String) toDateField.getTag());
        UiUtils.showProgress(this, getString(R.string.please_wait));
        Log.e(logTag, "getAttendanceList: URL: https://attendance-host.example/api/calendar/view_user_attendance_analysis2");
        JsonObjectRequest postObjectReq = new JsonObjectRequest(Request.Method.POST, "https://attendance-host.example/api/calendar/view_user_attendance_analysis2"
                , params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UiUtils.dismissProgress();
                Log.e(logTag, "onResponse: " + response);
                // Only a status of 0 counts as success; optInt also turns a missing status into 0.
                if (response != null) {
                    if (response.optInt("status") == 0) {
                        profileLayout.setVisibility(View.VISIBLE);
                        overallLabelLayout.setVisibility(View.VISIBLE);
                        studentNameText.setText(response.optJSONObject("total_attendance").optString("name"));
                        // The picture is loaded only when total_attendance holds a non-blank
                        // profile_pic; otherwise the header keeps whatever image it already had.
                        if (response.optJSONObject("total_attendance").optString("profile_pic") != null
                                && !response.optJSONObject("total_attendance").optString("profile_pic").trim().equalsIgnoreCase("")) {
                            Picasso.with(AttendanceAnalysisActivity.this)
                                    .load(Uri.parse(response.optJSONObject("total_attendance").optString("profile_pic")))
                                    .into(profileImage);
                        }
                        overallPercentageText.setVisibility(View.VISIBLE);
                        // Joins two server strings; for example, percentage "80" and ratio "8/10"
                        // give "80 (8/10)".
                        overallPercentageText.setText(response.optJSONObject("total_attendance").optString("percentage") + " " +
                                "(" + response.optJSONObject("total_attendance").optString("ratio") + ")");
                        // Without a data array, the list, empty text and adapter are left as they
                        // were; an empty array shows the empty text instead of the list.
                        if (response.optJSONArray("data") != null) {
                            if (response.optJSONArray("data").length() > 0) {
                                emptyDataText.setVisibility(View.GONE);
                                attendanceList.setVisibility(View.VISIBLE);
                            } else {
                                emptyDataText.setVisibility(View.VISIBLE);
                                attendanceList.setVisibility(View.GONE);
                            }
                            if (attendanceAdapter == null) {
                                attendanceAdapter = new AttendanceAnalysisAdapter(response.optJSONArray("data")
                                        , AttendanceAnalysisActivity.this, (String) fromDateField.getTag(), (String) toDateField.getTag());
                                attendanceList.setAdapter(attendanceAdapter);
                            } else {
                                attendanceAdapter.updateData(response.optJSONArray("data"), (String) fromDateField.getTag(), (String) toDateField.getTag());
                            }
                        }
                    } else {
                        // A non-zero status hides the percentage, list and label and shows the
                        // empty text; the profile header keeps its current visibility.
                        overallPercentageText.setVisibility(View.GONE);
                        emptyDataText.setVisibility(View.VISIBLE);
                        attendanceList.setVisibility(View.GONE);
                        overallLabelLayout.setVisibility(View.GONE);
                    }
                } else {
                    overallPercentageText.setVisibility(View.GONE);
                    emptyDataText.setVisibility(View.VISIBLE);
                    attendanceList.setVisibility(View.GONE);
                    overallLabelLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the profile, percentage, list and label and shows the
                // empty text, so no earlier range's data remains on screen.
                UiUtils.dismissProgress();
                overallLabelLayout.setVisibility(View.GONE);
                profileLayout.setVisibility(View.GONE);
                overallPercentageText.setVisibility(View.GONE);
                attendanceList.setVisibility(View.GONE);
                emptyDataText.setVisibility(View.VISIBLE);
            }
        });

        // A 20-second timeout with zero retries and a backoff multiplier of 1.0, so a slow server
        // yields a single error callback instead of repeated posts.
        postObjectReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        // The tag names this screen's requests in the shared queue, so they can be picked out by
        // that name.
        MyApplication.getInstance().addToRequestQueue(postObjectReq, "AttendanceAnalysis");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The query listener is attached when the search item is selected, not when the menu is
        // built, so filtering starts only after that item has been tapped.
        if (item.getItemId() == R.id.action_exam_analysis) {
            SearchView searchView = (SearchView) item.getActionView();

            if (null != searchView) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Before the first successful load there is no adapter, so typed text is
                        // ignored.
                        if (attendanceAdapter != null && attendanceAdapter.getFilter() != null) {
                            attendanceAdapter.getFilter().filter(newText);
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        // Returning false leaves submit handling to the SearchView itself;
                        // filtering happens on every text change instead.
                        return false;
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.exam_analysis_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etAttendanceAnalysisFromDate:
                // Both fields share showDatePicker; the field passed in decides which bounds apply
                // and what happens after a pick.
                showDatePicker(fromDateField);
                break;

            case R.id.etAttendanceAnalysisToDate:
                showDatePicker(toDateField);
                break;
        }
    }

    public void showDatePicker(final EditText dateField) {
        // Starts at today and then moves to the date in the field's tag; if the tag does not
        // parse, the dialog opens on today.
        Calendar myCalendar = Calendar.getInstance();
        try {
            myCalendar.setTime(apiDateFormat.parse((String) dateField.getTag()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DATE, dayOfMonth);
                if (dateField.getId() == R.id.etAttendanceAnalysisFromDate) {
                    fromDateField.setText(displayDateFormat.format(calendar.getTime()));
                    fromDateField.setTag(apiDateFormat.format(calendar.getTime()));
                    // Changing the start only clears the to-date text; its tag still holds the old
                    // end date, and no request is sent until a to-date is picked.
                    toDateField.setText("");
                } else {
                    toDateField.setText(displayDateFormat.format(calendar.getTime()));
                    toDateField.setTag(apiDateFormat.format(calendar.getTime()));
                    // A to-date pick reloads the data with the new tags for both ends of the
                    // range.
                    loadAttendanceAnalysis();
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The to-date cannot be earlier than the from-date, because the minimum is taken from the
        // from-date tag.
        if (dateField.getId() == R.id.etAttendanceAnalysisToDate) {
            try {
                Date fromDate = apiDateFormat.parse((String) fromDateField.getTag());
                datePickerDialog.getDatePicker().setMinDate(fromDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //To disable future date from current date
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
        // The dialog can't be dismissed by touching outside it or by the back key; it closes only
        // through its own buttons.
        datePickerDialog.setCancelable(false);
    }
}
