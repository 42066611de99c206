/*
 * Binds the views of the exam schedule details layout to the fields of
 * ExamScheduleDetailsListActivity, and routes taps on the options text view to the activity's
 * onViewClicked. The constructor looks up every view by id inside source and assigns it to the
 * target. Each lookup fails at once if its id is absent or holds a view of a different class, so a
 * layout change surfaces when the activity binds rather than later as a null field. unbind
 * reverses this by nulling every field and detaching the listener, and may run only once per
 * binding.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamScheduleDetailsListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, where it is set to null; a null value is what marks the
     * bindings as cleared.
     */
    private ExamScheduleDetailsListActivity target;

    /**
     * A private copy of the options view, kept so unbind can still reach it and remove its
     * listener after the target's own field has been nulled.
     */
    private View viewTextViewOptions;

    public ExamScheduleDetailsListActivity_ViewBinding(final ExamScheduleDetailsListActivity target, View source) {
        this.target = target;

        View view;
        target.txtTypes = Utils.findRequiredViewAsType(source, R.id.txtTypes, "field 'txtTypes'", TextView.class);
        // Fetched as a plain View first because the same view serves both as a field and as a
        // click source. The description string names both uses so that a lookup failure reports
        // everything that depends on this id.
        view = Utils.findRequiredView(source, R.id.textViewOptions, "field 'textViewOptions' and method 'onViewClicked'");
        target.textViewOptions = Utils.castView(view, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
        viewTextViewOptions = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
        // onViewClicked once. The listener captures the final target parameter, so it keeps a
        // reference to the activity for as long as it stays attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtExamTitle = Utils.findRequiredViewAsType(source, R.id.txtExamTitle, "field 'txtExamTitle'", TextView.class);
        target.txtClassList = Utils.findRequiredViewAsType(source, R.id.txtClassList, "field 'txtClassList'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.txtCreatedAt = Utils.findRequiredViewAsType(source, R.id.txtCreatedAt, "field 'txtCreatedAt'", TextView.class);
        target.btToggleText = Utils.findRequiredViewAsType(source, R.id.bt_toggle_text, "field 'btToggleText'", ImageView.class);
        target.txtExamDetails = Utils.findRequiredViewAsType(source, R.id.txtExamDetails, "field 'txtExamDetails'", TextView.class);
        target.lytExpandText = Utils.findRequiredViewAsType(source, R.id.lyt_expand_text, "field 'lytExpandText'", LinearLayout.class);
        target.dummyLineBlowDescription = Utils.findRequiredViewAsType(source, R.id.dummyLineBlowDescription, "field 'dummyLineBlowDescription'", LinearLayout.class);
        target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rvClassList, "field 'rvClassList'", RecyclerView.class);
        target.examListDataContaineCard = Utils.findRequiredViewAsType(source, R.id.examListDataContaineCard, "field 'examListDataContaineCard'", CardView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rvSubjectList, "field 'rvSubjectList'", RecyclerView.class);
        target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any other work. A second unbind call
        // therefore finds null and throws instead of clearing fields twice.
        ExamScheduleDetailsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTypes = null;
        target.textViewOptions = null;
        target.txtExamTitle = null;
        target.txtClassList = null;
        target.txtDescription = null;
        target.txtCreatedAt = null;
        target.btToggleText = null;
        target.txtExamDetails = null;
        target.lytExpandText = null;
        target.dummyLineBlowDescription = null;
        target.rvClassList = null;
        target.examListDataContaineCard = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.rvSubjectList = null;
        target.viewResult = null;
        target.coordinatorLayout = null;
        target.nestedScrollView = null;

        // Removing the listener drops the captured reference to the activity, so the view no
        // longer holds it after unbinding.
        viewTextViewOptions.setOnClickListener(null);
        viewTextViewOptions = null;
    }
}
