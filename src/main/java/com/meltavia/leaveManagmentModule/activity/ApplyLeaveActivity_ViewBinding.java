/*
 * Connects ApplyLeaveActivity's annotated fields to the views inside a given source view, and
 * routes clicks on the two date fields and the apply button to onViewClicked. The constructor
 * looks up each view by id and fails if a required view is missing or has the wrong type. It keeps
 * the three clickable views so unbind can later detach their listeners; unbind clears everything
 * and may run only once.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  private ApplyLeaveActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewFromDate;

  private View viewToDate;

  private View viewApply;

  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etLeaveApplyFromDate, "field 'etLeaveApplyFromDate' and method 'onViewClicked'");
    target.etLeaveApplyFromDate = Utils.castView(view, R.id.etLeaveApplyFromDate, "field 'etLeaveApplyFromDate'", EditText.class);
    viewFromDate = view;
    // The debouncing listener ignores a second click that arrives before the first has finished,
    // so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLeaveApplyFromDate = Utils.findRequiredViewAsType(source, R.id.txtLeaveApplyFromDate, "field 'txtLeaveApplyFromDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etLeaveApplyToDate, "field 'etLeaveApplyToDate' and method 'onViewClicked'");
    target.etLeaveApplyToDate = Utils.castView(view, R.id.etLeaveApplyToDate, "field 'etLeaveApplyToDate'", EditText.class);
    viewToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLeaveApplyToDate = Utils.findRequiredViewAsType(source, R.id.txtLeaveApplyToDate, "field 'txtLeaveApplyToDate'", TextInputLayout.class);
    target.etLeaveReason = Utils.findRequiredViewAsType(source, R.id.etLeaveReason, "field 'etLeaveReason'", EditText.class);
    target.txtLeaveReason = Utils.findRequiredViewAsType(source, R.id.txtLeaveReason, "field 'txtLeaveReason'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    viewApply = view;
    // A debounced click here keeps a double tap from stacking two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spinnerClassRoom = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinnerClassRoom'", Spinner.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", LinearLayout.class);
    target.rlayout1 = Utils.findRequiredViewAsType(source, R.id.rlayout1, "field 'rlayout1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ApplyLeaveActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLeaveApplyFromDate = null;
    target.txtLeaveApplyFromDate = null;
    target.etLeaveApplyToDate = null;
    target.txtLeaveApplyToDate = null;
    target.etLeaveReason = null;
    target.txtLeaveReason = null;
    target.btnApply = null;
    target.spinnerClassRoom = null;
    target.progressbar = null;
    target.viewContainer = null;
    target.rlayout1 = null;

    // Removing the listeners drops their references to the activity after unbinding.
    viewFromDate.setOnClickListener(null);
    viewFromDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
