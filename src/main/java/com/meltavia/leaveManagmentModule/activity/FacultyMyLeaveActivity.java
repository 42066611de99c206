/*
 * Shows a faculty member's own leave history as a paged list and their leave balances as a
 * four-column grid. Both come from a POST to the faculty leave list endpoint, and users with role
 * "1" get a no-rights message instead. pageIndex and itemOffset are shared by the scroll,
 * swipe-refresh, notification and cancel paths. Each path either resets them to 0 so the next
 * response replaces the list, or advances them so the response is appended. Cancelling goes from
 * an adapter callback through a confirmation dialog to a remove request, then refetches page 0 and
 * shows a status dialog styled by dialogState.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.meltavia.authenticationModule.callbacks.StringCallback;
import com.meltavia.authenticationModule.brodCastReciverUtilsForNotification.NotificationRegistrar;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.adapters.FacultyLeaveHistoryDetailAdapter;
import com.meltavia.leaveManagmentModule.adapters.FacultyLeaveHistoryListAdapter;
import com.meltavia.leaveManagmentModule.listeners.FacultyLeaveActionListener;
import com.meltavia.model.FacultyMyLeaveModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacultyMyLeaveActivity extends BaseActivity implements FacultyLeaveActionListener {
    // True while this activity is in the foreground
    private static boolean resumed;
    /**
     * Backing list shared with historyAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must never be replaced with a new list object.
     */
    private List<FacultyMyLeaveModel.DataBean.AllLeaveBean> leaveList;
    private List<FacultyMyLeaveModel.DataBean.CountsBean> countsList;
    private FacultyMyLeaveModel leaveModel;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent as "paginate"; 0 means the response replaces the list and any higher value
     * means it is appended.
     */
    private int pageIndex = 0;
    private int pendingPage = 0;
    /**
     * Grows by 10 per loaded page but is never sent to the server; it only decides whether a
     * successful response resets the scroll listener.
     */
    private int itemOffset = 0;
    /**
     * Set to 1 by loadNextPage and not read by the shown code.
     */
    private int loadMoreFlag = 0;
    private Activity activity;
    private Context context;
    // 1 = success dialog, 0 = warning dialog
    private int dialogState = 2;
    private NotificationRegistrar notificationReceiver;
    private int sendSms = 0;

    private FacultyLeaveHistoryDetailAdapter historyAdapter;
    private Vibrator vibrator;
    /**
     * True only for a fresh launch (no saved state), so the entrance animation runs once and not
     * after the activity is recreated.
     */
    private boolean isFirstLoad;
    private FacultyLeaveHistoryListAdapter balanceAdapter;
    /**
     * Filled by onCancelLeave just before the confirm dialog opens; the dialog's Yes button
     * cancels whatever this field then holds.
     */
    private FacultyMyLeaveModel.DataBean.AllLeaveBean selectedLeave;

    @BindView(R.id.imgScrollLeft)
    ImageView imgScrollLeft;
    @BindView(R.id.imgScrollRight)
    ImageView imgScrollRight;
    @BindView(R.id.txtViewMoreLeave)
    LinearLayout txtViewMoreLeave;
    @BindView(R.id.fabLeaveAdd)
    FloatingActionButton fabLeaveAdd;
    @BindView(R.id.leaveContainer)
    CoordinatorLayout leaveContainer;
    @BindView(R.id.rvFacultyLeaveBalanceList)
    RecyclerView rvFacultyLeaveBalanceList;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.rvLeaveHistoryList)
    RecyclerView rvLeaveHistoryList;
    @BindView(R.id.loadMoreProgressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.txtNoRights)
    TextView txtNoRights;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.imgConnection)
    ImageView imgConnection;
    @BindView(R.id.txtConnectionTitle)
    TextView txtConnectionTitle;
    @BindView(R.id.lyt_no_connection)
    LinearLayout lytNoConnection;
    @BindView(R.id.no_connection_container)
    RelativeLayout noConnectionContainer;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Static, so any code can ask whether an instance is showing without holding one; the value is
     * shared by all instances.
     */
    public static boolean isInForeground() {
        return resumed;
    }

    public static void markResumed() {
        resumed = true;
    }

    public static void markPaused() {
        resumed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_my_leave);
        ButterKnife.bind(this);

        // Role "1" skips setupViews and fetchLeaveList entirely, which leaves notificationReceiver
        // null; the null checks in onStart and onStop depend on that.
        if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase("1")) {
            txtNoRights.setVisibility(View.VISIBLE);
            noConnectionContainer.setVisibility(View.GONE);
            leaveContainer.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        } else {
            txtNoRights.setVisibility(View.GONE);
            leaveContainer.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.my_leave_title));
            getSupportActionBar().setElevation(0.0F);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Views and adapters must be set up before fetchLeaveList, because the response
            // handler writes into leaveList, countsList and both adapters.
            setupViews(savedInstanceState);
            fetchLeaveList();
        }

    }

    private void setupViews(Bundle savedInstanceState) {
        activity = this;
        context = this;
        if (savedInstanceState == null) {
            isFirstLoad = true;
        }

        lytNoConnection.setVisibility(View.GONE);
        // Tapping the offline panel retries with the current pageIndex, so a failed load of page 3
        // retries page 3.
        lytNoConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressbar.setVisibility(View.VISIBLE);
                lytNoConnection.setVisibility(View.GONE);
                fetchLeaveList();
            }
        });

        leaveList = new ArrayList<>();
        historyAdapter = new FacultyLeaveHistoryDetailAdapter(context, leaveList, this);
        // Both calls turn off the list's own scrolling, because it sits inside the
        // NestedScrollView include and scrolls with it.
        rvLeaveHistoryList.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvLeaveHistoryList, false);

        layoutManager = new LinearLayoutManager(context);
        rvLeaveHistoryList.setLayoutManager(layoutManager);
        rvLeaveHistoryList.setAdapter(historyAdapter);

        countsList = new ArrayList<>();

        balanceAdapter = new FacultyLeaveHistoryListAdapter(activity, countsList);
        // The balance grid shows four count cells per row.
        rvFacultyLeaveBalanceList.setLayoutManager(new GridLayoutManager(context, 4));
        rvFacultyLeaveBalanceList.setAdapter(balanceAdapter);

        // The listener gets the history list's layout manager but is attached to the outer
        // NestedScrollView, since that view does the scrolling; reaching the end calls
        // loadNextPage.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNextPage();
            }
        };
        include.setOnScrollChangeListener(scrollListener);

        // A notification triggers a refetch from the first page, so the response replaces the
        // list.
        notificationReceiver = new NotificationRegistrar(activity, new StringCallback<String>() {
            @Override
            public void onResult(String result) {
                pageIndex = 0;
                itemOffset = 0;
                fetchLeaveList();
            }
        });
        // Resetting both counters makes the refetch load page 0 and replace the list;
        // fetchLeaveList keeps the content visible while the swipe spinner is showing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                itemOffset = 0;
                fetchLeaveList();
            }
        });
    }

    @Override
    protected void onStart() {
        // Null only on the no-rights path; start and stop are paired across onStart and onStop.
        if (notificationReceiver != null) {
            notificationReceiver.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (notificationReceiver != null) {
            notificationReceiver.stop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        markResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        markPaused();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Brief 30 ms haptic tick before navigating back; the item is still passed to super
            // afterwards.
            vibrator.vibrate(30);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both buttons vibrate first. The add button opens the apply screen and finishes this one, so
     * back from there does not return here.
     */
    @OnClick({R.id.txtViewMoreLeave, R.id.fabLeaveAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtViewMoreLeave:
                vibrator.vibrate(30);
                showLeaveOptions();
                break;
            case R.id.fabLeaveAdd:
                vibrator.vibrate(30);
                startActivity(new Intent(this, FacultyApplyLeaveActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCancelLeave(FacultyMyLeaveModel.DataBean.AllLeaveBean allLeaveBean, int position) {
        selectedLeave = allLeaveBean;
        confirmCancelLeave(position);
    }

    @Override
    public void onEditLeave(FacultyMyLeaveModel.DataBean.AllLeaveBean allLeaveBean, int position) {
        Intent intent = new Intent(activity, FacultyApplyLeaveActivity.class);
        intent.putExtra("FACULTY_EDIT_LEAVE_DATA", allLeaveBean);
        startActivity(intent);
        finish();
    }

    /**
     * Advances one page of 10. For example, from pageIndex 0 and itemOffset 0 it sends paginate
     * "1" with itemOffset now 10, and the response is appended.
     */
    private void loadNextPage() {
        pageIndex++;
        loadMoreFlag = 1;
        itemOffset += 10;
        fetchLeaveList();
    }

    /**
     * The content slides up from 500 px below and the app bar down from 150 px above, both fading
     * in over 500 ms.
     */
    private void animateEntrance() {
        include.setTranslationY(500);
        include.setAlpha(0.f);
        include.animate().translationY(0).setDuration(500).alpha(1.f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        appBar.setTranslationY(-150);
        appBar.setAlpha(0.f);
        appBar.animate().translationY(0).setDuration(500).alpha(1.f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    private void showLeaveOptions() {
        FacultyAllLeaveDialog dialog = new FacultyAllLeaveDialog(activity);
        dialog.show();
    }

    /**
     * Styling depends on dialogState: 1 gives green success, 0 gives red warning, and the initial
     * 2 leaves the layout's default look with only the text set.
     */
    private void showStatusDialog(String text) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.faculty_leave_dialog_warning);
        dialog.setCancelable(true);
        // Copies the dialog window's current attributes so that only width and height change; they
        // are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        LinearLayout iconbg = (LinearLayout) dialog.findViewById(R.id.iconBG);
        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
        AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.bt_close);

        if (dialogState == 1) {
            iconbg.setBackgroundColor(getResources().getColor(R.color.light_green_400));
            button.setBackgroundResource(R.drawable.btn_rounded_green);
            icon.setImageResource(R.drawable.faculty_leave_delete);
            title.setText(getResources().getString(R.string.success));
        } else if (dialogState == 0) {
            iconbg.setBackgroundColor(getResources().getColor(R.color.red_300));
            button.setBackgroundResource(R.drawable.btn_rounded_red);
            icon.setImageResource(R.drawable.faculty_already_register);
            title.setText(getResources().getString(R.string.faculty_leave_warning_title));
        }
        content.setText(text);
        AppCompatButton dialog_btn = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * position is captured for the Yes handler; the No button only dismisses.
     */
    private void confirmCancelLeave(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.cancle));
        dialog.setMessage(getString(R.string.cancleMessage));
        dialog.setPositiveButton(getString(R.string.YesCancel), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancelLeave(selectedLeave, position);
            }
        });

        dialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Without a network, the list is hidden in favour of the offline panel and the swipe spinner
     * is stopped, so no request is sent.
     */
    private void fetchLeaveList() {
        if (!UiUtils.isNetworkAvailable(this)) {
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
            swipeRefresh.setRefreshing(false);
        } else {
            // Page 0 shows the full-screen progress bar unless a swipe refresh already shows its
            // spinner; later pages keep the list visible and show the small load-more bar instead.
            if (pageIndex == 0) {
                if (!swipeRefresh.isRefreshing()) {
                    leaveContainer.setVisibility(View.INVISIBLE);
                    progressbar.setVisibility(View.VISIBLE);
                }
                loadMoreProgressbar.setVisibility(View.GONE);
            } else {
                leaveContainer.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }
            // The page is captured when the request is sent, so a later change to pageIndex cannot
            // decide whether this response clears the list.
            final int requestedPage = pageIndex;
             Map<String, String> params = new HashMap<String, String>();
            params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
            params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
            params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
            // The page number is sent, not itemOffset; the server decides the page size.
            params.put("paginate", String.valueOf(pageIndex));
            AppUtils.logRequest("MyLeaveActivity", "https://school.example/api/faculty_leave/faculty_leave_list", params);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/faculty_leave/faculty_leave_list", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("MyLeaveActivity", "callWebServiceInquiryDetails : onResponse: >> " + response.toString());
                    // optInt returns 0 when "status" is missing, so a response without that key is
                    // also treated as success.
                    if (response.optInt("status") == 0) {
                        Gson parser = new Gson();
                        leaveModel = parser.fromJson(response.toString(), FacultyMyLeaveModel.class);

                        // An empty page leaves leaveList untouched, even for page 0, so the old
                        // rows stay after a refresh that returns none.
                        if (leaveModel.getData().getAll_leave().size() > 0) {
                            if (requestedPage == 0) {
                                leaveList.clear();
                            }
                            leaveList.addAll(leaveModel.getData().getAll_leave());
                            historyAdapter.notifyDataSetChanged();
                        }

                        // Balances are replaced whole on every successful response, whatever the
                        // page; an empty counts list keeps the previous grid.
                        if (leaveModel.getData().getCounts() == null) {
                            Toast.makeText(activity, "Count list is null", Toast.LENGTH_SHORT).show();
                        } else if (leaveModel.getData().getCounts().size() > 0) {
                            countsList.clear();
                            countsList.addAll(leaveModel.getData().getCounts());
                            balanceAdapter.notifyDataSetChanged();
                        }

                        // This reads the current pageIndex, not requestedPage. Both branches show
                        // the list and hide the progress bar, and page 0 also runs the one-time
                        // entrance and fall-down animation.
                        if (pageIndex == 0) {
                            leaveContainer.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                animateEntrance();
                                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
                                rvLeaveHistoryList.setLayoutAnimation(animation);
                            }
                        } else {
                            leaveContainer.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                        }

                        // A fresh list resets the endless scroll state
                        if (itemOffset == 0) {
                            scrollListener.setCurrentPage(0);
                            scrollListener.setPreviousTotal(0);
                            scrollListener.setStartingPageIndex(0);
                            scrollListener.setLoading(true);
                        }
                    } else {
                        leaveContainer.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both success and failure statuses, so the spinners never stay on
                    // after a response.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    loadMoreProgressbar.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    lytNoConnection.setVisibility(View.VISIBLE);
                    imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                    txtConnectionTitle.setText("Network Error");

                    progressbar.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    Log.e("MyLeaveActivity", "Error" + error.getMessage());
                }
            });

            // DefaultRetryPolicy takes a 300000 ms (5 minute) initial timeout, 2 retries and a
            // backoff multiplier of 1.0, so the timeout does not grow between tries.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    300000,
                    2, 1.0F));
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "callWebServiceFacultyMyLeave");
        }
    }

    /**
     * The offline branch mirrors fetchLeaveList but leaves the swipe spinner alone.
     */
    private void cancelLeave(FacultyMyLeaveModel.DataBean.AllLeaveBean allLeaveBean, final int position) {
        if (!UiUtils.isNetworkAvailable(context)) {
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
        } else {
            leaveContainer.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<String, String>();
            // The leave is identified by its random number. sendSms is never changed in this
            // class, so "send_sms" is always "0".
            params.put("randomId", String.valueOf(allLeaveBean.getRandom_no()));
            params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
            params.put("send_sms", String.valueOf(sendSms));
            AppUtils.logRequest("MyLeaveActivity", "https://school.example/api/faculty_leave/remove_leave", params);

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/faculty_leave/remove_leave", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("MyLeaveActivity", "callWebServiceInquiryDetails : onResponse: >> " + response.toString());
                    // Same success rule as the list call: status 0, including a missing status,
                    // counts as removed.
                    if (response.optInt("status") == 0) {
                        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        progressbar.setVisibility(View.GONE);
                        // The leave is marked where it is now, since a refresh may have moved
                        // it. The local mark shows the change before the refetch arrives.
                        allLeaveBean.setIs_approve(3);
                        historyAdapter.notifyDataSetChanged();
                        pageIndex = 0;
                        itemOffset = 0;
                        fetchLeaveList();

                        leaveContainer.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        // dialogState must be set before showStatusDialog, which reads it to
                        // choose green success styling.
                        dialogState = 1;
                        showStatusDialog(response.optString("msg"));
                    } else {
                        leaveContainer.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        // A failed cancel shows the red warning dialog and a toast with the same
                        // message.
                        dialogState = 0;
                        showStatusDialog(response.optString("msg"));
                        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressbar.setVisibility(View.GONE);
                    lytNoConnection.setVisibility(View.VISIBLE);
                    imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                    txtConnectionTitle.setText("Network Error");

                    Log.e("MyLeaveActivity", "Error" + error.getMessage());
                    error.printStackTrace();
                    Log.e("MyLeaveActivity", "Error" + error.getMessage());
                }
            });
            // Same 5 minute timeout, 2 retries and flat backoff as the list request.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    300000,
                    2, 1.0F));
            MyApplication.getInstance().addToRequestQueue(jsObjRequest, "callWebServiceMyLeaveDeleteLeave");
        }
    }
}
