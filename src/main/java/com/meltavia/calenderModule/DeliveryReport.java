/*
 * Shows the delivery statistics of one scheduled item, identified by the event_id intent extra.
 * When a network is available, onCreate posts that id to the delivery-report endpoint, then binds
 * the views, strips the brackets from the classId extra and colours the cards by the EventType
 * extra. On a status 0 reply the response fills the views, the SMS checkboxes and the instance
 * fields. The report array, the app_data array and the app-views text are then kept in static
 * fields for other screens. Tapping the audience, app-views or SMS card opens a detail screen with
 * the event id and the values taken from the reply.
 */
package com.meltavia.calenderModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.ClickUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryReport extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private String TAG = "DeliveryReport";
    private TextView eventTitleView;
    private TextView classNameView;
    private CheckBox parentSmsCheckBox;
    private CheckBox studentSmsCheckBox;
    private CheckBox nonAppSmsCheckBox;

    private boolean isEvent;
    private LinearLayout eventTypeLayout;
    private TextView appViewsCountView;
    private TextView selectedAudienceCountView;
    private TextView smsDeliveredCountView;
    /**
     * Both counts come from optInt on audience_selected and sms_delivered, so a missing or
     * non-numeric value gives 0; deliveredCount is forwarded to the sent-SMS screen.
     */
    public int selectedCount;
    public int deliveredCount;
    private LinearLayout appViewsLayout;
    /**
     * Raw audience_selected text forwarded to the selected-audience screen; it is null until a
     * reply succeeds.
     */
    private String selectedAudience;
    private LinearLayout selectedAudienceLayout;
    private LinearLayout smsDeliveredLayout;
    private String eventType;
    private LinearLayout smsTextLayout;
    private TextView smsDeductionView;
    /**
     * Class id list with square brackets removed, forwarded to the selected-audience screen.
     */
    public String classIds;
    /**
     * Raw sms_deducted text forwarded to the sent-SMS screen; it is null until a reply succeeds.
     */
    public String totalSms;
    /**
     * These are static so other screens can read them. They are replaced on every successful
     * response; a missing array is stored as an empty one.
     */
    public static JSONArray reportArray;
    /**
     * The app_views text from the latest successful reply, empty before any. Because it is static,
     * it outlives this activity and each later report overwrites it.
     */
    public static String lastAppViews = "";

    public static JSONArray appDataArray ;

    public static void setReportArray(JSONArray reportArray) {
        DeliveryReport.reportArray = reportArray;
    }

    public static void setAppDataArray(JSONArray appDataArray) {
        DeliveryReport.appDataArray = appDataArray;
    }

    public String getSelectedAudience() {
        return selectedAudience;
    }

    public void setSelectedAudience(String selectedAudience) {
        this.selectedAudience = selectedAudience;
    }

    public String getTotalSms() {
        return totalSms;
    }

    public void setTotalSms(String totalSms) {
        this.totalSms = totalSms;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getDeliveredCount() {
        return deliveredCount;
    }

    public void setDeliveredCount(int deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_report);
        // Without a network no request is sent, the counters keep the layout's text and no message
        // appears. The request is issued before the views below are looked up; Volley posts its
        // callbacks to the main thread, so they can only run after onCreate returns and those
        // fields are set.
        if (CommonUtil.isNetworkAvailable(this)) {
            fetchDeliveryReport();
        }
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDeliveryReport);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView = (TextView) findViewById(R.id.tvTitleDeliveryReport);
        titleView.setText(R.string.delivery_report);

        parentSmsCheckBox = (CheckBox) findViewById(R.id.cbSMSParants);
        studentSmsCheckBox = (CheckBox) findViewById(R.id.cbSMStoStud);
        nonAppSmsCheckBox = (CheckBox) findViewById(R.id.cbSMSnonApp);

        eventTitleView = (TextView) findViewById(R.id.tv_event_title);
        classNameView = (TextView) findViewById(R.id.tvEventClasses);

        appViewsCountView = (TextView) findViewById(R.id.tvAppViewsCount);
        selectedAudienceCountView = (TextView) findViewById(R.id.tv_selected_audience_count);
        smsDeliveredCountView = (TextView) findViewById(R.id.tv_sms_delivered_count);

        eventTypeLayout = (LinearLayout) findViewById(R.id.ll_event_type_layout);

        appViewsLayout = (LinearLayout) findViewById(R.id.ll_app_views_layout);
        appViewsLayout.setOnClickListener(this);

        smsDeductionView = (TextView) findViewById(R.id.tvSMSDeduction);

        selectedAudienceLayout = (LinearLayout) findViewById(R.id.ll_selected_audience_layout);
        selectedAudienceLayout.setOnClickListener(this);
        smsDeliveredLayout = (LinearLayout) findViewById(R.id.ll_sms_delivered_layout);
        smsDeliveredLayout.setOnClickListener(this);


        smsTextLayout = (LinearLayout) findViewById(R.id.llEventDetailSMSText);

        // Strips list brackets, so "[12, 15]" becomes "12, 15"; the local variable shadows the
        // field and is stored through setClassIds.
        String classIds = getIntent().getStringExtra("classId");
        if (classIds.contains("[")) {
            classIds = classIds.replace("[", "");
        }
        if (classIds.contains("]")) {
            classIds = classIds.replace("]", "");
        }
        setClassIds(classIds);

        // Matched case-insensitively; any other non-null type gets the result style, and a null
        // type leaves the layout's own backgrounds.
        eventType = getIntent().getStringExtra("EventType");
        if (eventType != null) {
            if (eventType.equalsIgnoreCase("note")) {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_note);
                appViewsLayout.setBackgroundResource(R.drawable.corner_note);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_note);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_note);
            } else if (eventType.equalsIgnoreCase("homework")) {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_homework);
                appViewsLayout.setBackgroundResource(R.drawable.corner_homework);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_homework);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_homework);
            } else if (eventType.equalsIgnoreCase("event")) {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_event);
                appViewsLayout.setBackgroundResource(R.drawable.corner_event);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_event);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_event);
            } else if (eventType.equalsIgnoreCase("advertise")) {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_advertise);
                appViewsLayout.setBackgroundResource(R.drawable.corner_advertise);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_advertise);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_advertise);
            } else if (eventType.equalsIgnoreCase("target")) {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_target);
                appViewsLayout.setBackgroundResource(R.drawable.corner_target);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_target);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_target);
            } else {
                selectedAudienceLayout.setBackgroundResource(R.drawable.corner_result);
                appViewsLayout.setBackgroundResource(R.drawable.corner_result);
                smsDeliveredLayout.setBackgroundResource(R.drawable.corner_result);
                eventTypeLayout.setBackgroundResource(R.drawable.corner_result);
            }
        }
        // These starting checkbox states apply until bindReport, which overrides them whenever a
        // reply carries any non-empty SMS flag.
        if (isEvent) {
            eventTitleView.setText(R.string.event);
            studentSmsCheckBox.setVisibility(View.VISIBLE);
            studentSmsCheckBox.setText(R.string.sms);

        } else {
            eventTitleView.setText(R.string.result);
            parentSmsCheckBox.setVisibility(View.VISIBLE);
            studentSmsCheckBox.setVisibility(View.VISIBLE);
            studentSmsCheckBox.setText(R.string.sms);
        }
        AppUtils.hideSoftInput(this);
    }

    /**
     * Shows the progress dialog before queueing; both the success and error callbacks dismiss it.
     */
    private void fetchDeliveryReport() {
        CommonUtil.showProgressDialog(this, getString(R.string.loading));
        Map<String, String> deliveryReportParam = new HashMap<>();
        // The same event_id extra is forwarded again by each card in onClick, so every detail
        // screen refers to this event.
        deliveryReportParam.put("event_id", getIntent().getStringExtra("event_id"));
        Log.d(TAG, "getDeliveryReport: API======== https://portal.example/api/delivery_report2");
        JsonObjectRequest attendanceDaysRequest = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/delivery_report2", deliveryReportParam, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject reportResponse = (JSONObject) response;
                handleResponse(reportResponse);
            }

            // Helper on the anonymous listener, reached only from its onResponse.
            public void handleResponse(JSONObject response) {
                CommonUtil.dismissProgressDialog();
                Log.e(TAG, "onResponse: " + response);
                // Only status 0 is acted on, and a missing status reads as 0 through optInt. A
                // null reply or any other status leaves the views and static arrays as they were,
                // with the progress dialog closed.
                if (response != null && response.optInt("status") == 0) {
                    JSONArray reportArray = response.optJSONArray("report");
                    // Views are bound before the static arrays are stored; a missing array is
                    // stored as an empty one.
                    bindReport(response);
                    // Storing an empty array instead of null means readers of the static fields
                    // get a JSONArray after any successful reply.
                    setReportArray(reportArray != null ? reportArray : new JSONArray());
                    JSONArray appDataArray = response.optJSONArray("app_data");
                    setAppDataArray(appDataArray != null ? appDataArray : new JSONArray());
                }
            }
        }, new Response.ErrorListener() {
            // Network failures and timeouts land here: the dialog closes, a long toast appears,
            // and fields and static arrays keep their earlier values.
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtil.dismissProgressDialog();
                Log.e(TAG, "onErrorResponse: " + error);
                Toast.makeText(DeliveryReport.this, "Unable to load delivery report", Toast.LENGTH_LONG).show();
            }
        });
        // Volley's DefaultRetryPolicy arguments: a 600000 ms (ten-minute) initial timeout, zero
        // retries and a backoff multiplier of 1.0, so a slow reply is awaited once and then
        // reported as an error.
        attendanceDaysRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1.0f));
        // The request is queued under the tag "deliveryReport".
        MyApplication.getInstance().addToRequestQueue(attendanceDaysRequest, "deliveryReport");
    }

    /**
     * Copies one successful reply into the views and into the fields that onClick forwards;
     * missing keys come out of optString as empty strings.
     */
    private void bindReport(JSONObject response) {
        setTotalSms(response.optString("sms_deducted"));
        selectedAudienceCountView.setText(response.optString("audience_selected"));
        appViewsCountView.setText(response.optString("app_views"));
        // Kept in the static field as well as shown, so other screens can read the same count.
        lastAppViews = response.optString("app_views");
        setSelectedAudience(response.optString("audience_selected"));
        smsDeliveredCountView.setText(response.optString("sms_delivered"));
        eventTitleView.setText(response.optString("event_name"));
        // Shown as "<class_name> - By : <creater_name>".
        classNameView.setText(response.optString("class_name") + " - By : " + response.optString("creater_name"));
        // The SMS block opens only when at least one of the three flags is non-empty. Each flag
        // then sets its checkbox: empty hides it, "1" shows it checked, and any other value shows
        // it unchecked. For example, send_sms "1", send_sms_parent "0" and send_sms_none "" give a
        // checked student box, an unchecked parent box and a hidden non-app box.
        if (!response.optString("send_sms").equalsIgnoreCase("") || !response.optString("send_sms_parent").equalsIgnoreCase("") ||
                !response.optString("send_sms_none").equalsIgnoreCase("")) {
            smsTextLayout.setVisibility(View.VISIBLE);
            // The deduction line joins the sms_status label and the sms_deducted text with no
            // separator added here.
            smsDeductionView.setText(getString(R.string.sms_status) + response.optString("sms_deducted"));
            if (response.optString("send_sms").equalsIgnoreCase("")) {
                studentSmsCheckBox.setVisibility(View.GONE);
            } else {
                if (response.optString("send_sms").equalsIgnoreCase("1")) {
                    studentSmsCheckBox.setChecked(true);
                    studentSmsCheckBox.setVisibility(View.VISIBLE);
                } else {
                    studentSmsCheckBox.setVisibility(View.VISIBLE);
                    studentSmsCheckBox.setChecked(false);
                }
            }
            if (response.optString("send_sms_parent").equalsIgnoreCase("")) {
                parentSmsCheckBox.setVisibility(View.GONE);
            } else {
                if (response.optString("send_sms_parent").equalsIgnoreCase("1")) {
                    parentSmsCheckBox.setVisibility(View.VISIBLE);
                    parentSmsCheckBox.setChecked(true);
                } else {
                    parentSmsCheckBox.setVisibility(View.VISIBLE);
                    parentSmsCheckBox.setChecked(false);
                }
            }
            if (response.optString("send_sms_none").equalsIgnoreCase("")) {
                nonAppSmsCheckBox.setVisibility(View.GONE);
            } else {
                if (response.optString("send_sms_none").equalsIgnoreCase("1")) {
                    nonAppSmsCheckBox.setVisibility(View.VISIBLE);
                    nonAppSmsCheckBox.setChecked(true);
                } else {
                    nonAppSmsCheckBox.setVisibility(View.VISIBLE);
                    nonAppSmsCheckBox.setChecked(false);
                }
            }
        }
        // The same keys are parsed again as ints: "12" gives 12, while a missing or non-numeric
        // value gives 0.
        setSelectedCount(response.optInt("audience_selected"));
        setDeliveredCount(response.optInt("sms_delivered"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Only the toolbar's up arrow is handled; it closes the screen, and every item still
        // reaches the superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Each card forwards the event id together with values set by bindReport. Before a
        // successful reply the audience and SMS strings are null and the delivered count is 0.
        switch (view.getId()) {
            case R.id.ll_selected_audience_layout:
                ClickUtils.disableTemporarily(view);
                // The selected-audience screen receives the bracket-free class ids, the event id
                // and the raw audience text.
                startActivity(new Intent(DeliveryReport.this, SelectedAudienceActivity.class).putExtra("classIds", getClassIds())
                        .putExtra("event_id", getIntent().getStringExtra("event_id")).putExtra("selectedAudience", getSelectedAudience()));
                break;
            case R.id.ll_app_views_layout:
                ClickUtils.disableTemporarily(view);
                // The app-views screen receives the EventType extra as ScheduleType, so it may be
                // null when the launching intent had none.
                startActivity(new Intent(DeliveryReport.this, TotalViewsStatus.class).putExtra("ScheduleType", eventType)
                        .putExtra("event_id", getIntent().getStringExtra("event_id")));
                break;
            case R.id.ll_sms_delivered_layout:
                ClickUtils.disableTemporarily(view);
                // The sent-SMS screen receives the raw sms_deducted text under totalSms and the
                // int delivered count under the key "deliverd".
                startActivity(new Intent(DeliveryReport.this, SentSmsStatus.class).putExtra("ScheduleType", eventType)
                        .putExtra("totalSms", getTotalSms()).putExtra("deliverd", getDeliveredCount())
                        .putExtra("event_id", getIntent().getStringExtra("event_id")));
                break;
        }
    }
}
