/*
 * Takes a class's attendance for one date and sends it. onCreate binds the views, sets the date
 * and fetches the teacher's class list. Picking a class, or a record returned from the history
 * screen, calls loadStudents, which fills AttendanceListAdapter. submit turns the adapter's status
 * map into a JSON array and posts it with the caption and the attachment files as a multipart
 * request. With no network it instead stores the same params in a Realm ProfileRecord. The fields
 * classId, date, timestampKey, caption, documentData, sendData and standardId are shared state:
 * the pickers and onActivityResult set them, and loadStudents and submit read them.
 */
package com.meltavia.calenderModule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.adapter.AttendanceListAdapter;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ProfileRecord;
import com.meltavia.network.VolleySingleton;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Takes the attendance of a class on a day: the class's students are listed by
 * AttendanceListAdapter (a tap cycles present, absent, leave), can be sorted and filtered, and are
 * sent with the caption and attachments to calendar/takeattendance2. With extra "fromDashboard"
 * the screen opens the attendance history first; a record picked there is loaded for editing.
 */
public class AttendanceActivity extends BaseActivity {

    static final String TAKE_URL = "https://portal.example/api/calendar/takeattendance2";
    static final String CLASS_LIST_URL = "https://school.example/api/get_class_list.php";
    static final String MEMBERS_URL = "https://school.example/api/class_member_info.php";
    /**
     * Request codes that onActivityResult uses to tell a history pick apart from an attachment
     * result.
     */
    static final int REQUEST_HISTORY = 801;
    static final int REQUEST_ATTACHMENT = 802;

    EditText etAttendanceDate, etAttendanceClass, etAttendanceSearch;
    RecyclerView rvAttendanceList;
    Button btAttendanceSubmit, btAttendanceHistory, btAttendanceAttachment;
    TextView tvAttendanceSort;

    /**
     * Empty means no class has been picked yet, and submit refuses to send until it is set.
     */
    private String classId = "";
    private String date;
    /**
     * Empty for a new attendance and set by a record picked in history. Picking a class resets it
     * to empty. submit sends it as it is when set, and otherwise sends the current time in
     * milliseconds.
     */
    private String timestampKey = "";
    private String caption = "";
    /**
     * Both hold JSON arrays as text, with "[]" meaning no attachments. documentData is handed to
     * the attachment screen, and submit parses sendData for each entry's file_path.
     */
    private String documentData = "[]";
    private String sendData = "[]";
    private String standardId = "";
    /**
     * Index into the attendance_sort_modes array. A value of 0 also makes the search filter by
     * "Name", and any other value makes it filter by "Type".
     */
    private int sortMode = 0;
    /**
     * Each entry is {class_id, class_name}, filled asynchronously by loadClassList.
     */
    private final List<String[]> classes = new ArrayList<>();
    private final List<DeliveryDetails> students = new ArrayList<>();
    private AttendanceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        etAttendanceDate = (EditText) findViewById(R.id.etAttendanceDate);
        etAttendanceClass = (EditText) findViewById(R.id.etAttendanceClass);
        etAttendanceSearch = (EditText) findViewById(R.id.etAttendanceSearch);
        rvAttendanceList = (RecyclerView) findViewById(R.id.rvAttendanceList);
        btAttendanceSubmit = (Button) findViewById(R.id.btAttendanceSubmit);
        btAttendanceHistory = (Button) findViewById(R.id.btAttendanceHistory);
        btAttendanceAttachment = (Button) findViewById(R.id.btAttendanceAttachment);
        tvAttendanceSort = (TextView) findViewById(R.id.tvAttendanceSort);

        // Sets date before anything reads it, because openHistory and loadStudents both send it.
        Calendar_today();
        // The adapter is created before any data arrives, with an empty status map and the current
        // sort mode, and loadStudents fills it later.
        adapter = new AttendanceListAdapter(students, this, new HashMap<String, String>(), sortMode);
        rvAttendanceList.setLayoutManager(new LinearLayoutManager(this));
        rvAttendanceList.setAdapter(adapter);

