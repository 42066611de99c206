/*
 * Runs the main drawer-based home screen: it shows a guest or standard dashboard fragment, loads
 * the institute record from the server when online or from the local database when offline, and
 * then fills the institute, year and department spinners. Department data for offline use is
 * downloaded in a chain: getOfflineData posts the request, parseOfflineDepartments collects the
 * department's standards, fetchAudienceData fetches each standard's audience one request at a
 * time, and the merged JSON is stored before loadInstituteData and logout refresh the screen and
 * the download list. These steps share the JSON fields, the standard id and name queues and
 * audienceData, so they must run in that order. Search text from the search toolbar is pushed
 * through an Rx stream to the static searchListener, and the unread notification count is shown as
 * a badge.
 */
package com.meltavia.calenderModule.ParentDashboardNew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.HomeWorkModule.activities.AddHomeWorkActivity;
import com.meltavia.Utils.AppDataCleaner;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.Utils.InstituteChangeHelper;
import com.meltavia.activityViews.AboutUs;
import com.meltavia.activityViews.DrawerActivity;
import com.meltavia.activityViews.InstituteName;
import com.meltavia.adapter.CustomDepartmentDownloadAdapter;
import com.meltavia.attendance.AttendanceScannerActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.AttendanceActivity;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.calenderModule.Exam.ExamAnalysis;
import com.meltavia.calenderModule.Exam.StudentExamAnalysis;
import com.meltavia.calenderModule.Exam.TakeExamMarks;
import com.meltavia.calenderModule.StudentSelectActivity;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.canteenmodule.Activities.CanteenMenuViewActivity;
import com.meltavia.classroom.ClassroomActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.communicationModule.InboxTopicActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleListActivity;
import com.meltavia.expenseModule.activity.ExpenseVoucherListActivity;
import com.meltavia.fragment.GuestDashboardFragment;
import com.meltavia.fragment.StandardDashboardFragment;
import com.meltavia.galleryModule.GalleryAlbumListActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.inquiryModule.activity.InquiryDashboardActivity;
import com.meltavia.inquiryModule.callbacks.ItemClickListener;
import com.meltavia.instituteProfile.activity.InstituteProfileActivity;
import com.meltavia.language.LocaleManager;
import com.meltavia.leaveManagmentModule.activity.FacultyLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.meltavia.model.AcademicSpinnerHelper;
import com.meltavia.model.AcademicYear;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department;
import com.meltavia.model.Department2;
import com.meltavia.model.DepartmentInfo;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SettingEntry;
import com.meltavia.model.UserProfile2;
import com.meltavia.services.ResultForwarder;
import com.meltavia.timetable.activity.TimeTableActivity;
import com.meltavia.transportation.RoutePlayBackListingActivity;
import com.meltavia.transportation.VehicleRouteInfoActivity;
import com.meltavia.userDirectoryModule.activity.SearchUserProfileActivity;
import com.meltavia.userRemarksModule.RemarkTimeLineActivity;
import com.meltavia.userRemarksModule.RemarksListFacultyAdminActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives download status codes 0 (running), 1 (finished) and 2 (error) in onResult, through the
 * ResultForwarder that onCreate creates and registers this activity with.
 */
public class DashboardActivity extends DrawerActivity implements ResultForwarder.ResultListener {
    // Progress Item
    static ProgressDialog progressDialog10;
    /**
     * Holds one listener at a time; onSearchQuery passes every query text to it while it is not
     * null.
     */
    public static SearchListener searchListener;
    /**
     * 2712 is the base id; onResult treats it as "no department yet".
     */
    private static int notificationId = 2712;
    private Toolbar toolbar;
    private String TAG = "DashboardActivity";
    private TextView actionBarTitle;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private ArrayAdapter<String> instituteAdapter;
    private Activity activityContext;
    private LocaleManager appUpdater;
    /**
     * Hold the parsed offline response between parseOfflineDepartments and fetchAudienceData.
     * departmentsJson ends up holding the departments array of the last element of
     * instituteDataJson, because each pass of the outer loop overwrites it.
     */
    private JSONArray instituteDataJson, departmentsJson, standardsJson;
    private FcmTokenChecker sharedPrefs;
    private Menu menu;
    /**
     * Unread count from the last notification request; onCreateOptionsMenu draws a badge only when
     * it is not zero.
     */
    private int notificationCount;
    private MenuItem searchMenuItem;
    /**
     * Kept so that a year change can reload the department spinner for the new year.
     */
    private AcademicSpinnerHelper departmentSelector;
    /**
     * When set, onResult gives it the rebuilt department list on finish, or an empty list on
     * error.
     */
    private DepartmentAdapter downloadListener;
    /**
     * Created on first use by showFetchProgress and then reused for every offline download step.
     */
    private ProgressDialog fetchDialog;
    private List<Department2> departmentList = new ArrayList<>();
    private ResultForwarder resultReceiver;
    private static NotificationCompat.Builder snackbar;
    private ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();

    private ArrayList<String> departmentNames = new ArrayList<>();
    /**
     * Parallel queues of the standards of the department being downloaded: index 0 of each list is
     * the standard fetchAudienceData is working on, and both lists shrink together.
     */
    private ArrayList<Integer> standardIds = new ArrayList<>();
    private ArrayList<String> standardNames = new ArrayList<>();
    /**
     * Backing list of departmentAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same list and only needs notifyDataSetChanged.
     */
    private List<DepartmentInfo> downloadItems = new ArrayList<>();
    private Toolbar searchToolbar = null;

