/*
 * Binds the five views of one student marks row into FillMarkViewHolder's fields and clears them
 * again. The constructor looks up each id in the source view as its required type, including the
 * CircleImageView1 for the photo. unbind nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.myclasscampus.meltavia.R;

public class ExamScheduleFillMarksAdapter$FillMarkViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ExamScheduleFillMarksAdapter.FillMarkViewHolder target;

  public ExamScheduleFillMarksAdapter$FillMarkViewHolder_ViewBinding(ExamScheduleFillMarksAdapter.FillMarkViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, naming the field in the message.
    target.tvExamElementRollNo = Utils.findRequiredViewAsType(source, R.id.tvExamElementRollNo, "field 'tvExamElementRollNo'", TextView.class);
    target.cvExamElement = Utils.findRequiredViewAsType(source, R.id.cvExamElement, "field 'cvExamElement'", CircleImageView1.class);
    target.tvExamElementName = Utils.findRequiredViewAsType(source, R.id.tvExamElementName, "field 'tvExamElementName'", TextView.class);
    target.tvExamElementCity = Utils.findRequiredViewAsType(source, R.id.tvExamElementCity, "field 'tvExamElementCity'", TextView.class);
    target.etExamElementMarks = Utils.findRequiredViewAsType(source, R.id.etExamElementMarks, "field 'etExamElementMarks'", EditText.class);
  }

  @Override
  public void unbind() {
    ExamScheduleFillMarksAdapter.FillMarkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExamElementRollNo = null;
    target.cvExamElement = null;
    target.tvExamElementName = null;
    target.tvExamElementCity = null;
    target.etExamElementMarks = null;
  }
}
