/*
 * Connects the view fields of a subject-teacher CustomViewHolder to the views inside its row
 * layout, and later releases them. The constructor looks up each id in the source view with
 * ButterKnife's required-view helper, which fails with the quoted field name if an id is missing
 * or its view has a different type. unbind drops every reference and may be called once; a second
 * call throws.
 */
package com.meltavia.userSummery.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomUserDetailsSubjectTeacherAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so a null value here means the bindings are already
   * cleared.
   */
  private CustomUserDetailsSubjectTeacherAdapter.CustomViewHolder target;

  public CustomUserDetailsSubjectTeacherAdapter$CustomViewHolder_ViewBinding(
      CustomUserDetailsSubjectTeacherAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.txtSearchItem = Utils.findRequiredViewAsType(source, R.id.txtSearchItem, "field 'txtSearchItem'", TextView.class);
    target.imgProPic = Utils.findRequiredViewAsType(source, R.id.imgProPic, "field 'imgProPic'", CircleImageView.class);
    target.txtGrNumber = Utils.findRequiredViewAsType(source, R.id.txtGrNumber, "field 'txtGrNumber'", TextView.class);
    target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txtMobileNumber, "field 'txtMobileNumber'", TextView.class);
    target.txtRoleName = Utils.findRequiredViewAsType(source, R.id.txtRoleName, "field 'txtRoleName'", TextView.class);
    target.txtUniqueNumber = Utils.findRequiredViewAsType(source, R.id.txtUniqueNumber, "field 'txtUniqueNumber'", TextView.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
    target.llClassContainer = Utils.findRequiredViewAsType(source, R.id.llClassContainer, "field 'llClassContainer'", LinearLayout.class);
    target.hsvClass = Utils.findRequiredViewAsType(source, R.id.hsvClass, "field 'hsvClass'", HorizontalScrollView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.imgCall, "field 'imgCall'", ImageView.class);
    // The layout id ll_CallFunction is stored in the holder's llCallFunction field; error messages
    // use the quoted field name, not the id.
    target.llCallFunction = Utils.findRequiredViewAsType(source, R.id.ll_CallFunction, "field 'llCallFunction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomUserDetailsSubjectTeacherAdapter.CustomViewHolder target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own link to the holder before clearing the holder's fields.
    this.target = null;

    // Nulling each field lets the row's views be garbage collected even while the holder object
    // itself is still referenced.
    target.txtSearchItem = null;
    target.imgProPic = null;
    target.txtGrNumber = null;
    target.txtMobileNumber = null;
    target.txtRoleName = null;
    target.txtUniqueNumber = null;
    target.txtMobileNo = null;
    target.llClassContainer = null;
    target.hsvClass = null;
    target.imgCall = null;
    target.llCallFunction = null;
  }
}
