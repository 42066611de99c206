/*
 * Connects the fragment's fields to views in an inflated layout and routes clicks on the add
 * button to onViewClicked. unbind undoes both and may be called only once. Each view is looked up
 * by id and cast to its field's type, so a layout missing one of these ids fails while binding.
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

public class ExpenseVoucherSearchListFragment_ViewBinding implements Unbinder {
    private ExpenseVoucherSearchListFragment target;
    /**
     * Kept so unbind can remove the click listener set here.
     */
    private View viewFabExpenseAddVoucher;

    public ExpenseVoucherSearchListFragment_ViewBinding(final ExpenseVoucherSearchListFragment target, View source) {
        this.target = target;

        target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvExpenseVoucherList = Utils.findRequiredViewAsType(source, R.id.rvExpenseVoucherList, "field 'rvExpenseVoucherList'", RecyclerView.class);
        // Looked up once as a plain View so the same instance becomes the field and also receives
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.fabExpenseAddVoucher, "field 'fabExpenseAddVoucher' and method 'onViewClicked'");
        target.fabExpenseAddVoucher = Utils.castView(view, R.id.fabExpenseAddVoucher, "field 'fabExpenseAddVoucher'", FloatingActionButton.class);
        viewFabExpenseAddVoucher = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
        // thread.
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
        ExpenseVoucherSearchListFragment target = this.target;
        // target is cleared on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields become null, and the fragment's swipeRefreshLayout checks rely on that.
        target.txtNoDataFound = null;
        target.swipeRefreshLayout = null;
        target.rvExpenseVoucherList = null;
        target.fabExpenseAddVoucher = null;
        target.txtExpenseTotalVoucherCount = null;
        target.txtExpenseTotalAmount = null;

        viewFabExpenseAddVoucher.setOnClickListener(null);
        viewFabExpenseAddVoucher = null;
    }
}
