/*
 * Binds the activity's view fields to views found by id under the given root view, and clears them
 * again. The constructor looks up each field with findRequiredViewAsType, which throws when a view
 * is missing or of another type, so the layout must contain every one of these ids with a matching
 * view class. unbind nulls every field and the stored target, so afterwards the activity holds no
 * references to these views and a second call fails.
 */
package com.meltavia.userSummery.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Holds the target so that unbind clears the same activity it bound.
 */
public class UserSummeryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings are already cleared.
   */
  private UserSummeryDetailsActivity target;

  /**
   * Each string names its field for the exception message raised when that view is missing or has
   * the wrong type.
   */
  public UserSummeryDetailsActivity_ViewBinding(UserSummeryDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtContentTitle = Utils.findRequiredViewAsType(source, R.id.txtContentTitle, "field 'txtContentTitle'", TextView.class);
    target.txtContentDepartmentName = Utils.findRequiredViewAsType(source, R.id.txtContentDepartmentName, "field 'txtContentDepartmentName'", TextView.class);
    target.txtContentTotalStrength = Utils.findRequiredViewAsType(source, R.id.txtContentTotalStrength, "field 'txtContentTotalStrength'", TextView.class);
    target.recyclerViewSubjects = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubjects, "field 'recyclerViewSubjects'", RecyclerView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.recycleViewStaffListing = Utils.findRequiredViewAsType(source, R.id.recycleViewStaffListing, "field 'recycleViewStaffListing'", RecyclerView.class);
    target.llAppbarContainer = Utils.findRequiredViewAsType(source, R.id.llAppbarContainer, "field 'llAppbarContainer'", LinearLayout.class);
    target.bottomSheetSubjects = Utils.findRequiredViewAsType(source, R.id.bottomSheetSubjects, "field 'bottomSheetSubjects'", CardView.class);
    target.btnCloseBottomSheet = Utils.findRequiredViewAsType(source, R.id.btnCloseBottomSheet, "field 'btnCloseBottomSheet'", ImageView.class);
    target.txtShowSubjects = Utils.findRequiredViewAsType(source, R.id.txtShowSubjects, "field 'txtShowSubjects'", TextView.class);
    target.viewTotalStrenght = Utils.findRequiredViewAsType(source, R.id.viewTotalStrenght, "field 'viewTotalStrenght'", TextView.class);
    target.viewBlur = Utils.findRequiredViewAsType(source, R.id.viewBlur, "field 'viewBlur'", LinearLayout.class);
    target.scrollDetails = Utils.findRequiredViewAsType(source, R.id.scrollDetails, "field 'scrollDetails'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    UserSummeryDetailsActivity target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; the order of these
    // assignments does not matter.
    target.toolbar = null;
    target.txtContentTitle = null;
    target.txtContentDepartmentName = null;
    target.txtContentTotalStrength = null;
    target.recyclerViewSubjects = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.tablayout = null;
    target.pager = null;
    target.recycleViewStaffListing = null;
    target.llAppbarContainer = null;
    target.bottomSheetSubjects = null;
    target.btnCloseBottomSheet = null;
    target.txtShowSubjects = null;
    target.viewTotalStrenght = null;
    target.viewBlur = null;
    target.scrollDetails = null;
  }
}
