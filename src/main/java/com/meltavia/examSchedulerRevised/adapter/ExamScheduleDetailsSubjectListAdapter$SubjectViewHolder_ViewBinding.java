/*
 * Binds the twelve views of one subject row into SubjectViewHolder's fields and clears them again.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * unbind nulls every field and the stored target, so it can run once per binding and a second call
 * throws.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamScheduleDetailsSubjectListAdapter$SubjectViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared, which is
   * how a repeated unbind is detected.
   */
  private ExamScheduleDetailsSubjectListAdapter.SubjectViewHolder target;

  public ExamScheduleDetailsSubjectListAdapter$SubjectViewHolder_ViewBinding(ExamScheduleDetailsSubjectListAdapter.SubjectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row layout or the view is not of the
    // given class, findRequiredViewAsType throws, and the quoted field name goes into the message
    // to show which field failed.
    target.txtSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'txtSubjectName'", TextView.class);
    target.txtFillMarks = Utils.findRequiredViewAsType(source, R.id.txtFillMarks, "field 'txtFillMarks'", TextView.class);
    target.txtTotalMarks = Utils.findRequiredViewAsType(source, R.id.txtTotalMarks, "field 'txtTotalMarks'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtPassingMarks = Utils.findRequiredViewAsType(source, R.id.txtPassingMarks, "field 'txtPassingMarks'", TextView.class);
    target.txtPassing = Utils.findRequiredViewAsType(source, R.id.txtPassing, "field 'txtPassing'", TextView.class);
    target.dummyLine = Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTimeMode = Utils.findRequiredViewAsType(source, R.id.txtTimeMode, "field 'txtTimeMode'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtMonthYear = Utils.findRequiredViewAsType(source, R.id.txtMonthYear, "field 'txtMonthYear'", TextView.class);
    target.examListDataContaineCard = Utils.findRequiredViewAsType(source, R.id.examListDataContaineCard, "field 'examListDataContaineCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ExamScheduleDetailsSubjectListAdapter.SubjectViewHolder target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so they are not kept
    // alive through the holder.
    target.txtSubjectName = null;
    target.txtFillMarks = null;
    target.txtTotalMarks = null;
    target.txtTotal = null;
    target.txtPassingMarks = null;
    target.txtPassing = null;
    target.dummyLine = null;
    target.txtTime = null;
    target.txtTimeMode = null;
    target.txtDate = null;
    target.txtMonthYear = null;
    target.examListDataContaineCard = null;
  }
}
