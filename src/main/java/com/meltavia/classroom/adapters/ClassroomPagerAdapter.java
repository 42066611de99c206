/*
 * Builds the fragment pages of a classroom screen from a Bundle of flags and pairs each page with
 * a tab icon for PagerSlidingTabStrip. The constructor picks discussion, quiz, practice and
 * material pages in that order. Practice is added only for a teacher of the current institute, and
 * its icon is inserted into the shared tab id list at that page's index. setSearchQuery stores a
 * query and calls notifyDataSetChanged, which makes the pager call getItemPosition; there, each
 * page that implements QueryListener receives the query.
 */
package com.meltavia.classroom.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.classroom.PracticeListFragment;
import com.meltavia.classroom.Test.TestDashboardFragment;
import com.meltavia.classroom.materialstore.MaterialStoreFragment;
import com.meltavia.discussionModule.DiscussionFragment;
import com.meltavia.model.UserProfile2;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class ClassroomPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
    public String title;
    public Bundle arguments;
    public String searchQuery;

    public List<Fragment> fragments = new ArrayList<>();
    private int position = 0;
    private List<Integer>tabIds;

    /**
     * tabs is kept by reference, so the practice icon inserted below also appears in the caller's
     * list, and the page count is read from that same list.
     */
    public ClassroomPagerAdapter(FragmentManager fm, Bundle args, List<Integer>tabs) {
        super(fm);
        this.title = title;
        this.arguments = args;
        this.tabIds=tabs;
        new DiscussionFragment().setArguments(args);
        PracticeListFragment practiceListFragment = new PracticeListFragment();
        practiceListFragment.setArguments(args);
        TestDashboardFragment testFragment = new TestDashboardFragment();
        testFragment.setArguments(args);

        MaterialStoreFragment materialStoreFragment = new MaterialStoreFragment();
        materialStoreFragment.setArguments(args);
        UserProfile2 up = new DatabaseUtils().getCurrentInstitute();

        if(args.getBoolean("canDisplayDiscussion")){
            fragments.add(DiscussionFragment.newInstance(args));
        }
        if (args.getBoolean("canDisplayQuiz")) {
            fragments.add(testFragment);
        }
        if(up!=null) {
            String is_teacher = up.getIsTeacher();
            // The teacher flag is compared to "1" ignoring case; when no current institute is
            // returned, the practice page is skipped entirely.
            if (is_teacher.equalsIgnoreCase("1")) {
                fragments.add(practiceListFragment);
                // Example: with discussion and quiz shown, practice is page 2, so its icon goes in
                // at index 2 and later icons shift one place right.
                tabIds.add(fragments.size() - 1, R.drawable.classroom_detail_practice_tab);
            }
        }
        if(args.getBoolean("canDisplayMaterial")){
            fragments.add(materialStoreFragment);
        }



    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Count comes from the icon list, which holds one icon per page added above (the practice
        // page adds its own).
        return tabIds.size();
    }

    @Override
    public int getPageIconResId(int position) {
        return tabIds.get(position);
    }

    public interface QueryListener {
        void onSearchQuery(String query);
    }

    public void setSearchQuery(String itemId){
        this.searchQuery = itemId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object){
        // notifyDataSetChanged makes the pager ask this for every live page, which is the moment
        // the stored query is pushed to listening pages.
        if(object instanceof ClassroomPagerAdapter.QueryListener){
            ( (ClassroomPagerAdapter.QueryListener) object).onSearchQuery(searchQuery);
        }
        // The base result is POSITION_UNCHANGED, so pages stay in place and the call serves only
        // to deliver the query.
        return super.getItemPosition(object);
    }
}
