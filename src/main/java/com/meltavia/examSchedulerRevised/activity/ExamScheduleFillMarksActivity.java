/*
 * Shows the mark entry screen for one subject of an exam. It reads the subject, exam id and exam
 * name from the launching intent, fills the header, POSTs a get_fill_mark request, and builds one
 * tab per returned class, each holding an ExamSchedulerFillMarksFragment. Search text from the
 * toolbar SearchView is forwarded to the current tab's fragment when that fragment implements
 * SearchableFragment. submittedQuery is shared between the search listener and the page change
 * listener, so a query typed on one tab is reapplied when another tab is selected. The tabs exist
 * only after the network response arrives, and until then search text is only recorded.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.fragment.ExamSchedulerFillMarksFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExamSchedulerDataFromExamIdModel;
import com.meltavia.model.ExamSchedulerFillMarks;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExamScheduleFillMarksActivity extends BaseActivity {

    /**
     * Used as the log tag and as the label when the request is logged.
     */
    private static final String TAG = ExamScheduleFillMarksActivity.class.getSimpleName();

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.txtExamTitle)
    TextView txtExamTitle;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.linearClassContainer)
    LinearLayout linearClassContainer;

    @BindView(R.id.txtSubject)
    TextView txtSubject;
    @BindView(R.id.txtSubjectValue)
    TextView txtSubjectValue;
    @BindView(R.id.txtTotalMarks)
    TextView txtTotalMarks;
    @BindView(R.id.txtPassingMarks)
    TextView txtPassingMarks;
    @BindView(R.id.examListDataContaineCard)
    CardView examListDataContaineCard;

    private ExamSchedulerFillMarks fillMarksData;
    private SectionsPagerAdapter pagerAdapter;
    private SearchView searchView;
    /**
     * searchQuery is the text reapplied when a tab is selected. submittedQuery is the latest text
     * the SearchView reported, and stays null until the user types.
     */
    private String searchQuery = "";
    private String submittedQuery;

    /**
     * These defaults hold when the intent supplies nothing; examId falls back to 0 when its extra
     * is missing.
     */
    private int totalMarks = 0;
    private int passingMarks = 0;
    private int examId;
    private String examName;
    private int subjectId;
    private boolean canFillMarks = false;

    private ExamSchedulerDataFromExamIdModel.DataBean.SubjectBean subject;

    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> students = new ArrayList<>();
    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> selectedStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_fill_marks);
        ButterKnife.bind(this);

        // Extras are read when either key is present. With neither key, only a toast is shown: the
        // views stay unfilled and no request is made.
        if (getIntent().hasExtra("EXAMSCHEDULE_SUBJECTBEAN") || getIntent().hasExtra("EXAMSCHEDULE_EXAM_NAME")) {
            subject = getIntent().getExtras().getParcelable("EXAMSCHEDULE_SUBJECTBEAN");
            totalMarks = subject.getTotal_marks();
            passingMarks = subject.getRequired_marks();
            subjectId = subject.getSubject_id();
            examId = getIntent().getIntExtra("EXAMSCHEDULE_EXAM_ID", 0);
            // The integer flag becomes a boolean, so any nonzero value, such as 1 or 2, allows
            // marks to be filled.
            canFillMarks = subject.getCan_fill_marks() != 0;
            examName = getIntent().getExtras().getString("EXAMSCHEDULE_EXAM_NAME");
            setupViews();
        } else {
            Toast.makeText(context, getResources().getString(R.string.data_not_found_dueto_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViews() {
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.fill_marks));
        txtExamTitle.setText(examName);
        txtSubjectValue.setText(subject.getName());
        txtTotalMarks.setText(String.valueOf(totalMarks));
        txtPassingMarks.setText(String.valueOf(passingMarks));
        // The request is asynchronous, so the page change listener below is attached before any
        // tabs exist; the tabs are built later in setupClassTabs.
        fetchFillMarks();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Hand the current search text over to the fragment of the shown tab
                searchQuery = submittedQuery == null ? "" : submittedQuery;
                // An empty or never-typed query clears the SearchView without submitting it and
                // resets the new tab's filter with "". Otherwise the text is submitted again,
                // which also runs onQueryTextSubmit on the current fragment, and is then applied
                // once more directly. For example, if "ra" was typed on tab 0 and tab 1 is then
                // selected, tab 1's fragment is filtered by "ra".
                if (searchQuery.equals("")) {
                    searchView.setQuery("", false);
                    searchView.clearFocus();
                    // getItem returns the stored fragment at that index rather than creating a new
                    // one, so the filter reaches the instance the pager already holds.
                    final Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter("");
                    }
                } else {
                    searchView.setQuery(searchQuery, true);
                    searchView.clearFocus();
                    final Fragment fragment = pagerAdapter.getItem(viewpager.getCurrentItem());
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(searchQuery);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu may lack action_search, in which case searchView stays null and no search
        // listener is installed.
        getMenuInflater().inflate(R.menu.menu_leave_management_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Reset on each menu creation so a stale SearchView from an earlier menu is not kept.
        searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Before the response builds the adapter, or when it holds no pages, no
                    // fragment is chosen and the query is only stored in submittedQuery for later
                    // tab switches.
                    final Fragment fragment = pagerAdapter != null && pagerAdapter.getCount() > 0
                            ? pagerAdapter.getItem(viewpager.getCurrentItem()) : null;
                    submittedQuery = query;
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(submittedQuery);
                    }
                    // Returning false leaves SearchView to perform its default submit handling
                    // after the fragment has been filtered.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    final Fragment fragment = pagerAdapter != null && pagerAdapter.getCount() > 0
                            ? pagerAdapter.getItem(viewpager.getCurrentItem()) : null;
                    // Each keystroke is stored as well, so unsubmitted text also carries over when
                    // the tab changes.
                    submittedQuery = newText;
                    if (fragment instanceof SearchableFragment) {
                        ((SearchableFragment) fragment).filter(submittedQuery);
                    }
                    return false;
                }

            });
        }

        if (searchView != null) {
            // Connects the SearchView to the searchable configuration registered for this
            // activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void fetchFillMarks() {
        // When offline, the method returns silently: no progress is shown and no tabs are ever
        // built.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Users with role 4 send their student id as inst_user_id; all other users send their
        // institute user id.
        if (AppUtils.SessionPrefs.isRole4())
            params.put("inst_user_id", AppUtils.SessionPrefs.getStudentId());
        else
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstituteUserId());

        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("subject_id", String.valueOf(subjectId));
        // The progress indicator is hidden in both the success and the error listener.
        showProgress();
        AppUtils.logRequest(TAG, "https://campus.example/api/examscheduler_new/get_fill_mark", params);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://campus.example/api/examscheduler_new/get_fill_mark", params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.i(TAG, "onResponse: >> " + response.toString());
                hideProgress();
                // Only status 0 is parsed into tabs. Any other status, or a missing status, leaves
                // the screen without tabs.
                if (response.has("status") && response.optInt("status") == 0) {
                    fillMarksData = AppUtils.createGson().fromJson(response.toString(), ExamSchedulerFillMarks.class);
                    setupClassTabs((ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean>) fillMarksData.getData().getClass_details());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                error.printStackTrace();
                hideProgress();
            }
        });
        // The timeout is 300000 ms with 2 retries. Because Volley adds timeout times multiplier on
        // each retry, a multiplier of 1 doubles the wait: 300000, then 600000, then 1200000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1f));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceInquiryList");
    }

    /**
     * Each class gets its own Bundle containing the class data together with totalMarks, examId
     * and subjectId as strings, plus the canFillMarks flag. Tabs follow the order of the response
     * list and are titled by class name; an empty list yields a pager with no pages.
     */
    private void setupClassTabs(ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean> classDetails) {
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < classDetails.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", classDetails.get(i));
            bundle.putString("totalMarks", String.valueOf(totalMarks));
            bundle.putString("examId", String.valueOf(examId));
            bundle.putString("subjectId", String.valueOf(subjectId));
            bundle.putBoolean("canFillMarks", canFillMarks);
            pagerAdapter.addFragment(ExamSchedulerFillMarksFragment.newInstance(bundle), classDetails.get(i).getClass_name());
        }
        // The tabs are linked after the adapter is set, so they take their labels from
        // getPageTitle.
        viewpager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewpager);
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i of one always matches index
     * i of the other. getItem hands back the stored instance rather than building a new one.
     */
    class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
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
         * Fragments must all be added before the adapter is given to the ViewPager, because
         * nothing here notifies the pager of later additions.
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

}
