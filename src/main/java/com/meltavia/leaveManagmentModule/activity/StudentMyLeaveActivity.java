/*
 * Shows the signed-in user's own leave requests as a paged list under four summary counts (total,
 * approved, pending, disapproved). It also lets the user open the apply screen to add or edit a
 * leave, or delete one after confirming. onCreate checks the stored role, then initViews wires the
 * adapter, an endless-scroll listener on the NestedScrollView, pull-to-refresh and a notification
 * registrar; each of these leads into loadLeaveList, which posts the page held in currentPage and
 * merges the parsed rows into leaveList. currentPage and offset are shared paging state that move
 * together, forward on scroll loads and back when a request cannot be sent or fails. Deleting runs
 * through showDeleteDialog and deleteLeave, which drop the row locally by id and then call
 * reloadLeaveList to refresh only the counts.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.EndlessScrollListener;
import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.brodCastReciverUtilsForNotification.NotificationRegistrar;
import com.meltavia.authenticationModule.callbacks.StringCallback;
import com.meltavia.common.UserSession;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.adapters.LeaveHistoryListAdapter;
import com.meltavia.leaveManagmentModule.listeners.LeaveItemListener;
import com.meltavia.model.LeaveHistoryModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements LeaveItemListener so the adapter's per-row edit and delete actions call back here
 * with the row's bean and its adapter position.
 */
public class StudentMyLeaveActivity extends BaseActivity implements LeaveItemListener {

    /**
     * Shared by every instance. It is true only between onResume and onPause, so isInForeground()
     * tells other code whether this screen is in the foreground.
     */
    private static boolean resumed;
    /**
     * Set by onDeleteClicked just before the dialog opens and read when the dialog's delete button
     * is pressed, so the last row whose delete was tapped is the one sent to deleteLeave.
     */
    public LeaveHistoryModel.DataBean.AllLeaveBean selectedLeave;
    @BindView(R.id.txt_leave_total_value)
    TextView txtLeaveTotalValue;
    @BindView(R.id.txt_leave_appeared_value)
    TextView txtLeaveAppearedValue;
    @BindView(R.id.txt_leave_pending_value)
    TextView txtLeavePendingValue;
    @BindView(R.id.txt_leave_rejected_value)
    TextView txtLeaveRejectedValue;


