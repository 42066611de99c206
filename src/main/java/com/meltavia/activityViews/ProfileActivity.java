/*
 * Shows the name and role passed in the intent and leaves the full-profile decision to
 * AppUtils.openUserProfileIfAllowed with the same id and name.
 */
package com.meltavia.activityViews;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

/**
 * A class member's or creator's card (extras create_user_id, create_user_name, role, from); the
 * button opens the full user profile when the institute allows it.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Uses its own toolbar id, so BaseActivity.setupToolbar, which looks for R.id.toolbar, is
        // not used here.
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final String userId = getIntent().getStringExtra("create_user_id");
        final String userName = getIntent().getStringExtra("create_user_name");
        // A missing role shows as empty text; a missing name passes null to setText, which also
        // shows nothing.
        String role = getIntent().getStringExtra("role");
        ((TextView) findViewById(R.id.tvProfileName)).setText(userName);
        ((TextView) findViewById(R.id.tvProfileRole)).setText(role != null ? role : "");
        findViewById(R.id.btnViewFullProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and name were captured when the screen opened and are not re-read from
                // the intent.
                AppUtils.openUserProfileIfAllowed(userId, userName);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
