/*
 * Connects the six view fields of a selected-user chip holder to views in its item layout, and
 * releases them again. The constructor looks up each field by id in the source view. unbind clears
 * the fields later and may run only once per instance.
 */
package com.meltavia.userRemarksModule.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterAddRemarkSelectedUserList$SelectedUserViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AdapterAddRemarkSelectedUserList.SelectedUserViewHolder target;

  public AdapterAddRemarkSelectedUserList$SelectedUserViewHolder_ViewBinding(AdapterAddRemarkSelectedUserList.SelectedUserViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing from the layout or the
    // view has another type, so the chip layout must define all six ids.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.btnDeleteSelectedUser = Utils.findRequiredViewAsType(source, R.id.btnDeleteSelectedUser, "field 'btnDeleteSelectedUser'", ImageButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterAddRemarkSelectedUserList.SelectedUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtUserName = null;
    target.txtClassName = null;
    target.btnDeleteSelectedUser = null;
    target.content = null;
    target.container = null;
  }
}
