/*
 * Shows a searchable, tabbed list of user groups, with one fragment per group. In onCreate, views
 * are bound, the action bar is set up and populateTabs builds four groups. Each group goes to a
 * fragment in a Bundle and becomes a tab through TabsPagerAdapter, whose fragment and title lists
 * stay index-aligned. The search menu shows each query and keystroke as a toast, and showMessage
 * raises toasts only once the adapter exists.
 */
package com.meltavia.communicationModule;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.communicationModule.fragments.InboxSearchFacultyAdminFragment;
import com.meltavia.communicationModule.inboxModels.InboxUserGroup;
import com.meltavia.examSchedulerRevised.listener.ExamResultHost;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one InboxSearchFacultyAdminFragment tab per user group.
 */
public class InboxSearchForFacultyAdminActivity extends BaseActivity implements ExamResultHost, SearchableFragment {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Rebuilt from scratch by populateTabs; index j here matches tab j.
     */
    private List<InboxUserGroup> groups = new ArrayList<>();
    private InboxSearchForFacultyAdminActivity.TabsPagerAdapter pagerAdapter;
    /**
     * Set to this in initViews so that showMessage has a context for its toasts.
     */
    private Activity hostActivity;
    /**
     * Set by onAttachFragment.
     */
    private InboxSearchFacultyAdminFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_search_for_faculty_admin);
        initViews();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        super.onAttachFragment(fragment);
        // Holds the most recently attached fragment, which is not always the visible page.
        currentFragment = (InboxSearchFacultyAdminFragment) fragment;
    }

    /**
     * Initialize a Context specific things for this Activity...
     */
    private void initViews() {

        hostActivity = this;
        ButterKnife.bind(this);

        // Runs before populateTabs; the action bar must exist, or getSupportActionBar returns null
        // here.
        setupToolbar();
        populateTabs();
    }

    protected void setupToolbar() {

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.InboxTopics));
    }

    @Override
    public void showMessage(String message) {

        // Empty messages are ignored, as are calls made before populateTabs has created the
        // adapter.
        if (message.length() > 0 && pagerAdapter != null) {
            Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Generally Leave Management Module Search Menu Item is Placed Here.
     *
     * @param menu Options Menu will be provided as a host.
     * @return Options Menus will be created for this Activity...
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);
        // The item may be missing from the menu, so the SearchView setup below is guarded.
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            final SearchView actionView = (SearchView) searchItem.getActionView();
            searchView = actionView;

            actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Closes the search field before collapsing the menu item, so that the
                    // submitted query no longer shows.
                    if (!actionView.isIconified()) {

                        actionView.setIconified(true);

                    }
                    searchItem.collapseActionView();
                    Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                    // Returning false leaves submit handling to the SearchView as well.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // A toast is shown on every change, so each keystroke raises one.
                    Toast.makeText(context, newText, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        if (searchView != null) {
            // Ties the view to this activity's searchable configuration, looked up through
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void populateTabs() {

        //creating Helper List
        List<InboxUserGroup.InboxUser> tempList;
        int i, j;

        // Clearing first keeps a second call from adding the groups twice.
        groups.clear();
        //Group: Liberian
        tempList = new ArrayList<>();
        // Each pass adds four users, so every group ends up with 10 × 4 = 40 entries.
        for (i = 0; i < 10; i++) {

            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class 7A", "Child 1"));
            tempList.add(new InboxUserGroup.InboxUser("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Clas 7B", "Child 2"));
            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Clas 7C", "Child 3"));
            tempList.add(new InboxUserGroup.InboxUser("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Clas 7D", "Child 4"));
        }
        groups.add(new InboxUserGroup("Liberian", tempList));

        //Group: Peon
        tempList = new ArrayList<>();
        for (i = 0; i < 10; i++) {

            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class 6A", "Child 5"));
            tempList.add(new InboxUserGroup.InboxUser("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Clas 6B", "Child 6"));
            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Clas 6C", "Child 7"));
            tempList.add(new InboxUserGroup.InboxUser("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Clas 6D", "Child 8"));
        }
        groups.add(new InboxUserGroup("Peon", tempList));

        //Group: Student
        tempList = new ArrayList<>();
        for (i = 0; i < 10; i++) {

            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class 6A", "Child 5"));
            tempList.add(new InboxUserGroup.InboxUser("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Clas 6B", "Child 6"));
            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Clas 6C", "Child 7"));
            tempList.add(new InboxUserGroup.InboxUser("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Clas 6D", "Child 8"));
        }
        groups.add(new InboxUserGroup("Student", tempList));

        //Group: Parent
        tempList = new ArrayList<>();
        for (i = 0; i < 10; i++) {

            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class 6A", "Child 5"));
            tempList.add(new InboxUserGroup.InboxUser("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Clas 6B", "Child 6"));
            tempList.add(new InboxUserGroup.InboxUser("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Clas 6C", "Child 7"));
            tempList.add(new InboxUserGroup.InboxUser("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Clas 6D", "Child 8"));
        }
        groups.add(new InboxUserGroup("Parent", tempList));

        //Initializing Tabs and it's Fragments one by one...
        pagerAdapter = new InboxSearchForFacultyAdminActivity.TabsPagerAdapter(getSupportFragmentManager());
        // Four groups give four tabs, added in the order the groups were built.
        for (j = 0; j < groups.size(); j++) {

            Bundle arguments = new Bundle();
            // Each fragment gets its group under the key "data" through newInstance.
            arguments.putParcelable("data", groups.get(j));

            pagerAdapter.addFragment(InboxSearchFacultyAdminFragment.newInstance(arguments), groups.get(j).getGroupName());
        }

        viewpager.setAdapter(pagerAdapter);
        // Must follow setAdapter; tab labels come from getPageTitle.
        tabs.setupWithViewPager(viewpager);
    }

    /*Each Tab Will Add It's Respective Fragment Object and It's respective Title to Show at Tab*/
    class TabsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * fragments and titles are filled together by addFragment, so index i in one matches index
         * i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance made up front rather than building a new one, and a position at
            // or above getCount throws IndexOutOfBoundsException.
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
}
