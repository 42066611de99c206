package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltavia.activityViews.CitySelectActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterUserActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterVerifyOtpActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J19 and J20: register from the login screen's "join now": mobile check, then the details with the city, then the code is sent. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AuthTestBase {

  @Test
  public void memberAddedBySchoolRegistersWithCityAndGetsACode() throws Exception {
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    click(login, R.id.txtJoinNow);
    Intent toRegister = shadowOf(login).getNextStartedActivity();
    assertEquals(AuthenticationRegisterUserActivity.class.getName(), toRegister.getComponent().getClassName());

    final AuthenticationRegisterUserActivity a = Robolectric.buildActivity(AuthenticationRegisterUserActivity.class, toRegister).setup().get();
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());

    // phase 1: a registered number is refused by the server, a number the school added goes on
    type(a, R.id.edtMobileNumber, "9000000001");
    click(a, R.id.btnRegister);
    waitFor("refusal", () -> "This mobile number is already registered, please log in"
        .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    runFor(1500);
    type(a, R.id.edtMobileNumber, "9000000051");
    click(a, R.id.btnRegister);
    waitFor("phase 2", () -> a.findViewById(R.id.scrollViewRegisterSecondPhase).getVisibility() == View.VISIBLE);
    assertEquals("Nikhil More", text(a, R.id.edtUSerName));
    assertFalse(((android.support.design.widget.TextInputLayout) a.findViewById(R.id.edtUSerName)).getEditText().isEnabled());
    assertEquals(View.VISIBLE, a.findViewById(R.id.llParentMobileNumberContainer).getVisibility());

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
    View nashik = cities.getAdapter().getView(1, null, cities);
    nashik.findViewById(R.id.tvElementSelectCityName).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(city.get()).getResultCode());
    shadowOf(a).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city.get()).getResultIntent());
    assertEquals("Nashik", text(a, R.id.edtCity));

    type(a, R.id.edtPassword, "nik123");
    type(a, R.id.edtParentName, "Rohan More");
    type(a, R.id.edtParentMobileNumber, "9000000061");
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
    assertEquals("9000000051", toVerify.getStringExtra("mobile"));
    assertEquals("1", toVerify.getStringExtra("countryID"));
    assertEquals("Nashik", toVerify.getStringExtra("city"));
    assertEquals("nik123", toVerify.getStringExtra("password"));
    assertEquals("Rohan More", toVerify.getStringExtra("parentName"));
    assertEquals("9000000061", toVerify.getStringExtra("parentMobile"));
    assertEquals(4, sentCode("register", "9000000051").length());
  }
}
