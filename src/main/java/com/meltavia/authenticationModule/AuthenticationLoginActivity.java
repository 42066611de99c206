/*
 * Signs a user in with a country, a mobile number and a password, and lets the user pick an
 * institute when the server returns several for the account. Country rows are read from
 * DatabaseUtils. When that store is empty they are fetched from the server, saved and read back.
 * Picking a country fills the country field and the read-only dial-code field. Login runs
 * validateAndLogin and then loginUser: status 0 saves the session and opens the dashboard, status
 * 2 fills and opens the institute sheet, and its Apply action submits again with
 * selectedInstituteId set. Both bottom sheets start collapsed with zero peek height, and their
 * state callbacks toggle a shared blur view and the form's enabled state.
 */
package com.meltavia.authenticationModule;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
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
import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.SplashPagerActivity;
import com.meltavia.authenticationModule.adapters.AuthenticationCountryListAdapter;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.authenticationModule.listener.OtpEditorActionListener;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.common.GcmMessageHandler;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AuthenticationCountryListModel;
import com.meltavia.model.AuthenticationLoginDataModel;
import com.meltavia.model.LookupRecord;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.timetable.adapter.SelectionListAdapter;
import com.google.gson.Gson;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationLoginActivity extends BaseActivity {
    private static final String TAG = AuthenticationLoginActivity.class.getSimpleName();
    /**
     * Full country list and the source for filterCountries; it is replaced by the store read in
     * initViews and after each successful fetch, while the adapter may hold only a filtered
     * subset.
     */
    private List<LookupRecord> countries = new ArrayList<>();
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.text_input_name)
    TextInputLayout edtCountry;
    @BindView(R.id.text_input_mobile_number)
    TextInputLayout edtMobileNumber;
    @BindView(R.id.text_input_mobile_number_country_code)
    TextInputLayout edtMobileNumberCountryCode;
    @BindView(R.id.text_input_password)
    TextInputLayout edtPassword;


    /**
     * Body of the latest country-list response, kept only until it is serialized and saved.
     */
    AuthenticationCountryListModel countryListModel;
    AuthenticationCountryListAdapter countryListAdapter;
    /**
     * Supplies the device token sent with every login request.
     */
    private FcmTokenChecker deviceInfo;
    private String gcmToken;
    /**
     * Country whose getCode becomes the country id sent at login; it is set by the locale match,
     * the first-row fallback, a fetch, or a tap in the sheet.
     */
    private LookupRecord selectedCountry;
    private String countryId = "";
    @BindView(R.id.rv_countryList)
    RecyclerView rvCountryList;
    @BindView(R.id.ll_login_page_container)
    LinearLayout llLoginPageContainer;
    @BindView(R.id.linearListingContainer)
    LinearLayout linearListingContainer;
    @BindView(R.id.progressbarLogin)
    ProgressBar progressbarLogin;

    @BindView(R.id.txt_bottom_sheet_title)
    TextView txtBottomSheetTitle;
    @BindView(R.id.bottom_sheet)
    CardView bottomSheet;
    @BindView(R.id.bottomSheetCountryList)
    CardView bottomSheetCountryList;

    @BindView(R.id.recycleViewElementListing)
    RecyclerView recycleViewElementListing;

    @BindView(R.id.pageMessage)
    TextView pageMessage;

    @BindView(R.id.txtBottomSheetApply)
    TextView txtBottomSheetApply;

    @BindView(R.id.search_bar)
    CardView searchBar;
    @BindView(R.id.et_search_elements)
    EditText etSearchElements;
    @BindView(R.id.countrySearchText)
    EditText countrySearchText;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.txtForgotPassword)
    TextView txtForgotPassword;

    @BindView(R.id.txtJoinNow)
    TextView txtJoinNow;

    // Bottom Sheet
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Controls the country picker sheet; like the institute sheet it uses zero peek height, so
     * collapsed means fully off screen.
     */
    private BottomSheetBehavior countryListBottomSheetBehavior;
    private SelectionListAdapter<AuthenticationLoginDataModel.InstitutesBean> instituteAdapter;

    /**
     * Institutes offered by a status 2 reply; refilled on each such reply and cleared when the
     * Apply timer closes the sheet.
     */
    private ArrayList<AuthenticationLoginDataModel.InstitutesBean> institutes = new ArrayList<>();
    /**
     * Empty until the user taps a non-expired institute; it is sent with every login request, so
     * the first attempt always goes out with an empty id.
     */
    private String selectedInstituteId = "";
    private String selectedInstituteName = "";
    /**
     * Device locale country code, compared case-insensitively with each row's getDescription to
     * choose the default country.
     */
    private String localeCountry = "";
    /**
     * Set when the user taps the country field while the store is empty, so the sheet opens once
     * the fetch succeeds; any fetch response or failure clears it.
     */
    private boolean openCountryListOnLoad = false;
    /**
     * True while a status 2 reply awaits a choice; the institute sheet callback re-expands the
     * sheet on collapse while it holds.
     */
    private boolean instituteSelectionPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_login);
        ActivityInjector.inject(this);
        // Read before initViews because the default-country match there depends on it.
        localeCountry = context.getResources().getConfiguration().locale.getCountry();
        Log.d("TAG", "onCreate: ===========locale ======== " + localeCountry);
        initViews();
    }

    private void initViews() {
        // Must run first, since every @BindView field used below is null until bound.
        ButterKnife.bind(this);


        edtPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CircularStd_Medium.otf"));
        // Bottom Sheet
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // A zero peek height makes the collapsed state hide the sheet completely, so collapsing
        // acts as closing.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Collapsing hides the blur and re-enables the form, expanding disables the form, and
        // hiding re-enables it; showInstituteList later replaces this callback with its own.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, true);
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, false);
                }

                if (BottomSheetBehavior.STATE_HIDDEN == newState) {

                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, true);

                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset is used directly as alpha, so the blur fades from 0 at collapsed to
                // 1 at expanded as the sheet is dragged.
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });

        // Country List Bottom Sheet
        countryListBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetCountryList));
        countryListBottomSheetBehavior.setPeekHeight(0);
        countryListBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Institute List
        recycleViewElementListing.setLayoutManager(new LinearLayoutManager(activity));
        recycleViewElementListing.setItemAnimator(new DefaultItemAnimator());

        deviceInfo = new FcmTokenChecker();
        gcmToken = GcmMessageHandler.getPushKey(activity);
        // When the stored list is empty, the else branch below fetches it from the server instead.
        countries = new DatabaseUtils().getCountries();
        rvCountryList.setLayoutManager(new LinearLayoutManager(activity));
        rvCountryList.setItemAnimator(new DefaultItemAnimator());
        countryListAdapter = new AuthenticationCountryListAdapter(context, countries, new AuthenticationCountryListAdapter.CountryClickListener() {
            @Override
            public void onCountryClicked(int position, LookupRecord model) {
                selectedCountry = model;
                edtCountry.getEditText().setText(selectedCountry.getLabel());
                edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                if (countryListBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    countryListBottomSheetBehavior.setPeekHeight(0);
                    countryListBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });
        rvCountryList.setAdapter(countryListAdapter);
        openCountryListOnLoad = false;
        // The loop stops at the first row whose description matches the locale; each non-matching
        // row before it resets the choice to the first row, so with no match the first row stays
        // selected. Example: locale "FR" with rows [A, B(fr)] selects A on the first pass, then B,
        // and breaks.
        if (countries != null && countries.size() > 0 ) {
            countryListAdapter.notifyDataSetChanged();
            for (LookupRecord record : countries) {
                if(record.getDescription().equalsIgnoreCase(localeCountry)){
                    selectedCountry = record;
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                    break;
                }else{
                    selectedCountry = countries.get(0);
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                }
            }

        } else {
            fetchCountryList();
        }
        // TYPE_NULL keeps the soft keyboard closed, so the country can only come from the sheet
        // and the dial code only follows the chosen country.
        edtCountry.getEditText().setInputType(InputType.TYPE_NULL);
        edtMobileNumberCountryCode.getEditText().setInputType(InputType.TYPE_NULL);

        edtMobileNumberCountryCode.setFocusable(false);
        edtMobileNumberCountryCode.setEnabled(false);
        edtMobileNumberCountryCode.getEditText().setFocusable(false);
        edtMobileNumberCountryCode.getEditText().setEnabled(false);
        edtMobileNumberCountryCode.getEditText().setClickable(false);
        edtMobileNumberCountryCode.setClickable(false);

        // Reads the store afresh rather than the countries field, so rows saved after onCreate
        // open the sheet at once; otherwise it fetches and lets the response open the sheet.
        edtCountry.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                DatabaseUtils databaseUtils = new DatabaseUtils();
                if (databaseUtils.getCountries().size() > 0) {
                    openCountryListOnLoad = false;

                    showCountryList();

                } else {
                    openCountryListOnLoad = true;
                    fetchCountryList();
                }
            }
        });

        edtCountry.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {

                if (focus) {
                    AppUtils.hideSoftInput(activity);
                }


            }
        });

        edtMobileNumberCountryCode.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {

                if (focus) {
                    AppUtils.hideSoftInput(activity);
                }


            }
        });

        edtMobileNumberCountryCode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.hideSoftInput(activity);

            }
        });
        // Handles the keyboard action key on the password field.
        edtPassword.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
    }

    @OnTextChanged(R.id.countrySearchText)
    protected void onTextChanged(CharSequence text) {
        filterCountries(text.toString());
    }

    // Filter Countries
    public void filterCountries(String text) {
        List<LookupRecord> countryFiltered = new ArrayList<>();
        for (LookupRecord d : countries) {
            if (d.getLabel()
                    .toLowerCase()
                    .contains(text.toLowerCase())) {
                countryFiltered.add(d);
            }
        }
        countryListAdapter.setCountries(countryFiltered);
    }

    /**
     * Collapses the sheet first if it is already expanded, then expands it; each call installs a
     * new state callback that replaces the earlier one.
     */
    private void showCountryList() {
        if (countryListBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            countryListBottomSheetBehavior.setPeekHeight(0);
            countryListBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        countryListBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        countryListBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, true);
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, false);
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {

                    AppUtils.setViewAndChildrenEnabled(llLoginPageContainer, true);

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }
        });
    }

    @OnClick({R.id.btnLogin, R.id.txtBottomSheetApply, R.id.txtForgotPassword, R.id.txtJoinNow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Connectivity is checked here and again in validateAndLogin and loginUser, each
                // showing its own message.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    validateAndLogin();
                } else {
                    NetworkUtils.showAlertDialog(context, getResources().getString(R.string.app_name), getResources().getString(R.string.msg_no_internet));
                }
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(context, AuthenticationForgotPasswordActivity.class));
                break;
            case R.id.txtJoinNow:
                // setFlags overwrites the CLEAR_TOP set just before, and addFlags then adds
                // NEW_TASK and CLEAR_TASK, so the register screen starts in a fresh task and this
                // activity finishes.
                Intent intent = new Intent(context, AuthenticationRegisterUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.txtBottomSheetApply:
                // Apply needs a chosen institute; it then submits the login again, which now
                // carries selectedInstituteId.
                if(selectedInstituteId.isEmpty()){
                    AppUtils.showMessage(getString(R.string.showInstituteSelectionMessage));
                }else {
                    validateAndLogin();
                    // Bottom Sheet Hide
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                selectedInstituteId = "";
                                selectedInstituteName = "";
                                institutes.clear();
                                bottomSheetBehavior.setPeekHeight(0);
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            }
                        }
                    }, 2000L);
                }
                break;

        }
    }

    // Validation and Login
    private void validateAndLogin() {

        // The trimmed mobile number serves as the username, so "  98765 " is sent as "98765".
        String userName = edtMobileNumber.getEditText().getText().toString().trim();

        // Checks run in order (country, empty mobile, empty password, non-digit mobile), and only
        // the first failing check sets an error.
        if (TextUtils.isEmpty(edtCountry.getEditText().getText().toString())) {
            edtCountry.setError(getResources().getString(R.string.please_select_country));
        } else if (TextUtils.isEmpty(userName)) {
            edtMobileNumber.setError(getResources().getString(R.string.activity_login_mobile_validation));
        } else if (TextUtils.isEmpty(edtPassword.getEditText().getText().toString().trim())) {
            edtPassword.setError(getResources().getString(R.string.activity_login_password_validation));
        } else if (!TextUtils.isDigitsOnly(userName)) {
            edtMobileNumber.setError(getResources().getString(R.string.mobile_validation));
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {

                // With no countries loaded, this starts a fetch instead of logging in, and the
                // user must press login again once it finishes.
                if (countries != null && countries.size() > 0) {
                    countryId = selectedCountry.getCode();
                    loginUser(countryId, userName, edtPassword.getEditText().getText().toString().trim(), GcmMessageHandler.getPushKey(context));
                } else {
                    fetchCountryList();
                }

            } else {

                AppUtils.showMessage(getString(R.string.msg_no_internet));
            }
        }
    }

    private void showInstituteList() {
        // A new adapter is built on each call over the shared institutes list, so the rows always
        // reflect the latest status 2 reply.
        instituteAdapter = new SelectionListAdapter<>(activity, institutes, new SelectionListAdapter.SelectionBinder() {
            @Override
            public void bind(SelectionListAdapter.SelectionViewHolder currentCGPopUpHolder, Object currentItem, int position) {
                bindInstitute(currentCGPopUpHolder, (AuthenticationLoginDataModel.InstitutesBean) currentItem, position);
            }

            public void bindInstitute(SelectionListAdapter.SelectionViewHolder<AuthenticationLoginDataModel.InstitutesBean> currentCGHolder, AuthenticationLoginDataModel.InstitutesBean currentCG, int position) {

                // The selected row is drawn blue at full alpha with its indicator shown; every
                // other row is black at 0.54 alpha with the indicator hidden.
                if (selectedInstituteId.equalsIgnoreCase(String.valueOf(currentCG.getInstitute_id()))) {
                    currentCGHolder.label.setTextColor(ContextCompat.getColor(context,
                            R.color.primaryBlue));
                    currentCGHolder.label.setAlpha(1);
                    currentCGHolder.selectionIndicator.setVisibility(View.VISIBLE);
                } else {
                    currentCGHolder.label.setTextColor(Color.parseColor("#000000"));
                    currentCGHolder.label.setAlpha((float) 0.54);
                    currentCGHolder.selectionIndicator.setVisibility(View.INVISIBLE);

                }

                currentCGHolder.label.setText(currentCG.getInstitute_name());
                currentCGHolder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An institute with getIs_expired equal to 1 only shows a toast and leaves
                        // the current choice unchanged; any other row becomes the choice, and the
                        // list redraws to move the highlight.
                        if (institutes.get(position).getIs_expired() == 1) {
                            Toast.makeText(context, institutes.get(position).getInstitute_name() + " " + getString(R.string.instituteDisableMessage), Toast.LENGTH_LONG).show();
                        } else {
                            selectedInstituteId = String.valueOf(currentCG.getInstitute_id());
                            selectedInstituteName = institutes.get(position).getInstitute_name();
                            instituteAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        recycleViewElementListing.setAdapter(instituteAdapter);


        // This callback replaces the one from initViews, so the blur and form locking no longer
        // follow this sheet; while instituteSelectionPending is true, a collapse is turned back
        // into an expand.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && instituteSelectionPending) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the country sheet is checked: back closes it when it is expanded, and otherwise
        // returns to the splash pager and finishes this activity.
        if (countryListBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            countryListBottomSheetBehavior.setPeekHeight(0);
            countryListBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else{
            startActivity(new Intent(context, SplashPagerActivity.class));
            finish();
        }
    }

    // Country Code List
    private void fetchCountryList() {

        // Returns without a request when there is no connection, leaving openCountryListOnLoad as
        // it was.
        if (!UiUtils.checkConnection(context)) return;
        showProgress();
        ApiHelper.getApiInterface().getAuthenticationCountryListing().enqueue(new Callback<AuthenticationCountryListModel>() {
            @Override
            public void onResponse(Call<AuthenticationCountryListModel> call, Response<AuthenticationCountryListModel> response) {
                hideProgress();
                if (response == null) return;
                countryListModel = response.body();
                // Only status 0 counts as success; the body is serialized with Gson to JSON,
                // saved, and read back, so countries holds what the store returns rather than the
                // raw body.
                if (countryListModel != null && countryListModel.getStatus() == 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(countryListModel));
                        new DatabaseUtils().saveCountries(jsonObject);
                        Log.d(TAG, "onResponse- getCLSize: == "+new DatabaseUtils().getCountries().size());
                        countries = new DatabaseUtils().getCountries();
                        countryListAdapter.setCountries(countries);
                        countryListAdapter.notifyDataSetChanged();
                        // After a fetch the first row is selected, with no locale match as
                        // initViews does.
                        if (countries.size() > 0) {
                            selectedCountry = countries.get(0);
                            edtCountry.getEditText().setText(countries.get(0).getLabel());
                            edtMobileNumberCountryCode.getEditText().setText("+" + countries.get(0).getStatus() + " ");
                        } else {
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                        }

                        // Opens the sheet only when the fetch was started by a tap on the country
                        // field.
                        if (openCountryListOnLoad) {
                            showCountryList();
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
                hideProgress();
                openCountryListOnLoad = false;
                AppUtils.handleError(t);
            }
        });
    }

    // Login
    private void loginUser(String strCountry, String strMobileNumber, String strPassword, String gcmToken) {
        // Hides the keyboard before the connection check, so it closes even when no request is
        // sent.
        AppUtils.hideSoftInput(activity);

        if (!UiUtils.checkConnection(context)) return;
        // The button is swapped for the progress bar until a reply, a failure, or the delayed
        // reset below.
        btnLogin.setVisibility(View.GONE);
        progressbarLogin.setVisibility(View.VISIBLE);
        // The request carries the country id, number, password, push key, the platform string
        // "android", the device token, the device name, two fixed strings, and the current
        // institute id.
        ApiHelper.getApiInterface().getLoginDataCall(strCountry, strMobileNumber, strPassword, gcmToken, "android", deviceInfo.getToken(), AppUtils.getDeviceName(), "16", "2.5", selectedInstituteId).enqueue(new Callback<AuthenticationLoginDataModel>() {
            @Override
            public void onResponse(Call<AuthenticationLoginDataModel> call, Response<AuthenticationLoginDataModel> response) {
                // A missing body restores the button and leaves every field as it was.
                if (response == null || response.body() == null) {
                    btnLogin.setVisibility(View.VISIBLE);
                    progressbarLogin.setVisibility(View.GONE);
                    return;
                }
                AuthenticationLoginDataModel loginDataModel = response.body();
                // Status 0 writes the account fields to PrefsHelper and commits them, then fills
                // SessionManager, then stores the whole reply as a profile JSON before opening the
                // dashboard. The user id is saved under both "user112" and "user_id".
                if (loginDataModel.getStatus() == 0) {
                    PrefsHelper.putString("user112", String.valueOf(loginDataModel.getID()));
                    PrefsHelper.putString("institute_name", loginDataModel.getInstitute_name());
                    PrefsHelper.putString("institute_id", String.valueOf(loginDataModel.getInstitute_id()));
                    PrefsHelper.putBoolean("Show_admin_tooltip", true);
                    PrefsHelper.putString("user_name", loginDataModel.getName());
                    PrefsHelper.putString("cityName1", loginDataModel.getCityName());
                    PrefsHelper.putString("user_id", String.valueOf(loginDataModel.getID()));
                    PrefsHelper.putString("institute_logo", loginDataModel.getInstitute_logo());
                    PrefsHelper.putString("pic111", loginDataModel.getProfile_pic());
                    PrefsHelper.putString("institute_user_id", String.valueOf(loginDataModel.getInstitute_user_id()));
                    PrefsHelper.putString("countryId", String.valueOf(loginDataModel.getCountrie_id()));
                    PrefsHelper.putString("token", loginDataModel.getToken());
                    PrefsHelper.putString("role", String.valueOf(loginDataModel.getRole_id()));
                    PrefsHelper.putString("subrole", String.valueOf(loginDataModel.getSubrole_id()));
                    PrefsHelper.putString("student_i_id", String.valueOf(loginDataModel.getChildren_id()));
                    PrefsHelper.commit();
                    SessionManager sessionManager = new SessionManager(getApplicationContext());
                    sessionManager.saveUser(loginDataModel.getName(), String.valueOf(loginDataModel.getID()));
                    sessionManager.saveCityName(loginDataModel.getCityName());
                    sessionManager.saveUserName(loginDataModel.getName());
                    sessionManager.saveUserPic(loginDataModel.getUser_pic());
                    sessionManager.saveInstituteId(String.valueOf(loginDataModel.getInstitute_id()));
                    sessionManager.saveInstituteName(loginDataModel.getInstitute_name());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(loginDataModel));
                        new DatabaseUtils().saveUserProfile(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    instituteSelectionPending = false;
                    // The dashboard gets IsOfflineDataCalled set to 1, and this activity finishes
                    // so back does not return here.
                    startActivity(new Intent(context, DashboardActivity.class).putExtra("IsOfflineDataCalled", 1));
                    finish();
                }
                // InstituteSelection Module
                else if (loginDataModel.getStatus() == 2) {
                    // Status 2 marks the choice as pending and replaces the institute list before
                    // showing the sheet.
                    instituteSelectionPending = true;
                    institutes.clear();
                    institutes.addAll(loginDataModel.getInstitutes());
                    showInstituteList();
                } else {
                    instituteSelectionPending = false;
                    // Any other status shows the server's message text.
                    AppUtils.showMessage(loginDataModel.getMsg());
                }

                // Runs after every reply with a body: after 1 second it restores the button and
                // clears instituteSelectionPending, after which the institute sheet no longer
                // re-expands when collapsed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        instituteSelectionPending = false;
                        btnLogin.setVisibility(View.VISIBLE);
                        progressbarLogin.setVisibility(View.GONE);
                    }
                }, 1000L);
            }

            @Override
            public void onFailure(Call<AuthenticationLoginDataModel> call, Throwable t) {
                // A network or parse failure restores the button and passes the error to
                // AppUtils.handleError; the institute choice is kept.
                btnLogin.setVisibility(View.VISIBLE);
                progressbarLogin.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }

}
