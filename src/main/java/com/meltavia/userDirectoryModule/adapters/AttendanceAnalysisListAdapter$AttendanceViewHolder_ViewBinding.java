/*
 * Attaches the four count TextViews and the pie chart of an attendance row holder to views found
 * by id in the row layout, and detaches them in unbind. ButterKnife.bind in the holder's
 * constructor leads here. A missing id or wrong view type makes findRequiredViewAsType throw, and
 * the description string names the field in that error.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.myclasscampus.meltavia.R;

public class AttendanceAnalysisListAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  private AttendanceAnalysisListAdapter.AttendanceViewHolder target;

  public AttendanceAnalysisListAdapter$AttendanceViewHolder_ViewBinding(AttendanceAnalysisListAdapter.AttendanceViewHolder target,
      View source) {
    this.target = target;

    target.txtTakenValue = Utils.findRequiredViewAsType(source, R.id.txtTakenValue, "field 'txtTakenValue'", TextView.class);
    target.txtPValue = Utils.findRequiredViewAsType(source, R.id.txtPValue, "field 'txtPValue'", TextView.class);
    target.txtAValue = Utils.findRequiredViewAsType(source, R.id.txtAValue, "field 'txtAValue'", TextView.class);
    target.txtPercentageValue = Utils.findRequiredViewAsType(source, R.id.txtPercentageValue, "field 'txtPercentageValue'", TextView.class);
    target.pieChartAttendance = Utils.findRequiredViewAsType(source, R.id.pieChartAttendance, "field 'pieChartAttendance'", PieChart.class);
  }

  @Override
  public void unbind() {
    AttendanceAnalysisListAdapter.AttendanceViewHolder target = this.target;
    // Unbind works once: target is nulled before the fields, so a second call throws instead of
    // touching an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTakenValue = null;
    target.txtPValue = null;
    target.txtAValue = null;
    target.txtPercentageValue = null;
    target.pieChartAttendance = null;
  }
}
