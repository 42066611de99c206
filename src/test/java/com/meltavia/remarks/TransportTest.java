/*
 * Drives the transport screens in Robolectric against the seeded backend, signing in through
 * RemarksTestBase and waiting for network results before asserting on views. Most tests start from
 * VehicleRouteInfoActivity, wait until the child's stop is shown, then follow the intent it starts
 * into live tracking or the stop list. The playback tests go through routeTapped to
 * RoutePlayBackActivity. Map screens are built after grantLocation, except where a test answers
 * the permission prompt itself. openLiveTracking returns the controller rather than the activity,
 * so a test can pause, stop and restart the same screen.
 */
package com.meltavia.remarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.testsupport.Backend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.meltavia.transportation.LiveTrackingActivity;
import com.meltavia.transportation.RoutePlayBackActivity;
import com.meltavia.transportation.RoutePlayBackListingActivity;
import com.meltavia.transportation.TransportDetailsActivity;
import com.meltavia.transportation.VehicleRouteInfoActivity;
import com.meltavia.transportation.WayPointListingActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Transport against the backend replacement: a child's route, live tracking, the notify stop and route playback. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest extends RemarksTestBase {

  @Test
  public void parentSeesChildsRouteAndOpensLiveTracking() throws Exception {
    // Role "4" is neither "1" nor "2", so signIn stores manage access 0 for this parent.
    signIn("4", "104", "4");
    // Names institute user 103 as the child whose route the screen loads, committed like the
    // values signIn stores.
    PrefsHelper.put("student_i_id", "103");
    PrefsHelper.commit();
    VehicleRouteInfoActivity a = Robolectric.buildActivity(VehicleRouteInfoActivity.class).setup().get();
    TextView driver = a.findViewById(R.id.txtgetDriverName);
    // The driver name is filled from the network answer, so an empty text means the route has not
    // arrived yet.
    waitFor("the route", () -> driver.getText().length() > 0);
    assertEquals("Ramesh Pawar", driver.getText().toString());
    assertEquals("Lake Road Route", ((TextView) a.findViewById(R.id.txtRouteNameData)).getText().toString());
    assertEquals("Deccan Corner", ((TextView) a.findViewById(R.id.txtUserWayPointData)).getText().toString());
    assertEquals("Shivaji Nagar", ((TextView) a.findViewById(R.id.txtgetorigin)).getText().toString());

    // Granted before the tap, because LiveTrackingActivity is built with setup() right after and
    // must find the permission already held.
    grantLocation();
    a.findViewById(R.id.btnLiveTracking).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(LiveTrackingActivity.class.getName(), next.getComponent().getClassName());
    LiveTrackingActivity live = Robolectric.buildActivity(LiveTrackingActivity.class, next).setup().get();
    TextView speed = live.findViewById(R.id.txtSpeed);
    waitFor("the bus position", () -> speed.getText().toString().contains("KMPH"));
    // The assertion passes the speed text as its failure message, so a mismatch shows the value
    // actually drawn.
    assertTrue(speed.getText().toString(), speed.getText().toString().contains("0.0 KMPH"));
  }

  @Test
  public void aParentChoosesTheStopTheChildIsNotifiedAt() throws Exception {
    // The intent comes from the parent's Transport tile on the dashboard, so the screen opens the
    // way a parent reaches it.
    VehicleRouteInfoActivity info = Robolectric.buildActivity(VehicleRouteInfoActivity.class,
        openTile(logInAsParent(), "Transport")).setup().get();
    TextView stop = info.findViewById(R.id.txtUserWayPointData);
    waitFor("the child's route", () -> stop.getText().length() > 0);
    info.findViewById(R.id.btnNotification).performClick();
    WayPointListingActivity a = Robolectric.buildActivity(WayPointListingActivity.class,
        shadowOf(info).getNextStartedActivity()).setup().get();
    RecyclerView rv = a.findViewById(R.id.recylerView);
    // A RecyclerView creates its row views during layout, so it is measured and laid out at a
    // fixed size before getChildAt is used; without this getChildAt returns null.
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 2000);
    // Taps the third row; the check below expects the stored stop id to become "3" after
    // confirming.
    rv.getChildAt(2).performClick();
    ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // optString gives an empty string while the column is missing, so the wait keeps reading the
    // child's route_students row until the save reaches the backend.
    waitFor("the child's stored stop", () -> "3".equals(row("route_students", "institute_user_id", "103").optString("notify_waypoint_id")));
  }

  @Test
  public void aParentTapsThePickupStopToChooseTheStop() throws Exception {
    VehicleRouteInfoActivity info = Robolectric.buildActivity(VehicleRouteInfoActivity.class,
        openTile(logInAsParent(), "Transport")).setup().get();
    TextView stop = info.findViewById(R.id.txtUserWayPointData);
    waitFor("the child's route", () -> stop.getText().length() > 0);
    click(info, R.id.txtNotificationWaypoint);
    Intent next = shadowOf(info).getNextStartedActivity();
    assertNotNull("tapping the pickup stop opens no stop list", next);
    assertEquals(WayPointListingActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void liveTrackingShowsTheEtaOfTheRoute() throws Exception {
    TextView eta = openLiveTracking().get().findViewById(R.id.txtETA);
    // Both visibility and text length are checked, since the ETA view can exist while hidden or
    // empty before the estimate arrives.
    waitFor("the ETA", () -> eta.getVisibility() == View.VISIBLE && eta.length() > 0);
    assertEquals("ETA : 9 mins", eta.getText().toString());
  }

  @Test
  public void liveTrackingFollowsTheBusAgainWhenTheParentComesBack() throws Exception {
    ActivityController<LiveTrackingActivity> live = openLiveTracking();
    TextView updated = live.get().findViewById(R.id.txtLastUpdatedOn);
    // The seeded position ends with this time, and the resumed screen must later show a different
    // one.
    waitFor("the bus position", () -> updated.getText().toString().endsWith("07:50:00"));
    // Puts the screen into the background before the backend changes, so the new position has to
    // be picked up after coming back rather than while the screen is in front.
    live.pause().stop();
    // 100 steps of 100 ms advance the looper clock by ten seconds, while the 20 ms sleeps give
    // about two seconds of real time to work running off the main looper.
    for (int i = 0; i < 100; i++) { // away for ten seconds
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    // meanwhile the bus reports a new position
    Backend.reset("{\"vehicle_tracking\":[{\"id\":\"6\",\"vehicle_id\":\"1\",\"latitude\":\"18.4990\","
        + "\"longitude\":\"73.8190\",\"speed\":\"20\",\"heading\":\"240\",\"tracking_time\":\"2026-12-10 07:55:00\"}]}");
    // restart() then resume() replays returning to the same activity instance; the wait below
    // needs the newer row without rebuilding the screen.
    live.restart().resume();
    waitFor("the new bus position", () -> updated.getText().toString().endsWith("07:55:00"));
  }

  @Test
  public void callingTheDriverWithoutTheCallPermissionAsksForIt() throws Exception {
    LiveTrackingActivity live = openLiveTracking().get();
    shadowOf(live).clickMenuItem(R.id.action_call);
    ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work the confirmation posted before the started intent and the permission request
    // are read.
    shadowOf(getMainLooper()).idle();
    // Without CALL_PHONE granted, the started intent must not be a direct call, and the permission
    // request checked next must ask for CALL_PHONE first.
    assertNotEquals(Intent.ACTION_CALL, shadowOf(live).getNextStartedActivity().getAction());
    assertEquals(Manifest.permission.CALL_PHONE, shadowOf(live).getLastRequestedPermission().requestedPermissions[0]);
  }

  /** The parent opens the child's route from the dashboard and taps live tracking. */
  private static ActivityController<LiveTrackingActivity> openLiveTracking() throws InterruptedException {
    // Waits for the child's stop before tapping, so the live-tracking button acts on a loaded
    // route.
    VehicleRouteInfoActivity info = Robolectric.buildActivity(VehicleRouteInfoActivity.class,
        openTile(logInAsParent(), "Transport")).setup().get();
    TextView stop = info.findViewById(R.id.txtUserWayPointData);
    waitFor("the child's route", () -> stop.getText().length() > 0);
    grantLocation();
    click(info, R.id.btnLiveTracking);
    // Returns setup()'s controller, not get(), so callers can drive pause, stop, restart and
    // resume on one instance.
    return Robolectric.buildActivity(LiveTrackingActivity.class, shadowOf(info).getNextStartedActivity()).setup();
  }

  @Test
  public void adminReplaysARouteForADayAndADayWithoutALog() throws Exception {
    // The admin's route row must start playback for vehicle 1.
    Intent next = routeTapped();
    assertEquals("1", next.getStringExtra("vehicleId"));

    grantLocation();
    RoutePlayBackActivity play = Robolectric.buildActivity(RoutePlayBackActivity.class, next).setup().get();
    ((EditText) play.findViewById(R.id.etDateSelection)).setText("2026-12-10");
    ((Button) play.findViewById(R.id.btnSearch)).performClick();
    TextView distance = play.findViewById(R.id.txtDistance);
    // The distance label gets its "Distance" prefix when a replay answer is shown, so the wait
    // ends once the seeded day has loaded.
    waitFor("the replay", () -> distance.getText().toString().startsWith("Distance"));
    assertEquals("Distance : 4.31 KM", distance.getText().toString());

    ((EditText) play.findViewById(R.id.etDateSelection)).setText("2026-12-11");
    ((Button) play.findViewById(R.id.btnSearch)).performClick();
    // The following day has no seeded tracking log, so the screen answers with a toast instead of
    // a distance.
    waitFor("the day without a log", () -> "No route found for this date".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void playbackStartsOnceTheUserAllowsLocationInThePrompt() throws Exception {
    // Built without granting location first, so setup() leaves a permission request to answer.
    RoutePlayBackActivity play = Robolectric.buildActivity(RoutePlayBackActivity.class, routeTapped()).setup().get();
    ShadowActivity.PermissionsRequest prompt = shadowOf(play).getLastRequestedPermission();
    // Grants in the shadow application too, so later permission checks agree with the granted
    // result delivered next.
    grantLocation();
    // Two GRANTED entries answer the prompt as allowed; the search afterwards must then replay the
    // same 4.31 KM route.
    play.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    ((EditText) play.findViewById(R.id.etDateSelection)).setText("2026-12-10");
    ((Button) play.findViewById(R.id.btnSearch)).performClick();
    TextView distance = play.findViewById(R.id.txtDistance);
    waitFor("the replay", () -> distance.getText().toString().startsWith("Distance"));
    assertEquals("Distance : 4.31 KM", distance.getText().toString());
  }

  @Test
  public void playbackShowsTheUsersLocationAgainAfterAPause() throws Exception {
    Intent next = routeTapped();
    grantLocation();
    ActivityController<RoutePlayBackActivity> screen = Robolectric.buildActivity(RoutePlayBackActivity.class, next).setup();
    // A one-element array lets the getMapAsync lambda hand the map out, since a local captured by
    // a lambda must be effectively final.
    GoogleMap[] map = new GoogleMap[1];
    ((SupportMapFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
    waitFor("the map", () -> map[0] != null);
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    // Feeds a GPS fix through the shadow LocationManager; the screen should place its "You're
    // here!" marker there.
    shadowOf(manager).simulateLocation(fix(18.5204, 73.8567));
    waitFor("the user's marker", () -> userMarker(map[0]) != null);
    // Pausing and resuming must restart location updates, so the second fix has to move the
    // marker; the exact latitude compare holds because the same double literal is passed in and
    // read back.
    screen.pause().resume();
    shadowOf(manager).simulateLocation(fix(18.5310, 73.8446));
    waitFor("the user's new place", () -> userMarker(map[0]).getPosition().latitude == 18.5310);
  }

  /** An admin opens route playback's list and taps the route. */
  private static Intent routeTapped() throws InterruptedException {
    // Role "1" stores manage access 1 through signIn, as for an admin.
    signIn("1", "101", "1");
    RoutePlayBackListingActivity list = Robolectric.buildActivity(RoutePlayBackListingActivity.class).setup().get();
    RecyclerView rv = list.findViewById(R.id.recyclerView);
    // Waits for an adapter holding exactly one route, so the tap on row 0 hits that route.
    waitFor("the routes", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 2000);
    rv.getChildAt(0).performClick();
    // The intent is returned unstarted so each caller builds RoutePlayBackActivity itself, before
    // or after granting location.
    return shadowOf(list).getNextStartedActivity();
  }

  private static Location fix(double lat, double lng) {
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(lat);
    l.setLongitude(lng);
    // Stamped with the current wall-clock time so the fix carries a real time instead of zero.
    l.setTime(System.currentTimeMillis());
    return l;
  }

  private static Marker userMarker(GoogleMap map) {
    for (Marker m : map.getMarkers()) {
      // Returns the first marker with the user's title; the null returned until one is placed lets
      // the waits poll on it.
      if ("You're here!".equals(m.getTitle())) return m;
    }
    return null;
  }

  /** The map screens start only with location permission held (the user allowed it). */
  private static void grantLocation() {
    // Grants both fine and coarse location to the shadow application, covering whichever of the
    // two the map screens check.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  @Test
  public void transportDetailsOpensByItsIntent() {
    // Built with no intent extras; the test checks only that the screen starts and has a window.
    TransportDetailsActivity a = Robolectric.buildActivity(TransportDetailsActivity.class).setup().get();
    assertNotNull(a.getWindow().getDecorView());
  }
}
