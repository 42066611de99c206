/* Stand-in for Google Play services (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    /** Obfuscated name of API. */
    public static final Api a = API;
    public static final SettingsApi SettingsApi = new SettingsApi();
    /** Obfuscated name of SettingsApi. */
    public static final SettingsApi d = SettingsApi;

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /** Obfuscated name of getFusedLocationProviderClient. */
    public static FusedLocationProviderClient b(Context context) {
        return getFusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /** Obfuscated name of getSettingsClient. */
    public static SettingsClient a(Context context) {
        return getSettingsClient(context);
    }
}
