/*
 * Looks up each view that SendSMSInBulkActivity uses inside a given root view and stores it in the
 * activity's matching field, then clears those fields again on unbind. The constructor does every
 * lookup at once, so the layout has to be inflated into source before it runs. Each lookup uses a
 * resource id and checks the found view against the expected widget class. unbind reverses the
 * constructor by setting each bound field to null, and it can succeed only once per instance. No
 * click listeners are attached here.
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
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Implements Butter Knife's Unbinder so the owner can release its view references by calling
 * unbind.
 */
public class SendSMSInBulkActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it becomes null after unbind, which is how a
   * repeated call is detected.
   */
  private SendSMSInBulkActivity target;

  /**
   * Every lookup runs eagerly. A missing id, or a view of the wrong class, makes
   * Utils.findRequiredViewAsType throw with a message naming the field, so the layout under source
   * must contain all 27 ids below.
   */
  public SendSMSInBulkActivity_ViewBinding(SendSMSInBulkActivity target, View source) {
    this.target = target;

    // The string argument only labels the field in the error message; the class argument is the
    // type the found view is cast to.
    target.edtMessageEdit = Utils.findRequiredViewAsType(source, R.id.edtMessageEdit, "field 'edtMessageEdit'", AppCompatEditText.class);
    target.txtChooseTemplate = Utils.findRequiredViewAsType(source, R.id.txtChooseTemplate, "field 'txtChooseTemplate'", TextView.class);
    target.txtWordCount = Utils.findRequiredViewAsType(source, R.id.txtWordCount, "field 'txtWordCount'", TextView.class);
    target.cardTextMessage = Utils.findRequiredViewAsType(source, R.id.cardTextMessage, "field 'cardTextMessage'", CardView.class);
    target.edtSmsFromDate = Utils.findRequiredViewAsType(source, R.id.edtSmsFromDate, "field 'edtSmsFromDate'", EditText.class);
    target.txtSmsFromDate = Utils.findRequiredViewAsType(source, R.id.txtSmsFromDate, "field 'txtSmsFromDate'", TextInputLayout.class);
    // edtSmsToDate is checked as a TextInputEditText while edtSmsFromDate above is only an
    // EditText, so the view with this id must be a TextInputEditText or a subclass, not just any
    // EditText.
    target.edtSmsToDate = Utils.findRequiredViewAsType(source, R.id.edtSmsToDate, "field 'edtSmsToDate'", TextInputEditText.class);
    target.txtSmsToDate = Utils.findRequiredViewAsType(source, R.id.txtSmsToDate, "field 'txtSmsToDate'", TextInputLayout.class);
    target.txtInquiryType = Utils.findRequiredViewAsType(source, R.id.txtInquiryType, "field 'txtInquiryType'", TextView.class);
    target.edtInquiryType = Utils.findRequiredViewAsType(source, R.id.edtInquiryType, "field 'edtInquiryType'", TextInputEditText.class);
    target.txtInquiryTypeSpinner = Utils.findRequiredViewAsType(source, R.id.txtInquiryTypeSpinner, "field 'txtInquiryTypeSpinner'", TextInputLayout.class);
    target.llInquiryType = Utils.findRequiredViewAsType(source, R.id.llInquiryType, "field 'llInquiryType'", LinearLayout.class);
    target.cbStudent = Utils.findRequiredViewAsType(source, R.id.cbStudent, "field 'cbStudent'", AppCompatCheckBox.class);
    target.cbParent = Utils.findRequiredViewAsType(source, R.id.cbParent, "field 'cbParent'", AppCompatCheckBox.class);
    target.llAudienceContainer = Utils.findRequiredViewAsType(source, R.id.llAudienceContainer, "field 'llAudienceContainer'", LinearLayout.class);
    target.llSendMsgToRole = Utils.findRequiredViewAsType(source, R.id.llSendMsgToRole, "field 'llSendMsgToRole'", LinearLayout.class);
    target.rbPublishLaterNo = Utils.findRequiredViewAsType(source, R.id.rbPublishLaterNo, "field 'rbPublishLaterNo'", RadioButton.class);
    target.rbPublishLaterYes = Utils.findRequiredViewAsType(source, R.id.rbPublishLaterYes, "field 'rbPublishLaterYes'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.llPublishRadioGroup = Utils.findRequiredViewAsType(source, R.id.llPublishRadioGroup, "field 'llPublishRadioGroup'", LinearLayout.class);
    target.edtSmsPublishDate = Utils.findRequiredViewAsType(source, R.id.edtSmsPublishDate, "field 'edtSmsPublishDate'", EditText.class);
    target.txtSmsPublishDate = Utils.findRequiredViewAsType(source, R.id.txtSmsPublishDate, "field 'txtSmsPublishDate'", TextInputLayout.class);
    target.edtSmsPublishTime = Utils.findRequiredViewAsType(source, R.id.edtSmsPublishTime, "field 'edtSmsPublishTime'", EditText.class);
    target.txtSmsPublishTime = Utils.findRequiredViewAsType(source, R.id.txtSmsPublishTime, "field 'txtSmsPublishTime'", TextInputLayout.class);
    target.llPublishLater = Utils.findRequiredViewAsType(source, R.id.llPublishLater, "field 'llPublishLater'", LinearLayout.class);
    target.btnInquirySmsSubmit = Utils.findRequiredViewAsType(source, R.id.btnInquirySmsSubmit, "field 'btnInquirySmsSubmit'", Button.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.llMainContainer, "field 'llMainContainer'", LinearLayout.class);
  }

  /**
   * Undoes the constructor; the activity's view fields are unusable afterwards.
   */
  @Override
  public void unbind() {
    SendSMSInBulkActivity target = this.target;
    // The first call sets target to null, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling every field drops the activity's references to the views; any activity code that
    // reads these fields afterwards gets a NullPointerException.
    target.edtMessageEdit = null;
    target.txtChooseTemplate = null;
    target.txtWordCount = null;
    target.cardTextMessage = null;
    target.edtSmsFromDate = null;
    target.txtSmsFromDate = null;
    target.edtSmsToDate = null;
    target.txtSmsToDate = null;
    target.txtInquiryType = null;
    target.edtInquiryType = null;
    target.txtInquiryTypeSpinner = null;
    target.llInquiryType = null;
    target.cbStudent = null;
    target.cbParent = null;
    target.llAudienceContainer = null;
    target.llSendMsgToRole = null;
    target.rbPublishLaterNo = null;
    target.rbPublishLaterYes = null;
    target.radioGroup = null;
    target.llPublishRadioGroup = null;
    target.edtSmsPublishDate = null;
    target.txtSmsPublishDate = null;
    target.edtSmsPublishTime = null;
    target.txtSmsPublishTime = null;
    target.llPublishLater = null;
    target.btnInquirySmsSubmit = null;
    target.llMainContainer = null;
  }
}
