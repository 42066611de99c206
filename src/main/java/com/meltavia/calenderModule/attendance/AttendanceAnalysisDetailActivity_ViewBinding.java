/*
 * Connects the annotated view fields of AttendanceAnalysisDetailActivity to views in a layout and
 * later releases them. The constructor looks up each view by id inside the source view, casts it
 * to the field's type and stores it in the target. unbind nulls those fields and the stored
 * target, so it may be called only once per binding.
 */
package com.meltavia.calenderModule.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class AttendanceAnalysisDetailActivity_ViewBinding implements Unbinder {
  private AttendanceAnalysisDetailActivity target;

  public AttendanceAnalysisDetailActivity_ViewBinding(AttendanceAnalysisDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field, using the description string,
    // if the id is missing or the view has another type.
    target.tvAttendanceAnalysisSubjectName = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisSubjectName, "field 'tvAttendanceAnalysisSubjectName'", TextView.class);
    target.tvAttendanceAnalysisClassName = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisClassName, "field 'tvAttendanceAnalysisClassName'", TextView.class);
    target.tvAttendanceAnalysisAttendanceTaken = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisAttendanceTaken, "field 'tvAttendanceAnalysisAttendanceTaken'", TextView.class);
    target.tvAttendanceAnalysisPresent = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisPresent, "field 'tvAttendanceAnalysisPresent'", TextView.class);
    target.tvAttendanceAnalysisAbsent = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisAbsent, "field 'tvAttendanceAnalysisAbsent'", TextView.class);
    target.tvAttendanceAnalysisLeave = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisLeave, "field 'tvAttendanceAnalysisLeave'", TextView.class);
    target.tvAttendanceAnalysisPercentage = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisPercentage, "field 'tvAttendanceAnalysisPercentage'", TextView.class);
    target.tvAttendanceAnalysisFullDetail = Utils.findRequiredViewAsType(source, R.id.tvAttendanceAnalysisFullDetail, "field 'tvAttendanceAnalysisFullDetail'", TextView.class);
    target.analysisCalendar = Utils.findRequiredViewAsType(source, R.id.analysisCalendar, "field 'analysisCalendar'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
    AttendanceAnalysisDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, so any later use of them in the activity
    // fails until a new binding is made.
    target.tvAttendanceAnalysisSubjectName = null;
    target.tvAttendanceAnalysisClassName = null;
    target.tvAttendanceAnalysisAttendanceTaken = null;
    target.tvAttendanceAnalysisPresent = null;
    target.tvAttendanceAnalysisAbsent = null;
    target.tvAttendanceAnalysisLeave = null;
    target.tvAttendanceAnalysisPercentage = null;
    target.tvAttendanceAnalysisFullDetail = null;
    target.analysisCalendar = null;
  }
}
