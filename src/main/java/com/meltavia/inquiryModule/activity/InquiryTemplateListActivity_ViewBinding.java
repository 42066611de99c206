/*
 * Binds the two views that InquiryTemplateListActivity marks with @BindView and releases them
 * again. The constructor looks up each view by id in the given root view and casts it, and unbind
 * nulls both fields.
 */
package com.meltavia.inquiryModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InquiryTemplateListActivity_ViewBinding implements Unbinder {
  private InquiryTemplateListActivity target;

  public InquiryTemplateListActivity_ViewBinding(InquiryTemplateListActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // expected type, and the quoted field name appears in that error.
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
    target.rvTemplateList = Utils.findRequiredViewAsType(source, R.id.rvTemplateList, "field 'rvTemplateList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InquiryTemplateListActivity target = this.target;
    // A second unbind call fails fast because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoDataFound = null;
    target.rvTemplateList = null;
  }
}
