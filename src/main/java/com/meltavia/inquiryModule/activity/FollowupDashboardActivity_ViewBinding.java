/*
 * Connects FollowupDashboardActivity's tab layout, app bar and pager fields to views in the given
 * layout by id. unbind sets all three back to null and drops the target.
 */
package com.meltavia.inquiryModule.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FollowupDashboardActivity_ViewBinding implements Unbinder {
  private FollowupDashboardActivity target;

  public FollowupDashboardActivity_ViewBinding(FollowupDashboardActivity target, View source) {
    this.target = target;

    // Each lookup fails if its view is absent or of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FollowupDashboardActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
  }
}
