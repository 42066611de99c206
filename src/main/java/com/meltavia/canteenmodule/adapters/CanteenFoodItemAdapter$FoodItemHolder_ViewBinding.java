/*
 * Looks up the food-name TextView of a CanteenFoodItemAdapter.FoodItemHolder in the given row,
 * failing if the id is absent or not a TextView, and nulls it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.meltavia.canteenmodule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CanteenFoodItemAdapter$FoodItemHolder_ViewBinding implements Unbinder {
  private CanteenFoodItemAdapter.FoodItemHolder target;

  public CanteenFoodItemAdapter$FoodItemHolder_ViewBinding(CanteenFoodItemAdapter.FoodItemHolder target,
      View source) {
    this.target = target;

    target.txtFoodNameFormList = Utils.findRequiredViewAsType(source, R.id.txtFoodNameFormList, "field 'txtFoodNameFormList'", TextView.class);
  }

  @Override
  public void unbind() {
    CanteenFoodItemAdapter.FoodItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFoodNameFormList = null;
  }
}
