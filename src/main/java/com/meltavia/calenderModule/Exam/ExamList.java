/*
 * Lets the user pick one exam from a list fetched from the server, and hands it back to the
 * calling screen as a JSON string in the result intent. onCreate wires the views and calls
 * loadExams. Its POST response fills allExams and, through showExams, fills the list and a class
 * spinner built from the exams' class names. The spinner, the start-date picker and the search box
 * then narrow the rows shown: filterByClass and filterByDateRange rebuild filteredExams from
 * allExams and install a new ExamAdapter in examAdapter, and the search text filters that adapter
 * by exam name. Tapping a row or its edit button ends the activity through setResultAndFinish.
 */
package com.meltavia.calenderModule.Exam;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

/**
 * The activity implements the Volley listener interfaces itself, so onResponse and onErrorResponse
 * below serve any request given this activity as its listener. loadExams uses its own anonymous
 * listeners instead.
 */
public class ExamList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, Response.ErrorListener, Response.Listener {

    private static final String TAG = ExamList.class.getSimpleName();
    private LinearLayout fromDateLayout;
    private LinearLayout classLayout;
    private EditText fromDateField, toDateField;
    private Button submitButton;
    private ListView examListView;
    private ExamAdapter examAdapter;
    /**
     * allExams is the full server list and is replaced only by a new load; filteredExams is
     * rebuilt from it by each filter.
     */
    private JSONArray allExams, filteredExams;
    /**
     * One calendar is shared by every opening of the date picker, so the dialog reopens on the
     * last date chosen. It starts at the current date.
     */
    private Calendar selectedDate = null;
    /**
     * onClick sets this to FromDate or ToDate before showDatePicker runs, and both the picker's
     * limits and its date callback branch on it.
     */
    private String dateField;
    private TextView noExamText;
    private Spinner classSpinner;
    /**
     * Spinner labels: the localized All entry first, then each distinct class name.
     */
    private ArrayList<String> classNames;

