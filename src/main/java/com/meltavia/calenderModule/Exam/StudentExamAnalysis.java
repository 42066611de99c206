/*
 * Lets the user choose a date range, a department, classes and subjects, posts them to an
 * exam-analysis endpoint, and shows the exam count, average percentage and a per-exam list from
 * the reply. The department list is built in onCreate from the institute's local Realm records.
 * Picking classes runs loadSubjects, which rebuilds the subject list from the sections of those
 * classes and selects all of them. The activity's selectedClassIds, selectedSubjectIds, subjects
 * and dialog fields are shared with SelectionAdapter. The adapter edits its own copy of a
 * selection, and the dialog's OK handler writes that copy back. The department must be set before
 * classes, and classes before subjects, because each later dialog reads the id tag or list the
 * earlier step left behind.
 */
package com.meltavia.calenderModule.Exam;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that gathers the filters and runs the analysis request; it is also the click listener for
 * every filter field and the submit button, so onClick dispatches on the view id.
 */
public class StudentExamAnalysis extends BaseActivity implements View.OnClickListener {

    private EditText departmentEdit;
    private EditText classEdit;
    private EditText subjectEdit;
    private Button submitButton;
    /**
     * Like toDateEdit, the text holds the dateFormat display string and the tag holds the
     * isoDateFormat string; submitExamAnalysis sends the tags, and showDatePicker parses them to
     * set the picker limits.
     */
    private EditText fromDateEdit;
    private EditText toDateEdit;
    private ListView studentListView;
    private RecyclerView examRecyclerView;
    private NestedScrollView scrollView;
    private LinearLayout labelsLayout;
    private LinearLayout detailLayout;


    /**
     * Shared by onCreate and every date picker; onDateSet moves it, so the next picker opens on
     * the date picked last rather than on today.
     */
    private Calendar calendar;
    /**
     * The dialog now on screen. OK and Cancel handlers and the department row click dismiss it
     * through this field, so opening a new dialog replaces the reference.
     */
    private AlertDialog dialog;
    /**
     * Adapter of the open class or subject dialog, whose OK handler reads its selection copy; the
     * department dialog uses a local adapter and leaves this field alone.
     */
    private SelectionAdapter selectionAdapter;
    /**
     * Set only when a successful response carries a non-empty data array, otherwise null; the
     * search box filters it only when it is non-null.
     */
    private ExamResultAdapter examResultAdapter;
    private TextView totalTakenView;
    private TextView totalAvgView;
    private RealmResults<InstituteRecord> institutes = null;
    private RealmList<Department2> departmentList = new RealmList<>();
    private String TAG = StudentExamAnalysis.class.getSimpleName();

    /**
     * Departments of every institute record returned for the stored institute id, flattened in
     * record order.
     */
    private List<Department2> departments;
    /**
     * Section ids kept as strings; sent comma-joined as subject_ids, or "0" when empty.
     */
    private List<String> selectedSubjectIds;
    /**
     * Rebuilt by loadSubjects after each class selection; replaced by an empty list when a
     * department is picked, so the subject dialog shows nothing until classes are chosen again.
     */
    private List<SubjectItem> subjects;
    /**
     * Class ids kept as strings, in the order they were ticked; showClassDialog clears and refills
     * this same list object rather than replacing it.
     */
    private List<String> selectedClassIds;

