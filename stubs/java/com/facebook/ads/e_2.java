/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

/** Obfuscated name of AdSettings, as Result calls it: a(hash) = addTestDevice. */
public final class e_2 {
    public static void a(String deviceIdHash) {
        AdSettings.a(deviceIdHash);
    }
}
