/*
 * Opens the code screen directly with the registration extras. Verify with no code shows a field
 * error, and 31 seconds of scheduler time are let pass before Resend sends a register code. That
 * code is typed and verified, so the screen must finish and start the picture screen with the name
 * and mobile. Verifying must also save user 51's ids and role to preferences and create the server
 * row with the password and an empty parent name.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltavia.authenticationModule.AuthenticationRegisterUploadPicActivity;
import com.meltavia.authenticationModule.AuthenticationRegisterVerifyOtpActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J21: the registration code is resent after the lockout, checked, and the account is created. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOtpTest extends AuthTestBase {

  @Test
  public void resentCodeVerifiesAndCreatesTheAccount() throws Exception {
    // The parent extras are empty strings rather than absent, and the last assertion shows that
    // the empty parent name is stored as given.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationRegisterVerifyOtpActivity.class)
        .putExtra("mobile", "9000000051").putExtra("countryID", "1").putExtra("name", "Nikhil More")
        .putExtra("city", "Pune").putExtra("password", "nik123").putExtra("parentName", "")
        .putExtra("parentMobile", "");
    final AuthenticationRegisterVerifyOtpActivity a = Robolectric.buildActivity(AuthenticationRegisterVerifyOtpActivity.class, intent).setup().get();

    click(a, R.id.btnVerify);
    // The empty-code error is set on the code field and nothing is sent.
    assertEquals(a.getString(R.string.please_enter_otp), String.valueOf(error(a, R.id.edtEnterOtp)));

    // resend opens after the 30 s lockout and sends a code
    assertNull(sentCode("register", "9000000051"));
    // No code existed before this point. The 31 000 ms passes the lockout by one second, so the
    // Resend click below is accepted.
    runFor(31_000);
    click(a, R.id.txtResendOtp);
    waitFor("code", () -> {
      try {
        return sentCode("register", "9000000051") != null;
      } catch (Exception e) {
        // The lambda may not throw sentCode's checked exception, so it is wrapped in an unchecked
        // one.
        throw new IllegalStateException(e);
      }
    });

    // The code is read again here, after the wait has seen it recorded.
    type(a, R.id.edtEnterOtp, sentCode("register", "9000000051"));
    click(a, R.id.btnVerify);
    waitFor("picture screen", () -> a.isFinishing());
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(AuthenticationRegisterUploadPicActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Nikhil More", next.getStringExtra("name"));
    assertEquals("9000000051", next.getStringExtra("mobile"));
    // Three ids land in preferences: user 51, institute user 151 and role 3.
    assertEquals("51", PrefsHelper.get("user_id", ""));
    assertEquals("151", PrefsHelper.get("institute_user_id", ""));
    assertEquals("3", PrefsHelper.get("role", ""));
    JSONObject user = row("users", "51");
    assertNotNull(user);
    assertEquals("nik123", user.getString("password"));
    // The parent name is read with getString, so an absent key would throw rather than compare.
    assertEquals("", user.getString("parent_name"));
  }
}
