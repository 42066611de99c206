/*
 * Runs a profile-picture step: the user picks an image, crops it square and uploads it, or skips.
 * Skipping and a successful upload both open DashboardActivity with IsOfflineDataCalled set to 1
 * and close this screen. The picture URL the server returns is stored under the preference key
 * "pic111". That key decides whether a picture is shown on start and whether back leaves. Picking
 * passes through two activity results: the chooser result starts the cropper, and the cropper's
 * result sets the image fields that the upload button needs.
 */
package com.meltavia.authenticationModule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationRegisterUploadPicActivity extends BaseActivity {

    @BindView(R.id.imgProfile)
    CircleImageView imgProfile;
    @BindView(R.id.btnUploadPic)
    Button btnUploadPic;
    @BindView(R.id.txtSkip)
    TextView txtSkip;
    @BindView(R.id.progressbarUploadPic)
    ProgressBar progressbarUploadPic;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.llProfileContainer)
    LinearLayout llProfileContainer;
    @BindView(R.id.txtUserName)
    TextView txtUserName;

    /**
     * Both are set together after a successful crop. The upload button checks the Uri, but the
     * request reads the file.
     */
    private File profileImageFile = null;
    private Uri selectedImageUri = null;

    /**
     * Stays empty when the intent lacks either extra, so the upload then sends an empty mobile
     * text part.
     */
    private String mobileNumber = "";
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_register_upload_pic);
        ActivityInjector.inject(this);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Both extras are required. With only one present, the name view is hidden and
        // mobileNumber stays "".
        if (getIntent().hasExtra("name") && getIntent().hasExtra("mobile")) {
            mobileNumber = getIntent().getStringExtra("mobile");
            userName = getIntent().getStringExtra("name");
            txtUserName.setVisibility(View.VISIBLE);
            txtUserName.setText(userName);
        }
        else
        {
            txtUserName.setVisibility(View.GONE);
        }


        // A picture already stored under "pic111" is loaded and scaled to 512 by 512 pixels.
        if (!TextUtils.isEmpty(PrefsHelper.get("pic111", ""))) {
            Picasso.with(activity)
                    .load(PrefsHelper.get("pic111", ""))

                    .resize(512, 512)
                    .into(imgProfile);

            }
        if (!TextUtils.isEmpty(PrefsHelper.get("pic111", ""))) {
            Picasso.with(activity)
                    .load(PrefsHelper.get("pic111", ""))

                    .resize(512, 512)
                    .into(imgProfile);

            }
            // A "username" extra, if present, overrides the visibility and text set above.
            if (getIntent().hasExtra("username")) {
                txtUserName.setVisibility(View.VISIBLE);
                txtUserName.setText(getIntent().getStringExtra("username"));
            }


    }

    // Leaving this screen is only allowed once a profile picture has been stored
    @Override
    public void onBackPressed() {
        // super is not called, so with an empty "pic111" the back press does nothing and the
        // screen stays open.
        if (!TextUtils.isEmpty(PrefsHelper.get("pic111", ""))) {
            startActivity(new Intent(context, DashboardActivity.class).putExtra("IsOfflineDataCalled",1));
            finish();
        }
    }

    @OnClick({R.id.imgProfile, R.id.btnUploadPic, R.id.txtSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgProfile:

                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1001 ties this chooser to the matching check in onActivityResult.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1001);
                break;
            case R.id.btnUploadPic:
                // Tapping upload before a successful crop only shows a toast.
                if (selectedImageUri != null) {
                    uploadProfilePic();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.plz_upload_your_profile_pic), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtSkip:
                startActivity(new Intent(context, DashboardActivity.class).putExtra("IsOfflineDataCalled",1));
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // setAspectRatio(1, 1) forces a square crop. start(activity) returns the crop result
            // to this activity's onActivityResult.
            CropImage.activity(data.getData())
                    .setAspectRatio(1, 1)
                    .start(activity);
        }

        // 203 is the crop screen's request code, 204 its error result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Reads the cropper's outcome from the returned intent. It is used on both the success
            // and the error path.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {


                selectedImageUri = result.getUri();
                // The file is built from the Uri's path, so the upload relies on the cropper
                // returning a file-based Uri.
                profileImageFile = new File(selectedImageUri.getPath());

                Picasso.with(activity)
                        .load(profileImageFile)
                        .resize(512, 512)
                        .into(imgProfile);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Other result codes, such as a cancelled crop, fall through and keep any earlier
                // selection.
                Toast.makeText(context, String.valueOf(result.getError()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadProfilePic() {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context))
            return;

        btnUploadPic.setVisibility(View.GONE);
        progressbarUploadPic.setVisibility(View.VISIBLE);

        // The image goes in a multipart part named "image" with the file's own name. The institute
        // id and mobile number are sent as text parts beside it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), profileImageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", profileImageFile.getName(), requestFile);

        Call<GenericAPIResponse> registerCall = ApiHelper.getApiInterface().getRegisterUploadProfilePicCall(body,
                ApiHelper.createTextBody(AppUtils.SessionPrefs.getInstituteId()),
                ApiHelper.createTextBody(mobileNumber));
        registerCall.enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                // An empty or unsuccessful response restores the button at once and shows no
                // message.
                if (response == null || response.body() == null) {
                    btnUploadPic.setVisibility(View.VISIBLE);
                    progressbarUploadPic.setVisibility(View.GONE);
                    return;
                }

                GenericAPIResponse apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    // On success, the server message is taken as the picture URL and committed.
                    // This makes later back presses leave and shows the picture on the next start.
                    PrefsHelper.put("pic111",apiResponse.getMsg());
                    PrefsHelper.commit();
                    startActivity(new Intent(context, DashboardActivity.class).putExtra("IsOfflineDataCalled",1));
                    finish();
                } else
                {
                    Toast.makeText(context, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches. The button comes back 1000 ms later, so after an error
                // toast the progress bar stays for a second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnUploadPic.setVisibility(View.VISIBLE);
                        progressbarUploadPic.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // Failures restore the button at once and go to the shared error handler.
                btnUploadPic.setVisibility(View.VISIBLE);
                progressbarUploadPic.setVisibility(View.GONE);
                AppUtils.handleError(t);
            }
        });
    }
}