    @Override
    public void onResponse(Object response) {
        // The cast is unchecked, so every response delivered here must be a JSONObject.
        handleResponse((JSONObject) response);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        selectedDate = Calendar.getInstance();

        fromDateField = (EditText) findViewById(R.id.etAttendanceFromDate);
        toDateField = (EditText) findViewById(R.id.etAttendanceToDate);
        classSpinner = (Spinner) findViewById(R.id.etClass);
        examListView = (ListView) findViewById(R.id.lvAttendanceList);
        submitButton = (Button) findViewById(R.id.btAttendanceSubmit);

        fromDateField.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        fromDateLayout = (LinearLayout) findViewById(R.id.llExamListDate);
        classLayout = (LinearLayout) findViewById(R.id.llExamListClass);

        classSpinner.setOnItemSelectedListener(this);

        toDateField.setOnClickListener(this);
        noExamText = (TextView) findViewById(R.id.tvNoExamFound);
        // A row tap returns that row's exam, which getItemAtPosition reads from whichever
        // ExamAdapter is currently set on the list.
        examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JSONObject exam = (JSONObject) adapterView.getItemAtPosition(i);
                setResultAndFinish(ExamList.this, exam);
            }
        });

        loadExams();

        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * Serialises the exam with toString, stores it under the jsonObject extra with RESULT_OK, then
     * finishes the activity, so the caller must parse the string back. Both the row tap and each
     * row's edit button end here.
     */
    public static void setResultAndFinish(Activity activity, JSONObject exam) {
        Intent intent = new Intent();
        intent.putExtra("jsonObject", exam.toString());
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    public void loadExams() {
        Map<String, String> params = new HashMap<String, String>();
        // The user id comes from preferences and falls back to the session's id. The institute id
        // falls back to an empty string, and the year id falls back to 0 and is sent as the string
        // 0.
        params.put("user_id", PrefsHelper.get("user_id", new UserSession(this).getUserId()));
        params.put("i_id", PrefsHelper.get("institute_id", ""));
        params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));

        AppUtils.logRequest(TAG, "https://school.example/api/examscheduler/exam_list", params);
        // The progress dialog opened here is dismissed by both the success callback and the error
        // callback.
        UiUtils.showProgressDialog(this, getString(R.string.get_data));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://school.example/api/examscheduler/exam_list",
                params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        UiUtils.dismissProgressDialog();
                        // Status 0 means success. Only then are the exams taken from info and both
                        // filter rows made visible.
                        if (response != null && response.optInt("status") == 0) {

                            // This replaces the master list that both filters and every
                            // ExamAdapter copy from.
                            allExams = response.optJSONArray("info");
                            showExams(allExams);
                            fromDateLayout.setVisibility(View.VISIBLE);
                            classLayout.setVisibility(View.VISIBLE);
                            examListView.setVisibility(View.VISIBLE);
                            noExamText.setVisibility(View.GONE);
                        } else {
                            // Any other status hides the list and both filter rows, and shows the
                            // server's msg text in place of the list and as a toast.
                            examListView.setVisibility(View.GONE);
                            noExamText.setVisibility(View.VISIBLE);
                            noExamText.setText(response.optString("msg"));
                            fromDateLayout.setVisibility(View.GONE);
                            classLayout.setVisibility(View.GONE);
                            Toast.makeText(ExamList.this, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure both filter rows are hidden, so no class or date filter can
                // be started over an unloaded allExams.
                fromDateLayout.setVisibility(View.GONE);
                classLayout.setVisibility(View.GONE);
                UiUtils.dismissProgressDialog();
                UiUtils.showNetworkError(ExamList.this);
            }
        });

        // A 40-second timeout with zero retries, so a slow request fails once instead of being
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued under the tag getExamsList, which a Volley queue can use to cancel
        // it.
        MyApplication.getInstance().addToRequestQueue(request, "getExamsList");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiUtils.dismissProgressDialog();
        UiUtils.showNetworkError(this);
    }

    /**
     * On a non-zero status this shows a failure message and sets a no-data prompt on the spinner.
     * On status 0 with API_key 123 it shows a toast and closes the screen. A null or empty
     * response only dismisses the dialog.
     */
    public void handleResponse(JSONObject response) {

        UiUtils.dismissProgressDialog();
        if (response != null && response.length() > 0) {
            if (response.optInt("status") != 0) {
                UiUtils.showFailureMessage(this);
                classSpinner.setPrompt(getString(R.string.no_data));
            } else {
                if (response.optInt("API_key") == 123) {
                    Toast.makeText(this, R.string.generated_, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    public void showExams(JSONArray exams) {

        // The list is rebuilt on every call, so class names from an earlier load don't linger, and
        // contains() keeps each name once in first-seen order. For exams in classes A, B, A plus
        // one with no class, the spinner gets All, A, B.
        classNames = new ArrayList<>();
        classNames.add(getString(R.string.all));
        filteredExams = new JSONArray();
        for (int i = 0; i < exams.length(); i++) {

            JSONObject exam = exams.optJSONObject(i);
            filteredExams.put(exam);
            JSONObject classDb = exam.optJSONObject("class");

            if (classDb != null) {

                if (!classNames.contains(classDb.optString("class_name"))) {
                    classNames.add(classDb.optString("class_name"));
                }
            }
        }
        // This adapter is not stored in examAdapter, so the search box has no effect until
        // filterByClass or filterByDateRange has run.
        examListView.setAdapter(new ExamAdapter(this, exams));

        ArrayAdapter<String> classDataAdapter;

        classDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, classNames);
        classDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classDataAdapter);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.etAttendanceFromDate:
                // The start date is offered only after exams have loaded, because the filter it
                // triggers walks allExams.
                dateField = "FromDate";

                if (allExams != null) {
                    showDatePicker();
                } else {
                    Toast.makeText(this, R.string.no_data_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.etAttendanceToDate:
                dateField = "ToDate";
                // The end date needs a start date first, because the picker derives both of its
                // limits from the start-date text.
                if (TextUtils.isEmpty(fromDateField.getText().toString())) {
                    Toast.makeText(ExamList.this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
                } else
                    showDatePicker();
                break;
        }
    }

    public void showDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The tag keeps an unpadded year-month-day form with the picker's zero-based month
                // shifted up by one, so month 0, day 5 gives year-1-5. The visible text uses
                // CommonUtil.isoDateFormat instead.
                if (dateField.equalsIgnoreCase("FromDate")) {
                    fromDateField.setTag(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    fromDateField.setText(CommonUtil.isoDateFormat.format(selectedDate.getTime()));

                    // Only the start date triggers filtering; picking an end date just fills its
                    // field.
                    filterByDateRange();
                } else {
                    toDateField.setTag(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    toDateField.setText(CommonUtil.isoDateFormat.format(selectedDate.getTime()));
                }
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        if (dateField.equalsIgnoreCase("FromDate")) {
            // The start date cannot be later than today.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = null;
            try {
                // The end-date window is anchored on the shown start date. The click handler has
                // already checked that this field is not empty.
                currentDate = CommonUtil.isoDateFormat.parse(fromDateField.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(currentDate);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            // The window runs from the start day to 30 days after it. For example, a start on day
            // 10 of a 31-day month allows dates up to day 9 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 30);
            Date maxDate = calendar.getTime();
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        datePickerDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        filterByClass(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * classIndex is a spinner position. The label at that position is compared case-insensitively
     * with each exam's class_name.
     */
    public void filterByClass(int classIndex) {

        filteredExams = new JSONArray();
        for (int i = 0; i < allExams.length(); i++) {
            JSONObject exam = allExams.optJSONObject(i);
            JSONObject classDb = exam.optJSONObject("class");

            // The "All" branch matches when the selected entry is the localized "All" entry. Every
            // exam passes it, including those with no class object.
            if (classSpinner.getItemAtPosition(classIndex).toString().equalsIgnoreCase(getString(R.string.all))) {
                filteredExams.put(exam);
            } else if (classDb != null && classSpinner.getItemAtPosition(classIndex).toString().equalsIgnoreCase(classDb.optString("class_name"))) {
                filteredExams.put(exam);
            }
        }
        // The class and date filters store their adapter in examAdapter, and the search box filters
        // examAdapter.
        examAdapter = new ExamAdapter(this, filteredExams);
        examListView.setAdapter(examAdapter);

        // Clearing the start date means a class change drops any date filter, so the list now
        // reflects the class alone.
        fromDateField.setText("");
    }

    /**
     * Combines the spinner's current class with the start date. An exam is kept when its class
     * matches, or All is selected, and its exam_date is on or after the start date, so an exam on
     * that same day stays.
     */
    public void filterByDateRange() {

        filteredExams = new JSONArray();
        for (int i = 0; i < allExams.length(); i++) {
            JSONObject exam = allExams.optJSONObject(i);
            JSONObject classDb = exam.optJSONObject("class");

            // Exams with no class object can pass only through the All block below.
            if (classDb != null && classSpinner.getSelectedItem().toString().equalsIgnoreCase(classDb.optString("class_name"))) {

                try {
                    // Both dates are parsed as yyyy-MM-dd, so the start-date text must be in that
                    // form. A date that fails to parse throws ParseException, which is printed,
                    // and that exam is left out.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateFrom = sdf.parse(fromDateField.getText().toString());
                    Date dateExm = sdf.parse(exam.optString("exam_date"));
                    if (dateExm.compareTo(dateFrom) >= 0) {
                        filteredExams.put(exam);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // With All selected, the same date test runs for every exam, whatever its class.
            if (classSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.all))) {

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateFrom = sdf.parse(fromDateField.getText().toString());
                    Date dateExm = sdf.parse(exam.optString("exam_date"));
                    if (dateExm.compareTo(dateFrom) >= 0) {
                        filteredExams.put(exam);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        examAdapter = new ExamAdapter(this, filteredExams);
        examListView.setAdapter(examAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_attendnece_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.action_search_history:

                // The query listener is attached when the search item is selected. Queries go to
                // examAdapter, which holds the adapter from the latest class or date filter.
                final SearchView searchView = (SearchView) item.getActionView();
                if (searchView != null) {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit handling to the SearchView, since
                            // filtering already happens on every text change below.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (examAdapter != null) {
                                examAdapter.getFilter().filter(newText.toLowerCase());
                            }
                            return true;
                        }
                    });
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Backs the list with a JSONArray of exams and filters rows by exam name on request. Search
     * matches are drawn from its originalExams copy, not from the array it was built with.
     */
    public class ExamAdapter extends BaseAdapter implements Filterable {

        Activity activity;
        ArrayList<JSONObject> originalExams;
        ExamFilter filter;
        private LayoutInflater inflater = null;
        private JSONArray exams;

        public ExamAdapter(Activity activity, JSONArray exams) {

            this.exams = exams;
            this.activity = activity;
            originalExams = new ArrayList<>();
            // originalExams copies every exam in allExams rather than the passed-in array, so a
            // search scans all loaded exams regardless of the class or date filter in force.
            // Entries that aren't JSON objects are skipped.
            for (int i = 0; i < allExams.length(); i++) {
                try {
                    originalExams.add(allExams.getJSONObject(i));
                } catch (JSONException e) {
                }
            }
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return exams.length();
        }

        @Override
        public Object getItem(int position) {

            // optJSONObject yields null for a position whose entry is not an object.
            return exams.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so every field below is set or cleared on each call to keep
            // an earlier exam's data from showing.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.element_exam_list, null);
            }
            final JSONObject exam = exams.optJSONObject(position);
            ((TextView) convertView.findViewById(R.id.tvElementExamName)).setText(exam.optString("exam_name"));

            TextView facultyName = (TextView) convertView.findViewById(R.id.tvElementFacultyName);
            JSONObject classDb = exam.optJSONObject("class");

            // With a class object, the row shows the class name and exam date together plus the
            // creator. Without one, both lines are cleared and the creator line is hidden.
            if (classDb != null) {
                ((TextView) convertView.findViewById(R.id.tvElementClassName)).setText(classDb.optString("class_name") + " " + exam.optString("exam_date"));
                facultyName.setText(exam.optString("creator_name"));
                facultyName.setVisibility(View.VISIBLE);
            } else {
                ((TextView) convertView.findViewById(R.id.tvElementClassName)).setText("");
                facultyName.setText("");
                facultyName.setVisibility(View.GONE);
            }

            Button editExamButton = (Button) convertView.findViewById(R.id.btElementExamListEdit);
            // The listener captures this row's exam, and a fresh listener replaces it each time a
            // recycled row is bound.
            editExamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setResultAndFinish(activity, exam);
                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {

            // The filter is created once per adapter on first use; the adapter built by the next
            // class or date filter gets a new one.
            if (filter == null) {

                filter = new ExamFilter(this);
            }
            return filter;
        }

        public class ExamFilter extends Filter {

            ExamAdapter adapter;

            public ExamFilter(ExamAdapter adapter) {

                this.adapter = adapter;

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults result = new FilterResults();
                // performFiltering runs off the UI thread and only reads originalExams. Both sides
                // are lowercased for a case-insensitive substring match, so an empty query matches
                // every exam.
                String filter = constraint.toString().toLowerCase();
                ArrayList<JSONObject> filterList = new ArrayList<>();

                for (JSONObject exam : adapter.originalExams) {

                    if (exam.optString("exam_name").toLowerCase().contains(filter)) {
                        filterList.add(exam);
                    }

                }
                result.count = filterList.size();
                result.values = filterList;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results != null) {
                    ArrayList<JSONObject> resultExams = (ArrayList<JSONObject>) results.values;
                    // publishResults runs on the UI thread. The matches replace exams wholesale,
                    // and notifyDataSetChanged redraws the list.
                    adapter.exams = new JSONArray(resultExams);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
