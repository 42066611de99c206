/*
 * ButterKnife binding for the role row holder: it assigns the role name text and the nested member
 * RecyclerView to the holder, and unbind() nulls both and marks the binding cleared.
 */
package com.meltavia.communicationModule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AdapterInboxStudentParentSearch$UserRoleViewHolder_ViewBinding implements Unbinder {
  private AdapterInboxStudentParentSearch.UserRoleViewHolder target;

  public AdapterInboxStudentParentSearch$UserRoleViewHolder_ViewBinding(AdapterInboxStudentParentSearch.UserRoleViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException; the quoted field name
    // is used in that message.
    target.txtRoleName = Utils.findRequiredViewAsType(source, R.id.txtRoleName, "field 'txtRoleName'", TextView.class);
    target.rvRoleList = Utils.findRequiredViewAsType(source, R.id.rvRoleList, "field 'rvRoleList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdapterInboxStudentParentSearch.UserRoleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRoleName = null;
    target.rvRoleList = null;
  }
}
