/*
 * Binds the password-change screen's views into AuthenticationPasswordChange fields and sends taps
 * on the save button to its no-argument onViewClicked. Each lookup throws if the id is missing
 * under the given root or the view has another type. Only the save button gets a listener, so it
 * is the only view kept in viewSource. unbind nulls the activity fields, detaches that listener,
 * and throws if called a second time.
 */
package com.meltavia.authenticationModule;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationPasswordChange_ViewBinding implements Unbinder {
  private AuthenticationPasswordChange target;

  private View viewSource;

  public AuthenticationPasswordChange_ViewBinding(AuthenticationPasswordChange target,
      View source) {
    this.target = target;

    target.pageMessage = Utils.findRequiredViewAsType(source, R.id.pageMessage, "field 'pageMessage'", TextView.class);
    target.pageMessageSmall = Utils.findRequiredViewAsType(source, R.id.pageMessageSmall, "field 'pageMessageSmall'", TextView.class);
    target.etPasswordChangeNew = Utils.findRequiredViewAsType(source, R.id.etPasswordChangeNew, "field 'etPasswordChangeNew'", TextInputLayout.class);
    target.etPasswordChangeConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordChangeConfirm, "field 'etPasswordChangeConfirm'", TextInputLayout.class);
    View view;
    // The lookup and the cast are split so the same View fills btPasswordChangeSave and also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btPasswordChangeSave, "field 'btPasswordChangeSave' and method 'onViewClicked'");
    target.btPasswordChangeSave = Utils.castView(view, R.id.btPasswordChangeSave, "field 'btPasswordChangeSave'", Button.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no view argument, since the save button is the only view bound to it.
        target.onViewClicked();
      }
    });
    target.progressbarPasswordChange = Utils.findRequiredViewAsType(source, R.id.progressbarPasswordChange, "field 'progressbarPasswordChange'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthenticationPasswordChange target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageMessage = null;
    target.pageMessageSmall = null;
    target.etPasswordChangeNew = null;
    target.etPasswordChangeConfirm = null;
    target.btPasswordChangeSave = null;
    target.progressbarPasswordChange = null;

    // Removing the listener drops the anonymous class's reference to the unbound activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
