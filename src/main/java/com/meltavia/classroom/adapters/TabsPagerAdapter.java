/*
 * Serves two fixed pages to a ViewPager, a ClassListFragment followed by a ClassRoomListFragment,
 * and takes the page count from the titles array.
 */
package com.meltavia.classroom.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meltavia.classroom.ClassListFragment;
import com.meltavia.classroom.ClassRoomListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    private String titles[];

    public TabsPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // The fields declared at the bottom are initialized before this constructor body runs, so
        // both fragments already exist here.
        fragments.add(overviewFragment);
        fragments.add(membersFragment);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // getItem knows only two pages, so titles needs exactly two entries for every position to
        // resolve.
        return titles.length;
    }

    public ClassListFragment overviewFragment = new ClassListFragment();
    public ClassRoomListFragment membersFragment = new ClassRoomListFragment();
}
