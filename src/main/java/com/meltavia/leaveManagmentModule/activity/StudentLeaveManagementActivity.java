package com.meltavia.leaveManagmentModule.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.myclasscampus.meltavia.R;

/**
 * Student leave management: the faculty screen's pending and processed tabs and search, with the
 * student leave pages. The processed page registers for page changes and loads when it is selected.
 */
public class StudentLeaveManagementActivity extends FacultyLeaveManagementActivity {

    /**
     * Told the position of the page that was selected (also used by other screens to report a count).
     */
    public interface FragmentSelectedListener {
        void OnFragmentSelectedListener(int position);
    }

    public void setFragmentSelectedListener(FragmentSelectedListener fragmentSelectedListener) {
        setPageListener(fragmentSelectedListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.student_leave_management));
    }

    @Override
    protected void setupPagerAdapter(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new LeaveManagementPendingFragment(), getString(R.string.tab_pending));
        pagerAdapter.addFragment(new LeaveManagementProcessedFragment(), getString(R.string.tab_processed));
        viewPager.setAdapter(pagerAdapter);
    }
}
