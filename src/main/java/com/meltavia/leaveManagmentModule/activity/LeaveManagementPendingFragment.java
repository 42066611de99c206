/*
 * Shows pending student leave requests in a paged list with pull-to-refresh, and lets the user
 * approve or reject each one. Pages load through callLeaveListApi, which starts on view creation,
 * on swipe refresh, on a search filter and when the list is scrolled to its end. pageNumber and
 * requestMode decide whether a response replaces the rows or is appended to them. Row actions come
 * back from the adapter, are recorded in fields, pass through an SMS options dialog, and are then
 * posted as a status change that reloads the first page. The fields isLoading, hasMoreData and
 * listRequestId keep page loads from overlapping and drop responses that a newer request has
 * superseded.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.meltavia.common.UserSession;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.dialogs.SmsOptionsDialog;
import com.meltavia.leaveManagmentModule.adapters.LeavePendingListAdapter;
import com.meltavia.leaveManagmentModule.listeners.ItemChangeListener;
import com.meltavia.leaveManagmentModule.listeners.LeaveApproveListener;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.leaveManagmentModule.listeners.SmsOptionsListener;
import com.meltavia.model.StudentLeaveManagementModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is both the search target for its host and the approve/reject callback given to the
 * adapter, so row actions arrive in onApprove and onReject below.
 */