        // Not focusable, so a tap opens the class picker instead of the keyboard.
        etAttendanceClass.setFocusable(false);
        etAttendanceClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseClass();
            }
        });
        tvAttendanceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] modes = getResources().getStringArray(R.array.attendance_sort_modes);
                new AlertDialog.Builder(AttendanceActivity.this).setItems(modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sortMode = which;
                        tvAttendanceSort.setText(modes[which]);
                        // Re-sorts the adapter's current rows. loadStudents reapplies sortMode
                        // after each load, so the chosen order survives a reload.
                        adapter.sortBy(which);
                    }
                }).show();
            }
        });
        etAttendanceSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke filters the list again.
                adapter.filter(s.toString(), sortMode == 0 ? "Name" : "Type");
            }
        });
        btAttendanceHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });
        btAttendanceAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceActivity.this, AttendanceAttachmentActivity.class);
                intent.putExtra("caption", caption);
                intent.putExtra("documentData", documentData);
                // Passes the current caption and documents so the attachment screen starts from
                // them. Its result comes back to onActivityResult under REQUEST_ATTACHMENT.
                startActivityForResult(intent, REQUEST_ATTACHMENT);
            }
        });
        btAttendanceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The class list request starts before the history screen may open, so the list loads in
        // the background while history is shown.
        loadClasses();
        if (getIntent().getBooleanExtra("fromDashboard", false)) {
            openHistory();
        }
    }

    private void Calendar_today() {
        // A date passed by the caller takes priority. Otherwise today's date is used in yyyy-M-d
        // form without leading zeros, so month 3, day 2 ends in "-3-2".
        date = getIntent().getStringExtra("date");
        if (date == null) {
            date = new SimpleDateFormat("yyyy-M-d", Locale.US).format(new java.util.Date());
        }
        etAttendanceDate.setText(date);
    }

    private void openHistory() {
        Intent intent = new Intent(this, HistoryAttendance.class);
        intent.putExtra("date", date);
        // A pick made on the history screen returns under REQUEST_HISTORY with the class, date,
        // key, caption and documents.
        intent.putExtra("FromClass", true);
        startActivityForResult(intent, REQUEST_HISTORY);
    }

    private void chooseClass() {
        // The list is empty until loadClassList's response arrives, and also when the request
        // failed or returned no classes. In those cases the user gets a no-data toast instead of
        // an empty dialog.
        if (classes.isEmpty()) {
            UiUtils.showNoDataToast(this);
            return;
        }
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i)[1];
        new AlertDialog.Builder(this).setTitle(R.string.please_select_class).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                classId = classes.get(which)[0];
                etAttendanceClass.setText(classes.get(which)[1]);
                // A newly picked class starts a new attendance, so the key of any record loaded
                // from history is dropped before the students are fetched.
                timestampKey = "";
                loadStudents();
            }
        }).show();
    }

    private void loadClasses() {
        loadClassList(this, classes);
    }

    /** The teacher's classes (id, name) into {@code classes}; shared by the attendance, exam-marks and homework screens. */
    public static void loadClassList(final android.app.Activity activity, final List<String[]> classes) {
        // Writes into the list the caller passes, so each screen's own list fills when the
        // response arrives. Nothing notifies the caller; it only sees the data the next time it
        // reads the list. The activity is used only for the error toast.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("api_key", "125");
        params.put("created", "1");
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, CLASS_LIST_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The list is cleared only on a successful response, so a failed reload keeps the
                // previous classes.
                classes.clear();
                JSONArray info = response.optJSONArray("info");
                // A missing info array leaves the list empty instead of throwing.
                for (int i = 0; info != null && i < info.length(); i++) {
                    classes.add(new String[]{info.optJSONObject(i).optString("class_id"), info.optJSONObject(i).optString("class_name")});
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(activity);
            }
        }));
    }

    /**
     * Fetches the picked class's members for the current date and key. Each entry also carries the
     * student's attendance_status and recent_attendance.
     */
    void loadStudents() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("api_key", "124");
        params.put("unique_member", "1");
        params.put("class_ids", classId);
        params.put("attendance_date", date);
        params.put("timestamp_key", timestampKey);
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, MEMBERS_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<DeliveryDetails> list = new ArrayList<>();
                JSONArray info = response.optJSONArray("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject s = info.optJSONObject(i);
                    // Stores student data in DeliveryDetails fields: title is the name, type the
                    // city, subtitle the mobile, footer the parent's mobile, body the picture,
                    // page size the user id, url the saved status, and recipients the recent
                    // attendance.
                    DeliveryDetails d = new DeliveryDetails();
                    d.setTitle(s.optString("user_name"));
                    d.setType(s.optString("city"));
                    d.setSubtitle(s.optString("mobile"));
                    d.setFooter(s.optString("parent_mobile"));
                    d.setBody(s.optString("profile_pic"));
                    d.setPageSize(s.optInt("user_id"));
                    // Empty when the response has no attendance_status for the student.
                    d.setUrl(s.optString("attendance_status", ""));
                    d.setPriority(1);
                    ArrayList<String> recent = new ArrayList<>();
                    JSONArray r = s.optJSONArray("recent_attendance");
                    for (int j = 0; r != null && j < r.length(); j++) recent.add(r.optString(j));
                    d.setRecipients(recent);
                    list.add(d);
                }
                // Statuses are reset to 1 before the new rows go in, so marks from a previous
                // class do not carry over. The current sort mode is then reapplied.
                adapter.resetStatuses(1);
                adapter.setRecords(list);
                adapter.sortBy(sortMode);
                if (list.isEmpty()) UiUtils.showNoDataToast(AttendanceActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(AttendanceActivity.this);
            }
        }));
    }

    /**
     * Sends the adapter's statuses as a JSON array of {user_id, status} entries. It returns early
     * with a toast when no class is picked or the status map is empty.
     */
    void submit() {
        if (classId.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> status = adapter.getStatusMap();
        if (status.isEmpty()) {
            UiUtils.showNoDataToast(this);
            return;
        }
        JSONArray data = new JSONArray();
        try {
            for (Map.Entry<String, String> e : status.entrySet()) {
                data.put(new JSONObject().put("user_id", e.getKey()).put("status", e.getValue()));
            }
        } catch (JSONException e) {
            // If building the JSON fails, the submit stops without any message.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("attendance_date", date);
        params.put("class_id", classId);
        params.put("send_sms_non", "0");
        params.put("send_sms_parent", "0");
        params.put("send_sms_parent_2", "0");
        params.put("send_sms", "0");
        // A new attendance gets System.currentTimeMillis() as decimal text, while a record loaded
        // from history keeps its key.
        params.put("timestamp_key", timestampKey.isEmpty() ? "" + System.currentTimeMillis() : timestampKey);
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        // The department id is stored in prefs as an int and sent as text, with 0 when none is
        // stored.
        params.put("department_id", "" + PrefsHelper.getInt("selected_dept_id", 0));
        params.put("faculty_id", PrefsHelper.getString("institute_user_id", ""));
        params.put("data", data.toString());
        params.put("caption", caption);
        params.put("standard_id", standardId);
        // Without a network the request is stored instead of sent. Each param goes into a field of
        // a new ProfileRecord inside one Realm transaction, for example the date in admissionNo,
        // the class in firstName, data in category and sendData in pincode. Then the screen
        // closes. The file list is not built on this path; only the sendData text is kept.
        if (!UiUtils.isNetworkAvailable(this)) {
            // queued as OfflineSyncTask reads it back when the network returns
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            ProfileRecord queued = realm.createObject(ProfileRecord.class);
            queued.setAdmissionNo(params.get("attendance_date"));
            queued.setFirstName(params.get("class_id"));
            queued.setFatherName(params.get("send_sms_non"));
            queued.setMotherName(params.get("send_sms_parent"));
            queued.setDateOfBirth(params.get("send_sms_parent_2"));
            queued.setGender(params.get("send_sms"));
            queued.setBloodGroup(params.get("timestamp_key"));
            queued.setAddress(params.get("user_id"));
            queued.setAadhaarNo(params.get("i_id"));
            queued.setReligion(params.get("department_id"));
            queued.setEmailId(params.get("faculty_id"));
            queued.setCategory(params.get("data"));
            queued.setCity(params.get("caption"));
            queued.setMobileNo(params.get("standard_id"));
            queued.setPincode(sendData);
            realm.commitTransaction();
            // This Realm instance is opened just for this write and closed right after the commit.
            realm.close();
            Toast.makeText(this, R.string.saved_offline, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            // Each sendData entry's file_path becomes a File. For text that does not parse,
            // parsing stops at the exception and keeps any files already added. The default "[]"
            // gives no files.
            JSONArray send = new JSONArray(sendData);
            for (int i = 0; i < send.length(); i++) files.add(new File(send.getJSONObject(i).optString("file_path")));
        } catch (JSONException ignored) {
        }
        // The files are sent under the part name attendancefile[], with the params as the other
        // parts.
        VolleySingleton.getRequestQueue().add(new MultipartRequest(TAKE_URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(AttendanceActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // Only status "0" closes the screen. Any other status shows the server's msg and
                // keeps the form open.
                if ("0".equals(response.optString("status"))) {
                    // Stores remaining_sms as the new remainingBalance, or keeps the old value
                    // when the response lacks that field.
                    PrefsHelper.put("remainingBalance", response.optInt("remaining_sms", PrefsHelper.getInt("remainingBalance", 0)));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(AttendanceActivity.this);
            }
        }, files.toArray(new File[0]), params, "attendancefile[]"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_HISTORY) {
            // Optional extras that are missing fall back to the defaults these fields start with,
            // "" or "[]". class_name and date are taken as given.
            classId = data.getStringExtra("class_id") != null ? data.getStringExtra("class_id") : "";
            etAttendanceClass.setText(data.getStringExtra("class_name"));
            date = data.getStringExtra("date");
            etAttendanceDate.setText(date);
            timestampKey = data.getStringExtra("timestamp_key") != null ? data.getStringExtra("timestamp_key") : "";
            caption = data.getStringExtra("caption") != null ? data.getStringExtra("caption") : "";
            standardId = data.getStringExtra("standard_id") != null ? data.getStringExtra("standard_id") : "";
            documentData = data.getStringExtra("documentData") != null ? data.getStringExtra("documentData") : "[]";
            // Reloads the students with the record's class, date and key.
            loadStudents();
        } else if (requestCode == REQUEST_ATTACHMENT) {
            // The attachment screen returns both JSON lists and the caption text in one result.
            documentData = data.getStringExtra("data");
            sendData = data.getStringExtra("sendData");
            caption = data.getStringExtra("content");
        }
    }
}
