/*
 * Lets a user set a new password. Both fields must be filled and must match before a
 * change-password request is sent. The user id comes from the forgot-password intent extra when
 * present, or else from the stored session. While the request runs, the save button is swapped for
 * the progress bar, and either callback swaps them back. A response with status 0 opens the login
 * screen and closes this one. The server's message is shown in either case.
 */
package com.meltavia.authenticationModule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.authenticationModule.listener.OtpEditorActionListener;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationPasswordChange extends BaseActivity {

    @BindView(R.id.pageMessage)
    TextView pageMessage;
    @BindView(R.id.pageMessageSmall)
    TextView pageMessageSmall;
    @BindView(R.id.etPasswordChangeNew)
    TextInputLayout etPasswordChangeNew;
    @BindView(R.id.etPasswordChangeConfirm)
    TextInputLayout etPasswordChangeConfirm;
    @BindView(R.id.btPasswordChangeSave)
    Button btPasswordChangeSave;
    @BindView(R.id.progressbarPasswordChange)
    ProgressBar progressbarPasswordChange;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // the content view.
        setContentView(R.layout.activity_password_change);
        ActivityInjector.inject(this);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);

        etPasswordChangeNew.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CircularStd_Medium.otf"));
        etPasswordChangeConfirm.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CircularStd_Medium.otf"));

        // The forgot-password flow passes the user id; otherwise the signed-in user is used
        if (getIntent().hasExtra("FORGOT_USER_ID")) {
            // getInt reads the extra as an int. If it was stored as another type, Bundle falls
            // back to 0, so userId becomes "0".
            userId = String.valueOf(getIntent().getExtras().getInt("FORGOT_USER_ID"));
        } else {
            userId = new UserSession(activity).getUserId();
        }


        etPasswordChangeConfirm.getEditText().setOnEditorActionListener(new OtpEditorActionListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_view, menu);
        // Returning false keeps the inflated menu from being displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen. The item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @OnClick({R.id.btPasswordChangeSave})
    public void onViewClicked() {
        // The checks run in order, and only the first failing one sets an error. For example, new
        // "abc" with confirm "abd" passes both empty checks and sets confirm_pass_not_match on the
        // confirm field.
        if (TextUtils.isEmpty(etPasswordChangeNew.getEditText().getText().toString())) {
            etPasswordChangeNew.setError(getString(R.string.enter_new_pass));
        } else if (TextUtils.isEmpty(etPasswordChangeConfirm.getEditText().getText().toString())) {
            etPasswordChangeConfirm.setError(getString(R.string.enter_new_pass_confirmation));
        } else if (!etPasswordChangeNew.getEditText().getText().toString().equals(etPasswordChangeConfirm.getEditText().getText().toString())) {
            etPasswordChangeConfirm.setError(getString(R.string.confirm_pass_not_match));
        } else {
            submitPasswordChange();
        }
    }

    private void submitPasswordChange() {
        // When no network is reported, this returns before any view change, so the button stays
        // visible and nothing is sent.
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context))
            return;

        btPasswordChangeSave.setVisibility(View.GONE);
        progressbarPasswordChange.setVisibility(View.VISIBLE);

        // Only the new-password field's text is sent. The confirm field serves just for the local
        // equality check.
        Call<GenericAPIResponse> registerCall = ApiHelper.getApiInterface().getChangePasswordCall(userId, etPasswordChangeNew.getEditText().getText().toString());
        registerCall.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                btPasswordChangeSave.setVisibility(View.VISIBLE);
                progressbarPasswordChange.setVisibility(View.GONE);

                // Retrofit gives a null body for non-2xx responses. The HTTP reason phrase is
                // shown if present, else the fixed text.
                if (response == null || response.body() == null) {
                    AppUtils.showMessage(response == null || TextUtils.isEmpty(response.message())
                            ? "Password change failed" : response.message());
                    return;
                }

                GenericAPIResponse apiResponse = response.body();
                // Status 0 is the success case here. Any other status leaves the user on this
                // screen with the server message.
                if (apiResponse.getStatus() == 0) {
                    Intent intent = new Intent(context, AuthenticationLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Runs for both statuses, so on success the message still shows after finish() has
                // been called.
                AppUtils.showMessage(apiResponse.getMsg());
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                btPasswordChangeSave.setVisibility(View.VISIBLE);
                progressbarPasswordChange.setVisibility(View.GONE);
                // Network or conversion failures go to the shared error handler once the button is
                // restored.
                AppUtils.handleError(t);
            }
        });
    }
}
