/*
 * Fills the view fields of a pending-leave row holder from its inflated card, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor reaches this constructor with the
 * holder and root view. unbind nulls every field and fails if called a second time.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.Utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

public class LeavePendingListAdapter$LeavePendingViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder receiving the views. It becomes null after unbind, so a second call throws.
     */
    private LeavePendingListAdapter.LeavePendingViewHolder target;

    /**
     * Each field is found by id under the root view and cast to the given class. A missing id or a
     * wrong type makes ButterKnife throw, naming the quoted field.
     */
    public LeavePendingListAdapter$LeavePendingViewHolder_ViewBinding(LeavePendingListAdapter.LeavePendingViewHolder leavePendingViewHolder, View view) {
        this.target = leavePendingViewHolder;
        leavePendingViewHolder.txtSRNO = Utils.findRequiredViewAsType(view, R.id.txtSRNO, "field 'txtSRNO'", TextView.class);
        leavePendingViewHolder.txtDateValue = Utils.findRequiredViewAsType(view, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
        leavePendingViewHolder.txtAppliedOnValue = Utils.findRequiredViewAsType(view, R.id.txtAppliedOnValue, "field 'txtAppliedOnValue'", TextView.class);
        leavePendingViewHolder.txtNameValue = Utils.findRequiredViewAsType(view, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
        leavePendingViewHolder.txtGrNumberValue = Utils.findRequiredViewAsType(view, R.id.txtGrNumberValue, "field 'txtGrNumberValue'", TextView.class);
        leavePendingViewHolder.txtClassValue = Utils.findRequiredViewAsType(view, R.id.txtClassValue, "field 'txtClassValue'", TextView.class);
        // Only the reason field is bound as ExpandableTextView. The layout's txtReasonValue must
        // be that class or the cast check fails.
        leavePendingViewHolder.txtReasonValue = Utils.findRequiredViewAsType(view, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
        // Approve and reject are bound as Button, so the layout must use Button, or a subclass of
        // it, for these ids.
        leavePendingViewHolder.btnApprove = Utils.findRequiredViewAsType(view, R.id.btnApprove, "field 'btnApprove'", Button.class);
        leavePendingViewHolder.btnReject = Utils.findRequiredViewAsType(view, R.id.btnReject, "field 'btnReject'", Button.class);
        leavePendingViewHolder.txtLeaveCount = Utils.findRequiredViewAsType(view, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        leavePendingViewHolder.txtDay = Utils.findRequiredViewAsType(view, R.id.txtDay, "field 'txtDay'", TextView.class);
        leavePendingViewHolder.viewResult = Utils.findRequiredViewAsType(view, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LeavePendingListAdapter.LeavePendingViewHolder leavePendingViewHolder = this.target;
        if (leavePendingViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any repeat call fail at the null check. The
        // holder keeps no view references afterwards.
        this.target = null;
        leavePendingViewHolder.txtSRNO = null;
        leavePendingViewHolder.txtDateValue = null;
        leavePendingViewHolder.txtAppliedOnValue = null;
        leavePendingViewHolder.txtNameValue = null;
        leavePendingViewHolder.txtGrNumberValue = null;
        leavePendingViewHolder.txtClassValue = null;
        leavePendingViewHolder.txtReasonValue = null;
        leavePendingViewHolder.btnApprove = null;
        leavePendingViewHolder.btnReject = null;
        leavePendingViewHolder.txtLeaveCount = null;
        leavePendingViewHolder.txtDay = null;
        leavePendingViewHolder.viewResult = null;
    }
}
