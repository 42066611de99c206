/*
 * Checks the push-token path for a signed-in user. With user 4 committed to preferences, starting
 * the instance-ID service must start UpdateFCMTokenService. Running that intent service by hand
 * must then leave the current FirebaseInstanceId token and an android device type on the server's
 * row for user 4.
 */
package com.meltavia.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meltavia.firebase.MyFirebaseInstanceIDService;
import com.meltavia.services.UpdateFCMTokenService;
import com.storage.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26: a refreshed push token is kept and sent to the server for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenSyncTest extends AuthTestBase {

  @Test
  public void refreshedTokenReachesTheServer() throws Exception {
    // The user id is committed before either service runs, so the token sync has a user id to
    // write the token against.
    PrefsHelper.putString("user_id", "4");
    PrefsHelper.commit();
    Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
    Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(UpdateFCMTokenService.class.getName(), sync.getComponent().getClassName());

    // Robolectric only records the started service, so the recorded intent is fed to a built
    // IntentService and handled directly.
    Robolectric.buildIntentService(UpdateFCMTokenService.class, sync).create().handleIntent();
    final String token = FirebaseInstanceId.getInstance().getToken();
    waitFor("token on the server", () -> {
      try {
        return token.equals(row("users", "4").optString("fcm_token"));
      } catch (Exception e) {
        // The lambda may not throw the checked exception that row declares, so it is wrapped in an
        // unchecked one.
        throw new IllegalStateException(e);
      }
    });
    assertEquals("android", row("users", "4").getString("device_type"));
  }
}
