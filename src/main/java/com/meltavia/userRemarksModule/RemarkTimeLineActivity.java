/*
 * Pages remarks from one of two server calls into a list shown by AdapterRemarkTimeLineList.
 * loadRemarks is the only request path: the first load from onCreate, a scroll that reveals the
 * last row, and pull-to-refresh all go through it. The loading and lastPage flags decide when
 * scrolling may fetch again. A reply for offset 0 replaces the rows, and later replies append; the
 * adapter is told of each change with notifyDataSetChanged.
 */
package com.meltavia.userRemarksModule;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.model.RemarkTimeLineModel;
import com.meltavia.model.UserProfile;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userRemarksModule.adapters.AdapterRemarkTimeLineList;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timeline of remarks. "REMEMARKTYPE" 1 lists the institute's remarks; 2 lists one user's
 * remarks: the user of the "UserBean" extra, else the signed-in user (a parent's child).
 * Pages of 10 load as the list is scrolled to its end; pull-to-refresh starts again at 0.
 */
public class RemarkTimeLineActivity extends BaseActivity {

    /**
     * Page size, and also the last-page test: a reply with fewer remarks than this ends paging.
     */
    private static final int LIMIT = 10;

    private RecyclerView rvRemarkTimeLine;
    private SwipeRefreshLayout swipeRefresh;
    private TextView txtNoRemarkFound;
    private final List<RemarkTimeLineModel.RemarksBean> remarks = new ArrayList<>();
    private AdapterRemarkTimeLineList adapter;
    private int remarkType;
    private String instituteUserId;
    /**
     * Offset of the next page to request; it advances only after a successful reply.
     */
    private int offset = 0;
    /**
     * True from sending a request until its reply or failure, which keeps the scroll listener from
     * sending duplicates. Refresh doesn't check it, so a refresh can overlap a page load.
     */
    private boolean loading;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_time_line);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Defaults to 2, the per-user timeline, when the extra is absent.
        remarkType = getIntent().getIntExtra("REMEMARKTYPE", 2);
        UserProfile.UserBean userBean = getIntent().getParcelableExtra("UserBean");
        // A passed user's institute user id wins; otherwise the session's id is used. Type 1
        // requests don't send this id.
        instituteUserId = userBean != null ? String.valueOf(userBean.getInstitute_user_id())
                : AppUtils.SessionPrefs.getStudentOrInstituteUserId();
        setTitle(remarkType == 1 ? R.string.institute_remarks : R.string.remark_timeline);

        rvRemarkTimeLine = (RecyclerView) findViewById(R.id.rvRemarkTimeLine);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        txtNoRemarkFound = (TextView) findViewById(R.id.txtNoRemarkFound);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRemarkTimeLine.setLayoutManager(layoutManager);
        adapter = new AdapterRemarkTimeLineList(this, remarks);
        rvRemarkTimeLine.setAdapter(adapter);
        rvRemarkTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last loaded row is on screen. With an empty list the bound is -1,
                // which even RecyclerView.NO_POSITION meets, so only the two flags hold it back.
                if (!loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= remarks.size() - 1) {
                    loadRemarks();
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes the reply clear the list before adding; clearing
                // lastPage lets scrolling page again.
                offset = 0;
                lastPage = false;
                loadRemarks();
            }
        });
        loadRemarks();
    }

    private void loadRemarks() {
        // Offline, nothing is sent and the loading flag is left as it was; only the refresh
        // spinner is stopped.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        // Captured so the reply is judged by the page it asked for, even if a refresh resets
        // offset while the call is running.
        final int requestOffset = offset;
        Call<RemarkTimeLineModel> call;
        if (remarkType == 1) {
            call = ApiHelper.getApiInterface().getRemarkInstituteTimeLineList(AppUtils.SessionPrefs.getRole(),
                    AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getSelectedYearId(),
                    "", "", "", "", "", "", LIMIT, requestOffset);
        } else {
            call = ApiHelper.getApiInterface().getRemarkTimeLineList(AppUtils.SessionPrefs.getRole(),
                    AppUtils.SessionPrefs.getInstituteId(), instituteUserId, AppUtils.SessionPrefs.getSelectedYearId(),
                    "", "", "", "", "", "", LIMIT, requestOffset);
        }
        call.enqueue(new Callback<RemarkTimeLineModel>() {
            @Override
            public void onResponse(Call<RemarkTimeLineModel> call, Response<RemarkTimeLineModel> response) {
                loading = false;
                swipeRefresh.setRefreshing(false);
                RemarkTimeLineModel body = response.body();
                // Clearing on the reply rather than before sending keeps the old rows visible
                // during a refresh.
                if (requestOffset == 0) {
                    remarks.clear();
                }
                // Status 0 counts as success. For example, offset 10 answered with 7 remarks grows
                // the list to 17, sets lastPage, and moves offset to 20. A null body, another
                // status or no remark list stops paging until the next refresh.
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
            public void onFailure(Call<RemarkTimeLineModel> call, Throwable t) {
                // A failure leaves offset and lastPage unchanged, so scrolling to the end again
                // retries the same page.
                loading = false;
                swipeRefresh.setRefreshing(false);
                txtNoRemarkFound.setVisibility(remarks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
