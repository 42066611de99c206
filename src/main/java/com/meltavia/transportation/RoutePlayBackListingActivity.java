/*
 * Lists the institute's recorded vehicle routes for playback. onCreate builds the toolbar and
 * RecyclerView, then fetches only when the network is reachable; otherwise it shows just a toast.
 * fetchRoutes posts the institute_id stored in preferences and keeps a progress dialog up until
 * Volley answers. On status 1 it parses the body with Gson into VehicleRouteListing and hands its
 * entries to a new RoutePlaybackAdapter; any other status replaces the list with a no-route
 * message.
 */
package com.meltavia.transportation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.meltavia.model.VehicleRouteListing;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoutePlayBackListingActivity extends BaseActivity {

    /**
     * context and activity both point at this instance and are set only inside initViews, so they
     * are null before it runs.
     */
    private Context context;
    private Activity activity;

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView noRouteText;
    private ArrayList<VehicleRouteListing.DataBean> routeList = new ArrayList<>();
    private static final String TAG = RoutePlayBackListingActivity.class.getSimpleName();
    private RoutePlaybackAdapter routeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_play_back_listing);
        // initViews must run before the network check, because it assigns context, which both the
        // check and the toast read.
        initViews();
        if (CommonUtil.isNetworkAvailable(context))
            fetchRoutes();
        else
            Toast.makeText(context, getString(R.string.internet_connection_not_found), Toast.LENGTH_SHORT).show();


    }

    private void initViews() {
        context = this;
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.route_info));

        noRouteText = findViewById(R.id.txtNoRouteFound);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(routeAdapter);

    }


    private void fetchRoutes() {
        // A new dialog is made for each request and captured by both listeners, so whichever
        // listener fires dismisses it.
        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, "Fetching Playback details...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // If the preference is absent, an empty institute_id is sent rather than the key being
        // left out.
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        AppUtils.logRequest(TAG, "https://campus.example/api/gps_routes", params);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                "https://campus.example/api/gps_routes", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, "onResponse: >> " + jsonObject.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // optInt yields 0 when status is missing or not numeric, so such replies take the
                // no-route branch.
                int status = jsonObject.optInt("status");

                if (status == 1) {
                    Gson gson = new Gson();
                    VehicleRouteListing response = gson.fromJson(jsonObject.toString(), VehicleRouteListing.class);
                    routeList.addAll(response.getData());
                    routeAdapter = new RoutePlaybackAdapter(routeList, context);
                    recyclerView.setAdapter(routeAdapter);
                    routeList.clear();
                    noRouteText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noRouteText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only logs and dismisses the dialog; the list and the no-route
                // text keep their current visibility.
                Log.i(TAG, "onErrorResponse: " + volleyError);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        });

        // Adding request to request queue
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2,
                1.0f));
        // The retry policy set just above allows 300000 ms per attempt, two retries and a backoff
        // multiplier of 1.0. A request that keeps timing out therefore runs three five-minute
        // attempts before the error listener fires.
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceRouteReplyDetails");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home also falls through to super.onOptionsItemSelected, and its result is returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
