/*
 * Screen for writing a message template with a title and description and sending it to the server,
 * either as a new template or as an edit of an existing one. Launching it with a templateId extra
 * switches to edit mode and pre-fills both fields; without it the screen creates. Text watchers
 * keep a live character total and 140-character page count for both fields together. Pressing the
 * button validates the fields, which also copies them into title and description, then posts to
 * the create or update endpoint through the app's Volley queue; a status of 0 closes the screen
 * with RESULT_OK.
 */
package com.meltavia.calenderModule.templetModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class AddEditTemplateActivity extends com.meltavia.activity.BaseActivity implements View.OnClickListener{

    private static final String TAG = AddEditTemplateActivity.class.getSimpleName();
    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private EditText titleInput;
    private EditText descriptionInput;
    private Button submitButton;
    private TextView countText;
    private TextView toolbarTitleText;
    private String title;
    private String description;
    private int pageCount = 1;
    /**
     * Empty means create mode; a non-empty id from the launching intent selects updateTemplate and
     * is sent as template_id.
     */
    private String templateId = "";
    /**
     * Lengths are kept per field so each watcher can rebuild the shared total without reading the
     * other field.
     */
    private int titleLength = 0;
    private int descriptionLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_templet);
        initViews();
        setupListeners();
    }

    private void initViews() {
        context = this;
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleInput = (EditText) findViewById(R.id.etAddEventTitle);
        descriptionInput = (EditText) findViewById(R.id.etAddEventDescription);
        submitButton = (Button) findViewById(R.id.btnAddTemplate);
        countText = (TextView) findViewById(R.id.tvAddEventDescriptionCount);
        toolbarTitleText = (TextView) findViewById(R.id.txtToolbarTitle);
        // Runs before setupListeners adds the text watchers, so pre-filling here does not update
        // the count label until the user edits a field.
        if (getIntent().getStringExtra("templateId") != null) {
            templateId = getIntent().getStringExtra("templateId");
            submitButton.setText("Edit Template");
            descriptionInput.setText(getIntent().getStringExtra("description"));
            titleInput.setText(getIntent().getStringExtra("title"));
            toolbarTitleText.setText("Edit Template");
        }
    }

    private void setupListeners() {
        submitButton.setOnClickListener(this);

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches store the field's length (zero when empty) and redraw the label as
                // total/pages; the two ints add before string concatenation since + goes left to
                // right, so a 20-character title and 130-character description show 150/2.
                if (s.length() > 0) {
                    descriptionLength = s.length();
                    countText.setText( descriptionLength + titleLength + "/" + calculatePageCount(  descriptionLength + titleLength));
                    pageCount = calculatePageCount(  descriptionLength + titleLength );
                } else {
                    descriptionLength = 0;
                    countText.setText( descriptionLength + titleLength + "/" + calculatePageCount(  descriptionLength + titleLength));
                    pageCount = calculatePageCount(  descriptionLength + titleLength );
                }
            }
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the description watcher; together they make the label count title and
                // description as one message.
                if (s.length() > 0) {
                    titleLength = s.length();
                    countText.setText( descriptionLength + titleLength + "/" + calculatePageCount(  descriptionLength + titleLength));
                    pageCount = calculatePageCount(  descriptionLength + titleLength );
                } else {
                    titleLength = 0;
                    countText.setText( descriptionLength + titleLength + "/" + calculatePageCount(  descriptionLength + titleLength));
                    pageCount = calculatePageCount(  descriptionLength + titleLength );
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddTemplate:
                // validateInput must run first because it fills the title and description fields
                // that createTemplate and updateTemplate send.
                if (validateInput()) {
                    if (templateId.isEmpty()) {
                        createTemplate();
                    } else{
                        updateTemplate();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads both fields, stores them for the request builders, and stops at the first empty one
     * with a toast; whitespace-only text counts as non-empty.
     */
    private boolean validateInput() {
        title = titleInput.getEditableText().toString();
        description = descriptionInput.getEditableText().toString();
        if (title.isEmpty()) {
            Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show();
            return false;
        } else if (description.isEmpty()) {
            Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    // One page per 140 characters.
    public int calculatePageCount(int messageLength) {
        // Integer division rounds down, then one is added: 0 and 139 give 1 page, 140 gives 2, 280
        // gives 3.
        int page = messageLength/140;
        return page + 1;
    }


    /**
     * Calls the create template web service.
     */
    public void createTemplate() {
        // Institute, user and year come from stored preferences; user_id falls back to the
        // session's id when no preference is stored, and year_id is sent as text, 0 by default.
        Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        params.put("user_id", PrefsHelper.get("user_id", new UserSession(this).getUserId()));
        params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
        params.put("title", title);
        params.put("description", description);

        Log.i(TAG, "callWebServiceAddTemplate: URL https://school.example/api/calendar/create_event_template ||| params >> " + params);
        // The progress dialog is dismissed in both the success and the error callback, so every
        // finished request removes it.
        UiUtils.showProgress(this, "Creating template...");
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/calendar/create_event_template",
                params,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject response) {
                        UiUtils.dismissProgress();
                        Log.i(TAG, "onResponse: >> " + response.toString());
                        int status = response.optInt("status");
                        // Only status 0 counts as success; any other status just dismisses the
                        // dialog without a message, leaving the inputs for another try.
                        if (status == 0) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            descriptionInput.setText("");
                            titleInput.setText("");
                            Intent intent = new Intent();
                            // RESULT_OK tells the launching screen a template changed before this
                            // one finishes.
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }

                }, new Response.ErrorListener() {
            // Network failures only close the progress dialog; the user sees no message and can
            // press the button again.
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
            }
        });

        // A 40-second timeout, zero retries and backoff 1.0, so a slow POST is not sent a second
        // time.
        myReq.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                1.0f));

        // Queued through the application singleton under a tag naming this call.
        MyApplication.getInstance().addToRequestQueue(myReq,
                "callWebServiceAddTemplate");
    }

    /**
     * Same request as createTemplate except for the update endpoint and the extra template_id from
     * the launching intent; it also relies on validateInput having filled title and description.
     */
    public void updateTemplate() {
        Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        params.put("user_id", PrefsHelper.get("user_id", new UserSession(this).getUserId()));
        params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
        params.put("title", title);
        params.put("description", description);
        params.put("template_id", templateId);

        Log.i(TAG, "callWebServiceEditTemplate: URL https://school.example/api/calendar/update_event_template ||| params >> " + params);
        UiUtils.showProgress(this, "Creating template...");
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/calendar/update_event_template",
                params,
                new Response.Listener<JSONObject>() {

                    public void onResponse(JSONObject response) {
                        UiUtils.dismissProgress();
                        Log.i(TAG, "onResponse: >> " + response.toString());
                        int status = response.optInt("status");
                        // Success handling matches createTemplate: clear the inputs, return
                        // RESULT_OK and close.
                        if (status == 0) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            descriptionInput.setText("");
                            titleInput.setText("");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissProgress();
            }
        });

        // Same single-attempt 40-second policy as createTemplate.
        myReq.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(myReq,
                "callWebServiceEditTemplate");
    }
}
