/*
 * Shows the user's inquiry follow-ups within a chosen date range. Both date fields start at today
 * and an initial load runs straight away. Each field opens a date picker bounded by the other
 * field's date, and picking a new start date clears the end date. The search button checks that
 * both dates are set, then reloads through a Volley POST built from stored session values. On
 * success the response fills followupList, which the adapter shows, and allFollowups, an
 * unfiltered copy, while typed search text is handed to the adapter's filter.
 */
package com.meltavia.inquiryModule.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.inquiryModule.adapter.FollowupAdapter;
import com.meltavia.model.InquiryFollowList;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MyFollowupsActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "MyFollowups";
    Toolbar toolbar;
    private EditText fromDateEdit, toDateEdit;
    private EditText searchEdit;
    private Context currentContext;
    private Activity currentActivity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private String searchText = "";
    private FollowupAdapter followupAdapter;
    private int pageNo = 1;
    private boolean firstLoad = true;
    private boolean loading = false;
    private boolean hasMore = true;
    private int startIndex = 0, endIndex = 0;
    private TextView noFollowupText;
    private ArrayList<InquiryFollowList.FollowupListBean> followupList = new ArrayList<>();
    /**
     * After each successful load this holds the same items as followupList. Both lists go to
     * FollowupAdapter, whose filter is driven by the search box.
     */
    private ArrayList<InquiryFollowList.FollowupListBean> allFollowups = new ArrayList<>();
    /**
     * isoDateFormat and dateFormat are fixed to English. displayDateFormat follows the device locale.
     */
    public java.text.SimpleDateFormat isoDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Produces the yyyy-MM-dd text shown in the date fields, which is also sent as start_date and
     * end_date. The picker code parses the fields' tags back with this same pattern.
     */
    public java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Uses the device locale and a day, short month name, year and 12-hour time pattern. These
     * strings are only ever stored as view tags.
     */
    public java.text.SimpleDateFormat displayDateFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy hh:mm:a");
    private ImageButton searchDateButton;
    /**
     * One Calendar serves both pickers and is overwritten by each pick, so the next picker opens
     * on the last date chosen.
     */
    private Calendar calendar = null;
    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_followups);

        initViews();
    }

    private void initViews() {
        currentContext = this;
        currentActivity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        calendar = Calendar.getInstance();
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        searchEdit = (EditText) findViewById(R.id.edtSearchInquiry);
        fromDateEdit = (EditText) findViewById(R.id.etFollowUpFromDate);
        toDateEdit = (EditText) findViewById(R.id.etFollowUpToDate);
        noFollowupText = (TextView) findViewById(R.id.txtNoFollowupFound);

        // The text holds the request-format date, while the plain tag first holds the
        // display-format string.
        fromDateEdit.setText(dateFormat.format(calendar.getTime()));
        fromDateEdit.setTag(displayDateFormat.format(calendar.getTime()));
        fromDateEdit.setOnClickListener(this);

        toDateEdit.setText(dateFormat.format(calendar.getTime()));
        toDateEdit.setTag(displayDateFormat.format(calendar.getTime()));
        toDateEdit.setOnClickListener(this);

        // This runs before the adapter is created. Volley delivers its response on the main thread
        // after initViews has returned, so followupAdapter is set by the time the response handler
        // uses it.
        loadFollowups(fromDateEdit.getEditableText().toString(), toDateEdit.getEditableText().toString(), true);

        searchDateButton = (ImageButton) findViewById(R.id.searchFollowupDate);
        // The search button uses this activity's onClick, which validates both dates before
        // reloading.
        searchDateButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(currentContext);
        recyclerView.setLayoutManager(layoutManager);
        followupAdapter = new FollowupAdapter(currentContext, followupList, allFollowups);
        recyclerView.setAdapter(followupAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-runs the adapter filter with the whole current text, so
                // deleting back to empty filters with an empty string.
                searchText = s.toString();
                followupAdapter.getFilter().filter(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Date fields open a picker instead of the search click handler set above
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

    public void showDatePicker(final EditText editText) {

        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // The shared calendar is updated first so that the format calls below render the
                // picked date.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String date = year + "-" + (month + 1) + "-" + day;
                // In the from branch the plain tag is written twice on the same view, and the ISO
                // string written last wins. The display string goes under the separate
                // R.drawable.ic_user key, so it does not overwrite the plain tag.
                if (editText.getId() == R.id.etFollowUpFromDate) {
                    editText.setTag(year + "-" + (month + 1) + "-" + day);
                    editText.setText(dateFormat.format(calendar.getTime()));
                    editText.setTag(R.drawable.ic_user, displayDateFormat.format(calendar.getTime()));
                    fromDateEdit.setTag(isoDateFormat.format(calendar.getTime()));
                    // Clearing the end date forces a fresh pick. Until one is made, onClick shows
                    // the "select to date" toast instead of loading.
                    toDateEdit.setText("");
                } else {
                    editText.setText(dateFormat.format(calendar.getTime()));
                    editText.setTag(R.drawable.ic_user, displayDateFormat.format(calendar.getTime()));
                    toDateEdit.setTag(isoDateFormat.format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The end picker cannot go earlier than the start date, taken from the from field's tag.
        // The start picker below cannot go later than the to field's tag. If a tag fails to parse,
        // the exception is printed and that picker opens without a bound.
        if (editText.getId() == R.id.etFollowUpToDate) {
            try {
                Date frDate = dateFormat.parse((String) fromDateEdit.getTag());
                dialog.getDatePicker().setMinDate(frDate.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Date toDate = dateFormat.parse((String) toDateEdit.getTag());
                dialog.getDatePicker().setMaxDate(toDate.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through onBackPressed, so it behaves like the system back key.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The check reads the visible text, not the tags, so a field emptied after a new start
        // date is picked counts as missing.
        String fromDate = fromDateEdit.getEditableText().toString();
        String toDate = toDateEdit.getEditableText().toString();
        if (fromDate.isEmpty()) {
            Toast.makeText(currentActivity, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
        } else if (toDate.isEmpty()) {
            Toast.makeText(currentActivity, getString(R.string.please_select_to_date), Toast.LENGTH_SHORT).show();
        } else {
            // The displayed list is emptied before the new request so old rows are not mixed with
            // the new range.
            followupList.clear();
            loadFollowups(fromDate, toDate, true);
        }
    }

    /**
     * Posts the session values and the date range to the follow-up endpoint and, on success,
     * refills both lists in place. Both callers pass true for firstLoad, which shadows the field
     * of the same name.
     */
    public void loadFollowups(String fromDate, String toDate, boolean firstLoad) {
        loading = true;
        if (!firstLoad)
            followupList = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        // Values missing from preferences are sent as "" for the string ids and as "0" for the
        // department and year ids.
        params.put("user_id", PrefsHelper.getString("user112", ""));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("department_id", String.valueOf(PrefsHelper.getInt("selected_dept_id", 0)));
        params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
        params.put("start_date", fromDate);
        params.put("end_date", toDate);
        // Only the first page of at most 10 follow-ups is ever requested; page_no is fixed at 1.
        params.put("limit", "10");
        params.put("page_no", "1");
        Log.i(tag, "callWebServiceFollowUpList: params >> " + params.toString());
        loading = true;
        AppUtils.logRequest(tag, "https://portal.example/api/inquiry/date_range_followup", params);
        UiUtils.showProgress(currentActivity, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/inquiry/date_range_followup", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(tag, "onResponse: >> " + response.toString());
                        loading = false;
                        UiUtils.dismissProgress();
                        // This endpoint signals success with status 1, unlike the template list's
                        // 0. Status is checked on the raw JSON and again after Gson parsing, and
                        // any other value leaves the list unchanged.
                        if (response.optInt("status") == 1) {
                            InquiryFollowList followList = new Gson().fromJson(response.toString(), InquiryFollowList.class);
                            if (followList.getStatus() == 1) {
                                // Clearing and refilling in place keeps the adapter's references
                                // to both lists valid. allFollowups is copied from followupList
                                // after the refill, so the two hold the same items.
                                followupList.clear();
                                allFollowups.clear();
                                followupList.addAll(followList.getFollowup_list());
                                allFollowups.addAll(followupList);
                                followupAdapter.notifyDataSetChanged();
                                if (followList.getFollowup_list().size() > 0) {
                                    noFollowupText.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    noFollowupText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the progress dialog is dismissed; the lists
                // and visibility stay as they were.
                Log.i(tag, "onErrorResponse: " + error);
                loading = false;
                UiUtils.dismissProgress();
            }
        });
        // The request waits 300000 ms (five minutes) per attempt and retries twice, so three
        // attempts in all. With Volley's default backoff multiplier of 1 the timeout doubles on
        // each retry: 300000, then 600000, then 1200000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued under the tag "getClassList", the name by which it can be
        // cancelled from the shared queue.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "getClassList");
    }
}
