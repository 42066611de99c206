/*
 * Connects an AnnouncementViewHolder to the views inside its inflated row, and later disconnects
 * them. The constructor looks up each resource id in the row view, checks the view against the
 * field's declared type and writes it straight into the holder's package-private fields. unbind
 * sets the same fields back to null. ButterKnife.bind, called from the holder's constructor, finds
 * this class by the holder's binary name plus "_ViewBinding", so the class name and package have
 * to stay matched to the holder. The ids here must stay in step with the holder's @BindView
 * annotations and with the row layout.
 */
package com.meltavia.announcement.adapters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltavia.announcement.UtilsLikeAnimation.LikeButton;
import com.myclasscampus.meltavia.R;

/**
 * Holds the one holder it filled. After unbind it keeps nothing and cannot be used again.
 */
public class AdapterAnnouncementList$AnnouncementViewHolder_ViewBinding implements Unbinder {
  private AdapterAnnouncementList.AnnouncementViewHolder target;

  /**
   * Runs once per holder, when the holder is created; source is the row's root view, and every
   * lookup starts from it. If an id is missing from the row, or is bound to a view of another
   * class, construction stops with an exception, and the quoted "field ..." text is what the
   * library names in that message.
   */
  public AdapterAnnouncementList$AnnouncementViewHolder_ViewBinding(
      AdapterAnnouncementList.AnnouncementViewHolder target, View source) {
    this.target = target;

    // Each line follows the same pattern: the resource id, the description used in errors, and the
    // class the found view is cast to. rootView is not set here; the holder's own constructor sets
    // it.
    target.imgActionInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgActionInfo, "field 'imgActionInfo'", ImageView.class);
    target.imgActionPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgActionPlay, "field 'imgActionPlay'", ImageView.class);
    target.imgActionPause = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgActionPause, "field 'imgActionPause'", ImageView.class);
    target.txtMessageNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtMessageNew, "field 'txtMessageNew'", TextView.class);
    target.txtSenderName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'txtSenderName'", TextView.class);
    target.txtAnnoucementTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAnnoucementTime, "field 'txtAnnoucementTime'", TextView.class);
    target.mediaSeekbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'mediaSeekbar'", SeekBar.class);
    target.playerLayoutContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_layout_container, "field 'playerLayoutContainer'", LinearLayout.class);
    target.card_bg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", LinearLayout.class);
    target.dummyLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    target.likeViewContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeViewContainer, "field 'likeViewContainer'", LinearLayout.class);
    target.rvPeoples = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvPeoples, "field 'rvPeoples'", RecyclerView.class);
    target.rvAttachment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvAttachment, "field 'rvAttachment'", RecyclerView.class);
    target.cardContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cardContainer, "field 'cardContainer'", CardView.class);
    target.txtAudioInstruction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAudioInstruction, "field 'txtAudioInstruction'", TextView.class);
    target.txtDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    // thumb_button has to be a LikeButton, the app's own view class, in the layout, or this lookup
    // fails.
    target.thumbButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.thumb_button, "field 'thumbButton'", LikeButton.class);
    target.txtCountLikes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtCountLikes, "field 'txtCountLikes'", TextView.class);
    target.txtWatchListViews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtWatchListViews, "field 'txtWatchListViews'", TextView.class);
    target.txtViewDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtViewDetails, "field 'txtViewDetails'", TextView.class);
    target.txtRunTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtRunTime, "field 'txtRunTime'", TextView.class);
    target.txtSlash = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSlash, "field 'txtSlash'", TextView.class);
    target.txtPublishLaterTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtPublishLaterTag, "field 'txtPublishLaterTag'", TextView.class);
    target.txtTotalTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtTotalTime, "field 'txtTotalTime'", TextView.class);
    target.moreOption = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.moreOption, "field 'moreOption'", ImageButton.class);
    target.imgDownloadButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgDownloadButton, "field 'imgDownloadButton'", ImageView.class);
    target.downloadAudioContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.download_audio_container, "field 'downloadAudioContainer'", LinearLayout.class);
    target.cardContainerMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cardContainerMain, "field 'cardContainerMain'", ConstraintLayout.class);
  }

  /**
   * Sets every view field back to null and leaves the holder object itself in place.
   */
  @Override
  public void unbind() {
    AdapterAnnouncementList.AnnouncementViewHolder target = this.target;
    // A second call finds target already null and throws IllegalStateException, so unbind works
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later call throw.
    this.target = null;

    // These are the same twenty-eight fields the constructor sets, so adding a binding means
    // adding its line in both places.
    target.imgActionInfo = null;
    target.imgActionPlay = null;
    target.imgActionPause = null;
    target.txtMessageNew = null;
    target.txtSenderName = null;
    target.txtAnnoucementTime = null;
    target.mediaSeekbar = null;
    target.playerLayoutContainer = null;
    target.card_bg = null;
    target.dummyLine = null;
    target.likeViewContainer = null;
    target.rvPeoples = null;
    target.rvAttachment = null;
    target.cardContainer = null;
    target.txtAudioInstruction = null;
    target.txtDescription = null;
    target.thumbButton = null;
    target.txtCountLikes = null;
    target.txtWatchListViews = null;
    target.txtViewDetails = null;
    target.txtRunTime = null;
    target.txtSlash = null;
    target.txtPublishLaterTag = null;
    target.txtTotalTime = null;
    target.moreOption = null;
    target.imgDownloadButton = null;
    target.downloadAudioContainer = null;
    target.cardContainerMain = null;
  }
}
