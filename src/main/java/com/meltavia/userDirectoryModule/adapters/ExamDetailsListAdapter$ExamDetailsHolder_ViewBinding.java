/*
 * Wires the three exam-summary TextViews of an ExamDetailsHolder to views found by id in its item
 * view, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails if a view with that id is missing or has another type.
 * unbind may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamDetailsListAdapter$ExamDetailsHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are assigned; set to null once unbind has run.
     */
    private ExamDetailsListAdapter.ExamDetailsHolder target;

    public ExamDetailsListAdapter$ExamDetailsHolder_ViewBinding(ExamDetailsListAdapter.ExamDetailsHolder target, View source) {
        this.target = target;
        target.txtNoOfExamTakenValue = Utils.findRequiredViewAsType(source, R.id.txtNoOfExamTakenValue, "field 'txtNoOfExamTakenValue'", TextView.class);
        target.txtExamAppeardValue = Utils.findRequiredViewAsType(source, R.id.txtExamAppeardValue, "field 'txtExamAppeardValue'", TextView.class);
        target.txtAvgPerformanceValue = Utils.findRequiredViewAsType(source, R.id.txtAvgPerformanceValue, "field 'txtAvgPerformanceValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ExamDetailsListAdapter.ExamDetailsHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtNoOfExamTakenValue = null;
            target.txtExamAppeardValue = null;
            target.txtAvgPerformanceValue = null;
        }
    }
}
