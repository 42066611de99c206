/*
 * Runs a full login as the admin of two institutes. An empty number is refused locally and a wrong
 * password by the server. The right password opens a two-row institute sheet, where Apply needs a
 * choice and the expired second row cannot be chosen. Choosing the first row finishes the screen
 * and starts DashboardActivity with IsOfflineDataCalled set to 1. It also leaves the user,
 * institute, institute user and role ids in preferences.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.timetable.adapter.SelectionListAdapter;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15: log in with country, mobile number and password, through the choose-institute step. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AuthTestBase {

  @Test
  public void adminOfTwoInstitutesChoosesTheActiveOneAndReachesTheDashboard() throws Exception {
    final AuthenticationLoginActivity a = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());
    // The default country fills the prefix as "+91 " with a trailing space, so the expected text
    // carries the space too.
    assertEquals("+91 ", text(a, R.id.edtMobileNumberCountryCode));

    // an empty mobile number shows the code's own message and sends nothing
    type(a, R.id.edtPassword, "admin123");
    click(a, R.id.btnLogin);
    assertEquals(a.getString(R.string.activity_login_mobile_validation), String.valueOf(error(a, R.id.edtMobileNumber)));

    // a wrong password: the server's message
    type(a, R.id.edtMobileNumber, "9000000001");
    type(a, R.id.edtPassword, "wrong");
    click(a, R.id.btnLogin);
    // Any toast ends the wait; the exact server message is checked next, so different wording
    // fails the assertion rather than the wait.
    waitFor("refusal", () -> ShadowToast.getLatestToast() != null);
    assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());

    // right password: member of two institutes, so the choice sheet lists them
    type(a, R.id.edtPassword, "admin123");
    runFor(1500);
    click(a, R.id.btnLogin);
    final RecyclerView list = a.findViewById(R.id.recycleViewElementListing);
    // Exactly two items means both institutes of this admin came back in the sheet.
    waitFor("institute list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    // The extra run lets the RecyclerView bind its rows, so findViewHolderForAdapterPosition below
    // returns holders rather than null.
    runFor(100);

    // Apply without a choice
    click(a, R.id.txtBottomSheetApply);
    assertEquals(a.getString(R.string.showInstituteSelectionMessage), ShadowToast.getTextOfLatestToast());

    // the expired institute can't be chosen
    SelectionListAdapter.SelectionViewHolder expired = (SelectionListAdapter.SelectionViewHolder) list.findViewHolderForAdapterPosition(1);
    assertEquals("Old Town Academy", expired.label.getText().toString());
    expired.label.performClick();
    // Tapping the expired row shows its name followed by the disable message. The Apply that
    // follows still asks for a choice, which shows the tap selected nothing.
    assertEquals("Old Town Academy " + a.getString(R.string.instituteDisableMessage), ShadowToast.getTextOfLatestToast());
    click(a, R.id.txtBottomSheetApply);
    assertEquals(a.getString(R.string.showInstituteSelectionMessage), ShadowToast.getTextOfLatestToast());
    // Neither refused Apply started an activity.
    assertNull(shadowOf(a).getNextStartedActivity());

    // the active one is taken and the login is retried with it
    SelectionListAdapter.SelectionViewHolder active = (SelectionListAdapter.SelectionViewHolder) list.findViewHolderForAdapterPosition(0);
    active.label.performClick();
    click(a, R.id.txtBottomSheetApply);
    waitFor("dashboard", () -> a.isFinishing());
    Intent next = shadowOf(a).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    // An absent extra would read as the default 0, not 1.
    assertEquals(1, next.getIntExtra("IsOfflineDataCalled", 0));
    // Preferences are read with an empty default, so a missing key fails the comparison instead of
    // matching.
    assertEquals("1", PrefsHelper.get("user_id", ""));
    assertEquals("1", PrefsHelper.get("institute_id", ""));
    assertEquals("101", PrefsHelper.get("institute_user_id", ""));
    assertEquals("1", PrefsHelper.get("role", ""));
  }
}
