/*
 * Connects the listed view fields of AddAnnouncementActivity to their views by id when
 * constructed, and undoes that in unbind. Each lookup throws an exception naming the field when
 * the id is absent from the source view or the view has another class, so the layout and the
 * activity's fields must agree. Eight of the views also get a debounced click listener that
 * forwards to target.onViewClicked, and their View is kept in a field so unbind can remove that
 * listener later. A binding allows one unbind; a second one throws.
 */
package com.meltavia.announcement;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.meltavia.announcement.Utils.LockableScrollView;
import com.meltavia.announcement.UtilsHoldAndRecord.HoldingButtonLayout;
import com.meltavia.calenderModule.utill.NonScrollListView;
import com.myclasscampus.meltavia.R;

/**
 * Implements Unbinder so the owner can release every bound view reference through one unbind call.
 */
public class AddAnnouncementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AddAnnouncementActivity target;

  /**
   * One field per clickable view that forwards to onViewClicked, kept so unbind can clear its
   * listener.
   */
  private View view_btnPublish;
  private View view_edtSelectDateTime;
  private View view_imgCancelAudioRecord;
  private View view_btnPublishLater;
  private View view_btnAddEventAttachmentAudio;
  private View view_btnAddEventAttachmentDocument;
  private View view_btnAddEventAttachmentImage;
  private View view_btnAddEventAttachmentVideo;

  /**
   * source is the view tree searched for each id; target receives each found view in the field of
   * the same name.
   */
  public AddAnnouncementActivity_ViewBinding(AddAnnouncementActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first so the listener and the saved field can
    // use it, then cast for the target's field.
    View view;
    // Both scroll containers are required: a missing id or a view of another class throws
    // IllegalStateException naming the field.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", LockableScrollView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Five views whose ids end in Institute, each bound with the class its field declares.
    target.cardSelectInstitute = Utils.findRequiredViewAsType(source, R.id.cardSelectInstitute, "field 'cardSelectInstitute'", CardView.class);
    target.txtSelectInstitute = Utils.findRequiredViewAsType(source, R.id.txtSelectInstitute, "field 'txtSelectInstitute'", TextView.class);
    target.rvSelectInstitute = Utils.findRequiredViewAsType(source, R.id.rvSelectInstitute, "field 'rvSelectInstitute'", RecyclerView.class);
    target.btToggleTextInstitute = Utils.findRequiredViewAsType(source, R.id.btToggleTextInstitute, "field 'btToggleTextInstitute'", ImageView.class);
    target.lytExpandTextInstitute = Utils.findRequiredViewAsType(source, R.id.lytExpandTextInstitute, "field 'lytExpandTextInstitute'", LinearLayout.class);
    // Same five-view pattern for the department ids, though the RecyclerView id is
    // rvSelectDepartment in the singular.
    target.cardSelectDepartments = Utils.findRequiredViewAsType(source, R.id.cardSelectDepartments, "field 'cardSelectDepartments'", CardView.class);
    target.txtSelectDepartments = Utils.findRequiredViewAsType(source, R.id.txtSelectDepartments, "field 'txtSelectDepartments'", TextView.class);
    target.rvSelectDepartment = Utils.findRequiredViewAsType(source, R.id.rvSelectDepartment, "field 'rvSelectDepartment'", RecyclerView.class);
    target.btToggleTextDepartment = Utils.findRequiredViewAsType(source, R.id.btToggleTextDepartment, "field 'btToggleTextDepartment'", ImageView.class);
    target.lytExpandTextDepartment = Utils.findRequiredViewAsType(source, R.id.lytExpandTextDepartment, "field 'lytExpandTextDepartment'", LinearLayout.class);
    // The role group adds a select-all CheckBox, a message TextView and a separate count card with
    // its own RecyclerView.
    target.cardSelectRole = Utils.findRequiredViewAsType(source, R.id.cardSelectRole, "field 'cardSelectRole'", CardView.class);
    target.cbRoleSelectAll = Utils.findRequiredViewAsType(source, R.id.cbRoleSelectAll, "field 'cbRoleSelectAll'", CheckBox.class);
    target.rvSelectRole = Utils.findRequiredViewAsType(source, R.id.rvSelectRole, "field 'rvSelectRole'", RecyclerView.class);
    target.btToggleText = Utils.findRequiredViewAsType(source, R.id.btToggleText, "field 'btToggleText'", ImageView.class);
    target.lytExpandText = Utils.findRequiredViewAsType(source, R.id.lytExpandText, "field 'lytExpandText'", LinearLayout.class);
    target.txtRoleSelectMessage = Utils.findRequiredViewAsType(source, R.id.txtRoleSelectMessage, "field 'txtRoleSelectMessage'", TextView.class);
    target.cardRoleCount = Utils.findRequiredViewAsType(source, R.id.cardRoleCount, "field 'cardRoleCount'", CardView.class);
    target.rvRoleCount = Utils.findRequiredViewAsType(source, R.id.rvRoleCount, "field 'rvRoleCount'", RecyclerView.class);
    // The text field is an AppCompatEditText, so the activity's field must be that type or a
    // supertype.
    target.cardTextAnnouncement = Utils.findRequiredViewAsType(source, R.id.cardTextAnnouncement, "field 'cardTextAnnouncement'", CardView.class);
    target.edtAnnouncementText = Utils.findRequiredViewAsType(source, R.id.edtAnnouncementText, "field 'edtAnnouncementText'", AppCompatEditText.class);
    target.txtWordCount = Utils.findRequiredViewAsType(source, R.id.txtWordCount, "field 'txtWordCount'", TextView.class);
    // startRecord is bound as a plain ImageView with no click listener here; any handling must be
    // set up by the activity.
    target.startRecord = Utils.findRequiredViewAsType(source, R.id.startRecord, "field 'startRecord'", ImageView.class);
    target.txtOR = Utils.findRequiredViewAsType(source, R.id.txtOR, "field 'txtOR'", TextView.class);
    target.cardAudio = Utils.findRequiredViewAsType(source, R.id.cardAudio, "field 'cardAudio'", CardView.class);
    // HoldingButtonLayout must be the exact class used in the layout for this id, or the cast
    // check throws.
    target.mHoldingButtonLayout = Utils.findRequiredViewAsType(source, R.id.mHoldingButtonLayout, "field 'mHoldingButtonLayout'", HoldingButtonLayout.class);
    target.player_layout_container = Utils.findRequiredViewAsType(source, R.id.player_layout_container, "field 'player_layout_container'", LinearLayout.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.mPlayerContainer, "field 'mPlayerContainer'", LinearLayout.class);
    target.mSlideToCancel = Utils.findRequiredViewAsType(source, R.id.mSlideToCancel, "field 'mSlideToCancel'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", Chronometer.class);
    // The message names both the field and onViewClicked, because this id is needed for both.
    view = Utils.findRequiredView(source, R.id.imgCancelAudioRecord, "field 'imgCancelAudioRecord' and method 'onViewClicked'");
    target.imgCancelAudioRecord = Utils.castView(view, R.id.imgCancelAudioRecord, "field 'imgCancelAudioRecord'", ImageView.class);
    // Saved untyped so unbind can clear the listener after it has already nulled the target's
    // field.
    view_imgCancelAudioRecord = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled it
    // after the first one, a state shared by every such listener, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, so it keeps calling
        // the activity even after this.target is cleared, until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    // The attachment card, its label and image, and the attachment LinearLayout are bound without
    // listeners.
    target.cardAddAttechment = Utils.findRequiredViewAsType(source, R.id.cardAddAttechment, "field 'cardAddAttechment'", CardView.class);
    target.txtAddAttechment = Utils.findRequiredViewAsType(source, R.id.txtAddAttechment, "field 'txtAddAttechment'", TextView.class);
    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.imgAttachment, "field 'imgAttachment'", ImageView.class);
    target.llAddEventAttachmentMaterial = Utils.findRequiredViewAsType(source, R.id.llAddEventAttachmentMaterial, "field 'llAddEventAttachmentMaterial'", LinearLayout.class);
    // Each of the four attachment ImageViews follows the same find, cast, save and listen steps,
    // all routed to the one onViewClicked, which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage' and method 'onViewClicked'");
    target.btnAddEventAttachmentImage = Utils.castView(view, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage'", ImageView.class);
    view_btnAddEventAttachmentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentVideo, "field 'btnAddEventAttachmentVideo' and method 'onViewClicked'");
    target.btnAddEventAttachmentVideo = Utils.castView(view, R.id.btnAddEventAttachmentVideo, "field 'btnAddEventAttachmentVideo'", ImageView.class);
    view_btnAddEventAttachmentVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentAudio, "field 'btnAddEventAttachmentAudio' and method 'onViewClicked'");
    target.btnAddEventAttachmentAudio = Utils.castView(view, R.id.btnAddEventAttachmentAudio, "field 'btnAddEventAttachmentAudio'", ImageView.class);
    view_btnAddEventAttachmentAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The document button is the last of the four; unbind clears all four saved views, in a
    // different order than here.
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument' and method 'onViewClicked'");
    target.btnAddEventAttachmentDocument = Utils.castView(view, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument'", ImageView.class);
    view_btnAddEventAttachmentDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // NonScrollListView comes from the calendar module's package; the layout's list must be that
    // class.
    target.lvAddEventList = Utils.findRequiredViewAsType(source, R.id.lvAddEventList, "field 'lvAddEventList'", NonScrollListView.class);
    // Two check boxes bound with no listeners here.
    target.cbShowAudience = Utils.findRequiredViewAsType(source, R.id.cbShowAudience, "field 'cbShowAudience'", CheckBox.class);
    target.cbSendSms = Utils.findRequiredViewAsType(source, R.id.cbSendSms, "field 'cbSendSms'", CheckBox.class);
    // The date-time field is an EditText that answers clicks through onViewClicked like the
    // buttons.
    view = Utils.findRequiredView(source, R.id.edtSelectDateTime, "field 'edtSelectDateTime' and method 'onViewClicked'");
    target.edtSelectDateTime = Utils.castView(view, R.id.edtSelectDateTime, "field 'edtSelectDateTime'", EditText.class);
    view_edtSelectDateTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both publish buttons are Buttons, not ImageViews, and also forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnPublishLater, "field 'btnPublishLater' and method 'onViewClicked'");
    target.btnPublishLater = Utils.castView(view, R.id.btnPublishLater, "field 'btnPublishLater'", Button.class);
    view_btnPublishLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPublish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btnPublish, "field 'btnPublish'", Button.class);
    view_btnPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three publish cards are bound last and have no listeners.
    target.cardPublish = Utils.findRequiredViewAsType(source, R.id.cardPublish, "field 'cardPublish'", CardView.class);
    target.cardPublishDateTime = Utils.findRequiredViewAsType(source, R.id.cardPublishDateTime, "field 'cardPublishDateTime'", CardView.class);
    target.cardPublishLater = Utils.findRequiredViewAsType(source, R.id.cardPublishLater, "field 'cardPublishLater'", CardView.class);
  }

  /**
   * Clears every reference this binding set, in the order target, then fields, then listeners.
   */
  @Override
  public void unbind() {
    AddAnnouncementActivity target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees null and throws.
    this.target = null;

    // Nulling the activity's fields lets its view tree be collected while the activity object
    // lives on; code reading these fields after unbind gets null.
    target.scrollview = null;
    target.nestedScrollView = null;
    target.cardSelectInstitute = null;
    target.txtSelectInstitute = null;
    target.rvSelectInstitute = null;
    target.btToggleTextInstitute = null;
    target.lytExpandTextInstitute = null;
    target.cardSelectDepartments = null;
    target.txtSelectDepartments = null;
    target.rvSelectDepartment = null;
    target.btToggleTextDepartment = null;
    target.lytExpandTextDepartment = null;
    target.cardSelectRole = null;
    target.cbRoleSelectAll = null;
    target.rvSelectRole = null;
    target.btToggleText = null;
    target.lytExpandText = null;
    target.txtRoleSelectMessage = null;
    target.cardRoleCount = null;
    target.rvRoleCount = null;
    target.cardTextAnnouncement = null;
    target.edtAnnouncementText = null;
    target.txtWordCount = null;
    target.startRecord = null;
    target.txtOR = null;
    target.cardAudio = null;
    target.mHoldingButtonLayout = null;
    target.player_layout_container = null;
    target.mPlayerContainer = null;
    target.mSlideToCancel = null;
    target.mTime = null;
    target.imgCancelAudioRecord = null;
    target.cardAddAttechment = null;
    target.txtAddAttechment = null;
    target.imgAttachment = null;
    target.llAddEventAttachmentMaterial = null;
    target.btnAddEventAttachmentImage = null;
    target.btnAddEventAttachmentVideo = null;
    target.btnAddEventAttachmentAudio = null;
    target.btnAddEventAttachmentDocument = null;
    target.lvAddEventList = null;
    target.cbShowAudience = null;
    target.cbSendSms = null;
    target.edtSelectDateTime = null;
    target.btnPublishLater = null;
    target.btnPublish = null;
    target.cardPublish = null;
    target.cardPublishDateTime = null;
    target.cardPublishLater = null;

    // Removing each listener drops the captured activity reference held by the view; the saved
    // field is then nulled too.
    view_btnPublish.setOnClickListener(null);
    view_btnPublish = null;
    view_edtSelectDateTime.setOnClickListener(null);
    view_edtSelectDateTime = null;
    view_imgCancelAudioRecord.setOnClickListener(null);
    view_imgCancelAudioRecord = null;
    view_btnPublishLater.setOnClickListener(null);
    view_btnPublishLater = null;
    view_btnAddEventAttachmentAudio.setOnClickListener(null);
    view_btnAddEventAttachmentAudio = null;
    view_btnAddEventAttachmentDocument.setOnClickListener(null);
    view_btnAddEventAttachmentDocument = null;
    view_btnAddEventAttachmentImage.setOnClickListener(null);
    view_btnAddEventAttachmentImage = null;
    // After this the binding holds no views and no activity.
    view_btnAddEventAttachmentVideo.setOnClickListener(null);
    view_btnAddEventAttachmentVideo = null;
  }
}
