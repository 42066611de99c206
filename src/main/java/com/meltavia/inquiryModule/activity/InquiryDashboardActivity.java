package com.meltavia.inquiryModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.inquiryModule.fragment.InquiryDashboardFragment;
import com.myclasscampus.meltavia.R;

/**
 * Hosts the inquiry dashboard (six status tabs) for the session's selected year, shows the
 * follow-up count the lists report and opens the inquiry screens of its menu.
 */
public class InquiryDashboardActivity extends BaseActivity {
    private InquiryDashboardFragment dashboardFragment;
    private TextView followupCountText;
    private int yearId;
    private boolean filterApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_dashboard);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inquiry_dashboard_title);
        }
        followupCountText = findViewById(R.id.txtFollowupCount);
        try {
            yearId = Integer.parseInt(AppUtils.SessionPrefs.getSelectedYearId());
        } catch (NumberFormatException e) {
            yearId = 0;
        }
        dashboardFragment = new InquiryDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("yearId", yearId);
        dashboardFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, dashboardFragment, "inquiry_dashboard");
        transaction.commitAllowingStateLoss();
    }

    public int getYearId() {
        return yearId;
    }

    public void setFollowupCount(int count) {
        followupCountText.setText(getString(R.string.inquiry_followup_count, count));
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inquiry_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search_inquiry:
                startActivity(new Intent(this, SearchInquiryListActivity.class).putExtra("yearId", yearId));
                return true;
            case R.id.action_my_followups:
                startActivity(new Intent(this, MyFollowupsActivity.class));
                return true;
            case R.id.action_followup_dashboard:
                startActivity(new Intent(this, FollowupDashboardActivity.class));
                return true;
            case R.id.action_call_logs:
                startActivity(new Intent(this, CallLogsActivity.class).putExtra("yearId", yearId));
                return true;
            case R.id.action_bulk_sms:
                startActivity(new Intent(this, SendSMSInBulkActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
