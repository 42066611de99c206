/*
 * Connects CallLogsActivity's recyclerView field to its view in the given layout, and unbind
 * clears it again; unbinding twice throws IllegalStateException.
 */
package com.meltavia.inquiryModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CallLogsActivity_ViewBinding implements Unbinder {
  private CallLogsActivity target;

  public CallLogsActivity_ViewBinding(CallLogsActivity target, View source) {
    this.target = target;

    // Fails if the view is absent or is not a RecyclerView; the text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CallLogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
