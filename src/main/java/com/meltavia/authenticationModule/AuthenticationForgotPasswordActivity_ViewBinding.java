/*
 * Looks up each view the forgot-password screen needs inside the given root and stores it in a
 * field of the target activity. It also wires the Verify, Submit and Resend views to the
 * activity's onViewClicked and the country search box to its onTextChanged. The constructor does
 * all of the binding at once. unbind undoes it: it nulls the target's fields and detaches each
 * listener through the views this object kept for that purpose. The binding is one-shot, because
 * after unbind the target reference is null and a second unbind throws.
 */
package com.meltavia.authenticationModule;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Binds the forgot-password screen's views. Submit, Verify and Resend go to onViewClicked, and
 * country-search text changes go to onTextChanged.
 */
public class AuthenticationForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that the bindings are already cleared.
   */
  private AuthenticationForgotPasswordActivity target;

  /**
   * These views are kept apart from the target's fields so that unbind can still reach them to
   * detach their listeners after it has nulled those fields.
   */
  private View viewSubmit;

  private View viewVerify;

  private View viewResend;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher countrySearchTextWatcher;

  private View viewCountrySearchText;

  /**
   * Each findRequired call throws if source has no view with the id, and findRequiredViewAsType
   * and castView also throw if the view has the wrong type. The quoted field description goes into
   * the error message, so a layout missing any of these ids fails here instead of leaving a null
   * field.
   */
  public AuthenticationForgotPasswordActivity_ViewBinding(
      final AuthenticationForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.bottomSheetCountryList = Utils.findRequiredViewAsType(source, R.id.bottomSheetCountryList, "field 'bottomSheetCountryList'", CardView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", TextInputLayout.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", TextInputLayout.class);
    target.edtEnterOtp = Utils.findRequiredViewAsType(source, R.id.edtEnterOtp, "field 'edtEnterOtp'", TextInputLayout.class);
    target.edtMobileNumberCountryCode = Utils.findRequiredViewAsType(source, R.id.edtMobileNumberCountryCode, "field 'edtMobileNumberCountryCode'", TextInputLayout.class);
    target.llForgotPasswordContainer = Utils.findRequiredViewAsType(source, R.id.llForgotPasswordContainer, "field 'llForgotPasswordContainer'", LinearLayout.class);
    target.llEnterOtpContainer = Utils.findRequiredViewAsType(source, R.id.llEnterOtpContainer, "field 'llEnterOtpContainer'", LinearLayout.class);
    target.llForgotPasswordPageContainer = Utils.findRequiredViewAsType(source, R.id.llForgotPasswordPageContainer, "field 'llForgotPasswordPageContainer'", LinearLayout.class);
    target.pageMessage = Utils.findRequiredViewAsType(source, R.id.pageMessage, "field 'pageMessage'", TextView.class);
    target.pageMessageSmall = Utils.findRequiredViewAsType(source, R.id.pageMessageSmall, "field 'pageMessageSmall'", TextView.class);
    // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the plain
    // View is also needed to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    viewVerify = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step has
    // run on the main thread, which filters out a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so one handler in the activity serves all three clickable
        // views.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtCountTime = Utils.findRequiredViewAsType(source, R.id.txtCountTime, "field 'txtCountTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtResendOtp, "field 'txtResendOtp' and method 'onViewClicked'");
    target.txtResendOtp = Utils.castView(view, R.id.txtResendOtp, "field 'txtResendOtp'", TextView.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbarVerify = Utils.findRequiredViewAsType(source, R.id.progressbarVerify, "field 'progressbarVerify'", ProgressBar.class);
    target.progressbarSubmit = Utils.findRequiredViewAsType(source, R.id.progressbarSubmit, "field 'progressbarSubmit'", ProgressBar.class);
    target.rvCountryList = Utils.findRequiredViewAsType(source, R.id.rvCountryList, "field 'rvCountryList'", RecyclerView.class);
    target.llResendOtpContainer = Utils.findRequiredViewAsType(source, R.id.llResendOtpContainer, "field 'llResendOtpContainer'", LinearLayout.class);
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", CardView.class);
    view = Utils.findRequiredView(source, R.id.countrySearchText, "field 'countrySearchText' and method 'onTextChanged'");
    target.countrySearchText = Utils.castView(view, R.id.countrySearchText, "field 'countrySearchText'", EditText.class);
    viewCountrySearchText = view;
    // Only onTextChanged is forwarded, with the field's current text as s. The before and after
    // callbacks do nothing.
    countrySearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countrySearchTextWatcher);
  }

  @Override
  public void unbind() {
    AuthenticationForgotPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds references to
    // these views.
    target.bottomSheetCountryList = null;
    target.countrySearchText = null;
    target.coordinatorLayout = null;
    target.edtCountry = null;
    target.edtMobileNumber = null;
    target.edtEnterOtp = null;
    target.edtMobileNumberCountryCode = null;
    target.llForgotPasswordContainer = null;
    target.llEnterOtpContainer = null;
    target.llForgotPasswordPageContainer = null;
    target.pageMessage = null;
    target.pageMessageSmall = null;
    target.btnVerify = null;
    target.btnSubmit = null;
    target.txtCountTime = null;
    target.txtResendOtp = null;
    target.progressbarVerify = null;
    target.progressbarSubmit = null;
    target.rvCountryList = null;
    target.llResendOtpContainer = null;
    target.viewBlur = null;
    target.searchBar = null;

    // Detaching the listeners drops the anonymous listeners' references to target, which would
    // otherwise stay reachable from the views.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
    ((TextView) viewCountrySearchText).removeTextChangedListener(countrySearchTextWatcher);
    // The watcher was removed above through the same instance added in the constructor, and only
    // then are both references dropped.
    countrySearchTextWatcher = null;
    viewCountrySearchText = null;
  }
}
