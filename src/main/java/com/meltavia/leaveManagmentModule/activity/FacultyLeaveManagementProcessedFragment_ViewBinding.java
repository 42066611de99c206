/*
 * Binds views from the processed-leave fragment's layout into that fragment's fields and connects
 * the filter button's click to its onViewClicked method. The constructor looks up every view by id
 * under the given root view and casts it to the field's type. unbind() undoes this by nulling the
 * same fields and detaching the click listener. unbind() may run only once per binding, because a
 * second call finds the target already cleared and throws.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.design.widget.FloatingActionButton;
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyLeaveManagementProcessedFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); a null value is what marks the bindings as
   * already released.
   */
  private FacultyLeaveManagementProcessedFragment target;

  // Kept so the click listener can be removed on unbind
  private View btnFilterView;

  /**
   * source is the root view to search, and every id below must exist under it. Each quoted
   * description names the field, and only the field plus method for btnFilter, in the error raised
   * when a view is absent or of the wrong type.
   */
  public FacultyLeaveManagementProcessedFragment_ViewBinding(
      final FacultyLeaveManagementProcessedFragment target, View source) {
    this.target = target;

    View view;
    target.rvFilterList = Utils.findRequiredViewAsType(
        source,
        R.id.rvFilterList,
        "field 'rvFilterList'",
        RecyclerView.class);
    target.loadMoreProgressbar = Utils.findRequiredViewAsType(
        source,
        R.id.loadMoreProgressbar,
        "field 'loadMoreProgressbar'",
        ProgressBar.class);
    target.include = Utils.findRequiredViewAsType(
        source,
        R.id.include,
        "field 'include'",
        LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(
        source,
        R.id.progressbar,
        "field 'progressbar'",
        ProgressBar.class);
    // btnFilter is fetched as a plain View first because the same view serves as the typed field,
    // as the listener host and as the saved handle for unbind().
    view = Utils.findRequiredView(
        source,
        R.id.btnFilter,
        "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(
        view,
        R.id.btnFilter,
        "field 'btnFilter'",
        FloatingActionButton.class);
    btnFilterView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(
        source,
        R.id.swipeRefresh,
        "field 'swipeRefresh'",
        SwipeRefreshLayout.class);
    target.leaveContainer = Utils.findRequiredViewAsType(
        source,
        R.id.leaveContainer,
        "field 'leaveContainer'",
        FrameLayout.class);
    target.imgConnection = Utils.findRequiredViewAsType(
        source,
        R.id.imgConnection,
        "field 'imgConnection'",
        ImageView.class);
    target.txtConnectionTitle = Utils.findRequiredViewAsType(
        source,
        R.id.txtConnectionTitle,
        "field 'txtConnectionTitle'",
        TextView.class);
    target.txtNoProcessedLeave = Utils.findRequiredViewAsType(
        source,
        R.id.txtNoProcessedLeave,
        "field 'txtNoProcessedLeave'",
        TextView.class);
    target.lytNoConnection = Utils.findRequiredViewAsType(
        source,
        R.id.lyt_no_connection,
        "field 'lytNoConnection'",
        LinearLayout.class);
    target.noConnectionContainer = Utils.findRequiredViewAsType(
        source,
        R.id.no_connection_container,
        "field 'noConnectionContainer'",
        RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before any clearing, so a repeated unbind() fails at the
    // guard instead of touching views again.
    FacultyLeaveManagementProcessedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilterList = null;
    target.loadMoreProgressbar = null;
    target.include = null;
    target.progressbar = null;
    target.btnFilter = null;
    target.swipeRefresh = null;
    target.leaveContainer = null;
    target.imgConnection = null;
    target.txtConnectionTitle = null;
    target.txtNoProcessedLeave = null;
    target.lytNoConnection = null;
    target.noConnectionContainer = null;

    // The anonymous listener holds the fragment through the captured target, so clearing it here
    // stops the button from keeping the fragment reachable.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
