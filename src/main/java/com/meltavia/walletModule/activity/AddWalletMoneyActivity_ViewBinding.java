/*
 * Connects AddWalletMoneyActivity to its layout. The constructor looks up each view by id under
 * the given root view, casts it to the field's type and stores it in the activity. It also wires
 * the cheque date, payment date and submit button so that a click on any of them reaches the
 * activity's single onViewClicked. The binding keeps the activity and those three clickable views
 * so that unbind can null every field and detach the listeners. unbind works once; a second call
 * throws because the stored activity is already cleared.
 */
package com.meltavia.walletModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddWalletMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and unbind then uses that
   * null to detect that the bindings were already cleared.
   */
  private AddWalletMoneyActivity target;

  /**
   * Untyped reference to the txtPaymentDate view, kept only so unbind can remove its click
   * listener; the two fields below do the same for the cheque date and the submit button.
   */
  private View viewPaymentDate;

  private View viewChequeDate;

  private View viewSubmitPayment;

  /**
   * Every lookup here is required: ButterKnife's Utils throws IllegalStateException naming the
   * field when an id is missing under source or the view has the wrong class. A layout lacking any
   * of these ids therefore fails here, at construction, rather than later through a null field.
   */
  public AddWalletMoneyActivity_ViewBinding(final AddWalletMoneyActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that need both a typed field in the activity and a click
    // listener.
    View view;
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.recyclerViewPaymentType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPaymentType, "field 'recyclerViewPaymentType'", RecyclerView.class);
    target.linearPaymentTypeContainer = Utils.findRequiredViewAsType(source, R.id.linearPaymentTypeContainer, "field 'linearPaymentTypeContainer'", LinearLayout.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.cardType, "field 'cardType'", CardView.class);
    target.nsvPaymentType = Utils.findRequiredViewAsType(source, R.id.nsvPaymentType, "field 'nsvPaymentType'", NestedScrollView.class);
    target.etChequeNumber = Utils.findRequiredViewAsType(source, R.id.etChequeNumber, "field 'etChequeNumber'", AppCompatEditText.class);
    // Found first as a plain View and only then cast, so the untyped reference can be kept for
    // unbind while the typed one goes into the activity.
    view = Utils.findRequiredView(source, R.id.txtChequeDate, "field 'txtChequeDate' and method 'onViewClicked'");
    target.txtChequeDate = Utils.castView(view, R.id.txtChequeDate, "field 'txtChequeDate'", TextView.class);
    viewChequeDate = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked once. The clicked view is passed on, so the
    // activity must tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etChequeBankName = Utils.findRequiredViewAsType(source, R.id.etChequeBankName, "field 'etChequeBankName'", AppCompatEditText.class);
    target.etChequeBankBranchName = Utils.findRequiredViewAsType(source, R.id.etChequeBankBranchName, "field 'etChequeBankBranchName'", AppCompatEditText.class);
    target.linearChequeDetailsContainer = Utils.findRequiredViewAsType(source, R.id.linearChequeDetailsContainer, "field 'linearChequeDetailsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtPaymentDate, "field 'txtPaymentDate' and method 'onViewClicked'");
    target.txtPaymentDate = Utils.castView(view, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
    viewPaymentDate = view;
    // Same pattern as the cheque date; both dates and the submit button all end in the same
    // onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardViewWalletDate = Utils.findRequiredViewAsType(source, R.id.cardViewWalletDate, "field 'cardViewWalletDate'", CardView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", AppCompatEditText.class);
    target.cardViewDescription = Utils.findRequiredViewAsType(source, R.id.cardViewDescription, "field 'cardViewDescription'", CardView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", AppCompatEditText.class);
    target.cardViewAmount = Utils.findRequiredViewAsType(source, R.id.cardViewAmount, "field 'cardViewAmount'", CardView.class);
    target.txtCollectionCenter = Utils.findRequiredViewAsType(source, R.id.txtCollectionCenter, "field 'txtCollectionCenter'", TextView.class);
    target.imgCollectionCenter = Utils.findRequiredViewAsType(source, R.id.imgCollectionCenter, "field 'imgCollectionCenter'", ImageView.class);
    target.recyclerViewCollectionCenter = Utils.findRequiredViewAsType(source, R.id.recyclerViewCollectionCenter, "field 'recyclerViewCollectionCenter'", RecyclerView.class);
    target.linearCollectionCenterContainer = Utils.findRequiredViewAsType(source, R.id.linearCollectionCenterContainer, "field 'linearCollectionCenterContainer'", LinearLayout.class);
    target.cardTypeCollectionCenter = Utils.findRequiredViewAsType(source, R.id.cardTypeCollectionCenter, "field 'cardTypeCollectionCenter'", CardView.class);
    target.nsvCollectionCenter = Utils.findRequiredViewAsType(source, R.id.nsvCollectionCenter, "field 'nsvCollectionCenter'", NestedScrollView.class);
    target.imgPaymentModeExpand = Utils.findRequiredViewAsType(source, R.id.imgPaymentModeExpand, "field 'imgPaymentModeExpand'", ImageView.class);
    target.scrollViewParent = Utils.findRequiredViewAsType(source, R.id.scrollViewParent, "field 'scrollViewParent'", ScrollView.class);
    // The submit button is kept untyped for unbind as well, because it also gets a listener.
    view = Utils.findRequiredView(source, R.id.btnSubmitPayment, "field 'btnSubmitPayment' and method 'onViewClicked'");
    target.btnSubmitPayment = Utils.castView(view, R.id.btnSubmitPayment, "field 'btnSubmitPayment'", Button.class);
    viewSubmitPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtChequeStatus = Utils.findRequiredViewAsType(source, R.id.txtChequeStatus, "field 'txtChequeStatus'", TextView.class);
    target.imgChequeStatusExpand = Utils.findRequiredViewAsType(source, R.id.imgChequeStatusExpand, "field 'imgChequeStatusExpand'", ImageView.class);
    target.recyclerViewChequeStatus = Utils.findRequiredViewAsType(source, R.id.recyclerViewChequeStatus, "field 'recyclerViewChequeStatus'", RecyclerView.class);
    target.linearChequeStatusContainer = Utils.findRequiredViewAsType(source, R.id.linearChequeStatusContainer, "field 'linearChequeStatusContainer'", LinearLayout.class);
    target.nsvChequeStatus = Utils.findRequiredViewAsType(source, R.id.nsvChequeStatus, "field 'nsvChequeStatus'", NestedScrollView.class);
    target.linearPaymentTypeParent = Utils.findRequiredViewAsType(source, R.id.linearPaymentTypeParent, "field 'linearPaymentTypeParent'", LinearLayout.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    // Bound without a class argument, so any View satisfies it and no cast can fail.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.checkBoxStudent = Utils.findRequiredViewAsType(source, R.id.checkBoxStudent, "field 'checkBoxStudent'", CheckBox.class);
    target.checkBoxParent1 = Utils.findRequiredViewAsType(source, R.id.checkBoxParent1, "field 'checkBoxParent1'", CheckBox.class);
    target.checkBoxParent2 = Utils.findRequiredViewAsType(source, R.id.checkBoxParent2, "field 'checkBoxParent2'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddWalletMoneyActivity target = this.target;
    // Guard against a second unbind: target is nulled right after this check, so a repeated call
    // throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be freed even if the activity object is
    // still reachable.
    target.txtType = null;
    target.recyclerViewPaymentType = null;
    target.linearPaymentTypeContainer = null;
    target.cardType = null;
    target.nsvPaymentType = null;
    target.etChequeNumber = null;
    target.txtChequeDate = null;
    target.etChequeBankName = null;
    target.etChequeBankBranchName = null;
    target.linearChequeDetailsContainer = null;
    target.txtPaymentDate = null;
    target.cardViewWalletDate = null;
    target.etDescription = null;
    target.cardViewDescription = null;
    target.etAmount = null;
    target.cardViewAmount = null;
    target.txtCollectionCenter = null;
    target.imgCollectionCenter = null;
    target.recyclerViewCollectionCenter = null;
    target.linearCollectionCenterContainer = null;
    target.cardTypeCollectionCenter = null;
    target.nsvCollectionCenter = null;
    target.imgPaymentModeExpand = null;
    target.scrollViewParent = null;
    target.btnSubmitPayment = null;
    target.txtChequeStatus = null;
    target.imgChequeStatusExpand = null;
    target.recyclerViewChequeStatus = null;
    target.linearChequeStatusContainer = null;
    target.nsvChequeStatus = null;
    target.linearPaymentTypeParent = null;
    target.txtStudentName = null;
    target.line = null;
    target.checkBoxStudent = null;
    target.checkBoxParent1 = null;
    target.checkBoxParent2 = null;

    // Each anonymous listener holds the constructor's target, so leaving them attached would keep
    // the activity reachable from these views; the kept references are then cleared too.
    viewChequeDate.setOnClickListener(null);
    viewChequeDate = null;
    viewPaymentDate.setOnClickListener(null);
    viewPaymentDate = null;
    viewSubmitPayment.setOnClickListener(null);
    viewSubmitPayment = null;
  }
}
