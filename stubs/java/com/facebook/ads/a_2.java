/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

/** Obfuscated name of Ad, as the interstitial callers use it. */
public interface a_2 {
    String getPlacementId();
}
