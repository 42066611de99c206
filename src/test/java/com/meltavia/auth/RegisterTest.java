package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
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
  public void newNumberRegistersWithCityAndLandsOnTheGuestDashboard() throws Exception {
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    click(login, R.id.txtJoinNow);
    Intent toRegister = shadowOf(login).getNextStartedActivity();
    assertEquals(AuthenticationRegisterUserActivity.class.getName(), toRegister.getComponent().getClassName());

    final AuthenticationRegisterUserActivity a = Robolectric.buildActivity(AuthenticationRegisterUserActivity.class, toRegister).setup().get();
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());

    // phase 1: a registered number is refused by the server, a new number goes on
    type(a, R.id.edtMobileNumber, "9000000001");
    click(a, R.id.btnRegister);
    waitFor("refusal", () -> "This mobile number is already registered, please log in"
        .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    runFor(1500);
    type(a, R.id.edtMobileNumber, "9811207733");
    click(a, R.id.btnRegister);
    waitFor("phase 2", () -> a.findViewById(R.id.scrollViewRegisterSecondPhase).getVisibility() == View.VISIBLE);
    assertTrue(((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtUSerName)).getEditText().isEnabled());
    assertEquals(View.GONE, a.findViewById(R.id.llParentMobileNumberContainer).getVisibility());

    // phase 2: every visible required field is checked at once
    click(a, R.id.btnRegisterSecondPhase);
    assertEquals(a.getString(R.string.enter_password), String.valueOf(error(a, R.id.edtPassword)));
    assertEquals(a.getString(R.string.enter_city), String.valueOf(error(a, R.id.edtCity)));

    // the city comes from the city picker of the chosen country
    ((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtCity)).getEditText().performClick();
    Intent toCity = shadowOf(a).getNextStartedActivity();
    assertEquals(CitySelectActivity.class.getName(), toCity.getComponent().getClassName());
    assertEquals("1", toCity.getStringExtra("countryId"));
    ActivityController<CitySelectActivity> city = Robolectric.buildActivity(CitySelectActivity.class, toCity).setup();
    final ListView cities = city.get().findViewById(R.id.lvCitySelect);
    waitFor("cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
    View mumbai = cities.getAdapter().getView(2, null, cities);
    mumbai.findViewById(R.id.tvElementSelectCityName).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(city.get()).getResultCode());
    shadowOf(a).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city.get()).getResultIntent());
    assertEquals("Mumbai", text(a, R.id.edtCity));

    type(a, R.id.edtUSerName, "Tanvi Deshpande");
    type(a, R.id.edtPassword, "tanvi123");
    click(a, R.id.btnRegisterSecondPhase);
    Intent toVerify = null;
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
    assertEquals(AuthenticationRegisterVerifyOtpActivity.class.getName(), toVerify.getComponent().getClassName());
    assertEquals("9811207733", toVerify.getStringExtra("mobile"));
    assertEquals("1", toVerify.getStringExtra("countryID"));
    assertEquals("Mumbai", toVerify.getStringExtra("city"));
    assertEquals("tanvi123", toVerify.getStringExtra("password"));

    // the code from the text message, then Skip on the picture screen: the guest of the app's own institute
    AuthenticationRegisterVerifyOtpActivity v = Robolectric.buildActivity(AuthenticationRegisterVerifyOtpActivity.class, toVerify).setup().get();
    type(v, R.id.edtEnterOtp, sentCode("register", "9811207733"));
    click(v, R.id.btnVerify);
    waitFor("picture screen", v::isFinishing);
    AuthenticationRegisterUploadPicActivity pic = Robolectric.buildActivity(AuthenticationRegisterUploadPicActivity.class, lastStarted(v)).setup().get();
    click(pic, R.id.txtSkip);
    DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, lastStarted(pic)).setup().get();
    waitFor("guest dashboard", () -> d.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof GuestDashboardFragment);
    assertEquals("Meltavia Public School", ((android.widget.TextView) d.findViewById(R.id.tvActionBarTitle)).getText().toString());
  }
}
