/*
 * Shows the SMS delivery report of one event as a paged RecyclerView, fetching rows 40 at a time
 * for the event id passed in the intent. The first page is requested from onCreate. Further pages
 * come from the scroll listener when the last item is visible and no search is active. loadStatus
 * appends each page to reportArray and gives the adapter the accumulated rows, while the loading
 * flag keeps scroll callbacks from starting a second request during a pending one. Typing filters
 * the adapter, and clearing the box restores all loaded rows.
 */
package com.meltavia.calenderModule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.KeyboardUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SentSmsStatus extends BaseActivity {

    /**
     * Offset sent with the next request: 0, then 40, 80 and so on after each successful page.
     */
    private int offset = 0;
    private int totalCount = 0;
    /**
     * Blocks overlapping requests; it stays true after an empty page, so paging stops at the end
     * of the data.
     */
    private boolean loading = false;
    private RecyclerView reportList;
    /**
     * Accumulates every row received; the adapter is refreshed from it, and it is restored when
     * the search box is cleared.
     */
    private JSONArray reportArray = new JSONArray();
    private SentSmsAdapter reportAdapter;
    private boolean searching = false;
    private TextView titleView;
    private EditText searchField;
    private LinearLayoutManager layoutManager;

    /**
     * Returns true without inflating anything, so the toolbar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_sms);

        reportList = (RecyclerView) findViewById(R.id.rv_sent_sms_list);
        layoutManager = new LinearLayoutManager(this);
        reportList.setLayoutManager(layoutManager);
        titleView = (TextView) findViewById(R.id.tvTitleDeliveryReport);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDeliveryReport);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title combines the "totalSms" string extra with the "deliverd" int extra, which
        // reads 0 when it is absent.
        titleView.setText(getString(R.string.sms_sent) + " " + getIntent().getStringExtra("totalSms") + " / " + getString(R.string.delivered_sms) + " " + getIntent().getIntExtra("deliverd", 0));

        // Volley delivers responses on the main thread, so the response handler cannot run before
        // onCreate finishes and searchField is assigned below.
        if (CommonUtil.isNetworkAvailable(SentSmsStatus.this))
            loadStatus(offset);

        searchField = (EditText) findViewById(R.id.etCustomizeAudienceSearch);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text filters the adapter; empty text gives it reportArray again
                // instead of filtering, so all loaded rows return and searching ends.
                if (s.toString().length() > 0) {
                    searching = true;
                    if (reportAdapter != null && reportAdapter.getFilter() != null) {
                        reportAdapter.getFilter().filter(s);
                    }
                } else {
                    searching = false;
                    if (reportAdapter != null) {
                        reportAdapter.updateItems(reportArray);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        reportList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Load the next page once the last item becomes visible
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // These values come from the layout manager; the local totalCount here is the
                // adapter's item count and shadows the field of the same name.
                int childCount = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();

                // For example, first visible 35 with 5 children and 40 items gives 40, so the page
                // at the current offset is requested; an empty list or an active search never
                // triggers it.
                if (!searching && (firstVisible + childCount) == totalCount && totalCount != 0 && !loading) {
                    if (CommonUtil.isNetworkAvailable(SentSmsStatus.this)) {
                        loading = true;
                        loadStatus(offset);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void loadStatus(int pageOffset) {
        CommonUtil.showProgressDialog(SentSmsStatus.this, getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(pageOffset));
        params.put("limit", "40");
        params.put("event_id", getIntent().getStringExtra("event_id"));
        // Set here as well so that the initial call from onCreate also blocks scroll-triggered
        // loads.
        loading = true;
        Log.d("TAG", "getDeliveryStatus: API ======== https://portal.example/api/delivery_smsdata");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/delivery_smsdata", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Cleared on any response, then set again below from the page size when status is
                // 0.
                loading = false;
                if (response != null && response.optInt("status") == 0) {
                    // Offset moves forward only when status is 0; other statuses leave it
                    // unchanged, so the same page is requested on the next scroll.
                    offset = offset + 40;
                    totalCount = response.optInt("total_data", 0);

                    // Clearing the box runs the watcher's empty branch, which ends searching and
                    // shows reportArray; the new rows are appended right after.
                    if (searchField.getText().toString().length() > 0) {
                        searchField.setText("");
                    }
                    CommonUtil.dismissProgressDialog();
                    JSONArray array = response.optJSONArray("report");
                    // An empty "report" page leaves loading true, so no further pages are
                    // requested.
                    if (array.length() == 0) {
                        loading = true;
                    } else {
                        loading = false;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        reportArray.put(array.optJSONObject(i));
                    }

                    if (reportArray != null && reportArray.length() > 0) {
                        // The adapter is built once from the first page's rows; later pages hand
                        // it the whole accumulated array.
                        if (reportAdapter == null) {
                            reportAdapter = new SentSmsAdapter(array, SentSmsStatus.this);
                            reportList.setAdapter(reportAdapter);
                        } else {
                            reportAdapter.updateItems(reportArray);
                        }
                    }
                } else {
                    CommonUtil.dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                CommonUtil.dismissProgressDialog();
            }
        });
        // A ten-minute timeout, no retries and backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 10, 0, 1.0f));
        // Uses the same queue tag as the audience screen.
        MyApplication.getInstance().addToRequestQueue(request, "selected_audience");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Hides the keyboard before finishing; returning true consumes the up press.
            KeyboardUtils.hideKeyboard(SentSmsStatus.this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard whenever the screen is destroyed, not only when the up arrow is used.
        KeyboardUtils.hideKeyboard(SentSmsStatus.this);
        super.onDestroy();
    }
}
