/*
 * Connects the OTP screen's views to the activity's fields and sends clicks on the resend text and
 * the Verify button to `onViewClicked`. `unbind` reverses both steps. The constructor looks up
 * each id under the given root view and fails if a required view is missing or has the wrong type.
 */
package com.meltavia.authenticationModule;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationRegisterVerifyOtpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which also makes a second `unbind` call detectable.
   */
  private AuthenticationRegisterVerifyOtpActivity target;

  /**
   * Kept so `unbind` can remove the click listener from this view.
   */
  private View txtResendOtpView;

  private View btnVerifyView;

  public AuthenticationRegisterVerifyOtpActivity_ViewBinding(
      final AuthenticationRegisterVerifyOtpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.pageMessage = Utils.findRequiredViewAsType(source, R.id.pageMessage, "field 'pageMessage'", TextView.class);
    target.pageMessageSmall = Utils.findRequiredViewAsType(source, R.id.pageMessageSmall, "field 'pageMessageSmall'", TextView.class);
    target.edtEnterOtp = Utils.findRequiredViewAsType(source, R.id.edtEnterOtp, "field 'edtEnterOtp'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.txtResendOtp, "field 'txtResendOtp' and method 'onViewClicked'");
    target.txtResendOtp = Utils.castView(view, R.id.txtResendOtp, "field 'txtResendOtp'", TextView.class);
    txtResendOtpView = view;
    // ButterKnife's `DebouncingOnClickListener` ignores further clicks until the current one has
    // been handled, which guards against double-sending a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtCountTime = Utils.findRequiredViewAsType(source, R.id.txtCountTime, "field 'txtCountTime'", TextView.class);
    target.llResendOtpContainer = Utils.findRequiredViewAsType(source, R.id.llResendOtpContainer, "field 'llResendOtpContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressbarVerify = Utils.findRequiredViewAsType(source, R.id.progressbarVerify, "field 'progressbarVerify'", ProgressBar.class);
    target.llEnterOtpContainer = Utils.findRequiredViewAsType(source, R.id.llEnterOtpContainer, "field 'llEnterOtpContainer'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationRegisterVerifyOtpActivity target = this.target;
    // A second `unbind` throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageMessage = null;
    target.pageMessageSmall = null;
    target.edtEnterOtp = null;
    target.txtResendOtp = null;
    target.txtCountTime = null;
    target.llResendOtpContainer = null;
    target.btnVerify = null;
    target.progressbarVerify = null;
    target.llEnterOtpContainer = null;
    target.coordinatorLayout = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // click handlers.
    txtResendOtpView.setOnClickListener(null);
    txtResendOtpView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
