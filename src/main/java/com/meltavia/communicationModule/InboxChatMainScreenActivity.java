/*
 * Chat screen with an expandable topic text and an end-side drawer that lists topics. Views are
 * bound after the layout is set, then click listeners open and fill the drawer, toggle the topic
 * with an arrow rotation, and close the drawer again. Back presses first close the drawer, then
 * reset the shared static screen state to home while position isn't 0, and only otherwise leave.
 */
package com.meltavia.communicationModule;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.communicationModule.adapters.NavChatTopicAdapter;
import com.meltavia.communicationModule.utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InboxChatMainScreenActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares it, and it keeps its value for as long as
     * the class stays loaded.
     */
    public static String currentScreen = "home";
    public static int position = 0;
    @BindView(R.id.btToggleTextTopic)
    ImageView btToggleTextTopic;
    @BindView(R.id.imgGoBack)
    ImageView imgGoBack;
    @BindView(R.id.imgUserImage)
    CircleImageView imgUserImage;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.imgMenuChat)
    ImageView imgMenuChat;
    @BindView(R.id.appBarContainer)
    AppBarLayout appBarContainer;
    @BindView(R.id.txtTopic)
    ExpandableTextView txtTopic;
    @BindView(R.id.llTopicContainer)
    LinearLayout llTopicContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.img_close_nav)
    ImageView imgCloseNavigation;
    @BindView(R.id.rvTopic)
    RecyclerView mRecyclerViewTopic;
    private boolean rootScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main_screen);
        initViews();
    }

    private void initViews() {

        // Must run after setContentView and before configureTopic and the listeners, since they
        // read the bound fields.
        ButterKnife.bind(this);
        setupPlaceholder();
        configureTopic();

        drawer.closeDrawers();
        invalidateOptionsMenu();

        imgMenuChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drawer.openDrawer(Gravity.END);
                String[] menus = new String[]{
                        "1",
                        "2",
                        "3",
                        "4",
                        "5",
                        "6",
                        "7",
                        "8",
                };

                // A new layout manager and adapter are built on every tap, replacing those from
                // the previous opening.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InboxChatMainScreenActivity.this);
                NavChatTopicAdapter navChatTopicAdapter = new NavChatTopicAdapter(menus);

                mRecyclerViewTopic.setLayoutManager(linearLayoutManager);
                mRecyclerViewTopic.setAdapter(navChatTopicAdapter);
                navChatTopicAdapter.notifyDataSetChanged();
            }
        });

        imgCloseNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                drawer.closeDrawer(Gravity.END);
            }
        });
    }

    private void setupPlaceholder() {

    }

    private void configureTopic() {

        // The topic expands and collapses over 200 ms, with an overshoot at the end.
        txtTopic.setAnimationDuration(200L);
        txtTopic.setInterpolator(new OvershootInterpolator());
        txtTopic.setExpandInterpolator(new OvershootInterpolator());
        txtTopic.setCollapseInterpolator(new OvershootInterpolator());
        btToggleTextTopic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rotateArrow(btToggleTextTopic);
                txtTopic.toggle();
                // Height is in pixels and is set to 300 on every tap, on collapse as well as on
                // expand.
                llTopicContainer.getLayoutParams().height = 300;
                llTopicContainer.requestLayout();
            }
        });
    }

    public boolean rotateArrow(View view) {

        // The result comes from the rotation at tap time: at 0 the view turns to 180 and true is
        // returned; at any other value, even partway through an animation, it turns back to 0 and
        // false is returned.
        if (view.getRotation() == 0) {

            view.animate().setDuration(200).rotation(180);
            return true;
        } else {

            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.END)) {

            drawer.closeDrawers();
            return;

        }
        // rootScreen is set only at its declaration, so this branch depends on the static position
        // alone.
        if (rootScreen && position != 0) {

            position = 0;
            currentScreen = "home";
        } else {

            super.onBackPressed();
        }
    }
}
