/*
 * Binds the pending-leave fragment's views: the constructor looks up each required view in the
 * inflated source layout and stores it in the matching field of the target fragment, and unbind
 * nulls the same fields again. The constructor must run before unbind, and unbind can succeed only
 * once because a second call throws.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyLeaveManagementPendingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the binding as
   * already cleared.
   */
  private FacultyLeaveManagementPendingFragment target;

  public FacultyLeaveManagementPendingFragment_ViewBinding(
      FacultyLeaveManagementPendingFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so the layout must provide all twelve ids.
    target.rvLeavePendingList = Utils.findRequiredViewAsType(source, R.id.rvLeavePendingList, "field 'rvLeavePendingList'", RecyclerView.class);
    target.loadMoreProgressbar = Utils.findRequiredViewAsType(source, R.id.loadMoreProgressbar, "field 'loadMoreProgressbar'", ProgressBar.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.leaveContainer = Utils.findRequiredViewAsType(source, R.id.leaveContainer, "field 'leaveContainer'", FrameLayout.class);
    target.imgConnection = Utils.findRequiredViewAsType(source, R.id.imgConnection, "field 'imgConnection'", ImageView.class);
    target.txtConnectionTitle = Utils.findRequiredViewAsType(source, R.id.txtConnectionTitle, "field 'txtConnectionTitle'", TextView.class);
    target.txtNoPendingLeave = Utils.findRequiredViewAsType(source, R.id.txtNoPendingLeave, "field 'txtNoPendingLeave'", TextView.class);
    target.lytNoConnection = Utils.findRequiredViewAsType(source, R.id.lyt_no_connection, "field 'lytNoConnection'", LinearLayout.class);
    target.noConnectionContainer = Utils.findRequiredViewAsType(source, R.id.no_connection_container, "field 'noConnectionContainer'", RelativeLayout.class);
    target.valueContainer = Utils.findRequiredViewAsType(source, R.id.valueContainer, "field 'valueContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so the fragment can still be reached after the field is
    // nulled below.
    FacultyLeaveManagementPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the views makes a repeated unbind fail at the check above
    // instead of running again.
    this.target = null;

    // Nulling each bound view means the fragment no longer refers to the destroyed view hierarchy.
    target.rvLeavePendingList = null;
    target.loadMoreProgressbar = null;
    target.include = null;
    target.progressbar = null;
    target.swipeRefresh = null;
    target.leaveContainer = null;
    target.imgConnection = null;
    target.txtConnectionTitle = null;
    target.txtNoPendingLeave = null;
    target.lytNoConnection = null;
    target.noConnectionContainer = null;
    target.valueContainer = null;
  }
}
