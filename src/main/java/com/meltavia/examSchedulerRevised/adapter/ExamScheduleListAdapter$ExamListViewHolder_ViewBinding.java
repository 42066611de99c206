/*
 * Connects the exam list row holder's fields to the views in its row layout, and later releases
 * them. ButterKnife.bind in the holder's constructor finds this class from the holder's class name
 * and calls this constructor, which looks up each view by id in the row. unbind then nulls the
 * same fields.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltavia.examSchedulerRevised.Utils.FButton;
import com.myclasscampus.meltavia.R;

public class ExamScheduleListAdapter$ExamListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private ExamScheduleListAdapter.ExamListViewHolder target;

  public ExamScheduleListAdapter$ExamListViewHolder_ViewBinding(ExamScheduleListAdapter.ExamListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from source, or the view is not of the given
    // class, ButterKnife throws an IllegalStateException naming the field in the quoted text, so
    // the layout and the holder fields must stay in step.
    target.viewResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
    target.txtTypes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtTypes, "field 'txtTypes'", TextView.class);
    target.textViewOptions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
    target.txtExamTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtExamTitle, "field 'txtExamTitle'", TextView.class);
    target.txtExamDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtExamDetails, "field 'txtExamDetails'", TextView.class);
    target.txtClassList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtClassList, "field 'txtClassList'", TextView.class);
    target.txtCreatedAt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtCreatedAt, "field 'txtCreatedAt'", TextView.class);
    target.dummyLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dummyLine, "field 'dummyLine'", LinearLayout.class);
    target.rvClassList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvClassList, "field 'rvClassList'", RecyclerView.class);
    target.rvSubjectList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvSubjectList, "field 'rvSubjectList'", RecyclerView.class);
    target.examListDataContaineCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.examListDataContaineCard, "field 'examListDataContaineCard'", CardView.class);
    target.btnType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnType, "field 'btnType'", FButton.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExamScheduleListAdapter.ExamListViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder is released even though the local copy
    // is still used below.
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding needs a matching line in
    // both places.
    target.viewResult = null;
    target.txtTypes = null;
    target.textViewOptions = null;
    target.txtExamTitle = null;
    target.txtExamDetails = null;
    target.txtClassList = null;
    target.txtCreatedAt = null;
    target.dummyLine = null;
    target.rvClassList = null;
    target.rvSubjectList = null;
    target.examListDataContaineCard = null;
    target.btnType = null;
    target.container = null;
  }
}
