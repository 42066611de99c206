/*
 * Builds and submits one calendar entry from a form screen, either new or edited. onCreate resets
 * the shared static lists, reads the intent extras to pick the entry kind and any entry being
 * edited, and fills the form. Clicks open date and time pickers, the class dialog, the audience
 * picker, the template list or the file chooser, and their results flow back through
 * onActivityResult into the fields and lists. Classes must be chosen before the audience, and
 * choosing classes again discards the audience. save validates the form, builds one parameter map
 * per kind, then uploads it with the attachment files or, offline, writes it to the local event
 * table.
 */
package com.meltavia.calenderModule.Event;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.CustomizeAudience1;
import com.meltavia.calenderModule.DeliveryItem;
import com.meltavia.calenderModule.adapter.UploadDataAdapter;
import com.meltavia.calenderModule.templetModule.TemplateListingActivity;
import com.meltavia.calenderModule.utill.DatabaseHelper;
import com.meltavia.calenderModule.utill.MultipartRequest;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds or edits one calendar entry: an event (schedule_type 1), note (2), homework (4),
 * advertisement (5) or target (21), for chosen classes and audience, with attachments. Extras:
 * "note" (1 note, 2 homework, 21 target) or "schedule_type" (1 note, 2 homework, 5 advertisement,
 * 21 target; EventDetails' edit) pick the kind, "json" (with "check") carries the entry to edit,
 * "targetId" the target to update. Offline, a new non-target entry is queued in the local event
 * table that OfflineSyncTask sends later.
 */
public class AddEvent extends BaseActivity implements View.OnClickListener {

    /**
     * Attachments shown in the list: local picks {file_path, file_name, type 1-4} and, when editing,
     * the entry's server attachments. UploadDataAdapter edits these lists on delete.
     */
    public static JSONArray attachments = new JSONArray();
    /**
     * Attachment kinds (1 image, 2 video, 3 other, 4 audio) of local picks, in the order they were
     * added; they are joined into att_type when the entry is queued offline.
     */
    public static List attachmentTypes = new ArrayList();
    /**
     * Ids of server attachments removed while editing (sent as del_attachments).
     */
    public static List<String> selectedIds = new ArrayList<>();
    /**
     * Members of the chosen classes, picked in CustomizeAudience1: label = user id, pic = first
     * parent id, email = second parent id, date = name, status = city, description = photo url,
     * time = student mobile, mobile = second parent mobile, role = parent mobile.
     */
    public static List<DeliveryItem> audienceList;

    /**
     * Request codes that onActivityResult uses to tell the audience picker, template list and file
     * chooser results apart.
     */
    private static final int REQUEST_AUDIENCE = 2, REQUEST_TEMPLATE = 3, REQUEST_ATTACH = 4;

    private EditText titleField, descriptionField, dateField, startTimeField, endTimeField, webUrlField, classField, audienceField;
    private CheckBox smsStudent, smsParent, smsNone;
    private ListView attachmentList;
    private UploadDataAdapter attachmentAdapter;
    /**
     * Wire value of the entry kind; "1" (event) unless the extras or the edited entry say
     * otherwise, and it decides which layouts show, which checks run and which parameters are
     * sent.
     */
    private String scheduleType = "1";
    /**
     * Non-null only in edit mode; it switches the title, the save endpoint and the offline path.
     */
    private JSONObject editJson;
    /**
     * A non-zero value makes a target save an update of that target instead of a new one.
     */
    private int targetId;
    /**
     * Kept in step with classNames: entry i of each list belongs to the same class.
     */
    private final List<String> classIds = new ArrayList<>();
    private final List<String> classNames = new ArrayList<>();
    /**
     * Comma list returned by the audience picker; it is sent only for targets, as audience_id.
     */
    private String selectedUserIds = "";
    /**
     * Sort choice round-tripped through the audience picker so it opens the same way next time.
     */
    private boolean sortNameWise = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are bound before the extras are read because fillFrom writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarAddEvent);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleField = (EditText) findViewById(R.id.etEventTitle);
        descriptionField = (EditText) findViewById(R.id.etEventDescription);
        dateField = (EditText) findViewById(R.id.etEventDate);
        startTimeField = (EditText) findViewById(R.id.etEventStartTime);
        endTimeField = (EditText) findViewById(R.id.etEventEndTime);
        webUrlField = (EditText) findViewById(R.id.etEventWebUrl);
        classField = (EditText) findViewById(R.id.etEventClass);
        audienceField = (EditText) findViewById(R.id.etEventAudience);
        smsStudent = (CheckBox) findViewById(R.id.cbEventSmsStudent);
        smsParent = (CheckBox) findViewById(R.id.cbEventSmsParent);
        smsNone = (CheckBox) findViewById(R.id.cbEventSmsNone);
        attachmentList = (ListView) findViewById(R.id.lvEventAttachments);
        for (int id : new int[]{R.id.etEventDate, R.id.etEventStartTime, R.id.etEventEndTime, R.id.etEventClass, R.id.etEventAudience,
                R.id.btnEventTemplate, R.id.btnEventAttach, R.id.btnEventSave})
            findViewById(id).setOnClickListener(this);

        // The lists are static, so they outlive an activity instance; resetting them here keeps
        // picks from an earlier screen out of this one.
        attachments = new JSONArray();
        attachmentTypes = new ArrayList();
        selectedIds = new ArrayList<>();
        audienceList = null;

        Intent intent = getIntent();
        // "note" wins over "schedule_type"; both default to 0, which maps to "1". Example:
        // schedule_type 2 with no note gives note 2, so scheduleType becomes "4".
        int note = intent.getIntExtra("note", intent.getIntExtra("schedule_type", 0));
        scheduleType = note == 1 ? "2" : note == 2 ? "4" : note == 5 ? "5" : note == 21 ? "21" : "1";
        targetId = intent.getIntExtra("targetId", 0);
        if (intent.getStringExtra("json") != null && intent.getBooleanExtra("check", false)) {
            try {
                editJson = new JSONObject(intent.getStringExtra("json"));
                // The edited entry's own schedule_type replaces the mapped kind only for an "edit"
                // launch that carries no schedule_type extra.
                if (intent.hasExtra("edit") && !intent.hasExtra("schedule_type") && editJson.has("schedule_type"))
                    scheduleType = editJson.optString("schedule_type");
                // A malformed json extra is caught, so the screen opens empty in add mode.
                fillFrom(editJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String title = intent.getStringExtra("title");
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title != null ? title : getString(editJson == null ? R.string.add_entry : R.string.edit_entry));
        // Times show only for events and the web URL only for advertisements; save checks the same
        // two kinds.
        findViewById(R.id.llEventTimeLayout).setVisibility("1".equals(scheduleType) ? View.VISIBLE : View.GONE);
        findViewById(R.id.llEventWebLayout).setVisibility("5".equals(scheduleType) ? View.VISIBLE : View.GONE);
        // Created after fillFrom because fillFrom may swap attachments for the server array, and
        // the adapter must hold the final one.
        attachmentAdapter = new UploadDataAdapter(this, attachments, editJson == null, "AddEvent");
        attachmentList.setAdapter(attachmentAdapter);
    }

    private void fillFrom(JSONObject json) {
        titleField.setText(json.optString("title"));
        descriptionField.setText(json.optString("description"));
        dateField.setText(json.optString("schedule_date"));
        startTimeField.setText(json.optString("start_time"));
        endTimeField.setText(json.optString("end_time"));
        webUrlField.setText(json.optString("web_url"));
        // Classes of the edited entry preload both class lists, so the class dialog opens with
        // them ticked and save can run without reopening it.
        JSONArray classes = json.optJSONArray("class_list");
        if (classes != null) {
            for (int i = 0; i < classes.length(); i++) {
                classIds.add(classes.optJSONObject(i).optString("class_id"));
                classNames.add(classes.optJSONObject(i).optString("class_name"));
            }
            classField.setText(TextUtils.join(", ", classNames));
        }
        // Each box is ticked only when its field is exactly 1; a missing field reads as 0.
        smsStudent.setChecked(json.optInt("send_sms") == 1);
        smsParent.setChecked(json.optInt("send_sms_parent") == 1);
        smsNone.setChecked(json.optInt("send_sms_none") == 1);
        JSONArray old = json.optJSONArray("attachment");
        // The server attachment array replaces the empty list, so the list and the upload loop
        // start from the entry's existing files.
        if (old != null)
            attachments = old;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.etEventDate) {
            // The picker opens on today's date, not on the date already in the field.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker months are zero-based, hence the +1; month index 0 on day 7 is
                    // written as "-01-07".
                    dateField.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.etEventStartTime || id == R.id.etEventEndTime) {
            final EditText field = (EditText) v;
            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    // Stored with zero seconds; hour 7, minute 5 becomes "07:05:00". The dialog
                    // always opens at 09:00 in 24-hour mode.
                    field.setText(String.format(Locale.US, "%02d:%02d:00", hour, minute));
                }
            }, 9, 0, true).show();
        } else if (id == R.id.etEventClass) {
            loadClasses();
        } else if (id == R.id.etEventAudience) {
            // The audience depends on the classes, so classes come first; a list already loaded is
            // reopened without fetching it again.
            if (classIds.isEmpty())
                Toast.makeText(this, R.string.please_select_class, Toast.LENGTH_SHORT).show();
            else if (audienceList != null)
                openAudience();
            else
                loadAudience();
        } else if (id == R.id.btnEventTemplate) {
            startActivityForResult(new Intent(this, TemplateListingActivity.class), REQUEST_TEMPLATE);
        } else if (id == R.id.btnEventAttach) {
            // Any openable file type may be picked; the MIME type is sorted into a kind when the
            // result returns.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_ATTACH);
        } else if (id == R.id.btnEventSave) {
            save();
        }
    }

    private String userId() {
        // Prefers the stored user id and falls back to the session's id when the preference is
        // absent.
        return PrefsHelper.getString("user_id", new UserSession(this).getUserId());
    }

    /**
     * The classes the user may post to (get_class_list.php, api_key 125), picked in a multi-choice
     * dialog.
     */
    private void loadClasses() {
        if (!UiUtils.isNetworkAvailable(this)) {
            UiUtils.showNoInternetToast(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId());
        params.put("api_key", "125");
        UiUtils.showProgress(this, getString(R.string.please_wait));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConfig.calendarUrl + "get_class_list.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        UiUtils.dismissProgress();
                        JSONArray info = response == null ? null : response.optJSONArray("info");
                        // Success is status 0; a missing status defaults to 1, so it counts as
                        // failure, as does an empty class list.
                        if (response == null || response.optInt("status", 1) != 0 || info == null || info.length() == 0) {
                            UiUtils.showNoDataToast(AddEvent.this);
                            return;
                        }
                        showClassDialog(info);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNetworkErrorMessage(AddEvent.this);
            }
        });
        // 20 second timeout and zero retries, so a slow server fails once instead of posting
        // twice.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "addEventClasses");
    }

    private void showClassDialog(final JSONArray info) {
        final String[] names = new String[info.length()];
        final boolean[] checked = new boolean[info.length()];
        for (int i = 0; i < info.length(); i++) {
            names[i] = info.optJSONObject(i).optString("class_name");
            // Classes already chosen start ticked, matched by id.
            checked[i] = classIds.contains(info.optJSONObject(i).optString("class_id"));
        }
        new AlertDialog.Builder(this).setTitle(R.string.select_class)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The lists are rebuilt in server order from the ticked rows, replacing the
                    // earlier choice.
                    classIds.clear();
                    classNames.clear();
                    for (int i = 0; i < info.length(); i++) {
                        if (checked[i]) {
                            classIds.add(info.optJSONObject(i).optString("class_id"));
                            classNames.add(names[i]);
                        }
                    }
                    classField.setText(TextUtils.join(", ", classNames));
                    // Members belong to the old classes, so the cached audience, the picked ids
                    // and the field are all cleared.
                    audienceList = null;
                    selectedUserIds = "";
                    audienceField.setText("");
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Members of the chosen classes (class_member_info.php), all ticked where they have a number,
     * then the picker.
     */
    private void loadAudience() {
        if (!UiUtils.isNetworkAvailable(this)) {
            UiUtils.showNoInternetToast(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId());
        params.put("api_key", "1");
        params.put("unique_member", "1");
        // The ids are joined with a comma and a space, the same form save sends as class_id.
        params.put("class_ids", TextUtils.join(", ", classIds));
        UiUtils.showProgress(this, getString(R.string.please_wait));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConfig.calendarUrl + "class_member_info.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        UiUtils.dismissProgress();
                        JSONArray info = response == null ? null : response.optJSONArray("info");
                        if (response == null || response.optInt("status", 1) != 0 || info == null) {
                            UiUtils.showNoDataToast(AddEvent.this);
                            return;
                        }
                        List<DeliveryItem> list = new ArrayList<>();
                        for (int i = 0; i < info.length(); i++) {
                            JSONObject m = info.optJSONObject(i);
                            DeliveryItem item = new DeliveryItem();
                            item.setLabel(m.optString("user_id"));
                            item.setPic(m.optString("parent_id"));
                            item.setEmail(m.optString("parent_id2"));
                            item.setDate(m.optString("user_name"));
                            item.setStatus(m.optString("city"));
                            item.setDescription(m.optString("profile_pic"));
                            item.setTime(m.optString("mobile"));
                            item.setMobile(m.optString("parent_mobile2"));
                            item.setRole(m.optString("parent_mobile"));
                            // A member without role_id is given 3.
                            item.setCount(m.optInt("role_id", 3));
                            // Every member starts with the student flag set, so an untouched
                            // picker sends to all students.
                            item.setSent(true);
                            list.add(item);
                        }
                        // Cached so a later tap reopens the picker with the member's flags as left
                        // there, until the classes change.
                        audienceList = list;
                        openAudience();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNetworkErrorMessage(AddEvent.this);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "addEventAudience");
    }

    private void openAudience() {
        // The target flag is true only for schedule type 21.
        startActivityForResult(new Intent(this, CustomizeAudience1.class).putExtra("IsSortNameWise", sortNameWise)
                .putExtra("checkFlag", true).putExtra("target", "21".equals(scheduleType)), REQUEST_AUDIENCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the result check, so the sort choice is kept even when the picker is
        // cancelled.
        if (data != null && data.hasExtra("IsSortNameWise"))
            sortNameWise = data.getBooleanExtra("IsSortNameWise", false);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQUEST_AUDIENCE) {
            selectedUserIds = data.getStringExtra("selectedUserIds");
            audienceField.setText(data.getStringExtra("Selection"));
        } else if (requestCode == REQUEST_TEMPLATE) {
            titleField.setText(data.getStringExtra("title"));
            descriptionField.setText(data.getStringExtra("description"));
        } else if (requestCode == REQUEST_ATTACH && data.getData() != null) {
            Uri uri = data.getData();
            // Content that cannot be resolved to a file path is dropped without a message.
            String path = UriPathUtils.getPathFromUri(this, uri, false);
            if (path == null)
                return;
            String type = getContentResolver().getType(uri);
            // MIME prefix decides the kind: "video/mp4" gives 2, "audio/mpeg" 4, an unknown or
            // missing type 3.
            int kind = type == null ? 3 : type.startsWith("image") ? 1 : type.startsWith("video") ? 2 : type.startsWith("audio") ? 4 : 3;
            try {
                attachments.put(new JSONObject().put("file_path", path).put("file_name", new File(path).getName()).put("type", kind));
                // Added only after the JSON put succeeds, so the two lists stay the same length
                // for local picks.
                attachmentTypes.add(kind);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is handed the array again so the new row shows.
            attachmentAdapter.setAttachments(attachments);
        }
    }

    /**
     * Checks the fields, then sends (or, offline, queues) the entry.
     */
    private void save() {
        // Checks run in form order and stop at the first failure, each with its own toast.
        String title = titleField.getText().toString().trim();
        String date = dateField.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.please_enter_title, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(this, R.string.please_select_date, Toast.LENGTH_SHORT).show();
            return;
        }
        // The start time is required only for events, and checked untrimmed.
        if ("1".equals(scheduleType) && TextUtils.isEmpty(startTimeField.getText().toString())) {
            Toast.makeText(this, R.string.please_select_start_time, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("5".equals(scheduleType) && TextUtils.isEmpty(webUrlField.getText().toString().trim())) {
            Toast.makeText(this, R.string.please_enter_web_url, Toast.LENGTH_SHORT).show();
            return;
        }
        if (classIds.isEmpty()) {
            Toast.makeText(this, R.string.please_select_class, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any of the three boxes counts, and then a stored balance of zero or less blocks the
        // save.
        boolean sms = smsStudent.isChecked() || smsParent.isChecked() || smsNone.isChecked();
        if (sms && PrefsHelper.getInt("remainingBalance", 0) <= 0) {
            Toast.makeText(this, R.string.insufficient_balance, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url;
        params.put("user_id", userId());
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        // Year and department fall back to 0 when no selection is stored.
        params.put("year_id", "" + PrefsHelper.getInt("selected_year_id", 0));
        params.put("department_ids", "" + PrefsHelper.getInt("selected_dept_id", 0));
        // Both branches send the classes as one comma-and-space list.
        String classes = TextUtils.join(", ", classIds);
        if ("21".equals(scheduleType)) {
            params.put("target_name", title);
            params.put("target_desc", descriptionField.getText().toString());
            params.put("due_date", date);
            // Targets use the start time field as their due time.
            params.put("due_time", startTimeField.getText().toString());
            params.put("send_sms_student", smsStudent.isChecked() ? "1" : "0");
            params.put("classroom_id", classes);
            params.put("department_id", "" + PrefsHelper.getInt("selected_dept_id", 0));
            params.put("audience_id", selectedUserIds == null ? "" : selectedUserIds);
            if (targetId != 0) {
                params.put("target_id", "" + targetId);
                url = "https://portal.example/api/target/update_target";
            } else {
                url = "https://portal.example/api/target/add_target";
            }
        } else {
            params.put("title", title);
            params.put("description", descriptionField.getText().toString());
            params.put("schedule_date", date);
            params.put("start_time", startTimeField.getText().toString());
            params.put("end_time", endTimeField.getText().toString());
            params.put("web_url", webUrlField.getText().toString().trim());
            params.put("send_sms", smsStudent.isChecked() ? "1" : "0");
            params.put("send_sms_parent", smsParent.isChecked() ? "1" : "0");
            params.put("send_sms_none", smsNone.isChecked() ? "1" : "0");
            params.put("class_id", classes);
            // Empty string when the picker was never opened; see audienceData.
            params.put("data", audienceData());
            if (editJson != null) {
                params.put("schedule_id", editJson.optString("schedule_id"));
                // Ids of removed server attachments, joined with commas and no spaces.
                params.put("del_attachments", TextUtils.join(",", selectedIds));
                url = "https://portal.example/api/calendar/update_event";
            } else {
                params.put("schedule_type", scheduleType);
                // Millisecond timestamp that also serves as the row id if the entry is queued
                // offline.
                params.put("timestamp_key", "" + System.currentTimeMillis());
                url = "https://portal.example/api/calendar/create_event_notes";
            }
        }
        // The check comes after the map is built so queueOffline can copy its values.
        if (!UiUtils.isNetworkAvailable(this)) {
            queueOffline(params);
            return;
        }
        List<File> files = new ArrayList<>();
        // Only entries with a file_path are uploaded; entries without one add no file.
        for (int i = 0; i < attachments.length(); i++) {
            String path = attachments.optJSONObject(i).optString("file_path");
            if (!TextUtils.isEmpty(path))
                files.add(new File(path));
        }
        UiUtils.showProgress(this, getString(R.string.please_wait));
        MultipartRequest request = new MultipartRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UiUtils.dismissProgress();
                // Only status 0 closes the screen; any other status shows the server's message and
                // keeps the form for another try.
                if (response != null && response.optInt("status", 1) == 0) {
                    if (response.has("remaining_sms")) {
                        // The server's remaining count replaces the stored balance that the SMS
                        // check reads.
                        PrefsHelper.putInt("remainingBalance", response.optInt("remaining_sms"));
                        PrefsHelper.commit();
                    }
                    Toast.makeText(AddEvent.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddEvent.this, response == null ? getString(R.string.something_wrong) : response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
                UiUtils.showNetworkErrorMessage(AddEvent.this);
            }
        }, files.toArray(new File[0]), params, "attachment[]");
        // Five minute timeout for file uploads, again with zero retries.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "addEvent");
    }

    /**
     * The chosen members as the JSON the server reads under "data"; empty when the whole classes
     * are meant (the picker was not opened).
     */
    private String audienceData() {
        // A list that exists but has nobody ticked returns "[]", not the empty string.
        if (audienceList == null)
            return "";
        JSONArray data = new JSONArray();
        try {
            for (DeliveryItem item : audienceList) {
                // Members with none of the three flags are left out.
                if (!item.isSent() && !item.isRead() && !item.isActive())
                    continue;
                // The flags map in order: sent to student, read to first parent, active to second
                // parent. Example: sent true, read false, active true gives "1", "0", "1".
                data.put(new JSONObject().put("user_id", item.getLabel()).put("parent_id", item.getPic())
                        .put("student_send_status", item.isSent() ? "1" : "0").put("parent_send_status", item.isRead() ? "1" : "0")
                        .put("parent2_send_status", item.isActive() ? "1" : "0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Offline: a new entry goes to the local event table (OfflineSyncTask posts it when the device
     * is online again) and shows on the calendar as queued. Edits and targets need the network.
     */
    private void queueOffline(Map<String, String> params) {
        if (editJson != null || "21".equals(scheduleType)) {
            UiUtils.showNoInternetToast(this);
            return;
        }
        ContentValues row = new ContentValues();
        // The timestamp key becomes the row id.
        row.put("addevent_id", params.get("timestamp_key"));
        row.put("addevent_tital", params.get("title"));
        row.put("addevent_description", params.get("description"));
        row.put("addevenet_class_id", params.get("class_id"));
        // Class names are stored alongside the ids so the queued row can show them without a
        // lookup.
        row.put("addevent_class_name", TextUtils.join(", ", classNames));
        row.put("addevent_date_id", params.get("schedule_date"));
        row.put("addevent_startdate_id", params.get("start_time"));
        row.put("addevent_enddate_id", params.get("end_time"));
        row.put("add_event_advertise_url", params.get("web_url"));
        row.put("schdual_type", scheduleType);
        row.put("addevent_userid", params.get("user_id"));
        row.put("addevenet_send_sms", params.get("send_sms"));
        row.put("addevenet_send_sms_non", params.get("send_sms_none"));
        row.put("data", params.get("data"));
        row.put("addevent_notification_id", "");
        row.put("isPublishLater", "false");
        // The attachment array is stored as its JSON text, or as the empty string when there are
        // none.
        row.put("attechment", attachments.length() == 0 ? "" : attachments.toString());
        // Kinds joined with commas; picks of an image and a document give "1,3".
        row.put("att_type", TextUtils.join(",", attachmentTypes));
        row.put("total_sms", "");
        row.put("event_creator", PrefsHelper.getString("userName1", ""));
        row.put("edit", "0");
        DatabaseHelper helper = new DatabaseHelper(this);
        try {
            // A failed insert is caught, so no toast shows and the screen stays open; the helper
            // is closed in either case.
            helper.getWritableDatabase().insert("event", null, row);
            Toast.makeText(this, R.string.saved_offline, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaves without setting a result, so the caller sees the default cancelled result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
