/*
 * Lets the user set or clear the institute's website URL. It also shows the institute name from
 * stored preferences and previews the typed URL, coloured by whether it matches Android's web URL
 * pattern. Save and Delete both go through updateInstitute, which posts the institute id, user id
 * and URL to the update_institute endpoint with Volley, this dialog serving as both success and
 * error listener. The url field and the isSaveAction flag are set before the request and read
 * again in handleResponse. On status 0, handleResponse writes url to the "website_url" preference
 * and then either closes the dialog (save) or empties the input (delete).
 */
package com.meltavia.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class WebsiteUrlDialog extends AppCompatDialog implements View.OnClickListener, Response.ErrorListener,
        Response.Listener {

    private Context context;
    private EditText urlInput;
    private Button saveButton;
    private Button deleteButton;
    private TextView instituteNameText;
    private TextView finalUrlText;

    private static final String logTag = "b";
    /**
     * Holds the last URL read from the input; updateInstitute blanks it for a delete, and
     * handleResponse stores whatever it holds when the reply arrives.
     */
    private String url;
    /**
     * Chooses what handleResponse does after success: true closes the dialog, false clears the
     * input.
     */
    private boolean isSaveAction = false;

    @Override
    public void onResponse(Object response) {
        // Volley hands over a plain Object here; the cast relies on the request delivering a
        // JSONObject.
        handleResponse((JSONObject) response);
    }

    public WebsiteUrlDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay ahead
        // of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_website_url);
        setupViews();
    }

    private void setupViews() {
        saveButton = (Button) findViewById(R.id.btnSave);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        instituteNameText = (TextView) findViewById(R.id.txtInstituteName);
        finalUrlText = (TextView) findViewById(R.id.txtFinalURL);
        // OR-ing in the underline flag keeps the paint flags the TextView already had.
        finalUrlText.setPaintFlags(finalUrlText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        urlInput = (EditText) findViewById(R.id.etWebsiteURL);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        try {
            // The key is "institute_name1" followed by the stored institute id, so id 42 reads
            // "institute_name142". Its value is JSON text with an institute_name field.
            JSONObject instituteDetail = new JSONObject(PrefsHelper.get("institute_name1"+PrefsHelper.get("institute_id", ""), ""));
            instituteNameText.setText(instituteDetail.optString("institute_name"));
        } catch (JSONException e) {
            // If the stored text does not parse as JSON, the name view keeps whatever the layout
            // gave it.
            e.printStackTrace();
        }
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                finalUrlText.setText(editable.toString());

                // Matching against the full text means a partly typed address shows red until it
                // forms a complete web URL.
                if(Patterns.WEB_URL.matcher(editable.toString()).matches()) {
                    finalUrlText.setTextColor(ContextCompat.getColor(context, R.color.primary));
                    finalUrlText.setLinksClickable(true);
                } else {
                    finalUrlText.setTextColor(ContextCompat.getColor(context, R.color.red1));
                    finalUrlText.setLinksClickable(false);
                }

            }
        });
        // The watcher is attached before this, so filling in the saved URL also fills and colours
        // the preview when the dialog opens.
        urlInput.setText(PrefsHelper.get("website_url", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                AppUtils.hideKeyboard(context);
                if (UiUtils.isNetworkAvailable(context)) {
                    if (validateUrl()) {
                        // A URL that passes the empty check but fails isValidUrl does nothing,
                        // with no message shown.
                        if(com.meltavia.Utils.AppUtils.isValidUrl(url.toString())) {
                            isSaveAction = true;
                            updateInstitute(isSaveAction);
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnDelete:
                AppUtils.hideKeyboard(context);
                // Delete reads the input directly; an empty input skips the confirmation and does
                // nothing.
                url = urlInput.getEditableText().toString();

                if(url.length() > 0) {
                    new AlertDialog.Builder(context).setTitle(context.getString(R.string.delete_url_)).setMessage(context.getString(R.string.are_sure_delete_url))
                            .setPositiveButton(context.getString(R.string.delete_upper)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int which) {
                                            isSaveAction = false;
                                            if (UiUtils.isNetworkAvailable(context)) {
                                                // With the flag false, updateInstitute sends an
                                                // empty url, which is what removes the saved
                                                // website.
                                                updateInstitute(isSaveAction);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                            .setNegativeButton(context.getString(R.string.btn_remove_from_watchlist_dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
               break;
        }
    }

    private boolean validateUrl() {
        // Only emptiness is checked here, so text made only of spaces passes to the second check.
        url = urlInput.getEditableText().toString();
        if(url.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_valid_website_url), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void updateInstitute(boolean isActionSave) {

        Map<String, String> params = new HashMap<>();
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        params.put("userId", PrefsHelper.get("user_id", ""));
        // an empty url removes the saved website
        if(!isActionSave) {
            url = "";
        }
        params.put("url", url);

        // The context is cast to Activity, so this dialog must be built with an Activity context
        // or the cast throws.
        UiUtils.showProgress((Activity) context, context.getString(R.string.loading));
        Log.e(logTag, "editInstitute 1: URL:https://portal.example/api/update_institute | params: " + params);

        JsonObjectRequest jsRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/update_institute",
                params, this, this);

        // Volley's DefaultRetryPolicy: 20000 ms timeout, 0 retries, backoff multiplier 1.0, so a
        // slow reply goes straight to onErrorResponse.
        jsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));

        MyApplication.getInstance().addToRequestQueue(jsRequest, "EditProfile");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors hide the progress and show a message. The input, the flag and the stored URL stay as they were.
        UiUtils.dismissProgress();
        error.printStackTrace();
        Toast.makeText(context, context.getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(JSONObject response) {
        UiUtils.dismissProgress();
        Log.i(logTag, "onResponse: " + response.toString());

        // An empty object or a status other than 0 only dismisses the progress, leaving the input,
        // the flag and the stored URL unchanged.
        if (response != null) {
            if (response.length() > 0) {
                if (response.optInt("status") == 0) {
                    // For a delete, url was set to "" in updateInstitute, so an empty value is
                    // stored.
                    PrefsHelper.put("website_url", url);
                    PrefsHelper.commit();
                    if(isSaveAction) {
                        dismiss();
                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Clearing the input triggers the watcher, which empties the preview and
                        // turns it red, since an empty string does not match the pattern.
                        urlInput.setText("");
                        Toast.makeText(context, context.getString(R.string.website_url_removed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
