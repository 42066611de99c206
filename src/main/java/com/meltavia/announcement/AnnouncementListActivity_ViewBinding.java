/*
 * Connects the bound fields of AnnouncementListActivity to the views in the inflated layout, and
 * releases them when the bindings are cleared.
 */
package com.meltavia.announcement;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

public class AnnouncementListActivity_ViewBinding implements Unbinder {
  private AnnouncementListActivity target;

  /**
   * Each lookup requires the view to exist with the expected type, and the quoted field name
   * identifies which binding failed.
   */
  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target, View source) {
    this.target = target;

    target.rvAnnouncementList = Utils.findRequiredViewAsType(source, R.id.rvAnnouncementList, "field 'rvAnnouncementList'", RecyclerView.class);
    target.txtAnnouncemntNotFound = Utils.findRequiredViewAsType(source, R.id.txtAnnouncemntNotFound, "field 'txtAnnouncemntNotFound'", TextView.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.floatingCreateAnnouncement = Utils.findRequiredViewAsType(source, R.id.floatingCreateAnnouncement, "field 'floatingCreateAnnouncement'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AnnouncementListActivity target = this.target;
    // A second unbind call throws an exception, because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity stop holding the views once the bindings are
    // cleared.
    target.rvAnnouncementList = null;
    target.txtAnnouncemntNotFound = null;
    target.include = null;
    target.swipeRefresh = null;
    target.floatingCreateAnnouncement = null;
  }
}
