/*
 * Pushes records saved while offline to the server and removes each one locally once the server
 * answers with status "0". Construction alone sends the attendance, event and exam rows stored in
 * Realm. Attendance goes out as a multipart upload on the application-wide queue, while each event
 * and exam row gets its own nested AsyncTask that blocks on a RequestFuture. Running the task then
 * walks the SQLite event and marks tables in doInBackground, sending one row at a time and waiting
 * for each reply before the next. Success shows an action notification, and failure shows a retry
 * notification and keeps the row. The pendingResponse field is reassigned by the SQLite pass and
 * by both nested task types.
 */
package com.meltavia.calenderModule.utill;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.Event.EventRecord;
import com.meltavia.calenderModule.Exam.ExamStudentRecord;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ProfileRecord;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask whose doInBackground returns the string "Executed" whatever happens. Per-row
 * outcomes surface only through notifications, toasts, broadcasts and the hasError flag.
 */
public class OfflineSyncTask extends AsyncTask {
    Context context;
    /**
     * Runs the raw SQL reads and the quoted marks delete against dbHelper during the SQLite pass.
     */
    UiUtils queryRunner = new UiUtils();
    DatabaseHelper dbHelper;
    /**
     * Reused for the event table and then for the marks table; it is reassigned by the second
     * query.
     */
    Cursor cursor;
    Boolean showProgress = false;
    /**
     * Private Volley queue built in the constructor. The SQLite pass and both nested task types
     * add to it, whereas attendance uploads go to the queue held by MyApplication.
     */
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Realm results of every stored ProfileRecord, read by syncPendingRecords; each row is one
     * pending attendance submission.
     */
    RealmResults<ProfileRecord> attendanceRows;
    /**
     * Set to true when either table pass in syncOfflineRecords throws. Nothing in this class
     * resets it, so it stays true for the rest of this instance.
     */
    Boolean hasError = false;
    private String logTag = "SyncProcess";
    /**
     * One future shared by the SQLite pass and every EventSyncTask and ExamSyncTask. Each request
     * path assigns a fresh future here just before queuing and then blocks on get() of this field.
     */
    RequestFuture<JSONObject> pendingResponse;

    /**
     * Sending of the Realm-stored records starts here, before execute() is called, so creating an
     * instance already queues network work even if the task never runs. showProgress must not be
     * null because it is unboxed in the if. When it is true, a non-cancelable indeterminate dialog
     * stays up until onPostExecute, which follows only the SQLite pass.
     */
    public OfflineSyncTask(Context context, Boolean showProgress) {
        super();
        this.showProgress = showProgress;
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        if (this.showProgress) {
            progressDialog = ProgressDialog.show(context, context.getString(R.string.syncTitle), context.getString(R.string.syncMessage), true, false);
        }
        syncPendingRecords();
    }

