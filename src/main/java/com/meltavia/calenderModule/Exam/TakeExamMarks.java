/*
 * Records the marks of one exam, either for a new exam or for an existing one picked from
 * ExamList. Picking a class from the list that AttendanceActivity.loadClassList fills calls
 * loadStudents. That method builds one name-and-mark row per student and keeps the parallel lists
 * studentIds and markFields. submit checks the inputs and builds a JSON array of marks. When
 * offline it queues an ExamStudentRecord in Realm; otherwise it posts to the add or edit URL.
 * Picking an exam sets examId and pickedMarks, and the rebuilt rows are pre-filled from
 * pickedMarks.
 */
package com.meltavia.calenderModule.Exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.network.VolleySingleton;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Takes the marks of an exam: a new exam (name, class, total marks, one mark per student) goes to
 * examscheduler/add_exam; an exam picked from ExamList has its marks edited through
 * examscheduler/edit_marks.
 */
public class TakeExamMarks extends BaseActivity {

    static final String ADD_URL = "https://portal.example/api/examscheduler/add_exam";
    static final String EDIT_URL = "https://portal.example/api/examscheduler/edit_marks";
    static final String CLASS_LIST_URL = "https://school.example/api/get_class_list.php";
    static final String MEMBERS_URL = "https://school.example/api/class_member_info.php";
    /**
     * This request code is matched in onActivityResult to recognise the exam picked in ExamList.
     */
    static final int PICK_EXAM = 701;

    EditText etExamName, etExamTotalMarks, etExamDate, etExamClass;
    LinearLayout llExamMarksList;
    Button btnExamMarksSubmit, btnExamMarksEdit;

