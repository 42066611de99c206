/*
 * Shows one classroom as a row of swipeable tabs, with one tab for each feature the class has
 * enabled. onCreateView reads the class id, name and feature flags from the fragment arguments and
 * may show a one-time welcome dialog. It then looks the class up in the local database to decide
 * whether the discussion and quiz tabs appear. From these values it builds a tab icon list and an
 * argument bundle, and hands both to ClassroomPagerAdapter. Page changes come back through
 * onPageSelected to keep the tab views' selected state in step, and activity results and search
 * text are passed down to the child pages.
 */
package com.meltavia.classroom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.classroom.adapters.ClassroomPagerAdapter;
import com.meltavia.model.CreatedClassObj;
import com.meltavia.model.DefaultClassObj;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;
import com.storage.prefs.PrefsHelper;

public class ClassRoomDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public String classId;
    public String className;
    public String tag = "ClassRoomDetailFragment";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * True once the user has ticked the skip box in the welcome dialog; the dialog check below
     * reloads it from its own preferences file before use.
     */
    boolean firstTimeShown;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ClassroomPagerAdapter adapter;
    /**
     * All three feature flags start false, so a tab appears only when its source explicitly
     * enables it.
     */
    private boolean discussionEnabled = false;
    private boolean materialEnabled = false;
    private boolean quizEnabled = false;
    /**
     * Forwarded unchanged to the child pages under the same "canCreateTopic" key.
     */
    private String createTopicFlag = "";
    private TextView tempLabel;
    /**
     * Forwarded to the child pages; defaults to 0 when the argument is absent.
     */
    private int type;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_room_detail_main, container, false);
        context = getActivity();
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_classroom_detail);
        viewPager = (ViewPager) view.findViewById(R.id.pager_class_detail);
        ActionBar actionBar = ((ClassRoomDetaiilActivity) getActivity()).getSupportActionBar();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This value comes from the default preferences; when the dialog may be shown, the flag is
        // read again from the dedicated preferences file, and only that read decides whether the
        // dialog appears.
        firstTimeShown = prefs.getBoolean("PREF_FIRST_TIME_SHOW", false);
        tempLabel = (TextView) view.findViewById(R.id.lblTemp);

        if (actionBar != null) {
            actionBar.setTitle("");
        }
        // Comes from the "from" argument: 1 allows the welcome dialog, 5 opens the pager on index
        // 3, and any other value leaves it on the first page.
        int flag = 0;

        Bundle bundle = getArguments();
        // Index the pager opens on. It can be set to 3 here and later replaced by 1 when the
        // "flag" argument is true, because that check runs afterwards.
        int currentItem = 0;
        if (bundle != null) {
            classId = bundle.getString("class_id");
            className = bundle.getString("class_name");
            createTopicFlag = bundle.getString("canCreateTopic");
            // Material visibility comes only from the arguments, while discussion and quiz
            // visibility are decided by the database lookup below.
            materialEnabled = bundle.getBoolean("canDisplayMaterial");
            type = bundle.getInt("type", 0);
            tempLabel.setText("Click on " + bundle.getString("class_name") + "  to view members.");
            flag = bundle.getInt("from", 0);
        } else {
            // Without arguments classId is empty rather than null.
            classId = "";
        }

        if (flag == 1) {
            final CheckBox skip;

            // Switches prefs to a private preferences file whose name equals the key, so the
            // welcome flag is kept apart from the default preferences.
            prefs = context.getSharedPreferences("PREF_FIRST_TIME_SHOW", Context.MODE_PRIVATE);
            firstTimeShown = prefs.getBoolean("PREF_FIRST_TIME_SHOW", false);

            // The dialog appears only while the stored flag is false; ticking skip stores true and
            // suppresses later dialogs, while leaving it unticked stores false so the dialog
            // returns on the next visit.
            if (!firstTimeShown) {
                View skipView = LayoutInflater.from(context).inflate(R.layout.dialog_checkbox, null);
                skip = (CheckBox) skipView.findViewById(R.id.skip);
                new AlertDialog.Builder(context)
                        .setView(skipView)
                        .setTitle("Welcome to " + className + " Classroom")
                        .setMessage("Congrats! You have Joined!\n\nHere You can participate in Tests,Share Materials, Join Class discussions and also apply for Job/Internships!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The checkbox is read only inside the OK handler, so closing the
                                // dialog in any other way writes nothing to preferences.
                                if (skip.isChecked()) {
                                    firstTimeShown = true;
                                } else {
                                    firstTimeShown = false;
                                }
                                prefs = context.getSharedPreferences("PREF_FIRST_TIME_SHOW", Context.MODE_PRIVATE);
                                prefsEditor = prefs.edit();
                                prefsEditor.putBoolean("PREF_FIRST_TIME_SHOW", firstTimeShown);
                                // apply writes the preference asynchronously, so the dialog closes
                                // without waiting for disk.
                                prefsEditor.apply();
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else if (flag == 5) {
            currentItem = 3;
        }

        // Icons are added in discussion, quiz, material order. For example, with only quiz and
        // material enabled, the list holds two icons with the test icon first.
        List<Integer> tabsIcon = new ArrayList<>();
        DatabaseUtils utils = new DatabaseUtils();
        // classId is looked up as an integer, first among the created classes and then among the
        // default classes when no created class matches.
        CreatedClassObj createdClassObj = utils.getCreatedClasses(PrefsHelper.get("institute_id", "")).where().equalTo("class_id", Integer.valueOf(classId)).findFirst();
        // A matching created class takes precedence; the default classes are consulted only when
        // no created class has this id.
        if (createdClassObj != null) {
            if (createdClassObj != null) {
                discussionEnabled = createdClassObj.isDiscussionEnabled();
                quizEnabled = createdClassObj.isQuizEnabled();
            }
        } else {
            DefaultClassObj obj = new DatabaseUtils().getDefaultClasses(PrefsHelper.get("institute_id", "")).where().equalTo("class_id", Integer.valueOf(classId)).findFirst();
            if (obj != null) {
                discussionEnabled = obj.isDiscussionEnabled();
                quizEnabled = obj.isQuizEnabled();
            }
        }

        if (discussionEnabled) {
            tabsIcon.add(R.drawable.classroom_detail_discuss_tab);
        }

        if (quizEnabled) {
            tabsIcon.add(R.drawable.classroom_detail_test_tab);
        }

        if (materialEnabled) {
            tabsIcon.add(R.drawable.classroom_detail_store_tab);
        }

        // The pages receive the resolved flags, so their discussion and quiz values reflect the
        // database lookup, not the raw arguments.
        Bundle b1 = new Bundle();
        b1.putString("class_name", bundle.getString("class_name"));
        b1.putString("class_id", classId);
        b1.putString("canCreateTopic", createTopicFlag);
        b1.putBoolean("canDisplayDiscussion", discussionEnabled);
        b1.putBoolean("canDisplayQuiz", quizEnabled);
        b1.putBoolean("canDisplayMaterial", materialEnabled);
        b1.putInt("type", type);

        adapter = new ClassroomPagerAdapter(getChildFragmentManager(), b1, tabsIcon);

        viewPager.setAdapter(adapter);

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        // PagerSlidingTabStrip registers itself as the pager's listener, so an extra listener has
        // to be set on the strip, which then forwards the pager events to it.
        tabStrip.setOnPageChangeListener(this);

        // A true "flag" argument always opens the second page, overriding the index chosen from
        // "from".
        if (bundle.getBoolean("flag", false)) {
            currentItem = 1;
        }

        if (adapter != null) {
            viewPager.setCurrentItem(currentItem);
        }

        return view;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The strip's first child is the layout that holds one view per tab. Selecting page 2 of
        // three marks child 2 as selected and clears children 0 and 1.
        LinearLayout ll = (LinearLayout) tabStrip.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i == arg0) {
                ll.getChildAt(i).setSelected(true);
            } else {
                ll.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving at this fragment are handed to every page fragment in the child
        // manager, so a page that started an activity can react to it.
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Passes the search text to the adapter; onCreateView must have run first, since the adapter
     * is created there.
     */
    public void setFilter(String key) {
        adapter.setSearchQuery(key);
    }
}
