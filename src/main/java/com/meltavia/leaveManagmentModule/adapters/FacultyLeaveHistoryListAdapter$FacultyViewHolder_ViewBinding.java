/*
 * Connects the two text fields of a leave-balance row holder to the views with matching ids in the
 * row, and nulls them again on unbind. A missing or wrongly typed view makes the constructor's
 * lookup throw; a second unbind throws because the stored target is already null.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyLeaveHistoryListAdapter$FacultyViewHolder_ViewBinding implements Unbinder {
  private FacultyLeaveHistoryListAdapter.FacultyViewHolder target;

  public FacultyLeaveHistoryListAdapter$FacultyViewHolder_ViewBinding(
      FacultyLeaveHistoryListAdapter.FacultyViewHolder target, View source) {
    this.target = target;

    target.txtFacultyLeaveTotalValue = Utils.findRequiredViewAsType(source, R.id.txtFacultyLeaveTotalValue, "field 'txtFacultyLeaveTotalValue'", TextView.class);
    target.txtFacultyLeaveTotal = Utils.findRequiredViewAsType(source, R.id.txtFacultyLeaveTotal, "field 'txtFacultyLeaveTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    FacultyLeaveHistoryListAdapter.FacultyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFacultyLeaveTotalValue = null;
    target.txtFacultyLeaveTotal = null;
  }
}
