/*
 * Drives a report screen where the user picks classes, a date range and either an audience or a
 * single student, then either posts a report link to the server or opens a generated report URL in
 * a browser. Tapping a field starts its step. Class and student lists come from Volley POST
 * requests whose replies return through onResponse to handleResponse, which opens a checkbox
 * dialog or, for a sent report, goes back to CalendarActivity. The two adapters write checked
 * items straight into parallel name and id lists, and the OK handlers, onActivityResult, the
 * requests and the report URL all read those lists. Date fields show formatted text but carry a
 * year-month-day tag, and only the tags are sent. The from date has to be set before the to date
 * or the student list can be requested.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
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
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its fields and for the dialog buttons routed to it, and as both
 * the success and error listener of every Volley request it queues, so all replies meet in
 * handleResponse.
 */
public class ProgressReport extends BaseActivity implements View.OnClickListener,
        Response.Listener, Response.ErrorListener {

    private EditText fromDateField, toDateField, classField, userField, emailField;
    private EditText audienceField;
    private Button submitButton, viewButton;
    private Button sendToParentButton;
    /**
     * Audience returned by CustomizeAudience, null until the first result; handed back to that
     * screen with checkJson true on the next visit.
     */
    private JSONArray audienceArray;
    /**
     * Shared: every dialog on this screen is stored here, and each OK, cancel or submit
     * handler dismisses whichever dialog was shown last.
     */
    private AlertDialog dialog;
    /**
     * Parallel lists: the id at index i belongs to the name at index i, and ClassAdapter adds and
     * removes both together.
     */
    private ArrayList<String> classNames, classIds;
    /**
     * Filled in pairs by UserAdapter; onActivityResult clears both and refills only userIds, with
     * student or parent ids from the chosen audience.
     */
    private ArrayList<String> userNames, userIds;
    private ListView dialogList;
    private String[] selectedTags;
    /**
     * Holds the last picked date, so each picker opens on it; it starts at the current time.
     */
    private Calendar calendar = null;
    /**
     * Seeded with the start time; only randomColor draws from it.
     */
    final Random random = new Random(System.currentTimeMillis());
    /**
     * Either "FromDate" or "ToDate". onClick sets it before showDatePicker, and both that method
     * and its date-set callback read it to decide which field is meant.
     */
    private String dateTarget;
    /**
     * Static copy of audienceArray, set in onActivityResult and sent as "info" by sendReportLink.
     */
    public static JSONArray audienceList;
    /**
     * Counts recipients implied by the chosen audience: reset when the audience field is tapped,
     * raised in onActivityResult, shown in that field and sent as total_sms.
     */
    private int audienceCount = 0;
    private TextView orLabel;
    private LinearLayout sendLayout;

    @Override
    public void onResponse(Object response) {
        // All three requests are JsonObjectRequest instances registered with this listener, and
        // the cast relies on their replies being JSONObject.
        handleResponse((JSONObject) response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The four selection lists start empty. The adapters fill them and every later step reads
        // them, so they must exist before any dialog opens.
        classNames = new ArrayList<>();
        classIds = new ArrayList<>();
        userNames = new ArrayList<>();
        userIds = new ArrayList<>();
        calendar = Calendar.getInstance();

        fromDateField = (EditText) findViewById(R.id.etAttendanceFromDate);
        toDateField = (EditText) findViewById(R.id.etAttendanceToDate);
        userField = (EditText) findViewById(R.id.etAttendanceUser);
        classField = (EditText) findViewById(R.id.etAttendanceClass);
        submitButton = (Button) findViewById(R.id.btAttendanceSubmit);
        sendToParentButton = (Button) findViewById(R.id.btAttendanceSendToParent);
        audienceField = (EditText) findViewById(R.id.etAttendanceAudience);
        sendLayout = (LinearLayout) findViewById(R.id.llGenerateReportSend);
        orLabel = (TextView) findViewById(R.id.tvProgressReportOr);
        viewButton = (Button) findViewById(R.id.btAttendanceView);

        fromDateField.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        classField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        sendToParentButton.setOnClickListener(this);
        userField.setOnClickListener(this);
        audienceField.setOnClickListener(this);

        selectedTags = new String[classNames.size()];
        selectedTags = new String[userIds.size()];

        // Roles "3" and "4" work on one fixed student. The class picker is hidden, and the student
        // field is filled from the stored name and id (the id in its tag) and locked. The view
        // button and "or" label are shown and the send row is hidden.
        if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4")
                || PrefsHelper.getString("role", "0").equalsIgnoreCase("3")) {
            classField.setVisibility(View.GONE);
            userField.setText(PrefsHelper.getString("userName1", ""));
            userField.setTag(PrefsHelper.getString("userId1", ""));
            userField.setEnabled(false);
            viewButton.setVisibility(View.VISIBLE);
            orLabel.setVisibility(View.VISIBLE);
            userField.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        }
        // Role "4" also loses the submit button.
        if (PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
            submitButton.setVisibility(View.GONE);
        }
    }

    public void requestClassList() {
        String url = AppConfig.calendarUrl + "get_class_list.php";
        //send data to server
        Map<String, String> params = new HashMap<>();
        // Falls back to the session's user id when no "user_id" pref is stored.
        String user_id = PrefsHelper.getString("user_id", new UserSession(this).getUserId());
        params.put("user_id", user_id);
        params.put("api_key", "125");

        // Roles 3 and 4 add created=1; other roles send only the user id and key.
        if (PrefsHelper.getString("role", "0").equalsIgnoreCase("3") ||
                PrefsHelper.getString("role", "0").equalsIgnoreCase("4"))
            params.put("created", "1");
        //configure loader
        UiUtils.showProgress(this, getString(R.string.get_data));
        // The loader shown just before is hidden again in handleResponse or onErrorResponse,
        // whichever Volley calls.
        JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                this, this);
        // 20-second timeout, no retries, backoff multiplier 1.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(apiRequest, "getClassList");

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the loader shown by whichever request failed. Every failure, server error or not,
        // ends with the same generic error message.
        UiUtils.hideProgress();
        NetworkResponse response = error.networkResponse;
        if (error instanceof ServerError && response != null) {
            try {
                String res = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                new JSONObject(res);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        UiUtils.showErrorMessage(this);
    }

    public void handleResponse(JSONObject response){
        UiUtils.hideProgress();
        // A status of 0 marks success; anything else shows the generic failure message without
        // reading API_key. On success the API_key field picks the branch: 123 is the send-report
        // reply and 124 the student list from requestAttendance. An unknown key only hides the
        // loader.
        if (response.optInt("status") == 0) {
            switch (response.optInt("API_key")) {
                case 123: {
                    // A sent report shows the server's msg, goes to CalendarActivity and closes
                    // this screen.
                    CommonUtil.logAnalyticsEvent("Actual result send");
                    Toast.makeText(this,response.optString("msg"),Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, CalendarActivity.class));
                    finish();
                }
                break;
                case 124: {
                    // The student list reply opens the UserAdapter dialog built by
                    // showClassDialog.
                    showClassDialog(response);
                }
                break;
                // The class-list reply (key 125, sent from requestClassList) opens the dialog built
                // with ClassAdapter.
                case 125: {
                    showUserDialog(response);
                }
                break;
            }
        } else {

            UiUtils.showFailureMessage(this);
        }
    }

    /**
     * Opens the class picker: the reply's "info" array feeds a ClassAdapter. OK and Cancel go to
     * the activity's onClick, where the tvDialogClassOK case builds the class field text.
     */
    public void showUserDialog(JSONObject response) {
        try {
            JSONArray jsonArray = response.optJSONArray("info");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_select_class, null);
            final TextView okButton = (TextView) dialogView.findViewById(R.id.tvDialogClassOK);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.tvDialogClassCancel);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            dialogList = (ListView) dialogView.findViewById(R.id.lvDialogClass);
            ClassAdapter adapter = new ClassAdapter(this, jsonArray);
            dialogList.setAdapter(adapter);
            UiUtils.setListViewHeightToContent(dialogList);
            builder.setView(dialogView);
            builder.setCancelable(true);
            // Stored in the shared field so the OK and Cancel cases in onClick can dismiss it.
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the student picker with a UserAdapter over the reply's "info" array. OK is handled
     * inline here, while Cancel goes to the activity's onClick.
     */
    public void showClassDialog(JSONObject response) {
        try {
            JSONArray jsonArray = response.optJSONArray("info");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_select_class, null);
            final TextView okButton = (TextView) dialogView.findViewById(R.id.tvDialogClassOK);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.tvDialogClassCancel);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView label = (TextView) dialogView.findViewById(R.id.tvDialogClass);
                    label.setText(getString(R.string.select_student));
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    int prevColor = 0;
                    int color;
                    String name;
                    // Each OK rebuilds selectedTags from the current userNames, one slot per
                    // checked student.
                    selectedTags = new String[userNames.size()];
                    for (int i = 0; i < userNames.size(); i++) {
                        // Each name gets its own light background from randomColor, and names
                        // after the first start on a new line, so the field shows one colored line
                        // per student.
                        color = randomColor();
                        if (!(prevColor == color)) {
                            selectedTags[i] = userIds.get(i).trim() + "@_" + color;
                            if (i == 0) {
                                name = userNames.get(i).trim();
                            } else {
                                name = "\n" + userNames.get(i).trim();
                            }
                            SpannableString spanName = new SpannableString(name);

                            spanName.setSpan(new BackgroundColorSpan(color),
                                    0, name.length(), 0);
                            stringBuilder.append(spanName);
                            prevColor = color;
                        }
                    }
                    // SPANNABLE keeps the background spans in the field's text.
                    userField.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                    // Toggles already went into userNames and userIds as the boxes were clicked,
                    // so OK only renders them.
                    dialog.dismiss();
                }
            });
            // Cancel only dismisses; toggles already applied by UserAdapter stay in the lists.
            cancelButton.setOnClickListener(this);
            dialogList = (ListView) dialogView.findViewById(R.id.lvDialogClass);
            UserAdapter adapter = new UserAdapter(this, jsonArray);
            dialogList.setAdapter(adapter);
            UiUtils.setListViewHeightToContent(dialogList);
            builder.setView(dialogView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Checks run in the order class, from date, to date, audience, and only the first
            // empty one is reported. With all four filled, the SMS options dialog opens.
            case R.id.btAttendanceSendToParent: {
                if (TextUtils.isEmpty(classField.getText().toString()))
                    Toast.makeText(ProgressReport.this, R.string.please_select_class, Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(fromDateField.getText().toString()))
                    Toast.makeText(ProgressReport.this, R.string.please_select_from_date, Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(toDateField.getText().toString()))
                    Toast.makeText(ProgressReport.this, R.string.please_select_to_date, Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(audienceField.getText().toString()))
                    Toast.makeText(ProgressReport.this, R.string.please_select_audience, Toast.LENGTH_SHORT).show();
                else{
                    showSendReportDialog();
                }

            }
            break;
            case R.id.btAttendanceSubmit: {
                // For roles other than 3 and 4, an empty class field stops here. For roles 3 and
                // 4, the test is whether its text equals "1", ignoring case.
                if (!PrefsHelper.getString("role", "0").equalsIgnoreCase("4")
                        && !PrefsHelper.getString("role", "0").equalsIgnoreCase("3")
                        ? TextUtils.isEmpty(classField.getText().toString())
                        : classField.getText().toString().equalsIgnoreCase("1"))
                    Toast.makeText(ProgressReport.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(fromDateField.getText().toString()))
                    Toast.makeText(ProgressReport.this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(toDateField.getText().toString()))
                    Toast.makeText(ProgressReport.this, getString(R.string.please_select_date), Toast.LENGTH_SHORT).show();
                else if (((!PrefsHelper.getString("role", "0").equalsIgnoreCase("4")
                        && !PrefsHelper.getString("role", "0").equalsIgnoreCase("3")
                        && TextUtils.isEmpty(audienceField.getText().toString())) ||
                        ((PrefsHelper.getString("role", "0").equalsIgnoreCase("4")
                                || PrefsHelper.getString("role", "0").equalsIgnoreCase("3"))
                                && TextUtils.isEmpty(userField.getText().toString()))))
                    Toast.makeText(ProgressReport.this, getString(!PrefsHelper.getString("role", "0")
                            .equalsIgnoreCase("4") && !PrefsHelper.getString("role", "0")
                            .equalsIgnoreCase("3") ? R.string.please_select_audience : R.string.please_select_student), Toast.LENGTH_SHORT).show();
                else
                    showDownloadDialog();
            }
            break;
            case R.id.etAttendanceAudience: {
                // Resets the count before CustomizeAudience runs, so onActivityResult counts the
                // new selection from zero.
                audienceCount = 0;
                if (TextUtils.isEmpty(classField.getText().toString())) {
                    Toast.makeText(ProgressReport.this, R.string.please_select_class, Toast.LENGTH_SHORT).show();
                } else {
                    // List.toString gives "[7, 9]"; stripping the brackets leaves "7, 9", the
                    // comma-and-space form sent as className.
                    String stringName = classIds.toString()
                            .replace("[", "")
                            .replace("]", "");
                    // checkJson tells CustomizeAudience whether jsonArrayAudience holds an earlier
                    // selection; without one, an empty string is sent. Request code 0 is the one
                    // onActivityResult accepts.
                    intent = new Intent(this, CustomizeAudience.class)
                            .putExtra("checkJson", (audienceArray != null))
                            .putExtra("jsonArrayAudience", (audienceArray == null) ? "" : audienceArray.toString())
                            .putExtra("className", stringName)
                            .putExtra("checkFlag", true);
                    startActivityForResult(intent, 0);
                }
            }
            break;
            case R.id.etAttendanceUser: {
                // The student list needs a from date because requestAttendance sends its tag as
                // the date.
                if (TextUtils.isEmpty(fromDateField.getText().toString()))
                    Toast.makeText(ProgressReport.this, R.string.please_select_from_date, Toast.LENGTH_SHORT).show();
                else
                    requestAttendance();
            }
            break;
            case R.id.etAttendanceClass:
                requestClassList();
                break;
            case R.id.etAttendanceFromDate:
                dateTarget = "FromDate";
                showDatePicker();
                break;
            case R.id.etAttendanceToDate:
                dateTarget = "ToDate";
                // The to-date picker parses the from field to set its minimum, so a from date must
                // exist first.
                if (TextUtils.isEmpty(fromDateField.getText().toString())) {
                    Toast.makeText(ProgressReport.this, R.string.please_select_from_date, Toast.LENGTH_SHORT).show();
                } else {
                    showDatePicker();
                }
                break;

            // Cancel for the class picker; selections already toggled by ClassAdapter stay.
            case R.id.tvDialogClassCancel:
                dialog.dismiss();
                break;
            // OK for the class picker rebuilds selectedTags and the class field text from
            // classNames, the same way showClassDialog does for students.
            case R.id.tvDialogClassOK: {
                int color;
                int prevColor = 0;
                String name;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                selectedTags = new String[classNames.size()];
                for (int i = 0; i < classNames.size(); i++) {
                    color = randomColor();
                    if (!(prevColor == color)) {
                        selectedTags[i] = classIds.get(i).trim() + "@_" + color;
                        if (i == 0) {
                            name = classNames.get(i).trim();
                        } else {
                            name = "\n" + classNames.get(i).trim();
                        }
                        SpannableString spanName = new SpannableString(name);

                        spanName.setSpan(new BackgroundColorSpan(color),
                                0, name.length(), 0);
                        stringBuilder.append(spanName);
                        prevColor = color;
                    }
                }
                classField.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                dialog.dismiss();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with request code 0, from the audience screen, is handled; everything
        // else goes straight to super.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 0) {
            String returnArray = data.getStringExtra("array");
            try {
                // If "array" is not valid JSON, the JSONException is logged and the earlier
                // audience stays.
                audienceArray = new JSONArray(returnArray);
                audienceList = audienceArray;
                // userIds is rebuilt from the audience and userNames emptied; openReportInBrowser
                // then reads these ids for roles other than 3 and 4.
                userIds.clear();
                userNames.clear();

                // Status fields are read from CustomizeAudience.selectedAudience at the same index
                // j, while ids come from the returned array. A row with both statuses "1" adds 2
                // to audienceCount and its user_id. A row with only the parent status "1" adds 1
                // and its parent_id. A row with only the student status "1" adds 1 and its
                // user_id.
                for(int j = 0; j < audienceArray.length(); j++) {
                    if(CustomizeAudience.selectedAudience.optJSONObject(j).optString("parent_send_status").equalsIgnoreCase("1")){
                        audienceCount ++;
                    }
                    if(CustomizeAudience.selectedAudience.optJSONObject(j).optString("student_send_status").equalsIgnoreCase("1")){
                        userIds.add(audienceArray.optJSONObject(j).optString("user_id"));
                        audienceCount ++;
                    }else if(CustomizeAudience.selectedAudience.optJSONObject(j).optString("parent_send_status").equalsIgnoreCase("1")){
                        userIds.add(audienceArray.optJSONObject(j).optString("parent_id"));
                    }
                }
                // The tag holds the JSON array itself, while the text shows only the count, e.g.
                // "3 " followed by the audience_selected string.
                audienceField.setTag(audienceArray);
                audienceField.setText(audienceCount + " " + getString(R.string.audience_selected));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the picker for dateTarget, starting on the last picked date, and sets its allowed
     * range before showing it.
     */
    public void showDatePicker(){
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int month,
                                          int day) {
                        // The shared calendar is updated first so the formatted text below and the
                        // next picker use the picked day.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        if (dateTarget.equalsIgnoreCase("FromDate")) {
                            // The tag is year-(month+1)-day with no zero padding: month index 2
                            // and day 5 end in "-3-5". The tag, not the text, is what the requests
                            // and the report URL send.
                            fromDateField.setTag(year + "-" + (month + 1) + "-" + day);
                            // The displayed text uses CommonUtil.dateFormat, and the to-date
                            // picker parses it back with that same formatter.
                            fromDateField.setText(CommonUtil.dateFormat.format(calendar.getTime()));
                        } else {
                            toDateField.setTag(year + "-" + (month + 1) + "-" + day);
                            toDateField.setText(CommonUtil.dateFormat.format(calendar.getTime()));
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar c = Calendar.getInstance();
        // A from date may be at most tomorrow.
        if (dateTarget.equalsIgnoreCase("FromDate")) {
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, 0);
            c.add(Calendar.MONTH, 0);
            dpd.getDatePicker().setMaxDate(c.getTime().getTime());
        } else {
            // The end date lies between the start date and at most one month after it, never past tomorrow
            Calendar c2 = Calendar.getInstance();
            Date d1 = c2.getTime();
            try {
                // If the text cannot be parsed, d1 stays the current time and becomes the minimum.
                d1 = CommonUtil.dateFormat.parse(fromDateField.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c2.add(Calendar.DATE, 0);
            c2.setTime(d1);
            // The to date cannot be earlier than the from date.
            dpd.getDatePicker().setMinDate(d1.getTime());

            Calendar c3 = Calendar.getInstance();
            c3.add(Calendar.DATE, 0);
            c3.add(Calendar.YEAR, 0);
            c3.add(Calendar.MONTH, -1);
            Date sMinusDate = c3.getTime();
            // Example: a from date 40 days back is more than a month ago, so the limit is that
            // date plus one month, about 10 days back. A from date 10 days back takes the else
            // branch, and the limit is tomorrow.
            if (c2.getTime().getTime() <= sMinusDate.getTime()) {
                c2.add(Calendar.MONTH, 1);
                Date d3 = c2.getTime();
                dpd.getDatePicker().setMaxDate(d3.getTime());
            } else {
                final Calendar c4 = Calendar.getInstance();
                c4.add(Calendar.DATE, 1);
                c4.add(Calendar.YEAR, 0);
                c4.add(Calendar.MONTH, 0);
                dpd.getDatePicker().setMaxDate(c4.getTime().getTime());
            }
        }
        dpd.show();
    }

    // Mixes a random color with white to get a light background shade
    public int randomColor() {
        int color;
        try {
            int a = Color.red(Color.WHITE);
            int b = Color.green(Color.WHITE);
            int c = Color.blue(Color.WHITE);
            // Each channel is the integer average of 255 and a random 0 to 255 draw, so it lands
            // between 127 and 255: a draw of 0 gives 127, and a draw of 255 gives 255.
            color = Color.rgb((a + random.nextInt(256)) / 2, (b + random.nextInt(256)) / 2, (c + random.nextInt(256)) / 2);

        } catch (Exception e) {
            // Fixed fallback color used if the random one cannot be built.
            color = Color.rgb(204, 229, 255);
            e.printStackTrace();
        }
        return color;
    }


    /**
     * Opens the SMS options dialog; its submit sends the two checkbox states as "1" or "0" to
     * sendReportLink and closes.
     */
    public void showSendReportDialog(){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_send_report, null);

            Button submit = (Button) dialogView.findViewById(R.id.btElementSubmit);
            final CheckBox sendSmsStudent = (CheckBox) dialogView.findViewById(R.id.cbElementSendSMS);
            final CheckBox sendSmsParent = (CheckBox) dialogView.findViewById(R.id.cbElementSendParent);
            TextView label = (TextView) dialogView.findViewById(R.id.tvElementSendSmsTotalSMS);
            DatabaseUtils databaseUtils = new DatabaseUtils();
            // The remaining SMS count shown comes from the current institute's stored profile.
            UserProfile2 userProfile = databaseUtils.getCurrentInstitute();
            label.setText(getString(R.string.sms_remaining_) + " " + userProfile.getRemainingSms());
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReportLink(sendSmsStudent.isChecked()?"1":"0", sendSmsParent.isChecked()?"1":"0");
                    // The dialog closes as soon as the request is queued; the outcome arrives in
                    // handleResponse under key 123.
                    dialog.dismiss();
                }
            });

            builder.setView(dialogView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers an optional email before opening the report. Both buttons end in openReportInBrowser,
     * which also closes this activity.
     */
    public void showDownloadDialog() {
        CommonUtil.logAnalyticsEvent("Actual send report");
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.element_download, null);

            // Kept in a field because openReportInBrowser reads it, so that method only works
            // after this dialog has been built.
            emailField = (EditText) dialogView.findViewById(R.id.etElementDownloadEmail);
            Button noButton = (Button) dialogView.findViewById(R.id.btElementDownloadNo);
            Button yesButton = (Button) dialogView.findViewById(R.id.btElementDownloadYes);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No skips validation, and any text already typed still goes into the URL as
                    // the email.
                    openReportInBrowser();
                    dialog.dismiss();
                }
            });
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty email passes and means no email parameter; only non-empty text is
                    // checked.
                    if (!TextUtils.isEmpty(emailField.getText().toString()) &&
                            !UiUtils.isValidEmail(emailField.getText().toString())) {
                        Toast.makeText(ProgressReport.this, R.string.please_enter_valid_email_id, Toast.LENGTH_SHORT).show();
                    } else {
                        openReportInBrowser();
                        dialog.dismiss();
                    }
                }
            });

            builder.setView(dialogView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the report request as api_key 123; the reply lands in handleResponse, which returns to
     * CalendarActivity on success.
     */
    public void sendReportLink(String sendSmsStudent, String sendSMSToParent) {
        //send report to server
        String url = AppConfig.calendarUrl + "send_report_link.php";
        //send data to server
        Map<String, String> params = new HashMap<>();
        // Unlike the other requests, a missing "user_id" pref becomes an empty string here.
        String user_id = PrefsHelper.getString("user_id", "");
        params.put("user_id", user_id);
        params.put("api_key", "123");

        // The data payload carries the send flags, the date tags and the static audienceList as
        // "info". The flags are also repeated as top-level params.
        JSONObject object = new JSONObject();
        try {
            object.put("send_sms", sendSmsStudent);
            object.put("send_sms_parent", sendSMSToParent);
            object.put("from_date", (String) fromDateField.getTag());
            object.put("to_date", (String) toDateField.getTag());
            object.put("info", audienceList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // total_sms is the audienceCount built in onActivityResult.
        params.put("total_sms", audienceCount + "");
        params.put("data", object.toString());
        params.put("send_sms", sendSmsStudent);
        params.put("send_sms_parent", sendSMSToParent);

        //configure loader
        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                 this, this);
        // Unlike the list requests, this one allows two retries after the 20-second timeout.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1f));
        MyApplication
                .getInstance().addToRequestQueue(apiRequest, "Send Report Link");

    }

    /**
     * Requests students for the selected classes on the from date as api_key 124; the reply opens
     * showClassDialog.
     */
    public void requestAttendance() {
        //send to server
        String url = AppConfig.calendarUrl + "view_attandance_admin.php";

        //send data to server
        Map<String, String> params = new HashMap<>();
        String user_id = PrefsHelper.getString("user_id", new UserSession(this).getUserId());
        params.put("user_id", user_id);
        params.put("api_key", "124");
        // Only the from date is sent; the to date is not part of this request.
        params.put("date", (String) fromDateField.getTag());
        // Class ids are joined as "7, 9", the same form passed to CustomizeAudience.
        params.put("class_ids", classIds.toString()
                .replace("[", "")
                .replace("]", ""));

        UiUtils.showProgress(this, getString(R.string.get_data));
        JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                 this, this);
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication
                .getInstance().addToRequestQueue(apiRequest, "viewAttendance");

    }

    /**
     * Builds the report URL and hands it to a browser, then closes the activity through finally.
     */
    public void openReportInBrowser(){
        String user_ids = "";
        // Roles 3 and 4 use the stored userId1; other roles send the ids collected in userIds.
        if(PrefsHelper.getString("role", "0").equalsIgnoreCase("4") ||
                PrefsHelper.getString("role", "0").equalsIgnoreCase("3")) {
            user_ids = PrefsHelper.getString("userId1","");
        }else{
            // Strips brackets and spaces from the list text: [12, 15] becomes "12,15", and an
            // empty list gives an empty string.
            user_ids = userIds.toString().replace("[", "")
                    .trim()
                    .replace("]", "")
                    .trim()
                    .replace(" ", "")
                    .trim();
        }
        String url = "";
        // The email parameter is added only when the field has text; both forms end with role_id
        // from prefs.
        if (TextUtils.isEmpty(emailField.getText().toString())) {
            url = ApiConstants.baseUrl + "report/generate?user_id="
                    + user_ids + "&from=" + (String) fromDateField.getTag()
                    + "&to=" + (String) toDateField.getTag() +
                    "&role_id=" + PrefsHelper.getString("role", "");
        } else {
            url = ApiConstants.baseUrl + "report/generate?user_id="
                    + user_ids + "&from=" + (String) fromDateField.getTag()
                    + "&to=" + (String) toDateField.getTag() +
                    "&email=" + emailField.getText().toString() +
                    "&role_id=" + PrefsHelper.getString("role", "");
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // First tries the stock browser component by name. If that activity is absent,
            // startActivity throws ActivityNotFoundException and the fallback below runs.
            i.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Fall back to any app that can open the link
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        } finally {
            // Runs whether or not any viewer was found, so the screen closes either way.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendence, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow takes the same route as the back key.
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default handling, the screen goes back to CalendarActivity, unless it was
        // opened with fromParentDashboard set, in which case it only finishes.
        super.onBackPressed();
        Intent intent;
        if (getIntent().getBooleanExtra("fromParentDashboard", false)) {
            finish();
        } else {
            intent = new Intent(this, CalendarActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Lists classes as checkboxes and records each toggle in classNames and classIds at once.
     */
    public class ClassAdapter extends BaseAdapter {
        Activity activity;
        private JSONArray items;
        private LayoutInflater inflater = null;

        public ClassAdapter(Activity act, JSONArray items) {
            this.items = items;
            activity = act;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.length();
        }

        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.element_select_class, null);

            final CheckBox checkBox = (CheckBox) vi.findViewById(R.id.cbElementClassName);
            checkBox.setVisibility(View.VISIBLE);

            final JSONObject model = items.optJSONObject(position);

            checkBox.setText(model.optString("class_name"));
            // Rows are recycled, so the checked state is reset and then restored from classNames,
            // matched by name ignoring case.
            checkBox.setChecked(false);

            for (int i = 0; i < classNames.size(); i++) {
                if (classNames.get(i).equalsIgnoreCase(model.optString("class_name"))) {
                    checkBox.setChecked(true);
                }
            }
            // The tag carries the class id so the click handler can store it with the name.
            checkBox.setTag(model.optString("class_id"));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any existing entry for this name is first removed from both lists at the
                    // same index, then re-added if the box is now checked. A name therefore
                    // appears at most once and the lists stay parallel. Rows whose names differ
                    // only in case share one entry.
                    for (int i = 0; i < classNames.size(); i++) {
                        if (classNames.get(i).equalsIgnoreCase(checkBox.getText().toString())) {
                            classNames.remove(i);
                            classIds.remove(i);
                            break;
                        }
                    }
                    if (checkBox.isChecked()) {
                        classNames.add(checkBox.getText().toString());
                        classIds.add((String) checkBox.getTag());
                    }
                }
            });
            return vi;
        }
    }

    /**
     * Same scheme as ClassAdapter for students, using user_name and user_id and the userNames and
     * userIds lists.
     */
    public class UserAdapter extends BaseAdapter {
        Activity activity;
        private JSONArray items;
        private LayoutInflater inflater = null;

        public UserAdapter(Activity act, JSONArray items) {
            this.items = items;
            activity = act;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.length();
        }

        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.element_select_class, null);

            final CheckBox checkBox = (CheckBox) vi.findViewById(R.id.cbElementClassName);

            checkBox.setVisibility(View.VISIBLE);

            final JSONObject model = items.optJSONObject(position);

            checkBox.setText(model.optString("user_name"));
            // The checked state is restored from userNames by name, ignoring case, because a
            // recycled row would otherwise keep its old state.
            checkBox.setChecked(false);
            for (int i = 0; i < userNames.size(); i++) {
                if (userNames.get(i).equalsIgnoreCase(model.optString("user_name"))) {
                    checkBox.setChecked(true);
                }
            }
            checkBox.setTag(model.optString("user_id"));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing and then re-adding keeps one entry per name, with its id at the
                    // same index.
                    for (int i = 0; i < userNames.size(); i++) {
                        if (userNames.get(i).equalsIgnoreCase(checkBox.getText().toString())) {
                            userNames.remove(i);
                            userIds.remove(i);
                            break;
                        }
                    }
                    if (checkBox.isChecked()) {
                        userNames.add(checkBox.getText().toString());
                        userIds.add((String) checkBox.getTag());
                    }
                }
            });

            return vi;
        }
    }
}
