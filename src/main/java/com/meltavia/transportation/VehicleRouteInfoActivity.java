/*
 * Shows the vehicle route for a student and lets the user call the driver, open live tracking or
 * choose a waypoint for notices. Each onResume posts the institute and user ids, plus student_id
 * for role-4 sessions or when the intent supplied one. onRouteInfoResponse stores the parsed
 * VehicleRouteInfo in routeInfo, and showRouteInfo fills the labels and keeps routeId and
 * driverMobile, which the click handlers and call dialog later read. A status other than 1, null
 * data or a null route number shows the no-data layout, while a network error only shows a toast.
 */
package com.meltavia.transportation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.VehicleRouteInfo;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VehicleRouteInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = VehicleRouteInfoActivity.class.getSimpleName();
    private Context context;
    private Activity activity;

    private TextView routeInfoView;
    private TextView originView;
    private TextView destinationView;
    private TextView busNumberView;
    private TextView driverNameView;
    private TextView driverNumberView;

    private TextView originValueView;
    private TextView destinationValueView;
    private TextView busNumberValueView;
    private TextView driverNameValueView;
    private TextView driverNumberValueView;

    private Button liveTrackingButton;
    private Button contactButton;
    private Button notificationButton;
    private Toolbar toolbar;
    /**
     * Holds the whole parsed reply, not only its data part; it is null until the first status-1
     * response and is replaced on each later one.
     */
    private VehicleRouteInfo routeInfo;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;
    private ArrayList<VehicleRouteInfo.DataBean.WaypointsListBean> waypoints = new ArrayList<>();
    /**
     * Both are copied in showRouteInfo, with routeId being the numeric id made into a string. They
     * keep their earlier values, null at first, when showRouteInfo returns early.
     */
    private String routeId;
    private String driverMobile;
    private TextView routeNameView;

    private TextView pickupPointView;
    private TextView notificationWaypointView;
    /**
     * Set only when the launching intent carries studentId; on its own it forces student_id into
     * the request even outside role 4.
     */
    private boolean hasStudentId = false;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_root_info);
        // Fetching is left to onResume, so the route loads on first show and loads again each time
        // the user comes back, for example from tracking or the waypoint list.
        initViews();
        setListeners();
    }

    private void initViews() {
        context = this;
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.route_info));

        noDataLayout = findViewById(R.id.linearNoDataFound);
        dataLayout = findViewById(R.id.linearData);

        routeInfoView = findViewById(R.id.tvRouteInfo);

        originView = findViewById(R.id.txtorigin);
        destinationView = findViewById(R.id.txtdestination);
        busNumberView = findViewById(R.id.txtBusNumber);
        driverNameView = findViewById(R.id.txtDriverName);
        driverNumberView = findViewById(R.id.txtDriverNumber);
        routeNameView = findViewById(R.id.txtRouteNameData);

        pickupPointView = findViewById(R.id.txtUserWayPointData);
        notificationWaypointView = findViewById(R.id.txtNotificationWaypoint);
        // This label shares the click handler with the buttons and opens the waypoint list, so the
        // list stays reachable after showRouteInfo hides the notification button.
        notificationWaypointView.setOnClickListener(this);

        originValueView = findViewById(R.id.txtgetorigin);
        busNumberValueView = findViewById(R.id.txtgetBusNumber);
        destinationValueView = findViewById(R.id.txtgetdestination);
        driverNameValueView = findViewById(R.id.txtgetDriverName);
        driverNumberValueView = findViewById(R.id.txtgetDriverNumber);

        contactButton = findViewById(R.id.btn_Contact);
        liveTrackingButton = findViewById(R.id.btnLiveTracking);
        notificationButton = findViewById(R.id.btnNotification);

        // An explicit studentId extra takes priority; otherwise the id stored under student_i_id
        // is used, defaulting to an empty string.
        if (getIntent().hasExtra("studentId")) {
            studentId = getIntent().getStringExtra("studentId");
            hasStudentId = true;
        } else
            studentId = PrefsHelper.getString("student_i_id", "");
    }

    private void setListeners() {
        contactButton.setOnClickListener(this);
        liveTrackingButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without connectivity the screen keeps whatever it showed before and only a toast
        // appears.
        if (CommonUtil.isNetworkAvailable(activity))
            fetchRouteInfo();
        else
            Toast.makeText(context, getString(R.string.internetErrorMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLiveTracking: {
                Intent intent = new Intent(activity, LiveTrackingActivity.class);
                // The data extra carries only the DataBean JSON from routeInfoJson, and vehicleId
                // is the numeric id made into a string by concatenation.
                intent.putExtra("data", routeInfoJson());
                intent.putExtra("routeId", routeId);
                intent.putExtra("vehicleId", "" + routeInfo.getData().getVehicle_id());
                intent.putExtra("vehicleNumber", routeInfo.getData().getVehicle_number());
                intent.putExtra("driverNumber", routeInfo.getData().getDriver_mobile());
                startActivity(intent);
                break;
            }
            case R.id.btn_Contact: {
                showCallDialog();
                break;
            }
            case R.id.btnNotification:
            case R.id.txtNotificationWaypoint: {
                Gson gson = new Gson();
                // Unlike the tracking extra, this serializes the whole VehicleRouteInfo, because
                // WayPointListingActivity parses its data extra as that type and calls getData on
                // it.
                String jsonWaypoints = gson.toJson(routeInfo);
                Intent intent = new Intent(activity, WayPointListingActivity.class);
                intent.putExtra("data", jsonWaypoints);
                startActivity(intent);
                break;
            }
        }
    }

    private void fetchRouteInfo() {
        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, "Fetching playback details...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));

        // student_id is added only for role-4 sessions or when the intent gave an id; other users
        // send just the institute and user ids.
        if (AppUtils.SessionPrefs.isRole4() || hasStudentId)
            params.put("student_id", studentId);

        AppUtils.logRequest(TAG, "https://campus.example/api/parent_track", params);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                "https://campus.example/api/parent_track", params,
                (JSONObject jsonObject) -> onRouteInfoResponse(progressDialog, jsonObject),
                (VolleyError volleyError) -> onRouteInfoError(progressDialog, volleyError));

        // Adding request to request queue
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0f));
        // The policy above allows 300000 ms per attempt and two retries with no growth, so the
        // progress dialog can stay up across several long timeouts.
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceRouteReplyDetails");
    }

    private void onRouteInfoResponse(ProgressDialog progressDialog, JSONObject jsonObject) {
        Log.i(TAG, "onResponse: >> " + jsonObject.toString());
        progressDialog.dismiss();
        int status = jsonObject.optInt("status");
        // Status 1 alone is not enough to show data: the parsed data must be non-null, and
        // showRouteInfo also requires a route number.
        if (status == 1) {
            Gson gson = new Gson();
            // routeInfo is replaced before the data check, so it changes even when this reply
            // turns out to have no data.
            routeInfo = gson.fromJson(jsonObject.toString(), VehicleRouteInfo.class);
            if (routeInfo.getData() != null) {
                showRouteInfo(routeInfo.getData());
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    private void onRouteInfoError(ProgressDialog progressDialog, VolleyError volleyError) {
        Log.i(TAG, "onErrorResponse: " + volleyError);
        progressDialog.dismiss();
        // Unlike an unusable reply, a network error leaves both layouts as they were.
        Toast.makeText(context, getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
    }

    private void showRouteInfo(VehicleRouteInfo.DataBean data) {
        String routeNo = data.getRoute_no();
        // A null route number counts as no assigned route, so nothing below runs and the previous
        // routeId and driverMobile stay.
        if (routeNo == null) {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);

        busNumberValueView.setText(data.getVehicle_number());
        destinationValueView.setText(data.getDestination_name());
        originValueView.setText(data.getOrigin_name());
        driverNameValueView.setText(data.getDriver_name());
        driverNumberValueView.setText(data.getDriver_mobile());
        routeNameView.setText(data.getRoute_name());
        driverMobile = data.getDriver_mobile();
        routeId = "" + data.getRoute_id();

        contactButton.setVisibility(View.VISIBLE);
        liveTrackingButton.setVisibility(View.VISIBLE);
        // The notification button is always hidden here, which leaves the notification waypoint
        // label as the way into the waypoint list.
        notificationButton.setVisibility(View.GONE);


        // Shows the name of the first waypoint whose pickup flag equals "1", ignoring case; if
        // none has it, the label keeps its earlier text. Example: flags "0", "1", "1" show the
        // second waypoint.
        for (int i = 0; i < data.getWaypoints_list().size(); i++) {
            if (data.getWaypoints_list().get(i).getIs_pickup_point().equalsIgnoreCase("1")) {
                pickupPointView.setText(data.getWaypoints_list().get(i).getWaypoint_name());
                break;
            }
        }


    }

    private String routeInfoJson() {
        Gson gson = new Gson();
        // Only the data part is serialized, and this is what LiveTrackingActivity receives as its
        // data extra.
        return gson.toJson(routeInfo.getData());
    }

    private void showCallDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.call));

        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.callDescription))
                .setPositiveButton(getString(R.string.call), (di, i) -> callDriver(di, i))
                .setNegativeButton(getString(R.string.cancel), (di, i) -> dismissDialog(di, i));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * ACTION_CALL dials straight away, which Android allows only with the CALL_PHONE permission.
     * Any exception from startActivity is printed and swallowed, and the dialog is dismissed
     * either way.
     */
    private void callDriver(DialogInterface di, int i) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + driverMobile));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        di.dismiss();
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
