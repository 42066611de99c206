/*
 * Walks the forgot-password journey from the login screen. The link opens the forgot screen, where
 * a five-digit number is refused locally and a valid number shows the code panel. A wrong code is
 * refused with the server's toast, and the right one finishes the screen and starts the password
 * change for user 2. There a mismatched confirmation is refused and a matching one returns to
 * login with a toast and the new password stored on the user's row.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meltavia.authenticationModule.AuthenticationForgotPasswordActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.authenticationModule.AuthenticationPasswordChange;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J17 and J18: forgot password, reached from the login screen: code sent, code checked, new password set. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AuthTestBase {

  @Test
  public void codeSentAndCheckedThenNewPasswordLogsIn() throws Exception {
    AuthenticationLoginActivity login = Robolectric.buildActivity(AuthenticationLoginActivity.class).setup().get();
    click(login, R.id.txtForgotPassword);
    Intent toForgot = shadowOf(login).getNextStartedActivity();
    assertEquals(AuthenticationForgotPasswordActivity.class.getName(), toForgot.getComponent().getClassName());

    final AuthenticationForgotPasswordActivity a = Robolectric.buildActivity(AuthenticationForgotPasswordActivity.class, toForgot).setup().get();
    // Nothing is typed until the country field shows text, so the number is checked against a
    // chosen country.
    waitFor("country list", () -> !text(a, R.id.edtCountry).isEmpty());

    // too short a number: the code's own message
    type(a, R.id.edtMobileNumber, "12345");
    click(a, R.id.btnSubmit);
    // The error is passed through String.valueOf, so a null error becomes the text "null" and
    // fails the assertion with a readable message instead of a NullPointerException.
    assertEquals(a.getString(R.string.mobile_must_7_to_15), String.valueOf(error(a, R.id.edtMobileNumber)));

    type(a, R.id.edtMobileNumber, "9000000002");
    click(a, R.id.btnSubmit);
    waitFor("code panel", () -> a.findViewById(R.id.llEnterOtpContainer).getVisibility() == View.VISIBLE);
    // The code is read only after the code panel is visible, under the reset purpose for this
    // number; assertNotNull guards the steps that type it.
    String code = sentCode("reset", "9000000002");
    assertNotNull(code);

    // a wrong code is refused by the server
    type(a, R.id.edtEnterOtp, "0000".equals(code) ? "1111" : "0000");
    // The code typed just above can never equal the real one: it is 0000, unless the real code is
    // 0000, in which case it is 1111.
    click(a, R.id.btnVerify);
    waitFor("refusal", () -> "Invalid OTP".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    type(a, R.id.edtEnterOtp, code);
    click(a, R.id.btnVerify);
    // The screen finishing marks the end of the verify call; only then is the started intent read.
    waitFor("password screen", () -> a.isFinishing());
    Intent toChange = shadowOf(a).getNextStartedActivity();
    assertEquals(AuthenticationPasswordChange.class.getName(), toChange.getComponent().getClassName());
    // The user id travels as an int extra; the default 0 would show the extra was absent.
    assertEquals(2, toChange.getIntExtra("FORGOT_USER_ID", 0));

    // J18: the new password, confirmed
    final AuthenticationPasswordChange change = Robolectric.buildActivity(AuthenticationPasswordChange.class, toChange).setup().get();
    type(change, R.id.etPasswordChangeNew, "fresh-pass");
    type(change, R.id.etPasswordChangeConfirm, "other");
    click(change, R.id.btPasswordChangeSave);
    // The mismatch is reported on the confirm field, and nothing is sent to the server.
    assertEquals(change.getString(R.string.confirm_pass_not_match), String.valueOf(error(change, R.id.etPasswordChangeConfirm)));

    type(change, R.id.etPasswordChangeConfirm, "fresh-pass");
    click(change, R.id.btPasswordChangeSave);
    waitFor("back to login", () -> change.isFinishing());
    assertEquals(AuthenticationLoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
    // The server row is read last, after the change screen has finished, so it holds the completed
    // change.
    assertEquals("fresh-pass", row("users", "2").getString("password"));
  }
}
