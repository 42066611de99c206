/*
 * Binds CanteenMenuViewActivity's view fields to views found by id under a source view, and clears
 * them on unbind. It covers the calendar, the time-slot list, the canteen spinner, the date text,
 * the back button and the same bottom-sheet detail views that the food list screen uses. Each
 * lookup requires the id to exist with the given type, and the quoted field name appears in the
 * error raised otherwise. unbind nulls target before clearing the fields, so only the first call
 * succeeds and any later call throws IllegalStateException.
 */
package com.meltavia.canteenmodule.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CanteenMenuViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind clears it. Null marks the bindings as already released.
   */
  private CanteenMenuViewActivity target;

  public CanteenMenuViewActivity_ViewBinding(CanteenMenuViewActivity target, View source) {
    this.target = target;

    // calendarView is a MaterialCalendarView from the prolificinteractive library, and
    // spCanteenName is the module's own MaterialSpinner.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.rvFoodTimeSlotList = Utils.findRequiredViewAsType(source, R.id.rvFoodTimeSlotList, "field 'rvFoodTimeSlotList'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", CardView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", CoordinatorLayout.class);
    target.bgLinerLayout = Utils.findRequiredViewAsType(source, R.id.bgLinerLayout, "field 'bgLinerLayout'", LinearLayout.class);
    target.coordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinateLayout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.spCanteenName = Utils.findRequiredViewAsType(source, R.id.spCanteenName, "field 'spCanteenName'", MaterialSpinner.class);
    // spDate is bound as a plain TextView even though its name starts like the spinner field's.
    target.spDate = Utils.findRequiredViewAsType(source, R.id.spDate, "field 'spDate'", TextView.class);
    target.imgFood = Utils.findRequiredViewAsType(source, R.id.imgFood, "field 'imgFood'", ImageView.class);
    target.txtFoodName = Utils.findRequiredViewAsType(source, R.id.txtFoodName, "field 'txtFoodName'", TextView.class);
    target.txtFoodPrice = Utils.findRequiredViewAsType(source, R.id.txtFoodPrice, "field 'txtFoodPrice'", TextView.class);
    target.dummyLine = Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    target.txtFoodDescription = Utils.findRequiredViewAsType(source, R.id.txtFoodDescription, "field 'txtFoodDescription'", TextView.class);
    // btBack is bound as an ImageButton, so the layout's view with this id must be of that type.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.btBack, "field 'btBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated unbind throws
    // instead of clearing the fields twice.
    CanteenMenuViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen fields assigned in the constructor is set back to null, leaving the
    // activity with no view references.
    target.calendarView = null;
    target.rvFoodTimeSlotList = null;
    target.bottomSheet = null;
    target.bgLayout = null;
    target.bgLinerLayout = null;
    target.coordinateLayout = null;
    target.spCanteenName = null;
    target.spDate = null;
    target.imgFood = null;
    target.txtFoodName = null;
    target.txtFoodPrice = null;
    target.dummyLine = null;
    target.txtFoodDescription = null;
    target.btBack = null;
  }
}
