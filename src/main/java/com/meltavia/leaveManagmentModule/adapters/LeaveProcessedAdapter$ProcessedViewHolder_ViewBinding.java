/*
 * Connects a ProcessedViewHolder's annotated view fields to the views inside one inflated leave
 * card, and later releases them. The constructor looks up each view by resource id in source and
 * casts it to the field's type, and fails if the layout lacks any of them. unbind first drops its
 * holder reference and then nulls every field. The pairing therefore runs in a fixed order: bind
 * once on construction, then unbind at most once.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.Utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

public class LeaveProcessedAdapter$ProcessedViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, and that null is how a later call knows the
     * bindings are already cleared.
     */
    private LeaveProcessedAdapter.ProcessedViewHolder target;

    public LeaveProcessedAdapter$ProcessedViewHolder_ViewBinding(LeaveProcessedAdapter.ProcessedViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class. The quoted field name only labels that error. rootView is not set here; the
        // holder assigns it itself.
        target.textViewOptions = Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
        target.txtSRNO = Utils.findRequiredViewAsType(source, R.id.txtSRNO, "field 'txtSRNO'", TextView.class);
        target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
        target.txtAppliedOnValue = Utils.findRequiredViewAsType(source, R.id.txtAppliedOnValue, "field 'txtAppliedOnValue'", TextView.class);
        target.txtNameValue = Utils.findRequiredViewAsType(source, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
        target.txtGrNumberValue = Utils.findRequiredViewAsType(source, R.id.txtGrNumberValue, "field 'txtGrNumberValue'", TextView.class);
        target.txtClassValue = Utils.findRequiredViewAsType(source, R.id.txtClassValue, "field 'txtClassValue'", TextView.class);
        // The reason and remark ids are cast to the custom ExpandableTextView, so the card layout
        // must use that class for both of them.
        target.txtReasonValue = Utils.findRequiredViewAsType(source, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.txtRemarkValue = Utils.findRequiredViewAsType(source, R.id.txtRemarkValue, "field 'txtRemarkValue'", ExpandableTextView.class);
        target.remarkCard = Utils.findRequiredViewAsType(source, R.id.remarkCard, "field 'remarkCard'", LinearLayout.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.otherDataCard = Utils.findRequiredViewAsType(source, R.id.otherDataCard, "field 'otherDataCard'", LinearLayout.class);
        target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
        target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
        target.txtLeaveStatus = Utils.findRequiredViewAsType(source, R.id.txtLeaveStatus, "field 'txtLeaveStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveProcessedAdapter.ProcessedViewHolder target = this.target;
        // A second unbind fails here instead of passing silently, because the first call already
        // cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the holder from referencing the card's views once it is
        // unbound.
        target.textViewOptions = null;
        target.txtSRNO = null;
        target.txtDateValue = null;
        target.txtAppliedOnValue = null;
        target.txtNameValue = null;
        target.txtGrNumberValue = null;
        target.txtClassValue = null;
        target.txtReasonValue = null;
        target.imgStatus = null;
        target.txtRemarkValue = null;
        target.remarkCard = null;
        target.txtStatus = null;
        target.otherDataCard = null;
        target.txtLeaveCount = null;
        target.txtDay = null;
        target.viewResult = null;
        target.txtLeaveStatus = null;
    }
}
