/*
 * Shows the user's notifications in a pull-to-refresh list, loads more pages as the last row is
 * drawn, and opens the screen that matches a notification's type when a row is tapped. onCreate
 * wires the views and either posts a first-page request or, when offline, replays the last cached
 * response. fetchNotifications caches each first-page response in preferences and hands it to
 * displayNotifications, which appends parsed items to the shared notifications list. The inner
 * adapter reads that same list, and its last-row check calls fetchMoreNotifications, which appends
 * further pages using the list size as the offset. An institute id passed in the launching intent
 * can open a dialog for switching institutes.
 */
package com.meltavia.classroom;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.HomeWorkModule.activities.AddHomeWorkActivity;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.InstituteChangeHelper;
import com.meltavia.Utils.RoundedCornerLayout;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.WishingOccasionActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.HistoryAttendance;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.model.NotificationItem;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.galleryModule.GalleryAlbumListActivity;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.meltavia.model.UserProfile2;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.storage.prefs.PrefsHelper;
import com.facebook.ads.AdView;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the notification list state; the click listener, the adapter and both request
 * callbacks all read and change the fields below, so they share one list and one set of flags.
 */
public class NotificationActivity extends BaseActivity {

    private static final String TAG = NotificationActivity.class.getSimpleName();
    private ListView listView;
    private ProgressBar loadingProgress;
    /**
     * Set to this activity in onCreate and used as the Context for intents, network checks,
     * sessions and drawables throughout the class.
     */
    private Context context15;
    /**
     * Single backing list for the adapter; first-page loads clear it, and every parse step appends
     * to it rather than replacing it.
     */
    private ArrayList<NotificationItem> notifications = new ArrayList<>();
    private String userId;
    private String query = "";
    /**
     * Page size sent as the request limit for both the first page and each later page.
     */
    private int pageSize = 20;
    private SwipeRefreshLayout swipeRefresh = null;
    private TextView noNotificationsText;
    ArrayList<Integer> backgroundDrawables = new ArrayList<>();
    private NotificationListAdapter adapter;
    private Random random = new Random();
    /**
     * Class id passed to the discussion screen; the click handler updates it only for rows whose
     * category is "ld", so otherwise it keeps its last value, starting at "0".
     */
    String classId = "0";
    /**
     * Set by the click handler before routing, because the "bd" branch of routeNotification reads
     * this field rather than the item id argument.
     */
    private String selectedNotificationId = "";
    private ProgressBar loadMoreProgress;
    /**
     * Guards against starting a second load-more request while one is in flight;
     * fetchMoreNotifications sets it and both of its callbacks clear it.
     */
    private boolean loadingMore = false;
    /**
     * Stays null unless the banner is created in onCreate; onDestroy passes it to
     * CommonUtil.destroyAdView either way.
     */
    private AdView adView;
    private RelativeLayout adContainer;
    private Dialog instituteDialog;
    private Button changeInstituteButton, cancelButton;
    private TextView instituteMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups have no
        // views to find.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificatios);

        backgroundDrawables.add( R.drawable.solid_color_blue);
        backgroundDrawables.add( R.drawable.solid_color_green);
        backgroundDrawables.add( R.drawable.solid_color_orange);
        backgroundDrawables.add( R.drawable.solid_color_grey);

        adContainer = (RelativeLayout)findViewById(R.id.ad_container_layout);
        // The banner is loaded only when a current institute exists and its ad flag equals "0"
        // (case-insensitive); otherwise the ad container is left empty.
        UserProfile2 currentInstitute = new DatabaseUtils().getCurrentInstitute();
        if(currentInstitute != null) {
            if (currentInstitute.getAdEnabled().equalsIgnoreCase("0")) {
                adView = CommonUtil.loadFacebookBanner(adContainer, this, getString(R.string.notification_activity_placement_id));
            }
        }

