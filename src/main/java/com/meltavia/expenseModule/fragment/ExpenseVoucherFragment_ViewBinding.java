/*
 * Assigns ExpenseVoucherFragment's recyclerVoucherList from the inflated view and throws if the id
 * is missing or is not a RecyclerView. unbind clears the field and the target, and a second call
 * throws IllegalStateException.
 */
package com.meltavia.expenseModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExpenseVoucherFragment_ViewBinding implements Unbinder {
  private ExpenseVoucherFragment target;

  public ExpenseVoucherFragment_ViewBinding(ExpenseVoucherFragment target, View source) {
    this.target = target;

    target.recyclerVoucherList = Utils.findRequiredViewAsType(source, R.id.recyclerVoucherList, "field 'recyclerVoucherList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpenseVoucherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerVoucherList = null;
  }
}
