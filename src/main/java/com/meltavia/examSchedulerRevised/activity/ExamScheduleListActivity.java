/*
 * Shows the exam scheduler's exam list, ten exams per page from a POST web service, and lets the
 * user search, filter, edit, delete, publish and declare results. onResume, swipe refresh, search,
 * the filter panel and the endless-scroll listener each set offset and isLoadingMore and then call
 * loadExamList. Its response replaces or extends examList and rebuilds the adapter. The
 * department, standard, class, subject and status pickers share one SelectionAdapter class and
 * read department data stored through Realm. Their picks are kept in the selected id lists that
 * loadExamList sends to the server. Card callbacks store examId, pendingAction and selectedAction
 * before showSmsDialog opens, and the request methods then read the SMS choices that dialog
 * collected.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.EndlessScrollListener;
import com.meltavia.activity.BaseActivity;
import com.meltavia.canteenmodule.CanteenUtils.MaterialSpinner;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.adapter.ExamScheduleListAdapter;
import com.meltavia.examSchedulerRevised.dialog.SmsConfirmDialog;
import com.meltavia.examSchedulerRevised.listener.OnExamMenuActionListener;
import com.meltavia.examSchedulerRevised.listener.ExamScheduleSmsListener;
import com.meltavia.examSchedulerRevised.listener.OnExamStatusClickListener;
import com.meltavia.model.ClassObjects;
import com.meltavia.model.ExamScheduleExamListModel;
import com.meltavia.model.StandardObject;
import com.meltavia.model.SubjectData;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.model.UserProfile2;
import com.meltavia.model.UserRecord;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Activity responsible for the "Exam List" of the exam scheduler module.
 */
public class ExamScheduleListActivity extends BaseActivity {

