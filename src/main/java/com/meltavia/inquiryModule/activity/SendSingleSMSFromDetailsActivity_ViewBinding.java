/*
 * Connects SendSingleSMSFromDetailsActivity's @BindView fields and its @OnClick handler to the
 * views of a layout. The constructor looks up each required id in source, checks it against the
 * field's type and stores it on the target. It also gives the template link and the submit button
 * debouncing listeners that forward to onViewClicked. unbind reverses this: it nulls every field
 * and detaches the two listeners, and it may run only once.
 */
package com.meltavia.inquiryModule.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class SendSingleSMSFromDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SendSingleSMSFromDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View txtChooseTemplateView;

  /**
   * Same role as txtChooseTemplateView, for the submit button.
   */
  private View btnInquirySmsSubmitView;

  /**
   * Reached through ButterKnife.bind(this) in initViews with the activity's window view as source.
   * Each lookup throws if the id is missing or the view has another type, and the quoted
   * description names the field in the error message, so every id listed here must exist in the
   * activity's layout.
   */
  public SendSingleSMSFromDetailsActivity_ViewBinding(SendSingleSMSFromDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.edtMessageEdit = Utils.findRequiredViewAsType(source, R.id.edtMessageEdit, "field 'edtMessageEdit'", AppCompatEditText.class);
    // Views that carry a click handler are first found as plain View and kept in a field, then
    // cast, so the same reference can later have its listener removed.
    view = Utils.findRequiredView(source, R.id.txtChooseTemplate, "field 'txtChooseTemplate' and method 'onViewClicked'");
    target.txtChooseTemplate = Utils.castView(view, R.id.txtChooseTemplate, "field 'txtChooseTemplate'", TextView.class);
    txtChooseTemplateView = view;
    // The debouncing listener ignores clicks that arrive before the previous debounced click is
    // released on the next main-thread frame, which limits double taps on the link and on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtWordCount = Utils.findRequiredViewAsType(source, R.id.txtWordCount, "field 'txtWordCount'", TextView.class);
    target.edtSmsFromDate = Utils.findRequiredViewAsType(source, R.id.edtSmsFromDate, "field 'edtSmsFromDate'", EditText.class);
    target.txtSmsFromDate = Utils.findRequiredViewAsType(source, R.id.txtSmsFromDate, "field 'txtSmsFromDate'", TextInputLayout.class);
    target.txtSmsToDate = Utils.findRequiredViewAsType(source, R.id.txtSmsToDate, "field 'txtSmsToDate'", TextInputLayout.class);
    target.studentCheckBox = Utils.findRequiredViewAsType(source, R.id.studentCheckBox, "field 'studentCheckBox'", AppCompatCheckBox.class);
    target.parentCheckBox = Utils.findRequiredViewAsType(source, R.id.parentCheckBox, "field 'parentCheckBox'", AppCompatCheckBox.class);
    target.txtSelectAudience = Utils.findRequiredViewAsType(source, R.id.txtSelectAudience, "field 'txtSelectAudience'", TextView.class);
    target.llSelectAudience = Utils.findRequiredViewAsType(source, R.id.llSelectAudience, "field 'llSelectAudience'", LinearLayout.class);
    target.llSendMsgToRole = Utils.findRequiredViewAsType(source, R.id.llSendMsgToRole, "field 'llSendMsgToRole'", LinearLayout.class);
    target.rbPublishLaterNo = Utils.findRequiredViewAsType(source, R.id.rbPublishLaterNo, "field 'rbPublishLaterNo'", RadioButton.class);
    target.rbPublishLaterYes = Utils.findRequiredViewAsType(source, R.id.rbPublishLaterYes, "field 'rbPublishLaterYes'", RadioButton.class);
    target.edtSmsPublishDate = Utils.findRequiredViewAsType(source, R.id.edtSmsPublishDate, "field 'edtSmsPublishDate'", EditText.class);
    target.txtSmsPublishDate = Utils.findRequiredViewAsType(source, R.id.txtSmsPublishDate, "field 'txtSmsPublishDate'", TextInputLayout.class);
    target.edtSmsPublishTime = Utils.findRequiredViewAsType(source, R.id.edtSmsPublishTime, "field 'edtSmsPublishTime'", EditText.class);
    target.txtSmsPublishTime = Utils.findRequiredViewAsType(source, R.id.txtSmsPublishTime, "field 'txtSmsPublishTime'", TextInputLayout.class);
    target.llPublishLater = Utils.findRequiredViewAsType(source, R.id.llPublishLater, "field 'llPublishLater'", LinearLayout.class);
    // The submit button goes through the same handler as the template link; onViewClicked tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.btnInquirySmsSubmit, "field 'btnInquirySmsSubmit' and method 'onViewClicked'");
    target.btnInquirySmsSubmit = Utils.castView(view, R.id.btnInquirySmsSubmit, "field 'btnInquirySmsSubmit'", Button.class);
    btnInquirySmsSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.llMainContainer, "field 'llMainContainer'", LinearLayout.class);
    target.edtSmsToDate = Utils.findRequiredViewAsType(source, R.id.edtSmsToDate, "field 'edtSmsToDate'", TextInputEditText.class);
    target.llSmsCheckbox = Utils.findRequiredViewAsType(source, R.id.llSmsCheckbox, "field 'llSmsCheckbox'", LinearLayout.class);
    target.llPublishRadioGroup = Utils.findRequiredViewAsType(source, R.id.llPublishRadioGroup, "field 'llPublishRadioGroup'", LinearLayout.class);
    target.cardTextMessage = Utils.findRequiredViewAsType(source, R.id.cardTextMessage, "field 'cardTextMessage'", CardView.class);
    target.txtInquiryType = Utils.findRequiredViewAsType(source, R.id.txtInquiryType, "field 'txtInquiryType'", TextView.class);
    target.edtInquiryType = Utils.findRequiredViewAsType(source, R.id.edtInquiryType, "field 'edtInquiryType'", TextInputEditText.class);
    target.txtInquiryTypeSpinner = Utils.findRequiredViewAsType(source, R.id.txtInquiryTypeSpinner, "field 'txtInquiryTypeSpinner'", TextInputLayout.class);
    target.llInquiryType = Utils.findRequiredViewAsType(source, R.id.llInquiryType, "field 'llInquiryType'", LinearLayout.class);
  }

  /**
   * Throws on a second call because target is nulled on the first; the local copy lets the fields
   * still be cleared after that.
   */
  @Override
  public void unbind() {
    SendSingleSMSFromDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; any read of these
    // fields afterwards yields null.
    target.edtMessageEdit = null;
    target.txtChooseTemplate = null;
    target.txtWordCount = null;
    target.edtSmsFromDate = null;
    target.txtSmsFromDate = null;
    target.txtSmsToDate = null;
    target.studentCheckBox = null;
    target.parentCheckBox = null;
    target.txtSelectAudience = null;
    target.llSelectAudience = null;
    target.llSendMsgToRole = null;
    target.rbPublishLaterNo = null;
    target.rbPublishLaterYes = null;
    target.edtSmsPublishDate = null;
    target.txtSmsPublishDate = null;
    target.edtSmsPublishTime = null;
    target.txtSmsPublishTime = null;
    target.llPublishLater = null;
    target.btnInquirySmsSubmit = null;
    target.radioGroup = null;
    target.llMainContainer = null;
    target.edtSmsToDate = null;
    target.llSmsCheckbox = null;
    target.llPublishRadioGroup = null;
    target.cardTextMessage = null;
    target.txtInquiryType = null;
    target.edtInquiryType = null;
    target.txtInquiryTypeSpinner = null;
    target.llInquiryType = null;

    // Listeners are detached through the saved views because the target's fields have already been
    // cleared.
    txtChooseTemplateView.setOnClickListener(null);
    txtChooseTemplateView = null;
    btnInquirySmsSubmitView.setOnClickListener(null);
    btnInquirySmsSubmitView = null;
  }
}
