/*
 * Dashboard screen that shows follow-ups in three swipeable tabs, built from FollowUpListFragment
 * instances created with 1, 2 and 3 and titled past, today and upcoming. onCreate binds the views.
 * initViews then fills the pager, links the tab strip to it, relabels the tabs and applies the app
 * font.
 */
package com.meltavia.inquiryModule.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.inquiryModule.fragment.FollowUpListFragment;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class FollowupDashboardActivity extends BaseActivity {

    private static final String TAG = FollowupDashboardActivity.class.getSimpleName();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    private FollowupDashboardActivity.TabPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_dashboard);
        // Binding must come before initViews, which uses the bound tabLayout and viewPager.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Follow up list");
        }

        setupViewPager(viewPager);
        // Tabs are created from the pager's pages here, so setupTabs must follow. Its
        // getTabAt(0..2) calls rely on exactly the three fragments added in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.getTabAt(0).setText(R.string.past);
        tabLayout.getTabAt(1).setText(R.string.today);
        tabLayout.getTabAt(2).setText(R.string.upcoming);

        applyTabFonts();
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order fixes tab positions: index 0 gets argument 1, index 1 gets 2, and index 2 gets
        // 3.
        pagerAdapter.addFragment(FollowUpListFragment.newInstance(1), getString(R.string.past));
        pagerAdapter.addFragment(FollowUpListFragment.newInstance(2), getString(R.string.today));
        pagerAdapter.addFragment(FollowUpListFragment.newInstance(3), getString(R.string.upcoming));
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyTabFonts() {
        // If the layout differs, for example a child is not a ViewGroup, the error is printed and
        // the remaining tabs keep the default font.
        try {
            // Walks the tab strip, the first child of the TabLayout, and each tab view's children,
            // applying the font to every TextView found; views of other types are skipped.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        AppUtils.applyFont((TextView) tabViewChild);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are parallel lists: addFragment appends to both, so index i of each
         * belongs to page i.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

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
            // Supplies the tab text when setupWithViewPager builds the tabs; setupTabs then sets
            // the same labels again.
            return titles.get(position);
        }
    }
}
