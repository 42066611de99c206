/*
 * Hosts an InquiryDetailsFragment in the shared dashboard layout. On a fresh start it copies the
 * launching intent's "data" int and "canCreate" flag into the fragment's arguments. Permission
 * results reach the activity first and are passed on to that fragment before the default handling.
 * The up button finishes the activity, and a click on fabAddNote opens AddNoteInInquiryActivity.
 */
package com.meltavia.inquiryModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.meltavia.activity.BaseActivity;
import com.meltavia.inquiryModule.fragment.InquiryDetailsFragment;
import com.myclasscampus.meltavia.R;

public class InquiryDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String className = InquiryDetailsActivity.class.getSimpleName();
    private Context currentContext;
    private Activity currentActivity;
    InquiryDetailsFragment detailsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_dashboard);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inquiryDetails);
        }
        initContext();
        // The fragment is created only on a fresh start. After recreation the fragment manager
        // restores the old one, so adding another here would stack a duplicate in the container.
        if (savedInstanceState == null) {

            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // Missing extras fall back to 0 for "data" and false for "canCreate", so the fragment
            // always gets both keys.
            bundle.putInt("data", intent.getIntExtra("data", 0));
            bundle.putBoolean("canCreate", intent.getBooleanExtra("canCreate", false));
            detailsFragment = new InquiryDetailsFragment();
            detailsFragment.setArguments(bundle);
            addFragment(detailsFragment, false);
        }
    }

    private void initContext() {
        currentActivity = this;
        currentContext = this;
        // The layout is shared with the dashboard screen, and its includeContainer block is hidden
        // here so only the fragment container shows.
        findViewById(R.id.includeContainer).setVisibility(View.GONE);
    }

    private void addFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in fragment_container, so calling this
        // again swaps the fragment rather than layering a new one on top.
        fragmentTransaction.replace(R.id.fragment_container, fragment, "fragment_user_details");
        if (addToBackStack) {
            fragmentTransaction.addToBackStack((String) null);
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but a
        // commit made at that point may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabAddNote:
                startActivity(new Intent(currentActivity, AddNoteInInquiryActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
       // Forwarded only when this instance created the fragment itself, because detailsFragment
       // stays null after a recreation.
       if(detailsFragment!=null)
        detailsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