    /**
     * Reads three Realm tables in order (attendance, events, exams) on the calling thread. For
     * each row it builds a form map and hands it off without waiting: attendance goes through
     * uploadAttendance, and events and exams each go through a new nested task. Nothing is deleted
     * here. Removal happens in the response handlers, so a row whose send fails stays in Realm and
     * the next findAll picks it up again.
     */
    private void syncPendingRecords() {
        Realm realm = Realm.getDefaultInstance();
        attendanceRows = realm.where(ProfileRecord.class).findAll();
        // An empty result skips this loop; the event and exam passes below still run.
        if (attendanceRows != null && attendanceRows.size() > 0) {
            for (int i = 0; i < attendanceRows.size(); i++) {
                Map<String, String> params = new HashMap<>();
                // Keys are filled from the ProfileRecord getters exactly as written. The value put
                // under timestamp_key (getBloodGroup) is also the key the success handler deletes
                // by.
                params.put("attendance_date", attendanceRows.get(i).getAdmissionNo());
                params.put("class_id", attendanceRows.get(i).getFirstName());
                params.put("send_sms_non", attendanceRows.get(i).getFatherName());
                params.put("send_sms_parent", attendanceRows.get(i).getMotherName());
                params.put("send_sms_parent_2", attendanceRows.get(i).getDateOfBirth());
                params.put("send_sms", attendanceRows.get(i).getGender());
                params.put("timestamp_key", attendanceRows.get(i).getBloodGroup());
                params.put("user_id", attendanceRows.get(i).getAddress());
                params.put("i_id", attendanceRows.get(i).getAadhaarNo());
                params.put("department_id", attendanceRows.get(i).getReligion());
                params.put("faculty_id", attendanceRows.get(i).getEmailId());
                params.put("data", attendanceRows.get(i).getCategory());
                params.put("caption", attendanceRows.get(i).getCity());
                params.put("standard_id", attendanceRows.get(i).getMobileNo());
                JSONArray jsonArray = new JSONArray();
                // getPincode holds a JSON array of objects, each with a file_path. If it fails to
                // parse, the exception is only printed and the empty array created above stays, so
                // the row is sent with a zero-length attachments array.
                try {
                    jsonArray = new JSONArray(attendanceRows.get(i).getPincode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // One File per array element, in array order. For example, two entries give a
                // two-element array sent as attendancefile[] parts.
                File[] attachments = new File[jsonArray.length()];
                for (int j = 0; j < jsonArray.length(); j++) {
                    attachments[j] = new File(jsonArray.optJSONObject(j).optString("file_path"));
                }

                // Queued without waiting for a reply; the blood-group value passed first is the
                // Realm key removed on success.
                uploadAttendance(attendanceRows.get(i).getBloodGroup(), params, attachments);
            }
        }
        // Each event row is split on two flags. isAllDay picks the target form and target
        // endpoints, and isPublic picks the update form and update endpoints, matching the flags
        // passed to EventSyncTask below.
        RealmResults<EventRecord> eventRows = realm.where(EventRecord.class).findAll();
        if (eventRows != null && eventRows.size() > 0) {
            for (int i = 0; i < eventRows.size(); i++) {
                Map<String, String> params = new HashMap<>();
                EventRecord eventRecord = eventRows.get(i);
                // Target form: a public row adds only target_id to the shared keys, while a
                // non-public row adds year, department, classroom, subject, audience, faculty and
                // notify fields.
                if (eventRecord.isAllDay()) {
                    params.put("institute_id", eventRecord.getSchoolId());
                    params.put("institute_user_id", eventRecord.getCreatedBy());
                    params.put("user_id", eventRecord.getEventName());
                    if (eventRecord.isPublic()) {
                        params.put("target_id", eventRecord.getReminderTime());
                    } else {
                        params.put("year_id", eventRecord.getClassId());
                        params.put("department_id", eventRecord.getInstituteId());
                        params.put("classroom_id", eventRecord.getEndTime());
                        // isReminderEnabled only chooses the key name, subject_ids2 or
                        // subject_ids, for the same owner-name value.
                        if (eventRecord.isReminderEnabled()) {
                            params.put("subject_ids2", eventRecord.getOwnerName());
                        } else {
                            params.put("subject_ids", eventRecord.getOwnerName());
                        }
                        params.put("audience_id", eventRecord.getLocation());
                        params.put("faculty_id", eventRecord.getVenue());
                        params.put("notify_duration", eventRecord.getEventType());
                    }
                    params.put("target_name", eventRecord.getEventDate());
                    params.put("target_desc", eventRecord.getStartTime());
                    params.put("due_date", eventRecord.getContactNumber());
                    params.put("due_time", eventRecord.getPriority());
                    params.put("send_sms_student", eventRecord.getEventCategory());
                } else {
                    // Calendar form: most optional fields are added only when non-null and
                    // non-empty, so the server sees them absent rather than blank.
                    params.put("user_id", eventRecord.getEventName());
                    params.put("title", eventRecord.getEventDate());
                    if (eventRecord.getStartTime() != null && !eventRecord.getStartTime().equalsIgnoreCase("")) {
                        params.put("description", eventRecord.getStartTime());
                    }
                    if (eventRecord.getContactNumber() != null && !eventRecord.getContactNumber().equalsIgnoreCase("")) {
                        params.put("schedule_date", eventRecord.getContactNumber());
                    }
                    if (eventRecord.getPriority() != null && !eventRecord.getPriority().equalsIgnoreCase("")) {
                        params.put("start_time", eventRows.get(i).getPriority());
                    }
                    params.put("send_sms", eventRecord.getEventCategory());
                    params.put("send_sms_none", eventRecord.getCreatedAt());
                    if (eventRecord.getUserId() != null && !eventRecord.getUserId().equalsIgnoreCase("")) {
                        params.put("e_lat", eventRecord.getUserId());
                    }
                    if (eventRecord.getStatus() != null && !eventRecord.getStatus().equalsIgnoreCase("")) {
                        params.put("e_long", eventRecord.getStatus());
                    }
                    if (eventRecord.getImageUrl() != null && !eventRecord.getImageUrl().equalsIgnoreCase("")) {
                        params.put("address", eventRecord.getImageUrl());
                    }
                    if (eventRecord.getAttachmentUrl() != null && !eventRecord.getAttachmentUrl().equalsIgnoreCase("")) {
                        params.put("display_address", eventRecord.getAttachmentUrl());
                    }
                    if (eventRecord.getNotes() != null && !eventRecord.getNotes().equalsIgnoreCase("")) {
                        params.put("web_url", eventRecord.getNotes());
                    }
                    // Public rows carry schedule_id and del_attachments for an update; the others
                    // carry the creation fields.
                    if (eventRecord.isPublic()) {
                        params.put("schedule_id", eventRecord.getModifiedBy());
                        params.put("del_attachments", eventRecord.getAudience());
                    } else {
                        params.put("schedule_type", eventRecord.getEventDescription());
                        params.put("class_id", eventRecord.getEndTime());
                        params.put("notify_at", eventRecord.getEventType());
                        params.put("timestamp_key", eventRecord.getUpdatedAt());
                        params.put("i_id", eventRecord.getSchoolId());
                        params.put("year_id", eventRecord.getClassId());
                        params.put("department_ids", eventRecord.getInstituteId());
                        // Unlike the optional fields above, data is always present. It is sent as
                        // an empty string when the location value is null or empty.
                        if (eventRecord.getLocation() != null && !eventRecord.getLocation().equalsIgnoreCase("")) {
                            params.put("data", eventRecord.getLocation());
                        } else {
                            params.put("data", "");
                        }
                        // is_published is sent whenever the value is non-null, including when it
                        // is an empty string.
                        if (eventRecord.getColorCode() != null) {
                            params.put("is_published", eventRecord.getColorCode());
                        }
                        if (eventRecord.getRemarks() != null && !eventRecord.getRemarks().equalsIgnoreCase("")) {
                            params.put("publish_timestamp", eventRecord.getRemarks());
                        }
                        if (eventRecord.getOwnerName() != null && !eventRecord.getOwnerName().equalsIgnoreCase("")) {
                            if (eventRecord.isReminderEnabled()) {
                                params.put("subject_ids2", eventRecord.getOwnerName());
                            } else {
                                params.put("subject_ids", eventRecord.getOwnerName());
                            }
                        }
                    }
                }
                Log.e("@@@@@@@@@@", "eventParams" + params);
                // getYearId holds the attachment JSON. A value that fails to parse is caught below
                // and that event is not sent on this pass, though it stays in Realm.
                if (eventRecord.getYearId() != null && !eventRecord.getYearId().equalsIgnoreCase("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(eventRecord.getYearId());
                        File[] attachments = new File[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            attachments[j] = new File(jsonArray.optJSONObject(j).optString("file_path"));
                        }
                        // The constructor order is eventId, attachments, withAttachments,
                        // isUpdate, isTarget, so isPublic selects update and isAllDay selects
                        // target. getUpdatedAt is the key deleteEvents removes on success.
                        EventSyncTask eventSyncTask = new EventSyncTask(eventRows.get(i).getUpdatedAt(), attachments, true, eventRecord.isPublic(), eventRecord.isAllDay());
                        eventSyncTask.execute(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without attachment JSON, the task posts a plain form request and the null
                    // attachments array is never read.
                    EventSyncTask eventSyncTask = new EventSyncTask(eventRows.get(i).getUpdatedAt(), null, false, eventRecord.isPublic(), eventRecord.isAllDay());
                    eventSyncTask.execute(params);
                }
            }
        }
        // Exam rows follow the same pattern: one map and one ExamSyncTask per row, each started
        // without waiting.
        RealmResults<ExamStudentRecord> examRows = realm.where(ExamStudentRecord.class).findAll();
        if (examRows != null && examRows.size() > 0) {
            for (int i = 0; i < examRows.size(); i++) {
                Map<String, String> params = new HashMap<>();
                ExamStudentRecord examRecord = examRows.get(i);
                // isPaid becomes ExamSyncTask's isEdit. The edit form carries only exam_id plus
                // the shared keys below; otherwise the full exam details are sent.
                if (examRecord.isPaid()) {
                    params.put("exam_id", examRecord.getName());
                } else {
                    if (examRecord.getCity() != null && !examRecord.getCity().equalsIgnoreCase("")) {
                        params.put("subject_id", examRecord.getCity());
                    }
                    params.put("year_id", examRecord.getMarksText());
                    params.put("faculty_id", examRecord.getRemarks());
                    params.put("exam_time", examRecord.getRollNoText());
                    params.put("exam_date", examRecord.getExamDate());
                    params.put("class_id", examRecord.getClassId());
                    params.put("department_id", examRecord.getDepartmentId());
                    params.put("timestamp_key", examRecord.getTimestampKey());
                }
                params.put("exam_name", examRecord.getGrade());
                params.put("send_sms", examRecord.getSendSms());
                params.put("send_sms_parent", examRecord.getSendSmsParent());
                params.put("send_sms_non", examRecord.getSendSmsNon());
                params.put("user_id", examRecord.getUserId());
                params.put("i_id", examRecord.getInstituteId());
                params.put("data", examRecord.getData());
                params.put("total_marks", examRecord.getPhotoUrl());
                // Concatenation with an empty string turns whatever getRollNo returns into text;
                // for example, 7 becomes "7". The key is sent only for active rows.
                if (examRecord.isActive()) {
                    params.put("declare_exam_id", "" + examRecord.getRollNo());
                }
                // getTimestampKey is the key deleteExams removes on success; in the non-paid case
                // it is also sent as timestamp_key.
                ExamSyncTask examSyncTask = new ExamSyncTask(examRecord.getTimestampKey(), examRecord.isPaid());
                examSyncTask.execute(params);
            }
        }
    }

    /**
     * Builds a multipart POST whose files go under the attendancefile[] part name, and queues it
     * on the application-wide queue with the tag syncAttendance. The reply is handled in Volley's
     * callbacks, not inside this task's background work.
     */
    private void uploadAttendance(final String bloodGroup, Map<String, String> params, File[] attachments) {
        AppUtils.logRequest("syncAttendance", "https://portal.example/api/calendar/takeattendance2", params);
        MultipartRequest profileRequest = new MultipartRequest("https://portal.example/api/calendar/takeattendance2", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener is raw, so the reply arrives as Object and is cast to JSONObject.
                handleAttendanceResponse((JSONObject) response);
            }

            public void handleAttendanceResponse(JSONObject response) {
                Log.i(logTag, "syncAttendance : onResponse: " + response);

                Log.e("SyncProcess", "onPostExecute: " + response);
                // A status of "0" is treated as success. Any other status, or a null reply, keeps
                // the Realm row and shows a retry notification carrying the reply text, or an
                // empty string when the reply is null.
                if (response != null && response.optString("status").equalsIgnoreCase("0")) {
                    // Show notification using notification helper
                    CommonUtil.showActionNotification(context, response.optString("msg"), "", "12", "");
                    DatabaseUtils databaseUtils = new DatabaseUtils();
                    // The row is removed only here, keyed by the value sent as timestamp_key, so a
                    // failed or unanswered upload is sent again on the next sync.
                    databaseUtils.deleteAttendance(bloodGroup);
                    // remaining_sms is stored as remainingBalance; optInt yields 0 if the key is
                    // absent.
                    PrefsHelper.putInt("remainingBalance", response.optInt("remaining_sms"));
                    PrefsHelper.commit();
                    // The broadcast action and its extra key are the same string, and the extra
                    // holds the full reply.
                    Intent intent = new Intent();
                    intent.setAction("12");
                    intent.putExtra("12", response.toString());
                    context.sendBroadcast(intent);
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    CommonUtil.showNotification(context, "Attendance update failed. Click to retry.", "10", response == null ? "" : response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors are only logged. No notification is shown, and the row stays
                // for the next sync.
                Log.i(logTag, "syncAttendance : onErrorResponse: >> " + error.getMessage());
                error.printStackTrace();
            }
        }, attachments, params, "attendancefile[]");
        Log.e(logTag, "c: " + params);
        // A 300-second first timeout with two retries. Under Volley's backoff rule, a multiplier
        // of 1.0 doubles the timeout on each retry, giving attempts of 300, 600 and 1200 seconds.
        profileRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                2, 1.0f));
        MyApplication.getInstance().addToRequestQueue(profileRequest, "syncAttendance");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return syncOfflineRecords(objects);
    }

    /**
     * Runs off the main thread and sends SQLite rows strictly one after another. Each request is
     * queued, then pendingResponse.get() blocks until Volley answers, so each row waits for the
     * previous reply. Event rows go first, then marks rows, each inside its own try block, so an
     * exception in one table abandons that table's remaining rows but not the other table.
     */
    protected String syncOfflineRecords(Object... params) {
        dbHelper = new DatabaseHelper(context);
        // New Events Sync Code
        String myUrl;
        try {
            // Every row becomes one request; the loop runs getCount times and advances with
            // moveToNext at the end of each pass.
            cursor = queryRunner.rawQuery(dbHelper, "SELECT * FROM event");
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("user_id", cursor.getString(cursor.getColumnIndexOrThrow("addevent_userid")));
                    params2.put("api_key", "123");
                    params2.put("schedule_type", cursor.getString(cursor.getColumnIndexOrThrow("schdual_type")));
                    params2.put("schedule_date", cursor.getString(cursor.getColumnIndexOrThrow("addevent_date_id")));
                    params2.put("title", cursor.getString(cursor.getColumnIndexOrThrow("addevent_tital")));
                    params2.put("description", cursor.getString(cursor.getColumnIndexOrThrow("addevent_description")));
                    params2.put("start_time", cursor.getString(cursor.getColumnIndexOrThrow("addevent_startdate_id")));
                    params2.put("send_sms", cursor.getString(cursor.getColumnIndexOrThrow("addevenet_send_sms")));
                    params2.put("send_sms_non", cursor.getString(cursor.getColumnIndexOrThrow("addevenet_send_sms_non")));
                    // schdual_type "5" adds web_url. Type "1" adds end_time, plus latitude,
                    // longitude and address when the latitude column is non-empty. Other types
                    // send none of these.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("schdual_type")).equalsIgnoreCase("5")) {
                        params2.put("web_url", cursor.getString(cursor.getColumnIndexOrThrow("add_event_advertise_url")));
                    }
                    params2.put("send_sms_non", cursor.getString(cursor.getColumnIndexOrThrow("addevenet_send_sms_non")));
                    if (cursor.getString(cursor.getColumnIndexOrThrow("schdual_type")).equalsIgnoreCase("1")) {
                        params2.put("end_time", cursor.getString(cursor.getColumnIndexOrThrow("addevent_enddate_id")));
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow("addevent_location_latitute")))) {
                            params2.put("e_lat", cursor.getString(cursor.getColumnIndexOrThrow("addevent_location_latitute")));
                            params2.put("e_long", cursor.getString(cursor.getColumnIndexOrThrow("addevent_location_longitute")));
                            params2.put("address", cursor.getString(cursor.getColumnIndexOrThrow("address")));
                        }
                    }
                    params2.put("timestamp_key", cursor.getString(cursor.getColumnIndexOrThrow("addevent_id")));
                    if (!cursor.getString(cursor.getColumnIndexOrThrow("addevent_notification_id")).equalsIgnoreCase("")) {
                        params2.put("notify_at", cursor.getString(cursor.getColumnIndexOrThrow("addevent_notification_id")));
                    }
                    // The value is trimmed and compared ignoring case, so " true " or "TRUE" both
                    // add published_at.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("isPublishLater")).trim().equalsIgnoreCase("true")) {
                        params2.put("published_at", cursor.getString(cursor.getColumnIndexOrThrow("later_publish_time")));
                    }

                    // edit "1" picks the edit endpoint, adding the attachment-deletion list and
                    // schedule id. Otherwise a create endpoint is used (the publish-later variant
                    // when isPublishLater is true), with class, data and SMS count added.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("edit")).equalsIgnoreCase("1")) {
                        myUrl = AppConfig.calendarUrl + "edit_schedule.php";
                        params2.put("del_attachments", cursor.getString(cursor.getColumnIndexOrThrow("delete_all_attechedment")));
                        params2.put("schedule_id", cursor.getString(cursor.getColumnIndexOrThrow("schdual_id")));
                    } else {
                        if (cursor.getString(cursor.getColumnIndexOrThrow("isPublishLater")).trim().equalsIgnoreCase("true")) {
                            myUrl = AppConfig.calendarUrl + "create_event_notes_with_publish.php";
                        } else {
                            myUrl = AppConfig.calendarUrl + "create_event_notes.php";
                        }
                        params2.put("class_id", cursor.getString(cursor.getColumnIndexOrThrow("addevenet_class_id")));
                        params2.put("data", cursor.getString(cursor.getColumnIndexOrThrow("data")));
                        params2.put("total_sms", cursor.getString(cursor.getColumnIndexOrThrow("total_sms")));
                    }
                    // A fresh future per row serves as both success and error listener. A Volley
                    // error makes get() throw ExecutionException, which jumps to the catch below
                    // and ends the event pass.
                    pendingResponse = RequestFuture.newFuture();
                    Boolean withoutAttachments = TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow("attechment")));
                    if (withoutAttachments) {
                        JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.POST, myUrl,
                                params2, pendingResponse, pendingResponse);
                        // A 100-second timeout with zero retries, so each row gets exactly one
                        // attempt per sync.
                        userRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                        requestQueue.add(userRequest);
                    } else {
                        List<String> attachments = new ArrayList<>();
                        // The attachment column holds a JSON array of objects with file_path; a
                        // malformed value throws into the catch below and ends the event pass.
                        JSONArray jsonArray = new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("attechment")));
                        File[] attachment_1 = new File[jsonArray.length()];
                        for (int j = 0; j < jsonArray.length(); j++) {
                            attachment_1[j] = new File(jsonArray.optJSONObject(j).optString("file_path"));
                        }
                        for (final File file : attachment_1) {
                            attachments.add(file.getName());
                        }
                        // List.toString gives "[a.jpg, b.png]", and stripping the brackets sends
                        // "a.jpg, b.png" as file_name_list, one name per file in array order.
                        params2.put("file_name_list", attachments.toString().replace("[", "").replace("]", ""));
                        params2.put("types", cursor.getString(cursor.getColumnIndexOrThrow("att_type")));
                        MultipartRequest eventRequest = new MultipartRequest(myUrl, pendingResponse, pendingResponse, attachment_1, params2, "attachment[]");
                        eventRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                        requestQueue.add(eventRequest);
                    }
                    // Blocks this background thread until the reply or the error arrives.
                    JSONObject response = pendingResponse.get();
                    if (response.optString("status").equalsIgnoreCase("0")) {
                        // Show notification using notification helper
                        CommonUtil.showActionNotification(context, response.optString("msg"), response.optString("schedule_id"), "10", response.optString("schedule_type"));
                        // The row is removed only after a status "0" reply, keyed by its
                        // addevent_id, which was also sent as timestamp_key.
                        dbHelper.getWritableDatabase().delete("event", "addevent_id=?", new String[]{cursor.getString(cursor.getColumnIndexOrThrow("addevent_id"))});
                        // Waits five seconds after the delete before broadcasting, which also
                        // delays every following row by that much.
                        Thread.sleep(5000);
                        Intent intent = new Intent();
                        intent.setAction("evetnt_upload");
                        intent.putExtra("evetnt_upload", response.toString());
                        context.sendBroadcast(intent);
                    } else {
                        // The failure label comes from the reply's schedule_type: "1" gives Event,
                        // "2" Note and "4" Homework.
                        String scheduleType = response.optString("schedule_type");
                        String msg = null;
                        if (scheduleType.equalsIgnoreCase("1")) {
                            msg = "Event";
                        } else if (scheduleType.equalsIgnoreCase("2")) {
                            msg = "Note";
                        } else if (scheduleType.equalsIgnoreCase("4")) {
                            msg = "Homework";
                        }
                        CommonUtil.showNotification(context, msg + " posting failed. Click to retry.", "10", response.toString());
                    }
                    // The cursor advances only after the reply is handled, so rows are sent in
                    // query order.
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception, including a failed request or malformed attachment JSON, lands here.
            // Rows already deleted stay deleted, and the rest wait for a later run.
            hasError = true;
            e.printStackTrace();
        }
        // Exams Sync Code
        try {
            // Marks rows follow the same one-at-a-time pattern, with plain form requests only.
            // exam_marks_add_edit "1" picks the edit endpoint, and anything else the add endpoint.
            cursor = queryRunner.rawQuery(dbHelper, "SELECT * FROM marks");
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("api_key", "123");
                    params2.put("data", cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_data")));
                    params2.put("timestamp_key", cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_id")));
                    params2.put("send_sms", cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_sms_student")));
                    params2.put("send_sms_parent", cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_parent")));
                    params2.put("send_sms_non", cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_sms_non")));
                    if (cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_add_edit")).equalsIgnoreCase("1")) {
                        myUrl = AppConfig.calendarUrl + "edit_marks.php";
                    } else {
                        myUrl = AppConfig.calendarUrl + "add_exam_details.php";
                    }
                    // A fresh future per row. As with events, a Volley error surfaces from get()
                    // as an exception that ends the marks pass.
                    pendingResponse = RequestFuture.newFuture();
                    JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.POST, myUrl,
                            params2, pendingResponse, pendingResponse);
                    userRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                    requestQueue.add(userRequest);
                    JSONObject response = pendingResponse.get();
                    // Status "0" shows a notification and deletes the row by its exam_marks_id;
                    // for example, an id ab'c appears in the statement as 'ab''c'. Any other
                    // status keeps the row for a later run.
                    if (response.optString("status").equalsIgnoreCase("0")) {
                        CommonUtil.showActionNotification(context, response.optString("msg"), response.optString("exam_id"), "11", "");
                        // quotes in the id are doubled so the SQL literal stays intact
                        queryRunner.execSQL(dbHelper, "Delete from marks WHERE exam_marks_id='" + String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("exam_marks_id"))).replace("'", "''") + "'");
                    } else {
                        CommonUtil.showNotification(context, "Exam result posting failed. Click to retry.", "10", response.toString());
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            hasError = true;
            e.printStackTrace();
        }
        // Returned regardless of hasError or of how many rows were sent.
        return "Executed";
    }

    @Override
    protected void onPostExecute(Object o) {
        String result = (String) o;
        dismissProgressDialog(result);
    }

    /**
     * Dismisses only a dialog that exists and is still showing, so a task built with showProgress
     * false skips it.
     */
    protected void dismissProgressDialog(String result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends one Realm event row. doInBackground picks one of four endpoints from isTarget and
     * isUpdate and blocks on pendingResponse. onPostExecute deletes the row through deleteEvents
     * on status "0" and shows nothing when the reply is null.
     */
    private class EventSyncTask extends AsyncTask<Map<String, String>, Void, JSONObject> {
        /**
         * Realm key of the event, taken from getUpdatedAt, used only for deletion after success.
         */
        private String eventId;
        private boolean withAttachments;
        private File[] attachments;
        private boolean isUpdate;
        private boolean isTarget;

        @Override
        protected JSONObject doInBackground(Map<String, String>... params) {
            // Overwrites the outer shared future, then reads the field back in get() below.
            pendingResponse = RequestFuture.newFuture();
            String myUrlDraft = "";
            // isTarget chooses the target or calendar service, and isUpdate the update or create
            // endpoint, giving four URLs in all.
            if (isTarget) {
                if (isUpdate) {
                    myUrlDraft = "https://portal.example/api/target/update_target";
                } else {
                    myUrlDraft = "https://portal.example/api/target/add_target";
                }
            } else {
                if (isUpdate) {
                    myUrlDraft = "https://portal.example/api/calendar/update_event";
                } else {
                    myUrlDraft = "https://portal.example/api/calendar/create_event_notes";
                }
            }
            Log.d(logTag, "doInBackground: syncEvent == url == " + myUrlDraft);
            // Files go as attachment[] parts only when withAttachments is true; otherwise the map
            // is posted as a plain form.
            if (withAttachments) {
                MultipartRequest eventRequest = new MultipartRequest(myUrlDraft, pendingResponse, pendingResponse, attachments, params[0], "attachment[]");
                eventRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                requestQueue.add(eventRequest);
            } else {
                JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.POST, myUrlDraft,
                        params[0], pendingResponse, pendingResponse);
                userRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                requestQueue.add(userRequest);
            }
            // Interruption or a Volley error is printed and yields null, which onPostExecute
            // treats as no reply.
            try {
                return pendingResponse.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            Log.e(logTag, "Event Response: " + jsonObject);
            // Show notification using notification helper
            if (jsonObject != null) {
                // Status "0" stores the SMS balance, notifies, deletes the Realm row, shows a
                // toast and broadcasts the reply.
                if (jsonObject.optString("status").equalsIgnoreCase("0")) {
                    PrefsHelper.putInt("remainingBalance", jsonObject.optInt("remaining_sms"));
                    PrefsHelper.commit();
                    if (isTarget) {
                        // schedule_id is read with optInt and turned into text, so 57 becomes "57"
                        // and a missing id becomes "0". Target rows pass a fixed type argument
                        // instead of the reply's schedule_type.
                        CommonUtil.showActionNotification(context, jsonObject.optString("msg"), jsonObject.optInt("schedule_id") + "", "10", "21");
                    } else {
                        CommonUtil.showActionNotification(context, jsonObject.optString("msg"), jsonObject.optInt("schedule_id") + "", "10", jsonObject.optString("schedule_type"));
                    }
                    DatabaseUtils databaseUtils = new DatabaseUtils();
                    databaseUtils.deleteEvents(eventId);
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction("evetnt_upload");
                    intent.putExtra("evetnt_upload", jsonObject.toString());
                    context.sendBroadcast(intent);
                } else {
                    // The label stays empty for any other schedule_type, giving the text " posting
                    // failed. Click to retry.".
                    String scheduleType = jsonObject.optString("schedule_type");
                    String msg = "";
                    if (scheduleType.equalsIgnoreCase("1")) {
                        msg = "Event";
                    } else if (scheduleType.equalsIgnoreCase("2")) {
                        msg = "Note";
                    } else if (scheduleType.equalsIgnoreCase("4")) {
                        msg = "Homework";
                    }
                    CommonUtil.showNotification(context, msg + " posting failed. Click to retry.", "10", jsonObject.toString());
                }
            }
            super.onPostExecute(jsonObject);
        }

        public EventSyncTask(String eventId, File[] attachments, boolean withAttachments, boolean isUpdate, boolean isTarget) {
            this.eventId = eventId;
            this.withAttachments = withAttachments;
            this.isUpdate = isUpdate;
            this.attachments = attachments;
            this.isTarget = isTarget;
        }
    }

    /**
     * Sends one Realm exam row to the edit or add endpoint. On a status "0" reply it stores the
     * SMS balance and deletes the row through deleteExams; any other reply, or a null one, shows a
     * retry notification.
     */
    private class ExamSyncTask extends AsyncTask<Map<String, String>, Void, JSONObject> {
        /**
         * Timestamp key of the exam row; deleteExams removes by it after success.
         */
        private String examId;
        /**
         * Comes from isPaid and selects the edit endpoint.
         */
        private boolean isEdit;

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            Log.i(logTag, "onPostExecute: jsonObject >> " + jsonObject);
            if (jsonObject != null) {
                if (jsonObject.optString("status").equalsIgnoreCase("0")) {
                    PrefsHelper.putInt("remainingBalance", jsonObject.optInt("remaining_sms"));
                    PrefsHelper.commit();
                    CommonUtil.showActionNotification(context, jsonObject.optString("msg"), jsonObject.optString("exam_id"), "11", "");
                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    DatabaseUtils databaseUtils = new DatabaseUtils();
                    databaseUtils.deleteExams(examId);
                } else {
                    CommonUtil.showNotification(context, "Exam result posting failed. Click to retry.", "10", jsonObject == null ? "" : jsonObject.toString());
                }
            } else {
                // A null reply, from interruption or a Volley error, also shows the retry
                // notification, with an empty payload.
                CommonUtil.showNotification(context, "Exam result posting failed. Click to retry.", "10", jsonObject == null ? "" : jsonObject.toString());
            }
        }

        public ExamSyncTask(String examId, boolean isEdit) {
            this.examId = examId;
            this.isEdit = isEdit;
        }

        @Override
        protected JSONObject doInBackground(Map<String, String>... params) {
            // As in EventSyncTask, reassigns the outer shared future before queuing and then
            // blocks on it.
            pendingResponse = RequestFuture.newFuture();
            String myUrl = "";
            if (isEdit) {
                myUrl = "https://portal.example/api/examscheduler/edit_marks";
            } else {
                myUrl = "https://portal.example/api/examscheduler/add_exam";
            }
            Log.d(logTag, "doInBackground: SyncExams == url == " + myUrl);
            JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.POST, myUrl,
                    params[0], pendingResponse, pendingResponse);
            Log.e("SyncProcess", "SyncExams: Request " + myUrl + " params" + params[0]);
            // One 100-second attempt with no retries, as on every request here except the
            // attendance upload.
            userRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
            requestQueue.add(userRequest);
            try {
                return pendingResponse.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
