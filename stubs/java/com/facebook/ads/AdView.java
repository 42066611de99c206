/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner: loadAd answers no fill. */
public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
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

    public void loadAd() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onError(AdView.this, new AdError(NoFill.CODE, NoFill.MESSAGE));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
