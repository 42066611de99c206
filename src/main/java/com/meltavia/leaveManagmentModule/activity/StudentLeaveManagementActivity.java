package com.meltavia.leaveManagmentModule.activity;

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

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Student leave management: a pending and a processed tab. Search text goes to the page showing;
 * the processed page registers for page changes and loads when it is selected.
 */
public class StudentLeaveManagementActivity extends BaseActivity {

    /**
     * Told the position of the page that was selected (also used by other screens to report a count).
     */
    public interface FragmentSelectedListener {
        void OnFragmentSelectedListener(int position);
    }

    TabLayout tabs;
    ViewPager viewpager;
    private TabPagerAdapter pagerAdapter;
    private FragmentSelectedListener fragmentSelectedListener;

    public void setFragmentSelectedListener(FragmentSelectedListener fragmentSelectedListener) {
        this.fragmentSelectedListener = fragmentSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_leave_management);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.student_leave_management));
        tabs = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LeaveManagementPendingFragment(), getString(R.string.tab_pending));
        pagerAdapter.addFragment(new LeaveManagementProcessedFragment(), getString(R.string.tab_processed));
        viewpager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (fragmentSelectedListener != null) {
                    fragmentSelectedListener.OnFragmentSelectedListener(position);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            SearchView searchView = (SearchView) search.getActionView();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    search(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    search(newText);
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void search(String query) {
        Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
        if (fragment instanceof SearchableFragment) {
            ((SearchableFragment) fragment).filter(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideSoftInput(this);
        super.onBackPressed();
    }

    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
