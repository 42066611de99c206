/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Obfuscated name of AdView: an empty banner. a() = loadAd (answers no fill), b() = destroy. */
public class g extends LinearLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public g(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.a(g.this, new AdError(NoFill.CODE, NoFill.MESSAGE));
                }
            }
        });
    }

    public void b() {
        destroyed = true;
        listener = null;
    }
}
