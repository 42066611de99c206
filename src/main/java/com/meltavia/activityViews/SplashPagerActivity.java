/*
 * Builds one pager page per entry of the titles array, keeps an "n / total" label in step with the
 * pager, and replaces itself with the login screen when the button is tapped.
 */
package com.meltavia.activityViews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.myclasscampus.meltavia.R;

/**
 * Intro pager shown to a signed-out user after the splash or the first language choice: a few
 * slides about the app, then login.
 */
public class SplashPagerActivity extends BaseActivity {

    private ViewPager pager;
    private TextView pageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_pager);

        final String[] titles = getResources().getStringArray(R.array.splash_pager_titles);
        // texts is indexed by the same position as titles, so it must hold at least as many
        // entries as titles.
        final String[] texts = getResources().getStringArray(R.array.splash_pager_texts);
        pager = (ViewPager) findViewById(R.id.vpSplashPager);
        pageText = (TextView) findViewById(R.id.tvSplashPagerPage);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from titles alone.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // matches a page to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added by hand, since the pager expects
                // instantiateItem to add the page to the container.
                View page = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_splash_pager_startup, container, false);
                ((TextView) page.findViewById(R.id.tvSplashPagerTitle)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.tvSplashPagerText)).setText(texts[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page added in instantiateItem when the pager drops it from its kept
                // range.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, titles.length);
            }
        });
        // onPageSelected does not fire for the starting page, so the first label is set here.
        showPage(0, titles.length);

        Button login = (Button) findViewById(R.id.btnSplashPagerLogin);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashPagerActivity.this, AuthenticationLoginActivity.class));
                // finish removes the pager from the back stack, so back from login does not return
                // to it.
                finish();
            }
        });
    }

    private void showPage(int position, int count) {
        // position is zero-based, e.g. the first of three pages reads "1 / 3".
        pageText.setText((position + 1) + " / " + count);
    }
}
