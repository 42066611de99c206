/*
 * Connects DueVoucherSearchListFragment to its inflated layout: the constructor assigns six view
 * fields and throws if an id is missing or has the wrong type. It also sends FAB clicks to
 * onViewClicked. unbind nulls those fields and removes the click listener, and it works only once
 * for each binding object.
 */
package com.meltavia.expenseModule.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class DueVoucherSearchListFragment_ViewBinding implements Unbinder {
  private DueVoucherSearchListFragment target;

  private View view;

  public DueVoucherSearchListFragment_ViewBinding(final DueVoucherSearchListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvExpenseDueVoucherList = Utils.findRequiredViewAsType(source, R.id.rvExpenseDueVoucherList, "field 'rvExpenseDueVoucherList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
    // The FAB is looked up as a plain View first, so the same object can be cast into the field
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.fabExpenseAddDueVoucher, "field 'fabExpenseAddDueVoucher' and method 'onViewClicked'");
    target.fabExpenseAddDueVoucher = Utils.castView(view, R.id.fabExpenseAddDueVoucher, "field 'fabExpenseAddDueVoucher'", FloatingActionButton.class);
    // Kept in the field so unbind can remove the listener; in this constructor the local variable
    // of the same name hides the field.
    this.view = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so quick taps do not
    // start the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtExpenseTotalVoucherCount = Utils.findRequiredViewAsType(source, R.id.txtExpenseTotalVoucherCount, "field 'txtExpenseTotalVoucherCount'", TextView.class);
    target.txtExpenseTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtExpenseTotalAmount, "field 'txtExpenseTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    DueVoucherSearchListFragment target = this.target;
    // Clearing target right after this check makes a second unbind on the same binding throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpenseDueVoucherList = null;
    target.swipeRefreshLayout = null;
    target.txtNoDataFound = null;
    target.fabExpenseAddDueVoucher = null;
    target.txtExpenseTotalVoucherCount = null;
    target.txtExpenseTotalAmount = null;

    // Removing the listener stops the FAB from calling into the fragment once its view is
    // destroyed.
    view.setOnClickListener(null);
    view = null;
  }
}
