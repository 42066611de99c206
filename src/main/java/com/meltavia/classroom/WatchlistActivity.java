/*
 * Hosts a tabbed pager of discussion lists under a toolbar with a back arrow, and picks the
 * starting tab from the launching intent. onCreate logs a page-view analytics event, attaches
 * DiscussionsPagerAdapter, keeps the tab strip as a fixed pager decoration, and then selects a
 * page according to the "from" extra.
 */
package com.meltavia.classroom;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.otherclass.DiscussionsPagerAdapter;
import com.myclasscampus.meltavia.R;

public class WatchlistActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchlist);
        CommonUtil.logAnalyticsEvent("Watchlist page");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new DiscussionsPagerAdapter(this, getSupportFragmentManager()));
        PagerTabStrip strip = (PagerTabStrip) findViewById(R.id.pagerTab);
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) strip.getLayoutParams();
        // Marking the strip as decor makes the pager lay it out as a fixed header instead of
        // treating it as a page.
        params.isDecor = true;
        pager.setOffscreenPageLimit(4);
        // A missing "from" extra leaves this null, so the call below throws and the catch selects
        // page 0.
        String from = "";
        if (WatchlistActivity.this.getIntent() != null) {
            from = WatchlistActivity.this.getIntent().getStringExtra("from");
        }

        try {
            // An empty value keeps the default page. "collegekhojj" opens index 3, "dashboard"
            // opens the "page" extra (default 0), and any other value opens page 0.
            if (!from.equalsIgnoreCase("")) {
                if (from.equalsIgnoreCase("collegekhojj")) {
                    pager.setCurrentItem(3);
                } else if (from.equalsIgnoreCase("dashboard")) {
                    pager.setCurrentItem(this.getIntent().getIntExtra("page", 0));
                } else {
                    pager.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
            pager.setCurrentItem(0);
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);

        this.setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.my_watchlist);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow behaves exactly like the back key.
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
