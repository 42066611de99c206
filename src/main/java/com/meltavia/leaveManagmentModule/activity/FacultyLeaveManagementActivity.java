/*
 * Hosts two leave lists, pending and processed, as pages of a ViewPager driven by tabs. A search
 * field in the action bar forwards each query and each text change to the page that is currently
 * showing, provided that page implements SearchableFragment. Page changes are reported through an
 * optional listener. The adapter keeps its own list of fragments and swaps in whatever instance
 * the pager actually attaches, so getItem and the search code reach the live fragment.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class FacultyLeaveManagementActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Activity activity;
    private Context context;
    protected TabPagerAdapter pagerAdapter;
    /**
     * Optional; when it is null, page selections are simply not reported. The listener's type is
     * declared in StudentLeaveManagementActivity.
     */
    private StudentLeaveManagementActivity.FragmentSelectedListener pageListener;

    public void setPageListener(StudentLeaveManagementActivity.FragmentSelectedListener fragmentSelectedListener) {
        this.pageListener = fragmentSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_leave_management);
        // getSupportActionBar must not be null here, so the activity's theme has to supply an
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.faculty_leave_management));
        initViews();
    }

    private void initViews() {
        // initViews runs from onCreate. That sets activity and context before onCreateOptionsMenu
        // uses them.
        activity = this;
        context = this;
        ButterKnife.bind(this);
        // The adapter has to be set before setupWithViewPager, which builds its tabs from the
        // adapter's pages.
        setupPagerAdapter(viewpager);
        tabs.setupWithViewPager(viewpager);
        // Assumes two tabs exist, at indices 0 and 1; with fewer pages, getTabAt returns null and
        // this throws.
        setupTabTitles();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selections made before any listener is registered are dropped, not queued.
                if (pageListener == null) {
                    return;
                }
                pageListener.OnFragmentSelectedListener(position);
            }
        });
    }

    /**
     * Adding search bar to Activity
     *
     * @param menu menu containing search bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);
        final MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = null;
        // Looked up before the null check; it is used only when a SearchView was found.
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        if (search != null) {
            searchView=(SearchView) search.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // getItem returns the instance the pager attached, so the query reaches
                    // that same fragment object.
                    Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(query);
                    }
                    // Returning false leaves the SearchView's default submit handling in place
                    // after filtering.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters on every keystroke, including when the field is cleared; newText is
                    // then empty.
                    Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(newText);
                    }
                    return false;
                }
            });
        }

        // Stays null when the menu has no action_search item, so the searchable setup is skipped
        // in that case.
        if (searchView != null) {
            // Connects the SearchView to the searchable configuration registered for this
            // activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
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

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard, which may still be up from the search field, before the
        // activity closes.
        AppUtils.hideSoftInput(activity);
        super.onBackPressed();
    }

    private void setupTabTitles() {
        tabs.getTabAt(0).setText(R.string.tab_pending);
        tabs.getTabAt(1).setText(R.string.tab_processed);
    }

    protected void setupPagerAdapter(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls fixes the page indices: pending at 0 and processed at 1.
        // These match the tab indices in setupTabTitles.
        pagerAdapter.addFragment(new FacultyLeaveManagementPendingFragment(), getString(R.string.tab_pending));
        pagerAdapter.addFragment(new FacultyLeaveManagementProcessedFragment(), getString(R.string.tab_processed));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The page list and the title list are filled together in addFragment, so one index always
     * refers to the same page in both.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position that was never added; both pages
            // must be added before the adapter is set.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Uses set rather than add, so the position must already exist from addFragment. The
            // entry is replaced by the instance the FragmentManager returned, which may be a
            // restored one and not the fragment originally added.
            fragments.set(position, fragment);
            return fragment;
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
