/* Stand-in for Google Play services maps (not served by a registry): a no-op map that keeps what is added to it but draws nothing. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
