/*
 * Reads "type" once in onCreate, uses it to pick the action bar title, and lets sendMessage branch
 * on it later. Type 4 posts the message through SendMailTask and closes at once; every other type
 * first fetches the institute profile with Retrofit and only then opens a chooser with a prefilled
 * mailto intent. The title set here also serves as the mail subject.
 */
package com.meltavia.activityViews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.model.InstituteProfileModel;
import com.meltavia.model.UserProfile2;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.webserviceConstant.SendMailTask;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact screen. Extra "type": 1 = contact the institute (institute profile, guest dashboard),
 * 4 = query to the developer (drawer "query_developer"); no extra = the institute's name and
 * code (drawer "institute_profile"). A query to the developer is mailed by SendMailTask; any other
 * message is handed to a mail app, addressed to the e-mail the institute's profile shows.
 */
public class InstituteName extends BaseActivity {
    private EditText messageField;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_name);
        // A missing extra reads as 0, which picks the institute profile title and the mail path in
        // sendMessage.
        type = getIntent().getIntExtra("type", 0);
        String title = type == 4 ? getString(R.string.query_developer)
                : type == 1 ? getString(R.string.contact_us) : getString(R.string.institute_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // getCurrentInstitute may return null, leaving the code line empty while the name still
        // comes from preferences.
        UserProfile2 institute = new DatabaseUtils().getCurrentInstitute();
        ((TextView) findViewById(R.id.txtInstituteNameTitle)).setText(PrefsHelper.get("institute_name", ""));
        ((TextView) findViewById(R.id.txtInstituteNameCode)).setText(institute != null
                ? getString(R.string.use_institute_code) + " " + institute.getInstituteCode() : "");
        messageField = findViewById(R.id.etInstituteNameMessage);
        findViewById(R.id.btnInstituteNameSend).setOnClickListener(v -> sendMessage());
    }

    private void sendMessage() {
        // Trimmed, so a message of only spaces counts as empty.
        String message = messageField.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.please_enter_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The subject is the current action bar title, e.g. the query-developer string for type 4;
        // without an action bar it is empty.
        String subject = getSupportActionBar() != null ? String.valueOf(getSupportActionBar().getTitle()) : "";
        if (type == 4) {
            // The institute name is appended, e.g. "<title> - <name>". The task is fired without
            // waiting, so the toast and finish happen whatever it later reports.
            new SendMailTask(subject + " - " + PrefsHelper.get("institute_name", ""), message).execute();
            Toast.makeText(this, R.string.query_sent, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The mail address is looked up on each send, from the profile of the session's user and
        // institute.
        ApiHelper.getApiInterface().getInstituteProfile(AppUtils.SessionPrefs.getUserId(), AppUtils.SessionPrefs.getInstituteId())
                .enqueue(new Callback<InstituteProfileModel>() {
            @Override
            public void onResponse(Call<InstituteProfileModel> call, Response<InstituteProfileModel> response) {
                // A missing body, such as on an HTTP error status, ends silently with no message.
                if (response.body() == null) return;
                // Status 0 is success; anything else shows the server's msg.
                if (response.body().getStatus() != 0) {
                    Toast.makeText(InstituteName.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto uri limits the chooser to mail apps; subject and
                // message come from the enclosing sendMessage call.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + response.body().getInfo().getEmail()));
                mail.putExtra(Intent.EXTRA_SUBJECT, subject);
                mail.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(mail, getString(R.string.share_with)));
            }

            @Override
            public void onFailure(Call<InstituteProfileModel> call, Throwable e) {
                // Network and conversion failures go to the shared error handler.
                AppUtils.handleError(e);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
