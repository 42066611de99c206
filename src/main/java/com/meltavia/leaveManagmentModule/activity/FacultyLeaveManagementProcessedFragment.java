/*
 * Shows a paged, filterable, searchable list of processed faculty leaves and lets the user change
 * a leave's status. Every list load goes through loadLeaves, which posts the institute, year,
 * status flag, search text and page index with Volley; onLeavesResponse then replaces or appends
 * to leaveList depending on requestType and page, and the shared adapter redraws. Scrolling to the
 * end, swipe refresh, the host activity's page listener, the filter dialog and search each adjust
 * page, requestType, statusFlag or searchParam before calling loadLeaves. A leave action goes from
 * the adapter callback through LeaveActionDialog to updateLeaveStatus, whose reply edits the row
 * and, for approve or cancel, reloads from the first page.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.NetworkUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.dialog.LeaveActionDialog;
import com.meltavia.leaveManagmentModule.adapters.FacultyLeaveProcessedAdapter;
import com.meltavia.leaveManagmentModule.listeners.LeaveOptionListener;
import com.meltavia.leaveManagmentModule.listeners.SearchListener;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.FacultyLeaveManagementModel;
import com.meltavia.model.FacultyLeaveManagementModel.DataBean;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*This fragment is to show the  Processed Leaves*/
public class FacultyLeaveManagementProcessedFragment extends Fragment implements SearchListener, SearchableFragment {

