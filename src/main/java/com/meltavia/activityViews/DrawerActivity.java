/*
 * Base screen with a navigation drawer whose header shows the signed-in user's name and picture,
 * and whose list holds menu items chosen from the current institute's feature flags. onCreate sets
 * the drawer layout and then runs initViews, bindClickListeners and populateHeader in that order.
 * The order matters because initViews finds every view and creates the SessionManager that the
 * later steps use. The menu is not built in onCreate: buildNavItems, which refreshScreen also
 * runs, reads flags through DatabaseUtils and reuses one adapter across calls. A tap on an item is
 * dispatched by its visible title in displayView, which opens the matching screen, shares the app
 * or logs out through a POST request.
 */
package com.meltavia.activityViews;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.WatchlistActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.DrawerItem;
import com.meltavia.common.SessionManager;
import com.meltavia.common.UserPreferences;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.galleryModule.GalleryAlbumListActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.otherclass.DrawerListAdapter;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DrawerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initViews; populateHeader reads the user details from it, and a successful logout
     * clears it.
     */
    public SessionManager sessionManager;
    private static final String logTag = DrawerActivity.class.getSimpleName();
    public DrawerLayout drawerLayout;

    public ListView navList;
    protected Spinner instituteSpinner;
    public Spinner departmentSpinner, yearSpinner;
    protected LinearLayout instituteContainer, departmentContainer, yearContainer, profileContainer;
    public LinearLayout refreshContainer;
    private TextView roleNameView, userNameView, classroomLinkView;
    /**
     * Session details cached by populateHeader; onClick reads their "name" entry when the profile
     * row is tapped.
     */
    private HashMap<String, String> userData;
    /**
     * Static, so every DrawerActivity instance shares it; getProfileImageView and onDestroy show
     * how it is set and cleared.
     */
    private static ImageView profileImageView;
    /**
     * navItemTitles and navItemIcons are parallel: buildNavItems pairs the title and the icon at
     * the same index, and an icon missing at that index gives -1.
     */
    private String[] navItemTitles;
    private ImageView profileView;
    private TypedArray navItemIcons;
    private ArrayList<DrawerItem> navItems;
    private DrawerListAdapter navAdapter;

    /**
     * Returns the static profile image view. It is reassigned in each initViews, so it points to
     * the view of the most recently created drawer screen, and is cleared when that screen is destroyed.
     */
    public static ImageView getProfileImageView() {
        return profileImageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout_temp);
        // initViews must run first, since bindClickListeners and populateHeader use the views and
        // the SessionManager it assigns.
        initViews();
        bindClickListeners();
        populateHeader();

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this screen's view. Destroying
        // an older drawer screen therefore does not null the view of a newer screen that
        // reassigned it.
        if (profileImageView == findViewById(R.id.imgDrawerProfilePicture)) {
            profileImageView = null;
        }
        super.onDestroy();
    }

    private void bindClickListeners() {
        classroomLinkView.setOnClickListener(this);
        profileContainer.setOnClickListener(this);
    }

    private void initViews() {
        sessionManager = new SessionManager(getApplicationContext());
        navItemTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navItemIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        roleNameView = (TextView) findViewById(R.id.txtDashboardRoleName);
        userNameView = (TextView) findViewById(R.id.txtDashboardUserName);
        classroomLinkView = (TextView) findViewById(R.id.tvClassroomLink);
        profileImageView = (ImageView) findViewById(R.id.imgDrawerProfilePicture);
        profileView = (ImageView) findViewById(R.id.imgViewProfile);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        instituteSpinner = (Spinner) findViewById(R.id.spinner_layout_drawer);
        departmentSpinner = (Spinner) findViewById(R.id.spinnerDepartment);
        yearSpinner = (Spinner) findViewById(R.id.spinnerYear);
        refreshContainer = (LinearLayout) findViewById(R.id.linearRefreshContainer);
        departmentContainer = (LinearLayout) findViewById(R.id.llSpinnerDepartment);
        yearContainer = (LinearLayout) findViewById(R.id.llSpinnerYear);
        instituteContainer = (LinearLayout) findViewById(R.id.llSpinnerDrawer);
        profileContainer = (LinearLayout) findViewById(R.id.linearNavDrawerProfileContainer);
        navList = (ListView) findViewById(R.id.list_slidermenu);

        // All four callbacks are empty, so opening, sliding or closing the drawer triggers no
        // extra work.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerClosed(View view) {

            }
        });

    }

    private void populateHeader() {
        userData = sessionManager.getUserDetails();
        userNameView.setText(userData.get("name"));
        String text = getString(R.string.powered_by);
        SpannableString spanString = new SpannableString(text);
        // Underlines from character 11 to the end of the powered_by text; that string must hold at
        // least 11 characters or setSpan throws.
        spanString.setSpan(new UnderlineSpan(), 11, spanString.length(), 0);
        classroomLinkView.setText(spanString);
        // The dummy picture is set first, so the view shows something when no picture URL is
        // stored. When a URL is stored, Picasso shows the dummy as the placeholder and again if
        // the load fails.
        profileImageView.setImageResource(R.drawable.pic_dummy);
        if (!TextUtils.isEmpty(AppUtils.SessionPrefs.getProfilePicture())) {
            Picasso.with(DrawerActivity.this).load(AppUtils.SessionPrefs.getProfilePicture()).error(R.drawable.pic_dummy).placeholder(R.drawable.pic_dummy).into(profileImageView);
        }
    }

    /**
     * Replaces the role text in the drawer header; populateHeader does not set it.
     */
    protected void setRoleName(String role) {
        roleNameView.setText(role);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    private void displayView(String selectedItem) {
        Log.i(logTag, "displayView: selected Item >> " + selectedItem);
        // The title is trimmed and compared with each resource string in turn; a title that
        // matches none of them does nothing.
        selectedItem = selectedItem.trim();
        if (selectedItem.equals(getString(R.string.dashboard))) {
            drawerLayout.closeDrawers();
            Intent mIntent;
            // Both preferences default to "0" when missing. For example, is_calender_only "1" with
            // role "3" opens CalendarActivity. is_calender_only "1" with role "4", or
            // is_calender_only "0", opens DashboardActivity with IsOfflineDataCalled set to 0.
            if (PrefsHelper.get("is_calender_only", "0").equalsIgnoreCase("1")) {
                if (PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                    mIntent = new Intent(this, DashboardActivity.class).putExtra("IsOfflineDataCalled", 0);
                } else
                    mIntent = new Intent(this, CalendarActivity.class);
            } else {
                mIntent = new Intent(this, DashboardActivity.class).putExtra("IsOfflineDataCalled", 0);
            }
            // After the dashboard or calendar screen is started with these flags, finish removes
            // this screen.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            finish();
        } else if (selectedItem.equals(getString(R.string.noticeboard))) {
            drawerLayout.closeDrawers();
            Intent homePageIntent = new Intent(this, AnnouncementListActivity.class);
            startActivity(homePageIntent);
        } else if (selectedItem.equals(getString(R.string.watchlist))) {
            drawerLayout.closeDrawers();
            Intent subscribeListIntent = new Intent(this, WatchlistActivity.class);
            startActivity(subscribeListIntent);
        } else if (selectedItem.equals(getString(R.string.institute_profile))) {
            drawerLayout.closeDrawers();
            Intent instituteProfileIntent = new Intent(this, InstituteName.class);
            startActivity(instituteProfileIntent);
        } else if (selectedItem.equals(getString(R.string.gallery))) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, GalleryAlbumListActivity.class));
        } else if (selectedItem.equals(getString(R.string.logout))) {
            // The logout branch does not close the drawer. Offline it sends nothing and shows the
            // no-internet toast instead.
            if (CommonUtil.isNetworkAvailable(this)) {
                logout();
            } else {
                UiUtils.showNoInternetToast(this);
            }
        } else if (selectedItem.equals(getString(R.string.about_us))) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, AboutUs.class));
        } else if (selectedItem.equals(getString(R.string.my_settings))) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, SettingActivity.class));
        } else if (selectedItem.equals(getString(R.string.redeem))) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, InstituteCodeRedeemActivity.class));
        } else if (selectedItem.equals(getString(R.string.parent_dashboard))) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, DashboardActivity.class));
        } else if (selectedItem.equals(getString(R.string.share_app))) {
            DatabaseUtils dbUtil = new DatabaseUtils();
            UserProfile2 userProfileOfCurrentInstitute = dbUtil.getCurrentInstitute();
            // Without a current institute the share text is still built, with empty strings in
            // place of the app link and the institute code.
            String playStoreLink = userProfileOfCurrentInstitute != null ? userProfileOfCurrentInstitute.getAppLink() : "";
            String shareBody = getString(R.string.i_am_using) + " " + PrefsHelper.get("institute_name", "") + " " + getString(R.string.share_mobile_app) + getString(R.string.share_download) + " " + getString(R.string.app_name) + " \n\n" + playStoreLink + "\n\n" + getString(R.string.in_contains_attendance) + "\n" + getString(R.string.join_now_connect) + "\n \n" + getString(R.string.use_institute_code) + " " + (userProfileOfCurrentInstitute != null ? userProfileOfCurrentInstitute.getInstituteCode() : "");
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/*");
            // Shares the text as plain text through a system chooser, started with request code 0.
            startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.share_with)), 0);

        } else if (selectedItem.equals(getString(R.string.query_developer))) {
            // Opens the same screen as institute_profile, but with the extra "type" set to 4 and
            // without closing the drawer.
            Intent instituteProfileIntent = new Intent(this, InstituteName.class);
            instituteProfileIntent.putExtra("type", 4);
            startActivity(instituteProfileIntent);
        } else if (selectedItem.equals(getString(R.string.add_users))) {
            startActivity(new Intent(this, WebScreen.class));
        }
    }

    /**
     * Called by the year and department selectors after a confirmed change: closes the drawer and
     * rebuilds its items for the current institute.
     */
    public void refreshScreen() {
        closeDrawer();
        buildNavItems();
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void logout() {
        UiUtils.showProgress(this, "Please Wait..");
        Map<String, String> params = new HashMap<String, String>();
        // The user id falls back to UserPreferences when PrefsHelper has none; the institute id
        // and the push key default to empty strings.
        params.put("user_id", PrefsHelper.get("user_id", new UserPreferences(this).getUserId()));
        params.put("i_id", PrefsHelper.get("institute_id", ""));
        params.put("cklogout", "cklogout");
        params.put("device_id", PrefsHelper.get("push_key", ""));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUrls.getLogoutUri().toString(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        UiUtils.dismissProgress();
                        // Only a "status" string of "0", compared ignoring case, clears the
                        // session and the local database and closes this screen. Any other status,
                        // or a request error, only removes the progress indicator, and the user
                        // stays signed in.
                        if (jsonObject.optString("status").equalsIgnoreCase("0")) {
                            sessionManager.clearSession();
                            new DatabaseUtils().clearAll();
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UiUtils.dismissProgress();
            }
        });
        // 20000 ms timeout with no retries, so a failed attempt reaches the error handler after a
        // single try.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "logoutUser");
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
    }

    public void buildNavItems() {
        // Builds a fresh list on each call; item 0 always comes first, and every other item needs
        // a current institute in local storage.
        navItems = new ArrayList<>();
        navItems.add(new DrawerItem(navItemTitles[0], navItemIcons.getResourceId(0, -1)));
        DatabaseUtils dbUtil = new DatabaseUtils();
        UserProfile2 userProfileOfCurrentInstitute = dbUtil.getCurrentInstitute();
        // Each flag equal to 1 adds the item at a fixed index, in this order: 1, 3, 9, then 4
        // (always added), then 10 and 7, and 6 when CommonUtil.flagEnabled is set. For example,
        // with only the noticeboard and gallery flags at 1 and flagEnabled off, the list is items
        // 0, 1, 9 and 4.
        if (userProfileOfCurrentInstitute != null) {
            if (userProfileOfCurrentInstitute.getNoticeboardFlag() == 1) {
                navItems.add(new DrawerItem(navItemTitles[1], navItemIcons.getResourceId(1, -1)));
            }
            userProfileOfCurrentInstitute.getVideoFormFlag();
            if (userProfileOfCurrentInstitute.getWatchlistFlag() == 1) {
                navItems.add(new DrawerItem(navItemTitles[3], navItemIcons.getResourceId(3, -1)));
            }
            userProfileOfCurrentInstitute.getAlbumFlag();
            if (userProfileOfCurrentInstitute.getGalleryFlag() == 1) {
                navItems.add(new DrawerItem(navItemTitles[9], navItemIcons.getResourceId(9, -1)));
            }
            navItems.add(new DrawerItem(navItemTitles[4], navItemIcons.getResourceId(4, -1)));
            userProfileOfCurrentInstitute.getDashboardFlag();
            if (userProfileOfCurrentInstitute.getParentDashboardFlag() == 1) {
                navItems.add(new DrawerItem(navItemTitles[10], navItemIcons.getResourceId(10, -1)));
            }
            if (userProfileOfCurrentInstitute.getShareAppFlag() == 1) {
                navItems.add(new DrawerItem(navItemTitles[7], navItemIcons.getResourceId(7, -1)));
            }

            if (CommonUtil.flagEnabled) {
                navItems.add(new DrawerItem(navItemTitles[6], navItemIcons.getResourceId(6, -1)));
            }
        } else {
            // Without a current institute the menu holds only the first item, and a message is
            // shown.
            AppUtils.showMessage(getString(R.string.institute_data_not_found));
        }

        // setting the nav drawer list adapter
        if (navAdapter == null) {
            navAdapter = new DrawerListAdapter(getApplicationContext(), navItems);
            navList.setAdapter(navAdapter);

            // Setting drawer items click listener
            navList.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Dispatch uses the row's visible title rather than its position, so the item
                    // order built above does not decide which screen opens.
                    TextView titleTextView = (TextView) view.findViewById(R.id.title);
                    String selectedItem = titleTextView.getText().toString().trim();
                    displayView(selectedItem);
                    // Clears the list's checked state after each tap, so no row stays marked.
                    navList.clearChoices();
                }
            });
        } else {
            navAdapter.setItems(navItems);

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClassroomLink:
                // Opens a fixed web address with ACTION_VIEW in whichever app handles it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/"));
                startActivity(browserIntent);
                break;
            case R.id.linearNavDrawerProfileContainer:
                drawerLayout.closeDrawers();
                // Opens the profile using the session user id from AppUtils.SessionPrefs and the
                // name cached in userData by populateHeader.
                AppUtils.openUserProfile(AppUtils.SessionPrefs.getUserId(), userData.get("name"));
                break;
        }
    }
}
