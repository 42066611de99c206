/*
 * Connects each view field of AnnouncementViewDetailsActivity to its view in the layout and clears
 * those links on request; ButterKnife.bind in the activity creates an instance of this class. The
 * constructor looks up every field by resource id and unbind nulls the same fields, so both lists
 * must change along with the activity's @BindView annotations.
 */
package com.meltavia.announcement;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.announcement.UtilsLikeAnimation.LikeButton;
import com.myclasscampus.meltavia.R;

public class AnnouncementViewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  private AnnouncementViewDetailsActivity target;

  public AnnouncementViewDetailsActivity_ViewBinding(AnnouncementViewDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing from the
    // layout or the view is not of the given class, so a layout mismatch shows up at bind time.
    target.imgActionInfo = Utils.findRequiredViewAsType(source, R.id.imgActionInfo, "field 'imgActionInfo'", ImageView.class);
    target.txtMessageNew = Utils.findRequiredViewAsType(source, R.id.txtMessageNew, "field 'txtMessageNew'", TextView.class);
    target.txtUserSelected = Utils.findRequiredViewAsType(source, R.id.txtUserSelected, "field 'txtUserSelected'", TextView.class);
    target.txtSMSStatus = Utils.findRequiredViewAsType(source, R.id.txtSMSStatus, "field 'txtSMSStatus'", TextView.class);
    target.dummyLine = Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    // The thumb_button id maps to the thumbButton field; ids and field names need not match.
    target.thumbButton = Utils.findRequiredViewAsType(source, R.id.thumb_button, "field 'thumbButton'", LikeButton.class);
    target.txtCountLikes = Utils.findRequiredViewAsType(source, R.id.txtCountLikes, "field 'txtCountLikes'", TextView.class);
    target.txtWatchListViews = Utils.findRequiredViewAsType(source, R.id.txtWatchListViews, "field 'txtWatchListViews'", TextView.class);
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", LinearLayout.class);
    target.likeViewContainer = Utils.findRequiredViewAsType(source, R.id.likeViewContainer, "field 'likeViewContainer'", LinearLayout.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.cardContainer, "field 'cardContainer'", CardView.class);
    target.txtAddAllAttechment = Utils.findRequiredViewAsType(source, R.id.txtAddAllAttechment, "field 'txtAddAllAttechment'", TextView.class);
    target.txtRoles = Utils.findRequiredViewAsType(source, R.id.txtRoles, "field 'txtRoles'", TextView.class);
    target.rvRoles = Utils.findRequiredViewAsType(source, R.id.rvRoles, "field 'rvRoles'", RecyclerView.class);
    target.cardRoleContainer = Utils.findRequiredViewAsType(source, R.id.cardRoleContainer, "field 'cardRoleContainer'", CardView.class);
    target.rvInstitute = Utils.findRequiredViewAsType(source, R.id.rvInstitute, "field 'rvInstitute'", RecyclerView.class);
    target.txtEditedBy = Utils.findRequiredViewAsType(source, R.id.txtEditedBy, "field 'txtEditedBy'", TextView.class);
    target.txtEditedAt = Utils.findRequiredViewAsType(source, R.id.txtEditedAt, "field 'txtEditedAt'", TextView.class);
    target.editByContainer = Utils.findRequiredViewAsType(source, R.id.editByContainer, "field 'editByContainer'", LinearLayout.class);
  }

  /**
   * unbind may run only once; a second call throws IllegalStateException because target was
   * already nulled.
   */
  @Override
  public void unbind() {
    AnnouncementViewDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binder itself stops referencing the
    // activity.
    this.target = null;

    // Nulling every view field lets the views be freed while the activity object lives on; any
    // code that reads these fields afterwards gets null.
    target.imgActionInfo = null;
    target.txtMessageNew = null;
    target.txtUserSelected = null;
    target.txtSMSStatus = null;
    target.dummyLine = null;
    target.thumbButton = null;
    target.txtCountLikes = null;
    target.txtWatchListViews = null;
    target.cardBg = null;
    target.likeViewContainer = null;
    target.cardContainer = null;
    target.txtAddAllAttechment = null;
    target.txtRoles = null;
    target.rvRoles = null;
    target.cardRoleContainer = null;
    target.rvInstitute = null;
    target.txtEditedBy = null;
    target.txtEditedAt = null;
    target.editByContainer = null;
  }
}
