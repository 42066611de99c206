/*
 * The constructor assigns 24 view fields by id, then puts one debouncing click listener on each of
 * 12 of those views, all forwarding the tapped view to onViewClicked. The views list remembers
 * those 12 so unbind can take their listeners off again. unbind nulls every field and clears the
 * list. The target field is both the binding's link to the activity and the sign that the binding
 * is still active.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.view.View;
import android.widget.Button;
import android.support.v7.widget.CardView;
import android.support.design.widget.CoordinatorLayout;
import android.widget.EditText;
import android.support.design.widget.FloatingActionButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Binds the exam list screen's @BindView fields by id and sends the clicks its @OnClick names to
 * onViewClicked.
 */
public class ExamScheduleListActivity_ViewBinding implements Unbinder {
  private ExamScheduleListActivity target;
  /**
   * Holds exactly the views that get a listener in the constructor, in lookup order; unbind walks
   * it to remove them.
   */
  private List<View> views = new ArrayList<>();

  public ExamScheduleListActivity_ViewBinding(final ExamScheduleListActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another class, makes the lookup throw
    // at bind time.
    target.btnClerFilerExamList = Utils.findRequiredViewAsType(source, R.id.btnClerFilerExamList, "field 'btnClerFilerExamList'", Button.class);
    target.etFilterFromDate = Utils.findRequiredViewAsType(source, R.id.etFilterFromDate, "field 'etFilterFromDate'", EditText.class);
    target.etFilterToDate = Utils.findRequiredViewAsType(source, R.id.etFilterToDate, "field 'etFilterToDate'", EditText.class);
    target.btnFilterExamList = Utils.findRequiredViewAsType(source, R.id.btnFilterExamList, "field 'btnFilterExamList'", Button.class);
    target.etAddEventDepartment = Utils.findRequiredViewAsType(source, R.id.etAddEventDepartment, "field 'etAddEventDepartment'", EditText.class);
    target.etAddEventClass = Utils.findRequiredViewAsType(source, R.id.etAddEventClass, "field 'etAddEventClass'", EditText.class);
    target.etAddEventSubject = Utils.findRequiredViewAsType(source, R.id.etAddEventSubject, "field 'etAddEventSubject'", EditText.class);
    // The status filter must be a MaterialSpinner from the canteen module's utilities; a plain
    // spinner with this id would fail the type check.
    target.spFilterStatus = Utils.findRequiredViewAsType(source, R.id.spFilterStatus, "field 'spFilterStatus'", MaterialSpinner.class);
    target.llAddEventClassAudience = Utils.findRequiredViewAsType(source, R.id.llAddEventClassAudience, "field 'llAddEventClassAudience'", LinearLayout.class);
    target.rvExamList = Utils.findRequiredViewAsType(source, R.id.rvExamList, "field 'rvExamList'", RecyclerView.class);
    target.coordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinateLayout, "field 'coordinateLayout'", CoordinatorLayout.class);
    // The floating button, the list, the swipe layout and the bottom sheet get fields only; no
    // click listener is attached to them here.
    target.fabCreateExam = Utils.findRequiredViewAsType(source, R.id.fabCreateExam, "field 'fabCreateExam'", FloatingActionButton.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", CardView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bgLayout, "field 'bgLayout'", CoordinatorLayout.class);
    target.etSelectStandard = Utils.findRequiredViewAsType(source, R.id.etSelectStandard, "field 'etSelectStandard'", EditText.class);
    target.etStatusList = Utils.findRequiredViewAsType(source, R.id.etStatusList, "field 'etStatusList'", EditText.class);
    target.linearExamSchedulesContainer = Utils.findRequiredViewAsType(source, R.id.linearExamSchedulesContainer, "field 'linearExamSchedulesContainer'", LinearLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.txtNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoDataAvailable, "field 'txtNoDataAvailable'", TextView.class);
    target.linearMyResultContainer = Utils.findRequiredViewAsType(source, R.id.linearMyResultContainer, "field 'linearMyResultContainer'", LinearLayout.class);
    target.cardViewMyResultContainer = Utils.findRequiredViewAsType(source, R.id.cardViewMyResultContainer, "field 'cardViewMyResultContainer'", CardView.class);
    target.ibBottomSheetClose = Utils.findRequiredViewAsType(source, R.id.ibBottomSheetClose, "field 'ibBottomSheetClose'", ImageButton.class);
    target.linearEntryList = Utils.findRequiredViewAsType(source, R.id.linearEntryList, "field 'linearEntryList'", LinearLayout.class);

    // The click targets are looked up again without a type, since only setOnClickListener is
    // needed; each of them also has a typed field above.
    View view;
    view = Utils.findRequiredView(source, R.id.etSelectStandard, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etFilterFromDate, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etFilterToDate, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.btnFilterExamList, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etAddEventClass, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etAddEventDepartment, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.btnClerFilerExamList, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etAddEventSubject, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.linearExamSchedulesContainer, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.linearMyResultContainer, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.etStatusList, "method 'onViewClicked'");
    views.add(view);
    view = Utils.findRequiredView(source, R.id.ibBottomSheetClose, "method 'onViewClicked'");
    views.add(view);
    for (View v : views) {
      // ButterKnife's debouncing listener shares one state across all such listeners. After a
      // click it ignores further clicks on any debounced view until the main thread runs its
      // pending reset, so a double tap calls onViewClicked once.
      v.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on, so onViewClicked must tell the twelve sources apart by
          // their ids.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ExamScheduleListActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 fields are nulled, so activity code that runs after unbind must not touch them.
    target.btnClerFilerExamList = null;
    target.etFilterFromDate = null;
    target.etFilterToDate = null;
    target.btnFilterExamList = null;
    target.etAddEventDepartment = null;
    target.etAddEventClass = null;
    target.etAddEventSubject = null;
    target.spFilterStatus = null;
    target.llAddEventClassAudience = null;
    target.rvExamList = null;
    target.coordinateLayout = null;
    target.fabCreateExam = null;
    target.swipeRefresh = null;
    target.bottomSheet = null;
    target.bgLayout = null;
    target.etSelectStandard = null;
    target.etStatusList = null;
    target.linearExamSchedulesContainer = null;
    target.include = null;
    target.txtNoDataAvailable = null;
    target.linearMyResultContainer = null;
    target.cardViewMyResultContainer = null;
    target.ibBottomSheetClose = null;
    target.linearEntryList = null;
    // Removing the listeners drops each anonymous listener's reference to the activity; clearing
    // the list then drops the binding's references to the views.
    for (View v : views) {
      v.setOnClickListener(null);
    }
    views.clear();
  }
}
