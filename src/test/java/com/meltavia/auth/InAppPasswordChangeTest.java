/*
 * Exercises the in-app password change for signed-in user 3. Saving with both fields empty, and
 * then with differing values, each shows a toast and keeps the screen open. Matching values finish
 * the screen with a success toast and store the new password on the server row.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.meltavia.activityViews.PasswordChange;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** activityViews.PasswordChange: the signed-in user changes the password from inside the app. */
@RunWith(RobolectricTestRunner.class)
public class InAppPasswordChangeTest extends AuthTestBase {

  @Test
  public void signedInUserChangesPassword() throws Exception {
    PrefsHelper.putString("user_id", "3");
    PrefsHelper.commit();
    final PasswordChange a = Robolectric.buildActivity(PasswordChange.class).setup().get();
    Button save = a.findViewById(R.id.btPasswordChangeSave);

    // The first save runs before anything is typed, so the both-fields toast is the expected
    // result.
    save.performClick();
    assertEquals(a.getString(R.string.enter_new_pass_confirm_both), ShadowToast.getTextOfLatestToast());
    type(a, R.id.etPasswordChangeNew, "sam-2027");
    type(a, R.id.etPasswordChangeConfirm, "sam-2028");
    save.performClick();
    assertEquals(a.getString(R.string.confirm_pass_not_match), ShadowToast.getTextOfLatestToast());
    // A mismatch must leave the screen open; otherwise the later wait on isFinishing would pass
    // without a real save.
    assertFalse(a.isFinishing());

    type(a, R.id.etPasswordChangeConfirm, "sam-2027");
    save.performClick();
    waitFor("saved", () -> a.isFinishing());
    assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
    // The stored value is the one typed in both fields, read from user 3's row after the screen
    // closed.
    assertEquals("sam-2027", row("users", "3").getString("password"));
  }
}
