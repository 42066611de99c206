/*
 * Binds the four views of one leave row to the holder's fields by id, failing at bind time if an
 * id is missing or a view has the wrong type. unbind nulls those fields and the target, and throws
 * if it is called a second time.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyAllLeavePopUpAdapter$AllLeaveViewHolder_ViewBinding
  implements Unbinder
{
  private FacultyAllLeavePopUpAdapter.AllLeaveViewHolder target;

  public FacultyAllLeavePopUpAdapter$AllLeaveViewHolder_ViewBinding(FacultyAllLeavePopUpAdapter.AllLeaveViewHolder target, View source)
  {
    this.target = target;
    // Bound as a plain View with no cast, so the layout may use any view type for this id.
    target.viewResult = Utils.findRequiredView(source, R.id.viewResult, "field 'viewResult'");
    target.txtAssignedValue = Utils.findRequiredViewAsType(source, R.id.txtAssignedValue, "field 'txtAssignedValue'", TextView.class);
    target.txtTotalValue = Utils.findRequiredViewAsType(source, R.id.txtTotalValue, "field 'txtTotalValue'", TextView.class);
    target.txtLeaveName = Utils.findRequiredViewAsType(source, R.id.txtLeaveName, "field 'txtLeaveName'", TextView.class);
  }

  @Override
  public void unbind()
  {
    FacultyAllLeavePopUpAdapter.AllLeaveViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.viewResult = null;
    target.txtAssignedValue = null;
    target.txtTotalValue = null;
    target.txtLeaveName = null;
  }
}
