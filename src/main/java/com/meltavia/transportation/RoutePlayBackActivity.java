/*
 * Replays one vehicle's recorded GPS track for a chosen day on a Google Map, and draws the planned
 * route from its waypoints. Once both location permissions are granted, initViews loads the map
 * asynchronously and requests the waypoints at the same time. drawWaypointMarkers is reached from
 * both setupMap and the waypoints response, but draws only when both the map and routeData exist;
 * it then downloads and parses driving directions between consecutive waypoints on AsyncTasks.
 * Search posts the vehicle id and date, fills trackingLogs and draws the travelled track. Playback
 * runs a Timer whose task posts each step to the main-thread handler, moving the bus marker and
 * seek bar through the shared currentArrayPosition, while the user's own position arrives
 * separately from the fused location client.
 */
package com.meltavia.transportation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.RouteWayPoints;
import com.meltavia.model.VehicleListing;
import com.meltavia.model.VehicleRoutePlaybackDetails;
import com.meltavia.transportation.directions.DirectionsJsonParser;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.android.gms.common.api.GoogleApiClient;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Serves as the click listener for every control and as the map-ready callback, so onClick tells
 * the controls apart by view id.
 */
public class RoutePlayBackActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = RoutePlayBackActivity.class.getSimpleName();
    private GoogleApiClient googleApiClient;
    /**
     * These three views are filled by ButterKnife.bind in onCreate. Every other view field is
     * assigned in initViews, so those stay null until both location permissions are granted.
     */
    @BindView(R.id.imgPlayBackSpeedDecrease)
    ImageView imgPlayBackSpeedDecrease;
    @BindView(R.id.imgPlayBackSpeedPlusIncrease)
    ImageView imgPlayBackSpeedIncrease;
    @BindView(R.id.txtPlayBackSpeed)
    TextView txtPlayBackSpeed;
    /**
     * Set only by a successful waypoints response and null before that; drawWaypointMarkers checks
     * it so that it can run before the response arrives.
     */
    private RouteWayPoints.DataBean routeData;
    private Toolbar toolbar;
    private ProgressDialog progressDialog6 = null;
    private EditText vehicleEditText, dateEditText;
    private Button searchButton;
    private ImageView followBusButton, playRouteButton;
    private SeekBar seekBar;
    private FusedLocationProviderClient fusedLocationClient;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView timeText, speedText, vehicleNameText, vehicleNumberText, distanceText;
    /**
     * All start empty. initViews overwrites the first, third and fourth from intent extras when a
     * vehicleId extra is present, and the vehicle dialog can later replace vehicleId.
     */
    private String vehicleId = "", selectedDate = "", vehicleName = "", vehicleNumber = "";
    /**
     * Starting value for the date picker wheels, updated by onDateSet so that the picker reopens
     * on the last chosen day.
     */
    private long selectedDateMillis = System.currentTimeMillis();
    /**
     * Index into trackingLogs shared by the seek bar listener and the timer task. The task
     * advances it by one per tick, and the listener maps seek progress 0 to 100 onto it.
     */
    private int currentArrayPosition = 0;
    private boolean isPlaying = false;
    private String routeId = "";
    private boolean followBus = true;
    /**
     * Level from 1 to 4, turned into playbackDelay by updatePlaybackSpeedLabel; the defaults 1 and
     * 200 ms match that method's first case.
     */
    private int playbackSpeedLevel = 1;
    private int playbackDelay = 200;
    /**
     * Set by updateSeekProgress just before a programmatic setProgress, so that the listener does
     * not redraw the position the task has just drawn. The listener clears it after every change.
     */
    private boolean ignoreProgressChange = false;
    /**
     * Created on the main thread in the field initializer, so the timer task posts its work to the
     * UI thread through it. onPause sets it to null and onResume recreates it.
     */
    private Handler handler = new Handler();
    private int playbackProgress = 0;
    private AlertDialog vehicleDialog;
    /**
     * A non-null timer means playback is running; the speed buttons refuse changes while it
     * exists.
     */
    private Timer playbackTimer;
    private TimerTask playbackTask;
    /**
     * Kept so that the travelled-track polyline can be removed before a redraw or when a search
     * returns no data.
     */
    private Polyline routePolyline;
    private Marker busMarker;
    private LatLng userLatLng = null;
    private Marker userMarker;
    private LocationCallback locationCallback;
    private ArrayList<VehicleListing.DataBean> vehicles = new ArrayList<>();
    /**
     * Holds at most one entry, because onVehicleChecked clears the list before adding the checked
     * vehicle.
     */
    private ArrayList<SelectedVehicle> selectedVehicles = new ArrayList<>();
    private ArrayList<VehicleRoutePlaybackDetails.DataBean.TrackingLogBean> trackingLogs = new ArrayList<>();
    private ArrayList<RouteWayPoints.DataBean.WaypointsListBean> waypoints = new ArrayList<>();
    /**
     * Waypoint positions in route order; fetchDirections pairs each one with the next.
     */
    private ArrayList<LatLng> waypointLatLngs = new ArrayList<>();
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_playback);
        ButterKnife.bind(this);

        // Views, map and listeners are only set up once both coarse and fine location are granted,
        // here or in onRequestPermissionsResult.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            initViews();
            setClickListeners();
        }
    }

    /**
     * Order matters here: the intent extras are read before the vehicle texts are set and before
     * fetchWaypoints sends routeId. getMapAsync and fetchWaypoints then run concurrently, and
     * whichever finishes last draws the waypoint markers.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.Route_playback));
        }

        // When there is no vehicleId extra, all four fields keep their empty defaults, so the
        // waypoints request is sent with an empty route_id.
        if (getIntent().getStringExtra("vehicleId") != null) {
            vehicleId = getIntent().getStringExtra("vehicleId");
            vehicleName = getIntent().getStringExtra("vehicleName");
            vehicleNumber = getIntent().getStringExtra("vehicleNumber");
            routeId = getIntent().getStringExtra("routeId");
        }

        buildGoogleApiClient();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);// Fused location client

        checkLocationSettings();

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        // A peek height of 0 in the collapsed state keeps the details sheet hidden until a track
        // has been loaded.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override

            // Re-expands the sheet when it collapses while playback data is loaded
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    if (trackingLogs.size() > 0)
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        followBusButton = findViewById(R.id.imgFollowBus);
        // Only this listener is attached here. The other controls get theirs in setClickListeners,
        // which must run after this method because it uses the views assigned here.
        followBusButton.setOnClickListener(this);
        playRouteButton = findViewById(R.id.imgPlayRoute);
        seekBar = findViewById(R.id.seekBar);
        setupSeekBar();
        timeText = findViewById(R.id.txtTime);
        speedText = findViewById(R.id.txtSpeed);
        vehicleNameText = findViewById(R.id.txtVehicleName);
        vehicleNumberText = findViewById(R.id.txtVehicleNumber);
        distanceText = findViewById(R.id.txtDistance);
        vehicleNameText.setText(vehicleName);
        vehicleNumberText.setText(vehicleNumber);
        // filter
        vehicleEditText = findViewById(R.id.etVehicleSelection);
        dateEditText = findViewById(R.id.etDateSelection);
        searchButton = findViewById(R.id.btnSearch);
        // load the map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which passes it to setupMap.
        mapFragment.getMapAsync(this);

        fetchWaypoints();
    }

    private void setClickListeners() {
        vehicleEditText.setOnClickListener(this);
        dateEditText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        playRouteButton.setOnClickListener(this);
        imgPlayBackSpeedIncrease.setOnClickListener(this);
        imgPlayBackSpeedDecrease.setOnClickListener(this);
    }

    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Checks whether the device's location settings satisfy the location request and, if they
     * can be fixed, asks the user to change them.
     */
    private void checkLocationSettings() {
        // Asks for high-accuracy updates about every 30 s, at most every 5 s. setAlwaysShow
        // requests that the enable-location dialog be shown instead of the settings being silently
        // rejected.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(5000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        // SUCCESS starts location updates at once. RESOLUTION_REQUIRED opens the system dialog
        // with request code 100, and its answer comes back in onActivityResult. Any other status
        // code starts no updates.
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(
                new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult settingsResult) {
                        final Status status = settingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS: {
                                startLocationUpdates();
                                break;
                            }
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    status.startResolutionForResult(activity, 100);

                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code passed to startResolutionForResult. Accepting starts location
        // updates, and declining closes this screen.
        if (requestCode == 100) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    // All required changes were successfully made

                    startLocationUpdates();
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    // The user was asked to change settings, but chose not to
                    finish();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(2000L);

        LocationSettingsRequest.Builder locationSettingBuilder = new LocationSettingsRequest.Builder();
        locationSettingBuilder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingRequest = locationSettingBuilder.build();
        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingRequest);
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    updateUserMarker(locationResult.getLastLocation());

                }
            };
        }

        // This runs on the main thread, from the settings check, onActivityResult or onResume, so
        // Looper.myLooper() is the main looper and location results can touch the map.
        LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(mLocationRequest, locationCallback,
                Looper.myLooper());


    }

    /**
     * Stores every fix in userLatLng, even before the map is ready. The user marker is removed and
     * added again on each fix rather than moved.
     */
    public void updateUserMarker(Location location) {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        Log.i(TAG, "onLocationChanged: latLng >> " + userLatLng);
        // A fix that arrives before onMapReady is kept but not drawn; the marker first appears
        // with the next fix after the map exists.
        if (googleMap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(userLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_user_location)).title("You're here!");
        if (userMarker == null) {
            userMarker = googleMap.addMarker(markerOptions);
        } else {
            userMarker.remove();
            userMarker = googleMap.addMarker(markerOptions);
        }
    }

    private void stopLocationUpdates() {
        // Must receive the same callback object that startLocationUpdates registered.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Shows a non-cancelable progress dialog, which only handleWaypointsResponse or
     * handleWaypointsError dismisses. The POST carries the route id and the institute id from the
     * session prefs.
     */
    private void fetchWaypoints() {
        this.progressDialog6 = new ProgressDialog(this.activity);
        this.progressDialog6.setCancelable(false);
        this.progressDialog6.setMessage(getString(R.string.loading));
        this.progressDialog6.show();

        Map<String, String> params = new HashMap<>();
        params.put("route_id", "" + routeId);
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        AppUtils.logRequest(TAG, "https://school-portal.example/api/gps_route_waypoints", params);
        // The local reference lets the Volley lambdas call this activity's private handlers.
        RoutePlayBackActivity activity = this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://school-portal.example/api/gps_route_waypoints", params,
                response -> activity.handleWaypointsResponse(response), error -> activity.handleWaypointsError(error));
        // Volley's DefaultRetryPolicy arguments are the initial timeout in ms (300000, so 300 s),
        // the maximum number of retries (2) and the backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceWayPoints");
    }

    /**
     * status 1 marks success; the whole response is then mapped by Gson onto RouteWayPoints. If
     * the map is not ready yet, drawWaypointMarkers returns early and setupMap draws the markers
     * later. Any other status collapses the sheet.
     */
    private void handleWaypointsResponse(JSONObject response) {
        Log.i(TAG, "onResponse: >> " + response.toString());
        if (progressDialog6 != null) {
            progressDialog6.dismiss();
        }
        if (response.optInt("status") == 1) {
            // display waypoints
            Gson parser = new Gson();
            RouteWayPoints routeWayPoints = parser.fromJson(response.toString(),
                    RouteWayPoints.class);
            routeData = routeWayPoints.getData();
            drawWaypointMarkers();

        } else {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Collapses the details sheet and dismisses the loading dialog; no waypoint markers are drawn.
     */
    private void handleWaypointsError(VolleyError error) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


        Log.i(TAG, "onErrorResponse: " + error);
        if (progressDialog6 != null) {
            progressDialog6.dismiss();
        }

    }

    /**
     * Picks the icon by position and flag: index 0 gets the start icon, the last index the stop
     * icon, and the points in between get the pick-up icon when is_pickup_point is "1" (in any
     * case) and the plain icon otherwise. With 4 waypoints, index 0 is start, 3 is stop, and 1 and
     * 2 depend on the flag. A single waypoint takes the start branch. Only the stop marker has no
     * title. Coordinates are parsed with Double.parseDouble, which throws NumberFormatException on
     * text that is not a number.
     */
    private void drawWaypointMarkers() {
        if (routeData == null || googleMap == null) {
            return;
        }
        waypoints.addAll(routeData.getWaypoints_list());
        for (int i = 0; i < waypoints.size(); i++) {

            MarkerOptions markerOptions;
            LatLng latLng = new LatLng(Double.parseDouble(waypoints.get(i).getWaypoint_lat()),
                    Double.parseDouble(waypoints.get(i).getWaypoint_long()));
            if (i == 0) {
                markerOptions = new MarkerOptions().position(latLng)
                        .title(getString(R.string.wayPointName))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());

            } else if (i == waypoints.size() - 1) {
                markerOptions = new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stop_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());
            } else if (waypoints.get(i).getIs_pickup_point().equalsIgnoreCase("1")) {
                markerOptions = new MarkerOptions().position(latLng)
                        .title(getString(R.string.wayPointName))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pick_up_waypoint))
                        .snippet(waypoints.get(i).getWaypoint_name());
            } else {
                markerOptions = new MarkerOptions().position(latLng)
                        .title(getString(R.string.wayPointName))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_waypoints))
                        .snippet(waypoints.get(i).getWaypoint_name());
            }
            googleMap.addMarker(markerOptions);
            waypointLatLngs.add(latLng);
            // Runs once for each waypoint added, and each run covers every position collected so
            // far. With 3 waypoints that is 1 + 2 + 3 = 6 direction downloads.
            fetchDirections();
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        setupMap(googleMap);

    }

    @SuppressLint("MissingPermission")
    private void setupMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.setMyLocationEnabled(true);
        drawWaypointMarkers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is kept in vehicleDialog so that both button handlers can dismiss it. OK copies
     * the single selected vehicle into the text field, its tag and vehicleId; with nothing
     * selected it shows a toast and leaves vehicleId unchanged. selectedVehicles survives between
     * openings, so the adapter shows the earlier check again.
     */
    private void showVehicleSelectionDialog() {
        // Build the vehicle selection dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogLayout);
        dialogLayout.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogLayout.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleDialog.dismiss();
                vehicleDialog = null;
            }
        });
        dialogLayout.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogLayout.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleDialog.dismiss();
                vehicleDialog = null;
                if (selectedVehicles.size() > 0) {
                    vehicleEditText.setText(selectedVehicles.get(0).getVehicleNo());
                    vehicleEditText.setTag(selectedVehicles.get(0).getId());
                    vehicleId = selectedVehicles.get(0).getId();
                } else {
                    Toast.makeText(context, "Please select at least one vehicle", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView titleTextView = dialogLayout.findViewById(R.id.tvDialogClass);
        titleTextView.setText(getString(R.string.selectVehicle));
        ListView listView = dialogLayout.findViewById(R.id.lvDialogClass);
        UiUtils.setListViewHeightToContent(listView);
        builder.setCancelable(true);
        listView.setAdapter(new VehicleAdapter(vehicles));
        vehicleDialog = builder.create();
        // Finally, display the alert dialog
        vehicleDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etVehicleSelection:
                showVehicleSelectionDialog();
                break;
            case R.id.etDateSelection:
                showDatePicker(dateEditText);
                break;
            case R.id.btnSearch:
                requestRouteReplay();
                break;
            case R.id.imgFollowBus:
                if (followBus) {
                    followBus = false;
                    followBusButton.setImageResource(R.mipmap.ic_unfollow_bus_track);
                } else {
                    followBus = true;
                    followBusButton.setImageResource(R.mipmap.ic_follow_bus_track);
                }
                break;
            case R.id.imgPlayRoute:
                // Toggles playback. isPlaying is set here and cleared only by stopPlayback, which
                // also restores the play icon.
                if (!isPlaying) {
                    isPlaying = true;
                    playRouteButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pause_route));
                    startPlayback();
                } else {
                    stopPlayback();
                }
                break;
            case R.id.imgPlayBackSpeedDecrease:
                // The delay is fixed when the task is scheduled, so speed changes are refused
                // while a timer exists. Level 1 is the lower bound and level 4 the upper bound.
                if (playbackTimer == null) {
                    if (playbackSpeedLevel > 1) {
                        playbackSpeedLevel = playbackSpeedLevel - 1;
                    }
                    updatePlaybackSpeedLabel();
                } else {
                    AppUtils.showMessage(getString(R.string.routePlayBackMessage));
                }
                break;
            case R.id.imgPlayBackSpeedPlusIncrease:
                if (playbackTimer == null) {
                    if (playbackSpeedLevel < 4) {
                        playbackSpeedLevel = playbackSpeedLevel + 1;
                    }
                    updatePlaybackSpeedLabel();
                } else {
                    AppUtils.showMessage(getString(R.string.routePlayBackMessage));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each level halves the step delay: 200, 100, 50 and 25 ms. A 500-point track takes about 500
     * × 25 ms = 12.5 s at 4X and 100 s at 1X.
     */
    private void updatePlaybackSpeedLabel() {
        switch (playbackSpeedLevel) {
            case 1:// 200 ms per step
                txtPlayBackSpeed.setText("1X");
                playbackDelay = 200;
                break;
            case 2:// 100 ms per step
                txtPlayBackSpeed.setText("2X");
                playbackDelay = 100;
                break;
            case 3:// 50 ms per step
                txtPlayBackSpeed.setText("3X");
                playbackDelay = 50;
                break;
            case 4:// 25 ms per step
                txtPlayBackSpeed.setText("4X");
                playbackDelay = 25;
                break;
        }
    }

    private void requestRouteReplay() {
        // Stops the timer before trackingLogs is replaced, then resets the bar and
        // currentArrayPosition to 0.
        stopPlayback();
        playbackProgress = 0;
        currentArrayPosition = 0;
        seekBar.setProgress(playbackProgress);
        ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, "Fetching Playback details...");
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("vehicle_id", vehicleId);
        // Sends the edit text as is: yyyy-MM-dd after onDateSet, or an empty string if no date was
        // picked.
        params.put("from_date", "" + dateEditText.getEditableText().toString());
        AppUtils.logRequest(TAG, "https://school-portal.example/api/routes_replay", params);
        RoutePlayBackActivity activity = this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://school-portal.example/api/routes_replay", params,
                response -> activity.handleRouteReplayResponse(progressDialog, response), error -> handleRouteReplayError(progressDialog, error));
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceRouteReplyDetails");
    }

    /**
     * On success the old logs are replaced, the track is redrawn, the sheet is expanded and the
     * distance is shown. Otherwise the polyline and logs are cleared, and showPlaybackPosition(-1)
     * takes the else branch, which removes the bus marker.
     */
    private void handleRouteReplayResponse(ProgressDialog progressDialog, JSONObject response) {
        Log.i(TAG, "onResponse: >> " + response.toString());
        progressDialog.dismiss();
        if (response.optInt("status") == 1) {
            Gson parser = new Gson();
            VehicleRoutePlaybackDetails vehicleRoutePlaybackDetails = parser.fromJson(response.toString(), VehicleRoutePlaybackDetails.class);
            trackingLogs.clear();
            trackingLogs.addAll(vehicleRoutePlaybackDetails.getData().getTracking_log());
            drawRoutePolyline(trackingLogs);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            distanceText.setText("Distance : " + vehicleRoutePlaybackDetails.getData().getDistance() + " KM");

        } else {
            if (routePolyline != null) {
                routePolyline.remove();
            }
            trackingLogs.clear();
            showPlaybackPosition(-1);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static because it uses only its arguments. It logs the error and dismisses the dialog,
     * leaving the previous track and logs in place.
     */
    private static void handleRouteReplayError(ProgressDialog progressDialog, VolleyError error) {
        Log.i(TAG, "onErrorResponse: " + error);
        progressDialog.dismiss();
    }

    /**
     * The upper limit of the current time stops future days from being picked. The wheels start
     * from selectedDateMillis and show year, month and day only.
     */
    private void showDatePicker(EditText editText) {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(((picker, millseconds) -> onDateSet(editText, picker, millseconds)))
                .setCancelStringId("CANCEL")
                .setSureStringId("OK")
                .setTitleStringId("Select Date")
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .setCyclic(true)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(selectedDateMillis)
                .setThemeColor(ActivityCompat.getColor(context, R.color.primary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ActivityCompat.getColor(context, R.color.primary))
                .setWheelItemTextSize(14)
                .build();

        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * Formats the picked instant in the device's default time zone as a four-digit year with
     * zero-padded two-digit month and day. The same string goes into the tag and the visible text.
     */
    private void onDateSet(EditText editText, TimePickerDialog picker, long millseconds) {
        try {
            selectedDateMillis = millseconds;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millseconds);
            Date date = cal.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate = dateFormat.format(date).toString();
            editText.setTag(selectedDate);
            editText.setText(selectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs with a speed above 0 join the polyline, so stops add no vertices. The camera still
     * centres at zoom 11 on the last log, whatever its speed. It is called with the field itself,
     * so the parameter and this.trackingLogs are the same list.
     */
    private void drawRoutePolyline(ArrayList<VehicleRoutePlaybackDetails.DataBean.TrackingLogBean> trackingLogs) {
        // draw and re-zoom map accordingly
        if (routePolyline != null) {
            routePolyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(5)
                .color(getResources().getColor(R.color.colorAccent))
                .geodesic(true);
        LatLng latLng = null;
        for (int i = 0; i < trackingLogs.size(); i++) {
            latLng = new LatLng(Double.parseDouble(this.trackingLogs.get(i).getLatitude()),
                    Double.parseDouble(this.trackingLogs.get(i).getLongitude()));
            if (trackingLogs.get(i).getSpeed() > 0) {
                polylineOptions.add(latLng);
            }

        }
        if (null != latLng) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11);
            googleMap.animateCamera(cameraUpdate);
        }

        routePolyline = googleMap.addPolyline(polylineOptions);

    }

    /**
     * Maps progress 0 to 100 onto a log index with integer division. With 250 logs, progress 40
     * gives 40 × 250 / 100 = 100, and progress 100 gives 250, which showPlaybackPosition turns
     * into the last log. Dragging during playback therefore moves the point where the timer
     * continues.
     */
    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;
            int maxProgress = 100;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int totalValues = trackingLogs.size();
                Log.i(TAG, "onProgressChanged: progress >> " + progress);
                this.progress = progress;
                currentArrayPosition = (progress * totalValues) / maxProgress;
                Log.i(TAG, "onProgressChanged: currentArrayPosition >> " + currentArrayPosition);
                if (!ignoreProgressChange) {
                    showPlaybackPosition(currentArrayPosition);
                }
                // currentArrayPosition is recomputed on every change, programmatic ones included;
                // the flag only suppresses the redraw for the single update that set it.
                ignoreProgressChange = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * A positive index is shifted down by one, so index k (from 1 to size) shows log k−1, while 0
     * shows log 0. Across timer ticks 0, 1, …, size, the first log is shown twice and the last
     * once. A negative index or an empty list removes the bus marker instead.
     */
    private void showPlaybackPosition(int position) {
        if (position >= 0 && !trackingLogs.isEmpty()) {
            if (position > 0) {
                position -= 1;
            }

            LatLng latLng = new LatLng(Double.parseDouble(trackingLogs.get(position).getLatitude()),
                    Double.parseDouble(trackingLogs.get(position).getLongitude()));
            if (busMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_marker));
                busMarker = googleMap.addMarker(markerOptions);
            } else {
                busMarker.setPosition(latLng);
            }
            busMarker.setTitle(vehicleEditText.getText().toString());
            busMarker.setSnippet("Speed : " + trackingLogs.get(position).getSpeed());
            busMarker.showInfoWindow();

            timeText.setText(getString(R.string.time) + " " + trackingLogs.get(position).getTracking_time());
            speedText.setText(getString(R.string.speed) + " " + trackingLogs.get(position).getSpeed() + " KMPH");

            // Heading is applied only while moving, so a stopped bus keeps its last rotation.
            if (trackingLogs.get(position).getSpeed() != 0) {
                busMarker.setRotation(trackingLogs.get(position).getHeading());
            }

            if (followBus) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                googleMap.moveCamera(cameraUpdate);
            }

        } else {
            if (busMarker != null) {
                busMarker.remove();
                busMarker = null;
            }
        }
    }

    /**
     * Resets playbackProgress but not currentArrayPosition, so playback resumes where it stopped
     * or where the seek bar was moved. The first tick runs at once and then repeats every
     * playbackDelay ms on the timer's own thread.
     */
    public void startPlayback() {
        if (playbackTimer == null) {
            playbackTimer = new Timer();
        }

        playbackProgress = 0;
        createPlaybackTask();
        playbackTimer.schedule(playbackTask, 0, playbackDelay);
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null, and startPlayback creates a
     * new one. Also resets isPlaying and the play icon, which requestRouteReplay relies on.
     */
    public void stopPlayback() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        isPlaying = false;
        playRouteButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play_route));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the handler null, each timer tick returns without posting, so the playback position
        // stops advancing while paused even though the timer keeps running.
        handler = null;
        // locationCallback stays null until startLocationUpdates has run, so before then there is nothing
        // to remove.
        if (locationCallback != null) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler == null) {
            handler = new Handler();
        }
        // Location updates resume only if they had been started before, which is when the callback
        // exists.
        if (locationCallback != null) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks after destruction, and disconnecting releases
        // the client built in buildGoogleApiClient.
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    public void createPlaybackTask() {
        playbackTask = new TimerTask() {
            @Override
            public void run() {
                // The field is read once into a local, so onPause setting it to null between the
                // check and post cannot cause a NullPointerException.
                Handler currentHandler = handler;
                if (currentHandler == null) {
                    return;
                }
                // post a runnable to the handler
                currentHandler.post(() -> {
                    runPlaybackStep();
                });
            }

            // Runs on the main thread. Reaching index size ends playback and rewinds to 0. With 3
            // logs the ticks show indices 0, 1, 2 and 3, which are logs 0, 0, 1 and 2, and then
            // stop.
            private void runPlaybackStep() {

                showPlaybackPosition(currentArrayPosition);
                Log.i(TAG, "run: intCurrentArrayPosition >> " + currentArrayPosition);
                if (currentArrayPosition == trackingLogs.size()) {
                    stopPlayback();
                    currentArrayPosition = 0;
                    seekBar.setProgress(currentArrayPosition);
                } else {
                    updateSeekProgress();
                    currentArrayPosition++;
                }
            }
        };
    }

    public void updateSeekProgress() {
        // Converts the index back to percent, so position 50 of 200 gives 25. With empty logs,
        // position 0 equals size 0, so runPlaybackStep takes the stop branch and never reaches
        // this division.
        int progress = (100 * currentArrayPosition) / trackingLogs.size();
        ignoreProgressChange = true;
        seekBar.setProgress(progress);
    }

    /**
     * Pairs each position with the next one, and pairs the last with itself. For A, B and C that
     * gives the downloads A→B, B→C and C→C, each on its own AsyncTask.
     */
    private void fetchDirections() {

        for (int i = 0; i < waypointLatLngs.size(); i++) {
            String url;
            if (i != waypointLatLngs.size() - 1) {
                url = buildDirectionsUrl(waypointLatLngs.get(i), waypointLatLngs.get(i + 1));
            } else {
                url = buildDirectionsUrl(waypointLatLngs.get(i), waypointLatLngs.get(i));
            }

            DirectionsDownloadTask directionsDownloadTask = new DirectionsDownloadTask();
            directionsDownloadTask.execute(url);
        }

    }

    /**
     * Builds a Directions API JSON query with only origin, destination and sensor parameters, each
     * coordinate given as "lat,lng".
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = strOrigin + "&" + strDest + "&" + sensor;
        String output = "json";
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            // InputStreamReader without a charset decodes with the platform default, which is
            // UTF-8 on Android.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuilder sb = new StringBuilder();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            urlConnection.disconnect();
        }
        return data;
    }

    // Fetches data from url passed
    private class DirectionsDownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // On failure the empty string is passed on, and the parser task then fails to build a
            // JSONObject from it.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and starts the parse as a second background task, so the JSON
            // is never parsed on the main thread.
            super.onPostExecute(result);

            DirectionsParserTask parserTask = new DirectionsParserTask();

            // Invoking the parser task
            parserTask.execute(result);
        }
    }

    /**
     * A class to parse the Directions in JSON format
     */
    private class DirectionsParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // routes stays null when parsing throws, for example on the empty string from a failed
            // download; drawDirections then returns without drawing.
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJsonParser parser = new DirectionsJsonParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // onPostExecute runs on the UI thread, which lets drawDirections add polylines to the
            // map.
            drawDirections(result);
        }

        /**
         * Each path list holds the distance in element 0, the duration in element 1 and lat/lng
         * points after that, so a path of 5 maps gives 3 points. polylineOptions is recreated for
         * every route, and only the options from the final iteration reach the map.
         */
        protected void drawDirections(List<List<HashMap<String, String>>> result) {
            if (result == null || result.size() < 1) {
                return;
            }

            ArrayList<LatLng> points = null;
            PolylineOptions polylineOptions = null;
            String distance = "";
            String duration = "";

            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                polylineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    if (j == 0) {	// Get distance from the list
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

                polylineOptions.addAll(points);
                polylineOptions.width(5);
                polylineOptions.color(Color.BLUE);
            }

            Log.i(TAG, "onPostExecute: Distance:" + distance + ", Duration:" + duration);

            // Drawing polyline in the Google Map for the last route
            googleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Both coarse and fine location must be granted; either one alone counts as not granted.
     */
    private boolean hasLocationPermission() {
        int permissionState1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionState2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState1 == PackageManager.PERMISSION_GRANTED
                && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 200 is the request code that onRequestPermissionsResult checks.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If either permission is denied, nothing is initialised and the screen keeps only its
        // inflated layout.
        if (requestCode == 200 && hasLocationPermission()) {
            initViews();
            setClickListeners();
        }
    }

    /**
     * Shows vehicle numbers with checkboxes that act as a single choice: the shared
     * selectedVehicles list decides which box is checked.
     */
    public class VehicleAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private ArrayList<VehicleListing.DataBean> vehicles = new ArrayList<>();

        public VehicleAdapter(ArrayList<VehicleListing.DataBean> list) {
            // Keeps a reference to the given list rather than a copy, so changes to the activity's
            // vehicles show up after notifyDataSetChanged.
            this.vehicles = list;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return vehicles.size();
        }

        @Override
        public Object getItem(int position) {
            return vehicles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows are reused, so the checked state and the click listener are set again
            // on every bind to match the current position.
            if (convertView == null) {
                v = inflater.inflate(R.layout.element_select_class, null);
            }

            TextView tvElementFacultyName = v.findViewById(R.id.tvElementFacultyName);
            tvElementFacultyName.setText(vehicles.get(position).getVehicle_no());
            tvElementFacultyName.setVisibility(View.VISIBLE);
            final CheckBox cbElementClassName = v.findViewById(R.id.cbElementClassName);
            cbElementClassName.setVisibility(View.VISIBLE);
            final VehicleAdapter self = this;
            if (0 < selectedVehicles.size()) {
                // Compares ids as strings, since the selection stores the id with "" appended.
                if (selectedVehicles.get(0).getId().equalsIgnoreCase(vehicles.get(position).getId() + "")) {

                    cbElementClassName.setChecked(true);
                } else {
                    cbElementClassName.setChecked(false);
                }
            } else {
                cbElementClassName.setChecked(false);
            }
            cbElementClassName.setOnClickListener(view1 -> self.onVehicleChecked(cbElementClassName, position, view1));

            return v;
        }

        /**
         * Checking a box replaces the whole selection, and unchecking clears it.
         * notifyDataSetChanged redraws every row, so a box checked earlier becomes unchecked.
         */
        private void onVehicleChecked(CheckBox checkBox, int position, View view) {
            if (checkBox.isChecked()) {
                selectedVehicles.clear();
                SelectedVehicle selectedVehicle = new SelectedVehicle();
                selectedVehicle.setId(vehicles.get(position).getId() + "");
                selectedVehicle.setVehicleNo(vehicles.get(position).getVehicle_no());
                selectedVehicles.add(selectedVehicle);
            } else {
                selectedVehicles.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the one chosen vehicle's id as a string, together with its number for display.
     */
    public class SelectedVehicle {
        String id, vehicleNo;

        private String getId() {
            return id;
        }

        private void setId(String id) {
            this.id = id;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }
    }
}
