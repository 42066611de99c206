/*
 * Runs a two-step mobile sign-up screen. In the first step the user picks a country from a
 * bottom-sheet list and enters a mobile number. The country list comes from the local database, or
 * from the server when the database is empty. submitFirstPhase validates the number, and
 * registerFirstPhase asks the server which fields the second step should show. submitSecondPhase
 * checks the visible fields, and sendOtp requests a code and then opens the verification screen
 * with everything entered. selectedCountry and countries are shared by every step, and back
 * navigation moves from the second step to the first before it leaves the screen.
 */
package com.meltavia.authenticationModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.CitySelectActivity;
import com.meltavia.activityViews.WebViewActivity;
import com.meltavia.authenticationModule.adapters.AuthenticationCountryListAdapter;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.authenticationModule.listener.OtpEditorActionListener;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.LookupRecord;
import com.meltavia.model.AuthenticationCountryListModel;
import com.meltavia.model.AuthenticationRegisterFirstPhaseModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationRegisterUserActivity extends BaseActivity {
    @BindView(R.id.countrySearchText)
    EditText countrySearchText;
    @BindView(R.id.searchBar)
    CardView searchBar;
    @BindView(R.id.rvCountryList)
    RecyclerView rvCountryList;
    @BindView(R.id.bottomSheetCountryList)
    CardView bottomSheetCountryList;
    @BindView(R.id.edtCountry)
    TextInputLayout edtCountry;
    @BindView(R.id.edtCity)
    TextInputLayout edtCity;
    @BindView(R.id.edtMobileNumber)
    TextInputLayout edtMobileNumber;
    @BindView(R.id.edtUSerName)
    TextInputLayout edtUSerName;
    @BindView(R.id.edtPassword)
    TextInputLayout edtPassword;
    @BindView(R.id.edtMobileNumberCountryCode)
    TextInputLayout edtMobileNumberCountryCode;
    @BindView(R.id.edtInstituteCode)
    TextInputLayout edtInstituteCode;
    @BindView(R.id.edtCountryCode)
    TextInputLayout edtCountryCode;
    @BindView(R.id.progressbarRegister)
    ProgressBar progressbarRegister;
    @BindView(R.id.progressbarRegisterSecondPhase)
    ProgressBar progressbarRegisterSecondPhase;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnRegisterSecondPhase)
    Button btnRegisterSecondPhase;
    @BindView(R.id.llRegisterFirstPhaseContainer)
    LinearLayout llRegisterFirstPhaseContainer;
    @BindView(R.id.llRegisterSecondPhaseContainer)
    LinearLayout llRegisterSecondPhaseContainer;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.txtLoginHere)
    TextView txtLoginHere;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;
    @BindView(R.id.txtTermsCondition)
    TextView txtTermsCondition;
    @BindView(R.id.pageMessageSmall)
    TextView pageMessageSmall;
    @BindView(R.id.txtInstituteCodeMessage)
    TextView txtInstituteCodeMessage;
    @BindView(R.id.scrollViewRegisterSecondPhase)
    ScrollView scrollViewRegisterSecondPhase;
    @BindView(R.id.llRegisterPageContainer)
    LinearLayout llRegisterPageContainer;
    @BindView(R.id.viewBlur)
    View viewBlur;
    @BindView(R.id.termsConditionMessage)
    TextView termsConditionMessage;

    /**
     * Built in initViews with a peek height of 0, so the collapsed state keeps the country sheet
     * fully out of view; showCountryList and the adapter's click listener toggle it.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The full, unfiltered country list; filterCountries always searches this list and hands the
     * adapter a filtered copy, and submitFirstPhase treats an empty list as "countries not loaded
     * yet".
     */
    private List<LookupRecord> countries = new ArrayList<>();
    /**
     * Holds the body of the most recent country-list response from fetchCountries.
     */
    private AuthenticationCountryListModel countryListModel;
    /**
     * Set to true only by a tap on the country field while the database is empty. The
     * fetchCountries response then opens the sheet and resets the flag to false on both success
     * and failure.
     */
    private boolean openCountryListAfterLoad = false;
    private AuthenticationCountryListAdapter countryListAdapter;
    /**
     * Null until initViews or a fetch response picks a record. The adapter's click listener, the
     * city pickers and both submit paths read getCode() or getStatus() from it.
     */
    private LookupRecord selectedCountry;
    /**
     * Filled from the city picker's result extra "city_id" in onActivityResult.
     */
    private String selectedCityId = "";
    private String searchQuery = "";
    @BindView(R.id.edtParentName)
    TextInputLayout edtParentName;
    @BindView(R.id.edtParentMobileNumber)
    TextInputLayout edtParentMobileNumber;
    @BindView(R.id.llParentMobileNumberContainer)
    LinearLayout llParentMobileNumberContainer;

    /**
     * ActivityInjector.inject runs before localeCountry is read and before initViews binds views
     * and fills the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_register_user);
        ActivityInjector.inject(this);
        // Locale.getCountry yields a region code such as "US", or an empty string when the locale
        // has none. It must be set before initViews, whose preselection loop compares each
        // record's description against it.
        localeCountry = context.getResources().getConfiguration().locale.getCountry();
        Log.d("TAG", "onCreate: ===========locale ======== " + localeCountry);
        initViews();
    }

    String localeCountry = "";

    private void initViews() {
        ButterKnife.bind(this);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/CircularStd_Medium.otf");
        edtPassword.setTypeface(typeFace);

        // A peek height of 0 together with the collapsed state keeps the country sheet hidden
        // until showCountryList expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetCountryList));
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Reads the cached country list from the local database; whether it is empty decides
        // between preselecting a country here and fetching from the server below.
        countries = new DatabaseUtils().getCountries();

        rvCountryList.setLayoutManager(new LinearLayoutManager(activity));
        rvCountryList.setItemAnimator(new DefaultItemAnimator());
        // A tap on a row stores that record, fills the country name and the "+<status> " prefix,
        // then collapses the sheet if it is open. Collapsing triggers the sheet callback, which
        // hides the blur and re-enables the form.
        countryListAdapter = new AuthenticationCountryListAdapter(context, countries, new AuthenticationCountryListAdapter.CountryClickListener() {
            @Override
            public void onCountryClicked(int position, LookupRecord lookupRecord) {
                selectedCountry = lookupRecord;
                edtCountry.getEditText().setText(selectedCountry.getLabel());
                edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setPeekHeight(0);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        rvCountryList.setAdapter(countryListAdapter);

        // Cleared so the fetch below only fills the form and never pops the list open without a
        // tap.
        openCountryListAfterLoad = false;

        // Each record that does not match the locale resets the selection to the first entry, and
        // a match breaks out with that record kept. For locale "FR" and the list [A, B(desc "fr"),
        // C]: A fails, so A is selected; B matches case-insensitively, so B stays. With no match,
        // the first entry ends up selected.
        if (countries != null && countries.size() > 0) {
            countryListAdapter.notifyDataSetChanged();
            for (LookupRecord lookupRecord : countries) {
                if (lookupRecord.getDescription().equalsIgnoreCase(localeCountry)) {
                    selectedCountry = lookupRecord;
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                    break;
                } else {
                    selectedCountry = countries.get(0);
                    edtCountry.getEditText().setText(selectedCountry.getLabel());
                    edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
                }
            }
            // Writes the dialing prefix once more from whichever record the loop left selected.
            edtMobileNumberCountryCode.getEditText().setText("+" + selectedCountry.getStatus() + " ");
        } else {
            // With an empty cache the list is fetched quietly; the response selects the first
            // country, and the sheet stays closed because the flag is false.
            fetchCountries();
        }


        // TYPE_NULL keeps the soft keyboard from editing these fields; they are filled only by
        // code, the country sheet or the city picker.
        edtCountry.getEditText().setInputType(InputType.TYPE_NULL);
        edtCity.getEditText().setInputType(InputType.TYPE_NULL);
        edtMobileNumberCountryCode.getEditText().setInputType(InputType.TYPE_NULL);
        edtCountryCode.getEditText().setInputType(InputType.TYPE_NULL);


        // Both code fields are disabled, unfocusable and unclickable on the layout and on its
        // inner EditText, so the prefix can change only through a country selection.
        edtCountryCode.setFocusable(false);
        edtCountryCode.setEnabled(false);
        edtCountryCode.getEditText().setEnabled(false);
        edtCountryCode.getEditText().setFocusable(false);
        edtMobileNumberCountryCode.setFocusable(false);
        edtMobileNumberCountryCode.setEnabled(false);
        edtMobileNumberCountryCode.getEditText().setFocusable(false);
        edtMobileNumberCountryCode.getEditText().setEnabled(false);

        edtMobileNumberCountryCode.getEditText().setClickable(false);
        edtMobileNumberCountryCode.setClickable(false);
        edtCountryCode.getEditText().setClickable(false);
        edtCountryCode.setClickable(false);

        // Re-reads the database instead of the countries field, because a fetch may have stored
        // data since the screen opened. An empty result starts a fetch with the flag set, so the
        // sheet opens once the response arrives.
        edtCountry.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                List<LookupRecord> updatedCountries = new DatabaseUtils().getCountries();
                if (updatedCountries.size() > 0) {
                    openCountryListAfterLoad = false;
                    showCountryList();
                } else {
                    openCountryListAfterLoad = true;
                    fetchCountries();
                }
            }
        });
        // These focus and click listeners only dismiss the keyboard for the picker-style fields.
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

        edtCountryCode.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                }
            }
        });

        edtCountryCode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
            }
        });

        // Focusing the city field opens the city picker with request code 1 and the selected
        // country's code as "countryId"; onActivityResult matches that request code.
        edtCity.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                    Intent in = new Intent(context, CitySelectActivity.class);
                    in.putExtra("countryId", selectedCountry.getCode());
                    startActivityForResult(in, 1);
                }
            }
        });

        // A click does the same as focusing the field, so the picker also opens when the field
        // already has focus.
        edtCity.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                Intent in = new Intent(context, CitySelectActivity.class);
                in.putExtra("countryId", selectedCountry.getCode());
                startActivityForResult(in, 1);
            }
        });

        coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout measurements are taken but not acted upon
                coordinatorLayout.getRootView().getHeight();
                coordinatorLayout.getHeight();
                dpToPx(context, 200);
            }
        });
        // Both mobile inputs get their own OtpEditorActionListener instance for keyboard action
        // events.
        edtMobileNumber.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
        edtParentMobileNumber.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
    }

    /**
     * Fires on every edit of the search box and re-filters from the full list, so deleting
     * characters widens the results again.
     */
    @OnTextChanged(R.id.countrySearchText)
    protected void onTextChanged(CharSequence text) {
        filterCountries(text.toString());
    }

    /**
     * Keeps the records whose label contains the query, ignoring case. "ind" matches "India" and
     * "Indonesia", and an empty query matches every record because contains("") is true. The
     * adapter gets a new list and countries is left unchanged.
     */
    public void filterCountries(String editTextCharSequence) {
        List<LookupRecord> filteredCountries = new ArrayList<>();
        for (LookupRecord lookupRecord : countries) {
            if (lookupRecord.getLabel().toLowerCase().contains(editTextCharSequence.toLowerCase()))
                filteredCountries.add(lookupRecord);
        }
        countryListAdapter.setCountries(filteredCountries);
    }

    /**
     * Converts density-independent pixels to pixels using the display density; at density 2.0,
     * 200dp becomes 400f.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 (the city picker) is used; a cancelled pick
        // leaves the previous city name and id in place.
        if (resultCode == RESULT_OK && requestCode == 1) {
            edtCity.getEditText().setText(data.getStringExtra("city_name"));
            selectedCityId = data.getStringExtra("city_id");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the country list.
     */
    private void showCountryList() {
        // If the sheet is already expanded it is collapsed first, then expanded again.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Registering a callback replaces any earlier one, so repeated calls do not stack
        // listeners. The expanded state disables the form behind the sheet, and the collapsed or
        // hidden states enable it again.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                    AppUtils.setViewAndChildrenEnabled(llRegisterPageContainer, true);
                }

                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    AppUtils.setViewAndChildrenEnabled(llRegisterPageContainer, false);
                }

                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    AppUtils.setViewAndChildrenEnabled(llRegisterPageContainer, true);
                }
            }

            @Override
            public void onSlide(View view, float v) {
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(v);
            }
        });
    }

    @OnClick({R.id.btnRegister, R.id.btnRegisterSecondPhase, R.id.txtLoginHere, R.id.txtPrivacyPolicy, R.id.txtTermsCondition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRegister: {
                AppUtils.hideSoftInput(activity);
                submitFirstPhase();
                break;
            }
            case R.id.btnRegisterSecondPhase: {
                AppUtils.hideSoftInput(activity);
                submitSecondPhase();
                break;
            }
            case R.id.txtLoginHere: {
                // Starts the login screen without finishing this one, unlike the back-press path.
                startActivity(new Intent(context, AuthenticationLoginActivity.class));
                break;
            }

            case R.id.txtPrivacyPolicy: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("loadUrl", "https://school.example/Privacy");
                startActivity(intent);
                break;
            }

            case R.id.txtTermsCondition: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("loadUrl", "https://school.example/Privacy");
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (scrollViewRegisterSecondPhase.getVisibility() == View.VISIBLE) {

            edtUSerName.setError(null);
            edtUSerName.setErrorEnabled(false);

            edtPassword.setError(null);
            edtPassword.setErrorEnabled(false);

            edtCity.setError(null);
            edtCity.setErrorEnabled(false);

            edtParentMobileNumber.setError(null);
            edtParentMobileNumber.setErrorEnabled(false);

            edtParentName.setError(null);
            edtParentName.setErrorEnabled(false);

            scrollViewRegisterSecondPhase.setVisibility(View.GONE);
            llRegisterFirstPhaseContainer.setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(context, AuthenticationLoginActivity.class));
            finish();
        }

    }

    /**
     * Each branch checks one rule, and the first rule that fails shows its error and stops. The
     * order is: country chosen, mobile not empty, trimmed length from 7 to 15, digits only.
     * "12345" fails on length, and "12 345678" (9 characters) passes length but fails the digit
     * check, because trim only strips the ends.
     */
    private void submitFirstPhase() {
        String mobile = edtMobileNumber.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(edtCountry.getEditText().getText().toString())) {
            edtCountry.setErrorEnabled(true);
            edtCountry.setError(getResources().getString(R.string.please_select_country));
        } else if (TextUtils.isEmpty(mobile)) {
            edtCountry.setError(null);
            edtCountry.setErrorEnabled(false);
            edtMobileNumber.setErrorEnabled(true);
            edtMobileNumber.setError(getResources().getString(R.string.activity_login_mobile_validation));
        } else if (edtMobileNumber.getEditText().getText().toString().trim().length() < 7
                || edtMobileNumber.getEditText().getText().toString().trim().length() > 15) {
            edtMobileNumber.setError(null);
            edtCountry.setErrorEnabled(false);
            edtMobileNumber.setErrorEnabled(true);
            edtMobileNumber.setError(getResources().getString(R.string.mobile_must_7_to_15));
        } else {
            edtMobileNumber.setError(null);
            edtMobileNumber.setErrorEnabled(false);

            if (!TextUtils.isDigitsOnly(mobile)) {
                edtMobileNumber.setErrorEnabled(true);
                edtMobileNumber.setError(getResources().getString(R.string.mobile_validation));
            } else {
                edtMobileNumber.setError(null);
                edtMobileNumber.setErrorEnabled(false);
                // With a connection, registration needs a loaded country list. If the list is
                // empty, a fetch starts instead and the user must press Register again once it
                // finishes.
                if (NetworkUtils.isConnected(context)) {
                    if (this.countries != null && this.countries.size() > 0) {
                        registerFirstPhase(mobile, selectedCountry.getCode());
                    } else {
                        fetchCountries();
                    }
                } else {
                    AppUtils.showMessage(getString(R.string.msg_no_internet));
                }
            }
        }
    }

    /**
     * Every visible field is checked, not just the first failing one, so all empty fields show
     * their errors together. Fields the server hid in registerFirstPhase are skipped.
     */
    private void submitSecondPhase() {
        boolean error = false;

        if (edtUSerName.getVisibility() == View.VISIBLE) {
            if (edtUSerName.getEditText().getText().toString().isEmpty()) {
                edtUSerName.setErrorEnabled(true);
                edtUSerName.setError(getResources().getString(R.string.enter_your_name));
                error = true;
            } else {
                edtUSerName.setError(null);
                edtUSerName.setErrorEnabled(false);
            }
        }

        if (edtPassword.getVisibility() == View.VISIBLE) {
            if (edtPassword.getEditText().getText().toString().isEmpty()) {
                edtPassword.setErrorEnabled(true);
                edtPassword.setError(getResources().getString(R.string.enter_password));
                error = true;
            } else {
                edtPassword.setError(null);
                edtPassword.setErrorEnabled(false);
            }
        }

        if (edtCity.getVisibility() == View.VISIBLE) {
            if (edtCity.getEditText().getText().toString().isEmpty()) {
                edtCity.setErrorEnabled(true);
                edtCity.setError(getResources().getString(R.string.enter_city));
                error = true;
            } else {
                edtCity.setError(null);
                edtCity.setErrorEnabled(false);
            }
        }

        if (!error) {
            // The mobile number is read again from the first step's field, which stays filled
            // while the second step is shown.
            sendOtp(edtMobileNumber.getEditText().getText().toString().trim(), selectedCountry.getCode());
        }
    }

    private void fetchCountries() {
        // Returns silently when offline, without showing progress or a message.
        if (!UiUtils.isNetworkAvailable(context)) return;
        showProgress();
        Call<AuthenticationCountryListModel> call = ApiHelper.getApiInterface().getAuthenticationCountryListing();
        call.enqueue(new Callback<AuthenticationCountryListModel>() {
            @Override
            public void onResponse(Call<AuthenticationCountryListModel> call, Response<AuthenticationCountryListModel> response) {
                hideProgress();
                if (response == null) return;
                countryListModel = response.body();
                // A status of 0 is treated as success. The body is re-serialized with Gson into a
                // JSONObject for saveCountries, then reloaded from the database so the list and
                // adapter match what was stored.
                if (countryListModel != null && countryListModel.getStatus() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(countryListModel));
                        new DatabaseUtils().saveCountries(jsonObject);
                        countries = new DatabaseUtils().getCountries();
                        countryListAdapter.setCountries(countries);


                        // After a fetch the first country is always selected, not the locale
                        // match, and its label is saved in preferences under "SelectedResponse".
                        if (countries.size() > 0) {
                            selectedCountry = countries.get(0);
                            edtCountry.getEditText().setText(countries.get(0).getLabel());
                            edtMobileNumberCountryCode.getEditText().setText("+" + countries.get(0).getStatus() + " ");
                            PrefsHelper.put("SelectedResponse", selectedCountry.getLabel());
                            PrefsHelper.apply();

                        } else {
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                        }

                        if (openCountryListAfterLoad)
                            showCountryList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                }
                // Reset after any response, so the next tap on the country field decides again
                // whether to open the list or fetch.
                openCountryListAfterLoad = false;
            }

            @Override
            public void onFailure(Call<AuthenticationCountryListModel> call, Throwable t) {
                hideProgress();
                openCountryListAfterLoad = false;
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Hides the Register button behind a spinner while the request runs. An empty body restores
     * the button at once, and a network failure restores it and keeps the first step showing.
     */
    private void registerFirstPhase(String mobile, String countryId) {
        if (!UiUtils.isNetworkAvailable(context)) return;

        btnRegister.setVisibility(View.GONE);
        progressbarRegister.setVisibility(View.VISIBLE);

        Call<AuthenticationRegisterFirstPhaseModel> call = ApiHelper.getApiInterface().getRegisterFirstPhaseCall(mobile, countryId);
        call.enqueue(new Callback<AuthenticationRegisterFirstPhaseModel>() {
            @Override
            public void onResponse(Call<AuthenticationRegisterFirstPhaseModel> call, Response<AuthenticationRegisterFirstPhaseModel> response) {
                if (response == null) return;
                AuthenticationRegisterFirstPhaseModel responseModel = response.body();
                if (responseModel == null) {
                    btnRegister.setVisibility(View.VISIBLE);
                    progressbarRegister.setVisibility(View.GONE);
                    return;
                }
                // On status 0 the response configures the second step. A non-empty name is filled
                // in and locked, and each field flag equal to 1 shows its field. Any other status
                // stays on the first step and shows the server's message.
                if (responseModel.getStatus() == 0) {
                    txtInstituteCodeMessage.setText(responseModel.getI_code_message());
                    // Copies the "+<code> " prefix already shown in the first step into the second
                    // step's code field.
                    edtCountryCode.getEditText().setText(edtMobileNumberCountryCode.getEditText().getText());

                    if (!TextUtils.isEmpty(responseModel.getName())) {
                        edtUSerName.getEditText().setText(responseModel.getName());
                        edtUSerName.getEditText().setEnabled(false);
                    } else {
                        edtUSerName.getEditText().setEnabled(true);
                    }

                    if (responseModel.getField_password() == 1) {
                        edtPassword.setVisibility(View.VISIBLE);
                    } else {
                        edtPassword.setVisibility(View.GONE);
                    }

                    if (responseModel.getField_city() == 1) {
                        edtCity.setVisibility(View.VISIBLE);
                    } else {
                        edtCity.setVisibility(View.GONE);
                    }

                    if (responseModel.getField_institute_code() == 1) {
                        edtInstituteCode.setVisibility(View.GONE);
                    } else {
                        edtInstituteCode.setVisibility(View.GONE);
                    }

                    if (responseModel.getField_parent_number() == 1) {
                        llParentMobileNumberContainer.setVisibility(View.VISIBLE);
                    } else {
                        llParentMobileNumberContainer.setVisibility(View.GONE);
                    }

                    if (responseModel.getField_parent_name() == 1) {
                        edtParentName.setVisibility(View.VISIBLE);
                    } else {
                        edtParentName.setVisibility(View.GONE);
                    }


                    scrollViewRegisterSecondPhase.setVisibility(View.VISIBLE);
                    llRegisterFirstPhaseContainer.setVisibility(View.GONE);
                } else {
                    scrollViewRegisterSecondPhase.setVisibility(View.GONE);
                    llRegisterFirstPhaseContainer.setVisibility(View.VISIBLE);
                    AppUtils.showMessage(responseModel.getMsg());
                }

                // The button comes back 1000 ms after a parsed response on both the success and
                // the error path, so a fast second tap cannot resend while the screens swap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnRegister.setVisibility(View.VISIBLE);
                        progressbarRegister.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<AuthenticationRegisterFirstPhaseModel> call, Throwable t) {
                scrollViewRegisterSecondPhase.setVisibility(View.GONE);
                llRegisterFirstPhaseContainer.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.VISIBLE);
                progressbarRegister.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Dismisses the keyboard and swaps the second-step button for a spinner while the send-code
     * request runs. Offline, it returns before touching the button.
     */
    private void sendOtp(final String mobile, final String countryId) {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context)) return;
        btnRegisterSecondPhase.setVisibility(View.GONE);
        progressbarRegisterSecondPhase.setVisibility(View.VISIBLE);
        Call<GenericAPIResponse> call = ApiHelper.getApiInterface().getRegisterSendOtpCall(mobile, countryId);
        call.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                if (response == null) return;
                GenericAPIResponse responseModel = response.body();
                if (responseModel == null) {
                    btnRegisterSecondPhase.setVisibility(View.VISIBLE);
                    progressbarRegisterSecondPhase.setVisibility(View.GONE);
                    return;
                }
                // On status 0 the verification screen gets every value collected here, under the
                // keys "mobile", "countryID", "name", "city", "password", "parentName" and
                // "parentMobile". Hidden fields are still read, so their extras may be empty
                // strings. "city" carries the display name from the picker.
                if (responseModel.getStatus() == 0) {
                    Intent intent = new Intent(context, AuthenticationRegisterVerifyOtpActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("countryID", countryId);
                    intent.putExtra("name", edtUSerName.getEditText().getText().toString().trim());
                    intent.putExtra("city", edtCity.getEditText().getText().toString().trim());
                    intent.putExtra("password", edtPassword.getEditText().getText().toString().trim());
                    intent.putExtra("parentName", edtParentName.getEditText().getText().toString().trim());
                    intent.putExtra("parentMobile", edtParentMobileNumber.getEditText().getText().toString().trim());
                    // This screen is not finished, so back from verification returns here with the
                    // form still filled.
                    startActivity(intent);
                } else {
                    AppUtils.showMessage(responseModel.getMsg());
                }
                // As in registerFirstPhase, the button returns after 1000 ms on both outcomes of a
                // parsed response. A failure restores it immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnRegisterSecondPhase.setVisibility(View.VISIBLE);
                        progressbarRegisterSecondPhase.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                btnRegisterSecondPhase.setVisibility(View.VISIBLE);
                progressbarRegisterSecondPhase.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }
}
