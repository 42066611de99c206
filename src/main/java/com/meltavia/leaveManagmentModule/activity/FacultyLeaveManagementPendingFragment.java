/*
 * Shows the pending faculty leave requests in a paged, searchable list and lets the user approve,
 * reject or cancel each one after a confirmation dialog. fetchLeaveList posts the search text and
 * page index to the list endpoint, and handleListResponse either replaces the rows (refresh or
 * search at page 0) or appends them, steered by the shared fields requestMode, pageIndex,
 * hasMoreData and isLoading. Scrolling to the last row calls loadNextPage, while swipe-to-refresh,
 * the no-connection panel and filter restart from page 0. The adapter calls back into the listener
 * methods, which store the remark, SMS flag and action type before the dialog opens;
 * updateLeaveStatus or cancelLeave then sends the change and reloads page 0. Each list request
 * carries an id, so only the newest answer reaches the screen.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.NetworkUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.adapters.FacultyLeavePendingListAdapter;
import com.meltavia.leaveManagmentModule.listeners.LeaveActionListener2;
import com.meltavia.leaveManagmentModule.listeners.LeaveApprovalListener;
import com.meltavia.leaveManagmentModule.listeners.LeaveCancelListener;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is the adapter's callback for every row action and also the target of search
 * queries, so all list state lives in its fields and is changed from the callbacks, the scroll
 * listener and the network handlers.
 */
public class FacultyLeaveManagementPendingFragment extends Fragment implements LeaveActionListener2, LeaveApprovalListener, LeaveCancelListener, SearchableFragment {

    private static final String TAG = "FacultyLeaveManagementPendingFragment";

