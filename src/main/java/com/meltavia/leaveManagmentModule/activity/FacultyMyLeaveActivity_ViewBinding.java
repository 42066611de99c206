/*
 * Fills the activity's view fields from a root view and routes two clicks to its onViewClicked.
 * The constructor looks up each view by id and casts it to the field's type, and it keeps the two
 * clickable views so their listeners can be removed later. unbind clears every field and both
 * listeners and may run only once. The activity must call it after its views are no longer needed,
 * and not use the fields after that.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.myclasscampus.meltavia.R;

/**
 * Binds the @BindView fields of FacultyMyLeaveActivity (and its @OnClick handler) the way ButterKnife's generated binding does.
 */
public class FacultyMyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FacultyMyLeaveActivity target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  private View view_txtViewMoreLeave;
  private View view_fabLeaveAdd;

  /**
   * A required lookup throws if the id is missing from the layout or the view has another type, so
   * a layout change fails here and not later.
   */
  public FacultyMyLeaveActivity_ViewBinding(final FacultyMyLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.imgScrollLeft = Utils.findRequiredViewAsType(source, R.id.imgScrollLeft, "field 'imgScrollLeft'", ImageView.class);
    target.imgScrollRight = Utils.findRequiredViewAsType(source, R.id.imgScrollRight, "field 'imgScrollRight'", ImageView.class);
    // The quoted text is used only in the error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.txtViewMoreLeave, "field 'txtViewMoreLeave' and method 'onViewClicked'");
    target.txtViewMoreLeave = Utils.castView(view, R.id.txtViewMoreLeave, "field 'txtViewMoreLeave'", LinearLayout.class);
    view_txtViewMoreLeave = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler with the clicked view, so it must tell them
        // apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabLeaveAdd, "field 'fabLeaveAdd' and method 'onViewClicked'");
    target.fabLeaveAdd = Utils.castView(view, R.id.fabLeaveAdd, "field 'fabLeaveAdd'", FloatingActionButton.class);
    view_fabLeaveAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveContainer = Utils.findRequiredViewAsType(source, R.id.leaveContainer, "field 'leaveContainer'", CoordinatorLayout.class);
    target.rvFacultyLeaveBalanceList = Utils.findRequiredViewAsType(source, R.id.rvFacultyLeaveBalanceList, "field 'rvFacultyLeaveBalanceList'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.rvLeaveHistoryList = Utils.findRequiredViewAsType(source, R.id.rvLeaveHistoryList, "field 'rvLeaveHistoryList'", RecyclerView.class);
    target.loadMoreProgressbar = Utils.findRequiredViewAsType(source, R.id.loadMoreProgressbar, "field 'loadMoreProgressbar'", ProgressBar.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.txtNoRights = Utils.findRequiredViewAsType(source, R.id.txtNoRights, "field 'txtNoRights'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgConnection = Utils.findRequiredViewAsType(source, R.id.imgConnection, "field 'imgConnection'", ImageView.class);
    target.txtConnectionTitle = Utils.findRequiredViewAsType(source, R.id.txtConnectionTitle, "field 'txtConnectionTitle'", TextView.class);
    // Resource ids in snake case map onto camel case fields; the id, not the field name, is what
    // is looked up.
    target.lytNoConnection = Utils.findRequiredViewAsType(source, R.id.lyt_no_connection, "field 'lytNoConnection'", LinearLayout.class);
    target.noConnectionContainer = Utils.findRequiredViewAsType(source, R.id.no_connection_container, "field 'noConnectionContainer'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FacultyMyLeaveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer keeps the activity reachable.
    this.target = null;

    target.imgScrollLeft = null;
    target.imgScrollRight = null;
    target.txtViewMoreLeave = null;
    target.fabLeaveAdd = null;
    target.leaveContainer = null;
    target.rvFacultyLeaveBalanceList = null;
    target.appBar = null;
    target.rvLeaveHistoryList = null;
    target.loadMoreProgressbar = null;
    target.include = null;
    target.txtNoRights = null;
    target.progressbar = null;
    target.imgConnection = null;
    target.txtConnectionTitle = null;
    target.lytNoConnection = null;
    target.noConnectionContainer = null;
    target.swipeRefresh = null;

    // Removing listeners drops the anonymous classes that reference target.
    view_txtViewMoreLeave.setOnClickListener(null);
    view_txtViewMoreLeave = null;

    view_fabLeaveAdd.setOnClickListener(null);
    view_fabLeaveAdd = null;
  }
}
