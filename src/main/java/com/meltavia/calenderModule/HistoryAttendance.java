/*
 * Shows a paged, filterable history of class attendance records between two dates, and lets the
 * user delete a record. onCreate sets a seven-day range ending at the intent's "date" extra and
 * stores the server-format dates as the two date fields' plain tags. loadAttendance reads those
 * tags and posts them with user, institute, year, department and page to one of two list
 * endpoints, filling historyAttendanceLists. A first page (isLoadMore false) replaces the list and
 * builds a new adapter; later pages, triggered from the scroll listener, append rows and only
 * notify the adapter. Department picks, the to-date picker and a successful delete reset
 * pageNumber to 1 and reload; isDepartmentAvailable selects the endpoint and is passed to the
 * adapter.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.adapter.AttendanceHistoryAdapter;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AttendanceHistoryModel;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the department field and the adapter's delete
 * listener, which routes row deletions back into deleteAttendance.
 */
public class HistoryAttendance extends BaseActivity implements View.OnClickListener, AttendanceHistoryAdapter.AttendanceDeleteListener {

    private ListView listView;
    private EditText fromDate, toDate;
    private TextView totalPercentage, totalAbsent, totalPresent, tvTotalLeave;
    private String logTag = "HistoryAttendance";
    /**
     * Page size sent as "limit" with every list request; it works together with pageNumber, which
     * is sent as "page_no".
     */
    private int pageLimit = 10;
    /**
     * One-based page counter. It is incremented before a scroll-triggered load and decremented
     * again if that load fails, so the next scroll asks for the same page.
     */
    private int pageNumber = 1;
    private int statusCode = 0;
    /**
     * Scroll end recorded after each successful page, so onScroll does not fire a second request
     * while the list end stays at the same position.
     */
    private int previousTotal;
    /**
     * Holds the current search query; scroll paging is suspended while it is non-empty.
     */
    private String searchString = "";
    private LinearLayout totalPercentageLayout, totalLeaveLayout, totalAbsentLayout, totalPresentLayout, totalAttendanceLayout;
    private LinearLayout linearParent;
    /**
     * The list handed to the adapter by setupAdapter. A fresh load swaps in a new instance, while
     * load-more appends to the current one before notifyDataSetChanged is called.
     */
    private List<AttendanceHistoryModel> historyAttendanceLists;
    private TextView totalClasses;
    /**
     * The server format fixes the English locale and is used for the request dates; sdfView uses
     * the same pattern in the default locale for display; sdfSearch adds 12-hour time and the
     * am/pm marker and is stored under the ic_user tag key.
     */
    public SimpleDateFormat sdfServerDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public SimpleDateFormat sdfView = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat sdfSearch = new SimpleDateFormat("dd-MMM-yyyy hh:mm:a");
    private AttendanceHistoryAdapter attendanceHistoryAdapter;
    /**
     * True from the moment a list request is queued until its response or error arrives, which
     * keeps the scroll listener from overlapping requests.
     */
    private boolean loading = false;
    /**
     * Cleared when a page comes back empty or the server answers status 1; it stays off until a
     * later status-0 response sets it again.
     */
    private boolean loadMore = true;
    private boolean isFromViewPager = false;
    /**
     * To-date text built from the picker values without zero padding; the picker's month is
     * zero-based, so month index 0 becomes 1.
     */
    private String fromdate = "";
    private RealmResults<InstituteRecord> databaseYears = null;
    /**
     * Departments of every cached year of the institute, flattened into one list; it feeds check()
     * and the department dialog.
     */
    private List<Department2> classList = new ArrayList<>();
    /**
     * Kept as a field so the row click listeners inside the dialog can dismiss it.
     */
    public AlertDialog dialog;
    /**
     * Its tag holds the department id string that is sent as department_id, and "0" stands for all
     * departments.
     */
    private EditText classFilter;

    /**
     * Shared by both pickers, so each dialog opens at the last date picked in either one.
     */
    private Calendar myCalendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myCalendar = Calendar.getInstance();