    /**
     * Wires every input to this activity's onClick, sets the default date range, loads departments
     * from Realm and preselects the department stored in preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_analysis);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        departments = new ArrayList<>();

        fromDateEdit = findViewById(R.id.etExamAnalysisFromDate);
        fromDateEdit.setOnClickListener(this);

        toDateEdit = findViewById(R.id.etExamAnalysisToDate);
        toDateEdit.setOnClickListener(this);

        departmentEdit = findViewById(R.id.etResultAnalysisDepartment);
        departmentEdit.setOnClickListener(this);

        classEdit = findViewById(R.id.etResultAnalysisClass);
        classEdit.setOnClickListener(this);

        subjectEdit = findViewById(R.id.etResultAnalysisSubject);
        subjectEdit.setOnClickListener(this);

        submitButton = findViewById(R.id.btExamAnalysisSubmit);
        submitButton.setOnClickListener(this);

        scrollView = findViewById(R.id.nsvExamAnalysis);
        scrollView.setNestedScrollingEnabled(false);

        detailLayout = findViewById(R.id.llExamDetail);
        labelsLayout = findViewById(R.id.llLabels);

        // Result areas stay hidden until a response arrives with status 0.
        detailLayout.setVisibility(View.GONE);
        labelsLayout.setVisibility(View.GONE);


        // Day 1 of the current month becomes the default from date, so on the 17th the range runs
        // from the 1st of the month to today.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);

        examRecyclerView = findViewById(R.id.rvExamAnalysisList);
        studentListView = findViewById(R.id.lvExamAnalysisStudentWise);

        // Text is for display and the tag is the ISO string sent to the server; both are set
        // together so they never disagree.
        fromDateEdit.setText(CommonUtil.dateFormat.format(calendar.getTime()));
        fromDateEdit.setTag(CommonUtil.isoDateFormat.format(calendar.getTime()));
        toDateEdit.setText(CommonUtil.dateFormat.format(System.currentTimeMillis()));
        toDateEdit.setTag(CommonUtil.isoDateFormat.format(System.currentTimeMillis()));


        // The institute id is stored as a string and parsed here; Integer.valueOf throws
        // NumberFormatException on an empty or non-numeric value.
        int instiId = Integer.valueOf(PrefsHelper.getString("institute_id", ""));
        String role_id = String.valueOf(PrefsHelper.getInt("selected_year_id", 0));
        int departmentId = PrefsHelper.getInt("selected_dept_id", 0);

        DatabaseUtils databaseUtils = new DatabaseUtils();
        // Each institute record contributes its departments, so departments from all matching
        // records end up in one list.
        institutes = databaseUtils.getYearsByInstitute(instiId);
        for (int i = 0; i < institutes.size(); i++) {
            departments.addAll(institutes.get(i).getDepartments());
        }

        selectedClassIds = new ArrayList<>();
        selectedSubjectIds = new ArrayList<>();
        subjects    = new ArrayList<>();

        // Preselects the department whose id equals the stored selected_dept_id; if several match,
        // the last one wins, and if none match the field stays empty and submit refuses to run.
        if(departments!=null&&departments.size()>0) {
            for(int i=0; i<departments.size(); i++) {
                if(departments.get(i).getDepartmentId() == departmentId) {
                    showDepartment(departments.get(i));
                }
            }
        }

        totalTakenView  = findViewById(R.id.tvTotalTaken);


        examRecyclerView.setNestedScrollingEnabled(false);

        totalAvgView    = findViewById(R.id.tvTotalAvg);

    }


    /**
     * Puts the name in the text and the Integer id in the tag; loadSubjects, showClassDialog and
     * SelectionAdapter read that tag back with an (int) cast to find the department.
     */
    private void showDepartment(Department2 department) {
        if (department != null) {
            departmentEdit.setText(department.getDepartmentName());
            departmentEdit.setTag(department.getDepartmentId());
        } else {
            departmentEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Lists all departments in a single-choice dialog; OK and Cancel are hidden because tapping a
     * row in mode 3 applies the choice and dismisses at once.
     */
    private void showDepartmentDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(view);
            view.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
            view.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));
            ListView dialogListView = (ListView) view.findViewById(R.id.lvDialogClass);
            SelectionAdapter adapter = new SelectionAdapter(this, 3, departments);
            dialogListView.setAdapter(adapter);
            UiUtils.setListViewHeightToContent(dialogListView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the subject list from the sections of the ticked classes and selects every subject;
     * called by the class dialog's OK handler after selectedClassIds has been refilled.
     */
    private void loadSubjects() {
        if(departments!=null && departments.size()>0) {
            Department2 department2 = new Department2();
            // The department is found by the id in departmentEdit's tag; on duplicate ids the last
            // match is used.
            for(int i=0; i<departments.size(); i++) {
                if(departments.get(i).getDepartmentId() == (int)departmentEdit.getTag()) {
                    department2= departments.get(i);
                }
            }

            if(department2!=null) {
                // Matches any of the selected classes
                RealmQuery<ClassRecord> query = department2.getClasses().where();
                // Builds an OR chain: for ids 5, 7 and 9 the loop adds class_id==5 or, class_id==7
                // or, and the next line closes it with class_id==9, giving 5 OR 7 OR 9. Stopping
                // at size-1 keeps a trailing or() out of the query.
                for(int i=0; i<selectedClassIds.size()-1; i++) {
                    query=query.equalTo("class_id", Integer.valueOf(selectedClassIds.get(i))).or();

                }
                RealmResults<ClassRecord> classes = query.equalTo("class_id", Integer.valueOf(selectedClassIds.get(selectedClassIds.size() - 1))).findAll();
                // Narrows to rights "3", the same filter showClassDialog uses, so subjects only
                // come from classes the user could pick.
                classes = classes.where().equalTo("rights", "3").findAll();
                if(classes!=null) {
                    // Every section becomes a subject and is preselected, so the default after a
                    // class change is all subjects; ids become strings through +"" to match the
                    // selection lists.
                    subjects    = new ArrayList<>();
                    selectedSubjectIds.clear();
                    for(int i=0; i<classes.size(); i++) {
                        RealmList<SectionRecord> sectionRecords = classes.get(i).getSections();
                        if(sectionRecords!=null && sectionRecords.size()>0) {
                            for(int j=0; j<sectionRecords.size(); j++) {
                                SubjectItem subjectItem = new SubjectItem();
                                subjectItem.setName(sectionRecords.get(j).getSectionName());
                                subjectItem.setId(sectionRecords.get(j).getSectionId()+"");
                                subjects.add(subjectItem);
                                selectedSubjectIds.add(sectionRecords.get(j).getSectionId()+"");
                            }
                        }
                    }

                    // With no sections the subject field is hidden and its ids cleared, so submit
                    // sends subject_ids as "0".
                    if(subjects==null || subjects.size()<=0) {
                        selectedSubjectIds.clear();
                        subjectEdit.setText("");
                        subjectEdit.setVisibility(View.GONE);

                    } else {
                        subjectEdit.setText(getString(R.string.all_subjects));
                        subjectEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    selectedSubjectIds.clear();
                    subjectEdit.setText("");
                    subjectEdit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Multi-select dialog over subjects; does nothing when the list is empty. Selection changes
     * stay in the adapter until OK copies them out.
     */
    private void showSubjectDialog() {
        if (subjects != null && subjects.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(view);
            view.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel throws away the adapter's copy; selectedSubjectIds keeps its earlier
                    // value.
                    dialog.dismiss();
                    dialog = null;
                    selectionAdapter = null;
                }
            });
            view.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionAdapter != null) {
                        // An empty selection keeps the dialog open with a toast; a non-empty one
                        // updates the label and the shared ids.
                        List<String> ids = selectionAdapter.getSelectedSubjectIds();
                        if (ids != null && ids.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (ids != null) {
                                // If every subject is ticked the label reads all subjects;
                                // otherwise it lists ticked names in list order, each preceded by
                                // a space, so Math and Art give " Math Art".
                                if (ids.size() == subjects.size()) {
                                    stringBuilder.append(getString(R.string.all_subjects));
                                } else {
                                    for (int i = 0; i < subjects.size(); i++) {
                                        if (ids.contains(subjects.get(i).getId() + "")) {
                                            stringBuilder.append(" " + subjects.get(i).getName());
                                        }
                                    }
                                }
                            }
                            subjectEdit.setText(stringBuilder);
                            // Takes the adapter's own list; the adapter is dropped right after, so
                            // nothing else edits it.
                            selectedSubjectIds = ids;
                            dialog.dismiss();
                            dialog = null;
                            selectionAdapter = null;
                        } else {
                            Toast.makeText(StudentExamAnalysis.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            ((TextView) view.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_subject));
            ListView dialogListView = (ListView) view.findViewById(R.id.lvDialogClass);
            // Mode 2 constructor copies the current subject selection into the adapter.
            selectionAdapter = new SelectionAdapter(this, 2, subjects);
            dialogListView.setAdapter(selectionAdapter);
            UiUtils.setListViewHeightToContent(dialogListView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exam_analysis_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home acts as back; the search action attaches a text listener when selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_exam_analysis) {
            // The listener is attached each time the item is selected; each query change is
            // lowercased and passed to the result adapter's filter.
            SearchView searchView = (SearchView) item.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Returning false leaves submit handling to the SearchView itself.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        if (examResultAdapter != null) {
                            examResultAdapter.getFilter().filter(s.toLowerCase());
                        }
                        return true;
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Routes clicks by view id and enforces the entry order: from date before to date, department
     * before classes, department and classes before subjects.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btExamAnalysisSubmit:
                // Submit checks only the dates and the department; empty class or subject
                // selections are sent as "0".
                if (TextUtils.isEmpty(fromDateEdit.getText())) {
                    Toast.makeText(this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateEdit.getText())) {
                    Toast.makeText(this, getString(R.string.please_select_to_date), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(departmentEdit.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else {
                    submitExamAnalysis();
                }
                break;
            case R.id.etExamAnalysisFromDate:
                showDatePicker(true);
                break;
            case R.id.etExamAnalysisToDate:
                // The to-date picker needs the from date because it uses the from tag as its
                // minimum.
                if (TextUtils.isEmpty(fromDateEdit.getText())) {
                    Toast.makeText(this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
                } else {
                    showDatePicker(false);
                }
                break;
            case R.id.etResultAnalysisClass:
                if (TextUtils.isEmpty(departmentEdit.getText())) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else {
                    showClassDialog();
                }
                break;
            case R.id.etResultAnalysisDepartment:
                if (departments != null) {
                    showDepartmentDialog();
                }
                break;
            case R.id.etResultAnalysisSubject:
                if (TextUtils.isEmpty(departmentEdit.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(classEdit.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else {
                    showSubjectDialog();
                }
                break;
        }
    }

    /**
     * Builds the POST parameters from the selections and preferences, shows progress, and on a
     * status 0 reply fills the totals and the exam list.
     */
    public void submitExamAnalysis() {
        Map<String, String> params = new HashMap<>();

        // Role "4" reads user_id from one preference key, any other role from another.
        if(PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
            params.put("user_id", PrefsHelper.getString("userId1",""));
        } else {
            params.put("user_id", PrefsHelper.getString("user112",""));
        }

        // List.toString gives "[3, 8]", and removing the brackets leaves "3, 8" with comma-space
        // separators; an empty list is sent as "0".
        params.put("classroom_ids", selectedClassIds.isEmpty() ? "0" : selectedClassIds.toString().replace("[", "").replace("]", ""));
        params.put("subject_ids", selectedSubjectIds.isEmpty() ? "0" : selectedSubjectIds.toString().replace("[", "").replace("]", ""));
        // The department tag is an Integer; String.valueOf turns it into its decimal text.
        params.put("department_ids", String.valueOf(departmentEdit.getTag()));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        String role_id = String.valueOf(PrefsHelper.getInt("selected_year_id", 0));
        params.put("year_id", role_id);
        // The ISO strings from the tags, not the display text, are sent as the range.
        params.put("start_date", (String) fromDateEdit.getTag());
        params.put("end_date", (String) toDateEdit.getTag());

        // The progress dialog is dismissed in both the success and the error listener.
        UiUtils.showProgress(this, getString(R.string.get_data));
        Log.e(TAG, "viewExamList: URL:https://school.example/api/examscheduler/exam_analysis | PARAMS:" + params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/examscheduler/exam_analysis", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "onResponse: " + response);
                UiUtils.dismissProgress();
                if (response != null) {
                    // Only status 0 updates the screen; any other status just ends the progress
                    // with the previous results left in place.
                    if (response.optInt("status") == 0) {
                        // Shown as attended over total, e.g. appeared_in 4 and total_exam 6 give
                        // "4/6".
                        totalTakenView.setText(response.optInt("appeared_in") + "/" + response.optString("total_exam"));
                        detailLayout.setVisibility(View.VISIBLE);
                        labelsLayout.setVisibility(View.VISIBLE);

                        double  avg = response.optDouble("percentage");
                        // Rounds to two decimals: 87.456 becomes 8745.6, rounds to 8746, then
                        // divides back to 87.46.
                        double avgPrecision = Math.round(avg * 100) / 100.0;
                        totalAvgView.setText(avgPrecision + " / 100%");
                        JSONArray array = response.optJSONArray("data");
                        // A missing or empty data array clears the list and the adapter, so the
                        // search filter turns into a no-op.
                        if (array != null && array.length() > 0) {
                            examRecyclerView.setLayoutManager(new LinearLayoutManager(StudentExamAnalysis.this));
                            examResultAdapter = new ExamResultAdapter(array, StudentExamAnalysis.this);
                            examRecyclerView.setAdapter(examResultAdapter);
                        } else {
                            examRecyclerView.setAdapter(null);
                            examResultAdapter = null;
                        }

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNoInternetToast(StudentExamAnalysis.this);
            }
        });

        // Waits up to 20000 ms with zero retries, so a timeout goes straight to the error
        // listener.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued with the tag "Exam Analysis" on the application's shared request queue.
        MyApplication.getInstance().addToRequestQueue(request, "Exam Analysis");
    }

    /**
     * Multi-select dialog over the rights "3" classes of the department in the tag; OK stores the
     * choice, relabels the field and reloads subjects.
     */
    private void showClassDialog() {
        Department2 department2 = new Department2();
        if(departments!=null && departments.size()>0) {
            for(int i=0; i<departments.size(); i++) {
                if(departments.get(i).getDepartmentId() == (int)departmentEdit.getTag()) {
                    department2= departments.get(i);
                }
            }
        }
        // Only classes with rights "3" are offered; when there are none, the else branch shows the
        // no-internet message in place of a dialog.
        RealmResults<ClassRecord> classes = department2.getClasses().where().equalTo("rights", "3").findAll();
        if (classes != null && classes.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            builder.setView(view);
            view.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionAdapter != null) {
                        List<String> ids = selectionAdapter.getSelectedClassIds();
                        if (ids != null && ids.size() > 0) {
                            // Clears and refills the shared list so the activity keeps the same
                            // list object.
                            selectedClassIds.clear();
                            selectedClassIds.addAll(ids);
                            // Equal counts mean every listed class is ticked and the label reads
                            // all classes; otherwise class names follow list order, each followed
                            // by a space.
                            if (selectedClassIds.size() == classes.size()) {
                                classEdit.setText(getString(R.string.all_classes));
                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < classes.size(); i++) {
                                    if (selectedClassIds.contains(classes.get(i).getClassId() + "")) {
                                        stringBuilder.append(classes.get(i).getClassName() + " ");
                                    }
                                }
                                classEdit.setText(stringBuilder.toString());
                            }

                            // A class change resets subjects to all sections of the new classes
                            // before the dialog closes.
                            loadSubjects();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(StudentExamAnalysis.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            view.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel keeps the previous class selection, because the adapter only edited
                    // its copy.
                    dialog.dismiss();
                }
            });
            ((TextView) view.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_class));
            ListView dialogListView = (ListView) view.findViewById(R.id.lvDialogClass);
            // Mode 0 constructor copies the current class selection into the adapter.
            selectionAdapter = new SelectionAdapter(0, classes, this);
            dialogListView.setAdapter(selectionAdapter);
            UiUtils.setListViewHeightToContent(dialogListView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } else {
            NetworkUtils.showNoInternet(this);
        }
    }

    /**
     * Opens a picker on the shared calendar's date and sets its limits from the other date's tag
     * so the from date cannot follow the to date.
     */
    public void showDatePicker(final boolean isFromDate) {
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, day);
                if (isFromDate) {
                    fromDateEdit.setText(CommonUtil.dateFormat.format(calendar.getTime()));
                    fromDateEdit.setTag(CommonUtil.isoDateFormat.format(calendar.getTime()));
                } else {
                    toDateEdit.setText(CommonUtil.dateFormat.format(calendar.getTime()));
                    toDateEdit.setTag(CommonUtil.isoDateFormat.format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // From date: the upper limit starts at this time tomorrow; the YEAR and MONTH adds of 0
        // leave it unchanged.
        Calendar today = Calendar.getInstance();
        if (isFromDate) {
            today.add(Calendar.DATE, 1);
            today.add(Calendar.YEAR, 0);
            today.add(Calendar.MONTH, 0);
            pickerDialog.getDatePicker().setMaxDate(today.getTime().getTime());
            try {
                // A to date earlier than that limit becomes the limit, keeping from no later than
                // to; if the tag cannot be parsed the tomorrow limit stays.
                Date toDate = CommonUtil.isoDateFormat.parse((String) toDateEdit.getTag());
                if (toDate.getTime() < today.getTimeInMillis()) {
                    pickerDialog.getDatePicker().setMaxDate(toDate.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // To date: the from tag becomes the minimum; if it cannot be parsed, date stays at now
            // and now becomes the minimum.
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            try {
                date = CommonUtil.isoDateFormat.parse((String) fromDateEdit.getTag());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cal.add(Calendar.DATE, 0);
            cal.setTime(date);
            pickerDialog.getDatePicker().setMinDate(date.getTime());
            // calendar2 ends up exactly one month before now, the cut-off for the branch below.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DATE, 0);
            calendar2.add(Calendar.YEAR, 0);
            calendar2.add(Calendar.MONTH,-1);

            // From date at least a month back: the range may run up to now
            if (cal.getTime().getTime() <= calendar2.getTime().getTime()) {
                Log.e(TAG, "datePicker: 1");
                cal.add(Calendar.MONTH, 1);
                cal.getTime();
                pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            } else {
                Log.e(TAG, "datePicker: 2");
                today.add(Calendar.DATE, 1);
                today.add(Calendar.YEAR, 0);
                today.add(Calendar.MONTH, 0);
                pickerDialog.getDatePicker().setMaxDate(today.getTime().getTime());
            }
        }
        pickerDialog.show();
    }

    /**
     * One adapter for three dialogs chosen by mode: 0 for classes, 2 for subjects, 3 for
     * departments. Modes 0 and 2 put an "all" row at position 0, so row i shows item i-1. Each
     * constructor fills only the fields of its mode.
     */
    public class SelectionAdapter extends BaseAdapter {
        private List<String> selectedClassIds;
        private RealmResults<ClassRecord> classes;
        private List<Department2> departments;
        Activity activity;
        private int mode = 0;
        private List<SubjectItem> subjects;
        private List<String> selectedSubjectIds;

        public List<String> getSelectedSubjectIds() {
            return selectedSubjectIds;
        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        /**
         * Class mode: works on a copy of the activity's class ids, so ticking rows changes nothing
         * outside until OK.
         */
        public SelectionAdapter(int mode, RealmResults<ClassRecord> standards, Activity activity) {
            this.activity = activity;
            this.mode = mode;
            classes = standards;
            selectedClassIds = new ArrayList<>();
            selectedClassIds.addAll(StudentExamAnalysis.this.selectedClassIds);
        }

        /**
         * Mode 3 keeps the department list; any other mode treats the list as subjects and copies
         * the current subject selection.
         */
        public SelectionAdapter(Activity activity, int mode, List<?> standards) {
            if(mode==3) {
                departments = (List<Department2>) standards;
                this.activity = activity;
                this.mode = mode;
            } else {
                subjects = (List<SubjectItem>) standards;
                selectedSubjectIds = new ArrayList<>();
                selectedSubjectIds.addAll(StudentExamAnalysis.this.selectedSubjectIds);
                this.activity = activity;
                this.mode = mode;
            }
        }

        @Override
        public int getCount() {
            if (mode == 3) {
                return departments.size();
            } else if (mode == 0) {
                return classes.size() + 1;
            } else if(mode==2){
                return   subjects.size()+1;
            } else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            if (mode == 3) {
                return departments.get(i);
            } else if (mode == 0) {
                return i == 0 ? null : classes.get(i - 1);
            } else if (mode == 2) {
                return i == 0 ? null : subjects.get(i - 1);
            } else
                return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Caches the row's checkbox and label so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private CheckBox checkBox;
            private TextView nameView;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Inflates a row only when none is recycled; otherwise the holder comes from the
            // view's tag.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.element_select_class, viewGroup, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) view.findViewById(R.id.cbElementClassName);
                holder.nameView = (TextView) view.findViewById(R.id.tvElementFacultyName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (mode == 0) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);

                if (position == 0) {
                    holder.nameView.setText(getString(R.string.all_classes));
                } else {
                    holder.nameView.setText(classes.get(position - 1).getClassName());
                }

                // The listener is set again on each bind because rows are recycled and position is
                // captured for this binding.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "all" row clears the selection and, if now checked, adds every class
                        // id; unchecking it leaves nothing selected.
                        if (position == 0) {
                            selectedClassIds.clear();
                            if (holder.checkBox.isChecked()) {
                                for (int i = 0; i < classes.size(); i++) {
                                    selectedClassIds.add(classes.get(i).getClassId() + "");
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // Other rows toggle their class id in or out of the copy.
                            if (selectedClassIds.contains(classes.get(position - 1).getClassId() + "")) {
                                selectedClassIds.remove(classes.get(position - 1).getClassId() + "");
                            } else {
                                selectedClassIds.add(classes.get(position - 1).getClassId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // Check state is recomputed from the copy on every bind: the "all" row is checked
                // only when every class is selected.
                if (position == 0) {
                    if (selectedClassIds.size() == classes.size()) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    if (selectedClassIds.contains(classes.get(position - 1).getClassId() + "")) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }

            } else if (mode == 3) {
                Log.e(TAG, "getView:forWhat = " + mode);
                holder.checkBox.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);

                // Colors the department currently in the tag with the primary color.
                if (departmentEdit.getTag() != null && departments.get(position).getDepartmentId() == (int) departmentEdit.getTag()) {
                    holder.nameView.setTextColor(activity.getResources().getColor(R.color.primary));
                }

                holder.nameView.setText(departments.get(position).getDepartmentName());
                // Tapping a department applies it at once: it sets the field, clears class and
                // subject selections and labels in the activity, and dismisses.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        departmentEdit.setText(departments.get(position).getDepartmentName());
                        departmentEdit.setTag(departments.get(position).getDepartmentId());
                        StudentExamAnalysis.this.selectedClassIds.clear();
                        StudentExamAnalysis.this.selectedSubjectIds.clear();
                        StudentExamAnalysis.this.subjects = new ArrayList<>();
                        classEdit.setText("");
                        subjectEdit.setText("");
                        dialog.dismiss();
                    }
                });
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position == 0) {

                            // Checking "all" adds only the ids not already present, so none are
                            // duplicated; unchecking clears the selection.
                            if (holder.checkBox.isChecked()) {
                                for (int i = 0; i < subjects.size(); i++) {
                                    if (!selectedSubjectIds.contains(subjects.get(i).getId() + "")) {
                                        selectedSubjectIds.add(subjects.get(i).getId() + "");
                                    }
                                }

                            } else {
                                selectedSubjectIds.clear();
                            }
                            notifyDataSetChanged();
                        } else {
                            // Other subject rows toggle their id in or out of the copy.
                            if (selectedSubjectIds.contains(subjects.get(position - 1).getId() + "")) {
                                selectedSubjectIds.remove(subjects.get(position - 1).getId() + "");
                            } else {
                                selectedSubjectIds.add(subjects.get(position - 1).getId() + "");
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                // The "all" row is checked when the selection count equals the number of subjects.
                if (position == 0) {
                    if (selectedSubjectIds.size() < subjects.size()) {
                        holder.checkBox.setChecked(false);
                    } else if (selectedSubjectIds.size() == subjects.size()) {
                        holder.checkBox.setChecked(true);
                    }
                } else if (position > 0) {
                    if (selectedSubjectIds.contains(subjects.get(position - 1).getId() + "")) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
                if (position == 0) {
                    holder.nameView.setText(getString(R.string.all_subjects));
                } else {
                    holder.nameView.setText(subjects.get(position - 1).getName());
                }
            }
            return view;
        }
    }

    /**
     * Name and string id of one section, shown as a subject; the id is a string so it compares
     * directly with the selection lists.
     */
    private class SubjectItem {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
