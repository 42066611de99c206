/*
 * Binds each view field of the remark card holder to its view in the inflated row, and clears
 * those fields again in unbind. The constructor runs once per holder, when the holder's own
 * constructor calls ButterKnife.bind, and it looks every id up under the given source view. unbind
 * is the reverse step and can succeed only once per binding.
 */
package com.meltavia.userRemarksModule.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AdapterRemarkListFacultyAdmin$RemarksViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    private AdapterRemarkListFacultyAdmin.RemarksViewHolder target;

    public AdapterRemarkListFacultyAdmin$RemarksViewHolder_ViewBinding(AdapterRemarkListFacultyAdmin.RemarksViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the row
        // layout or the view has another type. So all eleven ids here must exist in the inflated
        // layout with matching view classes.
        target.imgTypeStrip = Utils.findRequiredViewAsType(source, R.id.imgTypeStrip, "field 'imgTypeStrip'", ImageView.class);
        target.txtMessageNew = Utils.findRequiredViewAsType(source, R.id.txtMessageNew, "field 'txtMessageNew'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.rvSelectedUsers = Utils.findRequiredViewAsType(source, R.id.rvSelectedUsers, "field 'rvSelectedUsers'", RecyclerView.class);
        target.txtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'txtSenderName'", TextView.class);
        target.txtRemarkTime = Utils.findRequiredViewAsType(source, R.id.txtRemarkTime, "field 'txtRemarkTime'", TextView.class);
        target.txtRemarkType = Utils.findRequiredViewAsType(source, R.id.txtRemarkType, "field 'txtRemarkType'", TextView.class);
        target.txtRemarkCategory = Utils.findRequiredViewAsType(source, R.id.txtRemarkCategory, "field 'txtRemarkCategory'", TextView.class);
        target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", LinearLayout.class);
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.moreOption, "field 'moreOption'", ImageButton.class);
        target.cardContainer = Utils.findRequiredViewAsType(source, R.id.cardContainer, "field 'cardContainer'", CardView.class);
    }

    @Override
    public void unbind() {
        AdapterRemarkListFacultyAdmin.RemarksViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes unbind single-use: a repeated call fails
        // at the check above instead of running again.
        this.target = null;

        // Dropping these references lets the row's views be released even while the holder object
        // is still referenced.
        target.imgTypeStrip = null;
        target.txtMessageNew = null;
        target.txtDescription = null;
        target.rvSelectedUsers = null;
        target.txtSenderName = null;
        target.txtRemarkTime = null;
        target.txtRemarkType = null;
        target.txtRemarkCategory = null;
        target.cardBg = null;
        target.moreOption = null;
        target.cardContainer = null;
    }
}
