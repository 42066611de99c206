/*
 * Shows an institute's holidays, half-days, week-offs and events on a month calendar, in a list
 * for the visible month and in a full list inside a bottom sheet. loadHolidays drives everything.
 * Called with a month and year, it fills events, eventDates and eventDateTypes, and DayColorLoader
 * turns those into coloured dots on the calendar. Called with empty strings, it fills allHolidays
 * and weekOffs for the "view all" sheet. The role, class, job and type filters live in selection
 * lists and become comma-separated id strings only when a request is built. Three
 * BottomSheetBehaviors share the screen: opening the filter or detail sheet hides the leave sheet,
 * disables the content and hides the create menu, and closing them restores these. The create menu
 * is shown only when the last response grants create rights.
 */
package com.meltavia.holidayCalendarModule.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.NotificationHelper2;
import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.adapters.GenericRoleAdapter;
import com.meltavia.calenderModule.utill.AlarmReceiver;
import com.meltavia.calenderModule.utill.AlarmScheduler;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AcademicYear;
import com.meltavia.model.UserProfile2;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.holidayCalendarModule.adapters.AdapterHolidayDetailClassList;
import com.meltavia.holidayCalendarModule.adapters.AdapterHolidayDetailJobRoleList;
import com.meltavia.holidayCalendarModule.adapters.AdapterWeekOff;
import com.meltavia.holidayCalendarModule.adapters.AllHolidayAdapter;
import com.meltavia.holidayCalendarModule.adapters.ClassroomGroupAdapter;
import com.meltavia.holidayCalendarModule.adapters.GenericItemAdapter;
import com.meltavia.holidayCalendarModule.adapters.HolidayAdapter;
import com.meltavia.holidayCalendarModule.decorator.MultiDotDecorator;
import com.meltavia.holidayCalendarModule.decorator.TodayDecorator;
import com.meltavia.holidayCalendarModule.listener.HolidayItemToggleListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.HolidayClassJobListModel;
import com.meltavia.model.HolidayDataModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import com.storage.prefs.PrefsHelper;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implements HolidayItemToggleListener so AllHolidayAdapter can call back into toggleItem when a
 * section header is tapped. Implements OnDateSelectedListener so calendar taps reach
 * onDateSelected, which is registered in initCalendar.
 */
