package com.meltavia.timetable.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Puts the activity's views into its fields when created and clears them all in a().
 */
public class TimeTableActivity_ViewBinding implements Unbinder {
  private TimeTableActivity target;

  /**
   * The assigned fields must be accessible from this package. Each view id and each quoted field
   * name must match the layout and TimeTableActivity. Renaming either side requires changing this
   * file.
   */
  public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
    this.target = target;

    target.calendarView = b_2.a(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.collapsingToolbar = b_2.a(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = b_2.a(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.etSelectDepartment = b_2.a(source, R.id.etSelectDepartment, "field 'etSelectDepartment'", EditText.class);
    target.etClass = b_2.a(source, R.id.etClass, "field 'etClass'", EditText.class);
    target.linearSubjectMessageContainer = b_2.a(source, R.id.linearSubjectMessageContainer, "field 'linearSubjectMessageContainer'", LinearLayout.class);
    // The field name and the view id differ here. Both must be kept as they are written.
    target.recylerViewTimeTableListing = b_2.a(source, R.id.rvSubjectList, "field 'recylerViewTimeTableListing'", RecyclerView.class);
    target.linearRecyclerViewContainer = b_2.a(source, R.id.linearRecyclerViewContainer, "field 'linearRecyclerViewContainer'", LinearLayout.class);
    target.nestedInclude = b_2.a(source, R.id.nestedInclude, "field 'nestedInclude'", NestedScrollView.class);
    target.coordinatorLayout = b_2.a(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txtBottomSheetTitle = b_2.a(source, R.id.txtBottomSheetTitle, "field 'txtBottomSheetTitle'", TextView.class);
    target.txtBottomSheetApply = b_2.a(source, R.id.txtBottomSheetApply, "field 'txtBottomSheetApply'", TextView.class);
    target.etSearchElements = b_2.a(source, R.id.etSearchElements, "field 'etSearchElements'", EditText.class);
    target.recycleViewElementListing = b_2.a(source, R.id.recycleViewElementListing, "field 'recycleViewElementListing'", RecyclerView.class);
    target.bottomSheet = b_2.a(source, R.id.bottomSheet, "field 'bottomSheet'", CardView.class);
    target.linearListingContainer = b_2.a(source, R.id.linearListingContainer, "field 'linearListingContainer'", LinearLayout.class);
    target.txtClassWise = b_2.a(source, R.id.txtClassWise, "field 'txtClassWise'", TextView.class);
    target.txtFacultyWise = b_2.a(source, R.id.txtFacultyWise, "field 'txtFacultyWise'", TextView.class);
    target.linearClassWiseContainer = b_2.a(source, R.id.linearClassWiseContainer, "field 'linearClassWiseContainer'", LinearLayout.class);
    // These three are bound without a class argument, unlike the others.
    target.viewBlur = b_2.a(source, R.id.viewBlur, "field 'viewBlur'");
    target.viewClassWise = b_2.a(source, R.id.viewClassWise, "field 'viewClassWise'");
    target.viewFacultyWise = b_2.a(source, R.id.viewFacultyWise, "field 'viewFacultyWise'");
    target.txtNoDataFound = b_2.a(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
  }

  @Override
  public void a() {
    TimeTableActivity target = this.target;
    // Unbinding works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call reaches the check above instead of clearing
    // the fields again.
    this.target = null;

    // After unbinding, every one of these fields is null. Activity code that runs afterwards must
    // not use them.
    target.calendarView = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.etSelectDepartment = null;
    target.etClass = null;
    target.linearSubjectMessageContainer = null;
    target.recylerViewTimeTableListing = null;
    target.linearRecyclerViewContainer = null;
    target.nestedInclude = null;
    target.coordinatorLayout = null;
    target.txtBottomSheetTitle = null;
    target.txtBottomSheetApply = null;
    target.etSearchElements = null;
    target.recycleViewElementListing = null;
    target.bottomSheet = null;
    target.linearListingContainer = null;
    target.txtClassWise = null;
    target.txtFacultyWise = null;
    target.linearClassWiseContainer = null;
    target.viewBlur = null;
    target.viewClassWise = null;
    target.viewFacultyWise = null;
    target.txtNoDataFound = null;
  }
}
