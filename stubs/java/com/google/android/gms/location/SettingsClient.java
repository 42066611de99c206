/* Stand-in for Google Play services (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        return new Task<>(new LocationSettingsResult(new Status(SettingsApi.check(context))), null);
    }
}