public class HolidayCalenderActivity extends BaseActivity implements HolidayItemToggleListener, OnDateSelectedListener {
    private static final String TAG = "HolidayCalenderActivity";
    /**
     * events holds the items of the month currently shown and is searched by onDateSelected.
     * allHolidays holds the full list shown in the leave sheet. Both instances are handed to their
     * adapters once in initAdapters, so loads clear and refill them in place; assigning new lists
     * would leave the adapters drawing the old ones.
     */
    private ArrayList<HolidayDataModel.DataBean> events, allHolidays;
    /**
     * The body of the most recent successful loadHolidays response, whether a month load or a full
     * load. It stays null until the first response arrives, which is why every create-rights check
     * first tests it for null.
     */
    private HolidayDataModel holidayData;
    private HolidayAdapter holidayAdapter;
    private AllHolidayAdapter allHolidayAdapter;
    private GenericRoleAdapter jobAdapter, typeAdapter;
    private AdapterWeekOff weekOffAdapter;
    private ClassroomGroupAdapter classAdapter;
    private AdapterHolidayDetailClassList detailClassAdapter;
    private AdapterHolidayDetailJobRoleList detailRoleAdapter;
    private GenericItemAdapter roleAdapter;
    private LinearLayoutManager eventsLayoutManager;
    /**
     * Built in setupLeaveSheet and initViews. The filter and detail callbacks and appBarListener
     * all call leaveSheetBehavior.setState, so setupLeaveSheet must run before any of them can
     * fire.
     */
    private BottomSheetBehavior leaveSheetBehavior, filterSheetBehavior, detailSheetBehavior;
    /**
     * Day of month from the last calendar tap. It is used with selectedMonth and year to build the
     * date keys that onDateSelected searches for.
     */
    private int selectedDay;
    @BindView(R.id.calendarToolbar)
    Toolbar calendarToolbar;
    @BindView(R.id.imgConnection)
    ImageView imgConnection;
    @BindView(R.id.mainContainer)
    RelativeLayout mainContainer;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.txtViewAllLeaves)
    TextView txtViewAllLeaves;
    @BindView(R.id.rvDetailClassList)
    RecyclerView rvDetailClassList;
    @BindView(R.id.rvDetailRoleList)
    RecyclerView rvDetailRoleList;
    @BindView(R.id.rvAllLeaveList)
    RecyclerView rvAllLeaveList;
    @BindView(R.id.bottomSheetDetailHoliday)
    CardView bottomSheetDetailHoliday;
    @BindView(R.id.bottomSheetFilter)
    CardView bottomSheetFilter;
    @BindView(R.id.llBottomSheet)
    CardView llBottomSheet;
    @BindView(R.id.rvEvents)
    RecyclerView rvEvents;
    @BindView(R.id.rvWeekOffList)
    RecyclerView rvWeekOffList;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lytNoConnection)
    LinearLayout lytNoConnection;
    @BindView(R.id.txtConnectionTitle)
    TextView txtConnectionTitle;
    @BindView(R.id.cardSelectType)
    CardView cardSelectType;
    @BindView(R.id.lytExpandTextStaff)
    LinearLayout lytExpandTextStaff;
    @BindView(R.id.btToggleTextStaff)
    ImageView btToggleTextStaff;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.dummyView)
    LinearLayout dummyView;
    @BindView(R.id.txtEventName)
    TextView txtEventName;
    @BindView(R.id.txtDetails)
    TextView txtDetails;
    @BindView(R.id.holidayDetailsCard)
    CardView holidayDetailsCard;
    @BindView(R.id.cardSelectClas)
    CardView cardSelectClas;
    @BindView(R.id.rvClassList)
    RecyclerView rvClassList;
    @BindView(R.id.nestedInclude)
    NestedScrollView nestedInclude;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.btnCloseDetailBottomSheet)
    ImageView btnCloseDetailBottomSheet;
    @BindView(R.id.txtMonth)
    TextView txtMonth;
    @BindView(R.id.txtDateRange)
    TextView txtDateRange;
    @BindView(R.id.txtLeaveCount)
    TextView txtLeaveCount;
    @BindView(R.id.txtDay)
    TextView txtDay;
    @BindView(R.id.eventListCard)
    CardView eventListCard;
    @BindView(R.id.eventListContainer)
    LinearLayout eventListContainer;
    @BindView(R.id.eventListData)
    LinearLayout eventListData;
    @BindView(R.id.linearRecyclerViewContainer)
    LinearLayout linearRecyclerViewContainer;
    @BindView(R.id.llClassContainerMain)
    LinearLayout llClassContainerMain;
    @BindView(R.id.llSelectRoleJobContainer)
    LinearLayout llSelectRoleJobContainer;
    @BindView(R.id.scrollDetails)
    NestedScrollView scrollDetails;
    @BindView(R.id.txtNoDataAvailable)
    TextView txtNoDataAvailable;
    @BindView(R.id.cbSelectAllClass)
    CheckBox cbSelectAllClass;
    @BindView(R.id.fabCreateHoliday)
    FloatingActionMenu fabCreateHoliday;
    @BindView(R.id.llDateContainer)
    LinearLayout llDateContainer;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.noConnectionContainer)
    RelativeLayout noConnectionContainer;
    @BindView(R.id.fabHolidayEventBtn)
    FloatingActionButton fabHolidayEventBtn;
    @BindView(R.id.fabHalfDayBtn)
    FloatingActionButton fabHalfDayBtn;
    @BindView(R.id.txtDate)
    TextView txtDate;
    /**
     * month is a two-digit string such as "03", and year is a four-digit string. Both are sent
     * unchanged as request parameters. initCalendar sets them first, onMonthChanged updates both,
     * and onDateSelected updates only year. Passing "" for both to loadHolidays asks for the full
     * list instead of one month.
     */
    private String month;
    private String year;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.widget)
    MaterialCalendarView widget;
    @BindView(R.id.txtRoleList)
    TextView txtRoleList;
    @BindView(R.id.llClasContainer)
    LinearLayout llClasContainer;
    @BindView(R.id.cbSelectAllJob)
    CheckBox cbSelectAllJob;
    @BindView(R.id.llJobContainer)
    LinearLayout llJobContainer;
    @BindView(R.id.cardSelectJob)
    CardView cardSelectJob;
    @BindView(R.id.rvSelectRoles)
    RecyclerView rvSelectRoles;
    @BindView(R.id.txtSelectClassTag)
    TextView txtSelectClassTag;
    @BindView(R.id.txtSelectJobTag)
    TextView txtSelectJobTag;
    @BindView(R.id.txtSelectTypeTag)
    TextView txtSelectTypeTag;
    @BindView(R.id.rvJobList)
    RecyclerView rvJobList;
    @BindView(R.id.rvTypeList)
    RecyclerView rvTypeList;

    @BindView(R.id.llDaysFrequencyContainer)
    LinearLayout llDaysFrequencyContainer;
    @BindView(R.id.countContainer)
    ConstraintLayout countContainer;
    @BindView(R.id.txtWeekOffFrequency)
    TextView txtWeekOffFrequency;
    @BindView(R.id.txtApplyFilter)
    TextView txtApplyFilter;
    @BindView(R.id.txtClearFilter)
    TextView txtClearFilter;
    @BindView(R.id.txtBottomSheetFilterTitle)
    TextView txtBottomSheetFilterTitle;
    @BindView(R.id.txtClassList)
    TextView txtClassList;
    /**
     * Marks today's date. It is re-added every time the calendar's decorators are cleared, so
     * today stays marked after the holiday dots are rebuilt.
     */
    private TodayDecorator todayDecorator;

    private MaterialTapTargetPrompt tapPrompt;
    private UserProfile2 academicYears;
    private NotificationHelper2 notificationHelper;
    /**
     * Returns the last response body. It can be null if no load has answered yet, so callers must
     * check it.
     */
    public HolidayDataModel getHolidayData(){
        return holidayData;
    }

    /**
     * The layout is set and bound, and initViews creates every adapter and sheet behavior before
     * any network callback can touch them. Holidays are not loaded here because onResume, which
     * follows onCreate, does it. loadClassJobList runs with roleFilter 0, which initRoleFilter
     * set, so both classrooms and job titles are fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_calender);
        ButterKnife.bind(this);
        initViews();
        if (savedInstanceState == null) {
            isInitialLoad = true;
        }
        loadClassJobList();
    }

    @Override
    protected void onResume() {
        // Each resume reloads the current month, and isInitialLoad makes that month's response
        // chain a full-list load. Both lists therefore show items added or edited in the create
        // screens that this activity starts.
        isInitialLoad = true;
        loadHolidays(month, String.valueOf(year),buildTypeIds());
        // The flag defaults to true, so the legend prompt appears on the first resume only. The
        // flag is written false right after, whether or not the prompt was shown. The 500 ms delay
        // gives the toolbar menu time to be in place before the prompt looks up the actionInfo
        // target.
        if (PrefsHelper.get("firstrunHoliday",true))
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInfoTooltip(R.id.actionInfo);
                }
            },500);
        }
        PrefsHelper.put("firstrunHoliday", false);
        PrefsHelper.commit();
        super.onResume();
    }

    /**
     * A new helper is created on every call and kept in notificationHelper. deleteHoliday calls
     * this with an empty schedule string and an intent that reopens this activity.
     */
    private void showNotification(Context context, String message, String title, String schedule, Intent intent) {
        notificationHelper = new NotificationHelper2(context);
        notificationHelper.show(message, title, schedule,intent);
    }

    /**
     * When true, the next successful month response also starts a full-list load, and the flag is
     * then cleared, so the chain happens once per resume.
     */
    private boolean isInitialLoad;
    /**
     * Holds a 1-based month number: onDateSelected stores CalendarDay's month plus one before
     * building its date keys.
     */
    private int selectedMonth = 5;
    /**
     * Index into events, and into rvEvents' children, of the item matched by the last date tap.
     * onDateSelected scrolls the outer scroll view to that row.
     */
    private int selectedPosition = 0;
    /**
     * Role filter status: 0, 1 or 2, matching the All, Student and Staff_Members entries built in
     * initRoleFilter. It is sent with both list requests and decides which of the class and job
     * lists are filled and shown. loadHolidays forces it to 0 when the response withholds
     * all-class rights.
     */
    private int roleFilter;
    /**
     * Hold the last strings produced by buildClassIds, buildJobIds and buildTypeIds. The builders
     * rewrite them on every call.
     */
    private String classIds = "";
    private String jobIds = "";
    private String typeIds = "";
    /**
     * These flags are 1 only while a select-all box was checked by the user. Handlers for single
     * items set them to 0 before calling setChecked on the box. Example: with all three classes
     * selected, unticking one unticks the box, but the flag is already 0, so the box's listener
     * skips clearing the other two.
     */
    private int classSelectAll = 0;
    private int jobSelectAll = 0;
    /**
     * Order matters here. The selection lists are cleared before initTypeFilter adds its default
     * types. academicYears is loaded before initCalendar reads it. The leave sheet is set up
     * before the listeners that drive it. The bind call repeats the one in onCreate on the same
     * views.
     */
    private void initViews()
    {
        ButterKnife.bind(this);
        selectedTypes.clear();
        selectedClassrooms.clear();
        selectedJobTitles.clear();
        academicYears = new DatabaseUtils().getCurrentInstitute();
        initToolbar();
        initNoConnection();
        initCalendar();
        initAdapters();
        setupLeaveSheet();
        setupTextStaffToggle();


        // A peek height of 0 with the collapsed state keeps the filter sheet fully off screen
        // until setupFilterSheet expands it. The detail sheet below is set up the same way.
        filterSheetBehavior = BottomSheetBehavior.from(bottomSheetFilter);
        filterSheetBehavior.setPeekHeight(0);
        filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        detailSheetBehavior = BottomSheetBehavior.from(bottomSheetDetailHoliday);
        detailSheetBehavior.setPeekHeight(0);
        detailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Added only after setupLeaveSheet, because the listener sets the leave sheet's state as
        // the app bar scrolls.
        appBar.addOnOffsetChangedListener(appBarListener);
        // Both menu buttons open a create screen and then close the menu with animation, so it is
        // shut when the user comes back. onResume then reloads, and the new item appears.
        fabHolidayEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HolidayCalenderCreateActivity.class));
                fabCreateHoliday.close(true);
            }
        });
        fabHalfDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HolidayCalenderCreateWeekOffActivity.class));
                fabCreateHoliday.close(true);
            }
        });
        fabCreateHoliday.setClosedOnTouchOutside(true);
        // While the menu is open, the scroll content and the app bar are disabled recursively, so
        // taps act only on the menu. The action bar is hidden or shown one second later. Closing
        // the menu re-enables the views at once.
        fabCreateHoliday.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    AppUtils.setViewEnabledRecursive(nestedInclude, false);//here views will disabled
                    AppUtils.setViewEnabledRecursive(appBar, false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportActionBar().hide();
                        }
                    }, 1000);
                } else {
                    AppUtils.setViewEnabledRecursive(nestedInclude, true);//here views will enabled
                    AppUtils.setViewEnabledRecursive(appBar, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportActionBar().show();
                        }
                    }, 1000);
                }
            }
        });

    }
    /**
     * The scroll is posted so it runs after the pending layout pass, once the view has its final
     * position. The vertical target is view.getBottom(), which is relative to the view's parent,
     * so it brings the view's lower edge into reach.
     */
    public static void scrollToView(final NestedScrollView scrollView, final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(500, view.getBottom());
            }
        });
    }

    /**
     * Flips the arrow between 0 and 180 degrees and reports the new direction: true means it is
     * turning to 180, the open state. Only an exact 0 counts as closed. A tap during the
     * animation, at 90 degrees for example, sends the arrow back to 0 and returns false.
     */
    public boolean rotateArrow(View v)
    {
        if (v.getRotation() == 0)
        {
            v.animate().setDuration(200).rotation(180);
            return true;
        }
        else
        {
            v.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    /**
     * The section starts GONE while the arrow is at 0, so the first tap returns true from
     * rotateArrow and expands it.
     */
    private void setupTextStaffToggle() {
        lytExpandTextStaff.setVisibility(View.GONE);
        btToggleTextStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTextStaff(btToggleTextStaff);
            }
        });
    }

    /**
     * On expand, the scroll waits for the animation's end callback, because the section's final
     * bottom is known only then. Collapsing needs no scroll.
     */
    private void toggleTextStaff(View v) {

        if (rotateArrow(v)) {
            AnimationUtils2.expand(lytExpandTextStaff, new AnimationUtils2.AnimationEndListener() {

                @Override
                public void onFinish() {
                    scrollToView(nestedScrollView, lytExpandTextStaff);
                }
            });
        } else {
            AnimationUtils2.collapse(lytExpandTextStaff);
        }
    }

    /**
     * Runs each time the filter menu item is tapped. An already expanded sheet is first collapsed,
     * then the sheet is expanded. The callback and the apply and clear listeners are registered
     * again each time, replacing the previous ones, since the behavior and the views keep one
     * listener each.
     */
    private void setupFilterSheet() {
        if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            filterSheetBehavior.setPeekHeight(0);
            filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Collapsed restores the screen: blur hidden, leave sheet back, content and app bar
        // enabled, info action clickable, action bar shown, create menu shown by rights. Expanded
        // does the opposite. Hidden only shows the action bar, brings back the leave sheet and
        // restores the create menu.
        filterSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    AppUtils.setViewEnabledRecursive(nestedInclude, true);//here views will enabled
                    AppUtils.setViewEnabledRecursive(appBar, true);
                    calendarToolbar.findViewById(R.id.actionInfo).setClickable(true);
                    getSupportActionBar().show();
                    if (holidayData != null) {
                        if (holidayData.isHoliday_create_rights()) {
                            fabCreateHoliday.setVisibility(View.VISIBLE);
                        } else {
                            fabCreateHoliday.setVisibility(View.GONE);
                        }
                    }
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    AppUtils.setViewEnabledRecursive(nestedInclude, false);//here views will disabled
                    AppUtils.setViewEnabledRecursive(appBar, false);
                    calendarToolbar.findViewById(R.id.actionInfo).setClickable(false);
                    getSupportActionBar().hide();
                    fabCreateHoliday.setVisibility(View.GONE);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    getSupportActionBar().show();
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    if (holidayData!=null){
                        if (holidayData.isHoliday_create_rights()){
                            fabCreateHoliday.setVisibility(View.VISIBLE);
                        }else {
                            fabCreateHoliday.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });


        // Applies the filters by reloading the current month and the full list. The type ids are
        // built here, and the class and job ids are built inside loadHolidays from the current
        // selections. Each call has its own callback, so the two responses may arrive in either
        // order.
        txtApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHolidays(month, String.valueOf(year),buildTypeIds());
                loadHolidays( "", "",buildTypeIds());
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Clears every selection, including the default types from initTypeFilter, and resets the
        // role to 0, then redraws the filter lists. With selectedTypes empty, buildTypeIds returns
        // an empty string, so both reloads send no type ids. The sheet is collapsed only if it is
        // expanded.
        txtClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTypes.clear();
                selectedClassrooms.clear();
                selectedJobTitles.clear();
                roleFilter=0;
                typeAdapter.notifyDataSetChanged();
                classAdapter.notifyDataChanged();
                classAdapter.collapseAllSections();
                jobAdapter.notifyDataSetChanged();
                roleAdapter.notifyDataSetChanged();
                loadHolidays("", "",buildTypeIds());
                loadHolidays(month, String.valueOf(year),buildTypeIds());
                if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    filterSheetBehavior.setPeekHeight(0);
                    filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    /**
     * Turns the selected classrooms into one id string. The HashSet drops repeated ids, and its
     * order is hash order, not the order of selection. Example: ids 12 and 7 give a set printing
     * "[12, 7]" (in some order), the brackets are stripped to leave "12, 7", and the rest goes
     * through AppUtils.removeSpaces. No selection gives "[]", which becomes "". The result is also
     * stored in classIds.
     */
    private String buildClassIds() {
        HashSet<String> classIdsSet = new HashSet<String>();
        for (HolidayClassJobListModel.DataBean.ClassroomsBean classroomsBean : selectedClassrooms) {
            classIdsSet.add(String.valueOf(classroomsBean.getId()));
        }
        classIds = classIdsSet.toString();
        classIds = classIds.replace("[", "");
        classIds = classIds.replace("]", "");
        classIds = AppUtils.removeSpaces(classIds);
        return classIds;
    }
    /**
     * Holds at most one entry: loadClassJobList clears it and adds the response data on each
     * successful call. While it is empty, the filter menu item fetches again before opening the
     * sheet.
     */
    private List<HolidayClassJobListModel.DataBean> classJobData = new ArrayList<>();

    /**
     * Same steps as buildClassIds, applied to the selected job titles' ids. The result is stored
     * in jobIds.
     */
    private String buildJobIds() {
        HashSet<String> jobIdsArray = new HashSet<String>();
        for (HolidayClassJobListModel.DataBean.JobtitlesBean classroomsBean : selectedJobTitles) {
            jobIdsArray.add(String.valueOf(classroomsBean.getId()));
        }
        jobIds = jobIdsArray.toString();
        jobIds = jobIds.replace("[", "");
        jobIds = jobIds.replace("]", "");
        jobIds = AppUtils.removeSpaces(jobIds);
        return jobIds;
    }
    /**
     * Same steps as buildClassIds, but over each selected type's status, which initTypeFilter set
     * to 1 through 4. With the default selection the set holds "1", "2" and "4".
     */
    private String buildTypeIds() {
        HashSet<String> typeIdsArray = new HashSet<String>();
        for (GenericAPIResponse classroomsBean : selectedTypes) {
            typeIdsArray.add(String.valueOf(classroomsBean.getStatus()));
        }
        typeIds = typeIdsArray.toString();
        typeIds = typeIds.replace("[", "");
        typeIds = typeIds.replace("]", "");
        typeIds = AppUtils.removeSpaces(typeIds);
        return typeIds;
    }

    /**
     * Exactly one argument is expected to be non-null. It decides whether the shared detail views
     * are filled for a dated item or for a week-off. The sheet is collapsed first if it is already
     * expanded, and then expanded. The callback and close button are registered again on each
     * call.
     */
    private void showDetailSheet(HolidayDataModel.DataBean dataBean, HolidayDataModel.WeekoffDataBean dataBeanWeekOff) {
        if (dataBean != null) {
            bindHolidayDetail(dataBean);
        }
        if (dataBeanWeekOff != null) {
            bindWeekOffDetail(dataBeanWeekOff);
        }

        if (detailSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            detailSheetBehavior.setPeekHeight(0);
            detailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        detailSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // One second after the request, if the sheet is still open, the rest of the screen is
        // disabled, the filter and info actions are made unclickable and the create button is
        // hidden. This repeats what the expanded-state callback does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    return;
                }
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                AppUtils.setViewEnabledRecursive(nestedInclude, false);//here views will disabled
                AppUtils.setViewEnabledRecursive(appBar, false);
                calendarToolbar.findViewById(R.id.action_filter).setClickable(false);
                calendarToolbar.findViewById(R.id.actionInfo).setClickable(false);
                getSupportActionBar().hide();
                fabCreateHoliday.setVisibility(View.GONE);
            }
        }, 1000);


        // Collapsed restores the screen, and unlike the filter sheet's callback it also makes the
        // filter action clickable again. Expanded hides the leave sheet and locks the content,
        // both actions, the action bar and the create menu. Hidden shows the action bar but leaves
        // the create menu hidden.
        detailSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    AppUtils.setViewEnabledRecursive(nestedInclude, true);//here views will enabled
                    AppUtils.setViewEnabledRecursive(appBar, true);
                    calendarToolbar.findViewById(R.id.action_filter).setClickable(true);
                    calendarToolbar.findViewById(R.id.actionInfo).setClickable(true);
                    getSupportActionBar().show();
                    if (holidayData!=null){
                        if (holidayData.isHoliday_create_rights()){
                            fabCreateHoliday.setVisibility(View.VISIBLE);
                        }else {
                            fabCreateHoliday.setVisibility(View.GONE);
                        }
                    }
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    AppUtils.setViewEnabledRecursive(nestedInclude, false);//here views will disabled
                    AppUtils.setViewEnabledRecursive(appBar, false);
                    calendarToolbar.findViewById(R.id.action_filter).setClickable(false);
                    calendarToolbar.findViewById(R.id.actionInfo).setClickable(false);
                    getSupportActionBar().hide();
                    fabCreateHoliday.setVisibility(View.GONE);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    getSupportActionBar().show();
                    fabCreateHoliday.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });

        // Collapses only an expanded sheet. The collapsed callback then restores the rest of the
        // screen.
        btnCloseDetailBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    detailSheetBehavior.setPeekHeight(0);
                    detailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                }
            }
        });
    }

    /**
     * The detail views are shared with bindWeekOffDetail, which hides the date views. The date
     * views are therefore made visible again first. Types 2 and 3 build the title from the day
     * name and a label, and the other types use the item title.
     */
    private void bindHolidayDetail(HolidayDataModel.DataBean dataBean) {
        txtDate.setVisibility(View.VISIBLE);
        txtMonth.setVisibility(View.VISIBLE);
        txtDateRange.setVisibility(View.VISIBLE);
        countContainer.setVisibility(View.VISIBLE);
        llDateContainer.setVisibility(View.VISIBLE);
        llDaysFrequencyContainer.setVisibility(View.VISIBLE);
        holidayDetailsCard.setVisibility(View.VISIBLE);

        switch (dataBean.getType()) {
            case 1:
                txtEventName.setText(dataBean.getTitle());
                break;
            case 2:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.HalfDay));
                break;
            case 3:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.WeekOff));
                break;
            case 4:
                txtEventName.setText(dataBean.getTitle());
                break;
            default:
                txtEventName.setText(dataBean.getTitle());
                break;
        }

        // Reads the first two characters of AppUtils.convertDateFormat's output as the day and
        // characters 3 and 4 as the month number. A value beginning "05-08" gives day "05" and
        // month "08". The month is run through Integer.parseInt, so any other shape makes that
        // call throw.
        String startedDate = AppUtils.convertDateFormat(dataBean.getStart()).substring(0, 2);
        String endDate = AppUtils.convertDateFormat(dataBean.getEnd()).substring(0, 2);
        String startDateMonth = AppUtils.convertDateFormat(dataBean.getStart()).substring(3, 5);
        String endDateMonth = AppUtils.convertDateFormat(dataBean.getEnd()).substring(3, 5);

        txtDate.setText(startedDate);
        // The header month is the first three characters of the start month's name from
        // AppUtils.getMonthName.
        txtMonth.setText(AppUtils.getMonthName(Integer.parseInt(startDateMonth)).substring(0, 3));
        // The full start and end dates are compared to choose between the single-date and the
        // range text. In both forms the month shown is the end month.
        if (AppUtils.convertDateFormat(dataBean.getStart()).equalsIgnoreCase(AppUtils.convertDateFormat(dataBean.getEnd()))) {
            // For types 1 and 4, is_halfday 1 adds " - " and the HalfDay label after the type
            // label. The grey bar between date and label is a font tag rendered by Html.fromHtml.
            // The default case sets plain text, with no bar and no label.
            switch (dataBean.getType()) {
                case 1:
                    if (dataBean.getIs_halfday() == 1) {
                        txtDateRange.setText(Html.fromHtml(startedDate + " "
                                + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday) + " - " + context.getResources().getString(R.string.HalfDay))
                                , TextView.BufferType.SPANNABLE);
                    } else {
                        txtDateRange.setText(Html.fromHtml(startedDate + " "
                                        + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                        + "<font color=\"grey\"> | </font>"
                                        + context.getResources().getString(R.string.Holiday)
                                ),
                                TextView.BufferType.SPANNABLE);
                    }
                    break;
                case 2:
                    txtDateRange.setText(Html.fromHtml(startedDate + " "
                                    + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                    + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.HalfDay)),
                            TextView.BufferType.SPANNABLE);
                    break;
                case 3:
                    txtDateRange.setText(Html.fromHtml(startedDate + " "
                                    + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                    + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.WeekOff)),
                            TextView.BufferType.SPANNABLE);
                    break;
                case 4:
                    if (dataBean.getIs_halfday() == 1) {
                        txtDateRange.setText(Html.fromHtml(startedDate + " "
                                + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event) + " - " + context.getResources().getString(R.string.HalfDay))
                                , TextView.BufferType.SPANNABLE);
                    } else {
                        txtDateRange.setText(Html.fromHtml(startedDate + " "
                                        + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                        + "<font color=\"grey\"> | </font>"
                                        + context.getResources().getString(R.string.Event)
                                ),
                                TextView.BufferType.SPANNABLE);
                    }
                    break;
                default:
                    txtDateRange.setText(startedDate + " "
                            + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3));
                    break;
            }
        } else {
            // Multi-day items show "start - end" followed by the end month's short name, so a
            // range crossing months shows only the later month. Example: day 30 to day 02 would
            // read "30 - 02" followed by the second month.
            switch (dataBean.getType()) {
                case 1:
                    if (dataBean.getIs_halfday() == 1) {
                        txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                        + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                        + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday) + " - " + context.getResources().getString(R.string.HalfDay)),
                                TextView.BufferType.SPANNABLE);
                    } else {
                        txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday)), TextView.BufferType.SPANNABLE);
                    }
                    break;
                case 2:
                    txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                    + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                    + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.HalfDay)),
                            TextView.BufferType.SPANNABLE);
                    break;
                case 3:
                    txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                    + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                    + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.WeekOff)),
                            TextView.BufferType.SPANNABLE);
                    break;
                case 4:
                    if (dataBean.getIs_halfday() == 1) {
                        txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                        + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                        + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event) + " - " + context.getResources().getString(R.string.HalfDay)),
                                TextView.BufferType.SPANNABLE);
                    } else {
                        txtDateRange.setText(Html.fromHtml(startedDate + " - " + endDate + " "
                                        + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                        + "<font color=\"grey\"> | </font>"
                                        + context.getResources().getString(R.string.Event)
                                ), TextView.BufferType.SPANNABLE);
                    }
                    break;
                default:
                    txtDateRange.setText(startedDate + " - " + endDate + " "
                            + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3));
                    break;
            }
        }

        // getDays can hold a fractional count, so the whole-number part is compared with the full
        // value. A value of 2.0 gives 2 == 2.0 and shows "2", while 1.5 fails the test and shows
        // "1.5". Any value up to 1, half days included, takes the singular label.
        int daus = (int) dataBean.getDays();
        String dayText = daus == dataBean.getDays() ? String.valueOf(daus) : String.valueOf(dataBean.getDays());
        txtLeaveCount.setText(dayText);
        if (dataBean.getDays() <= 1) {
            txtDay.setText(context.getResources().getString(R.string.Day));
        } else {
            txtDay.setText(context.getResources().getString(R.string.Days));
        }

        // The role chips use a FlexboxLayoutManager with direction and justify both 0, the
        // library's row and flex-start values, so chips wrap left to right. Nested scrolling is
        // disabled so the chips scroll with the sheet.
        if (dataBean.getUser_role().size() > 0) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(0);
            manager.setJustifyContent(0);
            rvDetailRoleList.setLayoutManager(manager);
            detailRoleAdapter = new AdapterHolidayDetailJobRoleList(context, dataBean.getUser_role());
            rvDetailRoleList.setAdapter(detailRoleAdapter);
            rvDetailRoleList.setNestedScrollingEnabled(false);
        }
        // Text colour follows the type: 1 red, 2 grey, 3 orange, 4 green, and any other type
        // black. These are the same colour families used by the calendar dots and the info legend.
        switch (dataBean.getType()) {
            case 1:
                txtEventName.setTextColor(context.getResources().getColor(R.color.red_new));
                txtDate.setTextColor(context.getResources().getColor(R.color.red_new));
                txtMonth.setTextColor(context.getResources().getColor(R.color.red_new));
                break;
            case 2:
                txtEventName.setTextColor(context.getResources().getColor(R.color.grey_40));
                txtDate.setTextColor(context.getResources().getColor(R.color.grey_40));
                txtMonth.setTextColor(context.getResources().getColor(R.color.grey_40));
                break;
            case 3:
                txtEventName.setTextColor(context.getResources().getColor(R.color.orange_new));
                txtDate.setTextColor(context.getResources().getColor(R.color.orange_new));
                txtMonth.setTextColor(context.getResources().getColor(R.color.orange_new));
                break;
            case 4:
                txtEventName.setTextColor(context.getResources().getColor(R.color.green_700));
                txtDate.setTextColor(context.getResources().getColor(R.color.green_700));
                txtMonth.setTextColor(context.getResources().getColor(R.color.green_700));
                break;
            default:
                txtEventName.setTextColor(context.getResources().getColor(R.color.black_new));
                txtDate.setTextColor(context.getResources().getColor(R.color.black_new));
                txtMonth.setTextColor(context.getResources().getColor(R.color.black_new));
                break;
        }

        // applied_classrooms is one comma-separated string. The split also removes whitespace
        // around commas, so "A , B,C" gives A, B and C. An empty string hides the whole class
        // block. The field must be non-null for isEmpty to work.
        if (dataBean.getApplied_classrooms().isEmpty()) {
            llClassContainerMain.setVisibility(View.GONE);
        } else {
            llClassContainerMain.setVisibility(View.VISIBLE);
            List<String> items = Arrays.asList(dataBean.getApplied_classrooms().split("\\s*,\\s*"));
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(0);
            manager.setJustifyContent(0);
            rvDetailClassList.setLayoutManager(manager);
            detailClassAdapter = new AdapterHolidayDetailClassList(context, items);
            rvDetailClassList.setAdapter(detailClassAdapter);
            rvDetailClassList.setNestedScrollingEnabled(false);
        }
        // An empty description hides the details card. The placeholder text is still written into
        // the hidden view.
        if (dataBean.getDescription().isEmpty()) {
            holidayDetailsCard.setVisibility(View.GONE);
            txtDetails.setText(getResources().getString(R.string.no_description));
        } else {
            holidayDetailsCard.setVisibility(View.VISIBLE);
            txtDetails.setText(dataBean.getDescription());
        }
    }

    /**
     * Week-off items carry no dates, so every date and count view is hidden and only the frequency
     * row is shown. The role and class chips are built as in bindHolidayDetail. The leave sheet is
     * hidden at the end, and eventListContainer is given a click listener that hides it again.
     */
    private void bindWeekOffDetail(HolidayDataModel.WeekoffDataBean dataBean) {
        txtDate.setVisibility(View.GONE);
        txtMonth.setVisibility(View.GONE);
        txtDateRange.setVisibility(View.GONE);
        countContainer.setVisibility(View.GONE);
        llDateContainer.setVisibility(View.GONE);
        llDaysFrequencyContainer.setVisibility(View.VISIBLE);
        holidayDetailsCard.setVisibility(View.GONE);

        if (dataBean.getUser_role().size() > 0) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(0);
            manager.setJustifyContent(0);
            rvDetailRoleList.setLayoutManager(manager);
            detailRoleAdapter = new AdapterHolidayDetailJobRoleList(context, dataBean.getUser_role());
            rvDetailRoleList.setAdapter(detailRoleAdapter);
            rvDetailRoleList.setNestedScrollingEnabled(false);
        }
        // The title is the day name, "is", and a label for the type, in the same colours as
        // bindHolidayDetail. The default case changes only the colour, so the previous title text
        // stays.
        switch (dataBean.getType()) {
            case 1:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.Holiday));
                txtEventName.setTextColor(context.getResources().getColor(R.color.red_new));
                break;
            case 2:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.HalfDay));
                txtEventName.setTextColor(context.getResources().getColor(R.color.grey_40));
                break;
            case 3:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.WeekOff));
                txtEventName.setTextColor(context.getResources().getColor(R.color.orange_new));
                break;
            case 4:
                txtEventName.setText(dataBean.getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.Event));
                txtEventName.setTextColor(context.getResources().getColor(R.color.green_700));
                break;
            default:
                txtEventName.setTextColor(context.getResources().getColor(R.color.black_new));
                break;
        }

        if (dataBean.getApplied_classrooms().isEmpty()) {
            llClassContainerMain.setVisibility(View.GONE);
        } else {
            llClassContainerMain.setVisibility(View.VISIBLE);
            List<String> items = Arrays.asList(dataBean.getApplied_classrooms().split("\\s*,\\s*"));
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(0);
            manager.setJustifyContent(0);
            rvDetailClassList.setLayoutManager(manager);
            detailClassAdapter = new AdapterHolidayDetailClassList(context, items);
            rvDetailClassList.setAdapter(detailClassAdapter);
            rvDetailClassList.setNestedScrollingEnabled(false);
        }

        // An empty day_frequency is shown as the All label, and anything else is shown as the
        // server sent it.
        if (dataBean.getDay_frequency().isEmpty()) {
            txtWeekOffFrequency.setText(context.getResources().getString(R.string.All));
        }else {
            txtWeekOffFrequency.setText(dataBean.getDay_frequency());
        }

        eventListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    /**
     * percentage is 1 when the app bar is fully open and 0 when it is fully collapsed. At 1 the
     * leave sheet peeks again and the create menu follows the rights. At 0 both are removed.
     * dummyView shows above one half. Example: a total range of 400 and an offset of -100 give 1 -
     * 100/400 = 0.75, so dummyView is visible.
     */
    private final AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int maxScroll = appBarLayout.getTotalScrollRange();
            // 1 when the app bar is fully expanded, 0 when fully collapsed
            float percentage = 1f - (float) Math.abs(verticalOffset) / (float) maxScroll;
            if (percentage == 1f) {
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (holidayData != null) {
                    if (holidayData.isHoliday_create_rights()) {
                        fabCreateHoliday.setVisibility(View.VISIBLE);
                    } else {
                        fabCreateHoliday.setVisibility(View.GONE);
                    }
                }
            }
            if (percentage == 0f) {
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                fabCreateHoliday.setVisibility(View.GONE);
            }
            if (percentage > 0.5) {
                dummyView.setVisibility(View.VISIBLE);
            } else {
                dummyView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The "view all" text toggles the leave sheet. Before expanding, it starts a full-list reload,
     * so the sheet fills with fresh data as it opens. The callback hides the create menu while the
     * sheet is expanded and restores it by rights when the sheet collapses.
     */
    private void setupLeaveSheet() {
        leaveSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        txtViewAllLeaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaveSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    loadHolidays("", "",buildTypeIds());
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        leaveSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    fabCreateHoliday.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (holidayData != null) {
                        if (holidayData.isHoliday_create_rights()) {
                            fabCreateHoliday.setVisibility(View.VISIBLE);
                        } else {
                            fabCreateHoliday.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * eventDates holds one dd-MM-yyyy string for each day covered by an item of the current month.
     * onDateSelected searches it, and DayColorLoader parses it with that pattern. eventDateTypes
     * pairs each of those strings with the item's type. A day covered by two items appears twice
     * in both lists.
     */
    private ArrayList<String> eventDates = new ArrayList<>();
    private ArrayList<DayEntry> eventDateTypes = new ArrayList<>();

    /**
     * The lists are created before the adapters that wrap them, so the adapters and later loads
     * share the same instances.
     */
    private void initAdapters() {
        events = new ArrayList<>();
        allHolidays = new ArrayList<>();
        eventDates = new ArrayList<String>();
        eventDateTypes  = new ArrayList<DayEntry>();
        initEventsList();
        initAllHolidayList();
        initRoleFilter();
        initClassJobFilters();
        initTypeFilter();
        initWeekOffList();
    }

    /**
     * Edit routes by type: types 1 and 4 open the holiday screen, and types 2 and 3 open the
     * week-off screen. The extra IS_HOLIDAY_DATABEAN is 0 here, where a WeekoffDataBean is passed,
     * and 1 in the other lists, which pass a DataBean. Menu items are matched by their localised
     * titles, ignoring case.
     */
    private void initWeekOffList() {
        weekOffAdapter = new AdapterWeekOff(context, weekOffs, new AdapterWeekOff.WeekOffClickListener() {
            @Override
            public void onWeekOffClicked(HolidayDataModel.WeekoffDataBean dataBean) {
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                showDetailSheet(null, dataBean);
            }
        });
        rvWeekOffList.setAdapter(weekOffAdapter);
        weekOffAdapter.setMoreOptionListener(new AdapterWeekOff.MoreOptionListener() {
            @Override
            public void onMenuItemAction(View view, PowerMenuItem powerMenuItem, int adapterPosition, HolidayDataModel.WeekoffDataBean dataBean) {
                if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.edit))) {
                    switch (dataBean.getType()){
                        case 1:
                            Intent intent = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent.putExtra("EditHoliday", dataBean);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intentHalf = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf.putExtra("EditHoliday", dataBean);
                            intentHalf.putExtra("IS_HOLIDAY_DATABEAN",0);
                            startActivity(intentHalf);
                            break;
                        case 3:
                            Intent intentHalf2 = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf2.putExtra("EditHoliday", dataBean);
                            intentHalf2.putExtra("IS_HOLIDAY_DATABEAN",0);
                            startActivity(intentHalf2);
                            break;
                        case 4:
                            Intent intent3 = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent3.putExtra("EditHoliday", dataBean);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }

                } else if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.delete))) {
                    confirmDelete(null, dataBean, adapterPosition, 1);
                }
            }
        });
    }


    /**
     * Nested scrolling is turned off so the list scrolls with the outer nestedInclude view.
     * onDateSelected relies on that: it scrolls the outer view to a row's Y position.
     */
    private void initEventsList() {
        rvEvents.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvEvents, false);
        eventsLayoutManager = new LinearLayoutManager(this);
        rvEvents.setLayoutManager(eventsLayoutManager);

        // A tap hides the action bar and the leave sheet before opening the detail sheet, so only
        // the detail sheet is in front.
        holidayAdapter = new HolidayAdapter(this, events, new HolidayAdapter.HolidayClickListener() {
            @Override
            public void onHolidayClick(HolidayDataModel.DataBean dataBean) {
                getSupportActionBar().hide();
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                showDetailSheet(dataBean, null);
            }
        });
        rvEvents.setAdapter(holidayAdapter);
        holidayAdapter.setMenuListener(new HolidayAdapter.MenuActionListener() {
            @Override
            public void onMenuAction(View view, PowerMenuItem powerMenuItem, int adapterPosition, HolidayDataModel.DataBean dataBean) {
                if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.edit))) {
                    switch (dataBean.getType()){
                        case 1:
                            Intent intent = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent.putExtra("EditHoliday", dataBean);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intentHalf = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf.putExtra("EditHoliday", dataBean);
                            intentHalf.putExtra("IS_HOLIDAY_DATABEAN",1);
                            startActivity(intentHalf);
                            break;
                        case 3:
                            Intent intentHalf2 = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf2.putExtra("EditHoliday", dataBean);
                            intentHalf2.putExtra("IS_HOLIDAY_DATABEAN",1);
                            startActivity(intentHalf2);
                            break;
                        case 4:
                            Intent intent3 = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent3.putExtra("EditHoliday", dataBean);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }

                } else if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.delete))) {
                    confirmDelete(dataBean, null, adapterPosition, 1);
                }
            }
        });
    }

    /**
     * The activity is passed as the toggle listener, so section header taps reach toggleItem.
     * Sections start collapsed and are collapsed again after each full load. Delete passes type 0
     * here, where the other lists pass 1.
     */
    private void initAllHolidayList() {
        allHolidayAdapter = new AllHolidayAdapter(activity, allHolidays, this, new AllHolidayAdapter.HolidayClickListener() {
            @Override
            public void onHolidayClicked(HolidayDataModel.DataBean item) {
                getSupportActionBar().hide();
                leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                showDetailSheet(item, null);
            }
        });

        rvAllLeaveList.setLayoutManager(new LinearLayoutManager(this));
        rvAllLeaveList.setAdapter(allHolidayAdapter);
        allHolidayAdapter.collapseAllSections();
        allHolidayAdapter.setActionListener(new AllHolidayAdapter.MoreOptionListener() {
            @Override
            public void onMoreOptionSelected(View view, PowerMenuItem powerMenuItem, int adapterPosition, HolidayDataModel.DataBean dataBean) {
                if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.edit))) {
                    switch (dataBean.getType()){
                        case 1:
                            Intent intent = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent.putExtra("EditHoliday", dataBean);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intentHalf = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf.putExtra("EditHoliday", dataBean);
                            intentHalf.putExtra("IS_HOLIDAY_DATABEAN",1);
                            startActivity(intentHalf);
                            break;
                        case 3:
                            Intent intentHalf2 = new Intent(context, HolidayCalenderCreateWeekOffActivity.class);
                            intentHalf2.putExtra("EditHoliday", dataBean);
                            intentHalf2.putExtra("IS_HOLIDAY_DATABEAN",1);
                            startActivity(intentHalf2);
                            break;
                        case 4:
                            Intent intent3 = new Intent(context, HolidayCalenderCreateActivity.class);
                            intent3.putExtra("EditHoliday", dataBean);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }

                } else if (powerMenuItem.getTitle().equalsIgnoreCase(getString(R.string.delete))) {
                    confirmDelete(dataBean, null, adapterPosition, 0);
                }
            }
        });
    }

    /**
     * Types 3 and 2 get a message that names the day and warns that all such days will be removed.
     * Any other type gets only the title. The dialog cannot be cancelled by tapping outside or
     * pressing back, so only Yes or Cancel closes it. The callers pass exactly one non-null bean,
     * so one dialog is shown.
     */
    private void confirmDelete(HolidayDataModel.DataBean dataBean, HolidayDataModel.WeekoffDataBean dataBeanWeekOff, int adapterPosition, int type) {
        if (dataBean != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (dataBean.getType() == 3){
                builder.setMessage(getResources().getString(R.string.delete_msg)+getResources().getString(R.string.it_will_delete_all)+" "+dataBean.getDay_name()+" "+getResources().getString(R.string.WeekOff)+".");
            }else if (dataBean.getType() == 2){
                builder.setMessage(getResources().getString(R.string.delete_msg)+getResources().getString(R.string.it_will_delete_all)+" "+dataBean.getDay_name()+" "+getResources().getString(R.string.HalfDay)+".");
            }else {
                builder.setTitle(R.string.delete_msg);
            }

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteHoliday(dataBean, null, adapterPosition, type);
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
        if (dataBeanWeekOff != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (dataBeanWeekOff.getType() == 3){
                builder.setMessage(getResources().getString(R.string.delete_msg)+getResources().getString(R.string.it_will_delete_all)+" "+dataBeanWeekOff.getDay_name()+" "+getResources().getString(R.string.WeekOff)+".");
            }else if (dataBeanWeekOff.getType() == 2){
                builder.setMessage(getResources().getString(R.string.delete_msg)+getResources().getString(R.string.it_will_delete_all)+" "+dataBeanWeekOff.getDay_name()+" "+getResources().getString(R.string.HalfDay)+".");
            }else {
                builder.setTitle(R.string.delete_msg);
            }
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteHoliday(null, dataBeanWeekOff, adapterPosition, type);
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }

    }

    /**
     * Maps the tapped adapter position to its section and flips that section between expanded and
     * collapsed.
     */
    @Override
    public void toggleItem(int position) {
        if (allHolidayAdapter.isSectionExpanded(allHolidayAdapter.getSectionIndex(position))) {
            allHolidayAdapter.collapseSection(allHolidayAdapter.getSectionIndex(position));
        } else {
            allHolidayAdapter.expandSection(allHolidayAdapter.getSectionIndex(position));
        }
    }

    /**
     * weekOffs is shared with AdapterWeekOff and refilled in place by full loads. allClassrooms
     * and allJobTitles hold the fetched options. The selected lists hold items added from those
     * lists, and their contains and remove checks rely on the bean classes' equals.
     */
    private ArrayList<HolidayDataModel.WeekoffDataBean> weekOffs = new ArrayList<>();
    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> allClassrooms = new ArrayList<>();
    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> selectedClassrooms = new ArrayList<>();
    private List<HolidayClassJobListModel.DataBean.JobtitlesBean> allJobTitles = new ArrayList<>();
    private List<HolidayClassJobListModel.DataBean.JobtitlesBean> selectedJobTitles = new ArrayList<>();
    private List<GenericAPIResponse> selectedTypes = new ArrayList<>();
    /**
     * Builds the role choices with status 0, 1 and 2, and starts with status 0. A tap records the
     * status, redraws the rows, and fetches classrooms and job titles for that role. It then shows
     * the class block, the job block or both.
     */
    private void initRoleFilter() {
        List<GenericAPIResponse> listOfTyppe = new ArrayList<>();
        listOfTyppe.add(new GenericAPIResponse(0,getResources().getString(R.string.All)));
        listOfTyppe.add(new GenericAPIResponse(1,getResources().getString(R.string.Student)));
        listOfTyppe.add(new GenericAPIResponse(2,getResources().getString(R.string.Staff_Members)));

        roleFilter = listOfTyppe.get(0).getStatus();
        roleAdapter = new GenericItemAdapter<>(context, listOfTyppe, new GenericItemAdapter.ItemBinder() {
            @Override
            public void bind(GenericItemAdapter.ElementViewHolder aElementViewHolder, Object aItem, int aPosition) {
                bindItem(aElementViewHolder, (GenericAPIResponse) aItem, aPosition);
            }

            // The row whose status equals roleFilter is drawn blue at full opacity with its marker
            // shown. The others are grey at 0.54 opacity with the marker kept invisible, so the
            // row height does not change.
            public void bindItem(GenericItemAdapter.ElementViewHolder<GenericAPIResponse> holder,final GenericAPIResponse item, int position) {

                if (roleFilter==(item.getStatus())) {
                    holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.primaryBlue));
                    holder.nameText.setAlpha(1);
                    holder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameText.setTextColor(ContextCompat.getColor(context,R.color.grey_60));
                    holder.nameText.setAlpha((float) 0.54);
                    holder.selectedView.setVisibility(View.INVISIBLE);
                }
                holder.nameText.setText(item.getMsg());
                holder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        roleFilter = item.getStatus();
                        roleAdapter.notifyDataSetChanged();
                        loadClassJobList();
                        if (roleFilter == 1) {
                            llClasContainer.setVisibility(View.VISIBLE);
                            llJobContainer.setVisibility(View.GONE);
                        }else if (roleFilter ==2){
                            llClasContainer.setVisibility(View.GONE);
                            llJobContainer.setVisibility(View.VISIBLE);
                        }else if (roleFilter ==0){
                            llClasContainer.setVisibility(View.VISIBLE);
                            llJobContainer.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        });

        rvSelectRoles.setAdapter(roleAdapter);
        rvSelectRoles.setItemAnimator(new DefaultItemAnimator());
        rvSelectRoles.setNestedScrollingEnabled(false);
    }

    /**
     * Creates the four type choices, with status 1 to 4. Holiday, HalfDay and Event are
     * preselected, and WeekOff is not, so the first load asks for types 1, 2 and 4 only.
     */
    private void initTypeFilter() {
        List<GenericAPIResponse> listOfTypes = new ArrayList<>();
        listOfTypes.add(new GenericAPIResponse(1,getResources().getString(R.string.Holiday)));
        listOfTypes.add(new GenericAPIResponse(2,getResources().getString(R.string.HalfDay)));
        listOfTypes.add(new GenericAPIResponse(3,getResources().getString(R.string.WeekOff)));
        listOfTypes.add(new GenericAPIResponse(4,getResources().getString(R.string.Event)));
        selectedTypes.add(listOfTypes.get(0));
        selectedTypes.add(listOfTypes.get(1));
        selectedTypes.add(listOfTypes.get(3));
        typeAdapter = new GenericRoleAdapter<GenericAPIResponse>(context, listOfTypes, new GenericRoleAdapter.OnGenericRoleBoundListener<GenericAPIResponse>() {
            @Override
            public void onItemBound(GenericRoleAdapter.GenericRoleViewHolder<GenericAPIResponse> holder, GenericAPIResponse item, int position) {
                holder.checkBox.setText(item.getMsg());
                // The old listener is removed before setChecked, because a recycled holder still
                // has the listener for its previous item. Without this, binding a row would add or
                // remove the wrong type.
                holder.checkBox.setOnCheckedChangeListener(null);
                if (selectedTypes.contains(item)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking adds without testing contains, while unchecking removes one
                        // copy. The type ids go through a HashSet, so a repeated entry still
                        // yields one id.
                        if (isChecked) {
                            selectedTypes.add(item);
                            Log.d(TAG, "onCheckedChanged: holidayType=="+buildTypeIds());
                        }else {
                            if (selectedTypes.contains(item)){
                                selectedTypes.remove(item);
                            }
                            Log.d(TAG, "onCheckedChanged: holidayType=="+buildTypeIds());
                        }

                    }
                });
            }
        });


        rvTypeList.setAdapter(typeAdapter);
        rvTypeList.setItemAnimator(new DefaultItemAnimator());
        rvTypeList.setNestedScrollingEnabled(false);
    }

    /**
     * The classroom adapter gets allClassrooms and selectedClassrooms themselves, a callback that
     * fires when a department box is toggled, a header tap handler that flips sections, and a
     * binder for each classroom row.
     */
    private void initClassJobFilters() {

        classAdapter = new ClassroomGroupAdapter(context, allClassrooms, selectedClassrooms,
                (position, checked, departmentId) -> {
                    selectClassesByDepartment(position, checked, departmentId);
                },
                new ClassroomGroupAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int poss) {
                        if (classAdapter.isSectionExpanded(classAdapter.getSectionIndex(poss))) {
                            classAdapter.collapseSection(classAdapter.getSectionIndex(poss));
                        } else {
                            classAdapter.expandSection(classAdapter.getSectionIndex(poss));
                        }
                    }
                }, new ClassroomGroupAdapter.RoleBinder() {
                    @Override
                    public void bindRole(ClassroomGroupAdapter.RoleViewHolder aHolder, HolidayClassJobListModel.DataBean.ClassroomsBean aItem, int aPosition) {
                        final HolidayClassJobListModel.DataBean.ClassroomsBean item = aItem;
                        aHolder.roleCheckBox.setText(item.getClass_name() == null ? "" : item.getClass_name());
                        // The old listener is detached before the box is set from
                        // selectedClassrooms, so restoring a recycled row does not change the
                        // selection.
                        aHolder.roleCheckBox.setOnCheckedChangeListener(null);
                        aHolder.roleCheckBox.setChecked(selectedClassrooms.contains(item));
                        aHolder.roleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {
                                    if (!selectedClassrooms.contains(item)) {
                                        selectedClassrooms.add(item);
                                    }
                                    Log.d(TAG, "onCheckedChanged: JobTitle=="+buildClassIds());
                                } else {
                                    if (selectedClassrooms.contains(item)) {
                                        selectedClassrooms.remove(item);
                                    }
                                    Log.d(TAG, "onCheckedChanged: Class=="+buildClassIds());
                                }
                                // Keeps the select-all box in step. Once every class is selected
                                // it is ticked; otherwise it is unticked. The flag is set to 0
                                // first, so unticking the box from here does not clear the whole
                                // selection.
                                if (selectedClassrooms.size() == allClassrooms.size()) {
                                    classSelectAll = 0;
                                    cbSelectAllClass.setChecked(true);
                                } else {
                                    classSelectAll = 0;
                                    cbSelectAllClass.setChecked(false);
                                }
                                // The adapter is redrawn 200 ms later, after this checkbox event
                                // is done. The department boxes then reflect the new selection.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        classAdapter.notifyDataChanged();
                                    }
                                },200);
                            }
                        });
                    }
                });

        // Ticking adds every classroom that is not yet selected. Unticking clears the selection
        // only while the flag is 1, which means the user ticked the box itself. When an item
        // handler unticks the box, the other selections stay.
        cbSelectAllClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    classSelectAll = 1;
                    for (HolidayClassJobListModel.DataBean.ClassroomsBean roleModel : allClassrooms) {
                        if (!selectedClassrooms.contains(roleModel)) {
                            selectedClassrooms.add(roleModel);
                        }
                    }
                    classAdapter.notifyDataChanged();
                } else {
                    if (classSelectAll == 1) {
                        selectedClassrooms.clear();
                        classAdapter.notifyDataChanged();
                        classSelectAll = 0;
                    }
                }
            }
        });
        // Same pattern as the classroom rows, but over job titles. A tick adds without a contains
        // check. The select-all box is kept in step through jobSelectAll.
        jobAdapter = new GenericRoleAdapter<HolidayClassJobListModel.DataBean.JobtitlesBean>(context, allJobTitles, new GenericRoleAdapter.OnGenericRoleBoundListener<HolidayClassJobListModel.DataBean.JobtitlesBean>() {
            @Override
            public void onItemBound(GenericRoleAdapter.GenericRoleViewHolder<HolidayClassJobListModel.DataBean.JobtitlesBean> holder, HolidayClassJobListModel.DataBean.JobtitlesBean item, int position) {
                holder.checkBox.setText(item.getName());
                holder.checkBox.setOnCheckedChangeListener(null);
                if (selectedJobTitles.contains(item)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedJobTitles.add(item);
                            Log.d(TAG, "onCheckedChanged: JobTitle=="+buildJobIds());
                        }else {
                            if (selectedJobTitles.contains(item)){
                                selectedJobTitles.remove(item);
                            }
                            Log.d(TAG, "onCheckedChanged: JobTitle=="+buildJobIds());
                        }
                        if (selectedJobTitles.size() == allJobTitles.size()) {
                            jobSelectAll = 0;
                            cbSelectAllJob.setChecked(true);
                        } else {
                            jobSelectAll = 0;
                            cbSelectAllJob.setChecked(false);
                        }

                    }
                });
            }
        });

        // Same select-all logic as for classrooms. When ticked, the redraw waits 500 ms.
        cbSelectAllJob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jobSelectAll = 1;
                    for (HolidayClassJobListModel.DataBean.JobtitlesBean roleModel : allJobTitles) {
                        if (!selectedJobTitles.contains(roleModel)) {
                            selectedJobTitles.add(roleModel);
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jobAdapter.notifyDataSetChanged();
                        }
                    },500);
                } else {
                    if (jobSelectAll == 1) {
                        selectedJobTitles.clear();
                        jobAdapter.notifyDataSetChanged();
                        jobSelectAll = 0;
                    }
                }
            }
        });


        // Adapters are attached according to the role. roleFilter is 0 when this runs from
        // initViews, so both lists get their adapters. loadClassJobList reattaches them after each
        // fetch.
        rvClassList.setLayoutManager(new LinearLayoutManager(this));
        rvJobList.setLayoutManager(new LinearLayoutManager(this));

        if (roleFilter == 1) {
            llClasContainer.setVisibility(View.VISIBLE);
            llJobContainer.setVisibility(View.GONE);
            rvClassList.setAdapter(classAdapter);
            classAdapter.collapseAllSections();
        }else if (roleFilter ==2){
            llClasContainer.setVisibility(View.GONE);
            llJobContainer.setVisibility(View.VISIBLE);
            rvJobList.setAdapter(jobAdapter);
        }else if (roleFilter ==0){
            llClasContainer.setVisibility(View.VISIBLE);
            llJobContainer.setVisibility(View.VISIBLE);
            rvClassList.setAdapter(classAdapter);
            classAdapter.collapseAllSections();
            rvJobList.setAdapter(jobAdapter);
        }

        rvClassList.setItemAnimator(new DefaultItemAnimator());
        rvClassList.setNestedScrollingEnabled(false);
        rvJobList.setItemAnimator(new DefaultItemAnimator());
        rvJobList.setNestedScrollingEnabled(false);

    }

    /**
     * Adds or removes every classroom whose department_id matches, without adding duplicates.
     * Example: department 3 has classes A and B, and A is already selected. Ticking the department
     * adds only B, and unticking removes both. The select-all box is then synced and the adapter
     * redrawn after 150 ms.
     */
    private void selectClassesByDepartment(int positionInModel, boolean checked, int departmentId) {
        if (checked) {
            for (int k = 0; k < allClassrooms.size(); k++) {
                if (allClassrooms.get(k).getDepartment_id() == departmentId) {
                    if (!selectedClassrooms.contains(allClassrooms.get(k))) {
                        selectedClassrooms.add((allClassrooms.get(k)));
                    }
                }
            }
        } else {
            for (int k = 0; k < allClassrooms.size(); k++) {
                if (selectedClassrooms.contains(allClassrooms.get(k)) && allClassrooms.get(k).getDepartment_id() == departmentId) {
                    selectedClassrooms.remove(allClassrooms.get(k));
                }
            }
        }
        if (selectedClassrooms.size() == allClassrooms.size()) {
            classSelectAll = 0;
            cbSelectAllClass.setChecked(true);
        } else {
            classSelectAll = 0;
            cbSelectAllClass.setChecked(false);
        }
        Log.d(TAG, "onCBSelectAllCheckListener: === "+buildClassIds());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                classAdapter.notifyDataChanged();
            }
        }, 150);
    }


    /**
     * Today is selected, and month and year start from the device date. The code builds
     * CalendarDay values with 0-based months, so LocalDate's 1-based month has 1 subtracted. The
     * allowed range starts as today alone and widens to the academic year that matches the
     * selected year id.
     */
    private void initCalendar() {
        todayDecorator = new TodayDecorator();
        widget.setOnDateChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        widget.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_calender_left_arrow));
        widget.setRightArrowMask(getResources().getDrawable(R.drawable.ic_calender_right_arrow));

        final org.threeten.bp.LocalDate today  = org.threeten.bp.LocalDate.now();
        widget.setSelectedDate(CalendarDay.from(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth()));

        month = String.format("%02d", Calendar.getInstance().getTime().getMonth() + 1);
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Log.i(TAG, "initCalender: deviceMonth >> "+month);
        org.threeten.bp.LocalDate maxDate = today;
        org.threeten.bp.LocalDate minDate = maxDate;
        // the calendar range follows the selected academic year
        for (AcademicYear academicYear : academicYears.getAcademicYears()) {
            if (String.valueOf(academicYear.getId()).equalsIgnoreCase(AppUtils.SessionPrefs.getSelectedYearId())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The year's start date is parsed as yyyy-MM-dd and split back into day, month
                    // and year to build the LocalDate. If parsing fails, the previous minimum is
                    // kept. The end date below is handled the same way and sets the maximum.
                    Date date = format.parse(academicYear.getStartDate());
                    String s1 = DateFormat.format("dd", date).toString();
                    String s2 = DateFormat.format("MM", date).toString();
                    String s3 = DateFormat.format("yyyy", date).toString();
                    minDate = org.threeten.bp.LocalDate.of(Integer.parseInt(s3),Integer.parseInt(s2),Integer.parseInt(s1));
                    // When today is before the academic year's start date, the first load asks
                    // for the start month of the start year.
                    if (today.isBefore(minDate)){
                        month = s2;
                        year = s3;
                    }
                    Log.i(TAG, "initCalender: institute startMonth >> "+s2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    Date date = format.parse(academicYear.getEndDate());
                    String s1 = DateFormat.format("dd", date).toString();
                    String s2 = DateFormat.format("MM", date).toString();
                    String s3 = DateFormat.format("yyyy", date).toString();
                    maxDate = org.threeten.bp.LocalDate.of(Integer.parseInt(s3),Integer.parseInt(s2),Integer.parseInt(s1));
                    Log.i(TAG, "initCalender: institute endMonth >> "+s2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }
        // One edit sets both ends of the range, so days outside the selected academic year cannot
        // be chosen.
        widget.state().edit().setMinimumDate(CalendarDay.from(minDate.getYear(), minDate.getMonthValue() - 1, minDate.getDayOfMonth())).setMaximumDate(CalendarDay.from(maxDate.getYear(), maxDate.getMonthValue() - 1, maxDate.getDayOfMonth())).commit();

        widget.addDecorators( new DayViewDecorator[]{todayDecorator});
        // This overrides the SHOW_ALL set earlier, so days of neighbouring months are not drawn.
        // Tiles are 50 by 35 dp.
        widget.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        widget.setTileHeightDp(35);
        widget.setTileWidthDp(50);
        widget.setSelectionColor(
                getResources().getColor(R.color._red));
        widget.setBackgroundColor(getResources().getColor(R.color.blue));

        // Paging the calendar updates month and year, then reloads that month with the current
        // type filter. isInitialLoad is normally false by then, so only the month list is fetched.
        widget.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                month = String.format("%02d", date.getMonth() + 1);
                year = String.valueOf(date.getYear());
                loadHolidays(month, String.valueOf(year),buildTypeIds());
            }
        });
    }

    /**
     * Two keys are built for the tapped day: dd-MM-yyyy to search eventDates and the ranges from
     * getDatesBetween, and yyyy-MM-dd to compare with single-day start values. Example: the 5th of
     * month 8 gives "05-08-" and "-08-05" forms with the year. A day not in eventDates only shows
     * a toast.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        selectedDay = date.getDay();
        selectedMonth = date.getMonth() + 1;
        // The tap also overwrites the year field, which later month loads send.
        year = String.valueOf(date.getYear());
        String selectedDate = String.format("%02d", selectedDay) + "-" + String.format("%02d", selectedMonth) + "-" + String.valueOf(year);
        if (!eventDates.contains(selectedDate)) {
            Toast.makeText(this, "No holiday on this date!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        String selectedDate_ = year+"-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d",selectedDay);

        // Finds the first item covering the day: a single-day item matches on its start, and a
        // ranged item matches when its expanded date list contains the key. The match's index is
        // kept in selectedPosition.
        for (int position = 0; position < events.size(); position++) {
            if (events.get(position).getStart().equalsIgnoreCase(events.get(position).getEnd())) {
                if (events.get(position).getStart().equalsIgnoreCase(selectedDate_)) {
                    selectedPosition = position;
                    Log.d(TAG, "onDateSelected: ===== if == mSelectedDatePosition" + selectedPosition);
                    Log.d(TAG, "onDateSelected: ===== if == selectedDate" + selectedPosition);
                    break;
                }
            } else {
                List<String> dates = new ArrayList<>();
                dates.addAll(AppUtils.getDatesBetween(events.get(position).getStart(), events.get(position).getEnd()));
                if (dates.contains(selectedDate)) {
                    for (int k = 0; k < dates.size(); k++) {
                        selectedPosition = position;
                        Log.d(TAG, "onDateSelected: ===== else == mSelectedDatePosition" + selectedPosition);
                        Log.d(TAG, "onDateSelected: ===== else == selectedDate" + selectedPosition);
                    }
                    break;
                }
            }
        }
        // Scrolls the outer view so the matching row's top is in view. The row is located with
        // rvEvents.getChildAt, using the item's index as the child index.
        for (int g = 0; g<2;g++)
        {
            float y = rvEvents.getChildAt(selectedPosition).getY();
            nestedInclude.smoothScrollTo(0,  (int)y);
            Log.d(TAG, "onDateSelected: ========"+y);
        }

    }

    /**
     * Sets the toolbar as the action bar with an up arrow, the planner title and a blue
     * background.
     */
    private void initToolbar() {
        setSupportActionBar(calendarToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.academic_planner));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));
    }

    /**
     * Back closes the frontmost open sheet, checking filter, then detail, then leave. The activity
     * is left only when none of them is expanded.
     */
    @Override
    public void onBackPressed() {

        if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            filterSheetBehavior.setPeekHeight(0);
            filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }else if (detailSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            detailSheetBehavior.setPeekHeight(0);
            detailSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (leaveSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            leaveSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Home acts like back, and info shows the legend. Filter fetches classrooms and job titles if
     * no data has arrived yet, then hides the leave sheet and action bar and opens the filter
     * sheet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.actionInfo) {
            showInfoTooltip(itemId);
            return true;
        }
        if (itemId == R.id.action_filter)
        {
            if (classJobData.isEmpty()){
                loadClassJobList();
            }
            leaveSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            getSupportActionBar().hide();
            setupFilterSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private MaterialTapTargetPrompt.Builder tooltipBuilder = null;
    /**
     * The builder is reset on every call, so the legend is built again each time. Its text is HTML
     * with one coloured row per type. The second setPrimaryText replaces the first. Once the
     * prompt is finished or dismissed, the listener releases the prompt and the builder.
     */
    private void showInfoTooltip(int id) {
        tooltipBuilder = null;
        if (tooltipBuilder == null) {
            String toolTipText = "<font color=\"#E72A02\"><bold>" + "\u25cf RED" + "</bold></font>" + " = " + getResources().getString(R.string.Holiday)
                    + "<br />" + "<font color=\"#999999\"><bold>" + "\u25cf GREY" + "</bold></font>" + " = " +  getResources().getString(R.string.HalfDay)
                    + "<br />" + "<font color=\"#dea01e\"><bold>" + "\u25cf ORANGE" + "</bold></font>" + " = " +  getResources().getString(R.string.WeekOff)
                    + "<br />" + "<font color=\"#388E3C\"><bold>" + "\u25cf GREEN" + "</bold></font>" + " = " + getResources().getString(R.string.Event) + "<br />";
            tooltipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            tooltipBuilder.setTarget(id);
            tooltipBuilder.setBackgroundColour(ContextCompat.getColor(context,R.color.fbutton_color_carrot));
            tooltipBuilder.setPrimaryText(getString(R.string.toolTipHolidayModule));
            tooltipBuilder.setPrimaryText(Html.fromHtml(toolTipText));
            tooltipBuilder.setPromptStateChangeListener(
                    new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int status) {
                            if (status == MaterialTapTargetPrompt.STATE_FINISHED || status == MaterialTapTargetPrompt.STATE_DISMISSED) {
                                if (tapPrompt != null) {
                                    tapPrompt.finish();
                                    tapPrompt.dismiss();
                                    tapPrompt = null;
                                }
                                if (tooltipBuilder != null) {
                                    tooltipBuilder = null;
                                }

                            }

                        }
                    });
            if (tapPrompt == null) {
                tapPrompt = tooltipBuilder.create();
            }
            tooltipBuilder.show();
        }
    }

    /**
     * The menu resource is shared with another screen. Its search and calendar items are hidden,
     * which leaves the filter and info actions that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exam_schedule_exam_list, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_calender).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Tapping the no-connection layout shows the spinner and reloads both the full list and the
     * current month.
     */
    private void initNoConnection() {
        progressbar.setVisibility(View.GONE);
        lytNoConnection.setVisibility(View.GONE);
        lytNoConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressbar.setVisibility(View.VISIBLE);
                lytNoConnection.setVisibility(View.GONE);
                loadHolidays("", "",buildTypeIds());
                loadHolidays(month, String.valueOf(year),buildTypeIds());
            }
        });
    }



    /**
     * Empty month and year mean a full-list load with the large spinner. Otherwise it is a month
     * load, which first clears the date lists and shows the thin bar. Without a network, the
     * no-connection layout is shown and no request is sent. Class and job ids are built from the
     * selections when the call is made.
     */
    private void loadHolidays(String month, String year,String holidayType) {
        Log.i(TAG, "callWebServiceHolidayList: month >> "+month);



        if (month.isEmpty() && year.isEmpty()){
            mainContainer.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            progressBarHorizontal.setVisibility(View.GONE);
        }else {
            eventDates.clear();
            eventDateTypes.clear();
            mainContainer.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            progressBarHorizontal.setVisibility(View.VISIBLE);
        }



        if (!UiUtils.isNetworkAvailable(context)) {
            progressbar.setVisibility(View.GONE);
            progressBarHorizontal.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
            return;
        }
        showProgress();
        // When the stored "role" preference is "4", the value "3" is sent; otherwise the session
        // role is sent.
        String role = PrefsHelper.get("role","0").equalsIgnoreCase("4") ? String.valueOf(3) : AppUtils.SessionPrefs.getRole();

        ApiHelper.getApiInterface().getHolidayListing(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(),  role, String.valueOf(roleFilter),month,year,buildClassIds(), buildJobIds(),holidayType).enqueue(new retrofit2.Callback<HolidayDataModel>() {
            @Override
            public void onResponse(Call<HolidayDataModel> call, Response<HolidayDataModel> response) {
                hideProgress();
                // A null body leaves the views as they were, with the loaders hidden. Status 0
                // counts as success, and any other status shows the server message.
                if (response == null) return;
                if (response.body() == null) {
                    mainContainer.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressBarHorizontal.setVisibility(View.GONE);
                    return;
                }
                holidayData = response.body();
                if (holidayData.getStatus() == 0) {
                    // The role filter is offered only when the response grants all-class rights or
                    // the session role is "1". Otherwise roleFilter goes back to 0, so later
                    // requests do not narrow by a role the user cannot pick.
                    if (holidayData.isAll_class_rights()|| AppUtils.SessionPrefs.getRole().equalsIgnoreCase("1")) {
                        llSelectRoleJobContainer.setVisibility(View.VISIBLE);
                    }else {
                        roleFilter=0;
                        llSelectRoleJobContainer.setVisibility(View.GONE);
                    }
                    // With no dated items and no week-offs, all three lists are emptied whatever
                    // the mode, and the calendar keeps only the today marker. A month load also
                    // shows the no-data text and chains a full load. A full load with empty month
                    // and year cannot chain again, so this ends after one extra call.
                    if (holidayData.getData().isEmpty() && holidayData.getWeekoff_data().isEmpty()) {
                        progressBarHorizontal.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        events.clear();
                        holidayAdapter.notifyDataSetChanged();
                        allHolidays.clear();
                        allHolidayAdapter.notifyDataChanged();
                        weekOffs.clear();
                        weekOffAdapter.notifyDataSetChanged();
                        if (holidayData != null) {
                            if (holidayData.isHoliday_create_rights()) {
                                fabCreateHoliday.setVisibility(View.VISIBLE);
                            } else {
                                fabCreateHoliday.setVisibility(View.GONE);
                            }
                        }
                        if (!month.isEmpty() && !year.isEmpty())
                        {
                            rvEvents.setVisibility(View.GONE);
                            txtNoDataAvailable.setVisibility(View.VISIBLE);
                        }
                        widget.removeDecorators();
                        widget.addDecorators( new DayViewDecorator[]{todayDecorator});
                        AppUtils.showMessage(getResources().getString(R.string.holiday_data_not_available));
                        if (!month.isEmpty() && !year.isEmpty()){
                            loadHolidays("", "",holidayType);
                        }
                        return;
                    }

                    // A full load refills allHolidays and weekOffs and collapses the sections. The
                    // create menu is set by the new rights.
                    if (month.isEmpty() && year.isEmpty()){
                        if (holidayData.getData().size()>0 ||holidayData.getWeekoff_data().size()>0) {
                            allHolidays.clear();
                            allHolidays.addAll(holidayData.getData());
                            allHolidayAdapter.notifyDataChanged();
                            allHolidayAdapter.collapseAllSections();
                            if (holidayData != null) {
                                if (holidayData.isHoliday_create_rights()) {
                                    fabCreateHoliday.setVisibility(View.VISIBLE);
                                } else {
                                    fabCreateHoliday.setVisibility(View.GONE);
                                }
                            }
                            weekOffs.clear();
                            weekOffs.addAll(holidayData.getWeekoff_data());
                            weekOffAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A month load refills events, then expands every item's start-to-end
                        // range with AppUtils.getDatesBetween. Each day is added to eventDates
                        // and, with the item's type, to eventDateTypes. DayColorLoader copies both
                        // lists when it is created here.
                        if (holidayData.getData().size()>0) {
                            rvEvents.setVisibility(View.VISIBLE);
                            txtNoDataAvailable.setVisibility(View.GONE);
                            events.clear();
                            events.addAll(holidayData.getData());
                            holidayAdapter.notifyDataSetChanged();
                            AppUtils.fadeIn(rvEvents, 500);
                            eventDates.clear();
                            eventDateTypes.clear();
                            for (int k = 0; k < events.size(); k++) {
                                List<String> dates = AppUtils.getDatesBetween(holidayData.getData().get(k).getStart(), holidayData.getData().get(k).getEnd());
                                for (String s : dates) {
                                    Log.i("Value of element ", s);
                                    eventDates.add(s);
                                    eventDateTypes.add(new DayEntry(s,holidayData.getData().get(k).getType()));
                                }
                            }
                            // Each load runs its task on a new single-thread executor.
                            new DayColorLoader().executeOnExecutor(Executors.newSingleThreadExecutor());
                        }else {
                            // The month has week-offs but no dated items. The date lists are
                            // emptied before the loader starts, so its snapshot is empty and the
                            // calendar drops the previous month's dots.
                            rvEvents.setVisibility(View.VISIBLE);
                            txtNoDataAvailable.setVisibility(View.GONE);
                            eventDates.clear();
                            eventDateTypes.clear();
                            new DayColorLoader().executeOnExecutor(Executors.newSingleThreadExecutor());
                            events.clear();
                            holidayAdapter.notifyDataSetChanged();
                            AppUtils.showMessage(getResources().getString(R.string.holiday_data_not_available));
                        }
                    }
                    mainContainer.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressBarHorizontal.setVisibility(View.GONE);
                    // Chains the full-list load once per resume, after the first successful month
                    // load.
                    if (isInitialLoad) {
                        // after the first month load, also load the full list
                        isInitialLoad = false;
                        loadHolidays( "", "",holidayType);
                    }
                } else {
                    mainContainer.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressBarHorizontal.setVisibility(View.GONE);
                    AppUtils.showMessage(holidayData.getMsg());
                }
            }

            // On failure the main content is hidden and the error layout is shown. Tapping it
            // retries both loads through initNoConnection's listener.
            @Override
            public void onFailure(Call<HolidayDataModel> call, Throwable t) {
                mainContainer.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                progressBarHorizontal.setVisibility(View.GONE);
                lytNoConnection.setVisibility(View.VISIBLE);
                imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                txtConnectionTitle.setText("Network Error");
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Without a network it returns silently. Otherwise roleFilter picks what is kept: classrooms
     * for 1, job titles for 2, both for 0. The adapters are reattached afterwards. The response
     * data is stored in classJobData, and the type list is redrawn.
     */
    private void loadClassJobList() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();

        ApiHelper.getApiInterface().getHolidayClassJobListing(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(), roleFilter).enqueue(new retrofit2.Callback<HolidayClassJobListModel>() {
            @Override
            public void onResponse(Call<HolidayClassJobListModel> call, Response<HolidayClassJobListModel> response) {
                hideProgress();
                if (response == null) return;
                classJobData.clear();
                HolidayClassJobListModel responseModel = response.body();
                if (responseModel.getStatus() == 0) {
                    allJobTitles.clear();
                    allClassrooms.clear();
                    if (roleFilter == 1) {
                        allClassrooms.addAll(responseModel.getData().getClassrooms());
                        rvClassList.setAdapter(classAdapter);
                        classAdapter.collapseAllSections();
                    }else if (roleFilter ==2){
                        allJobTitles.addAll(responseModel.getData().getJobtitles());
                        rvJobList.setAdapter(jobAdapter);
                    }else if (roleFilter ==0){
                        allClassrooms.addAll(responseModel.getData().getClassrooms());
                        allJobTitles.addAll(responseModel.getData().getJobtitles());
                        rvClassList.setAdapter(classAdapter);
                        classAdapter.collapseAllSections();
                        rvJobList.setAdapter(jobAdapter);
                    }
                    classJobData.add(responseModel.getData());
                    typeAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, responseModel.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<HolidayClassJobListModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Takes the id and week-off flag from whichever bean is given. If neither is given, the flag
     * stays at 1000. Without a network no request is sent and nothing is shown. On success both
     * lists are reloaded. Deleting a dated item also posts a local notification when isRole1
     * holds, and always asks the server to notify with "delete".
     */
    private void deleteHoliday(HolidayDataModel.DataBean dataBean, HolidayDataModel.WeekoffDataBean dataBeanWeekOff, final int pos, int type) {

        String holidayId="";
        int IsWeekOff = 1000;
        if(dataBean != null){

            holidayId = dataBean.getId();
            IsWeekOff = dataBean.getIs_week_off();
        }
        if(dataBeanWeekOff != null){

            holidayId = dataBeanWeekOff.getId();
            IsWeekOff = dataBeanWeekOff.getIs_week_off();
        }

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // holidayId is assigned more than once, so it cannot be used inside the anonymous
        // callback. This final copy can.
        String id_ = holidayId;
        ApiHelper.getApiInterface().getDeleteHolidayResponse(AppUtils.SessionPrefs.getInstituteId(), holidayId,String.valueOf(IsWeekOff))
                .enqueue(new retrofit2.Callback<GenericAPIResponse>() {
                    @Override
                    public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                        hideProgress();
                        if (response == null) return;
                        GenericAPIResponse responseModel = response.body();
                        if (responseModel.getStatus() == 0) {
                            AppUtils.showMessage(responseModel.getMsg());
                            loadHolidays(month, String.valueOf(year),buildTypeIds());
                            loadHolidays("", "",buildTypeIds());
                            if (dataBean!=null) {
                                if (AppUtils.SessionPrefs.isRole1()) {
                                    Intent intent = new Intent(getApplicationContext(), HolidayCalenderActivity.class);
                                    showNotification(getApplicationContext(), responseModel.getMsg(), dataBean.getTitle(), "", intent);
                                }
                                sendHolidayNotification(id_, "delete");
                            }
                        } else {
                            AppUtils.showMessage(responseModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                        hideProgress();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Asks the server to send a notification for the item and action. Nothing is sent without a
     * network. Any response is ignored, and failures go to AppUtils.handleError.
     */
    private void sendHolidayNotification(String eventId, String message) {
        if (!UiUtils.isNetworkAvailable(context))
            return;
        ApiHelper.getApiInterface().getNotificationForHolidayEventResponse(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
                AppUtils.SessionPrefs.getEffectiveRole(), AppUtils.SessionPrefs.getSubrole(), AppUtils.SessionPrefs.getSelectedYearId(), eventId, message).enqueue(new retrofit2.Callback<GenericAPIResponse>() {

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                AppUtils.handleError(t);
            }

            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) return;
            }
        });
    }

    /**
     * Parses the event's start_date as yyyy-MM-dd HH:mm:ss into a Calendar; Calendar months are
     * 0-based, hence the minus one. If parsing fails, the Calendar keeps the current time and the
     * alarm is still set. holiday_id is converted with Integer.valueOf, which throws for a
     * non-numeric value, and passed to AlarmScheduler.setAlarm.
     */
    public static void scheduleHolidayAlarm(Context context, JSONObject event) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        Calendar calender = Calendar.getInstance();
        java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStrForEvent = event.optString("start_date");

        try {
            Date date = format.parse(dateStrForEvent);
            String s1 = DateFormat.format("dd", date).toString();
            String s2 = DateFormat.format("MM", date).toString();
            String s3 = DateFormat.format("yyyy", date).toString();
            String s4 = DateFormat.format("HH", date).toString();
            String s5 = DateFormat.format("mm", date).toString();
            String s6 = DateFormat.format("ss", date).toString();

            calender.set(Integer.valueOf(s3), Integer.valueOf(s2) - 1, Integer.valueOf(s1), Integer.valueOf(s4), Integer.valueOf(s5), Integer.valueOf(s6));
            Log.d(TAG, "notificationTime: ===== hour=== " + calender.get(Calendar.DATE));
            Log.d(TAG, "notificationTime: ===== hour=== " + calender.get(Calendar.MONTH));
            Log.d(TAG, "notificationTime: ===== hour=== " + calender.get(Calendar.YEAR));
            Log.d(TAG, "notificationTime: ===== hour=== " + calender.get(Calendar.HOUR_OF_DAY));
            Log.d(TAG, "notificationTime: ===== minute=== " + calender.get(Calendar.MINUTE));
            Log.d(TAG, "notificationTime: ===== seconds=== " + calender.get(Calendar.SECOND));


        } catch (ParseException e) {
            e.printStackTrace();
        }

        AlarmScheduler.setAlarm(context, alarmIntent, Integer.valueOf(event.optString("holiday_id")), event, calender);

    }

    /**
     * Pairs one dd-MM-yyyy day string with the type of the item covering it. A day covered by
     * several items gets one entry per item.
     */
    public class DayEntry{
        private String date;
        private int type;
        public DayEntry(String date,int type){
            this.date = date;
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public int getType2() {
            return type;
        }
    }

    /**
     * Turns the snapshot lists into a map from each day string to the set of dot colours for that
     * day. The map is built in the background, and the decorators are applied on the main thread
     * in onPostExecute.
     */
    private class DayColorLoader extends AsyncTask<Void, Void, HashMap<String, HashSet<Integer>>> {
        // The lists are copied when the task is created on the main thread, so the background
        // pass reads a fixed snapshot of the month's dates.
        private final ArrayList<String> eventDates = new ArrayList<>(HolidayCalenderActivity.this.eventDates);
        private final ArrayList<DayEntry> eventDateTypes = new ArrayList<>(HolidayCalenderActivity.this.eventDateTypes);

        @Override
        protected HashMap<String, HashSet<Integer>> doInBackground(Void... param) {
            return buildDayColors(param);
        }

        @Override
        protected void onPostExecute(HashMap<String, HashSet<Integer>> dayColors) {
            applyDayColors(dayColors);
        }

        protected HashMap<String, HashSet<Integer>> buildDayColors(Void... params) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -2);
            ArrayList<CalendarDay> theDays;
            theDays = new ArrayList<>();
            for (int i = 0; i < eventDates.size(); i++) {
                java.text.DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = format.parse(eventDates.get(i));
                    String s1 = DateFormat.format("dd", date).toString();
                    String s2 = DateFormat.format("MM", date).toString();
                    String s3 = DateFormat.format("yyyy", date).toString();
                    theDays.add(CalendarDay.from(Integer.parseInt(s3), Integer.parseInt(s2) - 1, Integer.parseInt(s1)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // collect the dot colours of every event type falling on each date
            HashMap<String, HashSet<Integer>> dayColors = new HashMap<>();
            // The map collects the colour of each entry's type under its day string. A set is
            // used, so repeated types give one dot. Example: entries for one day with types 1, 4
            // and 1 give red and green. An unknown type still creates the day's key, with no
            // colour added.
            for (int i = 0; i < eventDateTypes.size(); i++) {
                if (dayColors.keySet().contains(eventDateTypes.get(i).getDate())) {

                    HashSet<Integer> colors = new HashSet<>();
                    colors = dayColors.get(eventDateTypes.get(i).getDate());
                    if(eventDateTypes.get(i).getType2()==1){
                        colors.add(getResources().getColor(R.color.red_new));
                    }else if (eventDateTypes.get(i).getType2()==2){
                        colors.add( getResources().getColor(R.color.grey_20));
                    }
                    else if (eventDateTypes.get(i).getType2()==3){
                        colors.add(getResources().getColor(R.color.orange_400));
                    }
                    else if (eventDateTypes.get(i).getType2()==4){
                        colors.add(getResources().getColor(R.color.green_700));
                    }

                    dayColors.put(eventDateTypes.get(i).getDate(), colors);
                } else {
                    HashSet<Integer> colorSet = new HashSet<>();
                    if(eventDateTypes.get(i).getType2()==1){
                        colorSet.add(getResources().getColor(R.color.red_new));
                    }else if (eventDateTypes.get(i).getType2()==2){
                        colorSet.add( getResources().getColor(R.color.grey_20));
                    }
                    else if (eventDateTypes.get(i).getType2()==3){
                        colorSet.add(getResources().getColor(R.color.orange_400));
                    }
                    else if (eventDateTypes.get(i).getType2()==4){
                        colorSet.add(getResources().getColor(R.color.green_700));
                    }
                    dayColors.put(eventDateTypes.get(i).getDate(), colorSet);
                }
            }
            return dayColors;
        }

        /**
         * Nothing is applied if the activity is finishing. All decorators are removed and the
         * today marker is added back. Then each day key is parsed back into a CalendarDay with a
         * 0-based month and gets one MultiDotDecorator with its colours. An empty map leaves only
         * the today marker.
         */
        protected void applyDayColors(HashMap<String, HashSet<Integer>> dayColors) {
            super.onPostExecute(dayColors);
            if (HolidayCalenderActivity.this.isFinishing()) {
                return;
            }
            widget.removeDecorators();
            widget.addDecorators( new DayViewDecorator[]{todayDecorator});
            ArrayList<CalendarDay> theDays;
            theDays = new ArrayList<>();
            for (String day : dayColors.keySet()) {
                java.text.DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = format.parse(day);
                    String s1 = DateFormat.format("dd", date).toString();
                    String s2 = DateFormat.format("MM", date).toString();
                    String s3 = DateFormat.format("yyyy", date).toString();
                    CalendarDay calDay = CalendarDay.from(Integer.parseInt(s3), Integer.parseInt(s2) - 1, Integer.parseInt(s1));
                    theDays.add(calDay);
                    Log.d(TAG, "onPostExecute: ======== calenderDay ==" + calDay);
                    Log.d(TAG, "onPostExecute: ======== Value ==" + String.valueOf(dayColors.get(day)));
                    MultiDotDecorator dotDecorator = new MultiDotDecorator(calDay, dayColors.get(day));
                    widget.addDecorator(dotDecorator);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }
    }



}
