/*
 * Screen that lets the user write a note on one inquiry, optionally with a follow-up date and
 * time, and posts it to the server. onCreate reads the inquiry id and the follow-up flag from the
 * intent. The checkbox shows or hides the date row, and tapping the date text opens a wheel picker
 * whose choice is stored in the date, time and full date-time fields. On Go, validateInputs copies
 * and checks the note text, saveNotes sends the stored values with ids read from preferences, and
 * the response either closes the screen or shows the server's message.
 */
package com.meltavia.inquiryModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class AddNoteInInquiryActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AddNoteInInquiryActivity.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;
    private Toolbar toolbar;
    private EditText notesEdit;
    private TextView dateTimeText;
    private CheckBox followUpCheckBox;
    private Button goButton;

    private LinearLayout dateLayout;

    /**
     * Set only by the picker; validation uses it to tell whether a follow-up time was chosen.
     */
    private String fullDateTime = "";

    private int inquiryId;
    /**
     * Sent as request params: the date and time hold the last picked value, or empty text if the
     * picker was never used, and notes is filled by validateInputs.
     */
    private String notesDate = "", notesTime = "", notes = "";

    /**
     * Default-locale pattern used for the text and tag shown in the date view.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        initViews();
        setupListeners();

        // Defaults to 0 when the caller passes no inquiry id.
        inquiryId = getIntent().getIntExtra("inquiryId", 0);

        // Matches the text "1" ignoring case; a missing or other value leaves the box unchecked.
        // Listeners are already attached, so checking the box here fires onFollowUpChecked and
        // shows the date row.
        if (getIntent().getStringExtra("addFollowUps") != null && getIntent().getStringExtra("addFollowUps").equalsIgnoreCase("1")) {
            followUpCheckBox.setChecked(true);
        }

    }

    private void initViews() {
        mContext = this;
        mActivity = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.addnotes_follows));

        notesEdit = findViewById(R.id.edtNotesEdit);
        dateTimeText = findViewById(R.id.txtDateTime);
        goButton = findViewById(R.id.btnGo);
        dateLayout = findViewById(R.id.llDate);
        followUpCheckBox = findViewById(R.id.checkbox);

    }

    @Override
    public void onBackPressed() {

        // Yes closes the screen; cancel only closes the dialog and stays on the form.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onQuitConfirmed(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onQuitCancelled(dialog, which));
        builder.create();
        builder.show();
    }

    private void onQuitConfirmed(DialogInterface dialog, int which) {
        finish();
        dialog.cancel();
        dialog.dismiss();
    }

    private static void onQuitCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }

    private void setupListeners() {
        goButton.setOnClickListener(this);
        dateTimeText.setOnClickListener(this);

        followUpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFollowUpChecked(buttonView, isChecked));
    }

    private void onFollowUpChecked(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox itself rather than isChecked; both agree when called from the
        // listener.
        if (followUpCheckBox.isChecked()) {
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
    }

    private void showDateTimePicker(final TextView view) {

        // The minimum and starting value are both the current time, so earlier moments cannot be
        // picked. The empty unit texts leave the wheels without year, month, day, hour or minute
        // labels.
        new TimePickerDialog.Builder().setCallBack((timePickerView, millseconds) ->
                onDateTimeSet(view, timePickerView, millseconds)).setCancelStringId(getString(R.string.cancel_upper)).
                setSureStringId(getString(R.string.ok_upper)).
                setTitleStringId(getString(R.string.select_date_and_time)).
                setYearText("").setMonthText("").setDayText("").setHourText("").setMinuteText("").setCyclic(true).

                        setMinMillseconds(System.currentTimeMillis()).
                setCurrentMillseconds(System.currentTimeMillis()).

                        setThemeColor((android.support.v4.app.ActivityCompat.getColor(mContext, R.color.primary))).
                setType(Type.ALL).

                        setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color)).
                setWheelItemTextSelectorColor((android.support.v4.app.ActivityCompat.getColor(mContext, R.color.primary))).
                setWheelItemTextSize(14).

                        build().show(getSupportFragmentManager(), getString(R.string.all));
    }

    private void onDateTimeSet(TextView view, TimePickerDialog timePickerView, long millseconds) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millseconds);
            view.setTag(dateFormat.format(calendar.getTime()));
            view.setText(dateFormat.format(calendar.getTime()));

            Date date = calendar.getTime();
            // These locals use a fixed English locale, so the AM/PM marker sent to the server does
            // not depend on the device language. For example, a pick at 14:05 gives notesTime
            // "02:05 PM". The local dateFormat hides the field of the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
             SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

            notesDate = dateFormat.format(date);
            notesTime = timeFormat.format(date);
            fullDateTime = fullDate.format(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same quit confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGo:
                if (validateInputs()) {
                    // Without a network, nothing is sent and the screen stays open.
                    if (UiUtils.isNetworkAvailable(mContext)) {
                        saveNotes();
                    }
                }
                break;
            case R.id.txtDateTime:
                showDateTimePicker(dateTimeText);
                break;
        }
    }

    private void saveNotes() {
        Map<String, String> mParams = new HashMap<>();
        // Ids come from stored preferences; department and year are stored as numbers that default
        // to 0 and are turned into text here.
        mParams.put("user_id", PrefsHelper.get("user112", ""));
        mParams.put("institute_id", PrefsHelper.get("institute_id", ""));
        mParams.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
        mParams.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
        mParams.put("inquiry_id", "" + inquiryId);
        mParams.put("notes_date", notesDate);
        mParams.put("notes_time", notesTime);
        mParams.put("notes", notes);

        Log.i(TAG, "callWebServiceAddNoteAndFollowUps :params>>" + mParams.toString());
        AppUtils.logRequest(TAG, "https://campus.example/api/inquiry/save_notes_followup", mParams);

        // The progress indicator is hidden again in both the success and the error callback.
        showProgress();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://campus.example/api/inquiry/save_notes_followup", mParams, jsonObject -> onSaveResponse(jsonObject), volleyError -> onSaveError(volleyError));


        // Volley's DefaultRetryPolicy: a 300000 ms initial timeout, up to 2 retries, and a backoff
        // multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0F));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "callWebServiceAddNoteAndFollowUps");
    }

    private void onSaveResponse(JSONObject jsonObject) {
        hideProgress();

        Log.i(TAG, "onResponse: >> " + jsonObject.toString());
        // Status 1 means saved: the server's msg is shown and the screen closes. Any other value,
        // including a missing status read as 0, shows msg and keeps the form open for another try.
        int status = jsonObject.optInt("status");
        if (status == 1) {
            Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
        }

    }

    private void onSaveError(VolleyError error) {
        hideProgress();

        // The server's detail is only logged; the user sees a generic message and can tap Go
        // again.
        Log.d(TAG, "Error" + error.getMessage());
        Toast.makeText(mContext, getString(R.string.something_went_wrong_), Toast.LENGTH_SHORT).show();
    }

    private boolean validateInputs() {
        // Copies the text into notes so saveNotes sends what was checked here; whitespace-only
        // text passes, since only emptiness is tested.
        notes = notesEdit.getEditableText().toString();

        if (notes.isEmpty()) {
            Toast.makeText(mContext, R.string.please_add_notes, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A follow-up needs a picked date and time; without the checkbox, the picked value is
        // optional.
        if (followUpCheckBox.isChecked() && fullDateTime.isEmpty()) {
            Toast.makeText(mContext, R.string.please_enter_date, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
