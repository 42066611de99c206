/*
 * Fills the fragment's view fields from its root view and routes the filter button's click to a
 * handler with no arguments. The constructor keeps the button so unbind can remove its listener,
 * and unbind clears every field. unbind may run only once, and the fields are null afterwards. A
 * missing id or a wrong view type makes the constructor throw.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.FloatingActionButton;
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

/**
 * Binds the @BindView fields of LeaveManagementProcessedFragment (and its @OnClick handler) the way ButterKnife's generated binding does.
 */
public class LeaveManagementProcessedFragment_ViewBinding implements Unbinder {
  private LeaveManagementProcessedFragment target;

  /**
   * Held only for unbind, which needs the view to remove its listener.
   */
  private View view_btnFilter;

  public LeaveManagementProcessedFragment_ViewBinding(final LeaveManagementProcessedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", FloatingActionButton.class);
    view_btnFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, as only one view is routed to it.
        target.onViewClicked();
      }
    });
    target.rvFilterList = Utils.findRequiredViewAsType(source, R.id.rvFilterList, "field 'rvFilterList'", RecyclerView.class);
    target.txtNoProcessedLeave = Utils.findRequiredViewAsType(source, R.id.txtNoProcessedLeave, "field 'txtNoProcessedLeave'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadMoreProgressbar = Utils.findRequiredViewAsType(source, R.id.loadMoreProgressbar, "field 'loadMoreProgressbar'", ProgressBar.class);
    // Here include is bound as a LinearLayout, so the layout's view with this id must be one.
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaveManagementProcessedFragment target = this.target;
    // Throws on a second unbind, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFilter = null;
    target.rvFilterList = null;
    target.txtNoProcessedLeave = null;
    target.progressbar = null;
    target.swipeRefresh = null;
    target.loadMoreProgressbar = null;
    target.include = null;

    // Removes the listener that holds a reference to the fragment.
    view_btnFilter.setOnClickListener(null);
    view_btnFilter = null;
  }
}
