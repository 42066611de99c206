/*
 * Loads the follow-ups of one type from the server and lists them, or shows a no-results message
 * when the list is empty. newInstance stores the type in the arguments, and onCreate reads it
 * back. onViewCreated then builds the adapter and starts the request. The adapter shares
 * followupList and displayedList with this fragment, so a response refills both lists in place and
 * notifies it. onDestroyView cancels any pending request before unbinding the views.
 */
package com.meltavia.inquiryModule.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.inquiryModule.adapter.FollowupAdapter;
import com.meltavia.model.InquiryFollowList;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUpListFragment extends BaseFragment {

    private static final String FOLLOW_UP_TAG = "FollowUpListFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtNoFollowupFound)
    TextView txtNoFollowupFound;
    /**
     * Stays 0 when no arguments were supplied; it is sent to the server as a string.
     */
    private int followupType = 0;
    /**
     * Page number sent as the last request argument; starts at 1.
     */
    private int page = 1;
    private Unbinder unbinder;
    private ArrayList<InquiryFollowList.FollowupListBean> followupList = new ArrayList<>();
    /**
     * Second list handed to the adapter along with followupList; both are cleared and refilled
     * together.
     */
    private ArrayList<InquiryFollowList.FollowupListBean> displayedList = new ArrayList<>();
    private FollowupAdapter adapter;
    private Call<InquiryFollowList> followUpCall;

    public static FollowUpListFragment newInstance(int followupType) {
        FollowUpListFragment fragment = new FollowUpListFragment();
        Bundle args = new Bundle();
        args.putInt("followupType", followupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            followupType = getArguments().getInt("followupType");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_up_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first sends a late callback to onFailure with isCanceled true. That branch
        // returns before touching the views that unbind is about to clear.
        if (followUpCall != null)
            followUpCall.cancel();
        unbinder.unbind();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built before loadFollowUps runs, so the response always has an adapter to
        // notify.
        adapter = new FollowupAdapter(context, followupList, displayedList);
        recyclerView.setAdapter(adapter);

        loadFollowUps();
    }

    private void loadFollowUps() {
        // With no network it returns before showing progress, and the list stays as it is.
        if (!UiUtils.isNetworkAvailable(context))
            return;
        showProgress();
        // The session values, the follow-up type and the current date go first; the literal "20"
        // and the page number are the last two arguments.
        followUpCall = ApiHelper.getApiInterface().getFollowUpList(AppUtils.SessionPrefs.getUserIdForRole(),
                AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getSelectedDeptId(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                String.valueOf(followupType),
                AppUtils.getCurrentDate(),
                "20",
                String.valueOf(page));
        followUpCall.enqueue(new Callback<InquiryFollowList>() {
            @Override
            public void onResponse(Call<InquiryFollowList> call, Response<InquiryFollowList> response) {
                hideProgress();
                if (response == null)
                    return;
                InquiryFollowList followList = response.body();
                // A null body, or a status other than 1, leaves the lists and views unchanged.
                if (followList != null && followList.getStatus() == 1) {
                    followupList.clear();
                    displayedList.clear();
                    followupList.addAll(followList.getFollowup_list());
                    displayedList.addAll(followupList);
                    adapter.notifyDataSetChanged();
                    // An empty follow-up list, for example, hides the RecyclerView and shows
                    // txtNoFollowupFound instead.
                    if (followList.getFollowup_list().size() > 0) {
                        txtNoFollowupFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        txtNoFollowupFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<InquiryFollowList> call, Throwable t) {
                hideProgress();
                // Cancelled calls come from onDestroyView, so they are not reported as errors.
                if (call.isCanceled())
                    return;
                AppUtils.handleError(t);
            }
        });
    }
}
