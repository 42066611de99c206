/*
 * Connects a country row holder's three view fields to views in the row and clears them again on
 * unbind. unbind throws if it is called a second time, because it nulls its holder reference
 * first.
 */
package com.meltavia.authenticationModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AuthenticationCountryListAdapter$CountryViewHolder_ViewBinding implements Unbinder {
  private AuthenticationCountryListAdapter.CountryViewHolder target;

  public AuthenticationCountryListAdapter$CountryViewHolder_ViewBinding(
      AuthenticationCountryListAdapter.CountryViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row has no view with this id or the view is not of the
    // stated class.
    target.txtCountryName = Utils.findRequiredViewAsType(source, R.id.txtCountryName, "field 'txtCountryName'", TextView.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationCountryListAdapter.CountryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtCountryName = null;
    target.txtCountryCode = null;
    target.lytParent = null;
  }
}
