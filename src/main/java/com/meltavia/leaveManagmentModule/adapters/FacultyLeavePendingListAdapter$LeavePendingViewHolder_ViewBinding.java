/*
 * Connects the view fields of a pending-leave row holder to the views in its inflated layout, and
 * later disconnects them. The constructor looks up each view by its resource id inside the given
 * source view, casts it to the field's declared type and stores it on the target holder. unbind
 * then releases every one of those references. The constructor must run before the holder's fields
 * are used, and unbind may run only once per binding instance.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.Utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

/**
 * Keeps the holder that was populated so unbind can find it later; a null target marks this
 * binding as already cleared.
 */
public class FacultyLeavePendingListAdapter$LeavePendingViewHolder_ViewBinding implements Unbinder {
  private FacultyLeavePendingListAdapter.LeavePendingViewHolder target;

  /**
   * The source is the row's root view, and every lookup below searches inside it, so every id must
   * belong to the row layout that the adapter inflates.
   */
  public FacultyLeavePendingListAdapter$LeavePendingViewHolder_ViewBinding(
      FacultyLeavePendingListAdapter.LeavePendingViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // requested class; the quoted field name appears in that failure message to point at the field
    // concerned.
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
    // The reason and remark fields are bound as the app's ExpandableTextView, so their layout
    // entries must use that class or the lookup fails.
    target.txtReasonValue = Utils.findRequiredViewAsType(source, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
    target.txtRemarkValue = Utils.findRequiredViewAsType(source, R.id.txtRemarkValue, "field 'txtRemarkValue'", ExpandableTextView.class);
    target.remarkCard = Utils.findRequiredViewAsType(source, R.id.remarkCard, "field 'remarkCard'", LinearLayout.class);
    target.valueContainer1 = Utils.findRequiredViewAsType(source, R.id.valueContainer1, "field 'valueContainer1'", LinearLayout.class);
    target.btnApprove = Utils.findRequiredViewAsType(source, R.id.btnApprove, "field 'btnApprove'", Button.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btnReject, "field 'btnReject'", Button.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.constraintCard1 = Utils.findRequiredViewAsType(source, R.id.constraintCard1, "field 'constraintCard1'", CardView.class);
    target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
    target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
    target.txtSandwichLeaveInstruction = Utils.findRequiredViewAsType(source, R.id.txtSandwichLeaveInstruction, "field 'txtSandwichLeaveInstruction'", TextView.class);
    target.txtLeaveReasonData = Utils.findRequiredViewAsType(source, R.id.txtLeaveReasonData, "field 'txtLeaveReasonData'", TextView.class);
    target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
  }

  /**
   * Drops the holder's references to the row's views so it stops pointing at them after the views
   * are discarded.
   */
  @Override
  public void unbind() {
    FacultyLeavePendingListAdapter.LeavePendingViewHolder target = this.target;
    // A second call on the same binding reaches this check with a null target and throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is recognised as a repeat by the check
    // above.
    this.target = null;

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
    target.btnApprove = null;
    target.btnReject = null;
    target.txtStatus = null;
    target.constraintCard1 = null;
    target.txtLeaveCount = null;
    target.txtDay = null;
    target.viewResult = null;
    target.txtSandwichLeaveInstruction = null;
    target.txtLeaveReasonData = null;
    target.txtAttachment = null;
  }
}