    /**
     * Stays empty until a class is chosen or a picked exam supplies one, and submit refuses to
     * send while it is empty.
     */
    private String classId = "";
    /**
     * An empty value means a new exam. A non-empty value selects EDIT_URL and the shorter set of
     * edit parameters.
     */
    private String examId = "";
    /**
     * Each entry is {class id, class name}, read by chooseClass at index 0 and index 1.
     */
    private final List<String[]> classes = new ArrayList<>();
    /**
     * Index i here matches index i of markFields, and loadStudents clears and refills both lists
     * together.
     */
    private final List<String> studentIds = new ArrayList<>();
    private final List<EditText> markFields = new ArrayList<>();
    /**
     * Maps user_id to a mark from the picked exam. It is empty for a new exam, so the mark fields
     * start blank.
     */
    private JSONObject pickedMarks = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_exam_marks);
        etExamName = (EditText) findViewById(R.id.etExamName);
        etExamTotalMarks = (EditText) findViewById(R.id.etExamTotalMarks);
        etExamDate = (EditText) findViewById(R.id.etExamDate);
        etExamClass = (EditText) findViewById(R.id.etExamClass);
        llExamMarksList = (LinearLayout) findViewById(R.id.llExamMarksList);
        btnExamMarksSubmit = (Button) findViewById(R.id.btnExamMarksSubmit);
        btnExamMarksEdit = (Button) findViewById(R.id.btnExamMarksEdit);
        // Defaults the exam date to today in yyyy-MM-dd format. A picked exam overwrites it with
        // its stored date.
        etExamDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()));
        // Making the field non-focusable means a tap opens the class chooser instead of the
        // keyboard.
        etExamClass.setFocusable(false);
        etExamClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseClass();
            }
        });
        btnExamMarksEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TakeExamMarks.this, ExamList.class), PICK_EXAM);
            }
        });
        btnExamMarksSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadClasses();
    }

    private void chooseClass() {
        // If the class list has no entries yet, the dialog is not shown and a no-data toast
        // appears instead.
        if (classes.isEmpty()) {
            UiUtils.showNoDataToast(this);
            return;
        }
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i)[1];
        new AlertDialog.Builder(this).setTitle(R.string.please_select_class).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes classes in the same order as the names array built above.
                classId = classes.get(which)[0];
                etExamClass.setText(classes.get(which)[1]);
                // Reloads the student rows for the new class. pickedMarks is kept, so any user_id
                // it contains is still pre-filled.
                loadStudents();
            }
        }).show();
    }

    private void loadClasses() {
        com.meltavia.calenderModule.AttendanceActivity.loadClassList(this, classes);
    }

    void loadStudents() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("api_key", "124");
        params.put("unique_member", "1");
        params.put("class_ids", classId);
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, MEMBERS_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clears the views and both parallel lists together, so that row i, studentIds[i]
                // and markFields[i] stay aligned.
                llExamMarksList.removeAllViews();
                studentIds.clear();
                markFields.clear();
                JSONArray info = response.optJSONArray("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject s = info.optJSONObject(i);
                    LinearLayout row = new LinearLayout(TakeExamMarks.this);
                    TextView name = new TextView(TakeExamMarks.this);
                    name.setText(s.optString("user_name"));
                    name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    EditText mark = new EditText(TakeExamMarks.this);
                    // Accepts digits with an optional decimal point.
                    mark.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Pre-fills the mark for this user_id from pickedMarks, or leaves the field
                    // blank when there is no entry.
                    mark.setText(pickedMarks.optString(s.optString("user_id"), ""));
                    mark.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    row.addView(name);
                    row.addView(mark);
                    llExamMarksList.addView(row);
                    studentIds.add(s.optString("user_id"));
                    markFields.add(mark);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(TakeExamMarks.this);
            }
        }));
    }

    /**
     * Checks in order for a name, a class and a total, and shows the first message that fails.
     */
    void submit() {
        String name = etExamName.getText().toString().trim();
        String total = etExamTotalMarks.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_exam_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (classId.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            return;
        }
        if (total.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_total_marks), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray data = new JSONArray();
        try {
            for (int i = 0; i < studentIds.size(); i++) {
                String mark = markFields.get(i).getText().toString().trim();
                // Example: a total of "50" and a mark of "55" give 55 > 50, so submit shows the
                // toast and sends nothing. A blank mark skips this check.
                if (!mark.isEmpty() && Double.parseDouble(mark) > Double.parseDouble(total)) {
                    Toast.makeText(this, getString(R.string.marks_more_than_total), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A blank mark is sent as "Absent".
                data.put(new JSONObject().put("user_id", studentIds.get(i)).put("marks", mark.isEmpty() ? "Absent" : mark));
            }
        } catch (JSONException | NumberFormatException e) {
            Toast.makeText(this, getString(R.string.marks_more_than_total), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An edit sends only exam_id together with the common fields below. A new exam sends its
        // year, faculty, date, current time, class, department and timestamp key.
        if (!examId.isEmpty()) {
            params.put("exam_id", examId);
        } else {
            // The year and department ids are ints from prefs that default to 0 and are sent as
            // text.
            params.put("year_id", "" + PrefsHelper.getInt("selected_year_id", 0));
            params.put("faculty_id", PrefsHelper.getString("institute_user_id", ""));
            params.put("exam_date", etExamDate.getText().toString());
            params.put("exam_time", new SimpleDateFormat("HH:mm", Locale.US).format(new java.util.Date()));
            params.put("class_id", classId);
            params.put("department_id", "" + PrefsHelper.getInt("selected_dept_id", 0));
            params.put("timestamp_key", "" + System.currentTimeMillis());
        }
        params.put("exam_name", name);
        params.put("send_sms", "0");
        params.put("send_sms_parent", "0");
        params.put("send_sms_non", "0");
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("data", data.toString());
        params.put("total_marks", total);
        // When offline, the parameter map is stored as a Realm record instead of being posted.
        if (!UiUtils.isNetworkAvailable(this)) {
            // queued as OfflineSyncTask reads it back when the network returns
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                // examId and isEdit are set directly after creation, because the parameter map
                // does not carry them under those names.
                ExamStudentRecord queued = realm.createObjectFromJson(ExamStudentRecord.class, new JSONObject(params));
                queued.setExamId(examId);
                queued.setIsEdit(!examId.isEmpty());
                realm.commitTransaction();
            } finally {
                // If commitTransaction was not reached, the open transaction is cancelled before
                // the Realm is closed.
                if (realm.isInTransaction()) realm.cancelTransaction();
                realm.close();
            }
            Toast.makeText(this, R.string.saved_offline, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Posts to ADD_URL when examId is empty and to EDIT_URL otherwise.
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, examId.isEmpty() ? ADD_URL : EDIT_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(TakeExamMarks.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // Only a status of "0" closes the screen. Any other status keeps the form open and
                // shows the server's message.
                if ("0".equals(response.optString("status"))) finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(TakeExamMarks.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on a result from this activity's exam pick that came back OK and carries data.
        if (requestCode == PICK_EXAM && resultCode == RESULT_OK && data != null) {
            try {
                JSONObject exam = new JSONObject(data.getStringExtra("jsonObject"));
                examId = exam.optString("exam_id");
                etExamName.setText(exam.optString("exam_name"));
                etExamTotalMarks.setText(exam.optString("total_marks"));
                etExamDate.setText(exam.optString("exam_date"));
                // If the exam has no "class" object, the previously chosen class stays in place.
                JSONObject cls = exam.optJSONObject("class");
                if (cls != null) {
                    classId = cls.optString("class_id");
                    etExamClass.setText(cls.optString("class_name"));
                }
                // Falls back to an empty object, so optString in loadStudents returns "" for every
                // student.
                pickedMarks = exam.optJSONObject("marks") != null ? exam.optJSONObject("marks") : new JSONObject();
                // Rebuilds the rows so that each mark field is filled from the picked exam's
                // marks.
                loadStudents();
            } catch (JSONException e) {
                UiUtils.showNoDataToast(this);
            }
        }
    }
}
