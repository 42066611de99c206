/*
 * When the instance ID token is refreshed, fetches a new GCM token for the configured sender id
 * and hands it to the Facebook app-events logger as the push registration id.
 */
package com.meltavia.activityViews;

import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.myclasscampus.meltavia.R;

public class MyccInstanceIdListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        try {
            // The lock is this service instance, so token fetches made through this method do not
            // overlap.
            synchronized(this) {
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getString(
                        R.string.gcm_sender_id),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                AppEventsLogger.setPushNotificationsRegistrationId(token);
            }
        } catch (Exception e) {
            Log.e("Push", "Failed to complete token refresh", e);
        }
    }
}
