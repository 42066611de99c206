/*
 * Lets the user change a class's name, description and keywords and posts them to the edit_class
 * endpoint. onCreate fills the three fields from the class_name, class_desc and class_keywords
 * extras and wires the save button. save builds the POST parameters from the trimmed field text,
 * the class_id extra and the session's user id. On a reply with status 0 the screen returns
 * RESULT_OK and closes; any other reply only shows the server's message, and a network error shows
 * a generic one.
 */
package com.meltavia.classroom;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.network.VolleySingleton;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a class's name, description and keywords (admin, from the class info screen with the
 * class_* extras).
 */
public class EditClassRoomActivity extends BaseActivity {
    private EditText nameText, descText, keywordsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class_room);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        nameText = (EditText) findViewById(R.id.etEditClassName);
        descText = (EditText) findViewById(R.id.etEditClassDesc);
        keywordsText = (EditText) findViewById(R.id.etEditClassKeywords);
        // A missing extra gives null, which leaves the field empty.
        nameText.setText(getIntent().getStringExtra("class_name"));
        descText.setText(getIntent().getStringExtra("class_desc"));
        keywordsText.setText(getIntent().getStringExtra("class_keywords"));
        findViewById(R.id.btnEditClassSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; trimming means a name of only spaces is refused too,
                // while description and keywords may be empty.
                if (nameText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EditClassRoomActivity.this, R.string.enter_remaining_field, Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
            }
        });
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", getIntent().getStringExtra("class_id"));
        params.put("userId", new UserSession(this).getUserId());
        // The same trimmed text the check saw is sent, so "  Maths " is posted as "Maths".
        params.put("className", nameText.getText().toString().trim());
        params.put("classDescription", descText.getText().toString().trim());
        params.put("classKeywords", keywordsText.getText().toString().trim());
        // The dialog stays up until one of the two listeners below hides it.
        showProgress();
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST,
                "https://edu-portal.example/api/edit_class", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                Toast.makeText(EditClassRoomActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // optInt defaults to 1, so a reply without status counts as failure and the screen
                // stays open for another try; only status 0 reports RESULT_OK to the caller.
                if (response.optInt("status", 1) == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                // A failed request leaves the fields as typed, so the user can tap save again.
                Toast.makeText(EditClassRoomActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
