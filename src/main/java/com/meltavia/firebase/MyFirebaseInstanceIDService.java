/*
 * Reacts to a refreshed Firebase instance-ID token. onTokenRefresh fetches the new token and hands
 * it to storeToken, which records it in an FcmTokenChecker and then starts UpdateFCMTokenService.
 */
package com.meltavia.firebase;

import android.content.Intent;
import android.util.Log;

import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.services.UpdateFCMTokenService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        storeToken(refreshedToken);
    }

    private void storeToken(String token) {
        Log.i(TAG, "storeRegIdInPref: token >> " + token);
        FcmTokenChecker cycleChecker = new FcmTokenChecker();
        cycleChecker.setToken(token);
        // The token is marked as not yet updated before UpdateFCMTokenService is started.
        cycleChecker.setTokenUpdated(false);
        startService(new Intent(this, UpdateFCMTokenService.class));
    }
}
