/*
 * Shows the class teachers and subject teachers of one class in two lists, filled from a single
 * user-summary request, and narrows both lists by a search text from the host screen. setupViews
 * binds the views, attaches adapters that wrap classTeacherList and subjectTeacherList, then
 * starts loadUserSummary. The response refills those shared lists, switches each section between
 * its list and its "none found" placeholder, and reports the number of distinct teacher names to
 * the host through listener. filter stores the query and starts two background tasks; each reads a
 * full list and the query, builds a new filtered list and hands it to its adapter on the UI
 * thread. The host must be a UserSummeryDetailsActivity that also implements
 * FragmentSelectedListener, since both casts happen without a check.
 */
package com.meltavia.userSummery.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.UserSummeryDetailsScreen;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userSummery.activity.UserSummeryDetailsActivity;
import com.meltavia.userSummery.adapter.CustomUserDetailsClassTeacherAdapter;
import com.meltavia.userSummery.adapter.CustomUserDetailsSubjectTeacherAdapter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassTeacherFragment extends BaseFragment implements SearchableFragment {
    /**
     * Set in onAttach by casting the host activity. It is called with the count of distinct
     * teacher names after a response with a non-null body is handled.
     */
    private StudentLeaveManagementActivity.FragmentSelectedListener listener;
    @BindView(R.id.recycleViewClassTeacher)
    RecyclerView recycleViewClassTeacher;
    @BindView(R.id.recycleViewSubjectTeacher)
    RecyclerView recycleViewSubjectTeacher;
    @BindView(R.id.txtNoClassTeacherFound)
    TextView txtNoClassTeacherFound;
    @BindView(R.id.txtNoSubTeacherFound)
    TextView txtNoSubTeacherFound;
    @BindView(R.id.llnoClassTeacher)
    LinearLayout llnoClassTeacher;
    @BindView(R.id.llnoSubjectTeacher)
    LinearLayout llnoSubjectTeacher;
    /**
     * Both adapters wrap the full lists passed to them here, so calling notifyDataSetChanged after
     * those lists change redraws them. Filter results replace the adapters' data through their
     * setters instead.
     */
    private CustomUserDetailsClassTeacherAdapter classTeacherAdapter;
    private CustomUserDetailsSubjectTeacherAdapter subjectTeacherAdapter;
    /**
     * Read by both filter tasks on worker threads. Its starting value is empty, which matches
     * every name, because contains with an empty string is true.
     */
    private String searchQuery = "";
    /**
     * Reset to 0 at the start of each handled response, then set to the size of userNames.
     */
    private int userCount = 0;
    /**
     * Full, unfiltered lists. A response replaces their contents only when its section is
     * non-empty; an empty section leaves the earlier contents in place and only shows the
     * placeholder.
     */
    private ArrayList<UserSummeryDetailsScreen.DataBean.ClassteacherBean> classTeacherList = new ArrayList<UserSummeryDetailsScreen.DataBean.ClassteacherBean>();
    private ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> subjectTeacherList = new ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean>();
    private LinearLayoutManager layoutManager;
    ArrayList<UserSummeryDetailsScreen.DataBean.ClassteacherBean> filteredClassTeachers = new ArrayList<>();
    ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> filteredSubjectTeachers = new ArrayList<>();
    /**
     * Collects the getUser value of every class teacher and subject teacher, so a person listed in
     * both sections counts once. Example: class teacher "Asha" with subject teachers "Asha" and
     * "Ravi" gives a size of 2.
     */
    private HashSet<String> userNames = new HashSet<>();

    Activity attachedActivity;
    /**
     * Returned by ButterKnife.bind in setupViews and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    Unbinder binding;
    private LinearLayoutManager autoMeasureLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_teacher, container, false);
        setupViews(rootView, savedInstanceState);
        return rootView;
    }

    private void setupViews(View rootView, Bundle savedInstanceState) {
        binding = ButterKnife.bind(this, rootView);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        autoMeasureLayoutManager = new LinearLayoutManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        // Enable auto-measurement
        autoMeasureLayoutManager.setAutoMeasureEnabled(true);
        recycleViewClassTeacher.setLayoutManager(autoMeasureLayoutManager);
        classTeacherAdapter = new CustomUserDetailsClassTeacherAdapter(getContext(), classTeacherList);
        recycleViewClassTeacher.setAdapter(classTeacherAdapter);
        // Nested scrolling is turned off for both lists, so their scrolls are not dispatched as
        // nested scrolls to an enclosing scrolling parent.
        recycleViewClassTeacher.setNestedScrollingEnabled(false);

        recycleViewSubjectTeacher.setLayoutManager(layoutManager);
        subjectTeacherAdapter = new CustomUserDetailsSubjectTeacherAdapter(getContext(), subjectTeacherList);
        recycleViewSubjectTeacher.setAdapter(subjectTeacherAdapter);
        recycleViewSubjectTeacher.setNestedScrollingEnabled(false);
        // The request starts only after both adapters exist, because the response handler calls
        // notifyDataSetChanged on them.
        loadUserSummary();
    }

    @Override
    public void onAttach(Activity activity) {
        attachedActivity = activity;
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement
        // FragmentSelectedListener, so that failure shows at attach time rather than when a
        // response arrives.
        listener = (StudentLeaveManagementActivity.FragmentSelectedListener) attachedActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null. The response handler checks
        // recycleViewClassTeacher for null so that a late response does not touch them.
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An empty query first restores the full lists directly. The tasks still run, and because
     * every name contains the empty string they return copies of the full lists and also reset the
     * placeholders.
     */
    @Override
    public void filter(String newText) {
        this.searchQuery = newText;
        // if search query is empty, set the original list
        if (searchQuery.isEmpty()) {
            classTeacherAdapter.setClassTeachers(classTeacherList);
            subjectTeacherAdapter.setSubjectTeachers(subjectTeacherList);
        }
        // Perform filtering in background using AsyncTask
        new ClassTeacherLoadTask().execute();
        // Both tasks go through execute(), which uses the serial executor by default, so the class
        // teacher task's background work finishes before the subject teacher task's starts.
        new SubjectTeacherLoadTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadUserSummary() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Fetching data from server...");
        // The dialog cannot be dismissed by the user. It is closed in onFailure or once the
        // response has been handled.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The request combines the session's institute, year, institute user and user ids with the
        // class id and list type from the host, which is cast to UserSummeryDetailsActivity.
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
                // Returns without touching any views when they have already been unbound, since
                // recycleViewClassTeacher is then null.
                if (response == null || recycleViewClassTeacher == null) return;
                UserSummeryDetailsScreen userSummeryDetailsScreen = response.body();
                // Retrofit gives a null body for a non-successful HTTP response. In that case the
                // dialog is closed and listener is not called.
                if (userSummeryDetailsScreen == null) {
                    progressDialog.dismiss();
                    return;
                }
                userCount = 0;
                // A status of 0 is treated as success. Any other status shows the server's message
                // and leaves both lists as they were.
                if (userSummeryDetailsScreen.getStatus() == 0) {
                    if (userSummeryDetailsScreen.getData().getClassteacher().size() > 0) {
                        classTeacherList.clear();
                        classTeacherList.addAll(userSummeryDetailsScreen.getData().getClassteacher());
                        classTeacherAdapter.notifyDataSetChanged();
                        llnoClassTeacher.setVisibility(View.GONE);
                        txtNoClassTeacherFound.setVisibility(View.GONE);
                        recycleViewClassTeacher.setVisibility(View.VISIBLE);
                        // Names are collected only from a non-empty section, in step with that
                        // section's list being replaced.
                        for (UserSummeryDetailsScreen.DataBean.ClassteacherBean bean : userSummeryDetailsScreen.getData().getClassteacher()) {
                            userNames.add(bean.getUser());
                        }
                    } else {
                        llnoClassTeacher.setVisibility(View.VISIBLE);
                        txtNoClassTeacherFound.setVisibility(View.VISIBLE);
                        recycleViewClassTeacher.setVisibility(View.GONE);
                    }

                    if (userSummeryDetailsScreen.getData().getSubject_teachers().size() > 0) {
                        subjectTeacherList.clear();
                        subjectTeacherList.addAll(userSummeryDetailsScreen.getData().getSubject_teachers());
                        subjectTeacherAdapter.notifyDataSetChanged();
                        llnoSubjectTeacher.setVisibility(View.GONE);
                        txtNoSubTeacherFound.setVisibility(View.GONE);
                        recycleViewSubjectTeacher.setVisibility(View.VISIBLE);
                        for (UserSummeryDetailsScreen.DataBean.SubjectTeachersBean bean : userSummeryDetailsScreen.getData().getSubject_teachers()) {
                            userNames.add(bean.getUser());
                        }
                    } else {
                        llnoSubjectTeacher.setVisibility(View.VISIBLE);
                        txtNoSubTeacherFound.setVisibility(View.VISIBLE);
                        recycleViewSubjectTeacher.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.showMessage(userSummeryDetailsScreen.getMsg());
                }
                progressDialog.dismiss();
                // Runs after both a success and a non-zero status, so the host receives the size
                // of userNames either way. A failed request never reaches this line.
                userCount = userNames.size();
                listener.OnFragmentSelectedListener(userCount);
            }

            @Override
            public void onFailure(@NonNull Call<UserSummeryDetailsScreen> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                AppUtils.handleError(t);
            }
        });
    }


    // ASyncTask to do compute intensive task in a background thread to avoid UI blocking
    private class SubjectTeacherLoadTask extends AsyncTask<Void, Void, ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean>> {
        /**
         * Runs on a worker thread and keeps the items whose getUser contains the query, ignoring
         * case through toLowerCase on both sides. Example: the query "AN" becomes "an", which
         * keeps "Joanna" and drops "Ravi".
         */
        @Override
        protected ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> doInBackground(Void... voids) {
            // A new result list is built on every run, and that instance is returned and handed
            // to the adapter.
            ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> filteredSubjectTeachers = new ArrayList<>();
            for (UserSummeryDetailsScreen.DataBean.SubjectTeachersBean item : subjectTeacherList) {
                if (item.getUser().toLowerCase().contains(searchQuery.toLowerCase())) {
                    filteredSubjectTeachers.add(item);
                }
            }
            return filteredSubjectTeachers;
        }

        /**
         * Runs on the UI thread with the list built in doInBackground. It hands that list to the
         * adapter and chooses between the list and the placeholder by the list's size.
         */
        protected void onPostExecute(ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> filteredSubjectTeachers) {
            super.onPostExecute(filteredSubjectTeachers);
            subjectTeacherAdapter.setSubjectTeachers(filteredSubjectTeachers);
            // Example: a query that matches no subject teacher gives an empty list, so the
            // placeholder and its text show and the list is hidden.
            if (filteredSubjectTeachers.isEmpty()) {
                llnoSubjectTeacher.setVisibility(View.VISIBLE);
                txtNoSubTeacherFound.setVisibility(View.VISIBLE);
                recycleViewSubjectTeacher.setVisibility(View.GONE);
            } else {
                llnoSubjectTeacher.setVisibility(View.GONE);
                txtNoSubTeacherFound.setVisibility(View.GONE);
                recycleViewSubjectTeacher.setVisibility(View.VISIBLE);
            }
        }
    }


    // ASyncTask to do compute intensive task in a background thread to avoid UI blocking
    private class ClassTeacherLoadTask extends AsyncTask<Void, Void, List<UserSummeryDetailsScreen.DataBean.ClassteacherBean>> {

        /**
         * Applies the same case-insensitive substring rule as the subject teacher task, to
         * classTeacherList.
         */
        @Override
        protected List<UserSummeryDetailsScreen.DataBean.ClassteacherBean> doInBackground(Void... voids) {
            List<UserSummeryDetailsScreen.DataBean.ClassteacherBean> filteredClassTeachers = new ArrayList<>();
            for (UserSummeryDetailsScreen.DataBean.ClassteacherBean item : classTeacherList) {
                if (item.getUser().toLowerCase().contains(searchQuery.toLowerCase())) {
                    filteredClassTeachers.add(item);
                }
            }
            return filteredClassTeachers;
        }

        /**
         * Swaps the class teacher adapter's data for the filtered list and shows the placeholder
         * when nothing matched.
         */
        protected void onPostExecute(List<UserSummeryDetailsScreen.DataBean.ClassteacherBean> filteredClassTeachers) {
            super.onPostExecute(filteredClassTeachers);
            classTeacherAdapter.setClassTeachers(filteredClassTeachers);
            if (filteredClassTeachers.isEmpty()) {
                llnoClassTeacher.setVisibility(View.VISIBLE);
                txtNoClassTeacherFound.setVisibility(View.VISIBLE);
                recycleViewClassTeacher.setVisibility(View.GONE);
            } else {
                llnoClassTeacher.setVisibility(View.GONE);
                txtNoClassTeacherFound.setVisibility(View.GONE);
                recycleViewClassTeacher.setVisibility(View.VISIBLE);
            }
        }
    }
}
