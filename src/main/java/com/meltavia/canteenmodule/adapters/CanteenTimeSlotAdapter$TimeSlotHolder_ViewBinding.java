/*
 * Binds the time-slot title TextView and the nested category RecyclerView of a
 * CanteenTimeSlotAdapter.TimeSlotHolder from the inflated row, requiring both ids to exist with
 * those types, and clears them on unbind.
 */
package com.meltavia.canteenmodule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CanteenTimeSlotAdapter$TimeSlotHolder_ViewBinding implements Unbinder {
  private CanteenTimeSlotAdapter.TimeSlotHolder target;

  public CanteenTimeSlotAdapter$TimeSlotHolder_ViewBinding(CanteenTimeSlotAdapter.TimeSlotHolder target,
      View source) {
    this.target = target;

    target.txtTimeSlot = Utils.findRequiredViewAsType(source, R.id.txtTimeSlot, "field 'txtTimeSlot'", TextView.class);
    target.rvFoodCategoryList = Utils.findRequiredViewAsType(source, R.id.rvFoodCategoryList, "field 'rvFoodCategoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CanteenTimeSlotAdapter.TimeSlotHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTimeSlot = null;
    target.rvFoodCategoryList = null;
  }
}
