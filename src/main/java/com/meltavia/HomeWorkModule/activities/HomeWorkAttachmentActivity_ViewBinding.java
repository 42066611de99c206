/*
 * Binds the bottom navigation bar and the attachment list of HomeWorkAttachmentActivity from a
 * root view, and unbind sets both fields back to null.
 */
package com.meltavia.HomeWorkModule.activities;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.calenderModule.utill.NonScrollListView;
import com.myclasscampus.meltavia.R;

public class HomeWorkAttachmentActivity_ViewBinding implements Unbinder {
  private HomeWorkAttachmentActivity target;

  public HomeWorkAttachmentActivity_ViewBinding(HomeWorkAttachmentActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing or has a different view type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.lvHomeworkAttechmentlist = Utils.findRequiredViewAsType(source, R.id.lvHomeworkAttechmentlist, "field 'lvHomeworkAttechmentlist'", NonScrollListView.class);
  }

  @Override
  public void unbind() {
    HomeWorkAttachmentActivity target = this.target;
    // Throws on a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.lvHomeworkAttechmentlist = null;
  }
}
