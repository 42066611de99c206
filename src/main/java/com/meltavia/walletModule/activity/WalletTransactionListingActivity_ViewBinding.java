/*
 * Connects a WalletTransactionListingActivity to the views of its layout and later disconnects it.
 * The constructor looks up each view in the source hierarchy by resource id and stores it straight
 * into the activity's fields, so the activity can use those fields only after the constructor has
 * run. unbind then sets every one of the same fields back to null. The bound views cover the
 * wallet totals, the collapsing app bar, the transaction list with its empty-state text, a filter
 * bottom sheet with All, Debit and Credit choices, and a floating action menu with add and deduct
 * buttons.
 */
package com.meltavia.walletModule.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.myclasscampus.meltavia.R;

/**
 * ButterKnife.bind for this activity finds this class by its name and calls its constructor, and
 * the caller keeps the result as its Unbinder.
 */
public class WalletTransactionListingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; once it is null, these bindings count as already
     * released.
     */
    private WalletTransactionListingActivity target;

    /**
     * Every lookup is required. If source lacks one of these ids, or a view's class differs from
     * the field's type, ButterKnife throws, and the fields assigned before the failing lookup stay
     * set.
     */
    public WalletTransactionListingActivity_ViewBinding(WalletTransactionListingActivity target, View source) {
        this.target = target;

        // The quoted text only feeds the error message that names the field when this lookup
        // fails.
        target.txtCurrentWallet = Utils.findRequiredViewAsType(source, R.id.txtCurrentWallet, "field 'txtCurrentWallet'", TextView.class);
        target.txtCreditWallet = Utils.findRequiredViewAsType(source, R.id.txtCreditWallet, "field 'txtCreditWallet'", TextView.class);
        target.txtDebitWallet = Utils.findRequiredViewAsType(source, R.id.txtDebitWallet, "field 'txtDebitWallet'", TextView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
        target.recyclerViewWalletTransaction = Utils.findRequiredViewAsType(source, R.id.recyclerViewWalletTransaction, "field 'recyclerViewWalletTransaction'", RecyclerView.class);
        target.linearRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.linearRecyclerViewContainer, "field 'linearRecyclerViewContainer'", LinearLayout.class);
        target.nestedInclude = Utils.findRequiredViewAsType(source, R.id.nestedInclude, "field 'nestedInclude'", NestedScrollView.class);
        // viewBlur, viewAll, viewDebit and viewCredit use findRequiredView, which only checks that
        // the id exists and does no cast, because these fields are plain View.
        target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
        target.txtBottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.txtBottomSheetTitle, "field 'txtBottomSheetTitle'", TextView.class);
        target.txtBottomSheetApply = Utils.findRequiredViewAsType(source, R.id.txtBottomSheetApply, "field 'txtBottomSheetApply'", TextView.class);
        target.viewAll = Utils.findRequiredView(source, R.id.viewAll, "field 'viewAll'");
        target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtAll, "field 'txtAll'", TextView.class);
        target.viewDebit = Utils.findRequiredView(source, R.id.viewDebit, "field 'viewDebit'");
        target.txtDebit = Utils.findRequiredViewAsType(source, R.id.txtDebit, "field 'txtDebit'", TextView.class);
        target.viewCredit = Utils.findRequiredView(source, R.id.viewCredit, "field 'viewCredit'");
        target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txtCredit, "field 'txtCredit'", TextView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", CardView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.fabAddMoney = Utils.findRequiredViewAsType(source, R.id.fabAddMoney, "field 'fabAddMoney'", FloatingActionButton.class);
        target.fabDeductMoney = Utils.findRequiredViewAsType(source, R.id.fabDeductMoney, "field 'fabDeductMoney'", FloatingActionButton.class);
        target.famCalender = Utils.findRequiredViewAsType(source, R.id.famCalender, "field 'famCalender'", FloatingActionMenu.class);
    }

    /**
     * Call this at most once per binding object, because a second call finds target already null
     * and throws.
     */
    @Override
    public void unbind() {
        WalletTransactionListingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so any code in the activity that still
        // dereferences them gets a NullPointerException.
        target.txtCurrentWallet = null;
        target.txtCreditWallet = null;
        target.txtDebitWallet = null;
        target.collapsingToolbar = null;
        target.appBar = null;
        target.txtNoDataFound = null;
        target.imgFilter = null;
        target.recyclerViewWalletTransaction = null;
        target.linearRecyclerViewContainer = null;
        target.nestedInclude = null;
        target.viewBlur = null;
        target.txtBottomSheetTitle = null;
        target.txtBottomSheetApply = null;
        target.viewAll = null;
        target.txtAll = null;
        target.viewDebit = null;
        target.txtDebit = null;
        target.viewCredit = null;
        target.txtCredit = null;
        target.bottomSheet = null;
        target.coordinatorLayout = null;
        target.fabAddMoney = null;
        target.fabDeductMoney = null;
        target.famCalender = null;
    }
}
