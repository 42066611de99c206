/*
 * Looks up the tabs and the view pager of FacultyLeaveManagementActivity by id in a source view
 * and stores them in its fields. unbind clears both fields and drops the target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyLeaveManagementActivity_ViewBinding implements Unbinder {
  private FacultyLeaveManagementActivity target;

  public FacultyLeaveManagementActivity_ViewBinding(FacultyLeaveManagementActivity target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type throws here, before the activity
    // can use them.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FacultyLeaveManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
  }
}
