/*
 * Shows one vehicle's live position on a map, with its route waypoints, the user's own position,
 * and a bottom sheet of speed, last update time and ETA. Startup passes the location permission
 * check before initViews wires the views and asks for the map. Once the map is ready, the route
 * waypoints load over Volley and polling of the vehicle position starts over Retrofit. A status-1
 * poll moves the bus marker with a 3 s animation, and like a rejected or failed poll it posts the
 * next poll 3 s later on the handler field, which onPause clears and onResume recreates. The first
 * waypoint draw starts one directions download per waypoint; the parsed routes become polylines
 * and their durations are summed into the ETA once all segments have returned.
 */
package com.meltavia.transportation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.RouteWayPoints;
import com.meltavia.model.VehicleLiveTracking;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.transportation.directions.DirectionsJsonParser;
import com.meltavia.transportation.directions.TimeFormatter;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.storage.prefs.PrefsHelper;

/**
 * Serves as the click listener for the follow-bus and GPS icons, and as the callback that
 * getMapAsync in initViews reports to.
 */
public class LiveTrackingActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = LiveTrackingActivity.class.getSimpleName();
    /**
     * Used only by checkLocationSettings, and rebuilt every time initViews runs.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Bound by ButterKnife.bind in onCreate, so it is set before initViews attaches its listener.
     */
    @BindView(R.id.switchButtonShowWayPoints)
    Switch switchButtonShowWayPoints;
    /**
     * Stays empty when the intent carries no vehicleId, and is then sent as-is to the tracking
     * request and used in the prefs key in trackLocation.
     */
    private String vehicleId = "";
    private String routeId = "";
    private int requestCount = 0;
    private int segmentIndex = 0;
    /**
     * While true, each animation frame of a moving bus recentres the camera on it at zoom 17; the
     * follow-bus icon flips it.
     */
    private boolean followBus = true;
    private Toolbar toolbar;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView speedText;
    private TextView etaText;
    private TextView lastUpdatedText;
    private TextView vehicleNumberText;
    private ImageView followBusImage;
    private ImageView gpsImage;
    /**
     * Copied into the sheet unchanged on each status-1 poll, so a missing extra leaves the view
     * showing null text.
     */
    private String vehicleNumber;
    private GoogleMap googleMap;
    private Location lastLocation;
    private Marker busMarker;
    /**
     * Posts the delayed polls; it is null while paused, which is how scheduleRefresh knows not to
     * post.
     */
    private android.os.Handler handler;
    private LatLng lastAnimatedPosition = null;
    private LatLng previousAnimatedPosition = null;
    /**
     * Stays null until the first fused update arrives, and until then taps on the GPS icon do
     * nothing.
     */
    private LatLng userPosition = null;
    private Marker userMarker;
    /**
     * These two are the endpoints of the move animation; updateVehicleLocation shifts current into
     * previous before storing the new fix.
     */
    private LatLng previousVehiclePosition = null;
    private LatLng currentVehiclePosition = null;
    private ArrayList<RouteWayPoints.DataBean.WaypointsListBean> waypoints = new ArrayList<>();
    /**
     * Gets one entry per directions segment whose parse succeeded; the ETA appears only when its
     * size equals the number of waypoint positions.
     */
    private ArrayList<String> durations = new ArrayList<>();
    /**
     * Shown by fetchWayPoints as a dialog the user cannot cancel, and dismissed by either the
     * response or the error callback.
     */
    private ProgressDialog progressDialog5 = null;
    /**
     * Stays null until a waypoint response with status 1 arrives, and until then drawWaypoints
     * returns at once.
     */
    private RouteWayPoints.DataBean routeData;
    /**
     * Stays empty unless the intent supplies a number, in which case callDriver dials it.
     */
    private String driverNumber = "";
    /**
     * Set inside the first frame of a rotation and cleared at its last; calls to
     * animateMarkerRotation made in between are dropped instead of queued.
     */
    private boolean isRotatingMarker = false;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * This list and the next are kept in step by index; a non-empty position list also records
     * that directions were already requested.
     */
    private ArrayList<Marker> waypointMarkers = new ArrayList<>();
    private ArrayList<LatLng> waypointPositions = new ArrayList<>();
    private SupportMapFragment mapFragment;

    /**
     * If either location permission is missing, it asks with request code 200, and
     * onRequestPermissionsResult calls initViews after both are granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tracking);
        ButterKnife.bind(this);
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            initViews();
        }
    }

    /**
     * The API client must be built before checkLocationSettings, which passes it to SettingsApi.
     * This method runs again after a settings resolution succeeds, which rebuilds the client and
     * asks for the map once more.
     */
    private void initViews() {

        buildGoogleApiClient();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        checkLocationSettings();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.Live_Traccing));
        }

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        // With a peek height of 0, a collapsed sheet shows nothing; updateVehicleLocation expands
        // it when data arrives.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Whenever the callback reports a collapse the sheet is pushed back to expanded.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Without a route id the waypoints request cannot be built, so the screen is closed.
        routeId = getIntent().getStringExtra("routeId");
        if (routeId == null) {
            finish();
        }

        vehicleNumber = getIntent().getStringExtra("vehicleNumber");

        if (getIntent().getStringExtra("driverNumber") != null) {
            driverNumber = getIntent().getStringExtra("driverNumber");
        }

        if (getIntent().getStringExtra("vehicleId") != null) {
            vehicleId = getIntent().getStringExtra("vehicleId");
        }

        followBusImage = findViewById(R.id.imgFollowBus);
        gpsImage = findViewById(R.id.imgGPSIcon);
        gpsImage.setOnClickListener(this);
        followBusImage.setOnClickListener(this);

        speedText = findViewById(R.id.txtSpeed);
        etaText = findViewById(R.id.txtETA);
        lastUpdatedText = findViewById(R.id.txtLastUpdatedOn);
        vehicleNumberText = findViewById(R.id.txtVehicleNumber);

        // getMapAsync reports back through onMapReady, which starts both the waypoint load and the
        // first poll.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        switchButtonShowWayPoints.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWayPointsSwitchChanged(buttonView, isChecked);
        });
    }

    private void onWayPointsSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        toggleWayPoints(isChecked);
    }

    /**
     * When initViews runs a second time, the previous client is disconnected before a new one
     * replaces it.
     */
    private void buildGoogleApiClient() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * A new Handler is made on every resume because onPause set the field to null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler = new android.os.Handler();
        // On the first resume the map usually is not ready yet, so no fetch starts here;
        // onMapReady starts it instead.
        if (googleMap != null) {
            refreshLiveTracking();
        }
        // fusedLocationClient is set only in initViews, so while permission is still pending no
        // updates are started here.
        if (fusedLocationClient != null) {
            startLocationUpdates();
        }
    }

    /**
     * Only the RESOLUTION_REQUIRED outcome is acted on: the system dialog opens with request code
     * 100, and onActivityResult handles the user's answer.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // These 30 s / 5 s values are used only to check device settings. The updates actually
        // requested in startLocationUpdates use 10 s / 2 s.
        locationRequest.setInterval(1000 * 30);
        locationRequest.setFastestInterval(1000 * 5);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback((ResultCallback<LocationSettingsResult>) result1 -> onLocationSettingsResult(result1));
    }

    /**
     * Other status codes, including success, get no action here.
     */
    private void onLocationSettingsResult(LocationSettingsResult result1) {
        final Status status = result1.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(activity, 100);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers the request code 100 settings dialog. Acceptance reruns initViews and starts fused
     * updates; cancelling closes the screen, because tracking is not offered without location
     * settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    initViews();
                    startLocationUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fused updates are removed only once a callback exists, that is after startLocationUpdates
     * has run at least once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pending refreshes are removed and, with the field cleared, scheduleRefresh does nothing
        // while paused. onResume creates a new Handler and starts a fetch once the map exists.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (locationCallback != null) {
            removeLocationUpdates();
        }
    }

    private void removeLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Disconnects the client so that the settings API connection does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        super.onDestroy();
    }

    /**
     * Example: with three waypoints, index 0 gets the start icon, index 2 gets the stop icon, and
     * index 1 gets the pick-up icon if is_pickup_point is "1" (any case), otherwise the plain
     * icon. A single waypoint gets the start icon. Latitude and longitude strings go through
     * Double.parseDouble, so a non-numeric value throws here.
     */
    private void drawWaypoints() {

        if (routeData == null) {
            return;
        }

        // Markers from an earlier draw are replaced, and directions are requested only once.
        boolean directionsRequested = !waypointPositions.isEmpty();
        for (Marker marker : waypointMarkers) {
            marker.remove();
        }
        waypointMarkers.clear();
        waypointPositions.clear();
        waypoints.clear();
        waypoints.addAll(routeData.getWaypoints_list());

        for (int i = 0; i < waypoints.size(); i++) {
            LatLng waypointPosition = new LatLng(Double.parseDouble(waypoints.get(i).getWaypoint_lat())
                    , Double.parseDouble(waypoints.get(i).getWaypoint_long()));

            MarkerOptions waypointMarker = new MarkerOptions().position(waypointPosition)
                    .title(getString(R.string.wayPointName));

            if (i == 0) {
                waypointMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());
            } else if (i == waypoints.size() - 1) {
                waypointMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stop_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());
            } else if (waypoints.get(i).getIs_pickup_point().equalsIgnoreCase("1")) {
                waypointMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pick_up_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());
            } else {
                waypointMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_waypoints))
                        .snippet(waypoints.get(i).getWaypoint_name());
            }
            waypointMarker.visible(true);
            Marker waypoint = googleMap.addMarker(waypointMarker);
            waypointMarkers.add(waypoint);
            waypointPositions.add(waypointPosition);
        }
        // Directions are requested only on the first draw, so toggling the switch redraws markers
        // without adding new polylines or ETA entries.
        if (!directionsRequested) {
            requestDirections();
        }
    }

    /**
     * Turning the switch off removes the markers from the map but leaves both lists filled, so
     * turning it on again counts as a redraw and does not request directions again.
     */
    private void toggleWayPoints(boolean isChecked) {
        if (isChecked) {
            // Draw Waypoints
            drawWaypoints();
        } else {
            // Remove Waypoints
            for (Marker markers : waypointMarkers) {
                markers.remove();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_live_tracking, menu);
        return true;
    }

    /**
     * The call item falls through to super after showing the dialog, while Home returns true once
     * the screen is closed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_call:
                showCallDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Two-step flow: this dialog confirms the call, and callDriver then checks the CALL_PHONE
     * permission before dialling.
     */
    @SuppressLint("MissingPermission")
    private void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.call));
        builder.setMessage(getString(R.string.callDescription));
        builder.setPositiveButton(getString(R.string.call), (dialogInterface, i) -> callDriver(dialogInterface, i));
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dismissDialog(dialogInterface, i));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The number is appended to tel: unchanged, so an empty driverNumber gives a bare tel: URI.
     * The dialog is dismissed in both branches.
     */
    private void callDriver(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call at once without the dialer's confirmation, so the dialog in
        // showCallDialog is the only prompt. It needs CALL_PHONE at run time; without it the
        // permission is asked for and the user taps call again.
        intent.setData(Uri.parse("tel:" + driverNumber));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1001);
        } else {
            startActivity(intent);
        }
        dialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * With no network nothing is fetched and no further poll is posted, so polling waits for the
     * next onResume.
     */
    private void refreshLiveTracking() {
        if (CommonUtil.isNetworkAvailable((Context) activity)) {
            fetchLiveTrackingData();
        }
    }

    /**
     * Sends route_id and institute_id, plus parent_id for sessions where isRole4 or isRole3 is
     * true. Volley adds timeout × multiplier after each retry, so the up to three attempts wait
     * 300 s, 600 s and 1200 s while the dialog that cannot be cancelled stays up.
     */
    private void fetchWayPoints() {
        progressDialog5 = new ProgressDialog(activity);
        progressDialog5.setCancelable(false);
        progressDialog5.setMessage(getString(R.string.loading));
        progressDialog5.show();

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("route_id", "" + routeId);
        stringMap.put("institute_id", SessionPrefs.getInstituteId());
        if (SessionPrefs.isRole4() || SessionPrefs.isRole3()) {
            stringMap.put("parent_id", SessionPrefs.getInstituteUserId());
        }
        AppUtils.logRequest(TAG, "https://portal.example/api/gps_route_waypoints", stringMap);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/gps_route_waypoints", stringMap,
                response -> onWayPointsResponse(response), error -> onWayPointsError(error));

        int socketTimeout = 300000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceWayPoints");
    }

    /**
     * optInt gives 0 when status is missing or not numeric, so such replies take the collapse
     * branch. A status of 1 parses the whole JSON with Gson and keeps only its data part.
     */
    private void onWayPointsResponse(JSONObject response) {
        Log.i(TAG, "onResponse: >> " + response.toString());
        if (progressDialog5 != null) {
            progressDialog5.dismiss();
        }
        if (response.optInt("status") == 1) {
            routeData = new Gson().fromJson(response.toString(), RouteWayPoints.class).getData();
            drawWaypoints();
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Collapses the sheet, logs the error and closes the progress dialog; waypoints stay undrawn
     * until a later successful load.
     */
    private void onWayPointsError(VolleyError error) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Log.i(TAG, "onErrorResponse: " + error);
        if (progressDialog5 != null) {
            progressDialog5.dismiss();
        }
    }

    /**
     * onCreate has already run initViews whenever permissions were held, so fusedLocationClient
     * exists when requestLastLocation uses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (hasLocationPermission()) {
            requestLastLocation();
        }
    }

    /**
     * Callbacks run on the main thread, which lets them touch views and post to the handler
     * directly.
     */
    private void fetchLiveTrackingData() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        Call<VehicleLiveTracking> call =
                ApiHelper.getApiInterface().getLiveTrackingData("" + vehicleId);
        call.enqueue(new Callback<VehicleLiveTracking>() {
            @Override
            public void onResponse(Call<VehicleLiveTracking> call, Response<VehicleLiveTracking> response) {
                // A null body, which Retrofit gives for a non-2xx reply, ends the polling chain
                // here because nothing is rescheduled.
                if (response.body() == null) {
                    return;
                }
                VehicleLiveTracking vehicleLiveTracking = response.body();
                // Status is compared to "1" ignoring case; only then does updateVehicleLocation
                // run, and it schedules the next poll itself.
                if (vehicleLiveTracking.getStatus().equalsIgnoreCase("1")) {
                    updateVehicleLocation(vehicleLiveTracking.getData());
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    scheduleRefresh();
                    Toast.makeText(context, vehicleLiveTracking.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VehicleLiveTracking> call, Throwable t) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                scheduleRefresh();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * The follow icon flips followBus and shows its matching image. The GPS icon animates the
     * camera to the user's last fix at zoom 17, but only after a fix has arrived.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFollowBus:
                if (followBus) {
                    followBus = false;
                    followBusImage.setImageResource(R.mipmap.ic_unfollow_bus_track);
                } else {
                    followBus = true;
                    followBusImage.setImageResource(R.mipmap.ic_follow_bus_track);
                }
                break;
            case R.id.imgGPSIcon:
                if (userPosition != null) {
                    CameraUpdate userLocation = CameraUpdateFactory.newLatLngZoom(userPosition, 17);
                    googleMap.animateCamera(userLocation);
                }
                break;
        }
    }

    /**
     * Stores the map before fetchWayPoints and refreshLiveTracking run, because both of their
     * callbacks add markers to it.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setIndoorEnabled(true);
        fetchWayPoints();
        refreshLiveTracking();
    }

    /**
     * First fix A: current is seeded with A, so previous and current are both A; the bus marker is
     * then created and the camera animates to it. Next fix B: previous becomes A and current
     * becomes B, and a 3000 ms frame loop moves the marker from A to B. The loop reads both fields
     * on every frame, so a new fix that lands mid-animation changes the endpoints of the animation
     * that is still running.
     */
    private void updateVehicleLocation(VehicleLiveTracking.DataBean vehicleLiveTracking) {
        if (vehicleLiveTracking == null) {
            return;
        }

        LatLng currentPosition = new LatLng(Double.parseDouble(vehicleLiveTracking.getLatitude()),
                Double.parseDouble(vehicleLiveTracking.getLongitude()));

        if (currentVehiclePosition == null) {
            currentVehiclePosition = currentPosition;
        }

        previousVehiclePosition = currentVehiclePosition;
        currentVehiclePosition = currentPosition;
        // Every fix is persisted through trackLocation before the views update.
        trackLocation(currentPosition);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        vehicleNumberText.setText(vehicleNumber);

        lastUpdatedText.setText(String.format("%s %s", getString(R.string.lastUpdatedOn),
                vehicleLiveTracking.getTrack_date_time()));
        // Speed is shown as received from the server, with the KMPH unit appended.
        speedText.setText(getString(R.string.speed) + " " + vehicleLiveTracking.getSpeed() + " KMPH");

        if (busMarker == null) {
            MarkerOptions busMarkerOptions = new MarkerOptions()
                    .position(currentPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_marker));
            busMarker = googleMap.addMarker(busMarkerOptions);
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentPosition, 17);
            googleMap.animateCamera(cu);
        } else {
            // This local Handler shadows the field, so removeCallbacksAndMessages in onPause does
            // not stop a move animation that is already running.
            final android.os.Handler handler = new android.os.Handler();
            final long start = SystemClock.uptimeMillis();

            final Interpolator interpolator = new AccelerateDecelerateInterpolator();
            final float durationInMs = 3000.0f;
            handler.post(new Runnable() {
                long elapsed;
                float t;
                float v;

                @Override
                public void run() {
                    // Calculate progress using interpolator
                    elapsed = SystemClock.uptimeMillis() - start;
                    // Example: at elapsed 1500 ms, t is 0.5; the accelerate-decelerate curve gives
                    // v = 0.5 there, so the marker sits halfway between A and B. At 16 ms per
                    // frame this takes about 188 frames.
                    t = Math.min(1f, elapsed / durationInMs);
                    v = interpolator.getInterpolation(t);

                    LatLng currentPosition = new LatLng(
                            previousVehiclePosition.latitude * (1 - v) + currentVehiclePosition.latitude * v,
                            previousVehiclePosition.longitude * (1 - v) + currentVehiclePosition.longitude * v);
                    Log.i(TAG, "run: currentPosition >> Lat : " + currentPosition.latitude + " Long : " + currentPosition.longitude);

                    busMarker.setPosition(currentPosition);
                    // A reported speed of 0 still moves the marker, but it neither rotates it nor
                    // moves the camera.
                    if (vehicleLiveTracking.getSpeed() > 0) {
                        if (lastAnimatedPosition == null) {
                            lastAnimatedPosition = currentPosition;
                        }
                        previousAnimatedPosition = lastAnimatedPosition;
                        lastAnimatedPosition = currentPosition;

                        animateMarkerRotation(busMarker, vehicleLiveTracking.getHeading());
                        if (followBus) {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentPosition, 17);
                            googleMap.moveCamera(cu);
                        }
                    }
                    // Repeat till progress is complete.
                    if (t < 1) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }

        // Posted on the field handler regardless of which branch ran above, so the next poll comes
        // 3 s after this one is handled.
        scheduleRefresh();
    }

    /**
     * Rotates linearly over 1000 ms in steps 100 ms apart, about 11 frames in all. The angle comes
     * from blending the two numbers directly, so going from 10 to 350 passes 180 at the halfway
     * step.
     */
    private void animateMarkerRotation(final Marker marker, final float toRotation) {
        if (!isRotatingMarker) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 1000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isRotatingMarker = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Example: 400 ms into a rotation, t is 0.4, so rot = 0.4 × toRotation + 0.6 ×
                    // startRotation.
                    float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));

                    float rot = t * toRotation + (1 - t) * startRotation;

                    // A blended value below -180 is wrapped by a full turn before it is applied,
                    // so -270 becomes 90.
                    busMarker.setRotation(-rot > 180 ? rot + 360 : rot);
                    if (t < 1.0) {
                        // Post again 100ms later.
                        handler.postDelayed(this, 100);
                    } else {
                        isRotatingMarker = false;
                    }
                }
            });
        }
    }

    /**
     * The result arrives through onLastLocationComplete; the listener is tied to this activity, so
     * it does not fire after the activity stops.
     */
    @SuppressLint("MissingPermission")
    private void requestLastLocation() {
        fusedLocationClient.getLastLocation().addOnCompleteListener(this, task -> onLastLocationComplete(task));
    }

    /**
     * A failed task, or one with a null result, keeps the previous lastLocation and logs the
     * exception.
     */
    private void onLastLocationComplete(Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            lastLocation = (Location) task.getResult();
            Log.i(TAG, "onComplete: lastLocation >> " + lastLocation);
        } else {
            Log.w(TAG, "getLastLocation:exception", task.getException());
        }
    }

    /**
     * Called from onResume and onActivityResult on the main thread, so Looper.myLooper() sends the
     * location callbacks to the main thread.
     */
    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(TimeUnit.SECONDS.toMillis(10));
        mLocationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(2));

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Each call removes and replaces the stored callback, so onPause removes the one stored last.
        if (locationCallback != null) {
            removeLocationUpdates();
        }
        // Each fix is passed to updateUserLocation, which ignores it until the map is ready.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                updateUserLocation(location);
            }
        };

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Rather than being moved, the user marker is removed and re-added on each fix, so it always
     * carries the current position, icon and title.
     */
    public void updateUserLocation(Location location) {
        if (googleMap == null) {
            return;
        }
        userPosition = new LatLng(location.getLatitude(), location.getLongitude());
        Log.i(TAG, "onLocationChanged: latLng >> " + userPosition);

        MarkerOptions userMarkerOptions = new MarkerOptions().position(userPosition)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_user_location))
                .title("You're here!");

        if (userMarker == null) {
            userMarker = googleMap.addMarker(userMarkerOptions);
        } else {
            userMarker.remove();
            userMarker = googleMap.addMarker(userMarkerOptions);
        }
    }

    /**
     * Posts one refresh 3000 ms later on the field handler, in place of any refresh already
     * posted, so a fetch that was running at pause and the one onResume starts share one chain.
     * It does nothing while paused.
     */
    private void scheduleRefresh() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            refreshLiveTracking();
        }, 3000);
    }

    /**
     * Only request code 200 is handled. Index 0 holds the coarse result and index 1 the fine
     * result, in the order requestLocationPermission asked for them. An empty result array, as
     * given when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean fineLocation = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (readAccepted && fineLocation) {
                    initViews();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showPermissionDialog(getResources().getString(R.string.use_this_feature)
                            , (dialog, which) -> onSettingsClicked(dialog, which),
                            (dialog, which) -> onPermissionDenied(dialog, which));
                }
            }
        }
    }

    /**
     * Opens the app-details settings page for the package named here in a new task and closes this
     * screen, so the user comes back through a fresh launch after granting.
     */
    private void onSettingsClicked(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "org.example.transitapp", null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Leaving without permission closes the screen, since nothing on it works without location.
     */
    private void onPermissionDenied(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Example: three positions give three downloads, 0→1, 1→2 and 2→2. The last waypoint is sent
     * to itself so that the number of durations can reach the number of waypoints. An empty list
     * starts no downloads, and the ETA never appears.
     */
    private void requestDirections() {
        for (int i = 0; i < waypointPositions.size(); i++) {
            segmentIndex = i;
            String url;
            if (i != waypointPositions.size() - 1) {
                url = buildDirectionsUrl(waypointPositions.get(i), waypointPositions.get(i + 1));
            } else {
                url = buildDirectionsUrl(waypointPositions.get(i), waypointPositions.get(i));
            }
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(url);
        }
    }

    /**
     * Example: origin (12.5, 77.1) to destination (12.6, 77.2) gives the query
     * origin=12.5,77.1&destination=12.6,77.2&sensor=false on the JSON directions endpoint.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        String output = "json";
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
    }

    /**
     * Lines are joined without separators. Any failure while connecting or reading is logged and
     * gives an empty string, so only closing the stream in finally can throw.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * The downloaded text, even an empty one, goes to a new ParserTask. onPostExecute runs on the
     * main thread, which is where AsyncTask.execute must be called.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * An empty or invalid response makes JSONObject throw, the parse returns null, and
     * onPostExecute returns without adding a duration, so for that route the ETA never reaches the
     * full count.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            List<List<HashMap<String, String>>> routes = null;
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                DirectionsJsonParser parser = new DirectionsJsonParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            MarkerOptions markerOptions = new MarkerOptions();
            String distance = "";
            String duration = "";

            if (result == null || result.size() < 1) {
                return;
            }

            PolylineOptions polyOptions = null;

            // Each pass replaces polyOptions, distance and duration, so only the final route's
            // polyline is drawn and only its duration is recorded.
            for (int i = 0; i < result.size(); i++) {
                List<LatLng> points = new ArrayList<LatLng>();
                polyOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                // In each path from the parser, entry 0 carries distance and entry 1 carries
                // duration; only entries from index 2 on hold lat/lng points.
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    if (j == 0) {    // Get distance from the list
                        distance = point.get("distance");
                        continue;
                    } else if (j == 1) { // Get duration from the list
                        duration = point.get("duration");
                        continue;
                    }
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                polyOptions.addAll(points);
                polyOptions.width(5);
                polyOptions.color(Color.BLUE);
            }

            durations.add(duration);

            // Last Call
            if (durations.size() == waypointPositions.size()) {
                String totalTime = TimeFormatter.getTotalTime(durations);
                Log.i(TAG, "getDirection: totalTime >> " + totalTime);
                etaText.setText("ETA : " + totalTime);
            }
            // Stays GONE while segments are still outstanding, and becomes visible once the count
            // matches the waypoint count.
            etaText.setVisibility(durations.size() == waypointPositions.size() ? View.VISIBLE : View.GONE);

            Log.i(TAG, "onPostExecute: Distance:" + distance + ", Duration:" + duration);
            googleMap.addPolyline(polyOptions);
        }
    }

    /**
     * Writes the fix's LatLng text under a key made from the vehicle id and commits it, once for
     * each status-1 poll.
     */
    private void trackLocation(LatLng lastLiveLocation) {
        PrefsHelper.put("LiveLocation_" + vehicleId, lastLiveLocation.toString());
        PrefsHelper.commit();
    }

    private boolean hasLocationPermission() {
        int coarse = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fine = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Both permissions must be held.
        return coarse == PackageManager.PERMISSION_GRANTED && fine == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200 and the coarse-then-fine order must match what onRequestPermissionsResult
     * reads.
     */
    private void requestLocationPermission() {
        String[] cameraPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(this, cameraPermissions, 200);
    }

    /**
     * OK runs the settings handler and Cancel runs the close handler; the caller supplies both
     * handlers.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener onSettingsClicked,
                                      DialogInterface.OnClickListener onPermissionDenied) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton("OK", onSettingsClicked)
                .setNegativeButton("Cancel", onPermissionDenied)
                .create()
                .show();
    }
}
