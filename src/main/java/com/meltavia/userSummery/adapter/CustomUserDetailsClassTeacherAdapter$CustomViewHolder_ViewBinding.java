/*
 * Binds the views of one search_item_layout row to the fields of a
 * CustomUserDetailsClassTeacherAdapter.CustomViewHolder, and later clears them. The constructor
 * looks up each id in the row's root view, checks its type and stores it in the matching holder
 * field. unbind nulls those same nine fields and may run only once, after the constructor.
 */
package com.meltavia.userSummery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomUserDetailsClassTeacherAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, so null means the bindings are already
   * cleared.
   */
  private CustomUserDetailsClassTeacherAdapter.CustomViewHolder target;

  public CustomUserDetailsClassTeacherAdapter$CustomViewHolder_ViewBinding(
      CustomUserDetailsClassTeacherAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class; the quoted field name only goes into that error message.
    target.txtSearchItem = Utils.findRequiredViewAsType(source, R.id.txtSearchItem, "field 'txtSearchItem'", TextView.class);
    target.imgProPic = Utils.findRequiredViewAsType(source, R.id.imgProPic, "field 'imgProPic'", CircleImageView.class);
    target.txtGrNumber = Utils.findRequiredViewAsType(source, R.id.txtGrNumber, "field 'txtGrNumber'", TextView.class);
    target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txtMobileNumber, "field 'txtMobileNumber'", TextView.class);
    target.txtRoleName = Utils.findRequiredViewAsType(source, R.id.txtRoleName, "field 'txtRoleName'", TextView.class);
    target.txtUniqueNumber = Utils.findRequiredViewAsType(source, R.id.txtUniqueNumber, "field 'txtUniqueNumber'", TextView.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.imgCall, "field 'imgCall'", ImageView.class);
    target.llCallFunction = Utils.findRequiredViewAsType(source, R.id.ll_CallFunction, "field 'llCallFunction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomUserDetailsClassTeacherAdapter.CustomViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.txtSearchItem = null;
    target.imgProPic = null;
    target.txtGrNumber = null;
    target.txtMobileNumber = null;
    target.txtRoleName = null;
    target.txtUniqueNumber = null;
    target.txtMobileNo = null;
    target.imgCall = null;
    target.llCallFunction = null;
  }
}
