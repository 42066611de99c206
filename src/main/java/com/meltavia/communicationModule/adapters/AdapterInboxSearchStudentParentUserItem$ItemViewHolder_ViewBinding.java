/*
 * ButterKnife binding for the student and parent search row holder: the constructor looks up its
 * four views in the row view and stores them in the holder, and unbind() clears them so the holder
 * no longer references the views.
 */
package com.meltavia.communicationModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterInboxSearchStudentParentUserItem$ItemViewHolder_ViewBinding implements Unbinder {
  private AdapterInboxSearchStudentParentUserItem.ItemViewHolder target;

  public AdapterInboxSearchStudentParentUserItem$ItemViewHolder_ViewBinding(AdapterInboxSearchStudentParentUserItem.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the layout lacks the id or the view has another
    // type.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.imgUserImage, "field 'imgUserImage'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtClassRoleName = Utils.findRequiredViewAsType(source, R.id.txtClassRoleName, "field 'txtClassRoleName'", TextView.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.llMainContainer, "field 'llMainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterInboxSearchStudentParentUserItem.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind() call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.txtUserName = null;
    target.txtClassRoleName = null;
    target.llMainContainer = null;
  }
}
