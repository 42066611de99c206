/*
 * Lets a user join an institute by entering its code and choosing one of three roles. Submit with
 * a non-empty code sends a form-encoded POST whose fields are read when Volley builds the request.
 * The reply's message is shown in a dialog, and pressing OK opens the home screen only when the
 * reply's status is 0. The help icon shows an explanatory dialog, and the Up button closes the
 * screen.
 */
package com.meltavia.activityViews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstituteCodeRedeemActivity extends BaseActivity implements View.OnClickListener {
    private ImageView helpIcon;
    private ArrayAdapter roleAdapter;
    private Spinner roleSpinner;
    private EditText instituteCodeField;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_code);
        instituteCodeField = (EditText) findViewById(R.id.et_institute_code);
        roleSpinner = (Spinner) findViewById(R.id.spinner_institute_code);
        submitButton = (Button) findViewById(R.id.btn_institute_code);
        submitButton.setOnClickListener(this);
        helpIcon = (ImageView) findViewById(R.id.tootTipimageView1);
        helpIcon.setOnClickListener(this);
        // The order sets the ids sent: getParams adds 2 to the selected position, so this array
        // order decides which role_id each role produces.
        String[] roleArray = {getString(R.string.role_faculty), getString(R.string.role_student), getString(R.string.role_parent)};
        roleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roleArray);
        roleSpinner.setAdapter(roleAdapter);


        ActionBar abar = getSupportActionBar();
        if (abar != null) {
            abar.setHomeButtonEnabled(true);
            abar.setDefaultDisplayHomeAsUpEnabled(true);
            abar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // The check uses the untrimmed text. A code made only of spaces passes here, and
            // getParams then sends it as an empty string after trimming.
            if (!TextUtils.isEmpty(instituteCodeField.getText().toString())) {
                redeemInstituteCode();
            } else {
                Toast.makeText(this, R.string.please_enter_institute_code, Toast.LENGTH_SHORT).show();
            }
        }
        if (view == helpIcon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.join_new_institute_by_code);
            builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.create();
            builder.show();
        }
    }

    protected void redeemInstituteCode() {
        Uri redeemInstituteCodeApi = Uri.parse(ApiConstants.REDEEM_INSTITUTE_CODE_URL);

        redeemInstituteCodeApi = redeemInstituteCodeApi.buildUpon().build();
        StringRequest request = new StringRequest(Request.Method.POST, redeemInstituteCodeApi.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                try {
                    // Any parse failure, including a reply that is not JSON, goes to the catch
                    // below and shows the same toast as a network error.
                    final JSONObject jsonObject = new JSONObject(response);
                    AlertDialog.Builder builder = new AlertDialog.Builder(InstituteCodeRedeemActivity.this);
                    builder.setTitle(getString(R.string.alert));
                    // The dialog shows whatever message the server sent, or an empty string when
                    // the field is missing.
                    builder.setMessage(jsonObject.optString("message"));
                    builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Status is read when OK is pressed. optInt gives 0 when it is
                            // missing, so such a reply also opens the home screen.
                            if (jsonObject.optInt("status") == 0) {
                                dialog.dismiss();
                                UiUtils.openHomeScreen(InstituteCodeRedeemActivity.this);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(InstituteCodeRedeemActivity.this, "Unable to join institute. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(InstituteCodeRedeemActivity.this, "Unable to join institute. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so the spinner and field are
                // read then, not when submit was tapped. For example, the first role at position 0
                // sends role_id "2", the second "3" and the third "4".
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", PrefsHelper.get("user_id", ""));
                params.put("role_id", ("" + (roleSpinner.getSelectedItemPosition() + 2)).trim());
                params.put("i_code", instituteCodeField.getText().toString().trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the form encoding that matches the key-value body built by getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        // 2000 ms timeout and no retries, so a slow reply ends in the error handler.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        2000,
                        0,
                        1.0f));

        // Queued under the tag "redeem_request"; the reply arrives later through the listeners
        // above.
        MyApplication.getInstance().addToRequestQueue(request, "redeem_request");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up calls finish and then still falls through to the superclass, whose return
                // value is passed back.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
