/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.content.Context;

/** a(listener) = setAdListener, a() = loadAd (answers no fill), b() = show (there is nothing to show). */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(InterstitialAd.this, new AdError(NoFill.CODE, NoFill.MESSAGE));
                }
            }
        });
    }

    public boolean b() {
        return false;
    }
}