        listView = (ListView) findViewById(R.id.lvAdminView);
        fromDate = (EditText) findViewById(R.id.etHistoryFromDate);
        toDate = (EditText) findViewById(R.id.etHistoryToDate);
        totalPercentage = (TextView) findViewById(R.id.tvTotalPercentage);
        totalAbsent = (TextView) findViewById(R.id.tvTotalAbsentCount);
        totalPresent = (TextView) findViewById(R.id.tvTotalPresentCount);
        tvTotalLeave = (TextView) findViewById(R.id.tvTotalLeaveCount);
        totalPercentageLayout = (LinearLayout) findViewById(R.id.llTotalPercentage);
        totalLeaveLayout = (LinearLayout) findViewById(R.id.llTotalLeave);
        totalAbsentLayout = (LinearLayout) findViewById(R.id.llTotlaAbsent);
        totalPresentLayout = (LinearLayout) findViewById(R.id.llTotalPresent);
        totalAttendanceLayout = (LinearLayout) findViewById(R.id.llTotalAttendance);
        linearParent = (LinearLayout) findViewById(R.id.linearParent);
        totalClasses = (TextView) findViewById(R.id.tvTotalAttendanceCount);

        setTitle(R.string.history);
        // Must run before the first loadAttendance, because the request reads classFilter's tag
        // and isDepartmentAvailable, and both are set here.
        setupClassFilter();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Position just past the last visible row: for example, first visible 3 with 7
                // visible gives 10.
                currentScrollEnd = firstVisibleItem + visibleItemCount;

