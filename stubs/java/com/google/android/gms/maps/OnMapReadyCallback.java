/* Stand-in for Google Play services maps (not served by a registry): a no-op map that keeps what is added to it but draws nothing. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