    /**
     * Read by the scroll listener to tell when the last item has come into view.
     */
    private LinearLayoutManager layoutManager;
    private LeaveActionDialog actionDialog;
    private static final String TAG = "FacultyLeaveManagementProcessedFragment";
    /**
     * Sent as search_param on every list request; only filter() changes it, so reloads, paging and
     * the filter dialog keep the current search text.
     */
    private String searchParam = "";
    // requestType: 1 = reload from the first page, 2 = append; pendingAction: 0 = approve, 1 = reject, 2 = final cancel
    private int page = 0, statusFlag = 4, filterIndex = 0, itemOffset = 0, pageCount = 0, requestType = 2, pendingAction, smsAvailable, smsSent;
    private int firstVisiblePosition = 0;
    /**
     * hasMore stops scroll paging after an empty page, a refused response or an error; isLoading
     * blocks a new page while one is in flight; animateOnLoad plays the entry animation once.
     */
    private boolean hasMore = true, isLoading = false, animateOnLoad = false, shouldReload = true, isRefreshing = false;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Returned by ButterKnife.bind in setupViews and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rvFilterList)
    RecyclerView rvFilterList;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.loadMoreProgressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.leaveContainer)
    FrameLayout leaveContainer;
    @BindView(R.id.imgConnection)
    ImageView imgConnection;
    @BindView(R.id.txtConnectionTitle)
    TextView txtConnectionTitle;
    @BindView(R.id.btnFilter)
    FloatingActionButton btnFilter;
    @BindView(R.id.txtNoProcessedLeave)
    TextView txtNoProcessedLeave;
    @BindView(R.id.lyt_no_connection)
    LinearLayout lytNoConnection;
    @BindView(R.id.no_connection_container)
    RelativeLayout noConnectionContainer;
    /**
     * The single list handed to the adapter; it is only cleared and refilled, never replaced, so
     * the adapter always sees its changes.
     */
    private List<DataBean> leaveList;
    private FacultyLeaveProcessedAdapter adapter;
    private AlertDialog filterDialog;
    /**
     * Last parsed list response; smsAvailable is taken from it for the action dialog.
     */
    FacultyLeaveManagementModel leaveModel;
    /**
     * Index order must match onFilterOptionSelected: 0 all, 1 approved, 2 rejected, 3 cancelled;
     * filterIndex selects the checked entry.
     */
    CharSequence filterOptions[];
    // Identifies the latest list request; answers to earlier ones are ignored.
    private int listRequestId = 0;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public FacultyLeaveManagementProcessedFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach because string resources are read through the attached context.
        filterOptions = new CharSequence[]{getResources().getString(R.string.allLeave), getResources().getString(R.string.approvedLeave), getResources().getString(R.string.rejectedLeave), getResources().getString(R.string.cancle)};

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faculty_leave_management_processed, container, false);
        setupViews(v, savedInstanceState);
        return v;
    }

    private void setupViews(View view, Bundle savedInstanceState) {
        progressbar=(ProgressBar)view.findViewById(R.id.progressbar);
        // Must run before any bound field such as include or rvFilterList is used below.
        unbinder = ButterKnife.bind(this, view);
        include.setVisibility(View.INVISIBLE);
        // Only a fresh creation animates; a view rebuilt from saved state shows the list without
        // replaying the entry animation.
        if (savedInstanceState == null) {
            animateOnLoad = true;
        }
        leaveList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        rvFilterList.setLayoutManager(layoutManager);
        adapter = new FacultyLeaveProcessedAdapter(getActivity(), leaveList, this);
        rvFilterList.setAdapter(adapter);
        setupScrollListener();

        // Pull-to-refresh restarts paging from the first page.
        swipeRefresh.setOnRefreshListener(this::reloadFromStart);
        lytNoConnection.setVisibility(View.GONE);
        lytNoConnection.setOnClickListener(this::onNoConnectionRetry);
        /*Refresh List*/
        ((FacultyLeaveManagementActivity) getActivity()).setPageListener(this::onFirstPageRequested);
    }

    /**
     * Resets the counters and sets requestType 1 with page 0, so onLeavesResponse clears the list
     * before adding and the first page replaces the old rows; statusFlag and searchParam are kept.
     */
    private void reloadFromStart() {
        itemOffset = 0;
        pageCount = 0;
        shouldReload = true;
        page = 0;
        requestType = 1;
        loadLeaves();
    }

    /**
     * Retry reuses the current page and requestType, so it repeats the load that failed, including
     * a later page.
     */
    private void onNoConnectionRetry(View v) {
        progressbar.setVisibility(View.VISIBLE);
        lytNoConnection.setVisibility(View.GONE);
        loadLeaves();
    }

    /**
     * Called by the host activity with a tab position; only position 1 reloads this list, with the
     * same resets as reloadFromStart.
     */
    private void onFirstPageRequested(int tabPosition) {
        if (tabPosition == 1) {
            itemOffset = 0;
            pageCount = 0;
            shouldReload = true;
            page = 0;
            requestType = 1;
            loadLeaves();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields stay null until onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Restarts at page 0 with requestType 1, so the first response replaces the list.
     * statusFlag and the filter are kept.
     */
    @Override
    public void filter(String searchText) {
        Log.d(TAG, "onSearch: ======== " + searchText);
        requestType = 1;
        page = 0;
        // Stored so later page loads and reloads keep filtering by the same text.
        searchParam = searchText;
        loadLeaves();
    }

    @OnClick(R.id.btnFilter)
    public void onViewClicked() {
        // Opens the single-choice filter dialog; choosing an entry applies it and closes the
        // dialog.
        showFilterDialog();
    }


    @Override
    public void onLeaveActionSelected(DataBean dataBean, int pos, String stduName, String classSec, int isapprove) {
        AppUtils.hideSoftInput(getActivity());
        showLeaveActionDialog(dataBean, pos, stduName, classSec, isapprove);
    }

    /*Leave  approved , rejected And finally concal Function Code Start From Here.................................*/
    private void showLeaveActionDialog(DataBean dataBean, int pos, String stduName, String classSec, int isapprove) {
        // smsAvailable comes from the most recent list response and tells the dialog whether SMS
        // can be offered; the listener receives the SMS choice and the chosen option.
        actionDialog = new LeaveActionDialog(getActivity(), dataBean, smsAvailable, pos, stduName, classSec, isapprove, new LeaveOptionListener() {
            @Override
            public void onOptionSelected(int smssent, int option) {
                AppUtils.hideSoftInput(getActivity());
                // Stored in a field because updateLeaveStatus reads it as send_sms rather than
                // taking it as an argument.
                smsSent = smssent;
                // Options 0 and 3 approve, 1 and 4 reject, 2 and 5 final-cancel; any other value
                // only logs and sends nothing.
                switch (option) {
                    case 0:
                        pendingAction = 0;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;
                    case 1:
                        pendingAction = 1;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;
                    case 2:
                        pendingAction = 2;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;

                    case 3:
                        pendingAction = 0;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;
                    case 4:
                        pendingAction = 1;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;
                    case 5:
                        pendingAction = 2;
                        AppUtils.hideSoftInput(getActivity());
                        updateLeaveStatus(dataBean, pos);
                        break;
                    default:
                        Log.d(TAG, "onFacultyLeaveSmsSendActionClickListner: No Selection");
                        break;
                }
            }
        });
        actionDialog.show();
    }


    /*Show Filter Dialog*/
    public void showFilterDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.leaveFilter));
        // The current filterIndex is pre-checked; a tap calls onFilterOptionSelected, which needs
        // filterDialog stored here to dismiss it.
        dialogBuilder.setSingleChoiceItems(filterOptions, filterIndex, this::onFilterOptionSelected);
        filterDialog = dialogBuilder.create();
        filterDialog.show();
    }


    /**
     * Each case sets the flag sent to the server (all 4, approved 1, rejected 2, cancelled 3) and
     * restarts at page 0. The list is cleared here, so requestType 2 simply appends the first page
     * to an empty list; if offline, loadLeaves returns early and the list stays empty.
     */
    private void onFilterOptionSelected(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0: //All
                AppUtils.hideSoftInput(getActivity());
                statusFlag = 4;
                page = 0;
                filterIndex = which;
                leaveList.clear();
                requestType = 2;
                loadLeaves();
                break;
            case 1: //Approved
                AppUtils.hideSoftInput(getActivity());
                statusFlag = 1;
                page = 0;
                filterIndex = which;
                leaveList.clear();
                requestType = 2;
                loadLeaves();
                break;
            case 2: //Rejected
                AppUtils.hideSoftInput(getActivity());
                statusFlag = 2;
                page = 0;
                filterIndex = which;
                leaveList.clear();
                requestType = 2;
                loadLeaves();
                break;
            case 3: //Cancelled
                AppUtils.hideSoftInput(getActivity());
                statusFlag = 3;
                page = 0;
                filterIndex = which;
                leaveList.clear();
                requestType = 2;
                loadLeaves();
                break;
        }
        // Redraws the emptied list at once so rows from the old filter do not stay visible while
        // the new page loads.
        adapter.notifyDataSetChanged();
        filterDialog.dismiss();
    }

    /*set Scroll listener*/
    private void setupScrollListener() {
        // The check runs on every scroll event. Example: 10 children shown from position 15 of 25
        // items gives 10 + 15 = 25 >= 25, so the next page is asked for; the isLoading check in
        // loadNextPage drops repeats. A first position of -1, returned when nothing is laid out,
        // is excluded.
        rvFilterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                    loadNextPage();
                }
                firstVisiblePosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /* load the leaves dinamiclly with page no */
    private void loadNextPage() {
        // An in-flight load blocks the request; offline only shows a toast. page is advanced
        // before loading, so after a failure a retry asks for the same page again. hasMore is set
        // true again only by a response that carries rows.
        if (!isLoading) {
            if (NetworkUtils.isConnected(getActivity())) {
                if (hasMore) {
                    page = page + 1;
                    requestType = 2;
                    loadLeaves();
                }
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*show the Animation of list When Page Viewed For the first Time*/
    private void playListAnimation() {
        // include slides up 500 pixels and fades in over 500 ms, and the fall-down layout
        // animation is attached to the recycler view for its items.
        include.setTranslationY(500.0f);
        include.setAlpha(0.0f);
        include.animate().translationY(0).setDuration(500).alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        rvFilterList.setLayoutAnimation(controller);
    }

    /*Load the Leaves From the Server*/
    private void loadLeaves() {
        // The offline path returns before isLoading is set, so a later scroll or retry can request
        // again.
        if (UiUtils.isNetworkAvailable(getActivity())) {
            lytNoConnection.setVisibility(View.GONE);
        } else {
            swipeRefresh.setRefreshing(false);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
            return;
        }
        // The first page hides the list behind the full-screen spinner; later pages keep the list
        // visible and show the bottom spinner.
        if (page == 0) {
            include.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            loadMoreProgressbar.setVisibility(View.GONE);

        } else {
            include.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.VISIBLE);
        }
        // During pull-to-refresh the swipe indicator takes the place of the full-screen spinner.
        if (swipeRefresh.isRefreshing()) {
            isRefreshing = true;
            progressbar.setVisibility(View.GONE);
        } else {
            isRefreshing = false;
        }

        Map<String, String> params;
        params = new HashMap<>();
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());

        // statusFlag comes from the filter dialog; only values 1 to 4 add a flag parameter.
        if (statusFlag == 1) {
            params.put("flag", String.valueOf(statusFlag));
        } else if (statusFlag == 2) {
            params.put("flag", String.valueOf(statusFlag));
        } else if (statusFlag == 3) {
            params.put("flag", String.valueOf(statusFlag));
        } else if (statusFlag == 4) {
            params.put("flag", String.valueOf(statusFlag));
        }
        params.put("search_param", searchParam);
        // paginate is this fragment's zero-based page index.
        params.put("paginate", String.valueOf(page));
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());

        // Set just before queuing and cleared in both onLeavesResponse and onLeavesError.
        isLoading = true;
        /*facultyLeaveManagementList2 Served Call*/
        AppUtils.logRequest(TAG, "https://portal.example/api/faculty_leave/faculty_management_list2", params);

        // Each load takes a new id, and both callbacks compare it with listRequestId. Example:
        // request 3 for page 1 is in flight when a refresh sends request 4; when request 3
        // answers, 3 != 4, so its rows are dropped instead of being appended after the reload.
        final int requestId = ++listRequestId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/faculty_leave/faculty_management_list2", params,
                (JSONObject response) -> { if (requestId == listRequestId) onLeavesResponse(response); },
                (VolleyError error) -> { if (requestId == listRequestId) onLeavesError(error); });
        // Volley policy: 300000 ms (five minutes) timeout, at most 2 retries and a backoff
        // multiplier of 1, so one load can make up to three attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1));
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceFacultyLeaveManagementList");
    }


    /**
     * A status of 0 is treated as success. isLoading is cleared before parsing, so a parse failure
     * caught below does not block later page requests.
     */
    private void onLeavesResponse(JSONObject response) {
        try {
            Log.d(TAG, "callWebServiceFacultyLeaveManagementList : onResponse: >> " + response.toString());
            isLoading = false;
            if (response.optInt("status") == 0) {
                UiUtils.dismissProgress();
                leaveModel = new Gson().fromJson(response.toString(), FacultyLeaveManagementModel.class);
                smsAvailable = leaveModel.getSms_available();
                if (leaveModel.getData().size() > 0) {

                    Log.d(TAG, "onResponse: =========================" + leaveModel.getData().size());
                    hasMore = true;
                    if (include != null) {
                        include.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                    // Only a reload (requestType 1 at page 0) clears the list first; any other
                    // page, including the filter dialog's first page, is appended.
                    if ((requestType == 1) && page == 0) {
                        leaveList.clear();
                    }

                    leaveList.addAll(leaveModel.getData());

                    adapter.notifyDataSetChanged();

                } else {

                    hasMore = false;
                    loadMoreProgressbar.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    // An empty reply to a reload still clears the list, so rows that are no longer
                    // returned disappear.
                    if ((requestType == 1) && page == 0) {
                        leaveList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Cleared first so the entry animation plays on the first successful load only.
                if (animateOnLoad) {
                    animateOnLoad = false;
                    playListAnimation();
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                leaveContainer.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.GONE);

            } else {
                // The server refused the request: paging stops and its msg is shown, while the
                // list keeps its rows.
                hasMore = false;
                swipeRefresh.setRefreshing(false);
                leaveContainer.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();

            }
            // The empty-state text is decided only for the first page; an empty later page leaves
            // the existing rows shown.
            if (page == 0) {
                if (leaveList.size() > 0) {
                    rvFilterList.setVisibility(View.VISIBLE);
                    txtNoProcessedLeave.setVisibility(View.GONE);
                } else {
                    rvFilterList.setVisibility(View.GONE);
                    txtNoProcessedLeave.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops scroll paging and reuses the no-connection layout with an error icon; tapping it runs
     * loadLeaves again with the current page.
     */
    private void onLeavesError(VolleyError error) {
        try {
            isLoading = false;
            hasMore = false;
            leaveContainer.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
            txtConnectionTitle.setText("Network Error");
            // While refreshing, the full-screen spinner is already hidden by loadLeaves, so only
            // the swipe indicator needs closing.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            } else {
                progressbar.setVisibility(View.GONE);
            }
            if (page == 0) {
                if (leaveList.size() > 0) {
                    rvFilterList.setVisibility(View.VISIBLE);
                    txtNoProcessedLeave.setVisibility(View.GONE);
                } else {
                    rvFilterList.setVisibility(View.GONE);
                    txtNoProcessedLeave.setVisibility(View.VISIBLE);
                }
            }

            Log.e(TAG, "Error" + error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Update Leave Status----Change Leave Status*/
    private void updateLeaveStatus(DataBean dataBean, int pos) {
        // Uses the same offline handling and spinner choice by page as loadLeaves, but keeps the
        // list visible.
        AppUtils.hideSoftInput(getActivity());
        if (UiUtils.isNetworkAvailable(getActivity())) {
            lytNoConnection.setVisibility(View.GONE);
        } else {
            swipeRefresh.setRefreshing(false);
            progressbar.setVisibility(View.GONE);
            lytNoConnection.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            txtConnectionTitle.setText("No connection");
            return;
        }
        if (page == 0) {
            progressbar.setVisibility(View.VISIBLE);
            loadMoreProgressbar.setVisibility(View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.VISIBLE);
        }
        String request = "";
        Map<String, String> params;
        params = new HashMap<>();
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        // randomId identifies the leave on the server; the endpoint is chosen below from
        // pendingAction: 1 reject, 0 approve, 2 final cancel.
        params.put("randomId", dataBean.getRandom_no());
        params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        params.put("send_sms", String.valueOf(smsSent));

        if (pendingAction == 1) {
            request = "https://portal.example/api/faculty_leave/leave_reject";
        } else if (pendingAction == 0) {
            request = "https://portal.example/api/faculty_leave/leave_approve";
        } else if (pendingAction == 2) {
            request = "https://portal.example/api/faculty_leave/cancel_final";
        }

        AppUtils.logRequest(TAG, request, params);

        // The response updates the leave it was sent for, wherever that row is by then.
        final int action = pendingAction;
        // pendingAction is reset from the value captured at send time before handling, because
        // another dialog choice may have changed the field while this request was in flight.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, request, params, (JSONObject response) -> {
            pendingAction = action;
            onStatusUpdateResponse(dataBean, response);
        },
                (VolleyError error) -> onStatusUpdateError(error));

        // Sent once: a retry would send the change (and its SMS) again.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "callWebServiceLeaveStatusUpdate");
    }

    private void onStatusUpdateResponse(DataBean dataBean, JSONObject response) {
        Log.d(TAG, "callWebServiceInquiryDetails : onResponse: >> " + response.toString());
        // The reply can arrive after the view is destroyed; the bound views are null by then, so
        // it is ignored.
        if (getView() == null) {
            return;
        }
        if (response.optInt("status") == 0) {
            progressbar.setVisibility(View.GONE);

            // The row's is_approve is updated locally: 2 rejected, 1 approved, 3 cancelled.
            // Approve and cancel then reload the list from the first page;
            // reject does not.
            if (pendingAction == 1) {
                Toast.makeText(getActivity(), getString(R.string.leaveRejected), Toast.LENGTH_SHORT).show();
                dataBean.setIs_approve(2);
                adapter.notifyDataSetChanged();
            } else if (pendingAction == 0) {
                dataBean.setIs_approve(1);
                Toast.makeText(getActivity(), getString(R.string.leaveApproved), Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                reloadFromStart();
            } else if (pendingAction == 2) {
                dataBean.setIs_approve(3);
                Toast.makeText(getActivity(), getString(R.string.cancle), Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                reloadFromStart();
            }
            // Closes the swipe indicator if a refresh was running when the change was confirmed.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            leaveContainer.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.GONE);
        } else {
            // The server refused the change: its msg is shown and the row keeps its old status.
            progressbar.setVisibility(View.GONE);
            loadMoreProgressbar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the list with the error layout; tapping it reloads the list rather than resending
     * the status change, since the retry handler calls loadLeaves.
     */
    private void onStatusUpdateError(VolleyError error) {
        if (getView() == null) {
            return;
        }
        progressbar.setVisibility(View.GONE);
        leaveContainer.setVisibility(View.GONE);
        loadMoreProgressbar.setVisibility(View.GONE);
        lytNoConnection.setVisibility(View.VISIBLE);
        imgConnection.setImageDrawable(getResources().getDrawable(R.drawable.error_triangle));
        txtConnectionTitle.setText("Network Error");
        Log.e(TAG, "Error" + error.getMessage());
    }


}
