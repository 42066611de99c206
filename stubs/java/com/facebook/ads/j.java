/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.content.Context;

/** Obfuscated name of InterstitialAd: a(k) = setAdListener, a() = loadAd (answers no fill), b() = show. */
public class j implements a_2 {
    private final String placementId;
    private k listener;

    public j(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(j.this, new c_2(NoFill.CODE, NoFill.MESSAGE));
                }
            }
        });
    }

    public boolean b() {
        return false;
    }
}
