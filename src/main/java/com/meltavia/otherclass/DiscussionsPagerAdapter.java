/*
 * Supplies a single page holding a DiscussionFragment, titled with the my_discussions string.
 */
package com.meltavia.otherclass;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meltavia.classroom.discussion2.DiscussionFragment;
import com.myclasscampus.meltavia.R;

public class DiscussionsPagerAdapter extends FragmentPagerAdapter {

    Context context;

    public DiscussionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.my_discussions);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 1, so the pager only asks for position 0, and any other position would get
        // null.
        switch (position) {
            case 0:
                return new DiscussionFragment();
        }
        return null;
    }




    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so it
        // removes the page and builds it again.
        return POSITION_NONE;
    }




}
