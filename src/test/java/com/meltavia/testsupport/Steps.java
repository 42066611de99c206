package com.meltavia.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.timetable.adapter.SelectionListAdapter;
import com.myclasscampus.meltavia.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Steps the package test bases share: waiting for answers on the main looper, a click, the backend's rows. */
public abstract class Steps {

  protected Steps() {}

  /** Runs the main looper until the condition holds (network answers arrive on it). */
  public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The view as drawn. */
  public static Bitmap drawn(View v) {
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    return b;
  }

  /** A text as drawn: the highest contrast of a pixel in its box against the fill. */
  public static double reading(Bitmap drawn, int fill, int left, int top, int right, int bottom) {
    double best = 1;
    for (int y = top; y < bottom; y++)
      for (int x = left; x < right; x++) best = Math.max(best, ColorUtils.calculateContrast(drawn.getPixel(x, y), fill));
    return best;
  }

  /** Takes the device off the network, or brings it back and announces it as Android does. */
  public static void network(Context c, boolean on) {
    shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        : null);
    if (on) c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * Waits until the background tasks queued so far have ended: AsyncTask runs them one at a time, so a
   * sync task left waiting for an answer after its test would hold up every later test's task.
   */
  public static void waitForBackgroundTasks() throws InterruptedException {
    java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
    waitFor("the background tasks", () -> done.getCount() == 0);
  }

  /** Signs in on the login screen with a seeded mobile number and password and opens the dashboard it starts. */
  public static DashboardActivity logIn(String mobile, String password) throws InterruptedException {
    return Robolectric.buildActivity(DashboardActivity.class, signInIntent(mobile, password)).setup().get();
  }

  /** Signs in on the login screen: the intent of the dashboard it starts. */
  public static Intent signInIntent(String mobile, String password) throws InterruptedException {
    return dashboardOf(signIn(mobile, password));
  }

  /** The admin of two institutes (9000000001) signs in on the login screen and takes the first one in the choice sheet. */
  public static Intent adminSignInIntent() throws InterruptedException {
    AuthenticationLoginActivity login = signIn("9000000001", "admin123");
    RecyclerView institutes = login.findViewById(R.id.recycleViewElementListing);
    waitFor("the institutes", () -> institutes.getAdapter() != null && institutes.getAdapter().getItemCount() == 2);
    click(((SelectionListAdapter.SelectionViewHolder) institutes.findViewHolderForAdapterPosition(0)).label);
    click(login, R.id.txtBottomSheetApply);
    return dashboardOf(login);
  }

  private static AuthenticationLoginActivity signIn(String mobile, String password) throws InterruptedException {
    new DatabaseUtils().clearAll(); // a fresh device: the store outlives a test
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    TextInputLayout country = login.findViewById(R.id.edtCountry);
    waitFor("the country list", () -> country.getEditText().length() > 0);
    ((TextInputLayout) login.findViewById(R.id.edtMobileNumber)).getEditText().setText(mobile);
    ((TextInputLayout) login.findViewById(R.id.edtPassword)).getEditText().setText(password);
    click(login, R.id.btnLogin);
    return login;
  }

  private static Intent dashboardOf(AuthenticationLoginActivity login) throws InterruptedException {
    waitFor("the dashboard", login::isFinishing);
    return shadowOf(login).getNextStartedActivity();
  }

  /** The seeded parent (9000000004, one child: Sam Patil) signed in, once the dashboard shows the child. */
  public static DashboardActivity logInAsParent() throws InterruptedException {
    DashboardActivity d = logIn("9000000004", "parent123");
    // the header is rebuilt when the institute's data arrives: look it up each time
    waitFor("the child in the header", () -> "Sam Patil".contentEquals(((TextView) d.findViewById(R.id.txtDashboardUserName)).getText()));
    return d;
  }

  /** Taps the dashboard tile with this title once it shows, and returns the screen it starts. */
  public static Intent openTile(Activity dashboard, String title) throws InterruptedException {
    View[] tile = new View[1];
    waitFor("the tile " + title, () -> (tile[0] = find(dashboard.getWindow().getDecorView(), title)) != null);
    click((View) tile[0].getParent());
    return shadowOf(dashboard).getNextStartedActivity();
  }

  /** Opens the Classrooms tile, taps the class with this name once it shows, and returns the class's screen. */
  public static com.meltavia.classroom.ClassRoomDetaiilActivity openClass(Activity dashboard, String className) throws InterruptedException {
    com.meltavia.classroom.ClassroomActivity home = Robolectric.buildActivity(com.meltavia.classroom.ClassroomActivity.class,
        openTile(dashboard, "Classrooms")).setup().get();
    View[] name = new View[1];
    waitFor("the class " + className, () -> (name[0] = find(home.getWindow().getDecorView(), className)) != null);
    View row = name[0];
    while (row.getId() != R.id.fl_main_content_layout) row = (View) row.getParent();
    row.performClick();
    shadowOf(home).getNextStartedActivityForResult(); // Robolectric logs a start in two lists: take it from both
    return Robolectric.buildActivity(com.meltavia.classroom.ClassRoomDetaiilActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (!(v instanceof ViewGroup)) return null;
    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
      View f = find(((ViewGroup) v).getChildAt(i), text);
      if (f != null) return f;
    }
    return null;
  }

  public static void click(Activity a, int id) {
    click(a.findViewById(id));
  }

  /** Clicks and lets the main looper run (ButterKnife takes one click per looper turn). */
  public static void click(View v) {
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The rows of a backend table. */
  public static JSONArray rows(String table) {
    try {
      return new JSONObject(Backend.table(table)).getJSONArray(table);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The backend row of the table whose field holds the value, or null. */
  public static JSONObject row(String table, String field, String value) {
    JSONArray rows = rows(table);
    for (int i = 0; i < rows.length(); i++) {
      if (value.equals(rows.optJSONObject(i).optString(field))) return rows.optJSONObject(i);
    }
    return null;
  }

  /** How many active students the backend has in these classes (other parts' seeds add some). */
  public static int students(String... classIds) {
    JSONArray rows = rows("institute_users");
    int n = 0;
    for (int i = 0; i < rows.length(); i++) {
      JSONObject m = rows.optJSONObject(i);
      if ("3".equals(m.optString("role")) && !"0".equals(m.optString("status"))
          && java.util.Arrays.asList(classIds).contains(m.optString("class_id"))) n++;
    }
    return n;
  }
}
