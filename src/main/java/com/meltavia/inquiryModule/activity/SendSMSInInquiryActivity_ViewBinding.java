/*
 * Connects SendSMSInInquiryActivity to its layout. The constructor looks up each of the activity's
 * 29 @BindView views, stores each in the matching field, and hooks the template link and the
 * submit button to the activity's onViewClicked. unbind reverses this by nulling every field,
 * detaching both click listeners and dropping the activity reference, after which a second call
 * throws. The two clickable views are also kept in fields of their own, because unbind must still
 * reach them after the activity's fields have been cleared.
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

public class SendSMSInInquiryActivity_ViewBinding implements Unbinder {
  private SendSMSInInquiryActivity target;

  /**
   * Untyped reference to the template link, so unbind can remove its listener after the activity's
   * own field has been nulled.
   */
  private View txtChooseTemplateView;

  /**
   * Same role for the submit button.
   */
  private View btnSubmitView;

  /**
   * Lookups run eagerly in this order. The first id that is missing from source, or whose view has
   * the wrong class, makes the Utils call throw with a message naming the field and, for the two
   * clickable views, the method as well.
   */
  public SendSMSInInquiryActivity_ViewBinding(SendSMSInInquiryActivity target, View source) {
    this.target = target;

    target.edtMessageEdit = Utils.findRequiredViewAsType(source, R.id.edtMessageEdit, "field 'edtMessageEdit'", AppCompatEditText.class);
    View view;
    // findRequiredView followed by castView, instead of one typed lookup, keeps the untyped View
    // so it can be stored in txtChooseTemplateView and also given a click listener.
    view = Utils.findRequiredView(source, R.id.txtChooseTemplate, "field 'txtChooseTemplate' and method 'onViewClicked'");
    target.txtChooseTemplate = Utils.castView(view, R.id.txtChooseTemplate, "field 'txtChooseTemplate'", TextView.class);
    txtChooseTemplateView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter rather than the field, which is
        // why unbind must detach it explicitly to stop clicks reaching the activity.
        target.onViewClicked(p0);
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
    // Same pattern for the submit button, whose click reaches validateAndSend through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnInquirySmsSubmit, "field 'btnInquirySmsSubmit' and method 'onViewClicked'");
    target.btnInquirySmsSubmit = Utils.castView(view, R.id.btnInquirySmsSubmit, "field 'btnInquirySmsSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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

  @Override
  public void unbind() {
    SendSMSInInquiryActivity target = this.target;
    // The first call sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are detached; the listeners are reached through the
    // saved views, not through these fields.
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

    // Removing each listener drops the anonymous class that captures the activity, so the view no
    // longer keeps the activity reachable; the saved reference is then cleared.
    txtChooseTemplateView.setOnClickListener(null);
    txtChooseTemplateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
