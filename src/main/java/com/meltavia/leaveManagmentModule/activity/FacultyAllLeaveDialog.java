/*
 * Pops up a full-width dialog that fetches leave balances for the session's institute, user and
 * selected year and lists them in a RecyclerView. onCreate inflates the layout and calls
 * initViews, which binds the views, starts loadLeaveBalance and then builds the shared list and
 * adapter; the request's callbacks later refill that list and refresh the adapter.
 * loadLeaveBalance switches the screen among a progress bar while loading, the list container on
 * success, and a tappable no-connection panel when offline or when the request fails. Tapping that
 * panel calls loadLeaveBalance again, so the request can be repeated any number of times.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.leaveManagmentModule.adapters.FacultyAllLeavePopUpAdapter;
import com.meltavia.model.FacultyLeaveBalanceModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacultyAllLeaveDialog extends AppCompatDialog {
    RecyclerView rvFacultyAllLeaveList;
    LinearLayout leaveContainer;
    ProgressBar progressBar;
    ImageView cancelImage;
    /**
     * Used as the Context for the network check, drawables, the adapter and toasts.
     */
    public Activity activity;

    RelativeLayout noConnectionContainer;
    LinearLayout noConnectionLayout;
    ImageView connectionImage;
    TextView connectionTitle;
    /**
     * Holds the last parsed response; it is replaced on each successful load.
     */
    FacultyLeaveBalanceModel leaveBalanceModel;

    private FacultyAllLeavePopUpAdapter leaveAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<FacultyLeaveBalanceModel.DataBean.LeaveCountBean> leaveCounts;

    public FacultyAllLeaveDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features can't be changed once content
        // has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_view_all_leave);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //width & height
        initViews();
        // Set after initViews because noConnectionLayout is bound there; the tap shows progress
        // and hides the panel at once, then repeats the request.
        noConnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                noConnectionLayout.setVisibility(View.GONE);
                loadLeaveBalance();
            }
        });
    }

    private void initViews() {
        rvFacultyAllLeaveList = (RecyclerView) findViewById(R.id.rvFacultyAllLeaveList);
        leaveContainer = (LinearLayout) findViewById(R.id.leaveContainer);
        rvFacultyAllLeaveList = (RecyclerView) findViewById(R.id.rvFacultyAllLeaveList);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        noConnectionContainer = (RelativeLayout) findViewById(R.id.no_connection_container);
        noConnectionLayout = (LinearLayout) findViewById(R.id.lyt_no_connection);
        connectionImage = (ImageView) findViewById(R.id.imgConnection);
        connectionTitle = (TextView) findViewById(R.id.txtConnectionTitle);

        cancelImage = (ImageView) findViewById(R.id.imgCancleDialog);
        // Runs before setupRecyclerView creates leaveCounts and leaveAdapter; the response
        // listener uses both, and Volley delivers it on the main thread only after this method and
        // onCreate have returned.
        loadLeaveBalance();
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setupRecyclerView();
    }

    /**
     * The adapter gets the same list instance, so later clear, addAll and notifyDataSetChanged
     * update the rows without a new adapter.
     */
    private void setupRecyclerView() {
        leaveCounts = new ArrayList<>();
        rvFacultyAllLeaveList.setLayoutManager(new LinearLayoutManager(activity));
        leaveAdapter = new FacultyAllLeavePopUpAdapter(activity, leaveCounts);
        rvFacultyAllLeaveList.setAdapter(leaveAdapter);
    }

    private static final String logTag = "a";

    /* load Leave Balance */
    private void loadLeaveBalance() {
        // Offline: no request is sent; the wifi-off panel stays up until the user taps it to
        // retry.
        if (!UiUtils.isNetworkAvailable((Context)activity)) {
            progressBar.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            leaveContainer.setVisibility(View.INVISIBLE);
            connectionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_signal_wifi_off));
            connectionTitle.setText("No connection");
        } else {
            noConnectionLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the container's space in the layout while the
            // progress bar shows.
            leaveContainer.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Sent as POST form parameters, all read from session preferences.
            Map<String, String> params = new HashMap<>();
            params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
            params.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());
            params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
            AppUtils.logRequest(logTag, "https://campus.example/api/faculty_leave/leave_balance", params);
            JsonObjectRequest facultyLeaveWebService = new JsonObjectRequest(Request.Method.POST, "https://campus.example/api/faculty_leave/leave_balance",
                    params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    Log.d(logTag, "callWebServiceFacultyLeaveBalance : onResponse: >> " + jsonObject.toString());

                    // Status 0 counts as success; optInt also returns 0 when "status" is absent,
                    // so a reply without it takes this branch too.
                    if (jsonObject.optInt("status") == 0) {
                        Gson gson = new Gson();
                        // Gson maps the whole reply; getData() and getLeave_count() are then
                        // dereferenced directly.
                        leaveBalanceModel = gson.fromJson(jsonObject.toString(), FacultyLeaveBalanceModel.class);
                        // On an empty leave_count the earlier rows are kept (none on the first
                        // load), yet the container is still shown.
                        if (leaveBalanceModel.getData().getLeave_count().size() > 0) {
                            leaveCounts.clear();
                            leaveCounts.addAll(leaveBalanceModel.getData().getLeave_count());
                            leaveAdapter.notifyDataSetChanged();
                        }
                        leaveContainer.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        noConnectionLayout.setVisibility(View.GONE);
                    } else {
                        // Non-zero status: progress and panel are hidden while the container stays
                        // invisible, so only the toast with "msg" appears and nothing on screen
                        // offers a retry.
                        progressBar.setVisibility(View.GONE);
                        noConnectionLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any Volley error (timeout, HTTP error, no response) shows the error-triangle
                    // panel, whose tap retries.
                    leaveContainer.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    connectionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.error_triangle));
                    connectionTitle.setText("Network Error");
                    progressBar.setVisibility(View.GONE);
                    Log.e(logTag, "Error" + volleyError.getMessage());
                }
            });

            // Each attempt waits 5 * 60 * 1000 = 300000 ms; with 2 retries and a multiplier of 1.0
            // the timeout stays 300000 ms for up to 3 attempts, so about 15 minutes can pass
            // before the error listener runs.
            facultyLeaveWebService.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 2, 1.0f));
            MyApplication.getInstance().addToRequestQueue(facultyLeaveWebService, "callWebServiceFacultyLeaveBalance");
        }
    }

}
