package com.meltavia.holidayCalendarModule.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * ButterKnife finds this class by the activity's name and binds the views of its layout.
 */
public class HolidayCalenderActivity_ViewBinding implements Unbinder {
    private HolidayCalenderActivity target;

    public HolidayCalenderActivity_ViewBinding(HolidayCalenderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HolidayCalenderActivity_ViewBinding(final HolidayCalenderActivity target, View source) {
        this.target = target;
        View view;
        target.calendarToolbar = Utils.findRequiredViewAsType(source, R.id.calendarToolbar, "field 'calendarToolbar'", android.support.v7.widget.Toolbar.class);
        target.imgConnection = Utils.findRequiredViewAsType(source, R.id.imgConnection, "field 'imgConnection'", android.widget.ImageView.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", android.widget.RelativeLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", android.widget.ProgressBar.class);
        target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", android.widget.ProgressBar.class);
        target.txtViewAllLeaves = Utils.findRequiredViewAsType(source, R.id.txtViewAllLeaves, "field 'txtViewAllLeaves'", android.widget.TextView.class);
        target.rvDetailClassList = Utils.findRequiredViewAsType(source, R.id.rvDetailClassList, "field 'rvDetailClassList'", android.support.v7.widget.RecyclerView.class);
        target.rvDetailRoleList = Utils.findRequiredViewAsType(source, R.id.rvDetailRoleList, "field 'rvDetailRoleList'", android.support.v7.widget.RecyclerView.class);
        target.rvAllLeaveList = Utils.findRequiredViewAsType(source, R.id.rvAllLeaveList, "field 'rvAllLeaveList'", android.support.v7.widget.RecyclerView.class);
        target.bottomSheetDetailHoliday = Utils.findRequiredViewAsType(source, R.id.bottomSheetDetailHoliday, "field 'bottomSheetDetailHoliday'", android.support.v7.widget.CardView.class);
        target.bottomSheetFilter = Utils.findRequiredViewAsType(source, R.id.bottomSheetFilter, "field 'bottomSheetFilter'", android.support.v7.widget.CardView.class);
        target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.llBottomSheet, "field 'llBottomSheet'", android.support.v7.widget.CardView.class);
        target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rvEvents, "field 'rvEvents'", android.support.v7.widget.RecyclerView.class);
        target.rvWeekOffList = Utils.findRequiredViewAsType(source, R.id.rvWeekOffList, "field 'rvWeekOffList'", android.support.v7.widget.RecyclerView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", android.support.design.widget.AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
        target.lytNoConnection = Utils.findRequiredViewAsType(source, R.id.lytNoConnection, "field 'lytNoConnection'", android.widget.LinearLayout.class);
        target.txtConnectionTitle = Utils.findRequiredViewAsType(source, R.id.txtConnectionTitle, "field 'txtConnectionTitle'", android.widget.TextView.class);
        target.cardSelectType = Utils.findRequiredViewAsType(source, R.id.cardSelectType, "field 'cardSelectType'", android.support.v7.widget.CardView.class);
        target.lytExpandTextStaff = Utils.findRequiredViewAsType(source, R.id.lytExpandTextStaff, "field 'lytExpandTextStaff'", android.widget.LinearLayout.class);
        target.btToggleTextStaff = Utils.findRequiredViewAsType(source, R.id.btToggleTextStaff, "field 'btToggleTextStaff'", android.widget.ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", android.support.v4.widget.NestedScrollView.class);
        target.dummyView = Utils.findRequiredViewAsType(source, R.id.dummyView, "field 'dummyView'", android.widget.LinearLayout.class);
        target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", android.widget.TextView.class);
        target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txtDetails, "field 'txtDetails'", android.widget.TextView.class);
        target.holidayDetailsCard = Utils.findRequiredViewAsType(source, R.id.holidayDetailsCard, "field 'holidayDetailsCard'", android.support.v7.widget.CardView.class);
        target.cardSelectClas = Utils.findRequiredViewAsType(source, R.id.cardSelectClas, "field 'cardSelectClas'", android.support.v7.widget.CardView.class);
        target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rvClassList, "field 'rvClassList'", android.support.v7.widget.RecyclerView.class);
        target.nestedInclude = Utils.findRequiredViewAsType(source, R.id.nestedInclude, "field 'nestedInclude'", android.support.v4.widget.NestedScrollView.class);
        target.viewBlur = Utils.findRequiredViewAsType(source, R.id.viewBlur, "field 'viewBlur'", android.view.View.class);
        target.btnCloseDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.btnCloseDetailBottomSheet, "field 'btnCloseDetailBottomSheet'", android.widget.ImageView.class);
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", android.widget.TextView.class);
        target.txtDateRange = Utils.findRequiredViewAsType(source, R.id.txtDateRange, "field 'txtDateRange'", android.widget.TextView.class);
        target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", android.widget.TextView.class);
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", android.widget.TextView.class);
        target.eventListCard = Utils.findRequiredViewAsType(source, R.id.eventListCard, "field 'eventListCard'", android.support.v7.widget.CardView.class);
        target.eventListContainer = Utils.findRequiredViewAsType(source, R.id.eventListContainer, "field 'eventListContainer'", android.widget.LinearLayout.class);
        target.eventListData = Utils.findRequiredViewAsType(source, R.id.eventListData, "field 'eventListData'", android.widget.LinearLayout.class);
        target.linearRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.linearRecyclerViewContainer, "field 'linearRecyclerViewContainer'", android.widget.LinearLayout.class);
        target.llClassContainerMain = Utils.findRequiredViewAsType(source, R.id.llClassContainerMain, "field 'llClassContainerMain'", android.widget.LinearLayout.class);
        target.llSelectRoleJobContainer = Utils.findRequiredViewAsType(source, R.id.llSelectRoleJobContainer, "field 'llSelectRoleJobContainer'", android.widget.LinearLayout.class);
        target.scrollDetails = Utils.findRequiredViewAsType(source, R.id.scrollDetails, "field 'scrollDetails'", android.support.v4.widget.NestedScrollView.class);
        target.txtNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoDataAvailable, "field 'txtNoDataAvailable'", android.widget.TextView.class);
        target.cbSelectAllClass = Utils.findRequiredViewAsType(source, R.id.cbSelectAllClass, "field 'cbSelectAllClass'", android.widget.CheckBox.class);
        target.fabCreateHoliday = Utils.findRequiredViewAsType(source, R.id.fabCreateHoliday, "field 'fabCreateHoliday'", com.github.clans.fab.FloatingActionMenu.class);
        target.llDateContainer = Utils.findRequiredViewAsType(source, R.id.llDateContainer, "field 'llDateContainer'", android.widget.LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", android.support.design.widget.CoordinatorLayout.class);
        target.noConnectionContainer = Utils.findRequiredViewAsType(source, R.id.noConnectionContainer, "field 'noConnectionContainer'", android.widget.RelativeLayout.class);
        target.fabHolidayEventBtn = Utils.findRequiredViewAsType(source, R.id.fabHolidayEventBtn, "field 'fabHolidayEventBtn'", com.github.clans.fab.FloatingActionButton.class);
        target.fabHalfDayBtn = Utils.findRequiredViewAsType(source, R.id.fabHalfDayBtn, "field 'fabHalfDayBtn'", com.github.clans.fab.FloatingActionButton.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", android.widget.TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", android.support.design.widget.CollapsingToolbarLayout.class);
        target.widget = Utils.findRequiredViewAsType(source, R.id.widget, "field 'widget'", com.prolificinteractive.materialcalendarview.MaterialCalendarView.class);
        target.txtRoleList = Utils.findRequiredViewAsType(source, R.id.txtRoleList, "field 'txtRoleList'", android.widget.TextView.class);
        target.llClasContainer = Utils.findRequiredViewAsType(source, R.id.llClasContainer, "field 'llClasContainer'", android.widget.LinearLayout.class);
        target.cbSelectAllJob = Utils.findRequiredViewAsType(source, R.id.cbSelectAllJob, "field 'cbSelectAllJob'", android.widget.CheckBox.class);
        target.llJobContainer = Utils.findRequiredViewAsType(source, R.id.llJobContainer, "field 'llJobContainer'", android.widget.LinearLayout.class);
        target.cardSelectJob = Utils.findRequiredViewAsType(source, R.id.cardSelectJob, "field 'cardSelectJob'", android.support.v7.widget.CardView.class);
        target.rvSelectRoles = Utils.findRequiredViewAsType(source, R.id.rvSelectRoles, "field 'rvSelectRoles'", android.support.v7.widget.RecyclerView.class);
        target.txtSelectClassTag = Utils.findRequiredViewAsType(source, R.id.txtSelectClassTag, "field 'txtSelectClassTag'", android.widget.TextView.class);
        target.txtSelectJobTag = Utils.findRequiredViewAsType(source, R.id.txtSelectJobTag, "field 'txtSelectJobTag'", android.widget.TextView.class);
        target.txtSelectTypeTag = Utils.findRequiredViewAsType(source, R.id.txtSelectTypeTag, "field 'txtSelectTypeTag'", android.widget.TextView.class);
        target.rvJobList = Utils.findRequiredViewAsType(source, R.id.rvJobList, "field 'rvJobList'", android.support.v7.widget.RecyclerView.class);
        target.rvTypeList = Utils.findRequiredViewAsType(source, R.id.rvTypeList, "field 'rvTypeList'", android.support.v7.widget.RecyclerView.class);
        target.llDaysFrequencyContainer = Utils.findRequiredViewAsType(source, R.id.llDaysFrequencyContainer, "field 'llDaysFrequencyContainer'", android.widget.LinearLayout.class);
        target.countContainer = Utils.findRequiredViewAsType(source, R.id.countContainer, "field 'countContainer'", android.support.constraint.ConstraintLayout.class);
        target.txtWeekOffFrequency = Utils.findRequiredViewAsType(source, R.id.txtWeekOffFrequency, "field 'txtWeekOffFrequency'", android.widget.TextView.class);
        target.txtApplyFilter = Utils.findRequiredViewAsType(source, R.id.txtApplyFilter, "field 'txtApplyFilter'", android.widget.TextView.class);
        target.txtClearFilter = Utils.findRequiredViewAsType(source, R.id.txtClearFilter, "field 'txtClearFilter'", android.widget.TextView.class);
        target.txtBottomSheetFilterTitle = Utils.findRequiredViewAsType(source, R.id.txtBottomSheetFilterTitle, "field 'txtBottomSheetFilterTitle'", android.widget.TextView.class);
        target.txtClassList = Utils.findRequiredViewAsType(source, R.id.txtClassList, "field 'txtClassList'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        HolidayCalenderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.calendarToolbar = null;
        target.imgConnection = null;
        target.mainContainer = null;
        target.progressbar = null;
        target.progressBarHorizontal = null;
        target.txtViewAllLeaves = null;
        target.rvDetailClassList = null;
        target.rvDetailRoleList = null;
        target.rvAllLeaveList = null;
        target.bottomSheetDetailHoliday = null;
        target.bottomSheetFilter = null;
        target.llBottomSheet = null;
        target.rvEvents = null;
        target.rvWeekOffList = null;
        target.appBar = null;
        target.toolbar = null;
        target.lytNoConnection = null;
        target.txtConnectionTitle = null;
        target.cardSelectType = null;
        target.lytExpandTextStaff = null;
        target.btToggleTextStaff = null;
        target.nestedScrollView = null;
        target.dummyView = null;
        target.txtEventName = null;
        target.txtDetails = null;
        target.holidayDetailsCard = null;
        target.cardSelectClas = null;
        target.rvClassList = null;
        target.nestedInclude = null;
        target.viewBlur = null;
        target.btnCloseDetailBottomSheet = null;
        target.txtMonth = null;
        target.txtDateRange = null;
        target.txtLeaveCount = null;
        target.txtDay = null;
        target.eventListCard = null;
        target.eventListContainer = null;
        target.eventListData = null;
        target.linearRecyclerViewContainer = null;
        target.llClassContainerMain = null;
        target.llSelectRoleJobContainer = null;
        target.scrollDetails = null;
        target.txtNoDataAvailable = null;
        target.cbSelectAllClass = null;
        target.fabCreateHoliday = null;
        target.llDateContainer = null;
        target.coordinatorLayout = null;
        target.noConnectionContainer = null;
        target.fabHolidayEventBtn = null;
        target.fabHalfDayBtn = null;
        target.txtDate = null;
        target.toolbarLayout = null;
        target.widget = null;
        target.txtRoleList = null;
        target.llClasContainer = null;
        target.cbSelectAllJob = null;
        target.llJobContainer = null;
        target.cardSelectJob = null;
        target.rvSelectRoles = null;
        target.txtSelectClassTag = null;
        target.txtSelectJobTag = null;
        target.txtSelectTypeTag = null;
        target.rvJobList = null;
        target.rvTypeList = null;
        target.llDaysFrequencyContainer = null;
        target.countContainer = null;
        target.txtWeekOffFrequency = null;
        target.txtApplyFilter = null;
        target.txtClearFilter = null;
        target.txtBottomSheetFilterTitle = null;
        target.txtClassList = null;
    }
}
