/*
 * Posts the country id to the city list endpoint through the app-wide Volley queue, then either
 * fills the ListView with the parsed cities or shows a message in place of the list. The progress
 * bar stays visible from the request until one of the two callbacks runs.
 */
package com.meltavia.activityViews;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.CityListModel;
import com.meltavia.otherclass.CitySelectAdapter;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing a city of the country passed in "countryId". The list comes from the server;
 * a tap (CitySelectAdapter) hands "city_name" and "city_id" back with RESULT_OK and finishes.
 */
public class CitySelectActivity extends BaseActivity {

    private ListView cityList;
    private ProgressBar progressBar;
    private TextView noCityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.auth_select_city));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        cityList = (ListView) findViewById(R.id.lvCitySelect);
        progressBar = (ProgressBar) findViewById(R.id.progressCitySelect);
        noCityText = (TextView) findViewById(R.id.txtNoCity);
        // A missing extra yields null here, which getParams sends as an empty country_id.
        loadCities(getIntent().getStringExtra("countryId"));
    }

    private void loadCities(final String countryId) {
        progressBar.setVisibility(View.VISIBLE);
        // Volley delivers both listeners on the main thread, so they may touch the views directly.
        StringRequest request = new StringRequest(Request.Method.POST, "https://portal.example/api/city_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray data = json.optJSONArray("data");
                            // optInt returns 0 when "status" is missing, so a reply without it
                            // still counts as success; success also needs a non-empty data array,
                            // e.g. {"status":0,"data":[]} falls to the message branch.
                            if (json.optInt("status") == 0 && data != null && data.length() > 0) {
                                // Gson maps each array element to a DataBean; Arrays.asList wraps
                                // the array in a fixed-size list for the adapter.
                                CityListModel.DataBean[] cities = new Gson().fromJson(data.toString(), CityListModel.DataBean[].class);
                                cityList.setAdapter(new CitySelectAdapter(CitySelectActivity.this, Arrays.asList(cities)));
                                noCityText.setVisibility(View.GONE);
                            } else {
                                // The server's msg is shown when present, otherwise the no-data
                                // string.
                                noCityText.setText(json.optString("msg", getString(R.string.no_data_available)));
                                noCityText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Unparseable reply text ends here and shows the same no-data message.
                            e.printStackTrace();
                            noCityText.setText(R.string.no_data_available);
                            noCityText.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                noCityText.setText(R.string.msg_no_internet);
                noCityText.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("country_id", countryId == null ? "" : countryId);
                return params;
            }
        };
        // A 20000 ms timeout with 0 retries: a slow server gets one 20-second attempt before the
        // error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // The "cityList" tag lets these requests be found in the queue by tag, e.g. to cancel
        // them.
        MyApplication.getInstance().addToRequestQueue(request, "cityList");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // BaseActivity's own home handling is off here because setupToolbar is not called.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
