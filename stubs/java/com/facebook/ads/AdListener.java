/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
