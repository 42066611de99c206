/*
 * Attaches the views of a StandardDashboardFragment layout to the fragment's fields and detaches
 * them again. The constructor resolves each resource id inside the source view and stores the
 * result on the target. That covers a slider pager with its dot indicator, the profile header,
 * notification and announcement counters with their progress containers, the dashboard
 * RecyclerView, guest-user panels and an announcement audio player with play, pause, seek and
 * download controls. unbind clears the same 37 fields once, so the fragment no longer references
 * those views.
 */
package com.meltavia.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StandardDashboardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null value is what marks the binding as
   * already released.
   */
  private StandardDashboardFragment target;

  /**
   * source is the root searched for every id; findRequiredViewAsType throws if an id is absent or
   * its view cannot be cast to the named class, so the layout and these types must stay in step.
   */
  public StandardDashboardFragment_ViewBinding(StandardDashboardFragment target, View source) {
    this.target = target;

    // Field and id names differ: viewPagerParentDashboard is bound to R.id.viewPagerStartScreen,
    // so renaming either side means editing this line.
    target.viewPagerParentDashboard = Utils.findRequiredViewAsType(source, R.id.viewPagerStartScreen, "field 'viewPagerParentDashboard'", ViewPager.class);
    target.imgSliderEdit = Utils.findRequiredViewAsType(source, R.id.imgSliderEdit, "field 'imgSliderEdit'", AppCompatImageView.class);
    // llPagerIndicator likewise comes from R.id.viewPagerCountDots and must be a LinearLayout in
    // the layout.
    target.llPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDots, "field 'llPagerIndicator'", LinearLayout.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", RelativeLayout.class);
    // The id is written in snake case, R.id.cltb_toolbar, while the field is cltbToolbar.
    target.cltbToolbar = Utils.findRequiredViewAsType(source, R.id.cltb_toolbar, "field 'cltbToolbar'", LinearLayout.class);
    // Typed as the hdodenhof CircleImageView, so the layout must use that widget rather than a
    // plain ImageView.
    target.imgDashboardProfilePicture = Utils.findRequiredViewAsType(source, R.id.imgDashboardProfilePicture, "field 'imgDashboardProfilePicture'", CircleImageView.class);
    target.txtDashboardUserName = Utils.findRequiredViewAsType(source, R.id.txtDashboardUserName, "field 'txtDashboardUserName'", TextView.class);
    target.txtDashboardUserClassName = Utils.findRequiredViewAsType(source, R.id.txtDashboardUserClassName, "field 'txtDashboardUserClassName'", TextView.class);
    target.txtViewProfile = Utils.findRequiredViewAsType(source, R.id.txtViewProfile, "field 'txtViewProfile'", TextView.class);
    target.linearViewProfileContainer = Utils.findRequiredViewAsType(source, R.id.linearViewProfileContainer, "field 'linearViewProfileContainer'", LinearLayout.class);
    target.txtNotificationCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationCount, "field 'txtNotificationCount'", TextView.class);
    target.linearNotificationCountContainer = Utils.findRequiredViewAsType(source, R.id.linearNotificationCountContainer, "field 'linearNotificationCountContainer'", LinearLayout.class);
    // The id is spelled R.id.txtAnnoucementCount while the field is txtAnnouncementCount; the
    // lookup uses the id exactly as written.
    target.txtAnnouncementCount = Utils.findRequiredViewAsType(source, R.id.txtAnnoucementCount, "field 'txtAnnouncementCount'", TextView.class);
    target.linearAnnouncementContainer = Utils.findRequiredViewAsType(source, R.id.linearAnnouncementContainer, "field 'linearAnnouncementContainer'", LinearLayout.class);
    target.rvDashboard = Utils.findRequiredViewAsType(source, R.id.rvDashboard, "field 'rvDashboard'", RecyclerView.class);
    target.nsvDashboard = Utils.findRequiredViewAsType(source, R.id.nsvDashboard, "field 'nsvDashboard'", NestedScrollView.class);
    target.txtGuestPromotionalName = Utils.findRequiredViewAsType(source, R.id.txtGuestPromotionalName, "field 'txtGuestPromotionalName'", TextView.class);
    target.linearGuestUser = Utils.findRequiredViewAsType(source, R.id.linearGuestUser, "field 'linearGuestUser'", LinearLayout.class);
    target.relativeGuestUser = Utils.findRequiredViewAsType(source, R.id.relativeGuestUser, "field 'relativeGuestUser'", RelativeLayout.class);
    target.coordinateStart = Utils.findRequiredViewAsType(source, R.id.coordinateStart, "field 'coordinateStart'", CoordinatorLayout.class);
    // The notification and announcement counters each get their own progress container, bound
    // separately from their count containers.
    target.linearNotificationProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.linearNotificationProgressBarContainer, "field 'linearNotificationProgressBarContainer'", LinearLayout.class);
    target.linearAnnouncementProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.linearAnnouncementProgressBarContainer, "field 'linearAnnouncementProgressBarContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.linearNotificationContainer = Utils.findRequiredViewAsType(source, R.id.linearNotificationContainer, "field 'linearNotificationContainer'", LinearLayout.class);
    target.linearAnnouncementCountContainer = Utils.findRequiredViewAsType(source, R.id.linearAnnouncementCountContainer, "field 'linearAnnouncementCountContainer'", LinearLayout.class);
    target.txtAnnouncementDescription = Utils.findRequiredViewAsType(source, R.id.txtAnnouncementDescription, "field 'txtAnnouncementDescription'", TextView.class);
    // Play and pause are two separate required ImageViews rather than one view that changes its
    // state.
    target.imgActionPlay = Utils.findRequiredViewAsType(source, R.id.imgActionPlay, "field 'imgActionPlay'", ImageView.class);
    target.imgActionPause = Utils.findRequiredViewAsType(source, R.id.imgActionPause, "field 'imgActionPause'", ImageView.class);
    target.txtRunTime = Utils.findRequiredViewAsType(source, R.id.txtRunTime, "field 'txtRunTime'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txtTotalTime, "field 'txtTotalTime'", TextView.class);
    // The audio controls from here to downloadAudioContainer are all required, so a layout that
    // drops the player must also drop these lines.
    target.seekBarMedia = Utils.findRequiredViewAsType(source, R.id.seekBarMedia, "field 'seekBarMedia'", SeekBar.class);
    target.linearAnnouncementAudioContainer = Utils.findRequiredViewAsType(source, R.id.linearAnnouncementAudioContainer, "field 'linearAnnouncementAudioContainer'", LinearLayout.class);
    target.linearAnnouncementDataContainer = Utils.findRequiredViewAsType(source, R.id.linearAnnouncementDataContainer, "field 'linearAnnouncementDataContainer'", LinearLayout.class);
    target.imgDownloadButton = Utils.findRequiredViewAsType(source, R.id.imgDownloadButton, "field 'imgDownloadButton'", ImageView.class);
    // Another snake-case id, R.id.download_audio_container, bound to the camel-case field
    // downloadAudioContainer.
    target.downloadAudioContainer = Utils.findRequiredViewAsType(source, R.id.download_audio_container, "field 'downloadAudioContainer'", LinearLayout.class);
    target.txtAudioInstruction = Utils.findRequiredViewAsType(source, R.id.txtAudioInstruction, "field 'txtAudioInstruction'", TextView.class);
    // announcementCard is a support-library CardView and the last of the 37 bound fields.
    target.announcementCard = Utils.findRequiredViewAsType(source, R.id.announcementCard, "field 'announcementCard'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fragment's views are still
    // reachable for nulling.
    StandardDashboardFragment target = this.target;
    // A second call sees null and throws IllegalStateException, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order; a field added above
    // needs a matching line here.
    target.viewPagerParentDashboard = null;
    target.imgSliderEdit = null;
    target.llPagerIndicator = null;
    target.viewPagerIndicator = null;
    target.cltbToolbar = null;
    target.imgDashboardProfilePicture = null;
    target.txtDashboardUserName = null;
    target.txtDashboardUserClassName = null;
    target.txtViewProfile = null;
    target.linearViewProfileContainer = null;
    target.txtNotificationCount = null;
    target.linearNotificationCountContainer = null;
    target.txtAnnouncementCount = null;
    target.linearAnnouncementContainer = null;
    target.rvDashboard = null;
    target.nsvDashboard = null;
    target.txtGuestPromotionalName = null;
    target.linearGuestUser = null;
    target.relativeGuestUser = null;
    target.coordinateStart = null;
    target.linearNotificationProgressBarContainer = null;
    target.linearAnnouncementProgressBarContainer = null;
    target.mProgressBar = null;
    target.linearNotificationContainer = null;
    target.linearAnnouncementCountContainer = null;
    target.txtAnnouncementDescription = null;
    target.imgActionPlay = null;
    target.imgActionPause = null;
    target.txtRunTime = null;
    target.txtTotalTime = null;
    target.seekBarMedia = null;
    target.linearAnnouncementAudioContainer = null;
    target.linearAnnouncementDataContainer = null;
    target.imgDownloadButton = null;
    target.downloadAudioContainer = null;
    target.txtAudioInstruction = null;
    target.announcementCard = null;
  }
}
