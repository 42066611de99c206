/*
 * Shows the students of one class for one exam subject, lets the user enter a mark for each, and
 * posts the marks to a server. The arguments bundle supplies the class details, total marks, exam
 * id, subject id and an edit flag. onCreateView builds the adapter over two lists this fragment
 * owns, and onViewCreated then fills those same lists and sorts them. A submit click runs
 * validateMarks and, only if it passes, submitMarks, which sends one JSON entry per student from
 * buildMarksJson. Search text goes to the adapter's filter, and the sort popup re-sorts by mode 0
 * or 1.
 */
package com.meltavia.examSchedulerRevised.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.adapter.ExamScheduleFillMarksAdapter;
import com.meltavia.fragment.BaseFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExamSchedulerFillMarks;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSchedulerFillMarksFragment extends BaseFragment implements SearchableFragment {

    /**
     * Tag for the log lines and the request log written by submitMarks.
     */
    private static final String TAG = ExamSchedulerFillMarksFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.linearRecyclerViewContainer)
    LinearLayout linearRecyclerViewContainer;
    private Unbinder unbinder;
    @BindView(R.id.txtSortBy)
    TextView txtSortBy;
    private ExamScheduleFillMarksAdapter adapter;
    /**
     * Parcelable read from the "data" argument; loadStudents copies its students into both lists.
     */
    private ExamSchedulerFillMarks.DataBean.ClassDetailsBean classDetails;
    /**
     * Passed to the adapter in setupRecyclerView, so only the value read in onCreateView reaches
     * it; the second read in onViewCreated comes after the adapter is built.
     */
    private boolean canFillMarks = false;
    /**
     * Upper bound for every numeric mark in validateMarks, parsed from a string argument; it stays
     * 0 if the bundle is missing.
     */
    private int totalMarks = 0;
    /**
     * Sent as "exam_id" with the marks; like subjectId it is parsed from a string argument.
     */
    private int examId;
    private int subjectId;
    private int sortIndex = 0;
    private String searchQuery = "";

    /**
     * Both lists go to the adapter's constructor, and loadStudents clears and refills these same
     * objects instead of assigning new lists.
     */
    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> visibleStudents = new ArrayList<>();
    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> allStudents = new ArrayList<>();

    public ExamSchedulerFillMarksFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle must hold "totalMarks", "examId" and "subjectId" as strings of digits, because
     * onViewCreated parses each with Integer.parseInt, which throws on null or on text such as
     * "12a"; it also holds the "data" parcelable and the "canFillMarks" boolean.
     */
    public static ExamSchedulerFillMarksFragment newInstance(Bundle bundle) {
        ExamSchedulerFillMarksFragment fragment = new ExamSchedulerFillMarksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_scheduler_fill_marks, null);
        // Binding has to come before setupRecyclerView, which uses recyclerView and btnSubmit.
        unbinder = ButterKnife.bind(this, view);
        // The adapter takes the edit flag when it is built, so it is read here already.
        canFillMarks = getArguments() != null && getArguments().getBoolean("canFillMarks");
        setupRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            classDetails = bundle.getParcelable("data");
            // For example "50" gives a totalMarks of 50; a missing key makes getString return
            // null, and parseInt then throws NumberFormatException.
            totalMarks = Integer.parseInt(bundle.getString("totalMarks"));
            examId = Integer.parseInt(bundle.getString("examId"));
            subjectId = Integer.parseInt(bundle.getString("subjectId"));
            canFillMarks = bundle.getBoolean("canFillMarks");
            // Needs the adapter, which setupRecyclerView created in onCreateView, and it runs only
            // when arguments exist.
            loadStudents();
        }
    }

    /**
     * Loads the same students into the visible list and the full list, so they start equal before
     * any filtering.
     */
    private void loadStudents() {
        visibleStudents.clear();
        allStudents.clear();
        visibleStudents.addAll(classDetails.getStudents());
        allStudents.addAll(classDetails.getStudents());
        // Raises the cache to one detached row view per student, so with 40 students up to 40 rows
        // are kept before any is recycled.
        recyclerView.setItemViewCacheSize(allStudents.size());
        // Starts with sort mode 1, the same value the roll_no menu item passes.
        adapter.sortStudents(1);
        adapter.notifyDataSetChanged();
        // The submit button stays GONE, as set in setupRecyclerView, when the class has no
        // students.
        if (classDetails.getStudents().size() > 0) {
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // On a first creation allStudents is still empty here, so this sets the cache to 0 until
        // loadStudents raises it.
        recyclerView.setItemViewCacheSize(allStudents.size());
        adapter = new ExamScheduleFillMarksAdapter(context, visibleStudents, allStudents, canFillMarks);
        recyclerView.setAdapter(adapter);
        // Hidden until loadStudents finds at least one student.
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and the click listeners; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.btnSubmit, R.id.txtSortBy})
    public void onViewClicked(View view) {
        // One handler serves both bound views, and it picks the action by the clicked view's id.
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (validateMarks()) {
                    submitMarks();
                }
                break;
            case R.id.txtSortBy:
                showSortMenu(txtSortBy);
                break;
        }
    }

    /**
     * Marks of "na", "n/a", "absent" (any case) or empty are skipped. Any other mark is parsed as a
     * double and must not exceed totalMarks: with 50, "50" passes and "50.5" stops with a toast.
     * Only the upper bound is checked. Other non-numeric text also stops with a toast.
     */
    private boolean validateMarks() {
        // Checks the list the adapter returns, which is also the list buildMarksJson sends.
        ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> students = adapter.getStudents();
        for (int i = 0; i < students.size(); i++) {
            try {
                // Because && short-circuits, "absent" stops at the third test and never reaches
                // parseDouble, while "abc" gets past the text tests, makes parseDouble throw and
                // lands in the catch; the first failing student ends the loop, so the toast names
                // only that student.
                if (!students.get(i).getMarks().equalsIgnoreCase("na") &&
                        !students.get(i).getMarks().equalsIgnoreCase("n/a") &&
                        !students.get(i).getMarks().equalsIgnoreCase("absent") &&
                        !students.get(i).getMarks().isEmpty() &&
                        Double.parseDouble(students.get(i).getMarks()) > totalMarks) {
                    Toast.makeText(activity, "Entered marks should not be greater than total marks of " + students.get(i).getName(), Toast.LENGTH_LONG).show();
                    return false;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "Entered marks are not valid for " + students.get(i).getName(), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private void submitMarks() {

        // Without a network it returns before showing progress or sending anything.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        String URL = "https://portal.example/api/examscheduler_new/store_fill_mark";
        Map<String, String> params = new HashMap<>();
        // The user id sent depends on the session role: the student id for role 4, otherwise the
        // institute user id.
        if (AppUtils.SessionPrefs.isRole4()) {
            params.put("inst_user_id", AppUtils.SessionPrefs.getStudentId());
        } else {
            params.put("inst_user_id", AppUtils.SessionPrefs.getInstituteUserId());
        }
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("exam_id", String.valueOf(examId));
        params.put("subject_id", String.valueOf(subjectId));
        // The marks travel as JSON array text inside one form field, e.g.
        // [{"institute_user_id":…,"marks":"45","classroom_id":…}].
        params.put("marks", buildMarksJson().toString());
        // Progress is shown before the request is queued, and both listeners hide it.
        showProgress();
        AppUtils.logRequest(TAG, URL, params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: >> " + response.toString());
                hideProgress();
                // Only a status of 0 shows the server's msg and closes the host activity; any
                // other status, or none, just hides progress and leaves the screen open without a
                // message.
                if (response.has("status")) {
                    if (response.optInt("status") == 0) {
                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        // The reply can arrive after the fragment is detached, when getActivity
                        // returns null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                error.printStackTrace();
                hideProgress();
                Toast.makeText(context, "Marks could not be submitted. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

        // Volley's DefaultRetryPolicy takes the timeout in ms, the retry count and the backoff
        // multiplier, and it adds timeout × multiplier on each retry: 300000 ms becomes 600000 and
        // then 1200000, for up to three attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                2,
                1.0f));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceInquiryList");
    }

    /**
     * Builds one object per student with the raw mark string, so "na", "absent" or "" are sent as
     * typed. A JSONException ends the loop, and the array then holds only the students added
     * before it.
     */
    private JSONArray buildMarksJson() {
        JSONArray jsonArray = new JSONArray();
        ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> students = adapter.getStudents();
        try {
            for (int i = 0; i < students.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("institute_user_id", students.get(i).getInstitute_user_id());
                jsonObj.put("marks", students.get(i).getMarks());
                jsonObj.put("classroom_id", students.get(i).getClassroom_id());
                jsonArray.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public void filter(String query) {
        // Android's Filter.filter queues the filtering and returns at once, so this
        // notifyDataSetChanged runs before the filtered results are published.
        adapter.getFilter().filter(query);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the sort menu anchored at the given view; clicks arrive only after show, so the
     * listener can still be attached after it.
     */
    public void showSortMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_examschedule_fillmarks_sorting, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.name:
                        // The label shows the chosen item's title followed by a down-pointing
                        // triangle.
                        txtSortBy.setText(item.getTitle() + " " + "\u25BC");
                        // Sort mode 0 goes with the name item and mode 1 with the roll_no item.
                        adapter.sortStudents(0);
                        adapter.notifyDataSetChanged();
                        return true;
                    case R.id.roll_no:
                        txtSortBy.setText(item.getTitle() + " " + "\u25BC");
                        adapter.sortStudents(1);
                        adapter.notifyDataSetChanged();
                        return true;
                    default:
                        // Any other item is consumed without a change.
                        return true;
                }
            }
        });
    }
}
