/*
 * Wires an activity's view fields to views found by id in an inflated hierarchy, then detaches
 * them again. The constructor looks up 80 views in the passed source view. It casts each one to
 * its field's declared type and stores it in the target activity, then attaches a debounced click
 * listener to the submit button that forwards to the activity's onViewClicked. unbind reverses
 * this: it forgets the target, nulls the same 80 fields and removes the button's listener.
 * Construction must come first, and unbind may run only once, because a second call throws.
 */
package com.meltavia.expenseModule.activity;

import android.support.v7.widget.AppCompatEditText;
import android.widget.Button;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Binds the view fields of AddExpenseVoucherFromDueListActivity from its layout and routes the submit button's clicks to it.
 * The layout is shared with another form, so the ids this form names differently (llExpandPaymentMode, nestedSvPaymentMode, txt_chequeDD_num) are looked up under the layout's names.
 */
public class AddExpenseVoucherFromDueListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; the constructor sets it and unbind resets it to null, and
   * that null is how a repeated unbind is detected.
   */
  private AddExpenseVoucherFromDueListActivity target;

  /**
   * Submit button kept apart from the activity's own field, so unbind can still remove its click
   * listener after the activity's btnSubmitExpense has been nulled.
   */
  private View view_btn_submit_expense;

  /**
   * source is the root searched for every id. target is final because the anonymous click listener
   * below captures it. Lookups run in the listed order and a missing id or wrong view class
   * throws. A failure partway therefore leaves earlier fields set and later ones null, with the
   * submit listener attached only if its lookup had already been reached.
   */
  public AddExpenseVoucherFromDueListActivity_ViewBinding(final AddExpenseVoucherFromDueListActivity target, View source) {
    this.target = target;

    // Holds the raw submit view between its lookup and its cast, because that one view needs both
    // a field and a listener.
    View view;
    // The quoted strings only feed the exception message raised when the id is absent or the view
    // has another class; they do not change what gets bound.
    target.cardSelectExpenseInstitute = Utils.findRequiredViewAsType(source, R.id.card_select_expense_institute, "field 'cardSelectExpenseInstitute'", CardView.class);
    target.btnToggleInstitute = Utils.findRequiredViewAsType(source, R.id.btn_toggle_institute, "field 'btnToggleInstitute'", ImageView.class);
    target.txtSelectExpenseInstitute = Utils.findRequiredViewAsType(source, R.id.txt_select_expense_institute, "field 'txtSelectExpenseInstitute'", TextView.class);
    // Views from here on come in groups sharing a suffix: a card, an ImageView toggle, text
    // labels, a LinearLayout and NestedScrollView wrapper and a RecyclerView. Order within the
    // constructor affects only which fields are set when a lookup fails.
    target.btnToggleCategory = Utils.findRequiredViewAsType(source, R.id.btn_toggle_category, "field 'btnToggleCategory'", ImageView.class);
    target.llExpandExpenseCategory = Utils.findRequiredViewAsType(source, R.id.ll_expand_expense_category, "field 'llExpandExpenseCategory'", LinearLayout.class);
    target.nestedSvExpenseCategory = Utils.findRequiredViewAsType(source, R.id.nested_sv_expense_category, "field 'nestedSvExpenseCategory'", NestedScrollView.class);
    target.rvSelectExpenseCategory = Utils.findRequiredViewAsType(source, R.id.rv_select_expense_category, "field 'rvSelectExpenseCategory'", RecyclerView.class);
    target.cardSelectExpenseCategory = Utils.findRequiredViewAsType(source, R.id.card_select_expense_category, "field 'cardSelectExpenseCategory'", CardView.class);
    target.txtSelectExpenseCategory = Utils.findRequiredViewAsType(source, R.id.txt_select_expense_category, "field 'txtSelectExpenseCategory'", TextView.class);
    target.txtExpenseCategory = Utils.findRequiredViewAsType(source, R.id.txt_expense_category, "field 'txtExpenseCategory'", TextView.class);
    target.txtChequeDDNum = Utils.findRequiredViewAsType(source, R.id.txt_cheque_dd_num, "field 'txtChequeDDNum'", TextView.class);
    target.llExpandPaymentMode = Utils.findRequiredViewAsType(source, R.id.ll_expand_payment_mode, "field 'llExpandPaymentMode'", LinearLayout.class);
    target.nestedSvPaymentMode = Utils.findRequiredViewAsType(source, R.id.nested_sv_payment_mode, "field 'nestedSvPaymentMode'", NestedScrollView.class);
    target.btnTogglePaymentMode = Utils.findRequiredViewAsType(source, R.id.btn_toggle_payment_mode, "field 'btnTogglePaymentMode'", ImageView.class);
    target.txtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txt_payment_mode, "field 'txtPaymentMode'", TextView.class);
    target.txtSelectPaymentMode = Utils.findRequiredViewAsType(source, R.id.txt_select_payment_mode, "field 'txtSelectPaymentMode'", TextView.class);
    target.rvSelectPaymentMode = Utils.findRequiredViewAsType(source, R.id.rv_select_payment_mode, "field 'rvSelectPaymentMode'", RecyclerView.class);
    target.cardExpenseTitle = Utils.findRequiredViewAsType(source, R.id.card_expense_title, "field 'cardExpenseTitle'", CardView.class);
    target.cardExpenseDescription = Utils.findRequiredViewAsType(source, R.id.card_expense_description, "field 'cardExpenseDescription'", CardView.class);
    target.cardExpenseAmount = Utils.findRequiredViewAsType(source, R.id.card_expense_amount, "field 'cardExpenseAmount'", CardView.class);
    target.cardExpenseDate = Utils.findRequiredViewAsType(source, R.id.card_expense_date, "field 'cardExpenseDate'", CardView.class);
    target.txtExpense = Utils.findRequiredViewAsType(source, R.id.txt_expense, "field 'txtExpense'", TextView.class);
    target.txtExpenseOptional = Utils.findRequiredViewAsType(source, R.id.txt_expense_optional, "field 'txtExpenseOptional'", TextView.class);
    target.txtExpenseTitle = Utils.findRequiredViewAsType(source, R.id.txt_expense_title, "field 'txtExpenseTitle'", TextView.class);
    target.edtExpenseTitle = Utils.findRequiredViewAsType(source, R.id.edt_expense_title, "field 'edtExpenseTitle'", AppCompatEditText.class);
    target.txtExpenseDescription = Utils.findRequiredViewAsType(source, R.id.txt_expense_description, "field 'txtExpenseDescription'", TextView.class);
    target.edtExpenseDescription = Utils.findRequiredViewAsType(source, R.id.edt_expense_description, "field 'edtExpenseDescription'", AppCompatEditText.class);
    target.txtExpenseAmount = Utils.findRequiredViewAsType(source, R.id.txt_expense_amount, "field 'txtExpenseAmount'", TextView.class);
    target.edtExpenseAmount = Utils.findRequiredViewAsType(source, R.id.edt_expense_amount, "field 'edtExpenseAmount'", AppCompatEditText.class);
    target.txtExpenseDate = Utils.findRequiredViewAsType(source, R.id.txt_expense_date, "field 'txtExpenseDate'", TextView.class);
    target.edtExpenseDate = Utils.findRequiredViewAsType(source, R.id.edt_expense_date, "field 'edtExpenseDate'", AppCompatEditText.class);
    target.llExpenseDate = Utils.findRequiredViewAsType(source, R.id.ll_expense_date, "field 'llExpenseDate'", LinearLayout.class);
    // findRequiredView returns a plain View with no type check, so the same view can be cast for
    // the field and also given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_submit_expense, "field 'btnSubmitExpense' and method 'onViewClicked'");
    // castView checks that the view is a Button, and a mismatch throws rather than leaving the
    // field null.
    target.btnSubmitExpense = Utils.castView(view, R.id.btn_submit_expense, "field 'btnSubmitExpense'", Button.class);
    // Stored before the listener is attached, so unbind later clears exactly the view that carries
    // it.
    view_btn_submit_expense = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread's next loop, so a fast double tap on submit reaches onViewClicked once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor argument, not this.target, so resetting
        // this.target alone would not stop the call; unbind removes the listener for this reason.
        target.onViewClicked();
      }
    });
    target.txtChequeDate = Utils.findRequiredViewAsType(source, R.id.txt_cheque_date, "field 'txtChequeDate'", TextView.class);
    target.edtChequeDate = Utils.findRequiredViewAsType(source, R.id.edt_cheque_date, "field 'edtChequeDate'", AppCompatEditText.class);
    target.cardExpenseChequeDate = Utils.findRequiredViewAsType(source, R.id.card_expense_cheque_date, "field 'cardExpenseChequeDate'", CardView.class);
    target.edtChequeNum = Utils.findRequiredViewAsType(source, R.id.edt_cheque_num, "field 'edtChequeNum'", AppCompatEditText.class);
    target.cardExpenseChequeNum = Utils.findRequiredViewAsType(source, R.id.card_expense_cheque_num, "field 'cardExpenseChequeNum'", CardView.class);
    target.nestedSvAccount = Utils.findRequiredViewAsType(source, R.id.nested_sv_account, "field 'nestedSvAccount'", NestedScrollView.class);
    target.llExpandAccountDetails = Utils.findRequiredViewAsType(source, R.id.ll_expand_account_details, "field 'llExpandAccountDetails'", LinearLayout.class);
    target.cardSelectAccountDetails = Utils.findRequiredViewAsType(source, R.id.card_select_account_details, "field 'cardSelectAccountDetails'", CardView.class);
    target.btnToggleAccountDetails = Utils.findRequiredViewAsType(source, R.id.btn_toggle_account_details, "field 'btnToggleAccountDetails'", ImageView.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    target.txtSelectAccountDetails = Utils.findRequiredViewAsType(source, R.id.txt_select_account_details, "field 'txtSelectAccountDetails'", TextView.class);
    target.rvSelectAccountDetails = Utils.findRequiredViewAsType(source, R.id.rv_select_account_details, "field 'rvSelectAccountDetails'", RecyclerView.class);
    target.nestedSvCollectionCenter = Utils.findRequiredViewAsType(source, R.id.nested_sv_collection_center, "field 'nestedSvCollectionCenter'", NestedScrollView.class);
    target.llExpandCollectionCenter = Utils.findRequiredViewAsType(source, R.id.ll_expand_collection_center, "field 'llExpandCollectionCenter'", LinearLayout.class);
    target.cardSelectCollectionCenter = Utils.findRequiredViewAsType(source, R.id.card_select_collection_center, "field 'cardSelectCollectionCenter'", CardView.class);
    target.btnToggleCollectionCenter = Utils.findRequiredViewAsType(source, R.id.btn_toggle_collection_center, "field 'btnToggleCollectionCenter'", ImageView.class);
    target.txtCollectionCenter = Utils.findRequiredViewAsType(source, R.id.txt_collection_center, "field 'txtCollectionCenter'", TextView.class);
    target.txtSelectCollectionCenter = Utils.findRequiredViewAsType(source, R.id.txt_select_collection_center, "field 'txtSelectCollectionCenter'", TextView.class);
    target.rvSelectCollectionCenter = Utils.findRequiredViewAsType(source, R.id.rv_select_collection_center, "field 'rvSelectCollectionCenter'", RecyclerView.class);
    target.cardSelectExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.card_select_expense_sub_category, "field 'cardSelectExpenseSubCategory'", CardView.class);
    target.btnToggleSubCategory = Utils.findRequiredViewAsType(source, R.id.btn_toggle_sub_category, "field 'btnToggleSubCategory'", ImageView.class);
    target.txtSelectExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.txt_select_expense_sub_category, "field 'txtSelectExpenseSubCategory'", TextView.class);
    target.llExpandExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.ll_expand_expense_sub_category, "field 'llExpandExpenseSubCategory'", LinearLayout.class);
    target.nestedSvExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.nested_sv_expense_sub_category, "field 'nestedSvExpenseSubCategory'", NestedScrollView.class);
    target.rvSelectExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.rv_select_expense_sub_category, "field 'rvSelectExpenseSubCategory'", RecyclerView.class);
    target.llExpandExpenseInstitute = Utils.findRequiredViewAsType(source, R.id.ll_expand_expense_institute, "field 'llExpandExpenseInstitute'", LinearLayout.class);
    target.nestedSvExpenseInstitute = Utils.findRequiredViewAsType(source, R.id.nested_sv_expense_institute, "field 'nestedSvExpenseInstitute'", NestedScrollView.class);
    target.rvSelectExpenseInstitute = Utils.findRequiredViewAsType(source, R.id.rv_select_expense_institute, "field 'rvSelectExpenseInstitute'", RecyclerView.class);
    target.txtInstitute = Utils.findRequiredViewAsType(source, R.id.txt_institute, "field 'txtInstitute'", TextView.class);
    target.cardSelectPaymentMode = Utils.findRequiredViewAsType(source, R.id.card_select_payment_mode, "field 'cardSelectPaymentMode'", CardView.class);
    // scrollView is the one plain ScrollView here, while the other scrolling containers are
    // NestedScrollView; a layout that changed this view's class would fail this cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llSelectAccountDetails = Utils.findRequiredViewAsType(source, R.id.ll_select_account_details, "field 'llSelectAccountDetails'", LinearLayout.class);
    target.llChequeDetails = Utils.findRequiredViewAsType(source, R.id.ll_cheque_details, "field 'llChequeDetails'", LinearLayout.class);
    target.btnToggleInstituteCompany = Utils.findRequiredViewAsType(source, R.id.btn_toggle_institute_company, "field 'btnToggleInstituteCompany'", ImageView.class);
    target.txtSelectInstituteCompany = Utils.findRequiredViewAsType(source, R.id.txt_select_institute_company, "field 'txtSelectInstituteCompany'", TextView.class);
    target.rvSelectInstituteCompany = Utils.findRequiredViewAsType(source, R.id.rv_select_institute_company, "field 'rvSelectInstituteCompany'", RecyclerView.class);
    target.cardSelectInstituteCompany = Utils.findRequiredViewAsType(source, R.id.card_select_institute_company, "field 'cardSelectInstituteCompany'", CardView.class);
    target.txtInstituteCompany = Utils.findRequiredViewAsType(source, R.id.txt_institute_company, "field 'txtInstituteCompany'", TextView.class);
    target.nestedSvInstituteCompany = Utils.findRequiredViewAsType(source, R.id.nested_sv_institute_company, "field 'nestedSvInstituteCompany'", NestedScrollView.class);
    target.llExpandInstituteCompany = Utils.findRequiredViewAsType(source, R.id.ll_expand_institute_company, "field 'llExpandInstituteCompany'", LinearLayout.class);
    target.cardSelectInstituteVendor = Utils.findRequiredViewAsType(source, R.id.card_select_institute_vendor, "field 'cardSelectInstituteVendor'", CardView.class);
    target.btnToggleInstituteVendor = Utils.findRequiredViewAsType(source, R.id.btn_toggle_institute_vendor, "field 'btnToggleInstituteVendor'", ImageView.class);
    target.txtInstituteVendor = Utils.findRequiredViewAsType(source, R.id.txt_institute_vendor, "field 'txtInstituteVendor'", TextView.class);
    target.txtSelectInstituteVendor = Utils.findRequiredViewAsType(source, R.id.txt_select_institute_vendor, "field 'txtSelectInstituteVendor'", TextView.class);
    target.nestedSvInstituteVendor = Utils.findRequiredViewAsType(source, R.id.nested_sv_institute_vendor, "field 'nestedSvInstituteVendor'", NestedScrollView.class);
    target.llExpandInstituteVendor = Utils.findRequiredViewAsType(source, R.id.ll_expand_institute_vendor, "field 'llExpandInstituteVendor'", LinearLayout.class);
    // Last lookup; once it returns, all 80 fields are non-null and the submit listener is live.
    target.rvSelectInstituteVendor = Utils.findRequiredViewAsType(source, R.id.rv_select_institute_vendor, "field 'rvSelectInstituteVendor'", RecyclerView.class);
  }

  /**
   * Call at most once per binding. Afterwards the activity holds none of the view references set
   * here, and submit clicks no longer reach it.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is reset
    // below.
    AddExpenseVoucherFromDueListActivity target = this.target;
    // A second unbind sees null here and throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before any field is touched, so any later unbind call hits the check above.
    this.target = null;

    // Nulls the same 80 fields the constructor set, so the activity no longer holds these views;
    // activity code that reads them after unbinding gets null.
    target.cardSelectExpenseInstitute = null;
    target.btnToggleInstitute = null;
    target.txtSelectExpenseInstitute = null;
    target.btnToggleCategory = null;
    target.llExpandExpenseCategory = null;
    target.nestedSvExpenseCategory = null;
    target.rvSelectExpenseCategory = null;
    target.cardSelectExpenseCategory = null;
    target.txtSelectExpenseCategory = null;
    target.txtExpenseCategory = null;
    target.txtChequeDDNum = null;
    target.llExpandPaymentMode = null;
    target.nestedSvPaymentMode = null;
    target.btnTogglePaymentMode = null;
    target.txtPaymentMode = null;
    target.txtSelectPaymentMode = null;
    target.rvSelectPaymentMode = null;
    target.cardExpenseTitle = null;
    target.cardExpenseDescription = null;
    target.cardExpenseAmount = null;
    target.cardExpenseDate = null;
    target.txtExpense = null;
    target.txtExpenseOptional = null;
    target.txtExpenseTitle = null;
    target.edtExpenseTitle = null;
    target.txtExpenseDescription = null;
    target.edtExpenseDescription = null;
    target.txtExpenseAmount = null;
    target.edtExpenseAmount = null;
    target.txtExpenseDate = null;
    target.edtExpenseDate = null;
    target.llExpenseDate = null;
    // Only the activity's field is cleared here; the button keeps its listener until the last two
    // steps of this method.
    target.btnSubmitExpense = null;
    target.txtChequeDate = null;
    target.edtChequeDate = null;
    target.cardExpenseChequeDate = null;
    target.edtChequeNum = null;
    target.cardExpenseChequeNum = null;
    target.nestedSvAccount = null;
    target.llExpandAccountDetails = null;
    target.cardSelectAccountDetails = null;
    target.btnToggleAccountDetails = null;
    target.txtAccount = null;
    target.txtSelectAccountDetails = null;
    target.rvSelectAccountDetails = null;
    target.nestedSvCollectionCenter = null;
    target.llExpandCollectionCenter = null;
    target.cardSelectCollectionCenter = null;
    target.btnToggleCollectionCenter = null;
    target.txtCollectionCenter = null;
    target.txtSelectCollectionCenter = null;
    target.rvSelectCollectionCenter = null;
    target.cardSelectExpenseSubCategory = null;
    target.btnToggleSubCategory = null;
    target.txtSelectExpenseSubCategory = null;
    target.llExpandExpenseSubCategory = null;
    target.nestedSvExpenseSubCategory = null;
    target.rvSelectExpenseSubCategory = null;
    target.llExpandExpenseInstitute = null;
    target.nestedSvExpenseInstitute = null;
    target.rvSelectExpenseInstitute = null;
    target.txtInstitute = null;
    target.cardSelectPaymentMode = null;
    target.scrollView = null;
    target.llSelectAccountDetails = null;
    target.llChequeDetails = null;
    target.btnToggleInstituteCompany = null;
    target.txtSelectInstituteCompany = null;
    target.rvSelectInstituteCompany = null;
    target.cardSelectInstituteCompany = null;
    target.txtInstituteCompany = null;
    target.nestedSvInstituteCompany = null;
    target.llExpandInstituteCompany = null;
    target.cardSelectInstituteVendor = null;
    target.btnToggleInstituteVendor = null;
    target.txtInstituteVendor = null;
    target.txtSelectInstituteVendor = null;
    target.nestedSvInstituteVendor = null;
    target.llExpandInstituteVendor = null;
    target.rvSelectInstituteVendor = null;

    // Removes the listener that captured target; without this, a click on a still-attached button
    // would call onViewClicked on the unbound activity.
    view_btn_submit_expense.setOnClickListener(null);
    // Dropped last so the binding keeps no view reference; it is non-null here because a
    // constructed binding has always passed the line that assigned it.
    view_btn_submit_expense = null;
  }
}
