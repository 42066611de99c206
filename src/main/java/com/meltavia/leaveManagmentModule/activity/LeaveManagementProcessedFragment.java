/*
 * Shows a paginated list of processed leave records that the user can filter, search, refresh,
 * switch between approved and rejected, or delete, with each action posting form parameters
 * through Volley. setupViews binds the views and wires the adapter, scroll listener, swipe refresh
 * and activity callback. Every reload path sets pageNumber and loadMode before calling
 * fetchLeaveList, whose response handler reads them again. Reaching the last row raises pageNumber
 * and appends, while filter, search, refresh and a successful status change restart at page 0 and
 * replace. listRequestId and isLoading keep only the newest list response and block overlapping
 * next-page loads.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.meltavia.leaveManagmentModule.dialogs.StatusDialog;
import com.meltavia.leaveManagmentModule.adapters.LeaveProcessedAdapter;
import com.meltavia.leaveManagmentModule.listeners.LeaveActionListener;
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

public class LeaveManagementProcessedFragment extends Fragment implements LeaveActionListener, SearchableFragment {

    /**
     * Page index sent as "paginate". Page 0 selects the full-screen loader in fetchLeaveList;
     * higher values select the bottom loader.
     */
    private int pageNumber = 0;
    /**
     * Value sent as "flag" with each list request. Only the filter dialog sets it, and it starts
     * at 3 to match that dialog's first row.
     */
    private int filterFlag = 3;
    /**
     * Row checked when the filter dialog opens, so the dialog reopens on the last choice.
     */
    private int filterIndex = 0;
    private int offsetCount = 0;
    private int itemCursor = 0;
    private int firstVisiblePosition = 0;
    // 1 replaces the list with the response, 2 appends to it
    private int loadMode = 2;
    /**
     * Recipient choices from the SMS options dialog. Its callback stores them here, and the next
     * status change sends them as send_sms, send_sms_parent1, send_sms_parent2 and send_sms_non.
     */
    private int sendSms = 0;
    private int sendSmsParent1 = 0;
    private int sendSmsParent2 = 0;
    private int sendSmsNonParent = 0;
    /**
     * Copied from sms_available of each successful list response and handed to StatusDialog. It
     * stays 0 until a list response arrives.
     */
    private int smsAvailable;
    /**
     * Holds the status of the leave being changed: 1 when its status is 1, and 0 when it is 2. Any
     * other status leaves the previous value in place.
     */
    private int pendingStatus;
    @BindView(R.id.btnFilter)
    FloatingActionButton btnFilter;
    @BindView(R.id.rvFilterList)
    RecyclerView rvFilterList;
    @BindView(R.id.txtNoProcessedLeave)
    TextView txtNoProcessedLeave;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    Unbinder unbinder;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.loadMoreProgressbar)
    ProgressBar loadMoreProgressbar;
    @BindView(R.id.include)
    LinearLayout include;

    /**
     * Backing list shared with the adapter by reference, so every change made here must be
     * followed by an adapter notify.
     */
    private List<StudentLeaveManagementModel.DataBean> leaveList;
    private LeaveProcessedAdapter leaveAdapter;
    private LinearLayoutManager layoutManager;
    private AlertDialog filterDialog;
    StudentLeaveManagementModel leaveModel;
    CharSequence[] filterOptions;
    private String searchParam = "";

    private boolean reloadRequired = true;
    private boolean isRefreshing = false;
    /**
     * True only on a fresh creation, so the entrance animation plays once, after the first
     * successful list response, and not after a state restore.
     */
    private boolean showEntranceAnimation = false;
    /**
     * Becomes false when a page comes back empty or a request fails, which stops loadNextPage. A
     * non-empty response sets it back to true.
     */
    private boolean hasMorePages = true;
    /**
     * Set before each list request and cleared by the response or error of the newest one. This
     * keeps the scroll listener from starting a second page while one is in flight.
     */
    private boolean isLoading = false;
    // Identifies the latest list request; responses to earlier ones are ignored.
    private int listRequestId = 0;
    private StatusDialog statusDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Labels are built in the order all, approved, rejected, which must match the cases in
        // showFilterDialog that map dialog rows to filter flags.
        filterOptions = new CharSequence[]{getResources().getString(R.string.allLeave), getResources().getString(R.string.approvedLeave), getResources().getString(R.string.rejectedLeave)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_management_processed, container, false);
        setupViews(view, savedInstanceState);
        // Replace mode is set here, but no fetch starts. The first load comes from the activity's
        // position callback, a swipe refresh or a search, and each of these also sets replace
        // mode.
        loadMode = 1;
        return view;
    }

    private void setupViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The content area stays hidden until a list response with rows makes it visible.
        include.setVisibility(View.INVISIBLE);
        if (savedInstanceState == null) {
            showEntranceAnimation = true;
        }
        leaveList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        rvFilterList.setLayoutManager(layoutManager);
        leaveAdapter = new LeaveProcessedAdapter(getActivity(), leaveList, this);
        rvFilterList.setAdapter(leaveAdapter);
        setupScrollListener();
        // A pull restarts at page 0 in replace mode and keeps the current filter and search text.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offsetCount = 0;
                itemCursor = 0;
                reloadRequired = true;
                pageNumber = 0;
                loadMode = 1;
                fetchLeaveList();
            }
        });
        ((StudentLeaveManagementActivity) getActivity()).setFragmentSelectedListener(integer -> onActivityRefresh(integer));
    }

    /**
     * Reloads page 0 in replace mode, keeping the filter and search text. Any other position is
     * ignored.
     */
    private void onActivityRefresh(int position) {
        if (position == 1) {
            offsetCount = 0;
            itemCursor = 0;
            pageNumber = 0;
            loadMode = 1;
            fetchLeaveList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The response handlers check getView() first, so
        // callbacks that arrive later do not touch these views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnFilter)
    public void onViewClicked() {
        showFilterDialog();
    }

    @Override
    public void filter(final String searchString) {
        Log.d("LeaveManagementProcesse", "onSearch: ======== " + searchString);
        loadMode = 1;
        pageNumber = 0;
        searchParam = searchString;
        fetchLeaveList();
    }


    @Override
    public void onStatusClick(StudentLeaveManagementModel.DataBean model, int position) {
        AppUtils.hideSoftInput(getActivity());
        showStatusDialog(model, position);
    }

    @Override
    public void onDeleteClick(StudentLeaveManagementModel.DataBean model, int position) {
        AppUtils.hideSoftInput(getActivity());
        showDeleteDialog(model, position);
    }


    private void setupScrollListener() {
        rvFilterList.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = layoutManager;
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {
                    loadNextPage();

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
     * An in-flight request blocks everything. Without network only a toast appears and the page is
     * unchanged; otherwise hasMorePages decides. pageNumber is raised before fetchLeaveList so the
     * request asks for the following page, and loadMode 2 makes the response append.
     */
    private void loadNextPage() {
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            } else {
                if (hasMorePages) {
                    pageNumber++;
                    loadMode = 2;
                    fetchLeaveList();
                }
            }
        }

    }


    private void showStatusDialog(StudentLeaveManagementModel.DataBean model, int statusPosition) {
        // Maps the row's status into pendingStatus before the dialog is built, since StatusDialog
        // receives it together with smsAvailable.
        if (model.getStatus() == 1) {
            pendingStatus = 1;
        } else if (model.getStatus() == 2) {
            pendingStatus = 0;
        }
        // Fires after the user picks SMS recipients. It stores the choices on the fragment, then
        // repeats the status check, so only statuses 1 and 2 lead to updateLeaveStatus.
        statusDialog = new StatusDialog(getActivity(), smsAvailable, pendingStatus, new SmsOptionsListener() {
            @Override
            public void onSmsOptionsSelected(int sendSms, int sendSmsParent1, int sendSmsParent2, int sendSmsNonParent) {
                LeaveManagementProcessedFragment.this.sendSms = sendSms;
                LeaveManagementProcessedFragment.this.sendSmsParent1 = sendSmsParent1;
                LeaveManagementProcessedFragment.this.sendSmsParent2 = sendSmsParent2;
                LeaveManagementProcessedFragment.this.sendSmsNonParent = sendSmsNonParent;
                if (model.getStatus() == 1) {
                    pendingStatus = 1;
                    AppUtils.hideSoftInput(getActivity());
                    updateLeaveStatus(model, statusPosition);
                } else if (model.getStatus() == 2) {
                    pendingStatus = 0;
                    AppUtils.hideSoftInput(getActivity());
                    updateLeaveStatus(model, statusPosition);
                }
            }
        });
        statusDialog.show();
    }

    /**
     * Asks for confirmation. Only the positive button calls deleteLeave, using the captured model
     * and position.
     */
    private void showDeleteDialog(final StudentLeaveManagementModel.DataBean model, final int position) {
        AppUtils.hideSoftInput(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.deleteMessage));
        builder.setPositiveButton(getString(R.string.DELETE), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteLeave(model, position);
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
     * Single-choice dialog that preselects filterIndex. A tap applies at once and closes the
     * dialog, since there is no confirm button.
     */
    public void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.leaveFilter));
        builder.setSingleChoiceItems(filterOptions, filterIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialog rows follow filterOptions order: all (0) sends flag 3, approved (1) flag
                // 1, rejected (2) flag 2. Each choice restarts at page 0 and clears the list here,
                // so replace mode rebuilds it from scratch. Picking the current option reloads too.
                switch (which) {
                    case 0:
                        filterFlag = 3;
                        pageNumber = 0;
                        filterIndex = which;
                        leaveList.clear();
                        leaveAdapter.notifyDataSetChanged();
                        loadMode = 1;
                        fetchLeaveList();
                        break;
                    case 1:
                        filterFlag = 1;
                        pageNumber = 0;
                        filterIndex = which;
                        leaveList.clear();
                        leaveAdapter.notifyDataSetChanged();
                        loadMode = 1;
                        fetchLeaveList();
                        break;
                    case 2:
                        filterFlag = 2;
                        pageNumber = 0;
                        filterIndex = which;
                        leaveList.clear();
                        leaveAdapter.notifyDataSetChanged();
                        loadMode = 1;
                        fetchLeaveList();
                        break;
                }
                // filterDialog holds the instance created below, so this dismisses the same dialog
                // that was shown.
                filterDialog.dismiss();
            }
        });
        filterDialog = builder.create();
        filterDialog.show();
    }

    private void playEntranceAnimation() {
        // Starts the content area 500 px below its place and fully transparent, then slides and
        // fades it in over 500 ms. The fall-down layout animation is attached to the list for its
        // rows.
        include.setTranslationY(500);
        include.setAlpha(0.0f);
        include.animate().translationY(0).setDuration(500).alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        rvFilterList.setLayoutAnimation(controller);
    }


    private void fetchLeaveList() {
        // Without network only the swipe spinner stops and a toast appears. isLoading, the loaders
        // and the list keep their state.
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
        } else {
            // Page 0 hides the content and shows the centered loader. Later pages keep the rows
            // visible and show the bottom loader instead.
            if (pageNumber == 0) {
                include.setVisibility(View.INVISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                loadMoreProgressbar.setVisibility(View.GONE);
            } else {
                include.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }
            // During a pull-to-refresh the swipe spinner is the only indicator, so the centered
            // loader is hidden again.
            if (swipeRefresh.isRefreshing()) {
                isRefreshing = true;
                progressbar.setVisibility(View.GONE);
            } else {
                isRefreshing = false;
            }
            Map<String, String> params = new HashMap<>();
            // Year and institute come from preferences, with 0 passed as the default for the year
            // id and an empty string for the institute id.
            params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
            params.put("institute_id", PrefsHelper.getString("institute_id", ""));
            params.put("paginate", String.valueOf(pageNumber));
            // A filterFlag other than 1, 2 or 3 sends no flag, but the filter dialog only sets
            // those three.
            if (filterFlag == 1) {
                params.put("flag", String.valueOf(filterFlag));
            } else if (filterFlag == 2) {
                params.put("flag", String.valueOf(filterFlag));
            } else if (filterFlag == 3) {
                params.put("flag", String.valueOf(filterFlag));
            }
            params.put("search_param", searchParam);
            // Role "4" sends the stored student_i_id as the user id. Other roles send the stored
            // institute_user_id, passing the session's value as the default.
            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
                params.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
            } else {
                params.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getInstituteUserId()));
            }
            params.put("roleId", AppUtils.SessionPrefs.getRole());
            isLoading = true;
            // Each request takes a new id. The handlers compare it with listRequestId so that a
            // slower older response, such as one for an earlier search, cannot overwrite a newer
            // one.
            final int requestId = ++listRequestId;
            AppUtils.logRequest("LeaveManagementProcesse", "https://portal.example/api/student_leave/student_management_list", params);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/student_leave/student_management_list", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response1) {
                    Log.d("LeaveManagementProcesse", "callWebServiceStudentLeaveManagementList : onResponse: >> " + response1.toString());
                    // A stale response returns before clearing isLoading, because the newer
                    // request still owns that flag.
                    if (requestId != listRequestId) return;
                    isLoading = false;
                    // isLoading is cleared first so paging can resume even when the view is gone
                    // and no UI is touched.
                    if (getView() == null) return;
                    // org.json's optInt returns 0 for a missing key, so a body without "status" is
                    // handled as success here.
                    if (response1.optInt("status") == 0) {
                        UiUtils.dismissProgress();
                        Gson gson = new Gson();
                        leaveModel = gson.fromJson(response1.toString(), StudentLeaveManagementModel.class);
                        smsAvailable = leaveModel.getSms_available();
                        // A non-empty page re-enables paging. In replace mode the list is cleared
                        // only at this point, so the old rows stay on screen until new data is
                        // ready.
                        if (leaveModel.getData().size() > 0) {
                            Log.d("LeaveManagementProcesse", "onResponse: =========================" + leaveModel.getData().size());
                            hasMorePages = true;
                            if (include != null) {
                                include.setVisibility(View.VISIBLE);
                            }
                            progressbar.setVisibility(View.GONE);
                            loadMoreProgressbar.setVisibility(View.GONE);

                            if (loadMode == 1) {
                                leaveList.clear();
                                txtNoProcessedLeave.setVisibility(View.GONE);
                                rvFilterList.setVisibility(View.VISIBLE);
                            }
                            leaveList.addAll(leaveModel.getData());
                            leaveAdapter.notifyDataSetChanged();
                        } else {
                            hasMorePages = false;
                            loadMoreProgressbar.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            if (loadMode == 1) {
                                txtNoProcessedLeave.setVisibility(View.VISIBLE);
                                rvFilterList.setVisibility(View.GONE);
                            }
                        }
                        // Runs at most once, after the first successful response of a freshly
                        // created fragment, whether or not that response had rows.
                        if (showEntranceAnimation) {
                            showEntranceAnimation = false;
                            playEntranceAnimation();
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // A non-zero status counts as failure: paging stops and the server's msg
                        // is shown as a toast.
                        hasMorePages = false;
                        progressbar.setVisibility(View.GONE);
                        loadMoreProgressbar.setVisibility(View.GONE);
                        if (loadMode == 1) {
                            txtNoProcessedLeave.setVisibility(View.VISIBLE);
                            rvFilterList.setVisibility(View.GONE);
                        }
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(getActivity(), response1.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same stale check as onResponse. A failure of the newest request also stops
                    // paging until a reload brings rows.
                    if (requestId != listRequestId) return;
                    isLoading = false;
                    hasMorePages = false;
                    if (getView() == null) return;
                    progressbar.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    if (loadMode == 1) {
                        txtNoProcessedLeave.setVisibility(View.VISIBLE);
                        rvFilterList.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    } else {
                        progressbar.setVisibility(View.GONE);
                    }
                    Log.e("LeaveManagementProcesse", "Error" + error.getMessage());
                }
            });
            // 300 000 ms initial timeout with up to two retries. With multiplier 1.0, Volley
            // doubles the timeout before each retry.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 300, 2, 1.0f));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceStudentLeaveManagementList");
        }

    }


    /**
     * Sends the opposite status for one leave together with the SMS choices. On success it flips
     * the row locally and reloads page 0.
     */
    private void updateLeaveStatus(StudentLeaveManagementModel.DataBean model, int statusPosition) {
        AppUtils.hideSoftInput(getActivity());
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
        } else {
            // The loader follows the list's current page: page 0 shows the centered loader, and
            // later pages show the bottom loader.
            if (pageNumber == 0) {
                progressbar.setVisibility(View.VISIBLE);
                loadMoreProgressbar.setVisibility(View.GONE);
            } else {
                if (include != null) {
                    include.setVisibility(View.VISIBLE);
                }
                progressbar.setVisibility(View.GONE);
                loadMoreProgressbar.setVisibility(View.VISIBLE);
            }
            // Kept for the response, since another status change may set pendingStatus again.
            final int requestedStatus = pendingStatus;
            Map<String, String> params = new HashMap<>();
            params.put("institute_id", PrefsHelper.getString("institute_id", ""));
            params.put("leave_id", String.valueOf(model.getLeave_id()));
            // The list and delete requests choose the user id by role, but this one takes it from
            // the session helper.
            params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());

            // an approved leave (1) is switched to rejected (flag 2), a rejected one (0) to approved (flag 1)
            if (pendingStatus == 1) {
                params.put("flag", String.valueOf(2));
            } else if (pendingStatus == 0) {
                params.put("flag", String.valueOf(1));
            }

            params.put("send_sms", String.valueOf(sendSms));
            params.put("send_sms_parent1", String.valueOf(sendSmsParent1));
            params.put("send_sms_parent2", String.valueOf(sendSmsParent2));
            params.put("send_sms_non", String.valueOf(sendSmsNonParent));
            AppUtils.logRequest("LeaveManagementProcesse", "https://portal.example/api/student_leave/change_status", params);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/student_leave/change_status", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response1) {
                    Log.d("LeaveManagementProcesse", "callWebServiceInquiryDetails : onResponse: >> " + response1.toString());
                    // No request id is checked here, so every status response is applied and each
                    // one starts its own page-0 reload.
                    if (getView() == null) return;
                    if (response1.optInt("status") == 0) {
                        progressbar.setVisibility(View.GONE);
                        // requestedStatus 1 means flag 2 was sent, so the row is shown with status
                        // 2 and the rejected toast. Otherwise flag 1 was sent, and the row gets
                        // status 1 and the approved toast.
                        if (requestedStatus == 1) {

                            Toast.makeText(getActivity(), getString(R.string.leaveRejected), Toast.LENGTH_SHORT).show();

                            // The tapped item itself is flipped, since a reload or another change
                            // may have moved it from the position it had when tapped.
                            model.setStatus(2);
                            leaveAdapter.notifyDataSetChanged();
                            // After the local flip the list is fetched again from page 0 in
                            // replace mode.
                            pageNumber = 0;
                            loadMode = 1;
                            fetchLeaveList();

                        } else {
                            model.setStatus(1);
                            Toast.makeText(getActivity(), getString(R.string.leaveApproved), Toast.LENGTH_SHORT).show();
                            leaveAdapter.notifyDataSetChanged();
                            pageNumber = 0;
                            loadMode = 1;
                            fetchLeaveList();
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // A non-zero status leaves the row and list untouched and shows the
                        // server's msg.
                        progressbar.setVisibility(View.GONE);
                        loadMoreProgressbar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), response1.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the row keeps its old status and no reload starts; only
                    // the loaders are hidden.
                    if (getView() == null) return;
                    progressbar.setVisibility(View.GONE);
                    loadMoreProgressbar.setVisibility(View.GONE);
                    Log.e("LeaveManagementProcesse", "Error" + error.getMessage());
                }
            });
            // No retries: a resent status change would apply it and send its SMS twice.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 300, 0, 1.0f));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceLeaveStatusUpdate");
        }
    }

    /**
     * Removes one leave on the server and, on success, drops its row locally without reloading the
     * list.
     */
    private void deleteLeave(final StudentLeaveManagementModel.DataBean model, final int position) {
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.msg_no_internet, Toast.LENGTH_LONG).show();
        } else {
            // Delete shows the centered loader whatever page is loaded, and its response or error
            // hides it.
            progressbar.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("institute_id", PrefsHelper.getString("institute_id", ""));
            // Same role-dependent user id as the list request.
            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
                params.put("institute_user_id", PrefsHelper.getString("student_i_id", ""));
            } else {
                params.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(getActivity()).getInstituteUserId()));
            }
            params.put("leave_id", String.valueOf(model.getLeave_id()));
            AppUtils.logRequest("LeaveManagementProcesse", "https://portal.example/api/student_leave/delete", params);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/student_leave/delete", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response1) {
                    Log.d("LeaveManagementProcesse", "callWebServiceInquiryDetails : onResponse: >> " + response1.toString());
                    if (getView() == null) return;
                    // On status 0 the server's msg serves as the confirmation toast.
                    if (response1.optInt("status") == 0) {
                        Toast.makeText(getActivity(), response1.optString("msg"), Toast.LENGTH_SHORT).show();
                        progressbar.setVisibility(View.GONE);
                        // The row is looked up again, since other removals or a reload may have
                        // moved it since the delete was tapped. The range notify rebinds the rows
                        // after it so their shown positions shift down by one.
                        int index = leaveList.indexOf(model);
                        // indexOf compares with equals, and a result of -1 skips the removal.
                        // Example: removing index 3 from 10 rows leaves 9, and rows from 3 onward
                        // rebind at their new positions.
                        if (index >= 0) {
                            leaveList.remove(index);
                            leaveAdapter.notifyItemRemoved(index);
                            leaveAdapter.notifyItemRangeChanged(index, leaveList.size());
                        }
                    } else {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), response1.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getView() == null) return;
                    progressbar.setVisibility(View.GONE);
                    Log.e("LeaveManagementProcesse", "Error" + error.getMessage());
                }
            });
            // Delete is retried up to twice under the same timeouts as the list request, unlike
            // the status change, which is sent once.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 300, 2, 1.0f));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "callWebServiceMyLeaveDeleteLeave");
        }
    }

}