public class LeaveManagementPendingFragment extends Fragment implements SearchableFragment,
        LeaveApproveListener, ItemChangeListener {

    @BindView(R.id.rvLeavePendingList)
    RecyclerView rvLeavePendingList;
    @BindView(R.id.loadMoreProgressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.txtNoPendingLeave)
    TextView txtNoPendingLeave;
    private LeaveApproveListener actionListener;
    private LinearLayoutManager layoutManager;
    /**
     * Copied from every successful list response and passed to the SMS dialog; it is 0 until the
     * first response arrives.
     */
    private int smsAvailable;

    private LeavePendingListAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initViews and afterwards only changed in
     * place through clear, addAll and remove, never reassigned.
     */
    private List<StudentLeaveManagementModel.DataBean> leaveList;
    /**
     * Holds the most recent successfully parsed list response.
     */
    StudentLeaveManagementModel leaveData;
    /**
     * searchParam is sent with every list request, so later pages and refreshes keep the current
     * search until filter is called again.
     */
    private String approveRemark = "", searchParam = "";
    private SmsOptionsDialog smsDialog;
    private String rejectRemark = "";
    Unbinder unbinder;
    // 0 = approve, 1 = reject
    private int actionType = 0;
    /**
     * pageNumber is the zero-based page sent as paginate; loadMore increments it and every reload
     * sets it back to 0.
     */
    private int pageNumber = 0, scrollOffset = 0;
    private int listIndex = 0, firstVisiblePosition = 0;
    // 1 replaces the list with the response, 2 appends the next page
    private int requestMode = 2;
    /**
     * The four SMS choices from the dialog are kept here so callLeaveStatusUpdate can send them as
     * the send_sms parameters.
     */
    private int sendSms = 0;
    private int sendSmsParent1 = 0;
    private int sendSmsParent2 = 0;
    private int sendSmsNonParent = 0;
    /**
     * isLoading is true while a list request is outstanding and blocks loadMore; hasMoreData
     * becomes false on an empty page or any failure, and it stays false until a later load returns
     * rows.
     */
    private boolean refreshPending = true, hasMoreData = true, isLoading = false;
    // Identifies the latest list request; responses to earlier ones are ignored.
    private int listRequestId = 0;
    /**
     * Set when the fragment is created without saved state, and cleared by the first successful
     * list response.
     */
    private boolean firstLoad = false;

    public LeaveManagementPendingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leave_management_pending, container, false);
        // Binding and adapter setup have to come before callLeaveListApi, because that call reads
        // and updates the bound views.
        initViews(view, savedInstanceState);
        // Resets paging for a first-page load that replaces the rows; the swipe refresh handler
        // repeats the same reset.
        scrollOffset = 0;
        listIndex = 0;
        refreshPending = true;
        pageNumber = 0;
        requestMode = 1;
        callLeaveListApi();
        return view;
    }

    private void initViews(View view, Bundle savedInstanceState) {
        // Fills the @BindView fields from this layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (savedInstanceState == null) {
            firstLoad = true;
        }
        leaveList = new ArrayList<>();
        leaveList.clear();
        layoutManager = new LinearLayoutManager(getActivity());
        rvLeavePendingList.setLayoutManager(layoutManager);
        // The fragment itself is passed as the last two arguments; it implements
        // LeaveApproveListener and ItemChangeListener.
        adapter = new LeavePendingListAdapter(getActivity(), leaveList, this, this);
        rvLeavePendingList.setAdapter(adapter);
        setupScrollListener();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scrollOffset = 0;
                listIndex = 0;
                refreshPending = true;
                pageNumber = 0;
                requestMode = 1;
                callLeaveListApi();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the network callbacks check
        // getView() before they touch any view.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        actionListener = new LeaveApproveListener() {
            @Override
            public void onApprove(StudentLeaveManagementModel.DataBean pendingLeaveObj, String remark,
                                       int position) {
                actionType = 0;
                approveRemark = remark;
                showSmsOptionsDialog(pendingLeaveObj, position);
            }
        };
    }

    /**
     * The action and remark go into fields rather than being passed on, because the dialog
     * callback and callLeaveStatusUpdate read them from there.
     */
    @Override
    public void onApprove(StudentLeaveManagementModel.DataBean pendingLeaveObj, String remark,
                               int position) {
        actionType = 0;
        approveRemark = remark;
        showSmsOptionsDialog(pendingLeaveObj, position);
    }

    @Override
    public void onReject(StudentLeaveManagementModel.DataBean pendingLeaveObj, String remark,
                               int position) {
        actionType = 1;
        rejectRemark = remark;
        showSmsOptionsDialog(pendingLeaveObj, position);
    }

    @Override
    public void filter(String searchParam) {
        requestMode = 1;
        pageNumber = 0;
        this.searchParam = searchParam;
        callLeaveListApi();
    }

    private void setupScrollListener() {
        rvLeavePendingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount, readableWeatherForecastCount, firstVisibleItemPosition;
                LinearLayoutManager recyclerViewLayoutManager = layoutManager;
                visibleItemCount = recyclerViewLayoutManager.getChildCount();
                readableWeatherForecastCount = recyclerViewLayoutManager.getItemCount();
                firstVisibleItemPosition = recyclerViewLayoutManager
                        .findFirstVisibleItemPosition();
                // Asks for the next page once the last item is on screen. For example, with 10
                // items, 4 visible and the first visible at position 6, 4 + 6 >= 10 calls
                // loadMore.
                if (visibleItemCount + firstVisibleItemPosition >= readableWeatherForecastCount) {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out, as with an empty list, so no page is requested then.
                    if (firstVisibleItemPosition >= 0) {
                        loadMore();
                    }
                }
                firstVisiblePosition = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The page advances only when no list request is running, the device is online and the last
     * page was not empty. When offline, a toast is shown and pageNumber is left unchanged.
     */
    private void loadMore() {
        if (!isLoading) {
            if (NetworkUtils.isConnected(getActivity())) {
                if (hasMoreData) {
                    pageNumber += 1;
                    requestMode = 2;
                    loadMoreProgressbar.setVisibility(View.VISIBLE);
                    callLeaveListApi();
                }
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showSmsOptionsDialog(final StudentLeaveManagementModel.DataBean pendingLeaveObj,
                                      final int position) {
        // The dialog receives the SMS availability from the latest list response and the current
        // actionType.
        smsDialog = new SmsOptionsDialog(getActivity(), smsAvailable, actionType,
                new SmsOptionsListener() {
                    @Override
                    public void onSmsOptionsSelected(int sendSms, int sendSmsParent1, int sendSmsParent2, int sendSmsNonParent) {
                        LeaveManagementPendingFragment.this.sendSms = sendSms;
                        LeaveManagementPendingFragment.this.sendSmsParent1 = sendSmsParent1;
                        LeaveManagementPendingFragment.this.sendSmsParent2 = sendSmsParent2;
                        LeaveManagementPendingFragment.this.sendSmsNonParent = sendSmsNonParent;
                        // Both branches call the same method; callLeaveStatusUpdate itself reads
                        // actionType to choose the flag and the remark.
                        if (actionType == 1) {
                            callLeaveStatusUpdate(pendingLeaveObj, position);
                        } else if (actionType == 0) {
                            callLeaveStatusUpdate(pendingLeaveObj, position);
                        }

                    }
                });
        smsDialog.show();
    }

    private void callLeaveListApi() {
        // When offline, the method stops the swipe spinner and returns before isLoading and
        // listRequestId are touched, so the paging state is left as it was.
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(),
                    R.string.msg_no_internet,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Page 0 shows the full-screen progress bar and later pages show the footer bar; during a
        // swipe refresh only the swipe spinner is shown.
        if (pageNumber == 0) {
            progressbar.setVisibility(View.VISIBLE);
            loadMoreProgressbar.setVisibility(View.GONE);
        } else {
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.VISIBLE);
        }
        if (swipeRefresh.isRefreshing()) {
            progressbar.setVisibility(View.GONE);
        }
        final Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
        params.put("paginate", String.valueOf(pageNumber));
        params.put("search_param", searchParam);
        params.put("flag", String.valueOf(0));
        // Role "4" sends student_i_id as the user id. Other roles send the stored
        // institute_user_id, falling back to the session user id when it is absent.
        if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
            params.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
        } else {
            params.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getUserId()));
        }
        params.put("roleId", AppUtils.SessionPrefs.getRole());
        isLoading = true;
        // Each call takes a new id. Both callbacks compare it with listRequestId and return early
        // if a later call has started, so a slow earlier page cannot overwrite a newer search or
        // refresh; the newer request then clears isLoading.
        final int requestId = ++listRequestId;
        AppUtils.logRequest("LeaveManagementPendingF", "https://portal.example/api/student_leave/student_management_list", params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/student_leave/student_management_list", params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (requestId != listRequestId) {
                            return;
                        }
                        JSONObject jsonObject = (JSONObject) response;
                        Log.d("LeaveManagementPendingF", "callWebServiceStudentLeaveManagementList : onResponse: >> "
                                + jsonObject.toString());
                        isLoading = false;
                        // isLoading is cleared before this check, so paging is not left blocked if
                        // the view was destroyed while the request ran.
                        if (getView() == null) {
                            return;
                        }
                        // Status 0 is the success case; any other value is treated as a failure
                        // and its msg text is shown.
                        switch (jsonObject.optInt("status")) {
                            case 0:
                                Gson gson = new Gson();
                                leaveData = gson.fromJson(jsonObject.toString(), StudentLeaveManagementModel.class);
                                smsAvailable = leaveData.getSms_available();
                                // A non-empty page keeps paging enabled. With requestMode 1 the
                                // old rows are cleared first, so a 5-row response leaves exactly 5
                                // rows; with mode 2 the 5 rows are added after the existing ones.
                                if (leaveData.getData().size() > 0) {
                                    hasMoreData = true;
                                    progressbar.setVisibility(View.GONE);
                                    loadMoreProgressbar.setVisibility(View.GONE);
                                    if (requestMode == 1) {
                                        leaveList.clear();
                                        rvLeavePendingList.setVisibility(View.VISIBLE);
                                        txtNoPendingLeave.setVisibility(View.GONE);
                                    }
                                    leaveList.addAll(leaveData.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    hasMoreData = false;
                                    progressbar.setVisibility(View.GONE);
                                    if (requestMode == 1) {
                                        rvLeavePendingList.setVisibility(View.GONE);
                                        txtNoPendingLeave.setVisibility(View.VISIBLE);
                                    }
                                    loadMoreProgressbar.setVisibility(View.GONE);
                                }
                                if (firstLoad) {
                                    firstLoad = false;
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                break;
                            default:
                                // A non-zero status also ends paging, and for a replacing load the
                                // empty message replaces the list.
                                hasMoreData = false;
                                swipeRefresh.setRefreshing(false);
                                if (requestMode == 1) {
                                    rvLeavePendingList.setVisibility(View.GONE);
                                    txtNoPendingLeave.setVisibility(View.VISIBLE);
                                }
                                progressbar.setVisibility(View.GONE);
                                loadMoreProgressbar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), jsonObject.optString("msg"),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestId != listRequestId) {
                    return;
                }
                isLoading = false;
                if (getView() == null) {
                    return;
                }
                // A network error ends paging in the same way; only a replacing load hides the
                // list.
                hasMoreData = false;
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.GONE);
                if (requestMode == 1) {
                    rvLeavePendingList.setVisibility(View.GONE);
                    txtNoPendingLeave.setVisibility(View.VISIBLE);
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressbar.setVisibility(View.GONE);
                }
                Log.e("LeaveManagementPendingF", "Error" + error.getMessage());
            }
        });
        // The first attempt waits 300000 ms. Volley then retries up to twice, and with a
        // multiplier of 1.0 the timeout doubles on each retry.
        req.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                2,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(req,
                "callWebServiceStudentLeaveManagementList");

    }

    /**
     * Posts the approve or reject for one leave, using the fields set by onApprove or onReject and
     * by the SMS dialog, so those must already be stored when this runs.
     */
    private void callLeaveStatusUpdate(final StudentLeaveManagementModel.DataBean pendingLeaveObj,
                                       final int position) {
        AppUtils.hideSoftInput(getActivity());

        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(),
                    R.string.msg_no_internet,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Shows the same page-dependent progress bar as a list load while the change is being
        // sent.
        if (pageNumber == 0) {
            progressbar.setVisibility(View.VISIBLE);
            loadMoreProgressbar.setVisibility(View.GONE);
        } else {
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.VISIBLE);
        }


        Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        // leave_id identifies the request. An approve (actionType 0) is sent as flag 1 with
        // approveRemark, and a reject as flag 2 with rejectRemark.
        params.put("leave_id", String.valueOf(pendingLeaveObj.getLeave_id()));
        // Unlike the list call, the user id here always comes from the session prefs, whatever the
        // role.
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        if (actionType == 1) {
            params.put("flag", String.valueOf(2));
            params.put("remark", String.valueOf(rejectRemark));
        } else if (actionType == 0) {
            params.put("flag", String.valueOf(1));
            params.put("remark", String.valueOf(approveRemark));
        }
        params.put("send_sms", String.valueOf(sendSms));
        params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
        params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
        params.put("send_sms_non", String.valueOf(sendSmsNonParent));

        AppUtils.logRequest("LeaveManagementPendingF", "https://portal.example/api/student_leave/change_status", params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/student_leave/change_status", params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        Log.d("LeaveManagementPendingF", "callWebServiceInquiryDetails : onResponse: >> "
                                + jsonObject.toString());
                        if (getView() == null) {
                            return;
                        }
                        switch (jsonObject.optInt("status")) {
                            case 0:
                                progressbar.setVisibility(View.GONE);
                                loadMoreProgressbar.setVisibility(View.GONE);
                                // The row is looked up again, since other removals or a reload
                                // may have moved it since the action was taken.
                                int index = leaveList.indexOf(pendingLeaveObj);
                                if (index >= 0) {
                                    // Removing the row locally gives immediate feedback;
                                    // notifyItemRangeChanged rebinds the rows after index, whose
                                    // positions have each moved up by one.
                                    leaveList.remove(index);
                                    adapter.notifyItemRemoved(index);
                                    adapter.notifyItemRangeChanged(index, leaveList.size());
                                }
                                // Re-requests the list from page 0 in replace mode.
                                pageNumber = 0;
                                requestMode = 1;
                                callLeaveListApi();
                                // This check uses the list after the removal, before the reload
                                // has answered; removing the only remaining row shows the empty
                                // message at once.
                                if (leaveList.size() > 0) {
                                    rvLeavePendingList.setVisibility(View.VISIBLE);
                                    txtNoPendingLeave.setVisibility(View.GONE);
                                } else {
                                    rvLeavePendingList.setVisibility(View.GONE);
                                    txtNoPendingLeave.setVisibility(View.VISIBLE);
                                }
                                // actionType is read when the response arrives, so it reflects the
                                // most recently started action.
                                if (actionType == 1) {
                                    Toast.makeText(getActivity(), getString(R.string.leaveRejected), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.leaveApproved), Toast.LENGTH_SHORT).show();
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                break;
                            default:
                                progressbar.setVisibility(View.GONE);
                                loadMoreProgressbar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), jsonObject.optString("msg"),
                                        Toast.LENGTH_SHORT)
                                        .show();

                                break;
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the row stays in the list and no toast is shown; only the progress
                // bars are hidden.
                if (getView() == null) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.GONE);
                Log.e("LeaveManagementPendingF", "Error" + error.getMessage());
            }
        });
        // The same timeout applies here, and the status change is sent once without retries.
        req.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                0,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(req,
                "callWebServiceLeaveStatusUpdate");
    }
}
