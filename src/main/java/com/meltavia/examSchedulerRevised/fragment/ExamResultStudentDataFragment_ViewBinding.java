/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each id under the source view, checks the view's type and assigns it to the target's field.
 * unbind clears those same fields and drops the target, so it succeeds only once per binding.
 */
package com.meltavia.examSchedulerRevised.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamResultStudentDataFragment_ViewBinding implements Unbinder {
  private ExamResultStudentDataFragment target;

  public ExamResultStudentDataFragment_ViewBinding(ExamResultStudentDataFragment target,
      View source) {
    // The target is kept so unbind can reach the fields it has to clear.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name appears in the message.
    target.txtLowestData = Utils.findRequiredViewAsType(source, R.id.txtLowestData, "field 'txtLowestData'", TextView.class);
    target.txtMaximumMarkData = Utils.findRequiredViewAsType(source, R.id.txtMaximumMarkData, "field 'txtMaximumMarkData'", TextView.class);
    target.txtPassingMarkData = Utils.findRequiredViewAsType(source, R.id.txtPassingMarkData, "field 'txtPassingMarkData'", TextView.class);
    target.txtPassingMarksTag = Utils.findRequiredViewAsType(source, R.id.txtPassingMarksTag, "field 'txtPassingMarksTag'", TextView.class);
    target.txtStudentAppearedData = Utils.findRequiredViewAsType(source, R.id.txtStudentAppearedData, "field 'txtStudentAppearedData'", TextView.class);
    target.txtHighestData = Utils.findRequiredViewAsType(source, R.id.txtHighestData, "field 'txtHighestData'", TextView.class);
    target.txtAverageData = Utils.findRequiredViewAsType(source, R.id.txtAverageData, "field 'txtAverageData'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.nestContainer = Utils.findRequiredViewAsType(source, R.id.nestContainer, "field 'nestContainer'", LinearLayout.class);
    target.llPassingMarksTag = Utils.findRequiredViewAsType(source, R.id.llPassingMarksTag, "field 'llPassingMarksTag'", LinearLayout.class);
    target.txtSortBy = Utils.findRequiredViewAsType(source, R.id.txtSortBy, "field 'txtSortBy'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultStudentDataFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed view tree, and later code that reads these fields
    // gets null.
    target.txtLowestData = null;
    target.txtMaximumMarkData = null;
    target.txtPassingMarkData = null;
    target.txtPassingMarksTag = null;
    target.txtStudentAppearedData = null;
    target.txtHighestData = null;
    target.txtAverageData = null;
    target.recycleView = null;
    target.nestedScrollView = null;
    target.nestContainer = null;
    target.llPassingMarksTag = null;
    target.txtSortBy = null;
  }
}
