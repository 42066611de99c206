/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

/** a(ad) = onInterstitialDisplayed, b(ad) = onInterstitialDismissed. */
public interface InterstitialAdListener extends AdListener {
    void a(Ad ad);

    void b(Ad ad);
}
