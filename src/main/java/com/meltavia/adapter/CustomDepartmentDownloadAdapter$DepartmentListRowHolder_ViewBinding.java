/*
 * Connects a department row holder to its views for ButterKnife. The constructor finds the title
 * TextView and the refresh ImageView in the row view and fails if either id is absent or has
 * another type. unbind sets those fields back to null and can run only once. A second call throws
 * IllegalStateException.
 */
package com.meltavia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.myclasscampus.meltavia.R;

public class CustomDepartmentDownloadAdapter$DepartmentListRowHolder_ViewBinding implements Unbinder {
  private CustomDepartmentDownloadAdapter.DepartmentListRowHolder target;

  public CustomDepartmentDownloadAdapter$DepartmentListRowHolder_ViewBinding(CustomDepartmentDownloadAdapter.DepartmentListRowHolder target,
      View source) {
    this.target = target;

    target.txtDepartmentTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDepartmentTitle, "field 'txtDepartmentTitle'", TextView.class);
    target.imgRefreshData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgRefreshData, "field 'imgRefreshData'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomDepartmentDownloadAdapter.DepartmentListRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDepartmentTitle = null;
    target.imgRefreshData = null;
  }
}
