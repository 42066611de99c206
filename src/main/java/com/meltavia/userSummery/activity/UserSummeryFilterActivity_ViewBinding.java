/*
 * Connects UserSummeryFilterActivity's @BindView fields to views in its layout, in the form
 * ButterKnife generates. The constructor looks up each id in the source view and assigns it,
 * checked for type, to the matching field. unbind later sets all of those fields to null and
 * detaches the target, so the activity must not use them afterwards.
 */
package com.meltavia.userSummery.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.myclasscampus.meltavia.R;

public class UserSummeryFilterActivity_ViewBinding implements Unbinder {
  private UserSummeryFilterActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has another
   * type. The quoted field name goes into that error message.
   */
  public UserSummeryFilterActivity_ViewBinding(UserSummeryFilterActivity target, View source) {
    this.target = target;

    target.rvSelectRoles = Utils.findRequiredViewAsType(source, R.id.rvSelectRoles, "field 'rvSelectRoles'", RecyclerView.class);
    target.llSelectRoleJobContainer = Utils.findRequiredViewAsType(source, R.id.llSelectRoleJobContainer, "field 'llSelectRoleJobContainer'", LinearLayout.class);
    target.txtDropDownDepartment = Utils.findRequiredViewAsType(source, R.id.txtDropDownDepartment, "field 'txtDropDownDepartment'", TextView.class);
    target.recyclerViewClassList = Utils.findRequiredViewAsType(source, R.id.recyclerViewClassList, "field 'recyclerViewClassList'", RecyclerView.class);
    target.linearStudentSearchContainer = Utils.findRequiredViewAsType(source, R.id.linearStudentSearchContainer, "field 'linearStudentSearchContainer'", LinearLayout.class);
    target.spDepartmentName = Utils.findRequiredViewAsType(source, R.id.spDepartmentName, "field 'spDepartmentName'", MaterialSpinner.class);
    target.txtTotalCountsofStudent = Utils.findRequiredViewAsType(source, R.id.txtTotalCountsofStudent, "field 'txtTotalCountsofStudent'", TextView.class);
    target.txtTotalCountsofClass = Utils.findRequiredViewAsType(source, R.id.txtTotalCountsofClass, "field 'txtTotalCountsofClass'", TextView.class);
    target.txtTotalCountsofRole = Utils.findRequiredViewAsType(source, R.id.txtTotalCountsofRole, "field 'txtTotalCountsofRole'", TextView.class);
    target.txtTotalCountsofMembers = Utils.findRequiredViewAsType(source, R.id.txtTotalCountsofMembers, "field 'txtTotalCountsofMembers'", TextView.class);
    target.llStudentCounts = Utils.findRequiredViewAsType(source, R.id.llStudentCounts, "field 'llStudentCounts'", LinearLayout.class);
    target.llMemberCounts = Utils.findRequiredViewAsType(source, R.id.llMemberCounts, "field 'llMemberCounts'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserSummeryFilterActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    // target is cleared before the fields, so that check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released along with the layout.
    target.rvSelectRoles = null;
    target.llSelectRoleJobContainer = null;
    target.txtDropDownDepartment = null;
    target.recyclerViewClassList = null;
    target.linearStudentSearchContainer = null;
    target.spDepartmentName = null;
    target.txtTotalCountsofStudent = null;
    target.txtTotalCountsofClass = null;
    target.txtTotalCountsofRole = null;
    target.txtTotalCountsofMembers = null;
    target.llStudentCounts = null;
    target.llMemberCounts = null;
  }
}
