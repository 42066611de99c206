/*
 * Connects the views of a FilterDataFragment layout to the fragment's fields and releases them
 * again. The constructor looks up each of the eight ids in the source view, and Butterknife's
 * findRequiredViewAsType throws if one is missing or has another type. unbind then nulls the same
 * eight fields and the stored target, and it may run only once.
 */
package com.meltavia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FilterDataFragment_ViewBinding implements Unbinder {
  private FilterDataFragment target;

  public FilterDataFragment_ViewBinding(FilterDataFragment target, View source) {
    this.target = target;

    // The clear and close controls are looked up as TextView, while btnFilterSubmit must be a
    // Button; each class given must match the view in the layout.
    target.btnClearFilter = Utils.findRequiredViewAsType(source, R.id.btnClearFilter, "field 'btnClearFilter'", TextView.class);
    target.btnCloseFilter = Utils.findRequiredViewAsType(source, R.id.btnCloseFilter, "field 'btnCloseFilter'", TextView.class);
    target.txtDropDownDepartment = Utils.findRequiredViewAsType(source, R.id.txtDropDownDepartment, "field 'txtDropDownDepartment'", TextView.class);
    target.txtDropDownStandard = Utils.findRequiredViewAsType(source, R.id.txtDropDownStandard, "field 'txtDropDownStandard'", TextView.class);
    target.txtDropDownClass = Utils.findRequiredViewAsType(source, R.id.txtDropDownClass, "field 'txtDropDownClass'", TextView.class);
    target.txtDropDownSubject = Utils.findRequiredViewAsType(source, R.id.txtDropDownSubject, "field 'txtDropDownSubject'", TextView.class);
    target.btnFilterSubmit = Utils.findRequiredViewAsType(source, R.id.btnFilterSubmit, "field 'btnFilterSubmit'", Button.class);
    target.txtDropDownRoles = Utils.findRequiredViewAsType(source, R.id.txtDropDownRoles, "field 'txtDropDownRoles'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterDataFragment target = this.target;
    // A second call finds target already null and throws, so each binding instance is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClearFilter = null;
    target.btnCloseFilter = null;
    target.txtDropDownDepartment = null;
    target.txtDropDownStandard = null;
    target.txtDropDownClass = null;
    target.txtDropDownSubject = null;
    target.btnFilterSubmit = null;
    target.txtDropDownRoles = null;
  }
}
