/*
 * Lets the user set a new password. The save button checks that both fields are filled and match,
 * then changePassword posts the session user id and new password to the change_password endpoint
 * through the shared Volley queue. The activity is the request's own success and error listener:
 * onResponse hands the JSON to handleResponse, and onErrorResponse handles failures. Both first
 * dismiss the progress dialog that changePassword opened. A status of 0 closes the screen with the
 * server's message; any other reply leaves the screen open with a no-data toast.
 */
package com.meltavia.activityViews;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PasswordChange extends BaseActivity implements Response.Listener<JSONObject>, Response.ErrorListener {
    TextInputLayout newPasswordLayout,confirmPasswordLayout;
    Button saveButton;

    /**
     * Volley calls this for every successful reply, including one that reports a failed change.
     */
    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveButton = (Button) findViewById(R.id.btPasswordChangeSave);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.etPasswordChangeNew);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.etPasswordChangeConfirm);



        // Both fields must be non-empty before they are compared, so an empty field shows the
        // "enter both" toast rather than the mismatch toast.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())
                        && !TextUtils.isEmpty(confirmPasswordLayout.getEditText().getText().toString())) {
                    if (!newPasswordLayout.getEditText().getText().toString().equals(confirmPasswordLayout.getEditText().getText().toString())){
                        Toast.makeText(PasswordChange.this, R.string.confirm_pass_not_match, Toast.LENGTH_SHORT).show();
                    }else{
                        PasswordChange.this.changePassword();
                    }


                } else {
                    Toast.makeText(PasswordChange.this, R.string.enter_new_pass_confirm_both, Toast.LENGTH_SHORT).show();

                }
            }
        });


    }
    /**
     * Only the new-password field is sent; the confirm field has already been checked equal to it.
     */
    public void changePassword() {
        Map<String, String> params = new HashMap();
        params.put("user_id", new UserSession(this).getUserId());
        params.put("new_pass", newPasswordLayout.getEditText().getText().toString());
            UiUtils.showProgress(PasswordChange.this,PasswordChange.this.getString(R.string.get_data));
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/change_password", params, PasswordChange.this, PasswordChange.this);
            // A 20-second timeout with zero retries means a slow server produces one error
            // callback and no repeated POST.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "EditProfile");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiUtils.dismissProgress();
        UiUtils.showNoInternetToast(this);
    }

    /**
     * optInt returns 0 when "status" is absent, so any non-empty reply without a status is treated
     * as success.
     */
    public void handleResponse(JSONObject object) {
        UiUtils.dismissProgress();
        if (object != null && object.length() > 0) {
                if (object.optInt("status") == 0) {

                    finish();
                    // finish has already been requested, so the keyboard and toast appear over
                    // whatever screen is shown next.
                    AppUtils.showKeyboard(this);
                    Toast.makeText(this,object.optString("msg"),Toast.LENGTH_SHORT).show();
                    return;

                }

            UiUtils.showNoDataToast(this);
            return;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_view,menu);
        // Returning false keeps the inflated menu from being displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