    /**
     * Only receives a horizontal, reverse-ordered layout manager in initViews.
     */
    @BindView(R.id.rv_faculty_leave_balance_list)
    RecyclerView rvFacultyLeaveBalanceList;
    /**
     * The scrolling container for the whole screen; its scroll events, not the RecyclerView's,
     * drive paging.
     */
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.value_container)
    LinearLayout valueContainer;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.leaveContainer)
    CoordinatorLayout leaveContainer;
    @BindView(R.id.txt_no_rights)
    TextView txtNoRights;
    @BindView(R.id.load_more_progressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.rv_leave_history_list)
    RecyclerView rvLeaveHistoryList;
    @BindView(R.id.fab_leave_add)
    FloatingActionButton fabLeaveAdd;
    private Activity activity;
    private Context context;
    /**
     * True only when the activity starts without saved state; the first successful page-0 response
     * clears it, so the entry animation plays at most once per fresh start.
     */
    private boolean isFirstLoad;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Last parsed list response, replaced on every successful loadLeaveList or reloadLeaveList
     * call.
     */
    private LeaveHistoryModel leaveHistory;
    private LeaveHistoryListAdapter adapter;
    EndlessScrollListener scrollListener;
    /**
     * The same instance handed to the adapter, so rows are changed in place and followed by
     * adapter notify calls.
     */
    private List<LeaveHistoryModel.DataBean.AllLeaveBean> leaveList;
    /**
     * Sent to the server as "paginate". Page 0 replaces the list and any higher page appends to
     * it.
     */
    private int currentPage = 0;
    private int pageStep = 0;
    /**
     * Moves in steps of 10 together with currentPage, so it equals currentPage times 10; when it
     * is back at 0, a successful response resets the scroll listener.
     */
    private int offset = 0;
    private LinearLayoutManager layoutManager;

    /**
     * Check instance
     *
     * @return true if already open otherwise false
     */
    public static boolean isInForeground() {
        return resumed;
    }

    /**
     * Set instance to true
     */
    public static void setResumed() {
        resumed = true;
    }

    /**
     * Set instance to false
     */
    public static void clearResumed() {
        resumed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leave);
        ButterKnife.bind(this);


        // Roles "1" and "2" get the no-rights message and no request is made; every other role
        // value sees the list.
        if (!(AppUtils.SessionPrefs.getRole().equalsIgnoreCase("1") || AppUtils.SessionPrefs.getRole().equalsIgnoreCase("2"))) {

            txtNoRights.setVisibility(View.GONE);
            leaveContainer.setVisibility(View.VISIBLE);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.my_leave_title));
            getSupportActionBar().setElevation(0);

            // The slide transition is applied only on this branch.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            // Must run before loadLeaveList, which relies on the adapter, leaveList,
            // scrollListener and swipeRefresh state that initViews sets up; the no-rights branch
            // creates none of them.
            initViews(savedInstanceState);

            loadLeaveList();
        } else {

            txtNoRights.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.GONE);
            // Hidden because this branch never starts a request that would hide it later.
            progressbar.setVisibility(View.GONE);
        }
    }

    private void initViews(Bundle savedInstanceState) {

        activity = this;
        context = this;

        // Kept invisible until the first page-0 response makes it visible, so the entry animation
        // starts from a hidden screen.
        leaveContainer.setVisibility(View.INVISIBLE);

        rvLeaveHistoryList.setVisibility(View.VISIBLE);

        // After a recreation with saved state the flag stays false, so the entry animation is not
        // replayed.
        if (savedInstanceState == null) {
            isFirstLoad = true;
        }

        leaveList = new ArrayList<>();

        adapter = new LeaveHistoryListAdapter(context, leaveList, this);

        // Nested scrolling is off so the outer NestedScrollView scrolls the rows, which is why the
        // scroll listener is attached to include rather than to the RecyclerView.
        rvLeaveHistoryList.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvLeaveHistoryList, false);
        layoutManager = new LinearLayoutManager(context);

        rvLeaveHistoryList.setLayoutManager(layoutManager);

        rvLeaveHistoryList.setAdapter(adapter);

        rvFacultyLeaveBalanceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));

        // The listener measures position through the list's layout manager. The page and
        // totalItemsCount it reports are ignored, and paging follows currentPage instead.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                loadNextPage();

            }
        };
        //add the scroll listener
        include.setOnScrollChangeListener(scrollListener);

        //register helper to get notification events
        notificationHelper = new NotificationRegistrar(activity, new StringCallback<String>() {
            // Each notification event reloads through loadLeaveList starting again from page 0.
            @Override
            public void onResult(String result) {
                currentPage = 0;
                offset = 0;
                loadLeaveList();
            }
        });

        // Pull-to-refresh restarts at page 0 so the response clears and refills leaveList; while
        // the swipe spinner shows, loadLeaveList skips the central progress bar.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                offset = 0;
                loadLeaveList();
            }
        });
    }

    @Override
    protected void onStart() {

        //start listening to notification events
        if (notificationHelper != null) {
            // Started here and stopped in onStop, so notification reloads arrive only while the
            // screen is visible; the null check covers the no-rights path, where initViews never
            // ran.
            notificationHelper.start();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        //stop listening to notification events
        if (notificationHelper != null) {
            notificationHelper.stop();
        }

        super.onStop();
    }

    private NotificationRegistrar notificationHelper;

    @Override
    protected void onResume() {
        // Being static, the flag reflects whichever instance last passed through onResume or
        // onPause.
        setResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        clearResumed();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so the soft keyboard is hidden too; the item
        // is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AppUtils.hideSoftInput(activity);
    }

    @OnClick(R.id.fab_leave_add)
    public void onViewClicked() {

        // This screen is finished rather than left on the back stack.
        startActivity(new Intent(StudentMyLeaveActivity.this, ApplyLeaveActivity.class));
        finish();
    }

    @Override
    public void onDeleteClicked(LeaveHistoryModel.DataBean.AllLeaveBean bean, int position) {

        selectedLeave = bean;
        showDeleteDialog(position);
    }

    @Override
    public void onEditClicked(LeaveHistoryModel.DataBean.AllLeaveBean bean, int position) {

        Intent i = new Intent(StudentMyLeaveActivity.this, ApplyLeaveActivity.class);
        // Intent.putExtra with an object requires the bean to be Serializable or Parcelable.
        i.putExtra("EDIT_LEAVE_DATA_", bean);
        startActivity(i);
        finish();
    }

    /**
     * Example: from page 2 and offset 20 this asks for page 3 at offset 30; if that request is not
     * sent or fails, loadLeaveList rolls it back to page 2 and offset 20, so the next scroll asks
     * for page 3 again.
     */
    private void loadNextPage() {
        currentPage = currentPage + 1;
        pageStep = 1;
        offset = offset + 10;

        loadLeaveList();
    }

    /**
     * The content slides up 500 px and the toolbar drops in from -150 px, each over 500 ms while
     * fading in; the list's fall-down layout animation only takes effect on its next layout pass.
     */
    private void playEntryAnimation() {

        //card entry animation
        include.setTranslationY(500);
        include.setAlpha(0);
        include.animate()
                .translationY(0)
                .setDuration(500)
                .alpha(1)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        //toolbar entry animation
        appBar.setTranslationY(-150);
        appBar.setAlpha(0);
        appBar.animate()
                .translationY(0)
                .setDuration(500)
                .alpha(1)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        //list items entry animation
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        rvLeaveHistoryList.setLayoutAnimation(controller);
    }

    private void setProgressVisible(boolean visible) {

        if (visible) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * The position is captured by the delete listener, but the bean comes from selectedLeave at
     * the moment the button is pressed.
     */
    private void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.deleteMessage));
        builder.setPositiveButton(getString(R.string.DELETE), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialogInterface, int i) {

                //delete the selected leave at position
                deleteLeave(selectedLeave, position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Offline, paging rolls back one step, for example from page 3 and offset 30 to page 2 and
     * offset 20, and the swipe spinner stops; page 0 is never decremented.
     */
    private void loadLeaveList() {

        if (!UiUtils.isNetworkAvailable(this)) {

            Toast.makeText(this, R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            swipeRefresh.setRefreshing(false);
            if (currentPage > 0) {
                currentPage = currentPage - 1;
                offset = offset - 10;
            }

        } else {

            // Page 0 shows the central progress bar unless the swipe spinner is already showing;
            // later pages show only the load-more bar below the list.
            if (currentPage == 0) {

                if (!swipeRefresh.isRefreshing()) {
                    setProgressVisible(true);
                }

                loadMoreProgressbar.setVisibility(View.GONE);

            } else {
                setProgressVisible(false);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }

            String url = "https://api-host.example/api/student_leave/my_list";

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("institute_id", PrefsHelper.getString("institute_id", ""));
            // Role "4" sends the stored "student_i_id"; any other role sends the stored
            // institute_user_id, falling back to the session user id.
            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4"))
                requestParams.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
            else
                requestParams.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(this).getUserId()));
            // An unset selected year is sent as "0".
            requestParams.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
            // Only the page index is sent; offset stays local.
            requestParams.put("paginate", String.valueOf(currentPage));

            AppUtils.logRequest("MyLeaveActivity", url, requestParams);


            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                    url, requestParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("MyLeaveActivity", "callWebServiceInquiryDetails : onResponse: >> " + response.toString());

                    // JSONObject.optInt returns 0 when "status" is missing or not numeric, so such
                    // a response takes the success branch.
                    int status = response.optInt("status");

                    if (status == 0) {

                        Gson gson = new Gson();
                        // The counts are refreshed from every page's response, not just the first.
                        leaveHistory = gson.fromJson(response.toString(), LeaveHistoryModel.class);
                        txtLeaveTotalValue.setText(String.valueOf(leaveHistory.getData().getCounts().getTotal()));
                        txtLeaveAppearedValue.setText(String.valueOf(leaveHistory.getData().getCounts().getApproved()));
                        txtLeavePendingValue.setText(String.valueOf(leaveHistory.getData().getCounts().getPending()));
                        txtLeaveRejectedValue.setText(String.valueOf(leaveHistory.getData().getCounts().getDisapproved()));

                        // An empty later page changes nothing in the list. On page 0 the old rows
                        // are always cleared.
                        if (currentPage == 0 || leaveHistory.getData().getAll_leave().size() > 0) {

                            if (currentPage == 0) {

                                leaveList.clear();
                            }

                            leaveList.addAll(leaveHistory.getData().getAll_leave());
                            adapter.notifyDataSetChanged();
                        }

                        // Both branches show the container and hide both progress bars; only page
                        // 0 can start the entry animation.
                        if (currentPage == 0) {

                            leaveContainer.setVisibility(View.VISIBLE);
                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);

                            if (isFirstLoad) {
                                isFirstLoad = false;
                                playEntryAnimation();
                            }

                        } else {

                            leaveContainer.setVisibility(View.VISIBLE);
                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (loadMoreProgressbar.getVisibility() == View.VISIBLE) {
                            loadMoreProgressbar.setVisibility(View.GONE);
                        }

                        // Offset is 0 after a first load, refresh or notification reload, and the
                        // scroll listener's counters are reset to zero so it can ask for further
                        // pages of the new list.
                        if (offset == 0) {
                            scrollListener.setCurrentPage(0);
                            scrollListener.setPreviousTotal(0);
                            scrollListener.setStartingPageIndex(0);
                            scrollListener.setLoading(true);
                        }

                    } else {

                        // A non-zero status leaves currentPage and offset unchanged and shows the
                        // server's "msg" text.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        setProgressVisible(false);
                        loadMoreProgressbar.setVisibility(View.GONE);

                        Toast.makeText(StudentMyLeaveActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures roll paging back one step, the same way as
                            // the offline branch.
                            if (currentPage > 0) {
                                currentPage = currentPage - 1;
                                offset = offset - 10;
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);

                            Log.e("MyLeaveActivity", "Error" + error.getMessage());

                        }
                    });
            // Volley grows the timeout by timeout times the multiplier on each retry, so the three
            // attempts wait 300 s, 600 s and 1200 s.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0F));


            // Both list requests share this queue tag, so cancelling by tag would stop either.
            MyApplication.getInstance().addToRequestQueue(postRequest, "callWebServiceMyLeave");

        }
    }

    /**
     * Offline, only a toast is shown and the row stays in the list.
     */
    private void deleteLeave(LeaveHistoryModel.DataBean.AllLeaveBean bean, final int position) {

        if (!UiUtils.isNetworkAvailable(context)) {

            Toast.makeText(activity, R.string.msg_no_internet, Toast.LENGTH_LONG).show();

        } else {

            setProgressVisible(true);

            String url = "https://api-host.example/api/student_leave/delete";

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("institute_id", PrefsHelper.getString("institute_id", ""));
            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4"))
                requestParams.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
            else
                requestParams.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(this).getUserId()));
            // The server deletes by the bean's id, and the same id is used later to find the row
            // again.
            requestParams.put("leave_id", String.valueOf(bean.getId()));

            AppUtils.logRequest("MyLeaveActivity", url, requestParams);


            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                    url, requestParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("MyLeaveActivity", "callWebServiceInquiryDetails : onResponse: >> " + response.toString());

                    int status = response.optInt("status");

                    if (status == 0) {

                        Toast.makeText(StudentMyLeaveActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        setProgressVisible(false);

                        // The row is found again by id when the server confirms the delete.
                        // The range change rebinds the rows after it so their positions stay
                        // current.
                        int index = findLeaveIndex(bean);
                        if (index >= 0) {
                            leaveList.remove(index);
                            adapter.notifyItemRemoved(index);
                            adapter.notifyItemRangeChanged(index, leaveList.size());
                        }

                        // Re-fetches the current page only to update the counts and progress bars,
                        // leaving the rows as the local removal left them.
                        reloadLeaveList();

                    } else {

                        setProgressVisible(false);

                        Toast.makeText(StudentMyLeaveActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A failed request leaves the list unchanged and is only logged.
                            setProgressVisible(false);
                            Log.e("MyLeaveActivity", "Error" + error.getMessage());

                        }
                    });
            postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0F));


            MyApplication.getInstance().addToRequestQueue(postRequest, "callWebServiceMyLeaveDeleteLeave");
        }
    }

    /**
     * Ids are compared as strings, whatever type getId returns. Returns the first matching index,
     * or -1 when the row is already gone, for example after a refresh replaced the list while the
     * delete was pending.
     */
    private int findLeaveIndex(LeaveHistoryModel.DataBean.AllLeaveBean bean) {
        for (int i = 0; i < leaveList.size(); i++) {
            if (String.valueOf(leaveList.get(i).getId()).equals(String.valueOf(bean.getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the same request as loadLeaveList for the current page, but never changes leaveList,
     * the paging fields or the swipe spinner; offline it only shows a toast.
     */
    private void reloadLeaveList() {

        if (!UiUtils.isNetworkAvailable(this)) {

            Toast.makeText(this, R.string.msg_no_internet, Toast.LENGTH_LONG).show();

        } else {

            // Unlike loadLeaveList, page 0 shows the central progress bar even if the swipe
            // spinner is showing.
            if (currentPage == 0) {

                leaveContainer.setVisibility(View.VISIBLE);
                setProgressVisible(true);

                loadMoreProgressbar.setVisibility(View.GONE);

            } else {

                leaveContainer.setVisibility(View.VISIBLE);
                setProgressVisible(false);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }

            String url = "https://api-host.example/api/student_leave/my_list";

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("institute_id", PrefsHelper.getString("institute_id", ""));
            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4"))
                requestParams.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
            else
                requestParams.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(this).getUserId()));
            requestParams.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
            requestParams.put("paginate", String.valueOf(currentPage));

            AppUtils.logRequest("MyLeaveActivity", url, requestParams);


            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                    url, requestParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("MyLeaveActivity", "callWebServiceInquiryDetails : onResponse: >> " + response.toString());

                    int status = response.optInt("status");

                    if (status == 0) {
                        Gson gson = new Gson();
                        leaveHistory = gson.fromJson(response.toString(), LeaveHistoryModel.class);
                        txtLeaveTotalValue.setText(String.valueOf(leaveHistory.getData().getCounts().getTotal()));
                        txtLeaveAppearedValue.setText(String.valueOf(leaveHistory.getData().getCounts().getApproved()));
                        txtLeavePendingValue.setText(String.valueOf(leaveHistory.getData().getCounts().getPending()));
                        txtLeaveRejectedValue.setText(String.valueOf(leaveHistory.getData().getCounts().getDisapproved()));


                        // Same visibility handling as a successful loadLeaveList response,
                        // including the one-time entry animation.
                        if (currentPage == 0) {

                            leaveContainer.setVisibility(View.VISIBLE);
                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);

                            if (isFirstLoad) {
                                isFirstLoad = false;
                                playEntryAnimation();
                            }

                        } else {

                            leaveContainer.setVisibility(View.VISIBLE);
                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);

                        }

                    } else {

                        setProgressVisible(false);
                        loadMoreProgressbar.setVisibility(View.GONE);

                        Toast.makeText(StudentMyLeaveActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            setProgressVisible(false);
                            loadMoreProgressbar.setVisibility(View.GONE);
                            Log.e("MyLeaveActivity", "Error" + error.getMessage());

                        }
                    });
            // Same retry timing as the list and delete requests: 300 s, then 600 s, then 1200 s.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0F));


            MyApplication.getInstance().addToRequestQueue(postRequest, "callWebServiceMyLeave");

        }
    }
}
