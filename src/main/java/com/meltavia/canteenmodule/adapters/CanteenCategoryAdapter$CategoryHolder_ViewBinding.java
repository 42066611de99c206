/*
 * Wires a CanteenCategoryAdapter.CategoryHolder's category title TextView and nested food
 * RecyclerView to views found in the inflated row, failing at once if either id is missing or of
 * the wrong type, and clears both fields again on unbind.
 */
package com.meltavia.canteenmodule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CanteenCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CanteenCategoryAdapter.CategoryHolder target;

  public CanteenCategoryAdapter$CategoryHolder_ViewBinding(CanteenCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.txtCategoty = Utils.findRequiredViewAsType(source, R.id.txtCategoty, "field 'txtCategoty'", TextView.class);
    target.rvCanteenFoodList = Utils.findRequiredViewAsType(source, R.id.rvCanteenFoodList, "field 'rvCanteenFoodList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CanteenCategoryAdapter.CategoryHolder target = this.target;
    // A second unbind call is rejected, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategoty = null;
    target.rvCanteenFoodList = null;
  }
}
