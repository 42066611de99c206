/*
 * Binds the six views that ClassTeacherFragment declares with BindView. The constructor looks each
 * one up by id in the inflated layout and assigns it to the fragment's field, and unbind sets
 * those fields back to null. This is the object that ButterKnife.bind returns and that the
 * fragment keeps in binding.
 */
package com.meltavia.userSummery.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ClassTeacherFragment_ViewBinding implements Unbinder {
  private ClassTeacherFragment target;

  @UiThread
  public ClassTeacherFragment_ViewBinding(ClassTeacherFragment target, View source) {
    this.target = target;

    target.recycleViewClassTeacher = Utils.findRequiredViewAsType(source, R.id.recycleViewClassTeacher, "field 'recycleViewClassTeacher'", RecyclerView.class);
    target.recycleViewSubjectTeacher = Utils.findRequiredViewAsType(source, R.id.recycleViewSubjectTeacher, "field 'recycleViewSubjectTeacher'", RecyclerView.class);
    target.txtNoClassTeacherFound = Utils.findRequiredViewAsType(source, R.id.txtNoClassTeacherFound, "field 'txtNoClassTeacherFound'", TextView.class);
    target.txtNoSubTeacherFound = Utils.findRequiredViewAsType(source, R.id.txtNoSubTeacherFound, "field 'txtNoSubTeacherFound'", TextView.class);
    target.llnoClassTeacher = Utils.findRequiredViewAsType(source, R.id.llnoClassTeacher, "field 'llnoClassTeacher'", LinearLayout.class);
    target.llnoSubjectTeacher = Utils.findRequiredViewAsType(source, R.id.llnoSubjectTeacher, "field 'llnoSubjectTeacher'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassTeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call to unbind reaches the
    // IllegalStateException above.
    this.target = null;

    target.recycleViewClassTeacher = null;
    target.recycleViewSubjectTeacher = null;
    target.txtNoClassTeacherFound = null;
    target.txtNoSubTeacherFound = null;
    target.llnoClassTeacher = null;
    target.llnoSubjectTeacher = null;
  }
}
