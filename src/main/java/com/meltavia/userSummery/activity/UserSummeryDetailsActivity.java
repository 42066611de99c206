/*
 * Shows a class or group summary: it reads an id, a list type and a department name from the
 * launching intent, fetches the summary once through the API, and fills a header, a subject bottom
 * sheet, and either a tab pager or a flat member list. List type "1" sends lists and searches to
 * the pager's fragments. Any other value uses memberAdapter over the members field, which
 * MemberSearchTask filters on a serial background executor. The collapsing app bar switches
 * between the header block and a toolbar title holding the class name.
 */
package com.meltavia.userSummery.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.UserSummeryDetailsScreen;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userSummery.adapter.CustomUserDetailsInUserSummerAdapter;
import com.meltavia.userSummery.adapter.SubjectAdapter;
import com.meltavia.userSummery.fragment.ClassTeacherFragment;
import com.meltavia.userSummery.fragment.StudentListFragment;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the fragment-selected callback so a fragment can push the count shown on pages other
 * than the first.
 */
public class UserSummeryDetailsActivity extends BaseActivity implements StudentLeaveManagementActivity.FragmentSelectedListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtContentTitle)
    TextView txtContentTitle;
    @BindView(R.id.txtContentDepartmentName)
    TextView txtContentDepartmentName;
    @BindView(R.id.txtContentTotalStrength)
    TextView txtContentTotalStrength;
    @BindView(R.id.recyclerViewSubjects)
    RecyclerView recyclerViewSubjects;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.recycleViewStaffListing)
    RecyclerView recycleViewStaffListing;
    @BindView(R.id.llAppbarContainer)
    LinearLayout llAppbarContainer;
    @BindView(R.id.bottomSheetSubjects)
    CardView bottomSheetSubjects;
    @BindView(R.id.btnCloseBottomSheet)
    ImageView btnCloseBottomSheet;
    /**
     * Created only in setupViewPager for list type "1"; the search listener reads it only on that
     * path.
     */
    TabFragmentAdapter tabPagerAdapter;
    @BindView(R.id.txtShowSubjects)
    TextView txtShowSubjects;
    @BindView(R.id.viewTotalStrenght)
    TextView viewTotalStrenght;
    @BindView(R.id.viewBlur)
    LinearLayout viewBlur;
    @BindView(R.id.scrollDetails)
    NestedScrollView scrollDetails;
    private CustomUserDetailsInUserSummerAdapter memberAdapter;
    /**
     * Full member list from the latest non-empty response; the search task always filters from
     * this list, never from a previous result.
     */
    ArrayList<UserSummeryDetailsScreen.DataBean.MemberBean> members = new ArrayList<>();
    List<UserSummeryDetailsScreen.DataBean.MemberBean> filteredMembers = new ArrayList<>();
    ArrayList<UserSummeryDetailsScreen.DataBean.ClassteacherBean> classTeachers = new ArrayList<>();
    ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> subjectTeachers = new ArrayList<>();
    /**
     * Subject names split from the class info; shared by reference with subjectsAdapter, so
     * bindClassInfo changes it in place and then notifies the adapter.
     */
    ArrayList<String> subjects = new ArrayList<>();
    /**
     * searchQuery is written on the UI thread and read by MemberSearchTask in the background;
     * departmentName comes straight from the intent and is only displayed.
     */
    private String searchQuery = "", departmentName;
    /**
     * Set by OnFragmentSelectedListener and shown after the members label when a page other than
     * the first is selected.
     */
    private int memberCount = 0;
    /**
     * Filled from the intent only when it carries "id"; listType "1" selects the tab layout, and
     * anything else selects the flat list.
     */
    String userId = "", listType = "";
    /**
     * Member count from the last successful response, shown on the first page.
     */
    private int totalStrength = 0;
    private SubjectAdapter subjectsAdapter;
    /**
     * Title shown in the collapsing toolbar once the app bar is at least half collapsed.
     */
    private String className = "";
    /**
     * When true, the pager holds a single faculty page instead of students plus faculty.
     */
    private boolean openedFromUserDetails = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_summer_details);
        ButterKnife.bind(this);
        setupViews();
    }


    /**
     * Returns the intent's "id" extra, or an empty string when the intent had none.
     */
    public String getClassId() {
        return this.userId;
    }

    public String getListType() {
        return this.listType;
    }

    /**
     * Intent extras are read before the adapters and pager are built, because listType and
     * openedFromUserDetails decide which views and pages exist.
     */
    private void setupViews() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
           getSupportActionBar().setDisplayShowHomeEnabled(true);
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           getSupportActionBar().setTitle("User Summary");
        }
        // Without an "id" extra, none of the list views or the app bar listener are set up, and
        // listType stays empty, so the request below is sent with type "2".
        if (getIntent().hasExtra("id")) {
            userId = getIntent().getStringExtra("id");
            listType = getIntent().getStringExtra("listType");
            departmentName = getIntent().getStringExtra("departmentName");
            if(getIntent().hasExtra("isOpenFromUserDetailsScreen")){
                openedFromUserDetails = getIntent().getBooleanExtra("isOpenFromUserDetailsScreen",false);
            }
            recyclerViewSubjects.setLayoutManager(new LinearLayoutManager(context));
            subjectsAdapter = new SubjectAdapter(context, subjects);
            recyclerViewSubjects.setAdapter(subjectsAdapter);
            // Type "1": the pager and tabs carry the lists, and the staff RecyclerView is hidden.
            if (listType.equalsIgnoreCase("1")) {
                pager.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.VISIBLE);
                recycleViewStaffListing.setVisibility(View.GONE);
                setupViewPager(pager);
                // setupWithViewPager fills the tabs from the adapter's page titles, so setupTabs
                // must run afterwards to rename them.
                tablayout.setupWithViewPager(pager);
                setupTabs();
            } else {
                // Other types: the member adapter is bound to the shared members list, which the
                // response handler refills in place.
                memberAdapter = new CustomUserDetailsInUserSummerAdapter(context, members);
                recycleViewStaffListing.setAdapter(memberAdapter);
                pager.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                recycleViewStaffListing.setVisibility(View.VISIBLE);
            }
            appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
        }
        // The request type mirrors the list type, and any value other than "1" is sent as "2".
        if (listType.equalsIgnoreCase("1")) {
            loadUserSummary("1");
        } else {
            loadUserSummary("2");
        }
        // A peek height of 0 hides the collapsed sheet entirely, so it is seen only after
        // showBottomSheet expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetSubjects);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        txtShowSubjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the response's member count under the students label; other pages
                // show memberCount from the fragment callback. Example: totalStrength 40 on page 0
                // gives the students label followed by " 40".
                if (position == 0) {
                    txtContentTotalStrength.setText(getResources().getString(R.string.TotalStudents_) + " " + totalStrength);
                    txtContentTotalStrength.setVisibility(View.VISIBLE);
                } else {
                    txtContentTotalStrength.setText(getResources().getString(R.string.TotalMembers_) + " " + memberCount);
                    txtContentTotalStrength.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    // Shows the class name in the toolbar once the app bar is mostly collapsed.
    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Progress is 1 when fully expanded and 0 when fully collapsed. Example: an offset of
            // -300 with a scroll range of 400 gives 1 - 300/400 = 0.25.
            float currentProgress = (1 - ((float) Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange()));
            if (currentProgress == 1) {
                collapsingToolbar.setTitle("");
                llAppbarContainer.setVisibility(View.VISIBLE);
            }
            if (currentProgress == 0.0) {
                collapsingToolbar.setTitle(className);
                llAppbarContainer.setVisibility(View.INVISIBLE);
            }
            // This branch always runs last and decides the final state: above 0.5, the header
            // block is shown with an empty title; at or below it, the class name is shown, as at
            // 0.25.
            if (currentProgress > .5)
            {
                collapsingToolbar.setTitle("");
                llAppbarContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                collapsingToolbar.setTitle(className);
                llAppbarContainer.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Set in setupViews; onBackPressed and showBottomSheet both call it without a null check.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    private void showBottomSheet() {


        // An already expanded sheet is collapsed before it is expanded again.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The callback and close listener are attached again on every show, and each call replaces
        // the previous ones.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The blur overlay fades with the slide offset, which runs from 0 when collapsed
                // to 1 when fully expanded, and it is hidden once the sheet settles collapsed.
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });
        btnCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setPeekHeight(0);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an expanded subject sheet; the default back handling runs only when
        // the sheet is not expanded.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports the menu item click as handled.
     */
    private static boolean onSearchItemClicked(MenuItem item) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);


        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnMenuItemClickListener(item1 -> onSearchItemClicked(item1));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        android.support.v7.widget.SearchView searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();

            // Focusing the search field collapses the app bar, and losing focus expands it again.
            searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> setAppBarExpanded(view, hasFocus)
            );
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // List type "1": the query goes to the fragment on the current page when it
                    // supports filtering; otherwise the member list is filtered here.
                    if (listType.equalsIgnoreCase("1")) {
                        final Fragment item = tabPagerAdapter.getItem(pager.getCurrentItem());
                        if (item instanceof SearchableFragment) {
                            ((SearchableFragment) item).filter(query);
                        }
                    } else {
                        searchQuery = query;
                        // An empty query restores the full list at once; the task that follows
                        // still runs and matches every member, since every string contains the
                        // empty string.
                        if (searchQuery.isEmpty()) {
                            memberAdapter.setMembers(members);
                        }
                        new MemberSearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                    // Returning false leaves the default SearchView handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Same routing as submit, run on every keystroke. The serial executor applies
                    // results in submission order, and each task reads searchQuery when it runs,
                    // not when it is started.
                    if (listType.equalsIgnoreCase("1")) {
                        final Fragment item = tabPagerAdapter.getItem(pager.getCurrentItem());
                        if (item instanceof SearchableFragment) {
                            ((SearchableFragment) item).filter(query);
                        }
                    } else {
                        searchQuery = query;
                        if (searchQuery.isEmpty()) {
                            memberAdapter.setMembers(members);
                        }
                        new MemberSearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }

                    return false;
                }
            });

        }
        // Links the search view to this activity's searchable configuration.
        if (searchView != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches a member when getUser() contains the query, ignoring case. The task builds a new
     * list of matches and hands that list to the adapter.
     */
    private class MemberSearchTask extends AsyncTask<Void, Void, List<UserSummeryDetailsScreen.DataBean.MemberBean>> {


        /**
         * Runs off the UI thread over the shared members list and the current searchQuery.
         * Example: the query "Ab" matches a user "CABIN" because both sides are lowercased before
         * contains.
         */
        @Override
        protected List<UserSummeryDetailsScreen.DataBean.MemberBean> doInBackground(Void... voids) {
            List<UserSummeryDetailsScreen.DataBean.MemberBean> result = new ArrayList<>();
            for (UserSummeryDetailsScreen.DataBean.MemberBean member : members) {
                if (member.getUser().toLowerCase().contains(searchQuery.toLowerCase())) {
                    result.add(member);
                }
            }
            return result;


        }

        /**
         * Runs on the UI thread, where the adapter may be updated.
         */
        @Override
        protected void onPostExecute(List<UserSummeryDetailsScreen.DataBean.MemberBean> staffMembers) {
            publishResults(staffMembers);
        }

        protected void publishResults(List<UserSummeryDetailsScreen.DataBean.MemberBean> filteredMembers) {
            super.onPostExecute(filteredMembers);
            memberAdapter.setMembers(filteredMembers);
        }
    }

    private void setAppBarExpanded(View view, boolean hasFocus) {
        if (hasFocus) {
            appBarLayout.setExpanded(false);
        } else {
            appBarLayout.setExpanded(true);

        }
    }

    /**
     * Without network, the method returns with no dialog, no request and no message.
     */
    private void loadUserSummary(String type) {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("loading");
        progressDialog.show();
        // The summary is requested for the session's institute, selected year, institute user and
        // user ids, plus the intent id and the list type.
        Call<UserSummeryDetailsScreen> resultCall = ApiHelper.getApiInterface().getUserSummerDetails(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getSelectedYearId(), AppUtils.SessionPrefs.getInstituteUserId(), userId, AppUtils.SessionPrefs.getUserId(), type);
        resultCall.enqueue(new Callback<UserSummeryDetailsScreen>() {
            @Override
            public void onResponse(Call<UserSummeryDetailsScreen> call, Response<UserSummeryDetailsScreen> response) {
                if (response == null) {
                    progressDialog.dismiss();
                    return;
                }
                UserSummeryDetailsScreen userSummeryDetailsScreen = response.body();

                if (userSummeryDetailsScreen == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Status 0 marks success; any other status only shows the server message.
                if (userSummeryDetailsScreen.getStatus() == 0) {

                    // An empty member list leaves any earlier members in place.
                    if (userSummeryDetailsScreen.getData().getMember().size() > 0) {
                        members.clear();
                        members.addAll(userSummeryDetailsScreen.getData().getMember());
                    }

                    // Only list type "2" notifies here, because for type "1" memberAdapter is
                    // never created.
                    if (listType.equalsIgnoreCase("2")) {
                        memberAdapter.notifyDataSetChanged();
                    }
                    bindClassInfo(userSummeryDetailsScreen.getData(), type);
                } else {
                    AppUtils.showMessage(userSummeryDetailsScreen.getMsg());
                }
                // After a handled response, the dialog stays up for another 2000 ms; the early
                // returns and onFailure dismiss it at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(Call<UserSummeryDetailsScreen> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.handleError(t);
            }
        });

    }

    /**
     * Fills the header and subject sheet from one response; totalStrength is set here and reused
     * by onPageSelected.
     */
    private void bindClassInfo(UserSummeryDetailsScreen.DataBean data, String type) {
        className = data.getClass_info().getClass_name();
        txtContentTitle.setText(data.getClass_info().getClass_name());
        txtContentDepartmentName.setText(departmentName);
        totalStrength = data.getMember().size();
        // Zero members hides the count; otherwise the label follows the request type, with
        // students for "1" and members for any other value.
        if (data.getMember().size() == 0) {
            txtContentTotalStrength.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("1")) {
            txtContentTotalStrength.setText(getResources().getString(R.string.TotalStudents_) + " " + totalStrength);
            txtContentTotalStrength.setVisibility(View.VISIBLE);
        } else {
            txtContentTotalStrength.setText(getResources().getString(R.string.TotalMembers_) + " " + totalStrength);
            txtContentTotalStrength.setVisibility(View.VISIBLE);
        }


        // The comma list is split with the spaces around each comma removed. Example: "Maths ,
        // Physics,Art" gives three entries and the label "Total Subjects: 3".
        if (!data.getClass_info().getSubjects().isEmpty()) {
            subjects.addAll(Arrays.asList(data.getClass_info().getSubjects().split("\\s*,\\s*")));
        }


        if (subjects.isEmpty()) {
            txtShowSubjects.setVisibility(View.GONE);
        } else {
            txtShowSubjects.setVisibility(View.VISIBLE);
            txtShowSubjects.setText("Total Subjects: " + subjects.size());
            // ORs in the underline flag so that other paint flags stay set.
            txtShowSubjects.setPaintFlags(txtShowSubjects.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        subjectsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it also closes an open subject
            // sheet first.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupTabs() {

        // Tab count depends on openedFromUserDetails: there is only one tab in that case, so only
        // index 0 exists and is renamed.
        if(openedFromUserDetails){
            tablayout.getTabAt(0).setText(R.string.teachers);
        }else {
            tablayout.getTabAt(0).setText(R.string.students);
            tablayout.getTabAt(1).setText(R.string.teachers);
        }

        AppUtils.applyFontToTabs(tablayout);
    }

    private void setupViewPager(ViewPager pager) {
        tabPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // The order pages are added here decides which one onPageSelected treats as page 0.
        if(openedFromUserDetails){
            tabPagerAdapter.addFragment(new ClassTeacherFragment(), getString(R.string.faculty));
        }else {
            tabPagerAdapter.addFragment(new StudentListFragment(), getString(R.string.students));
            tabPagerAdapter.addFragment(new ClassTeacherFragment(), getString(R.string.faculty));
        }
        pager.setAdapter(tabPagerAdapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment adds to both, so index i of
     * each belongs to the same page, and all pages are added before setAdapter.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored instance, which is what the search listener checks for
         * SearchableFragment.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Stores the incoming value as memberCount; it is shown the next time a page other than the
     * first is selected.
     */
    @Override
    public void OnFragmentSelectedListener(int position) {
        this.memberCount = position;
    }
}
