/*
 * Connects a CustomDialogClass to its layout. Each annotated view is found by id in the source
 * view and stored in the dialog's field, and the button's clicks are routed through a debouncing
 * listener to onViewClicked. unbind reverses this: it clears the fields and the click listener and
 * drops the target, so a second call throws.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomDialogClass_ViewBinding implements Unbinder {
  private CustomDialogClass target;

  /**
   * Kept separately so that unbind can still remove the click listener after the dialog's button
   * field has been cleared.
   */
  private View viewBtnApprove;

  public CustomDialogClass_ViewBinding(final CustomDialogClass target, View source) {
    this.target = target;

    View view;
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
    target.txtNameValue = Utils.findRequiredViewAsType(source, R.id.txtNameValue, "field 'txtNameValue'", TextView.class);
    target.txtGrNumberValue = Utils.findRequiredViewAsType(source, R.id.txtGrNumberValue, "field 'txtGrNumberValue'", TextView.class);
    target.txtClassValue = Utils.findRequiredViewAsType(source, R.id.txtClassValue, "field 'txtClassValue'", TextView.class);
    // Throws if the id is missing; the description names both the field and the method, so the
    // error identifies what the layout lacks.
    view = Utils.findRequiredView(source, R.id.btnApprove, "field 'btnApprove' and method 'onViewClicked'");
    target.btnApprove = Utils.castView(view, R.id.btnApprove, "field 'btnApprove'", Button.class);
    viewBtnApprove = view;
    // The debouncing listener filters out rapid repeated clicks, which keeps a double tap from
    // calling onViewClicked, and so a listener, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", TextInputEditText.class);
    target.txtReasonValue = Utils.findRequiredViewAsType(source, R.id.txtReasonValue, "field 'txtReasonValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDialogClass target = this.target;
    // The target is cleared on the first call, so this guard makes a repeated unbind fail loudly
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDateValue = null;
    target.txtNameValue = null;
    target.txtGrNumberValue = null;
    target.txtClassValue = null;
    target.btnApprove = null;
    target.edtRemark = null;
    target.txtReasonValue = null;

    viewBtnApprove.setOnClickListener(null);
    viewBtnApprove = null;
  }
}
