/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

/** Obfuscated name of InterstitialAdListener: a(ad) displayed, b dismissed, a(ad, error) error, c loaded, d clicked, e impression. */
public interface k {
    void a(a_2 ad);

    void b(a_2 ad);

    void a(a_2 ad, c_2 adError);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
