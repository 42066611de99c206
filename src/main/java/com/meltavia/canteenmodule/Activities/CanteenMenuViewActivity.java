/*
 * Shows one canteen's food menu for a chosen day, grouped by time slot, with a calendar that marks
 * the days the menu response lists. Startup loads the institute's canteens into a spinner and then
 * requests the first canteen's menu for today. Choosing a canteen, picking a date in the dialog or
 * the calendar, or searching requests the menu again with the current canteen id, date, two-digit
 * month and search text. Each reply refills the list the time-slot adapter shares and starts a
 * background task that redraws the calendar decorators. Tapping a food fills a bottom sheet whose
 * state dims the screen and hides or shows the action bar.
 */
package com.meltavia.canteenmodule.Activities;

import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.canteenmodule.CanteenUtils.FullScreenLoader;
import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.meltavia.canteenmodule.adapters.CanteenTimeSlotAdapter;
import com.meltavia.canteenmodule.listener.FoodClickListener;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AcademicYear;
import com.meltavia.model.UserProfile2;
import com.meltavia.holidayCalendarModule.decorator.HolidayDecorator;
import com.meltavia.holidayCalendarModule.decorator.SelectedDayDecorator;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.model.CanteenListModel;
import com.meltavia.model.CanteenMenuListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives calendar taps itself; setupCalendar registers this activity as the calendar's date
 * listener.
 */
public class CanteenMenuViewActivity extends BaseActivity implements OnDateSelectedListener {
    /**
     * Tag for the debug log line that prints each date in a menu response.
     */
    private static final String logTag = CanteenMenuViewActivity.class.getName();

    /**
     * Card shown as the food detail bottom sheet; its BottomSheetBehavior is created in
     * setupViews.
     */
    @BindView(R.id.cd_bottom_sheet)
    CardView bottomSheet;
    @BindView(R.id.img_food)
    ImageView imgFood;
    @BindView(R.id.txt_food_name)
    TextView txtFoodName;
    @BindView(R.id.txt_food_price)
    TextView txtFoodPrice;
    @BindView(R.id.txt_food_description)
    TextView txtFoodDescription;
    /**
     * Sectioned list of menu time slots, driven by timeSlotAdapter over menuItems.
     */
    @BindView(R.id.rv_food_timeSlot_list
    )
    RecyclerView rvFoodTimeSlotList;

