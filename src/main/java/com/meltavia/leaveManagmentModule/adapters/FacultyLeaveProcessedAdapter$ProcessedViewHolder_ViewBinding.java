/*
 * Looks up each view of a processed-leave card row by its resource id and stores it in the
 * matching field of the ProcessedViewHolder passed in, then lets those references be dropped
 * again. The constructor does every lookup at once, so the holder's fields are usable as soon as
 * it returns. unbind clears the same fields and the stored target, after which this binding cannot
 * be used again.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.Utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

public class FacultyLeaveProcessedAdapter$ProcessedViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private FacultyLeaveProcessedAdapter.ProcessedViewHolder target;

    /**
     * Each lookup searches source for the id and casts the result to the given class. A missing
     * view, or one of another type, makes it throw with the quoted field name in the message, so
     * the holder is never left with an unset field after construction.
     */
    public FacultyLeaveProcessedAdapter$ProcessedViewHolder_ViewBinding(FacultyLeaveProcessedAdapter.ProcessedViewHolder target, View source) {
        this.target = target;

        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.textViewOptions = Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
        target.txtSRNO = Utils.findRequiredViewAsType(source, R.id.txtSRNO, "field 'txtSRNO'", TextView.class);
        target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
        target.txtAppliedOnValue = Utils.findRequiredViewAsType(source, R.id.txtAppliedOnValue, "field 'txtAppliedOnValue'", TextView.class);
        target.txtNameValue = Utils.findRequiredViewAsType(source, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
        target.txtMobileNumberValue = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberValue, "field 'txtMobileNumberValue'", TextView.class);
        target.otherDataCard = Utils.findRequiredViewAsType(source, R.id.otherDataCard, "field 'otherDataCard'", LinearLayout.class);
        target.txtLeaveGroupValue = Utils.findRequiredViewAsType(source, R.id.txtLeaveGroupValue, "field 'txtLeaveGroupValue'", TextView.class);
        target.txtPartialLeaveValue = Utils.findRequiredViewAsType(source, R.id.txtPartialLeaveValue, "field 'txtPartialLeaveValue'", TextView.class);
        // The two text fields here are looked up as ExpandableTextView, so the layout must use
        // that view class for these ids rather than a plain TextView.
        target.txtReasonValue = Utils.findRequiredViewAsType(source, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
        target.txtRemarkValue = Utils.findRequiredViewAsType(source, R.id.txtRemarkValue, "field 'txtRemarkValue'", ExpandableTextView.class);
        target.remarkCard = Utils.findRequiredViewAsType(source, R.id.remarkCard, "field 'remarkCard'", LinearLayout.class);
        target.valueContainer1 = Utils.findRequiredViewAsType(source, R.id.valueContainer1, "field 'valueContainer1'", LinearLayout.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.constraintCard1 = Utils.findRequiredViewAsType(source, R.id.constraintCard1, "field 'constraintCard1'", CardView.class);
        target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
        target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
        target.txtLeaveStatus = Utils.findRequiredViewAsType(source, R.id.txtLeaveStatus, "field 'txtLeaveStatus'", TextView.class);
        target.txtSandwichLeaveInstruction = Utils.findRequiredViewAsType(source, R.id.txtSandwichLeaveInstruction, "field 'txtSandwichLeaveInstruction'", TextView.class);
        target.txtLeaveReasonData = Utils.findRequiredViewAsType(source, R.id.txtLeaveReasonData, "field 'txtLeaveReasonData'", TextView.class);
        target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
        target.txtApprovedByData = Utils.findRequiredViewAsType(source, R.id.txtApprovedByData, "field 'txtApprovedByData'", TextView.class);
    }

    @Override
    public void unbind() {
        FacultyLeaveProcessedAdapter.ProcessedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgStatus = null;
        target.textViewOptions = null;
        target.txtSRNO = null;
        target.txtDateValue = null;
        target.txtAppliedOnValue = null;
        target.txtNameValue = null;
        target.txtMobileNumberValue = null;
        target.otherDataCard = null;
        target.txtLeaveGroupValue = null;
        target.txtPartialLeaveValue = null;
        target.txtReasonValue = null;
        target.txtRemarkValue = null;
        target.remarkCard = null;
        target.valueContainer1 = null;
        target.txtStatus = null;
        target.constraintCard1 = null;
        target.txtLeaveCount = null;
        target.txtDay = null;
        target.viewResult = null;
        target.txtLeaveStatus = null;
        target.txtSandwichLeaveInstruction = null;
        target.txtLeaveReasonData = null;
        target.txtAttachment = null;
        target.txtApprovedByData = null;

        // This is cleared last so that the check above fails on any later call.
        this.target = null;
    }
}
