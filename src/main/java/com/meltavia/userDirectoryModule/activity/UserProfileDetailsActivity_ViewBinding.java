/*
 * Connects UserProfileDetailsActivity to its layout through ButterKnife: the constructor finds
 * recyclerViewDetails in the given root view and stores it on the activity, and unbind clears it.
 */
package com.meltavia.userDirectoryModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class UserProfileDetailsActivity_ViewBinding implements Unbinder {
  private UserProfileDetailsActivity target;

  public UserProfileDetailsActivity_ViewBinding(UserProfileDetailsActivity target, View source) {
    this.target = target;

    target.recyclerViewDetails = Utils.findRequiredViewAsType(source, R.id.recyclerViewDetails, "field 'recyclerViewDetails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserProfileDetailsActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDetails = null;
  }
}
