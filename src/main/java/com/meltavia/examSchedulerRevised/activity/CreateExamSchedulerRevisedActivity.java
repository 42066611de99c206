/*
 * Builds an exam schedule on screen and posts it to a web service. The user picks a department, a
 * standard, classes and subjects from local Realm data, then fills in total marks, passing marks,
 * a date and a time for each subject. The choices flow down a chain in which each level resets the
 * ones below it: a department choice calls updateStandards, which calls loadClasses, which calls
 * updateSubjectList, and a subject choice rebuilds the rows through refreshSubjectEntries. The
 * selected id lists, subjectEntries and the shared dialog field are activity state that the
 * pickers read and write; the standard, class and subject dialogs work on their own copy of the
 * ids and write back only on OK. When an exam_id extra is present, the exam is fetched first, the
 * form is filled and a backup of its subject values is kept, and submit then passes through a
 * confirmation or SMS options dialog before the edit request is sent.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.model.UserRecord;
import com.meltavia.examSchedulerRevised.dialog.SmsConfirmDialog;
import com.meltavia.model.ClassObjects;
import com.meltavia.model.ExamSchedulerDataFromExamIdModel;
import com.meltavia.model.StandardObject;
import com.meltavia.model.SubjectData;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the department, standard, class and subject fields and for the submit button
 * in one onClick switch, because initViews registers the activity itself as the listener of each
 * of them.
 */
public class CreateExamSchedulerRevisedActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "CreateExamSchedulerRevisedActivity";

    @BindView(R.id.etExamName) EditText etExamName;
    @BindView(R.id.etDescription) EditText etDescription;
    @BindView(R.id.etSelectDepartment) EditText etSelectDepartment;
    @BindView(R.id.etStandards) EditText etStandards;
    @BindView(R.id.etClass) EditText etClass;
    @BindView(R.id.etSubject) EditText etSubject;
    @BindView(R.id.linearEntryList) LinearLayout linearEntryList;
    @BindView(R.id.btnCreateExam) Button btnCreateExam;

    /**
     * Holds whichever selection dialog was shown last. The department, standard, class and subject
     * pickers all assign it, and their OK, Cancel and row handlers dismiss it through this field,
     * so only one of these dialogs should be open at a time.
     */
    private AlertDialog dialog;

    /**
     * Kept so the OK handlers can read the adapter's own copy of the chosen ids after the user
     * toggles rows; each one is replaced every time its dialog opens.
     */
    private SelectionAdapter standardAdapter, classAdapter, subjectAdapter;
    /**
     * Formats picked exam dates as year-month-day with Locale.US, so the digits stay ASCII
     * whatever the device locale; the same text is both shown in the row and sent to the server.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Results of the institute lookup in initViews; the departments of all of them are flattened
     * into the departments list.
     */
    private RealmResults<InstituteRecord> departmentGroups = null;
    private List<Department2> departments = new ArrayList<>();
    /**
     * Selected ids are stored as strings because the adapters build them as "" + id and test
     * membership with contains on those strings.
     */
    private List<String> selectedClassIds = new ArrayList<>();
    private ArrayList<String> selectedStandardIds = new ArrayList<>();
    private List<String> selectedSubjectIds = new ArrayList<>();
    /**
     * One SubjectData per subject row on screen, in row order. The row watchers and the pickers
     * write into it by index, and validateEntries and submitExam read it.
     */
    private List<SubjectData> subjectEntries = new ArrayList<>();
    /**
     * Filled only by populateExamData, with the very same SubjectData instances placed in
     * subjectEntries, so edits typed into those rows also land here. refreshSubjectEntries copies
     * values from it into entries with matching ids.
     */
    private List<SubjectData> duplicateSubjectEntries = new ArrayList<>();
    /**
     * Classes listed in the class dialog, rebuilt each time it opens; the class OK handler reads
     * it to build the field label.
     */
    private List<ClassRecord> classItems = new ArrayList<>();
    /**
     * Department whose Realm query lists feed the standard, class and subject pickers; set by
     * initViews and by the department dialog.
     */
    private Department2 currentSelectedDepartment;
    private int departmentId;
    /**
     * examId stays empty for a new exam and is still sent as exam_id; examName and examDescription
     * are captured by validateEntries just before any submit.
     */
    private String departmentName, examId = "", examName, examDescription;
    /**
     * SMS flags sent with every submit; they stay 0 unless the SMS options dialog sets them.
     * smsBalance comes from the fetched exam and is handed to that dialog.
     */
    private int sendSms = 0, sendSmsParent1 = 0, sendSmsParent2 = 0, dontSmsAppUser = 0, smsBalance = 0;
    /**
     * Null for a new exam and set by fetchExamDetails in edit mode. Whether it is set decides the
     * submit URL, the submit path in onClick and whether the rows are prefilled.
     */
    private ExamSchedulerDataFromExamIdModel.DataBean examData;
    private SmsConfirmDialog smsDialog;
    /**
     * A value of 1 makes a successful submit finish without a result; any other value sets
     * RESULT_OK before finishing.
     */
    private int openedFromList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam_scheduler_revise);

        // Must run before the extras are read, because the title change and fetchExamDetails use
        // the views and action bar set up there.
        initViews();

        // When the extra is missing, openedFromList stays 0, so a successful submit returns
        // RESULT_OK.
        if (getIntent().hasExtra("OPEN_FROM_EXAM_SCHEDULER_LIST")) {
            openedFromList = getIntent().getExtras().getInt("OPEN_FROM_EXAM_SCHEDULER_LIST");
        }

        // An exam id switches the screen to edit mode: the title and button text change and the
        // exam is loaded asynchronously. Until the response arrives, the form shows the session
        // department chosen in initViews.
        if (getIntent().hasExtra("exam_id")) {
            examId = getIntent().getExtras().getString("exam_id");
            getSupportActionBar().setTitle(getString(R.string.editExam));
            btnCreateExam.setText(getString(R.string.editExam));
            fetchExamDetails();
        }
    }

    private void initViews() {
        // Binding must come first, because every listener below and selectDepartment touch the
        // bound views.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.createExam));

        etSelectDepartment.setOnClickListener(this);
        etClass.setOnClickListener(this);
        etStandards.setOnClickListener(this);
        etSubject.setOnClickListener(this);
        btnCreateExam.setOnClickListener(this);

        DatabaseUtils databaseUtils = new DatabaseUtils();
        // Integer.parseInt throws NumberFormatException if the stored institute id is not a
        // number.
        departmentGroups = databaseUtils.getYearsByInstitute(Integer.parseInt(SessionPrefs.getInstituteId()));

        // Collects the departments of every returned record into one flat list, which the
        // department dialog shows.
        for (int i = 0; i < departmentGroups.size(); i++) {
            departments.addAll(departmentGroups.get(i).getDepartments());
        }
        if (departments != null && departments.size() > 0) {
            // Preselects the department saved in the session. The loop does not stop at a match,
            // so each match runs the full reset chain, and if ids repeat, the last match is the
            // one left selected.
            for (int i = 0; i < departments.size(); i++) {
                if (departments.get(i).getId() == Integer.parseInt(SessionPrefs.getSelectedDeptId())) {
                    currentSelectedDepartment = departments.get(i);
                    selectDepartment(currentSelectedDepartment);
                }
            }
        }
    }

    /**
     * Every back press, including the toolbar Up button routed here, asks for confirmation first;
     * only Yes finishes the activity, and it sets no result.
     */
    @Override public void onBackPressed() {
        AppUtils.hideSoftInput(activity);
        AlertDialog.Builder editDialog = new AlertDialog.Builder(activity);
        editDialog.setTitle(getString(R.string.quit_title));
        editDialog.setMessage(getString(R.string.quit_msg));
        editDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
                finish();
            }
        });
        editDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        editDialog.create();
        editDialog.show();
    }

    /**
     * Writes the department into the field text, its tag and the id and name fields, then resets
     * the standards and everything below them. A null department hides the department field
     * instead.
     */
    private void selectDepartment(Department2 currentDepartment) {
        if (currentDepartment != null) {
            etSelectDepartment.setText(currentDepartment.getName());
            // The department adapter reads this tag back as an int to highlight the current row,
            // so it must hold the id as an Integer.
            etSelectDepartment.setTag(currentDepartment.getId());
            departmentId = currentDepartment.getId();
            departmentName = currentDepartment.getName();
            updateStandards(currentDepartment);
        } else {
            etSelectDepartment.setVisibility(View.GONE);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes through the same quit confirmation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resets the class choice for the given department and then refreshes subjects. For each
     * selected standard it gathers the department's class records with that standard_id and a
     * class_id of 0, and when the standard field is visible it keeps only those whose standard id
     * is selected. selectedClassIds is cleared at the start, so the class field ends up empty and
     * updateSubjectList runs with no class filter.
     */
    private void loadClasses(Department2 currentDepartment) {
        if (departments != null) {
            selectedClassIds.clear();
            RealmList<ClassRecord> classes = new RealmList<>();
            RealmList<ClassRecord> classRecords = new RealmList<>();
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < selectedStandardIds.size(); i++) {
                // One query per selected standard id; with no standard selected, nothing is added.
                classes.addAll(currentDepartment.getClassQueryList().where().equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i))).findAll().where().equalTo("class_id", 0).findAll());
            }
            if (etStandards.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < classes.size(); i++) {
                    if (selectedStandardIds.contains("" + classes.get(i).getStandardId())) {
                        classRecords.add(classes.get(i));
                    }
                }
                classes.clear();
                classes.addAll(classRecords);
            }
            if (selectedClassIds.size() > 0) {
                etClass.setText(getString(R.string.all_classes));
            } else {
                etClass.setText("");
            }
            updateSubjectList();
        }
    }

    /**
     * Refreshes the subject field for the current class choice and clears the subject rows. The
     * selected class ids become an OR query, and with none selected the query covers every class
     * of the department. When classes match but list no subjects, the field is hidden; when they
     * list subjects, it is shown empty with its hint.
     */
    private void updateSubjectList() {
        selectedSubjectIds.clear();
        Log.e(LOG_TAG, "updateSubjectList currentSelectedDepartment: " + currentSelectedDepartment.toString());

        if (currentSelectedDepartment != null) {
            RealmQuery<ClassRecord> mQuery = currentSelectedDepartment.getClassQueryList().where();

            Log.e(LOG_TAG, "updateSubjectList mQuery: " + mQuery.toString());
            if (selectedClassIds.size() > 0) {
                // For ids ["1","4","9"] the loop adds class_id == 1 OR and class_id == 4 OR, and
                // the line after it closes with class_id == 9. Stopping one short of the end keeps
                // a trailing or() from being left open.
                for (int i = 0; i < selectedClassIds.size() - 1; i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassIds.get(i))).or();
                }
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassIds.get(selectedClassIds.size() - 1)));
            }
            Log.e(LOG_TAG, "updateSubjectList: "+mQuery.toString() );
            RealmResults<ClassRecord> classRecords = mQuery.findAll();
            List<SectionRecord> sectionRecordList = new ArrayList<>();
            if (classRecords != null && classRecords.size() > 0) {
                for (ClassRecord record : classRecords) {
                    sectionRecordList.addAll(record.getSubjects());
                }
                if (selectedSubjectIds.size() == sectionRecordList.size() && sectionRecordList.size() > 0) {
                    etSubject.setVisibility(View.VISIBLE);
                    etSubject.setText("All Subjects");
                } else {
                    if (sectionRecordList.size() == 0) {
                        etSubject.setVisibility(View.GONE);
                    } else {
                        etSubject.setVisibility(View.VISIBLE);
                        etSubject.setText("");
                        etSubject.setHint(getString(R.string.select_subject));
                    }
                }
            }
            // With subjectEntries empty, refreshSubjectEntries only removes the rows, so a new
            // class choice always starts with no subject rows.
            subjectEntries.clear();
            refreshSubjectEntries();
        } else {
            etSubject.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the standard field for a department. The field is shown when the department has
     * standards and hidden otherwise; when hidden, the class and subject pickers skip the standard
     * check and the class picker lists all classes. The standard ids and the subject field are
     * cleared before loadClasses runs, so it queries with no standard selected.
     */
    private void updateStandards(Department2 currentDepartment) {
        if (currentDepartment != null) {

            RealmList<UserRecord> standards = currentDepartment.getStandards();

            if (standards != null && standards.size() != 0) {
                etClass.setHint(getString(R.string.select_class));
                etStandards.setVisibility(View.VISIBLE);
                etStandards.setText("");
                etStandards.setTag(0);

            } else {
                Log.i(LOG_TAG, "updateStandard: >>>>>>  Standard is empty");
                etStandards.setVisibility(View.GONE);
                etStandards.setText("");
                etStandards.setTag(0);

            }
            selectedStandardIds.clear();
            etSubject.setText("");
            etSubject.setHint(getString(R.string.select_subject));
            etSubject.setTag(0);
            loadClasses(currentDepartment);
        }
    }

    /**
     * Dispatches clicks by view id. The pickers check their prerequisites in the order department,
     * standard (only when that field is visible), then class, and show a toast for the first one
     * missing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreateExam:
                // Submit path: a new exam is sent at once. An edit of an exam with status 0 asks
                // for confirmation first; any other status goes through the SMS options dialog,
                // whose choice then triggers the submit.
                if (validateEntries()) {
                    if (examData == null) {
                        submitExam();
                    } else {
                        if (examData.getStatus() == 0) {
                            showEditConfirmation();
                        } else {
                            showSmsOptionsDialog();
                        }
                    }
                }
                break;

            case R.id.etClass:
                AppUtils.hideSoftInput(activity);

                // The class picker needs a department and, when the standard field is shown, a
                // standard; otherwise it shows a toast and stays closed.
                if (etSelectDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etStandards.getVisibility() == View.VISIBLE && etStandards.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    showClassDialog();
                }
                break;

            case R.id.etSelectDepartment:
                if (departments != null) {
                    showDepartmentDialog();
                }
                break;

            case R.id.etStandards:
                AppUtils.hideSoftInput(activity);
                if (etSelectDepartment.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
                } else {
                    showStandardDialog();
                }
                break;

            case R.id.etSubject:
                AppUtils.hideSoftInput(activity);
                // The subject picker also needs text in the class field, which loadClasses clears
                // whenever the department or standards change.
                if (TextUtils.isEmpty(etSelectDepartment.getText().toString())) {
                    Toast.makeText(activity, "Please select department", Toast.LENGTH_SHORT).show();
                } else if (etStandards.getVisibility() == View.VISIBLE && etStandards.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etClass.getText().toString())) {
                    Toast.makeText(activity, "Please select class", Toast.LENGTH_SHORT).show();
                } else {
                    showSubjectDialog();
                }
                break;
        }
    }

    /**
     * Shows the SMS options dialog before updating exam.
     */
    private void showSmsOptionsDialog() {
        // The dialog calls back onSmsOptionsSelected with four chosen flags; the current SMS
        // balance from the fetched exam is passed in with it.
        smsDialog = new SmsConfirmDialog(activity, this::onSmsOptionsSelected, smsBalance, 1001, 1001);
        smsDialog.show();
    }

    /**
     * Handles the SMS option selection.
     */
    private void onSmsOptionsSelected(int sendSms, int sendSmsParent1, int sendSmsParent2, int dontSmsAppUser) {
        // Stored in fields because submitExam reads them while building its parameters, so they
        // must be set before the call below.
        this.sendSms = sendSms;
        this.sendSmsParent1 = sendSmsParent1;
        this.sendSmsParent2 = sendSmsParent2;
        this.dontSmsAppUser = dontSmsAppUser;
        smsDialog.dismiss();

        submitExam();
    }

    /**
     * Shows the edit confirmation dialog.
     */
    private void showEditConfirmation() {
        // Uses the framework AlertDialog rather than the support AlertDialog used by the other
        // dialogs.
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity);
        builder1.setTitle(getResources().getString(R.string.edit_exam_confirmation));
        builder1.setMessage(getString(R.string.edit_exam_sms_title));

        builder1.setPositiveButton(
                getResources().getString(R.string.edit),
                (dialog, which) -> onEditConfirmed(dialog, which));

        builder1.setNegativeButton(
                getString(R.string.cancel),
                CreateExamSchedulerRevisedActivity::onEditCancelled);

        android.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Handle exam edit confirmation.
     */
    private void onEditConfirmed(DialogInterface dialog, int which) {
        // The request is queued before the dialog closes; its response handler later finishes the
        // activity on success.
        submitExam();
        dialog.dismiss();
    }

    /**
     * Handle exam edit cancellation.
     */
    private static void onEditCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Fetches the exam details for editing.
     */
    private void fetchExamDetails() {
        // The identity parameters depend on the role: role 4 sends the primary user id and the
        // student id, and other roles send the user id and the institute user id. submitExam uses
        // the same rule.
        Map<String, String> params = new HashMap<>();
        if (SessionPrefs.isRole4()) {
            params.put("user_id", SessionPrefs.getPrimaryUserId());
            params.put("inst_user_id", SessionPrefs.getStudentId());
        } else {
            params.put("user_id", SessionPrefs.getUserId());
            params.put("inst_user_id", SessionPrefs.getInstituteUserId());
        }
        params.put("i_id", SessionPrefs.getInstituteId());
        params.put("exam_id", examId);

        AppUtils.logRequest("callWebServiceFetchExamDetails", "https://campus.example/api/examscheduler_new/get_exam_data", params);
        // The progress shown here is hidden in every response and error branch below.
        showProgress();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://campus.example/api/examscheduler_new/get_exam_data",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(LOG_TAG, "callWebserviceExamScheduleExamIdData : onResponse: >> " + response.toString());
                        // A status of 0 in the body means success. Any other status shows the
                        // server's msg text and leaves the form as it is.
                        if (response.optInt("status") == 0) {
                            hideProgress();
                            Gson gsonParser = new Gson();
                            // Gson maps the whole response into the model; getData returns null
                            // when the body has no data object, and that case is handled below.
                            ExamSchedulerDataFromExamIdModel examSchedulerModel = gsonParser.fromJson(response.toString(), ExamSchedulerDataFromExamIdModel.class);
                            examData = examSchedulerModel.getData();

                            if (examData == null) {
                                Toast.makeText(context, getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                            } else {
                                populateExamData(examData);
                            }
                        } else {
                            hideProgress();
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only hides the progress and logs the error; no message
                        // is shown, and the form keeps the session department and no loaded exam.
                        hideProgress();
                        error.printStackTrace();
                    }
                });

        // Volley retry policy: a 300000 ms timeout per attempt, up to 2 retries, and a backoff
        // multiplier of 1.0, so each retry keeps the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1.0F));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceFetchExamDetails");
    }

    /**
     * Fills the examination data for editing.
     */
    private void populateExamData(ExamSchedulerDataFromExamIdModel.DataBean examData) {
        // Nothing is filled when no exam was returned.
        if (examData == null) {
            return;
        }
        int status = examData.getStatus();
        // Any status other than 0 locks the department, standard, class and subject pickers, so
        // only the name, description and per-subject values can change. The same status later
        // routes submit through the SMS dialog.
        if (status != 0) {
            etSelectDepartment.setEnabled(false);
            etStandards.setEnabled(false);
            etClass.setEnabled(false);
            etSubject.setEnabled(false);
        }
        // Kept for the SMS options dialog, which is shown only for exams whose status is not 0.
        smsBalance = examData.getSms_balance();

        etExamName.setText(examData.getName());
        etDescription.setText(examData.getDescription());
        etSelectDepartment.setText(examData.getDepartment());
        etSelectDepartment.setTag(examData.getDepartment_id());
        departmentId = examData.getDepartment_id();

        etStandards.setText(examData.getStandard());
        selectedStandardIds.add(String.valueOf(examData.getStandard_id()));

        // The class names are shown by stripping the brackets from the list's toString form: names
        // A and B print as [A, B], become A, B, and are then passed through
        // AppUtils.removeWhitespace.
        String replace = examData.getClassrooms().toString().replace("[", "");
        replace = replace.replace("]", "");
        String classes = AppUtils.removeWhitespace(replace);
        etClass.setText(classes);
        selectedClassIds.clear();
        // Class ids come from the separate classrooms_data list, not from the names above, and
        // they replace the current class selection.
        for (int i = 0; i < examData.getClassrooms_data().size(); i++) {
            selectedClassIds.add(examData.getClassrooms_data().get(i).getClass_id());
        }

        String replace2 = examData.getSubject_names().toString().replace("[", "");
        replace2 = replace2.replace("]", "");
        String subject_names = AppUtils.removeWhitespace(replace2);
        etSubject.setText(subject_names);
        selectedSubjectIds.clear();
        subjectEntries.clear();
        duplicateSubjectEntries.clear();

        // Each exam subject becomes one SubjectData, added as the same instance to both
        // subjectEntries and duplicateSubjectEntries; the marks are cast to double to match the
        // entry fields.
        for (int i = 0; i < examData.getSubject().size(); i++) {
            SubjectData subjectData = new SubjectData();
            subjectData.setExamTime(examData.getSubject().get(i).getExam_time());
            subjectData.setExamDate(examData.getSubject().get(i).getExam_date());
            subjectData.setSubjectName(examData.getSubject().get(i).getName());
            subjectData.setId(examData.getSubject().get(i).getSubject_id());
            subjectData.setTotalMarks((double) examData.getSubject().get(i).getTotal_marks());
            subjectData.setPassingMarks((double) examData.getSubject().get(i).getRequired_marks());
            subjectEntries.add(subjectData);
            duplicateSubjectEntries.add(subjectData);

            selectedSubjectIds.add(String.valueOf(examData.getSubject().get(i).getSubject_id()));
        }
        // Builds the rows; examData is already set at this point, so each row is prefilled with
        // the loaded values.
        refreshSubjectEntries();
    }

    /**
     * Submits the exam to the server.
     */
    private void submitExam() {

        // Serializes each subject row into the exams array in row order, with the keys subjectid,
        // total_marks, required_marks, examdate and examtime. A JSONException stops the loop, and
        // the array built so far is still sent.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < subjectEntries.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subjectid", subjectEntries.get(i).getId());
                jsonObject.put("total_marks", subjectEntries.get(i).getTotalMarks());
                jsonObject.put("required_marks", subjectEntries.get(i).getPassingMarks());
                jsonObject.put("examdate", subjectEntries.get(i).getExamDate());
                jsonObject.put("examtime", subjectEntries.get(i).getExamTime());
                jsonArray.put(jsonObject);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "callWebServiceCreateExam: jsonArray >> " + jsonArray);

        String create_exam_url;
        // The URL depends only on whether an exam was loaded: the add endpoint for a new exam and
        // the edit endpoint otherwise.
        if (examData == null) {
            create_exam_url = "https://campus.example/api/examscheduler_new/add_exam";
        } else {
            create_exam_url = "https://campus.example/api/examscheduler_new/edit_exam";
        }
        Map<String, String> params = new HashMap<String, String>();
        // The lists go out as comma-separated text: selectedClassIds ["4", "7"] prints as [4, 7],
        // loses its brackets to give 4, 7, and is then passed through AppUtils.removeWhitespace.
        // Standards are handled the same way.
        String replace = selectedClassIds.toString().replace("[", "");
        replace = replace.replace("]", "");
        String classes = AppUtils.removeWhitespace(replace);

        String replace2 = selectedStandardIds.toString().replace("[", "");
        replace2 = replace2.replace("]", "");
        String standards = AppUtils.removeWhitespace(replace2);

        params.put("i_id", SessionPrefs.getInstituteId());
        if (SessionPrefs.isRole4()) {
            params.put("user_id", SessionPrefs.getPrimaryUserId());
            params.put("inst_user_id", SessionPrefs.getStudentId());
        } else {
            params.put("user_id", SessionPrefs.getUserId());
            params.put("inst_user_id", SessionPrefs.getInstituteUserId());
        }
        params.put("year_id", SessionPrefs.getSelectedYearId());

        params.put("departmentid", String.valueOf(departmentId));
        params.put("classroomid", classes);
        params.put("standardid", standards);
        // examName and examDescription were refreshed by validateEntries, which onClick runs on
        // every path that leads here.
        params.put("examname", examName);
        params.put("description", examDescription);
        params.put("exams", jsonArray.toString());
        params.put("exam_id", examId);
        params.put("send_sms", "" + sendSms);
        params.put("send_sms_parent1", "" + sendSmsParent1);
        params.put("send_sms_parent2", "" + sendSmsParent2);
        params.put("dont_sms_to_app_user", "" + dontSmsAppUser);

        Log.i(LOG_TAG, "callWebServiceCreateExam: params >> " + params);

        // The progress stays up until either listener below dismisses it.
        UiUtils.showProgress(this, getString(R.string.creating_exam_scheduler_));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                create_exam_url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        UiUtils.dismissProgress();
                        Log.i(LOG_TAG, "onResponse: >> " + response.toString());
                        // Only status 0 closes the screen. For any other status the progress is
                        // dismissed and the screen stays open showing the server message.
                        if (response.optInt("status") == 0) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();

                            // With openedFromList equal to 1 the screen finishes without a result;
                            // otherwise RESULT_OK is set with an empty intent before finishing.
                            if (openedFromList == 1) {
                                finish();
                            } else {
                                Intent mIntent = new Intent();
                                setResult(RESULT_OK, mIntent);
                                finish();
                            }
                        } else {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure keeps the form and all its values, so the user can press
                        // submit again.
                        error.printStackTrace();
                        UiUtils.dismissProgress();
                        Toast.makeText(context, "Exam could not be saved, please try again", Toast.LENGTH_SHORT).show();
                    }
                });

        // A 40000 ms timeout with 0 retries, so Volley sends the save request once and never
        // repeats it by itself.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceCreateExam");
    }

    /**
     * Returns true when at least one subject of the class has no matching record.
     */
    private boolean hasUnscheduledSubject(ClassRecord c) {
        // Stops at the first subject that has no matching record; a class with no subjects returns
        // false.
        RealmList<SectionRecord> subjects = c.getSubjects();
        for (int i = 0; i < subjects.size(); i++) {
            int examCount = countExamsForClassSubject(c.getClassId(), subjects.get(i).getSectionId());
            if (examCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the records of the current department that match the given class and subject.
     */
    private int countExamsForClassSubject(int classId, int subjectId) {
        // Counts records in the department's subject query list that link to a classroom with this
        // class id and a subject with this id. With no current department it returns 0, which
        // makes hasUnscheduledSubject true for any class that has subjects.
        return currentSelectedDepartment != null
                ? currentSelectedDepartment.getSubjectQueryList().where()
                .equalTo("classrooms.class_id", classId)
                .equalTo("classrooms.subjects2.subject_id", subjectId)
                .findAll().size()
                : 0;
    }

    /**
     * Validates information entered by the user.
     */
    private boolean validateEntries() {
        // Captures the text fields into examName and examDescription, so submitExam sends exactly
        // the values checked here.
        examName = etExamName.getEditableText().toString();
        examDescription = etDescription.getEditableText().toString();

        // The checks run in a fixed order, and the first failure shows its toast and returns
        // false: empty name or description, no subject rows, then, row by row, a total of 0,
        // passing marks below 0, passing above total, a missing date and a missing time.
        if (examName.isEmpty() || examDescription.isEmpty()) {
            Toast.makeText(context, R.string.please_fill_all_data, Toast.LENGTH_SHORT).show();
            return false;
        } else if (subjectEntries.size() == 0) {
            Toast.makeText(context, R.string.please_add_least_one_entry, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            for (int i = 0; i < subjectEntries.size(); i++) {
                Double totalMarks = subjectEntries.get(i).getTotalMarks();
                Double passingMarks = subjectEntries.get(i).getPassingMarks();
                String examDate = subjectEntries.get(i).getExamDate();
                String examTime = subjectEntries.get(i).getExamTime();
                String subjectName = subjectEntries.get(i).getSubjectName();
                // An emptied total field is stored as 0.0 by its row watcher, so it fails here.
                // Example: total 50 with passing 60 passes the first two checks and stops at the
                // third.
                if (totalMarks == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_enter_total_marks) + " of " + subjectName, Toast.LENGTH_SHORT).show();
                    return false;
                } else if (passingMarks < 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_enter_passing_marks) + " of " + subjectName, Toast.LENGTH_SHORT).show();
                    return false;
                } else if (passingMarks > totalMarks) {
                    Toast.makeText(context, context.getResources().getString(R.string.passingMarksValidation), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (examDate == null || examDate.isEmpty() || examDate.equalsIgnoreCase("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enterExamDate) + " " + subjectName, Toast.LENGTH_SHORT).show();
                    return false;
                } else if (examTime == null || examTime.isEmpty() || examTime.equalsIgnoreCase("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enterExamTime) + " " + subjectName, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Department picker with single choice and no OK or Cancel button, because tapping a row in
     * the adapter applies the department and closes the dialog.
     */
    private void showDepartmentDialog() {
        AppUtils.hideSoftInput(activity);
        linearEntryList.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        builder.setView(layout);
        builder.setCancelable(true);
        layout.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
        layout.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));

        ListView lvDialogClass = (ListView) layout.findViewById(R.id.lvDialogClass);
        // The mode 1 adapter uses the activity's departments list itself rather than a copy.
        lvDialogClass.setAdapter(new SelectionAdapter(1, departments));
        UiUtils.setListViewHeightToContent(lvDialogClass);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Standard picker built from the current department's standards. The adapter toggles its own
     * copy of the ids, and the OK handler writes them back. OK clears the class and subject choice
     * and reloads classes even when it only shows the pick-a-standard toast.
     */
    private void showStandardDialog() {
        AppUtils.hideSoftInput(activity);
        linearEntryList.requestFocus();
        RealmList<UserRecord> listStandard;
        // Names paired with string ids, used only to rebuild the field label in the OK handler.
        List<StandardObject> listStandardName = new ArrayList<>();
        listStandard = currentSelectedDepartment.getStandards();
        if (listStandard != null && listStandard.size() > 0) {
            for (int i = 0; i < listStandard.size(); i++) {
                StandardObject standardObject = new StandardObject();
                standardObject.setStandardId("" + listStandard.get(i).getId());
                standardObject.setStandardName((listStandard.get(i).getName()));
                listStandardName.add(standardObject);
            }
        }

        final List<StandardObject> finalListStandardName = listStandardName;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
        dialogBuilder.setView(dialogView);
        dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tvDialogClassOK)).setText(getString(R.string.ok));
        dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardAdapter != null && standardAdapter.getSelectedStandardIds() != null) {
                    if (standardAdapter.getSelectedStandardIds().size() > 0) {
                        selectedStandardIds.clear();
                        selectedStandardIds.addAll(standardAdapter.getSelectedStandardIds());
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < finalListStandardName.size(); i++) {
                            // Builds the label in the department's standard order, putting a comma
                            // and space before each name. For ids {"3","5"} matching A and B, the
                            // builder holds ", A, B", and removing the first two characters gives
                            // "A, B".
                            if (selectedStandardIds.contains("" + finalListStandardName.get(i).getStandardId())) {
                                stringBuilder.append(", ");
                                stringBuilder.append(finalListStandardName.get(i).getStandardName());
                            }
                        }
                        // When the number of chosen ids reaches the number of standards, the field
                        // shows the all-standards string instead of the names.
                        if (selectedStandardIds.size() >= finalListStandardName.size()) {
                            etStandards.setText(getString(R.string.allStandard));
                        } else {
                            stringBuilder.replace(0, 2, "");
                            etStandards.setText(stringBuilder.toString());

                        }
                        dialog.cancel();
                    } else {
                        Toast.makeText(activity, getString(R.string.selectStandard), Toast.LENGTH_SHORT).show();
                    }

                    // A change of standard invalidates classes and subjects, so those selections
                    // and the rows are cleared before classes are reloaded.
                    clearSelections();
                    loadClasses(currentSelectedDepartment);
                }
            }
        });

        ((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(R.string.selectStandard);
        ListView lvDialogClass = (ListView) dialogView.findViewById(R.id.lvDialogClass);
        // Mode 2 copies the current standard ids into the adapter, so toggling rows and then
        // cancelling leaves the activity's list untouched.
        standardAdapter = new SelectionAdapter(2, listStandard);
        lvDialogClass.setAdapter(standardAdapter);
        UiUtils.setListViewHeightToContent(lvDialogClass);
        dialogBuilder.setCancelable(true);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Class picker. Classes come from every selected standard, or from the whole department when
     * the standard field is hidden. They are then deduplicated, rebuilt as plain ClassRecord
     * objects and marked enabled or disabled by hasUnscheduledSubject, and the list is shown with
     * a leading Select All row.
     */
    private void showClassDialog() {
        AppUtils.hideSoftInput(activity);
        linearEntryList.requestFocus();

        Department2 department = currentSelectedDepartment;
        classItems.clear();
        RealmResults<ClassRecord> classRecords;
        if (etStandards.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < selectedStandardIds.size(); i++) {

                new ArrayList<>();
                classRecords = department.getClassQueryList().where().equalTo("standard_id", Integer.parseInt(selectedStandardIds.get(i))).findAll();
                if (classRecords != null) {
                    classItems.addAll(classRecords);
                }
            }
        } else {
            new ArrayList<>();
            classRecords = department.getClassQueryList().where().findAll();
            if (classRecords != null) {
                classItems.addAll(classRecords);
            }
        }


        // The HashSet drops any ClassObjects that its equals and hashCode treat as equal, so a
        // class returned under two standards can appear once. HashSet iteration order is
        // unspecified, so the dialog's order need not follow the query order.
        HashSet hs = new HashSet<>();
        for (int k = 0; k < classItems.size(); k++) {
            ClassObjects classObjects = new ClassObjects();
            classObjects.setClassId(classItems.get(k).getClassId());
            classObjects.setClassName(classItems.get(k).getClassName());
            classObjects.setSubjects2(classItems.get(k).getSubjects());
            hs.add(classObjects);
        }
        classItems.clear();
        List<ClassObjects> list = new ArrayList<>(hs);

        for (int l = 0; l < list.size(); l++) {
            Log.i(LOG_TAG, "openSubjectSelectionDialog: id >> " + list.get(l).getClassId());
            Log.i(LOG_TAG, "openSubjectSelectionDialog: name >> " + list.get(l).getClassName());
            // New ClassRecord objects carry the id, name and subjects, and setEnabled below marks
            // these new objects.
            ClassRecord classRecord = new ClassRecord();
            classRecord.setClassId(list.get(l).getClassId());
            classRecord.setClassName(list.get(l).getClassName());
            classRecord.setSubjects(list.get(l).getSubjects2());
            classItems.add(classRecord);
        }


        // A class is disabled when any of its subjects has no matching record in the department's
        // subject list.
        for (int i = 0; i < classItems.size(); i++) {
            if (hasUnscheduledSubject(classItems.get(i))) {
                classItems.get(i).setEnabled(false);
            } else {
                classItems.get(i).setEnabled(true);
            }
        }

        // When no classes are found, a no-data toast is shown instead of the dialog.
        if (classItems != null && classItems.size() > 0) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
            mBuilder.setView(dialogLayout);
            dialogLayout.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
            dialogLayout.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogLayout.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
            dialogLayout.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedClassIds.clear();
                    // The activity field takes a copy of the adapter's list, so the two stay
                    // independent.
                    selectedClassIds = new ArrayList<>(classAdapter.getSelectedClassIds());

                    // An empty choice keeps the dialog open and shows a toast. Otherwise the label
                    // shows All Class when every listed class is chosen, or else the chosen names
                    // in list order joined by commas. Example: classes A(1), B(2), C(3) with ids
                    // {"3","1"} give "A,C".
                    if (selectedClassIds.size() == 0) {
                        Toast.makeText(activity, "Please Select Class", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        if (classItems.size() == selectedClassIds.size()) {
                            etClass.setText("All Class");
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < classItems.size(); i++) {
                                if (selectedClassIds.contains("" + classItems.get(i).getClassId())) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(classItems.get(i).getClassName());
                                }
                            }
                            etClass.setText(stringBuilder.toString());
                        }
                        // A new class choice resets the subject field and removes the subject
                        // rows.
                        updateSubjectList();

                    }
                }
            });

            TextView classHeader = (TextView) dialogLayout.findViewById(R.id.tvDialogClass);
            classHeader.setText("Select Class");
            ListView listViewDialogClass = (ListView) dialogLayout.findViewById(R.id.lvDialogClass);
            // Mode 3 copies selectedClassIds into the adapter, so the current choice shows ticked
            // when the dialog opens.
            classAdapter = new SelectionAdapter(3, classItems);
            listViewDialogClass.setAdapter(classAdapter);
            UiUtils.setListViewHeightToContent(listViewDialogClass);
            mBuilder.setCancelable(true);
            dialog = mBuilder.create();
            dialog.show();
        } else {
            NetworkUtils.showNoDataToast(activity);
        }
    }

    /**
     * Subject picker: the subjects of the selected classes are gathered, deduplicated through a
     * HashSet of SubjectData, rebuilt as SectionRecord objects and shown with a leading All
     * Subjects row. OK rebuilds subjectEntries from the chosen subjects in dialog order and
     * redraws the rows.
     */
    private void showSubjectDialog() {
        AppUtils.hideSoftInput(activity);
        linearEntryList.requestFocus();
        if (currentSelectedDepartment != null) {
            RealmQuery<ClassRecord> mQuery = currentSelectedDepartment.getClassQueryList().where();

            if (selectedClassIds.size() > 0) {
                for (int i = 0; i < selectedClassIds.size(); i++) {
                    mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassIds.get(i))).or();
                }
                mQuery = mQuery.equalTo("class_id", Integer.valueOf(selectedClassIds.get(0)));
            }
            RealmResults<ClassRecord> classRecords = mQuery.findAll();

            List<SectionRecord> sectionRecordList = new ArrayList<>();

            if (classRecords != null) {
                for (ClassRecord record : classRecords) {
                    sectionRecordList.addAll(record.getSubjects());

                }
            }


            // Duplicates collapse only as far as SubjectData equality allows, and the set's
            // iteration order decides the order of both the dialog and the rows.
            HashSet hs = new HashSet<>();
            for (int i = 0; i < sectionRecordList.size(); i++) {
                SubjectData classObjects2 = new SubjectData();
                classObjects2.setId(sectionRecordList.get(i).getSectionId());
                classObjects2.setSubjectName(sectionRecordList.get(i).getSectionName());
                hs.add(classObjects2);
            }
            sectionRecordList.clear();
            List<SubjectData> list = new ArrayList<>(hs);

            for (int l = 0; l < list.size(); l++) {
                Log.i(LOG_TAG, "openSubjectSelectionDialog: id >> " + list.get(l).getId());
                Log.i(LOG_TAG, "openSubjectSelectionDialog: name >> " + list.get(l).getSubjectName());
                SectionRecord sectionRecord = new SectionRecord();
                sectionRecord.setSectionId(list.get(l).getId());
                sectionRecord.setSectionName(list.get(l).getSubjectName());

                sectionRecordList.add(sectionRecord);
            }


            // When no subjects are found, only a toast is shown.
            if (sectionRecordList.size() == 0) {
                Toast.makeText(context, "No subjects found", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_select_class, null, false);
                mBuilder.setView(dialogLayout);

                dialogLayout.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
                dialogLayout.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                ((TextView) dialogLayout.findViewById(R.id.tvDialogClass)).setHint(getString(R.string.select_subject));
                dialogLayout.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
                dialogLayout.findViewById(R.id.tvDialogClassOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSubjectIds.clear();
                        selectedSubjectIds = new ArrayList<>(subjectAdapter.getSelectedSubjectIds());

                        if (selectedSubjectIds.size() == 0) {
                            Toast.makeText(activity, "Please Select Subject", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();

                            // Entries are rebuilt from scratch with only an id and a name.
                            // refreshSubjectEntries then fills the marks, date and time for ids
                            // found in duplicateSubjectEntries, so in edit mode the loaded values
                            // come back while newly added subjects start blank.
                            subjectEntries.clear();
                            // Choosing every subject shows All Subjects and adds a row for each of
                            // them in list order.
                            if (sectionRecordList.size() == selectedSubjectIds.size()) {
                                etSubject.setText("All Subjects");
                                for (int i = 0; i < sectionRecordList.size(); i++) {
                                    SubjectData subjectData = new SubjectData();
                                    subjectData.setId(sectionRecordList.get(i).getSectionId());
                                    subjectData.setSubjectName(sectionRecordList.get(i).getSectionName());
                                    subjectEntries.add(subjectData);
                                }

                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < sectionRecordList.size(); i++) {
                                    // The label and the rows follow dialog order, not tap order;
                                    // names are joined with commas and no spaces.
                                    if (selectedSubjectIds.contains("" + sectionRecordList.get(i).getSectionId())) {
                                        if (stringBuilder.length() > 0) {
                                            stringBuilder.append(",");
                                        }
                                        stringBuilder.append(sectionRecordList.get(i).getSectionName());

                                        SubjectData subjectData = new SubjectData();
                                        subjectData.setId(sectionRecordList.get(i).getSectionId());
                                        subjectData.setSubjectName(sectionRecordList.get(i).getSectionName());
                                        subjectEntries.add(subjectData);

                                    }
                                }
                                etSubject.setText(stringBuilder.toString());
                            }
                            refreshSubjectEntries();

                        }
                    }
                });

                ListView listViewDialogClass = (ListView) dialogLayout.findViewById(R.id.lvDialogClass);

                TextView classHeader = (TextView) dialogLayout.findViewById(R.id.tvDialogClass);
                classHeader.setText("Select Subject");

                // Mode 4 copies selectedSubjectIds, so the current subjects show ticked when the
                // dialog opens.
                subjectAdapter = new SelectionAdapter(4, sectionRecordList);
                listViewDialogClass.setAdapter(subjectAdapter);
                UiUtils.setListViewHeightToContent(listViewDialogClass);
                mBuilder.setCancelable(true);
                dialog = mBuilder.create();
                dialog.show();
            }
        }
    }

    /**
     * Clears the class and subject choice, the class list and every subject row; it is used when
     * standards change. The class field text is left alone here and is reset by loadClasses, which
     * runs right after.
     */
    private void clearSelections() {
        etSubject.setText("");
        selectedClassIds.clear();
        subjectEntries.clear();
        selectedSubjectIds.clear();
        classItems.clear();
        if (linearEntryList != null) {
            linearEntryList.removeAllViews();
        }
    }

    /**
     * Redraws one row per subject entry. First, for each backup entry, its values are copied onto
     * every entry with the same id; then all rows are removed and recreated. Each row's listeners
     * write back into subjectEntries at the row's captured index, so the list and the rows must
     * keep the same length and order until the next redraw.
     */
    private void refreshSubjectEntries() {
        for (int k = 0; k < duplicateSubjectEntries.size(); k++) {
            for (int j = 0; j < subjectEntries.size(); j++) {
                // Matching by id means a subject chosen again after a reselection gets back the
                // values of its loaded instance, including any edits typed into that instance.
                if (duplicateSubjectEntries.get(k).getId() == subjectEntries.get(j).getId()) {
                    subjectEntries.get(j).setPassingMarks(duplicateSubjectEntries.get(k).getPassingMarks());
                    subjectEntries.get(j).setTotalMarks(duplicateSubjectEntries.get(k).getTotalMarks());
                    subjectEntries.get(j).setExamTime(duplicateSubjectEntries.get(k).getExamTime());
                    subjectEntries.get(j).setExamDate(duplicateSubjectEntries.get(k).getExamDate());
                }
            }
        }
        linearEntryList.removeAllViews();
        // Rows are inflated without a parent; their layout parameters are set when addView adds
        // them to the LinearLayout.
        for (int i = 0; i < subjectEntries.size(); i++) {
            View singleEntry = LayoutInflater.from(context).inflate(R.layout.single_exam_scheduler_subject_item, null);
            final TextView txtSubjectName = (TextView) singleEntry.findViewById(R.id.txtSubjectName);
            final EditText edtTotalMarks = (EditText) singleEntry.findViewById(R.id.edtTotalMarks);
            final EditText edtPassingMarks = (EditText) singleEntry.findViewById(R.id.edtPassingMarks);
            final EditText edtDate = (EditText) singleEntry.findViewById(R.id.edtDate);
            final EditText edtTimes = (EditText) singleEntry.findViewById(R.id.edtTimes);

            txtSubjectName.setText(subjectEntries.get(i).getSubjectName());
            // Prefilling happens only in edit mode. A double prints with a decimal point, so total
            // marks of 50 show as 50.0.
            if (examData != null) {
                edtTotalMarks.setText(subjectEntries.get(i).getTotalMarks() + "");
                edtPassingMarks.setText(subjectEntries.get(i).getPassingMarks() + "");
                edtDate.setText(subjectEntries.get(i).getExamDate() + "");
                edtTimes.setText(subjectEntries.get(i).getExamTime() + "");
            }


            // position is captured per row, so each listener updates the entry that belongs to its
            // row.
            final int position = i;
            edtTotalMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (s.length() > 0) {
                            // Any character other than a letter, digit, decimal point or space
                            // stops the update, so the entry keeps its previous value. For
                            // example, typing "45." stores 45.0. Letters or a lone "." pass this
                            // pattern, make Double.parseDouble throw, and are caught below. An
                            // empty field stores 0.0.
                            Pattern pattern = Pattern.compile("[^a-z0-9. ]", Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(s.toString());
                            boolean b = matcher.find();

                            if (b)
                                return;

                            subjectEntries.get(position).setTotalMarks(Double.parseDouble(s.toString()));
                        } else {
                            subjectEntries.get(position).setTotalMarks(0.0);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Uses the same character filter as the total marks watcher, but here only the parse
            // sits inside the try, and an empty field sets passing marks to 0.0.
            edtPassingMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        Pattern pattern = Pattern.compile("[^a-z0-9. ]", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(s.toString());
                        boolean b = matcher.find();

                        if (b)
                            return;
                        try {
                            subjectEntries.get(position).setPassingMarks(Double.parseDouble(s.toString()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else {
                        subjectEntries.get(position).setPassingMarks(0.0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // A tap opens the date picker, which writes both the field and the entry.
            edtDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideSoftInput(activity);
                    showDatePicker(edtDate, position);
                }
            });

            // A tap opens the time picker, which writes both the field and the entry.
            edtTimes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideSoftInput(activity);
                    showTimePicker(edtTimes, position);
                }
            });

            linearEntryList.addView(singleEntry);
        }
    }

    /**
     * Opens on today's date and, on confirmation, shows and stores the date as the same yyyy-MM-dd
     * text. monthOfYear is zero-based, as Calendar.set expects, so it needs no adjustment.
     */
    private void showDatePicker(EditText edtExamDate, int position) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                edtExamDate.setText(mDateFormat.format(newDate.getTime()));
                // Stored from the field text, so the shown and stored values match exactly.
                subjectEntries.get(position).setExamDate(edtExamDate.getText().toString());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens on the current time in 12-hour mode. The field shows the time with an AM/PM marker,
     * while the entry stores the 24-hour HH:mm text: picking 14 and 5 shows 02:05 PM in an English
     * locale and stores 14:05. A parse failure leaves the field unchanged, but the entry is still
     * updated.
     */
    private void showTimePicker(EditText edtExamTime, int position) {

        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try {
                    String _24HourTime = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute);
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
                    Date _24HourDt = _24HourSDF.parse(_24HourTime);
                    edtExamTime.setText(_12HourSDF.format(_24HourDt));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                subjectEntries.get(position).setExamTime(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
            }
        }, mHour, mMinute, false).show();
    }

    /**
     * One adapter serves all four picker dialogs, chosen by mode: 1 departments, 2 standards, 3
     * classes, 4 subjects. Modes 3 and 4 add a select-all row at position 0, so list item i sits
     * at position i+1. The standard, class and subject modes hold a copy of the activity's
     * selected ids taken at construction, which the activity reads back through the getters when
     * OK is pressed.
     */
    public class SelectionAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Department2> departments = new ArrayList<>();
        private List<UserRecord> standards = new ArrayList<>();
        private List<SectionRecord> subjects = new ArrayList<>();
        private List<ClassRecord> classes = new ArrayList<>();
        private List<String> selectedClassIds = new ArrayList<>();
        private List<String> selectedSubjectIds = new ArrayList<>();
        private List<String> selectedStandardIds = new ArrayList<>();
        private int mode;

        /**
         * items must match the mode's element type; because of erasure, the unchecked casts fail
         * only when an element is later read as the wrong type.
         */
        public SelectionAdapter(int mode, List<?> items) {
            this.mode = mode;
            if (mode == 1) {
                departments = (List<Department2>) items;
            } else if (mode == 2) {
                standards = (List<UserRecord>) items;
                selectedStandardIds = new ArrayList<>();
                selectedStandardIds.addAll(CreateExamSchedulerRevisedActivity.this.selectedStandardIds);
            } else if (mode == 3) {
                classes = (List<ClassRecord>) items;
                selectedClassIds.addAll(CreateExamSchedulerRevisedActivity.this.selectedClassIds);
            } else if (mode == 4) {
                subjects = (List<SectionRecord>) items;
                selectedSubjectIds.addAll(CreateExamSchedulerRevisedActivity.this.selectedSubjectIds);
            }
            inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (mode == 1) {
                return departments.size();
            } else if (mode == 2) {
                return standards.size();
            } else if (mode == 3) {
                // One extra row for the Select All header.
                return classes.size() + 1;
            } else if (mode == 4) {
                return subjects.size() + 1;

            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mode == 1) {
                return departments.get(position);
            } else if (mode == 2) {
                return standards.get(position);
            } else if (mode == 3) {
                return classes.get(position);
            } else if (mode == 4) {
                return subjects.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.element_select_class, parent, false);
            }
            final TextView tvSelectClassName = (TextView) convertView.findViewById(R.id.tvElementFacultyName);
            // Views are recycled, so visibility, text and listeners are set again on every call.
            tvSelectClassName.setVisibility(View.VISIBLE);

            CheckBox checkBoxElement = (CheckBox) convertView.findViewById(R.id.cbElementClassName);
            // The checkbox is hidden by default and shown only in the multi-choice modes 2, 3 and
            // 4.
            checkBoxElement.setVisibility(View.GONE);
            if (mode == 1) {
                // Highlights the current department by comparing its id with the int stored in the
                // department field's tag.
                if (departments.get(position).getId() == ((int) etSelectDepartment.getTag())) {
                    tvSelectClassName.setTextColor(activity.getResources().getColor(R.color.primary));
                }
                tvSelectClassName.setText(departments.get(position).getName());
                // Tapping a department applies it at once: the field, tag, id, name and current
                // department change, the standards and everything below them are reset, and the
                // dialog closes.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etSelectDepartment.setText(departments.get(position).getName());
                        etSelectDepartment.setTag(departments.get(position).getId());
                        departmentName = departments.get(position).getName();
                        departmentId = departments.get(position).getId();
                        currentSelectedDepartment = departments.get(position);
                        // Update the standards for the selected department
                        updateStandards(currentSelectedDepartment);
                        dialog.dismiss();
                    }
                });
            } else if (mode == 2) {
                checkBoxElement.setVisibility(View.VISIBLE);
                tvSelectClassName.setText(standards.get(position).getName());

                // The checkbox forwards its click to the name view, so both run one handler.
                checkBoxElement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvSelectClassName.performClick();
                    }
                });

                // A tap replaces the selection with this standard alone, so after any tap the list
                // holds just this one id and the picker acts as a single choice.
                tvSelectClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStandardIds.clear();
                        selectedStandardIds.add(""+standards.get(position).getId());
                        notifyDataSetChanged();
                    }
                });

                if (selectedStandardIds.contains("" + standards.get(position).getId())) {
                    checkBoxElement.setChecked(true);
                } else {
                    checkBoxElement.setChecked(false);
                }
            } else if (mode == 3) {
                checkBoxElement.setVisibility(View.VISIBLE);
                // Row 0 is the Select All header; the other rows show classes.get(position - 1).
                if (position == 0) {
                    tvSelectClassName.setText("Select All");
                } else {
                    tvSelectClassName.setText(classes.get(position - 1).getClassName());
                    // A disabled class turns off both its checkbox and its name view, so tapping
                    // the row does not toggle it.
                    if (!classes.get(position - 1).isEnabled()) {
                        checkBoxElement.setEnabled(false);
                        tvSelectClassName.setEnabled(false);
                    }
                }
                checkBoxElement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvSelectClassName.performClick();
                    }
                });
                tvSelectClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            // The header row selects every id in the list unless all are
                            // selected already; then it clears them all.
                            boolean selectAll = selectedClassIds.size() < classes.size();
                            selectedClassIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < classes.size(); i++) {
                                    selectedClassIds.add("" + classes.get(i).getClassId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // Other rows toggle their id as a string. Because the argument is a
                            // String, remove here removes by value, not by index.
                            if (selectedClassIds.contains("" + classes.get(position - 1).getClassId())) {
                                selectedClassIds.remove("" + classes.get(position - 1).getClassId());
                            } else {
                                selectedClassIds.add("" + classes.get(position - 1).getClassId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // The header is checked only when the number of chosen ids equals the number of
                // classes.
                if (position == 0) {
                    if (selectedClassIds.size() == classes.size()) {
                        checkBoxElement.setChecked(true);
                    } else if (selectedClassIds.size() < classes.size()) {
                        checkBoxElement.setChecked(false);
                    }
                } else {
                    if (selectedClassIds.contains("" + classes.get(position - 1).getClassId())) {
                        checkBoxElement.setChecked(true);
                    } else {
                        checkBoxElement.setChecked(false);
                    }
                }
            } else if (mode == 4) {
                checkBoxElement.setVisibility(View.VISIBLE);
                if (position == 0) {
                    tvSelectClassName.setText("All Subjects");
                } else {
                    tvSelectClassName.setText(subjects.get(position - 1).getSectionName());
                }
                checkBoxElement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvSelectClassName.performClick();
                    }
                });
                tvSelectClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same header rule as for classes: select every subject unless all are
                        // already selected, in which case clear them. Example: with 2 of 3 chosen
                        // a tap selects all 3; with 3 of 3 it clears to 0.
                        if (position == 0) {
                            boolean selectAll = selectedSubjectIds.size() < subjects.size();
                            selectedSubjectIds.clear();
                            if (selectAll) {
                                for (int i = 0; i < subjects.size(); i++) {
                                    selectedSubjectIds.add("" + subjects.get(i).getSectionId());
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            if (selectedSubjectIds.contains("" + subjects.get(position - 1).getSectionId())) {
                                selectedSubjectIds.remove("" + subjects.get(position - 1).getSectionId());
                            } else {
                                selectedSubjectIds.add("" + subjects.get(position - 1).getSectionId());
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                // The header's checked state mirrors whether the chosen count equals the number of
                // subjects.
                if (position == 0) {
                    if (selectedSubjectIds.size() == subjects.size()) {
                        checkBoxElement.setChecked(true);
                    } else if (selectedSubjectIds.size() < subjects.size()) {
                        checkBoxElement.setChecked(false);
                    }
                } else {
                    if (selectedSubjectIds.contains("" + subjects.get(position - 1).getSectionId())) {
                        checkBoxElement.setChecked(true);
                    } else {
                        checkBoxElement.setChecked(false);
                    }
                }
            }
            return convertView;
        }


        /**
         * These return the adapter's live lists, not copies; the OK handlers copy their contents
         * into the activity's lists.
         */
        public List<String> getSelectedStandardIds() {
            return selectedStandardIds;
        }

        public List<String> getSelectedClassIds() {
            return selectedClassIds;
        }

        public List<String> getSelectedSubjectIds() {
            return selectedSubjectIds;
        }
    }
}
