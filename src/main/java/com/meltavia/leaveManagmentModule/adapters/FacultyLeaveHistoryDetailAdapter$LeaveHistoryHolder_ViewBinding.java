/*
 * Wires each annotated view field of a leave-history row holder to the child view with the
 * matching id inside the inflated row, and later clears those fields again. The constructor looks
 * up every id in the source view through ButterKnife's Utils helper, which casts to the expected
 * class and reports the quoted field name when the view cannot be bound. unbind then nulls the
 * same fields and the stored target. Construction must come first, and unbind may run only once,
 * because a second call finds the target already cleared and throws.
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

public class FacultyLeaveHistoryDetailAdapter$LeaveHistoryHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that null is what marks
   * the binding as released.
   */
  private FacultyLeaveHistoryDetailAdapter.LeaveHistoryHolder target;

  /**
   * Lookups run in the order written, so if one id is absent or has the wrong view type, the
   * exception stops the constructor and any fields assigned before it stay set on the holder.
   */
  public FacultyLeaveHistoryDetailAdapter$LeaveHistoryHolder_ViewBinding(
      FacultyLeaveHistoryDetailAdapter.LeaveHistoryHolder target, View source) {
    this.target = target;

    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.textViewOptions = Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
    target.txtSRNO = Utils.findRequiredViewAsType(source, R.id.txtSRNO, "field 'txtSRNO'", TextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
    target.txtAppliedOnValue = Utils.findRequiredViewAsType(source, R.id.txtAppliedOnValue, "field 'txtAppliedOnValue'", TextView.class);
    target.txtNameValue = Utils.findRequiredViewAsType(source, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
    target.txtMobileNumberValue = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberValue, "field 'txtMobileNumberValue'", TextView.class);
    // This field is typed as LinearLayout, so the row layout must hold a LinearLayout, or a
    // subclass of it, at this id or the typed lookup fails; the same holds for remarkCard,
    // viewResult and linearApprovedByDataContainer.
    target.otherDataCard = Utils.findRequiredViewAsType(source, R.id.otherDataCard, "field 'otherDataCard'", LinearLayout.class);
    target.txtLeaveGroupValue = Utils.findRequiredViewAsType(source, R.id.txtLeaveGroupValue, "field 'txtLeaveGroupValue'", TextView.class);
    target.txtPartialLeaveValue = Utils.findRequiredViewAsType(source, R.id.txtPartialLeaveValue, "field 'txtPartialLeaveValue'", TextView.class);
    // The reason and remark fields require the custom ExpandableTextView at their ids, not a plain
    // TextView.
    target.txtReasonValue = Utils.findRequiredViewAsType(source, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
    target.txtRemarkValue = Utils.findRequiredViewAsType(source, R.id.txtRemarkValue, "field 'txtRemarkValue'", ExpandableTextView.class);
    target.remarkCard = Utils.findRequiredViewAsType(source, R.id.remarkCard, "field 'remarkCard'", LinearLayout.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    // This id must resolve to a CardView.
    target.constraintCard1 = Utils.findRequiredViewAsType(source, R.id.constraintCard1, "field 'constraintCard1'", CardView.class);
    target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
    target.txtLeaveStatus = Utils.findRequiredViewAsType(source, R.id.txtLeaveStatus, "field 'txtLeaveStatus'", TextView.class);
    target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
    target.txtSandwichLeaveInstruction = Utils.findRequiredViewAsType(source, R.id.txtSandwichLeaveInstruction, "field 'txtSandwichLeaveInstruction'", TextView.class);
    target.txtLeaveReasonData = Utils.findRequiredViewAsType(source, R.id.txtLeaveReasonData, "field 'txtLeaveReasonData'", TextView.class);
    target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
    target.linearApprovedByDataContainer = Utils.findRequiredViewAsType(source, R.id.linearApprovedByDataContainer, "field 'linearApprovedByDataContainer'", LinearLayout.class);
    target.txtApprovedByData = Utils.findRequiredViewAsType(source, R.id.txtApprovedByData, "field 'txtApprovedByData'", TextView.class);
  }

  /**
   * Releases the row's views from the holder; call it once, after the constructor has bound the
   * fields.
   */
  @Override
  public void unbind() {
    FacultyLeaveHistoryDetailAdapter.LeaveHistoryHolder target = this.target;
    // Guard makes a second unbind fail loudly instead of silently nulling fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call hits the guard even though this one
    // has already begun.
    this.target = null;

    // Nulling every bound field means the holder no longer keeps the row's views reachable once it
    // is unbound.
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
    target.txtStatus = null;
    target.constraintCard1 = null;
    target.txtLeaveCount = null;
    target.txtDay = null;
    target.txtLeaveStatus = null;
    target.viewResult = null;
    target.txtSandwichLeaveInstruction = null;
    target.txtLeaveReasonData = null;
    target.txtAttachment = null;
    target.linearApprovedByDataContainer = null;
    target.txtApprovedByData = null;
  }
}
