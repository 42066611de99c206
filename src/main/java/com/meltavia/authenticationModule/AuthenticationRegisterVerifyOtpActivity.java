/*
 * Runs the OTP step of sign-up: it reads the entered details from the launching intent, locks the
 * resend link behind a 30-second countdown, and sends the typed code for checking when Verify is
 * tapped. A verification with status 0 chains straight into the registration request. A successful
 * registration stores the returned profile in the session, preferences and local database, then
 * opens the picture-upload screen and closes this one. Each request swaps the Verify button for a
 * progress bar, and `onResponse` restores it one second later while `onFailure` restores it at
 * once.
 */
package com.meltavia.authenticationModule;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.authenticationModule.listener.OtpEditorActionListener;
import com.meltavia.common.SessionManager;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AuthenticationUserRegisterModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationRegisterVerifyOtpActivity extends BaseActivity {



    @BindView(R.id.pageMessage)
    TextView pageMessage;
    @BindView(R.id.pageMessageSmall)
    TextView pageMessageSmall;
    @BindView(R.id.edtEnterOtp)
    TextInputLayout edtEnterOtp;
    @BindView(R.id.txtResendOtp)
    TextView txtResendOtp;
    @BindView(R.id.txtCountTime)
    TextView txtCountTime;
    @BindView(R.id.llResendOtpContainer)
    LinearLayout llResendOtpContainer;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.progressbarVerify)
    ProgressBar progressbarVerify;
    @BindView(R.id.llEnterOtpContainer)
    LinearLayout llEnterOtpContainer;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Filled once in `initViews` from intent extras and read later by the request methods;
     * `parentName` and `parentMobile` become null when their extras are empty or any extra is
     * missing.
     */
    private String mobile, countryId, name, city, password, parentName, parentMobile;
    private SessionManager session;
    /**
     * Holds the most recently started countdown; `sendOtp` replaces it on each resend, so
     * `onDestroy` cancels only the latest one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_register_verify_otp);
        ActivityInjector.inject(this);
        // Must come after `setContentView`, because `initViews` binds views from the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);


        // Read the registration details passed in the intent
        session = new SessionManager(getApplicationContext());
        // All seven extras must be present; if any one is missing, every field falls back to an
        // empty string or null, and later requests would send an empty mobile and country.
        if (getIntent().hasExtra("mobile")
                && getIntent().hasExtra("countryID")
                && getIntent().hasExtra("name")
                && getIntent().hasExtra("password")
                && getIntent().hasExtra("parentName")
                && getIntent().hasExtra("parentMobile")
                && getIntent().hasExtra("city")) {
            mobile = getIntent().getStringExtra("mobile");
            countryId = getIntent().getStringExtra("countryID");
            name = getIntent().getStringExtra("name");
            city = getIntent().getStringExtra("city");
            password = getIntent().getStringExtra("password");
            parentName = getIntent().getStringExtra("parentName");
            if (parentName.isEmpty()) parentName = null;
            parentMobile = getIntent().getStringExtra("parentMobile");
            if (parentMobile.isEmpty()) parentMobile = null;
        } else {
            mobile = "";
            countryId = "";
            name = "";
            city = "";
            password = "";
            parentName = null;
            parentMobile = null;
        }
        // Resend is disabled until the 30 second countdown finishes
        AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, false);
        txtCountTime.setTextColor(getResources().getColor(R.color.grey_40));
        txtResendOtp.setTextColor(getResources().getColor(R.color.grey_40));
        // Counts down 30000 ms in 1000 ms ticks; the resend link stays disabled and grey until
        // `onFinish`.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timeFormat = String.format("%02d",
                        MILLISECONDS.toMinutes(millisUntilFinished));
                // Example: `millisUntilFinished` = 25400 gives 0 minutes and (25400 % 60000) /
                // 1000 = 25 seconds, shown as " in : 00:25".
                int secCount = (int)((millisUntilFinished % 60000) / 1000);
                txtCountTime.setText(" in : " + timeFormat + ":" + String.format("%02d", secCount));
            }

            // Re-enables the resend container and turns both texts teal, replacing the time with
            // "?".
            public void onFinish() {
                AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, true);
                txtCountTime.setText("?");
                txtCountTime.setTextColor(getResources().getColor(R.color.teal_new));
                txtResendOtp.setTextColor(getResources().getColor(R.color.teal_new));
            }

        }.start();


        edtEnterOtp.getEditText().setOnEditorActionListener(new OtpEditorActionListener());

    }





    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.btnVerify, R.id.txtResendOtp})
    public void onViewClicked(View view) {
        // The `ViewBinding` class routes clicks on both views here; the view id picks the action.
        switch (view.getId()) {
            case R.id.btnVerify:
                // An empty code shows a field error and sends nothing; otherwise the error is
                // cleared right after the request is queued, not after it answers.
                if (edtEnterOtp.getEditText().getText().toString().isEmpty()) {
                    edtEnterOtp.setErrorEnabled(true);
                    edtEnterOtp.setError(getResources().getString(R.string.please_enter_otp));
                } else {
                    verifyOtp(mobile, countryId, edtEnterOtp.getEditText().getText().toString());
                    edtEnterOtp.setError(null);
                    edtEnterOtp.setErrorEnabled(false);
                }
                break;
            case R.id.txtResendOtp:
                sendOtp(mobile,countryId);
                break;
        }
    }


    /**
     * The countdown restarts before the network check, so the resend link is locked for 30 seconds
     * even when offline and no request is sent.
     */
    private void sendOtp(final String mobile, final String countryId) {
        AppUtils.hideSoftInput(activity);
        AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, false);
        txtCountTime.setTextColor(getResources().getColor(R.color.grey_40));
        txtResendOtp.setTextColor(getResources().getColor(R.color.grey_40));
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timeFormat = String.format("%02d",
                        MILLISECONDS.toMinutes(millisUntilFinished));
                int secCount = (int)((millisUntilFinished % 60000) / 1000);
                txtCountTime.setText(" in : " + timeFormat + ":" + String.format("%02d", secCount));
            }

            public void onFinish() {
                AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, true);
                txtCountTime.setText("?");
                txtCountTime.setTextColor(getResources().getColor(R.color.teal_new));
                txtResendOtp.setTextColor(getResources().getColor(R.color.teal_new));
            }
        }.start();
        // When offline it returns before the progress bar is shown, leaving the Verify button as
        // it was.
        if (!UiUtils.isNetworkAvailable(context)) return;
        btnVerify.setVisibility(View.GONE);
        progressbarVerify.setVisibility(View.VISIBLE);

        ApiHelper.getApiInterface().getRegisterSendOtpCall(mobile,countryId).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) return;
                GenericAPIResponse res = response.body();
                // Status 0 counts as success and shows nothing; on failure the body's message is
                // shown, or the HTTP status message when there is no parsable body.
                if (res == null || res.getStatus() != 0) {
                    // Failed request, show response message.
                    AppUtils.showMessage(res != null ? res.getMsg() : response.message());
                }
                // Reset button after 1 sec.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the response, so the progress bar stays visible
                        // for at least that long.
                        btnVerify.setVisibility(View.VISIBLE);
                        progressbarVerify.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // Reset button and handle the error.
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);
                // A transport failure, such as a timeout or no connection, lands here instead of
                // `onResponse`.
                AppUtils.handleError(t);
            }
        });
    }



    /**
     * Sends the mobile, country and typed code; only a status of 0 leads on to registration, and
     * any other result shows the server's message.
     */
    private void verifyOtp(final String mobile, final String countryId, String otp) {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context)) return;
        btnVerify.setVisibility(View.GONE);
        progressbarVerify.setVisibility(View.VISIBLE);

        ApiHelper.getApiInterface().getOtpVerificationForRegistrationCall(mobile, countryId, otp).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) return;
                GenericAPIResponse res = response.body();
                if (res != null && res.getStatus() == 0) {
                    // Call register service
                    registerUser(mobile, countryId, name, password, parentMobile, parentName);
                } else {
                    AppUtils.showMessage(res != null ? res.getMsg() : response.message());
                }
                // Reset button after 1 sec.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnVerify.setVisibility(View.VISIBLE);
                        progressbarVerify.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // Reset button and handle the error.
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * `parentPhone` comes before `parentName` here, matching the call site, which passes
     * `parentMobile` then `parentName`.
     */
    private void registerUser(final String mobile, final String countryId, String name, String password, String parentPhone, String parentName) {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context)) return;
        btnVerify.setVisibility(View.GONE);
        progressbarVerify.setVisibility(View.VISIBLE);

        // The push key is read from preferences and defaults to an empty string when none is
        // stored; the platform is sent as the literal "android".
        ApiHelper.getApiInterface().getUserRegistrationCall(mobile, countryId, name, password, PrefsHelper.getString("push_key",""), "android", parentPhone, parentName).enqueue(new Callback<AuthenticationUserRegisterModel>() {
            @Override
            public void onResponse(Call<AuthenticationUserRegisterModel> call, Response<AuthenticationUserRegisterModel> response) {
                if (response == null) return;
                AuthenticationUserRegisterModel regRes = response.body();
                if (regRes != null && regRes.getStatus() == 0) {
                    // Succeeded request, go to next activity.
                    AppUtils.showMessage(regRes.getMsg());
                    Intent intent = new Intent(context, AuthenticationRegisterUploadPicActivity.class);
                    // Qualified with the outer `this` because the `name` parameter shadows the
                    // field; both hold the same value when called from `verifyOtp`.
                    intent.putExtra("name", AuthenticationRegisterVerifyOtpActivity.this.name);
                    intent.putExtra("mobile", mobile);
                    // The student id and institute ids are stored as strings via `String.valueOf`
                    // in both the session and the preferences.
                    session.saveUser(regRes.getName(), String.valueOf(regRes.getStud_id()));
                    session.saveCity(city);
                    session.saveUserName(regRes.getName());

                    session.saveInstituteId(String.valueOf(regRes.getInstitute_id()));
                    session.saveInstituteName(regRes.getInstitute_name());
                    PrefsHelper.putString("role", String.valueOf(regRes.getRole_id()));
                    PrefsHelper.putString("institute_name", regRes.getInstitute_name());
                    PrefsHelper.putString("user112",String.valueOf(regRes.getStud_id()));
                    PrefsHelper.putString("user_id",String.valueOf(regRes.getStud_id()));
                    PrefsHelper.putString("institute_logo",regRes.getInstitute_logo());
                    PrefsHelper.putString("institute_id",String.valueOf(regRes.getInstitute_id()));
                    PrefsHelper.putString("institute_user_id",String.valueOf(regRes.getInstitute_user_id()));
                    PrefsHelper.putString("user_name", regRes.getName());
                    // Called after all the puts above, so the stored values are saved together
                    // before the next screen starts.
                    PrefsHelper.save();

                    try {
                        // Round-trips the response through Gson to build the `JSONObject` that
                        // `DatabaseUtils.saveUserProfile` takes; a `JSONException` is only
                        // printed, and navigation still goes ahead.
                        Gson gson = new Gson();
                        JSONObject mJsonObject = new JSONObject(gson.toJson(regRes));
                        
                        DatabaseUtils d = new DatabaseUtils();
                        d.saveUserProfile(mJsonObject);
                    
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the upload
                    // screen does not return to OTP entry.
                    finish();
                } else {
                    // Failed request, show response message.
                    AppUtils.showMessage(regRes != null ? regRes.getMsg() : response.message());
                }
                // Reset button after 1 sec.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even after a successful registration has started the next screen,
                        // because the reset is posted regardless of the outcome.
                        btnVerify.setVisibility(View.VISIBLE);
                        progressbarVerify.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<AuthenticationUserRegisterModel> call, Throwable t) {
                // Reset button and handle the error.
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }
}
