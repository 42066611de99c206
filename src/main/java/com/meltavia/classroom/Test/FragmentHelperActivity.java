package com.meltavia.classroom.Test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.UserProfile2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.myclasscampus.meltavia.R;

/**
 * Hosts either the leaderboard or the review fragment, and routes both back and up through
 * finishWithAd so leaving can wait on the ad callbacks.
 */
public class FragmentHelperActivity extends BaseActivity {
    private boolean quizBackEnabled;

    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);  //screen shot disabled
        setContentView(R.layout.activity_fragment_helper);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar); // use the toolbar as the action bar
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDefaultDisplayHomeAsUpEnabled(true);
        }

        int fragId = 0;
        Intent i = getIntent(); // the identifier extra selects which fragment to show
        if (i != null) {
            // A missing identifier counts as 0 and opens the leaderboard. Any other value opens
            // the review. quizBack defaults to true.
            fragId = i.getIntExtra("identifier", 0);
            quizBackEnabled = i.getBooleanExtra("quizBack", true);
        }
        android.support.v4.app.Fragment frag;
        if (fragId == 0) {
            frag = new LeaderboardFragment();
        } else {
            frag = new ReviewFragment();
        }
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever the container holds, tagged with the fragment's simple class name.
        ft.replace(R.id.frameContainer, frag, frag.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //what to happen when up button is selected
        switch (item.getItemId()) {
            case android.R.id.home:finishWithAd();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Home is consumed here, so the superclass does not handle it too.
        return true;


    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen finishes only through finishWithAd.
        finishWithAd();
    }

    private void finishWithAd() {
        UserProfile2 userProfile = new DatabaseUtils().getCurrentInstitute();
        // The placement is tried only when the institute's ad-free flag is "0" and quizBack is
        // on. Everyone else leaves at once.
        if (userProfile != null && userProfile.getAdFreeFlag().equalsIgnoreCase("0") && quizBackEnabled) {
            final InterstitialAd interstitialAd = new InterstitialAd(this,
                    getString(R.string.quiz_Result_back_button_placement_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Only this callback and the error one below end the screen. The others do
                    // nothing, so leaving depends on one of these two being called.
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();

        } else {
            finish();
        }

    }
}
