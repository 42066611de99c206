/*
 * Builds the home screen shown inside a DashboardActivity. It reads the current institute record
 * and copies some of its fields into PrefsHelper. Per-module access flags become up to three
 * titled tile sections, which the host's search bar can filter. Next to the tiles it runs an
 * auto-advancing image slider, fed by a gallery request whose last response is cached in prefs for
 * offline use. It also shows a profile header (a selectable child for role "4"), notification
 * counters set by the host, and the latest announcement with optional downloadable audio. Views
 * exist only between ButterKnife binding in onCreateView and unbinding in onDestroyView.
 */
package com.meltavia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Dashboard.DashboardGridAdapter;
import com.meltavia.Dashboard.DashboardItem;
import com.meltavia.Dashboard.DashboardSection;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.activityViews.DrawerActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.announcement.audio.AudioPlayer;
import com.meltavia.calenderModule.ParentDashboardNew.ChildSelectAdapter;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.calenderModule.ParentDashboardNew.ImagePagerAdapter;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ContactRecord;
import com.meltavia.model.UserProfile2;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.model.AnnouncementDashboardModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Serves as the host's SearchListener and as the click listener for the slider edit icon and the
 * announcement and notification panels. The host must be a DashboardActivity, because
 * setupPagerAdapter and showGalleryAlbum cast activity to that type.
 */
public class StandardDashboardFragment extends BaseFragment implements View.OnClickListener, DashboardActivity.SearchListener {

    private final static String TAG = StandardDashboardFragment.class.getSimpleName();
    @BindView(R.id.rvDashboard)
    RecyclerView rvDashboard;
    @BindView(R.id.imgSliderEdit)
    AppCompatImageView imgSliderEdit;
    @BindView(R.id.viewPagerParentDashboard)
    ViewPager viewPagerParentDashboard;

    @BindView(R.id.linear_view_profile_container)
    LinearLayout linearViewProfileContainer;
    /**
     * Starts as an adapter over an empty array, so the pager always has one. It is replaced each
     * time a non-empty album arrives.
     */
    private ImagePagerAdapter pagerAdapter;
    @BindView(R.id.view_pager_indicator)
    RelativeLayout viewPagerIndicator;
    @BindView(R.id.ll_pager_indicator)
    LinearLayout llPagerIndicator;
    /**
     * One dot per slider page, rebuilt by createPagerIndicators. Its length is the value pageCount
     * had when it was built.
     */
    private ImageView pagerIndicatorDots[];

    @BindView(R.id.img_dashboard_profile_picture)
    CircleImageView imgDashboardProfilePicture;

    @BindView(R.id.txt_dashboard_user_name)
    TextView txtDashboardUserName;

    @BindView(R.id.txt_dashboard_user_class_name)
    TextView txtDashboardUserClassName;

    @BindView(R.id.relative_guest_user)
    RelativeLayout relativeGuestUser;

    @BindView(R.id.linear_guest_user)
    LinearLayout linearGuestUser;

    @BindView(R.id.txt_guest_promotional_name)
    TextView txtGuestPromotionalName;

    @BindView(R.id.linear_notification_count_container)
    LinearLayout linearNotificationCountContainer;

    @BindView(R.id.txt_notification_count)
    TextView txtNotificationCount;

    @BindView(R.id.linearNotificationContainer)
    LinearLayout linearNotificationContainer;

    @BindView(R.id.coordinate_start)
    CoordinatorLayout coordinateStart;

    @BindView(R.id.linear_announcement_count_container)
    LinearLayout linearAnnouncementCountContainer;

    @BindView(R.id.announcementCard)
    CardView announcementCard;

    @BindView(R.id.txt_announcement_count)
    TextView txtAnnouncementCount;

    @BindView(R.id.linearAnnouncementContainer)
    LinearLayout linearAnnouncementContainer;

    @BindView(R.id.linear_announcement_data_container)
    LinearLayout linearAnnouncementDataContainer;

    @BindView(R.id.linear_announcement_progress_bar_container)
    LinearLayout linearAnnouncementProgressBarContainer;

    @BindView(R.id.txtAnnouncementDescription)
    TextView txtAnnouncementDescription;


    @BindView(R.id.linear_announcement_audio_container)
    LinearLayout linearAnnouncementAudioContainer;

    @BindView(R.id.download_audio_container)
    LinearLayout downloadAudioContainer;
    @BindView(R.id.imgDownloadButton)
    ImageView imgDownloadButton;
    @BindView(R.id.img_action_pause)
    ImageView imgActionPause;
    @BindView(R.id.img_action_play)
    ImageView imgActionPlay;
    @BindView(R.id.seek_bar_media)
    SeekBar seekBarMedia;
    @BindView(R.id.cltb_toolbar)
    LinearLayout cltbToolbar;
    @BindView(R.id.nsv_dashboard)
    NestedScrollView nsvDashboard;
    @BindView(R.id.txt_view_profile)
    TextView txtViewProfile;
    @BindView(R.id.txt_run_time)
    TextView txtRunTime;
    @BindView(R.id.txt_total_time)
    TextView txtTotalTime;
    @BindView(R.id.txt_audio_instruction)
    TextView txtAudioInstruction;
    @BindView(R.id.linear_notification_progress_bar_container)
    LinearLayout linearNotificationProgressBarContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Set in onAttach only when the host is a DashboardActivity; otherwise it stays null. Tile
     * clicks and child selection call through it, so both assume such a host.
     */
    private DashboardActivity dashboardActivity;


    /**
     * Returned by ButterKnife.bind. onDestroyView calls unbind on it, which clears the bound view
     * fields.
     */
    private Unbinder unbinder;
    private View rootView;
    /**
     * Current institute record from DatabaseUtils, read once in setupViews. When it is null, the
     * builders add nothing and a message is shown instead.
     */
    private UserProfile2 userSession;