    WebViewIntentFactory webHelper = new WebViewIntentFactory();
    /**
     * When true, loadInstituteData reselects the dashboard fragment once and then clears the flag.
     */
    private boolean needsReload = false;
    private CustomDepartmentDownloadAdapter departmentAdapter;
    /**
     * Method reference, so a status reported through this listener ends up in onDownloadStatus.
     */
    ItemClickListener downloadStatusListener = this::onDownloadStatus;
    private SearchView searchView = null;
    List<SettingEntry> settingEntries = null;
    /**
     * Set by the first back press and cleared 5 seconds later; a second press inside that window
     * exits.
     */
    private boolean backPressedOnce = false;
    /**
     * Collects the audience objects returned for each standard until fetchAudienceData merges them
     * into the department; getOfflineData resets it for every new download.
     */
    private JSONArray audienceData = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start layout is inflated without a parent and then inserted at index 0 of the drawer
        // layout, so it becomes the main content under the drawer views.
        @SuppressLint("InflateParams") View start = LayoutInflater.from(this).inflate(R.layout.activity_start, null, false);
        activityContext = this;
        appUpdater = new LocaleManager(this);
        sharedPrefs = new FcmTokenChecker();
        // The Handler is created on the UI thread, so results forwarded through it are posted on
        // the main looper, and onResult can touch views and dialogs directly.
        resultReceiver = new ResultForwarder(new Handler());
        resultReceiver.setListener(this);
        drawerLayout.addView(start, 0);
        UiUtils.visibleFlag = true;
        // A fresh dialog is made for this instance, and its owner is recorded so that onDestroy
        // can tell whether the shared static dialog still belongs here.
        progressDialog10 = new ProgressDialog(this);
        progressDialog10.setOwnerActivity(this);
        // Turn off transitions for the activity
        overridePendingTransition(0, 0);
        setupDrawer();
        initViews();
        // Fetch the current institute record
        UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
        // A fragment is chosen from the stored record before any network work, so the screen has
        // content while the request runs.
        selectDashboardFragment();
        // When online, only the message differs, chosen by the "IsOfflineDataCalled" extra (1 or
        // not). The dialog stays up, not cancelable, until fetchInstituteDetails or a later load
        // hides it.
        if (NetworkUtils.isConnected(this)) {
            if (getIntent().getIntExtra("IsOfflineDataCalled", 0) == 1) {
                progressDialog10.setMessage(getString(R.string.getting_your_institute_data));
                progressDialog10.setCancelable(false);
                progressDialog10.show();
            } else {
                progressDialog10.setMessage(getString(R.string.getting_general_data));
                progressDialog10.setCancelable(false);
                progressDialog10.show();
            }
            fetchInstituteDetails();
        } else {
            // When offline, a stored institute record is loaded straight away, and
            // loadInstituteData cancels this dialog; without a record only a message is shown.
            if (!progressDialog10.isShowing()) {
                progressDialog10.setMessage(getString(R.string.getting_general_data));
                progressDialog10.setCancelable(false);
                progressDialog10.show();
            }
            if (currentInstituteData != null) {
                loadInstituteData();
            } else {
                AppUtils.showMessage(getString(R.string.institute_data_not_found_turn_on_internet));
            }
        }
        // The "action.institute.popup" action tells the user which institute (the "instName"
        // extra) they are logged into, and pressing OK opens the drawer where the institute can be
        // changed.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("action.institute.popup")) {
            String instName = getIntent().getStringExtra("instName");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.you_are_currently_logged_into) + " " + instName + getString(R.string.please_change_menu_bar_view));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
            builder.create();
            builder.show();
        }
        // Tapping the refresh area opens the department download dialog, but only when a
        // connection exists.
        refreshContainer.setOnClickListener(this::onRetryClick);
        UiUtils.hideKeyboard(activityContext);
        Log.e(TAG, "onCreate:");
        // Logs the running version code next to the stored one before the stored value is
        // overwritten, so the log shows both the old and the new value.
        Log.i(TAG, "onCreate: app version code >> " + AppUtils.getAppVersionCode());
        Log.i(TAG, "onCreate: sharedpreference version code >> " + sharedPrefs.getVersionCode());
        new FcmTokenChecker().setVersionCode(AppUtils.getAppVersionCode());
    }

    private void onRetryClick(View view) {
        // Drawers are closed first so that the full-screen download dialog is not drawn over an
        // open drawer.
        if (NetworkUtils.isConnected(activityContext)) {
            drawerLayout.closeDrawers();
            bindClickListeners();
        } else
            AppUtils.showMessage(getResources().getString(R.string.msg_no_internet));
    }

    /**
     * Opens a full-screen, non-cancelable dialog listing the departments that can be downloaded;
     * it can only be left through its Go button.
     */
    public void bindClickListeners() {
        // custom dialog
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.department_download_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        // The window size is set after show() because the dialog window's layout is only applied
        // once it is showing.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupDownloadDialog(dialog);
    }

    /**
     * Makes the instruction text blink forever (alpha 0 to 1 over 1000 ms, then reversed),
     * connects the list adapter and the Go button, and finally fills the list through logout().
     */
    private void setupDownloadDialog(Dialog dialog) {
        downloadItems.clear();
        TextView textView = dialog.findViewById(R.id.txtDownloadInstruction);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(animation);
        Button go = dialog.findViewById(R.id.btnGo);
        RecyclerView recyclerView = dialog.findViewById(R.id.rvDepartmentDownload);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // A refresh tap on a row starts a download with the session's institute, user and year,
        // and passes the tapped row position as the departmentId argument.
        departmentAdapter = new CustomDepartmentDownloadAdapter(activityContext, downloadItems, new CustomDepartmentDownloadAdapter.OnRefreshClickListener() {
            @Override
            public void onRefresh(int position) {
                // download offline data of the clicked department
                getOfflineData(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId(), AppUtils.SessionPrefs.getSelectedYearId(), position);
            }
        });
        recyclerView.setAdapter(departmentAdapter);
        go.setOnClickListener(view -> onDownloadGoClicked(dialog, view));
        // Runs after the adapter exists, so the notifyDataSetChanged inside logout reaches the new
        // adapter.
        logout();
    }

    /**
     * Needs at least one checked department; otherwise it shows a toast and leaves the dialog
     * open. Either way a notification count request is sent.
     */
    private void onDownloadGoClicked(Dialog dialog, View view) {
        boolean isSelected = false;
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItems.get(i).isChecked()) {
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            final List<Integer> downloadedIds = new ArrayList<>();
            for (ClassRecord item : AppUtils.SessionPrefs.getRealmModelList()) {
                downloadedIds.add(item.getDepartmentId());
            }
            // Turns the id list into text and strips brackets and spaces to test whether any
            // department has been downloaded: an empty list gives "[]", then "", so the selected
            // department is downloaded; [3, 7] gives "3,7" and no download starts here.
            if (AppUtils.removeWhitespace(downloadedIds.toString().trim().replace("[", "").replace("]", "")).isEmpty()) {
                getOfflineData(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId(), AppUtils.SessionPrefs.getSelectedYearId(), Integer.valueOf(AppUtils.SessionPrefs.getSelectedDeptId()));
            }
            // The dialog closes and the screen reloads whether or not a download was started.
            dialog.cancel();
            loadInstituteData();
        } else {
            Toast.makeText(activityContext, "Please download at-least one department", Toast.LENGTH_SHORT).show();
        }
        fetchNotificationCount();
    }

    /**
     * Rebuilds downloadItems from the local database: every department of the selected year
     * becomes a row, checked when its id matches a department already stored for the institute.
     * For example, with year departments 1, 2 and 3 and only 2 stored, only row 2 is checked.
     */
    private void logout() {
        new RealmList<>();
        downloadItems.clear();
        // Collects the departments of every stored year record of the current institute, so a
        // department counts as downloaded if any stored year holds it.
        RealmResults<InstituteRecord> repositories = new DatabaseUtils().getYearsByInstitute(Integer.parseInt(AppUtils.SessionPrefs.getInstituteId()));
        List<Department2> outputList = new ArrayList<>();
        for (int i = 0; i < repositories.size(); i++) {
            outputList.addAll(repositories.get(i).getDepartments());
        }
        UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
        // Without a current institute the list stays empty after the clear above and the adapter
        // is not notified.
        if (currentInstituteData == null) {
            return;
        }
        Log.i(TAG, "refreshDepartmentArrayList: yearId >> " + Integer.parseInt(AppUtils.SessionPrefs.getSelectedYearId()));
        // Looks up the selected year by the id saved in the session; the code expects that year to
        // exist in the institute record.
        AcademicYear selectedYearData = currentInstituteData.getAcademicYears().where().equalTo("id", Integer.parseInt(AppUtils.SessionPrefs.getSelectedYearId())).findFirst();
        RealmList<Department> departmentList = selectedYearData.getDepartments();
        for (int i = 0; i < departmentList.size(); i++) {
            DepartmentInfo item = new DepartmentInfo();
            item.setId(departmentList.get(i).getId());
            item.setName(departmentList.get(i).getName());
            item.setChecked(false);
            if (outputList.size() > 0) {
                for (int j = 0; j < outputList.size(); j++) {
                    if (departmentList.get(i).getId() == outputList.get(j).getId()) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            Log.i(TAG, "refreshDepartmentArrayList: downloadDepartmentList >> " + item.getName());
            downloadItems.add(item);
        }
        if (departmentAdapter != null) {
            departmentAdapter.notifyDataSetChanged();
        }
        fetchNotificationCount();
    }

    /**
     * Only the status string is checked: "Download Complete" reloads the institute data, and any
     * other status does nothing.
     */
    private void onDownloadStatus(int type, String completeStatus, View button, int deptId) {
        switch (completeStatus) {
            case "Download Complete":
                loadInstituteData();
                break;
            default:
                break;

        }
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
        // Departments of the year saved under "selected_year_id"; these become the rows rebuilt
        // when a download finishes.
        RealmList<Department> spinnerValues = currentInstituteData.getAcademicYears().where().equalTo("id", PrefsHelper.get("selected_year_id", 0)).findFirst().getDepartments();
        int deptId = resultData.getInt("department_id", 0);
        // A department id is appended to the base as decimal text, so department 15 gives
        // "271215", which parses to 271215. The static value is never reset, so a later result
        // without a department keeps the last id. Department ids of six or more digits give a
        // value above 2147483647, and parseInt throws.
        if (deptId != 0) {
            notificationId = Integer.parseInt("2712" + deptId);
        }
        switch (resultCode) {
            case 0:
                Log.e(TAG, "onReceiveResult STATUS_RUNNING :- NotificationId : " + notificationId);
                // While running, the shared progress dialog is shown only after some department id
                // has been received.
                if (notificationId != 2712) {
                    progressDialog10.setCancelable(false);
                    progressDialog10.show();
                }
                break;
            case 1:
                Log.e(TAG, "onReceiveResult STATUS_FINISHED :- NotificationId : " + notificationId);
                if (progressDialog10.isShowing()) {
                    progressDialog10.dismiss();
                }
                ArrayList<DepartmentInfo> newItemList = new ArrayList<>();
                // One DepartmentInfo is made per department. Every item gets the same position and
                // department id from the result, and the success check runs inside this loop, so
                // loadInstituteData runs once for each department.
                for (int i = 0; i < spinnerValues.size(); i++) {
                    DepartmentInfo item = new DepartmentInfo();
                    item.setId(spinnerValues.get(i).getId());
                    item.setName(spinnerValues.get(i).getName());
                    if (resultData.getString("status").equalsIgnoreCase("Success") && notificationId != 2712) {
                        loadInstituteData();
                    } else if (snackbar != null) {
                        snackbar.setContentText(getString(R.string.download_failed))
                                .setProgress(0, 0, false);
                    }
                    item.setPosition(resultData.getInt("position", 0));
                    item.setDepartmentId(deptId);
                    newItemList.add(item);
                }
                if (downloadListener != null) {
                    downloadListener.setDepartments(newItemList);
                }
                break;
            case 2:
                if (progressDialog10.isShowing()) {
                    progressDialog10.dismiss();
                }
                // Display the error message
                Log.e(TAG, "onReceiveResult STATUS_ERROR :- NotificationId : " + notificationId);
                if (snackbar != null) {
                    snackbar.setContentText(getString(R.string.download_failed))
                            .setProgress(0, 0, false);
                }
                // An error sends an empty list, so the listener shows no departments.
                ArrayList<DepartmentInfo> newItems = new ArrayList<>();
                if (downloadListener != null) {
                    downloadListener.setDepartments(newItems);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read again from preferences on every resume, so an institute change made
        // elsewhere shows up here; the marquee needs the view to be selected and single-line to
        // scroll.
        if (actionBarTitle != null) {
            actionBarTitle.setText(PrefsHelper.get("institute_name", ""));
            actionBarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            actionBarTitle.setSelected(true);
            actionBarTitle.setSingleLine(true);
            actionBarTitle.setMarqueeRepeatLimit(-1);
        }
        // An open search toolbar is closed on return to this screen, and its query and focus are
        // cleared so the old text does not filter the list again.
        if (findViewById(R.id.searchtoolbar).getVisibility() == View.VISIBLE) {
            if (searchToolbar != null) {
                // The circular reveal API exists only from Lollipop, so older devices just hide
                // the toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    revealSearchToolbar(R.id.searchtoolbar, 1, true, false);
                } else {
                    searchToolbar.setVisibility(View.GONE);
                }
            }
            if (searchView != null) {
                searchView.setQuery("", false);
                searchView.clearFocus();
            }
        }
        // Applies the stored language again, so a language picked on another screen takes effect
        // here.
        appUpdater.setLocale(this, appUpdater.getLanguage());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows the guest dashboard only when the guest flag equals "1", ignoring case; any other
     * value, or a null flag, gives the standard dashboard. Without a current institute no fragment
     * is set.
     */
    private void selectDashboardFragment() {
        UserProfile2 currentInstitute = new DatabaseUtils().getCurrentInstitute();
        if (currentInstitute != null) {
            if ((currentInstitute.getIsGuest() != null)) {
                if (currentInstitute.getIsGuest().equalsIgnoreCase("1")) {
                    showGuestDashboard();
                } else {
                    showNormalDashboard();
                }
            } else {
                showNormalDashboard();
            }
        }
    }

    /**
     * Unlike selectDashboardFragment, a guest fragment that is already showing is kept and not
     * replaced. A non-guest record always gets a new standard fragment, and a null guest flag
     * leaves the fragment as it is. Exceptions are logged and ignored.
     */
    private void refreshDashboardFragment() {
        try {
            UserProfile2 currentInstitute = new DatabaseUtils().getCurrentInstitute();
            if (currentInstitute != null && currentInstitute.getIsGuest() != null) {
                if (currentInstitute.getIsGuest().equalsIgnoreCase("1")) {
                    android.support.v4.app.Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.content_fl);
                    if (fragmentById == null) {
                        showGuestDashboard();
                    } else if (fragmentById instanceof StandardDashboardFragment) {
                        showGuestDashboard();
                    }
                } else {
                    showNormalDashboard();
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    private void showNormalDashboard() {
        StandardDashboardFragment fragment = StandardDashboardFragment.newInstance();
        // replace() drops whatever fragment is in content_fl; the tag tells the two dashboard
        // kinds apart.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment, "NormalUserDashboard").commit();
    }

    private void showGuestDashboard() {
        GuestDashboardFragment fragment = GuestDashboardFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment, "GuestUserDashboard").commit();
    }

    /**
     * With the "IsOfflineDataCalled" extra set to 1 and a connection present, this downloads the
     * first department of the current academic year and saves that year as selected. Without the
     * extra it only loads the stored data.
     */
    private void loadOfflineInstituteData() {
        if (getIntent().getIntExtra("IsOfflineDataCalled", 0) == 1) {
            if (NetworkUtils.isOnline(activityContext)) {
                UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
                for (int i = 0; i < currentInstituteData.getAcademicYears().size(); i++) {
                    // The current year is stored as text, so each year id is turned into text
                    // before comparing; the loop stops at the first match.
                    if (currentInstituteData.getCurrentYearId()
                            .equals(String.valueOf(currentInstituteData.getAcademicYears().get(i).getId()))) {
                        int deptId = currentInstituteData.getAcademicYears().get(i).getDepartments().get(0).getId();
                        String yearId = String.valueOf(currentInstituteData.getAcademicYears().get(i).getId());
                        PrefsHelper.put("selected_year_id", currentInstituteData.getAcademicYears().get(i).getId());
                        // The user id here comes from the "user112" preference, and the institute
                        // id from the "institute_id" preference.
                        getOfflineData(PrefsHelper.get("institute_id", ""),
                                PrefsHelper.get("user112", ""), yearId, deptId);
                        break;
                    }
                }
            } else
                AppUtils.showMessage(getResources().getString(R.string.msg_no_internet));
        } else {
            loadInstituteData();
        }
    }


    @SuppressLint("RestrictedApi")
    private void setupDrawer() {
        toolbar = findViewById(R.id.toolbarParentDashboard);
        actionBarTitle = findViewById(R.id.tvActionBarTitle);
        toolbar.setVisibility(View.VISIBLE);
        // The toolbar becomes the action bar so that the drawer toggle can place its icon in it.
        super.setSupportActionBar(toolbar);
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Both drawer callbacks rebuild the options menu, so the menu matches the drawer state
        // after each open or close.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // Brings the toggle icon in line with whether the drawer is currently open.
        drawerToggle.syncState();

    }

    @Override
    @SuppressLint("CheckResult")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the search and institute profile items stay visible; the other menu_main items are
        // hidden.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_refresh).setVisible(false);
        menu.findItem(R.id.action_search_1).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(false);
        menu.findItem(R.id.action_logout).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_institute_profile).setVisible(true);
        // This runs again after every invalidateOptionsMenu, so the badge picks up the count saved
        // by fetchNotificationCount. The notification icon must be a LayerDrawable for the badge
        // to be drawn.
        if (notificationCount != 0) {
            UiUtils.setBadgeCount(this,
                    (LayerDrawable) menu.findItem(R.id.action_notification).getIcon(), notificationCount);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first, so tapping it opens or closes the
        // drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_search_1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Opens the search toolbar, then expands its search item so the field is ready for
                // input.
                revealSearchToolbar(R.id.searchtoolbar, 1, true, true);
            } else {
                searchToolbar.setVisibility(View.VISIBLE);
            }
            searchMenuItem.expandActionView();
        }
        if (item.getItemId() == R.id.action_notification) {
            startActivity(new Intent(activityContext, NotificationActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_institute_profile) {
            startActivity(new Intent(activityContext, InstituteProfileActivity.class));
            return true;
        }
        // Every item counts as handled, including ones not matched above.
        return true;
    }

    /**
     * The menu field is set to the search toolbar's own menu, not the main options menu, and
     * populateHeader reads the search view from it, so populateHeader only runs once the toolbar
     * is found.
     */
    public void initViews() {
        searchToolbar = findViewById(R.id.searchtoolbar);
        if (searchToolbar != null) {
            searchToolbar.inflateMenu(R.menu.menu_search);
            menu = searchToolbar.getMenu();
            searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        revealSearchToolbar(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                }
            });
            searchMenuItem = menu.findItem(R.id.action_filter_search);
            // Collapsing the search item closes the toolbar the same way the back arrow does;
            // returning true lets the collapse and expand go ahead.
            android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchMenuItem, new android.support.v4.view.MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        revealSearchToolbar(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchToolbar.setVisibility(View.GONE);
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }
            });
            populateHeader();
        } else {
            Log.d("toolbar", "setSearchtollbar: NULL");
        }
    }

    @SuppressLint("CheckResult")
    public void populateHeader() {
        // Styles the search field: no submit button, a custom close icon, a hint, and gray and
        // black colors.
        searchView = (SearchView) menu.findItem(R.id.action_filter_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint("Search..");
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.light_gray));
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.black));
        AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // Sets the private cursor drawable field through reflection; any failure is only logged
        // and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The emitter is bound to the query listener, and each emitted string goes straight to
        // onSearchQuery on the thread that emitted it, which is the UI thread for SearchView
        // callbacks.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) emitter -> bindQueryListener(emitter))
                .subscribe((io.reactivex.functions.Consumer<String>) query -> onSearchQuery(query));
    }

    /**
     * Every text change and every submit becomes one emission, so listeners see each keystroke.
     * Submit also drops focus, which hides the keyboard, and returning false keeps SearchView's
     * own handling.
     */
    private void bindQueryListener(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                emitter.onNext(query);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                emitter.onNext(newText);
                return false;
            }
        });
    }

    private void onSearchQuery(String query) throws Exception {
        if (searchListener != null) {
            searchListener.onQueryString(query);
        }
        Log.i(TAG, "@@@Search Result : " + query);
    }

    /**
     * The reveal is centred where the search icon sits: the toolbar width minus the action buttons
     * and the overflow button, at half the height. For example, with a 1080 px toolbar, one 144 px
     * button and a 108 px overflow, x = 1080 - (144 - 72) - 108 = 900.
     */
    public void revealSearchToolbar(int toolbarId, int menuCount, boolean overflowMenuShown,
                                    boolean openSearchToolbar) {
        View myToolbar = findViewById(toolbarId);
        int width = myToolbar.getWidth();
        if (menuCount > 0) {
            int actionBarElementsSize = menuCount
                    * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)
                    - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2;
            width = width - actionBarElementsSize;
        }
        if (overflowMenuShown) {
            width = width - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        }
        int height = myToolbar.getHeight() / 2;
        Animator reveal;
        // Opening grows the radius from 0 to that x value; closing shrinks it back to 0.
        if (openSearchToolbar) {
            reveal = ViewAnimationUtils.createCircularReveal(myToolbar, width, height, 0,
                    width);
        } else {
            reveal = ViewAnimationUtils.createCircularReveal(myToolbar, width, height, width, 0);
        }
        reveal.setDuration(220);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a closing reveal hides the view, and only once the animation ends, so the
                // shrinking circle stays visible while it plays.
                if (!openSearchToolbar) {
                    super.onAnimationEnd(animation);
                    myToolbar.setVisibility(View.INVISIBLE);
                }
            }
        });
        // An opening reveal makes the view visible before starting, otherwise the growing circle
        // could not be seen.
        if (openSearchToolbar) {
            myToolbar.setVisibility(View.VISIBLE);
        }
        reveal.start();
    }

    // Opens the screen that belongs to the clicked dashboard item
    public void onDashboardItemClick(int itemId) {
        switch (itemId) {
            case R.drawable.ic_fees_report:
                webHelper.buildIntent(activityContext, 12);
                break;
            case R.drawable.ic_my_leave_faculty:
                startActivity(new Intent(activityContext, FacultyMyLeaveActivity.class));

                break;
            case R.drawable.ic_my_leave:
                startActivity(new Intent(activityContext, StudentMyLeaveActivity.class));
                break;

            case R.drawable.ic_faculty_leave_management:
                startActivity(new Intent(activityContext, FacultyLeaveManagementActivity.class));
                break;
            case R.drawable.ic_student_leave_management:
                startActivity(new Intent(activityContext, StudentLeaveManagementActivity.class));
                break;
            case R.drawable.ic_send_sms:

                Intent intent = new Intent(new Intent(DashboardActivity.this, AddEvent.class));
                intent.putExtra("note", 1);
                intent.putExtra("isForAnnounce", true);
                intent.putExtra("title", "Send SMS/Note");
                intent.putExtra("isMessage", true);
                startActivity(intent);
                break;
            case R.drawable.ic_take_attendance:
                startActivity(new Intent(DashboardActivity.this, AttendanceActivity.class));
                break;
            case R.drawable.ic_attendance_history:
                Calendar todaysDate = Calendar.getInstance();
                todaysDate.setTimeInMillis(System.currentTimeMillis());
                // Makes today's date as year-month-day without zero padding; the month is raised
                // by one because Calendar months start at zero.
                String date = todaysDate.get(Calendar.YEAR) + "-" + (todaysDate.get(Calendar.MONTH) + 1) + "-" + todaysDate.get(Calendar.DAY_OF_MONTH);
                Intent intent1 = new Intent(this, AttendanceActivity.class);
                intent1.putExtra("date", date);
                intent1.putExtra("fromDashboard", true);
                startActivity(intent1);

                break;
            case R.drawable.ic_attendance_analysis:
                // Roles "3" and "4" are sent to the per-student analysis screen; every other role
                // first picks a student.
                if (!PrefsHelper.get("role", "0").equalsIgnoreCase("3") && !PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                    startActivity(new Intent(activityContext, StudentSelectActivity.class));
                } else {
                    startActivity(new Intent(activityContext, AttendanceAnalysisActivity.class));
                }


                break;
            case R.drawable.ic_result_analysis:
                if (!PrefsHelper.get("role", "0").equalsIgnoreCase("3") && !PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                    startActivity(new Intent(activityContext, ExamAnalysis.class));
                } else {
                    startActivity(new Intent(activityContext, StudentExamAnalysis.class).putExtra("fromParentDashboard", true));
                }
                break;
            case R.drawable.ic_result_report:
                WebViewIntentFactory reportHelper = new WebViewIntentFactory();
                reportHelper.buildIntent(activityContext, 5, "");
                break;
            case R.drawable.ic_exams_results:
                startActivity(new Intent(activityContext, ExamScheduleListActivity.class));
                break;
            case R.drawable.ic_collect_fees:
                webHelper.buildIntent(activityContext, 2);
                break;

            case R.drawable.ic_library:
                webHelper.buildIntent(activityContext, 4);
                break;

            case R.drawable.ic_complaint:
                webHelper.buildIntent(activityContext, 1);
                break;
            case R.drawable.ic_attendance_machine_report:

                webHelper.buildIntent(activityContext, 3);
                break;
            case R.drawable.ic_student_fee:
                webHelper.buildIntent(activityContext, 7);
                break;

            case R.drawable.ic_add_users:
                webHelper.buildIntent(activityContext, 0);
                break;

            case R.drawable.ic_mycanteen:
                startActivity(new Intent(activityContext, CanteenMenuViewActivity.class));

                break;


            case R.drawable.ic_homework:
                Intent addhomeworkIntent;
                addhomeworkIntent = new Intent(activityContext, AddHomeWorkActivity.class);

                // Roles "4" and "3" open the homework screen with mode 2, and all others with mode
                // 1.
                if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf("4")) || AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf("3"))) {
                    addhomeworkIntent.putExtra("AddHomework", 2);
                } else {
                    addhomeworkIntent.putExtra("AddHomework", 1);
                }
                startActivity(addhomeworkIntent);
                break;

            case R.drawable.ic_remark_achivement:
                Intent intentRemarkAward = new Intent(activityContext, RemarkTimeLineActivity.class);
                // Both remark tiles open the same timeline screen; the "REMEMARKTYPE" extra (1 or
                // 2) tells them apart.
                intentRemarkAward.putExtra("REMEMARKTYPE", 1);
                startActivity(intentRemarkAward);
                break;
            case R.drawable.ic_remark_timeline:

                Intent remarkActivity;

                remarkActivity = new Intent(activityContext, RemarkTimeLineActivity.class);
                remarkActivity.putExtra("REMEMARKTYPE", 2);

                startActivity(remarkActivity);
                break;
            case R.drawable.ic_user_remark_list_admin_faculty:
                Intent remarkActivityFacultyAdmin = new Intent(activityContext, RemarksListFacultyAdminActivity.class);
                startActivity(remarkActivityFacultyAdmin);
                break;

            case R.drawable.ic_create_event:
                Intent addEventActivity;
                addEventActivity = new Intent(activityContext, AddEvent.class).putExtra("checkCalender", true);
                addEventActivity.putExtra("fromParentDashboard", true);
                startActivity(addEventActivity);
                break;
            case R.drawable.ic_timetable:
                Intent intentTimeTable;
                intentTimeTable = new Intent(activityContext, TimeTableActivity.class);
                startActivity(intentTimeTable);
                break;
            case R.drawable.ic_academic_planner:
                Intent holiCalender;
                holiCalender = new Intent(activityContext, HolidayCalenderActivity.class);
                startActivity(holiCalender);
                break;
            case R.drawable.ic_transport:
                Intent intentVehicleRouteActivity;
                UserProfile2 currentInstituteData2 = new DatabaseUtils().getCurrentInstitute();
                int menuItemCount = currentInstituteData2.getTransportType();
                // Transport type 1 opens the route playback list; any other value opens the route
                // info screen.
                if (menuItemCount == 1)
                    intentVehicleRouteActivity = new Intent(activityContext, RoutePlayBackListingActivity.class);
                else
                    intentVehicleRouteActivity = new Intent(activityContext, VehicleRouteInfoActivity.class);
                startActivity(intentVehicleRouteActivity);
                break;
            case R.drawable.ic_activitycalender:
                Intent calendarActivity = new Intent(activityContext, CalendarActivity.class);
                startActivity(calendarActivity);
                break;
            case R.drawable.ic_qr_code:
                Intent qrIntent;
                qrIntent = new Intent(activityContext, AttendanceScannerActivity.class);
                startActivity(qrIntent);
                break;
            case R.drawable.ic_expense:
                Intent showvouchers;
                showvouchers = new Intent(activityContext, ExpenseVoucherListActivity.class);
                startActivity(showvouchers);
                break;
            case R.drawable.ic_gallery:
                CommonUtil.logAnalyticsEvent("Parent Dashboard Gallery");
                Intent gallery = new Intent(this, GalleryAlbumListActivity.class);
                gallery.putExtra("check", true);
                startActivity(gallery);
                break;
            case R.drawable.ic_classrooms:
                Intent intentClassroom = new Intent(activityContext, ClassroomActivity.class);
                startActivity(intentClassroom);
                break;
            case R.drawable.ic_inquiry_svg:
                Intent inquiryDashboardPage;
                inquiryDashboardPage = new Intent(activityContext, InquiryDashboardActivity.class);
                startActivity(inquiryDashboardPage);
                break;
            case R.mipmap.ic_grid_send_exam_marks:
                Intent takeExam = new Intent(DashboardActivity.this, TakeExamMarks.class);
                takeExam.putExtra("fromParentDashboard", true);
                startActivity(takeExam);
                break;
            case R.mipmap.ic_grid_progress_report:
                if (!PrefsHelper.get("role", "0").equalsIgnoreCase("3") && !PrefsHelper.get("role", "0").equalsIgnoreCase("4"))
                    startActivity(new Intent(activityContext, ExamAnalysis.class));
                else
                    startActivity(new Intent(activityContext, StudentExamAnalysis.class));
                break;
            case R.drawable.ic_search_user:
                startActivity(new Intent(activityContext, SearchUserProfileActivity.class));
                break;
            case R.drawable.ic_communication_module:
                startActivity(new Intent(activityContext, InboxTopicActivity.class));
                break;
            case R.mipmap.ic_grid_contactus:
                startActivity(new Intent(activityContext, InstituteName.class).putExtra("type", 1));
                break;
            case R.mipmap.ic_grid_about:
                startActivity(new Intent(activityContext, AboutUs.class));
                break;
            case R.drawable.ic_target_svg:
                Intent addMomActivty;
                addMomActivty = new Intent(new Intent(DashboardActivity.this, AddEvent.class));
                addMomActivty.putExtra("note", 21);
                startActivity(addMomActivty);
                break;
            default:
                break;

        }
    }

    /**
     * Sends one request for the unread count, using the academic year that matches the stored
     * current year id; the loop breaks after sending. With no current institute or no matching
     * year nothing is sent, and the loading indicator is left unchanged.
     */
    private void fetchNotificationCount() {
        UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
        if (currentInstituteData != null) {
            for (int i = 0; i < currentInstituteData.getAcademicYears().size(); i++) {
                if (currentInstituteData.getCurrentYearId().equals(String.valueOf(currentInstituteData.getAcademicYears().get(i).getId()))) {
                    // The fragment's loading indicator is set here and cleared in both the
                    // response and the error callbacks.
                    setFragmentLoading(true);
                    final String yearId = String.valueOf(currentInstituteData.getAcademicYears().get(i).getId());
                    // making fresh volley request and getting json
                    Log.d(TAG, "getNotificationUpdates: == https://school.example/api/count_newUnread_notification");
                    StringRequest RequesforUnreadCount = new StringRequest(Request.Method.POST, "https://school.example/api/count_newUnread_notification", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response_) {
                            String response = response_;
                            final String responseLocal = response;
                            Log.e(TAG, "getNotificationUpdates :: onResponse: " + responseLocal);
                            setFragmentLoading(false);
                            if (NetworkUtils.isNotEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Reads info[0].new_notification as an integer. A missing or
                                    // non-numeric value throws, and the catch below only logs it,
                                    // so the previous count stays.
                                    int notificationCount = Integer.parseInt(jsonObject.getJSONArray("info").getJSONObject(0).optString("new_notification"));
                                    Log.e(TAG, "onResponse: " + jsonObject.getJSONArray("info").getJSONObject(0).optString("new_notification"));
                                    // The count is saved in the session, stored in the field for
                                    // onCreateOptionsMenu, and pushed to the dashboard fragment.
                                    SessionManager.putInt(activityContext, "notification_count", notificationCount);
                                    DashboardActivity.this.notificationCount = notificationCount;
                                    invalidateOptionsMenu();
                                    updateNotificationBadge(notificationCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setFragmentLoading(false);
                            error.printStackTrace();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));
                            params.put("i_id", PrefsHelper.get("institute_id", ""));
                            params.put("year_id", yearId);
                            Log.e(TAG, "notificationCount-Params: " + params);
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/x-www-form-urlencoded");
                            return headers;
                        }
                    };
                    // 20 second timeout with no retries, so a slow server just leaves the count as
                    // it was.
                    int notificationSocketTimeout = 20000;//20 secs
                    com.android.volley.DefaultRetryPolicy notificationpolicy = new com.android.volley.DefaultRetryPolicy(notificationSocketTimeout, 0,
                            1.0f);
                    RequesforUnreadCount.setRetryPolicy(notificationpolicy);
                    MyApplication.getInstance().addToRequestQueue(RequesforUnreadCount, "notificationCount");
                    break;
                }
            }
        }
    }

    /**
     * Casts the fragment to the standard dashboard. Its only caller runs it inside a catch-all
     * block, so a guest fragment's cast failure is caught there.
     */
    private void updateNotificationBadge(int notificationCount) {
        ((StandardDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.content_fl)).setNotificationCount(notificationCount);
    }

    /**
     * Same cast as above, but a guest dashboard's ClassCastException is ignored here, and a
     * missing fragment is skipped.
     */
    private void setFragmentLoading(boolean isLoading) {
        try {
            StandardDashboardFragment fragment = (StandardDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.content_fl);
            if (fragment != null)
                fragment.setNotificationLoading(isLoading);
        } catch (ClassCastException ignore) {
        }
    }

    // Fetch institute data with  Volley
    private void fetchInstituteDetails() {
        // making fresh volley request and getting json
        StringRequest multiinstituted = new StringRequest(
                Request.Method.POST, "https://school.example/api/multiinstitute2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response_) {
                String response = response_;
                final String responseLocal = response;
                Log.e(TAG, "multiInstituteDetail:onResponse: " + responseLocal);
                try {
                    JSONObject responseObject = new JSONObject(String.valueOf(response));
                    // A status of 0 means the server accepted the request, and the raw response is
                    // saved as the session before anything else reads it.
                    if (responseObject.optInt("status") == 0) {
                        new DatabaseUtils().saveSession(response);
                        // A user_status of "0" shows the server's message in an alert that cannot
                        // be dismissed; OK clears the session, opens login and finishes this
                        // screen.
                        if (responseObject.optString("user_status").equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                            builder.setMessage(responseObject.optString("display_message"));
                            builder.setTitle(getString(R.string.alert));
                            builder.setCancelable(false);
                            builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new SessionManager(activityContext).clearSession();
                                    startActivity(new Intent(activityContext, AuthenticationLoginActivity.class));
                                    finish();
                                }
                            });
                            builder.create();
                            builder.show();
                            hideProgress();
                        } else {
                            // The progress dialog is hidden only when the database already has
                            // academic years; otherwise it stays until loadOfflineInstituteData's
                            // download or load path removes it.
                            if (new DatabaseUtils().hasAcademicYears()) {
                                hideProgress();
                            }
                            loadOfflineInstituteData();
                            fetchNotificationCount();
                        }
                        // The role name is refreshed from the record that saveSession just wrote;
                        // a second count request is sent here in both branches.
                        UserProfile2 currentInstituteData = new DatabaseUtils().getCurrentInstitute();
                        if (currentInstituteData != null)
                            setRoleName(currentInstituteData.getRoleName());

                        fetchNotificationCount();

                    } else {
                        // Any other status, a parse failure or a network error only hides the
                        // progress dialog, leaving the stored data on screen.
                        hideProgress();
                    }
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The user id comes from the "user112" preference; the "intitute_user_id" key is
                // sent exactly as spelled.
                params.put("ID", PrefsHelper.get("user112", ""));
                params.put("intitute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
                params.put("i_id", PrefsHelper.get("institute_id", ""));
                Log.e(TAG, "MultiInstitute Params: " + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // 20 second socket timeout and no retries; the request is queued under the
        // "instituteDetail" tag.
        int socketTimeout = 20000;//20 secs
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0,
                1.0f);
        multiinstituted.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(multiinstituted, "instituteDetail");
    }

    /**
     * Reloads the whole screen from the database in a fixed order: dashboard fragment, navigation
     * items, institute spinner, year and department spinners. Then it closes the startup dialog
     * and runs the data cleaner.
     */
    private void loadInstituteData() {
        if (needsReload) {
            selectDashboardFragment();
            needsReload = false;
        }
        refreshDashboardFragment();
        buildNavItems();
        setupInstituteSpinner();
        setupYearAndDepartmentSelectors();
        if (progressDialog10.isShowing()) {
            progressDialog10.cancel();
        }
        // The cleaner variant depends on the platform version: API 25 (N_MR1) and later use
        // cleanData, older versions use cleanDataLegacy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            new AppDataCleaner().cleanData(this, true);
        } else {
            new AppDataCleaner().cleanDataLegacy(this);
        }
    }

    /**
     * The year helper is not kept in a field; its callback saves the year, reloads departments for
     * it and opens the download dialog. departmentSelector is assigned after the year helper is
     * built, so a year change reported while it is still null skips the department reload.
     */
    private void setupYearAndDepartmentSelectors() {
        //Setup all the selectors and spinners
        new AcademicSpinnerHelper(this, yearSpinner, yearContainer, true, true) {
            @Override
            protected void onSelectionChanged(int id, String name) {
                String yearName = name;
                int yearId = id;
                PrefsHelper.put("selected_year_name", yearName);
                PrefsHelper.put("selected_year_id", yearId);
                PrefsHelper.commit();
                if (departmentSelector != null) {
                    departmentSelector.loadDepartments(yearId);
                }
                bindClickListeners();
            }
        };
        // A department change only saves its name and id; it starts no download.
        departmentSelector = new AcademicSpinnerHelper(this, departmentSpinner, departmentContainer, false, true) {
            @Override
            protected void onSelectionChanged(int id, String name) {
                String departmentName = name;
                int departmentId = id;
                PrefsHelper.put("selected_dept_name", departmentName);
                PrefsHelper.put("selected_dept_id", departmentId);
                PrefsHelper.commit();
            }
        };
        // Closes the startup dialog in case the spinners were built by a path other than
        // loadInstituteData.
        if (progressDialog10.isShowing()) {
            progressDialog10.cancel();
        }
    }

    private void setupInstituteSpinner() {
        // Saves the current institute's remaining balance before the spinner is built, so screens
        // reading it see this institute.
        PrefsHelper.put("remainingBalance", new DatabaseUtils().getCurrentInstitute().getRemainingBalance());
        PrefsHelper.commit();
        // Two parallel lists: index 0 holds the institute names shown in the spinner, and index 1
        // holds the matching ids in the same order.
        final List<List<String>> instituteNamesIdsList = new DatabaseUtils().getInstituteNamesAndIds();
        instituteAdapter = new ArrayAdapter<>(activityContext,
                android.R.layout.simple_list_item_1, instituteNamesIdsList.get(0));
        instituteSpinner.setAdapter(instituteAdapter);
        // With fewer than two institutes there is nothing to switch to, so the container is
        // hidden.
        if (instituteNamesIdsList.get(0).size() < 2) {
            instituteContainer.setVisibility(View.GONE);
        } else {
            instituteContainer.setVisibility(View.VISIBLE);
        }
        // Selects the current institute by looking up its id among the ids; an id not in the list
        // gives index -1.
        instituteSpinner.setSelection(instituteNamesIdsList.get(1).indexOf(PrefsHelper.get("institute_id", "")));
        instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view is restyled on every selection, including the initial one.
                if (parent.getChildAt(0) != null) {
                    parent.getChildAt(0).setPadding(0, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(activityContext, R.color.primaryBlue));
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
                }
                // Only picking a different institute opens the change dialog; selecting the
                // current one again does nothing.
                if (!PrefsHelper.get("institute_id", "").equalsIgnoreCase(instituteNamesIdsList.get(1).get(position))) {
                    new InstituteChangeHelper() {
                        @Override
                        protected void onInstituteSelected(boolean isSelected) {
                            try {
                                if (isSelected) {
                                    // Clears the student-specific preferences, then copies the new
                                    // current institute's ids, role and balance into preferences,
                                    // reading the record DatabaseUtils now reports as current.
                                    PrefsHelper.put("userId1", "");
                                    PrefsHelper.put("userName1", "");
                                    PrefsHelper.put("Student_profile_pic", "");
                                    PrefsHelper.put("student_i_id", "");
                                    PrefsHelper.put("student_dept_id", "");
                                    PrefsHelper.put("student_classroom", "");
                                    UserProfile2 tempInstitute = new DatabaseUtils().getCurrentInstitute();
                                    PrefsHelper.put("remainingBalance", tempInstitute.getRemainingBalance());
                                    PrefsHelper.put("institute_id", tempInstitute.getInstituteId());
                                    PrefsHelper.put("institute_user_id", tempInstitute.getInstituteUserId());
                                    PrefsHelper.put("institute_user_name", tempInstitute.getInstituteUserName());
                                    PrefsHelper.put("role", tempInstitute.getRole());
                                    // The first department of the first year becomes the default
                                    // department, but only when such a department exists.
                                    if (tempInstitute.getAcademicYears().size() > 0 && tempInstitute.getAcademicYears().get(0).getDepartments().size() > 0) {
                                        PrefsHelper.put("selected_dept_id", tempInstitute.getAcademicYears().get(0).getDepartments().get(0).getId());
                                        PrefsHelper.put("selected_dept_name", tempInstitute.getAcademicYears().get(0).getDepartments().get(0).getName());
                                    }
                                    Log.i(TAG, "changeInstituteStatus: Role ID >> " + tempInstitute.getRole());
                                    int selectedPositionToLoad = -1;
                                    // Finds the position of the current academic year; for
                                    // example, year ids [10, 11] with current id "11" give 1. If
                                    // nothing matches, it stays -1, the get(-1) below throws, and
                                    // the catch only logs it.
                                    for (int j = 0; j < tempInstitute.getAcademicYears().size(); j++) {
                                        if (tempInstitute.getCurrentYearId().equals(String.valueOf(tempInstitute.getAcademicYears().get(j).getId()))) {
                                            selectedPositionToLoad = j;
                                            break;
                                        } else {
                                            selectedPositionToLoad = -1;
                                        }
                                    }
                                    // Save the selected academic year
                                    PrefsHelper.put("selected_year_id", tempInstitute.getAcademicYears().get(selectedPositionToLoad).getId());
                                    PrefsHelper.put("selected_year_name", tempInstitute.getAcademicYears().get(selectedPositionToLoad).getName());
                                    PrefsHelper.commit();
                                    // Configure the spinner and set the values to the first Year/dept
                                    setupYearAndDepartmentSelectors();

                                    actionBarTitle.setText(tempInstitute.getInstituteName());
                                    // The marquee is turned on only for institute names longer
                                    // than 18 characters.
                                    if (tempInstitute.getInstituteName().length() > 18) {
                                        actionBarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                        actionBarTitle.setSelected(true);
                                        actionBarTitle.setSingleLine(true);
                                        actionBarTitle.setMarqueeRepeatLimit(-1);
                                    }
                                    fetchNotificationCount();
                                    Toast.makeText(activityContext, getString(R.string.toastSelectedYear) + " " + tempInstitute.getAcademicYears().get(selectedPositionToLoad).getName(), Toast.LENGTH_SHORT).show();
                                    // Reloads the institute details from the server for the new
                                    // institute; the download dialog opens only if the chosen year
                                    // has departments.
                                    fetchInstituteDetails();

                                    if (tempInstitute.getAcademicYears().get(selectedPositionToLoad).getDepartments().size() > 0) {
                                        Toast.makeText(activityContext, getString(R.string.toastSelectedDepartment) + " " + tempInstitute.getAcademicYears().get(selectedPositionToLoad).getDepartments().get(0).getName(), Toast.LENGTH_SHORT).show();
                                        bindClickListeners();
                                    }
                                } else
                                    instituteSpinner.setSelection(instituteNamesIdsList.get(1).indexOf(PrefsHelper.get("institute_id", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.showInstituteChangeDialog(activityContext, instituteNamesIdsList.get(0).get(position),
                            instituteNamesIdsList.get(1).get(position), instituteSpinner, drawerLayout);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // A second press within 5 seconds ends the whole process with System.exit, which does not
        // return; the first press only shows a toast and starts the 5 second window.
        if (backPressedOnce) {
            System.exit(0);
            finish();
        } else {
            Toast.makeText(this, getString(R.string.press_back_again_exit), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 5000);
        }
    }

    /**
     * Starts an offline download for one department. The response goes through
     * parseOfflineDepartments and, when the department has standards, through fetchAudienceData.
     * Progress is shown in fetchDialog, and each step updates its message or hides it.
     */
    public void getOfflineData(final String instituteId, final String userId,
                               final String yearId, final int departmentId) {
        showFetchProgress();
        Log.e("Dashboard", "offlineData URL: " + "https://school.example/api/offlineuserdata_2");
        StringRequest OfflineRequest = new StringRequest(
                Request.Method.POST, "https://school.example/api/offlineuserdata_2", response -> {
            Log.i(TAG, "getAudienceOfflineData:response" + " " + response);
            runOnUiThread(() -> {
                //Update UI
                drawerLayout.closeDrawers();
            });
            if (response != null) {
                try {
                    // Clears the results of any earlier download so this department's audiences
                    // are not mixed with them.
                    audienceData = new JSONArray();
                    instituteDataJson = new JSONArray();
                    parseOfflineDepartments(String.valueOf(departmentId), response, yearId);
                    // Rebuilds the download list once parsing has started, so newly stored
                    // departments show as checked.
                    logout();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideFetchProgress();

                }
            }
        }, error -> {
            runOnUiThread(() -> {
                //Update UI
                hideFetchProgress();
                if (progressDialog10.isShowing()) {
                    progressDialog10.hide();
                }
                drawerLayout.closeDrawers();
                AppUtils.showMessage(getString(R.string.data_not_found_try_again));
            });
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("i_id", instituteId);
                params.put("user_id", userId);
                params.put("year_id", yearId);
                params.put("department_id", departmentId + "");
                // Only the role checked by isRole4 sends the student id with the request.
                if (AppUtils.SessionPrefs.isRole4()) {
                    params.put("student_id", AppUtils.SessionPrefs.getStudentId() + "");
                }
                Log.e(TAG, "getOfflineData: URL >> " + "https://school.example/api/offlineuserdata_2" +
                        " params: " + params.toString()
                );
                return params;
            }
        };

        // Timeout of 400000 ms with up to 5 retries and no backoff growth, because the offline
        // payload can be large.
        OfflineRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                400000,
                5,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(OfflineRequest, "offlineData");
    }

    /**
     * Fetches the audience for the standard at the head of the queue, appends it to audienceData,
     * removes that head and calls itself again until the queue is empty; with standards A, B and C
     * this makes three requests in a row. When the queue is empty, the collected audiences are
     * merged and stored.
     */
    private void fetchAudienceData(String departmentId, String yearId) {
        displayView("Fetching data of " + this.standardNames.get(0));
        StringRequest imageRequest = new StringRequest(Request.Method.POST,
                "https://school.example/api/offlineuserdata_audience_temp", response -> {
            Log.i(TAG, "OfflineData Audience >> onResponse: >> " + response);
            try {
                JSONArray arrayStandards =
                        new JSONObject(response).getJSONArray("departments");

                // The response holds a departments array, and each entry carries an audience
                // array; every audience object is added to the shared audienceData.
                for (int j = 0; j < arrayStandards.length(); j++) {
                    JSONObject audienceObject = (JSONObject) arrayStandards.get(j);
                    JSONArray audienceArray = audienceObject.getJSONArray("audience");
                    for (int k = 0; k < audienceArray.length(); k++) {
                        audienceData.put((JSONObject) audienceArray.get(k));
                    }
                }
                Log.i(TAG, "getOfflineData: main jsonArray for Audience >> " + audienceData.toString());
                // The head is removed only after its response, so getParams, which reads index 0
                // when the request is sent, always names this request's standard.
                standardIds.remove(0);
                standardNames.remove(0);
                if (this.standardIds.size() > 0) {

                    fetchAudienceData(departmentId, yearId);
                } else {
                    // Appends the collected audiences to the "audience" array of the matching
                    // department in departmentsJson. That array lives inside instituteDataJson, so
                    // the store below saves the merged data.
                    for (int counter = 0; counter < departmentsJson.length(); counter++) {
                        JSONObject departmentObject = (JSONObject) departmentsJson.get(counter);
                        if (departmentObject.optInt("id") == Integer.parseInt(departmentId)) {
                            JSONArray audienceArray = departmentObject.getJSONArray("audience");
                            for (int k = 0; k < audienceData.length(); k++) {
                                audienceArray.put((JSONObject) audienceData.get(k));
                            }
                        }
                    }
                    new DatabaseUtils().storeOfflineUsers(instituteDataJson);
                    loadInstituteData();
                    logout();
                    // Except for roles 3 and 4, the download dialog opens automatically the first
                    // time only; the "isFirstTime" preference then becomes false.
                    if (!AppUtils.SessionPrefs.isRole4() && !AppUtils.SessionPrefs.isRole3()) {
                        if (PrefsHelper.get("isFirstTime", true)) {
                            bindClickListeners();
                            PrefsHelper.put("isFirstTime", false);
                            PrefsHelper.commit();
                        }
                    }
                    hideFetchProgress();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                hideFetchProgress();
            }
        }, error -> {
            hideFetchProgress();
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
                params.put("year_id", yearId);
                params.put("user_id", AppUtils.SessionPrefs.getUserId());
                params.put("department_id", departmentId);
                params.put("standard_id", DashboardActivity.this.standardIds.get(0) + "");
                Log.i(TAG, "Offline Audience >> getParams: " + params);
                return params;
            }
        };

        // Long socket timeout and no retries, so one failed standard ends the whole chain through
        // the error callback.
        imageRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                /*socketTimeout*/400000,
                /*maxRetries*/0,
                /*backoffMultiplier*/1f));
        MyApplication.getInstance().addToRequestQueue(imageRequest, "OfflineData");
    }

    /**
     * The response is a JSON array of institute objects, each with a departments array. The
     * department with the requested id gives the standard ids and names that are queued for
     * fetchAudienceData.
     */
    private void parseOfflineDepartments(String departmentId, String response, String yearId) {
        try {
            this.standardIds.clear();
            this.standardNames.clear();
            this.instituteDataJson = new JSONArray(response);
            for (int i = 0; i < this.instituteDataJson.length(); i++) {
                departmentsJson = this.instituteDataJson.getJSONObject(i).getJSONArray("departments");
                for (int j = 0; j < departmentsJson.length(); j++) {

                    JSONObject departmentObject = (JSONObject) departmentsJson.get(j);

                    // A non-numeric departmentId makes Integer.valueOf throw; the catch below logs
                    // it and hides the progress dialog.
                    if (departmentObject.optInt("id") == Integer.valueOf(departmentId)) {
                        standardsJson = departmentObject.getJSONArray("standards");
                        for (int k = 0; k < standardsJson.length(); k++) {
                            JSONObject standardObject = (JSONObject) standardsJson.get(k);
                            this.standardIds.add(standardObject.optInt("standard_id"));
                            this.standardNames.add(standardObject.optString("standard_name"));

                        }

                        // Stops searching the current institute's departments once the match is
                        // found; the outer loop still goes on to the remaining elements.
                        break;
                    }
                }
            }
            // A department with no standards needs no audience requests, so the raw response is
            // stored and the completion steps of fetchAudienceData run here directly.
            if (this.standardIds.size() > 0) {
                fetchAudienceData(departmentId, yearId);
            } else {
                new DatabaseUtils().storeOfflineUsers(new JSONArray(response));
                loadInstituteData();
                logout();
                if (!AppUtils.SessionPrefs.isRole4() && !AppUtils.SessionPrefs.isRole3()) {
                    if (PrefsHelper.get("isFirstTime", true)) {
                        bindClickListeners();
                        PrefsHelper.put("isFirstTime", false);
                        PrefsHelper.commit();
                    }
                }
                hideFetchProgress();

            }
        } catch (Exception e) {
            e.printStackTrace();
            hideFetchProgress();

        }
    }

    @Override
    protected void onDestroy() {
        // The static dialog may already belong to a newer instance whose onCreate replaced it, so
        // it is dismissed only when this activity owns it.
        UiUtils.visibleFlag = false;
        if (progressDialog10 != null && progressDialog10.getOwnerActivity() == this) {
            progressDialog10.dismiss();
        }
        super.onDestroy();
    }


    private void showFetchProgress() {
        // Created once, not cancelable, and reused; the message is reset on each call because
        // displayView changes it during a download.
        if (fetchDialog == null) {
            fetchDialog = new ProgressDialog(context);
            fetchDialog.setCancelable(false);
        }
        fetchDialog.setMessage("Fetching data from server...");
        fetchDialog.show();
    }

    /**
     * Hides progress dialog
     */
    private void hideFetchProgress() {
        if (fetchDialog != null) {
            fetchDialog.dismiss();
        }
    }

    /**
     * Changes the message only when the dialog exists; before the first showFetchProgress it does
     * nothing.
     */
    private void displayView(String text) {
        if (fetchDialog != null) {
            fetchDialog.setMessage(text);
        }
    }

    /**
     * Replaces any earlier listener, so only the most recently registered screen receives search
     * text.
     */
    public static void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    /**
     * Called with the full query text on every change and every submit from the dashboard search
     * field.
     */
    public interface SearchListener {
        void onQueryString(String query);
    }
}
