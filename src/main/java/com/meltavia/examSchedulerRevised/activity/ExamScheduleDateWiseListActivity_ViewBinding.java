/*
 * Connects the view fields of ExamScheduleDateWiseListActivity to views in a root view and sends
 * clicks from nine of them to the activity's onViewClicked methods. Each clickable view is also
 * kept in a field of its own so unbind can detach its listener; the rest are only assigned. The
 * "view all exams" text calls the no-argument onViewClicked, while the five selector fields and
 * three buttons pass the clicked view, so the activity must tell those apart by id. unbind nulls
 * every activity field, then removes the listeners, and may run only once per instance.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ExamScheduleDateWiseListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the listeners and the clearing steps reach the same activity; null
   * afterwards.
   */
  private ExamScheduleDateWiseListActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it; each is set in the
   * constructor next to the matching activity field.
   */
  private View viewAllExamsClick;
  private View departmentClick;
  private View standardClick;
  private View classClick;
  private View subjectClick;
  private View statusClick;
  private View filterButtonClick;
  private View clearFilterButtonClick;
  private View closeSheetButtonClick;

  /**
   * target is final so the anonymous listeners can capture it. Every lookup is required: a missing
   * id or a view of the wrong class throws, and the description string names the field and method
   * in that error.
   */
  public ExamScheduleDateWiseListActivity_ViewBinding(final ExamScheduleDateWiseListActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView gets it, castView checks its type and
    // assigns the activity field, then the same reference is stored in a click field and given a
    // listener.
    View view;
    target.examCalendarToolbar = Utils.findRequiredViewAsType(source, R.id.examCalendarToolbar, "field 'examCalendarToolbar'", Toolbar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txtViewAllExams, "field 'txtViewAllExams' and method 'onViewClicked'");
    target.txtViewAllExams = Utils.castView(view, R.id.txtViewAllExams, "field 'txtViewAllExams'", TextView.class);
    viewAllExamsClick = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only listener that calls the no-argument overload; the others pass the
        // clicked view.
        target.onViewClicked();
      }
    });
    target.txtViewFilterExams = Utils.findRequiredViewAsType(source, R.id.txtViewFilterExams, "field 'txtViewFilterExams'", TextView.class);
    target.txtNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoDataAvailable, "field 'txtNoDataAvailable'", TextView.class);
    // The five selector EditTexts (department, standard, class, subject, status) all share
    // onViewClicked(View), so the activity branches on p0's id.
    view = Utils.findRequiredView(source, R.id.etExamSelectDepartment, "field 'etExamSelectDepartment' and method 'onViewClicked'");
    target.etExamSelectDepartment = Utils.castView(view, R.id.etExamSelectDepartment, "field 'etExamSelectDepartment'", EditText.class);
    departmentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExamSelectStandard, "field 'etExamSelectStandard' and method 'onViewClicked'");
    target.etExamSelectStandard = Utils.castView(view, R.id.etExamSelectStandard, "field 'etExamSelectStandard'", EditText.class);
    standardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExamSelectClass, "field 'etExamSelectClass' and method 'onViewClicked'");
    target.etExamSelectClass = Utils.castView(view, R.id.etExamSelectClass, "field 'etExamSelectClass'", EditText.class);
    classClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExamSelectSubject, "field 'etExamSelectSubject' and method 'onViewClicked'");
    target.etExamSelectSubject = Utils.castView(view, R.id.etExamSelectSubject, "field 'etExamSelectSubject'", EditText.class);
    subjectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExamSelectStatus, "field 'etExamSelectStatus' and method 'onViewClicked'");
    target.etExamSelectStatus = Utils.castView(view, R.id.etExamSelectStatus, "field 'etExamSelectStatus'", EditText.class);
    statusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to fab are only assigned and get no listener. Field and id names differ
    // here (collapsingToolbar vs collapsing_toolbar), so renaming either one means changing this
    // line and the matching line in unbind.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.dummyView = Utils.findRequiredViewAsType(source, R.id.dummyView, "field 'dummyView'", LinearLayout.class);
    target.linearRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.linearRecyclerViewContainer, "field 'linearRecyclerViewContainer'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    target.coordinatorLayoutMain = Utils.findRequiredViewAsType(source, R.id.coordinatorLayoutMain, "field 'coordinatorLayoutMain'", CoordinatorLayout.class);
    target.coordinatorLayoutFilterExam = Utils.findRequiredViewAsType(source, R.id.coordinatorLayoutFilterExam, "field 'coordinatorLayoutFilterExam'", CoordinatorLayout.class);
    target.coordinatorLayoutAllExamList = Utils.findRequiredViewAsType(source, R.id.coordinatorLayoutAllExamList, "field 'coordinatorLayoutAllExamList'", CoordinatorLayout.class);
    target.bottomSheetToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_toolbar, "field 'bottomSheetToolbar'", LinearLayout.class);
    target.llFilterExamsList = Utils.findRequiredViewAsType(source, R.id.llFilterExamsList, "field 'llFilterExamsList'", LinearLayout.class);
    target.linearEntryList = Utils.findRequiredViewAsType(source, R.id.linearEntryList, "field 'linearEntryList'", LinearLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.nestedInclude = Utils.findRequiredViewAsType(source, R.id.nestedInclude, "field 'nestedInclude'", NestedScrollView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // The filter, clear-filter and close-sheet buttons also go to onViewClicked(View) and are
    // distinguished by id.
    view = Utils.findRequiredView(source, R.id.btnFilterExamScheduleList, "field 'btnFilterExamScheduleList' and method 'onViewClicked'");
    target.btnFilterExamScheduleList = Utils.castView(view, R.id.btnFilterExamScheduleList, "field 'btnFilterExamScheduleList'", Button.class);
    filterButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClerAllFilerExamList, "field 'btnClerAllFilerExamList' and method 'onViewClicked'");
    target.btnClerAllFilerExamList = Utils.castView(view, R.id.btnClerAllFilerExamList, "field 'btnClerAllFilerExamList'", Button.class);
    clearFilterButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBottomSheetClose, "field 'ibBottomSheetClose' and method 'onViewClicked'");
    target.ibBottomSheetClose = Utils.castView(view, R.id.ibBottomSheetClose, "field 'ibBottomSheetClose'", ImageButton.class);
    closeSheetButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spFilterStatus = Utils.findRequiredViewAsType(source, R.id.spFilterStatus, "field 'spFilterStatus'", MaterialSpinner.class);
    target.rvExamSchedule = Utils.findRequiredViewAsType(source, R.id.rvExamSchedule, "field 'rvExamSchedule'", RecyclerView.class);
    target.rvAllExamList = Utils.findRequiredViewAsType(source, R.id.rvAllExamList, "field 'rvAllExamList'", RecyclerView.class);
    // The field name and id differ (allExamsBoottomSheet vs all_Exams_Bottom_Sheet), so renaming
    // the field means changing this assignment and its line in unbind together.
    target.allExamsBoottomSheet = Utils.findRequiredViewAsType(source, R.id.all_Exams_Bottom_Sheet, "field 'allExamsBoottomSheet'", CardView.class);
    target.filterExamsBottomSheet = Utils.findRequiredViewAsType(source, R.id.filter_Exam_Bottom_Sheet, "field 'filterExamsBottomSheet'", CardView.class);
  }

  @Override
  public void unbind() {
    ExamScheduleDateWiseListActivity target = this.target;
    // Reading and clearing this.target first makes a second call throw before any field or
    // listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field stops the activity from holding on to these views.
    target.examCalendarToolbar = null;
    target.toolbar = null;
    target.txtViewAllExams = null;
    target.txtViewFilterExams = null;
    target.txtNoDataAvailable = null;
    target.etExamSelectDepartment = null;
    target.etExamSelectStandard = null;
    target.etExamSelectClass = null;
    target.etExamSelectSubject = null;
    target.etExamSelectStatus = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.dummyView = null;
    target.linearRecyclerViewContainer = null;
    target.mainContainer = null;
    target.coordinatorLayoutMain = null;
    target.coordinatorLayoutFilterExam = null;
    target.coordinatorLayoutAllExamList = null;
    target.bottomSheetToolbar = null;
    target.llFilterExamsList = null;
    target.linearEntryList = null;
    target.calendarView = null;
    target.nestedInclude = null;
    target.fab = null;
    target.btnFilterExamScheduleList = null;
    target.btnClerAllFilerExamList = null;
    target.ibBottomSheetClose = null;
    target.spFilterStatus = null;
    target.rvExamSchedule = null;
    target.rvAllExamList = null;
    target.allExamsBoottomSheet = null;
    target.filterExamsBottomSheet = null;

    // These views are reached through this binding's own fields, so their listeners can still be
    // removed after the activity fields are null. Removing each listener drops the view's
    // reference to the anonymous listener and through it to the activity; the click field is
    // nulled after.
    viewAllExamsClick.setOnClickListener(null);
    viewAllExamsClick = null;
    departmentClick.setOnClickListener(null);
    departmentClick = null;
    standardClick.setOnClickListener(null);
    standardClick = null;
    classClick.setOnClickListener(null);
    classClick = null;
    subjectClick.setOnClickListener(null);
    subjectClick = null;
    statusClick.setOnClickListener(null);
    statusClick = null;
    filterButtonClick.setOnClickListener(null);
    filterButtonClick = null;
    clearFilterButtonClick.setOnClickListener(null);
    clearFilterButtonClick = null;
    closeSheetButtonClick.setOnClickListener(null);
    closeSheetButtonClick = null;
  }
}