    @BindView(R.id.rv_leave_pending_list)
    RecyclerView rvLeavePendingList;
    @BindView(R.id.txt_no_pending_leave)
    TextView txtNoPendingLeave;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.progressbar_loading)
    ProgressBar progressbar;
    @BindView(R.id.load_more_progressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.value_container)
    FrameLayout valueContainer;
    @BindView(R.id.lyt_no_connection)
    LinearLayout lytNoConnection;
    @BindView(R.id.img_connection)
    ImageView imgConnection;
    @BindView(R.id.txt_connection_title)
    TextView txtConnectionTitle;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.no_connection_container)
    RelativeLayout noConnectionContainer;
    @BindView(R.id.leave_container)
    FrameLayout leaveContainer;
    private LinearLayoutManager layoutManager;


    /**
     * Remarks are kept in fields because the request is sent later, from the dialog's button
     * click, not from the adapter callback that supplies them.
     */
    private String approveRemark = "";
    /**
     * Sent as search_param on every list request, so refreshes and later pages stay within the
     * last search; empty until filter is first called.
     */
    private String searchParam = "";
    private String rejectRemark = "";
    private String cancelRemark = "";
    // 0 = approve, 1 = reject, 2 = cancel
    private int actionType = 0;
    /**
     * Zero-based page sent as "paginate"; 0 also selects the full-screen progress bar instead of
     * the bottom load-more bar.
     */
    private int pageIndex = 0;
    private int pendingOffset = 0;
    private int totalLoaded = 0;
    // 1 = refresh or search (list is replaced), 2 = load next page (list is appended)
    private int requestMode = 2;
    /**
     * SMS flag from the adapter's approve or reject callback, sent as "send_sms" by
     * updateLeaveStatus.
     */
    private int sendSms = 0;
    private int extraCount = 0;
    private int firstVisiblePosition = 0;

    /**
     * Cleared by an empty page, a non-zero status or a network error; while false, loadNextPage
     * sends nothing until a page with rows sets it true again.
     */
    private boolean hasMoreData = true;
    /**
     * Set before each list request and cleared by both list handlers, so the many scroll events
     * near the end of the list queue only one page load.
     */
    private boolean isLoading = false;
    private boolean refreshPending = true;
    /**
     * True only when the view is created without saved state; cleared by the first successful list
     * answer.
     */
    private boolean isFirstLoad = false;
    // Identifies the latest list request; answers to earlier ones are ignored.
    private int listRequestId = 0;

    private FacultyLeavePendingListAdapter adapter;
    FacultyLeaveManagementModel leaveModel;
    /**
     * Rows shown by the adapter; every change here is followed by a notify call on the adapter so
     * the screen matches.
     */
    private List<FacultyLeaveManagementModel.DataBean> leaveList;
    private LeaveApprovalListener itemClickListener;
    Unbinder unbinder;
    /**
     * Positive-button text of the approve/reject dialog, set from actionType when the dialog is
     * built.
     */
    private String actionLabel;

    public FacultyLeaveManagementPendingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews has to run before fetchLeaveList, because the fetch writes to bound views and
        // to the adapter created there.
        View view = inflater.inflate(R.layout.fragment_faculty_leave_management_pending, container, false);
        setupViews(view, savedInstanceState);
        fetchLeaveList();
        return view;
    }

    private void setupViews(View view, Bundle savedInstanceState) {
        // Binding must come before any view field is touched; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (savedInstanceState == null) {
            isFirstLoad = true;
        }
        // A new list each time the view is created, so rows from an earlier view are not shown
        // again.
        leaveList = new ArrayList<>();
        leaveList.clear();

        layoutManager = new LinearLayoutManager(getActivity());
        rvLeavePendingList.setLayoutManager(layoutManager);

        // The fragment itself is passed for each of the three callbacks the adapter takes.
        adapter = new FacultyLeavePendingListAdapter(getActivity(), leaveList, this, this, this);
        rvLeavePendingList.setAdapter(adapter);

        setupScrollListener();

        // A pull resets to page 0 in replace mode so the answer replaces the rows; searchParam is
        // kept, so the refresh repeats the current search.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pendingOffset = 0;
                totalLoaded = 0;
                refreshPending = true;
                pageIndex = 0;
                requestMode = 1;
                fetchLeaveList();
            }
        });
        lytNoConnection.setVisibility(View.GONE);
        lytNoConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the no-connection or error panel retries from the first page, showing
                // the full-screen spinner meanwhile.
                progressbar.setVisibility(View.VISIBLE);
                lytNoConnection.setVisibility(View.GONE);
                pendingOffset = 0;
                totalLoaded = 0;
                refreshPending = true;
                pageIndex = 0;
                requestMode = 1;
                fetchLeaveList();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views belong to a dead layout; the network handlers check getView()
        // for null so a late answer does not touch them.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        // approves directly, without the confirmation dialog
        itemClickListener = new LeaveApprovalListener() {
            @Override
            public void onApproveRequested(FacultyLeaveManagementModel.DataBean leaveList, String approveRemark, int position, int smsCount) {
                FacultyLeaveManagementPendingFragment.this.approveRemark = approveRemark;
                sendSms = smsCount;
                updateLeaveStatus(leaveList, position);
            }
        };


    }

    @Override
    public void onApproveRequested(FacultyLeaveManagementModel.DataBean dataBean, String remark, int position, int sms_available) {
        // actionType has to be stored before the dialog, because both the dialog's title and
        // updateLeaveStatus read it later to choose between approve and reject.
        actionType = 0;
        approveRemark = remark;
        sendSms = sms_available;
        showApproveRejectDialog(dataBean, position);
    }

    @Override
    public void onRejectRequested(FacultyLeaveManagementModel.DataBean dataBean, String remark, int position, int sms_available) {
        // Same flow as approve, with actionType 1 selecting the reject title and the reject
        // endpoint.
        actionType = 1;
        rejectRemark = remark;
        sendSms = sms_available;
        showApproveRejectDialog(dataBean, position);
    }

    @Override
    public void onCancelRequested(FacultyLeaveManagementModel.DataBean dataBean, String remark, int position) {
        // Cancel uses its own dialog and request, so the value 2 is never read by
        // showApproveRejectDialog.
        actionType = 2;
        cancelRemark = remark;
        showCancelDialog(dataBean, position);
    }


    @Override
    public void filter(String query) {
        // A new search restarts at page 0 in replace mode without checking isLoading; a page load
        // still in flight is superseded, since its answer no longer matches listRequestId.
        requestMode = 1;
        pageIndex = 0;
        searchParam = query;
        fetchLeaveList();
    }


    private void setupScrollListener() {
        rvLeavePendingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the last row is on screen. Example: 10 items, first
                // visible at 4 and 6 children on screen gives 4 + 6 >= 10, so loadNextPage runs.
                // With no rows the first visible position is -1, so an empty list never pages.
                LinearLayoutManager layoutManagerL = layoutManager;
                int visibleItems = layoutManagerL.getChildCount();
                int totalItem = layoutManagerL.getItemCount();
                int firstVisibleItemPosition = layoutManagerL.findFirstVisibleItemPosition();
                if (visibleItems + firstVisibleItemPosition >= totalItem && firstVisibleItemPosition >= 0) {
                    loadNextPage();
                }
                // Updated on every scroll with the position of the top visible row.
                firstVisiblePosition = firstVisibleItemPosition;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void loadNextPage() {
        // Checks run in order: a request already in flight ignores the call, no network shows a
        // toast on each such scroll event, and hasMoreData false does nothing, leaving pageIndex
        // unchanged.
        if (!isLoading) {
            if (NetworkUtils.isInternetAvailable(getActivity())) {
                if (hasMoreData) {
                    // The page number is advanced before the request; if it fails, handleListError
                    // clears hasMoreData so paging stops rather than repeating.
                    pageIndex++;
                    requestMode = 2;
                    loadMoreProgressbar.setVisibility(View.VISIBLE);
                    fetchLeaveList();

                }
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The positive button calls cancelLeave, which sends the remark stored by onCancelRequested;
     * the negative button only closes the dialog.
     */
    private void showCancelDialog(final FacultyLeaveManagementModel.DataBean dataBean, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.cancle));
        builder.setMessage(getString(R.string.cancleMessage));
        builder.setPositiveButton(getString(R.string.YesCancel), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelLeave(dataBean, position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Title and button label depend on actionType; both branches of the button end in
     * updateLeaveStatus, which reads actionType again to pick the endpoint.
     */
    private void showApproveRejectDialog(final FacultyLeaveManagementModel.DataBean dataBean, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (actionType == 1) {
            builder.setTitle(getString(R.string.confirmRejectLeave));
            builder.setMessage(getString(R.string.confirmRejectMessage));
            actionLabel = getString(R.string.reject);
        } else if (actionType == 0) {
            builder.setTitle(getString(R.string.confirmApprove));
            builder.setMessage(getString(R.string.confirmApproveMessage));
            actionLabel = getString(R.string.approve);

        }
        builder.setPositiveButton(actionLabel, new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actionType == 1) {
                    updateLeaveStatus(dataBean, position);
                } else if (actionType == 0) {
                    updateLeaveStatus(dataBean, position);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void fetchLeaveList() {
        // Without network no request is sent: the list container is hidden, the no-connection
        // panel is shown and any swipe spinner is stopped, while isLoading keeps its value.
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
        } else {
            lytNoConnection.setVisibility(View.GONE);
            leaveContainer.setVisibility(View.VISIBLE);
            // Page 0 shows the full-screen spinner and later pages the bottom bar; if the swipe
            // spinner is already showing, the full-screen one is hidden so only one indicator
            // appears.
            if (pageIndex == 0) {
                progressbar.setVisibility(View.VISIBLE);
                loadMoreProgressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }
            if (swipeRefresh.isRefreshing()) {
                progressbar.setVisibility(View.GONE);
            }
            Map<String, String> postParams = new HashMap<>();
            postParams.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
            postParams.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
            postParams.put("flag", String.valueOf(0));
            postParams.put("search_param", searchParam);
            // pageIndex is sent as is, so page 0 is the first page and each loadNextPage asks for
            // the next one.
            postParams.put("paginate", String.valueOf(pageIndex));
            postParams.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());

            // isLoading is set before the request is queued so scroll events arriving meanwhile
            // see it.
            isLoading = true;
            String urlMyLeaveList = "https://portal.example/api/faculty_leave/faculty_management_list2";
            AppUtils.logRequest(TAG, urlMyLeaveList, postParams);
            // Each request takes the next id, and its listeners compare it with the field when the
            // answer arrives. Example: a page load with id 5 followed by a search with id 6 means
            // the answer or error for id 5 is dropped and only id 6 updates the list.
            final int requestId = ++listRequestId;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlMyLeaveList, postParams,
                    response -> { if (requestId == listRequestId) handleListResponse(response); },
                    error -> { if (requestId == listRequestId) handleListError(error); });
            // A 300000 ms first timeout with up to two retries; Volley adds the multiplier times
            // the current timeout on each retry, so with 1f it doubles to 600000 and then 1200000
            // ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1f));
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceFacultyLeaveManagementList");
        }
    }

    private void handleListResponse(JSONObject response) {
        // Process the JSON
        try {
            Log.d(TAG, "callWebServiceFacultyLeaveManagementList : onResponse: >> " + response.toString());

            // isLoading is cleared before the view check, so an answer that arrives after the view
            // is gone still frees paging.
            isLoading = false;
            if (getView() == null) {
                return;
            }
            // Status 0 means success for this endpoint; Gson maps the whole body onto the model,
            // whose data list holds the rows of this page.
            if (response.optInt("status") == 0) {
                Gson gson = new Gson();
                leaveModel = gson.fromJson(response.toString(), FacultyLeaveManagementModel.class);
                if (leaveModel.getData().size() > 0) {
                    hasMoreData = true;
                    progressbar.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    // Rows are replaced only for a refresh or search at page 0. Every other
                    // successful page is appended. An empty page in replace mode clears the rows
                    // as well.
                    if (requestMode == 1 && pageIndex == 0) {
                        leaveList.clear();
                    }
                    // Rows are appended after the optional clear, so a refresh ends with only the
                    // new page and a load-more keeps the earlier pages above the new rows.
                    leaveList.addAll(leaveModel.getData());
                    // The SMS availability of this answer is written onto every row, including
                    // rows from earlier pages, so all rows carry the latest value.
                    for (int i = 0; i < leaveList.size(); i++) {
                        leaveList.get(i).setSms_availableD(leaveModel.getSms_available());
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // An empty page marks the end of the data; on a load-more the existing rows
                    // stay and only the bottom bar is hidden.
                    hasMoreData = false;
                    progressbar.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    if (requestMode == 1 && pageIndex == 0) {
                        leaveList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // The empty message depends on the row count after the merge, so a load-more that
                // returns nothing keeps the earlier rows visible.
                if (leaveList.size() > 0) {
                    rvLeavePendingList.setVisibility(View.VISIBLE);
                    txtNoPendingLeave.setVisibility(View.GONE);
                } else {
                    rvLeavePendingList.setVisibility(View.GONE);
                    txtNoPendingLeave.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero status stops paging, keeps the rows already shown and displays the
                // server's "msg" text.
                hasMoreData = false;
                swipeRefresh.setRefreshing(false);
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.GONE);
                if (leaveList.size() > 0) {
                    rvLeavePendingList.setVisibility(View.VISIBLE);
                    txtNoPendingLeave.setVisibility(View.GONE);
                } else {
                    rvLeavePendingList.setVisibility(View.GONE);
                    txtNoPendingLeave.setVisibility(View.VISIBLE);
                }
                Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while parsing or updating the list is only printed; views changed
            // before it stay as they are.
            e.printStackTrace();
        }
    }

    private void handleListError(VolleyError error) {
        // Paging stops and the error panel replaces the list; tapping the panel reloads from page
        // 0.
        isLoading = false;
        if (getView() == null) {
            return;
        }
        hasMoreData = false;
        leaveContainer.setVisibility(View.GONE);
        loadMoreProgressbar.setVisibility(View.GONE);
        lytNoConnection.setVisibility(View.VISIBLE);
        imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
        txtConnectionTitle.setText("Network Error");
        progressbar.setVisibility(View.GONE);
        // Both branches leave the full-screen spinner hidden; the swipe spinner is stopped when it
        // is running.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        } else {
            progressbar.setVisibility(View.GONE);
        }

        Log.e(TAG, "Error" + error.getMessage());
    }


    /**
     * Sends the approve or reject decision chosen by actionType, with the matching stored remark,
     * the SMS flag and the row's random number, then reloads the list from page 0 on success.
     * Unlike fetchLeaveList it takes no listRequestId, but the reload it starts does.
     */
    private void updateLeaveStatus(FacultyLeaveManagementModel.DataBean dataBean, final int position) {
        AppUtils.hideSoftInput(getActivity());
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
        } else {
            leaveContainer.setVisibility(View.VISIBLE);
            // Spinner choice follows the same page rule as the list load.
            if (pageIndex == 0) {
                progressbar.setVisibility(View.VISIBLE);
                loadMoreProgressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }
            String apiUrl = null;
            final Map<String, String> postParam = new HashMap<>();
            if (actionType == 1) {
                apiUrl = "https://portal.example/api/faculty_leave/leave_reject";
                postParam.put("remark", String.valueOf(rejectRemark));
            } else if (actionType == 0) {
                apiUrl = "https://portal.example/api/faculty_leave/leave_approve";
                postParam.put("remark", String.valueOf(approveRemark));

            }

            postParam.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
            postParam.put("send_sms", String.valueOf(sendSms));
            // The server identifies the leave request by the row's random number, not by its
            // position in the list.
            postParam.put("randomId", dataBean.getRandom_no());
            postParam.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());

            AppUtils.logRequest(TAG, apiUrl, postParam);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiUrl, postParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "callWebServiceLeaveStatusUpdate : onResponse: >> " + response.toString());
                    if (getView() == null) {
                        return;
                    }
                    // On status 0 the row is removed at once for visible feedback, then the reload
                    // from page 0 brings the list in line with the server.
                    if (response.optInt("status") == 0) {
                        progressbar.setVisibility(View.GONE);
                        loadMoreProgressbar.setVisibility(View.GONE);
                        if (actionType == 1) {
                            Toast.makeText(getActivity(), getString(R.string.leaveRejected), Toast.LENGTH_SHORT).show();
                            // The row is looked up again when the answer arrives, since the list
                            // may have changed since the dialog opened.
                            int index = leaveList.indexOf(dataBean);
                            if (index >= 0) {
                                leaveList.remove(index);
                                adapter.notifyItemRemoved(index);
                                // Rows from the removed index onward are rebound, so the positions
                                // they hold shift down by one. Example: removing index 3 rebinds
                                // the rows that were at 4, 5 and onward.
                                adapter.notifyItemRangeChanged(index, leaveList.size());
                            }
                            // Reloads from page 0 in replace mode, so the list is replaced.
                            pageIndex = 0;
                            requestMode = 1;
                            fetchLeaveList();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.leaveApproved), Toast.LENGTH_SHORT).show();
                            // Mirrors the reject branch with the approval message.
                            int index = leaveList.indexOf(dataBean);
                            if (index >= 0) {
                                leaveList.remove(index);
                                adapter.notifyItemRemoved(index);
                                adapter.notifyItemRangeChanged(index, leaveList.size());
                            }
                            pageIndex = 0;
                            requestMode = 1;
                            fetchLeaveList();
                        }
                        // Stops the swipe spinner when the update finishes during a pull.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // A non-zero status leaves the row in place and shows the server's "msg"
                        // text.
                        progressbar.setVisibility(View.GONE);
                        loadMoreProgressbar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getView() == null) {
                        return;
                    }
                    // A failed update shows the error panel over the list; the row is not removed.
                    leaveContainer.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    lytNoConnection.setVisibility(View.VISIBLE);
                    imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
                    txtConnectionTitle.setText("Network Error");
                    progressbar.setVisibility(View.GONE);
                    Log.e(TAG, "Error" + error.getMessage());
                }
            });
            // Same timeout as the list request, but sent once: a retry would send the change
            // again.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1f));
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceLeaveStatusUpdate");

        }
    }


    /**
     * Without network only a toast is shown; unlike the list and update paths, the screen layout
     * is left unchanged.
     */
    private void cancelLeave(FacultyLeaveManagementModel.DataBean dataBean, final int position) {
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
        } else {
            leaveContainer.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);

            // The cancel request carries the remark stored by onCancelRequested and identifies the
            // leave by the row's random number.
            final Map<String, String> postParam = new HashMap<>();
            postParam.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
            postParam.put("randomId", String.valueOf(dataBean.getRandom_no()));
            postParam.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
            postParam.put("remark", String.valueOf(cancelRemark));

            String url = "https://portal.example/api/faculty_leave/cancel_final";
            AppUtils.logRequest(TAG, url, postParam);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(TAG, "callWebServiceCancelLeave : onResponse: >> " + response.toString());
                    if (getView() == null) {
                        return;
                    }
                    // For the cancel endpoint, status 1 keeps the row and only shows the server
                    // message. Any other status removes the row and reloads the list from page 0.
                    if (response.optInt("status") == 1) {
                        Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                        leaveContainer.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    } else {
                        leaveContainer.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        // The row is removed by equality rather than by the dialog's position,
                        // then the full list is redrawn and page 0 is reloaded in replace mode;
                        // the server message is shown in both outcomes.
                        leaveList.remove(dataBean);
                        adapter.notifyDataSetChanged();
                        pageIndex = 0;
                        requestMode = 1;
                        fetchLeaveList();
                        Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getView() == null) {
                        return;
                    }
                    // A network error keeps the row and the list, stopping the spinner and showing
                    // a toast.
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error" + error.getMessage());
                    error.printStackTrace();
                }
            });
            // Same timeout as the list request, but sent once: a retry would send the change
            // again.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1f));
            // Queued under its own tag, separate from the list and status-update requests.
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceMyLeaveDeleteLeave");
        }
    }
}
