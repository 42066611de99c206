/*
 * Shows the score summary after a test and closes the screen, sometimes through an interstitial
 * ad. onCreate fills the text views and donut chart from the right, wrong, total and sec extras of
 * the launching intent, and takes the test name from stored preferences. The exit button, the back
 * key and the up arrow all end in finishWithAd. finishWithAd finishes at once when no profile is
 * stored or the profile is not flagged for ads. Otherwise it loads an interstitial and lets the
 * ad's callbacks end the activity.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.UserProfile2;
import com.facebook.ads.InterstitialAd;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

public class Result extends BaseActivity implements View.OnClickListener {
    private TextView nameView;
    private TextView answerView;
    private TextView averageView;
    private TextView rightView;
    private TextView wrongView;
    private Button exitButton;
    DonutProgress donutProgress;
    /**
     * Set when the first ad load starts, so further exit taps while the ad is loading return
     * without starting a second load.
     */
    private boolean adRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.result_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));
            actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }

        nameView = (TextView) findViewById(R.id.tvResultName);
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);

        answerView = (TextView) findViewById(R.id.tvResultAns);
        averageView = (TextView) findViewById(R.id.tvResultAvg);
        rightView = (TextView) findViewById(R.id.tvResultRight);
        wrongView = (TextView) findViewById(R.id.tvResultWrong);
        exitButton = (Button) findViewById(R.id.btExit);

        exitButton.setOnClickListener(this);


        // The test name is read from shared preferences, not from the intent.
        nameView.setText(PrefsHelper.get("test_name", null));
        rightView.setText(getIntent().getIntExtra("right", 0) + " " + getString(R.string.right));
        wrongView.setText(getIntent().getIntExtra("wrong", 0) + " " + getString(R.string.wrong));
        // Answered count is right plus wrong; 7 right and 2 wrong shows 9.
        answerView.setText("" + (getIntent().getIntExtra("right", 0) + getIntent().getIntExtra("wrong", 0)));
        // A float is divided by an int, so the result is float seconds per question: 90 seconds
        // over 10 questions shows 9.0 followed by the per-question suffix string.
        averageView.setText((getIntent().getFloatExtra("sec", 0) / getIntent().getIntExtra("total", 0)) + getString(R.string.s_question));
        // The percentage is computed in integer arithmetic before Math.round, so 7 right of 9
        // gives 700 / 9 = 77 and the fraction is dropped.
        donutProgress.setProgress(Math.round((getIntent().getIntExtra("right", 0) * 100) / getIntent().getIntExtra("total", 0)));
        donutProgress.setMax(100);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btExit) {
            closeScreen();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finishWithAd(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Shared by the exit button and the back key; onBackPressed does not call super, so the
     * activity ends only through finishWithAd.
     */
    private void closeScreen() {
        finishWithAd(this);
    }

    /**
     * Reads the stored user profile on every call to decide between closing now and showing an ad
     * first.
     */
    public void finishWithAd(final Activity activity) {
        DatabaseUtils utils = new DatabaseUtils();
        UserProfile2 profile = utils.getUserProfile();

        // Profiles flagged "0" see an interstitial before the screen closes
        if (profile != null && profile.getAdFreeFlag().equalsIgnoreCase("0")) {
            // Once a load has started, later calls do nothing, and the activity stays open until
            // one of the listener callbacks finishes it.
            if (adRequested) {
                return;
            }
            adRequested = true;
            com.facebook.ads.AdSettings.addTestDevice("044cd6d3e8fab49982d43b8fce70e1a8");
            // The placement id comes from a string resource, so each screen can use its own ad
            // slot.
            final InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.practice_result_back_button_placement_id));
            // Dismissal, a load error and a click each finish the activity; the display and
            // impression callbacks leave it open.
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    finish();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The ad is shown as soon as it has loaded, with no further user action.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    finish();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            interstitialAd.loadAd();
        } else {
            finish();
        }
    }
}
