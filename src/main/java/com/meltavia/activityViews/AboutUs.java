/*
 * Fills three text views from string resources, the app version and the stored institute name, and
 * makes the link text start an ACTION_VIEW intent for its address.
 */
package com.meltavia.activityViews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

/**
 * About screen, opened from the drawer ("about_us") and the guest dashboard's about card: the
 * app name and version, the current institute and the vendor link shown in the drawer footer.
 */
public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // setupToolbar is never called here, so BaseActivity's home handling stays off and the up
        // arrow is handled in onOptionsItemSelected below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.about_us));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.txtAboutAppVersion)).setText(getString(R.string.app_name) + " " + getString(R.string.version_label) + " " + AppUtils.getAppVersionCode());
        ((TextView) findViewById(R.id.txtAboutInstitute)).setText(PrefsHelper.get("institute_name", ""));
        // A tap hands the address to any app that handles ACTION_VIEW for it, usually a browser.
        TextView link = findViewById(R.id.txtAboutLink);
        link.setText(getString(R.string.powered_by));
        link.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/"))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen directly with finish rather than through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
