/*
 * Binds the playback speed controls of a RoutePlayBackActivity from a source view onto its fields:
 * two ImageViews and one TextView. unbind sets those same three fields to null and works only
 * once. Each lookup is required, so a missing view or a view of the wrong type makes construction
 * fail.
 */
package com.meltavia.transportation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class RoutePlayBackActivity_ViewBinding implements Unbinder {
    private RoutePlayBackActivity target;

    public RoutePlayBackActivity_ViewBinding(RoutePlayBackActivity target, View source) {
        this.target = target;

        target.imgPlayBackSpeedDecrease = Utils.findRequiredViewAsType(source, R.id.imgPlayBackSpeedDecrease, "field 'imgPlayBackSpeedDecrease'", ImageView.class);
        target.txtPlayBackSpeed = Utils.findRequiredViewAsType(source, R.id.txtPlayBackSpeed, "field 'txtPlayBackSpeed'", TextView.class);
        // The increase field is bound from the layout id imgPlayBackSpeedPlusIncrease, so renaming
        // either the id or the field must keep this pairing.
        target.imgPlayBackSpeedIncrease = Utils.findRequiredViewAsType(source, R.id.imgPlayBackSpeedPlusIncrease, "field 'imgPlayBackSpeedIncrease'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoutePlayBackActivity target = this.target;
        // A repeated unbind throws here rather than nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPlayBackSpeedDecrease = null;
        target.txtPlayBackSpeed = null;
        target.imgPlayBackSpeedIncrease = null;
    }
}
