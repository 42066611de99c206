/*
 * Binds fourteen views of the fill marks layout to the matching fields of
 * ExamScheduleFillMarksActivity by looking each one up by id inside source, and sets no listeners.
 * Every lookup fails immediately, with a message naming the field, when the id is missing or the
 * view has a different class. unbind nulls the same fourteen fields and may be called only once.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamScheduleFillMarksActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null value is the guard that rejects a second unbind.
     */
    private ExamScheduleFillMarksActivity target;

    public ExamScheduleFillMarksActivity_ViewBinding(ExamScheduleFillMarksActivity target, View source) {
        this.target = target;

        target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", TextView.class);
        target.txtSubjectValue = Utils.findRequiredViewAsType(source, R.id.txtSubjectValue, "field 'txtSubjectValue'", TextView.class);
        target.txtTotalMarks = Utils.findRequiredViewAsType(source, R.id.txtTotalMarks, "field 'txtTotalMarks'", TextView.class);
        target.txtPassingMarks = Utils.findRequiredViewAsType(source, R.id.txtPassingMarks, "field 'txtPassingMarks'", TextView.class);
        target.linearClassContainer = Utils.findRequiredViewAsType(source, R.id.linearClassContainer, "field 'linearClassContainer'", LinearLayout.class);
        target.examListDataContaineCard = Utils.findRequiredViewAsType(source, R.id.examListDataContaineCard, "field 'examListDataContaineCard'", CardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.txtExamTitle = Utils.findRequiredViewAsType(source, R.id.txtExamTitle, "field 'txtExamTitle'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // This lookup uses the id nestedScrollView, which must match the id in this activity's
        // layout and its @BindView annotation.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are cleared, so a repeated call throws instead of
        // running a second time.
        ExamScheduleFillMarksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSubject = null;
        target.txtSubjectValue = null;
        target.txtTotalMarks = null;
        target.txtPassingMarks = null;
        target.linearClassContainer = null;
        target.examListDataContaineCard = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.txtExamTitle = null;
        target.tabs = null;
        target.viewpager = null;
        target.nestedScrollView = null;
        target.coordinatorLayout = null;
    }
}
