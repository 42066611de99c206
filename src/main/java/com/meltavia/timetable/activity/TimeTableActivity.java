/*
 * Loads the class list once on create, preselects the first class, then fetches the day's time
 * table whenever the date, the mode or the picked class changes. Class-wise mode needs a selected
 * class and sends type 1 with its id; faculty-wise mode sends type 2 with an empty class id. The
 * bottom sheet filters the loaded classes by the search text and applies the picked one. Each
 * reply refills the rows list given to the adapter, and an empty result shows the no-data text
 * instead.
 */
package com.meltavia.timetable.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.TimeTableData;
import com.meltavia.network.VolleySingleton;
import com.meltavia.timetable.adapter.SelectionListAdapter;
import com.meltavia.timetable.adapter.TimeTableAdapter;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The time table of a day: class-wise (the lectures of a chosen class) or faculty-wise (the
 * lectures of the signed-in faculty), picked on the calendar. Classes come from the class list of
 * the user and are chosen in the bottom sheet.
 */
public class TimeTableActivity extends BaseActivity {

    static final String TIMETABLE_URL = "https://school.example/api/timetable/get_timetable";
    static final String CLASS_LIST_URL = "https://school.example/api/get_class_list.php";

    MaterialCalendarView calendarView;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBar;
    EditText etSelectDepartment;
    EditText etClass;
    LinearLayout linearSubjectMessageContainer;
    RecyclerView recylerViewTimeTableListing;
    LinearLayout linearRecyclerViewContainer;
    NestedScrollView nestedInclude;
    CoordinatorLayout coordinatorLayout;
    TextView txtBottomSheetTitle;
    TextView txtBottomSheetApply;
    EditText etSearchElements;
    RecyclerView recycleViewElementListing;
    CardView bottomSheet;
    LinearLayout linearListingContainer;
    TextView txtClassWise;
    TextView txtFacultyWise;
    LinearLayout linearClassWiseContainer;
    View viewBlur;
    View viewClassWise;
    View viewFacultyWise;
    TextView txtNoDataFound;