                // Load the next page once the end of the list is reached
                if ((totalItemCount == currentScrollEnd) && previousTotal != currentScrollEnd) {
                    // Paging is skipped while a request is in flight, after an empty or failed
                    // page, and while a search query is active. The plain tags carry the
                    // server-format dates.
                    if (loading == false && loadMore == true && searchString.isEmpty()) {
                        pageNumber++;
                        loadAttendance((String) fromDate.getTag(), (String) toDate.getTag(), true);
                    }
                }
            }

        });

        if (getIntent().getStringExtra("date") == null) {
            // Push notifications open this screen without a date: the range then ends today.
            getIntent().putExtra("date", com.meltavia.classroom.utill.CommonUtil.isoDateFormat.format(new Date()));
        }
        // Builds the default range from seven days before the given date through that date; for
        // example, day 10 of a month gives a from-date of day 3. Only the plain tags are read by
        // loadAttendance, while the keyed ic_user tags keep another copy.
        try {
            Date date = com.meltavia.classroom.utill.CommonUtil.isoDateFormat.parse(getIntent().getStringExtra("date"));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -7);
            fromDate.setText(sdfView.format(c.getTime()));
            toDate.setText(sdfView.format(sdfServerDateFormat.parse(getIntent().getStringExtra("date"))));
            fromDate.setTag(R.drawable.ic_user, sdfServerDateFormat.format(c.getTime()));
            toDate.setTag(R.drawable.ic_user, getIntent().getStringExtra("date"));
            fromDate.setTag(sdfServerDateFormat.format(c.getTime()));
            toDate.setTag(getIntent().getStringExtra("date"));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first load starts a fresh list, so it ends by building the adapter.
        loadAttendance((String) fromDate.getTag(), (String) toDate.getTag(), false);

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker(fromDate);

            }
        });
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker(toDate);
            }
        });
    }

    /**
     * Clicking the field opens the department dialog through onClick; the department list is
     * loaded right away.
     */
    private void setupClassFilter() {
        classFilter = (EditText) findViewById(R.id.etGalleryDepartmentFilter);

        classFilter.setOnClickListener(this);
        loadDepartments();
    }

    private void loadDepartments() {
        // The stored institute id is parsed as an int, so an empty or non-numeric value throws
        // NumberFormatException.
        int instId = Integer.valueOf(PrefsHelper.getString("institute_id", ""));
        String selectedYearId = "" + PrefsHelper.getInt("selected_year_id", 0);

        databaseYears = new DatabaseUtils().getYearsByInstitute(instId);
        // Each year in turn overwrites the field text, so the last year decides whether it reads
        // "all departments" or is blank. The tag becomes "0" if any year has a departments list.
        for (int i = 0; i < databaseYears.size(); i++) {
            if (databaseYears.get(i).getDepartments() != null) {
                classFilter.setText(R.string.all_departments);
                classFilter.setVisibility(View.VISIBLE);
                classFilter.setTag("0");
            } else {
                classFilter.setText("");
            }
        }
        // The query is run again and every year's departments are concatenated into classList
        // before check() derives the endpoint flag from it.
        databaseYears = new DatabaseUtils().getYearsByInstitute(instId);
        classList = new ArrayList<>();
        for (int i = 0; i < databaseYears.size(); i++) {
            classList.addAll(databaseYears.get(i).getDepartments());
        }
        check();
    }
    private boolean isDepartmentAvailable =false ;
    // True when any department has child entries; selects the second list endpoint
    private void check() {
        // The loop stops at the first department with children. For example, child counts [0, 2,
        // 0] end with true at index 1, and an empty classList leaves the flag as it was, initially
        // false.
        for (int i=0 ; i < classList.size();i++){
            if(classList.get(i).getChildren().size()>0){
                isDepartmentAvailable= true;
                break;
            }else {
                isDepartmentAvailable =false;
            }
        }
    }

    /**
     * Picking a from-date only updates that field and clears the to-date text, while picking a
     * to-date reloads page 1. The one-element array lets the anonymous listener flip a flag, which
     * limits each opened dialog to a single load.
     */
    public void showDatePicker(final EditText editText) {

        final Boolean[] first = {true};
        DatePickerDialog datePickerDialog
                = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);
                if (editText.getId() == R.id.etHistoryFromDate) {
                    // This plain tag is replaced a few lines below by the zero-padded server
                    // format, and that later value is what loadAttendance and the to-date minimum
                    // read.
                    editText.setTag(year + "-" + (month + 1) + "-" + dayOfMonth);
                    editText.setText(sdfView.format(myCalendar.getTime()));
                    editText.setTag(R.drawable.ic_user, sdfSearch.format(myCalendar.getTime()));
                    fromDate.setTag(sdfServerDateFormat.format(myCalendar.getTime()));
                    toDate.setText("");
                } else {
                    fromdate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    editText.setText(sdfView.format(myCalendar.getTime()));
                    editText.setTag(R.drawable.ic_user, sdfSearch.format(myCalendar.getTime()));
                    toDate.setTag(sdfServerDateFormat.format(myCalendar.getTime()));
                    if (first[0]) {
                        pageNumber = 1;
                        // The request's to_date is the unpadded fromdate string built above, not
                        // the toDate tag.
                        loadAttendance((String) fromDate.getTag(), fromdate, false);
                        first[0] = false;
                    }
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE));
        // Neither date can be set later than now.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        if (editText.getId() == R.id.etHistoryToDate) {
            try {
                // The to-date picker cannot go earlier than the chosen from-date. sdfView shares
                // the server pattern, so it can parse the from-date tag.
                Date mindate = sdfView.parse((String) fromDate.getTag());
                datePickerDialog.getDatePicker().setMinDate(mindate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        datePickerDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendnece_history, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search_history:
                SearchView searchView = (SearchView) item.getActionView();

                if (searchView != null) {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {

                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {
                            searchString = query;
                            if (attendanceHistoryAdapter != null) {
                                attendanceHistoryAdapter.filter(query);
                            }
                            return true;
                        }
                    });
                }
                break;
            default:
                break;
        }
        // The search case breaks out of the switch, so the superclass still sees the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Ends the screen with RESULT_CANCELED instead of relying on the default back behaviour.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Posts the current filters and page, then rebuilds or extends the list on the main-thread
     * callback. Status 0 parses rows and updates the summary; status 1 hides the content and shows
     * the server message; any other status only clears loading and hides the progress.
     */
    public void loadAttendance(String fromDate, String toDate, final boolean isLoadMore) {

        loading = true;

        // A fresh load starts a new list, but the adapter keeps the old one until setupAdapter
        // runs on success.
        if (!isLoadMore) {
            historyAttendanceLists = new ArrayList<>();
        }
        String webserviceUrl = "";
        // The endpoint depends on isDepartmentAvailable, which check() or the last department pick
        // has set.
        if (isDepartmentAvailable) {
            webserviceUrl = "https://portal.example/api/calendar/get_class_attendance_list2";
        } else {
            webserviceUrl = "https://portal.example/api/calendar/get_class_attendance_list";
        }
        Map<String, String> params = new HashMap<>();
        // The user id comes from preferences, falling back to the id held by the session.
        params.put("user_id", PrefsHelper.getString("user_id", new UserSession(this).getUserId()));
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("year_id", "" + PrefsHelper.getInt("selected_year_id", 0));
        // Sends the department tag as text, where "0" means all departments.
        params.put("department_id", classFilter.getTag() + "");
        params.put("date", fromDate);
        params.put("to_date", toDate);
        params.put("limit", pageLimit + "");
        params.put("page_no", pageNumber + "");

        Log.e(logTag, "getClassList: URL:" + webserviceUrl + "| params: " + params);

        UiUtils.showProgress(HistoryAttendance.this, getString(R.string.loading));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, webserviceUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Cleared first so that scrolling can ask for the next page once this one is
                // handled.
                loading = false;
                Log.e(logTag, "Attendance Class list:Response: " + jsonObject);
                UiUtils.dismissProgress();
                statusCode = jsonObject.optInt("status");
                if (jsonObject.optInt("status") == 0) {
                    linearParent.setVisibility(View.VISIBLE);
                    loadMore = true;
                    JSONArray jsonArray = jsonObject.optJSONArray("info");


                    // Most fields are read with get*, so a missing or mistyped field throws and
                    // stops parsing of the remaining rows; rows already added stay. standard_id
                    // and standard_name are optional.
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AttendanceHistoryModel historyAttendance = new AttendanceHistoryModel();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            historyAttendance.setClass_id(obj.getInt("class_id"));
                            historyAttendance.setClass_name(obj.getString("class_name"));
                            historyAttendance.setTime(obj.getString("time"));
                            historyAttendance.setAttendance_taken(obj.getInt("attendance_taken"));
                            historyAttendance.setReal_time(obj.getString("real_time"));
                            historyAttendance.setTimestamp_key(obj.getString("timestamp_key"));
                            historyAttendance.setNo(obj.getInt("no"));
                            historyAttendance.setCreated_by(obj.getString("created_by"));
                            historyAttendance.setCreated_id(obj.getString("created_id"));
                            historyAttendance.setTotal_p(obj.getInt("total_p"));
                            historyAttendance.setTotal_a(obj.getInt("total_a"));
                            historyAttendance.setTotal_l(obj.getInt("total_l"));
                            historyAttendance.setPercentage_p(obj.getString("percentage_p"));
                            historyAttendance.setSubject_id(obj.getInt("subject_id"));
                            if (obj.has("standard_id"))
                                historyAttendance.setStandard_id(obj.getString("standard_id"));
                            if (obj.has("standard_name"))
                                historyAttendance.setStandard_name(obj.getString("standard_name"));
                            historyAttendance.setSubject_name(obj.getString("subject_name"));
                            historyAttendance.setAttendance_id(obj.getString("attendance_id"));
                            historyAttendance.setCaption(obj.getString("caption"));
                            historyAttendance.setDepartmentName(obj.getString("department_name"));
                            historyAttendance.setDepartment_id(obj.getInt("department_id"));
                            // Each row's attached documents are copied into beans with document,
                            // path, type and id.
                            ArrayList<AttendanceHistoryModel.DocumentArrayBean> para = new ArrayList<>();
                            JSONArray jsonArrayDoc = obj.getJSONArray("document_array");
                            if (jsonArrayDoc != null) {
                                for (int j = 0; j < jsonArrayDoc.length(); j++) {
                                    JSONObject jsonObject1 = jsonArrayDoc.getJSONObject(j);
                                    AttendanceHistoryModel.DocumentArrayBean documentArrayBean = new AttendanceHistoryModel.DocumentArrayBean();
                                    documentArrayBean.setDocument(jsonObject1.getString("document"));
                                    documentArrayBean.setDocument_path(jsonObject1.getString("document_path"));
                                    documentArrayBean.setType(jsonObject1.getString("type"));
                                    documentArrayBean.setId(jsonObject1.getString("id"));
                                    para.add(documentArrayBean);
                                }
                            }
                            historyAttendance.setDocument_array(para);
                            historyAttendanceLists.add(historyAttendance);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Load-more rows were appended to the list the adapter already holds, so a
                    // notify is enough; a fresh load needs a new adapter over the new list.
                    if (isLoadMore) {
                        refreshAdapter();
                    } else {
                        setupAdapter();
                    }
                    // The summary totals come from top-level response fields, and they are shown
                    // only when this page has rows.
                    if (jsonArray.length() > 0) {
                        setSummaryVisibility(jsonObject, true);
                    }

                    // An empty page ends paging until a later status-0 response turns it back on.
                    if (jsonArray.length() == 0) {
                        loadMore = false;
                    }
                    // With a 10-row page, scrolling to end 10 loads page 2; after it arrives
                    // previousTotal is 10, the list grows to 20, and the next load triggers at 20.
                    previousTotal = currentScrollEnd;
                } else if (jsonObject.optInt("status") == 1) {
                    // The server reports no data: the whole content area is hidden, paging stops
                    // and the adapter is emptied.
                    linearParent.setVisibility(View.GONE);
                    loadMore = false;
                    if (attendanceHistoryAdapter != null)
                        attendanceHistoryAdapter.clear();

                    UiUtils.showToast(HistoryAttendance.this, jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading = false;
                UiUtils.dismissProgress();
                UiUtils.showErrorToast(HistoryAttendance.this);
                // Rolls back the increment made in onScroll so the failed page is requested again.
                if (isLoadMore) {
                    pageNumber--;
                }

            }
        });
        // 20-second timeout, zero retries, backoff multiplier 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f));

        // Queued under the tag "getClassList".
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "getClassList");

    }

    private void setupAdapter() {
        // The adapter also gets the from-date tag, the "FromClass" extra, this activity as delete
        // listener, and the current endpoint flag.
        attendanceHistoryAdapter = new AttendanceHistoryAdapter(this, historyAttendanceLists, (String) fromDate.getTag(), getIntent().getBooleanExtra("FromClass", false), this, isDepartmentAvailable);
        listView.setAdapter(attendanceHistoryAdapter);

    }

    private void refreshAdapter() {
        attendanceHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the five summary blocks and fills them from the response; optString yields an empty
     * string for any missing total.
     */
    private void setSummaryVisibility(JSONObject response, boolean isVisible) {
        if (isVisible) {
            totalAbsentLayout.setVisibility(View.VISIBLE);
            totalPresentLayout.setVisibility(View.VISIBLE);
            totalLeaveLayout.setVisibility(View.VISIBLE);
            totalPercentageLayout.setVisibility(View.VISIBLE);
            totalAttendanceLayout.setVisibility(View.VISIBLE);

            totalPercentage.setText(response.optString("all_total_percentage"));
            totalPresent.setText(response.optString("all_total_p"));
            totalAbsent.setText(response.optString("all_total_a"));
            tvTotalLeave.setText(response.optString("all_total_l"));
            totalClasses.setText(response.optString("all_total"));
        } else {
            totalAbsentLayout.setVisibility(View.GONE);
            totalPresentLayout.setVisibility(View.GONE);
            totalLeaveLayout.setVisibility(View.GONE);
            totalPercentageLayout.setVisibility(View.GONE);
            totalAttendanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Updated on every scroll callback and copied to previousTotal when a page arrives.
     */
    private int currentScrollEnd;

    @Override
    public void onItemDelete(AttendanceHistoryModel attendanceHistoryModel) {
        deleteAttendance(attendanceHistoryModel);
    }

    /**
     * Identifies the record by class, subject, timestamp key, real time and attendance id. Values
     * are joined with "" to make strings, so a null getter sends the text "null".
     */
    private void deleteAttendance(AttendanceHistoryModel attendanceHistoryModel) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", PrefsHelper.getString("user_id", new UserSession(this).getUserId()));
        param.put("i_id", PrefsHelper.getString("institute_id", ""));
        param.put("class_id", attendanceHistoryModel.getClass_id() + "");
        param.put("subject_id", attendanceHistoryModel.getSubject_id() + "");
        param.put("timestamp_key", attendanceHistoryModel.getTimestamp_key() + "");
        param.put("attendance_date", attendanceHistoryModel.getReal_time() + "");
        param.put("attendance_id", attendanceHistoryModel.getAttendance_id() + "");

        Log.i(logTag, "callWebServiceDel   eteAttendanceHistory: URL:https://portal.example/api/calendar/remove_attendance2| params: " + param);
        UiUtils.showProgress(this, "Deleting...");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/calendar/remove_attendance2", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(logTag, "Attendance Class list:Response: " + response);
                        UiUtils.dismissProgress();
                        if (response.optInt("status") == 0) {
                            // After a successful delete the list restarts from page 1 so paging
                            // offsets match the server again.
                            pageNumber = 1;
                            loadAttendance((String) fromDate.getTag(), (String) toDate.getTag(), false);
                        } else {
                            Toast.makeText(HistoryAttendance.this, getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(HistoryAttendance.this);
                // On a network error the adapter is rebuilt over the current list, which restores
                // any row the adapter may have changed locally.
                setupAdapter();
            }
        });
        // Same policy as the list request: 20-second timeout and no retries.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f));

        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceDeleteAttendanceHistory");
    }

    @Override
    public void onClick(View v) {
        // Only the department field is routed here.
        if (v.getId() == R.id.etGalleryDepartmentFilter) {
            showDepartmentDialog();
        }
    }

    /**
     * Builds a selection dialog from classList. The "all departments" row resets the filter, and
     * each department row is handled in DepartmentAdapter; OK and Cancel are hidden, so a tap on a
     * row both selects and closes.
     */
    private void showDepartmentDialog() {
        int instId = Integer.valueOf(PrefsHelper.getString("institute_id", ""));
        String yearID = "" + PrefsHelper.getInt("selected_year_id", 0);

        if (classList != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(HistoryAttendance.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.dialog_select_class, null);


            final TextView tvDialogClassOK = (TextView) layout.findViewById(R.id.tvDialogClassOK);
            final TextView tvDialogClassCancel = (TextView) layout.findViewById(R.id.tvDialogClassCancel);
            final TextView tvDialogSelectClassAll = (TextView) layout.findViewById(R.id.tvDialogSelectClassAll);
            final TextView tvDialogClass = (TextView) layout.findViewById(R.id.tvDialogClass);

            tvDialogSelectClassAll.setVisibility(View.VISIBLE);

            tvDialogSelectClassAll.setText(getString(R.string.all_departments));
            tvDialogSelectClassAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tag "0" requests all departments, and the page restarts at 1 before the
                    // fresh load.
                    classFilter.setTag("0");
                    classFilter.setText(getString(R.string.all_departments));
                    pageNumber = 1;
                    loadAttendance((String) fromDate.getTag(), (String) toDate.getTag(), false);
                    dialog.dismiss();
                }
            });

            tvDialogClassOK.setVisibility(View.GONE);
            tvDialogClassCancel.setVisibility(View.GONE);
            final ListView lvDialogClass = (ListView) layout.findViewById(R.id.lvDialogClass);
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(HistoryAttendance.this, null, classList);
            lvDialogClass.setAdapter(departmentAdapter);

            UiUtils.setListViewHeightToContent(lvDialogClass);

            builder.setView(layout);
            builder.setCancelable(true);
            // Assigned to the field before showing, so the row click listeners can dismiss this
            // instance.
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Inner, not static, so its row listeners can update classFilter, pageNumber,
     * isDepartmentAvailable and dialog on the activity.
     */
    public class DepartmentAdapter extends BaseAdapter{
        private List<Department2> classes;
        Activity context;

        public DepartmentAdapter(Activity calendarMainActivity, RealmList<?> classes, List<Department2> classList) {
            this.context = calendarMainActivity;
            this.classes = classList;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return classes == null ? 0 : classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes == null ? 0 : classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view tag instead of looking up the text
            // view again.
            DepartmentAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.element_dialog_exam_analysis, parent, false);

                holder = new DepartmentAdapter.ViewHolder();
                holder.classNameView = (TextView) convertView.findViewById(R.id.tvElementExamAnalysisClassName);
                convertView.setTag(holder);
            } else {
                holder = (DepartmentAdapter.ViewHolder) convertView.getTag();
            }

            holder.classNameView.setText(classes.get(position).getName());
            // The row's tag holds the department id.
            holder.classNameView.setTag(classes.get(position).getId());
            // Selecting a row stores its name and id on the filter field and resets paging. It
            // also sets the endpoint flag from this department's children, for example false for a
            // department with no children, and then reloads and closes the dialog.
            holder.classNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    classFilter.setText(classes.get(position).getName());
                    classFilter.setTag(classes.get(position).getId() + "");

                    String classid = classFilter.getTag().toString();
                    pageNumber = 1;

                    // The flag is set from this one department, replacing the value check()
                    // derived from the whole list.
                    if(classes.get(position).getChildren().size() == 0){
                        isDepartmentAvailable=false;
                    }
                    else {
                        isDepartmentAvailable=true;
                    }

                    loadAttendance((String) fromDate.getTag(), (String) toDate.getTag(), false);
                    dialog.dismiss();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView classNameView;
        }
    }
}
