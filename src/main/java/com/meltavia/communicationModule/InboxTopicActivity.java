/*
 * Shows a pull-to-refresh list of inbox topics, with a floating button that opens
 * InboxSearchForFacultyAdminActivity. onCreate binds the views, sets up the action bar, attaches
 * the adapter over the shared topics list and fills that list through loadData. The swipe-refresh
 * listener also calls loadData, which wraps the rebuild in showProgress and hideProgress from
 * BaseActivity and stops the refresh spinner at the end. A search field in the options menu shows
 * each query as a toast.
 */
package com.meltavia.communicationModule;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.communicationModule.adapters.AdapterInboxTopicsUser;
import com.meltavia.communicationModule.inboxModels.InboxTopic;
import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class InboxTopicActivity extends BaseActivity {
    @BindView(R.id.txtNoUserFound)
    TextView txtNoUserFound;
    @BindView(R.id.rvInboxTopicUserList)
    RecyclerView rvInboxTopicUserList;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.floatingCreateInboxTopic)
    FloatingActionButton floatingCreateInboxTopic;
    /**
     * loadData clears and refills this same instance, so the object handed to
     * AdapterInboxTopicsUser in setupRecyclerView is the one whose contents change.
     */
    List<InboxTopic> topics = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private AdapterInboxTopicsUser adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_topic);

        initViews();
    }

    private void initViews() {
        // bind must run first because every later step uses the bound views, and loadData needs
        // the adapter built in setupRecyclerView. The click listener only fires once the user
        // taps, so it can be attached last.
        ButterKnife.bind(this);
        setupToolbar();
        setupRecyclerView();
        loadData();
        // The method reference fits View.OnClickListener because openCreateTopic takes the clicked
        // View.
        floatingCreateInboxTopic.setOnClickListener(this::openCreateTopic);
    }

    private void openCreateTopic(View view) {

        // The clicked view is not used, and the next screen is started from the application
        // context.
        startActivity(new Intent(getApplicationContext(), InboxSearchForFacultyAdminActivity.class));
    }

    /**
     * Requires an action bar, because getSupportActionBar() returns null without one. The up arrow
     * it enables is handled in onOptionsItemSelected.
     */
    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.InboxTopics));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back and consumes the event, while other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            // searchView is assigned twice, so the listener captures this copy, which is never
            // reassigned. Without a search item both stay unset and the searchable info step below
            // is skipped.
            SearchView activeSearchView = searchView;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting shrinks the field to its icon and collapses the action view
                    // before showing the query. Returning false leaves the default submit handling
                    // to the SearchView.
                    if (!activeSearchView.isIconified()) {
                        activeSearchView.setIconified(true);
                    }
                    searchItem.collapseActionView();
                    Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Fires on every edit, so each keystroke shows a toast.
                    Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }
        if (searchView != null) {
            // Links the searchable configuration registered for this activity's component to the
            // view.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        rvInboxTopicUserList.setLayoutManager(layoutManager);
        adapter = new AdapterInboxTopicsUser(context, topics);
        rvInboxTopicUserList.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  loadData();
                                              }
                                          }
        );
    }

    /**
     * Each of the 25 passes adds the same four topics with ids "1" to "4", so one call yields 100
     * entries in which each id appears 25 times. Clearing first stops refreshes from stacking
     * them. Each topic takes an id, an image URL, a role, a name, a message and a comment-count
     * label.
     */
    private void loadData() {
        showProgress();
        topics.clear();
        for (int i = 0; i < 25; i++) {
            topics.add(new InboxTopic("1", "https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Admin", "Sundar Pichai", "Admin Message provides an easy way to show short messages to users via the creation of Admin Message nodes which are displayed in a block. ", "5 Comments"));
            topics.add(new InboxTopic("2", "https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Student", "Mark Zuckerberg", "Admin Message provides an easy way to show short messages to users via the creation of Admin Message nodes which are displayed in a block. ", "100 Comments"));
            topics.add(new InboxTopic("3", "https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Class Teacher", "Larry Page", "Admin Message provides an easy way to show short messages to users via the creation of Admin Message nodes which are displayed in a block. ", "15 Comments"));
            topics.add(new InboxTopic("4", "https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Faculty", "Bill Gates", "Admin Message provides an easy way to show short messages to users via the creation of Admin Message nodes which are displayed in a block. ", "5000 Comments"));
        }
        // The adapter is notified once, after the rebuild, and then the progress shown at the
        // start is hidden. The spinner check stops pull-to-refresh and does nothing on the first
        // load.
        adapter.notifyDataSetChanged();
        hideProgress();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