    /**
     * When true, one class's lectures are shown and selectedClassId is required; when false, the
     * faculty-wise lectures are shown.
     */
    private boolean classWise = true;
    /**
     * Empty until loadClasses picks the first class or the user applies one; loadTimeTable sends
     * nothing class-wise while it is empty.
     */
    private String selectedClassId = "";
    /**
     * Holds yyyy-MM-dd text, sent as the date param; it starts as today.
     */
    private String selectedDate;
    /**
     * Passed to the adapter at creation and refilled in place on each reply, followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<TimeTableData.DataBean> rows = new ArrayList<>();
    /**
     * Holds every class from the class list reply, each as {class_id, class_name}.
     */
    private final List<String[]> classes = new ArrayList<>();
    /**
     * Holds the classes that match the search text; pickedClass indexes this list, not classes.
     */
    private final List<String[]> shownClasses = new ArrayList<>();
    private TimeTableAdapter adapter;
    /**
     * A value of -1 means no class is picked; every filter resets it, so an old index never points
     * into a new list.
     */
    private int pickedClass = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        ButterKnife.bind(this);
        // Locale.US keeps the digits ASCII, so the API always gets yyyy-MM-dd.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        etSelectDepartment.setText(PrefsHelper.getString("selected_dept_name", ""));
        adapter = new TimeTableAdapter(this, rows);
        recylerViewTimeTableListing.setLayoutManager(new LinearLayoutManager(this));
        recylerViewTimeTableListing.setAdapter(adapter);
        recycleViewElementListing.setLayoutManager(new LinearLayoutManager(this));
        calendarView.setSelectedDate(CalendarDay.today());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Each tap on a day is formatted the same way and triggers a reload.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getDate());
                loadTimeTable();
            }
        });
        String role = PrefsHelper.getString("role", "0");
        // Students and parents only see their class; faculty-wise is for staff.
        if (role.equals("3") || role.equals("4")) {
            linearClassWiseContainer.setVisibility(View.GONE);
        }
        txtClassWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(true);
            }
        });
        txtFacultyWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(false);
            }
        });
        // Not focusable, so a tap opens the class sheet instead of the keyboard.
        etClass.setFocusable(false);
        etClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet(true);
            }
        });
        viewBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet(false);
            }
        });
        txtBottomSheetApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying with nothing picked only shows a toast and leaves the sheet open.
                if (pickedClass < 0) {
                    Toast.makeText(TimeTableActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each entry is {id, name}: the id goes into the request and the name fills the
                // field.
                selectedClassId = shownClasses.get(pickedClass)[0];
                etClass.setText(shownClasses.get(pickedClass)[1]);
                showBottomSheet(false);
                loadTimeTable();
            }
        });
        etSearchElements.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                filterClasses(s.toString());
            }
        });
        // Order matters here: setMode(true) tries a load that returns early because no class is
        // selected yet, and loadClasses then picks the first class and loads.
        showBottomSheet(false);
        setMode(true);
        loadClasses();
    }

    /**
     * True when the time table is shown faculty-wise (each lecture names its class), false when it
     * is shown class-wise (each lecture names its faculty).
     */
    public boolean isFacultyWise() {
        return !classWise;
    }

    /**
     * Reloads because both the type param and the class_id param change with the mode.
     */
    private void setMode(boolean classWiseMode) {
        classWise = classWiseMode;
        viewClassWise.setVisibility(classWise ? View.VISIBLE : View.INVISIBLE);
        viewFacultyWise.setVisibility(classWise ? View.INVISIBLE : View.VISIBLE);
        etClass.setVisibility(classWise ? View.VISIBLE : View.GONE);
        loadTimeTable();
    }

    /**
     * Opening the sheet re-runs the filter with the current search text, which also clears any
     * earlier pick.
     */
    private void showBottomSheet(boolean show) {
        bottomSheet.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBlur.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            txtBottomSheetTitle.setText(getString(R.string.please_select_class));
            filterClasses(etSearchElements.getText().toString());
        }
    }

    private void filterClasses(String query) {
        shownClasses.clear();
        for (String[] c : classes) {
            // This is a case-insensitive substring match on the name: the query "10" keeps "Class
            // 10-A" and "10 B", and an empty query keeps every class.
            if (c[1].toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) shownClasses.add(c);
        }
        pickedClass = -1;
        recycleViewElementListing.setAdapter(new SelectionListAdapter<>(this, shownClasses, new SelectionListAdapter.SelectionBinder<String[]>() {
            @Override
            public void bind(final SelectionListAdapter.SelectionViewHolder<String[]> holder, String[] element, final int position) {
                holder.label.setText(element[1]);
                // Only the row at pickedClass shows its indicator; INVISIBLE keeps the space of
                // the hidden ones.
                holder.selectionIndicator.setVisibility(position == pickedClass ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the clicked position and redraws every row, so the previous
                        // indicator is hidden.
                        pickedClass = position;
                        recycleViewElementListing.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }));
    }

    private void loadClasses() {
        // Without a network only a toast is shown, and loadClasses runs only from onCreate, so it
        // is not retried.
        if (!UiUtils.isNetworkAvailable(this)) {
            UiUtils.showNoInternetToast(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("api_key", "125");
        params.put("created", "1");
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, CLASS_LIST_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                classes.clear();
                // A missing or non-array info field leaves the class list empty.
                JSONArray info = response.optJSONArray("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject c = info.optJSONObject(i);
                    // optString gives an empty string for a missing class_id or class_name rather
                    // than failing.
                    classes.add(new String[]{c.optString("class_id"), c.optString("class_name")});
                }
                // Preselects only when nothing is chosen yet; an empty list leaves the class
                // unselected, so nothing loads class-wise.
                if (classes.size() > 0 && selectedClassId.isEmpty()) {
                    selectedClassId = classes.get(0)[0];
                    etClass.setText(classes.get(0)[1]);
                    loadTimeTable();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(TimeTableActivity.this);
            }
        }));
    }

    void loadTimeTable() {
        // With class-wise mode and no class yet, no request is sent and the current rows stay as
        // they are.
        if (classWise && selectedClassId.isEmpty()) {
            return;
        }
        if (!UiUtils.isNetworkAvailable(this)) {
            UiUtils.showNoInternetToast(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        // Type 1 goes with the chosen class_id; type 2, the faculty-wise case, sends class_id
        // empty.
        params.put("type", classWise ? "1" : "2");
        params.put("class_id", classWise ? selectedClassId : "");
        params.put("date", selectedDate);
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, TIMETABLE_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                TimeTableData data = new Gson().fromJson(response.toString(), TimeTableData.class);
                rows.clear();
                // Rows are kept only when status is the text "0" and data is present; any other
                // status clears the list.
                if ("0".equals(data.getStatus()) && data.getData() != null) rows.addAll(data.getData());
                adapter.notifyDataSetChanged();
                // The no-data text and the list swap visibility, so exactly one of them shows.
                txtNoDataFound.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                linearRecyclerViewContainer.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure is reported as no internet, whatever its real cause.
                UiUtils.showNoInternetToast(TimeTableActivity.this);
            }
        }));
    }
}
