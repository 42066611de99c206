/*
 * Binds StudentMyLeaveActivity's view fields to views found by id in a source view and wires the
 * add button's click to the activity's onViewClicked. The constructor does all lookups at once;
 * each findRequired call throws if an id is missing or the view has the wrong type, so a layout
 * change that drops or retypes one of these ids fails at bind time. unbind reverses the work: it
 * nulls every field it set, detaches the click listener and drops the target, and may be called
 * only once.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class StudentMyLeaveActivity_ViewBinding implements Unbinder
{
  private StudentMyLeaveActivity target;
  /**
   * Keeps the raw button view so unbind can remove its listener after target.fabLeaveAdd has been
   * nulled.
   */
  private View fabLeaveAddView;

  public StudentMyLeaveActivity_ViewBinding(final StudentMyLeaveActivity target, View source)
  {
    this.target = target;
    target.txtLeaveTotalValue = Utils.findRequiredViewAsType(source, R.id.txtLeaveTotalValue, "field 'txtLeaveTotalValue'", TextView.class);
    target.txtLeaveAppearedValue = Utils.findRequiredViewAsType(source, R.id.txtLeaveAppearedValue, "field 'txtLeaveAppearedValue'", TextView.class);
    target.txtLeavePendingValue = Utils.findRequiredViewAsType(source, R.id.txtLeavePendingValue, "field 'txtLeavePendingValue'", TextView.class);
    target.txtLeaveRejectedValue = Utils.findRequiredViewAsType(source, R.id.txtLeaveRejectedValue, "field 'txtLeaveRejectedValue'", TextView.class);
    target.txtNoRights = Utils.findRequiredViewAsType(source, R.id.txtNoRights, "field 'txtNoRights'", TextView.class);
    target.rvLeaveHistoryList = Utils.findRequiredViewAsType(source, R.id.rvLeaveHistoryList, "field 'rvLeaveHistoryList'", RecyclerView.class);
    target.rvFacultyLeaveBalanceList = Utils.findRequiredViewAsType(source, R.id.rvFacultyLeaveBalanceList, "field 'rvFacultyLeaveBalanceList'", RecyclerView.class);
    // Looked up once as a plain View and then cast, so the same view serves both the field and the
    // listener; the description string names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.fabLeaveAdd, "field 'fabLeaveAdd' and method 'onViewClicked'");
    target.fabLeaveAdd = Utils.castView(view, R.id.fabLeaveAdd, "field 'fabLeaveAdd'", FloatingActionButton.class);
    this.fabLeaveAddView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked();
      }
    });
    target.leaveContainer = Utils.findRequiredViewAsType(source, R.id.leaveContainer, "field 'leaveContainer'", CoordinatorLayout.class);
    target.valueContainer = Utils.findRequiredViewAsType(source, R.id.valueContainer, "field 'valueContainer'", LinearLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.loadMoreProgressbar = Utils.findRequiredViewAsType(source, R.id.loadMoreProgressbar, "field 'loadMoreProgressbar'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind()
  {
    StudentMyLeaveActivity target = this.target;
    // target is nulled just below, so a second unbind lands here and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.txtLeaveTotalValue = null;
    target.txtLeaveAppearedValue = null;
    target.txtLeavePendingValue = null;
    target.txtLeaveRejectedValue = null;
    target.txtNoRights = null;
    target.rvLeaveHistoryList = null;
    target.rvFacultyLeaveBalanceList = null;
    target.fabLeaveAdd = null;
    target.leaveContainer = null;
    target.valueContainer = null;
    target.include = null;
    target.appBar = null;
    target.progressbar = null;
    target.loadMoreProgressbar = null;
    target.swipeRefresh = null;
    // Removing the listener stops the button holding the activity through the anonymous listener,
    // which captures target.
    this.fabLeaveAddView.setOnClickListener(null);
    this.fabLeaveAddView = null;
  }
}
