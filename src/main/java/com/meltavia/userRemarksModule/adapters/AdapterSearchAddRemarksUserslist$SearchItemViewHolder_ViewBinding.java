/*
 * Looks up the four views of a search result row by id inside the given row view and stores them
 * in the holder's fields, and unbind sets those fields back to null. Each lookup is given the
 * field's name, so that a view that is missing or of the wrong type can be reported under that
 * name.
 */
package com.meltavia.userRemarksModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterSearchAddRemarksUserslist$SearchItemViewHolder_ViewBinding implements Unbinder {
  private AdapterSearchAddRemarksUserslist.SearchItemViewHolder target;

  public AdapterSearchAddRemarksUserslist$SearchItemViewHolder_ViewBinding(
      AdapterSearchAddRemarksUserslist.SearchItemViewHolder target, View source) {
    this.target = target;

    target.imgProPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgProPic, "field 'imgProPic'", CircleImageView.class);
    target.txtUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtTypes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtTypes, "field 'txtTypes'", TextView.class);
    target.txtUserClass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtUserClass, "field 'txtUserClass'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterSearchAddRemarksUserslist.SearchItemViewHolder target = this.target;
    // Unbinding works only once per binding, because the first call nulls target and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a later call fails at the check above.
    this.target = null;

    target.imgProPic = null;
    target.txtUserName = null;
    target.txtTypes = null;
    target.txtUserClass = null;
  }
}
