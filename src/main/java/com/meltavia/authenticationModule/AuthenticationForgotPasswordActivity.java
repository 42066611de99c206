/*
 * Runs a forgot-password flow by phone number: the user picks a country from a locally stored
 * list, which is fetched from the server when the store is empty, then enters a mobile number and
 * requests an OTP. After that the user enters the OTP to verify it. Two panels take turns on
 * screen, number entry and OTP entry, and the back button and server responses switch between
 * them. The send-OTP response stores userId, which verifyOtp sends back and then passes to
 * AuthenticationPasswordChange. Until a send succeeds, userId holds its int default of 0. The
 * flags resendOtpRequested and openCountryListOnLoad carry a user action across an asynchronous
 * call to the code that handles its result.
 */
package com.meltavia.authenticationModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.adapters.AuthenticationCountryListAdapter;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.authenticationModule.listener.OtpEditorActionListener;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.LookupRecord;
import com.meltavia.model.AuthenticationCountryListModel;
import com.meltavia.model.AuthenticationSendOtpModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in initViews, so none of the bound fields may be touched
 * before that call.
 */
public class AuthenticationForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.bottomSheetCountryList)
    CardView bottomSheetCountryList;

    @BindView(R.id.countrySearchText)
    EditText countrySearchText;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.edtCountry)
    TextInputLayout edtCountry;

    @BindView(R.id.edtMobileNumber)
    TextInputLayout edtMobileNumber;

    @BindView(R.id.edtEnterOtp)
    TextInputLayout edtEnterOtp;

    @BindView(R.id.edtMobileNumberCountryCode)
    TextInputLayout edtMobileNumberCountryCode;

    @BindView(R.id.llForgotPasswordContainer)
    LinearLayout llForgotPasswordContainer;

    @BindView(R.id.llEnterOtpContainer)
    LinearLayout llEnterOtpContainer;

    @BindView(R.id.llForgotPasswordPageContainer)
    LinearLayout llForgotPasswordPageContainer;

    @BindView(R.id.pageMessage)
    TextView pageMessage;

    @BindView(R.id.pageMessageSmall)
    TextView pageMessageSmall;

    @BindView(R.id.btnVerify)
    Button btnVerify;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.txtCountTime)
    TextView txtCountTime;

    @BindView(R.id.txtResendOtp)
    TextView txtResendOtp;

    @BindView(R.id.progressbarVerify)
    ProgressBar progressbarVerify;

    @BindView(R.id.progressbarSubmit)
    ProgressBar progressbarSubmit;

    @BindView(R.id.rvCountryList)
    RecyclerView rvCountryList;

    @BindView(R.id.llResendOtpContainer)
    LinearLayout llResendOtpContainer;

    /**
     * Backing list for the country picker and the source that filterCountries searches; it is
     * replaced after a successful fetch.
     */
    private List<LookupRecord> countries;

    private AuthenticationCountryListAdapter countryListAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Holds the last body received from the country-list call; only fetchCountryList writes it.
     */
    AuthenticationCountryListModel countryListResponse;
    /**
     * Set in three ways: by a tap in the picker, by the locale match in initViews, or to the first
     * entry after a fetch.
     */
    private LookupRecord selectedCountry;
    /**
     * Taken from a successful send-OTP response and sent with the OTP in verifyOtp.
     */
    private int userId;
    /**
     * Only one resend countdown runs at a time: a new one cancels the previous one, and onDestroy
     * cancels the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set when the country field is tapped while no countries are stored, so that the picker opens
     * once the fetch completes; every response or failure that reaches its handler clears it.
     */
    private boolean openCountryListOnLoad = false;

    @BindView(R.id.viewBlur)
    View viewBlur;

    @BindView(R.id.searchBar)
    CardView searchBar;
    /**
     * Tells sendOtp that the request came from the resend link, so it shows the spinner on the OTP
     * panel rather than on the number panel; each server outcome clears it.
     */
    private boolean resendOtpRequested = false;
    /**
     * Starts empty, so no country can match until onCreate reads the device locale.
     */
    private String localeCountryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_forgot_password);
        ActivityInjector.inject(this);
        // The locale country is read before initViews, which compares it with each stored
        // country description to preselect one.
        localeCountryCode = context.getResources().getConfiguration().locale.getCountry();
        Log.d("TAG", "onCreate: ===========locale ======== "+ localeCountryCode);
        initViews();
    }

    /**
     * Binds the views, shows the number panel, loads stored countries into the picker and
     * preselects one, or fetches the list when none are stored. It also wires the field listeners.
     */
    private void initViews() {
        ButterKnife.bind(this);
        llEnterOtpContainer.setVisibility(View.GONE);
        llForgotPasswordContainer.setVisibility(View.VISIBLE);
        bottomSheetCountryList.setVisibility(View.VISIBLE);
        DatabaseUtils databaseUtils = new DatabaseUtils();
        countries = databaseUtils.getCountries();
        rvCountryList.setLayoutManager(new LinearLayoutManager(activity));
        rvCountryList.setItemAnimator(new DefaultItemAnimator());
        // The click callback fills the country and dial-code fields from the tapped record, then
        // closes the sheet if it is open.
        countryListAdapter = new AuthenticationCountryListAdapter(context, countries, new AuthenticationCountryListAdapter.CountryClickListener() {
            @Override
            public void onCountryClicked(int position, LookupRecord country) {
                selectedCountry = country;
                edtCountry.getEditText().setText(selectedCountry.getLabel());
                edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setPeekHeight(0);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        rvCountryList.setAdapter(countryListAdapter);
        // The sheet starts collapsed with zero peek height, so it stays off screen until
        // showCountryBottomSheet expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetCountryList);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (countries != null && countries.size() > 0) {
            countryListAdapter.notifyDataSetChanged();
            // Select the country matching the device locale, otherwise the first one
            for(LookupRecord country: countries) {
                // Match is case-insensitive. For example, a locale country "in" matches a
                // description "IN" and ends the loop; with no match, the last else leaves
                // countries.get(0) selected.
                if(country.getDescription().equalsIgnoreCase(localeCountryCode)) {
                    selectedCountry = country;
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                    break;
                } else {
                    selectedCountry = countries.get(0);
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                }
            }

        } else {
            // An empty store triggers a fetch, which selects the first country when it returns.
            fetchCountryList();
        }

        // TYPE_NULL keeps the keyboard from editing the country field, so it works only as a tap
        // target that opens the picker.
        edtCountry.getEditText().setInputType(InputType.TYPE_NULL);
        edtCountry.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                DatabaseUtils dbUtils = new DatabaseUtils();
                // Checks the stored countries again rather than the field, because a fetch may
                // have filled the store since initViews ran.
                if(dbUtils.getCountries().size() > 0) {
                    openCountryListOnLoad = false;
                    showCountryBottomSheet();
                } else {
                    openCountryListOnLoad = true;
                    fetchCountryList();
                }
            }
        });

        edtCountry.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                }
            }
        });

        edtMobileNumberCountryCode.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                }
            }
        });

        edtMobileNumberCountryCode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
            }
        });

        // Both inputs share one editor-action listener type, each with its own instance.
        edtMobileNumber.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
        edtEnterOtp.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
    }

    @OnTextChanged(R.id.countrySearchText)
    protected void onTextChanged(CharSequence text) {
        filterCountries(text.toString());
    }

    /**
     * Keeps countries whose label contains the query, ignoring case, and hands the result to the
     * adapter. The full list is never changed, so clearing the search restores every entry; an
     * empty query matches all of them. For example, "ind" keeps "India" and "Indonesia".
     */
    public void filterCountries(String where) {
        List<LookupRecord> filterCountryList = new ArrayList<>();

        for (LookupRecord country: countries) {

            if (country.getLabel().toLowerCase().contains(where.toLowerCase())) {
                filterCountryList.add(country);
            }
        }
         countryListAdapter.setCountries(filterCountryList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The timer is cancelled first so that its ticks and finish handler no longer update views of
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler for the three clickable views, dispatched by view id.
     */
    @OnClick({R.id.btnSubmit, R.id.btnVerify, R.id.txtResendOtp})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.btnSubmit:
                submitMobileNumber();
                break;
            case R.id.txtResendOtp:
                // Resend reuses the submit path, so the number is validated again; the number
                // panel is hidden at that point but its field still holds the number.
                resendOtpRequested = true;
                submitMobileNumber();
                break;
            case R.id.btnVerify:
                // The OTP is trimmed, and connectivity is checked before emptiness, so with no
                // network the empty-field error is not shown.
                String otpEntered = edtEnterOtp.getEditText().getText().toString().trim();
                if(NetworkUtils.isConnected(context)) {
                    if(!otpEntered.isEmpty()) {
                        verifyOtp(otpEntered);
                    } else {
                        edtEnterOtp.setError(getResources().getString(R.string.plz_enter_otp));
                    }
                } else {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates in order: country chosen, number present, digits only, length from 7 to 15. The
     * first failing check sets its error and stops. Only a number that passes all of them, with a
     * connection, reaches sendOtp.
     */
    private void submitMobileNumber() {
        String mobileNumber =  edtMobileNumber.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(edtCountry.getEditText().getText().toString())) {
            edtCountry.setError(null);
            edtCountry.setErrorEnabled(false);
            edtCountry.setError(getResources().getString(R.string.please_select_country));
        } else if (TextUtils.isEmpty(mobileNumber)) {
            edtCountry.setError(null);
            edtCountry.setErrorEnabled(false);
            edtMobileNumber.setErrorEnabled(true);
            edtMobileNumber.setError(getResources().getString(R.string.activity_login_mobile_validation));
        } else if (!TextUtils.isDigitsOnly(mobileNumber)) {
            edtCountry.setError(null);
            edtCountry.setErrorEnabled(false);
            edtMobileNumber.setErrorEnabled(true);
            edtMobileNumber.setError(getResources().getString(R.string.mobile_validation));
        }else if (edtMobileNumber.getEditText().getText().toString().trim().length() < 7 ||
                edtMobileNumber.getEditText().getText().toString().trim().length() > 15) {
            // Reached for a digits-only number shorter than 7 or longer than 15 characters; for
            // example "12345" (length 5) gets the 7-to-15 message.
            edtMobileNumber.setError(null);
            edtCountry.setErrorEnabled(false);
            edtMobileNumber.setErrorEnabled(true);
            edtMobileNumber.setError(getResources().getString(R.string.mobile_must_7_to_15));
        } else {
            if(NetworkUtils.isConnected(context)) {
                sendOtp(mobileNumber);
            } else {
                // Clears the resend flag so that a later plain submit is not treated as a resend.
                resendOtpRequested = false;
                AppUtils.showMessage(getString(R.string.msg_no_internet));
            }
        }
    }

    /**
     * Back steps through three levels in order: close an open country sheet, then return from the
     * OTP panel to the number panel, and only then close the activity.
     */
    @Override
    public void onBackPressed() {
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if(llEnterOtpContainer.getVisibility() == View.VISIBLE) {
            llEnterOtpContainer.setVisibility(View.GONE);
            llForgotPasswordContainer.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Opens the country sheet and installs a state callback, which replaces any callback set by an
     * earlier opening.
     */
    private void showCountryBottomSheet() {
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // While the sheet is expanded the page behind it is disabled; collapsing or hiding
                // enables it again, and collapsing also removes the blur overlay.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    AppUtils.setViewAndChildrenEnabled(llForgotPasswordPageContainer, true);
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    AppUtils.setViewAndChildrenEnabled(llForgotPasswordPageContainer, false);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    AppUtils.setViewAndChildrenEnabled(llForgotPasswordPageContainer, true);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The overlay's alpha follows the slide offset, from 0 when collapsed to 1 when
                // fully expanded, so the page dims as the sheet rises.
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });
    }

    /**
     * Does nothing without a network. Otherwise it requests the country list, stores the response
     * through DatabaseUtils, reloads it from the store into the adapter, selects the first entry,
     * and opens the picker if a tap asked for it.
     */
    private void fetchCountryList() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        ApiHelper.getApiInterface().getAuthenticationCountryListing().enqueue(new Callback<AuthenticationCountryListModel>() {

            @Override
            public void onResponse(Call<AuthenticationCountryListModel> call, Response<AuthenticationCountryListModel> response) {
                hideProgress();
                if (response == null) {
                    return;
                }
                countryListResponse = response.body();
                // Status 0 is the success case here, as in the OTP calls; any other status or an
                // empty body shows the no-data message.
                if (countryListResponse != null && countryListResponse.getStatus() == 0) {
                    try {
                        // The model is serialized back to JSON with Gson because saveCountries
                        // takes a JSONObject; the list is then read from the store, so the picker
                        // shows the stored copy.
                        JSONObject countryListJson = new JSONObject(new Gson().toJson(countryListResponse));
                        DatabaseUtils databaseUtils = new DatabaseUtils();
                        databaseUtils.saveCountries(countryListJson);
                        countries = databaseUtils.getCountries();
                        countryListAdapter.setCountries(countries);
                        countryListAdapter.notifyDataSetChanged();

                        // After a fetch, the first country is selected without the locale match
                        // used in initViews.
                        if (countries.size() > 0) {
                            selectedCountry = countries.get(0);
                            edtCountry.getEditText().setText(countries.get(0).getLabel());
                            edtMobileNumberCountryCode.getEditText().setText("+" + countries.get(0).getStatus() + " ");
                        } else {
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                        }

                        // Opens the picker only when the fetch was started by a tap on the country
                        // field, not by initViews.
                        if(openCountryListOnLoad) {
                            showCountryBottomSheet();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                }
                openCountryListOnLoad = false;
            }

            @Override
            public void onFailure(Call<AuthenticationCountryListModel> call, Throwable t) {
                openCountryListOnLoad = false;
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Shows a spinner, on the OTP panel for a resend or on the number panel for a first send, then
     * requests an OTP for the number. On success it stores userId, shows the OTP panel and starts
     * a 30-second lockout on resending. On any error it restores the buttons and enables resend at
     * once.
     */
    private void sendOtp(String mobileNumber) {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        if(resendOtpRequested) {
            llEnterOtpContainer.setVisibility(View.VISIBLE);
            llForgotPasswordContainer.setVisibility(View.GONE);
            btnVerify.setVisibility(View.GONE);
            progressbarVerify.setVisibility(View.VISIBLE);
        } else {
            llEnterOtpContainer.setVisibility(View.GONE);
            llForgotPasswordContainer.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            progressbarSubmit.setVisibility(View.VISIBLE);
        }
        // An empty message string is passed as the call's second argument.
        String message = "";

        ApiHelper.getApiInterface().getAuthenticationSendOtpModelCall(mobileNumber, message).enqueue(new Callback<AuthenticationSendOtpModel>() {
            @Override
            public void onResponse(Call<AuthenticationSendOtpModel> call, Response<AuthenticationSendOtpModel> response) {

                // This guard restores only the submit button, not the verify button.
                if (response == null) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    progressbarSubmit.setVisibility(View.GONE);
                    return;
                }
                AuthenticationSendOtpModel sendOtpModel = response.body();
                if (sendOtpModel != null && sendOtpModel.getStatus() == 0) {

                    // Stored before anything else in this branch so that verifyOtp has the id as
                    // soon as the OTP panel appears.
                    userId = sendOtpModel.getUser_id();
                    llEnterOtpContainer.setVisibility(View.VISIBLE);
                    llForgotPasswordContainer.setVisibility(View.GONE);
                    btnVerify.setVisibility(View.VISIBLE);
                    progressbarVerify.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    progressbarSubmit.setVisibility(View.GONE);
                    pageMessage.setText(getResources().getString(R.string.verify_mobile_number));
                    pageMessageSmall.setText(getResources().getString(R.string.verify_mobile_number_message_to_register));

                    // The resend link is disabled and greyed until the countdown finishes.
                    AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, false);
                    txtCountTime.setTextColor(getResources().getColor(R.color.grey_40));
                    txtResendOtp.setTextColor(getResources().getColor(R.color.grey_40));
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // 30000 ms with a tick every 1000 ms, so the label counts down from about
                    // 00:30.
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long leftTimeInMilliseconds) {
                            // Splits the remaining time into minutes and seconds. For example,
                            // 25000 ms gives minutes 25000/60000 = 0, shown "00", and seconds
                            // (25000 % 60000)/1000 = 25, so the label reads " in : 00:25".
                            String minutes = String.format("%02d", leftTimeInMilliseconds / 60000);
                            int seconds = (int) ((leftTimeInMilliseconds % 60000) / 1000);
                            txtCountTime.setText(" in : " + minutes + ":" + String.format("%02d", seconds));
                        }

                        @Override
                        public void onFinish() {
                            final Handler handler = new Handler();

                            // Re-enable resending one second after the countdown ends
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, true);
                                    txtCountTime.setText("?");
                                    txtCountTime.setTextColor(getResources().getColor(R.color.teal_new));
                                    txtResendOtp.setTextColor(getResources().getColor(R.color.teal_new));
                                }
                            }, 1000);
                        }
                    }.start();
                    // Cleared only after the panels are switched, since it decided which spinner
                    // was shown.
                    resendOtpRequested = false;
                } else {
                    // A rejected send returns to the number panel with both buttons restored and
                    // resend enabled. The server's msg is shown, or the HTTP reason phrase when
                    // there is no body.
                    btnVerify.setVisibility(View.VISIBLE);
                    progressbarVerify.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    progressbarSubmit.setVisibility(View.GONE);
                    llEnterOtpContainer.setVisibility(View.GONE);
                    llForgotPasswordContainer.setVisibility(View.VISIBLE);
                    AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, true);
                    txtCountTime.setText("?");
                    txtCountTime.setTextColor(getResources().getColor(R.color.teal_new));
                    txtResendOtp.setTextColor(getResources().getColor(R.color.teal_new));
                    resendOtpRequested = false;
                    AppUtils.showMessage(sendOtpModel != null ? sendOtpModel.getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<AuthenticationSendOtpModel> call, Throwable t) {
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                progressbarSubmit.setVisibility(View.GONE);
                AppUtils.setViewAndChildrenEnabled(llResendOtpContainer, true);
                txtCountTime.setText("?");
                txtCountTime.setTextColor(getResources().getColor(R.color.teal_new));
                txtResendOtp.setTextColor(getResources().getColor(R.color.teal_new));
                resendOtpRequested = false;
                AppUtils.handleError(t);
            }
        });

    }

    /**
     * Shows the verify spinner and sends userId, as a string, with the entered OTP. Status 0 opens
     * the password-change screen and closes this one; any other result shows a message and keeps
     * the OTP panel.
     */
    private void verifyOtp(String enteredOtp) {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        llEnterOtpContainer.setVisibility(View.VISIBLE);
        llForgotPasswordContainer.setVisibility(View.GONE);
        btnVerify.setVisibility(View.GONE);
        progressbarVerify.setVisibility(View.VISIBLE);

        ApiHelper.getApiInterface().getOtpVerificationCall(String.valueOf(userId), enteredOtp).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) {
                    btnVerify.setVisibility(View.VISIBLE);
                    progressbarVerify.setVisibility(View.GONE);
                    return;
                }
                GenericAPIResponse otpVerificationResponse = response.body();
                if (otpVerificationResponse != null && otpVerificationResponse.getStatus() == 0) {
                    Intent intent = new Intent(context, AuthenticationPasswordChange.class);
                    // The password-change screen receives the id under the key "FORGOT_USER_ID" as
                    // an int extra.
                    intent.putExtra("FORGOT_USER_ID", userId);
                    startActivity(intent);
                    AuthenticationForgotPasswordActivity.this.finish();
                } else {
                    AppUtils.showMessage(otpVerificationResponse != null ? otpVerificationResponse.getMsg() : response.message());
                }
                // Runs after both branches, so the verify button is restored after a rejection;
                // after a success the activity is already finishing.
                llEnterOtpContainer.setVisibility(View.VISIBLE);
                llForgotPasswordContainer.setVisibility(View.GONE);
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // On failure the OTP panel stays open with the verify button back, so the user can
                // retry without requesting a new code.
                llEnterOtpContainer.setVisibility(View.VISIBLE);
                llForgotPasswordContainer.setVisibility(View.GONE);
                btnVerify.setVisibility(View.VISIBLE);
                progressbarVerify.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }
}
