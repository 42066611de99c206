/*
 * Shows an exam's results across classes. A POST to the exam-result service returns exam details,
 * toppers, per-subject marks and class filter options, which fill summary text, a toppers list,
 * one ViewPager tab per subject and a class list in a bottom sheet. Applying or clearing a class
 * filter stores the selected classroom id and repeats the same request, which rebuilds every
 * section. The search box forwards its text to the current subject page, and the pager adapter's
 * stored fragments are also reached directly for scrolling and as walkthrough targets. A five-step
 * tooltip walkthrough runs automatically on the first resume and again from the info menu item;
 * each prompt's end starts the next, with tapTargetView and toolTipBuilder shared across steps.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.adapter.ClassFilterAdapter;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.listener.ExamResultHost;
import com.meltavia.examSchedulerRevised.fragment.ExamResultStudentDataFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExamResultAdmin;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

/**
 * Handles clicks for the Apply and Clear filter labels through onClick; showProgress and
 * hideProgress come from the BaseActivity chain.
 */
public class ExamResultAdminActivity extends BaseActivity implements View.OnClickListener, ExamResultHost {

    private static final String TAG = ExamResultAdminActivity.class.getSimpleName();
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.container_admin_result)
    LinearLayout container_admin_result;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.txtSubjectData)
    TextView txtSubjectData;
    @BindView(R.id.txtPresentData)
    TextView txtPresentData;
    @BindView(R.id.txtResultData)
    TextView txtResultData;
    @BindView(R.id.txtApplyFilter)
    TextView txtApplyFilter;
    @BindView(R.id.txtClearFilter)
    TextView txtClearFilter;
    @BindView(R.id.linearTopperContainer)
    LinearLayout linearTopperContainer;
    @BindView(R.id.recycleViewClassFilter)
    RecyclerView recycleViewClassFilter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Non-null from the moment a walkthrough step creates its prompt until that step ends; the
     * info menu item checks it before starting another walkthrough.
     */
    MaterialTapTargetPrompt tapTargetView;
    /**
     * Holds the most recently attached page fragment, or page 0 once the info item or a
     * walkthrough step assigns it; the sort step targets a view inside whichever fragment it
     * holds.
     */
    ExamResultStudentDataFragment studentDataFragment;
    private Context context;
    private Activity activity;
    private ExamResultAdminActivity.TabsPagerAdapter pagerAdapter;
    private Menu menu;
    /**
     * Stays empty when the launching intent has no examId extra, and is then sent empty in the
     * request.
     */
    private String examId = "";
    /**
     * Handed to classFilterAdapter at construction; showExamResult clears and refills this same
     * list object, and the field is never reassigned.
     */
    private ArrayList<ExamResultAdmin.DataBean.ClassDataBean> classDataList = new ArrayList<>();
    /**
     * Starts empty, so the first request sends an empty classroom_id; onClick replaces it with the
     * adapter's selected id before each reload.
     */
    private String classroomId = "";
    private BottomSheetBehavior bottomSheetBehavior;
    private ClassFilterAdapter classFilterAdapter;
    /**
     * Nulled and rebuilt at the start of every walkthrough step and cleared when a step ends, so
     * only the current step's builder exists.
     */
    MaterialTapTargetPrompt.Builder toolTipBuilder = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_result_admin);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Every fragment attached here must be an ExamResultStudentDataFragment, as the cast is
     * unchecked; each attach overwrites the field, so after a reload it points at the newest page
     * attached.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        studentDataFragment = (ExamResultStudentDataFragment) fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag defaults to true, so the first resume starts the walkthrough: the app bar
        // collapses at 300 ms and the first prompt appears at 1500 ms, after the collapse.
        if (PrefsHelper.get("firstrunResultAdmin", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appBarLayout.setExpanded(false);
                }
            }, 300);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSubjectTabsTooltip(R.id.tabs);
                }
            }, 1500);
        }

        // Written false on every resume, whether or not the walkthrough ran, so later resumes skip
        // the automatic start.
        PrefsHelper.put("firstrunResultAdmin", false);
        PrefsHelper.commit();
    }

    /**
     * Runs once from onCreate: stores the context, reads the exam id, prepares the filter sheet
     * and list, wires the filter buttons, starts the first load and listens for tab changes.
     * Volley delivers the response later on the main thread, so the tab listener is in place
     * before any tabs exist.
     */
    private void setupViews() {
        activity = this;
        context = this;
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        if (getIntent().hasExtra("examId")) {
            examId = getIntent().getStringExtra("examId");
        }

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        // A peek height of 0 makes the collapsed state hide the sheet entirely; toggleBottomSheet
        // and showExamResult switch it between collapsed and expanded.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        recycleViewClassFilter.setLayoutManager(new LinearLayoutManager(context));
        classFilterAdapter = new ClassFilterAdapter(context, classDataList);
        recycleViewClassFilter.setAdapter(classFilterAdapter);

        txtApplyFilter.setOnClickListener(this);
        txtClearFilter.setOnClickListener(this);

        loadExamResults();
        // Every tab selection collapses the app bar; unselect and reselect are ignored.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                appBarLayout.setExpanded(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The toolbar's home button routes here too, so both close the screen after the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            // Filter opens the class sheet if it is collapsed and collapses it from any other
            // state.
            case R.id.action_filter:
                toggleBottomSheet();
                return true;

            // Restarts the walkthrough by hand: the app bar collapses at once, page 0 is reset at
            // 300 ms, and the first prompt is scheduled at 500 ms so it comes after both.
            case R.id.actionInfo:
                appBarLayout.setExpanded(false);
                // After 300 ms, switches to page 0 and scrolls its content to the top so the
                // walkthrough targets are on screen. Before results load, or with no subjects,
                // there is no page and nothing is done.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
                            return;
                        }
                        viewpager.setCurrentItem(0);
                        studentDataFragment = (ExamResultStudentDataFragment) pagerAdapter.getItem(0);
                        studentDataFragment.getNestedScrollView().scrollTo(0, 0);
                    }
                }, 300);

                // A non-null tapTargetView means a step of an earlier walkthrough is still
                // running, so no second one is stacked on it; the page reset above still runs.
                if (tapTargetView == null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSubjectTabsTooltip(R.id.tabs);
                        }
                    }, 500);
                }

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the exam, institute, user and classroom ids and, on success, hands the parsed data to
     * showExamResult. With no network it returns before showing progress, so the screen keeps
     * whatever it last displayed.
     */
    private void loadExamResults() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("exam_id", examId);
        postParams.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        // Sessions that report role 4 send the primary user id in place of their own user id.
        if (AppUtils.SessionPrefs.isRole4()) {
            postParams.put("user_id", AppUtils.SessionPrefs.getPrimaryUserId());
        } else {
            postParams.put("user_id", AppUtils.SessionPrefs.getUserId());
        }
        postParams.put("classroom_id", classroomId);

        AppUtils.logRequest(TAG, "https://campus.example/api/examscheduler_new/get_exam_result", postParams);
        // Progress stays visible until the response or error listener runs; both call
        // hideProgress.
        showProgress();

        // 1 is the POST request method
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://campus.example/api/examscheduler_new/get_exam_result", postParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "onResponse: >> " + response.toString());

                        // Status 0 is success and the whole JSON is mapped onto ExamResultAdmin;
                        // status 1 shows the server's msg and closes the screen; any other status
                        // shows a generic message and closes it. optInt yields 0 when status is
                        // absent or not numeric, so such a response takes the success path.
                        if (response.optInt("status") == 0) {
                            Gson gson = new Gson();
                            ExamResultAdmin examResultAdmin = gson.fromJson(response.toString(), ExamResultAdmin.class);
                            showExamResult(examResultAdmin.getData());
                        } else if (response.optInt("status") == 1) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        // Runs after finish() as well, so the progress indicator is removed on
                        // every branch.
                        hideProgress();
                    }

                }, new Response.ErrorListener() {

            // Errors only log and hide progress; the screen stays open with its previous content
            // and no retry is made.
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "Error" + error.getMessage());

                hideProgress();
            }
        });

        // Waits up to 40000 ms with 0 retries, so a timeout reaches the error listener after one
        // attempt; the 1.0 multiplier would only affect retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceGetExamResults");
    }

    /**
     * Rebuilds every section from one response: title and summary text, toppers, one tab per
     * subject and the class filter list. A null data block leaves the screen unchanged;
     * exam_details is read without a null check and must be present.
     */
    private void showExamResult(ExamResultAdmin.DataBean data) {
        if (data == null) {
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(data.getExam_details().getName());
        }

        // Init Exam Details
        txtSubjectData.setText(data.getExam_details().getSubjects());
        txtPresentData.setText(data.getExam_details().getPresence());
        txtResultData.setText(data.getExam_details().getResult());

        /* Show Toppers */
        linearTopperContainer.removeAllViews();

        // The container is emptied just before this loop, so a filtered reload replaces the old
        // rows instead of appending; an empty toppers list leaves it empty.
        for (int i = 0; i < data.getToppers().size(); i++) {
            final ExamResultAdmin.DataBean.ToppersBean topper = data.getToppers().get(i);

            // Inflated without a parent, so layout params are set by hand: full width, content
            // height and a 5-pixel top margin between rows.
            View singleRow = LayoutInflater.from(context).inflate(R.layout.single_topper_list_row_item, null);


            LinearLayout.LayoutParams lnparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lnparams.setMargins(0, 5, 0, 0);
            singleRow.setLayoutParams(lnparams);

            TextView txtRankNumber = singleRow.findViewById(R.id.txtRankNumber);
            TextView txtStudentName = singleRow.findViewById(R.id.txtStudentName);
            TextView txtPercentage = singleRow.findViewById(R.id.txtPercentage);
            TextView txtMarks = singleRow.findViewById(R.id.txtMarks);

            // Appending "" turns the rank into text, e.g. rank 2 shows "2"; marks of 45 out of 50
            // show "45/50", and a percentage of 87.5 shows "87.5%".
            txtRankNumber.setText(topper.getRank() + "");
            txtStudentName.setText(topper.getName());
            txtPercentage.setText(topper.getPercentage() + "%");
            txtMarks.setText(topper.getObtained_marks() + "/" + topper.getTotal_marks());

            // Only the name is clickable; it passes the user id as text together with the name to
            // AppUtils.openUserProfileIfAllowed.
            txtStudentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtils.openUserProfileIfAllowed(String.valueOf(topper.getUser_id()), topper.getName());
                }
            });

            linearTopperContainer.addView(singleRow);
        }

        /* Show tabs */
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        // A new adapter with fresh fragments is built on every load; each page gets its subject's
        // marks, the shared exam details and its index as tabId, and the subject name becomes the
        // tab title.
        for (int i = 0; i < data.getMarks_data().size(); i++) {
            Bundle b1 = new Bundle();
            b1.putParcelable("data", data.getMarks_data().get(i));
            b1.putParcelable("examDetails", data.getExam_details());
            b1.putInt("tabId", i);
            pagerAdapter.addFragment(ExamResultStudentDataFragment.newInstance(b1), data.getMarks_data().get(i).getSubject_name());
        }

        viewpager.setAdapter(pagerAdapter);
        // Rebuilds the tabs as one per adapter page, titled by getPageTitle; with no subjects
        // there are no tabs, and the search and info paths check for a count of 0.
        tabs.setupWithViewPager(viewpager);

        /* Filters */
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // After a reload the sheet is closed and the class list is refilled in place from the
        // response before the adapter is told to redraw.
        classDataList.clear();
        classDataList.addAll(data.getClass_data());
        classFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Both buttons reload with the adapter's current selected id; Clear resets the selection
     * first, so it sends whatever getSelectedId returns with nothing selected. The sheet closes
     * only when a successful response reaches showExamResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtClearFilter:
                if (classFilterAdapter != null) {
                    classFilterAdapter.clearSelection();
                    classroomId = classFilterAdapter.getSelectedId();
                    loadExamResults();
                }

                break;
            case R.id.txtApplyFilter:
                if (classFilterAdapter != null) {
                    classroomId = classFilterAdapter.getSelectedId();
                    loadExamResults();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exam_schedule_exam_list, menu);
        // Reuses the exam list menu with filter shown and calendar hidden; action_filter and
        // action_calender are used without null checks and must exist, while search is optional.
        this.menu = menu;

        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        MenuItem calenderItem = menu.findItem(R.id.action_calender);

        filterItem.setVisible(true);
        calenderItem.setVisible(false);

        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();

            // Both submit and every text change filter the current page if it implements
            // SearchableFragment; before results load, or with no subjects, the query is ignored.
            // Returning false leaves the SearchView's own handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
                        return false;
                    }
                    // getItem returns the instance stored for the visible index, so the filter
                    // acts on the fragment this adapter created for that page.
                    Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(query);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
                        return false;
                    }
                    Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(newText);
                    }
                    return false;
                }
            });
        }

        if (searchView != null) {
            // Links the SearchView to this activity's searchable configuration from the
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the collapsed state opens the sheet; expanded, dragging or settling all collapse it.
     * E.g. two taps on filter: collapsed to expanded, then back to collapsed.
     */
    private void toggleBottomSheet() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Keeps page fragments and titles in two parallel lists filled in order, so titles.get(i)
     * names fragments.get(i) and any position must be below getCount(). The activity calls methods
     * on the instances getItem returns, such as the scroll view and walkthrough target ids.
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Pages are only added before the adapter is set on the ViewPager, and
         * notifyDataSetChanged is never called, so the page count is fixed once attached.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Returns a ToolbarProvider's toolbar, otherwise looks up a view id named
     * action_bar_container: in this app's package for this activity, in the android package for
     * any other. Callers only call getRootView() on the result to find the filter and search item
     * views.
     */
    public static View findActionBarContainer(Activity activity) {
        if (activity instanceof ToolbarProvider) {
            return ((ToolbarProvider) activity).getToolbar();
        }
        String packageName = activity instanceof ExamResultAdminActivity ? activity.getPackageName() : "android";
        // getIdentifier resolves the id by name at run time and returns 0 when that package has no
        // such id.
        int id = activity.getResources().getIdentifier("action_bar_container", "id", packageName);
        return activity.findViewById(id);
    }

    /**
     * Lets an activity hand over its Toolbar directly, which skips the lookup by resource name.
     */
    public interface ToolbarProvider {

        Toolbar getToolbar();
    }

    // First step of the tooltip walkthrough; each step starts the next one when it is finished or dismissed
    private void showSubjectTabsTooltip(int toolbarMenuItemId) {

        // The result container and the filter and search item views stay disabled across all five
        // steps; the last step, or the branch below when no page fragment is known, re-enables
        // them. The menu must already be inflated for these views to be found.
        AppUtils.setViewEnabledRecursive(container_admin_result, false);
        findActionBarContainer(activity).getRootView().findViewById(R.id.action_filter).setClickable(false);
        findActionBarContainer(activity).getRootView().findViewById(R.id.action_search).setClickable(false);

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;

        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            // Here the target is the TabLayout, passed in as toolbarMenuItemId.
            toolTipBuilder.setTarget(toolbarMenuItemId);

            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultSubjectTabs));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultSubjectTabsMessage));
            toolTipBuilder.setPromptBackground(new RectanglePromptBackground());
            toolTipBuilder.setPromptFocal(new RectanglePromptFocal());
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.colorAccent));

            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    // Only the finished and dismissed states advance the walkthrough. Any other state leaves this
                    // step in place.
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {

                        // The tapTargetView check makes a step advance at most once: the first
                        // finished or dismissed callback clears the field, so a later callback
                        // only clears the builder.
                        if (tapTargetView != null) {
                            tapTargetView.finish();
                            tapTargetView.dismiss();
                            tapTargetView = null;
                            // With no page fragment known the walkthrough ends here and input is
                            // restored at once.
                            if (studentDataFragment != null) {
                                showSortTooltip(studentDataFragment.getSortByView().getId());
                            } else {
                                AppUtils.setViewEnabledRecursive(container_admin_result, true);
                                findActionBarContainer(activity).getRootView().findViewById(R.id.action_filter).setClickable(true);
                                findActionBarContainer(activity).getRootView().findViewById(R.id.action_search).setClickable(true);
                            }

                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }

                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
        }

        if (tapTargetView == null) {
            // A prompt is created into tapTargetView before show(), so the field is non-null while
            // this step runs; the listener and the info menu item both test it.
            tapTargetView = toolTipBuilder.create();
        }

        toolTipBuilder.show();
    }

    /**
     * Second step: targets the sort view id taken from studentDataFragment and, when it ends,
     * moves on to the filter menu item.
     */
    private void showSortTooltip(int toolbarMenuItemId) {

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;

        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(toolbarMenuItemId);

            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultSort));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultSortMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.white));

            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {

                        if (tapTargetView != null) {
                            tapTargetView.finish();
                            tapTargetView.dismiss();
                            tapTargetView = null;
                            // The filter item is still unclickable from the first step while its
                            // prompt is shown.
                            showFilterTooltip(R.id.action_filter);

                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }

                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }

                    }
                }
            });
        }

        if (tapTargetView == null) {
            tapTargetView = toolTipBuilder.create();
        }

        toolTipBuilder.show();
    }

    /**
     * Third step: targets the filter menu item; when it ends, the next step is aimed at page 0.
     */
    private void showFilterTooltip(int toolbarMenuItemId) {

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;

        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(toolbarMenuItemId);

            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultFilter));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultFilterMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.colorAccent));

            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {

                        if (tapTargetView != null) {
                            tapTargetView.finish();
                            tapTargetView.dismiss();
                            tapTargetView = null;

                            // Needs results with at least one subject page, since page 0 is
                            // fetched from pagerAdapter without checks; the next prompt targets
                            // that fragment's getStudentNameRId view.
                            studentDataFragment = (ExamResultStudentDataFragment) pagerAdapter.getItem(0);
                            showStudentTooltip(studentDataFragment.getStudentNameRId());
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }

                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }

                    }
                }
            });
        }

        if (tapTargetView == null) {
            tapTargetView = toolTipBuilder.create();
        }

        toolTipBuilder.show();
    }

    /**
     * Fourth step: targets a view id supplied by page 0's fragment; when it ends, the app bar
     * expands and the last step follows after a delay.
     */
    private void showStudentTooltip(int checkBoxResId) {

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;

        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(checkBoxResId);

            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultStudent));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultStudentMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.white));

            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {

                        if (tapTargetView != null) {
                            tapTargetView.finish();
                            tapTargetView.dismiss();
                            tapTargetView = null;
                            appBarLayout.setExpanded(true);
                            // The 500 ms delay lets the expansion run before page 0 is fetched
                            // again and its getStudentNameId view targeted; during the delay
                            // tapTargetView is null.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    studentDataFragment = (ExamResultStudentDataFragment) pagerAdapter.getItem(0);
                                    showStudentProfileTooltip(studentDataFragment.getStudentNameId());
                                }
                            }, 500);

                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }

                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }

                    }
                }
            });
        }

        if (tapTargetView == null) {
            tapTargetView = toolTipBuilder.create();
        }

        toolTipBuilder.show();
    }

    /**
     * Fifth and last step: highlights a view of page 0 with a rectangular focal area of radius 350
     * and, when it ends, restores the input disabled at the start.
     */
    private void showStudentProfileTooltip(int checkBoxResId) {

        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;

        if (toolTipBuilder == null) {
            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(checkBoxResId);

            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultStudentProfile));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultStudentProfileMessage));
            toolTipBuilder.setAnimationInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
            toolTipBuilder.setFocalRadius(350f);
            toolTipBuilder.setPromptFocal(new RectanglePromptFocal());
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.white));

            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {

                        if (tapTargetView != null) {
                            tapTargetView.finish();
                            tapTargetView.dismiss();
                            tapTargetView = null;

                            // Apart from the first step ending with no page attached, only this
                            // last step restores the input disabled when the walkthrough began.
                            // Ending earlier leaves filter, search and the container disabled.
                            AppUtils.setViewEnabledRecursive(container_admin_result, true);
                            findActionBarContainer(activity).getRootView().findViewById(R.id.action_filter).setClickable(true);
                            findActionBarContainer(activity).getRootView().findViewById(R.id.action_search).setClickable(true);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }

                        // After the last step both walkthrough fields are null, so the info item
                        // can start a new walkthrough.
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }

                    }
                }
            });
        }

        if (tapTargetView == null) {
            tapTargetView = toolTipBuilder.create();
        }

        toolTipBuilder.show();
    }
}
