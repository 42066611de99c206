/*
 * ButterKnife binding for the inbox topic row holder: the constructor fills its seven view fields
 * from the row view, and unbind() sets them back to null so the holder stops referencing the
 * views.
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

public class AdapterInboxTopicsUser$InboxTopicUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind().
   */
  private AdapterInboxTopicsUser.InboxTopicUserViewHolder target;

  public AdapterInboxTopicsUser$InboxTopicUserViewHolder_ViewBinding(AdapterInboxTopicsUser.InboxTopicUserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is not in the inflated layout or the
    // view is not of the requested type, naming the field in the message.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.imgUserImage, "field 'imgUserImage'", CircleImageView.class);
    target.txtRoles = Utils.findRequiredViewAsType(source, R.id.txtRoles, "field 'txtRoles'", TextView.class);
    target.rlUserImageContainer = Utils.findRequiredViewAsType(source, R.id.rlUserImageContainer, "field 'rlUserImageContainer'", RelativeLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserMessage = Utils.findRequiredViewAsType(source, R.id.txtUserMessage, "field 'txtUserMessage'", TextView.class);
    target.txtNumberOfComment = Utils.findRequiredViewAsType(source, R.id.txtNumberOfComment, "field 'txtNumberOfComment'", TextView.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.llMainContainer, "field 'llMainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterInboxTopicsUser.InboxTopicUserViewHolder target = this.target;
    // unbind() may run once; target is cleared first so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.txtRoles = null;
    target.rlUserImageContainer = null;
    target.txtUserName = null;
    target.txtUserMessage = null;
    target.txtNumberOfComment = null;
    target.llMainContainer = null;
  }
}
