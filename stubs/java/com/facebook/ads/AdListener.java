/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

/** a(ad, error) = onError, c = onAdLoaded, d = onAdClicked, e = onLoggingImpression. */
public interface AdListener {
    void a(Ad ad, AdError adError);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
