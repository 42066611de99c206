/* Stand-in for Google Play services (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/** Obfuscated name of LocationServices, as InstituteProfileActivity calls it (f_2.a = API). */
public class f_2 {
    public static final Api a = LocationServices.API;
}
