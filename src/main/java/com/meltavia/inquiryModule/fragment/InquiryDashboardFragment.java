/*
 * Hosts six inquiry-status lists in a tabbed ViewPager with count badges, plus two floating
 * buttons for creating inquiries. initViews wires up the pager, tabs and buttons.
 * DashboardPagerAdapter builds one InquiryListFragment per status using the current yearId, and
 * updateForYear rebuilds the adapter when the year changes. updateCounts and updateFilterState are
 * public entry points that fill the tab badges and show or hide the create menu. onPageSelected
 * keeps the highlighted tab in step with the pager. Several methods cast the host to
 * InquiryDashboardActivity, so the fragment works only inside that activity.
 */
package com.meltavia.inquiryModule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.inquiryModule.activity.CreateNewInquiryActivity;
import com.meltavia.inquiryModule.activity.InquiryDashboardActivity;
import com.meltavia.model.InquiryListModel;
import com.meltavia.webview.WebViewIntentFactory;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class InquiryDashboardFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private static final String DASHBOARD_TAG = "a";
    private Context context;
    private Activity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private DashboardPagerAdapter pagerAdapter;
    private FloatingActionButton detailedInquiryButton, quickInquiryButton;
    private FloatingActionMenu inquiryMenu;
    /**
     * Year passed to every list fragment and to the quick-inquiry screen. It is set from the
     * arguments in onAttach, from the activity in setUserVisibleHint, or by updateForYear.
     */
    private int yearId;
    /**
     * Filter text recorded by updateFilterState and forwarded by the detailed-inquiry button; null
     * until that method runs.
     */
    private String currentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inquiry_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View root) {
        context = getActivity();
        activity = getActivity();
        viewPager = root.findViewById(R.id.viewPagerInquiryStatus);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout = root.findViewById(R.id.tabInquiryStatus);
        pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager creates the tabs from the adapter, so setupTabs must run after it for
        // getTabAt to find all six tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        viewPager.setCurrentItem(0);

        detailedInquiryButton = root.findViewById(R.id.fbDetailedInquiry);
        quickInquiryButton = root.findViewById(R.id.fbQuickInquiry);
        inquiryMenu = root.findViewById(R.id.floatingActionMenuInquiry);
        quickInquiryButton.setOnClickListener(this);
        detailedInquiryButton.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires the host to be an InquiryDashboardActivity. The value read here replaces
        // whatever onAttach took from the arguments.
        yearId = ((InquiryDashboardActivity) getActivity()).getYearId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            // Applies only when arguments were set; otherwise yearId keeps its previous value,
            // which is 0 by default.
            yearId = getArguments().getInt("yearId");
        }
    }

    /**
     * A new adapter is needed because each InquiryListFragment receives yearId when it is
     * constructed. After updateForYear(5), for example, all six lists are created with year 5.
     * setupWithViewPager then rebuilds the tabs, so the custom views are set again and the first
     * tab is selected.
     */
    public void updateForYear(int yearId) {
        this.yearId = yearId;
        pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        viewPager.setCurrentItem(0);
    }

    private void setupTabs() {
        // The count of six must match the adapter's getCount, because getTabAt(i) returns null
        // past the last tab.
        for (int i = 0; i < 6; i++) {
            // Inflated without a parent because setCustomView attaches the view to the tab.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_layout, null, false);
            switch (i) {
                // The first tab starts highlighted (white title, circular badge) to match
                // setCurrentItem(0); every other tab starts grey.
                case 0:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_inquiry);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.white));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular));
                    break;
                case 1:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_interested);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
                    break;
                case 2:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_confirmation);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
                    break;
                case 3:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_rejected);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
                    break;
                case 4:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_sortlist);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
                    break;
                case 5:
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(R.string.tab_title_admission);
                    ((TextView) tabView.findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                    tabView.findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
                    break;
            }

            // Replaces the default tab content so the title colour and badge can be changed later
            // through getCustomView.
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * Fills the badges in tab order: pending, interested, confirmation, rejected, admission,
     * confirmadmission. Concatenating with an empty string turns each number into text. The
     * follow-up count goes to the activity instead of a tab. This must run after setupTabs,
     * because it reads each tab's custom view.
     */
    public void updateCounts(InquiryListModel.CountsBean counts) {

        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getPending());
        ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getInterested());
        ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getConfirmation());
        ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getRejected());
        ((TextView) tabLayout.getTabAt(4).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getAdmission());
        ((TextView) tabLayout.getTabAt(5).getCustomView().findViewById(R.id.tvClassCount)).setText("" + counts.getConfirmadmission());
        ((InquiryDashboardActivity) getActivity()).setFollowupCount(counts.getInquiry_followup());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recolours all six tabs so only the selected one is white with the circular badge.
        // Selecting page 2, for example, greys tabs 0, 1, 3, 4 and 5.
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.white));
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular));
            } else {
                ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
                tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvClassCount).setBackground(getResources().getDrawable(R.drawable.circular_grey));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbDetailedInquiry:
                WebViewIntentFactory intentFactory = new WebViewIntentFactory();
                // Passes the filter last recorded by updateFilterState, which may still be null.
                intentFactory.buildIntent(context, 8, currentFilter);
                break;
            case R.id.fbQuickInquiry:
                Intent intent = new Intent(activity, CreateNewInquiryActivity.class);
                // The quick-inquiry screen receives the dashboard's current year under "yearId".
                intent.putExtra("yearId", yearId);
                startActivity(intent);
                break;
        }
    }

    public void updateFilterState(boolean isFilteredData, String filter) {
        ((InquiryDashboardActivity) getActivity()).setFilterApplied(isFilteredData);
        // The create menu is visible only while filtered data is shown.
        if (isFilteredData)
            inquiryMenu.setVisibility(View.VISIBLE);
        else
            inquiryMenu.setVisibility(View.GONE);

        currentFilter = filter;
    }

    private class DashboardPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Only the array's length is used, through getCount, which gives six pages; each entry is
         * a resource id converted to a string.
         */
        private final String[] tabTitles = {
                String.valueOf(R.string.tab_title_inquiry),
                String.valueOf(R.string.tab_title_interested),
                String.valueOf(R.string.tab_title_confirmation),
                String.valueOf(R.string.tab_title_rejected),
                String.valueOf(R.string.tab_title_sortlist),
                String.valueOf(R.string.tab_title_admission)
        };
        /**
         * Public fields that point directly at each page fragment; the same objects are also held
         * in fragments.
         */
        public InquiryListFragment inquiryFragment;
        public InquiryListFragment interestedFragment;
        public InquiryListFragment confirmationFragment;
        public InquiryListFragment rejectedFragment;
        public InquiryListFragment sortlistFragment;
        public InquiryListFragment admissionFragment;
        private Fragment currentFragment;
        private List<Fragment> fragments;

        public DashboardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            // Each list fragment receives its status code, 1 to 6, and the outer yearId as it
            // stands when the adapter is built. The list order matches the tab order set in
            // setupTabs.
            fragments = new ArrayList<>();
            inquiryFragment = InquiryListFragment.newInstance(1, yearId);
            interestedFragment = InquiryListFragment.newInstance(2, yearId);
            confirmationFragment = InquiryListFragment.newInstance(3, yearId);
            rejectedFragment = InquiryListFragment.newInstance(4, yearId);
            sortlistFragment = InquiryListFragment.newInstance(5, yearId);
            admissionFragment = InquiryListFragment.newInstance(6, yearId);

            fragments.add(inquiryFragment);
            fragments.add(interestedFragment);
            fragments.add(confirmationFragment);
            fragments.add(rejectedFragment);
            fragments.add(sortlistFragment);
            fragments.add(admissionFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor for this position instead of creating
            // a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager reports as primary so getCurrentFragment can return it.
            // That value is null until the first setPrimaryItem call.
            if (getCurrentFragment() != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
