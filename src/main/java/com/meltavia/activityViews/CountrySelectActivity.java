/*
 * Lets the user pick a country from a list and returns the choice to the calling screen as an
 * activity result. The rows come from a POST request: the reply is saved through DatabaseUtils and
 * read back, so the adapter's rows and countryItems come from the same stored list. A tap reads
 * countryItems at the tapped position and returns three of its fields as extras. Pull-to-refresh
 * sends the request again when a network is available. Each request shows a progress dialog that
 * cannot be cancelled until the reply or the error arrives.
 */
package com.meltavia.activityViews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.LookupRecord;
import com.meltavia.model.Country;
import com.meltavia.otherclass.CountryListAdapter;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountrySelectActivity extends BaseActivity {

    private Context context;
    private ListView countryList;
    private ProgressDialog progressDialog;
    private CountryListAdapter countryAdapter;
    /**
     * Stored rows that a tap reads by position; onCreate fills it before any request, and each
     * successful reply reloads it from storage.
     */
    private List<LookupRecord> countryItems;
    private EditText filterField;
    private String logTag = "CountrySelectActivity";
    private SwipeRefreshLayout refreshLayout;
    ArrayAdapter<String> arrayAdapter = null;
    List<String> countryNames = new ArrayList<>();
    public List<Country> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Find the toolbar view inside the activity layout

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        // Kept as a field so the refresh listener can pass it to the network check.
        context = this;

        progressDialog = new ProgressDialog(context);
        filterField = (EditText) findViewById(R.id.myFilter);

        // Initializing Swipe Refresh Layout
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshCountryList);
        ActionBar abar = getSupportActionBar();
        if (abar != null) {
            abar.setTitle(getString(R.string.select_country_code));
            abar.setDisplayHomeAsUpEnabled(true);
            abar.setHomeButtonEnabled(true);
        }
        // Loads the stored list up front; taps use this copy until a successful reply replaces it.
        countryItems = new DatabaseUtils().getCountries();

        countryList = (ListView) findViewById(R.id.listView1);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppUtils.showKeyboard();
                Intent intent = new Intent();
                // Position i indexes countryItems directly, so the right entry is returned only
                // while the adapter rows are in the same order as countryItems. The extras are
                // filled from getStatus, getCode and getDescription under the keys shown.
                // RESULT_OK and finish then hand them back to the caller.
                intent.putExtra("country_code", countryItems.get(i).getStatus());
                intent.putExtra("country_id", countryItems.get(i).getCode());
                intent.putExtra("shortcode", countryItems.get(i).getDescription());
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // Offline, no request is sent, the filter field is hidden and a toast is shown; the list
        // view gets no adapter until a later refresh succeeds.
        if (UiUtils.isNetworkAvailable(this)) {
            fetchCountryList();
        } else {
            filterField.setVisibility(View.GONE);
            UiUtils.showNoInternetToast(CountrySelectActivity.this);
        }

        arrayAdapter = new ArrayAdapter<>(CountrySelectActivity.this, android.R.layout.simple_list_item_1, countryNames);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (UiUtils.isNetworkAvailable(context)) {
                    // Shows the filter field again, because the offline branch in onCreate may
                    // have hidden it.
                    filterField.setVisibility(View.VISIBLE);
                    // The swipe indicator stops at once, and the progress dialog from fetchCountryList
                    // shows the wait instead.
                    refreshLayout.setRefreshing(false);
                    fetchCountryList();
                } else {
                    refreshLayout.setRefreshing(false);
                    UiUtils.showNoInternetToast(CountrySelectActivity.this);

                }
            }
        });
    }

    private void fetchCountryList() {

        progressDialog.setMessage(getString(R.string.getting_data));
        // The dialog cannot be cancelled, so it stays on screen until one of the two handlers
        // below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest countryListRequest = new StringRequest(Request.Method.POST, "https://client.vendor.example/api/countrylist_v2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt gives 0 when "status" is missing or not a number, so such
                                // a reply also takes the save path below.
                                int status = jsonObject.optInt("status");
                                // Only status 0 writes the reply to local storage and lists it,
                                // so the rows match the stored list that a tap reads. Any other
                                // status leaves the list as it was. If "countries" is missing, the
                                // exception is logged and the previous adapter stays.
                                if (status == 0) {
                                    new DatabaseUtils().saveCountries(jsonObject);
                                    countryItems = new DatabaseUtils().getCountries();
                                    JSONArray jsonArray = jsonObject.getJSONArray("countries");
                                    countryAdapter = new CountryListAdapter(CountrySelectActivity.this, jsonArray, true);
                                    countryList.setAdapter(countryAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
            }
        });
        // 20000 ms timeout, zero retries and a 1.0 backoff multiplier. One slow attempt therefore
        // ends in onErrorResponse, which only dismisses the dialog and logs the error.
        countryListRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));

        // Queued under the tag "countryList" on the shared application queue; the listeners above
        // run later, when the reply or the error arrives.
        MyApplication.getInstance().addToRequestQueue(countryListRequest, "countryList");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back and returns true, so the superclass does not handle the item as well.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
