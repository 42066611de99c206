/*
 * Shows one tab of exam results: summary figures above a list of students that can be sorted and
 * searched. onAttach requires the host Activity to implement ExamResultHost, and onCreateView
 * binds the views through ButterKnife. onViewCreated reads the arguments and calls
 * setupStudentList, which fills the figures, builds the adapter and sorts by rank. A tapped
 * student opens the result dialog or the profile, depending on the subject id. About 500 ms after
 * setup, the ids of the name views in the first visible row are recorded for the getters.
 */
package com.meltavia.examSchedulerRevised.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavia.Utils.AppUtils;
import com.meltavia.examSchedulerRevised.adapter.StudentResultAdapter;
import com.meltavia.examSchedulerRevised.dialog.ExamResultDetailsDialog;
import com.meltavia.examSchedulerRevised.listener.ExamResultHost;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExamResultAdmin;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class ExamResultStudentDataFragment extends BaseFragment implements View.OnClickListener, SearchableFragment {
    @BindView(R.id.txtSortBy)
    TextView txtSortBy;
    private static final String TAG = ExamResultStudentDataFragment.class.getSimpleName();
    @BindView(R.id.txtLowestData)
    TextView txtLowestData;
    @BindView(R.id.txtMaximumMarkData)
    TextView txtMaximumMarkData;
    @BindView(R.id.txtPassingMarkData)
    TextView txtPassingMarkData;
    @BindView(R.id.txtPassingMarksTag)
    TextView txtPassingMarksTag;
    @BindView(R.id.txtStudentAppearedData)
    TextView txtStudentAppearedData;
    @BindView(R.id.txtHighestData)
    TextView txtHighestData;
    @BindView(R.id.txtAverageData)
    TextView txtAverageData;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.nestContainer)
    LinearLayout nestContainer;
    @BindView(R.id.llPassingMarksTag)
    LinearLayout llPassingMarksTag;
    Unbinder unbinder;

    private ExamResultAdmin.DataBean.MarksDataBean marksData;
    private ExamResultAdmin.DataBean.ExamDetailsBean examDetails;
    private int tabId;
    private ExamResultHost host;
    private StudentResultAdapter adapter;
    /**
     * After setupStudentList, this list and definedStudents hold the same students, and the
     * adapter receives both.
     */
    private ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> students = new ArrayList<>();
    private ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> definedStudents = new ArrayList<>();
    private int sortMode = 0;
    private LinearLayoutManager layoutManager;
    private int firstVisiblePosition;
    private int studentNameRId;
    private int studentNameId;

    /**
     * These getters return the bound views, which are null again after onDestroyView unbinds them.
     */
    public TextView getSortByView() {
        return txtSortBy;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    /**
     * The bundle is expected to carry "data" and "examDetails" as Parcelables and "tabId" as an
     * int.
     */
    public static ExamResultStudentDataFragment newInstance(Bundle bundle) {
        ExamResultStudentDataFragment fragment = new ExamResultStudentDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_result_student_data, null);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An Activity that does not implement ExamResultHost fails here, at attach time, with
            // a new ClassCastException.
            host = (ExamResultHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LogoutUser");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundleData = getArguments();
        // Without arguments nothing is filled in and the adapter stays null, so filter does
        // nothing.
        if (bundleData != null) {
            marksData = bundleData.getParcelable("data");
            examDetails = bundleData.getParcelable("examDetails");
            tabId = bundleData.getInt("tabId");
            setupStudentList();
        }
    }

    private void setupStudentList() {

        // Clearing first keeps a repeated setup from duplicating students.
        students.clear();
        definedStudents.clear();

        students.addAll(marksData.getStudents());
        definedStudents.addAll(marksData.getStudents());

        txtSortBy.setOnClickListener(this);
        txtMaximumMarkData.setText(String.valueOf(marksData.getMaximum_marks()));
        txtPassingMarkData.setText(String.valueOf(marksData.getPassing_marks()));
        txtHighestData.setText(String.valueOf(marksData.getHighest_mark()));
        txtLowestData.setText(String.valueOf(marksData.getLowest_mark()));
        txtAverageData.setText(String.valueOf(marksData.getAverage_marks()));

        // When the subject id is "0", present is shown as a percentage such as "85%". Otherwise it
        // is shown as a count over the total, such as "28/30".
        if (marksData.getSubject_id().equalsIgnoreCase("0")) {
            txtStudentAppearedData.setText(marksData.getPresent() + "%");
        } else {
            txtStudentAppearedData.setText(marksData.getPresent() + "/" + marksData.getTotal_students());
        }

        adapter = new StudentResultAdapter(context, students, definedStudents, this::onStudentClicked);
        layoutManager = new LinearLayoutManager(context);
        recycleView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(adapter);
        // Code 2 matches the rank menu item, so the list opens sorted by rank.
        adapter.sortBy(2);
        adapter.notifyDataSetChanged();

        if (marksData.getStudents().size() != 0) {
            // The 500 ms delay gives the rows time to be laid out. An empty list is skipped
            // because it would have no child to read.
            new Handler().postDelayed(this::captureVisibleItemIds, 500);
        }

        // Tab 0 hides the passing-marks tag and any other tab shows it. The null checks guard the
        // bound layout.
        if (tabId == 0) {

            if (llPassingMarksTag != null) {

                llPassingMarksTag.setVisibility(View.GONE);
            }
        } else {
            if (llPassingMarksTag != null) {
                llPassingMarksTag.setVisibility(View.VISIBLE);
            }
        }
        // Focus moves to the container so the list does not take initial focus inside the scroll
        // view.
        recycleView.setFocusable(false);
        nestContainer.requestFocus();
    }

    private void onStudentClicked(ExamResultAdmin.DataBean.MarksDataBean.StudentsBean student) {

        // The same subject-id test as the summary: "0" opens the result dialog, and any other
        // value opens the profile.
        if (marksData.getSubject_id().equalsIgnoreCase("0")) {

            new ExamResultDetailsDialog(context, student, examDetails).show();

        } else {
            AppUtils.openUserProfileIfAllowed(student.getUser_id(), student.getName());
        }
    }

    private void captureVisibleItemIds() {

        // The adapter position is used directly as a child index in the getChildAt calls below.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // getRootView().findViewById searches the whole window from its root, and getId() returns
        // the id it searched for. So the stored value is either R.id.txtStudentNameR or stays 0.
        if (recycleView != null && recycleView.getChildAt(firstVisiblePosition).getRootView().findViewById(R.id.txtStudentNameR) != null) {
            if (recycleView != null) {
                studentNameRId = recycleView.getChildAt(firstVisiblePosition).getRootView().findViewById(R.id.txtStudentNameR).getId();
            }
        }

        if (recycleView != null && recycleView.getChildAt(firstVisiblePosition).getRootView().findViewById(R.id.txtStudentName) != null) {
            if (recycleView != null) {
                studentNameId = recycleView.getChildAt(firstVisiblePosition).getRootView().findViewById(R.id.txtStudentName).getId();
            }
        }

    }

    /**
     * Returns 0 until the delayed capture has run, or if the view was not found.
     */
    public int getStudentNameRId() {
        return studentNameRId;
    }

    public int getStudentNameId() {
        return studentNameId;
    }

    @Override
    public void filter(String value) {
        // An empty query goes to the filter too, which then restores every student.
        if (adapter != null) {
            // Filter.filter returns at once and applies its results when it publishes them. The
            // notify here refreshes the list as it stands right now.
            adapter.getFilter().filter(value);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so the delayed capture and the getters see null
        // afterwards.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtSortBy) {
            showSortMenu(txtSortBy);
        }
    }

    public void showSortMenu(View view) {
        // A new menu is built on every tap, and the rank item is made visible so all three sort
        // options appear.
        PopupMenu p = new PopupMenu(context, view);
        p.getMenuInflater().inflate(R.menu.menu_examschedule_fillmarks_sorting, p.getMenu());
        p.getMenu().findItem(R.id.rank).setVisible(true);
        p.show();
        p.setOnMenuItemClickListener(item -> onSortMenuItemSelected(item));
    }

    /**
     * Name maps to adapter code 0, roll number to 1 and rank to 2. The header shows the item title
     * followed by a down triangle, and every item is reported as handled.
     */
    private boolean onSortMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.name:
                txtSortBy.setText(item.getTitle() + " \u25bc");
                adapter.sortBy(0);
                adapter.notifyDataSetChanged();
                break;
            case R.id.roll_no:
                txtSortBy.setText(item.getTitle() + " \u25bc");
                adapter.sortBy(1);
                adapter.notifyDataSetChanged();
                break;

            case R.id.rank:
                txtSortBy.setText(item.getTitle() + " \u25bc");
                adapter.sortBy(2);
                adapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

}
