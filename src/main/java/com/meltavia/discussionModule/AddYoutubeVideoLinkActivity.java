/*
 * Lets the user enter a YouTube video name and link, then sends both to the server in a POST
 * request with the store, user and class ids. The add button checks that both fields are non-empty
 * before building the request. The fields it reads are kept in instance fields for the request
 * code to use. A response with status 0 returns RESULT_OK to the caller and closes the screen. The
 * back key and the toolbar up arrow both ask for confirmation first, and confirming returns
 * RESULT_CANCELED.
 */
package com.meltavia.discussionModule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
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
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.SessionManager;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class AddYoutubeVideoLinkActivity extends BaseActivity {
    private static final String TAG = AddYoutubeVideoLinkActivity.class.getSimpleName();
    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private TextView instructionView;

    private EditText videoLinkInput, videoNameInput;

    private Button addButton;
    private String videoName;
    private String videoLink;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_youtube_video);
        initViews();
    }

    private void initViews() {
        context = this;
        activity = this;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // storeId stays null when the "store_id" extra is absent, and it is still put into the
        // request parameters.
        if (getIntent().getStringExtra("store_id") != null) {
            storeId = getIntent().getStringExtra("store_id");
        }

        instructionView = (TextView)findViewById(R.id.txtYoutubeInstruction);
        instructionView.setText(getInstructionText());
        videoLinkInput = (EditText)findViewById(R.id.etYoutubeVideoLink);
        videoNameInput = (EditText)findViewById(R.id.etYoutubeVideoName);

        addButton = (Button)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput must run first, because it copies the field texts into videoName
                // and videoLink, which callAddYoutubeLinkApi reads.
                if (validateInput()) {
                    callAddYoutubeLinkApi();
                }
            }
        });
    }

    private boolean validateInput() {
        // The texts are not trimmed, so only a zero-length field fails the check; a field holding
        // only spaces passes.
        videoName = videoNameInput.getEditableText().toString();
        videoLink = videoLinkInput.getEditableText().toString();

        if (videoName.isEmpty() || videoLink.isEmpty()) {
            Toast.makeText(context, R.string.please_fill_out_all_data, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void callAddYoutubeLinkApi() {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", storeId);
        SessionManager sessionManager = new SessionManager(this);
        // The user id is read through PrefsHelper, with the session manager's user id given as the
        // second argument.
        params.put("user_id", PrefsHelper.get("user_id", sessionManager.getUserId()));
        params.put("class_id", PrefsHelper.get("class_id", "0"));
        params.put("youtube_name", videoName);
        // The video name is sent twice, under both youtube_name and file_name_list.
        params.put("file_name_list", videoName);
        params.put("youtube_link", videoLink);

        Log.i(TAG, "callWebServiceAddYoutubeLink: URL >> + https://portal.example/api/upload_youtube_link ||| params >> " + params);
        // Both the success listener and the error listener hide this dialog, so it closes whether
        // or not the request succeeds.
        UiUtils.showProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/upload_youtube_link", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UiUtils.hideProgressDialog();
                Log.i(TAG, "onResponse: >> " + response.toString());
                // The server's "msg" is shown for every response, so a failure message is still
                // visible when the form stays open.
                Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // Only status 0 counts as success. Any other status leaves the screen open so the
                // user can edit the input and try again.
                if (response.optInt("status") == 0) {
                    Intent returnIntent = new Intent();

                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.hideProgressDialog();
            }
        });

        // The timeout is 40000 ms with zero retries and a backoff of 1.0, so a request is tried
        // once and given up after about 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceAddYoutubeLink");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through the same confirmation dialog as the back key instead
                // of closing directly. Returning true marks the item as handled.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirming sets RESULT_CANCELED before finishing, so the caller can tell an abandoned
        // add from a successful one. The negative button only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.quit_title);
        alertDialog.setMessage(R.string.quit_msg);
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    private String getInstructionText() {
        // Builds the help text: a label with a sample link, a blank line, a heading, and then
        // three step lines, each on its own line.
        return getString(R.string.e_g_link)+ " https://youtu.be/aOjzPgkgv7g \n\n "+ getString(R.string.step_to_generate_link) + "\n" +
                getString(R.string.goto_youtube_open_video) + "\n" +
                getString(R.string.click_share_button) + "\n" +
                getString(R.string.copy_link_paste_above);
    }
}
