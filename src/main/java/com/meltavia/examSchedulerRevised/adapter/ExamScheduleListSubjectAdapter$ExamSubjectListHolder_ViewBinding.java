/*
 * Connects the subject chip holder's single text field to the txtSubject view in its row, and
 * releases it on unbind. The lookup throws if the id is missing or the view is not a TextView, and
 * a second unbind throws because target is already null.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.myclasscampus.meltavia.R;

public class ExamScheduleListSubjectAdapter$ExamSubjectListHolder_ViewBinding implements Unbinder {
  private ExamScheduleListSubjectAdapter.ExamSubjectListHolder target;

  public ExamScheduleListSubjectAdapter$ExamSubjectListHolder_ViewBinding(
      ExamScheduleListSubjectAdapter.ExamSubjectListHolder target, View source) {
    this.target = target;

    target.txtSubject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamScheduleListSubjectAdapter.ExamSubjectListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubject = null;
  }
}
