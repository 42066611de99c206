/*
 * Runs the institute profile screen against the Backend replacement after signing in, building it
 * either directly or from the intent the dashboard's menu item starts. openProfile builds the
 * activity and waits until its coordinator layout turns visible, the sign used throughout that the
 * profile has loaded. The tests follow the call, map, contact and mail actions by reading the
 * intents each tap starts. The last one resets the backend without institute id 1 and expects the
 * server's message as a toast while the layout stays invisible.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.activityViews.InstituteName;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.instituteProfile.activity.InstituteProfileActivity;
import com.meltavia.instituteProfile.callDialog.CallDialogFragment;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The institute profile (dashboard menu "institute profile") against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class InstituteProfileTest extends AnnounceTestBase {

  /**
   * Returns only once coordinator_layout is VISIBLE; for an unknown institute it stays INVISIBLE,
   * so that test builds the screen and waits on its own.
   */
  static InstituteProfileActivity openProfile() throws InterruptedException {
    InstituteProfileActivity a = Robolectric.buildActivity(InstituteProfileActivity.class).setup().get();
    waitFor("the profile", () -> a.findViewById(R.id.coordinator_layout).getVisibility() == View.VISIBLE);
    return a;
  }

  @Test
  public void profileShowsTheInstituteAndCallListsItsNumbers() throws Exception {
    signIn("3", "103", "3");
    // CALL_PHONE is granted before the profile opens; the test later expects an ACTION_CALL intent
    // from a number's tap.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    InstituteProfileActivity a = openProfile();
    assertEquals("Meltavia Public School", ((TextView) a.findViewById(R.id.txtInstName)).getText().toString());
    assertEquals("office@meltavia.example", ((TextView) a.findViewById(R.id.txt_InstEmail)).getText().toString());
    assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_Infrastructure)).getAdapter().getItemCount());
    assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_Achievement)).getAdapter().getItemCount());
    RecyclerView downloads = laidOut((RecyclerView) a.findViewById(R.id.rv_Downloads));
    assertEquals("prospectus.pdf", ((TextView) downloads.getChildAt(0).findViewById(R.id.txtDownloadName)).getText().toString());

    tap(a.findViewById(R.id.imgCallBtn));
    // The idle gives the tap's work time to run before the fragment manager is asked for the
    // fragment tagged dialog.
    idle(100);
    CallDialogFragment call = (CallDialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
    RecyclerView numbers = laidOut((RecyclerView) call.getView().findViewById(R.id.rvPhoneNumList));
    assertEquals(2, numbers.getAdapter().getItemCount());
    // The second of the two number rows is clicked, so the dial intent must carry that second
    // number.
    numbers.getChildAt(1).performClick();
    Intent dial = started(a);
    assertEquals(Intent.ACTION_CALL, dial.getAction());
    assertEquals("tel:02012345679", dial.getData().toString());
  }

  @Test
  public void theAddressOpensTheMapAtTheInstitutesPlace() throws Exception {
    signIn("3", "103", "3");
    DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    // Here the profile is reached from the dashboard menu, so it is built from the intent that
    // menu item started.
    shadowOf(dashboard).clickMenuItem(R.id.action_institute_profile);
    InstituteProfileActivity a = Robolectric.buildActivity(InstituteProfileActivity.class, started(dashboard)).setup().get();
    waitFor("the profile", () -> a.findViewById(R.id.coordinator_layout).getVisibility() == View.VISIBLE);
    tap(a.findViewById(R.id.txtInstAddress2));
    // The address tap must start an intent whose data is exactly the geo URI asserted.
    assertEquals("geo:00?q=18.5204,73.8567(12 Lake Road)", started(a).getData().toString());
  }

  @Test
  public void contactButtonFollowsTheInstitutesShowContactFlag() throws Exception {
    // The fourth signIn argument drives the contact button: with 0 it is GONE, and with 1 it is
    // VISIBLE and starts InstituteName with type 1.
    signIn("3", "103", "3", 0);
    assertEquals(View.GONE, openProfile().findViewById(R.id.imgCntctBtn).getVisibility());

    signIn("3", "103", "3", 1);
    InstituteProfileActivity a = openProfile();
    assertEquals(View.VISIBLE, a.findViewById(R.id.imgCntctBtn).getVisibility());
    tap(a.findViewById(R.id.imgCntctBtn));
    Intent contact = started(a);
    assertEquals(InstituteName.class.getName(), contact.getComponent().getClassName());
    assertEquals(1, contact.getIntExtra("type", 0));
  }

  @Test
  public void contactUsWritesToTheAddressTheProfileShows() throws Exception {
    // Location permissions are granted before logging in, and the dashboard's tile adapter is
    // awaited before the menu is used.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    DashboardActivity dashboard = logIn("9000000003", "student123");
    waitFor("the tiles", () -> dashboard.findViewById(R.id.rvDashboard) != null
        && ((RecyclerView) dashboard.findViewById(R.id.rvDashboard)).getAdapter() != null);
    shadowOf(dashboard).clickMenuItem(R.id.action_institute_profile);
    InstituteProfileActivity a = Robolectric.buildActivity(InstituteProfileActivity.class, started(dashboard)).setup().get();
    waitFor("the profile", () -> a.findViewById(R.id.coordinator_layout).getVisibility() == View.VISIBLE);
    assertEquals("office@meltavia.example", ((TextView) a.findViewById(R.id.txt_InstEmail)).getText().toString());
    tap(a.findViewById(R.id.imgCntctBtn));
    InstituteName contact = Robolectric.buildActivity(InstituteName.class, started(a)).setup().get();
    ((EditText) contact.findViewById(R.id.etInstituteNameMessage)).setText("When does the new term start?");
    tap(contact.findViewById(R.id.btnInstituteNameSend));
    // The wait only peeks, so the intent is still queued for started(), and the mail intent is
    // then read from that intent's EXTRA_INTENT.
    waitFor("the mail app", () -> shadowOf(contact).peekNextStartedActivity() != null);
    Intent mail = started(contact).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("mailto:office@meltavia.example", mail.getDataString());
    assertEquals("When does the new term start?", mail.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void anUnknownInstituteShowsTheServersMessage() throws Exception {
    // Every institute except id 1 is kept and the backend reset to that list, so the profile
    // request finds no institute 1.
    JSONArray institutes = rows("institutes");
    JSONArray others = new JSONArray();
    for (int i = 0; i < institutes.length(); i++) {
      if (!institutes.getJSONObject(i).getString("id").equals("1")) others.put(institutes.getJSONObject(i));
    }
    Backend.reset(new JSONObject().put("institutes", others).toString());
    signIn("3", "103", "3");
    InstituteProfileActivity a = Robolectric.buildActivity(InstituteProfileActivity.class).setup().get();
    waitFor("the answer", () -> "Institute not found".equals(lastToast()));
    assertEquals(View.INVISIBLE, a.findViewById(R.id.coordinator_layout).getVisibility());
  }
}
