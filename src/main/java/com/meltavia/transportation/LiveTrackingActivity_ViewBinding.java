/*
 * Looks up the required Switch switchButtonShowWayPoints in a source view and stores it on a
 * LiveTrackingActivity field; the lookup fails if the view is missing or is not a Switch.
 */
package com.meltavia.transportation;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class LiveTrackingActivity_ViewBinding implements Unbinder {
  private LiveTrackingActivity target;

  public LiveTrackingActivity_ViewBinding(LiveTrackingActivity target, View source) {
    this.target = target;

    target.switchButtonShowWayPoints = Utils.findRequiredViewAsType(source, R.id.switchButtonShowWayPoints, "field 'switchButtonShowWayPoints'", Switch.class);
  }

  @Override
  public void unbind() {
    LiveTrackingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButtonShowWayPoints = null;
  }
}
