/*
 * Shows a paged list of the audience members for one event, requested from a server 40 rows at a
 * time using the class ids, the event id and the stored user id. onCreate wires the search box and
 * the scroll listener, then fetches the first page. Each later page is fetched by the scroll
 * listener once the last row is visible. loadAudience appends each page to audienceArray and gives
 * the adapter the accumulated rows. The loading flag blocks overlapping requests, and searchActive
 * stops paging while a filter is applied.
 */
package com.meltavia.calenderModule;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class SelectedAudienceActivity extends BaseActivity {

    private EditText searchField;
    private TextView titleView;
    private TextView memberLabel;
    private TextView selectAllText;
    private CheckBox childCheckBox;
    private CheckBox parentCheckBox;
    private JsonAudienceAdapter adapter;
    /**
     * Holds every row received so far across all pages; after the first page the adapter is given
     * this accumulated array.
     */
    private JSONArray audienceArray = new JSONArray();
    private ListView audienceList;
    /**
     * True while the search box has text; the scroll listener checks it so that filtered results
     * never trigger another page load.
     */
    private boolean searchActive;
    private LinearLayout selectAllLayout;
    /**
     * Set before a request, and cleared when a non-empty page or an error arrives; an empty page
     * leaves it true, so scrolling stops requesting once the server has no more rows.
     */
    private boolean loading = false;
    /**
     * Server offset of the next page: 0 at start, then 40, 80 and so on, advanced only in the
     * success branch of the response.
     */
    private int offset = 0;
    private int totalCount;
    private CheckBox parentCheckBox2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_audience);

        audienceList = (ListView) findViewById(R.id.lvCustomizeAudience);
        selectAllLayout = (LinearLayout) findViewById(R.id.llSelectAll);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDeliveryReport);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.tvTitleDeliveryReport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchField = (EditText) findViewById(R.id.etCustomizeAudienceSearch);
        childCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceChild);
        parentCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceParent);
        // The child toggle and both parent toggles are hidden on this screen, and the list is
        // labelled as students.
        childCheckBox.setVisibility(View.GONE);
        parentCheckBox2 = (CheckBox) findViewById(R.id.cbCustomizeAudienceParent2);
        parentCheckBox2.setVisibility(View.GONE);
        parentCheckBox.setVisibility(View.GONE);
        memberLabel = (TextView) findViewById(R.id.tvMember);
        memberLabel.setText(R.string.aud_student);

        selectAllText = (TextView) findViewById(R.id.tvSelectAllText);
        selectAllText.setVisibility(View.GONE);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches pass the text, including an empty one, to the adapter's filter;
                // the only difference is the flag, which lets the scroll listener page again once
                // the box is empty.
                if (s.toString().length() > 0) {
                    searchActive = true;
                    if (adapter != null && adapter.getFilter() != null) {
                        adapter.getFilter().filter(s);
                    }
                } else {
                    searchActive = false;
                    if (adapter != null && adapter.getFilter() != null) {
                        adapter.getFilter().filter(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The count shown comes from the "selectedAudience" extra plus a localized suffix; it is
        // not recomputed from the loaded rows.
        titleView.setText(getIntent().getStringExtra("selectedAudience") + " " + getString(R.string.people_selected));

        // Without a network at start no first page is requested, and because the scroll listener
        // ignores an empty list, nothing is loaded on this screen.
        if (CommonUtil.isNetworkAvailable(SelectedAudienceActivity.this))
            loadAudience(getIntent().getStringExtra("classIds"), offset);

        audienceList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list is reached
                if (!searchActive) {
                    // The last row is visible when the first visible index plus the visible count
                    // equals the total; with 40 rows, first 32 plus 8 visible gives 40 and
                    // requests the page at the current offset.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0 && !loading) {
                        if (NetworkUtils.isConnected(SelectedAudienceActivity.this)) {
                            loading = true;
                            loadAudience(getIntent().getStringExtra("classIds"), offset);
                        }
                    }
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        AppUtils.showKeyboard();
        finish();

        super.onBackPressed();
    }

    /**
     * Requests one page of up to 40 rows at pageOffset and shows a progress dialog, which both the
     * success and the error listener dismiss.
     */
    private void loadAudience(String ids, int pageOffset) {
        CommonUtil.showProgressDialog(SelectedAudienceActivity.this, getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        params.put("class_ids", ids);
        params.put("offset", String.valueOf(pageOffset));
        params.put("limit", "40");
        params.put("event_id", getIntent().getStringExtra("event_id"));
        params.put("user_id", PrefsHelper.get("user112", "0"));

        // Set here as well so that the first request, made from onCreate, also blocks
        // scroll-triggered requests until it returns.
        loading = true;

        AppUtils.logRequest("selected_audience", "https://portal.example/api/delivery_report_audience2", params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/delivery_report_audience2", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("selected_audience", "selected_audience : onResponse: >> " + response.toString());
                if (audienceArray.length() == 0) {
                    loading = true;
                } else {
                    loading =false;
                }
                // Status 0 marks success; a null response or any other status only dismisses the
                // dialog and clears loading, leaving offset unchanged, so the same page is
                // requested on the next scroll.
                if (response != null && response.optInt("status") == 0) {
                    offset = offset + 40;
                    // Clearing the box fires the text watcher with an empty string, which ends
                    // searchActive so paging can continue over the new rows.
                    if (!searchField.getText().toString().equalsIgnoreCase("")) {
                        searchField.setText("");
                    }
                    totalCount = response.optInt("total_data", 0);
                    CommonUtil.dismissProgressDialog();
                    JSONArray array = response.optJSONArray("info");
                    // An empty page keeps loading true, so no further scroll requests are made
                    // after the last page.
                    if (array.length() == 0) {
                        loading = true;
                    } else {
                        loading =false;
                    }

                    // Rows are appended, not replaced, so audienceArray grows by up to 40 per
                    // page.
                    for (int i = 0; i < array.length(); i++) {
                        audienceArray.put(array.optJSONObject(i));
                    }

                    if (audienceArray != null && audienceArray.length() > 0) {
                        // The adapter is created once from the first page's rows; later pages
                        // replace its items with the full accumulated array.
                        if (adapter == null) {
                            adapter = new JsonAudienceAdapter(SelectedAudienceActivity.this, array);
                            audienceList.setAdapter(adapter);
                        } else {
                            adapter.setItems(audienceArray);
                        }
                    }
                } else {
                    CommonUtil.dismissProgressDialog();
                    loading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtil.dismissProgressDialog();
                loading = false;
                if (!searchField.getText().toString().equalsIgnoreCase("")) {
                    searchField.setText("");
                }
            }
        });
        // Volley retry policy: a timeout of 1000*60*10 ms (ten minutes), zero retries and backoff
        // multiplier 1.0, so a slow page fails once instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 10, 0, 1.0f));
        // Queued on the shared application request queue under the "selected_audience" tag.
        MyApplication.getInstance().addToRequestQueue(request, "selected_audience");
    }
}
