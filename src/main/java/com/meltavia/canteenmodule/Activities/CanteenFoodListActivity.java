/*
 * Shows a canteen's food menu for a selected date as expandable time-slot sections, with a bottom
 * sheet that displays the details of a tapped food. onCreate needs both the CANTEEN_ID and
 * SELECTED_DATE extras. Without them it only shows a toast, and views are never bound. initViews
 * binds the views and sets up the adapter before calling loadFoodMenu, because the response
 * handler refills foodList in place and notifies timeSlotAdapter. The bottom sheet starts hidden.
 * Food taps, list clicks, back presses and the sheet's own state callback each toggle it and
 * switch the coordinator background between translucent black and transparent.
 */
package com.meltavia.canteenmodule.Activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.canteenmodule.adapters.CanteenTimeSlotAdapter;
import com.meltavia.canteenmodule.listener.FoodClickListener;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.model.CanteenMenuListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity to show list of food according to timeslot and day
 */
public class CanteenFoodListActivity extends BaseActivity {
    private static final String className = CanteenFoodListActivity.class.getName();
    /**
     * These view fields are filled by ButterKnife.bind in initViews and remain null until then.
     */
    @BindView(R.id.rvFoodNameList)
    RecyclerView rvFoodNameList;
    @BindView(R.id.imgFood)
    ImageView imgFood;
    @BindView(R.id.txtFoodName)
    TextView txtFoodName;
    @BindView(R.id.txtFoodPrice)
    TextView txtFoodPrice;
    @BindView(R.id.dummyLine)
    LinearLayout dummyLine;
    @BindView(R.id.txtFoodDescription)
    TextView txtFoodDescription;
    @BindView(R.id.bottom_sheet)
    CardView bottomSheet;
    @BindView(R.id.coordinateLayout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.bgLayout)
    CoordinatorLayout bgLayout;
    /**
     * Assigned in initViews. Its hidden state decides whether back leaves the screen or only
     * closes the sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Both come from the intent extras. selectedDate is parsed as yyyy-MM-dd in loadFoodMenu.
     */
    private String canteenId, selectedDate;
    /**
     * This is the same list instance the adapter receives, so the response handler changes it in
     * place with clear and addAll instead of replacing it.
     */
    private List<CanteenMenuListModel.DataBean> foodList = new ArrayList<>();
    private CanteenTimeSlotAdapter timeSlotAdapter;
    private CanteenMenuListModel menuListModel;
    /**
     * An int is passed to the adapter by value at setup time, when it is 1. Later assignments of 0
     * here do not reach the adapter.
     */
    private int exitOnBack = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canteen_food_list);

        // Both extras are required. If either is missing, initViews is skipped entirely.
        if (getIntent().hasExtra("CANTEEN_ID") && getIntent().hasExtra("SELECTED_DATE")) {
            canteenId = getIntent().getExtras().getString("CANTEEN_ID");
            selectedDate = getIntent().getExtras().getString("SELECTED_DATE");
            initViews();
        } else {
            Toast.makeText(context, "No Food List", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * initialize context
     */
    private void initViews() {
        // Must run before the setup calls below, because they use the bound view fields.
        ButterKnife.bind(CanteenFoodListActivity.this);
        exitOnBack = 1;
        setupToolbar();
        setupRecyclerView();
        // Runs after setupRecyclerView because the response handler notifies timeSlotAdapter.
        loadFoodMenu(canteenId, selectedDate);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden, which makes the first back press leave the screen.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // A click on the list toggles the sheet. If it is hidden, it expands and the background
        // dims; in any other state it hides and the background clears.
        rvFoodNameList.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * initialize toolbar with back button
     */

    protected void setupToolbar() {
        // The up arrow shown here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.food_list));
    }

    /**
     * add back functionality to back button
     *
     * @param item - click event
     * @return - boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it behaves like the back
                // key and closes an open sheet before leaving.
                exitOnBack = 0;
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the sheet is hidden. Otherwise it only hides the sheet
        // and clears the dimmed background.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            exitOnBack = 0;
            super.onBackPressed();
        } else {
            // hide the bottom sheet instead of leaving the screen
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * initialize CanteenTimeSlotAdapter
     */

    private void setupRecyclerView() {
        rvFoodNameList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives a food-click listener, a section-click listener and the current
        // exitOnBack value.
        timeSlotAdapter = new CanteenTimeSlotAdapter(CanteenFoodListActivity.this,
                foodList, new FoodClickListener() {
            @Override

            public void onFoodClick(CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean food) {
                // If the sheet is hidden, a tap fills in the details and then expands it. If the
                // sheet is showing, the same tap refreshes the details and then hides it, because
                // showFoodDetails leaves it in a state other than hidden.
                showFoodDetails(food);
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
                // The adapter position is converted to a section index, and that section's
                // expanded state is flipped.
                if (timeSlotAdapter.isSectionExpanded(timeSlotAdapter.toSectionIndex(position))) {
                    timeSlotAdapter.collapseSection(timeSlotAdapter.toSectionIndex(position));
                } else {
                    timeSlotAdapter.expandSection(timeSlotAdapter.toSectionIndex(position));
                }
            }
        }, exitOnBack);
        rvFoodNameList.setAdapter(timeSlotAdapter);
        rvFoodNameList.setNestedScrollingEnabled(false);

    }

    /**
     * Show selected food details in bottom sheet
     *
     * @param food- FoodDataBean
     */
    private void showFoodDetails(CanteenMenuListModel.DataBean.CategoryBean.FoodDataBean food) {

        // An expanded sheet is moved to collapsed before new details are shown.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // PEEK_HEIGHT_AUTO lets the behavior choose the peek height.
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));

        // Picasso loads the image from the food's path into imgFood.
        Picasso.with(context).load(food.getPath()).into(imgFood);
        txtFoodName.setText(food.getFood_name());
        txtFoodPrice.setText(food.getFood_price());
        txtFoodDescription.setText(food.getFood_description());
        // An empty description hides both the description text and the dividing line. A non-empty
        // one shows them again, since the views are reused for each food.
        if (food.getFood_description().isEmpty()) {
            txtFoodDescription.setVisibility(View.GONE);
            dummyLine.setVisibility(View.GONE);
        } else {
            txtFoodDescription.setVisibility(View.VISIBLE);
            dummyLine.setVisibility(View.VISIBLE);
        }
        // Tapping the image hides the sheet and clears the dimmed background.
        imgFood.setOnClickListener((v) -> {
            coordinateLayout.setBackgroundColor(getResources()
                    .getColor(R.color.transparent));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });

        // This replaces any earlier callback on every call. It keeps the background in step with
        // the sheet's state, so a drag that hides the sheet also clears the dim.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    /**
     * Loads the menu of the given canteen for the month of the selected date.
     */
    private void loadFoodMenu(String canteenId, String selectedDate) {
        // With no network the method returns without showing progress or a message, and the list
        // stays as it was.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Left as "" if parsing fails, and the request is then still sent with an empty month. A
        // yyyy-MM-dd date in March gives "03".
        String monthDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = simpleDateFormat.parse(selectedDate);
             monthDate = (String) DateFormat.format("MM", date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The arguments are the institute id from the session prefs, the canteen id, the full
        // date, an empty string and the two-digit month.
        Call<CanteenMenuListModel> call = ApiHelper.getApiInterface().getCanteenMenuListing(AppUtils.SessionPrefs.getInstituteId(), canteenId, selectedDate, "", monthDate);
        call.enqueue(new Callback<CanteenMenuListModel>() {
            @Override
            public void onResponse(@NonNull Call<CanteenMenuListModel> call, @NonNull Response<CanteenMenuListModel> response) {
                hideProgress();

                if (response == null)
                    return;
                menuListModel = response.body();
                if (menuListModel == null)
                    return;
                // A status of 0 is treated as success. Any other status shows the server's message
                // and leaves the list unchanged.
                if (menuListModel.getStatus() == 0) {
                    // Empty data clears the list, refreshes the adapter and shows the no-food
                    // message.
                    if (menuListModel.getData().size() > 0) {
                        foodList.clear();
                        foodList.addAll(menuListModel.getData());
                        timeSlotAdapter.notifyDataSetChanged();
                    } else {
                        foodList.clear();
                        timeSlotAdapter.notifyDataSetChanged();
                        AppUtils.showMessage(getResources().getString(R.string.no_food_found));
                    }
                } else {
                    AppUtils.showMessage(menuListModel.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CanteenMenuListModel> call, @NonNull Throwable t) {
                // On failure the progress indicator is hidden and the throwable is passed to
                // AppUtils.handleError.
                hideProgress();
                AppUtils.handleError(t);
            }

        });


    }

}
