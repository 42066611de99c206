/*
 * Connects the four views that InboxSearchForStudentParentActivity marks with @BindView to its
 * fields, and clears them again. The constructor finds each view by id under source and checks its
 * type. unbind drops the activity reference first and then nulls every bound field, so it can run
 * only once.
 */
package com.meltavia.communicationModule;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InboxSearchForStudentParentActivity_ViewBinding implements Unbinder {
  private InboxSearchForStudentParentActivity target;

  public InboxSearchForStudentParentActivity_ViewBinding(InboxSearchForStudentParentActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view has another type, and the
    // quoted field name goes into the error message.
    target.txtNoUserFound = Utils.findRequiredViewAsType(source, R.id.txtNoUserFound, "field 'txtNoUserFound'", TextView.class);
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rvUserList, "field 'rvUserList'", RecyclerView.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InboxSearchForStudentParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoUserFound = null;
    target.rvUserList = null;
    target.include = null;
    target.swipeRefresh = null;
  }
}
