/*
 * Looks up five views of the permission screen by id and stores them in
 * AuthenticationPermissionActivity fields, throwing if any is missing under the root or has
 * another type. No listeners are attached here. unbind therefore only nulls those fields, and
 * because target is cleared on the first call, a second call throws.
 */
package com.meltavia.authenticationModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationPermissionActivity_ViewBinding implements Unbinder {
  private AuthenticationPermissionActivity target;

  public AuthenticationPermissionActivity_ViewBinding(AuthenticationPermissionActivity target,
      View source) {
    this.target = target;

    // The field name and the id are both spelled rvPremission, so they must match the layout id
    // exactly.
    target.rvPremission = Utils.findRequiredViewAsType(source, R.id.rvPremission, "field 'rvPremission'", RecyclerView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    target.progressbarLogin = Utils.findRequiredViewAsType(source, R.id.progressbarLogin, "field 'progressbarLogin'", ProgressBar.class);
    target.txtNotNow = Utils.findRequiredViewAsType(source, R.id.txtNotNow, "field 'txtNotNow'", TextView.class);
    target.pageMessageSmall = Utils.findRequiredViewAsType(source, R.id.pageMessageSmall, "field 'pageMessageSmall'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.rvPremission = null;
    target.btnContinue = null;
    target.progressbarLogin = null;
    target.txtNotNow = null;
    target.pageMessageSmall = null;
  }
}
