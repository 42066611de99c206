/*
 * Pages the faculty and admin remark list in steps of LIMIT, and routes a row's menu action to
 * editing or to a confirmed delete. loadRemarks is the only request path. reload resets paging to
 * the first page and is used by pull-to-refresh, by the "firebaseNotificationResponce" broadcast
 * and by a successful delete. A reply for offset 0 replaces the rows, later replies append, and
 * the loading and lastPage flags gate the scroll listener. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.meltavia.userRemarksModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.RemarkListFacultyAdminModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userRemarksModule.adapters.AdapterRemarkListFacultyAdmin;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The remarks given in the institute, for faculty and admins: pages of 10 as the list is scrolled,
 * pull-to-refresh from 0, a button to add a remark, and (with manage access, see the adapter) edit
 * and delete on each row. A remark published in the background reloads the list through the
 * "firebaseNotificationResponce" broadcast while this screen runs.
 */
public class RemarksListFacultyAdminActivity extends BaseActivity implements AdapterRemarkListFacultyAdmin.OnRemarkActionListener {

    private static final int LIMIT = 10;
    /**
     * Static, so code outside an instance can read it: set in onCreate and cleared in onDestroy.
     */
    private static boolean activityRunning;

    private RecyclerView rvRemarkList;
    private SwipeRefreshLayout swipeRefresh;
    private TextView txtNoRemarkFound;
    private final List<RemarkListFacultyAdminModel.RemarksBean> remarks = new ArrayList<>();
    private AdapterRemarkListFacultyAdmin adapter;
    private int offset = 0;
    private boolean loading;
    private boolean lastPage;

    /**
     * Any broadcast with this action restarts the list from the first page; the intent's contents
     * are not read.
     */
    private final BroadcastReceiver remarkPublishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    public static boolean isActivityRunning() {
        return activityRunning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_list_faculty_admin);
        setupToolbar();
        setTitle(R.string.remarks_list_title);
        activityRunning = true;

        rvRemarkList = (RecyclerView) findViewById(R.id.rvRemarkList);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        txtNoRemarkFound = (TextView) findViewById(R.id.txtNoRemarkFound);
        FloatingActionButton fabAddRemark = (FloatingActionButton) findViewById(R.id.fabAddRemark);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRemarkList.setLayoutManager(layoutManager);
        adapter = new AdapterRemarkListFacultyAdmin(this, remarks);
        adapter.setListener(this);
        rvRemarkList.setAdapter(adapter);
        rvRemarkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last loaded row is visible; with an empty list the bound is -1,
                // so only the loading and lastPage flags hold it back.
                if (!loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= remarks.size() - 1) {
                    loadRemarks();
                }
            }
        });
        // Refresh goes through reload, so it behaves exactly like a broadcast or a finished
        // delete.
        swipeRefresh.setOnRefreshListener(this::reload);
        // Opens the add screen with no extras; onAction opens the same screen with a userRemarkID
        // extra for editing.
        fabAddRemark.setOnClickListener(v -> startActivity(new Intent(this, AddUserRemarksFacultyAdminActivity.class)));
        // On API 33 and above, the export flag is passed, and RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(remarkPublishedReceiver, new IntentFilter("firebaseNotificationResponce"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(remarkPublishedReceiver, new IntentFilter("firebaseNotificationResponce"));
        }
        loadRemarks();
    }

    @Override
    protected void onDestroy() {
        activityRunning = false;
        // Paired with the registration in onCreate; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        unregisterReceiver(remarkPublishedReceiver);
        super.onDestroy();
    }

    private void reload() {
        // Offset 0 makes the reply replace the rows; clearing lastPage lets paging resume after an
        // earlier short page.
        offset = 0;
        lastPage = false;
        loadRemarks();
    }

    private void loadRemarks() {
        // Offline, nothing is sent and the flags stay as they were; only the spinner stops.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        // Captured so the reply is handled for the page it requested, even if reload resets offset
        // in the meantime.
        final int requestOffset = offset;
        ApiHelper.getApiInterface().getRemarkListFacultyAdminModelList(AppUtils.SessionPrefs.getRole(),
                AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getInstituteUserId(),
                AppUtils.SessionPrefs.getSelectedYearId(), "", "", "", "", "", "", LIMIT, requestOffset)
                .enqueue(new Callback<RemarkListFacultyAdminModel>() {
                    @Override
                    public void onResponse(Call<RemarkListFacultyAdminModel> call, Response<RemarkListFacultyAdminModel> response) {
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        RemarkListFacultyAdminModel body = response.body();
                        // Clearing on the reply keeps the old rows on screen until the new first
                        // page arrives.
                        if (requestOffset == 0) {
                            remarks.clear();
                        }
                        // Status 0 counts as success. For example, offset 0 answered with 10 rows
                        // keeps paging and moves offset to 10. A null body, another status or no
                        // remarks stops paging until reload.
                        if (body != null && body.getStatus() == 0 && body.getRemarks() != null) {
                            remarks.addAll(body.getRemarks());
                            lastPage = body.getRemarks().size() < LIMIT;
                            offset = requestOffset + LIMIT;
                        } else {
                            lastPage = true;
                        }
                        adapter.notifyDataSetChanged();
                        txtNoRemarkFound.setVisibility(remarks.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<RemarkListFacultyAdminModel> call, Throwable t) {
                        // A failure leaves offset and lastPage as they were, so reaching the end
                        // again retries the same page.
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        txtNoRemarkFound.setVisibility(remarks.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onAction(View view, PowerMenuItem item, int remarkId, int position) {
        // The action is chosen by comparing the item's title with the localized edit and delete
        // strings, so the menu's item titles must come from those same resources; any other title
        // does nothing.
        if (getString(R.string.edit).equals(item.getTitle())) {
            Intent intent = new Intent(this, AddUserRemarksFacultyAdminActivity.class);
            intent.putExtra("userRemarkID", remarkId);
            startActivity(intent);
        } else if (getString(R.string.delete).equals(item.getTitle())) {
            // The delete request is sent only after the user confirms; cancel just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(R.string.remarks_delete_confirm)
                    .setPositiveButton(R.string.Yes, (DialogInterface dialog, int which) -> deleteRemark(remarkId))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void deleteRemark(final int remarkId) {
        // Balanced by hideProgress in both callbacks, so the indicator closes on success and on
        // failure.
        showProgress();
        ApiHelper.getApiInterface().getDeleteRemarkResponse(AppUtils.SessionPrefs.getInstituteUserId(), remarkId)
                .enqueue(new Callback<GenericAPIResponse>() {
                    @Override
                    public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                        hideProgress();
                        GenericAPIResponse body = response.body();
                        // The server's message is shown whatever the status, but the list reloads
                        // only on status 0, so a rejected delete leaves the rows unchanged.
                        if (body != null) {
                            Toast.makeText(RemarksListFacultyAdminActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        if (body != null && body.getStatus() == 0) {
                            reload();
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(RemarksListFacultyAdminActivity.this, R.string.something_went_wrong_, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