    @BindView(R.id.spCanteenName)
    MaterialSpinner spCanteenName;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.spDate)
    TextView spDate;
    @BindView(R.id.bottom_sheet_Back)
    ImageButton btBack;
    /**
     * Not bound by ButterKnife; created and configured in setupLoadingView.
     */
    FullScreenLoader loadingView;
    @BindView(R.id.bg_layout)
    CoordinatorLayout bgLayout;
    /**
     * Divider under the description, hidden or shown together with the description text.
     */
    @BindView(R.id.dummyLine)
    LinearLayout dummyLine;
    @BindView(R.id.ll_bg)
    LinearLayout bgLinerLayout;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormat;
    /**
     * Current day as a "yyyy-MM-dd" string; every menu request, formatDate and the selected-day
     * decorator parse it, so any writer must keep that pattern.
     */
    private String selectedDate;
    /**
     * Current institute profile; setupCalendar reads its academic years to bound the calendar.
     */
    private UserProfile2 holidayRepository;
    private BottomSheetBehavior bottomSheetBehavior;
    private CanteenTimeSlotAdapter timeSlotAdapter;
    /**
     * Bound to the same view as bgLayout; this is the reference every dim and undim call uses.
     */
    @BindView(R.id.bg_layout)
    CoordinatorLayout coordinateLayout;
    /**
     * Stays null until the canteen list arrives and setupCanteenSpinner picks the first canteen.
     */
    private String selectedCanteenId;
    MenuItem searchMenuItem;
    MenuItem calendarMenuItem;
    private CanteenListModel canteenListResponse;
    private CanteenMenuListModel menuListResponse;

    /**
     * Built in the same order as canteenListResponse data, so a spinner position indexes that data
     * directly.
     */
    private List<String> canteenNames = new ArrayList<>();
    int selectedCanteenIndex;
    /**
     * Cleared before each add, so it holds exactly one date at a time.
     */
    private List<String> selectedDateList = new ArrayList<>();
    /**
     * Passed to the adapter constructor, so responses mutate this list in place instead of
     * replacing it.
     */
    private List<CanteenMenuListModel.DataBean> menuItems = new ArrayList<>();
    /**
     * De-duplicated dates from the last successful menu response; CalendarHighlightTask copies
     * them.
     */
    private List<String> menuDates = new ArrayList<>();
    /**
     * True when the calendar is in week mode; the calendar action flips it.
     */
    private boolean weekView;
    private int adapterMode = 0;
    /**
     * Sent with every menu request, so a date or canteen change keeps filtering by the last typed
     * text.
     */
    private String searchQuery="";

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the sheet is hidden; otherwise it hides the sheet and
        // removes the dimmed background.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.onBackPressed();
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canteen_menu_view);
        setupViews();

    }

    private void setupViews() {
        // Must run first; every bound view below is null until binding.
        ButterKnife.bind(this);

        // Assigned before setupCalendar, which iterates this profile's academic years.
        holidayRepository = new DatabaseUtils().getCurrentInstitute();
        adapterMode = 0;
        searchQuery = "";
        // Today is stored before setupDateField, which parses selectedDate to fill the date label.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        selectedDateList.clear();
        selectedDateList.add(selectedDate);
        setupDateField();
        setupToolbar();
        setupLoadingView();
        // The request is asynchronous and Retrofit delivers its reply on the main thread later, so
        // the adapter and sheet created below exist before the reply can trigger fetchMenuList and
        // notify the adapter.
        fetchCanteenList();
        rvFoodTimeSlotList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reads the shared menuItems list; mode 0 is the value it is built with here.
        timeSlotAdapter = new CanteenTimeSlotAdapter(this, menuItems, new FoodClickListener() {


            @Override
            public void onFoodClick(CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean response) {
                // Fills the sheet before toggling it, so an expanded sheet already shows the
                // tapped food.
                showFoodDetail(response);

                // A hidden sheet opens with a dim background; any other state closes it, so
                // tapping while the sheet is up hides it.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
            }
        }, new CalendarAdapter() {
            @Override
            public void onItemClick(int position) {
                // Maps the tapped row to its section and flips that section between expanded and
                // collapsed.
                if (timeSlotAdapter.isSectionExpanded(timeSlotAdapter.getSectionIndex(position))) {
                    timeSlotAdapter.collapseSection(timeSlotAdapter.getSectionIndex(position));
                } else {
                    timeSlotAdapter.expandSection(timeSlotAdapter.getSectionIndex(position));
                }
            }
        }, adapterMode);


        rvFoodTimeSlotList.setAdapter(timeSlotAdapter);
        rvFoodTimeSlotList.setNestedScrollingEnabled(false);
        // Created after the adapter but before any click or back press can read it; starting
        // hidden makes the first back press leave the screen.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Same open or close toggle as a food tap, attached to the list view itself.
        rvFoodTimeSlotList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));


                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
            }

        });

        setupCalendar();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet's back button always hides it and clears the dim.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });


    }

    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from a string resource; home-as-up routes to onBackPressed through
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(getResources().getString(R.string.food_menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_list:
                // Opens the food list only after a non-empty canteen list has loaded, passing the
                // current canteen id and date as extras.
                if (canteenListResponse == null || canteenListResponse.getData().isEmpty()) {
                    Toast.makeText(context, "No Food Found", Toast.LENGTH_SHORT).show();
                } else {
                    adapterMode = 1;
                    Intent intent = new Intent(CanteenMenuViewActivity.this, CanteenFoodListActivity.class);
                    intent.putExtra("CANTEEN_ID", selectedCanteenId);
                    intent.putExtra("SELECTED_DATE", selectedDate);
                    startActivity(intent);
                }
                return true;
            case R.id.action_calender:
                // Toggles the calendar between month and week display and records the new mode in
                // weekView.
                if (weekView) {
                    calendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
                    weekView = false;
                } else {
                    calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
                    weekView = true;
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_canteen_menu_view, menu);
        // Either item may be absent from the inflated menu; the search setup below runs only when
        // the search item exists.
        searchMenuItem = menu.findItem(R.id.action_search);
        calendarMenuItem = menu.findItem(R.id.action_calender);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchQuery = query;
                   // Submitting three or more characters, or an empty query, refetches the menu
                   // for selectedDate with its two-digit month; one or two characters only update
                   // searchQuery.
                   if (query.length()> 2){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = format.parse(selectedDate);

                        String day = (String) DateFormat.format("dd", date);
                        String month = (String) DateFormat.format("MM", date);
                        String year = (String) DateFormat.format("yyyy", date);

                         fetchMenuList(selectedCanteenId, selectedDate, month);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                   }
                    if (query.length()==0){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = format.parse(selectedDate);

                            String day = (String) DateFormat.format("dd", date);
                            String month = (String) DateFormat.format("MM", date);
                            String year = (String) DateFormat.format("yyyy", date);

                            fetchMenuList(selectedCanteenId, selectedDate, month);


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Stores every keystroke, so a later refetch from another trigger uses it;
                    // requests go out only at three or more characters or when the box is cleared,
                    // which reloads the unfiltered menu.
                    searchQuery =newText;
                    if (newText.length()> 2){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = format.parse(selectedDate);

                            String day = (String) DateFormat.format("dd", date);
                            String month = (String) DateFormat.format("MM", date);
                            String year = (String) DateFormat.format("yyyy", date);

                            fetchMenuList(selectedCanteenId, selectedDate, month);


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (newText.length()==0){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = format.parse(selectedDate);

                            String day = (String) DateFormat.format("dd", date);
                            String month = (String) DateFormat.format("MM", date);
                            String year = (String) DateFormat.format("yyyy", date);

                            fetchMenuList(selectedCanteenId, selectedDate, month);


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
        if (searchView != null) {
            // Links the view to this activity's searchable configuration from the system
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setupCalendar() {

        LocalDate date = LocalDate.now();
        calendarView.setTileWidthDp(50);
        calendarView.setTileHeightDp(40);
        // CalendarDay takes a zero-based month here, so the one-based LocalDate month is reduced
        // by one.
        calendarView.setSelectedDate(CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()));
        calendarView.setOnDateChangedListener(this);

        // Resets the selection to today, matching the date shown by setupViews.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Both bounds start at today, so without a matching academic year, or if a year's date
        // fails to parse, the calendar is limited to today on that side.
        LocalDate minDate = date;
        LocalDate maxDate = date;
        // Limit the calendar to the selected academic year
        for (AcademicYear acYear : holidayRepository.getAcademicYears()) {
            // Year ids are compared as strings, ignoring case, against the id stored in session
            // preferences.
            if (String.valueOf(acYear.getId()).equalsIgnoreCase(AppUtils.SessionPrefs.getSelectedYearId())) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1 = format.parse(acYear.getStartDate());
                    String day = (String) DateFormat.format("dd", date1);
                    String month = (String) DateFormat.format("MM", date1);
                    String year = (String) DateFormat.format("yyyy", date1);
                    // The parsed date is split into day, month and year text and rebuilt as a
                    // LocalDate, giving the first allowed day.
                    minDate = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));

                } catch (ParseException e) {

                    e.printStackTrace();
                }
                try {
                    Date date1 = format.parse(acYear.getEndDate());
                    String day = (String) DateFormat.format("dd", date1);
                    String month = (String) DateFormat.format("MM", date1);
                    String year = (String) DateFormat.format("yyyy", date1);
                    maxDate = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        // Applies both bounds in one state edit, again converting one-based months to zero-based.
        calendarView.state().edit().setMinimumDate(CalendarDay.from(minDate.getYear(), minDate.getMonthValue() - 1, minDate.getDayOfMonth())).setMaximumDate(CalendarDay.from(maxDate.getYear(), maxDate.getMonthValue() - 1, maxDate.getDayOfMonth())).commit();

        // The calendar starts in CalendarMode.MONTHS, so the first press of the calendar action
        // applies CalendarMode.WEEKS.
        weekView = false;
        // Hides days of neighbouring months inside the month grid.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_NONE);

    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        // The widget month is zero-based, so one is added; month value 2 and day 5 give
        // "yyyy-03-05" with zero padding.
        int mDay = date.getDay();
        int mMonth = date.getMonth() + 1;
        int mYear = date.getYear();
        selectedDate = mYear + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);


        // Requests the menu for the tapped day with its two-digit month, using the current canteen
        // and search text.
        fetchMenuList(selectedCanteenId, selectedDate, String.format("%02d", mMonth));


    }

    private void setupCanteenSpinner() {

        // The spinner shows canteenNames; index 0 is selected before the first menu request.
        spCanteenName.setItems(canteenNames);
        spCanteenName.setSelectedIndex(0);
        // With the placeholder name from fetchCanteenList the data list is empty, so no menu is
        // requested for it.
        if (!canteenListResponse.getData().toString().equals("[]") && canteenListResponse.getData() != null) {
            // The first canteen becomes current and its menu for selectedDate loads with the
            // date's two-digit month.
            selectedCanteenId = canteenListResponse.getData().get(0).getId();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(selectedDate);

                String day = (String) DateFormat.format("dd", date);
                String month = (String) DateFormat.format("MM", date);
                String year = (String) DateFormat.format("yyyy", date);


                fetchMenuList(selectedCanteenId, selectedDate, month);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        spCanteenName.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                if (!canteenListResponse.getData().toString().equals("[]") && canteenListResponse.getData() != null) {

                    // Position indexes the response data because canteenNames was built from it in
                    // order.
                    selectedCanteenIndex = position;
                    spCanteenName.setSelectedIndex(position);
                    selectedCanteenId = canteenListResponse.getData().get(position).getId();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = format.parse(selectedDate);

                        String day = (String) DateFormat.format("dd", date);
                        String month = (String) DateFormat.format("MM", date);
                        String year = (String) DateFormat.format("yyyy", date);


                        fetchMenuList(canteenListResponse.getData().get(position).getId(), selectedDate, month);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Selecting nothing changes no state.
        spCanteenName.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {

            }
        });

    }

    /**
     * to show current date on textview
     */
    private void setupDateField() {
        // Shows selectedDate as "dd MMM yyyy"; tapping the label opens the date dialog.
        spDate.setText(formatDate(selectedDate));
        spDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }

    private void showDatePicker() {
        // Uses a US locale so the stored "yyyy-MM-dd" string always has ASCII digits.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The dialog opens at today, not at the current selectedDate.
        final Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog
                (this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Calendar newDate = Calendar.getInstance();
                        // DatePickerDialog months are zero-based, as Calendar.set expects, so they
                        // pass through unchanged.
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // Replaces the single stored date, then updates selectedDate, the label
                        // and the menu in that order.
                        selectedDateList.clear();
                        selectedDate = dateFormat.format(newDate.getTime());
                        selectedDateList.add(dateFormat.format(newDate.getTime()));
                        spDate.setText(formatDate(selectedDate));

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = format.parse(selectedDate);
                            String month = (String) DateFormat.format("MM", date);
                                             fetchMenuList(selectedCanteenId, selectedDate, month);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * @param date -> Date in String
     * @return String
     */
    public String formatDate(String date) {
        // Reads "yyyy-MM-dd" and rewrites it as "dd MMM yyyy", so day 5 of month 3 becomes "05
        // Mar" plus the year, with the month name from the default locale.
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        java.text.DateFormat readFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date5 = null;
        try {
            date5 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return readFormat.format(date5);
    }

    /**
     * @param response -> pass Food Response to set Values on Bottom sheet.
     */
    private void showFoodDetail(CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean response) {

        // An expanded sheet is first collapsed so the new food appears from the peek position.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Automatic peek height sizes the collapsed sheet from its content.
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));


        // Loads the food image from its path, showing a fixed placeholder drawable until it
        // arrives.
        Picasso.with(context)
                .load(response.getPath())
                .placeholder(R.drawable.sandwich)

                .into(imgFood);
        txtFoodName.setText(response.getFood_name());
        txtFoodPrice.setText(response.getFood_price());
        txtFoodDescription.setText(response.getFood_description());

        // An empty description hides both the text and its divider; a non-empty one shows both.
        if (response.getFood_description().isEmpty()) {
            txtFoodDescription.setVisibility(View.GONE);
            dummyLine.setVisibility(View.GONE);

        } else {
            txtFoodDescription.setVisibility(View.VISIBLE);
            dummyLine.setVisibility(View.VISIBLE);
        }
        // Tapping the image clears the dim and hides the sheet.
        imgFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Registered again on every food shown; this setter keeps one callback, so the latest
        // replaces the previous one.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                    // Hides the action bar shortly after full expansion so the sheet can use the
                    // whole screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportActionBar().hide();

                        }
                    }, 100);


                }

                // A collapsed sheet keeps the dimmed background.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));

                }

                // Hiding clears the dim and restores the action bar after the same short delay.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            getSupportActionBar().show();


                        }
                    }, 100);

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }


    public void setupLoadingView() {
        // Builds a full-screen loader with a black background, no close icon and
        // close-on-image-tap.
        loadingView = new FullScreenLoader(this);
        loadingView.setBackgroundColor(Color.BLACK);
        loadingView.setFullScreen(true);
        loadingView.setHideCloseIcon(true);
        loadingView.setImageOnClickClose(true);
        ImageView im = (ImageView) findViewById(R.id.imageView);


    }


    private void fetchCanteenList() {

        // Without a network nothing is requested and no progress is shown, so the spinner stays
        // empty.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Requests the canteens for the session's institute; progress is hidden first in both
        // callbacks.
        ApiHelper.getApiService().getCanteenListing(AppUtils.SessionPrefs.getInstituteId()).enqueue(new retrofit2.Callback<CanteenListModel>() {
            @Override
            public void onResponse(Call<CanteenListModel> call, Response<CanteenListModel> response) {

                hideProgress();
                if (response == null || response.body() == null) {
                    return;
                }

                canteenListResponse = response.body();
                // Status 0 is treated as success; any other status shows the server message and
                // leaves the spinner unset.
                if (canteenListResponse.getStatus() == 0) {
                    canteenNames.clear();
                    if (!canteenListResponse.getData().isEmpty() && canteenListResponse.getData() != null) {


                        // Copies each canteen name in order, keeping names and data positions
                        // aligned.
                        for (int i = 0; i < canteenListResponse.getData().size(); i++) {
                            canteenNames.add(canteenListResponse.getData().get(i).getName());
                        }
                        setupCanteenSpinner();

                    } else {
                        // An empty list still sets up the spinner with one placeholder entry, plus
                        // a toast.
                        canteenNames.add(getResources().getString(R.string.no_canteen_found));
                        setupCanteenSpinner();
                        Toast.makeText(context, getResources().getString(R.string.no_canteen_found), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    AppUtils.showMessage(canteenListResponse.getMsg());

                }


            }

            @Override
            public void onFailure(Call<CanteenListModel> call, Throwable e) {
                hideProgress();
                AppUtils.handleError(e);
            }
        });

    }


    private void fetchMenuList(String canteenId, String date, String month) {

        // Offline calls return silently, keeping the previous menu and calendar marks.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Sends institute, canteen id, date, current search text and two-digit month in one
        // request.
        ApiHelper.getApiService().getCanteenMenuListing(AppUtils.SessionPrefs.getInstituteId(), canteenId, date, searchQuery, month).enqueue(new retrofit2.Callback<CanteenMenuListModel>() {
            @Override
            public void onResponse(Call<CanteenMenuListModel> call, Response<CanteenMenuListModel> response) {

                hideProgress();
                if (response == null || response.body() == null) {
                    return;
                }

                menuListResponse = response.body();
                if (menuListResponse.getStatus() == 0) {

                    if (menuListResponse.getData().size() > 0) {
                        // Clearing and refilling the shared list, then notifying, updates the
                        // adapter without replacing its data; an empty result clears the list and
                        // shows a message.
                        menuItems.clear();
                        menuItems.addAll(menuListResponse.getData());
                        timeSlotAdapter.notifyDataChanged();
                    } else {
                        menuItems.clear();
                        timeSlotAdapter.notifyDataChanged();
                        AppUtils.showMessage(getResources().getString(R.string.no_food_found));
                    }

                    // Rebuilt only on status 0; duplicate dates in the response are added once.
                    menuDates.clear();
                    if (!menuListResponse.getDateArray().isEmpty()) {
                        for (String strDate : menuListResponse.getDateArray()) {
                            if (!menuDates.contains(strDate)) {
                                menuDates.add(strDate);
                            }

                            Log.d(logTag, "onResponse: ===canteen array dates == " + strDate);
                        }

                    }


                } else {

                    AppUtils.showMessage(menuListResponse.getMsg());

                }

                // Runs after every reply with a body, even a failed status, so the calendar is
                // redrawn from whatever menuDates holds; the serial executor applies highlights
                // one at a time in request order.
                new CalendarHighlightTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


            }

            @Override
            public void onFailure(Call<CanteenMenuListModel> call, Throwable e) {
                hideProgress();
                AppUtils.handleError(e);
            }
        });

    }

    /**
     * Turns the menu dates into calendar days off the main thread, then redraws the decorators on
     * it.
     */
    private class CalendarHighlightTask extends AsyncTask<Void, Void, List<CalendarDay>> {

        /**
         * Snapshot taken on the main thread when the task is created, so a later response clearing
         * menuDates cannot change the list being parsed.
         */
        private final List<String> taskDates = new ArrayList<>(menuDates);


        @Override
        protected List<CalendarDay> doInBackground(Void... params) {

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -2);
            List<CalendarDay> dates = new ArrayList<>();

            for (int i = 0; i < taskDates.size(); i++) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Each "yyyy-MM-dd" string becomes a CalendarDay with a zero-based month; an
                    // unparseable date is logged and skipped.
                    Date date = format.parse(taskDates.get(i));
                    String day = (String) DateFormat.format("dd", date);
                    String month = (String) DateFormat.format("MM", date);
                    String year = (String) DateFormat.format("yyyy", date);

                    dates.add(CalendarDay.from(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }


            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> dates) {
            super.onPostExecute(dates);

            // Skips decorating once the activity is closing.
            if (isFinishing()) {
                return;
            }

            // Removing every decorator first keeps marks from earlier responses or selections from
            // building up.
            calendarView.removeDecorators();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(selectedDate);
                String day = (String) DateFormat.format("dd", date);
                String month = (String) DateFormat.format("MM", date);
                String year = (String) DateFormat.format("yyyy", date);
                LocalDate dates1 = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                // Marks selectedDate as the selected day; if it fails to parse, only the menu-date
                // marks are added.
                calendarView.addDecorators(new DayViewDecorator[]{new SelectedDayDecorator(context, CalendarDay.from(dates1.getYear(), dates1.getMonthValue() - 1, dates1.getDayOfMonth()))});


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Colors each day from the menu response with the green_700 resource.
            calendarView.addDecorator(new HolidayDecorator(context, getResources().getColor(R.color.green_700), dates));

        }
    }


}