        noNotificationsText = (TextView) findViewById(R.id.tvNoNotifications);
        listView = (ListView) findViewById(R.id.lvNotifications);
        CommonUtil.logAnalyticsEvent( "Notification page" );
        // Row taps resolve the item by list position, so the position must still index into
        // notifications when the tap arrives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CommonUtil.logAnalyticsEvent("Redirect from notification");
                ApiUrls.getAaUri().toString();

               // Only "ld" rows overwrite classId; for other categories the value from an earlier
               // tap, or the initial "0", is left in place.
               if(notifications.get(position).getCategory().equalsIgnoreCase("ld"))
                classId = notifications.get(position).getClassId();

                // When online, any row can be routed, and the adapter is notified afterwards so
                // the row is redrawn.
                if(NetworkUtils.isNetworkAvailable(context15)) {
                    selectedNotificationId = notifications.get(position).getNotificationId();
                    notifications.get(position).getItemId();

                    routeNotification(notifications.get(position), notifications.get(position).type, notifications.get(position).getItemId(), notifications.get(position).getUrl(), notifications.get(position).getExamId());
                    ((NotificationListAdapter)listView.getAdapter()).notifyDataSetChanged();
                }else{
                    // When offline, a row is routed only if preferences hold a "notificationread"
                    // key for that item's id; other rows ignore the tap.
                    if(PrefsHelper.contains("notificationread"+notifications.get(position).id)){
                        selectedNotificationId = notifications.get(position).getNotificationId();
                        routeNotification(notifications.get(position), notifications.get(position).type, notifications.get(position).getItemId(), notifications.get(position).getUrl(), notifications.get(position).getExamId());
                    }
                }
            }
        });
        loadingProgress = (ProgressBar) findViewById(R.id.pbLoading);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pbLoadingAdd);
        loadMoreProgress.setVisibility(View.GONE);
        // The listener above reads context15 only when a tap happens, which is after this
        // assignment, so the order here does not leave it null in the handler.
        context15 = this;
        Toolbar tool = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(tool);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.notification_title);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        }
        UserSession session = new UserSession(context15);
        userId = session.getUserId();

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.popup_red, R.color.popup_yellowGreen, R.color.popup_orange, R.color.popup_sky);

        // The first load is a network request when online; offline, it is the response cached
        // under "notification1" plus the user id, if one exists, and otherwise the list stays
        // empty.
        if(NetworkUtils.isNetworkAvailable(context15)) {
            fetchNotifications("https://portal.example/api/get_notifications");
        }else{
            if(PrefsHelper.contains("notification1"+new UserSession(context15).getUserId())){
                displayNotifications(PrefsHelper.get("notification1"+new UserSession(context15).getUserId(),""));
            }
        }
        // Pull-to-refresh repeats the same online/offline choice as the initial load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(NetworkUtils.isNetworkAvailable(context15)) {
                    fetchNotifications("https://portal.example/api/get_notifications");
                }else{
                    if(PrefsHelper.contains("notification1"+new UserSession(context15).getUserId())){
                        // displayNotifications appends, so the list is cleared first; without
                        // this, refreshing offline would show every cached item twice.
                        notifications.clear();
                        if (listView.getAdapter() != null)
                            ((NotificationListAdapter)listView.getAdapter()).notifyDataSetChanged();
                        displayNotifications(PrefsHelper.get("notification1"+new UserSession(context15).getUserId(),""));
                    }
                }
            }
        });
        // Compares the institute id from the launching intent with the stored one and may open the
        // switch dialog over the list.
        checkInstituteChange(getIntent().getStringExtra("I_id"));
    }
    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; adView may be null when no banner
        // was loaded.
        CommonUtil.destroyAdView(adView);
        super.onDestroy();
    }

    /**
     * Picks a destination screen from the notification type and starts it, or does nothing. The
     * first matching branch wins, so the early-return list at the top silences its codes even if a
     * later branch names them. Most checks ignore case, but the early-return codes and
     * "ntc"/"tssu"/"teu" must match exactly. For example, type "erd" with stored role "3" starts
     * ExamResultStudentActivity with examId set to ItemId, while any role other than "3" or "4"
     * starts ExamResultAdminActivity instead.
     */
    public void routeNotification(NotificationItem n, String type, String ItemId, String url, String examId)
    {
        // These type codes are tap-only: routing returns at once and no screen opens.
        if (type.equals("codc") || type.equals("com") || type.equals("codd") || type.equals("toc") || type.equals("ndpd") || type.equals("tru") || type.equals("tra") || type.equals("nsc"))
            return;
        if(type.equalsIgnoreCase("nenc")){
            Intent intent = new Intent(context15, EventDetails.class);
              intent.putExtra("eventId", ItemId);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("nnp")){
            Intent intent = new Intent(context15, EventDetails.class);
            intent.putExtra("eventId", ItemId);
            // Same target as "nenc" but with compare set to 2, so EventDetails receives a
            // different mode value for this type.
            intent.putExtra("compare", 2);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("niu")){
            Intent intent = new Intent(this, GalleryItemListActivity.class);
            intent.putExtra("albumId", ItemId);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("nac")){
            Intent intent = new Intent(context15, GalleryAlbumListActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("nmp")){
            Intent intent = new Intent(getApplicationContext(), FragmentHelperActivity.class);

            // The material screen expects a MaterialStore, so one is assembled from the
            // notification: url and id from the notification, typeId from the sender name, status
            // "1", visibility "0", and empty text or zero for everything else. Because of the ""+
            // concatenation, a null getter value becomes the string "null".
            MaterialStore ms = new MaterialStore();
            ms.setTitle("");
            ms.setUrl( ""+n.getUrl());
            ms.setId(""+n.getNotificationId());
            ms.setTypeId(""+n.getSenderName());
            ms.setDescription("");
            ms.setFileType("");
            ms.setFileName("");
            ms.setStatus("1");
            ms.setVisibility("0");
            ms.setCreatedAt("");
            ms.setUpdatedAt("");
            ms.setAuthor("");
            ms.setTag("");
            ms.setSortOrder(0);
            ms.setCount(0);

            intent.putExtra("MaterialStoreList", ms);
            intent.putExtra("from", 2);
            startActivity(intent);
        }else if(type.equals("ntc") || type.equals("tssu")|| type.equals("teu")){
            Intent intent = new Intent(context15, EventDetails.class);
            intent.putExtra("eventId", ItemId);
            intent.putExtra("check", true);
            // These three types open EventDetails with check true and compare 21, unlike the two
            // event branches above.
            intent.putExtra("compare", 21);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("ld")){
            Intent intent = new Intent(getApplicationContext(), DiscussionDetails.class);
            intent.putExtra("discussionId", ItemId);
            intent.putExtra("class_id", classId);
            intent.putExtra("position", 0);
            intent.putExtra("back",true);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("erd")){   // exam result declare
            // The role comes from preferences with a default of "0", so a missing role takes the
            // else branch.
            if(PrefsHelper.get("role", "0").equalsIgnoreCase("3") || PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                Intent intent = new Intent(context15, ExamResultStudentActivity.class);
                intent.putExtra("examId", ItemId);
                startActivity(intent);
            }else {
                Intent intent = new Intent(context15, ExamResultAdminActivity.class);
                intent.putExtra("examId",ItemId);
                startActivity(intent);
            }
        }
        else if(type.equalsIgnoreCase("rdl")){
            // Opens the notification url with an ACTION_VIEW intent, and if no app handles it,
            // tries once more with an intent whose action is set separately. The finally block
            // closes this activity whether or not either start succeeds.
            try{
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse(url));
                startActivity(i);
            }
            catch(ActivityNotFoundException ex1){
                ex1.printStackTrace();
                try{
                    Intent i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                catch(ActivityNotFoundException ex){
                    ex1.printStackTrace();
                }
            }finally {
                finish();
            }
        } else if(type.equalsIgnoreCase("bd")){
            Intent intent = new Intent(context15, WishingOccasionActivity.class);
            // Passes selectedNotificationId, not ItemId, so the caller must set that field before
            // routing; the click handler does this on both of its paths.
            intent.putExtra("id", selectedNotificationId);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("fla")){
            Intent intent=new Intent(context15, FacultyMyLeaveActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("flr")){
            Intent intent=new Intent(context15, FacultyMyLeaveActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("slm")){
            Intent intent=new Intent(context15, StudentMyLeaveActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("hm")){
            Intent intent=new Intent(context15, AddHomeWorkActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("lv")){
                // Role "2" is split further: if the notification's id equals the stored institute
                // user id, parsed as an int, the user's own leave screen opens, otherwise the
                // management screen opens. A non-numeric stored id makes parseInt throw
                // NumberFormatException. Roles other than 1 to 4 open nothing.
                if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(2))) {
                    if(n.getId() == Integer.parseInt(AppUtils.SessionPrefs.getInstituteUserId())) {
                        Intent intent = new Intent(getApplicationContext(), FacultyMyLeaveActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getApplicationContext(), FacultyLeaveManagementActivity.class);
                        startActivity(intent);
                    }
                } else if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(3)) || AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(4))) {
                    Intent intent = new Intent(getApplicationContext(), StudentMyLeaveActivity.class);
                    startActivity(intent);
                }else if(AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(1))){
                    Intent intent = new Intent(getApplicationContext(), FacultyLeaveManagementActivity.class);
                    startActivity(intent);
                }
        }else if(type.equalsIgnoreCase("sla")){
            Intent intent=new Intent(getApplicationContext(), StudentLeaveManagementActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("slaa")){
            Intent intent=new Intent(getApplicationContext(), StudentLeaveManagementActivity.class);
            startActivity(intent);
        }else if(type.equalsIgnoreCase("announcement")){
            Intent in = new Intent(context15,AnnouncementListActivity.class);
            startActivity(in);
        } else if(type.equalsIgnoreCase("declare_result")){
            // Unlike the "erd" branch, this one passes the examId argument, prefixed with "" so
            // that a null becomes "null", rather than ItemId.
            if(PrefsHelper.get("role", "0").equalsIgnoreCase("3")|| PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                Intent i = new Intent(getApplicationContext(), ExamResultStudentActivity.class);
                i.putExtra("examId", "" + examId);
                startActivity(i);
            }else {
                Intent i = new Intent(getApplicationContext(), ExamResultAdminActivity.class);
                i.putExtra("examId", "" + examId);
                startActivity(i);
            }
        } else if(type.equalsIgnoreCase("exam_schedule")){
            Intent i = new Intent(getApplicationContext(), ExamScheduleDetailsListActivity.class);
            i.putExtra("examId", examId);
            startActivity(i);
        }else if(type.equalsIgnoreCase("at")){    //for attendance
            if(PrefsHelper.get("role", "0").equalsIgnoreCase("3")|| PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                Intent i = new Intent(getApplicationContext(), AttendanceAnalysisActivity.class);
                startActivity(i);
            }else {
                Intent i = new Intent(getApplicationContext(), HistoryAttendance.class);
                startActivity(i);
            }
        }else if(type.equalsIgnoreCase("attendance_machine")){
            WebViewIntentFactory webViewIntentFactory = new WebViewIntentFactory();
            webViewIntentFactory.buildIntent(getApplicationContext(), 3);

        }else if(type.equalsIgnoreCase("hldevt") || type.equalsIgnoreCase("hldevt_create")){
            Intent in = new Intent(context15,HolidayCalenderActivity.class);
            startActivity(in);
        }else if(type.equalsIgnoreCase("user_remark")){
            Intent in = new Intent(getApplicationContext(), RemarkDetailsActivity.class);
            // An empty item id is sent as 0; for example, "" becomes 0 and "15" becomes 15. A
            // non-numeric id throws NumberFormatException.
            in.putExtra("userRemarkID",Integer.parseInt(ItemId.isEmpty()?"0":ItemId));
            startActivity(in);
        }else if(type.equalsIgnoreCase("result_publish")){
            WebViewIntentFactory webViewIntentFactory = new WebViewIntentFactory();
            webViewIntentFactory.buildIntent(activity, 5,"");
        }else if(type.equalsIgnoreCase("declare_result")){
            if(PrefsHelper.get("role", "0").equalsIgnoreCase("3")|| PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                Intent i = new Intent(getApplicationContext(), ExamResultStudentActivity.class);
                i.putExtra("examId", examId);
                startActivity(i);
            }else {
                Intent i = new Intent(getApplicationContext(), ExamResultAdminActivity.class);
                i.putExtra("examId", examId);
                startActivity(i);
            }
        }else {
            ApiUrls.getDefaultUri().toString();
        }
    }


    /**
     * Loads the first page: it shows the spinner, clears the list and notifies the adapter so no
     * stale rows remain, then posts the request. On success it caches the raw response and parses
     * it. On error it only stops both spinners, which leaves the list empty.
     */
    private void fetchNotifications(String url) {

        loadingProgress.setVisibility(View.VISIBLE);
        notifications.clear();
        if (listView.getAdapter() != null)
            ((NotificationListAdapter)listView.getAdapter()).notifyDataSetChanged();
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        // Stored under the same key that the offline paths in onCreate read, so
                        // the cache always holds the most recent first-page response only.
                        PrefsHelper.put("notification1"+new UserSession(context15).getUserId(),response.toString());
                        PrefsHelper.commit();
                        displayNotifications(response);
                        swipeRefresh.setRefreshing(false);
                        loadingProgress.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefresh.setRefreshing(false);
                        loadingProgress.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Institute and user ids come from preferences with "0" as the default; the first
                // page always starts at offset 0 with a limit of pageSize.
                params.put("institute_id", PrefsHelper.get("institute_id", "0"));
                params.put("institute_user_id", PrefsHelper.get("institute_user_id", "0"));

                params.put("limit", "" + pageSize);
                params.put("offset", "0");
                // The year id is read as an int preference with a default of 0 and sent as its
                // decimal string.
                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                Log.e(TAG, "getParams: "+params );
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };
        // Timeout of 20000 ms, no retries and a backoff multiplier of 1.0, so a slow or failed
        // request is reported once through the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }


    /**
     * Parses a notification response and appends its items to the list; it does not clear the
     * list, so callers must do that first. Items are added only when the response passes
     * isValidResponse and its status is 0. When no items end up in the list, the empty-state text
     * is shown instead.
     */
    public void displayNotifications(String notificationResponse) {

        loadingProgress.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        if (NetworkUtils.isValidResponse(notificationResponse)) {
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
            JSONObject jResponse = null;
            try {
                jResponse = new JSONObject(notificationResponse);
                // optInt returns 0 when a key is missing, so a response with no status field is
                // handled the same as status 0.
                int success = jResponse.optInt("status");
                int totalNotifications = jResponse.optInt("total_notifications");
                Log.e(TAG, "NotificationsCount: "+totalNotifications );
                if (success == 0) {
                    try {
                        JSONArray array = jResponse.optJSONArray("info");

                        // A missing "info" array adds nothing, and the empty check below then
                        // decides what is shown.
                        if (array != null) {
                            int noOfQues = array.length();
                            for (int t = 0; t < noOfQues; t++) {
                                notifications.add(new NotificationItem(array.getJSONObject(t)));
                            }
                        }
                        loadingProgress.setVisibility(View.GONE);
                        if (notifications.size() > 0) {
                            noNotificationsText.setVisibility(View.GONE);
                            // The first successful display attaches an adapter to the list; later
                            // displays only notify the adapter already attached.
                            if(adapter == null){
                                adapter = new NotificationListAdapter(context15);
                                listView.setAdapter(new NotificationListAdapter(context15));
                            }else{
                                ((NotificationListAdapter)listView.getAdapter()).notifyDataSetChanged();
                            }
                        } else {
                            noNotificationsText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Adapter that reads the outer notifications list directly rather than holding its own copy,
     * so changes to that list appear after notifyDataSetChanged.
     */
    public class NotificationListAdapter extends BaseAdapter{

        Context context;
        private LayoutInflater inflater;

        public NotificationListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        /**
         * Returns the position itself as the row id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            NotificationViewHolder viewHolder;
            if(view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.notification_list_item, viewGroup, false);
                viewHolder = new NotificationViewHolder();
                viewHolder.parentLayout = (LinearLayout)view.findViewById(R.id.llParent);
                viewHolder.iconContainer = (RoundedCornerLayout) view.findViewById(R.id.ivNotification);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tvNotificationText);
                viewHolder.dateView = (TextView) view.findViewById(R.id.tvNotificationDate);
                viewHolder.iconLetterView = (TextView) view.findViewById(R.id.tvNotification);
                viewHolder.typeIcon = (ImageView)view.findViewById(R.id.imgNotificationTypeIcon);
                viewHolder.titleColors = viewHolder.titleView.getTextColors();
                viewHolder.dateColors = viewHolder.dateView.getTextColors();
                viewHolder.titleTypeface = viewHolder.titleView.getTypeface();
                viewHolder.dateTypeface = viewHolder.dateView.getTypeface();
                viewHolder.letterTypeface = viewHolder.iconLetterView.getTypeface();
                view.setTag(viewHolder);
            } else {
                viewHolder = (NotificationViewHolder) view.getTag();
            }

            // The icon background is chosen by row position through AppUtils, not by notification
            // type.
            viewHolder.iconContainer.setBackground(AppUtils.getGradientDrawableAlt(context15, position));
            setNotificationIcon(viewHolder.typeIcon,notifications.get(position).getCategory());
            // A read flag of "0" draws the row bold with a black title and blue date; any other
            // value restores the defaults captured when the row was inflated.
            if(notifications.get(position).getReadFlag().equals("0")){
                Typeface textStyle= Typeface.defaultFromStyle(Typeface.BOLD);
                viewHolder.parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.black));
                viewHolder.dateView.setTextColor(getResources().getColor(R.color.blue));
                viewHolder.titleView.setTypeface(textStyle);
                viewHolder.dateView.setTypeface(textStyle);
                viewHolder.iconLetterView.setTypeface(textStyle);
            }else {
                viewHolder.titleView.setTextColor(viewHolder.titleColors);
                viewHolder.dateView.setTextColor(viewHolder.dateColors);
                viewHolder.titleView.setTypeface(viewHolder.titleTypeface);
                viewHolder.dateView.setTypeface(viewHolder.dateTypeface);
                viewHolder.iconLetterView.setTypeface(viewHolder.letterTypeface);
                if(notifications.get(position).getSeenFlag().equals("0")) {
                    viewHolder.parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    viewHolder.parentLayout.setBackgroundColor(Color.WHITE);
                }
            }
            viewHolder.titleView.setText(Html.fromHtml(notifications.get(position).getMessage()));
            viewHolder.dateView.setText(notifications.get(position).getDate());
            // Shows the upper-cased first character of the message, or a single space for an empty
            // message, so a recycled row never keeps the previous item's letter.
            if (notifications.get(position).getMessage().length() > 0) {
                viewHolder.iconLetterView.setText(notifications.get(position).getMessage().substring(0, 1).toUpperCase());
            } else {
                viewHolder.iconLetterView.setText(" ");
            }
            // Drawing the last row is the trigger for loading the next page.
            if(position + 1 == notifications.size()){
                loadMoreIfNeeded(position);
            }
            return view;
        }

        /**
         * Starts a load-more request only when the row is still the last one, the network is up,
         * and no load-more request is already in flight.
         */
        private void loadMoreIfNeeded(int position) {
            if(position + 1 == notifications.size() && NetworkUtils.isNetworkAvailable(context15)){
                if(!loadingMore){
                    fetchMoreNotifications("https://portal.example/api/get_notifications");
                }
            }
        }

        /**
         * Holds the row's views together with the original colors and typefaces captured at
         * inflate time.
         */
        class NotificationViewHolder {
            RoundedCornerLayout iconContainer;
            TextView titleView, dateView, iconLetterView;
            ImageView typeIcon;
            LinearLayout parentLayout;
            ColorStateList titleColors, dateColors;
            Typeface titleTypeface, dateTypeface, letterTypeface;
        }

    }

    /**
     * Maps a category code to a type icon and falls back to the bell icon for any code not listed.
     * The white background tint is applied on every call.
     */
    private void setNotificationIcon(ImageView imgNotificationTypeIcon, String category) {
        imgNotificationTypeIcon.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        if(category.equalsIgnoreCase("nenc") ||  category.equalsIgnoreCase("nnp") || category.equalsIgnoreCase("ntc") || category.equalsIgnoreCase("tssu") || category.equalsIgnoreCase("teu")) {
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_create_event));
        }else if(category.equalsIgnoreCase("niu") || category.equalsIgnoreCase("nac")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_gallery));
        }else if(category.equalsIgnoreCase("nmp")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_library));
        }else if(category.equalsIgnoreCase("ld")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_classrooms));
        }else if(category.equalsIgnoreCase("erd")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_exams_results));
        }else if(category.equalsIgnoreCase("bd")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_celebration));
        }else if(category.equalsIgnoreCase("fla")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_faculty_leave_management));
        }else if(category.equalsIgnoreCase("flr")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_faculty_leave_management));
        }else if(category.equalsIgnoreCase("slm")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_student_leave_management));
        }else if(category.equalsIgnoreCase("sla")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_student_leave_management));
        }else if(category.equalsIgnoreCase("slaa")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_student_leave_management));
        }else if(category.equalsIgnoreCase("hm")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_homework));
        }else if(category.equalsIgnoreCase("announcement")){
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_announcement_svg));
        } else{
            imgNotificationTypeIcon.setBackground(ContextCompat.getDrawable(context15, R.drawable.ic_notification_bell));
        }

    }

    /**
     * Requests the next page and appends it to the list. It raises loadingMore before queueing,
     * and both the success and error paths clear it so the next last-row draw can fetch again. The
     * adapter is notified only when the page held at least one item.
     */
    private void fetchMoreNotifications(String url) {

        loadingMore = true;
        loadMoreProgress.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadMoreProgress.setVisibility(View.GONE);
                        loadingMore = false;
                        listView.setVisibility(View.VISIBLE);

                        if (NetworkUtils.isValidResponse(response)) {

                            JSONObject jResponse = null;
                            try {
                                jResponse = new JSONObject(response);
                                int success = jResponse.optInt("status");
                                if (success == 0) {
                                    try {
                                        JSONArray array = jResponse.optJSONArray("info");

                                        if (array != null) {
                                            int noOfQues = array.length();
                                            for (int t = 0; t < noOfQues; t++) {
                                                notifications.add(new NotificationItem(array.getJSONObject(t)));
                                            }
                                        }
                                        loadMoreProgress.setVisibility(View.GONE);
                                        loadingMore = false;
                                        if (notifications.size() > 0) {
                                            if(array != null) {
                                                if(array.length() > 0) {
                                                    ((NotificationListAdapter) listView.getAdapter()).notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingMore = false;
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("institute_id", PrefsHelper.get("institute_id", "0"));
                params.put("institute_user_id", PrefsHelper.get("institute_user_id", "0"));

                params.put("limit", "" + pageSize);
                // The offset is the current list size at the time Volley builds the request body;
                // for example, after a first page of 20 items the request asks for limit 20 at
                // offset 20.
                params.put("offset", ""+notifications.size());
                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                Log.e(TAG, "getParams: "+params );
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };
        // Same single-attempt 20-second policy as the first-page request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "json_news_req");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up arrow acts as back, and the call then falls through to the superclass handler
        // because the case has no return.
        switch (item.getItemId()){
            case android.R.id.home :onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the institute switch dialog only when an id was passed and it differs, ignoring case,
     * from the stored institute_id; a null id does nothing. The dialog cannot be dismissed by back
     * or outside taps, so the user has to choose one of its two buttons.
     */
    public void checkInstituteChange(String Idata) {
        if (Idata != null && !Idata.equalsIgnoreCase(PrefsHelper.get("institute_id", ""))) {
            Log.e("CommonUtils", "Institute Is Not Same");
            instituteDialog = new Dialog(this);
            instituteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            instituteDialog.setContentView(R.layout.dialog_intitute_change);
            instituteDialog.setCancelable(false);
            instituteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setupInstituteDialog(Idata);

            instituteDialog.show();
        } else {
            Log.e("CommonUtils", "Institute Is Same");
        }
    }

    private void setupInstituteDialog(final String Idata) {

        // Institute names for both the incoming id and the stored id are looked up locally to
        // build the prompt.
        String sInstituteName=  new DatabaseUtils().getInstituteNameById(Idata);


        cancelButton = (Button) instituteDialog.findViewById(R.id.btnCancel);
        changeInstituteButton = (Button) instituteDialog.findViewById(R.id.btnInstituteChange);
        instituteMessage = (TextView) instituteDialog.findViewById(R.id.txtMsg);

        final String msg = getString(R.string.you_are_currently_logged_into) + " " + new DatabaseUtils().getInstituteNameById(PrefsHelper.get("institute_id", ""))
                + getString(R.string.you_want_change_to) + " " + sInstituteName + "?";
        instituteMessage.setText(msg);

        changeInstituteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The helper's callback runs after the user confirms the switch. On success it
                // copies the current institute's balance, user id and role into preferences, then
                // the first academic year and that year's first department, so each list must have
                // at least one entry or get(0) throws. It then opens the dashboard and closes this
                // screen.
                InstituteChangeHelper ich = new InstituteChangeHelper() {
                    @Override
                    protected void onInstituteSelected(boolean isSelected) {
                        if(isSelected){
                            UserProfile2 upObject = new DatabaseUtils().getCurrentInstitute();
                            PrefsHelper.put("remainingBalance",upObject.getRemainingBalance());
                            PrefsHelper.put("institute_user_id",upObject.getInstituteUserId());
                            PrefsHelper.put("role",upObject.getRole());
                            PrefsHelper.put("selected_year_id",upObject.getAcademicYears().get(0).getId());
                            PrefsHelper.put("selected_year_name",upObject.getAcademicYears().get(0).getName());
                            PrefsHelper.put("selected_dept_id",upObject.getAcademicYears().get(0).getDepartments().get(0).getId());
                            PrefsHelper.put("selected_dept_name",upObject.getAcademicYears().get(0).getDepartments().get(0).getName());
                            // The preferences are committed before the dashboard starts, so that
                            // screen reads the new institute's values.
                            PrefsHelper.commit();


                            instituteDialog.dismiss();
                            startActivity(new Intent(NotificationActivity.this, DashboardActivity.class).putExtra("IsOfflineDataCalled", 0));
                            finish();//Close current activity
                        }

                    }
                };
                ich.showInstituteChangeDialog(NotificationActivity.this, sInstituteName, Idata,null,null);
            }
        });
        // Cancelling closes both the dialog and this activity, so the list is not left open for an
        // institute other than the stored one.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instituteDialog.dismiss();
                finish();

            }
        });
    }
}
