package com.meltavia.classroom;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.network.VolleySingleton;
import com.meltavia.webserviceConstant.ApiUrls;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a comment to a class discussion (extra "ID") and returns RESULT_OK once the server has
 * stored it, so the detail screen reloads.
 */
public class ClassAddCommentActivity extends BaseActivity {
    private EditText commentText;
    private String discussionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_add_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.add_comment);
        }
        discussionId = getIntent().getStringExtra("ID");
        commentText = (EditText) findViewById(R.id.etComment);
        Button post = (Button) findViewById(R.id.btnPostComment);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentText.getText().toString().trim();
                if (comment.isEmpty()) {
                    Toast.makeText(ClassAddCommentActivity.this, R.string.v_please_enter_comment, Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.isConnected(ClassAddCommentActivity.this)) {
                    Toast.makeText(ClassAddCommentActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    postComment(comment);
                }
            }
        });
    }

    private void postComment(String comment) {
        Map<String, String> params = new HashMap<>();
        params.put("discussion_id", discussionId);
        params.put("user_id", new UserSession(this).getUserId());
        params.put("comment", comment);
        showProgress();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUrls.addCommentUri().toString(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        Toast.makeText(ClassAddCommentActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        if (response.optInt("status", 1) == 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast.makeText(ClassAddCommentActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        VolleySingleton.getRequestQueue().add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
