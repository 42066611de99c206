/*
 * Lists the members of one class from the user-summary request, sorted by name, with a search
 * filter and a menu that re-sorts the list by name or by roll number. setupViews binds the views,
 * attaches an adapter that wraps memberList and starts loadUserSummary, which is skipped when
 * there is no network. filter stores the query and runs MemberFilterTask, which builds a new list
 * of matches off the UI thread and gives it to the adapter. Choosing a sort option sets sortOrder
 * and, after a short delay, runs MemberSortTask, which sorts memberList in place and then applies
 * the current query again through filter. The host must be a UserSummeryDetailsActivity, which
 * supplies the class id and list type.
 */
package com.meltavia.userSummery.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.holidayCalendarModule.popupMenuUtils.MenuAnimation;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.UserSummeryDetailsScreen;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userSummery.activity.UserSummeryDetailsActivity;
import com.meltavia.userSummery.adapter.CustomUserDetailsInUserSummerAdapter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentListFragment extends BaseFragment implements SearchableFragment {

    @BindView(R.id.recycleViewContentListing)
    RecyclerView recycleViewContentListing;
    @BindView(R.id.llNoUserFound)
    LinearLayout llNoUserFound;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.llRecyclerViewlisting)
    LinearLayout llRecyclerViewlisting;
    @BindView(R.id.txtSortByButton)
    TextView txtSortByButton;
    @BindView(R.id.linearProgressDialog)
    LinearLayout linearProgressDialog;
    Unbinder binding;
    /**
     * Wraps memberList, so changing that list and then calling notifyDataSetChanged redraws it.
     * Filter results replace its data through setMembers.
     */
    private CustomUserDetailsInUserSummerAdapter adapter;
    /**
     * Full, unfiltered members. Both the load and MemberSortTask sort this list in place, so the
     * order it holds is the order that an empty query shows.
     */
    private ArrayList<UserSummeryDetailsScreen.DataBean.MemberBean> memberList = new ArrayList<UserSummeryDetailsScreen.DataBean.MemberBean>();
    private LinearLayoutManager layoutManager;
    List<UserSummeryDetailsScreen.DataBean.MemberBean> filteredMembers = new ArrayList<>();
    /**
     * Read by MemberFilterTask on a worker thread. Its starting value is empty, which matches
     * every name.
     */
    private String searchQuery = "";
    // 0 = sort by name, 1 = sort by roll number
    private int sortOrder = 0;
    ProgressDialog loadingDialog = null;
    /**
     * Built again on each click of the sort button and dismissed in onSortOptionSelected.
     */
    PowerMenu powerMenu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_summary_list_recyclerview, container, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(View rootView) {
        binding = ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(context);
        adapter = new CustomUserDetailsInUserSummerAdapter(getContext(), memberList);
        recycleViewContentListing.setLayoutManager(layoutManager);
        recycleViewContentListing.setAdapter(adapter);

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Fetching data from server...");
        loadingDialog.setCancelable(false);
        loadUserSummary();
    }


    private void loadUserSummary() {
        // Without a network the method returns before showing any dialog, which leaves the list
        // empty and shows no message.
        if (!UiUtils.isNetworkAvailable(context)) return;
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Fetching data from server...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<UserSummeryDetailsScreen> summaryCall = ApiHelper.getApiInterface().getUserSummerDetails(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                AppUtils.SessionPrefs.getInstituteUserId(),
                ((UserSummeryDetailsActivity) (getActivity())).getClassId(),
                AppUtils.SessionPrefs.getUserId(),
                ((UserSummeryDetailsActivity) (getActivity())).getListType()
        );
        summaryCall.enqueue(new Callback<UserSummeryDetailsScreen>() {
            @Override
            public void onResponse(@NonNull Call<UserSummeryDetailsScreen> call, @NonNull Response<UserSummeryDetailsScreen> response) {
                // A null getView means the view is gone, so the handler returns before touching
                // the bound views.
                if (response == null || getView() == null) return;
                // The dialog is closed before the body check, so a null body still closes it.
                progressDialog.dismiss();
                UserSummeryDetailsScreen userSummeryDetailsScreen = response.body();
                if (userSummeryDetailsScreen == null) return;
                if (userSummeryDetailsScreen.getStatus() == 0) {
                    if (userSummeryDetailsScreen.getData().getMember().size() > 0) {
                        memberList.clear();
                        memberList.addAll(userSummeryDetailsScreen.getData().getMember());
                        // The header is reset to name because the new list is sorted by name just
                        // below, whatever sortOrder held before.
                        txtSortByButton.setText(getResources().getString(R.string.Sort_By_) + " " + getResources().getString(R.string.name) + " \u25bc");
                        // Orders by getUser, ignoring case. Example: "amit" comes before "Bela",
                        // because a sorts before b once case is ignored.
                        Collections.sort(memberList, (s1, s2) -> compareByName(s1, s2));
                        adapter.notifyDataSetChanged();
                        llNoUserFound.setVisibility(View.GONE);
                        llRecyclerViewlisting.setVisibility(View.VISIBLE);
                    } else {
                        llNoUserFound.setVisibility(View.VISIBLE);
                        llRecyclerViewlisting.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.showMessage(userSummeryDetailsScreen.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserSummeryDetailsScreen> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                AppUtils.handleError(t);
            }
        });
    }

    private static int compareByName(UserSummeryDetailsScreen.DataBean.MemberBean s1, UserSummeryDetailsScreen.DataBean.MemberBean s2) {
        return s1.getUser().compareToIgnoreCase(s2.getUser());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An empty query first restores the full list directly. The task still runs and returns a copy
     * of the whole list, since every name contains the empty string. The task runs on the serial
     * executor, so filter runs finish in the order they were started and the last query's result
     * is applied last.
     */
    @Override
    public void filter(final String newText) {
        this.searchQuery = newText;
        // if search query is empty, set the original list
        if (searchQuery.isEmpty()) {
            adapter.setMembers(memberList);
        }

        // Perform filtering in background using AsyncTask
        new MemberFilterTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ASyncTask to do compute intensive task in a background thread to avoid UI blocking
    private class MemberFilterTask extends AsyncTask<Void, Void, List<UserSummeryDetailsScreen.DataBean.MemberBean>> {

        /**
         * Keeps the members whose getUser contains the query, ignoring case. It reads memberList,
         * which MemberSortTask also sorts in place; both tasks run on the serial executor
         * (execute() uses it by default), so they never overlap.
         */
        @Override
        protected List<UserSummeryDetailsScreen.DataBean.MemberBean> doInBackground(Void... voids) {
            // A new result list is built each run, and that instance is returned to
            // onPostExecute.
            List<UserSummeryDetailsScreen.DataBean.MemberBean> filteredMembers = new ArrayList<>();
            for (UserSummeryDetailsScreen.DataBean.MemberBean item : memberList) {
                if (item.getUser().toLowerCase().contains(searchQuery.toLowerCase())) {
                    filteredMembers.add(item);
                }
            }
            return filteredMembers;
        }

        /**
         * Hands the filtered list to the adapter and shows the placeholder when nothing matched.
         */
        protected void onPostExecute(List<UserSummeryDetailsScreen.DataBean.MemberBean> filteredMembers) {
            super.onPostExecute(filteredMembers);
            adapter.setMembers(filteredMembers);
            if (filteredMembers.isEmpty()) {
                llNoUserFound.setVisibility(View.VISIBLE);
                llRecyclerViewlisting.setVisibility(View.GONE);
            } else {
                llNoUserFound.setVisibility(View.GONE);
                llRecyclerViewlisting.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.txtSortByButton)
    public void onViewClicked() {
        powerMenu = new PowerMenu.PowerMenuBuilder(context)
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.name)))
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.roll_no)))
                .setAnimation(MenuAnimation.FADE)
                .setMenuRadius(10.0F).setMenuShadow(10.0F)
                .setTextColor(context.getResources().getColor(R.color.black))
                .setSelectedTextColor(Color.WHITE)
                .setOnMenuItemClickListener(this::onSortOptionSelected)
                .build();
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        } else {
            powerMenu.showAsDropDown(txtSortByButton, -370, 0);
        }
    }

    /**
     * Maps position 0 to name order and position 1 to roll-number order. Any other position falls
     * back to name order.
     */
    private void onSortOptionSelected(int position, PowerMenuItem item) {
        switch (position) {
            case 0:
                sortOrder = 0;
                break;
            case 1:
                sortOrder = 1;
                break;
            default:
                sortOrder = 0;
                break;
        }
        // The progress bar shows at once, while the sort task starts 500 ms later through a
        // Handler on the main thread. The header text changes to the chosen title right away.
        linearProgressDialog.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new MemberSortTask().execute();
            }
        }, 500);
        txtSortByButton.setText(getResources().getString(R.string.Sort_By_) + " " + item.getTitle() + " \u25bc");
        powerMenu.dismiss();
    }

    private class MemberSortTask extends AsyncTask<Void, Void, Void> {
        /**
         * Hides the list and keeps the progress bar visible while the sort runs.
         */
        protected void onPreExecute() {
            linearProgressDialog.setVisibility(View.VISIBLE);
            recycleViewContentListing.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A value other than 0 or 1 leaves the order unchanged; onSortOptionSelected only ever
            // sets these two values.
            if (sortOrder == 0) {
                Collections.sort(memberList, (s1, s2) -> compareByName(s1, s2));
            } else if (sortOrder == 1) {
                Collections.sort(memberList, (s1, s2) -> compareByRollNo(s1, s2));
            }
            return null;
        }

        private int compareByName(UserSummeryDetailsScreen.DataBean.MemberBean s1, UserSummeryDetailsScreen.DataBean.MemberBean s2) {
            return s1.getUser().compareToIgnoreCase(s2.getUser());
        }

        private int compareByRollNo(UserSummeryDetailsScreen.DataBean.MemberBean s1, UserSummeryDetailsScreen.DataBean.MemberBean s2) {
            // An empty roll number counts as 0, and roll numbers compare as integers, so "9" sorts
            // before "10" and "" sorts before both. A roll number that is not a whole number, such
            // as "12A", makes Integer.valueOf throw NumberFormatException.
            Integer i1 = Integer.valueOf(s1.getRoll_no().equals("") ? "0" : s1.getRoll_no());
            Integer i2 = Integer.valueOf(s2.getRoll_no().equals("") ? "0" : s2.getRoll_no());
            return i1.compareTo(i2);
        }

        /**
         * The list is shown straight away, while the progress bar stays visible for another 1000
         * ms.
         */
        protected void onPostExecute(Void result) {
            // The sorted list is filtered again by the current search query.
            filter(searchQuery);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearProgressDialog.setVisibility(View.GONE);
                }
            }, 1000);

            recycleViewContentListing.setVisibility(View.VISIBLE);
            super.onPostExecute(result);
        }
    }

}
