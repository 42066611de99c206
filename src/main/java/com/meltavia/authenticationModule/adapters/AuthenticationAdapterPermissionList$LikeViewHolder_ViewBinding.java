/*
 * Connects a permission row's view fields to the views inside an inflated row, and later clears
 * them. The constructor fills all six fields of the holder from the source view. unbind drops the
 * holder reference and then nulls each field, so it can run only once per binding.
 */
package com.meltavia.authenticationModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthenticationAdapterPermissionList$LikeViewHolder_ViewBinding implements Unbinder {
  private AuthenticationAdapterPermissionList.LikeViewHolder target;

  public AuthenticationAdapterPermissionList$LikeViewHolder_ViewBinding(
      AuthenticationAdapterPermissionList.LikeViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in the source and checks its type, so a missing id or a
    // view of another class fails here rather than at first use.
    target.imgImageBackground = Utils.findRequiredViewAsType(source, R.id.imgImageBackground, "field 'imgImageBackground'", CircleImageView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lytChecked = Utils.findRequiredViewAsType(source, R.id.lyt_checked, "field 'lytChecked'", RelativeLayout.class);
    target.txtPermissionName = Utils.findRequiredViewAsType(source, R.id.txtPermissionName, "field 'txtPermissionName'", TextView.class);
    target.txtPermissionDescription = Utils.findRequiredViewAsType(source, R.id.txtPermissionDescription, "field 'txtPermissionDescription'", TextView.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationAdapterPermissionList.LikeViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what makes a second unbind call hit the
    // exception above.
    this.target = null;

    target.imgImageBackground = null;
    target.imgImage = null;
    target.lytChecked = null;
    target.txtPermissionName = null;
    target.txtPermissionDescription = null;
    target.lytParent = null;
  }
}
