/*
 * Binds the nine view fields of ExamResultSubjectWiseSummeryActivity to views found in a given
 * root and clears them again. The constructor looks up each id and assigns the cast view to the
 * matching field. unbind nulls all nine fields and the stored target, and may run only once.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamResultSubjectWiseSummeryActivity_ViewBinding implements Unbinder {
  private ExamResultSubjectWiseSummeryActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view has the wrong type;
   * the string names the field in that error. viewBottomSheet is fetched as a plain View because
   * only BottomSheetBehavior uses it.
   */
  public ExamResultSubjectWiseSummeryActivity_ViewBinding(ExamResultSubjectWiseSummeryActivity target, View source) {
    this.target = target;

    target.recyclerviewExamSummery = Utils.findRequiredViewAsType(source, R.id.recyclerviewExamSummery, "field 'recyclerviewExamSummery'", RecyclerView.class);
    target.recyclerviewExamSummeryDetail = Utils.findRequiredViewAsType(source, R.id.recyclerviewExamSummeryDetail, "field 'recyclerviewExamSummeryDetail'", RecyclerView.class);
    target.viewBottomSheet = Utils.findRequiredView(source, R.id.bottomSheet, "field 'viewBottomSheet'");
    target.mSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'mSubjectName'", TextView.class);
    target.mTotalMarks = Utils.findRequiredViewAsType(source, R.id.txtTotalMarks, "field 'mTotalMarks'", TextView.class);
    target.mObtainedMarks = Utils.findRequiredViewAsType(source, R.id.txtObtainedMarks, "field 'mObtainedMarks'", TextView.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.txtPercentage, "field 'mPercentage'", TextView.class);
    target.mImageButtonCancel = Utils.findRequiredViewAsType(source, R.id.imageButtonCancel, "field 'mImageButtonCancel'", ImageView.class);
    target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txtNoDataFound, "field 'txtNoDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultSubjectWiseSummeryActivity target = this.target;
    // Reading and clearing this.target first makes a second unbind throw IllegalStateException
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewExamSummery = null;
    target.recyclerviewExamSummeryDetail = null;
    target.viewBottomSheet = null;
    target.mSubjectName = null;
    target.mTotalMarks = null;
    target.mObtainedMarks = null;
    target.mPercentage = null;
    target.mImageButtonCancel = null;
    target.txtNoDataFound = null;
  }
}
