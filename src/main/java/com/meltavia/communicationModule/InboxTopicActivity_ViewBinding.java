/*
 * Connects the five views that InboxTopicActivity marks with @BindView, including the floating
 * create button, to its fields, and clears them again. The constructor looks each one up by id
 * under source and checks its type. unbind drops the activity reference before nulling the fields,
 * so a second call fails with IllegalStateException.
 */
package com.meltavia.communicationModule;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

public class InboxTopicActivity_ViewBinding implements Unbinder {
  private InboxTopicActivity target;

  public InboxTopicActivity_ViewBinding(InboxTopicActivity target, View source) {
    this.target = target;

    target.txtNoUserFound = Utils.findRequiredViewAsType(source, R.id.txtNoUserFound, "field 'txtNoUserFound'", TextView.class);
    target.rvInboxTopicUserList = Utils.findRequiredViewAsType(source, R.id.rvInboxTopicUserList, "field 'rvInboxTopicUserList'", RecyclerView.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // Like the other lookups, this one throws if the layout has no floatingCreateInboxTopic or
    // that view is not the imported FloatingActionButton type.
    target.floatingCreateInboxTopic = Utils.findRequiredViewAsType(source, R.id.floatingCreateInboxTopic, "field 'floatingCreateInboxTopic'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    InboxTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes any later unbind hit the null
    // check above.
    this.target = null;

    target.txtNoUserFound = null;
    target.rvInboxTopicUserList = null;
    target.include = null;
    target.swipeRefresh = null;
    target.floatingCreateInboxTopic = null;
  }
}
