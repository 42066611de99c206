/*
 * Binds CanteenFoodListActivity's annotated view fields to views found by id under a source view,
 * and sets them back to null on unbind. Each lookup requires the view to exist with the stated
 * type, and the quoted field name identifies it in the error raised otherwise. unbind works once,
 * because it nulls target first; a second call throws IllegalStateException.
 */
package com.meltavia.canteenmodule.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CanteenFoodListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value means the bindings are already cleared.
   */
  private CanteenFoodListActivity target;

  public CanteenFoodListActivity_ViewBinding(CanteenFoodListActivity target, View source) {
    this.target = target;

    // bottom_sheet is looked up as a CardView, which is what BottomSheetBehavior.from is later
    // given in the activity.
    target.rvFoodNameList = Utils.findRequiredViewAsType(source, R.id.rvFoodNameList, "field 'rvFoodNameList'", RecyclerView.class);
    target.imgFood = Utils.findRequiredViewAsType(source, R.id.imgFood, "field 'imgFood'", ImageView.class);
    target.txtFoodName = Utils.findRequiredViewAsType(source, R.id.txtFoodName, "field 'txtFoodName'", TextView.class);
    target.txtFoodPrice = Utils.findRequiredViewAsType(source, R.id.txtFoodPrice, "field 'txtFoodPrice'", TextView.class);
    target.dummyLine = Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    target.txtFoodDescription = Utils.findRequiredViewAsType(source, R.id.txtFoodDescription, "field 'txtFoodDescription'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", CardView.class);
    target.coordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinateLayout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. That
    // is what makes a repeated unbind fail at the check below.
    CanteenFoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the activity holds no view references
    // after unbind.
    target.rvFoodNameList = null;
    target.imgFood = null;
    target.txtFoodName = null;
    target.txtFoodPrice = null;
    target.dummyLine = null;
    target.txtFoodDescription = null;
    target.bottomSheet = null;
    target.coordinateLayout = null;
    target.bgLayout = null;
  }
}
