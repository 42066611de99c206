/*
 * Mirrors two boolean preferences in check boxes, writing each change through PrefsHelper at once,
 * and opens the language screen on top of this one.
 */
package com.meltavia.activityViews;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.LanguageSelectionActivity;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

/**
 * Settings, opened from the drawer ("my_settings"): the notification sound and vibration
 * switches that the push handlers read ("sound1", "vibrate1", both on by default) and the
 * language change, which reopens the language selection.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.my_settings));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        CheckBox sound = findViewById(R.id.cbSettingSound);
        CheckBox vibrate = findViewById(R.id.cbSettingVibrate);
        // The boxes take their stored values before any listener is attached, so these initial
        // setChecked calls write nothing back.
        sound.setChecked(PrefsHelper.get("sound1", true));
        vibrate.setChecked(PrefsHelper.get("vibrate1", true));
        sound.setOnCheckedChangeListener((b, checked) -> {
            // Each flip is put and committed at once, so the push handlers see it without this
            // screen closing.
            PrefsHelper.put("sound1", checked);
            PrefsHelper.commit();
        });
        vibrate.setOnCheckedChangeListener((b, checked) -> {
            PrefsHelper.put("vibrate1", checked);
            PrefsHelper.commit();
        });
        // This screen is not finished, so it stays in the back stack under the language screen.
        findViewById(R.id.txtSettingLanguage).setOnClickListener(v ->
                startActivity(new Intent(this, LanguageSelectionActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; BaseActivity's home handling is off here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
