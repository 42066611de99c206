/* Stand-in for the Facebook Audience Network SDK (an ads service, left out by the project rules): no ad is ever shown. */
package com.facebook.ads;

import android.content.Context;

public class AdView extends g {
    public AdView(Context context, String placementId, AdSize size) {
        super(context, placementId);
    }
}
