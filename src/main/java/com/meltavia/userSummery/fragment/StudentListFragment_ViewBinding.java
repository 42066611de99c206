/*
 * Attaches the views of StudentListFragment's layout to the fragment's fields and later detaches
 * them. The constructor looks up each required view in source and wires the sort-by text's click
 * to the fragment's onViewClicked. unbind is allowed once: it nulls those fields and removes the
 * click listener.
 */
package com.meltavia.userSummery.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Built by Butter Knife for a given StudentListFragment and root view; the caller keeps it and
 * calls unbind when the view goes away.
 */
public class StudentListFragment_ViewBinding implements Unbinder {
  private StudentListFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View viewSortBy;

  public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
    this.target = target;

    View view;
    target.recycleViewContentListing = Utils.findRequiredViewAsType(source, R.id.recycleViewContentListing, "field 'recycleViewContentListing'", RecyclerView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoUserFound, "field 'txtNoDataFound'", TextView.class);
    target.llNoUserFound = Utils.findRequiredViewAsType(source, R.id.llNoUserFound, "field 'llNoUserFound'", LinearLayout.class);
    target.llRecyclerViewlisting = Utils.findRequiredViewAsType(source, R.id.llRecyclerViewlisting, "field 'llRecyclerViewlisting'", LinearLayout.class);
    // Looked up as a plain View first, because the same view is both cast into a field and given a
    // click listener below.
    view = Utils.findRequiredView(source, R.id.txtSortBy, "field 'txtSortByButton' and method 'onViewClicked'");
    target.txtSortByButton = Utils.castView(view, R.id.txtSortBy, "field 'txtSortByButton'", TextView.class);
    viewSortBy = view;
    // Taps go through Butter Knife's debouncing listener and then to the fragment's no-argument
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.linearProgressDialog = Utils.findRequiredViewAsType(source, R.id.linearProgressDialog, "field 'linearProgressDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentListFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewContentListing = null;
    target.txtNoDataFound = null;
    target.llNoUserFound = null;
    target.llRecyclerViewlisting = null;
    target.txtSortByButton = null;
    target.linearProgressDialog = null;

    viewSortBy.setOnClickListener(null);
    viewSortBy = null;
  }
}
