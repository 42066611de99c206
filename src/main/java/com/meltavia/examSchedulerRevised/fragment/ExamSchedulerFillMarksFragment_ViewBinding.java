/*
 * Binds the fragment's four view fields from its inflated layout and sends clicks on the submit
 * button and the sort label to onViewClicked(View). unbind undoes both, so the fragment calls it
 * from onDestroyView. Each lookup is required, so a missing id or a wrong view type throws while
 * binding.
 */
package com.meltavia.examSchedulerRevised.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamSchedulerFillMarksFragment_ViewBinding implements Unbinder {
  private ExamSchedulerFillMarksFragment target;

  /**
   * Kept apart from target.btnSubmit so unbind can still remove the listener after the fragment
   * field is cleared.
   */
  private View viewSubmit;

  private View viewSortBy;

  public ExamSchedulerFillMarksFragment_ViewBinding(final ExamSchedulerFillMarksFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.linearRecyclerViewContainer, "field 'linearRecyclerViewContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtSortBy, "field 'txtSortBy' and method 'onViewClicked'");
    target.txtSortBy = Utils.castView(view, R.id.txtSortBy, "field 'txtSortBy'", TextView.class);
    viewSortBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call fail; the listeners are removed so the views stop
    // referring to the fragment.
    ExamSchedulerFillMarksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnSubmit = null;
    target.linearRecyclerViewContainer = null;
    target.txtSortBy = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSortBy.setOnClickListener(null);
    viewSortBy = null;
  }
}