    private static final String TAG = ExamScheduleListActivity.class.getCanonicalName();
    /**
     * Date format the server receives. Locale.US keeps the digits ASCII whatever the device
     * locale. The pickers create a fresh instance of the same pattern before they format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The day last picked as the from-date. Only the from-date picker sets it, and the to-date
     * picker uses it as its earliest allowed day.
     */
    private Calendar fromDateCalendar;
    private DatePickerDialog datePickerDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown by the list. Every new adapter is handed this same list, so clearing or filling
     * it changes what is shown once the adapter is notified or rebuilt. Positions reported by the
     * adapter callbacks index into it.
     */
    List<ExamScheduleExamListModel.DataBean> examList = new ArrayList<>();
    /**
     * defaultPosition is passed to each new adapter. tooltipViewId holds the id of a card's
     * options view: showSearchTooltip finds it and showCardOptionTooltip targets it.
     */
    private int defaultPosition = 0, tooltipViewId;
    private int departmentId = 0;
    /**
     * State shared across callbacks. The four SMS fields hold the choices from the SMS dialog and
     * go into every action request. pendingAction records the card action: 0 edit, 1 delete exam,
     * 2 delete result, 3 status click. offset is the first row requested and steps by 10. When
     * isLoadingMore is 1 the next response appends instead of replacing. examId and selectedAction
     * identify the exam and the action waiting for confirmation.
     */
    private int resetPage = 0, smsBalance = 0, sendSms = 0, sendSmsParent1 = 0, sendSmsParent2 = 0,
            dontSmsToAppUser = 0, pendingAction = 0, offset = 0, isCardClick = 0, isLoadingMore = 0, examId, selectedAction;
    /**
     * fromDate and toDate are yyyy-MM-dd strings sent as the from and to parameters, and are empty
     * when no date is picked. statusFilter follows the spinner, while the request's status
     * parameter comes from selectedStatusIds.
     */
    private String fromDate = "", toDate = "", statusFilter = "", departmentName;
    private ExamScheduleListAdapter examListAdapter;
    /**
     * The last page parsed by Gson in loadExamList.
     */
    private ExamScheduleExamListModel examListResponse;
    SharedPreferences prefs = null;
    /**
     * The SMS options dialog currently shown. Its own callback dismisses it before starting the
     * request.
     */
    private SmsConfirmDialog smsDialog;
    private int firstVisiblePosition;
    /**
     * The current search box text. Every load sends it as the search parameter, including
     * refreshes and load-more, not only the searches that trigger a reload.
     */
    private String searchText = "";
    @BindView(R.id.btnClerFilerExamList)
    Button btnClerFilerExamList;
    @BindView(R.id.etFilterFromDate)
    EditText etFilterFromDate;
    @BindView(R.id.etFilterToDate)
    EditText etFilterToDate;
    @BindView(R.id.btnFilterExamList)
    Button btnFilterExamList;
    @BindView(R.id.etAddEventDepartment)
    EditText etAddEventDepartment;
    @BindView(R.id.etAddEventClass)
    EditText etAddEventClass;
    @BindView(R.id.etAddEventSubject)
    EditText etAddEventSubject;
    @BindView(R.id.spFilterStatus)
    MaterialSpinner spFilterStatus;
    @BindView(R.id.llAddEventClassAudience)
    LinearLayout llAddEventClassAudience;
    @BindView(R.id.rvExamList)
    RecyclerView rvExamList;
    @BindView(R.id.coordinateLayout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.fabCreateExam)
    FloatingActionButton fabCreateExam;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.bottomSheet)
    CardView bottomSheet;
    /**
     * Controls the filter panel card. Its HIDDEN state decides what back, the filter menu item and
     * each list response do.
     */
    private BottomSheetBehavior filterSheetBehavior;
    @BindView(R.id.bgLayout)
    CoordinatorLayout bgLayout;
    @BindView(R.id.etSelectStandard)
    EditText etSelectStandard;
    @BindView(R.id.etStatusList)
    EditText etStatusList;
    /**
     * The department whose Realm data (standards, classes, subject mappings) the pickers query.
     * initScreen sets it from the saved selected_dept_id, and tapping a department in the
     * department dialog replaces it. It stays null when no department matches the saved id.
     */
    private Department2 selectedDepartment;
    /**
     * Departments of every institute loaded for the saved institute id, gathered into one list for
     * the department dialog.
     */
    private List<Department2> departments = new ArrayList<>();
    /**
     * Realm results loaded once in initScreen. Their departments are copied into departments.
     */
    private RealmResults<InstituteRecord> institutes = null;
    UserProfile2 currentUser;
    @BindView(R.id.linearExamSchedulesContainer)
    LinearLayout linearExamSchedulesContainer;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.txtNoDataAvailable)
    TextView txtNoDataAvailable;
    /**
     * Ids picked in the filter dialogs, stored as decimal strings because the adapters compare
     * them with "" + id. loadExamList turns each list into text and sends it, so an empty list
     * becomes an empty string before formatting.
     */
    private List<String> selectedStandardIds = new ArrayList<>();
    private List<String> selectedStatusIds = new ArrayList<>();
    private List<String> statusLabels = new ArrayList<>();
    /**
     * Rows of the status dialog, rebuilt each time it opens to match the current user type. Their
     * order sets the order of labels in the status field.
     */
    private List<StatusItem> statusOptions = new ArrayList<>();
    private List<String> selectedClassroomIds = new ArrayList<>();
    private List<String> selectedSubjectIds = new ArrayList<>();
    /**
     * One SubjectData per subject chosen in the subject dialog. buildSubjectRows draws one row per
     * entry, and that row's watchers write marks back into these objects by index.
     */
    private List<SubjectData> selectedSubjects = new ArrayList<>();
    /**
     * Classes offered by the class dialog. They are rebuilt from Realm each time it opens, and its
     * OK handler reads them to build the class label.
     */
    private List<ClassRecord> classes = new ArrayList<>();
    @BindView(R.id.linearMyResultContainer)
    LinearLayout linearMyResultContainer;
    @BindView(R.id.cardViewMyResultContainer)
    CardView cardViewMyResultContainer;
    @BindView(R.id.ibBottomSheetClose)
    ImageButton ibBottomSheetClose;
    @BindView(R.id.linearEntryList)
    LinearLayout linearEntryList;
    /**
     * Kept so each dialog's OK handler can read the picks of the adapter currently shown. Each
     * opening replaces the matching field.
     */
    private SelectionAdapter statusDialogAdapter, standardDialogAdapter, subjectDialogAdapter;
    private SelectionAdapter classDialogAdapter = null;
    /**
     * The selection dialog currently open. Each show method overwrites it, and the Cancel, OK and
     * department-row handlers close whatever it holds, so only the latest dialog can be closed
     * through it.
     */
    private android.support.v7.app.AlertDialog dialog;
    private int openFromList = 0;
    /**
     * The tooltip tour's current prompt and builder. A non-null toolTipView means a step is open:
     * the info menu item then starts no new tour. Each step's dismiss handler moves on only while
     * toolTipView is non-null, then sets it to null.
     */
    MaterialTapTargetPrompt toolTipView;
    MaterialTapTargetPrompt.Builder toolTipBuilder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_list);
        // Views must be bound before initScreen runs, because it reads them right away.
        ButterKnife.bind(this);
        initScreen();
    }

    /**
     * This method initializes the user interface the first time the activity is
     * launched.
     */
    private void initScreen() {
        ButterKnife.bind(this);
        setupToolbar();
        // Creates the adapter over the still-empty examList. loadExamList builds a new adapter
        // again after each successful page.
        setupRecyclerView();
        setupStatusSpinner();
        // Resets paging and SMS state to their starting values. onResume runs after this and loads
        // the first page at offset 0.
        defaultPosition = 0;
        resetPage = 0;
        smsBalance = 0;
        sendSms = 0;
        sendSmsParent1 = 0;
        sendSmsParent2 = 0;
        dontSmsToAppUser = 0;
        pendingAction = 0;
        isLoadingMore = 0;

        currentUser = new DatabaseUtils().getCurrentUser();

        // Users who may not create exams never see the floating button. The sheet callback checks
        // the same flag before it shows the button again.
        if (currentUser.getCanCreateExam() == 0) {
            fabCreateExam.setVisibility(View.GONE);
        }
        // The my-result card is shown only to parent and student users.
        if (!AppUtils.SessionPrefs.isParentUser() && !AppUtils.SessionPrefs.isStudentUser()) {
            cardViewMyResultContainer.setVisibility(View.GONE);
        } else {
            new DatabaseUtils().getCurrentUser();
            cardViewMyResultContainer.setVisibility(View.VISIBLE);
        }
        // The filter panel starts hidden. The back handler, the filter menu toggle and the
        // response handler all test for that state.
        filterSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        filterSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Reads the saved institute id as text and parses it. A missing value gives an empty
        // string, which Integer.valueOf rejects with NumberFormatException, so the institute id
        // must be saved before this screen opens.
        int oldUserId = Integer.valueOf(PrefsHelper.get("institute_id", ""));
        int currentDept = PrefsHelper.get("selected_dept_id", 0);
        institutes = new DatabaseUtils().getInstitutes(oldUserId);
        // Collects every department of every returned institute into the single list that the
        // department dialog shows.
        for (int j = 0; j < institutes.size(); j++) {
            departments.addAll(institutes.get(j).getDepartments());
        }
        if (departments != null && departments.size() > 0) {
            // Picks the department whose id equals the saved selected_dept_id. If several match,
            // the last one wins. If none match, selectedDepartment stays null until the user taps
            // a department.
            for (int k = 0; k < departments.size(); k++) {
                if (departments.get(k).getId() == currentDept) {
                    selectedDepartment = departments.get(k);
                }
            }
        }
        fabCreateExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra tells the create screen that it was opened from this list.
                openFromList = 1;
                Intent intent = new Intent(activity, CreateExamSchedulerRevisedActivity.class);
                intent.putExtra("OPEN_FROM_EXAM_SCHEDULER_LIST", openFromList);
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts again at the first page, so the response replaces the
                // list rather than extending it.
                isLoadingMore = 0;
                offset = 0;
                loadExamList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, for example after creating or editing an
        // exam, the first page is loaded again so the list shows the server's current data.
        isLoadingMore = 0;
        offset = 0;
        loadExamList();
        // The tour runs only while the firstrun preference is true, which is its default. Parents
        // and students start at the published-exam step on the info item, posted with a 300 ms
        // delay. Other users start at the create step, which points at the floating button.
        if (PrefsHelper.get("firstrun", true)) {
            if (AppUtils.SessionPrefs.isParentUser() || AppUtils.SessionPrefs.isStudentUser()) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showPublishedTooltip(R.id.actionInfo);
                    }

                }, 300);
            } else {
                showCreateExamTooltip(R.id.fabCreateExam);
            }
        }
        // The flag is cleared straight after the first check, so the tour runs only once on its
        // own. The info menu item can start it again later.
        PrefsHelper.put("firstrun", false);
        PrefsHelper.commit();
    }

    /**
     * This method sets up the toolbar
     */
    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.exam_list));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exam_schedule_exam_list, menu);
        // Only the search item gets a listener here. The filter item is handled in
        // onOptionsItemSelected.
        MenuItem action_search = menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_filter);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (action_search != null) {
            searchView = (SearchView) action_search.getActionView();

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchText = s;
                    // Submit and every text change follow the same rule. Three or more characters,
                    // or an empty box, reload from offset 0. One or two characters only update
                    // searchText, which the next load still sends. Typing abc reloads on the third
                    // letter, and deleting everything reloads the unfiltered list.
                    if (s.length() > 2) {
                        resetPage = 0;
                        isLoadingMore = 0;
                        offset = 0;
                        loadExamList();
                    }
                    if (s.length() == 0) {
                        resetPage = 0;
                        isLoadingMore = 0;
                        offset = 0;
                        loadExamList();
                    }
                    // Returning false leaves the SearchView's own handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    searchText = s;
                    if (s.length() > 2) {
                        resetPage = 0;
                        isLoadingMore = 0;
                        offset = 0;
                        loadExamList();
                    }
                    if (s.length() == 0) {
                        resetPage = 0;
                        isLoadingMore = 0;
                        offset = 0;
                        loadExamList();
                    }
                    return false;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }

        // Connects the search view to this activity's searchable configuration through
        // SearchManager.
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.actionInfo) {
            // Starts the tour only when no step is open. Parents and students get the
            // published-exam step and other users the create step, both aimed at the info item
            // here rather than the floating button.
            if (toolTipView == null) {
                if (AppUtils.SessionPrefs.isParentUser() || AppUtils.SessionPrefs.isStudentUser()) {
                    showPublishedTooltip(R.id.actionInfo);
                } else {
                    showCreateExamTooltip(R.id.actionInfo);
                }
            }
            return true;
        }
        // This item is consumed without any action.
        if (id == R.id.action_calender) {
            return true;
        }
        if (id == R.id.action_filter) {
            // Installs the sheet callback and dims the background before the toggle below sets the
            // final sheet state.
            showFilterPanel();
            // A hidden sheet opens with a dimmed background; in any other state the sheet is hidden.
            if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
            } else {
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first. Only when the panel is hidden does back leave
        // the screen.
        if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.onBackPressed();
            finish();
        } else {
            filterSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        return;
    }

    /**
     * This method sets up the recycler view used to display the currently available exams.
     */
    private void setupRecyclerView() {
        // Runs once from initScreen and again after every successful load. Each call makes a new
        // adapter over the same examList and sets it on the RecyclerView.
        // setOnScrollChangeListener keeps only one listener, so the scroll listener is replaced
        // each time.
        layoutManager = new LinearLayoutManager(context);
        rvExamList.setLayoutManager(layoutManager);
        examListAdapter = new ExamScheduleListAdapter(context, examList,
                new OnExamMenuActionListener() {
                    @Override
                    public void onMenuAction(ExamScheduleExamListModel.DataBean examDetails, int position, int action) {
                        // Card menu actions. Action 1 opens the create screen in edit mode with
                        // the exam id as a string. Action 2 asks for SMS options before deleting
                        // the result. Action 0 deletes the exam.
                        if (action == 1) {
                            Intent intent = new Intent(context, CreateExamSchedulerRevisedActivity.class);
                            intent.putExtra("exam_id", String.valueOf(examDetails.getExam_id()));
                            startActivity(intent);
                            pendingAction = 0;
                        } else if (action == 2) {
                            examId = examDetails.getExam_id();
                            pendingAction = 2;
                            // 1001 matches neither 0 nor 5, so showSmsDialog runs only its
                            // pendingAction branch for menu actions.
                            selectedAction = 1001;
                            smsBalance = examDetails.getSms_balance();
                            showSmsDialog(position);

                        } else if (action == 0) {
                            examId = examDetails.getExam_id();
                            pendingAction = 1;
                            selectedAction = 1001;
                            smsBalance = examDetails.getSms_balance();
                            // An exam with status 0 is deleted after a plain confirm dialog. Any
                            // other status goes through the SMS options dialog before deleteExam
                            // runs.
                            if (examDetails.getStatus() == 0) {
                                confirmDelete(position);
                            } else {
                                showSmsDialog(position);
                            }
                        }
                    }
                }, new OnExamStatusClickListener() {
            @Override
            public void onStatusClick(ExamScheduleExamListModel.DataBean examDetails, int action, int position) {
                examId = examDetails.getExam_id();
                // pendingAction 3 matches neither 1 nor 2, so for status clicks showSmsDialog acts
                // on selectedAction alone. The action code decides which screen or request
                // follows.
                pendingAction = 3;
                selectedAction = action;
                smsBalance = examDetails.getSms_balance();
                // Actions 0 and 5 lead staff to the SMS dialog, which then publishes (0) or
                // declares the result (5). Parents and students open the details screen instead.
                if (action == 0 || action == 5) {
                    if (AppUtils.SessionPrefs.isParentUser() || AppUtils.SessionPrefs.isStudentUser()) {
                        isCardClick = 0;
                        Intent intent = new Intent(context, ExamScheduleDetailsListActivity.class);
                        intent.putExtra("ExamScheduleExamList_DATABEAN", examList.get(position));
                        intent.putExtra("IS_CARD_CLICK", isCardClick);
                        startActivity(intent);
                    } else {
                        showSmsDialog(position);
                    }
                }
                // Actions 2 and 4 open the details screen with the tapped exam for every user
                // type.
                if (action == 2 || action == 4) {
                    isCardClick = 0;
                    Intent intent = new Intent(context, ExamScheduleDetailsListActivity.class);
                    intent.putExtra("ExamScheduleExamList_DATABEAN", examList.get(position));
                    intent.putExtra("IS_CARD_CLICK", isCardClick);
                    startActivity(intent);
                }
                // Action 1 opens results. User types "3" and "4" get the student result screen;
                // every other type gets the admin result screen.
                if (action == 1) {
                    isCardClick = 0;
                    if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3")) {
                        startActivity(new Intent(context, ExamResultStudentActivity.class).putExtra("examId", "" + examId));
                    } else {
                        startActivity(new Intent(context, ExamResultAdminActivity.class).putExtra("examId", "" + examId));
                    }

                }
            }
        }, defaultPosition);
        rvExamList.setAdapter(examListAdapter);
        // The list sits inside a NestedScrollView, so the endless-scroll listener is attached to
        // that scroll view and asks for more through loadMore.
        include.setOnScrollChangeListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Requests the next page of ten. offset grows by the limit that loadExamList sends, for
        // example from 0 to 10 to 20. isLoadingMore 1 makes the response append rows and
        // suppresses the no-data toast.
        isLoadingMore = 1;
        offset = offset + 10;
        loadExamList();
    }

    private void openDateWiseList() {
        Intent intent = new Intent(this, ExamScheduleDateWiseListActivity.class);
        startActivity(intent);
    }

    private void setupStatusSpinner() {
        // Five labels in this order. The listener below maps positions 0 to 4 to status codes 0,
        // 1, 2, 4 and 5.
        statusLabels.add(context.getResources().getString(R.string.publish_now));
        statusLabels.add(context.getResources().getString(R.string.see_result));
        statusLabels.add(context.getResources().getString(R.string.fill_marks));
        statusLabels.add(context.getResources().getString(R.string.submit_result));
        statusLabels.add(context.getResources().getString(R.string.declare_result));
        spFilterStatus.setItems(statusLabels);
        spFilterStatus.setSelectedIndex(0);
        // statusFilter starts empty even though index 0 is shown as selected.
        statusFilter = String.valueOf("");
        spFilterStatus.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // status code 3 is skipped, so later positions map to position + 1
                if (position < 3) {
                    statusFilter = String.valueOf(position);
                }
                // For example, position 3 gives "4" and position 4 gives "5", the same codes that
                // showStatusDialog uses.
                if (position >= 3) {
                    statusFilter = String.valueOf(position + 1);
                }
                spFilterStatus.setSelectedIndex(position);
            }
        });
        spFilterStatus.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {

            }
        });
    }

    private void showFilterPanel() {
        // Hides the action bar while the panel is in use. If the panel is already expanded, it
        // collapses and the bar comes back; the menu handler then sets the final state.
        getSupportActionBar().hide();
        if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            getSupportActionBar().show();
        }
        filterSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        // Replaces any earlier callback. The expanded and collapsed states hide the floating
        // button and the action bar and keep the dim. The hidden state removes the dim and shows
        // the bar again.
        filterSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    fabCreateExam.setVisibility(View.GONE);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                    getSupportActionBar().hide();
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    resetPage = 0;
                    fabCreateExam.setVisibility(View.GONE);
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
                    getSupportActionBar().hide();
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    resetPage = 0;
                    // The floating button comes back only for users allowed to create exams.
                    if (currentUser.getCanCreateExam() == 1) {
                        fabCreateExam.setVisibility(View.VISIBLE);
                    }
                    coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    getSupportActionBar().show();
                }
            }
        });
    }

    @OnClick({R.id.etSelectStandard, R.id.etFilterFromDate, R.id.etFilterToDate, R.id.btnFilterExamList,
            R.id.etAddEventClass, R.id.etAddEventDepartment, R.id.btnClerFilerExamList, R.id.etAddEventSubject,
            R.id.linearExamSchedulesContainer, R.id.linearMyResultContainer, R.id.etStatusList, R.id.ibBottomSheetClose})
    public void onViewClicked(View view) {
        // One click handler serves every filter-panel view, told apart by view id. Each picker
        // field first checks that the pickers it depends on are filled, in the order department,
        // standard, class, subject.
        switch (view.getId()) {
            case R.id.etSelectStandard:
                hideKeyboard(activity);
                // Standards come from the selected department, so the department must be chosen
                // first.
                if (etAddEventDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else {
                    showStandardDialog();
                }
                break;
            case R.id.etStatusList:
                hideKeyboard(activity);
                showStatusDialog();
                break;
            case R.id.ibBottomSheetClose:
                // Closing the panel drops every filter, every field text and the paging state,
                // then reloads the unfiltered first page.
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                etAddEventDepartment.setText("");
                etAddEventSubject.setText("");
                etAddEventClass.setText("");
                etSelectStandard.setText("");
                etFilterFromDate.setText("");
                etFilterToDate.setText("");
                etStatusList.setText("");
                departmentId = 0;
                resetPage = 1;
                selectedClassroomIds.clear();
                selectedStandardIds.clear();
                selectedSubjectIds.clear();
                selectedStatusIds.clear();
                offset = 0;
                isLoadingMore = 0;
                fromDate = "";
                toDate = "";
                statusFilter = "";
                loadExamList();
                break;
            case R.id.btnFilterExamList:
                // Applies the current picks. Paging restarts, the visible list is emptied at once,
                // and loadExamList sends the selections.
                resetPage = 1;
                isLoadingMore = 0;
                offset = 0;
                examList.clear();
                examListAdapter.notifyDataSetChanged();
                loadExamList();
                break;

            case R.id.btnClerFilerExamList:
                // Clear resets the fields and every selection but makes no request. The list keeps
                // its rows until the next filter, refresh or search.
                etAddEventDepartment.setText("");
                etAddEventSubject.setText("");
                etAddEventClass.setText("");
                etSelectStandard.setText("");
                etFilterFromDate.setText("");
                etFilterToDate.setText("");
                etStatusList.setText("");

                departmentId = 0;
                resetPage = 1;
                selectedClassroomIds.clear();
                selectedStandardIds.clear();
                selectedSubjectIds.clear();
                selectedStatusIds.clear();
                offset = 0;
                fromDate = "";
                toDate = "";
                statusFilter = "";
                break;
            case R.id.etFilterFromDate:
                hideKeyboard(activity);
                showFromDatePicker();
                break;
            case R.id.etFilterToDate:
                hideKeyboard(activity);
                showToDatePicker();
                break;

            case R.id.etAddEventClass:
                hideKeyboard(activity);
                // A visible standard field must be filled first, because the class dialog lists
                // the classes of the selected standards.
                if (etAddEventDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etSelectStandard.getVisibility() == View.VISIBLE && etSelectStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    showClassDialog();
                }
                break;
            case R.id.etAddEventDepartment:
                // Hides the keyboard and opens the department dialog. With no departments loaded,
                // the dialog is empty.
                if (departments != null) {
                    hideKeyboard(activity);
                    showDepartmentDialog();
                }
                break;
            case R.id.etAddEventSubject:
                hideKeyboard(activity);
                // Subjects are gathered from the selected classes, so the department, the standard
                // (when its field is shown) and the class must be set first.
                if (TextUtils.isEmpty(etAddEventDepartment.getText().toString())) {
                    Toast.makeText(activity, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etSelectStandard.getVisibility() == View.VISIBLE && etSelectStandard.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAddEventClass.getText().toString())) {
                    Toast.makeText(activity, "Please select class", Toast.LENGTH_SHORT).show();
                } else {
                    showSubjectDialog();
                }
                break;
            case R.id.linearExamSchedulesContainer:
                openDateWiseList();
                break;
            case R.id.linearMyResultContainer:
                startActivity(new Intent(this, ExamResultSubjectWiseSummeryActivity.class));
                break;
        }
    }

    private void showStatusDialog() {
        linearEntryList.requestFocus();
        statusOptions.clear();
        // User types "3" and "4" get two statuses, codes 1 and 2. Other users get codes 0, 1, 2, 4
        // and 5. No option has code 3.
        if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3")) {
            statusOptions.add(new StatusItem(1, context.getResources().getString(R.string.see_result)));
            statusOptions.add(new StatusItem(2, context.getResources().getString(R.string.exam_published)));
        } else {
            statusOptions.add(new StatusItem(0, context.getResources().getString(R.string.publish_now)));
            statusOptions.add(new StatusItem(1, context.getResources().getString(R.string.see_result)));
            statusOptions.add(new StatusItem(2, context.getResources().getString(R.string.fill_marks)));
            statusOptions.add(new StatusItem(4, context.getResources().getString(R.string.submit_result)));
            statusOptions.add(new StatusItem(5, context.getResources().getString(R.string.declare_result)));
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        TextView tvOK = (TextView) dialogView.findViewById(R.id.tvDialogClassOK);
        tvOK.setText(getString(R.string.ok));
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An OK with nothing picked shows a toast, keeps the dialog open and leaves
                // selectedStatusIds as it was.
                if (statusDialogAdapter != null && statusDialogAdapter.getSelectedStatusIds() != null)
                    if (statusDialogAdapter.getSelectedStatusIds().size() > 0) {
                        selectedStatusIds.clear();
                        selectedStatusIds.addAll(statusDialogAdapter.getSelectedStatusIds());
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < statusOptions.size(); i++) {
                            // Labels follow the order of statusOptions, each prefixed with ", ".
                            // Picking two options labelled A and B builds ", A, B", and the first
                            // two characters are cut before display to give "A, B".
                            if (selectedStatusIds.contains("" + statusOptions.get(i).getId())) {
                                sb.append(", ");
                                sb.append(statusOptions.get(i).getLabel());
                            }
                        }
                        // When as many codes are picked as there are options, the field shows the
                        // all-statuses text instead of the list.
                        if (selectedStatusIds.size() >= statusOptions.size()) {
                            etStatusList.setText(getString(R.string.allStatus));
                        } else {
                            sb.replace(0, 2, "");
                            etStatusList.setText(sb.toString());
                        }
                        dialog.cancel();
                    } else {
                        Toast.makeText(activity, getString(R.string.selectSubject), Toast.LENGTH_SHORT).show();
                    }
            }
        });
        TextView textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
        textView.setText(R.string.select_status);
        ListView listView = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        // Mode 6 lists statuses. The adapter copies selectedStatusIds when it is built, so
        // reopening the dialog shows the earlier picks and a cancel discards any changes.
        statusDialogAdapter = new SelectionAdapter(6, statusOptions);
        listView.setAdapter(statusDialogAdapter);
        UiUtils.adjustListHeight(listView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    private void showFromDatePicker() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Picking a from-date also sets the to-date to the same
        // day, so a single pick filters one day until a to-date is chosen.
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        fromDateCalendar = cal;
                        fromDate = dateFormat.format(fromDateCalendar.getTime());
                        etFilterFromDate.setText(formatDate(fromDate));
                        etFilterToDate.setText(formatDate(fromDate));
                        toDate = dateFormat.format(fromDateCalendar.getTime());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showToDatePicker() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        toDate = dateFormat.format(cal.getTime());
                        etFilterToDate.setText(formatDate(toDate));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The to-date picker can't go before the last from-date picked. Without a from-date, any
        // day is allowed.
        if (fromDateCalendar != null) {
            datePickerDialog.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    public String formatDate(String dateFromDB) {
        // Turns a yyyy-MM-dd string into day, short month name and year for display. Both formats
        // use the default locale, so the month name follows the device language. Callers pass
        // strings produced by dateFormat, so the input matches the parse pattern.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(dateFromDB);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return targetFormat.format(date);
    }

    public static void hideKeyboard(Activity activity) {
        // Needs a focused view to get the window token. With nothing focused, it does nothing.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                imm.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * One list adapter serves five picker dialogs, chosen by mode: 1 departments, 2 standards, 3
     * classes, 4 subjects, 6 statuses. Mode 1 picks on a single tap and closes. The other modes
     * are checkbox lists whose row 0 selects all, so data item n sits at row n + 1. Any other mode
     * shows no rows.
     */
    public class SelectionAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private int mode;
        /**
         * These fields share their names with the activity's fields. Inside the adapter the plain
         * names refer to these copies, which is why the constructor reaches the activity's lists
         * through ExamScheduleListActivity.this.
         */
        private List<Department2> departments = new ArrayList<>();
        private List<UserRecord> standards = new ArrayList<>();
        private List<SectionRecord> subjects = new ArrayList<>();
        private List<ClassRecord> classes = new ArrayList<>();
        private List<StatusItem> statusItems = new ArrayList<>();
        private List<String> selectedClassIds = new ArrayList<>();
        private List<String> selectedSubjectIds = new ArrayList<>();
        private List<String> selectedStandardIds = new ArrayList<>();
        private List<String> selectedStatusIds = new ArrayList<>();

        /**
         * The cast is unchecked, so the caller must pass a list whose element type matches the
         * mode. The multi-select modes copy the activity's current picks, so edits stay inside the
         * adapter until the dialog's OK copies them back.
         */
        public SelectionAdapter(int mode, List<?> items) {
            this.mode = mode;
            if (mode == 1) {
                departments = (List<Department2>) items;
            } else if (mode == 2) {
                standards = (List<UserRecord>) items;
                selectedStandardIds.addAll(ExamScheduleListActivity.this.selectedStandardIds);
            } else if (mode == 3) {
                classes = (List<ClassRecord>) items;
                selectedClassIds.addAll(ExamScheduleListActivity.this.selectedClassroomIds);
            } else if (mode == 4) {
                subjects = (List<SectionRecord>) items;
                selectedSubjectIds.addAll(ExamScheduleListActivity.this.selectedSubjectIds);
            } else if (mode == 6) {
                statusItems = (List<StatusItem>) items;
                selectedStatusIds.addAll(ExamScheduleListActivity.this.selectedStatusIds);
            }
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Multi-select modes report one extra row for select-all; for example, 4 classes give
            // 5 rows.
            if (mode == 1) {
                return departments.size();
            } else if (mode == 2) {
                return standards.size() + 1;
            } else if (mode == 3) {
                return classes.size() + 1;
            } else if (mode == 4) {
                return subjects.size() + 1;
            } else if (mode == 6) {
                return statusItems.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mode == 1) {
                return departments.get(position);
            } else if (mode == 2) {
                return standards.get(position);
            } else if (mode == 3) {
                return classes.get(position);
            } else if (mode == 4) {
                return subjects.get(position);
            } else if (mode == 6) {
                return statusItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The checkbox is hidden by default, and each mode shows it as
            // needed.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout
                        .element_select_class, parent, false);
            }
            final TextView titleView = (TextView) convertView.findViewById(R.id.tvElementFacultyName);
            titleView.setVisibility(View.VISIBLE);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbElementClassName);
            checkBox.setVisibility(View.GONE);

            // position 0 of the multi-select modes is the "select all" row
            if (mode == 1) {
                // The department whose id is stored in the field's tag is drawn in the primary
                // color. The tag is set when a department is tapped.
                if (etAddEventDepartment.getTag() != null) {
                    if (departments.get(position).getId() == (int) etAddEventDepartment.getTag()) {
                        titleView.setTextColor(activity.getResources().getColor(R.color.primary));
                    }
                }
                titleView.setText(departments.get(position).getName());
                // Tapping a department stores its name, id and record in the field, the field's
                // tag and the activity fields, then closes the dialog held in the dialog field.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etAddEventDepartment.setText(departments.get(position).getName());
                        etAddEventDepartment.setTag(departments.get(position).getId());
                        departmentName = departments.get(position).getName();
                        departmentId = departments.get(position).getId();
                        selectedDepartment = departments.get(position);
                        dialog.dismiss();
                    }
                });
            } else if (mode == 2) {
                checkBox.setVisibility(View.VISIBLE);
                // Row 0 is the select-all row; every other row shows standards.get(position - 1).
                if (position == 0) {
                    titleView.setText("Select All");
                } else {
                    titleView.setText(standards.get(position - 1).getName());
                    // A standard whose isEnabled is false gets a disabled checkbox and title, so
                    // tapping it doesn't toggle it.
                    if (standards.get(position - 1).isEnabled()) {

                    } else {
                        checkBox.setEnabled(false);
                        titleView.setEnabled(false);
                    }
                }
                // Checkbox taps are forwarded to the title, so both go through one toggle handler
                // and the checkbox is redrawn from the id list.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleView.performClick();
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For Select All, the current picks decide: unless every standard is
                        // already picked, all are selected; otherwise the picks are cleared.
                        if (position == 0) {
                            boolean selectAll = selectedStandardIds.size() < standards.size();
                            selectedStandardIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < standards.size(); i++) {
                                    selectedStandardIds.add("" + standards.get(i).getId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // Toggles one standard's id string. notifyDataSetChanged redraws the
                            // select-all row, whose check state depends on how many ids are
                            // picked.
                            if (selectedStandardIds.contains("" + standards.get(position - 1).getId())) {
                                selectedStandardIds.remove("" + standards.get(position - 1).getId());
                            } else {
                                selectedStandardIds.add("" + standards.get(position - 1).getId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // Select-all is checked only when the count of picks equals the list size.
                // Example: with 3 standards and 2 picked it shows unchecked; pressing it picks all
                // 3, and pressing it again clears them.
                if (position == 0) {
                    if (selectedStandardIds.size() == standards.size()) {
                        checkBox.setChecked(true);
                    } else if (selectedStandardIds.size() < standards.size()) {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (selectedStandardIds.contains("" + standards.get(position - 1).getId())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            } else if (mode == 3) {
                // Classes follow the same select-all and toggle rules as standards, keyed by class
                // id, including the disabled state that showClassDialog sets.
                checkBox.setVisibility(View.VISIBLE);
                if (position == 0) {
                    titleView.setText("Select All");
                } else {
                    titleView.setText(classes.get(position - 1).getClassName());
                    if (classes.get(position - 1).isEnabled()) {

                    } else {
                        checkBox.setEnabled(false);
                        titleView.setEnabled(false);
                    }
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleView.performClick();
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position == 0) {
                            boolean selectAll = selectedClassIds.size() < classes.size();
                            selectedClassIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < classes.size(); i++) {
                                    selectedClassIds.add("" + classes.get(i).getClassId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedClassIds.contains("" + classes.get(position - 1).getClassId())) {
                                selectedClassIds.remove("" + classes.get(position - 1).getClassId());
                            } else {
                                selectedClassIds.add("" + classes.get(position - 1).getClassId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                if (position == 0) {
                    if (selectedClassIds.size() == classes.size()) {
                        checkBox.setChecked(true);
                    } else if (selectedClassIds.size() < classes.size()) {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (selectedClassIds.contains("" + classes.get(position - 1).getClassId())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            } else if (mode == 4) {
                // Subjects follow the same rules, keyed by section id, with an All Subjects label
                // and no disabled entries.
                checkBox.setVisibility(View.VISIBLE);
                if (position == 0) {
                    titleView.setText("All Subjects");
                } else {
                    titleView.setText(subjects.get(position - 1).getSectionName());
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleView.performClick();
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position == 0) {
                            boolean selectAll = selectedSubjectIds.size() < subjects.size();
                            selectedSubjectIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < subjects.size(); i++) {
                                    selectedSubjectIds.add("" + subjects.get(i).getSectionId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedSubjectIds.contains("" + subjects.get(position - 1).getSectionId())) {
                                selectedSubjectIds.remove("" + subjects.get(position - 1).getSectionId());
                            } else {
                                selectedSubjectIds.add("" + subjects.get(position - 1).getSectionId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                if (position == 0) {
                    if (selectedSubjectIds.size() == subjects.size()) {
                        checkBox.setChecked(true);
                    } else if (selectedSubjectIds.size() < subjects.size()) {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (selectedSubjectIds.contains("" + subjects.get(position - 1).getSectionId())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            } else if (mode == 6) {
                // Statuses follow the same rules, keyed by status code.
                checkBox.setVisibility(View.VISIBLE);
                if (position == 0) {
                    titleView.setText("Select All");
                } else {
                    titleView.setText(statusItems.get(position - 1).getLabel());
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleView.performClick();
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position == 0) {
                            boolean selectAll = selectedStatusIds.size() < statusItems.size();
                            selectedStatusIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < statusItems.size(); i++) {
                                    selectedStatusIds.add("" + statusItems.get(i).getId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedStatusIds.contains("" + statusItems.get(position - 1).getId())) {
                                selectedStatusIds.remove("" + statusItems.get(position - 1).getId());
                            } else {
                                selectedStatusIds.add("" + statusItems.get(position - 1).getId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                if (position == 0) {
                    if (selectedStatusIds.size() == statusItems.size()) {
                        checkBox.setChecked(true);
                    } else if (selectedStatusIds.size() < statusItems.size()) {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (selectedStatusIds.contains("" + statusItems.get(position - 1).getId())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }

            return convertView;
        }

        /**
         * The getters return the adapter's own lists, not copies. The OK handlers copy them into
         * the activity's fields with addAll.
         */
        public List<String> getSelectedStandardIds() {
            return selectedStandardIds;
        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        public List<String> getSelectedSubjectIds() {
            return selectedSubjectIds;
        }

        public List<String> getSelectedStatusIds() {
            return selectedStatusIds;
        }
    }

    /**
     * A department list without OK or Cancel buttons; tapping a row both picks the department and
     * closes the dialog.
     */
    private void showDepartmentDialog() {
        linearEntryList.requestFocus();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
        TextView textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
        textView.setText(getString(R.string.select_department));
        ListView listView = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        listView.setAdapter(new SelectionAdapter(1, departments));
        UiUtils.adjustListHeight(listView);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns true when any subject of the class has no mapping in the selected department.
     */
    private boolean hasSelectedSubject(ClassRecord classRecord) {
        // showClassDialog uses this to disable classes. Each subject of the class is counted on
        // its own, and a class with no subjects returns false and stays enabled.
        RealmList<SectionRecord> subjects = classRecord.getSubjects();
        for (int m = 0; m < subjects.size(); m++) {
            if (countSubjectEntries(classRecord.getClassId(), subjects.get(m).getSectionId()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the class/subject mappings of the selected department for the given class and subject.
     */
    private int countSubjectEntries(int classId, int subjectType) {
        int count = 0;
        if (selectedDepartment != null) {
            // Filters the department's mapping list on both the class id and the subject id
            // through linked fields. With no department the count is 0.
            count = selectedDepartment.getClassSubjectMappings()
                    .where()
                    .equalTo("classrooms.class_id", Integer.valueOf(classId))
                    .equalTo("classrooms.subjects2.subject_id", Integer.valueOf(subjectType))
                    .findAll()
                    .size();
        }
        return count;
    }

    private void clearSubjectSelection() {
        // Runs after the standards change. Classes and subjects depend on standards, so their
        // picks, the cached class list and the mark rows are dropped.
        etAddEventSubject.setText("");
        selectedClassroomIds.clear();
        selectedSubjects.clear();
        selectedSubjectIds.clear();
        classes.clear();
        if (linearEntryList != null) {
            linearEntryList.removeAllViews();
        }
    }

    /**
     * Renders the selected subjects as a list of text views and input fields.
     */
    private void buildSubjectRows() {
        // Rebuilds one row per selected subject from scratch, showing the subject name and mark
        // fields tied to that subject.
        linearEntryList.removeAllViews();
        for (int i = 0; i < selectedSubjects.size(); i++) {

            View classView = LayoutInflater.from(context).inflate(R.layout.single_exam_scheduler_subject_item, null);
            TextView subjectNameTextView = (TextView) classView.findViewById(R.id.txtSubjectName);
            EditText edtTotalMarks = (EditText) classView.findViewById(R.id.edtTotalMarks);
            EditText edtPassingMarks = (EditText) classView.findViewById(R.id.edtPassingMarks);
            EditText edtDate = (EditText) classView.findViewById(R.id.edtDate);
            EditText edtTimes = (EditText) classView.findViewById(R.id.edtTimes);

            subjectNameTextView.setText(selectedSubjects.get(i).getSubjectName());
            final int position = i;
            // On each change, writes total marks into the subject at the captured index. Empty
            // text stores 0; text that can't be parsed is logged and leaves the previous value.
            edtTotalMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (charSequence.length() > 0)
                            selectedSubjects.get(position).setTotalMarks(Double.parseDouble(charSequence.toString()));
                        else
                            selectedSubjects.get(position).setTotalMarks(0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                }
            });
            // Does the same for passing marks; empty text stores 0.
            edtPassingMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                    if (charSequence.length() > 0)
                        selectedSubjects.get(position).setPassingMarks(Double.parseDouble(charSequence.toString()));
                    else
                        selectedSubjects.get(position).setPassingMarks(0);
                }

                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                }
            });
        }
    }

    private void showStandardDialog() {
        linearEntryList.requestFocus();
        // Copies the department's standards into id and name pairs used to build the label; the
        // adapter itself gets the Realm list. The caller first checks that the department field is
        // filled, and the department dialog sets that text together with selectedDepartment.
        final List<StandardObject> standards = new ArrayList<>();
        RealmList<UserRecord> standardRecords = selectedDepartment.getStandards();
        if (standardRecords != null && standardRecords.size() > 0) {
            for (int i = 0; i < standardRecords.size(); i++) {
                StandardObject standard = new StandardObject();
                standard.setStandardId("" + standardRecords.get(i).getId());
                standard.setStandardName(standardRecords.get(i).getName());
                standards.add(standard);
            }
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        TextView tvOK = (TextView) dialogView.findViewById(R.id.tvDialogClassOK);
        tvOK.setText(getString(R.string.ok));
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An OK with picks copies them back and builds the label. An OK with nothing
                // picked shows a toast and keeps the dialog open. In both cases the class and
                // subject picks are reset afterwards.
                if (standardDialogAdapter != null && standardDialogAdapter.getSelectedStandardIds() != null) {
                    if (standardDialogAdapter.getSelectedStandardIds().size() > 0) {
                        selectedStandardIds.clear();
                        selectedStandardIds.addAll(standardDialogAdapter.getSelectedStandardIds());
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < standards.size(); i++) {
                            if (selectedStandardIds.contains("" + standards.get(i).getStandardId())) {
                                sb.append(", ");
                                sb.append(standards.get(i).getStandardName());
                            }
                        }

                        // Label example: with standards A, B and C and picks A and C, the builder
                        // holds ", A, C", shown as "A, C". With all three picked, the field shows
                        // the all-standards text.
                        if (selectedStandardIds.size() >= standards.size()) {
                            etSelectStandard.setText(getString(R.string.allStandard));
                        } else {
                            sb.replace(0, 2, "");
                            etSelectStandard.setText(sb.toString());
                        }
                        dialog.cancel();
                    } else {
                        Toast.makeText(activity, getString(R.string.selectStandard), Toast.LENGTH_SHORT).show();
                    }
                    // clearSubjectSelection empties selectedClassroomIds before
                    // updateClassSelection reads it, so the class field ends up blank.
                    clearSubjectSelection();
                    updateClassSelection(selectedDepartment);
                }
            }
        });
        TextView textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
        textView.setText(R.string.selectStandard);
        ListView listView = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        // Mode 2 copies selectedStandardIds, so the dialog opens with the previous picks checked.
        standardDialogAdapter = new SelectionAdapter(2, standardRecords);
        listView.setAdapter(standardDialogAdapter);
        UiUtils.adjustListHeight(listView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    private void showClassDialog() {
        linearEntryList.requestFocus();
        Department2 currentSelectedDepartment = selectedDepartment;

        // Rebuilds the class list on each opening. When the standard field is shown, it takes the
        // classes of each picked standard; otherwise it takes every class of the department.
        classes.clear();
        if (etSelectStandard.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < selectedStandardIds.size(); i++) {
                List<ClassRecord> classesList = new ArrayList<>();
                RealmResults<ClassRecord> class_records = currentSelectedDepartment.getClasses()
                        .where()
                        .equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i)))
                        .findAll();
                if (class_records != null) {
                    classes.addAll(class_records);
                }
            }
        } else {
            List<ClassRecord> classesList = new ArrayList<>();
            RealmResults<ClassRecord> class_records = currentSelectedDepartment.getClasses()
                    .where()
                    .findAll();
            if (class_records != null) {
                classes.addAll(class_records);
            }
        }

        // remove duplicate classes
        Set<ClassObjects> set = new HashSet<>();
        // A class found under several picked standards would appear more than once. Passing the
        // classes through a HashSet of ClassObjects drops copies that ClassObjects' equals and
        // hashCode treat as equal. The dialog then lists classes in the set's iteration order, not
        // Realm's.
        for (int i = 0; i < classes.size(); i++) {
            ClassObjects classObjects = new ClassObjects();
            classObjects.setClassId(classes.get(i).getClassId());
            classObjects.setClassName(classes.get(i).getClassName());
            classObjects.setSubjects2(classes.get(i).getSubjects());
            set.add(classObjects);
        }
        classes.clear();
        List<ClassObjects> classObjectsList = new ArrayList<>(set);
        for (int i = 0; i < classObjectsList.size(); i++) {
            Log.i(TAG, "openSubjectSelectionDialog: id >> " + classObjectsList.get(i).getClassId());
            Log.i(TAG, "openSubjectSelectionDialog: name >> " + classObjectsList.get(i).getClassName());
            // Turns each unique entry back into a new ClassRecord holding id, name and subjects,
            // which the adapter and the OK handler read.
            ClassRecord classRecord = new ClassRecord();
            classRecord.setClassId(classObjectsList.get(i).getClassId());
            classRecord.setClassName(classObjectsList.get(i).getClassName());
            classRecord.setSubjects(classObjectsList.get(i).getSubjects2());
            classes.add(classRecord);
        }

        // A class is disabled when hasSelectedSubject finds one of its subjects without a mapping
        // in the selected department.
        for (int i = 0; i < classes.size(); i++) {
            if (hasSelectedSubject(classes.get(i))) {
                classes.get(i).setEnabled(false);
            } else {
                classes.get(i).setEnabled(true);
            }
        }

        // The dialog is shown only when at least one class was found; otherwise a no-data alert
        // appears.
        if (classes != null && classes.size() > 0) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(dialogView);
            dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedClassroomIds.clear();
                    // The field gets a copy of the adapter's picks. The next SelectionAdapter
                    // copies it in its constructor, so a later cancelled dialog leaves it
                    // unchanged.
                    selectedClassroomIds.addAll(classDialogAdapter.getSelectedClassIds());
                    // An OK with no class picked shows a toast and keeps the dialog open.
                    if (selectedClassroomIds.size() == 0) {
                        Toast.makeText(activity, "Please Select Class", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // When every class is picked the field shows "All Class". Otherwise names
                        // are joined with commas and no spaces, in dialog order; classes X and Y
                        // give "X,Y".
                        if (classes.size() == selectedClassroomIds.size()) {
                            etAddEventClass.setText("All Class");
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < classes.size(); i++) {
                                if (selectedClassroomIds.contains("" + classes.get(i).getClassId())) {
                                    if (sb.length() > 0) {
                                        sb.append(",");
                                    }
                                    sb.append(classes.get(i).getClassName());
                                }
                            }
                            etAddEventClass.setText(sb.toString());
                        }
                        // Resets the subject picks and the subject field for the new classes.
                        updateSubjectList();
                    }

                }
            });
            TextView textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
            textView.setText("Select Class");
            ListView listView = (ListView) dialogView.findViewById(R.id.lvDialogClass);
            // Mode 3 copies selectedClassroomIds. Picks survive reopening because they are stored
            // as ids, even though the ClassRecord objects are rebuilt each time.
            classDialogAdapter = new SelectionAdapter(3, classes);
            listView.setAdapter(classDialogAdapter);
            UiUtils.adjustListHeight(listView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } else {
            NetworkUtils.showNoDataAlert(activity);
        }
    }

    private void showSubjectDialog() {
        linearEntryList.requestFocus();
        if (selectedDepartment != null) {
            // Starts from every class of the department and narrows the query to the picked
            // classes when there are any. With no pick, the dialog lists the subjects of all
            // classes.
            RealmQuery mQuery = selectedDepartment.getClasses().where();
            if (selectedClassroomIds.size() > 0) {
                for (int i = 0; i < selectedClassroomIds.size(); i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassroomIds.get(i))).or();
                }
                // The loop leaves a trailing or(), so the first id is added once more to close the
                // chain. Ids 7 and 9 give class_id 7 or 9 or 7, which matches the same classes as
                // 7 or 9.
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassroomIds.get(0)));
            }
            RealmResults<ClassRecord> classses = mQuery.findAll();
            final List<SectionRecord> subjects = new ArrayList<>();
            if (classses != null) {
                for (ClassRecord classRecord : classses) {
                    subjects.addAll(classRecord.getSubjects());
                }
            }
            // remove duplicate subjects
            Set<SubjectData> set = new HashSet<>();
            // A subject shared by several classes is merged through a HashSet of SubjectData,
            // which drops copies that SubjectData's equals and hashCode treat as equal.
            for (int i = 0; i < subjects.size(); i++) {
                SubjectData subjectData = new SubjectData();
                subjectData.setId(subjects.get(i).getSectionId());
                subjectData.setSubjectName(subjects.get(i).getSectionName());
                set.add(subjectData);
            }
            subjects.clear();
            List<SubjectData> subjectDatas = new ArrayList<>(set);
            for (int i = 0; i < subjectDatas.size(); i++) {
                Log.i(TAG, "openSubjectSelectionDialog: id >> " + subjectDatas.get(i).getId());
                Log.i(TAG, "openSubjectSelectionDialog: name >> " + subjectDatas.get(i).getSubjectName());
                SectionRecord sectionRecord = new SectionRecord();
                sectionRecord.setSectionId(subjectDatas.get(i).getId());
                sectionRecord.setSectionName(subjectDatas.get(i).getSubjectName());
                subjects.add(sectionRecord);
            }
            // If the chosen classes have no subjects at all, a toast appears instead of the
            // dialog.
            if (subjects.size() == 0) {
                Toast.makeText(context, "No subjects found", Toast.LENGTH_SHORT).show();
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
                builder.setView(dialogView);
                dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                TextView textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
                // Only sets a hint; the title text set further down is what shows.
                textView.setHint(getString(R.string.select_subject));

                dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedSubjectIds.clear();
                        selectedSubjectIds.addAll(subjectDialogAdapter.getSelectedSubjectIds());
                        if (selectedSubjectIds.size() == 0) {
                            Toast.makeText(activity, "Please Select Subject", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            // Rebuilds selectedSubjects from the picks. When all subjects are
                            // picked, every one is copied and the field reads "All Subjects";
                            // otherwise the picked names are joined with commas in dialog order.
                            selectedSubjects.clear();
                            if (subjects.size() == selectedSubjectIds.size()) {
                                etAddEventSubject.setText("All Subjects");
                                for (int i = 0; i < subjects.size(); i++) {
                                    SubjectData subjectData = new SubjectData();
                                    subjectData.setId(subjects.get(i).getSectionId());
                                    subjectData.setSubjectName(subjects.get(i).getSectionName());
                                    selectedSubjects.add(subjectData);
                                }
                            } else {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < subjects.size(); i++) {
                                    if (selectedSubjectIds.contains("" + subjects.get(i).getSectionId())) {
                                        if (sb.length() > 0) {
                                            sb.append(",");
                                        }
                                        sb.append(subjects.get(i).getSectionName());
                                        SubjectData subjectData = new SubjectData();
                                        subjectData.setId(subjects.get(i).getSectionId());
                                        subjectData.setSubjectName(subjects.get(i).getSectionName());
                                        selectedSubjects.add(subjectData);
                                    }
                                }
                                etAddEventSubject.setText(sb.toString());
                            }
                            // Redraws the mark rows for the new subject picks.
                            buildSubjectRows();
                        }
                    }
                });
                ListView listView = (ListView) dialogView.findViewById(R.id.lvDialogClass);
                textView = (TextView) dialogView.findViewById(R.id.tvDialogClass);
                textView.setText("Select Subject");
                subjectDialogAdapter = new SelectionAdapter(4, subjects);
                listView.setAdapter(subjectDialogAdapter);
                UiUtils.adjustListHeight(listView);
                builder.setCancelable(true);
                dialog = builder.create();
                dialog.show();
            }
        }
    }

    private void updateClassSelection(Department2 currentSelectedDepartment) {
        // Queries classes for each selected standard, parsing the ids as numbers. It then sets the
        // class field label from selectedClassroomIds: the all-classes text when any class id is
        // picked, blank when none is.
        if (departments != null) {
            RealmList<ClassRecord> classes = new RealmList<>();
            RealmList<ClassRecord> classes1 = new RealmList<>();
            List<ClassRecord> classesList = new ArrayList<>();
            for (int i = 0; i < selectedStandardIds.size(); i++) {
                RealmResults classSet = currentSelectedDepartment.getClasses()
                        .where()
                        .equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i)))
                        .findAll();
                RealmQuery realmQuery = classSet.where();
                RealmResults<ClassRecord> class_records = realmQuery.equalTo("class_id", 0).findAll();
                classes.addAll(class_records);
            }
            if (etSelectStandard.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < classes.size(); i++) {
                    if (selectedStandardIds.contains("" + classes.get(i).getStandardId())) {
                        classes1.add(classes.get(i));
                    }
                }
                classes.clear();
                classes.addAll(classes1);
            }

            if (selectedClassroomIds.size() > 0) {
                etAddEventClass.setText(getString(R.string.all_classes));
            } else {
                etAddEventClass.setText("");
            }
        }
    }

    private void updateSubjectList() {
        // Clears the subject picks for the newly chosen classes and decides whether the subject
        // field is shown. Because the picks were just cleared, the field ends up visible with the
        // select-subject hint when the classes have subjects, and hidden when they have none. If
        // no classes are found, the field is left as it was.
        selectedSubjectIds.clear();
        Log.e(TAG, "updateSubjectList currentSelectedDepartment: " + selectedDepartment.toString());
        if (selectedDepartment != null) {
            Department2 currentSelectedDepartment = selectedDepartment;
            RealmQuery mQuery = currentSelectedDepartment.getClasses().where();
            Log.e(TAG, "updateSubjectList mQuery: " + mQuery.toString());
            if (selectedClassroomIds.size() > 0) {
                // Joins the picked class ids with or() and ends on the last id, so no trailing
                // or() remains; ids 7 and 9 give class_id 7 or 9. With no picks, the query covers
                // every class of the department.
                for (int i = 0; i < selectedClassroomIds.size() - 1; i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassroomIds.get(i))).or();
                }
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassroomIds.get(selectedClassroomIds.size() - 1)));
            }
            Log.e(TAG, "updateSubjectList: " + mQuery.toString());
            RealmResults<ClassRecord> classes = mQuery.findAll();
            List<SectionRecord> subjectRecords = new ArrayList<>();
            if (classes != null && classes.size() > 0) {
                for (ClassRecord classRecord : classes) {
                    subjectRecords.addAll(classRecord.getSubjects());
                }
                if (selectedSubjectIds.size() == subjectRecords.size() && subjectRecords.size() > 0) {
                    etAddEventSubject.setVisibility(View.VISIBLE);
                    etAddEventSubject.setText("All Subjects");
                } else if (subjectRecords.size() == 0) {
                    etAddEventSubject.setVisibility(View.GONE);
                } else {
                    etAddEventSubject.setVisibility(View.VISIBLE);
                    etAddEventSubject.setHint(getString(R.string.select_subject));
                }
            }
        } else {
            etAddEventSubject.setVisibility(View.GONE);
        }
    }

    /**
     * Displays a confirm pop up when the user is about to delete an exam.
     */
    private void confirmDelete(final int position) {
        // A plain confirm used for exams with status 0; Delete calls deleteExam for the row's
        // position.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.examSchedulerDeleteMessage));
        builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int i) {
                deleteExam(position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Displays the SMS options pop up before the selected action is performed.
     */
    private void showSmsDialog(final int position) {
        // Stores the SMS choices and then runs the pending request. Menu actions set
        // selectedAction to 1001 and status clicks set pendingAction to 3, so only one of the
        // branches below can fire for a given call.
        smsDialog = new SmsConfirmDialog(activity, new ExamScheduleSmsListener() {
            @Override
            public void onExamScheduleSmsSendActionClickListener(int smsSendValue, int parent1, int parent2, int dontSendAppMessage) {
                sendSms = smsSendValue;
                sendSmsParent1 = parent1;
                sendSmsParent2 = parent2;
                dontSmsToAppUser = dontSendAppMessage;
                // pendingAction 1 deletes the exam and 2 deletes its result, both using the SMS
                // fields just stored.
                if (pendingAction == 1 || pendingAction == 2) {
                    smsDialog.dismiss();
                    if (pendingAction == 1) {
                        deleteExam(position);
                    }
                    if (pendingAction == 2) {
                        deleteExamResult(position);
                    }

                }
                // selectedAction 0 publishes the exam. selectedAction 5 declares the result only
                // when the row's can_declare_result flag is 1 and otherwise shows a not-authorised
                // toast.
                if (selectedAction == 0) {
                    smsDialog.dismiss();
                    publishExam(position);
                }
                if (selectedAction == 5) {
                    smsDialog.dismiss();
                    if (examList.get(position).getAction()
                            .getCan_declare_result() == 1) {
                        declareResult(position);
                    } else {
                        Toast.makeText(context, getString(R.string.notAuthorisedDeclareResult), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, smsBalance, selectedAction, pendingAction);
        smsDialog.show();
    }

    public static View getActionBarView(Activity activity) {
        // Finds the view that hosts the action bar. An activity implementing ToolbarProvider
        // returns its own toolbar. Otherwise action_bar_container is looked up by name: in the app
        // package for this activity and in the android package for others. The tooltip code calls
        // getRootView on the result to reach the menu item views.
        if (activity instanceof ExamResultAdminActivity.ToolbarProvider) {
            return ((ExamResultAdminActivity.ToolbarProvider) activity).getToolbar();
        } else {
            String packageName = "android";
            if (activity instanceof ExamScheduleListActivity)
                packageName = activity.getPackageName();
            return activity.findViewById(activity.getResources().getIdentifier("action_bar_container", "id",
                    packageName));
        }
    }

    /**
     * Renders the tooltip for creating exam list
     */
    private void showCreateExamTooltip(int viewId) {
        // The create step starts the staff tour, so it disables the background layout here; the
        // last step of the chain enables it again.
        AppUtils.setViewEnabledRecursive(bgLayout, false);
        // The menu item views are made non-clickable 300 ms later inside a try block, so a missing
        // view only prints a stack trace.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // disable both buttons
                try {
                    getActionBarView(activity).getRootView().findViewById(R.id.action_filter)
                            .setClickable(false);
                    getActionBarView(activity).getRootView().findViewById(R.id.action_search)
                            .setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 300);
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipStep1CreateExam));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipStep1CreateExamMessage));
            toolTipBuilder.setBackgroundColour(context.getResources().getColor(R.color.pink));
            // The staff tour runs create, publish, see result, filter, search, then card options.
            // When a step is finished or dismissed while toolTipView is set, the step is closed,
            // toolTipView is cleared and the next step starts.
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            showPublishTooltip(R.id.actionInfo);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

    /**
     * Renders the tooltip for publishing exam list
     */
    private void showPublishTooltip(int viewId) {
        // Second staff step, on the info item; dismissing it leads to the see-result step.
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipStep2ExamPublishNoew));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipStep2ExamPublishNoewMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.fbutton_color_sun_flower));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            showSeeResultTooltip(R.id.actionInfo);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

    /**
     * Renders the tooltip for see result exam list
     */
    private void showSeeResultTooltip(int viewId) {
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            // Parents and students see the plain see-result text as the title; staff see the step
            // text.
            if (AppUtils.SessionPrefs.isStudentUser() || AppUtils.SessionPrefs.isParentUser()) {
                toolTipBuilder.setPrimaryText(getString(R.string.see_result));
            } else {
                toolTipBuilder.setPrimaryText(getString(R.string.toolTipStep6SeeResult));
            }
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipStep6SeeResultMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.teal_400));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            // The filter step comes next; the parent and student tour continues
                            // from this same step.
                            showFilterTooltip(R.id.action_filter);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

    /**
     * Renders the tooltip for filter exam list
     */
    private void showFilterTooltip(int viewId) {
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipFilterExamList));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipFilterExamListMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.colorAccent));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            // In both tours the search step follows the filter step.
                            showSearchTooltip(R.id.action_search);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

    /**
     * Renders the tooltip for search exam list
     */
    private void showSearchTooltip(final int viewId) {

        // Before the search step, when the list has rows, the id of an options view is saved for
        // the card-option step. The first visible position picks a child of the RecyclerView, and
        // the id lookup starts from the window root, so the saved id is that of the first view
        // with that id in the window.
        if (examList.size() != 0) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            tooltipViewId = rvExamList.getChildAt(firstVisiblePosition).getRootView().findViewById(R.id.textViewOptions).getId();
        }
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipSearchInExamList));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipSearchInExamListMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.colorAccent));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            // Parents and students end the tour here, and the background layout
                            // and the filter and search items become usable again.
                            if (AppUtils.SessionPrefs.isStudentUser() || AppUtils.SessionPrefs.isParentUser()) {
                                AppUtils.setViewEnabledRecursive(bgLayout, true);
                                getActionBarView(activity).getRootView().findViewById(R.id.action_filter)
                                        .setClickable(true);
                                getActionBarView(activity).getRootView().findViewById(R.id.action_search)
                                        .setClickable(true);
                            } else {
                                // Staff go on to the card-option step only when the list has rows.
                                // The background and menu items are re-enabled either way.
                                if (examList.size() != 0) {
                                    showCardOptionTooltip(tooltipViewId);
                                }
                                AppUtils.setViewEnabledRecursive(bgLayout, true);
                                getActionBarView(activity).getRootView().findViewById(R.id.action_filter)
                                        .setClickable(true);
                                getActionBarView(activity).getRootView().findViewById(R.id.action_search)
                                        .setClickable(true);
                            }
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();

        }
    }

    /**
     * Renders the tooltip for card option exam list
     */
    private void showCardOptionTooltip(int viewId) {
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipExamCardOption));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipExamCardOptionMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.white));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            // Last staff step: re-enables the background and the filter and search
                            // items.
                            AppUtils.setViewEnabledRecursive(bgLayout, true);
                            getActionBarView(activity).getRootView().findViewById(R.id.action_filter)
                                    .setClickable(true);
                            getActionBarView(activity).getRootView().findViewById(R.id.action_search)
                                    .setClickable(true);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

    /**
     * Renders the tooltip for exam list where the user can see published exam in the scheduler
     */
    private void showPublishedTooltip(int viewId) {
        // Start of the parent and student tour. It disables the background and the filter and
        // search items at once, with no delay, before the prompt shows.
        AppUtils.setViewEnabledRecursive(bgLayout, false);
        getActionBarView(activity).getRootView().findViewById(R.id.action_filter).setClickable(false);
        getActionBarView(activity).getRootView().findViewById(R.id.action_search).setClickable(false);

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(viewId);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipExamPublished));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipExamPublishedMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.fbutton_color_carrot));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            // Moves on to the filter step that both tours share.
                            showFilterTooltip(R.id.action_filter);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();

        }
    }

    /**
     * Calls the web service to obtain the list of exams.
     */
    private void loadExamList() {
        // Builds one page request from offset and a fixed limit of 10, the search text, the
        // department and date filters, and the picked ids. The response replaces examList when
        // isLoadingMore is 0 and appends to it when it is 1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AppUtils.SessionPrefs.getUserId());
        params.put("inst_user_id", AppUtils.SessionPrefs.getInstUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("department_id", "" + departmentId);
        params.put("year_id", AppUtils.SessionPrefs.getYearId());
        params.put("order", "");
        params.put("dir", "");
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(10));
        params.put("search", searchText);
        // Each id list is turned into text through toString with the brackets removed, so [3, 5]
        // becomes "3, 5", and the result is passed through AppUtils.formatIdList.
        String classroomIds = AppUtils.formatIdList(selectedClassroomIds.toString()
                .replace("[", "")
                .replace("]", ""));
        String standardIds = AppUtils.formatIdList(selectedStandardIds.toString()
                .replace("[", "")
                .replace("]", ""));
        String subjectIds = AppUtils.formatIdList(selectedSubjectIds.toString()
                .replace("[", "")
                .replace("]", ""));
        String statusIds = AppUtils.formatIdList(selectedStatusIds.toString()
                .replace("[", "")
                .replace("]", ""));
        params.put("classroom_ids", "" + classroomIds);
        params.put("standard_id", "" + standardIds);
        params.put("subject_ids", "" + subjectIds);
        params.put("from", fromDate);
        params.put("to", toDate);
        // For user types "3" and "4" the formatted status text decides what is sent. "1,2" is
        // widened to "1,2,4,5" and "2" to "2,4,5". Any other text, including the same codes spaced
        // differently, is sent unchanged. Other users send their text as it is.
        if (AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("4") || AppUtils.SessionPrefs.getUserType().equalsIgnoreCase("3")) {
            if (statusIds.equalsIgnoreCase("1,2")) {
                params.put("status", "1,2,4,5");
            } else if (statusIds.equalsIgnoreCase("2")) {
                params.put("status", "2,4,5");
            } else {
                params.put("status", statusIds);
            }
        } else {
            params.put("status", statusIds);
        }
        AppUtils.logRequest("callWebserviceExamScheduleExamList",
                "https://portal.example/api/examscheduler_new/exam_list", params);
        // A pull to refresh already shows its own spinner, so the progress dialog appears only for
        // other loads. Each response handler ends whichever indicator was used.
        if (!swipeRefresh.isRefreshing()) {
            showProgress();
        } else {
            swipeRefresh.setRefreshing(true);
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/exam_list", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebserviceExamScheduleExamList : onResponse: >> " + response.toString());
                        // Any successful reply closes the filter panel and removes the dim.
                        if (filterSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            filterSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            coordinateLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                        // optInt returns 0 when status is missing, so a reply without that field
                        // also takes this branch.
                        if (response.optInt("status") == 0) {
                            if (!swipeRefresh.isRefreshing()) {
                                hideProgress();
                            } else {
                                swipeRefresh.setRefreshing(false);
                            }
                            Gson gson = new Gson();
                            examListResponse = gson.fromJson(response.toString(), ExamScheduleExamListModel.class);
                            if (examListResponse.getData() == null
                                    || examListResponse.getData().isEmpty()) {
                                // An empty page during load-more leaves the list as it is and
                                // shows nothing. An empty first page shows the no-data text and a
                                // toast.
                                if (isLoadingMore == 1) {
                                    txtNoDataAvailable.setVisibility(View.GONE);
                                } else {
                                    txtNoDataAvailable.setVisibility(View.VISIBLE);
                                    Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                txtNoDataAvailable.setVisibility(View.GONE);
                                // A fresh load replaces the rows and a load-more appends them; the
                                // adapter is then built again over examList.
                                if (isLoadingMore != 1) {
                                    examList.clear();
                                }
                                examList.addAll(examListResponse.getData());
                                setupRecyclerView();
                            }
                        } else {
                            if (!swipeRefresh.isRefreshing()) {
                                hideProgress();
                            } else {
                                swipeRefresh.setRefreshing(false);
                            }
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only ends the progress indicator and logs the stack trace; the list
                // stays as it was.
                if (!swipeRefresh.isRefreshing()) {
                    hideProgress();
                } else {
                    swipeRefresh.setRefreshing(false);
                }

                error.printStackTrace();
            }
        });
        // Volley's policy here: a 300 s timeout, up to 2 retries and a backoff multiplier of 1.0.
        // The timeout doubles on each retry (300, 600, then 1200 s), giving at most three
        // attempts.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceExamScheduleExamList");
    }

    /**
     * Calls the web service to delete an exam.
     */
    private void deleteExam(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        // Parents act under their child's institute user id, and everyone else under the login
        // institute user id. The SMS fields hold the choices from the most recent SMS dialog.
        if (AppUtils.SessionPrefs.isParentUser()) {
            params.put("inst_user_id", AppUtils.SessionPrefs.getChildInstUserId());
        } else {
            params.put("inst_user_id", AppUtils.SessionPrefs.getLoginInstUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamDelete",
                "https://portal.example/api/examscheduler_new/delete_exam", params);
        showProgress();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/delete_exam", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebserviceExamScheduleExamDelete : onResponse: >> " + response.toString());
                        if (response.optInt("status") == 0) {
                            hideProgress();
                            // On success, the row at the position captured when the action started
                            // is removed locally, without a reload.
                            examList.remove(position);
                            examListAdapter.notifyDataSetChanged();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        // A 300 s timeout and no retries, so one POST reaches the server at most once.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceExamScheduleExamDelete");
    }

    /**
     * Calls the web service to delete an exam result.
     */
    private void deleteExamResult(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        if (AppUtils.SessionPrefs.isParentUser()) {
            params.put("inst_user_id", AppUtils.SessionPrefs.getChildInstUserId());
        } else {
            params.put("inst_user_id", AppUtils.SessionPrefs.getLoginInstUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleResultDelete",
                "https://portal.example/api/examscheduler_new/delete_exam_result", params);
        showProgress();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/delete_exam_result", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebserviceExamScheduleResultDelete : onResponse: >> " + response.toString());
                        if (response.optInt("status") == 0) {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            // On success, the row is marked status 4 locally and redrawn, then
                            // loadExamList runs with the current offset and isLoadingMore.
                            examList.get(position).setStatus(4);
                            examListAdapter.notifyItemChanged(position);
                            loadExamList();
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            examListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceExamScheduleResultDelete");
    }

    /**
     * Calls the web service to publish an exam.
     */
    private void publishExam(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        if (AppUtils.SessionPrefs.isParentUser()) {
            params.put("inst_user_id", AppUtils.SessionPrefs.getChildInstUserId());
        } else {
            params.put("inst_user_id", AppUtils.SessionPrefs.getLoginInstUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamPublish",
                "https://portal.example/api/examscheduler_new/publish_exam", params);
        showProgress();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/publish_exam", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebserviceExamScheduleExamPublish : onResponse: >> " + response.toString());
                        if (response.optInt("status") == 0) {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            // After publishing, paging restarts and the first page is reloaded so
                            // the row shows its new status.
                            isLoadingMore = 0;
                            offset = 0;
                            loadExamList();
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            examListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceExamScheduleExamPublish");
    }

    /**
     * Calls the web service to declare exam result.
     */
    private void declareResult(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        if (AppUtils.SessionPrefs.isParentUser()) {
            params.put("inst_user_id", AppUtils.SessionPrefs.getChildInstUserId());
        } else {
            params.put("inst_user_id", AppUtils.SessionPrefs.getLoginInstUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("dont_sms_to_app_user", String.valueOf(dontSmsToAppUser));
        params.put("year_id", AppUtils.SessionPrefs.getYearId());

        AppUtils.logRequest("callWebserviceExamScheduleExamDeclareResult",
                "https://portal.example/api/examscheduler_new/declare_result", params);
        showProgress();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/declare_result", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "callWebserviceExamScheduleExamDeclareResult : onResponse: >> " + response.toString());
                        if (response.optInt("status") == 0) {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            // After declaring, the admin result screen opens for the same exam.
                            startActivity(new Intent(context, ExamResultAdminActivity.class).putExtra("examId", "" + examId));
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            examListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                error.printStackTrace();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebserviceExamScheduleExamDeclareResult");
    }

    /**
     * A status code paired with its display label for the status dialog. The codes are matched as
     * strings against the selected ids.
     */
    public class StatusItem {

        private int id;
        private String label;

        public StatusItem(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }

}
