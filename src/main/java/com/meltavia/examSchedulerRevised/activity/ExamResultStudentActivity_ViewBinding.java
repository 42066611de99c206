/*
 * ButterKnife view binding for ExamResultStudentActivity. ButterKnife.bind(activity) reaches the
 * constructor with the window's decor view as the source, and each @BindView field is looked up by
 * id and checked against its type. Utils.findRequiredViewAsType throws IllegalStateException,
 * naming the field from its description string, when a view is missing or of another type. unbind
 * sets every bound field back to null and may run only once.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamResultStudentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value marks the bindings as cleared.
   */
  private ExamResultStudentActivity target;

  public ExamResultStudentActivity_ViewBinding(ExamResultStudentActivity target, View source) {
    this.target = target;

    target.linearToppersContainer = Utils.findRequiredViewAsType(source, R.id.linearToppersContainer, "field 'linearToppersContainer'", LinearLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtRankData = Utils.findRequiredViewAsType(source, R.id.txtRankData, "field 'txtRankData'", TextView.class);
    target.txtTotalScoredData = Utils.findRequiredViewAsType(source, R.id.txtTotalScoredData, "field 'txtTotalScoredData'", TextView.class);
    target.txtSubjectAppearedData = Utils.findRequiredViewAsType(source, R.id.txtSubjectAppearedData, "field 'txtSubjectAppearedData'", TextView.class);
    target.txtResultData = Utils.findRequiredViewAsType(source, R.id.txtResultData, "field 'txtResultData'", TextView.class);
    target.seekBarPercentileData = Utils.findRequiredViewAsType(source, R.id.seekBarPercentileData, "field 'seekBarPercentileData'", SeekBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.linearSubjectWiseDataContainer = Utils.findRequiredViewAsType(source, R.id.linearSubjectWiseDataContainer, "field 'linearSubjectWiseDataContainer'", LinearLayout.class);
    target.container_student_result = Utils.findRequiredViewAsType(source, R.id.container_student_result, "field 'container_student_result'", LinearLayout.class);
    target.txtNA = Utils.findRequiredViewAsType(source, R.id.txtNA, "field 'txtNA'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultStudentActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any later call.
    this.target = null;

    target.linearToppersContainer = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.imgUser = null;
    target.txtStudentName = null;
    target.txtRankData = null;
    target.txtTotalScoredData = null;
    target.txtSubjectAppearedData = null;
    target.txtResultData = null;
    target.seekBarPercentileData = null;
    target.nestedScrollView = null;
    target.linearSubjectWiseDataContainer = null;
    target.container_student_result = null;
    target.txtNA = null;
  }
}
