/*
 * Connects a FacultyApplyLeaveActivity to its layout by looking up every annotated view by id and
 * assigning it to the activity's field. Six of these views also get a debouncing click listener.
 * All six listeners forward to the single onViewClicked(View), which has to tell them apart by the
 * view it receives. unbind clears every field and detaches the six listeners; the target is
 * dropped first, so any later unbind throws.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyApplyLeaveActivity_ViewBinding implements Unbinder {
  private FacultyApplyLeaveActivity target;

  /**
   * One reference is kept for each clickable view. unbind uses these to remove the listeners,
   * since the activity's matching fields are nulled before that step.
   */
  private View viewEtLeaveApplyFromDate;

  private View viewEtLeaveApplyToDate;

  private View viewBtnApply;

  private View viewBtnAddEventAttachmentImage;

  private View viewBtnAddEventAttachmentDocument;

  private View viewImgRemoveSelectedFile;

  /**
   * Runs in declaration order. A missing id or a wrong view type throws at that point, and the
   * fields before it stay assigned.
   */
  public FacultyApplyLeaveActivity_ViewBinding(final FacultyApplyLeaveActivity target, View source) {
    this.target = target;

    View view;
    // The date field is bound both as a field and as a click target, so a tap on it reaches
    // onViewClicked rather than only giving the field focus.
    view = Utils.findRequiredView(source, R.id.etLeaveApplyFromDate, "field 'etLeaveApplyFromDate' and method 'onViewClicked'");
    // castView checks that the found view really is an EditText and throws with the field name if
    // it is not.
    target.etLeaveApplyFromDate = Utils.castView(view, R.id.etLeaveApplyFromDate, "field 'etLeaveApplyFromDate'", EditText.class);
    viewEtLeaveApplyFromDate = view;
    // This listener, and the five below it, all pass the clicked view to the same handler method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up a TextInputLayout wrapper, separate from the EditText it holds; the activity keeps
    // both the input and its wrapper.
    target.txtLeaveApplyFromDate = Utils.findRequiredViewAsType(source, R.id.txtLeaveApplyFromDate, "field 'txtLeaveApplyFromDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etLeaveApplyToDate, "field 'etLeaveApplyToDate' and method 'onViewClicked'");
    target.etLeaveApplyToDate = Utils.castView(view, R.id.etLeaveApplyToDate, "field 'etLeaveApplyToDate'", EditText.class);
    viewEtLeaveApplyToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLeaveApplyToDate = Utils.findRequiredViewAsType(source, R.id.txtLeaveApplyToDate, "field 'txtLeaveApplyToDate'", TextInputLayout.class);
    // Both spinners are required views, so the layout must contain them even when they are not
    // shown.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", AppCompatSpinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", AppCompatSpinner.class);
    target.etLeaveReason = Utils.findRequiredViewAsType(source, R.id.etLeaveReason, "field 'etLeaveReason'", EditText.class);
    target.txtLeaveReason = Utils.findRequiredViewAsType(source, R.id.txtLeaveReason, "field 'txtLeaveReason'", TextInputLayout.class);
    // The apply button uses the same shared handler as the date fields; onViewClicked must
    // distinguish it from them by the view passed in.
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These required lookups have no listener; they only fill fields for the activity to use.
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // The field name differs from the resource name here: the view with id rlayout1 is stored in
    // mainContainer.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.rlayout1, "field 'mainContainer'", RelativeLayout.class);
    target.textspinner1 = Utils.findRequiredViewAsType(source, R.id.textspinner1, "field 'textspinner1'", TextInputLayout.class);
    target.textspinner2 = Utils.findRequiredViewAsType(source, R.id.textspinner2, "field 'textspinner2'", TextInputLayout.class);
    target.llspinnerPartial = Utils.findRequiredViewAsType(source, R.id.llspinnerPartial, "field 'llspinnerPartial'", LinearLayout.class);
    target.txtnumOfleaves = Utils.findRequiredViewAsType(source, R.id.txtnumOfleaves, "field 'txtnumOfleaves'", TextView.class);
    target.txtTotaldaysCount = Utils.findRequiredViewAsType(source, R.id.txtTotaldaysCount, "field 'txtTotaldaysCount'", TextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", ScrollView.class);
    target.spinnerLeaveGroup = Utils.findRequiredViewAsType(source, R.id.spinnerLeaveGroup, "field 'spinnerLeaveGroup'", AppCompatSpinner.class);
    // The id lyt_no_connection is stored under the camel-case field name lytNoConnection.
    target.lytNoConnection = Utils.findRequiredViewAsType(source, R.id.lyt_no_connection, "field 'lytNoConnection'", LinearLayout.class);
    target.imgConnection = Utils.findRequiredViewAsType(source, R.id.imgConnection, "field 'imgConnection'", ImageView.class);
    target.txtConnectionTitle = Utils.findRequiredViewAsType(source, R.id.txtConnectionTitle, "field 'txtConnectionTitle'", TextView.class);
    target.txtPartialTitle = Utils.findRequiredViewAsType(source, R.id.txtPartialTitle, "field 'txtPartialTitle'", TextView.class);
    // The id no_connection_container is likewise stored as noConnectionContainer.
    target.noConnectionContainer = Utils.findRequiredViewAsType(source, R.id.no_connection_container, "field 'noConnectionContainer'", RelativeLayout.class);
    target.txtAddAllAttechment = Utils.findRequiredViewAsType(source, R.id.txtAddAllAttechment, "field 'txtAddAllAttechment'", TextView.class);
    // Both attachment buttons are ImageViews, not Buttons; castView enforces that type.
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage' and method 'onViewClicked'");
    target.btnAddEventAttachmentImage = Utils.castView(view, R.id.btnAddEventAttachmentImage, "field 'btnAddEventAttachmentImage'", ImageView.class);
    viewBtnAddEventAttachmentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument' and method 'onViewClicked'");
    target.btnAddEventAttachmentDocument = Utils.castView(view, R.id.btnAddEventAttachmentDocument, "field 'btnAddEventAttachmentDocument'", ImageView.class);
    viewBtnAddEventAttachmentDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddEventAttachmentMaterial = Utils.findRequiredViewAsType(source, R.id.llAddEventAttachmentMaterial, "field 'llAddEventAttachmentMaterial'", LinearLayout.class);
    target.imgSelectedImage = Utils.findRequiredViewAsType(source, R.id.imgSelectedImage, "field 'imgSelectedImage'", ImageView.class);
    target.txtSelectedFileName = Utils.findRequiredViewAsType(source, R.id.txtSelectedFileName, "field 'txtSelectedFileName'", TextView.class);
    // The remove control for a selected file is also clickable and routes to the same shared
    // handler.
    view = Utils.findRequiredView(source, R.id.imgRemoveSelectedFile, "field 'imgRemoveSelectedFile' and method 'onViewClicked'");
    target.imgRemoveSelectedFile = Utils.castView(view, R.id.imgRemoveSelectedFile, "field 'imgRemoveSelectedFile'", ImageView.class);
    viewImgRemoveSelectedFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups are plain required views with no click handling.
    target.linearSelectedFileContainer = Utils.findRequiredViewAsType(source, R.id.linearSelectedFileContainer, "field 'linearSelectedFileContainer'", LinearLayout.class);
    target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinnerReason, "field 'spinnerReason'", AppCompatSpinner.class);
    target.txtSandwichBreakUpBefore = Utils.findRequiredViewAsType(source, R.id.txtSandwichBreakUpBefore, "field 'txtSandwichBreakUpBefore'", TextView.class);
    target.txtSandwichBreakUpAfter = Utils.findRequiredViewAsType(source, R.id.txtSandwichBreakUpAfter, "field 'txtSandwichBreakUpAfter'", TextView.class);
    target.linearSandwichContainer = Utils.findRequiredViewAsType(source, R.id.linearSandwichContainer, "field 'linearSandwichContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below can still
    // reach the activity.
    FacultyApplyLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its views; any use of these
    // fields after unbind will hit null.
    target.etLeaveApplyFromDate = null;
    target.txtLeaveApplyFromDate = null;
    target.etLeaveApplyToDate = null;
    target.txtLeaveApplyToDate = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.etLeaveReason = null;
    target.txtLeaveReason = null;
    target.btnApply = null;
    target.viewContainer = null;
    target.progressbar = null;
    target.mainContainer = null;
    target.textspinner1 = null;
    target.textspinner2 = null;
    target.llspinnerPartial = null;
    target.txtnumOfleaves = null;
    target.txtTotaldaysCount = null;
    target.scrollContainer = null;
    target.spinnerLeaveGroup = null;
    target.lytNoConnection = null;
    target.imgConnection = null;
    target.txtConnectionTitle = null;
    target.txtPartialTitle = null;
    target.noConnectionContainer = null;
    target.txtAddAllAttechment = null;
    target.btnAddEventAttachmentImage = null;
    target.btnAddEventAttachmentDocument = null;
    target.llAddEventAttachmentMaterial = null;
    target.imgSelectedImage = null;
    target.txtSelectedFileName = null;
    target.imgRemoveSelectedFile = null;
    target.linearSelectedFileContainer = null;
    target.spinnerReason = null;
    target.txtSandwichBreakUpBefore = null;
    target.txtSandwichBreakUpAfter = null;
    target.linearSandwichContainer = null;

    // Each stored view has its listener removed and is then dropped, so no anonymous listener
    // keeps the activity reachable.
    viewEtLeaveApplyFromDate.setOnClickListener(null);
    viewEtLeaveApplyFromDate = null;
    viewEtLeaveApplyToDate.setOnClickListener(null);
    viewEtLeaveApplyToDate = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewBtnAddEventAttachmentImage.setOnClickListener(null);
    viewBtnAddEventAttachmentImage = null;
    viewBtnAddEventAttachmentDocument.setOnClickListener(null);
    viewBtnAddEventAttachmentDocument = null;
    viewImgRemoveSelectedFile.setOnClickListener(null);
    viewImgRemoveSelectedFile = null;
  }
}
