/*
 * Lets the user choose which waypoint of a route should trigger arrival notices. initViews parses
 * the data extra as a VehicleRouteInfo, copies its route id and waypoints, and gives them to a
 * WayPointAdapter whose click opens a confirmation dialog. Confirming posts the route id, the
 * waypoint id and the user id stored under userId1. On status 1 the local list is re-marked so
 * that only the chosen waypoint has is_notify_waypoint_id "1", and the adapter redraws.
 */
package com.meltavia.transportation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.VehicleRouteInfo;
import com.meltavia.transportation.waypoints.WayPointAdapter;
import com.meltavia.Utils.AppUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WayPointListingActivity extends BaseActivity {

    private static final String TAG=WayPointListingActivity.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * Filled once from the intent; setWaypoint later changes only the marks of its entries, never
     * their order or count.
     */
    private ArrayList<VehicleRouteInfo.DataBean.WaypointsListBean> waypoints = new ArrayList<>();
    /**
     * The numeric route id from the parsed data; setWaypoint turns it into a string when building
     * the request.
     */
    private int routeId;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waypoint_listing);
        initViews();
    }

    private void initViews() {
        context = this;
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Selected Pickup Point");
        // finish does not end this method, so the return is what stops the parsing below from
        // running when the extra is missing.
        if(getIntent().getStringExtra("data")==null){
           finish();
           return;
        }
        String data = getIntent().getStringExtra("data");
        // The extra must be a full VehicleRouteInfo JSON with the waypoints under data, not just
        // the DataBean.
        VehicleRouteInfo routeInfo = new Gson().fromJson(data, VehicleRouteInfo.class);
        routeId = routeInfo.getData().getRoute_id();
        // Clearing first limits the list to the entries from this extra.
        waypoints.clear();
        waypoints.addAll(routeInfo.getData().getWaypoints_list());
        recyclerView = findViewById(R.id.recylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        WayPointAdapter wayPointAdapter = new WayPointAdapter(context, waypoints, new WayPointAdapter.OnWayPointClickListener() {
            @Override
            public void onWayPointClick(String wayPointId, String wayPoint) {
                // The adapter supplies both the id that is sent to the server and the name shown
                // in the dialog message.
                confirmPickupPoint(wayPointId,wayPoint);
            }
        });
        recyclerView.setAdapter(wayPointAdapter);
    }

    private void confirmPickupPoint(final String wayPointId,String wayPoint) {
        new AlertDialog.Builder(this)
                .setTitle("Pickup Point Selection?")
                .setMessage("You will get notified when vehicle will reach at "+wayPoint)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Only the positive button sends the choice; the request starts after the
                    // dialog closes and shows no progress indicator.
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("MainActivity", "Sending atomic bombs to Jupiter");
                        dialog.dismiss();
                        setWaypoint(wayPointId);
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MainActivity", "Aborting mission...");
                dialog.dismiss();
            }
        }).show();
    }

    private void setWaypoint(String waypointId) {

        Map<String, String> params = new HashMap<>();
        // The user id is read from the userId1 preference and defaults to an empty string.
        params.put("institute_user_id", PrefsHelper.getString("userId1","") );
        params.put("route_id", ""+routeId);
        params.put("waypoint_id", ""+waypointId);

        AppUtils.logRequest(TAG, "https://campus.example/api/gps_set_waypoint", params);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                "https://campus.example/api/gps_set_waypoint", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i(TAG, "onResponse: >> " + jsonObject.toString());
                int status = jsonObject.optInt("status");
                // Marks change only after the server accepts the choice, so the list never shows a
                // selection that was not saved.
                if (status == 1) {
                   for (int i = 0;i<waypoints.size();i++){
                       // Ids are compared as text, ignoring case. For waypointId "7" and ids 3, 7,
                       // 9 the marks become "0", "1", "0", so every entry is reset except the
                       // match.
                       if(waypointId.equalsIgnoreCase(String.valueOf(waypoints.get(i).getWaypoint_id()))){
                           waypoints.get(i).setIs_notify_waypoint_id("1");
                       }else {
                           waypoints.get(i).setIs_notify_waypoint_id("0");
                       }
                   }
                   // All rows are redrawn, since any row's mark may have flipped.
                   recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Could not save the pickup point. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            // On failure the list keeps its previous marks and the user is told.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: " + volleyError);
                Toast.makeText(context, "Could not save the pickup point. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2,
                1.0f));
        // The policy above gives each attempt 300000 ms with two retries; because no dialog is
        // shown, the screen stays usable while a slow request runs.
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceLiveTrekkingDetails");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back and still falls through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
