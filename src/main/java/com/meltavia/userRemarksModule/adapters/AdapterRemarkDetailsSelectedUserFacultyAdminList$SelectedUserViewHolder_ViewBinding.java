/*
 * Connects the five view fields of the remark-details user chip holder (picture, name, class,
 * content row and container) to views in its item layout, and clears them again in unbind.
 */
package com.meltavia.userRemarksModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterRemarkDetailsSelectedUserFacultyAdminList$SelectedUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here makes a second unbind throw IllegalStateException.
   */
  private AdapterRemarkDetailsSelectedUserFacultyAdminList.SelectedUserViewHolder target;

  public AdapterRemarkDetailsSelectedUserFacultyAdminList$SelectedUserViewHolder_ViewBinding(AdapterRemarkDetailsSelectedUserFacultyAdminList.SelectedUserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is absent from the layout or the
    // view's type differs, so the layout must define all five ids.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterRemarkDetailsSelectedUserFacultyAdminList.SelectedUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.imgUser = null;
    target.txtUserName = null;
    target.txtClassName = null;
    target.content = null;
    target.container = null;
  }
}
