/*
 * Shows a screen of people grouped by role in a pull-to-refresh RecyclerView, with a search field
 * in the action bar. onCreate binds the views, sets up the action bar with an up arrow, attaches a
 * linear layout and adapter over the shared items list, then fills that list through loadData. The
 * swipe-refresh listener also calls loadData, which clears and refills items in place and then
 * notifies the adapter, so the adapter must exist before loadData first runs. The search field
 * shows each typed or submitted query as a toast.
 */
package com.meltavia.communicationModule;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.communicationModule.adapters.AdapterInboxStudentParentSearch;
import com.meltavia.communicationModule.inboxModels.SearchRoleGroup;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class InboxSearchForStudentParentActivity extends BaseActivity {
    @BindView(R.id.txtNoUserFound)
    TextView txtNoUserFound;
    @BindView(R.id.rvUserList)
    RecyclerView rvUserList;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * loadData clears and refills this same instance and never assigns a new list, so the object
     * passed to the adapter in setupRecyclerView is the one whose contents change.
     */
    List<SearchRoleGroup> items = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private AdapterInboxStudentParentSearch adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_search_for_student_parent);
        initViews();
    }

    private void initViews() {
        // The order matters: bind must fill the @BindView fields before setupRecyclerView touches
        // rvUserList and swipeRefresh, and the adapter must be created there before loadData calls
        // notifyDataSetChanged on it.
        ButterKnife.bind(this);
        setupToolbar();
        setupRecyclerView();
        loadData();
    }

    /**
     * Needs an action bar from the theme or layout, because getSupportActionBar() returns null
     * without one. The up arrow enabled here is handled in onOptionsItemSelected.
     */
    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.InboxTopics));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        rvUserList.setLayoutManager(layoutManager);
        // The adapter is built over items together with a CalendarAdapter callback that receives a
        // tapped position.
        adapter = new AdapterInboxStudentParentSearch(context, items, new CalendarAdapter() {
            @Override
            public void onItemClick(int position) {
            }
        });
        rvUserList.setAdapter(adapter);
        // Pull-to-refresh rebuilds the whole list, and loadData turns the spinner off once it
        // finishes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setupToolbar. It acts like the back button,
        // and returning true marks the event as consumed; any other item falls through to the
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
        // The inflated menu is expected to hold an action_search item whose action view is a
        // support SearchView; any other view type would fail the cast below.
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Stays null when the menu has no action_search item, and then neither the listener nor
        // the searchable info is set.
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            // searchView is assigned twice, so the anonymous listener cannot capture it; this copy
            // is never reassigned and can be captured.
            SearchView activeSearchView = searchView;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // On submit the field shrinks back to its icon and the action view collapses,
                    // returning the toolbar to normal before the query is echoed in a toast.
                    if (!activeSearchView.isIconified()) {
                        activeSearchView.setIconified(true);
                    }
                    searchItem.collapseActionView();
                    Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                    // Returning false leaves the default submit handling to the SearchView.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Runs on every edit, so each keystroke shows a toast with the current text.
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

    /**
     * Rebuilds items from fixed entries built in code. Each of the 10 passes adds four groups
     * holding 2, 4, 2 and 4 members, so one call yields 40 groups and 120 members. Clearing first
     * keeps repeated refreshes from piling up copies.
     */
    private void loadData() {
        items.clear();
        for(int i = 0; i<10;i++) {

            List<SearchRoleGroup.SearchMember> searchMempers = new ArrayList<>();
            // Each member takes an image URL, a name, a label, and a fourth text that is empty in
            // the first and third groups and filled in the second and fourth.
            searchMempers.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class A",""));
            searchMempers.add(new SearchRoleGroup.SearchMember("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Class B",""));
            items.add(new SearchRoleGroup(1, "Class Teacher", searchMempers));

            List<SearchRoleGroup.SearchMember> searchMempers1 = new ArrayList<>();
            searchMempers1.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class A", "Maths"));
            searchMempers1.add(new SearchRoleGroup.SearchMember("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Class B", "Gujarati"));
            searchMempers1.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Class D", "Maths"));
            searchMempers1.add(new SearchRoleGroup.SearchMember("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Class E", "Gujarati"));
            items.add(new SearchRoleGroup(1, "Subject Teacher", searchMempers1));

            List<SearchRoleGroup.SearchMember> searchMempers2 = new ArrayList<>();
            searchMempers2.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Class G", ""));
            searchMempers2.add(new SearchRoleGroup.SearchMember("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Class H", ""));
            items.add(new SearchRoleGroup(1, "Faculty", searchMempers2));

            List<SearchRoleGroup.SearchMember> searchMempers3 = new ArrayList<>();
            searchMempers3.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-B7ObxLWBsRU/AAAAAAAAAAI/AAAAAAAAkAk/MxFHak_lWmk/s640-il/photo.jpg", "Sundar Pichai", "Librariyan A", "Hindi Lib"));
            searchMempers3.add(new SearchRoleGroup.SearchMember("https://fbnewsroomus.files.wordpress.com/2015/05/mark-zuckerberg-headshot.jpg?w=960", "Mark Zuckerberg", "Librariyan B", "English Lib"));
            searchMempers3.add(new SearchRoleGroup.SearchMember("https://lh3.googleusercontent.com/-Y86IN-vEObo/AAAAAAAAAAI/AAAAAAAN-RQ/AGMnPTBHN_0/s640-il/photo.jpg", "Larry Page", "Librariyan D", "Hindi Lib"));
            searchMempers3.add(new SearchRoleGroup.SearchMember("https://yt3.ggpht.com/a-/AN66SAxGPSDn6i9i_pSo-Wc2rqe8VfSAnhbbzM7yPw=s900-mo-c-c0xffffffff-rj-k-no", "Bill Gates", "Librariyan E", "English Lib"));
            items.add(new SearchRoleGroup(1, "Librarian", searchMempers3));

        }
        // The adapter is notified once, after the whole rebuild. The spinner check covers both
        // callers: after a pull it stops the spinner, and on the first load nothing is refreshing,
        // so nothing changes.
        adapter.notifyDataSetChanged();
        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

}
