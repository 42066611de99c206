/*
 * Covers registration from the login screen's join-now link in two tests that share three helpers.
 * joinNow opens the register screen and waits for its country list. pickCity runs the city picker
 * for country 1 and feeds its result back, and submit presses the phase-two button and collects
 * the started code screen. In the first test, a number the school added finds its name prefilled
 * and locked and must supply parent details. In the second, a new number types its own name and,
 * after the code and Skip, lands on the guest dashboard fragment.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltavia.activityViews.CitySelectActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterUploadPicActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterUserActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterVerifyOtpActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.fragment.GuestDashboardFragment;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J19 and J20: register from the login screen's "join now": mobile check, then the details with the city, then the code
 * is sent; with the code and Skip on the picture screen a number no institute has added lands on the guest dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AuthTestBase {

  @Test
  public void memberAddedBySchoolRegistersWithCityAndGetsACode() throws Exception {
    final AuthenticationRegisterUserActivity a = joinNow();

    // phase 1: a registered number is refused by the server, a number the school added goes on
    type(a, R.id.edtMobileNumber, "9000000001");
    click(a, R.id.btnRegister);
    // A number that already has an account is refused with the server's toast, and phase two is
    // not shown.
    waitFor("refusal", () -> "This mobile number is already registered, please log in"
        .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    runFor(1500);
    type(a, R.id.edtMobileNumber, "9000000051");
    click(a, R.id.btnRegister);
    // The second number passes phase one, and the wait lasts until the phase-two scroll view
    // becomes visible.
    waitFor("phase 2", () -> a.findViewById(R.id.scrollViewRegisterSecondPhase).getVisibility() == View.VISIBLE);
    assertEquals("Nikhil More", text(a, R.id.edtUSerName));
    // The name field is a TextInputLayout, so its inner EditText is checked; disabled means the
    // school-supplied name cannot be changed.
    assertFalse(((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtUSerName)).getEditText().isEnabled());
    // The parent container is visible for this member, which is why a parent name and number are
    // typed below; in the second test it is GONE.
    assertEquals(View.VISIBLE, a.findViewById(R.id.llParentMobileNumberContainer).getVisibility());

    // phase 2: every visible required field is checked at once
    click(a, R.id.btnRegisterSecondPhase);
    // Both the password and the city errors appear after one click.
    assertEquals(a.getString(R.string.enter_password), String.valueOf(error(a, R.id.edtPassword)));
    assertEquals(a.getString(R.string.enter_city), String.valueOf(error(a, R.id.edtCity)));

    // Row 1 of the three-row city list gives the city checked next; the second test takes row 2.
    pickCity(a, 1);
    assertEquals("Nashik", text(a, R.id.edtCity));
    type(a, R.id.edtPassword, "nik123");
    type(a, R.id.edtParentName, "Rohan More");
    type(a, R.id.edtParentMobileNumber, "9000000061");
    Intent toVerify = submit(a);
    // Every form value reaches the code screen as a string extra, including countryID 1 from the
    // default country and the parent details typed above.
    assertEquals("9000000051", toVerify.getStringExtra("mobile"));
    assertEquals("1", toVerify.getStringExtra("countryID"));
    assertEquals("Nashik", toVerify.getStringExtra("city"));
    assertEquals("nik123", toVerify.getStringExtra("password"));
    assertEquals("Rohan More", toVerify.getStringExtra("parentName"));
    assertEquals("9000000061", toVerify.getStringExtra("parentMobile"));
    // length() would throw on a null code, so this also shows that a register code was sent for
    // this number.
    assertEquals(4, sentCode("register", "9000000051").length());
  }

  @Test
  public void newNumberRegistersAndLandsOnTheGuestDashboard() throws Exception {
    final AuthenticationRegisterUserActivity a = joinNow();
    type(a, R.id.edtMobileNumber, "9811207733");
    click(a, R.id.btnRegister);
    waitFor("phase 2", () -> a.findViewById(R.id.scrollViewRegisterSecondPhase).getVisibility() == View.VISIBLE);
    // Here the name field is enabled, unlike in the first test, so the name is typed below.
    assertTrue(((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtUSerName)).getEditText().isEnabled());
    assertEquals(View.GONE, a.findViewById(R.id.llParentMobileNumberContainer).getVisibility());
    pickCity(a, 2);
    type(a, R.id.edtUSerName, "Tanvi Deshpande");
    type(a, R.id.edtPassword, "tanvi123");
    Intent toVerify = submit(a);

    // the code from the text message, then Skip on the picture screen: the guest of the app's own institute
    AuthenticationRegisterVerifyOtpActivity v = Robolectric.buildActivity(AuthenticationRegisterVerifyOtpActivity.class, toVerify).setup().get();
    // The code typed is the one recorded for this number under the register purpose.
    type(v, R.id.edtEnterOtp, sentCode("register", "9811207733"));
    click(v, R.id.btnVerify);
    // The code screen finishing marks a successful verify; lastStarted then supplies the intent
    // for the picture screen.
    waitFor("picture screen", v::isFinishing);
    AuthenticationRegisterUploadPicActivity pic = Robolectric.buildActivity(AuthenticationRegisterUploadPicActivity.class, lastStarted(v)).setup().get();
    click(pic, R.id.txtSkip);
    // The dashboard is built from the intent the picture screen started after Skip.
    DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, lastStarted(pic)).setup().get();
    // The guest landing is proved by the fragment in the content_fl slot being a
    // GuestDashboardFragment, and the wait lasts until it is.
    waitFor("guest dashboard", () -> d.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof GuestDashboardFragment);
    assertEquals("Meltavia Public School", ((android.widget.TextView) d.findViewById(R.id.tvActionBarTitle)).getText().toString());
  }

  /**
   * Opens the register screen as a user does: it builds the login screen, clicks join-now and
   * checks that the started intent targets AuthenticationRegisterUserActivity. It then builds that
   * screen from the same intent and waits for the country field to fill, since pickCity and submit
   * both expect country 1 to be set.
   */
  private static AuthenticationRegisterUserActivity joinNow() throws Exception {
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    click(login, R.id.txtJoinNow);
    Intent toRegister = shadowOf(login).getNextStartedActivity();
    assertEquals(AuthenticationRegisterUserActivity.class.getName(), toRegister.getComponent().getClassName());
    final AuthenticationRegisterUserActivity a = Robolectric.buildActivity(AuthenticationRegisterUserActivity.class, toRegister).setup().get();
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());
    return a;
  }

  /** The city comes from the city picker of the chosen country. */
  private static void pickCity(AuthenticationRegisterUserActivity a, int row) throws Exception {
    ((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtCity)).getEditText().performClick();
    // Clicking the city field's inner EditText starts CitySelectActivity with countryId 1. Reading
    // the intent here also takes it off the shadow's queue.
    Intent toCity = shadowOf(a).getNextStartedActivity();
    assertEquals(CitySelectActivity.class.getName(), toCity.getComponent().getClassName());
    assertEquals("1", toCity.getStringExtra("countryId"));
    ActivityController<CitySelectActivity> city = Robolectric.buildActivity(CitySelectActivity.class, toCity).setup();
    final ListView cities = city.get().findViewById(R.id.lvCitySelect);
    // Three cities must be listed before a row is tapped; the rows used, 1 and 2, fall within that
    // range.
    waitFor("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
    // The tap goes on the name TextView of the chosen row, which sets RESULT_OK on the picker.
    cities.getAdapter().getView(row, null, cities).findViewById(R.id.tvElementSelectCityName).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(city.get()).getResultCode());
    // receiveResult delivers the picker's result to the register screen's onActivityResult against
    // the original request, which fills the city field.
    shadowOf(a).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city.get()).getResultIntent());
  }

  /** Phase 2 sent: the code screen that the app starts. */
  private static Intent submit(AuthenticationRegisterUserActivity a) throws Exception {
    click(a, R.id.btnRegisterSecondPhase);
    Intent toVerify = null;
    // Polls for up to 20 seconds. Each pass runs scheduled work for 50 ms and sleeps 20 ms, so
    // replies from other threads can arrive.
    long deadline = System.currentTimeMillis() + 20_000;
    while (toVerify == null && System.currentTimeMillis() < deadline) {
      runFor(50);
      Thread.sleep(20);
      Intent started = shadowOf(a).getNextStartedActivity();
      // (a focused city field may have asked for the picker twice)
      if (started != null && !CitySelectActivity.class.getName().equals(started.getComponent().getClassName())) {
        toVerify = started;
      }
    }
    // If the deadline passes, toVerify is still null and getComponent throws, so a missing code
    // screen fails here.
    assertEquals(AuthenticationRegisterVerifyOtpActivity.class.getName(), toVerify.getComponent().getClassName());
    return toVerify;
  }
}
