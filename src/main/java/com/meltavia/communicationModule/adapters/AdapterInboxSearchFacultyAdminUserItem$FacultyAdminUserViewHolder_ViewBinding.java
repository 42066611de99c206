/*
 * ButterKnife binding for the faculty and admin user row holder: the constructor fills the
 * holder's six view fields from the row view, and unbind() drops them again. It runs when
 * FacultyAdminUserViewHolder calls ButterKnife.bind, so the holder's fields are set before
 * onBindViewHolder reads them.
 */
package com.meltavia.communicationModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterInboxSearchFacultyAdminUserItem$FacultyAdminUserViewHolder_ViewBinding implements Unbinder {
  private AdapterInboxSearchFacultyAdminUserItem.FacultyAdminUserViewHolder target;

  public AdapterInboxSearchFacultyAdminUserItem$FacultyAdminUserViewHolder_ViewBinding(AdapterInboxSearchFacultyAdminUserItem.FacultyAdminUserViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the inflated
    // layout or the view is not of the given type; the quoted field name appears in that message.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.imgUserImage, "field 'imgUserImage'", CircleImageView.class);
    target.rlUserImageContainer = Utils.findRequiredViewAsType(source, R.id.rlUserImageContainer, "field 'rlUserImageContainer'", RelativeLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.txtChildName = Utils.findRequiredViewAsType(source, R.id.txtChildName, "field 'txtChildName'", TextView.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.llMainContainer, "field 'llMainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterInboxSearchFacultyAdminUserItem.FacultyAdminUserViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.rlUserImageContainer = null;
    target.txtUserName = null;
    target.txtClassName = null;
    target.txtChildName = null;
    target.llMainContainer = null;
  }
}