    /**
     * A single player for the announcement audio. setupAudioPlayer releases and reconfigures it
     * for each new source, and onDestroyView releases it.
     */
    private AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * Main-thread handler that runs sliderRunnable. The runnable reposts itself, so it must be
     * removed before a new one starts and when the view is destroyed.
     */
    private Handler pagerHandler = new Handler();
    private Runnable sliderRunnable;
    /**
     * Index of the slider page advanceSlider last moved to. It is kept when startImageSlider
     * restarts the loop.
     */
    private int currentPage = 0;
    /**
     * Number of indicator dots. startImageSlider sets it before createPagerIndicators reads it,
     * and the page listener loops up to it.
     */
    private int pageCount;
    /**
     * Bottom sheet opened by showChildPicker; the list's item-click handler dismisses it.
     */
    private Dialog childDialog;
    /**
     * Created in setupViews and cancelled at the end of refreshDashboard.
     */
    private ProgressDialog progressDialog3;
    /**
     * Lowercased filter text. The empty default keeps every tile, because every title contains the
     * empty string.
     */
    private String searchQuery = "";

    /**
     * Takes no arguments; all state comes from the database and prefs once the view is created.
     */
    public static StandardDashboardFragment newInstance() {
        return new StandardDashboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_normal_user_dashboard, container, false);
        // Binds every @BindView field to rootView and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound by now, so setupViews can use them. The click listeners are attached
        // after the content is set up.
        setupViews();
        setupListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves dashboardActivity null.
        if (context instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) context;
        }
    }

    private void setupViews() {
        // Created here but not shown in this class; refreshDashboard only cancels it.
        progressDialog3 = new ProgressDialog(activity);
        // Fetches the current institute. When it is found, its ids, user name, role and picture go
        // into prefs before the tiles and header are built.
        DatabaseUtils databaseUtils = new DatabaseUtils();
        userSession = databaseUtils.getCurrentInstitute();
        if (userSession != null) {
            // Each group of PrefsHelper.put(key, value) writes in this class is followed by the no-argument
            // PrefsHelper.commit(); keep that order when adding keys.
            PrefsHelper.put("institute_id", userSession.getInstituteId());
            PrefsHelper.put("institute_user_id", userSession.getInstituteUserId());
            PrefsHelper.put("institute_user_name", userSession.getInstituteUserName());
            PrefsHelper.put("role", userSession.getRole());
            PrefsHelper.put("pic111", userSession.getProfilePicture());
            PrefsHelper.commit();
        }
        // Sections are stacked vertically, one after another.
        rvDashboard.setLayoutManager(new LinearLayoutManager(context));
        // Takes the list out of nested scrolling, so scroll gestures are left to the enclosing
        // scrolling parent.
        rvDashboard.setNestedScrollingEnabled(false);

        // bringToFront moves each guest view to the top of its parent's drawing order. The linear
        // one is raised after the relative one.
        relativeGuestUser.bringToFront();
        linearGuestUser.bringToFront();
        // Installs the empty pager adapter before refreshDashboard calls loadGalleryImages. That
        // call can replace the adapter synchronously from the offline cache.
        setupPagerAdapter();
        // Without an institute record, no tiles, slider or header are built; only a message is
        // shown.
        if (userSession != null) {
            refreshDashboard();
        } else {
            AppUtils.showMessage(getString(R.string.institute_data_not_found));
        }
        // The slider edit icon is visible only to role 1 users.
        if (AppUtils.SessionPrefs.isRole1()) {
            imgSliderEdit.setVisibility(View.VISIBLE);
        } else {
            imgSliderEdit.setVisibility(View.GONE);
        }
        // Announcements load whether or not an institute record was found.
        loadAnnouncements();
    }

    private void setupListeners() {
        // All four views route clicks to onClick, which switches on the view id.
        imgSliderEdit.setOnClickListener(this);
        relativeGuestUser.setOnClickListener(this);
        linearAnnouncementContainer.setOnClickListener(this);
        linearNotificationContainer.setOnClickListener(this);
    }

    private void refreshDashboard() {
        // Tiles, slider and header are built in that order, and the progress dialog is cancelled
        // last.
        buildDashboardSections();
        loadGalleryImages();
        bindUserProfile();
        if (progressDialog3 != null)
            progressDialog3.cancel();
    }

    /**
     * While the fragment is shown, the dashboard's search bar filters its tiles, starting with the
     * query the bar already holds (a dashboard rebuilt by an institute or year switch).
     */
    @Override
    public void onStart() {
        super.onStart();
        // The listener is held statically on DashboardActivity, so onStop has to clear it.
        DashboardActivity.setSearchListener(this);
        TextView query = activity.findViewById(R.id.search_src_text);
        if (query != null && query.length() > 0) onQueryString(query.getText().toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the static listener only if it still points here. A fragment that registered
        // after this one keeps its registration.
        if (DashboardActivity.searchListener == this) {
            DashboardActivity.setSearchListener(null);
        }
    }

    /**
     * Shows only the tiles whose titles hold the query (any case); an empty query shows them all.
     */
    @Override
    public void onQueryString(String query) {
        // Lowercased once here, using the default locale, so matchingItems can compare it against
        // lowercased titles. Every call rebuilds all sections from the access flags, not from the
        // last filtered result.
        searchQuery = query.toLowerCase();
        buildDashboardSections();
    }

    /**
     * Keeps tiles whose lowercased title contains searchQuery and preserves their order. Example:
     * the query "fee" keeps a tile titled "Take Fees" ("take fees") and drops one titled
     * "Gallery".
     */
    private List<DashboardItem> matchingItems(List<DashboardItem> items) {
        List<DashboardItem> matching = new ArrayList<>();
        for (DashboardItem item : items) {
            if (item.getTitle().toLowerCase().contains(searchQuery)) {
                matching.add(item);
            }
        }
        return matching;
    }

    public void onPause() {
        super.onPause();
        // Finishes and dismisses a tap-target prompt that is still showing, then clears both
        // prompt references.
        if (toolTip != null) {
            toolTip.finish();
            toolTip.dismiss();
            toolTip = null;
            Log.i(TAG, "onPause: toolTip sets NULL");
        }

        if (tooltipBuilder != null) {
            tooltipBuilder = null;
            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103 is the request code onClick uses to open the gallery editor from the slider edit
        // icon. The slider reloads whatever the result code is.
        if (requestCode == 103) {
            loadGalleryImages();
        }
    }

    private void setupPagerAdapter() {
        JSONArray imageUrlList = new JSONArray();
        // The cast requires a DashboardActivity host; any other host throws ClassCastException
        // here.
        pagerAdapter = new ImagePagerAdapter((DashboardActivity) activity, imageUrlList);
        viewPagerParentDashboard.setAdapter(pagerAdapter);
    }

    private void buildDashboardSections() {
        List<DashboardSection> sections = new ArrayList<>();
        if (userSession != null) {
            // Each builder lists the tiles the access flags allow, then matchingItems keeps those
            // that match searchQuery. A section is added only if at least one tile survives.
            List<DashboardItem> moduleItems = matchingItems(buildModuleItems());
            List<DashboardItem> activityItems = matchingItems(buildActivityItems());
            List<DashboardItem> analysisItems = matchingItems(buildAnalysisItems());

            if (moduleItems.size() > 0) {
                DashboardSection modules = new DashboardSection();
                modules.setTitle(getString(R.string.Modules));
                modules.setItems(moduleItems);
                modules.setType(0);
                sections.add(modules);
            }
            if (activityItems.size() > 0) {
                DashboardSection activities = new DashboardSection();
                activities.setTitle(getString(R.string.activities));
                activities.setItems(activityItems);
                activities.setType(1);
                sections.add(activities);
            }
            if (analysisItems.size() > 0) {
                DashboardSection analysis = new DashboardSection();
                analysis.setTitle(getString(R.string.analysis));
                analysis.setType(2);
                analysis.setItems(analysisItems);
                sections.add(analysis);
            }
            if (sections.size() > 0 || !searchQuery.isEmpty()) {
                // A new adapter is made on every rebuild, so each query change replaces the whole
                // grid rather than updating it.
                DashboardGridAdapter adapter = new DashboardGridAdapter(activity, sections) {
                    @Override
                    public void onItemClick(int pos) {
                        // The adapter reports the tile's icon id, which the host switches on.
                        dashboardActivity.onDashboardItemClick(pos);
                    }
                };
                rvDashboard.setAdapter(adapter);
            } else {
                // If every access flag is off and no query is typed, no adapter is set and the
                // grid keeps whatever it showed before. A query no tile matches empties the grid.
                AppUtils.showMessage(getString(R.string.data_not_found_dueto_internet));
            }
        } else {
            // Without an institute record the grid is left as it was, and only this message
            // appears.
            AppUtils.showMessage(getString(R.string.institute_data_not_found_turn_on_internet));
        }
    }

    /**
     * Adds one tile per module whose access flag equals 1; any other value, including 0, leaves
     * that tile out. The list keeps the order of the checks below.
     */
    private List<DashboardItem> buildModuleItems() {
        List<DashboardItem> items = new ArrayList<>();
        if (userSession != null) {
            if (userSession.getClassroomsAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.classrooms));
                item.setIcon(R.drawable.ic_classrooms);
                items.add(item);
            }

            if (userSession.getDailyCalendarAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.Daily_Calendar));
                item.setIcon(R.drawable.ic_activitycalender);
                items.add(item);
            }

            if (userSession.getGalleryAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.gallery));
                item.setIcon(R.drawable.ic_gallery);
                items.add(item);
            }

            if (userSession.getCanteenAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.my_canteen));
                item.setIcon(R.drawable.ic_mycanteen);
                items.add(item);
            }

            if (userSession.getInquiryAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.inquiry));
                item.setIcon(R.drawable.ic_inquiry_svg);
                items.add(item);
            }

            if (userSession.getHomeworkAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.add_homework));
                item.setIcon(R.drawable.ic_homework);
                items.add(item);
            }

            if (userSession.getTimetableAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.timetable));
                item.setIcon(R.drawable.ic_timetable);
                items.add(item);
            }

            if (userSession.getTransportAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.transport_GPS));
                item.setIcon(R.drawable.ic_transport);
                items.add(item);
            }

            if (userSession.getExamSchedulerAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.exam_scheduler));
                item.setIcon(R.drawable.ic_exams_results);
                items.add(item);
            }

            if (userSession.getLibraryAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.library_books));
                item.setIcon(R.drawable.ic_library);
                items.add(item);
            }

            if (userSession.getReportCardAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.exam_result_report_card));
                item.setIcon(R.drawable.ic_result_report);
                items.add(item);
            }

            if (userSession.getAcademicPlannerAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.academic_planner));
                item.setIcon(R.drawable.ic_academic_planner);
                items.add(item);
            }

            if (userSession.getAchievementsAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.insti_Achievements));
                item.setIcon(R.drawable.ic_remark_achivement);
                items.add(item);
            }

            if (userSession.getExpenseAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.expense_management));
                item.setIcon(R.drawable.ic_expense);
                items.add(item);
            }

        }
        return items;
    }

    /**
     * Most activity tiles depend only on their flag. The leave and remarks timeline tiles also
     * depend on the session role.
     */
    private List<DashboardItem> buildActivityItems() {
        List<DashboardItem> items = new ArrayList<>();
        if (userSession != null) {
            if (userSession.getSendSmsAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.send_sms_note));
                item.setIcon(R.drawable.ic_send_sms);
                items.add(item);
            }

            if (userSession.getAddUsersAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.add_users));
                item.setIcon(R.drawable.ic_add_users);
                items.add(item);
            }

            if (userSession.getAttendanceAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.take_attendance));
                item.setIcon(R.drawable.ic_take_attendance);
                items.add(item);
            }

            if (userSession.getSendExamMarksAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.send_exam_marks));
                // This icon comes from mipmap instead of drawable; either way, the tile receives a
                // plain resource id.
                item.setIcon(R.mipmap.ic_grid_send_exam_marks);
                items.add(item);
            }

            if (userSession.getCreateEventAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.create_event));
                item.setIcon(R.drawable.ic_create_event);
                items.add(item);
            }

            if (userSession.getTakeFeesAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.take_fees));
                item.setIcon(R.drawable.ic_collect_fees);
                items.add(item);
            }

            if (userSession.getStudentFeeAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.student_fee));
                item.setIcon(R.drawable.ic_student_fee);
                items.add(item);
            }

            if (userSession.getCreateTargetAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.create_target));
                item.setIcon(R.drawable.ic_target_svg);
                items.add(item);
            }

            // The My Leave tile needs its flag and role 4 or role 3. Role 4 gets the child-leave
            // title, role 3 the own-leave title. Example: flag 1 with role 4 gives the
            // my_child_leave title.
            if (userSession.getMyLeaveAccess() == 1 && (AppUtils.SessionPrefs.isRole4() || AppUtils.SessionPrefs.isRole3())) {
                DashboardItem item = new DashboardItem();
                if (AppUtils.SessionPrefs.isRole4()) {
                    item.setTitle(getString(R.string.my_child_leave));
                } else {
                    item.setTitle(getString(R.string.my_leave));
                }
                item.setIcon(R.drawable.ic_my_leave);
                items.add(item);
            }

            // A separate faculty My Leave tile, with its own icon, needs its own flag and role 2.
            if (userSession.getFacultyMyLeaveAccess() == 1 && AppUtils.SessionPrefs.isRole2()) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.my_leave));
                item.setIcon(R.drawable.ic_my_leave_faculty);
                items.add(item);
            }


            // Student leave management is hidden from roles 3 and 4, the roles that can get the My
            // Leave tile above.
            if (userSession.getStudentLeaveAccess() == 1 && (!AppUtils.SessionPrefs.isRole4() && !AppUtils.SessionPrefs.isRole3())) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.Student_Leave));
                item.setIcon(R.drawable.ic_student_leave_management);
                items.add(item);
            }

            if (userSession.getFacultyLeaveAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.Faculty_Leave));
                item.setIcon(R.drawable.ic_faculty_leave_management);
                items.add(item);
            }

            if (userSession.getComplaintAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.add_complaint));
                item.setIcon(R.drawable.ic_complaint);
                items.add(item);
            }

            if (userSession.getUserRemarksAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.UserRemarks));
                item.setIcon(R.drawable.ic_user_remark_list_admin_faculty);
                items.add(item);
            }

            // The remarks timeline is hidden from role 1 even when its flag is 1.
            if (userSession.getRemarksTimelineAccess() == 1 && !AppUtils.SessionPrefs.isRole1()) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.RemarksTimeLine));
                item.setIcon(R.drawable.ic_remark_timeline);
                items.add(item);
            }

            if (userSession.getUserAttendanceAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.UserAttendance));
                item.setIcon(R.drawable.ic_qr_code);
                items.add(item);
            }

        }
        return items;
    }

    /**
     * Analysis tiles follow the same rule: flag equal to 1 adds the tile, in the order of the
     * checks.
     */
    private List<DashboardItem> buildAnalysisItems() {
        List<DashboardItem> items = new ArrayList<>();
        if (userSession != null) {
            // The attendance flag that adds the take-attendance activity tile also adds attendance
            // history here.
            if (userSession.getAttendanceAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.attendance_history));
                item.setIcon(R.drawable.ic_attendance_history);
                items.add(item);
            }

            if (userSession.getAttendanceAnalysisAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.attendance_analysis));
                item.setIcon(R.drawable.ic_attendance_analysis);
                items.add(item);
            }

            if (userSession.getResultAnalysisAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.result_analysis));
                item.setIcon(R.drawable.ic_result_analysis);
                items.add(item);
            }

            if (userSession.getProgressReportAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.student_progress_report));
                item.setIcon(R.mipmap.ic_grid_progress_report);
                items.add(item);
            }

            if (userSession.getFeesReportAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.fees_report));
                item.setIcon(R.drawable.ic_fees_report);
                items.add(item);
            }

            if (userSession.getAttendanceMachineAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.attendance_machin_history));
                item.setIcon(R.drawable.ic_attendance_machine_report);
                items.add(item);
            }

            if (userSession.getUserProfileDetailAccess() == 1) {
                DashboardItem item = new DashboardItem();
                item.setTitle(getString(R.string.user_profile_detail));
                item.setIcon(R.drawable.ic_search_user);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Called from refreshDashboard and again from onActivityResult after the gallery editor
     * returns. Online, it posts a request. Offline, it renders the last cached response
     * synchronously.
     */
    public void loadGalleryImages() {
        if (userSession != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Map<String, String> params = new HashMap<>();
                // Posts the user id and the album id of a freshly read institute record. Success
                // goes to onGalleryResponse and errors to onGalleryError.
                params.put("user_id", AppUtils.SessionPrefs.getUserId());
                params.put("albumId", new DatabaseUtils().getCurrentInstitute().getAlbumId());
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/list_images", params, this::onGalleryResponse, StandardDashboardFragment::onGalleryError);
                // A 20000 ms timeout, 0 retries and a backoff multiplier of 1.0 make a single
                // attempt.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                // Added to the application's shared request queue under a tag string.
                MyApplication.getInstance().addToRequestQueue(request, "Get gallery images");
            } else {
                // Offline: show the last cached gallery response
                try {
                    // A parse error in the cached text is caught and printed, and the pager keeps
                    // what it had.
                    if (PrefsHelper.contains("galleryAlbum"))
                        showGalleryAlbum(new JSONObject(PrefsHelper.get("galleryAlbum", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showMessage(getString(R.string.institute_data_not_found));
        }
    }

    /**
     * Renders first, then stores the raw response text so the offline branch can show it later. It
     * is stored whatever its status; error callbacks never touch the cache.
     */
    private void onGalleryResponse(JSONObject response) {
        showGalleryAlbum(response);
        PrefsHelper.put("galleryAlbum", response.toString());
        PrefsHelper.commit();
    }

    /**
     * Only prints the error. The slider keeps its current adapter, or the empty one from
     * setupPagerAdapter.
     */
    private static void onGalleryError(VolleyError error) {
        error.printStackTrace();
    }

    /**
     * Expects status 0 and an "images" array whose first element holds imageDetails.images, for
     * example {"status":0,"images":[{"imageDetails":{"images":[...]}}]}. Only that first element
     * is read. A missing level or an empty list leaves the current adapter and slider untouched.
     */
    private void showGalleryAlbum(JSONObject response) {
        if (response != null) {
            int status = response.optInt("status");
            if (status == 0) {
                JSONArray array = response.optJSONArray("images");
                if (array != null && array.length() > 0) {
                    JSONObject imagesObj = array.optJSONObject(0);
                    if (imagesObj != null) {
                        JSONObject albumObj = imagesObj.optJSONObject("imageDetails");
                        JSONArray albumImages = albumObj == null ? null : albumObj.optJSONArray("images");
                        if (albumImages != null && albumImages.length() > 0) {
                            // The pager null check covers a response that arrives after the views
                            // were unbound.
                            pagerAdapter = new ImagePagerAdapter((DashboardActivity) activity, albumImages);
                            if (viewPagerParentDashboard != null)
                                viewPagerParentDashboard.setAdapter(pagerAdapter);
                            startImageSlider(albumImages);
                        }
                    }
                }
            }
        }
    }

    private void startImageSlider(JSONArray array) {
        try {
            // Stops the previous auto-advance loop first, so only one slide runnable is pending at
            // a time.
            if (pagerHandler != null)
                pagerHandler.removeCallbacks(sliderRunnable);
            // An empty array still gets one dot (0 + 1). Otherwise there is one dot per image; for
            // example, 4 images give 4 dots.
            if (array.length() == 0) {
                pageCount = array.length() + 1;
            } else {
                pageCount = array.length();
            }
            // Must follow the pageCount assignment, because the dots array is sized from it.
            createPagerIndicators();
            viewPagerParentDashboard.setCurrentItem(0);
            viewPagerParentDashboard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // On every scroll frame all dots are reset, then the dot for the first visible
                    // page is highlighted. A position past the end of the dots array is caught and
                    // printed.
                    for (int i = 0; i < pageCount; i++) {
                        pagerIndicatorDots[i].setImageResource(R.drawable.non_selected_dots);
                    }
                    try {
                        pagerIndicatorDots[position].setImageResource(R.drawable.selected_item_dot);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Auto-advances the slider every 5 seconds
            sliderRunnable = () -> {
                advanceSlider(array);
            };
            if (pagerHandler != null)
                pagerHandler.postDelayed(sliderRunnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the next page and wraps back to 0 once currentPage reaches the last image. It then
     * reposts itself, so the cycle keeps going until startImageSlider or onDestroyView removes
     * sliderRunnable.
     */
    private void advanceSlider(JSONArray array) {
        // Example with 3 images: currentPage 0 becomes 1, 1 becomes 2, and 2 (>= 3 - 1) becomes 0.
        // With one image, 0 >= 0 keeps it at 0.
        if (currentPage >= array.length() - 1) {
            currentPage = 0;
        } else {
            currentPage = currentPage + 1;
        }
        if (viewPagerParentDashboard != null)
            viewPagerParentDashboard.setCurrentItem(currentPage, true);
        // Reposts the same runnable object, so removeCallbacks(sliderRunnable) can stop the loop.
        pagerHandler.postDelayed(sliderRunnable, 5000);
    }

    /**
     * Role "4" users see a child's name, class and picture, plus a profile link and possibly a
     * child picker. Other roles see their own picture and a greeting.
     */
    private void bindUserProfile() {
        if (userSession != null) {
            // The role is compared as the string "4", ignoring case.
            if (userSession.getRole().equalsIgnoreCase("4")) {
                List<ContactRecord> childs = userSession.getChildren();
                if (childs != null && childs.size() > 0) {
                    // The first child is saved only when no child is stored yet (userId1 empty). A
                    // choice made in showChildPicker therefore survives later rebuilds.
                    if (PrefsHelper.get("userId1", "").isEmpty()) {
                        // ContactRecord fields are read as the code maps them: phone into
                        // userName1, name into userId1, city into the picture, address into
                        // student_i_id, email into the department id and state into the classroom.
                        // showChildPicker uses the same mapping.
                        String userName1 = childs.get(0).getPhone();
                        String userId1 = childs.get(0).getName();
                        String student_profile_pic = childs.get(0).getCity();
                        String student_i_id = childs.get(0).getAddress();
                        String student_dept_id = childs.get(0).getEmail();
                        String student_classroom = childs.get(0).getState();
                        PrefsHelper.put("userId1", userId1);
                        PrefsHelper.put("userName1", userName1);
                        PrefsHelper.put("Student_profile_pic", student_profile_pic);
                        PrefsHelper.put("student_i_id", student_i_id);
                        PrefsHelper.put("student_dept_id", student_dept_id);
                        PrefsHelper.put("student_classroom", student_classroom);
                        PrefsHelper.commit();
                    }
                    // The stored picture loads into both the header and the drawer's profile
                    // image, each with its own error image. An empty value leaves both unchanged.
                    String bigPic = PrefsHelper.get("Student_profile_pic", "");
                    if (!bigPic.isEmpty()) {
                        Picasso.with(activity).load(bigPic).error(R.drawable.user).into(imgDashboardProfilePicture);
                        Picasso.with(context)
                                .load(bigPic)
                                .error(R.drawable.pic_dummy)
                                .placeholder(R.drawable.pic_dummy).into(DrawerActivity.getProfileImageView());
                    }
                    txtDashboardUserName.setText(PrefsHelper.get("userName1", ""));

                    // INVISIBLE keeps the class line's space in the header; the non-parent branch
                    // uses GONE instead.
                    if (PrefsHelper.get("student_classroom", "").isEmpty()) {
                        txtDashboardUserClassName.setVisibility(View.INVISIBLE);
                    } else {
                        txtDashboardUserClassName.setText(PrefsHelper.get("student_classroom", ""));
                        txtDashboardUserClassName.setVisibility(View.VISIBLE);
                    }
                    linearViewProfileContainer.setVisibility(View.VISIBLE);
                    // Reads the stored name and id when clicked, so the profile opened matches the
                    // child picked most recently.
                    linearViewProfileContainer.setOnClickListener(view -> {
                        Intent intent = new Intent(activity, UserProfileActivity.class);
                        intent.putExtra("STUDENT_NAME", PrefsHelper.get("userName1", ""));
                        intent.putExtra("STUDENT_ID", PrefsHelper.get("userId1", ""));
                        intent.putExtra("OPEN_AS_A_PARENT", "1");
                        activity.startActivity(intent);
                    });
                }
                // With more than one child, a dropdown arrow is added and a tap on the name or
                // class opens the picker. With one child or none, the arrow is removed.
                if (childs != null && childs.size() > 1) {
                    txtDashboardUserClassName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown_svg, 0);
                    txtDashboardUserName.setOnClickListener(view -> {
                        showChildPicker(childs);
                    });
                    txtDashboardUserClassName.setOnClickListener(view -> {
                        showChildPicker(childs);
                    });
                } else {
                    txtDashboardUserClassName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                // Uses the session's profile picture when one is stored, else the default user
                // drawable.
                if (!AppUtils.SessionPrefs.getProfilePicture().isEmpty()) {
                    Picasso.with(activity).load(AppUtils.SessionPrefs.getProfilePicture()).error(R.drawable.user).into(imgDashboardProfilePicture);
                    Picasso.with(context)
                            .load(AppUtils.SessionPrefs.getProfilePicture())
                            .error(R.drawable.pic_dummy)
                            .placeholder(R.drawable.pic_dummy).into(DrawerActivity.getProfileImageView());
                } else {
                    Picasso.with(activity).load(R.drawable.user).into(imgDashboardProfilePicture);
                }
                // Joins the greeting text and the institute user name with one space.
                txtDashboardUserName.setText(String.format("%s %s", getString(R.string.hello_message), AppUtils.SessionPrefs.getInstituteUserName()));
                linearViewProfileContainer.setVisibility(View.GONE);
                txtDashboardUserClassName.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showMessage(getString(R.string.institute_data_not_found));
        }
    }

    /**
     * Shows the children in a bottom list. Picking one stores its fields under the same keys
     * bindUserProfile uses, refreshes the header and asks the host to reload data for that child.
     */
    private void showChildPicker(List<ContactRecord> childs) {
        View view2 = activity.getLayoutInflater().inflate(R.layout.parent_bottom_popup_list, null);
        ListView lvChildList = (ListView) view2.findViewById(R.id.lvChildList);
        lvChildList.setAdapter(new ChildSelectAdapter(activity, childs));
        lvChildList.setOnItemClickListener((parent, view, position, id) -> {
            String userName1 = childs.get(position).getPhone();
            String userId1 = childs.get(position).getName();
            String student_profile_pic = childs.get(position).getCity();
            String student_i_id = childs.get(position).getAddress();
            String student_dept_id = childs.get(position).getEmail();
            String student_classroom = childs.get(position).getState();
            PrefsHelper.put("userId1", userId1);
            PrefsHelper.put("userName1", userName1);
            PrefsHelper.put("Student_profile_pic", student_profile_pic);
            PrefsHelper.put("student_i_id", student_i_id);
            PrefsHelper.put("student_dept_id", student_dept_id);
            PrefsHelper.put("student_classroom", student_classroom);
            PrefsHelper.commit();
            txtDashboardUserName.setText(PrefsHelper.get("userName1", ""));
            txtDashboardUserClassName.setText(PrefsHelper.get("student_classroom", ""));
            if (student_profile_pic != null && !student_profile_pic.equalsIgnoreCase("")) {
                Picasso.with(activity).load(student_profile_pic).error(R.drawable.user).into(imgDashboardProfilePicture);
            }
            Log.i(TAG, "onItemClick: OPEN DIALOG studentName >> " + PrefsHelper.get("userName1", ""));
            // childDialog is assigned below, before show(), so it is set by the time any item can
            // be clicked.
            childDialog.dismiss();
            childDialog.cancel();
            // Reloads the host's data for the chosen child. student_dept_id must hold an integer
            // string, or parseInt throws NumberFormatException.
            dashboardActivity.getOfflineData(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId(), AppUtils.SessionPrefs.getSelectedYearId(), Integer.parseInt(student_dept_id));
        });
        // Full width, content height and pinned to the bottom, so it slides up like a sheet.
        childDialog = new Dialog(activity, R.style.MaterialDialogSheet);
        childDialog.setContentView(view2);
        childDialog.setCancelable(true);
        childDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childDialog.getWindow().setGravity(Gravity.BOTTOM);
        childDialog.show();
    }

    private void createPagerIndicators() {
        try {
            // Removes the previous dots before building pageCount new ones.
            llPagerIndicator.removeAllViews();
            pagerIndicatorDots = new ImageView[pageCount];
            for (int i = 0; i < pagerIndicatorDots.length; i++) {
                pagerIndicatorDots[i] = new ImageView(activity);
                pagerIndicatorDots[i].setImageResource(R.drawable.non_selected_dots);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each dot gets 4 px on the left and right.
                params.setMargins(4, 0, 4, 0);
                llPagerIndicator.addView(pagerIndicatorDots[i], params);
            }
            // Marks the first page. With pageCount 0, index 0 throws and the catch below prints
            // it.
            pagerIndicatorDots[0].setImageResource(R.drawable.selected_item_dot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the next steps stop the slider and the player that
        // work on them.
        unbinder.unbind();
        // Removes any pending slide, so the runnable cannot reach the pager after the views are
        // unbound.
        pagerHandler.removeCallbacks(sliderRunnable);
        audioPlayer.release();
    }

    /**
     * Cleared in onPause, which finishes and dismisses it if it is still set.
     */
    private MaterialTapTargetPrompt toolTip;
    MaterialTapTargetPrompt.Builder tooltipBuilder;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgSliderEdit:
                if (userSession != null) {
                    Intent intent = new Intent(activity, GalleryItemListActivity.class);
                    intent.putExtra("albumId", userSession.getAlbumId());
                    // The album id, the "Check" flag and the pager's current pixel size go to the
                    // gallery editor. Request code 103 brings the result back to onActivityResult.
                    intent.putExtra("Check", true);
                    intent.putExtra("Width", viewPagerParentDashboard.getWidth());
                    intent.putExtra("Height", viewPagerParentDashboard.getHeight());
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.linearAnnouncementContainer:
                startActivity(new Intent(activity, AnnouncementListActivity.class));
                break;
            case R.id.linearNotificationContainer:
                startActivity(new Intent(activity, NotificationActivity.class));
                break;
        }
    }

    /**
     * A count of 0 hides the counter. Otherwise the spinner is hidden and the text reads, for
     * example, "3 New" for 3.
     */
    public void setNotificationCount(int notificationCount) {
        if (notificationCount == 0) {
            linearNotificationCountContainer.setVisibility(View.GONE);
        } else {
            linearNotificationProgressBarContainer.setVisibility(View.GONE);
            linearNotificationCountContainer.setVisibility(View.VISIBLE);
            txtNotificationCount.setText(notificationCount + " New");
        }

    }

    /**
     * Swaps between the count text and the progress spinner in the notification panel.
     */
    public void setNotificationLoading(boolean isLoading) {
        if (isLoading) {
            txtNotificationCount.setVisibility(View.GONE);
            linearNotificationProgressBarContainer.setVisibility(View.VISIBLE);
        } else {
            txtNotificationCount.setVisibility(View.VISIBLE);
            linearNotificationProgressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, it returns at once and leaves the announcement panel as the layout defines it.
     */
    private void loadAnnouncements() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        linearAnnouncementProgressBarContainer.setVisibility(View.VISIBLE);
        // Queries by the institute id and institute user id held in session prefs.
        Call<AnnouncementDashboardModel> call = ApiHelper.getApiInterface().getAnnouncementDashboardModelCall(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getInstituteUserId());

        call.enqueue(new Callback<AnnouncementDashboardModel>() {
            @Override
            public void onResponse(Call<AnnouncementDashboardModel> call, Response<AnnouncementDashboardModel> response) {
                try {
                    linearAnnouncementProgressBarContainer.setVisibility(View.GONE);
                    // A null response hides the data area, with the progress bar already hidden.
                    if (null == response) {
                        linearAnnouncementDataContainer.setVisibility(View.GONE);
                        return;
                    }
                    // A null body makes getStatus throw. The catch below prints it and the panel
                    // stays as it is.
                    AnnouncementDashboardModel model = response.body();
                    if (model.getStatus() == 0) {
                        if (!model.getData().isEmpty()) {
                            linearAnnouncementCountContainer.setVisibility(View.VISIBLE);
                            txtAnnouncementDescription.setText(model.getData().get(0).getDescription());
                            // Shows the first entry's description and its new count, for example
                            // "2 New".
                            txtAnnouncementCount.setText(model.getData().get(0).getNew_announcement_count() + " New");
                            linearAnnouncementDataContainer.setVisibility(View.VISIBLE);

                            final String audioName = model.getData().get(0).getAudio_name();
                            // guessFileName builds a name from the URL's last path segment; a URL
                            // ending in /clip.mp3 gives clip.mp3.
                            String fileName = URLUtil.guessFileName(audioName, null, null);
                            File folder = new File(Environment.getExternalStorageDirectory().getPath(), ".mycc");
                            if (!folder.exists())
                                folder.mkdirs();
                            final String audioPath = CommonUtil.getMyccPath(context) + fileName;
                            File file = new File(audioPath);

                            // There are three states: no audio hides both rows; an already
                            // downloaded file goes straight to the player; otherwise only the
                            // download row shows.
                            if (audioName.isEmpty()) {
                                linearAnnouncementAudioContainer.setVisibility(View.GONE);
                                downloadAudioContainer.setVisibility(View.GONE);
                            } else if (file.exists()) {
                                downloadAudioContainer.setVisibility(View.GONE);
                                linearAnnouncementAudioContainer.setVisibility(View.VISIBLE);
                                Uri uri;
                                // On API 23 and above, a FileProvider content Uri with the
                                // authority "<package>.provider" is used; below that, a plain file
                                // Uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                setupAudioPlayer(audioPlayer, activity, uri, imgActionPlay, imgActionPause, seekBarMedia, txtRunTime, txtAudioInstruction);
                            } else {
                                downloadAudioContainer.setVisibility(View.VISIBLE);
                                linearAnnouncementAudioContainer.setVisibility(View.GONE);
                            }

                            // Set on every data response, so a later tap downloads to the same
                            // path that was checked above.
                            downloadAudioContainer.setOnClickListener(view -> {
                                downloadAudio(audioName, audioPath, view);
                            });
                        } else {
                            linearAnnouncementDataContainer.setVisibility(View.GONE);
                            linearAnnouncementCountContainer.setVisibility(View.GONE);
                        }
                    } else {
                        linearAnnouncementDataContainer.setVisibility(View.GONE);
                        AppUtils.showMessage(getResources().getString(R.string.announcementNotFound));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On success, swaps the download row for the player and loads the new Uri. On failure,
            // keeps the download row and shows a toast.
            private void downloadAudio(String audioName, String audioPath, View view) {
                openOrDownloadAudio(audioName, audioPath, new AudioDownloadCallback() {
                    @Override
                    public void onDownloadSucceeded(final Uri uri) {
                        downloadAudioContainer.setVisibility(View.GONE);
                        linearAnnouncementAudioContainer.setVisibility(View.VISIBLE);
                        setupAudioPlayer(audioPlayer, activity, uri, imgActionPlay, imgActionPause, seekBarMedia, txtRunTime, txtAudioInstruction);
                    }

                    @Override
                    public void onDownloadFailed() {
                        downloadAudioContainer.setVisibility(View.VISIBLE);
                        linearAnnouncementAudioContainer.setVisibility(View.GONE);
                        Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                    }

                });
            }

            @Override
            public void onFailure(Call<AnnouncementDashboardModel> call, Throwable t) {
                // The response can arrive after onDestroyView has nulled the bound views.
                if (linearAnnouncementProgressBarContainer != null) {
                    linearAnnouncementProgressBarContainer.setVisibility(View.GONE);
                }
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Uses the application context, so the download and its toasts do not depend on the fragment's
     * activity.
     */
    public void openOrDownloadAudio(final String url, final String audioPath, final AudioDownloadCallback callback) {
        final Context appContext = MyApplication.getAppContext();
        final File file = new File(audioPath);
        Log.e(TAG, "openAndDownload: " + file);
        // An existing file succeeds at once without any network use.
        if (file.exists()) {
            callback.onDownloadSucceeded(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file) : Uri.fromFile(file));
        } else {
            if (url.contains("http://") || url.contains("https://") || url.contains("HTTP://") || url.contains("HTTPS://")) {
                // Offline, nothing happens and neither callback method is called.
                if (NetworkUtils.isNetworkAvailable(appContext))
                    NotificationHelper.downloadFile((int) System.currentTimeMillis(), url, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                        @Override
                        public void onDownloaded(File localFile) {
                            Toast.makeText(MyApplication.getAppContext(), R.string.downloaded, Toast.LENGTH_SHORT).show();
                            // Builds the Uri from the requested file path, using the same per-API
                            // choice as the existing-file case.
                            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", file) : Uri.fromFile(file);
                            callback.onDownloadSucceeded(uri);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MyApplication.getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                            callback.onDownloadFailed();
                        }
                    });
            } else {
                Toast.makeText(appContext, R.string.invalid_file_url, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For a call that finds the file or gets a download result, exactly one method runs. None runs
     * for an invalid URL or when offline.
     */
    public interface AudioDownloadCallback {

        void onDownloadFailed();

        void onDownloadSucceeded(Uri uri);
    }

    /**
     * The audioPlayer parameter shadows the field; the callers pass the field itself. An existing
     * player is released before the new source is set, so the old source is freed.
     */
    private void setupAudioPlayer(AudioPlayer audioPlayer, final Activity activity, Uri uri, ImageView playButton, ImageView pauseButton, SeekBar seekBarMedia, final TextView txtRunTime, final TextView txtAudioInstruction) {
        System.gc();
        if (audioPlayer == null)
            audioPlayer = new AudioPlayer();
        else
            audioPlayer.release();
        // Each setter returns the player, so source, buttons, seek bar and run-time view are set
        // in one chain.
        audioPlayer
                .setSource(activity, uri)
                .setPlayButton(playButton)
                .setPauseButton(pauseButton)
                .setSeekBar(seekBarMedia)
                .setRunTimeView(txtRunTime);

        // Completion and pause give up audio focus and set the instruction to "play". Play
        // requests focus and sets it to "pause".
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                abandonAudioFocus4(context);
                txtAudioInstruction.setText(activity.getResources().getString(R.string.play_audio));

            }
        });
        audioPlayer.setOnPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAudioFocus4(context);
                txtAudioInstruction.setText(activity.getResources().getString(R.string.pause_audio));

            }
        });
        audioPlayer.setOnPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abandonAudioFocus4(context);
                txtAudioInstruction.setText(activity.getResources().getString(R.string.play_audio));

            }
        });


    }

    /**
     * Only logs each focus change; playback is not paused or lowered here.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("AudioFocus", "AUDIOFOCUS_GAIN");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks for long-term focus on the music stream and returns true only when the request is
     * granted.
     */
    private boolean requestAudioFocus4(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(TAG, "Audio focus received");
            return true;
        } else {
            Log.d(TAG, "Audio focus NOT received");
            return false;
        }
    }

    /**
     * Passing the same listener that was used for the request is how the focus system identifies
     * which request to drop.
     */
    void abandonAudioFocus4(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }
}
