/*
 * Connects the views of the add-homework screen to fields of AddHomeWorkActivity and clears them
 * again. The constructor looks up each id under the given root view and stores the cast view
 * straight into the activity's matching field. unbind nulls those same fields, so the activity
 * stops holding its views. The constructor must run before the fields are read, and unbind can
 * succeed only once.
 */
package com.meltavia.HomeWorkModule.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class AddHomeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AddHomeWorkActivity target;

  public AddHomeWorkActivity_ViewBinding(AddHomeWorkActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // has another type, so the layout must contain all nine ids.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rvSubjectList, "field 'rvSubjectList'", RecyclerView.class);
    target.nestedInclude = Utils.findRequiredViewAsType(source, R.id.nestedInclude, "field 'nestedInclude'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.etSelectDepartment = Utils.findRequiredViewAsType(source, R.id.etSelectDepartment, "field 'etSelectDepartment'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.etClass, "field 'etClass'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.linearSubjectMessageContainer = Utils.findRequiredViewAsType(source, R.id.linearSubjectMessageContainer, "field 'linearSubjectMessageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddHomeWorkActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget = null;
    target.toolbar = null;
    target.rvSubjectList = null;
    target.nestedInclude = null;
    target.coordinatorLayout = null;
    target.etSelectDepartment = null;
    target.etClass = null;
    target.btnSave = null;
    target.linearSubjectMessageContainer = null;
  }
}
