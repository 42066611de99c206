/*
 * Shows one discussion loaded from the server and posts new comments to it. Both requests go out
 * through send, and both replies come back to the single onResponse, which tells them apart by
 * API_key. onCreate must read discussionId before load runs, because baseParams puts that id into
 * every request. After a successful post, the screen loads the details again, which rebuilds the
 * comment rows and replaces the attachments array that the attachments button passes on.
 */
package com.meltavia.discussionModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A class discussion (extra discussionId, from the discussion list, notifications and the
 * watchlist): its text, its attachments (DiscussionAttachment) and its comments; a comment can be
 * added when the discussion allows comments (is_comment "1").
 */
public class DiscussionDetails extends BaseActivity implements Response.Listener<JSONObject>, Response.ErrorListener {
    private String discussionId;
    private TextView titleView, descView, byView, dateView;
    private Button attachmentsButton;
    private LinearLayout commentsLayout;
    private EditText commentInput;
    /**
     * Replaced on each successful load; until the first reply arrives it is empty, so the button
     * passes "[]".
     */
    private JSONArray attachments = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.discussion);
        }
        discussionId = getIntent().getStringExtra("discussionId");
        titleView = (TextView) findViewById(R.id.tvDetailTitle);
        descView = (TextView) findViewById(R.id.tvDetailDesc);
        byView = (TextView) findViewById(R.id.tvDetailBy);
        dateView = (TextView) findViewById(R.id.tvDetailDate);
        attachmentsButton = (Button) findViewById(R.id.btnDetailAttachments);
        commentsLayout = (LinearLayout) findViewById(R.id.llDetailComments);
        commentInput = (EditText) findViewById(R.id.etDetailComment);
        Button post = (Button) findViewById(R.id.btnDetailPostComment);
        // The comment views stay only when is_comment equals "1" exactly; a missing extra or "0"
        // hides both.
        if (!"1".equals(getIntent().getStringExtra("is_comment"))) {
            commentInput.setVisibility(View.GONE);
            post.setVisibility(View.GONE);
        }
        attachmentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is serialised at tap time, so the attachments from the latest load are
                // passed.
                startActivity(new Intent(DiscussionDetails.this, DiscussionAttachment.class)
                        .putExtra("attachmentArray", attachments.toString()));
            }
        });
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of spaces only counts as empty and is not sent.
                String comment = commentInput.getText().toString().trim();
                if (comment.isEmpty()) {
                    Toast.makeText(DiscussionDetails.this, R.string.v_please_enter_comment, Toast.LENGTH_SHORT).show();
                } else {
                    // onResponse looks for this same number, 124, in the reply's API_key field to
                    // recognise a comment reply.
                    Map<String, String> params = baseParams("124");
                    params.put("rquest", "addComment");
                    params.put("comment", DiscussionFormatter.encodeText(comment));
                    send("https://school.example/api/add_discussion_comment", params);
                }
            }
        });
        load();
    }

    private Map<String, String> baseParams(String apiKey) {
        Map<String, String> params = new HashMap<>();
        // Read from the prefs key institute_user_id, with the session's user id passed as the
        // fallback argument.
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", new UserSession(this).getUserId()));
        params.put("api_key", apiKey);
        params.put("did", discussionId);
        return params;
    }

    private void load() {
        Map<String, String> params = baseParams("129");
        params.put("rquest", "getDiscussionDetails");
        send("https://school.example/api/get_discussion_details", params);
    }

    private void send(String url, Map<String, String> params) {
        // When offline, only a toast is shown; no progress is started, so no hideProgress is owed.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, this, this);
        // Volley waits 20 seconds with zero retries and a backoff of 1, so a timed-out post
        // reaches onErrorResponse once and is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(request, "Discussion Details");
    }

    @Override
    public void onResponse(JSONObject response) {
        hideProgress();
        // A reply with no code counts as a failure, since the default is 1; any non-zero code
        // shows the server's message and changes nothing on screen.
        if (response.optInt("code", 1) != 0) {
            Toast.makeText(this, response.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // optInt also accepts 124 sent as the string "124". After a comment is added, the input is
        // cleared, RESULT_OK is set for the caller, and the details are loaded again to show the
        // new comment.
        if (response.optInt("API_key") == 124) {
            commentInput.setText("");
            setResult(RESULT_OK);
            load();
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        PrefsHelper.put("posted_by", data.optString("user_name"));
        titleView.setText(data.optString("c_title"));
        descView.setText(DiscussionFormatter.format(data.optString("c_desc")));
        byView.setText(data.optString("user_name"));
        dateView.setText(data.optString("created_at"));
        // The server key is spelled attachements. If it is absent, an empty array is used, so the
        // label ends in " (0)" and the button is disabled; three entries give " (3)" and an
        // enabled button.
        attachments = data.optJSONArray("attachements") != null ? data.optJSONArray("attachements") : new JSONArray();
        attachmentsButton.setText(getString(R.string.attachments) + " (" + attachments.length() + ")");
        attachmentsButton.setEnabled(attachments.length() > 0);
        // Without this, the reload after a post would append every comment again below the old
        // rows.
        commentsLayout.removeAllViews();
        JSONArray comments = data.optJSONArray("comments");
        // A missing comments array skips the loop and leaves the list empty.
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject comment = comments.optJSONObject(i);
            View row = LayoutInflater.from(this).inflate(R.layout.custom_discussion_comment_layout, commentsLayout, false);
            ((TextView) row.findViewById(R.id.tvCommentBy)).setText(comment.optString("user_name"));
            ((TextView) row.findViewById(R.id.tvCommentDesc)).setText(DiscussionFormatter.format(comment.optString("comment")));
            ((TextView) row.findViewById(R.id.tvCommentDate)).setText(comment.optString("created_at"));
            commentsLayout.addView(row);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishing hands any RESULT_OK set after a post back to the caller.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
