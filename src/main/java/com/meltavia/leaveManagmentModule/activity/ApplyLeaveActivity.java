/*
 * Lets a user submit a new leave request for a chosen class, or edit an existing one. onCreate
 * binds the views and fills the form from a parcelable leave in the intent (edit mode) or leaves
 * it blank (apply mode). It then fetches the class list that feeds the spinner, and the form stays
 * hidden until that list arrives. The date fields open pickers instead of a keyboard. The apply
 * button validates the fields, asks for confirmation, and posts either the create or the edit
 * request. These steps share state through mode, the picked calendars, selectedClassPosition and
 * classRoomsModel, and both submit calls read classRoomsModel, so they depend on the class list
 * having loaded.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.UserSession;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.GetClassRoomsModel;
import com.meltavia.model.LeaveHistoryModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ApplyLeaveActivity extends BaseActivity {

    private static final String TAG = ApplyLeaveActivity.class.getSimpleName();

    @BindView(R.id.etLeaveApplyFromDate)
    EditText etLeaveApplyFromDate;
    @BindView(R.id.txtLeaveApplyFromDate)
    TextInputLayout txtLeaveApplyFromDate;

    @BindView(R.id.etLeaveApplyToDate)
    EditText etLeaveApplyToDate;
    @BindView(R.id.txtLeaveApplyToDate)
    TextInputLayout txtLeaveApplyToDate;

    @BindView(R.id.etLeaveReason)
    EditText etLeaveReason;
    @BindView(R.id.txtLeaveReason)
    TextInputLayout txtLeaveReason;

    @BindView(R.id.btnApply)
    Button btnApply;

    @BindView(R.id.spinner1)
    Spinner spinnerClassRoom;

    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    private SimpleDateFormat dateFormat;
    private Calendar fromCalendar, toCalendar;

    /**
     * Starts at 1, but initViews resets it to 0 and onCreate then sets it from whether the intent
     * carries a leave to edit, so this initial value is never read.
     */
    private int mode = 1;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.viewContainer)
    LinearLayout viewContainer;

    @BindView(R.id.rlayout1)
    FrameLayout rlayout1;

    /**
     * Set only in edit mode; callEditLeaveApi reads its id and showToDatePicker parses its start
     * date.
     */
    private LeaveHistoryModel.DataBean.AllLeaveBean leaveToEdit;
    /**
     * Null until the class list response arrives with status 0; both submit calls read class_id
     * from its created_class list at selectedClassPosition.
     */
    private GetClassRoomsModel classRoomsModel;

    private ArrayAdapter classAdapter;
    /**
     * Index shared by classNames and classRoomsModel's created_class list; it stays valid only
     * because both lists hold the same entries in the same order.
     */
    private int selectedClassPosition = 0;
    /**
     * Backing list of the spinner adapter; loadClassRooms appends to it in place, and the adapter
     * only redraws after notifyDataSetChanged.
     */
    ArrayList<String> classNames = new ArrayList<>();

    /**
     * Label for the dialog's positive button, chosen by mode each time showConfirmDialog runs.
     */
    private String confirmButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.applyForLeave));

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        initViews();

        // Edit mode: the stored start and end dates are shown as raw strings, so they must already
        // be yyyy-MM-dd for the string comparison in onViewClicked and the parse in
        // showToDatePicker to work.
        if (getIntent().hasExtra("EDIT_LEAVE_DATA_")) {
            leaveToEdit = getIntent().getExtras().getParcelable("EDIT_LEAVE_DATA_");
            etLeaveApplyToDate.setText(leaveToEdit.getEnd_date().toString());
            etLeaveApplyFromDate.setText(leaveToEdit.getStart_date().toString());
            etLeaveReason.setText(leaveToEdit.getLeave_reason());
            mode = 1;
            btnApply.setText(getString(R.string.EDIT));
        }
        else{
            mode = 0;
            btnApply.setText(getString(R.string.submit));
        }

        // Runs after mode is set; the form stays hidden until this request succeeds.
        loadClassRooms();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Hidden until loadClassRooms has filled the spinner, so the user cannot submit without a
        // class list.
        viewContainer.setVisibility(View.INVISIBLE);
        // mode: 0 - Apply; 1 - Edit
        mode = 0;
        // TYPE_NULL keeps the soft keyboard closed, so dates enter these fields only through the
        // pickers opened by onViewClicked.
        etLeaveApplyFromDate.setInputType(InputType.TYPE_NULL);
        etLeaveApplyFromDate.requestFocus();
        etLeaveApplyToDate.setInputType(InputType.TYPE_NULL);
        etLeaveApplyToDate.requestFocus();

        classAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, classNames);
        classAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerClassRoom.setAdapter(classAdapter);

        // The list is still empty here; passing false skips the selection animation.
        spinnerClassRoom.setSelection(0, false);
        spinnerClassRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedClassPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // init date format
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation explicitly opens the leave list and finishes this screen rather than just
        // closing it.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(activity, StudentMyLeaveActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.etLeaveApplyFromDate, R.id.etLeaveApplyToDate, R.id.btnApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etLeaveApplyFromDate:
                showFromDatePicker();
                break;
            case R.id.etLeaveApplyToDate:
                showToDatePicker();
                break;
            case R.id.btnApply:

                // When all three fields are empty, every error is set at once; the from-date check
                // below then returns, so the user sees all missing fields instead of only the
                // first.
                if (etLeaveApplyFromDate.getText().toString().isEmpty()
                        && etLeaveApplyToDate.getText().toString().isEmpty()
                        && etLeaveReason.getText().toString().isEmpty()) {
                    txtLeaveApplyFromDate.setError(getString(R.string.please_select_from_date));
                    txtLeaveApplyToDate.setError(getString(R.string.please_select_to_date));
                    txtLeaveReason.setError(getString(R.string.please_fill_reason));
                }
                if (etLeaveApplyFromDate.getText().toString().isEmpty()) {
                    txtLeaveApplyFromDate.setError(getString(R.string.please_select_from_date));
                    return;
                }

                if (etLeaveApplyToDate.getText().toString().isEmpty()) {
                    txtLeaveApplyToDate.setError(getString(R.string.please_select_to_date));
                    return;
                }

                if (etLeaveReason.getText().toString().isEmpty()) {
                    txtLeaveReason.setError(getString(R.string.please_fill_reason));
                    return;
                }

                // Both fields hold zero-padded yyyy-MM-dd text, so string order matches calendar
                // order, e.g. "...-09-30" sorts before "...-10-01"; equal dates pass, allowing a
                // one-day leave.
                if (etLeaveApplyToDate.getText().toString().compareTo(etLeaveApplyFromDate.getText().toString()) < 0) {
                    txtLeaveApplyToDate.setError(getString(R.string.please_select_to_date));
                    return;
                }

                // An empty list means the classes never loaded or none were left after filtering;
                // it also guards the created_class lookup in the submit calls.
                if (classNames.isEmpty()) {
                    Toast.makeText(activity, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both branches do the same thing; showConfirmDialog itself branches on mode for
                // its text and for the request it sends.
                if (mode == 1) {
                    showConfirmDialog();
                } else {
                    showConfirmDialog();
                }

                break;
        }
    }

    /**
     * Builds a confirmation dialog whose title, message and button text depend on mode; confirming
     * sends the edit request in mode 1 and the create request otherwise, and cancel only
     * dismisses.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        if (mode == 1) {
            builder.setTitle(getString(R.string.confirmEdit));
            builder.setMessage(getString(R.string.confirmEditMessage));

            confirmButtonText = getString(R.string.EDIT);
        } else {
            builder.setTitle(getString(R.string.confirmApply));
            builder.setMessage(getString(R.string.confirmApplyMessage));
            confirmButtonText = getString(R.string.SUBMIT);

        }

        builder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialog, int which) {

                if (mode == 1) {
                    callEditLeaveApi();
                } else {
                    callCreateLeaveApi();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens at today's date and blocks earlier days. The chosen day is stored in fromCalendar,
     * which later sets the minimum for the to-date picker, and is written to the field as
     * yyyy-MM-dd.
     */
    private void showFromDatePicker() {
        // init calendar
        Calendar calendar = Calendar.getInstance();

        // init picker
        fromDatePicker = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // create date
                Calendar c = Calendar.getInstance();
                // Only year, month and day are replaced, so the current time of day remains; the
                // picker's month is zero-based, as Calendar expects.
                c.set(year, month, dayOfMonth);

                fromCalendar = c;

                etLeaveApplyFromDate.setText(dateFormat.format(c.getTime()));
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), // starts at zero
                calendar.get(Calendar.DAY_OF_MONTH)); // can be set to 1



        // set min
        fromDatePicker.getDatePicker().setMinDate(System.currentTimeMillis());
        // show
        fromDatePicker.show();
    }

    /**
     * Opens at today's date, with the minimum set to fromCalendar when one is known. The chosen
     * day goes to toCalendar and to the field as yyyy-MM-dd.
     */
    private void showToDatePicker() {
        // init calendar
        Calendar calendar = Calendar.getInstance();

        //Covers edit case because from date in not selected in edit case
        if(mode == 1 && fromCalendar == null) {
            // In edit mode the user may change only the to date, so the minimum is taken from the
            // stored start date; this parser uses the default locale, unlike dateFormat.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = simpleDate.parse(leaveToEdit.getStart_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);

            fromCalendar = startCalendar;
        }


            // init picker
        toDatePicker = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // create date
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);

                toCalendar = c;

                etLeaveApplyToDate.setText(dateFormat.format(c.getTime()));
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), // starts at zero
                calendar.get(Calendar.DAY_OF_MONTH)); // can be set to 1

        // set min
        if (fromCalendar != null) {
            toDatePicker.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
        }
        // show
        toDatePicker.show();
    }

    /**
     * Posts a new leave request. Without network it returns before sending anything. Otherwise it
     * shows a progress dialog, collects year, institute, user, dates, reason and class id as form
     * fields, and sends them through the shared Volley queue.
     */
    private void callCreateLeaveApi() {

        if (!UiUtils.isNetworkAvailable(context))
            return;

            final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, getString(R.string.loading));
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id",0)));
        params.put("institute_id", PrefsHelper.get("institute_id", ""));

        String role = PrefsHelper.get("role", "0");
        // Role "4" sends the id stored under student_i_id. Every other role sends the
        // institute_user_id preference, falling back to the session's institute user id.
        if(role.equalsIgnoreCase("4")) {
            params.put("institute_user_id", PrefsHelper.get("student_i_id", ""));
        }else{
            params.put("institute_user_id", PrefsHelper.get("institute_user_id", new UserSession(this).getInstituteUserId()));
        }
        params.put("from_date", etLeaveApplyFromDate.getText().toString());
        params.put("to_date", etLeaveApplyToDate.getText().toString());
        params.put("reason", etLeaveReason.getText().toString());
        // selectedClassPosition indexes created_class directly; this is valid because
        // loadClassRooms removed the same entries from created_class that it left out of the
        // spinner.
        params.put("class_id", String.valueOf(classRoomsModel.getCreated_class().get(selectedClassPosition).getClass_id()));
        Log.i(TAG, "callWebserviceApplyleave:params>>" + params);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://app-server.example/api/student_leave/create", params
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: >>" + response.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Status 1 only shows the server message and keeps the form open. Status 0 shows
                // the message, opens the leave list and finishes this screen. Any other status
                // just dismisses the progress dialog.
                if (response.optInt("status") == 1) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();

                } else if (response.optInt("status") == 0) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intentg = new Intent(activity, StudentMyLeaveActivity.class);
                    startActivity(intentg);
                    finish();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(activity, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();


            }
        });
        // The first attempt waits up to 300000 ms (300 s), with up to 2 retries; a backoff
        // multiplier of 1.0 keeps each retry's timeout at 300 s, so one request can take about 15
        // minutes before the error toast.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                2,
                1.0f));
        // Uses the same queue tag as the edit request, so cancelling by this tag affects both.
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callwebServiceApplyLeave");
    }

    /**
     * Same flow as callCreateLeaveApi, but adds the leave's id and posts to the edit endpoint; it
     * relies on leaveToEdit being set, which happens only in edit mode.
     */
    private void callEditLeaveApi() {

        if (!UiUtils.isNetworkAvailable(context))
            return;

        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity, getString(R.string.loading));
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id",0)));
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        String role = PrefsHelper.get("role", "0");
        if(role.equalsIgnoreCase("4")) {
            params.put("institute_user_id", PrefsHelper.get("student_i_id", ""));
        }else{
            params.put("institute_user_id", PrefsHelper.get("institute_user_id", new UserSession(this).getInstituteUserId()));
        }
        params.put("leave_id",String.valueOf(leaveToEdit.getId()));
        params.put("from_date", etLeaveApplyFromDate.getText().toString());
        params.put("to_date", etLeaveApplyToDate.getText().toString());
        params.put("reason", etLeaveReason.getText().toString());
        params.put("class_id", String.valueOf(classRoomsModel.getCreated_class().get(selectedClassPosition).getClass_id()));
        Log.i(TAG, "callWebserviceApplyleave:params>>" + params);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "https://app-server.example/api/student_leave/edit", params
                , new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: >>" + response.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.optInt("status") == 1) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();

                } else if (response.optInt("status") == 0) {
                    Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intentg = new Intent(activity, StudentMyLeaveActivity.class);
                    startActivity(intentg);
                    finish();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(activity, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                2,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callwebServiceApplyLeave");
    }

    /**
     * Fetches the classes offered for the current year, institute and department. If there is no
     * network it shows a toast and returns; viewContainer, hidden in initViews, then never
     * appears.
     */
    private void loadClassRooms(){
        if (!UiUtils.isNetworkAvailable((Context) this)) {
            Toast.makeText(activity, R.string.msg_no_internet, Toast.LENGTH_LONG).show();
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        // This user_id is replaced by the role check below, because HashMap.put overwrites the
        // earlier value for the same key.
        params.put("user_id", AppUtils.SessionPrefs.getUserId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("department_id", AppUtils.SessionPrefs.getSelectedDeptId());

        String role = PrefsHelper.get("role", "0");
        if(role.equalsIgnoreCase("4")) {
            params.put("user_id", PrefsHelper.get("userId1", ""));
        }else{
            params.put("user_id", AppUtils.SessionPrefs.getUserId());
        }


        AppUtils.logRequest(TAG, "https://app-server.example/api/get_class_rooms", params);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, "https://app-server.example/api/get_class_rooms", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    // For this endpoint, status 0 means success.
                    public void handleResponse(JSONObject response) {
                        Log.d(TAG, "callWebServiceInquiryDetails : onResponse: >> " + response.toString());
                        if (response.optInt("status") == 0) {
                            Gson gson = new Gson();
                            classRoomsModel = gson.fromJson(response.toString(), GetClassRoomsModel.class);
                            // Type-3 classes are not offered, so the spinner positions match the list class_id is read from.
                            classRoomsModel.getCreated_class().removeIf(c -> c.getType() == 3);

                            // Populate data
                            for (int i = 0; i < classRoomsModel.getCreated_class().size(); i++) {
                                Log.d(TAG, "onResponse: ============ type == " + classRoomsModel.getCreated_class().get(i).getType());
                                Log.d(TAG, "onResponse: ============ name == " + classRoomsModel.getCreated_class().get(i).getClass_name());
                                if (classRoomsModel.getCreated_class().get(i).getType() != 3) {
                                    classNames.add(classRoomsModel.getCreated_class().get(i).getClass_name());
                                }
                            }

                            // Redraws the spinner with the new names and swaps the progress bar
                            // for the form.
                            classAdapter.notifyDataSetChanged();
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.VISIBLE);

                        } else {
                            // On a failure status both the progress bar and the form are hidden,
                            // leaving only the server message.
                            progressbar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.GONE);

                            Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the form stays hidden and the failure is only logged, with no
                // message to the user.
                progressbar.setVisibility(View.GONE);
                viewContainer.setVisibility(View.GONE);

                Log.e(TAG, "Error" + error.getMessage());
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                2,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(jsObjRequest,
                "callWebServiceMyLeaveGetClassRoom");
    }
}
