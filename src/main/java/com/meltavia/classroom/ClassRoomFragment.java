/*
 * Hosts a two-tab pager of class lists and stored classroom lists, with a floating button that
 * opens the classroom creation screen. onCreateView stores the fragment in the static instance
 * field and builds the pager, tabs and button. onViewCreated then hooks a department spinner from
 * the host activity's toolbar; each selection is saved to preferences and pushed into both tab
 * fragments through the adapter. Page changes recolour the custom tab titles, and the static
 * instance field gives access to the running fragment for refreshTab, setTabCount and
 * onListScrolled.
 */
package com.meltavia.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavia.classroom.adapters.TabsPagerAdapter;
import com.meltavia.model.AcademicSpinnerHelper;
import com.melnykov.fab.FloatingActionButton;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

/*Fragment for management classroom details and create new classroom*/
public class ClassRoomFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Set on every onCreateView, so it points to the most recently created view of this fragment.
     */
    public static ClassRoomFragment instance;
    Context activity;
    ViewPager viewPager;
    TabLayout tabLayout;
    private TabsPagerAdapter adapter;
    private FloatingActionButton fabCreate;
    private String tag = "ClassRoomFragment";
    /**
     * First visible list row seen by the previous onListScrolled call, compared with the next one
     * to tell the scroll direction.
     */
    int lastFirstVisible= 0;
    private Spinner spinner;
    private LinearLayout toolbarLayout;


    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.classroom_main, container, false);
        activity = getActivity();
        instance = this;


        initviews(v);
        return v;
    }

    void initviews(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.tabs_classroom);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        // Tab titles come from the classesName string array; setupTabs and onPageSelected index
        // tabs 0 and 1 directly, so the array and pager need at least two entries.
        adapter = new TabsPagerAdapter(getChildFragmentManager(), activity.getResources().getStringArray(R.array.classesName));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // setupWithViewPager must run before setupTabs, because getTabAt only returns tabs that
        // the layout has created from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        viewPager.setCurrentItem(0);

        fabCreate = (FloatingActionButton) v.findViewById(R.id.fBtnCreate);
        fabCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ClassRoomFragment.this.getActivity(), CreateClassRoomActivity.class));
            }
        });
    }

    // Sets a custom title view on each of the two tabs
    private void setupTabs() {
        for (int i = 0; i < 2; i++) {
            View customTab = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_layout, null, false);
            if (i == 0) {
                ((TextView) customTab.findViewById(R.id.tvTabTitle)).setText(getResources().getStringArray(R.array.classesName)[0]);
            } else {
                ((TextView) customTab.findViewById(R.id.tvTabTitle)).setText(getResources().getStringArray(R.array.classesName)[1]);
            }
            // Replacing the default tab view means onPageSelected and setTabCount look up
            // tvTabTitle and tvClassCount inside this custom view rather than the standard tab.
            tabLayout.getTabAt(i).setCustomView(customTab);
        }
    }

    public void onViewCreated(View v, Bundle savedInstance) {
        super.onViewCreated(v, savedInstance);
        // The spinner and its toolbar row belong to the host activity's layout, so they are found
        // through getActivity rather than this fragment's view.
        spinner = (Spinner) getActivity().findViewById(R.id.spinner_layout);
        toolbarLayout = (LinearLayout) getActivity().findViewById(R.id.llSpinnerToolbar);
        new AcademicSpinnerHelper(getActivity(), spinner, toolbarLayout, false, false) {
            @Override
            protected void onSelectionChanged(int deptId, String deptName) {
                // The department is saved and committed before the reload, because the second
                // tab's call below reads the id back from preferences.
                PrefsHelper.put("selected_dept_name",deptName);
                PrefsHelper.put("selected_dept_id",deptId);
                PrefsHelper.commit();
                // The casts assume slot 0 is the class list and slot 1 the stored classroom list;
                // the null checks skip either one the adapter does not return.
                ClassListFragment classListFragment = (ClassListFragment) adapter.getItem(0);
                ClassRoomListFragment classRoomListFragment = (ClassRoomListFragment) adapter.getItem(1);

                if (classListFragment != null) {
                    classListFragment.setDepartmentAndReload(String.valueOf(deptId));
                }
                if (classRoomListFragment != null) {
                    // The department id is read back from preferences, defaulting to 0, and passed
                    // as a string together with the flags true and false.
                    classRoomListFragment.loadClassList("https://portal.example/api/view_class",true,String.valueOf(PrefsHelper.get("selected_dept_id", 0)),false);
                }

            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /*Refreshes the open or stored classroom list of the given tab*/
    public void refreshTab(int position) {
        // Position 0 reopens the class list with two empty arguments; every other position is cast
        // to the stored classroom list type.
        if (position == 0) {
            ClassListFragment classListFragment = (ClassListFragment) adapter.getItem(position);
            classListFragment.openClassRoom("","");
        } else {
            ClassRoomListFragment classRoomListFragment = (ClassRoomListFragment) adapter.getItem(position);
            classRoomListFragment.openStoredClassRoom("","");
        }
    }

    // Tracks the scroll direction of a list, except for role "4"
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The role defaults to "0" when none is stored, so the direction check runs unless role
        // "4" is saved.
        String role = PrefsHelper.get("role", "0");
        if (!role.equalsIgnoreCase("4")) {
            // Uses the list's own first visible position rather than firstVisibleItem; for
            // example, moving from row 3 to row 5 takes the first branch, and going back to row 2
            // takes the second.
            final int currentFirstVisible = view.getFirstVisiblePosition();
            if (currentFirstVisible > lastFirstVisible) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 100);
            } else if (currentFirstVisible < lastFirstVisible) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 100);
            }
            // Updated even when the position is unchanged, so the next call compares against this
            // value.
            lastFirstVisible = currentFirstVisible;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting page 1, for example, makes the tab 1 title white and the tab 0 title gray.
        for (int i = 0; i < 2; i++) {
            if (i == position) {

                ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.white));
            } else {
                ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(getResources().getColor(R.color.cus_gray));
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int position2) {

    }

    /*set count in the tab*/
    public void setTabCount(int position, int count){
        // The count is written as text into the tvClassCount label of the tab at position, so 12
        // shows as "12"; nothing is written while the pager has no child views.
        for (int i = 0; i < viewPager.getChildCount(); i++) {

                ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvClassCount)).setText(""+count);

        }
    }
}
